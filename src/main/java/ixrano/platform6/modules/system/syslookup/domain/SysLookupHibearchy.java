/*
 * A JPA entity mapped through its getters, with every property a column of SYS_LOOKUP_HIBEARCHY.
 * Nodes link upward only, through parentId, so children are found by querying on the parent's id,
 * such as with the HQL query of SysLookupHibearchyDao.
 */
package ixrano.platform6.modules.system.syslookup.domain;

import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 多维通用代码: a node of the code tree. The root has parent "-1"; the nodes under the root are
 * the types (lookupType), their children the codes (typeKey, with the name typeValue).
 */
@Entity
@Table(name = "SYS_LOOKUP_HIBEARCHY")
public class SysLookupHibearchy extends BeanBase {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Id of the parent node; no link the other way is mapped.
     */
    private String parentId;
    private String lookupType;
    private String typeKey;
    private String typeValue;
    private String sysApplicationId;
    /**
     * An Integer column, so a node may have no order (null).
     */
    private Integer orderBy;

    @Id
    @Column(name = "ID")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "PARENT_ID")
    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Column(name = "LOOKUP_TYPE")
    public String getLookupType() {
        return lookupType;
    }

    public void setLookupType(String lookupType) {
        this.lookupType = lookupType;
    }

    @Column(name = "TYPE_KEY")
    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    @Column(name = "TYPE_VALUE")
    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    @Column(name = "SYS_APPLICATION_ID")
    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    @Column(name = "ORDER_BY")
    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }
}
