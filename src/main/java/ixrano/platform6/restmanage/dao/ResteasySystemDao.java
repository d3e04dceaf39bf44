/*
 * Declares the MyBatis mapper for system records. It offers by-id create, read, update and delete,
 * and filtered listing. searchSystemByPage returns ResultVO rows as a Page, with paging set up by
 * the caller through PageHelper.
 */
package ixrano.platform6.restmanage.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.restmanage.dto.ResteasySystemDTO;
import ixrano.platform6.restmanage.vo.ResultVO;

import java.util.List;

/**
 * 模块: rest接口管理相关 类 ResteasySystemDao.java.
 */
@MyBatisRepository
public interface ResteasySystemDao {
	
	int deleteByPrimaryKey(String id);

	int insertSelective(ResteasySystemDTO entity);

	ResteasySystemDTO selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(ResteasySystemDTO entity);

	List<ResteasySystemDTO> selectList(ResteasySystemDTO entity);
	
	Page<ResultVO> searchSystemByPage(ResteasySystemDTO entity);	
}
