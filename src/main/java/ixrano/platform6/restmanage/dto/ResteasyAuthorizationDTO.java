/*
 * A plain serializable bean that pairs one system id with one resource id, plus its own row id. It
 * holds no logic and is used as a data carrier.
 */
package ixrano.platform6.restmanage.dto;

import java.io.Serializable;

/**
 * restmanage 的授权 (表 sys_resteasy_authorization): 一个系统可调用的一个接口资源.
 */
public class ResteasyAuthorizationDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String systemId;

    /**
     * Holds the id of the resource this pairing grants to the system in systemId.
     */
    private String resourcesId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getResourcesId() {
        return resourcesId;
    }

    public void setResourcesId(String resourcesId) {
        this.resourcesId = resourcesId;
    }
}
