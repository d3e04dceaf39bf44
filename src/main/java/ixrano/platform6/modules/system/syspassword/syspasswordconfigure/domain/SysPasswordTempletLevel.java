package ixrano.platform6.modules.system.syspassword.syspasswordconfigure.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A password template level of an application: its code and key, and the user secret level
 * (userLevelCode) whose users its SysPasswordTemplet rules apply to. Code, key and userLevelCode
 * are each unique.
 */
@Entity
@Table(name = "sys_password_templet_level")
public class SysPasswordTempletLevel implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "code")
    private String code;

    /** KEY is a keyword in several databases, so the column name is quoted. */
    @Column(name = "`key`")
    private String key;

    @Column(name = "user_level_code")
    private String userLevelCode;

    @Column(name = "sys_application_id")
    private String sysApplicationId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUserLevelCode() {
        return userLevelCode;
    }

    public void setUserLevelCode(String userLevelCode) {
        this.userLevelCode = userLevelCode;
    }

    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }
}
