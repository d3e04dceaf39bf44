package ixrano.platform6.core.rest.msg;

import java.io.Serializable;

/**
 * The answer of a REST resource: retCode "200" on success (any other code is a failure, "500" an
 * exception), errorDesc saying what went wrong, and the responseBody.
 *
 * @param <T> type of the response body
 */
public class ResponseMsg<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private String retCode = "200";

    private String errorDesc;

    private T responseBody;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public T getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(T responseBody) {
        this.responseBody = responseBody;
    }
}
