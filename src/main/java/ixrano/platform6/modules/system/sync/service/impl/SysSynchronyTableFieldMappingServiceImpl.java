/*
 * Manages sync mapping configuration as a three-level tree: table mappings belong to an app, field
 * mappings point at a table mapping through sysSynchronyTableMappingId, and field params point at
 * a field mapping through sysSynchronyFieldMappingId. Reads walk down the tree in syncOrder and
 * attach the children to their parents. Deletes go bottom-up, params then fields then table, so
 * children are removed before their parent. Copying clones the whole tree under another app with
 * fresh ids, and also clones the app's functions of three types. Updates load the stored entity,
 * copy the incoming values onto it and save that entity.
 */
package ixrano.platform6.modules.system.sync.service.impl;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.modules.system.sync.dao.SysSynchronyFieldMappingDao;
import ixrano.platform6.modules.system.sync.dao.SysSynchronyFieldParamsDao;
import ixrano.platform6.modules.system.sync.dao.SysSynchronyFunctionDao;
import ixrano.platform6.modules.system.sync.dao.SysSynchronyTableMappingDao;
import ixrano.platform6.modules.system.sync.domain.SyncConstant;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyFieldMapping;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyFieldParams;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyFunction;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyTableMapping;
import ixrano.platform6.modules.system.sync.service.SysSynchronyTableFieldMappingService;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 数据同步表字段映射模型服务实现
 *
 */
@Service
public class SysSynchronyTableFieldMappingServiceImpl extends ServiceBase implements SysSynchronyTableFieldMappingService {
    /**
     * Written to only when the raw paged query fails.
     */
    Logger log = LoggerFactory.getLogger(SysSynchronyTableFieldMappingServiceImpl.class);
    @Autowired(required = true)
    private SysSynchronyTableMappingDao sysSynchronyTableMappingDao;
    @Autowired(required = true)
    private SysSynchronyFieldMappingDao sysSynchronyFieldMappingDao;
    @Autowired(required = true)
    private SysSynchronyFunctionDao sysSynchronyFunctionDao;
    @Autowired(required = true)
    SysSynchronyFieldParamsDao sysSynchronyFieldParamsDao;
    /**
     * Runs the two hand-built SQL queries, the paged table list and the field param list; all
     * other access goes through the DAOs.
     */
    @Autowired(required = true)
    JdbcIxrano jdbcIxrano;

    @Override
    public void saveOrUpdateTableMapping(SysSynchronyTableMapping stm) throws DaoException {
        sysSynchronyTableMappingDao.saveOrUpdate(stm);
    }

    @Override
    public void saveOrUpdateFieldMapping(SysSynchronyFieldMapping sfm) throws DaoException {
        sysSynchronyFieldMappingDao.saveOrUpdate(sfm);
    }
    /**
     * Cascading delete of one table mapping. For each of its field mappings, the params go in one
     * bulk statement and then the field itself, and the table row is deleted by id last. A null
     * table mapping deletes nothing.
     */
    public void deleteSysSynchronyTableFieldMappings(SysSynchronyTableMapping sysSynchronyTableMapping,
                                              Collection<SysSynchronyFieldMapping> sysSynchronyFieldMappings) throws DaoException
    {
        if(null!=sysSynchronyTableMapping){
            List<SysSynchronyFieldMapping> list = sysSynchronyFieldMappingDao.find("from SysSynchronyFieldMapping where sysSynchronyTableMappingId=?", sysSynchronyTableMapping.getId());
            for(SysSynchronyFieldMapping ssfm : list){
                sysSynchronyFieldParamsDao.batchExecute("delete from SysSynchronyFieldParams where sysSynchronyFieldMappingId=?", ssfm.getId());
                sysSynchronyFieldMappingDao.delete(ssfm);
            }
            sysSynchronyTableMappingDao.delete(sysSynchronyTableMapping.getId());
        }

    }

