/*
 * Declares operations on per-language department records: create, read, update and delete by
 * entity or id, lookups by department id and language code, bulk removal by department id or by an
 * id array, a unique lookup from caller-supplied query text, and a condition query that returns
 * rows as maps.
 */
package ixrano.platform6.modules.system.sysorguser.sysdept.service;

import ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDeptTl;

import java.util.List;
import java.util.Map;

public interface SysDeptTlService {
    SysDeptTl getSysDeptTlById(String id);
    void insertSysDeptTl(SysDeptTl sysDeptTl);
    void updateSysDeptTl(SysDeptTl sysDeptTl);
    void deleteSysDeptTl(SysDeptTl sysDeptTl);
    void deleteSysDeptTlById(String id);
    public List<SysDeptTl> getAllList();
    /**
     * 根据语言获取对象
     * @param sysDeptId
     * @param languageCode
     * @return
     */
    public SysDeptTl getSysDeptTlModel(String sysDeptId,String languageCode);
    /**
     * 获取部门Tl中相关多语言信息对象
     * @param sysDeptId
     * @return
     */
    public List<SysDeptTl> getListBySysDeptId(String sysDeptId);
    /**删除部门Tl中相关多语言信息对象
     * @param sysDeptId
     */
    public void deleteSysDeptTlBySysDeptId(String sysDeptId);
    
    /**
     * Both the query text and its positional values come from the caller.
     */
    public SysDeptTl getSysDeptTlUnique(String hql,Object[] values);
    
    public List<Map<String,Object>> getSysDeptTlListByCondition(Map<String,Object> parameter,String languageCode);
    public void deleteSysDeptTl(String[] ids) throws Exception;
    
    /**
     * Takes the same pair of arguments as getSysDeptTlModel, in the same order.
     */
    public SysDeptTl getSysDeptTl(String deptId, String languageCode);
}
