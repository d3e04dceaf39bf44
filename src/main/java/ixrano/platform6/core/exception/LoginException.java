package ixrano.platform6.core.exception;

import org.apache.shiro.authc.AuthenticationException;

/**
 * A login failed (wrong password, user locked); a Shiro authentication failure whose message is
 * shown to the user.
 */
public class LoginException extends AuthenticationException {

    private static final long serialVersionUID = 1L;

    public LoginException(String message) {
        super(message);
    }
}
