package ixrano.platform6.core.rest.client;

import ixrano.platform6.core.properties.PlatformProperties;

/**
 * Where a module's REST services are: the settings "rest.host" and "rest.isRemote", which a
 * module may override with "rest.host.&lt;module&gt;" and "rest.isRemote.&lt;module&gt;", and the id of
 * this system ("platform.systemid").
 */
public final class RestClientConfig {

    /** id of this system (its application id) */
    public static String systemid = PlatformProperties.getProperty("platform.systemid");

    private RestClientConfig() {
    }

    /** base URL of the REST host that serves the module, for example http://localhost:8080 */
    public static String getRestHost(String module) {
        return PlatformProperties.getProperty("rest.host." + module, PlatformProperties.getProperty("rest.host"));
    }

    /** "true" when the module is called remotely through REST, otherwise "false" */
    public static String getIsRemote(String module) {
        return PlatformProperties.getProperty("rest.isRemote." + module, PlatformProperties.getProperty("rest.isRemote", "false"));
    }
}
