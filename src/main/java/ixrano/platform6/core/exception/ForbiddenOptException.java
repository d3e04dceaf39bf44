package ixrano.platform6.core.exception;

/**
 * An operation is not allowed on the data as it stands.
 */
public class ForbiddenOptException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ForbiddenOptException(String message) {
        super(message);
    }
}
