/*
 * Service over SysUserLockLogDao that pages lock-log queries by a filter map and inserts new
 * lock-log rows with a generated id and the current time. It also loads a user by id through the
 * same DAO.
 */
package ixrano.platform6.modules.system.sysorguser.sysuser.service.impl;

import ixrano.platform6.api.sysuser.dto.SysUserLockLog;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.sysorguser.sysuser.dao.SysUserLockLogDao;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserLockLogService;

import java.util.Date;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysUserLockLogServiceImpl implements SysUserLockLogService {

    /** DAO对象 */
    @Autowired
    private SysUserLockLogDao sysUserLockLogDao;

    /*
     * 条件查询分页
     * 
     * @param map
     * @param queryReqBean
     * @return QueryRespBean<SysUserLockLog>
     */
    @Override
    public QueryRespBean<SysUserLockLog> getUserLockLogByUser(Map<String, Object> map, QueryReqBean<SysUserLockLog> queryReqBean) {
        // 开始分页
        PageHelper.startPage(queryReqBean.getPageParameter());
        // Paging is started just before the query; keep the DAO call directly after startPage so
        // the paging applies to this query.
        Page<SysUserLockLog> page = null;
        page = sysUserLockLogDao.queryAllSysUserLockLog(map);
        // 查询结果输出，集合类
        QueryRespBean<SysUserLockLog> queryRespBean = new QueryRespBean<SysUserLockLog>();
        // The Page returned by the DAO is passed on as the result without conversion.
        queryRespBean.setResult(page);
        return queryRespBean;
    }

    @Override
    public void saveSysUserLockLog(SysUserLockLog sysUserLockLog) {
        // add sys properties
        sysUserLockLog.setId(ComUtil.getId());
        // Both the id and the lock date are set here, replacing any values the caller put on the
        // object.
        sysUserLockLog.setLockDate(new Date());
        // System properties are filled for an insert after the id and date are set and before the
        // row is written.
        PojoUtil.setSysProperties(sysUserLockLog, PlatformConstant.OpType.insert);
        sysUserLockLogDao.insertSysUserLockLog(sysUserLockLog);

    }

    @Override
    public SysUser getUserById(String id) {
        // The id is passed straight to the lock-log DAO, which also handles user lookup.
        return sysUserLockLogDao.getUserById(id);
    }
}
