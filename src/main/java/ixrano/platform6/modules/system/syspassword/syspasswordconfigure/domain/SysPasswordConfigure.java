package ixrano.platform6.modules.system.syspassword.syspasswordconfigure.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A password rule that every password template level carries: its key (such as "intensity" or
 * "distinctBefore") and its display name. Each new level gets one SysPasswordTemplet per rule.
 */
@Entity
@Table(name = "sys_password_configure")
public class SysPasswordConfigure implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "configure_key")
    private String configureKey;

    @Column(name = "configure_name")
    private String configureName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConfigureKey() {
        return configureKey;
    }

    public void setConfigureKey(String configureKey) {
        this.configureKey = configureKey;
    }

    public String getConfigureName() {
        return configureName;
    }

    public void setConfigureName(String configureName) {
        this.configureName = configureName;
    }
}