    @Override
    public Paging<SysSynchronyTableMapping> getSysSynchronyTableMappingListByPage(Paging<SysSynchronyTableMapping> page, Map<String, Object> parameter) throws DaoException {
        List<PropertyFilter> filters = PropertyFilter.buildFromParameterMap(parameter);
        return sysSynchronyTableMappingDao.findPage(page, filters);
    }

    @Override
    public List<SysSynchronyTableMapping> getSynchronyTableMappingList(Map<String, Object> parameter) throws DaoException {

        // Spring's Assert throws IllegalArgumentException with the given message. Both keys must
        // be present, but an empty string passes; a value that is not a String fails the cast with
        // ClassCastException.
        Assert.notNull(parameter, "没有可供查询的参数！");
        String parentId = (String)parameter.get("parentId");
        String sysSynchronyAppsId = (String)parameter.get("sysSynchronyAppsId");
        Assert.notNull(parentId, "参数不能为空！");
        Assert.notNull(sysSynchronyAppsId, "参数不能为空！");
        // Returns only the direct children of one parent within one app, ordered by ascending
        // syncOrder.
        String sql = "from SysSynchronyTableMapping where parentId=? and sysSynchronyAppsId=? order by syncOrder asc";
        return sysSynchronyTableMappingDao.find(sql, parentId, sysSynchronyAppsId);
    }

    @Override
    public LinkedHashMap<String, SysSynchronyTableMapping> getAppsTableFiledMappings(String sysSynchronyAppsId , boolean orderAsc) throws DaoException {
        LinkedHashMap<String, SysSynchronyTableMapping> tableFieldMap = new LinkedHashMap<String, SysSynchronyTableMapping>();
        String hql = "" ;
        if(orderAsc) {
            hql = "from SysSynchronyTableMapping where sysSynchronyAppsId=? order by syncOrder asc";
        } else {
            hql = "from SysSynchronyTableMapping where sysSynchronyAppsId=? order by syncOrder desc";
        }
        List<SysSynchronyTableMapping> list = sysSynchronyTableMappingDao.find(hql, sysSynchronyAppsId);
        for(SysSynchronyTableMapping sstm : list){
            List<SysSynchronyFieldMapping> ssfmList = sysSynchronyFieldMappingDao.find("from SysSynchronyFieldMapping where sysSynchronyTableMappingId=? order by syncOrder asc", sstm.getId());
            for (SysSynchronyFieldMapping ssfm: ssfmList ) {
                List<SysSynchronyFieldParams> ssfpList = sysSynchronyFieldParamsDao.find("from SysSynchronyFieldParams where sysSynchronyFieldMappingId=?" ,ssfm.getId());
                // The params list is attached to the field mapping, and the field mappings to the
                // table mapping, so callers get a filled tree without further loading.
                ssfm.setSysSynchronyFieldParams(ssfpList);
            }
            sstm.setSysSynchronyFieldMappings(ssfmList);
            tableFieldMap.put(sstm.getId(),sstm);
        }
        return tableFieldMap;
    }

