/*
 * A serializable bean for one external system: its name, description, status string and the id of
 * its organization. RestSystemController accepts it for save and update, and listByorg fills only
 * orgId.
 */
package ixrano.platform6.restmanage.dto;

import java.io.Serializable;

/**
 * restmanage 的系统 (表 sys_resteasy_system): 调用 rest 接口的外部系统, 属于一个组织.
 */
public class ResteasySystemDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String systemName;

    /**
     * Points at a ResteasyOrgDTO id; listByorg sets this field and no other.
     */
    private String orgId;

    private String systemDesc;

    /**
     * A free string with no fixed set of values here.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getSystemDesc() {
        return systemDesc;
    }

    public void setSystemDesc(String systemDesc) {
        this.systemDesc = systemDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
