package ixrano.platform6.modules.system.syscustomed.service;

import ixrano.platform6.modules.system.syscustomed.domain.SysCustomed;

/**
 * <p>
 * 用户自定义持久事件接口
 * </p>
 *
 */
public interface SysCustomedEvent {


    /**
     * 方法描述：更新之前调用。
     */
    public void beforeUpdateSysCustomed(SysCustomed syscustomed);

    /**
     * 方法描述：更新之后调用。
     */
    public void afterUpdateSysCustomed(SysCustomed syscustomed);

    /**
     * 方法描述：插入之前调用。
     */
    public void beforeInsertSysCustomed(SysCustomed syscustomed);

    /**
     * 方法描述：插入之后调用。
     */
    public void afterInsertSysCustomed(SysCustomed syscustomed);

    /**
     * 方法描述：删除之前调用。
     */
    public void beforeDeleteSysCustomed(SysCustomed syscustomed);

    /**
     * 方法描述：删除之后调用。
     */
    public void afterDeleteSysCustomed(SysCustomed syscustomed);
}
