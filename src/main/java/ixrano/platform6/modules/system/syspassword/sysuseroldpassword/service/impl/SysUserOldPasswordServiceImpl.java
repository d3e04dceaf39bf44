/*
 * Service for old-password rows. It wraps SysUserOldPasswordDao and runs each injected
 * SysUserOldPasswordEvent before and after insert, update and delete. Deletes also write a
 * SysLogUtil entry after the DAO call. saveSysUserOldPassword saves directly, with no id
 * assignment and no events. The read methods pass straight through to the DAO, and one of them
 * orders a user's history by modification date.
 */
package ixrano.platform6.modules.system.syspassword.sysuseroldpassword.service.impl;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.syspassword.sysuseroldpassword.dao.SysUserOldPasswordDao;
import ixrano.platform6.modules.system.syspassword.sysuseroldpassword.domain.SysUserOldPassword;
import ixrano.platform6.modules.system.syspassword.sysuseroldpassword.service.SysUserOldPasswordEvent;
import ixrano.platform6.modules.system.syspassword.sysuseroldpassword.service.SysUserOldPasswordService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 系统用户原始密码表业务类实现类
 * @Class Name SysUserOldPasswordServiceImpl
 */
@Service
public class SysUserOldPasswordServiceImpl extends ServiceBase implements SysUserOldPasswordService {

    Logger log = LoggerFactory.getLogger(SysUserOldPasswordServiceImpl.class);

    @Autowired(required = true)
    private SysUserOldPasswordDao sysUserOldPasswordDao;

    /**
     * Not required, so the field stays null when no event beans exist; every hook loop checks for
     * null first.
     */
    @Autowired(required = false)
    private List<SysUserOldPasswordEvent> sysUserOldPasswordEvents;

    /**
     * 按主键查找
     * @param: id 主键
     */
    @Override
    public SysUserOldPassword getSysUserOldPasswordById(String id) {
        // Looks up by the "id" property rather than through get().
        SysUserOldPassword h = sysUserOldPasswordDao.findUniqueBy("id", id);
        return h;
    }

    /**
     * 添加单笔数据
     * @param: sysUserOldPassword 系统用户原始密码表类
     */
    @Override
    public void insertSysUserOldPassword(SysUserOldPassword sysUserOldPassword) {

        // 保存前事件
        if (null != sysUserOldPasswordEvents) {
            // Before-insert hooks get the caller's object before it has its generated id.
            for (SysUserOldPasswordEvent beforeInsertEvent : sysUserOldPasswordEvents) {
                beforeInsertEvent.beforeInsertSysUserOldPassword(sysUserOldPassword);
            }
        }
        // A new id from ComUtil.getId() replaces any id the caller or a hook set, so insert always
        // creates a new row.
        sysUserOldPassword.setId(ComUtil.getId());
        // 保存
        sysUserOldPasswordDao.save(sysUserOldPassword);

        // 保存后事件
        if (null != sysUserOldPasswordEvents) {
            // After-insert hooks see the object with its new id.
            for (SysUserOldPasswordEvent afterInsertEvent : sysUserOldPasswordEvents) {
                afterInsertEvent.afterInsertSysUserOldPassword(sysUserOldPassword);
            }
        }
    }

    /**
     * 更新单笔数据
     * @param: sysUserOldPassword 系统用户原始密码表类
     */
    @Override
    public void updateSysUserOldPassword(SysUserOldPassword sysUserOldPassword) throws Exception {

        // 更新前事件
        if (null != sysUserOldPasswordEvents) {
            for (SysUserOldPasswordEvent beforeUpdateEvent : sysUserOldPasswordEvents) {
                beforeUpdateEvent.beforeUpdateSysUserOldPassword(sysUserOldPassword);
            }
        }
        // 更新
        SysUserOldPassword oldSysUserOldPassword = sysUserOldPasswordDao.findUniqueBy("id", sysUserOldPassword.getId());
        // The loaded row is passed first and the incoming object second; the loaded row is the one
        // sent to update.
        PojoUtil.copyProperties(oldSysUserOldPassword, sysUserOldPassword);
        sysUserOldPasswordDao.update(oldSysUserOldPassword);

        // 更新后事件
        if (null != sysUserOldPasswordEvents) {
            // After-update hooks receive the caller's object, not the loaded row that was written.
            for (SysUserOldPasswordEvent afterUpdateEvent : sysUserOldPasswordEvents) {
                afterUpdateEvent.afterUpdateSysUserOldPassword(sysUserOldPassword);
            }
        }
    }

