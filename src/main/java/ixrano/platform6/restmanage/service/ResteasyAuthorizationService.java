/*
 * Wraps ResteasyAuthorizationDao in Spring transactions. Reads run read-only, writes run in a
 * transaction, and the results of the mapper calls are returned or discarded unchanged. When
 * called from the save endpoint, these methods join that endpoint's transaction.
 */
package ixrano.platform6.restmanage.service;

import ixrano.platform6.restmanage.dao.ResteasyAuthorizationDao;
import ixrano.platform6.restmanage.dto.ResteasyAuthorizationDTO;
import ixrano.platform6.restmanage.vo.ResultVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 模块: auth权限管理相关的service 类 ResteasyAuthorizationService.java.
 */
@Service
public class ResteasyAuthorizationService{

	@Autowired
	private ResteasyAuthorizationDao resteasyAuthorizationMapper;

	@Transactional(readOnly = true)
	public List<ResteasyAuthorizationDTO> List(ResteasyAuthorizationDTO entity) {
		return resteasyAuthorizationMapper.selectList(entity);
	}

	@Transactional(readOnly = true)
	public ResteasyAuthorizationDTO get(String id) {
		return resteasyAuthorizationMapper.selectByPrimaryKey(id);
	}

	@Transactional
	public void insert(ResteasyAuthorizationDTO entity){
		resteasyAuthorizationMapper.insertSelective(entity);
	}

	@Transactional
	public void update(ResteasyAuthorizationDTO entity) {
		resteasyAuthorizationMapper.updateByPrimaryKeySelective(entity);
	}

	@Transactional
	public void delete(String id){
		resteasyAuthorizationMapper.deleteByPrimaryKey(id);
	}

	@Transactional
	public void deleteBySystem(String systemId){
		// Used by the save endpoint as the first step of replacing a system's authorization set.
		resteasyAuthorizationMapper.deleteBySystem(systemId);
	}
	@Transactional(readOnly = true)
	public List<ResultVO> selectAuth(ResultVO vo) {
		return resteasyAuthorizationMapper.selectAuth(vo);
	}
}
