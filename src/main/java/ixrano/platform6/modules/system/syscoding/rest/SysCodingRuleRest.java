/*
 * Serves the JSON REST API for coding rules: a rule header, its ordered segments, the values those
 * segments may take, and the publish and cancel steps. Each endpoint unpacks its body (a bare
 * string, a DTO, or the dto1..dto3 slots of Muti2Bean/Muti3Bean), calls SysCodingRuleService, and
 * wraps the result in a ResponseMsg. Write endpoints answer with a map whose flag is success or
 * failure, plus a key such as isExistsCode, isExistsName, isExistsValue, isPublished, isLostValues
 * or error naming the cause. Rule update and delete, and single segment-value add, update and
 * delete, go ahead only while the stored rule status is "1", the status addRule and copyRule
 * assign; nothing is kept between calls, the status is read from the service each time.
 */
package ixrano.platform6.modules.system.syscoding.rest;

import ixrano.platform6.api.syscoding.dto.SysCodingRuleBase;
import ixrano.platform6.api.syscoding.dto.SysCodingRuleSegment;
import ixrano.platform6.api.syscoding.dto.SysCodingRuleSegmentValues;
import ixrano.platform6.api.syscoding.dto.SysCodingRuleSerial;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.syscoding.service.SysCodingRuleService;
import ixrano.platform6.modules.system.syscoding.utils.SysCodingUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Registered through RestEasyController, so every method below maps under this base path and reads
 * and writes JSON. The write endpoints catch their own exceptions and turn them into a failure
 * flag, while the plain read endpoints have no try block and let a service failure propagate out
 * as an exception.
 */
@RestEasyController
@Path("/api/platform6/syscoding/sysCodingRule")
public class SysCodingRuleRest
{

    /**
     * Instance logger; most catch blocks below log the exception with its stack trace here before
     * sending only its message back to the client under error.
     */
    Logger log = LoggerFactory.getLogger(SysCodingRuleRest.class);
    
	/**
	 * 编码规则SERVICE
	 */
    @Autowired(required = true)
	private SysCodingRuleService sysCodingRuleService;

    /**
     * Returns the status option list from SysCodingUtils unchanged; getRuleListPage uses the same
     * utility to turn a stored status code into its display text.
     */
    @GET
    @Path("/getSegmentStatus/v1")
    @Produces("application/json")
    @Consumes("application/json")
	public ResponseMsg<List<Map<String, String>>> getSegmentStatus() throws Exception
	{

		List<Map<String, String>> groups = SysCodingUtils.getSegmentStatus();

		ResponseMsg<List<Map<String, String>>> responseMsg = new ResponseMsg<List<Map<String, String>>>();
		responseMsg.setResponseBody(groups);
		return responseMsg;
	}
	
    /**
     * Returns the segment type option list from SysCodingUtils unchanged; no request body is read.
     */
    @GET
    @Path("/getSegmentType/v1")
    @Produces("application/json")
    @Consumes("application/json")
	public ResponseMsg<List<Map<String, String>>> getSegmentType() throws Exception
	{

		List<Map<String, String>> groups = SysCodingUtils.getSegmentType();

		ResponseMsg<List<Map<String, String>>> responseMsg = new ResponseMsg<List<Map<String, String>>>();
		responseMsg.setResponseBody(groups);
		return responseMsg;
	}
	
    /**
     * Returns the date format option list from SysCodingUtils unchanged; no request body is read.
     */
    @GET
    @Path("/getCountFormatDate/v1")
    @Produces("application/json")
    @Consumes("application/json")
	public ResponseMsg<List<Map<String, String>>> getCountFormatDate() throws Exception
	{

		List<Map<String, String>> groups = SysCodingUtils.getCountFormatDate();

		ResponseMsg<List<Map<String, String>>> responseMsg = new ResponseMsg<List<Map<String, String>>>();
		responseMsg.setResponseBody(groups);
		return responseMsg;
	}
	
