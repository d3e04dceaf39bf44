/*
 * Declares the service for shared code segments and the values each segment holds: listing by app
 * id (plain and paged), single lookups, create, update and delete, and uniqueness and usage
 * checks. In the implementation below, any change to a segment value is mirrored into the rule
 * segment values built from it.
 */
package ixrano.platform6.modules.system.syscoding.service;

import ixrano.platform6.api.syscoding.dto.SysCodingComSegment;
import ixrano.platform6.api.syscoding.dto.SysCodingComSegmentValues;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.util.List;
import java.util.Map;

public interface SysCodingComSegmentService {
	
	public List<SysCodingComSegment> findComSegmentList(String appId);
	
	public QueryRespBean<SysCodingComSegment> findComSegmentListPage(String appId,
			QueryReqBean<SysCodingComSegment> queryReqBean,
			Map<String, Object> parameter);
	
	public boolean isExistsComSegmentName(String appId, String id, String segmentName);
	
	public SysCodingComSegment getComSegment(String id);
	
	public void addComSegment(SysCodingComSegment bean) throws Exception;
	
	public void updateComSegment(SysCodingComSegment bean) throws Exception;
	
	/**
	 * ids is a comma-separated list; in the implementation below, a segment still in use raises a
	 * DaoException.
	 */
	public void deleteComSegment(String ids)  throws Exception;
	
	public List<SysCodingComSegmentValues> findComSegmentValues(String segmentId);
	
	public SysCodingComSegmentValues getComSegmentValues(String id);
	
	public void addSegmentValue(SysCodingComSegmentValues bean) throws Exception;
	
	public void updateSegmentValue(SysCodingComSegmentValues bean) throws Exception;
	
	public void deleteSegmentValue(String ids)  throws Exception;
	
	public boolean isExistsSegmentName(SysCodingComSegmentValues bean);
	
	public boolean isExistsSegmentValue(SysCodingComSegmentValues bean);
	
	public boolean isComSegmentUsed(String id);
}
