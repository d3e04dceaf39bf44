/*
 * A JPA entity for SYS_SYNCHRONY_ATTR that stores one key and value setting for a synchronisation
 * application. It is linked to the application only by the plain id string sysSynchronyAppsId,
 * with no mapped association, so callers find an application's attributes by querying on that id.
 */
package ixrano.platform6.modules.system.sync.domain;

import ixrano.platform6.core.domain.BeanBase;


import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 同步应用属性: 同步实现读取的键值配置.
 */
@Entity
@Table(name = "SYS_SYNCHRONY_ATTR")
public class SysSynchronyAttr extends BeanBase {

    private static final long serialVersionUID = 1L;

    private String id;

    /** 属性键 */
    private String keyStr;

    /** 属性值 */
    private String valueStr;

    /** 描述 */
    private String description;

    /** 同步应用id */
    private String sysSynchronyAppsId;

    /**
     * Assigned id with no generator declared, up to 32 characters, and it must be set before
     * saving.
     */
    @Id
    @Column(name = "ID", length = 32, nullable = false)
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The key is not declared unique or non-null, so this mapping does not stop the same key from
     * appearing twice for one application.
     */
    @Column(name = "KEY_STR", length = 200)
    public String getKeyStr() {
        return keyStr;
    }

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }

    @Column(name = "VALUE_STR", length = 2000)
    public String getValueStr() {
        return valueStr;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }

    @Column(name = "DESCRIPTION", length = 2000)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * This owner id is nullable in the mapping, so an attribute row can be stored with no
     * application attached.
     */
    @Column(name = "SYS_SYNCHRONY_APPS_ID", length = 32)
    public String getSysSynchronyAppsId() {
        return sysSynchronyAppsId;
    }

    public void setSysSynchronyAppsId(String sysSynchronyAppsId) {
        this.sysSynchronyAppsId = sysSynchronyAppsId;
    }
}
