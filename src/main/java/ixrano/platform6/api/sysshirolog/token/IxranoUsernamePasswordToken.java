package ixrano.platform6.api.sysshirolog.token;

import ixrano.platform6.core.rest.msg.LogBase;

import org.apache.shiro.authc.UsernamePasswordToken;

/**
 * A login's user name and password, with whether the login comes from the central
 * authentication service (CAS: the password is not checked then) and the log data of the
 * login (application, client address) that the realm completes and writes.
 */
public class IxranoUsernamePasswordToken extends UsernamePasswordToken {

    private static final long serialVersionUID = 1L;

    private final boolean casFlag;

    private final LogBase logbase;

    public IxranoUsernamePasswordToken(String username, String password, boolean casFlag, LogBase logbase) {
        super(username, password);
        this.casFlag = casFlag;
        this.logbase = logbase;
    }

    public boolean getCasFlag() {
        return casFlag;
    }

    public LogBase getLogbase() {
        return logbase;
    }
}
