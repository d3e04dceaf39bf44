package ixrano.platform6.modules.system.sysdatapermission.allowrance.service;

import ixrano.platform6.core.service.EventBase;

/**
 * <p>
 * 持久事件接口
 * </p>
 *
 */
public interface SysPermissionResourceEventService extends EventBase {

}
