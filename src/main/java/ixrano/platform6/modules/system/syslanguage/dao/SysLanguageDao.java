/*
 * Gives Hibernate data access for SysLanguage records keyed by a String id. Its only own method
 * hands deletes by id to the inherited delete and carries the IxranoCache annotation with the
 * SysLanguage class and a fixed prefix.
 */
package ixrano.platform6.modules.system.syslanguage.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.syslanguage.domain.SysLanguage;

import org.springframework.stereotype.Repository;

/**
 * 多语言自定义资源
 *
 */
@Repository
public class SysLanguageDao extends HibernateDao<SysLanguage, java.lang.String> implements BaseCacheDAO
{

    /**
     * Overridden only to carry the cache annotation, since the body just calls the inherited
     * delete.
     */
    @IxranoCache(beanClass = SysLanguage.class,prefix = "PLATFORM6_SYSLANGUAGE")
    public void delete(java.lang.String id){
        super.delete(id);
    }
}
