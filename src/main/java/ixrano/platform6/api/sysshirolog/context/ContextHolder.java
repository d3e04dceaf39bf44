package ixrano.platform6.api.sysshirolog.context;

import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.api.session.dto.SecurityUser;

/**
 * Gives the security context of the current request: who is logged in, as the session holds it.
 */
public final class ContextHolder {

    private static final Context CONTEXT = new Context();

    private ContextHolder() {
    }

    public static Context getContext() {
        return CONTEXT;
    }

    /**
     * The security context read from the current session.
     */
    public static final class Context {

        private Context() {
        }

        /**
         * The logged-in user, or null when nobody is logged in.
         */
        public SecurityUser getLoginUser() {
            Object user = SessionHelper.getAttribute(SessionHelper.SECURITY_USER);
            return user instanceof SecurityUser ? (SecurityUser) user : null;
        }
    }
}
