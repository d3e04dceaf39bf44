/*
 * A flat, serializable row that the paged resource and system searches return. It holds the fields
 * of a resource, of a system and its organization, and of a user side by side. Fields a row does
 * not use stay at their defaults: null for the strings and false for checked.
 */
package ixrano.platform6.restmanage.vo;

import java.io.Serializable;

/**
 * restmanage 页面与授权校验所用的查询行: 资源 (及是否已授权), 系统 (及所属组织), 或授权校验中的用户与地址.
 */
public class ResultVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String restUrl;

    private String urlDesc;

    private String status;

    /**
     * A primitive, so it reads false until it is set and can never be null in a JSON answer.
     */
    private boolean checked;

    /**
     * Together with systemName, systemDesc, orgId and orgName, this field describes the system in
     * a row.
     */
    private String systemId;

    private String systemName;

    private String systemDesc;

    private String orgId;

    private String orgName;

    /**
     * The user fields sit beside the resource fields so that one row can pair a caller's account
     * and key with a rest address.
     */
    private String userName;

    private String baseKey;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRestUrl() {
        return restUrl;
    }

    public void setRestUrl(String restUrl) {
        this.restUrl = restUrl;
    }

    public String getUrlDesc() {
        return urlDesc;
    }

    public void setUrlDesc(String urlDesc) {
        this.urlDesc = urlDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemDesc() {
        return systemDesc;
    }

    public void setSystemDesc(String systemDesc) {
        this.systemDesc = systemDesc;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBaseKey() {
        return baseKey;
    }

    public void setBaseKey(String baseKey) {
        this.baseKey = baseKey;
    }
}
