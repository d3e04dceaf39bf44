package ixrano.platform6.modules.system.syslookup.domain;

import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 密级关系: a document secret level (code of PLATFORM_FILE_SECRET_LEVEL) that users of a user
 * secret level (code of PLATFORM_USER_SECRET_LEVEL) may see.
 */
@Entity
@Table(name = "SYS_SECRET_RELATION")
public class SysSecretRelation extends BeanBase {

    private static final long serialVersionUID = 1L;

    private String id;
    private String wordSecret;
    private String userSecret;

    @Id
    @Column(name = "ID")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "WORD_SECRET")
    public String getWordSecret() {
        return wordSecret;
    }

    public void setWordSecret(String wordSecret) {
        this.wordSecret = wordSecret;
    }

    @Column(name = "USER_SECRET")
    public String getUserSecret() {
        return userSecret;
    }

    public void setUserSecret(String userSecret) {
        this.userSecret = userSecret;
    }

    /** the module name the log files the relation under, "密级关系" unless set */
    @Override
    @Transient
    public String getLogFormName() {
        if (logFormName != null && !logFormName.equals("")) {
            return logFormName;
        }
        return "密级关系";
    }
}
