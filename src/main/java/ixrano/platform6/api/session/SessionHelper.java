package ixrano.platform6.api.session;

import ixrano.platform6.core.properties.PlatformProperties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.shiro.ShiroException;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;

/**
 * Values of the current user's session: the Shiro session of the subject bound to the thread
 * (in the web application it is the HTTP session). Without a session, or outside a request,
 * the application and language fall back to the platform's defaults (platform.applicationId,
 * platform.language).
 */
public final class SessionHelper {

    /** session key of the logged-in user's api.session.dto.SecurityUser */
    public static final String SECURITY_USER = "CURRENT_SECURITYUSER";

    /** session key of the application the user works in */
    public static final String APPLICATION_ID = "CURRENT_APPLICATIONIDR";

    /** session key of the user's language code, such as zh_CN */
    public static final String LANGUAGE_CODE = "CURRENT_LANGUAGE";

    private SessionHelper() {
    }

    /**
     * The value stored under name in the current session, or null when there is no session
     * (nobody logged in, or no request bound to this thread).
     */
    public static Object getAttribute(String name) {
        try {
            Session session = SecurityUtils.getSubject().getSession(false);
            return session == null ? null : session.getAttribute(name);
        } catch (ShiroException e) {
            return null;
        }
    }

    /**
     * The id of the application the user works in.
     */
    public static String getApplicationId() {
        Object value = getAttribute(APPLICATION_ID);
        return value != null ? value.toString() : PlatformProperties.getProperty("platform.applicationId");
    }

    /**
     * The language code of the current user.
     */
    public static String getCurrentLanguageCode() {
        Object value = getAttribute(LANGUAGE_CODE);
        return value != null ? value.toString() : PlatformProperties.getProperty("platform.language");
    }

    /**
     * The language code kept in the HTTP session of request, else that of the current user.
     */
    public static String getCurrentLanguageCode(HttpServletRequest request) {
        HttpSession session = request == null ? null : request.getSession(false);
        Object value = session == null ? null : session.getAttribute(LANGUAGE_CODE);
        return value != null ? value.toString() : getCurrentLanguageCode();
    }
}
