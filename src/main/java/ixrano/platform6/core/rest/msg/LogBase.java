package ixrano.platform6.core.rest.msg;

import java.io.Serializable;

/**
 * Who did what a log entry records: the application, the user (id and name), the client's IP, the
 * organisation, and whether the login came through the central authentication (CAS).
 */
public class LogBase implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sysApplicationId;

    private String userId;

    private String userName;

    private String ip;

    private String orgIdentity;

    private boolean cas;

    public LogBase() {
    }

    public LogBase(String sysApplicationId, String userId, String userName, String ip) {
        this.sysApplicationId = sysApplicationId;
        this.userId = userId;
        this.userName = userName;
        this.ip = ip;
    }

    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    public boolean isCas() {
        return cas;
    }

    public void setCas(boolean cas) {
        this.cas = cas;
    }

    /** the login's user id, as the login realm names it */
    public void setSyslogUsername(String syslogUsername) {
        this.userId = syslogUsername;
    }

    /** the login's user name, as the login realm names it */
    public void setSyslogUsernameZh(String syslogUsernameZh) {
        this.userName = syslogUsernameZh;
    }
}
