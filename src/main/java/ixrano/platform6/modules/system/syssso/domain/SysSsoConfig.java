package ixrano.platform6.modules.system.syssso.domain;

import java.io.Serializable;

/**
 * An SSO setting: a key and value of the SSO properties (configType "props") or of the SSO module map ("module"), with the resource path they came from.
 * Rows of sys_sso_config.
 */
public class SysSsoConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String configKey;
    private String configValue;
    private String configType;
    private String resourcePath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }
}