    /**
     * Body slots: dto1 is the application id, dto2 the paging and filter request, dto3 extra query
     * parameters, all passed straight to getRuleList. The reply is a map of total and rows, where
     * total comes from the page parameter of the query result rather than from the number of rows
     * built here, so the two may differ.
     */
    @POST
    @Path("/getRuleListPage/v1")
    @Produces("application/json")
    @Consumes("application/json")
	public ResponseMsg<Map<String, Object>> getRuleListPage(Muti3Bean<String, QueryReqBean<SysCodingRuleBase>, Map<String, Object>> mb) throws Exception
	{
		String appId = mb.getDto1();
		QueryReqBean<SysCodingRuleBase> queryReqBean = mb.getDto2();
		Map<String, Object> parameter = mb.getDto3();
		
		QueryRespBean<SysCodingRuleBase> queryRespBean = sysCodingRuleService.getRuleList(appId, queryReqBean, parameter);
		// Each rule bean is flattened into a map of seven display fields; both the raw status and
		// its text from SysCodingUtils.getSegmentStatusName are sent, so the client gets the code
		// and its label side by side.
		List<Map<String, Object>> rowList = new ArrayList<Map<String, Object>>();
		List<SysCodingRuleBase> resultlist = queryRespBean.getResult();
		for (int i = 0; i < resultlist.size(); i++)
		{	
			SysCodingRuleBase ruleBase = resultlist.get(i);
			String id = ruleBase.getId();
			String codingName = ruleBase.getCodingName();
			String codingCode = ruleBase.getCodingCode();
			
			BigDecimal segmentNumber = ruleBase.getSegmentNumber();
			String ruleRemark = ruleBase.getRuleRemark();
			
			String status = ruleBase.getStatus();
			String statusText = SysCodingUtils.getSegmentStatusName(status);
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", id);
			map.put("codingName", codingName);
			map.put("codingCode", codingCode);
			map.put("segmentNumber", segmentNumber);
			map.put("ruleRemark", ruleRemark);
			map.put("status", status);
			map.put("statusText", statusText);
			rowList.add(map);
		}
		Map<String, Object> rmap = new HashMap<>();
		rmap.put("total", queryRespBean.getPageParameter().getTotalCount());
		rmap.put("rows", rowList);
		ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<Map<String, Object>>();
		responseMsg.setResponseBody(rmap);
		return responseMsg;
	}
	
    @POST
    @Path("/addRule/v1")
    @Produces("application/json")
    @Consumes("application/json")
	public ResponseMsg<Map<String, Object>> addRule(Muti2Bean<SysCodingRuleBase, List<SysCodingRuleSegment>> mb) throws Exception
	{
		SysCodingRuleBase codingRuleBase = mb.getDto1();
		codingRuleBase.setStatus("1");
		List<SysCodingRuleSegment> list = mb.getDto2();
		
		Map<String, Object> rmap = new HashMap<String, Object>();
		try
		{
			// Both uniqueness checks run within the bean's own application id with null in the
			// second slot. When code and name both clash only isExistsCode is reported, because
			// the code result is tested first.
			boolean isExistsCode = sysCodingRuleService.isExistsRuleCode(codingRuleBase.getSysApplicationId(), null, codingRuleBase.getCodingCode());
			boolean isExistsName = sysCodingRuleService.isExistsRuleName(codingRuleBase.getSysApplicationId(), null, codingRuleBase.getCodingName());
			if(isExistsCode) {
				rmap.put("flag", PlatformConstant.OpResult.failure);
				rmap.put("isExistsCode", "true");
			}else if(isExistsName) {
				rmap.put("flag", PlatformConstant.OpResult.failure);
				rmap.put("isExistsName", "true");
			}else {
				// The id is read from the bean after addRule returns, so the baseId sent back is
				// whatever id the bean holds at that point, including one the service set on it.
				sysCodingRuleService.addRule(codingRuleBase, list);
				rmap.put("flag", PlatformConstant.OpResult.success);
				rmap.put("baseId", codingRuleBase.getId());
			}
		}
		catch (Exception e)
		{
			// A failure from the checks or the save leaves flag failure with the exception message
			// under error; the method then returns normally instead of throwing.
			log.error(e.getMessage(), e);
			rmap.put("flag", PlatformConstant.OpResult.failure);
			rmap.put("error", e.getMessage());
		}
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<Map<String, Object>>();       
        responseMsg.setResponseBody(rmap);
		return responseMsg;
	}
	
    @POST
    @Path("/updateRule/v1")
    @Produces("application/json")
    @Consumes("application/json")
	public ResponseMsg<Map<String, Object>> updateRule(Muti2Bean<SysCodingRuleBase, List<SysCodingRuleSegment>> mb) throws Exception
	{
		SysCodingRuleBase codingRuleBase = mb.getDto1();
		List<SysCodingRuleSegment> list = mb.getDto2();
		
		Map<String, Object> rmap = new HashMap<String, Object>();
		try
		{
			// The stored rule is loaded first, and its status, not anything in the request,
			// decides whether editing is allowed; any status other than "1" answers isPublished
			// without running the uniqueness checks.
			SysCodingRuleBase oldBean = sysCodingRuleService.getRuleBase(codingRuleBase.getId());
			String status = oldBean.getStatus();
			if("1".equals(status)) {
				// The application id for the uniqueness checks comes from the stored record, and
				// the rule's own id fills the second slot that addRule leaves null.
				String appId = oldBean.getSysApplicationId();
				boolean isExistsCode = sysCodingRuleService.isExistsRuleCode(appId, codingRuleBase.getId(), codingRuleBase.getCodingCode());
				boolean isExistsName = sysCodingRuleService.isExistsRuleName(appId, codingRuleBase.getId(), codingRuleBase.getCodingName());
				if(isExistsCode) {
					rmap.put("flag", PlatformConstant.OpResult.failure);
					rmap.put("isExistsCode", "true");
				}else if(isExistsName) {
					rmap.put("flag", PlatformConstant.OpResult.failure);
					rmap.put("isExistsName", "true");
				}else {
					sysCodingRuleService.updateRule(codingRuleBase, list);
					rmap.put("flag", PlatformConstant.OpResult.success);
				}
			}else {
				rmap.put("flag", PlatformConstant.OpResult.failure);
				rmap.put("isPublished", "true");
			}
		}catch (Exception e){
			log.error(e.getMessage(), e);
			rmap.put("flag", PlatformConstant.OpResult.failure);
			rmap.put("error", e.getMessage());
		}
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<Map<String, Object>>();       
        responseMsg.setResponseBody(rmap);
		
		return responseMsg;
		
	}
	
