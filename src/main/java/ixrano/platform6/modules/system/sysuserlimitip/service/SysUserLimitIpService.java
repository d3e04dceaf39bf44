package ixrano.platform6.modules.system.sysuserlimitip.service;

import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.modules.system.sysuserlimitip.domain.SysUserLimitIp;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Maintains SysUserLimitIp records and the IP-range queries over them. Each insert, update and
 * delete calls every SysUserLimitIpEvent before and after the write.
 * insertOrUpdateSysUserLimitIpsJSP inserts items whose id is empty and updates the rest.
 * checkCurrentBetweenIpSectionList also returns true for a null list. Otherwise each element must
 * be a List whose first two entries are the start IP and the end IP. finduserLimitByUserId returns
 * the keys "1" and "0", and each key holds the user's records with that limitUserType.
 */
public interface SysUserLimitIpService  {

    /**
     * 根据ID获得SysUserLimitIp对象。
     *
     * @param id
     * @return SysUserLimitIp
     */
    public SysUserLimitIp getSysUserLimitIpById(String id);


    /**
     * 保存SysUserLimitIp对象。
     *
     * @param sysUserLimitIp SysUserLimitIp对象
     */
    void insertSysUserLimitIp(SysUserLimitIp sysUserLimitIp);


    /**
     * 针对列表画面中表格内容的变更进行批量的新增或修改。
     *
     * @param sysUserLimitIps 该SysUserLimitIp对象包含新增或修改的记录集.
     * @throws DaoException .
     */
    public void insertOrUpdateSysUserLimitIpsJSP(Collection<SysUserLimitIp> sysUserLimitIps) throws DaoException;

    /**
     * 更新SysUserLimitIp对象。
     *
     * @param sysUserLimitIp SysUserLimitIp对象
     * @throws DaoException .
     */
    public void updateSysUserLimitIp(SysUserLimitIp sysUserLimitIp) throws DaoException;


    /**
     * 删除SysUserLimitIp对象。
     *
     * @param sysUserLimitIp SysUserLimitIp对象
     */
    public void deleteSysUserLimitIp(SysUserLimitIp sysUserLimitIp);

    /**
     * 根据ID删除SysUserLimitIp对象。
     *
     * @param id
     */
    public void deleteSysUserLimitIpById(String id);


    /**
     * 获得所有SysUserLimitIp对象。
     *
     * @return List SysUserLimitIp列表
     */
    public List<SysUserLimitIp> getAllList();


    /**
     * 按照参数获得SysUserLimitIp对象
     *
     * @param page SysUserLimitIp页面对象
     * @param parameter SysUserLimitIp参数对象
     * @return Paging sysUserLimitIp列表
     */
    public Paging<SysUserLimitIp> getSysUserLimitIpListByPage(Paging<SysUserLimitIp> page, Map<String, Object> parameter) throws Exception;

    /**
     *  判断当前IP是否在IP段集合中
     *  集合中每个元素是一个IP段，取其前两个值作为起始IP和结束IP，
     *  依次判断当前IP是否在某一段内；集合为空时返回true
     *
     * @param list
     * @param currentIp
     * @return
     */
    public boolean checkCurrentBetweenIpSectionList(List<Object> list, String currentIp);
    /**
     * @param hql  通过什么方式，限制免验用户或不免验用户
     * @return
     */
    public List<String> getSysUserLimitIpListByHQL(String hql);

    /**
     * 查询该平台安全配置的有效期
     * @param secretLevel
     * @return
     */
    public List<String> findSecretLevel(String secretLevel);
    
    /**
     * 查询用户限制IP段的起始IP
     * @param dto1 用户ID
     * @param dto2 限制用户类型
     * @param dto3 限制IP类型
     * @return
     */
    public List<String> finduserLimitUserId(String dto1,String dto2,String dto3);
    
    /**
     * 查询未指定用户的IP段
     * @param dto1 限制用户类型
     * @param dto2 限制IP类型
     * @return
     */
    public List<Object> findlimitTypeIpType(String dto1,String dto2);
    
    /**
     * 查询用户单独的ip的白/黑
     * @param dto1 用户ID
     * @param dto2 限制用户类型
     * @param dto3 限制IP类型
     * @return
     */
    public List<Object> finduserLimitUserIdObject(String dto1,String dto2,String dto3);

    /**
     * 查询安全的配置时间
     * @param secretLevel
     * @return
     */
    public List<String> findSecretLevelhowTimeLock(String secretLevel);

    /**
     * 获取用户所拥有的白名单/黑名单组
     * @param userId
     * @return
     */
    public Map<String,List<SysUserLimitIp>> finduserLimitByUserId(String userId);

}
