package ixrano.platform6.core.exception;

/**
 * A record may not be deleted (for example one that is still in use, or a system default).
 */
public class ForbiddenDelException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ForbiddenDelException(String message) {
        super(message);
    }
}
