/*
 * Persists lead-department permission records through Hibernate and lists them with plain SQL.
 * Each write runs the registered event beans' before hook, performs the change, then runs their
 * after hook. The database work of insert and delete, and the cache step of update, sit in
 * @BaseCacheService methods. These are always called on the bean fetched from SpringFactory rather
 * than on this, so the container's handling of that annotation applies.
 */
package ixrano.platform6.modules.system.sysdatapermission.leaddept.service.impl;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.BaseCacheService;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.sysdatapermission.leaddept.domain.SysPermissionLeaddept;
import ixrano.platform6.modules.system.sysdatapermission.leaddept.service.SysPermissionLeaddeptEventService;
import ixrano.platform6.modules.system.sysdatapermission.leaddept.service.SysPermissionLeaddeptService;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * --------服务类----------
 * 功能: SysPermissionLeaddept的增删改查，权限的增删改查实现类
 */
@Service
public class SysPermissionLeaddeptServiceImpl extends ServiceBase implements SysPermissionLeaddeptService {
	/**
	 * Not required, so this list is null when no event beans exist; it is passed to the base-class
	 * hooks as is.
	 */
	@Autowired(required = false)
	private List<SysPermissionLeaddeptEventService> eventBaseList;

	/**
	 * 根据id 来获取 SysPermissionLeaddept
	 * @param id
	 * @return
	 */
	@Override
	public SysPermissionLeaddept getSysPermissionLeaddeptById(String id) {
		// Session.get returns null when no row has this id.
		SysPermissionLeaddept h = (SysPermissionLeaddept) hibernateDao.getSession().get(SysPermissionLeaddept.class, id);
		return h;
	}

	/**
	 * 删除 SysPermissionLeaddept
	 * @param sysPermissionLeaddept
	 */
	@Override
	public void deleteSysPermissionLeaddept(SysPermissionLeaddept sysPermissionLeaddept) {
		delete(sysPermissionLeaddept);
	}

	/**
	 * 插入 SysPermissionLeaddept
	 * @param sysPermissionLeaddept
	 * @throws DaoException
	 */
	@Override
	public void insertSysPermissionLeaddept(SysPermissionLeaddept sysPermissionLeaddept) throws  DaoException {
		insert(sysPermissionLeaddept);

	}

	/**
	 * 更新 SysPermissionLeaddept
	 * @param sysPermissionLeaddept
	 * @throws DaoException
	 */
	@Override
	public void updateSysPermissionLeaddept(SysPermissionLeaddept sysPermissionLeaddept) throws DaoException {
		update(sysPermissionLeaddept);

	}

	/**
	 * 根据id  删除 SysPermissionLeaddept
	 * @param id
	 */
	@Override
	public void deleteSysPermissionLeaddeptById(String id) {
		// An unknown id leaves the record null, so delete then throws DaoException.
		SysPermissionLeaddept sysPermissionLeaddept = getSysPermissionLeaddeptById(id);
		delete(sysPermissionLeaddept);

	}

	public void insert(BeanBase bean) throws DaoException{
		SysPermissionLeaddept sysPermissionLeaddept=(SysPermissionLeaddept)bean;
		// Only null input is caught here; a bean of another type fails at the cast above.
		if(sysPermissionLeaddept==null){
			throw new DaoException("对象转换为SysPermissionLeaddept对象出错！");
		}
		// Any id the caller set is replaced by a freshly generated one.
		sysPermissionLeaddept.setId(ComUtil.getId());

		//前处理插入
		try {
			 super.BeforeInsertEvent(eventBaseList, sysPermissionLeaddept);
		} catch (Exception e) {
				throw new DaoException(e.getMessage()+"对象SysPermissionLeaddept前处理插入出错！");
		}
		SysPermissionLeaddeptServiceImpl cacheService=(SysPermissionLeaddeptServiceImpl)SpringFactory.getBean(SysPermissionLeaddeptServiceImpl.class);
		cacheService.saveCache(sysPermissionLeaddept);
		//后处理插入
		super.AfterInsertEvent(eventBaseList, sysPermissionLeaddept);
	}

	@BaseCacheService(methodType="save")
 
	public void saveCache(SysPermissionLeaddept sysPermissionLeaddept){
		// System fields are stamped before saving, and the log entry is written only after the
		// save returns.
		PojoUtil.setSysProperties(sysPermissionLeaddept, PlatformConstant.OpType.insert);
		hibernateDao.save(sysPermissionLeaddept);
		SysLogUtil.log(sysPermissionLeaddept, null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);
	}
	