    /**
     * 删除单笔数据
     * @param: sysUserOldPassword 系统用户原始密码表类
     */
    @Override
    public void deleteSysUserOldPassword(SysUserOldPassword sysUserOldPassword) {

        // 删除前事件
        if (null != sysUserOldPasswordEvents) {
            // Before-delete hooks get the caller's object as passed in, which may hold little more
            // than an id; the lookup below replaces it before the delete.
            for (SysUserOldPasswordEvent beforeDeleteEvent : sysUserOldPasswordEvents) {
                beforeDeleteEvent.beforeDeleteSysUserOldPassword(sysUserOldPassword);
            }
        }
        // 删除
        sysUserOldPassword = getSysUserOldPasswordById(sysUserOldPassword.getId());
        // Calls the entity overload, not the delete(String) that the DAO overrides with
        // @IxranoCache.
        sysUserOldPasswordDao.delete(sysUserOldPassword);
        // Logged only after the DAO delete returns, so a failed delete leaves no success entry;
        // the after hooks and the log get the reloaded entity.
        SysLogUtil.log(sysUserOldPassword, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
        // 删除后事件
        if (null != sysUserOldPasswordEvents) {
            for (SysUserOldPasswordEvent afterDeleteEvent : sysUserOldPasswordEvents) {
                afterDeleteEvent.afterDeleteSysUserOldPassword(sysUserOldPassword);
            }
        }
    }

    /**
     * 以主键删除单笔数据
     * @param: id 主键参数
     */
    @Override
    public void deleteSysUserOldPasswordById(String id) {
        // 查找
        SysUserOldPassword sysUserOldPassword = sysUserOldPasswordDao.findUniqueBy("id", id);
        // 删除前事件
        if (null != sysUserOldPasswordEvents) {
            // Unlike deleteSysUserOldPassword, the lookup comes first, so before-delete hooks here
            // get the loaded entity.
            for (SysUserOldPasswordEvent beforeDeleteEvent : sysUserOldPasswordEvents) {
                beforeDeleteEvent.beforeDeleteSysUserOldPassword(sysUserOldPassword);
            }
        }
        // 删除
        sysUserOldPasswordDao.delete(sysUserOldPassword);
        // Runs after the delete succeeds, using the entity loaded before it.
        SysLogUtil.log(sysUserOldPassword, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
        // 删除后事件
        if (null != sysUserOldPasswordEvents) {
            for (SysUserOldPasswordEvent afterDeleteEvent : sysUserOldPasswordEvents) {
                afterDeleteEvent.afterDeleteSysUserOldPassword(sysUserOldPassword);
            }
        }
    }

    /**
     * 获取所有数据
     */
    @Override
    public List<SysUserOldPassword> getAllList() {
        // Reads every row through the DAO, with no filter or paging.
        return sysUserOldPasswordDao.getAll();
    }

    /**
     * 按分页查询
     * @param: page 分页
     * @param: parameter 查询条件
     */
    @Override
    public Paging<SysUserOldPassword> getSysUserOldPasswordListByPage(
            Paging<SysUserOldPassword> page, Map<String, Object> parameter)
            throws Exception {
        // Turns the query map into PropertyFilter objects, and the DAO applies them together with
        // the paging settings in page.
        List<PropertyFilter> filters = PropertyFilter.buildFromParameterMap(parameter);
        return sysUserOldPasswordDao.findPage(page, filters);
    }

    public void insert(BeanBase bean) throws DaoException {

    }

    public void delete(BeanBase bean) throws DaoException {

    }

    public void update(BeanBase bean) throws DaoException {

    }
    /**
     * 添加单笔数据
     * @param: sysUserOldPassword 系统用户原始密码表类
     */
    @Override
    public void saveSysUserOldPassword(SysUserOldPassword sysUserOldPassword) {
        // 保存
        sysUserOldPasswordDao.save(sysUserOldPassword);
    }
    /**
     * 根据HQL获取数据列表
     */
    @Override
    public List<SysUserOldPassword> getSysUserOldPasswordListByHQL(String hql) {
        // Runs the caller's HQL as given, with an empty parameter array, so the query must hold no
        // placeholders.
        List<SysUserOldPassword> list = sysUserOldPasswordDao.find(hql, new Object[]{});
        return list;
    }

    @Override
    public List<SysUserOldPassword> getSysUserOldPasswordListByUserid(String userId) {
        // The single positional parameter is bound to userId; rows come newest userModifyDate
        // first, so index 0 is the user's latest stored password.
        String hql="from SysUserOldPassword where userId=? order by userModifyDate desc";
        List<SysUserOldPassword> list=sysUserOldPasswordDao.find(hql,new Object[]{userId});
        return list;
    }


}
