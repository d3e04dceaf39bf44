/*
 * A JPA entity for SYS_SYNCHRONY_FIELD_PARAMS that holds one named parameter value belonging to a
 * field mapping. It is linked to that mapping only by the plain string id
 * sysSynchronyFieldMappingId, and these rows are the stored form of the mapping's transient
 * parameter list.
 */
package ixrano.platform6.modules.system.sync.domain;

import ixrano.platform6.core.domain.BeanBase;


import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 同步字段参数: 字段映射的转换函数所用的参数.
 */
@Entity
@Table(name = "SYS_SYNCHRONY_FIELD_PARAMS")
public class SysSynchronyFieldParams extends BeanBase {

    private static final long serialVersionUID = 1L;

    private String id;

    /** 同步字段映射id */
    private String sysSynchronyFieldMappingId;

    /** 参数名 */
    private String name;

    /** 参数值 */
    private String value;

    /** 备注 */
    private String remark;

    /**
     * No generator is declared, so the 32-character id must be set before saving.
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
     * Nullable and not mapped as an association, so nothing in the mapping prevents a parameter
     * row that points at no mapping.
     */
    @Column(name = "SYS_SYNCHRONY_FIELD_MAPPING_ID", length = 32)
    public String getSysSynchronyFieldMappingId() {
        return sysSynchronyFieldMappingId;
    }

    public void setSysSynchronyFieldMappingId(String sysSynchronyFieldMappingId) {
        this.sysSynchronyFieldMappingId = sysSynchronyFieldMappingId;
    }

    /**
     * The name is neither unique nor required here, so two parameters of one mapping can share a
     * name.
     */
    @Column(name = "NAME", length = 200)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Values longer than 2000 characters do not fit the column.
     */
    @Column(name = "VALUE", length = 2000)
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Column(name = "REMARK", length = 2000)
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
