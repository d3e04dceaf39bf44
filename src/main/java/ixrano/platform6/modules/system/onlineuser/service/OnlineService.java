package ixrano.platform6.modules.system.onlineuser.service;

import ixrano.platform6.core.dao.PagingJDBC;

import java.util.Map;

/**
 * 系统在线用户信息
 *
 */
public interface OnlineService {
	
	/**
	 * 获得在线用户列表
	 *
	 * @param currentPage  currentPage
	 * @param numPerPage   numPerPage
	 * @param parameter   parameter
	 * @return PagingJDBC
	 * @throws Exception e
	 */
	PagingJDBC queryUserListByConditionForPageing(int currentPage, int numPerPage, Map<String, Object> parameter) throws Exception;

}
