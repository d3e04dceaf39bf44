/*
 * Checks a caller-supplied code value against a published coding rule, rebuilds it segment by
 * segment, and records it as used. It also offers lookups over the recorded values.
 * createSelectCoding reads the rule's segments through SysCodingRuleService and takes each prefix,
 * fixed-length value and suffix off the front of the input in segment order. For a serial segment
 * it reads or writes a serial record keyed by rule id, segment index and a dependency string built
 * from earlier segment values. It then revives a deleted usage row for that serial or inserts a
 * new one. The method is synchronized, so calls on this bean cannot interleave the read and the
 * write of a stored max serial.
 */
package ixrano.platform6.modules.system.syscoding.service.impl;

import ixrano.platform6.api.syscoding.dto.SysCodingRuleBase;
import ixrano.platform6.api.syscoding.dto.SysCodingRuleSegment;
import ixrano.platform6.api.syscoding.dto.SysCodingRuleSerial;
import ixrano.platform6.api.syscoding.dto.SysCodingUsedInfo;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.modules.system.syscoding.dao.SysCodingRuleDao;
import ixrano.platform6.modules.system.syscoding.dao.SysCodingSelectDao;
import ixrano.platform6.modules.system.syscoding.service.SysCodingRuleService;
import ixrano.platform6.modules.system.syscoding.service.SysCodingSelectService;
import ixrano.platform6.modules.system.syscoding.utils.SysCodingUtils;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** 
 * @描述：编码查询管理service接口实现
 */
