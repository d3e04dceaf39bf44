/*
 * A serializable bean holding only an id and a name; a system refers to it through
 * ResteasySystemDTO's orgId.
 */
package ixrano.platform6.restmanage.dto;

import java.io.Serializable;

/**
 * restmanage 的组织 (表 sys_resteasy_org): 系统按组织归类.
 */
public class ResteasyOrgDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String orgName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
