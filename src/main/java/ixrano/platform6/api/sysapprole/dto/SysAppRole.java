/*
 * Holds one role-to-application grant and also serves as its own cache entry through
 * BaseCacheBean: prefix names the hash, returnId builds the field key, and returnCacheKey pairs
 * the two. The same shape carries several roles at once for saveAppRoles, in which case returnId
 * joins the app id with the whole ;-joined role string.
 */
package ixrano.platform6.api.sysapprole.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用角色授权: a role (sysroleId) that may use an application (sysappId). In the cache a grant stands
 * in the hash PLATFORM6_SYSAPPROLE under sysappId + "_" + sysroleId, the key the service deletes it by.
 * For saveAppRoles, sysroleId and sysroleName hold the application's role ids and names joined by ";".
 */
public class SysAppRole extends BeanDTO implements BaseCacheBean {

    private static final long serialVersionUID = 1L;

    /** cache hash of the grants */
    public static final String SYSAPPROLE = "PLATFORM6_SYSAPPROLE";

    private String id;
    private String sysappId;
    private String sysappName;
    private String sysroleId;
    private String sysroleName;
    private String createdBy;
    private Date creationDate;
    private String lastUpdatedBy;
    private Date lastUpdateDate;
    private String lastUpdateIp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysappId() {
        return sysappId;
    }

    public void setSysappId(String sysappId) {
        this.sysappId = sysappId;
    }

    public String getSysappName() {
        return sysappName;
    }

    public void setSysappName(String sysappName) {
        this.sysappName = sysappName;
    }

    public String getSysroleId() {
        return sysroleId;
    }

    public void setSysroleId(String sysroleId) {
        this.sysroleId = sysroleId;
    }

    public String getSysroleName() {
        return sysroleName;
    }

    public void setSysroleName(String sysroleName) {
        this.sysroleName = sysroleName;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getLastUpdateIp() {
        return lastUpdateIp;
    }

    public void setLastUpdateIp(String lastUpdateIp) {
        this.lastUpdateIp = lastUpdateIp;
    }

    @Override
    public Map<String, ?> returnCacheKey() {
        // Maps the hash name to the grant key; for example, sysappId "A1" and sysroleId "R7" give
        // {PLATFORM6_SYSAPPROLE="A1_R7"}. A new HashMap is built on each call.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(SYSAPPROLE, returnId());
        return map;
    }

    @Override
    public String prefix() {
        return SYSAPPROLE;
    }

    @Override
    public String returnValidFlag() {
        // There is no validity field, so this always yields null.
        return null;
    }

    /** sysappId + "_" + sysroleId */
    @Override
    public String returnId() {
        // String concatenation writes "null" for an unset part, so a grant missing its role id is
        // keyed as "A1_null".
        return sysappId + "_" + sysroleId;
    }

    @Override
    public String returnAppId() {
        // Scopes the cache entry by application, the same id that begins the cache key.
        return sysappId;
    }
}
