package ixrano.platform6.modules.system.syslog.service;

import ixrano.platform6.core.rest.msg.LogBase;
import ixrano.platform6.core.shiroSecurity.contextThread.ContextCommonHolder;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Makes the LogBase of an operation from the context of the current request: its application,
 * the login user's id and name, and the client's address (null where the context has none).
 */
public final class LogBaseFactory {

    private LogBaseFactory() {
    }

    public static LogBase getLogBase() {
        Object user = ContextCommonHolder.getAttribute("CURRENT_LOGINUSER");
        return new LogBase(text(ContextCommonHolder.getAttribute("CURRENT_APPLICATIONIDR")),
                userProperty(user, "id"), userProperty(user, "name"),
                text(ContextCommonHolder.getAttribute("CURRENT_IP")));
    }

    private static String userProperty(Object user, String name) {
        if (user == null) {
            return null;
        }
        BeanWrapper wrapper = new BeanWrapperImpl(user);
        return wrapper.isReadableProperty(name) ? text(wrapper.getPropertyValue(name)) : null;
    }

    private static String text(Object value) {
        return value == null ? null : value.toString();
    }
}
