/*
 * Declares the MyBatis mapper for user records. It offers by-id create, read, update and delete,
 * and filtered listing, which authentication uses to match a user name and base key. It also
 * offers a paged search returning a Page.
 */
package ixrano.platform6.restmanage.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.restmanage.dto.ResteasyUserDTO;

import java.util.List;

/**
 * 模块: rest接口管理相关 类 ResteasyUserDao.java.
 */
@MyBatisRepository
public interface ResteasyUserDao {
	
	int deleteByPrimaryKey(String id);

	int insertSelective(ResteasyUserDTO entity);

	ResteasyUserDTO selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(ResteasyUserDTO entity);

	List<ResteasyUserDTO> selectList(ResteasyUserDTO entity);
	
	Page<ResteasyUserDTO> searchUserByPage(ResteasyUserDTO searchParams);
}
