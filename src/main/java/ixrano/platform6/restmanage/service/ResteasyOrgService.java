/*
 * Provides organization CRUD and paged search over ResteasyOrgDao. insert assigns a generated id
 * and returns it. update and delete return the mapper's affected-row count. Write failures are
 * logged and rethrown, so the surrounding transaction still rolls back. Paged search registers the
 * page parameter with PageHelper right before the mapper query and wraps the resulting Page in a
 * QueryRespBean.
 */
package ixrano.platform6.restmanage.service;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.restmanage.dao.ResteasyOrgDao;
import ixrano.platform6.restmanage.dto.ResteasyOrgDTO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 模块: rest接口管理相关的service 类 ResteasyOrgService.java.
 */
@Service
public class ResteasyOrgService{
	private static final Logger logger = LoggerFactory.getLogger(ResteasyOrgService.class);
	
	@Autowired
	private ResteasyOrgDao resteasyOrgMapper;

	@Transactional(readOnly = true)
	public List<ResteasyOrgDTO> selectList(ResteasyOrgDTO entity) {
		return resteasyOrgMapper.selectList(entity);
	}

	@Transactional(readOnly = true)
	public ResteasyOrgDTO get(String id) {
		return resteasyOrgMapper.selectByPrimaryKey(id);
	}

	@Transactional
	public String insert(ResteasyOrgDTO dto) throws Exception{
		try {	
			// Any id already set on the DTO is overwritten, so callers must use the returned id.
			String id = ComUtil.getId();
			dto.setId(id);
		    resteasyOrgMapper.insertSelective(dto);
		    return id;
		} catch (Exception e) {
			logger.error("insertDemoBusinessTrip出错：", e);
			throw e;
		}
	}

	@Transactional
	public int update(ResteasyOrgDTO entity) throws Exception{
		try {
			// A count of 0 means no row matched the entity's id.
			int count = resteasyOrgMapper.updateByPrimaryKeySelective(entity);
			return count;
		} catch (Exception e) {
			logger.error("searchDemoBusinessTrip出错：", e);
			throw e;
		}
	}

	@Transactional
	public int delete(String id) throws Exception{
		try {
			int count = resteasyOrgMapper.deleteByPrimaryKey(id);
			return count;
		} catch (Exception e) {
			logger.error("searchDemoBusinessTrip出错：", e);
			throw e;
		}
	}
	
	public QueryRespBean<ResteasyOrgDTO> searchOrgByPage(QueryReqBean queryReqBean) throws Exception{
		try {
			// The page parameter is set immediately before the query that returns a Page, and
			// nothing runs in between.
			PageHelper.startPage(queryReqBean.getPageParameter());
			// The search params must be a ResteasyOrgDTO; any other type throws ClassCastException
			// here.
			ResteasyOrgDTO entity = (ResteasyOrgDTO) queryReqBean.getSearchParams();
			Page<ResteasyOrgDTO> dataList = resteasyOrgMapper.searchOrgByPage(entity);
			QueryRespBean<ResteasyOrgDTO> queryRespBean = new QueryRespBean<>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (Exception e) {
			throw e;
		}
	}
}