    @POST
    @Path("/deleteRule/v1")
    @Produces("application/json")
    @Consumes("application/json")
	public ResponseMsg<Map<String, Object>> deleteRule(String ids) throws Exception
	{
		Map<String, Object> rmap = new HashMap<String, Object>();
		try
		{
			boolean isAllCompiling = true;
			// ids is a comma-separated list, so "a,b,c" gives three status lookups. The loop stops
			// at the first rule whose status is not "1", and then nothing is deleted, so a mixed
			// selection fails as a whole with isPublished. A null body throws inside the try and
			// comes back as a failure with its message.
			String[] idArray = ids.split(",");
			for(int i = 0; i < idArray.length; i++) {
				String id = idArray[i];
				String status = sysCodingRuleService.getRuleBase(id).getStatus();
				if(!"1".equals(status)) {
					isAllCompiling = false;
					break;
				}
			}
			if(isAllCompiling) {
				// The original comma string is passed on unchanged, so the whole set is removed in
				// one service call.
				sysCodingRuleService.deleteRule(ids);
				rmap.put("flag", PlatformConstant.OpResult.success);
			}else {
				rmap.put("flag", PlatformConstant.OpResult.failure);
				rmap.put("isPublished", "true");
			}
		}
		catch (Exception e)
		{
			log.error(e.getMessage(), e);
			rmap.put("flag", PlatformConstant.OpResult.failure);
			rmap.put("error", e.getMessage());
		}
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<Map<String, Object>>();       
        responseMsg.setResponseBody(rmap);
		return responseMsg;
	}
	
    @POST
    @Path("/copyRule/v1")
    @Produces("application/json")
    @Consumes("application/json")
	public ResponseMsg<Map<String, Object>> copyRule(Muti2Bean<SysCodingRuleBase, List<SysCodingRuleSegment>> mb) throws Exception
	{
		// The incoming bean's id names the rule being copied: below it is used only to find that
		// rule's application id, in which the new code and name must both be unused. As in
		// addRule, the copy's status is forced to "1" before saving.
		SysCodingRuleBase codingRuleBase = mb.getDto1();
		codingRuleBase.setStatus("1");
		List<SysCodingRuleSegment> list = mb.getDto2();
		
		Map<String, Object> rmap = new HashMap<String, Object>();
		try
		{
			String appId = sysCodingRuleService.getRuleBase(codingRuleBase.getId()).getSysApplicationId();
			boolean isExistsCode = sysCodingRuleService.isExistsRuleCode(appId, null, codingRuleBase.getCodingCode());
			boolean isExistsName = sysCodingRuleService.isExistsRuleName(appId, null, codingRuleBase.getCodingName());
			if(isExistsCode) {
				rmap.put("flag", PlatformConstant.OpResult.failure);
				rmap.put("isExistsCode", "true");
			}else if(isExistsName) {
				rmap.put("flag", PlatformConstant.OpResult.failure);
				rmap.put("isExistsName", "true");
			}else {
				// baseId is read from the bean after doCopyRule returns, so it reports the id the
				// bean carries once the copy has been made.
				sysCodingRuleService.doCopyRule(codingRuleBase, list);
				rmap.put("flag", PlatformConstant.OpResult.success);
				rmap.put("baseId", codingRuleBase.getId());
			}
		}
		catch (Exception e)
		{
			log.error(e.getMessage(), e);
			rmap.put("flag", PlatformConstant.OpResult.failure);
			rmap.put("error", e.getMessage());
		}
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<Map<String, Object>>();       
        responseMsg.setResponseBody(rmap);
		return responseMsg;
	}
	
