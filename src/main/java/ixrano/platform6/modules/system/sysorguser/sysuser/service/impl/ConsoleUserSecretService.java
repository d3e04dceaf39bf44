/*
 * Manages records that bind a user and an organization to a secret level. Search results from the
 * DAO are enriched with the user name, the organization name and the level's display name. Insert
 * rejects a user/organization pair that already exists, found by a direct JDBC query. Both update
 * paths load the stored row, refuse an organization change, copy the incoming fields onto it and
 * write it back, treating zero updated rows as stale data. Most failures are logged and rethrown
 * as DaoException.
 */
package ixrano.platform6.modules.system.sysorguser.sysuser.service.impl;

import ixrano.platform6.api.syslookup.SysLookupAPI;
import ixrano.platform6.api.syslookup.dto.SysLookupSimpleVo;
import ixrano.platform6.api.sysuser.SysOrgAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.dto.SysUserSecret;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.client.RestClientConfig;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysorguser.sysuser.dao.ConsoleUserSecretDao;

import java.io.Serializable;
import java.sql.Types;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service("consoleUserSecretService6323")
public class ConsoleUserSecretService implements Serializable
{
    private static final Logger LOGGER = LoggerFactory.getLogger(ConsoleUserSecretService.class);

    private static final long serialVersionUID = 1L;

    @Autowired
    private SysOrgAPI sysOrgAPI;
    @Autowired
    private SysUserAPI sysUserAPI;
    @Autowired
    private SysLookupAPI sysLookupAPI;

    @Autowired
    @Qualifier("consoleUserSecretDao6323")
    private ConsoleUserSecretDao userSecretDao;

