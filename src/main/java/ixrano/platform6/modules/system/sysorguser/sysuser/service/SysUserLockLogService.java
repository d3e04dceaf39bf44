package ixrano.platform6.modules.system.sysorguser.sysuser.service;

import ixrano.platform6.api.sysuser.dto.SysUserLockLog;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser;

import java.util.Map;

/**
 * 用户锁定日志服务接口.
 *
 */
public interface SysUserLockLogService {
    /**
     * 根据用户id得到所有该用户的锁定日志.
     * @param params 参数
     * @param queryReq 用户锁定日志列表查询参数
     * @return 用户锁定日志响应对象
     */
    QueryRespBean<SysUserLockLog> getUserLockLogByUser(Map<String,Object> params, QueryReqBean<SysUserLockLog> queryReq);

    /**
     * 创建锁定日志.
     * @param entity 实体对象
     */
    void saveSysUserLockLog(SysUserLockLog entity);
    
    /**
     * 根据ID获取用户.
     * @param id ID
     * @return 用户
     */
    SysUser getUserById(String id);
}
