/*
 * Carries two lists of mail address strings, one for disabled and one for enabled addresses, as a
 * serializable bean.
 */
package ixrano.platform6.modules.system.sysorguser.sysuser.rest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class UserMailResponse implements Serializable{

    private static final long serialVersionUID = -9013518824086595519L;
    /**
     * 禁用邮箱列表
     */
    private List<String> disableMails = new ArrayList<>();

    /**
     * 可用邮箱列表
     */
    private List<String> enableMails = new ArrayList<>();

    public List<String> getDisableMails() {
        return disableMails;
    }

    /**
     * Both setters replace the list outright, so passing null overrides the empty default and the
     * matching getter then returns null.
     */
    public void setDisableMails(List<String> disableMails) {
        this.disableMails = disableMails;
    }

    public List<String> getEnableMails() {
        return enableMails;
    }

    public void setEnableMails(List<String> enableMails) {
        this.enableMails = enableMails;
    }

}
