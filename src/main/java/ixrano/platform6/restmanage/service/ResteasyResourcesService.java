/*
 * Provides CRUD and paged search for REST resources over ResteasyResourcesDao. It enforces that a
 * restUrl is unique within a system. insert rejects any existing match. update rejects a match
 * that belongs to a different record. Failures raise DaoException, are logged and rethrown, so the
 * transaction rolls back. Paged search registers paging with PageHelper before the mapper query
 * and returns ResultVO rows in a QueryRespBean.
 */
package ixrano.platform6.restmanage.service;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.restmanage.dao.ResteasyResourcesDao;
import ixrano.platform6.restmanage.dto.ResteasyResourcesDTO;
import ixrano.platform6.restmanage.vo.ResultVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 模块: rest接口管理相关的service 类 ResteasyResourcesService.java.
 */
@Service
public class ResteasyResourcesService{
	private static final Logger logger = LoggerFactory.getLogger(ResteasyResourcesService.class);
	
	@Autowired
	private ResteasyResourcesDao resteasyResourcesMapper;

	@Transactional(readOnly = true)
	public List<ResteasyResourcesDTO> List(ResteasyResourcesDTO entity) {
		return resteasyResourcesMapper.selectList(entity);
	}

	@Transactional(readOnly = true)
	public ResteasyResourcesDTO get(String id) {
		return resteasyResourcesMapper.selectByPrimaryKey(id);
	}

	@Transactional
	public String insert(ResteasyResourcesDTO dto) throws Exception{
		try {
			// The id is generated before the duplicate check, so it is discarded when the check
			// fails.
			String id = ComUtil.getId();
			ResteasyResourcesDTO query = new ResteasyResourcesDTO();
			query.setRestUrl(dto.getRestUrl());
			query.setSystemId(dto.getSystemId());
			List<ResteasyResourcesDTO> selectList = resteasyResourcesMapper.selectList(query);
			// Any existing row with the same restUrl and systemId blocks the insert. For example,
			// saving "/a" twice for system S fails the second time.
			if(selectList.size()>0){
				throw new DaoException("URL地址重复，无法保存");
			}
			dto.setId(id);
			resteasyResourcesMapper.insertSelective(dto);
			return id;
		} catch (Exception e) {
			logger.error("insertDemoBusinessTrip出错：", e);
			throw e;
		}

	}

	@Transactional
	public int update(ResteasyResourcesDTO entity) throws Exception{
		try {
			ResteasyResourcesDTO query = new ResteasyResourcesDTO();
			query.setRestUrl(entity.getRestUrl());
			query.setSystemId(entity.getSystemId());
			List<ResteasyResourcesDTO> selectList = resteasyResourcesMapper.selectList(query);
			if(selectList.size()>0){
				// Matching rows are allowed only when each one is the record being updated. For
				// example, if record X keeps its own URL, only X matches and the update passes. If
				// record Y already holds that URL, Y's id differs and the update throws.
				for(ResteasyResourcesDTO res : selectList){
					if(!res.getId().equals(entity.getId())){
						throw new DaoException("URL地址重复，无法保存");
					}
				}
			}
			int count = resteasyResourcesMapper.updateByPrimaryKeySelective(entity);
			return count;
		} catch (Exception e) {
			logger.error("searchDemoBusinessTrip出错：", e);
			throw e;
		}
	}

	@Transactional
	public int delete(String id) throws Exception{
		try {
			int count = resteasyResourcesMapper.deleteByPrimaryKey(id);
			return count;
		} catch (Exception e) {
			logger.error("searchDemoBusinessTrip出错：", e);
			throw e;
		}
	}
	
	public QueryRespBean<ResultVO> searchResByPage(QueryReqBean queryReqBean) throws Exception{
		try {
			// Paging must be registered before the mapper call that returns the Page. The search
			// params must be a ResteasyResourcesDTO, or the cast below fails.
			PageHelper.startPage(queryReqBean.getPageParameter());
			ResteasyResourcesDTO entity = (ResteasyResourcesDTO) queryReqBean.getSearchParams();
			Page<ResultVO> dataList = resteasyResourcesMapper.searchResByPage(entity);
			QueryRespBean<ResultVO> queryRespBean = new QueryRespBean<>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (Exception e) {
			throw e;
		}
	}
}
