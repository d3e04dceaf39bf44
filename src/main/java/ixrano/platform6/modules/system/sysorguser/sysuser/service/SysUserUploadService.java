package ixrano.platform6.modules.system.sysorguser.sysuser.service;

/**
 * 用户上传下载服务.
 *
 */
public interface SysUserUploadService {

    /**
     * 添加键值对.
     * @param key key
     * @param value value
     */
    void addKeyValue(String key, String value);

    /**
     * 获取值.
     * @param key key
     * @return value
     */
    String getValue(String key);

    /**
     * 删除键值对.
     * @param key key
     */
    void deleteValue(String key);

}
