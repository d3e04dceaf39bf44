package ixrano.platform6.api.sanyuan;

import ixrano.platform6.core.properties.PlatformProperties;

import org.springframework.stereotype.Component;

/**
 * What other modules ask about the three-member administration (三员管理: system manager, safety
 * manager and safety auditor, each with its own fixed role).
 */
@Component
public class SanYuanAPI {

    /** setting that turns the three-member administration on ("true"); off when absent */
    private static final String SANYUAN_ENABLE = "platform.sanyuan.enable";

    /**
     * Whether the platform runs under the three-member administration, as the setting
     * platform.sanyuan.enable says.
     */
    public boolean sanYuanEnable() {
        return Boolean.parseBoolean(PlatformProperties.getProperty(SANYUAN_ENABLE, "false").trim());
    }
}
