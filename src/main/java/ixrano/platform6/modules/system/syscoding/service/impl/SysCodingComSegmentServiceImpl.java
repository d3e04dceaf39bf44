/*
 * Implements shared code segments and their values on SysCodingComSegmentDao, and mirrors each
 * value into rule segment values through SysCodingRuleService. Each write stamps system properties
 * through PojoUtil and logs through SysLogUtil. A rule copy records its source in
 * comSegmentValueId when the value is added, and later updates and deletes find the copies through
 * that link. Changing a segment's length, or deleting the segment, first removes all of its values
 * and their copies.
 */
package ixrano.platform6.modules.system.syscoding.service.impl;

import ixrano.platform6.api.syscoding.dto.SysCodingComSegment;
import ixrano.platform6.api.syscoding.dto.SysCodingComSegmentValues;
import ixrano.platform6.api.syscoding.dto.SysCodingRuleSegment;
import ixrano.platform6.api.syscoding.dto.SysCodingRuleSegmentValues;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.syscoding.dao.SysCodingComSegmentDao;
import ixrano.platform6.modules.system.syscoding.service.SysCodingComSegmentService;
import ixrano.platform6.modules.system.syscoding.service.SysCodingRuleService;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysCodingComSegmentServiceImpl implements SysCodingComSegmentService {
	
	@Autowired(required = false)
	private SysCodingComSegmentDao sysCodingComSegmentDao;
	/**
	 * Used to read and write the rule copies of this service's values; injection is required,
	 * unlike the DAO above.
	 */
	@Autowired(required = true)
	private SysCodingRuleService sysCodingRuleService;

	public List<SysCodingComSegment> findComSegmentList(String appId) {
		return sysCodingComSegmentDao.findComSegmentByAppId(appId);
	}

	public QueryRespBean<SysCodingComSegment> findComSegmentListPage(String appId, QueryReqBean<SysCodingComSegment> queryReqBean,
			Map<String, Object> parameter) {
		// Paging from the request is set just before the DAO query it applies to; searchName is
		// null when absent from the map.
		PageHelper.startPage(queryReqBean.getPageParameter());
		String searchName=(String) parameter.get("searchName");
		Page<SysCodingComSegment> paging=sysCodingComSegmentDao.findComSegmentListPage(appId, searchName);	
		QueryRespBean<SysCodingComSegment> queryRespBean = new QueryRespBean<SysCodingComSegment>();
		queryRespBean.setResult(paging);
		return queryRespBean;
		
	}

	public boolean isExistsComSegmentName(String appId, String id, String segmentName) {
		
		long count = sysCodingComSegmentDao.getCountExistsComSegmentName(appId, id, segmentName);
		return count > 0;
	}

	public SysCodingComSegment getComSegment(String id) {
		
		return sysCodingComSegmentDao.getComSegmentById(id);
	}

	public void addComSegment(SysCodingComSegment bean) throws Exception {
		
		String id = ComUtil.getId();
		bean.setId(id);
		PojoUtil.setSysProperties(bean, PlatformConstant.OpType.insert);
		sysCodingComSegmentDao.insertComSegment(bean);
		SysLogUtil.log4Insert(bean);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })	
	public void updateComSegment(SysCodingComSegment bean) throws Exception {
		
		String id = bean.getId();
		// The stored record is loaded and logged against the new bean before any change; id must
		// match an existing record, since oldDto is dereferenced below.
		SysCodingComSegment oldDto = getComSegment(id);
		SysLogUtil.log4Update(bean, oldDto);
		
		//编码段码值长度变化，将删除已定义的该编码段的码值
		BigDecimal oldLength = oldDto.getSegmentLength();
		BigDecimal segmentLength = bean.getSegmentLength();
		// Null lengths count as zero, so a change from null to 0 is no change, and compareTo
		// ignores scale, so 4 and 4.00 are equal. Old 4 and new 6 give -1, so all the segment's
		// values are deleted.
		if(oldLength == null)
			oldLength = new BigDecimal(0);
		if(segmentLength == null)
			segmentLength = new BigDecimal(0);
		int compareResult = oldLength.compareTo(segmentLength);//oldLength与segmentLength相等时，compareResult 为0
		if(compareResult != 0){
			// This also removes each value's rule copies, and runs before the row-count check
			// below, so the values are already gone if that check throws.
			deleteSegmentValueBySegmentId(id);
		}
		
		PojoUtil.setSysProperties(bean, PlatformConstant.OpType.update);
		// The bean's fields are merged onto the loaded record, which is written. The length is
		// then set explicitly, so the stored length is always the bean's, even null.
		PojoUtil.copyProperties(oldDto, bean, true);
		oldDto.setSegmentLength(bean.getSegmentLength());
		int count = sysCodingComSegmentDao.updateComSegmentAll(oldDto);
		if(count == 0) {
			throw new DaoException("数据失效，请重新更新数据！");
		}
	}

	public void deleteComSegment(String ids)  throws Exception {
		
		// Ids are handled in order and unknown ids are skipped. With "a,b" where b is in use, a is
		// already deleted when the exception for b is thrown.
		String[] idArray = ids.split(",");
		for(int i=0; i<idArray.length; i++){
			String id = idArray[i];
			SysCodingComSegment bean = getComSegment(id);
			if(bean != null){
				//判断该通用段是否已被编码配置所使用，如是则无法删除
				boolean isUsed = isComSegmentUsed(id);
				if(isUsed){
					throw new DaoException("通用码段[" + bean.getSegmentName() + "]已被使用！");
				}else{
					//删除该通用码段及其所有码值，同时删除编码配置中对应的码值
					deleteSegmentValueBySegmentId(id);//删除该通用码段所有码值
					SysLogUtil.log4Delete(bean);
					sysCodingComSegmentDao.deleteComSegmentById(id);//删除该通用码段
				}				
			}
		}
		
	}
	
	public List<SysCodingComSegmentValues> findComSegmentValues(String segmentId) {
		
		return sysCodingComSegmentDao.findComSegmentValuesByComSegmentId(segmentId);
	}

	public SysCodingComSegmentValues getComSegmentValues(String id) {
		
		return sysCodingComSegmentDao.getComSegmentValuesById(id);
	}

	public void addSegmentValue(SysCodingComSegmentValues bean) throws Exception {
		
		String id = ComUtil.getId();
		bean.setId(id);
		PojoUtil.setSysProperties(bean, PlatformConstant.OpType.insert);
		sysCodingComSegmentDao.insertComSegmentValue(bean);
		// Runs after setId, so each rule copy can store this value's id as its link.
		addRuleSegmentValues(bean);
		SysLogUtil.log4Insert(bean);
	}
	
	/**
	 * Each element gets its own id, rule copies and log entry through addSegmentValue. An empty
	 * list does nothing, and an exception stops the loop after the earlier elements are added.
	 */
	public void addSegmentValuesBatch(List<SysCodingComSegmentValues> list) throws Exception {
		
		for (int i=0;i<list.size();i++) {
			addSegmentValue(list.get(i));
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void updateSegmentValue(SysCodingComSegmentValues bean) throws Exception {
		
		String id = bean.getId();
		SysCodingComSegmentValues oldDto = getComSegmentValues(id);
		SysLogUtil.log4Update(bean, oldDto);
		PojoUtil.setSysProperties(bean, PlatformConstant.OpType.update);
		PojoUtil.copyProperties(oldDto, bean, true);
		// On zero rows a DaoException is thrown before any rule copy is touched; copies then get
		// the merged oldDto values, not the raw bean.
		int count = sysCodingComSegmentDao.updateComSegmentValue(oldDto);
		if(count == 0) {
			throw new DaoException("数据失效，请重新更新数据！");
		}
		updateRuleSegmentValues(oldDto);
	}

	public void deleteSegmentValue(String ids)  throws Exception {
		
		// Ids are comma-separated and unknown ones are skipped, with no usage check. Each found
		// value is logged, deleted, and then removed from every rule that copied it.
		String[] idArray = ids.split(",");
		for(int i=0; i<idArray.length; i++){
			String id = idArray[i];
			SysCodingComSegmentValues segmentValues = getComSegmentValues(id);
			if(segmentValues != null){
				SysLogUtil.log4Delete(segmentValues);
				sysCodingComSegmentDao.deleteComSegmentValueById(id);
				deleteRuleSegmentValues(segmentValues);
			}
		}
	}	
	
	/**
	 * Removes every value of one segment, each with its log entry and rule copies; a segment with
	 * no values does nothing.
	 */
	private void deleteSegmentValueBySegmentId(String segmentId) throws Exception{
		
		List<SysCodingComSegmentValues> valuesList = sysCodingComSegmentDao.findComSegmentValuesByComSegmentId(segmentId);
		for (int k=0;k<valuesList.size();k++) {
			SysLogUtil.log4Delete(valuesList.get(k));
			sysCodingComSegmentDao.deleteComSegmentValueById(valuesList.get(k).getId());
			deleteRuleSegmentValues(valuesList.get(k));
		}
	}
	
	/**
	 * Creates one rule value for each rule segment bound to this shared segment. The base id and
	 * index come from the rule segment, and the name, value and order come from the shared value.
	 * Two rules using the segment yield two new rule values.
	 */
	private void addRuleSegmentValues(SysCodingComSegmentValues comSegmentValues) throws Exception{
		
		String segmentId = comSegmentValues.getSegmentId();
		//添加码值至使用该通用码段的编码配置当中
		List<SysCodingRuleSegment> ruleSegmentList = sysCodingRuleService.findRuleSegmentByComSegmentId(segmentId);
		for(int i=0; i<ruleSegmentList.size(); i++){
			SysCodingRuleSegment ruleSegment = ruleSegmentList.get(i);
			SysCodingRuleSegmentValues ruleSegmentValues = new SysCodingRuleSegmentValues();
			ruleSegmentValues.setBaseId(ruleSegment.getBaseId());
			ruleSegmentValues.setSegmentIndex(ruleSegment.getSegmentIndex());
			ruleSegmentValues.setSegmentName(comSegmentValues.getSegmentName());
			ruleSegmentValues.setSegmentValue(comSegmentValues.getSegmentValue());
			ruleSegmentValues.setOrderBy(comSegmentValues.getOrderBy());
			ruleSegmentValues.setComSegmentValueId(comSegmentValues.getId());
			sysCodingRuleService.addSegmentValue(ruleSegmentValues);
		}
	}
	
	/**
	 * Only name, value and order are overwritten on each linked rule value; its base id and index
	 * are kept.
	 */
	private void updateRuleSegmentValues(SysCodingComSegmentValues comSegmentValues) throws Exception{
		
		String id = comSegmentValues.getId();
		List<SysCodingRuleSegmentValues> ruleSegmentValuesList = sysCodingRuleService.findRuleSegmentValuesByComSegmentValueId(id);
		for(int i=0; i<ruleSegmentValuesList.size(); i++){
			SysCodingRuleSegmentValues ruleSegmentValues = ruleSegmentValuesList.get(i);
			ruleSegmentValues.setSegmentName(comSegmentValues.getSegmentName());
			ruleSegmentValues.setSegmentValue(comSegmentValues.getSegmentValue());
			ruleSegmentValues.setOrderBy(comSegmentValues.getOrderBy());
			sysCodingRuleService.updateSegmentValue(ruleSegmentValues);
		}
	}
	
	/**
	 * Each linked rule value is removed through the rule service's single-bean delete.
	 */
	private void deleteRuleSegmentValues(SysCodingComSegmentValues comSegmentValues) throws Exception{
		
		String id = comSegmentValues.getId();
		List<SysCodingRuleSegmentValues> ruleSegmentValuesList = sysCodingRuleService.findRuleSegmentValuesByComSegmentValueId(id);
		for(int i=0; i<ruleSegmentValuesList.size(); i++){
			SysCodingRuleSegmentValues ruleSegmentValues = ruleSegmentValuesList.get(i);
			sysCodingRuleService.deleteSegmentValue(ruleSegmentValues);
		}
	}

	/**
	 * The probe holds only id, segment id and name. This check and the next differ only in whether
	 * name or value is copied, and any count above zero means taken.
	 */
	public boolean isExistsSegmentName(SysCodingComSegmentValues bean) {
		
		SysCodingComSegmentValues searchBean = new SysCodingComSegmentValues();
		searchBean.setId(bean.getId());
		searchBean.setSegmentId(bean.getSegmentId());
		searchBean.setSegmentName(bean.getSegmentName());
		long count = sysCodingComSegmentDao.getCountComSegmentValues(searchBean);		
		return count > 0;
	}

	public boolean isExistsSegmentValue(SysCodingComSegmentValues bean) {
		
		SysCodingComSegmentValues searchBean = new SysCodingComSegmentValues();
		searchBean.setId(bean.getId());
		searchBean.setSegmentId(bean.getSegmentId());
		searchBean.setSegmentValue(bean.getSegmentValue());
		long count = sysCodingComSegmentDao.getCountComSegmentValues(searchBean);		
		return count > 0;
	}
	
	/**
	 * Any count above zero makes deleteComSegment refuse the delete.
	 */
	public boolean isComSegmentUsed(String id) {
		
		int count = sysCodingComSegmentDao.getComSegmentUsedCount(id);
		return count > 0;
	}
}
