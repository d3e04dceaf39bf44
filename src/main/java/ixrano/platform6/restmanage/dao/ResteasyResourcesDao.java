/*
 * Declares the MyBatis mapper for REST resource records. It offers by-id create, read, update and
 * delete, and filtered listing, which the service uses to detect duplicate URLs. searchResByPage
 * returns ResultVO rows as a Page for PageHelper paging.
 */
package ixrano.platform6.restmanage.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.restmanage.dto.ResteasyResourcesDTO;
import ixrano.platform6.restmanage.vo.ResultVO;

import java.util.List;

/**
 * 模块: rest接口管理相关 类 ResteasyResourcesDao.java.
 */
@MyBatisRepository
public interface ResteasyResourcesDao {
	
	
	int deleteByPrimaryKey(String id);

	int insertSelective(ResteasyResourcesDTO entity);

	ResteasyResourcesDTO selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(ResteasyResourcesDTO entity);

	List<ResteasyResourcesDTO> selectList(ResteasyResourcesDTO entity);
	
	Page<ResultVO> searchResByPage(ResteasyResourcesDTO entity);
}
