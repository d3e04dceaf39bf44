package ixrano.platform6.core.shiroSecurity.contextThread;

import java.util.HashMap;
import java.util.Map;

/**
 * The context of the request that the current thread serves: named values such as the login
 * user (CURRENT_LOGINUSER), the client address (CURRENT_IP), the application
 * (CURRENT_APPLICATIONIDR) and the language (CURRENT_LANGUAGE). Whoever starts the work on a
 * thread puts the values in with setAttribute and takes them out with clear when it ends.
 */
public final class ContextCommonHolder {

    private static final ThreadLocal<Map<String, Object>> CONTEXT = new ThreadLocal<Map<String, Object>>() {
        @Override
        protected Map<String, Object> initialValue() {
            return new HashMap<String, Object>();
        }
    };

    private ContextCommonHolder() {
    }

    /**
     * The value stored under name for the current thread, or null when there is none.
     */
    public static Object getAttribute(String name) {
        return CONTEXT.get().get(name);
    }

    /**
     * Stores value under name for the current thread; a null value removes the name.
     */
    public static void setAttribute(String name, Object value) {
        if (value == null) {
            CONTEXT.get().remove(name);
        } else {
            CONTEXT.get().put(name, value);
        }
    }

    /**
     * Drops every value of the current thread.
     */
    public static void clear() {
        CONTEXT.remove();
    }
}
