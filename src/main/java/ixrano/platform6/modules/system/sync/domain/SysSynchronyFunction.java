/*
 * A JPA entity for SYS_SYNCHRONY_FUNCTION that describes a function by its label, a short type
 * code and a code string, with a remark. It is linked to a synchronisation application by a plain
 * string id, and all mappings are declared on the getters.
 */
package ixrano.platform6.modules.system.sync.domain;

import ixrano.platform6.core.domain.BeanBase;


import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 同步函数: 同步实现调用的函数 (类型见 SyncFunctionType 的序号).
 */
@Entity
@Table(name = "SYS_SYNCHRONY_FUNCTION")
public class SysSynchronyFunction extends BeanBase {

    private static final long serialVersionUID = 1L;

    private String id;

    /** 函数名称 */
    private String label;

    /** 函数类型 */
    private String type;

    /** 函数编码 */
    private String code;

    /** 备注 */
    private String remark;

    /** 同步应用id */
    private String sysSynchronyAppsId;

    /**
     * No generator is declared, so a 32-character id has to be assigned before persisting.
     */
    @Id
    @Column(name = "ID", length = 32, nullable = false)
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "LABEL", length = 200)
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * A two-character column, so a type written as a decimal number fits only up to 99, for
     * example "12" but not "100".
     */
    @Column(name = "TYPE", length = 2)
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The code column holds up to 200 characters and is not declared unique, so this mapping does
     * not prevent two functions from sharing a code.
     */
    @Column(name = "CODE", length = 200)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "REMARK", length = 2000)
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The owning application id is nullable, so a function row can exist without an application.
     */
    @Column(name = "SYS_SYNCHRONY_APPS_ID", length = 32)
    public String getSysSynchronyAppsId() {
        return sysSynchronyAppsId;
    }

    public void setSysSynchronyAppsId(String sysSynchronyAppsId) {
        this.sysSynchronyAppsId = sysSynchronyAppsId;
    }
}
