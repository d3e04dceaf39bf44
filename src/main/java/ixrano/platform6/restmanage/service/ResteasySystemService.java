/*
 * Provides system CRUD and paged search over ResteasySystemDao. insert generates and returns the
 * new id. update and delete return the mapper's affected-row count. Write errors are logged and
 * rethrown so the transaction rolls back. Paged search registers the page parameter with
 * PageHelper just before the mapper query and returns ResultVO rows wrapped in a QueryRespBean.
 */
package ixrano.platform6.restmanage.service;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.restmanage.dao.ResteasySystemDao;
import ixrano.platform6.restmanage.dto.ResteasySystemDTO;
import ixrano.platform6.restmanage.vo.ResultVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 模块: rest接口管理相关的service 类 ResteasySystemService.java.
 */
@Service
public class ResteasySystemService{
	private static final Logger logger = LoggerFactory.getLogger(ResteasySystemService.class);
	
	@Autowired
	private ResteasySystemDao	resteasySystemMapper;

	@Transactional(readOnly = true)
	public List<ResteasySystemDTO> selectList(ResteasySystemDTO entity) {
		return resteasySystemMapper.selectList(entity);
	}

	@Transactional(readOnly = true)
	public ResteasySystemDTO get(String id) {
		return resteasySystemMapper.selectByPrimaryKey(id);
	}

	@Transactional
	public String insert(ResteasySystemDTO dto) throws Exception{
		try {
			// A fresh id always replaces whatever id the DTO carried, and it is returned so the
			// caller can refer to the new row.
			String id = ComUtil.getId();
			dto.setId(id);
		    resteasySystemMapper.insertSelective(dto);
		    return id;
		} catch (Exception e) {
			logger.error("insertDemoBusinessTrip出错：", e);
			throw e;
		}
	}

	@Transactional
	public int update(ResteasySystemDTO entity) throws Exception{
		try {
			// A result of 0 means no system has the entity's id.
			int count = resteasySystemMapper.updateByPrimaryKeySelective(entity);
			return count;
		} catch (Exception e) {
			logger.error("searchDemoBusinessTrip出错：", e);
			throw e;
		}
	}

	@Transactional
	public int delete(String id) throws Exception{
		try {
			int count = resteasySystemMapper.deleteByPrimaryKey(id);
			return count;
		} catch (Exception e) {
			logger.error("searchDemoBusinessTrip出错：", e);
			throw e;
		}
	}
	
	public QueryRespBean<ResultVO> searchSystemByPage(QueryReqBean queryReqBean) throws Exception{
		try {
			// Paging is registered immediately before the query. The search params must be a
			// ResteasySystemDTO, or the cast below throws ClassCastException, which is rethrown
			// unchanged and not logged.
			PageHelper.startPage(queryReqBean.getPageParameter());
			ResteasySystemDTO entity = (ResteasySystemDTO) queryReqBean.getSearchParams();
			Page<ResultVO> dataList = resteasySystemMapper.searchSystemByPage(entity);
			QueryRespBean<ResultVO> queryRespBean = new QueryRespBean<>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (Exception e) {
			throw e;
		}
	}
}