    @POST
    @Path("/getRuleBase/v1")
    @Produces("application/json")
    @Consumes("application/json")
	public ResponseMsg<SysCodingRuleBase> getRuleBase(String id) throws Exception
	{
		// Body is the bare rule id string; the stored bean is returned as the service gives it.
		SysCodingRuleBase ruleBase = sysCodingRuleService.getRuleBase(id);
		ResponseMsg<SysCodingRuleBase> responseMsg = new ResponseMsg<SysCodingRuleBase>();   
		responseMsg.setResponseBody(ruleBase);
		return responseMsg;
	}
	
    @POST
    @Path("/findRuleSegment/v1")
    @Produces("application/json")
    @Consumes("application/json")
	public ResponseMsg<List<SysCodingRuleSegment>> findRuleSegment(String id) throws Exception
	{
		// Returns the segment list of the rule whose id is the bare body string.
		List<SysCodingRuleSegment> segmentList = sysCodingRuleService.findRuleSegment(id);
		ResponseMsg<List<SysCodingRuleSegment>> responseMsg = new ResponseMsg<List<SysCodingRuleSegment>>();   
        responseMsg.setResponseBody(segmentList);
		return responseMsg;
	}
	
    @POST
    @Path("/getRuleSegment/v1")
    @Produces("application/json")
    @Consumes("application/json")
	public ResponseMsg<SysCodingRuleSegment> getRuleSegment(Muti2Bean<String, BigDecimal> mb) throws Exception
	{
		// dto1 is the rule id and dto2 the segment index; together they pick one segment of the
		// rule.
		String baseId = mb.getDto1();
		BigDecimal segmentIndex = mb.getDto2();
		SysCodingRuleSegment segment = sysCodingRuleService.getRuleSegment(baseId, segmentIndex);
		ResponseMsg<SysCodingRuleSegment> responseMsg = new ResponseMsg<SysCodingRuleSegment>();   
		responseMsg.setResponseBody(segment);
		return responseMsg;
	}
	
    @POST
    @Path("/findRuleSegmentValues/v1")
    @Produces("application/json")
    @Consumes("application/json")
	public ResponseMsg<List<SysCodingRuleSegmentValues>> findRuleSegmentValues(String id) throws Exception
	{
		// Returns the values of every segment of the rule in one list; getSegmentValuesTableData
		// and publishRule split such a list by segmentIndex themselves.
		List<SysCodingRuleSegmentValues> segmentList = sysCodingRuleService.findRuleSegmentValues(id);
		ResponseMsg<List<SysCodingRuleSegmentValues>> responseMsg = new ResponseMsg<List<SysCodingRuleSegmentValues>>();   
        responseMsg.setResponseBody(segmentList);
		return responseMsg;
	}
	
    @POST
    @Path("/getSegmentValue/v1")
    @Produces("application/json")
    @Consumes("application/json")
	public ResponseMsg<SysCodingRuleSegmentValues> getSegmentValue(String id) throws Exception
	{
		// Body is the bare id of a single segment value.
		SysCodingRuleSegmentValues segmentValues = sysCodingRuleService.getSegmentValue(id);
		ResponseMsg<SysCodingRuleSegmentValues> responseMsg = new ResponseMsg<SysCodingRuleSegmentValues>();   
		responseMsg.setResponseBody(segmentValues);
		return responseMsg;
	}
	
