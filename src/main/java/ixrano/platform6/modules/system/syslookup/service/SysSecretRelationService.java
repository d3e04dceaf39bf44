package ixrano.platform6.modules.system.syslookup.service;

/**
 * <pre>
 * 描述：service接口
 * </pre>
 */
public interface SysSecretRelationService
{
    /**
     * 插入密级关系
     * @param voId
     * @param secretId
     */
    void insertVo(String voId, String secretId);
    
    /**
     * 删除密级关系
     * @param voId
     */
    void deleteVo(String voId);
}