@Service
public class SysCodingSelectServiceImpl extends ServiceBase implements
        SysCodingSelectService
{
    /**编码查询dao*/
    @Autowired(required = false)
    private SysCodingSelectDao sysCodingSelectDao;
    
    /**编码规则dao*/
    @Autowired(required = false)
    private SysCodingRuleDao sysCodingRuleDao;
    
    /**
     * Supplies the rule base, its segment list and the serial records that createSelectCoding
     * reads; with required = true, Spring fails to build this bean if no such service exists.
     */
    @Autowired(required = true)
    private SysCodingRuleService sysCodingRuleService;
    
    /**
     * Returns the rebuilt value, which differs from the input when a serial is renumbered.
     * Example: prefix "A", a 2-character segment 1, then a 3-character serial segment with
     * relation "1", step 1, stored max 7 and end 999. Input "AXY005" gives segmentValue1 = "XY",
     * serial 5 and dependency "XY". Because 5 is not above 7, the serial becomes 8 and is
     * formatted to length 3.
     */
    @Override
    public synchronized String createSelectCoding(String codingId,
            String codingValue, String lengths, String moduleName, String formId, boolean isMustUnused) throws Exception
    {
        if (codingId == null || "".equals(codingId))
        {
            throw new Exception("传入的编码规则ID为空！");
        }
        
        if (codingValue == null || "".equals(codingValue))
        {
            throw new Exception("传入的码值为空！");
        }
        
        if (lengths == null || "".equals(lengths))
        {
            throw new Exception("传入的编码长度为空！");
        }
                
        // 1:得到编码规则主表信息
        SysCodingRuleBase ruleBase = sysCodingRuleService
                .getRuleBase(codingId);
        
        if (ruleBase == null)
        {
            throw new Exception("未找到对应的编码规则！");
        }
        
        // Only rules whose status is "3" can produce values; getRuleList filters on the same
        // status.
        if (!"3".equals(ruleBase.getStatus()))
        {
            throw new Exception("编码规则没有发布，不能使用！");
        }
        
        // usedSerial stays null and usedSerialDepend stays "" when the rule has no serial segment;
        // with several serial segments, the last one processed supplies both.
        String newCodingValue = "";
        BigDecimal usedSerial = null;
        String usedSerialDepend = "";
        
        // 2:得到所有的编码规则分段
        List<SysCodingRuleSegment> ruleSegmentList = sysCodingRuleService
                .findRuleSegment(codingId);
        
        
        
        // 3:定义分段值的长度数组
        String[] segmentValueLengths = lengths.split(",");
        
        // 4:定义HashMap，用于分段参照
        HashMap<String, String> segmentValueMap = new HashMap<String, String>();
        
        // 5:循环编码规则所有的分段
        for (int i = 0; i < ruleSegmentList.size(); i++)
        {
            // 5.1得到每个分段对象
            SysCodingRuleSegment ruleSegment = ruleSegmentList.get(i);
            
            // 5.2得到分段的一些属性
            BigDecimal segmentIndex = ruleSegment.getSegmentIndex();
            String segmentType = ruleSegment.getSegmentType();
            String segmentPrefixion = ruleSegment.getSegmentPrefixion();
            String segmentSuffix = ruleSegment.getSegmentSuffix();
            BigDecimal segmentLength = ruleSegment.getSegmentLength();
            // Entry i of lengths is read by list position, not by segment index, and only when the
            // segment has no stored length; a missing entry or non-numeric text throws.
            if (segmentLength == null)
            {
                segmentLength = new BigDecimal(Integer.valueOf(segmentValueLengths[i]));
            }
            
            // Each segment takes exactly segmentLength characters from the front of what remains,
            // so segment order matters; an input that is too short throws
            // StringIndexOutOfBoundsException. The value is stored under "segmentValue" plus the
            // BigDecimal's text, so relations must name indices in that same text form.
            String segmentValue;
            // 5.3:分段前缀不为空
            // 码值必须以前缀开头，去掉前缀
            if (segmentPrefixion != null && !"".equals(segmentPrefixion))
            {
                // The prefix must appear exactly at the current position; it is removed before the
                // segment's characters are taken.
                if (codingValue.startsWith(segmentPrefixion))
                {
                    codingValue = codingValue.substring(segmentPrefixion
                            .length());
                }
                else
                {
                    throw new Exception("传入的编码不正确！");
                }
                
                // 加入分段前缀
                newCodingValue += segmentPrefixion;
            }
            
            // 5.4：得到分段的值长度
            segmentValue = codingValue.substring(0, segmentLength.intValue());
            
            // 放入分段参照
            segmentValueMap.put("segmentValue" + segmentIndex, segmentValue);
            
            // 去掉分段长度
            codingValue = codingValue.substring(segmentLength.intValue());
            
            // Type "3" marks a serial segment; values of all other types are copied into the
            // result unchanged.
            if ("3".equals(segmentType))
            {
                // 5.5得到流水号分段属性
                String segmentRelation = ruleSegment.getSegmentRelation();
                BigDecimal serialStep = ruleSegment.getSerialStep();
                BigDecimal numberEnd = ruleSegment.getSerialNumberEnd();
                
                // The serial text must parse as a number, so non-digit characters here throw
                // NumberFormatException.
                BigDecimal serialValue = new BigDecimal(segmentValue);
                
                // 5.5.1:得到分段的依赖
                String dependValues = getDependValues(segmentValueMap, segmentRelation);
                
                // 5.5.2:根据依赖得到最大的流水号
                SysCodingRuleSerial ruleSerial = sysCodingRuleService
                        .getRuleSerial(codingId, segmentIndex, dependValues);
                
                // 5.5.3:有对应的流水号，传入的不大于最大流水号时取最大流水号+步长，没有则直接新生成一个
                if (ruleSerial != null)
                {
                    BigDecimal maxSerial = ruleSerial.getMaxSerial();
                    
                    // 查询在流水号的依赖下，是否还存在已经删除的流水号，
                    // 如果存在则判断传入了此流水号，则不生成，只插入使用码值表，
                    // 如果删除的流水号没有传入则使用最新的流水号。
                    List<BigDecimal> list = getDeletedSerial(codingId, dependValues);
                    // contains relies on BigDecimal.equals, which also compares scale, so 5 and
                    // 5.00 do not match. A serial found among deleted usages is kept as given, and
                    // the serial record is left untouched.
                    if (list.contains(serialValue))
                    {
                        // 存在此值在已删除中，不做处理，只插入使用码值表
                    }
                    else
                    {
                        // compareTo gives 1 only for a larger value, so this branch runs when the
                        // given serial is at most the max. With max 7 and step 1, a given 5
                        // becomes 8. A given 12 skips this branch, is kept, and becomes the new
                        // max.
                        if (serialValue.compareTo(maxSerial) != 1)
                        {
                            // 传入的流水号不大于最大流水号，重新生成
                            if (ruleSerial.getMaxSerial().add(serialStep)
                                    .compareTo(numberEnd) != 1)
                            {   
                                // 变更流水号表里面的最大流水号+步长
                                serialValue = maxSerial.add(serialStep);
                                
                                // 变更当前的码值
                                segmentValue = SysCodingUtils.getFormatSerialNumber(segmentLength,serialValue);
                            }
                            else
                            {
                                // Reached when max + step passes numberEnd, for example 999 + 1
                                // with an end of 999.
                                throw new Exception("流水号已经使用完！");
                            }
                        }
                        
                        // 变更流水号表里面的最大流水号
                        ruleSerial.setMaxSerial(serialValue);
                        
                        // The record loaded above carries its id, which updateSerial needs to load
                        // the stored row.
                        updateSerial(ruleSerial);
                    }
                    
                }
                else
                {
                    // 无对应的依赖
                    SysCodingRuleSerial bean = new SysCodingRuleSerial();
                    // This is the first serial seen for this rule, segment and dependency; the
                    // given value is stored as the max with no check against step or end.
                    bean.setBaseId(codingId);
                    bean.setSegmentIndex(segmentIndex);
                    bean.setDependValues(dependValues);
                    bean.setMaxSerial(serialValue);
                    
                    // 新增流水号记录
                    addSerial(bean);
                }
                
                // The serial and its dependency are kept for the usage row and for matching a
                // deleted usage row below.
                usedSerial = serialValue;
                usedSerialDepend = dependValues;
                newCodingValue += segmentValue;
            }
            else
            {
                newCodingValue += segmentValue;
            }
            
            // 5.6:分段后缀不为空
            // 剩余码值必须以后缀开头，去掉后缀
            if (segmentSuffix != null && !"".equals(segmentSuffix))
            {
                if (codingValue.startsWith(segmentSuffix))
                {
                    codingValue = codingValue.substring(segmentSuffix.length());
                }
                else
                {
                    throw new Exception("传入的编码不正确！");
                }
                
                // 加入分段后缀
                newCodingValue += segmentSuffix;
            }
        }
        
        // Leftover text means the input is longer than the segments describe.
        if (codingValue.length() > 0)
        {
            throw new Exception("传入的编码不正确！");
        }
        
        // 6 新生成的码值与表中记录的比较。 是否有相同的码值。
        if(isMustUnused){
        	// The lookup uses the rebuilt value, so it runs after the serial record has already
        	// been written above.
        	boolean isUsed = isCodingValueUsed(codingId,newCodingValue,moduleName);
            if(isUsed){
            	throw new Exception("生成的码值有重复！");
            }
        }
        
        
        // 6:把使用的流水号插入到使用码值表
        SysCodingUsedInfo codingUsedInfo = sysCodingSelectDao.getDeletedUsedCoding(codingId, usedSerial, usedSerialDepend);
        
        // A deleted usage row with the same rule, serial and dependency is reused: its fields are
        // overwritten and isDeleted is set to "". That serial therefore keeps a single row.
        if(codingUsedInfo != null){
        	codingUsedInfo.setCodingId(codingId);
        	codingUsedInfo.setFormId(formId);
        	codingUsedInfo.setCodingValue(newCodingValue);
        	codingUsedInfo.setUsedSerial(usedSerial);
        	codingUsedInfo.setUsedSerialDepend(usedSerialDepend);
        	codingUsedInfo.setModuleName(moduleName);
        	codingUsedInfo.setIsDeleted("");
        	// 更新使用码值表
            updateCodingUsedInfo(codingUsedInfo);
        }else{
        	// No deleted row matched, so a new usage row is inserted with a fresh id.
        	codingUsedInfo = new SysCodingUsedInfo();
            codingUsedInfo.setCodingId(codingId);
            codingUsedInfo.setFormId(formId);
            codingUsedInfo.setCodingValue(newCodingValue);
            codingUsedInfo.setUsedSerial(usedSerial);
            codingUsedInfo.setUsedSerialDepend(usedSerialDepend);
            codingUsedInfo.setModuleName(moduleName);
            // 插入使用码值表
            insertCodingUsedInfo(codingUsedInfo);
        }
        
        return newCodingValue;
        
    }

    private String getDependValues(HashMap<String, String> segmentValueMap, String segmentRelation)
    {
        // 4:得到分段的依赖
        String dependValues = "";
        if (segmentRelation != null && !"".equals(segmentRelation))
        {
            String[] relations = segmentRelation.split("@@");
            for (int i = 0; i < relations.length; i++)
            {
                String index = relations[i];
                String segmentValue = segmentValueMap.get("segmentValue"
                        + index);
                
                // The first value goes in without a separator, so the result has no leading "@@".
                if (i == 0)
                {
                    dependValues = segmentValue;
                }
                else
                {
                    dependValues += "@@" + segmentValue;
                }
            }
        }
        return dependValues;
    }

    public void insert(BeanBase beanBase) throws DaoException
    {
        
    }

    public void delete(BeanBase beanBase) throws DaoException
    {
        
    }

    public void update(BeanBase beanBase) throws DaoException
    {
        
    }

    public SysCodingRuleSerial getSerial(String id)
    {
        return sysCodingRuleDao.getRuleSerialById(id);
    }

    /**
     * Gives the record a new id and insert-time system properties before inserting it, then logs
     * it as an insert.
     */
    public void addSerial(SysCodingRuleSerial bean) throws Exception
    {
        bean.setId(ComUtil.getId());
        PojoUtil.setSysProperties(bean, PlatformConstant.OpType.insert);
        sysCodingRuleDao.insertRuleSerial(bean);
        // 记录日志
        SysLogUtil.log4Insert(bean);
    }

    /**
     * Loads the stored row by id to log the change, then sets update-time system properties. The
     * DAO receives oldDto after copyProperties has run, not the bean. Unlike updateCodingUsedInfo,
     * the updated row count is not checked.
     */
    public void updateSerial(SysCodingRuleSerial bean) throws Exception
    {
        SysCodingRuleSerial oldDto = getSerial(bean.getId());
        SysLogUtil.log4Update(bean, oldDto);
        PojoUtil.setSysProperties(bean, PlatformConstant.OpType.update);   
        PojoUtil.copyProperties(oldDto, bean, true);
        sysCodingRuleDao.updateRuleSerial(oldDto);
    }

    public SysCodingUsedInfo getCodingUsedInfo(String id)
    {
        return sysCodingSelectDao.getCodingUsedInfo(id);
    }

    public void insertCodingUsedInfo(SysCodingUsedInfo bean) throws Exception
    {
        bean.setId(ComUtil.getId());
        PojoUtil.setSysProperties(bean, PlatformConstant.OpType.insert);   
        sysCodingSelectDao.insertCodingUsedInfo(bean);
        // 记录日志
        SysLogUtil.log4Insert(bean);
    }

    /**
     * Uses the same load, log and copy sequence as updateSerial. Here, if zero rows are updated,
     * the stored row no longer matched, and a DaoException is thrown.
     */
    public void updateCodingUsedInfo(SysCodingUsedInfo bean) throws Exception
    {
        // 根据主键值获取原对象
        SysCodingUsedInfo oldDto = getCodingUsedInfo(bean.getId());
        // 记录日志
        SysLogUtil.log4Update(bean, oldDto);
        // 设置系统属性
        PojoUtil.setSysProperties(bean, PlatformConstant.OpType.update);         
        PojoUtil.copyProperties(oldDto, bean, true);
        // 更新操作
        int count = sysCodingSelectDao.updateCodingUsedInfo(oldDto);
        if (count == 0) 
        {
           throw new DaoException("数据失效，请重新更新数据！");
        }
    }
    
    @Override
    public List<SysCodingRuleBase> getRuleList(String appId)
    {
        // Returns the app's rules filtered only by status "3", the only status createSelectCoding
        // accepts.
        return sysCodingRuleDao.findRuleBase(appId, null, "3", null);
    }

    @Override
    public boolean isCodingValueUsed(String codingId,String codingValue,String moduleName){
	    // The value counts as used when at least one usage row matches the rule, value and module.
	    long count = sysCodingSelectDao.getCountCodingValueUsed(codingId, codingValue,moduleName);
	    return count>0?true:false;
    }
	
    /**
     * startPage is called right before the DAO query so that the query returns a Page. The filters
     * are cast straight to String, so a non-String value throws ClassCastException, and blank
     * strings are passed on unchanged.
     */
    @Override
	public  QueryRespBean<SysCodingUsedInfo> getUsedCodingPage(String appId,
		QueryReqBean<SysCodingUsedInfo> queryReqBean,Map<String, Object> parameter) {
	
    // 分页信息，必须有
    PageHelper.startPage(queryReqBean.getPageParameter());
    
    // 编码名称
    String codingName = (String) parameter.get("searchCodingName");
    
    //码值
    String codingValue = (String) parameter.get("searchCodingValue");
    
    // 所属模块
    String moduleName = (String) parameter.get("searchModuleName");
    
    // 页面查询仍然是mybatis查询
    Page<SysCodingUsedInfo> paging = sysCodingSelectDao.getUsedCodingListPage(
    		appId, codingName, codingValue, moduleName);
    // 构造返回消息
    QueryRespBean<SysCodingUsedInfo> queryRespBean = new QueryRespBean<SysCodingUsedInfo>();
    queryRespBean.setResult(paging);
    return queryRespBean;
	}

    @Override
    public List<SysCodingUsedInfo> getUsedCodingList(String appId,
	    Map<String, Object> parameter) {
	
    // 编码名称
    String codingName = null;
    
    //码值
    String codingValue = null;
    
    // 所属模块
    String moduleName = null;
    
    // Here, unlike in getUsedCodingPage, missing or blank filters become null; each other value is
    // cast to String.
    if (parameter.get("searchCodingName") != null && !"".equals(parameter.get("searchCodingName"))) {
		codingName = (String) parameter.get("searchCodingName");
	}
    
    if (parameter.get("searchCodingValue") != null && !"".equals(parameter.get("searchCodingValue"))) {
        codingValue = (String) parameter.get("searchCodingValue");
    }
    
    if (parameter.get("searchModuleName") != null && !"".equals(parameter.get("searchModuleName"))) {
    	moduleName = (String) parameter.get("searchModuleName");
    }
    
	return sysCodingSelectDao.getUsedCodingList(appId, codingName, codingValue,
			moduleName);
    }

    @Override
    public List<SysCodingUsedInfo> getCodingUsedInfoByFormId(String formId) {
		return sysCodingSelectDao.getCodingUsedInfoByFormId(formId);
	}

    @Override
	public void deleteCodingUsedInfoByFormId(String formId) {
    	sysCodingSelectDao.deleteCodingUsedInfoByFormId(formId);
	}
	
    /**
     * Collects the serial numbers of deleted usage rows for this rule and dependency string.
     * createSelectCoding uses the list to let a caller take back a freed serial instead of getting
     * a new one.
     */
    @Override
	public List<BigDecimal> getDeletedSerial(String codingId, String usedSerialDepend)
	{
		List<SysCodingUsedInfo> list = sysCodingSelectDao.getDeletedUsedCodingList(codingId, usedSerialDepend);
		List<BigDecimal> returnList = new ArrayList<BigDecimal>();
		for (SysCodingUsedInfo bean : list)
        {
            returnList.add(bean.getUsedSerial());
        }
		
		return returnList;
	}
	
    /**
     * Runs the given SQL text as is and returns the first column of the first row as text. An
     * empty result, or a first row that is neither a String nor an Object[], gives "".
     */
    @Override
	public String getCodeBySql(String sqlExpression) {
		String code = "";
		List<?> list = hibernateDao.findBySQL(sqlExpression);
		if(!list.isEmpty()){
			if(list.get(0) instanceof String){
				code = list.get(0).toString();
			}else if(list.get(0) instanceof Object[]){
				Object[] obj = (Object[]) list.get(0);
				// A null first column throws NullPointerException here.
				code = obj[0].toString();
			}
		}
		return code;
	}
  
}
