/*
 * Manages a tree of lookup code nodes, where each node points to its parent through parentId and
 * the top node's parentId is "-1". Insert and update share one sequence: run any registered
 * before-hooks, check uniqueness, write through the DAO, record an audit entry with SysLogUtil,
 * then run the after-hooks. The uniqueness checks compare against SysLookupType ids and against
 * sibling rows in the same application and lookupType. Delete refuses any node that still has
 * children. Tree reads return the children of one parent, sorted by orderBy, and on startup the
 * whole entity class is handed to the cache manager.
 */
package ixrano.platform6.modules.system.syslookup.service.impl;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.exception.ForbiddenDelException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.syslookup.dao.SysLookupHibearchyDao;
import ixrano.platform6.modules.system.syslookup.dao.SysLookupTypeDao;
import ixrano.platform6.modules.system.syslookup.domain.SysLookupHibearchy;
import ixrano.platform6.modules.system.syslookup.service.SysLookupHibearchyEvent;
import ixrano.platform6.modules.system.syslookup.service.SysLookupHibearchyService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysLookupHibearchyServiceImpl extends ServiceBase implements SysLookupHibearchyService
{
    Logger log = LoggerFactory.getLogger(SysLookupHibearchyServiceImpl.class);

    @Autowired
    private BaseCacheManager baseCacheManager;

    @Autowired
    private SysLookupHibearchyDao sysLookupHibearchyDao;

    @Autowired
    private SysLookupTypeDao sysLookupTypeDao;

    /**
     * required=false leaves this null when no hook beans exist, so every hook loop below checks
     * for null first.
     */
    @Autowired(required=false)
    private List<SysLookupHibearchyEvent> sysLookupHibearchyEvents;

    public void insert(BeanBase bean) throws DaoException
    {
    }

    public void delete(BeanBase bean) throws DaoException
    {
    }

    public void update(BeanBase bean) throws DaoException
    {
    }

    @Override
    @PostConstruct
    public void load()
    {
        // @PostConstruct runs this once after injection, so the cache load is requested before any
        // caller uses the service.
        baseCacheManager.loaderBeanList(SysLookupHibearchy.class);
    }

    @Override
    public SysLookupHibearchy getSysLookupHibearchyById(String id)
    {
        SysLookupHibearchy h = (SysLookupHibearchy)sysLookupHibearchyDao.get(id);
        return h;
    }


    @Override
    public List<SysLookupHibearchy> getAllList()
    {
        return sysLookupHibearchyDao.getAll();
    }

    @Override
    public Paging<SysLookupHibearchy> getPageList(Paging<SysLookupHibearchy> page, Map<String, Object> parameter)
    {
        List<PropertyFilter> filters = PropertyFilter.buildFromParameterMap(parameter);
        return sysLookupHibearchyDao.findPage(page, filters);
    }

    @Override
    public List<SysLookupHibearchy> getLookupRoot(String appId, String parentId) throws Exception
    {
        List<SysLookupHibearchy> results = new ArrayList<SysLookupHibearchy>();

        // A null, empty or "-1" parent asks for the top level, and that query ignores appId. For
        // example, getLookupRoot("app1", "") returns nodes under "-1" for every application, while
        // getLookupRoot("app1", "abc") delegates to getLookupList.
        if(null == parentId || "".equals(parentId) || "-1".equals(parentId))
        {
            String hql = "from SysLookupHibearchy where parentId = ? order by orderBy asc" ;
            results = sysLookupHibearchyDao.getTreesNodeByParentId(hql, new Object[]{"-1"});
        }
        else
        {
            results = getLookupList(appId, parentId);
        }
        return results;
    }

    @Override
    public List<SysLookupHibearchy> getLookupList(String appId, String parentId) throws Exception
    {
        String hql = "from SysLookupHibearchy where sysApplicationId = ? and parentId = ? order by orderBy asc" ;
        // The parameter array must stay in the same order as the placeholders: appId first, then
        // parentId.
        return sysLookupHibearchyDao.getTreesNodeByParentId(hql, new Object[]{appId, parentId});
    }

    @Override
    public void insertSysLookupHibearchy(SysLookupHibearchy sysLookupHibearchy) throws Exception
    {
        // The new id is set before the before-hooks run, so those hooks already see it.
        sysLookupHibearchy.setId(ComUtil.getId());
        if(null != sysLookupHibearchyEvents)
        {
            for (SysLookupHibearchyEvent sysLookupHibearchyEvent : sysLookupHibearchyEvents)
            {
                sysLookupHibearchyEvent.beforeInsertSysLookupHibearchy(sysLookupHibearchy);
            }
        }

        // A null lookupType fails here with a NullPointerException, before any check or save.
        String lookupType = sysLookupHibearchy.getLookupType().trim();
        String appId = sysLookupHibearchy.getSysApplicationId();

        // Any SysLookupType id returned for the same lookupType and application blocks the insert;
        // an empty list lets it continue.
        List<String> list = this.sysLookupTypeValidateUnique(lookupType, appId);
        if(list.size()>0){
            throw new DaoException("系统代码类型与二维通用代码类型'" + lookupType + "'重复，请重新输入!");
        }

        //1.验证根节点下lookupType 不可重复
        String rootId = this.getHibearchyRootId();
        // Only children of the root are compared on lookupType. When no root exists, rootId is
        // null, equals(null) is false and the check is skipped.
        if(sysLookupHibearchy.getParentId().equals(rootId)){
            if(this.isExistsLookupType(appId, null, lookupType, rootId))
            {
                throw new DaoException("系统代码类型'" + lookupType + "'重复，请重新输入!");
            }
        }

        //2.系统代码类型代码值不能重复
        String typeKey = sysLookupHibearchy.getTypeKey().trim();
        // A null id selects the query without the id exclusion, because the new row is not saved
        // yet.
        if(this.isExistsTypeKey(appId, null, lookupType, typeKey))
        {
            throw new DaoException("系统代码值'" + typeKey + "'重复，请重新输入!");
        }

        //3.系统代码类型代码名称不能重复
        String typeValue = sysLookupHibearchy.getTypeValue();
        // Unlike typeKey, typeValue is not trimmed, so it is compared exactly as given.
        if(this.isExistsTypeValue(appId, null, lookupType, typeValue))
        {
            throw new DaoException("系统代码名称'" + typeValue + "'重复，请重新输入!");
        }


        // The save happens only after all three checks pass. A failed check throws DaoException
        // with nothing saved, though the before-hooks have already run.
        sysLookupHibearchyDao.save(sysLookupHibearchy);
        // An insert has no prior state, so null is logged as the old bean.
        SysLogUtil.log(sysLookupHibearchy, null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);

        if(null != sysLookupHibearchyEvents)
        {
            for (SysLookupHibearchyEvent sysLookupHibearchyEvent : sysLookupHibearchyEvents)
            {
                sysLookupHibearchyEvent.afterInsertSysLookupHibearchy(sysLookupHibearchy);
            }
        }
    }

    @Override
    public void updateSysLookupHibearchy(SysLookupHibearchy sysLookupHibearchy) throws Exception
    {
        if(null != sysLookupHibearchyEvents)
        {
            for (SysLookupHibearchyEvent sysLookupHibearchyEvent : sysLookupHibearchyEvents)
            {
                sysLookupHibearchyEvent.beforeUpdateSysLookupHibearchy(sysLookupHibearchy);
            }
        }

        // The persisted row is loaded first, so fields the caller left unset can be kept by
        // merging into it.
        SysLookupHibearchy sysLookupHibearchyOld = getSysLookupHibearchyById(sysLookupHibearchy.getId());
        SysLookupHibearchy sysLookupHibearchyLog = new SysLookupHibearchy();
        // This copies the pre-update state into a separate object, which becomes the audit log's
        // "old" value.
        PojoUtil.copyProperties(sysLookupHibearchyLog, sysLookupHibearchyOld, true);
        // Evicting detaches the loaded entity, so the incoming values copied into it are written
        // only by the explicit update below, after validation.
        hibernateDao.evict(sysLookupHibearchyOld);
        PojoUtil.copyProperties(sysLookupHibearchyOld, sysLookupHibearchy, true);

        // The id, lookupType and appId come from the merged entity, while typeKey and typeValue
        // below are read from the incoming bean.
        String id = sysLookupHibearchyOld.getId();
        String lookupType = sysLookupHibearchyOld.getLookupType().trim();
        String appId = sysLookupHibearchyOld.getSysApplicationId();

        List<String> list = this.sysLookupTypeValidateUnique(lookupType, appId);
        if(list != null && list.size()>0){
            throw new DaoException("系统代码类型与二维通用代码类型'" + lookupType + "'重复，请重新输入!");
        }

        //1.验证根节点下lookupType 不可重复
        String rootId = this.getHibearchyRootId();
        if(sysLookupHibearchyOld.getParentId().equals(rootId)){
            // Passing the node's own id excludes it from the count, so saving an unchanged record
            // does not collide with itself.
            if(this.isExistsLookupType(appId, id, lookupType, rootId))
            {
                throw new DaoException("系统代码类型'" + lookupType + "'重复，请重新输入!");
            }
        }

        //2.系统代码类型代码值不能重复
        String typeKey = sysLookupHibearchy.getTypeKey().trim();
        if(this.isExistsTypeKey(appId, id, lookupType, typeKey))
        {
            throw new DaoException("系统代码值'" + typeKey + "'重复，请重新输入!");
        }

        //3.系统代码类型代码名称不能重复
        String typeValue = sysLookupHibearchy.getTypeValue();
        if(this.isExistsTypeValue(appId, id, lookupType, typeValue))
        {
            throw new DaoException("系统代码名称'" + typeValue + "'重复，请重新输入!");
        }

        // The merged entity is written, not the argument, so the fields copied from the stored row
        // are kept.
        sysLookupHibearchyDao.update(sysLookupHibearchyOld);
        // The audit entry receives the incoming bean plus the snapshot taken before the merge.
        SysLogUtil.log(sysLookupHibearchy, sysLookupHibearchyLog, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);

        if(null != sysLookupHibearchyEvents)
        {
            for (SysLookupHibearchyEvent sysLookupHibearchyEvent : sysLookupHibearchyEvents)
            {
                // The after-hooks receive the merged, persisted entity rather than the caller's
                // argument.
                sysLookupHibearchyEvent.afterUpdateSysLookupHibearchy(sysLookupHibearchyOld);
            }
        }
    }

    @Override
    public void deleteSysLookupHibearchy(SysLookupHibearchy sysLookupHibearchy)
    {
        if(null != sysLookupHibearchyEvents)
        {
            for (SysLookupHibearchyEvent sysLookupHibearchyEvent : sysLookupHibearchyEvents)
            {
                sysLookupHibearchyEvent.beforeDeleteSysLookupHibearchy(sysLookupHibearchy);
            }
        }

        // Only direct children count, meaning rows whose parentId equals this node's id.
        boolean isHasChirdren = isHasChirdren(sysLookupHibearchy.getId());
        if(isHasChirdren)
        {
            // This throws after the before-hooks have already run, and it skips the delete, the
            // log entry and the after-hooks.
            throw new ForbiddenDelException("此节点有子节点，请先删除所有子节点。");
        }else
        {
            sysLookupHibearchyDao.delete(sysLookupHibearchy);
            SysLogUtil.log(sysLookupHibearchy, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);

            if(null != sysLookupHibearchyEvents)
            {
                for (SysLookupHibearchyEvent sysLookupHibearchyEvent : sysLookupHibearchyEvents)
                {
                    sysLookupHibearchyEvent.afterDeleteSysLookupHibearchy(sysLookupHibearchy);
                }
            }
        }
    }

    @Override
    public void deleteSysLookupHibearchyById(String id)
    {
        SysLookupHibearchy bean = getSysLookupHibearchyById(id);
        // This reuses the entity-based delete, so the hooks and the child check apply to deletes
        // by id too.
        this.deleteSysLookupHibearchy(bean);
    }

    /**
     * Returns the parentId of every matching node whose parent is not itself in the matched set.
     * For example, with A(parent R) and B(parent A) of the same type, the ids are [A,B] and the
     * parents are [R,A]. R is absent from the ids, so the result is ["R"]. Two top nodes under R
     * would give R twice.
     */
    @Override
    public List<String> sysLookupHibearchyValidateUnique(String lookupType, String applicationId)
    {
        String hqlValid="from SysLookupHibearchy t where t.lookupType = ? and t.sysApplicationId = ?";

        // This queries SysLookupHibearchy through sysLookupTypeDao, and the evictions below act on
        // that DAO's session.
        List<SysLookupHibearchy> sysLookupHibearchyList= sysLookupTypeDao.find(hqlValid, new Object[]{lookupType, applicationId});

        List<String> ids = new ArrayList<String>();
        List<String> sysLookupHibearchyIds = new ArrayList<String>();
        List<String> sysLookupHibearchyParentIds = new ArrayList<String>();

        if(sysLookupHibearchyList!=null && sysLookupHibearchyList.size()>0){
            for(int i=0; i<sysLookupHibearchyList.size(); i++){
                SysLookupHibearchy sysLookupHibearchy = sysLookupHibearchyList.get(i);
                sysLookupHibearchyIds.add(sysLookupHibearchy.getId());
                sysLookupHibearchyParentIds.add(sysLookupHibearchy.getParentId());
                // Each result is evicted, so later changes to these objects are not tracked by
                // that session.
                sysLookupTypeDao.getSession().evict(sysLookupHibearchy);
            }
        }

        if(sysLookupHibearchyIds!=null && sysLookupHibearchyIds.size()>0){
            for(int j=0; j<sysLookupHibearchyIds.size(); j++){
                // The parallel lists share indexes, so index j pairs each node with its own
                // parent.
                if(!sysLookupHibearchyIds.contains(sysLookupHibearchyParentIds.get(j))){
                    ids.add(sysLookupHibearchyParentIds.get(j));
                }
            }
        }

        return ids;
    }

    @Override
    public List<String> sysLookupTypeValidateUnique(String lookupType, String applicationId)
    {
        // Only ids are selected; an empty list means no SysLookupType clash.
        String hqlValid="select t.id from SysLookupType t where t.lookupType = ? and t.sysApplicationId = ?";

        List<String> list = sysLookupTypeDao.find(hqlValid, new Object[]{lookupType, applicationId});
        return list;
    }

    @Override
    public String getHibearchyRootId(){

        String rootId = null;
        String hql = "from SysLookupHibearchy where parentId = ?" ;
        // The root is the node whose parentId is "-1". When no such node is found, the method
        // returns null.
        SysLookupHibearchy bean = (SysLookupHibearchy)sysLookupHibearchyDao.findUnique(hql, new Object[]{"-1"});

        if(bean != null){
            rootId = bean.getId();
        }

        return rootId;
    }
    //验证lookupType root下不可重复
    private boolean isExistsLookupType(String appId, String id, String lookupType, String rootId)
    {
        long count;
        // A null or empty id means insert mode: nothing is excluded from the count.
        if(id != null && !"".equals(id))
        {
            String hql = "from SysLookupHibearchy where sysApplicationId = ? and id <> ? and lookupType = ? and parentId = ?";
            // The arguments follow the placeholder order: appId, id, lookupType, rootId.
            count = hibernateDao.countHqlResult(hql, appId, id, lookupType, rootId);
            return count > 0;
        }
        else
        {
            String hql = "from SysLookupHibearchy where sysApplicationId = ? and lookupType = ? and parentId = ?";
            count = hibernateDao.countHqlResult(hql, appId, lookupType, rootId);
            return count > 0;
        }
    }

    @Override
    public boolean isHasChirdren(String id){
        String hql = "from SysLookupHibearchy where parentId = ?";
        // This counts the rows whose parentId equals the given id, so a leaf gives 0 and false.
        long count = hibernateDao.countHqlResult(hql, new Object[]{id});
        return count>0;
    }

    //验证系统代码类型代码值
    private boolean isExistsTypeKey(String appId, String id, String lookupType, String typeKey)
    {
        long count;
        // Same pattern as the lookupType check: a non-empty id excludes the node being updated.
        if(id != null && !"".equals(id))
        {
            String hql = "from SysLookupHibearchy where sysApplicationId = ? and id <> ? and lookupType = ? and typeKey = ?";
            count = hibernateDao.countHqlResult(hql, appId, id, lookupType, typeKey);
            return count > 0;
        }
        else
        {
            String hql = "from SysLookupHibearchy where sysApplicationId = ? and lookupType = ? and typeKey = ?";
            count = hibernateDao.countHqlResult(hql, appId, lookupType, typeKey);
            return count > 0;
        }
    }

    //验证系统代码类型代码名称
    private boolean isExistsTypeValue(String appId, String id, String lookupType, String typeValue)
    {
        long count;
        // Same pattern again: a non-empty id excludes the node being updated from the typeValue
        // count.
        if(id != null && !"".equals(id))
        {
            String hql = "from SysLookupHibearchy where sysApplicationId = ? and id <> ? and lookupType = ? and typeValue = ?";
            count = hibernateDao.countHqlResult(hql, appId, id, lookupType, typeValue);
            return count > 0;
        }
        else
        {
            String hql = "from SysLookupHibearchy where sysApplicationId = ? and lookupType = ? and typeValue = ?";
            count = hibernateDao.countHqlResult(hql, appId, lookupType, typeValue);
            return count > 0;
        }
    }
}
