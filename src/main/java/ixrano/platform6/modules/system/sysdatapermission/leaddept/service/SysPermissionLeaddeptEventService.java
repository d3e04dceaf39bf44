package ixrano.platform6.modules.system.sysdatapermission.leaddept.service;

import ixrano.platform6.core.service.EventBase;

/**
 * --------服务类----------
 * 功能: 业务事件接口类
 */
public interface SysPermissionLeaddeptEventService  extends EventBase {
}
