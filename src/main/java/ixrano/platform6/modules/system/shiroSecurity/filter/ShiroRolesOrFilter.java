/*
 * Shiro authorization filter that grants access when the subject holds at least one of the roles
 * configured for the path. Access is also granted when no roles are configured. When access is
 * refused, AuthorizationFilter's own denial handling runs.
 */
package ixrano.platform6.modules.system.shiroSecurity.filter;

import java.io.IOException;
import java.util.Arrays;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.shiro.subject.Subject;
import org.apache.shiro.web.filter.authz.AuthorizationFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 拦截角色,支持任意一个通过的判断
 */
public class ShiroRolesOrFilter extends AuthorizationFilter {

    private static final Logger logger = LoggerFactory.getLogger(ShiroRolesOrFilter.class);   //NOSONAR

    public boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) throws IOException {
        logger.info(new StringBuffer("ixrano ...过滤模板权限控制开始.....").toString());
        Subject subject = getSubject(request, response);
        // mappedValue carries the role names configured for this path in the filter chain
        // definition.
        String[] rolesArray = (String[]) mappedValue;

        // A null or empty role list lets every request through.
        if (rolesArray == null || rolesArray.length == 0) {
            return true;
        }
        if (logger.isDebugEnabled()){
            logger.debug(new StringBuffer("rolesArray list is").append(Arrays.toString(rolesArray)).toString());
        }
        // Returns on the first role the subject holds. For example, with roles [admin, audit], a
        // subject holding only audit passes on the second check.
        for (String role : rolesArray) {
            if (subject.hasRole(role))
                return true;
        }
        return false;
    }
}
