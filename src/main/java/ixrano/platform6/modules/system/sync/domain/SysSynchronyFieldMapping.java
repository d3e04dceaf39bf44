/*
 * A JPA entity for SYS_SYNCHRONY_FIELD_MAPPING that describes how one field is carried during
 * synchronisation. It records which source field feeds which target field, the target's type and
 * data type, a sync-control code, a conversion function code and an ordering number. It belongs to
 * a table mapping through the required string id sysSynchronyTableMappingId. Its conversion
 * parameters are held in a transient list that is not stored with the row, so code that needs them
 * has to load SysSynchronyFieldParams by this mapping's id and set the list itself.
 */
package ixrano.platform6.modules.system.sync.domain;

import ixrano.platform6.core.domain.BeanBase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 同步字段映射: 同步表配置下一个字段的来源、目标、类型、控制与转换函数.
 */
@Entity
@Table(name = "SYS_SYNCHRONY_FIELD_MAPPING")
public class SysSynchronyFieldMapping extends BeanBase {

    private static final long serialVersionUID = 1L;

    private String id;

    /** 同步表配置id */
    private String sysSynchronyTableMappingId;

    /** 源字段名 */
    private String sourceFieldName;

    /** 目标字段名 */
    private String targetFieldName;

    /** 目标字段类型 (SyncFieldType) */
    private String targetFieldType;

    /** 目标字段数据类型 (SyncFieldDataType) */
    private String targetFieldDataType;

    /** 同步控制 (FieldSyncCtlType) */
    private String syncControl;

    /** 转换函数编码 */
    private String convertFunction;

    /** 同步顺序 */
    private BigDecimal syncOrder;

    /** 字段参数, 由服务填入, 不存储 */
    private List<SysSynchronyFieldParams> sysSynchronyFieldParams = new ArrayList<SysSynchronyFieldParams>(0);

    /**
     * No generator is declared, so the 32-character id must be assigned before the mapping is
     * persisted.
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
     * Declared not-null, so every field mapping has to name its table mapping before it is saved.
     */
    @Column(name = "SYS_SYNCHRONY_TABLE_MAPPING_ID", length = 32, nullable = false)
    public String getSysSynchronyTableMappingId() {
        return sysSynchronyTableMappingId;
    }

    public void setSysSynchronyTableMappingId(String sysSynchronyTableMappingId) {
        this.sysSynchronyTableMappingId = sysSynchronyTableMappingId;
    }

    @Column(name = "SOURCE_FIELD_NAME", length = 200)
    public String getSourceFieldName() {
        return sourceFieldName;
    }

    public void setSourceFieldName(String sourceFieldName) {
        this.sourceFieldName = sourceFieldName;
    }

    @Column(name = "TARGET_FIELD_NAME", length = 200)
    public String getTargetFieldName() {
        return targetFieldName;
    }

    public void setTargetFieldName(String targetFieldName) {
        this.targetFieldName = targetFieldName;
    }

    /**
     * The type, data type and control codes are each stored as strings of at most 50 characters;
     * an enum-style name longer than that will not fit.
     */
    @Column(name = "TARGET_FIELD_TYPE", length = 50)
    public String getTargetFieldType() {
        return targetFieldType;
    }

    public void setTargetFieldType(String targetFieldType) {
        this.targetFieldType = targetFieldType;
    }

    @Column(name = "TARGET_FIELD_DATA_TYPE", length = 50)
    public String getTargetFieldDataType() {
        return targetFieldDataType;
    }

    public void setTargetFieldDataType(String targetFieldDataType) {
        this.targetFieldDataType = targetFieldDataType;
    }

    @Column(name = "SYNC_CONTROL", length = 50)
    public String getSyncControl() {
        return syncControl;
    }

    public void setSyncControl(String syncControl) {
        this.syncControl = syncControl;
    }

    /**
     * Only the function's code is stored, not a relation to a function row, so the code has to be
     * resolved by a lookup elsewhere.
     */
    @Column(name = "CONVERT_FUNCTION", length = 200)
    public String getConvertFunction() {
        return convertFunction;
    }

    public void setConvertFunction(String convertFunction) {
        this.convertFunction = convertFunction;
    }

    /**
     * Nothing in this mapping keeps the order value unique or non-null, so anything that sorts by
     * it has to cope with ties and nulls.
     */
    @Column(name = "SYNC_ORDER")
    public BigDecimal getSyncOrder() {
        return syncOrder;
    }

    public void setSyncOrder(BigDecimal syncOrder) {
        this.syncOrder = syncOrder;
    }

    @Transient
    public List<SysSynchronyFieldParams> getSysSynchronyFieldParams() {
        return sysSynchronyFieldParams;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that list show through
     * the entity; passing null replaces the empty default.
     */
    public void setSysSynchronyFieldParams(List<SysSynchronyFieldParams> sysSynchronyFieldParams) {
        this.sysSynchronyFieldParams = sysSynchronyFieldParams;
    }
}
