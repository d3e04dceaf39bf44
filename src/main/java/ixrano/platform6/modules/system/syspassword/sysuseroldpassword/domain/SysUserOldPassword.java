/*
 * Maps one row of sys_user_old_password to a JPA entity, holding one earlier password of a user
 * together with its change time and who made the change. The fields are plain getters and setters.
 * The id is assigned by the caller, since no generator is declared.
 */
package ixrano.platform6.modules.system.syspassword.sysuseroldpassword.domain;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A password that a user had: the encoded password, when it was set, and who set it
 * (managerFlag "0" the user, "1" a manager or a reset).
 */
@Entity
@Table(name = "sys_user_old_password")
public class SysUserOldPassword implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "user_id")
    private String userId;

    @Column(name = "user_password")
    private String userPassword;

    @Column(name = "manager_flag")
    private String managerFlag;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "user_modify_date")
    private Date userModifyDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    /**
     * Holds the string flag, "0" or "1" as the class comment gives them. Test it with
     * "1".equals(...) so that a null value reads as neither.
     */
    public String getManagerFlag() {
        return managerFlag;
    }

    public void setManagerFlag(String managerFlag) {
        this.managerFlag = managerFlag;
    }

    /**
     * Holds the full date and time, because of TemporalType.TIMESTAMP. Sorting a user's rows by
     * this value gives the order in which the passwords were changed, even for two changes made on
     * the same day.
     */
    public Date getUserModifyDate() {
        return userModifyDate;
    }

    public void setUserModifyDate(Date userModifyDate) {
        this.userModifyDate = userModifyDate;
    }
}
