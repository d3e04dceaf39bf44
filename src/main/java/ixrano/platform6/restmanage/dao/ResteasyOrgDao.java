/*
 * Declares the MyBatis mapper for organization records. It offers by-id create, read, update and
 * delete, and filtered listing. searchOrgByPage returns a Page for callers that set paging through
 * PageHelper first.
 */
package ixrano.platform6.restmanage.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.restmanage.dto.ResteasyOrgDTO;

import java.util.List;

/**
 * 模块: rest接口管理相关 类 ResteasyOrgDao.java.
 */
@MyBatisRepository
public interface ResteasyOrgDao {
	
	int deleteByPrimaryKey(String id);

	int insertSelective(ResteasyOrgDTO entity);

	ResteasyOrgDTO selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(ResteasyOrgDTO entity);

	List<ResteasyOrgDTO> selectList(ResteasyOrgDTO entity);
	
	Page<ResteasyOrgDTO> searchOrgByPage(ResteasyOrgDTO entity);
}
