package ixrano.platform6.core.exception;

/**
 * A data access or business rule failed; unchecked, it rolls the transaction back.
 */
public class DaoException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public DaoException(String message) {
        super(message);
    }

    public DaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
