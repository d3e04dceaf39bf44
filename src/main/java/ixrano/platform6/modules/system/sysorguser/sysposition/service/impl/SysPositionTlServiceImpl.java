/*
 * Service for the per-language records of a position. It reads them through SysPositionTlDao and
 * wraps each insert, update and object delete in the same sequence: before hooks on every
 * registered SysPositionEvent, an audit entry via SysLogUtil, the DAO write, then after hooks.
 * When no SysPositionEvent beans exist, the event list stays null and the hooks are skipped.
 * Lookups by position and language either scan the full list or run HQL with positional
 * parameters. Bulk deletes fan out to the single-record deletes, so each record gets its own audit
 * entry.
 */
package ixrano.platform6.modules.system.sysorguser.sysposition.service.impl;

import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysorguser.sysposition.dao.SysPositionTlDao;
import ixrano.platform6.modules.system.sysorguser.sysposition.domain.SysPositionTl;
import ixrano.platform6.modules.system.sysorguser.sysposition.service.SysPositionEvent;
import ixrano.platform6.modules.system.sysorguser.sysposition.service.SysPositionTlService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SysPositionTlServiceImpl implements SysPositionTlService
{
    @Autowired(required = false)
    private SysPositionTlDao sysPositionTlDao;
    @Autowired(required = false)
    private List<SysPositionEvent> sysPositionEvents;
    @Autowired(required = false)
    private JdbcTemplate jdbcTemplate;
    /**
     * 根据ID来获取职位多语言信息.
     *
     * @param id 职位ID.
     * @return 返回职位多语言对象.
     */
    @Override
    public SysPositionTl getSysPositionTlById(String id)
    {
        SysPositionTl sysPositionTl = this.sysPositionTlDao.get(id);
        return sysPositionTl;
    }
    /**
     * 添加、注册新的职位多语言.
     * @param sysPositionTl 职位多语言
     */
    @Override
    public void insertSysPositionTl(SysPositionTl sysPositionTl)
    {
        if (this.sysPositionEvents != null)
        {
            for (SysPositionEvent event : this.sysPositionEvents)
            {
                event.beforeInsertSysPositionTl(sysPositionTl);
            }
        }
        // Logged with no previous value, since the record is new.
        SysLogUtil.log(sysPositionTl, null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);
        this.sysPositionTlDao.save(sysPositionTl);
        if (this.sysPositionEvents != null)
        {
            for (SysPositionEvent event : this.sysPositionEvents)
            {
                event.afterInsertSysPositionTl(sysPositionTl);
            }
        }
    }

    /**
     * 更新职位多语言信息.
     * @param sysPositionTl 职位多语言对象.
     */
    @Override
    public void updateSysPositionTl(SysPositionTl sysPositionTl)
    {
        if (this.sysPositionEvents != null)
        {
            for (SysPositionEvent event : this.sysPositionEvents)
            {
                event.beforeUpdateSysPositionTl(sysPositionTl);
            }
        }
        // The stored version is loaded so the audit entry can pair it with the incoming values,
        // and it is evicted from the DAO before it is changed.
        SysPositionTl objOld = getSysPositionTlById(sysPositionTl.getId());
        this.sysPositionTlDao.evict(objOld);
        SysLogUtil.log(sysPositionTl, objOld, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);
        // The loaded record, after PojoUtil.copyProperties combines it with the incoming values,
        // is what gets written, while the after hooks still receive the caller's object.
        PojoUtil.copyProperties(objOld, sysPositionTl, true);
        this.sysPositionTlDao.update(objOld);
        if (this.sysPositionEvents != null)
        {
            for (SysPositionEvent event : this.sysPositionEvents)
            {
                event.afterUpdateSysPositionTl(sysPositionTl);
            }
        }
    }
    /**
     * 删除职位多语言信息.
     * @param sysPositionTl 职位多语言参数对象.
     */
    @Override
    public void deleteSysPositionTl(SysPositionTl sysPositionTl)
    {
        if (this.sysPositionEvents != null)
        {
            for (SysPositionEvent event : this.sysPositionEvents)
            {
                event.beforeDeleteSysPositionTl(sysPositionTl);
            }
        }
        SysLogUtil.log(sysPositionTl, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
        this.sysPositionTlDao.delete(sysPositionTl);
        if (this.sysPositionEvents != null)
        {
            for (SysPositionEvent event : this.sysPositionEvents)
            {
                event.afterDeleteSysPositionTl(sysPositionTl);
            }
        }
    }

    /**
     * 根据ID删除职位多语言信息.
     * @param id 多语言ID.
     */
    @Override
    public void deleteSysPositionTlById(String id)
    {
        // Unlike deleteSysPositionTl, this path fires no SysPositionEvent hooks; the record is
        // loaded only to give the audit entry its contents, then removed by id.
        SysLogUtil.log(getSysPositionTlById(id), null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);

        this.sysPositionTlDao.delete(id);
    }
    /**
     * 查询多语言所有列表.
     */
    @Override
    public List<SysPositionTl> getAllList()
    {
        return this.sysPositionTlDao.getAll();
    }
    /**
     * 根据id和语言代码获取多语言内容.
     */
    @Override
    public SysPositionTl getSysPositionTlModel(String positionId, String languageCode)
    {
        // Scans every row from getAllList and returns the first whose position id and language
        // code both match, or null when none does; the two-argument getSysPositionTlByParentId
        // reaches the same pair with a query instead.
        List<SysPositionTl> sysPositionTls = this.getAllList();
        for (SysPositionTl sysPositionTl : sysPositionTls)
        {
            if (sysPositionTl != null && sysPositionTl.getSysPositionId().equals(positionId)
                    && sysPositionTl.getSysLanguageCode().equals(languageCode))

            {
                return sysPositionTl;
            }
        }
        return null;
    }
    /**
     * 根据父id获取多语言内容.
     */
    @Override
    public List<SysPositionTl> getSysPositionTlByParentId(String parentId)
    {
        List<SysPositionTl> sysPositionTlList = this.sysPositionTlDao.find("from SysPositionTl where sysPositionId=?", new Object[] { parentId });
        return sysPositionTlList;
    }
    /**
     * 根据父id、语言code获取多语言内容.
     */
    @Override
    public SysPositionTl getSysPositionTlByParentId(String parentId, String languageCode)
    {
        // Parameters bind positionally in the order sysPositionId, then sysLanguageCode.
        SysPositionTl sysPositionTl = (SysPositionTl) this.sysPositionTlDao.findUnique("from SysPositionTl where sysPositionId=? and sysLanguageCode=?",
                new Object[] { parentId, languageCode });
        return sysPositionTl;
    }
    @Override
    public void deleteSysPositionTlAll(String ids)
    {
        // A null argument fails with IllegalArgumentException from Assert before anything is
        // deleted.
        Assert.notNull(ids);
        // Comma-separated ids, e.g. "a,b," splits to ["a","b"] because String.split drops trailing
        // empty pieces, and each id is then deleted in turn with its own audit entry.
        String[] idArray = ids.split(",");
        for (int i = 0; i < idArray.length; i++)
        {
            deleteSysPositionTlById(idArray[i].toString());
        }
    }
    /**
     * 根据父节点id删除多语言信息.
     */
    @Override
    public void deleteSysPositionTlBySysPositionId(String sysPositionId)
    {
        // Goes through deleteSysPositionTl rather than by id, so each row's before and after hooks
        // fire and each row gets its own audit entry.
        List<SysPositionTl> list = getSysPositionTlByParentId(sysPositionId);
        for (SysPositionTl sysPositionTl : list)
        {
            deleteSysPositionTl(sysPositionTl);
        }
    }
}