    @POST
    @Path("/getSegmentValuesTableData/v1")
    @Produces("application/json")
    @Consumes("application/json")
	public ResponseMsg<Map<String, Object>> getSegmentValuesTableData(Muti3Bean<String, BigDecimal, String> mb) throws Exception
	{
		// Builds table data for one segment of a rule: dto1 is the rule id, dto2 the segment
		// index, dto3 an optional search text. Besides the fixed columns, the segment's relation
		// adds a name column and a value column for each segment it depends on, and every row
		// fills these from its own dependValues.
		String baseId = mb.getDto1();
		BigDecimal segmentIndex = mb.getDto2();
		String searchNameOrValue = mb.getDto3();
		
		SysCodingRuleSegment segment = sysCodingRuleService.getRuleSegment(baseId, segmentIndex);
		String segmentType = segment.getSegmentType();
		String segmentRelation = segment.getSegmentRelation();
		
		List<String> columnTitleList = new ArrayList<String>();
		List<String> columnFieldList = new ArrayList<String>();
		
		// segmentRelation lists depended-on segment indexes joined by "@@". For "1@@2" the fields
		// become dependSegment1_name, dependSegment1_value, dependSegment2_name,
		// dependSegment2_value, so relation j owns positions 2*j and 2*j+1, which both row loops
		// below rely on.
		if(segmentRelation != null && !"".equals(segmentRelation)) {
			String[] relations = segmentRelation.split("@@");
			for(int i = 0; i < relations.length; i++) {
				columnTitleList.add("码段"+relations[i]+"(码名称)");
				columnFieldList.add("dependSegment"+relations[i]+"_name");
				columnTitleList.add("码段"+relations[i]+"(码值)");
				columnFieldList.add("dependSegment"+relations[i]+"_value");
			}
		}
		
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		// Segments of type "3" are listed from their serial records: one row per record, showing
		// maxSerial under segmentValue with no name or orderBy, and the search text is not applied
		// in this branch.
		if("3".equals(segmentType)) {	
			List<SysCodingRuleSegmentValues> segmentValuesList = sysCodingRuleService.findRuleSegmentValues(baseId);
			// dependMap keeps only values of segments before this one (lower index), keyed by
			// index and value, so value A of segment 1 is stored under "1_A". The key uses
			// BigDecimal's string form, so a relation entry matches only when written the same
			// way; 1 and 1.0 give different keys.
			Map<String, SysCodingRuleSegmentValues> dependMap = new HashMap<String, SysCodingRuleSegmentValues>();
			for(int i = 0; i < segmentValuesList.size(); i++) {
				SysCodingRuleSegmentValues bean = segmentValuesList.get(i);
				BigDecimal segmentIndex2 = bean.getSegmentIndex();
				String segmentValue = bean.getSegmentValue();
				if(segmentIndex2.compareTo(segmentIndex) == -1) {
					dependMap.put(segmentIndex2+"_"+segmentValue, bean);
				}
			}

			List<SysCodingRuleSerial> serialList = sysCodingRuleService.findRuleSerial(baseId, segmentIndex);
			for(int i = 0; i < serialList.size(); i++) {
				SysCodingRuleSerial bean = serialList.get(i);
				String id = bean.getId();
				BigDecimal maxSerial = bean.getMaxSerial();
				String dependValues = bean.getDependValues();
				
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", id);
				// Depend columns are filled only when dependValues splits into exactly as many
				// parts as the relation; otherwise the row carries just id and segmentValue. A
				// part with no entry in dependMap still shows its value, with an empty name.
				if(dependValues != null && !"".equals(dependValues) && segmentRelation != null && !"".equals(segmentRelation)) {
					String[] relations = segmentRelation.split("@@");
					String[] dependValueArray = dependValues.split("@@");
					if(relations.length == dependValueArray.length) {
						for(int j = 0; j < dependValueArray.length; j++) {
							String dependValue = dependValueArray[j];
							String dependName = "";
							SysCodingRuleSegmentValues dependBean = dependMap.get(relations[j]+"_"+dependValue);
							if(dependBean != null) {
								dependName = dependBean.getSegmentName();
							}
							map.put(columnFieldList.get(2*j), dependName);
							map.put(columnFieldList.get(2*j+1), dependValue);
						}
					}
				}
				map.put("segmentValue", maxSerial);			
				rows.add(map);
			}
		}else {
			// Other types list the stored values of this segment itself. The values of all
			// segments are loaded once and used twice: first for the lookup of earlier segments,
			// then filtered down to the requested segmentIndex.
			List<SysCodingRuleSegmentValues> segmentValuesList = sysCodingRuleService.findRuleSegmentValues(baseId);
			Map<String, SysCodingRuleSegmentValues> dependMap = new HashMap<String, SysCodingRuleSegmentValues>();
			for(int i = 0; i < segmentValuesList.size(); i++) {
				SysCodingRuleSegmentValues bean = segmentValuesList.get(i);
				BigDecimal segmentIndex2 = bean.getSegmentIndex();
				String segmentValue = bean.getSegmentValue();
				if(segmentIndex2.compareTo(segmentIndex) == -1) {
					dependMap.put(segmentIndex2+"_"+segmentValue, bean);
				}
			}

			for(int i = 0; i < segmentValuesList.size(); i++) {
				SysCodingRuleSegmentValues bean = segmentValuesList.get(i);
				String id = bean.getId();
				BigDecimal segmentIndex2 = bean.getSegmentIndex();
				String segmentName = bean.getSegmentName();
				String segmentValue = bean.getSegmentValue();
				String dependValues = bean.getDependValues();
				BigDecimal orderBy = bean.getOrderBy();
				//查询编码段值需要查询编码段名称与码值
				if( (searchNameOrValue == null || "".equals(searchNameOrValue) || segmentName.indexOf(searchNameOrValue) != -1 || segmentValue.indexOf(searchNameOrValue) != -1 ) &&
						segmentIndex2.compareTo(segmentIndex) == 0) {
					
					// A row gets here when the search text is null or empty or occurs in the name
					// or the value, tested as a case-sensitive substring, and when its
					// segmentIndex equals the requested one.
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("id", id);
					if(dependValues != null && !"".equals(dependValues) && segmentRelation != null && !"".equals(segmentRelation)) {
						String[] relations = segmentRelation.split("@@");
						String[] dependValueArray = dependValues.split("@@");
						// Unlike the type "3" branch, a length mismatch is tolerated: only the
						// first min(parts, relations) pairs are filled. With relation "1@@2" and
						// dependValues "A", only the segment 1 columns get data.
						for(int j = 0; j < dependValueArray.length && j < relations.length; j++) {
							String dependValue = dependValueArray[j];
							String dependName = "";
							SysCodingRuleSegmentValues dependBean = dependMap.get(relations[j]+"_"+dependValue);
							if(dependBean != null) {
								dependName = dependBean.getSegmentName();
							}
							map.put(columnFieldList.get(2*j), dependName);
							map.put(columnFieldList.get(2*j+1), dependValue);
						}
					}
					map.put("segmentName", segmentName);
					map.put("segmentValue", segmentValue);
					map.put("orderBy", orderBy);
					
					rows.add(map);
				}
			}
		}
		
		// The reply carries the rows plus the segment type and both column lists, so headers can
		// be built from the same field names that key each row.
		Map<String, Object> rmap = new HashMap<>();
		rmap.put("rows", rows);
		rmap.put("segmentType", segmentType);
		rmap.put("columnTitleList", columnTitleList);
		rmap.put("columnFieldList", columnFieldList);
		ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<Map<String, Object>>();   
		responseMsg.setResponseBody(rmap);
		return responseMsg;
	}
	
