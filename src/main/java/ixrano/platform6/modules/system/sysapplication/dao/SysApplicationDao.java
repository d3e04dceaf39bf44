/*
 * MyBatis mapper for the SysApplication DTO: lookup by id or application code, a full listing, a
 * paged query, and insert, update and delete by id. The SQL lives in the mapping, not here.
 */
package ixrano.platform6.modules.system.sysapplication.dao;

import ixrano.platform6.api.application.dto.SysApplication;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**   
 *@Title: SysApplication
 *@Description: 拟运行应用记录  数据操作类
 */
@MyBatisRepository
public interface SysApplicationDao {

	SysApplication getApplicationById(String id);

	void delete(String id);

	void update(SysApplication sysApplication);

	void insert(SysApplication sysApplication);

	List<SysApplication> getAll();

	/**
	 * The filter map is bound under the name param for the mapped statement.
	 */
	Page<SysApplication> getPortletsByPage(@Param(value="param") Map<String,String> param);

	SysApplication findByCode(String applicationCode);
}
