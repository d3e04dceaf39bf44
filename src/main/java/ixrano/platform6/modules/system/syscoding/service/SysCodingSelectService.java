/*
 * Declares the service that generates codes from rules and tracks where generated codes are used.
 * It covers rule listing, paged and plain usage queries, usage checks and cleanup by form id, and
 * lookup of deleted serial numbers.
 */
package ixrano.platform6.modules.system.syscoding.service;

import ixrano.platform6.api.syscoding.dto.SysCodingRuleBase;
import ixrano.platform6.api.syscoding.dto.SysCodingUsedInfo;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public interface SysCodingSelectService {
	
	/**
	 * A preview and a real code share this one entry point, selected by isPreview.
	 */
	public String createSelectCoding(String systemId, String ruleId, String entityId, String tableName, String fieldName, boolean isPreview) throws Exception;
	
	public List<SysCodingRuleBase> getRuleList(String appId);
	
	public QueryRespBean<SysCodingUsedInfo> getUsedCodingPage(String appId, QueryReqBean<SysCodingUsedInfo> queryReqBean, Map<String, Object> parameter);
	
	public List<SysCodingUsedInfo> getUsedCodingList(String appId, Map<String, Object> parameter);
	
	public boolean isCodingValueUsed(String ruleId, String entityId, String fieldName);
	
	public List<SysCodingUsedInfo> getCodingUsedInfoByFormId(String formId);
	
	public void deleteCodingUsedInfoByFormId(String formId);
	
	public List<BigDecimal> getDeletedSerial(String ruleId, String regFormat);
	
	/**
	 * 执行sql语句 返回编码
	 * @param sql
	 */
	
	public String getCodeBySql(String sql);
}
