/*
 * Fills the resource and access-control caches at startup. load runs once the bean is constructed
 * and hands the SysResource and SysAccesscontrol classes to BaseCacheManager for loading.
 * loaderBeanList reads every row of a class through Hibernate, rewrites each resource's value
 * through SecurityUtil, and passes the rewritten list to the cache manager under SysResource.
 */
package ixrano.platform6.modules.system.centralizedauthorization.service.impl;

import ixrano.platform6.api.sysshirolog.utils.SecurityUtil;
import ixrano.platform6.core.dao.hibernate.CommonHibernateDao2;
import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.modules.system.centralizedauthorization.domain.SysAccesscontrol;
import ixrano.platform6.modules.system.centralizedauthorization.domain.SysResource;
import ixrano.platform6.modules.system.centralizedauthorization.service.SysResourceLoader;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Description：资源服务重构缓存加载
 */
@Service
public class SysResourceLoaderImpl implements SysResourceLoader {
    @Autowired
    private BaseCacheManager baseCacheManager;
    @Autowired
    private CommonHibernateDao2 commonHibernateDao;
    @Override
    @PostConstruct
    public void load() {
        baseCacheManager.loaderBeanList(SysResource.class);
        baseCacheManager.loaderBeanList(SysAccesscontrol.class);
    }

    /**
     * Every loaded row is cast to SysResource, so clazz must map to SysResource or a subclass, or
     * a ClassCastException is thrown. A resource whose value is null or empty has its id passed to
     * SecurityUtil instead.
     */
    public void loaderBeanList(Class<?> clazz) {
        List<SysResource> result = new ArrayList<SysResource>();
        List<SysResource> list = commonHibernateDao.loadAll(clazz);
        String url = null;
        for (Object object : list) {
            SysResource resouce = (SysResource) object;
            url = resouce.getValue();
            resouce.setValue(SecurityUtil.permissCassFullAuthIsGranted((url != null && !url.equals("")) ? url : resouce.getId()));
            result.add(resouce);
        }
        baseCacheManager.loaderBeanList(SysResource.class, result);
    }
}