    @POST
    @Path("/getSegmentValuesData/v1")
    @Produces("application/json")
    @Consumes("application/json")
	public ResponseMsg<String> getSegmentValuesData(Muti3Bean<String, BigDecimal, Map<String, String>> mb) throws Exception
	{
		// Returns the selectable values of one segment, narrowed by the values already chosen for
		// the segments it depends on; dto3 maps "segmentValue" plus a segment index to the chosen
		// value.
		String baseId = mb.getDto1();
		BigDecimal segmentIndex = mb.getDto2();
		Map<String, String> segmentValueMap = mb.getDto3();
		String dependValues = "";
		
		SysCodingRuleSegment segment = sysCodingRuleService.getRuleSegment(baseId, segmentIndex);
		String segmentRelation = segment.getSegmentRelation();
		// Chosen values are joined with "@@" in relation order: relation "1@@2" with
		// segmentValue1=A and segmentValue2=B gives "A@@B". If any depended-on value is null or
		// empty, dependValues drops back to "" and the loop stops, so a partly filled chain is
		// never sent; a segment with no relation also sends "".
		if(segmentRelation != null && !"".equals(segmentRelation)) {
			String[] relations = segmentRelation.split("@@");
			for(int i = 0; i < relations.length; i++) {
				String index = relations[i];
				String segmentValue = segmentValueMap.get("segmentValue"+index);
				if(segmentValue == null || "".equals(segmentValue)) {
					dependValues = "";
					break;
				}
				if(i == 0) {
					dependValues = segmentValue;
				}else {
					dependValues = dependValues+"@@"+segmentValue;
				}
			}
		}
		
		// The built dependValues goes to the service as a third argument, and each returned value
		// is reduced to a code and name pair.
		List<SysCodingRuleSegmentValues> segmentValuesList = sysCodingRuleService.findRuleSegmentValues(baseId, segmentIndex, dependValues);
		List<Map<String, Object>> jsonList = new ArrayList<Map<String, Object>>();
		for(int i = 0; i < segmentValuesList.size(); i++) {
			SysCodingRuleSegmentValues segmentValues = segmentValuesList.get(i);
			String segmentValue = segmentValues.getSegmentValue();
			String segmentName = segmentValues.getSegmentName();
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("code", segmentValue);
			map.put("name", segmentName);			
			jsonList.add(map);
		}
		// The list is serialized with JsonHelper, so the response body is a string holding JSON
		// rather than a nested array.
		String data = JsonHelper.getInstance().writeValueAsString(jsonList);
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();   
		responseMsg.setResponseBody(data);
		return responseMsg;
	}
	
