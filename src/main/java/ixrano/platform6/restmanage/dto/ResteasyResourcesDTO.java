/*
 * A serializable bean for one rest address: its URL, a description, a status string and the id of
 * the system that offers it. RestResourcesController accepts it for save and update, and listAll
 * fills only systemId.
 */
package ixrano.platform6.restmanage.dto;

import java.io.Serializable;

/**
 * restmanage 的接口资源 (表 sys_resteasy_resources): 一个系统提供的 rest 地址.
 */
public class ResteasyResourcesDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String restUrl;

    private String urlDesc;

    /**
     * A free string with no fixed set of values here.
     */
    private String status;

    /**
     * The only field RestResourcesController.listAll sets when it builds a filter.
     */
    private String systemId;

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

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }
}
