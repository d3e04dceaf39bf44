/*
 * A JPA entity whose fields map to the sys_user_limit_ip columns named in their Column
 * annotations, with id as the primary key. Every value, including the two type codes and both IP
 * bounds, is held as a String. The entity only holds state, so it performs no address parsing or
 * range comparison.
 */
package ixrano.platform6.modules.system.sysuserlimitip.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * An IP limit of a user: an address (limitTypeIpType "0") or a section from userLimitIpFrom to
 * userLimitIpEnd (limitTypeIpType "1"), that a user is limited to ("0") or exempted by ("1")
 * (limitUserType); a row with no user applies to everyone.
 */
@Entity
@Table(name = "sys_user_limit_ip")
public class SysUserLimitIp implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The identifier has no generator annotation, so a caller must assign it before the entity is
     * persisted.
     */
    @Id
    @Column(name = "id")
    private String id;

    /**
     * This id and userLimitUserName are two separate columns, and nothing here keeps them
     * consistent with each other.
     */
    @Column(name = "user_limit_user_id")
    private String userLimitUserId;

    @Column(name = "user_limit_user_name")
    private String userLimitUserName;

    /**
     * Kept as text, so any numeric comparison of addresses has to parse these strings first.
     */
    @Column(name = "user_limit_ip_from")
    private String userLimitIpFrom;

    @Column(name = "user_limit_ip_end")
    private String userLimitIpEnd;

    /**
     * Holds a code string rather than an enum, so an unexpected value is stored unchanged.
     */
    @Column(name = "limit_user_type")
    private String limitUserType;

    @Column(name = "limit_type_ip_type")
    private String limitTypeIpType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserLimitUserId() {
        return userLimitUserId;
    }

    public void setUserLimitUserId(String userLimitUserId) {
        this.userLimitUserId = userLimitUserId;
    }

    public String getUserLimitUserName() {
        return userLimitUserName;
    }

    public void setUserLimitUserName(String userLimitUserName) {
        this.userLimitUserName = userLimitUserName;
    }

    public String getUserLimitIpFrom() {
        return userLimitIpFrom;
    }

    public void setUserLimitIpFrom(String userLimitIpFrom) {
        this.userLimitIpFrom = userLimitIpFrom;
    }

    public String getUserLimitIpEnd() {
        return userLimitIpEnd;
    }

    public void setUserLimitIpEnd(String userLimitIpEnd) {
        this.userLimitIpEnd = userLimitIpEnd;
    }

    public String getLimitUserType() {
        return limitUserType;
    }

    public void setLimitUserType(String limitUserType) {
        this.limitUserType = limitUserType;
    }

    public String getLimitTypeIpType() {
        return limitTypeIpType;
    }

    public void setLimitTypeIpType(String limitTypeIpType) {
        this.limitTypeIpType = limitTypeIpType;
    }
}