    @POST
    @Path("/addSegmentValue/v1")
    @Produces("application/json")
    @Consumes("application/json")
	public ResponseMsg<Map<String, Object>> addSegmentValue(SysCodingRuleSegmentValues segmentValues) throws Exception
	{
		Map<String, Object> rmap = new HashMap<String, Object>();
		try
		{
			// The owning rule is found through the value's baseId, and only status "1" allows the
			// insert. The name check is tested before the value check, so a clash on both reports
			// isExistsName only.
			String status = sysCodingRuleService.getRuleBase(segmentValues.getBaseId()).getStatus();
			if("1".equals(status)) {
				boolean isExistsName = sysCodingRuleService.isExistsSegmentName(segmentValues);
				boolean isExistsValue = sysCodingRuleService.isExistsSegmentValue(segmentValues);
				if(isExistsName) {
					rmap.put("flag", PlatformConstant.OpResult.failure);
					rmap.put("isExistsName", "true");
				}else if(isExistsValue) {
					rmap.put("flag", PlatformConstant.OpResult.failure);
					rmap.put("isExistsValue", "true");
				}else {
					sysCodingRuleService.addSegmentValue(segmentValues);
					rmap.put("flag", PlatformConstant.OpResult.success);
				}
			}else {
				rmap.put("flag", PlatformConstant.OpResult.failure);
				rmap.put("isPublished", "true");
			}
		}catch(Exception e) {
			log.error(e.getMessage(), e);
			rmap.put("flag", PlatformConstant.OpResult.failure);
			rmap.put("error", e.getMessage());
		}
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<Map<String, Object>>();       
        responseMsg.setResponseBody(rmap);
        return responseMsg;
	}
	
    @POST
    @Path("/updateSegmentValue/v1")
    @Produces("application/json")
    @Consumes("application/json")
	public ResponseMsg<Map<String, Object>> updateSegmentValue(SysCodingRuleSegmentValues segmentValues) throws Exception
	{
		Map<String, Object> rmap = new HashMap<String, Object>();
		try
		{
			// Same status gate and check order as addSegmentValue, with updateSegmentValue as the
			// write once both checks pass.
			String status = sysCodingRuleService.getRuleBase(segmentValues.getBaseId()).getStatus();
			if("1".equals(status)) {
				boolean isExistsName = sysCodingRuleService.isExistsSegmentName(segmentValues);
				boolean isExistsValue = sysCodingRuleService.isExistsSegmentValue(segmentValues);
				if(isExistsName) {
					rmap.put("flag", PlatformConstant.OpResult.failure);
					rmap.put("isExistsName", "true");
				}else if(isExistsValue) {
					rmap.put("flag", PlatformConstant.OpResult.failure);
					rmap.put("isExistsValue", "true");
				}else {
					sysCodingRuleService.updateSegmentValue(segmentValues);
					rmap.put("flag", PlatformConstant.OpResult.success);
				}
			}else {
				rmap.put("flag", PlatformConstant.OpResult.failure);
				rmap.put("isPublished", "true");
			}
		}catch(Exception e) {
			log.error(e.getMessage(), e);
			rmap.put("flag", PlatformConstant.OpResult.failure);
			rmap.put("error", e.getMessage());
		}
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<Map<String, Object>>();       
        responseMsg.setResponseBody(rmap);
        return responseMsg;
	}
	
    @POST
    @Path("/deleteSegmentValue/v1")
    @Produces("application/json")
    @Consumes("application/json")
	public ResponseMsg<Map<String, Object>> deleteSegmentValue(Muti2Bean<String, String> mb) throws Exception
	{
		// dto1 holds the value ids, passed on as one string, and dto2 the owning rule's id, used
		// only for the status gate.
		String ids = mb.getDto1();
		String baseId = mb.getDto2();
		
		Map<String, Object> rmap = new HashMap<String, Object>();
		try
		{
			// A null or empty ids answers failure with no marker key, before any rule lookup is
			// made.
			if(ids != null && !"".equals(ids)) {
				String status = sysCodingRuleService.getRuleBase(baseId).getStatus();
				if("1".equals(status)) {
					sysCodingRuleService.deleteSegmentValue(ids);
					rmap.put("flag", PlatformConstant.OpResult.success);
				}else {
					rmap.put("flag", PlatformConstant.OpResult.failure);
					rmap.put("isPublished", "true");
				}
			}else {
				rmap.put("flag", PlatformConstant.OpResult.failure);
			}
		}
		catch (Exception e)
		{
			log.error(e.getMessage(), e);
			rmap.put("flag", PlatformConstant.OpResult.failure);
			rmap.put("error", e.getMessage());
		}
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<Map<String, Object>>();       
        responseMsg.setResponseBody(rmap);
		return responseMsg;
	}
	