    /**
     * Deep-copies every mapping of one app to another and generates fresh ids at each level. Each
     * child is pointed at the id of its newly saved parent.
     */
    @Override
    public void copyTableFieldMapping(String fromSysSynchronyAppsId, String toSysSynchronyAppsId) throws DaoException {

        List<SysSynchronyTableMapping> tableList = sysSynchronyTableMappingDao.find("from SysSynchronyTableMapping where sysSynchronyAppsId=?", fromSysSynchronyAppsId);
        // An app with no table mappings raises DaoException and copies nothing, functions
        // included.
        if(tableList.size()>0){
            for(SysSynchronyTableMapping sstm : tableList){
                SysSynchronyTableMapping sstmNew = new SysSynchronyTableMapping();
                PojoUtil.copyProperties(sstmNew, sstm);
                // The id and app are set after copyProperties because the copy also brings over
                // the source id and app id; setting them first would be overwritten.
                sstmNew.setId(ComUtil.getId());
                sstmNew.setSysSynchronyAppsId(toSysSynchronyAppsId);//重置APPS关联关系
                sysSynchronyTableMappingDao.save(sstmNew);
                // Children are looked up by the source table id, but the copies are attached to
                // sstmNew's id.
                List<SysSynchronyFieldMapping> ssfmList = sysSynchronyFieldMappingDao.find("from SysSynchronyFieldMapping where sysSynchronyTableMappingId=?", sstm.getId());
                for(SysSynchronyFieldMapping ssfm : ssfmList){
                    SysSynchronyFieldMapping ssfmNew = new SysSynchronyFieldMapping();
                    PojoUtil.copyProperties(ssfmNew, ssfm);
                    ssfmNew.setId(ComUtil.getId());
                    ssfmNew.setSysSynchronyTableMappingId(sstmNew.getId());
                    sysSynchronyFieldMappingDao.save(ssfmNew);
                    List<SysSynchronyFieldParams> ssfpList = sysSynchronyFieldParamsDao.find("from SysSynchronyFieldParams where sysSynchronyFieldMappingId=?", ssfm.getId());
                    if (null != ssfpList && ssfpList.size() > 0) {
                        for (SysSynchronyFieldParams ssfp : ssfpList) {
                            SysSynchronyFieldParams ssfpNew = new SysSynchronyFieldParams();
                            PojoUtil.copyProperties(ssfpNew, ssfp);
                            ssfpNew.setId(ComUtil.getId());
                            ssfpNew.setSysSynchronyFieldMappingId(ssfmNew.getId());
                            sysSynchronyFieldParamsDao.save(ssfpNew);
                        }
                    }
                }
            }

            // The type column holds an enum ordinal as a string, so reordering the
            // SyncFunctionType constants changes which rows match. Functions of other types are
            // not copied.
            List<SysSynchronyFunction> sfList = sysSynchronyFunctionDao.find("from SysSynchronyFunction where sysSynchronyAppsId=? and (type=? or type=? or type=?)",
                    fromSysSynchronyAppsId , String.valueOf(SyncConstant.SyncFunctionType.field_convert_function_type.ordinal()), String.valueOf(SyncConstant.SyncFunctionType.assertion_function_type.ordinal()), String.valueOf(SyncConstant.SyncFunctionType.event_type.ordinal()));
            for (SysSynchronyFunction sf : sfList) {
                SysSynchronyFunction sfNew = new SysSynchronyFunction();
                PojoUtil.copyProperties(sfNew,sf);
                sfNew.setId(ComUtil.getId());
                sfNew.setSysSynchronyAppsId(toSysSynchronyAppsId);
                sysSynchronyFunctionDao.save(sfNew);
            }
        }else{
            throw new DaoException("复制源没有映射配置!");
        }

    }

    /**
     * The base query ends in "WHERE 1 = 1" so that each optional filter can be appended as " AND
     * ...".
     */
    private String SYS_SYNCHRONY_TABLE_MAP_SQL = "SELECT T.ID,T.SYS_SYNCHRONY_APPS_ID,T.SOURCE_TYPE_CLASS,T.TARGET_TABLE_NAME,T.PARENT_ID,T.REMARK,T.LAST_UPDATE_DATE," +
            "T.LAST_UPDATED_BY,T.CREATION_DATE,T.CREATED_BY,T.LAST_UPDATE_IP,T.VERSION,T.LABEL,T.SYNC_ORDER,T.SYNC_CTL,T.SYNC_PERMISION_FUNCTION,T.EVENT_FUNCTION " +
            "FROM SYS_SYNCHRONY_TABLE_MAPPING T WHERE 1 = 1 ";
    @Override
    public Page<Map<String, Object>> getSysSynchronyTableMapDataByPage(final int pageNo, final int pageSize, final Map<String, Object> queryParam) throws DaoException {
        try {
            StringBuffer sql = new StringBuffer();
            sql.append(SYS_SYNCHRONY_TABLE_MAP_SQL);
            String paramSql = "";
            String appId = (String)queryParam.get("appId");
            if (appId != null && !appId.isEmpty()) {
                // quotes are doubled so the value cannot leave the SQL literal
                sql.append(" AND T.SYS_SYNCHRONY_APPS_ID='" + appId.replace("'", "''") + "'");
            }
            if (!paramSql.isEmpty()) {
                sql.append(" AND " + paramSql);
            }
            sql.append(" ORDER BY T.SYNC_ORDER");
            Page<Map<String, Object>> page = new Page<Map<String, Object>>(pageNo, pageSize);
            // The argument array is null because the app id is already inlined in the SQL text.
            jdbcIxrano.pageForMap(page, sql.toString(), null);
            return page;
        } catch (Exception e) {
            log.error("数据查询异常:" + e.getMessage());
            throw new DaoException("数据查询异常:" + e.getMessage(), e);
        }
    }

