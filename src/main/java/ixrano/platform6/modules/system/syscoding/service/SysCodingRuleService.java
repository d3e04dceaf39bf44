/*
 * Declares the service for coding rules. A rule is a base record with ordered segments, each
 * addressed by base id plus a BigDecimal segment index. Each segment has candidate values and
 * serial records, and the service also publishes and cancels rules. The shared segment service
 * relies on the two lookups at the end to find rule segments and rule values built from its data.
 * It then calls addSegmentValue, updateSegmentValue and the single-bean deleteSegmentValue to keep
 * them in step.
 */
package ixrano.platform6.modules.system.syscoding.service;

import ixrano.platform6.api.syscoding.dto.SysCodingRuleBase;
import ixrano.platform6.api.syscoding.dto.SysCodingRuleSegment;
import ixrano.platform6.api.syscoding.dto.SysCodingRuleSegmentValues;
import ixrano.platform6.api.syscoding.dto.SysCodingRuleSerial;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public interface SysCodingRuleService {
	
	public QueryRespBean<SysCodingRuleBase> getRuleList(String appId,QueryReqBean<SysCodingRuleBase> queryReqBean,Map<String, Object> paramterMap);
	
	/**
	 * The base and its full segment list arrive in one call, and doCopyRule takes the same pair.
	 */
	public void addRule(SysCodingRuleBase ruleBase, List<SysCodingRuleSegment> ruleSegmentlist) throws Exception;
	
	public void updateRule(SysCodingRuleBase ruleBase, List<SysCodingRuleSegment> ruleSegmentlist) throws Exception;
	
	public void deleteRule(String ids)  throws Exception;
	
	public void doCopyRule(SysCodingRuleBase ruleBase, List<SysCodingRuleSegment> ruleSegmentlist) throws Exception;
	
	public SysCodingRuleBase getRuleBase(String id);
	
	public SysCodingRuleBase getRuleBaseByCode(String appId, String ruleCode);
	
	/**
	 * The rule's own id is passed with the code, and the same is done for the name check below.
	 */
	public boolean isExistsRuleCode(String appId, String id, String ruleCode);
	
	public boolean isExistsRuleName(String appId, String id, String ruleName);
	
	/* Rule Segment */
	
	public List<SysCodingRuleSegment> findRuleSegment(String baseId);
	
	/**
	 * Two lookups: one by base id and index, the other by the segment's own id.
	 */
	public SysCodingRuleSegment getRuleSegment(String baseId, BigDecimal segmentIndex);
	
	public SysCodingRuleSegment getRuleSegment(String id);
	
	public void insertRuleSegment(SysCodingRuleSegment ruleSegment) throws Exception;
	
	public void updateRuleSegment(SysCodingRuleSegment ruleSegment) throws Exception;
	
	public void deleteRuleSegment(SysCodingRuleSegment ruleSegment) throws Exception;
	
	public List<SysCodingRuleSegmentValues> findRuleSegmentValues(String baseId);
	
	/**
	 * Returns an int, although segment indexes elsewhere in this contract are BigDecimal.
	 */
	public int findMaxIndexFormSegmentValues(String baseId);
	
	/**
	 * Each overload narrows the previous one: by base, then by index, then by a search value.
	 */
	public List<SysCodingRuleSegmentValues> findRuleSegmentValues(String baseId, BigDecimal segmentIndex);
	
	public List<SysCodingRuleSegmentValues> findRuleSegmentValues(String baseId, BigDecimal segmentIndex, String searchValue);
	
	public SysCodingRuleSegmentValues getSegmentValue(String id);
	
	public void addSegmentValue(SysCodingRuleSegmentValues bean) throws Exception;
	
	public void addSegmentValuesBatch(List<SysCodingRuleSegmentValues> list) throws Exception;
	
	public void updateSegmentValue(SysCodingRuleSegmentValues bean) throws Exception;
	
	/**
	 * The single-bean form is the one the shared segment service calls for each linked rule value.
	 */
	public void deleteSegmentValue(SysCodingRuleSegmentValues bean) throws Exception;
	
	public void deleteSegmentValue(String ids) throws Exception;
	
	public boolean isExistsSegmentValue(SysCodingRuleSegmentValues bean);
	
	public boolean isExistsSegmentName(SysCodingRuleSegmentValues bean);
	
	/* Rule Serial */
	
	public List<SysCodingRuleSerial> findRuleSerial(String baseId, BigDecimal segmentIndex);
	
	/**
	 * A serial record is keyed by base, segment index and segment value together.
	 */
	public SysCodingRuleSerial getRuleSerial(String baseId, BigDecimal segmentIndex, String segmentValue);
	
	/**
	 * 发布
	 * @param baseId
	 * @throws Exception
	 */
	public void publishRule(String baseId) throws Exception;
	
	/**
	 * 取消发布
	 * @param baseId
	 * @throws Exception
	 */
	public void cancelRule(String baseId) throws Exception;
	
	/**
	 * These two lookups let the shared segment service find rule data copied from a shared segment
	 * or from one of its values.
	 */
	public List<SysCodingRuleSegment> findRuleSegmentByComSegmentId(String comSegmentId);
	
	public List<SysCodingRuleSegmentValues> findRuleSegmentValuesByComSegmentValueId(String comSegmentValueId);
	
}