    @POST
    @Path("/publishRule/v1")
    @Produces("application/json")
    @Consumes("application/json")
	public ResponseMsg<Map<String, Object>> publishRule(String ids) throws Exception
	{
		Map<String, Object> rmap = new HashMap<String, Object>();
		try
		{
			if(ids != null && !"".equals(ids)) {
				// ids is comma-separated; each rule is checked in turn before any is published,
				// and the first rule that fails stops the scan and blocks the whole batch.
				String[] idArray = ids.split(",");
				boolean isLostValues = false; //是否缺失值
				for(int i = 0; i < idArray.length; i++) {
					String id = idArray[i];//基础信息id
					
					List<SysCodingRuleSegment> segmentList = sysCodingRuleService.findRuleSegment(id);
					List<SysCodingRuleSegmentValues> valuesList = sysCodingRuleService.findRuleSegmentValues(id);
					
					// Groups the rule's values by segmentIndex. HashMap compares BigDecimal keys
					// with equals, which counts scale, so a segment index of 1 and a value index
					// of 1.0 would not be matched.
					HashMap<BigDecimal, List<SysCodingRuleSegmentValues>> valuesMap = new HashMap<BigDecimal, List<SysCodingRuleSegmentValues>>();
					for(int k = 0; k < valuesList.size(); k++) {
						SysCodingRuleSegmentValues values = valuesList.get(k);
						BigDecimal segmentIndex = values.getSegmentIndex();
						if(valuesMap.containsKey(segmentIndex)) {
							List<SysCodingRuleSegmentValues> mapList = valuesMap.get(segmentIndex);
							mapList.add(values);
							valuesMap.put(segmentIndex, mapList);
						}else {
							List<SysCodingRuleSegmentValues> mapList = new ArrayList<SysCodingRuleSegmentValues>();
							mapList.add(values);
							valuesMap.put(segmentIndex, mapList);
						}
					}
					// A type "1" segment with no grouped values marks the rule as missing values;
					// segments of other types are not checked here.
					for(int k = 0; k < segmentList.size(); k++) {
						SysCodingRuleSegment segment = segmentList.get(k);
						BigDecimal segmentIndex = segment.getSegmentIndex();
						String segmentType = segment.getSegmentType();
						//类型为1的码段没有查询出码值，则说明缺失码值
						if("1".equals(segmentType) && !valuesMap.containsKey(segmentIndex)) {
							isLostValues = true;
							break;
						}
					}
					if(isLostValues) {
						break;
					}
				}
				if(isLostValues) {
					rmap.put("flag", PlatformConstant.OpResult.failure);
					rmap.put("isLostValues", "true");
				}else {
					// Publishing is one service call with the original comma string, made only
					// after every listed rule passed.
					sysCodingRuleService.publishRule(ids);
					rmap.put("flag", PlatformConstant.OpResult.success);
				}		
			}else {
				rmap.put("flag", PlatformConstant.OpResult.failure);
			}
		}
		catch (Exception e)
		{
			log.error(e.getMessage(), e);
			rmap.put("flag", PlatformConstant.OpResult.failure);
			rmap.put("error", e.getMessage());
		}
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<Map<String, Object>>();       
        responseMsg.setResponseBody(rmap);
		return responseMsg;
	}
	
    @POST
    @Path("/cancelRule/v1")
    @Produces("application/json")
    @Consumes("application/json")
	public ResponseMsg<Map<String, Object>> cancelRule(String ids) throws Exception
	{
		Map<String, Object> rmap = new HashMap<String, Object>();
		try
		{
			// No status or value check is made before cancelling; a null or empty ids just answers
			// failure. Errors in this method go to standard error through printStackTrace instead
			// of the logger.
			if(ids != null && !"".equals(ids)) {
				sysCodingRuleService.cancelRule(ids);
				rmap.put("flag", PlatformConstant.OpResult.success);
			}else {
				rmap.put("flag", PlatformConstant.OpResult.failure);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			rmap.put("flag", PlatformConstant.OpResult.failure);
			rmap.put("error", e.getMessage());
		}
		ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<Map<String, Object>>();	   
        responseMsg.setResponseBody(rmap);
		return responseMsg;
	}
	
    @POST
    @Path("/isEditing/v1")
    @Produces("application/json")
    @Consumes("application/json")
	public ResponseMsg<Boolean> isEditing(String baseId) throws Exception
	{
		// True only when the stored status is "1", the same test the write endpoints use as their
		// gate. With no try block, a lookup error leaves the method as an exception.
		boolean isEditing = false;
		String status = sysCodingRuleService.getRuleBase(baseId).getStatus();
		if("1".equals(status)) {
			isEditing = true;
		}
		ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();   
		responseMsg.setResponseBody(isEditing);
		return responseMsg;
	}
	
    @POST
    @Path("/addSegmentValuesBatch/v1")
    @Produces("application/json")
    @Consumes("application/json")
	public ResponseMsg<Boolean> addSegmentValuesBatch(List<SysCodingRuleSegmentValues> addList) throws Exception
	{
		// Inserts the whole list without the status gate or existence checks that addSegmentValue
		// applies. The body is only true or false: on failure the exception goes to the log and
		// the client gets false without its message.
		boolean isSuccess = false;
		try
		{
			sysCodingRuleService.addSegmentValuesBatch(addList);
			isSuccess = true;
		}
		catch (Exception e)
		{
			log.error(e.getMessage(), e);
		}
		ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();       
		responseMsg.setResponseBody(isSuccess);
		return responseMsg;
	}

}