    @Override
    public List<SysSynchronyFieldMapping> getSysSynchronyFieldMappingListByTableId(String tableId) throws DaoException {
        return sysSynchronyFieldMappingDao.find("from SysSynchronyFieldMapping where sysSynchronyTableMappingId=?", tableId);
    }

    /**
     * Same bottom-up cascade as deleteSysSynchronyTableFieldMappings, keyed by a table id instead
     * of an entity.
     */
    @Override
    public void deleteSysSynchronyTableFieldMappingByTableId(String tableId) throws DaoException {

        SysSynchronyTableMapping sysSynchronyTableMapping = sysSynchronyTableMappingDao.get(tableId);
        List<SysSynchronyFieldMapping> list = sysSynchronyFieldMappingDao.find("from SysSynchronyFieldMapping where sysSynchronyTableMappingId=?", tableId);
        for(SysSynchronyFieldMapping ssfm : list){
            sysSynchronyFieldParamsDao.batchExecute("delete from SysSynchronyFieldParams where sysSynchronyFieldMappingId=?", ssfm.getId());
            sysSynchronyFieldMappingDao.delete(ssfm);
        }
        sysSynchronyTableMappingDao.delete(tableId);
    }

    public void insert(BeanBase bean) throws DaoException {

    }

    public void delete(BeanBase bean) throws DaoException {

    }

    public void update(BeanBase bean) throws DaoException {

    }

    @Override
    public SysSynchronyTableMapping getSynchronyTableMappingByTableId(String tableId) throws DaoException {
        // Looks up by the "id" property and expects at most one match.
        return sysSynchronyTableMappingDao.findUniqueBy("id",tableId);
    }

    @Override
    public void updateTableMapping(SysSynchronyTableMapping sstm) throws DaoException {
        // Merges instead of replacing: the stored row is loaded and the caller's values are copied
        // onto it with the flag set to true, and that managed entity is updated.
        SysSynchronyTableMapping oldsstm = sysSynchronyTableMappingDao.findUniqueBy("id",sstm.getId());
        PojoUtil.copyProperties(oldsstm, sstm, true);
        sysSynchronyTableMappingDao.update(oldsstm);
    }

    @Override
    public void insertTableMapping(SysSynchronyTableMapping sstm) throws DaoException {
        // A fresh id is always assigned, and any id the caller set is overwritten.
        sstm.setId(ComUtil.getId());
        sysSynchronyTableMappingDao.save(sstm);
    }

    @Override
    public void updateFieldMapping(SysSynchronyFieldMapping ssfm) throws DaoException {
        // Same load, copy and update merge as updateTableMapping, applied to a field mapping.
        SysSynchronyFieldMapping oldssfm = sysSynchronyFieldMappingDao.findUniqueBy("id",ssfm.getId());
        PojoUtil.copyProperties(oldssfm, ssfm, true);
        sysSynchronyFieldMappingDao.update(oldssfm);
    }

