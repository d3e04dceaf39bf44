package ixrano.platform6.restmanage.vo;

import java.io.Serializable;

/**
 * The JSON answer of a restmanage page action: whether it succeeded, and a message (or the id
 * that the page goes on with).
 */
public class AjaxVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private final boolean success;

    private final String msg;

    public AjaxVO(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