    @Autowired(required = true)
    @Qualifier("jdbcIxrano")
    protected JdbcIxrano jdbc;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Builds names for each row one at a time: one user-name call, one organization-name call and
     * a fresh fetch of the whole secret-level lookup list per row, all in the zh_CN locale.
     */
    public List<SysUserSecret> searchSysUserSecret(SysUserSecret param)
    {
        try
        {
            List<SysUserSecret> dataList = this.userSecretDao.searchSysUserSecret(param);

            for(SysUserSecret sysUserSecret:dataList)
            {
                String userName = sysUserAPI.getSysUserNameById(sysUserSecret.getUserId());
                String orgName = sysOrgAPI.getSysOrgNameBySysOrgId(sysUserSecret.getOrgId(),"zh_CN");
                // Starts from the raw level code, so a code with no matching lookup entry is shown
                // as the code itself.
                String secretLevelName = sysUserSecret.getSecretLevel();

                Collection<SysLookupSimpleVo> planAcceptModeLookupList =sysLookupAPI.getLookUpListByTypeByAppIdWithLg("PLATFORM_USER_SECRET_LEVEL",
                        RestClientConfig.systemid,"zh_CN");
                for (SysLookupSimpleVo sysLookupSimpleVo : planAcceptModeLookupList) {
                    if (sysLookupSimpleVo.getLookupCode().equals(sysUserSecret.getSecretLevel())) {
                        secretLevelName = sysLookupSimpleVo.getLookupName();
                        break;
                    }
                }

                sysUserSecret.setUserName(userName);
                sysUserSecret.setOrgName(orgName);
                sysUserSecret.setSecretLevelName(secretLevelName);

            }

            return dataList;
        }
        catch (Exception e)
        {
            // Failures from the DAO or any of the three APIs end here and surface as DaoException
            // carrying the original message.
            LOGGER.error("searchSysUserSecret出错：",e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public SysUserSecret querySysUserSecretByPrimaryKey(String id)
    {
        try
        {
            SysUserSecret dto = this.userSecretDao.findSysUserSecretById(id);
            // Unlike findById, this path records a query log entry for the loaded row.
            SysLogUtil.log4Query(dto);
            return dto;
        }
        catch (Exception e)
        {
            LOGGER.error("querySysUserSecretByPrimaryKey出错：",e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public String insertSysUserSecret(SysUserSecret dto)
    {
        try
        {
            // The duplicate check is on the (userId, orgId) pair; the RuntimeException below is
            // caught by this method's own handler and reaches callers wrapped in DaoException.
            List<String> ids = getSysUserSecretsByUserOrgId(dto.getUserId(), dto.getOrgId());
            if(ids.size()>0)
            {
                throw new RuntimeException("该组织密级关系已存在！");
            }
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            this.userSecretDao.insertSysUserSecret(dto);
            SysLogUtil.log4Insert(dto);
            // The id is read from dto after the system-property fill and the DAO insert, so it
            // reflects whatever those calls set.
            return dto.getId();
        }
        catch (Exception e)
        {
            LOGGER.error("insertSysUserSecret出错：",e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Needs an existing row for dto.getId() and a non-null dto.getOrgId(). No try block here, so
     * exceptions reach the caller unwrapped, unlike the sensitive variant.
     */
    public int updateSysUserSecret(SysUserSecret dto)
    {
        SysUserSecret old = this.findById(dto.getId());

        //orgids不允许修改
        if(!dto.getOrgId().equals(old.getOrgId()))
            throw new RuntimeException("已存在的组织密级关系不允许修改组织！");

        // Logged before the copy below, because the copy overwrites old and the before/after
        // difference would be lost.
        SysLogUtil.log4Update(dto,old);
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        // old is the object written at the next step, so this copy carries dto's values onto the
        // stored row.
        PojoUtil.copyProperties(old, dto, true);
        int ret = this.userSecretDao.updateSysUserSecretAll(old);
        // Zero affected rows means the row no longer matched, so the caller is told to reload and
        // retry.
        if (ret == 0)
        {
            throw new DaoException("数据失效，请重新更新");
        }
        return ret;
    }

    /**
     * Same flow as updateSysUserSecret but uses the DAO's sensitive update, and every failure,
     * including an organization change, is wrapped in DaoException.
     */
    public int updateSysUserSecretSensitive(SysUserSecret dto)
    {
        try
        {
            SysUserSecret old = this.findById(dto.getId());

            //orgids不允许修改
            if(!dto.getOrgId().equals(old.getOrgId()))
                throw new RuntimeException("已存在的组织密级关系不允许修改组织！");

            SysLogUtil.log4Update(dto,old);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            PojoUtil.copyProperties(old, dto, true);
            int count = this.userSecretDao.updateSysUserSecretSensitive(old);
            if (count == 0)
            {
                throw new DaoException("数据失效，请重新更新");
            }
            return count;
        }
        catch (Exception e)
        {
            LOGGER.error("updateSysUserSecretSensitive出错：",e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public int deleteSysUserSecretById(String id) throws Exception
    {
        // Checked before the try, so a null or empty id raises a plain Exception rather than
        // DaoException.
        if (StringUtils.isEmpty(id))
        {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try
        {
            // The row is loaded and logged as stored before it is removed.
            SysLogUtil.log4Delete(findById(id));
            return this.userSecretDao.deleteSysUserSecretById(id);
        }
        catch (Exception e)
        {
            LOGGER.error("deleteSysUserSecretById出错：",e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Counts calls that did not throw, not rows the DAO reported deleted. Stops at the first
     * failing id, leaving earlier deletions in place.
     */
    public int deleteSysUserSecretByIds(String[] ids) throws Exception
    {
        int result = 0;
        for (String id : ids)
        {
            this.deleteSysUserSecretById(id);
            result++;
        }
        return result;
    }

    public SysUserSecret findById(String id)
    {
        try
        {
            SysUserSecret dto = this.userSecretDao.findSysUserSecretById(id);
            return dto;
        }
        catch (Exception e)
        {
            LOGGER.error("findById出错：",e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public List<String> getSysUserSecretsByUserId(String userId)
    {
        // Queries the table directly rather than through the DAO. Returns ids newest first by
        // LAST_UPDATE_DATE, or an empty list when the user has none.
        String sql = "select t.id from sys_user_secret t where t.user_id = ? order by LAST_UPDATE_DATE desc";
        List<String> records = jdbcTemplate.queryForList(sql, new Object[]{userId}, new int[]{Types.VARCHAR}, String.class);
        return records;

    }
    public List<String> getSysUserSecretsByUserOrgId(String userId,String orgId)
    {
        // Used by insert as the duplicate check; any non-empty result blocks the insert.
        String sql = "select t.id from sys_user_secret t where t.user_id = ? and t.org_id=? order by LAST_UPDATE_DATE desc";
        List<String> records = jdbcTemplate.queryForList(sql, new Object[]{userId,orgId}, new int[]{Types.VARCHAR,Types.VARCHAR}, String.class);
        return records;
    }
}