    @Override
    public void insertFieldMapping(SysSynchronyFieldMapping ssfm) throws DaoException {
        // Always assigns a new id before saving.
        ssfm.setId(ComUtil.getId());
        sysSynchronyFieldMappingDao.save(ssfm);
    }

    @Override
    public void deleteSysSynchronyFieldMappingByFieldId(String fieldId) {
        //先删参数
        sysSynchronyFieldMappingDao.batchExecute("delete from SysSynchronyFieldParams where sysSynchronyFieldMappingId=?", fieldId);
        //再删字段
        sysSynchronyFieldMappingDao.delete(fieldId);
    }

    @Override
    public SysSynchronyFieldMapping getFiledMappingsByFieldId(String fieldId) {
        return sysSynchronyFieldMappingDao.findUniqueBy("id",fieldId);
    }

    /**
     * The base query has no WHERE clause; getFieldParamsByFieldId appends "WHERE 1=1" so the
     * filter can follow with AND.
     */
    private String SYS_SYNCHRONY_FIELD_PARAMS_SQL = "SELECT T.ID,T.SYS_SYNCHRONY_FIELD_MAPPING_ID,T.NAME,T.VALUE,T.REMARK,T.LAST_UPDATE_DATE," +
            "T.LAST_UPDATED_BY,T.CREATION_DATE,T.CREATED_BY,T.LAST_UPDATE_IP,T.VERSION " +
            "FROM SYS_SYNCHRONY_FIELD_PARAMS T ";
    @Override
    public List<Map<String, Object>> getFieldParamsByFieldId(String fieldId) throws DaoException {
        StringBuffer sql = new StringBuffer();
        sql.append(SYS_SYNCHRONY_FIELD_PARAMS_SQL);
        sql.append("WHERE 1=1");
        if (fieldId != null && !fieldId.equals("")) {
            // quotes are doubled so the value cannot leave the SQL literal
            sql.append(" AND SYS_SYNCHRONY_FIELD_MAPPING_ID='" + fieldId.replace("'", "''") + "'");
        }
        List<Map<String, Object>> query = jdbcIxrano.queryForMapJava(sql.toString(), null);
        return query;
    }

    @Override
    public void deleteSysSynchronyFieldParamsById(String id) throws DaoException {
        sysSynchronyFieldParamsDao.delete(id);
    }

    @Override
    public void insertOrUpdateSysSynchronyFieldParams(List<Map<String,Object>> ssfp,String fieldId) throws DaoException {
        for(Map<String,Object> map :ssfp) {
            SysSynchronyFieldParams sysSynchronyFieldParams = new SysSynchronyFieldParams();
            PojoUtil.Map2Pojo(map, sysSynchronyFieldParams);
            if("".equals(sysSynchronyFieldParams.getId())){
                sysSynchronyFieldParams.setSysSynchronyFieldMappingId(fieldId);
                insertSysSynchronyFieldParams(sysSynchronyFieldParams);
            }else {
                updateSysSynchronyFieldParams(sysSynchronyFieldParams);
            }
        }
    }

    /**
     * Loads the stored params by id, copies the incoming values onto it with the flag set to true,
     * and updates it through the base class's hibernateDao.
     */
    private void updateSysSynchronyFieldParams(SysSynchronyFieldParams sysSynchronyFieldParams) throws DaoException {
        SysSynchronyFieldParams oldSysSynchronyFieldParams = sysSynchronyFieldParamsDao.findUniqueBy("id",sysSynchronyFieldParams.getId());
        PojoUtil.copyProperties(oldSysSynchronyFieldParams, sysSynchronyFieldParams, true);
        hibernateDao.update(oldSysSynchronyFieldParams);
    }

    private void insertSysSynchronyFieldParams(SysSynchronyFieldParams sysSynchronyFieldParams) throws DaoException {
        // A generated id replaces the empty one before the save.
        sysSynchronyFieldParams.setId(ComUtil.getId());
        hibernateDao.save(sysSynchronyFieldParams);
    }
}
