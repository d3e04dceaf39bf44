package ixrano.platform6.core.shiroSecurity.shiroUtil;

/**
 * Loader of the security configuration that the Shiro metadata services may be given
 * (they hold it as an optional collaborator and call no member of it).
 */
public class PropertiesConfigurationLoader {
}
