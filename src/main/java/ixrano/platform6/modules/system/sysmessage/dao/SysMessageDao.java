/*
 * Hibernate data access for SysMessage records with String keys, whose delete by id carries
 * @IxranoCache with prefix PLATFORM6_MESSAGE.
 */
package ixrano.platform6.modules.system.sysmessage.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.sysmessage.domain.SysMessage;

import org.springframework.stereotype.Repository;

/** 
 * 消息表 SysMessageDao数据访问层接口实现
 */
@Repository
public class SysMessageDao extends HibernateDao<SysMessage, java.lang.String> implements
		BaseCacheDAO {
    /**
     * 
     * DESC: 删除缓存
     * 参数描述:@param id
     * 返回信息: void
     */
	@Override
	@IxranoCache(prefix = "PLATFORM6_MESSAGE", beanClass = SysMessage.class)
	public void delete(String id) {
		// The row itself is removed by HibernateDao's delete by id.
		super.delete(id);
	}

}
