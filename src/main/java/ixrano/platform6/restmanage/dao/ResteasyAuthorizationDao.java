/*
 * Declares the MyBatis mapper for authorization records, each linking a system to a resource. It
 * offers by-id create, read, update and delete, filtered listing, removal of every record for one
 * system, and an authorization lookup keyed by ResultVO fields.
 */
package ixrano.platform6.restmanage.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.restmanage.dto.ResteasyAuthorizationDTO;
import ixrano.platform6.restmanage.vo.ResultVO;

import java.util.List;

/**
 * 模块: rest接口管理相关 类 ResteasyAuthorizationDao.java.
 */
@MyBatisRepository
public interface ResteasyAuthorizationDao {
	
	int deleteByPrimaryKey(String id);

	int insertSelective(ResteasyAuthorizationDTO entity);

	ResteasyAuthorizationDTO selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(ResteasyAuthorizationDTO entity);

	List<ResteasyAuthorizationDTO> selectList(ResteasyAuthorizationDTO entity);
	
	void deleteBySystem(String systemId);
	
	List<ResultVO> selectAuth(ResultVO vo);
}