	public void update(BeanBase bean) throws DaoException{
		
		SysPermissionLeaddept sysPermissionLeaddept=(SysPermissionLeaddept)bean;
 
		if(sysPermissionLeaddept==null){
			throw new DaoException("对象转换为SysPermissionLeaddept对象出错！");
		}
		try {
			super.BeforeUpdateEvent(eventBaseList, sysPermissionLeaddept);
		} catch (Exception e) {
				throw new DaoException(e.getMessage()+"对象SysPermissionLeaddept前处理更新出错！");
		}
		// Loads the stored copy, which serves both as the "old" side of the log entry and as the
		// object finally written.
		SysPermissionLeaddept objOld = getSysPermissionLeaddeptById(sysPermissionLeaddept.getId());
		// Detaches the loaded copy so hibernateDao.update can reattach it without a second
		// instance of the same id in the session.
		hibernateDao.evict(objOld);
		// Logging happens before the merge, so objOld still holds the stored values when compared.
		SysLogUtil.log(sysPermissionLeaddept, objOld, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);
		PojoUtil.copyProperties(objOld, sysPermissionLeaddept, true);
		PojoUtil.setSysProperties(objOld, PlatformConstant.OpType.update);
		// The incoming object itself is never written; only objOld, after merging and stamping,
		// reaches the database.
		hibernateDao.update(objOld);
		SysPermissionLeaddeptServiceImpl cacheService=(SysPermissionLeaddeptServiceImpl)SpringFactory.getBean(SysPermissionLeaddeptServiceImpl.class);
		cacheService.updateCache(objOld);
		super.AfterUpdateEvent(eventBaseList, sysPermissionLeaddept);
	}
	
	@BaseCacheService(methodType="update")
 
	public void updateCache(SysPermissionLeaddept sysPermissionLeaddept){
	}
 
	public void delete(BeanBase bean) throws DaoException{
		SysPermissionLeaddept sysPermissionLeaddept=(SysPermissionLeaddept)bean;
		if(sysPermissionLeaddept==null){
			throw new DaoException("对象转换为SysPermissionLeaddept对象出错！");
		}
		
		try {
			super.BeforeDeleteEvent(eventBaseList, sysPermissionLeaddept);
		} catch (Exception e) {
				throw new DaoException(e.getMessage()+"对象SysPermissionLeaddept前处理删除出错！");
		}
		SysPermissionLeaddeptServiceImpl cacheService=(SysPermissionLeaddeptServiceImpl)SpringFactory.getBean(SysPermissionLeaddeptServiceImpl.class);
		// The actual database delete and its log entry happen inside deleteCache.
		cacheService.deleteCache(sysPermissionLeaddept);
		super.AfterDeleteEvent(eventBaseList, sysPermissionLeaddept);
		
	}
	
	@BaseCacheService(methodType="delete")
	public void deleteCache(SysPermissionLeaddept sysPermissionLeaddept){
		hibernateDao.delete(sysPermissionLeaddept);
		SysLogUtil.log(sysPermissionLeaddept, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
	}


    @Override
    public void deleteSysPermissionLeaddeptByIds(String[] ids) throws DaoException {

        for(String id : ids){
            // Null and empty ids are skipped rather than treated as errors.
            if(!StringUtils.isEmpty(id)){
                deleteSysPermissionLeaddeptById(id);
            }
        }

    }

    @Override
    public void insertOrUpdateSysPermissionLeaddept(SysPermissionLeaddept[] sysPermissionLeaddept, String orgIdentity) throws DaoException {
        for(SysPermissionLeaddept leadDept : sysPermissionLeaddept){
            String userId = leadDept.getUserId();
            // Only an empty string is rejected, with a RuntimeException; a null user id passes
            // this check.
            if("".equals(userId)){
                throw new RuntimeException("保存失败，用户名不能为空");
            }
            // Only an empty-string id selects insert; any other value, null included, goes to
            // update. orgIdentity is assigned only on inserts.
            if("".equals(leadDept.getId())){
                leadDept.setOrgIdentity(orgIdentity);
                insertSysPermissionLeaddept(leadDept);
            }else{
                updateSysPermissionLeaddept(leadDept);
            }
        }
    }

    @Override
	public List<Map<String, Object>> getAllSysPermissionLeaddeptById(String orgIdentity) {
		// Single quotes are doubled so the value stays inside the SQL literal, e.g. a'b becomes
		// 'a''b'.
		String sql ="select t.id,t.USER_ID,t.DEPT_ID FROM sys_permission_leaddept t where t.ORG_IDENTITY ='" + StringUtils.replace(orgIdentity, "'", "''") + "'";
		return this.jdbc.queryForMapJava(sql, null);
	}

}
