/*
 * JPA entity that configures how one source class or table is synchronised into a target table for
 * an app. It stores the target name, a parent id, a sync order, a control code and function names,
 * and also carries a list of field mappings held only in memory. Because @Id sits on a getter,
 * Hibernate uses property access, so only the getters decide what is persisted. The field-mapping
 * list and the inherited log getters are kept out of the table by @Transient on their getters.
 */
package ixrano.platform6.modules.system.sync.domain;

import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.properties.PlatformConstant;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 同步表配置
 */
@Entity
@Table(name = "SYS_SYNCHRONY_TABLE_MAPPING")
public class SysSynchronyTableMapping extends BeanBase {
    private static final long serialVersionUID = 1L;

    private String id;

    /** 同步应用 */
    private String sysSynchronyAppsId;

    /** 同步源类名或表名 */
    private String sourceTypeClass;

    /** 新开发表名 */
    private String targetTableName;

    /** 父节点 */
    private String parentId;

    /** 备注 */
    private String remark;

    /** 同步主旨-功能代号 */
    private String label;

    /** 同步顺序 */
    private BigDecimal syncOrder;

    /** 同步控制 */
    private String syncCtl;

    /** 同步权限函数 */
    private String syncPermisionFunction;

    /** 事件函数 */
    private String eventFunction;

    /**
     * 字段
     */
    @Transient
    private List<SysSynchronyFieldMapping> sysSynchronyFieldMappings  = new ArrayList<SysSynchronyFieldMapping>(0);

    /**
     *  id实体主键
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
     *  sysSynchronyAppsId 同步应用
     */
    @Column(name = "SYS_SYNCHRONY_APPS_ID", length = 32, nullable = false)
    public String getSysSynchronyAppsId() {
        // Must be set before saving because the column is non-null; it links this mapping to its
        // app by id.
        return this.sysSynchronyAppsId;
    }

    public void setSysSynchronyAppsId(String sysSynchronyAppsId) {
        this.sysSynchronyAppsId = sysSynchronyAppsId;
    }

    /**
     *  sourceTypeClass 同步源类名或表名
     */
    @Column(name = "SOURCE_TYPE_CLASS", length = 500, nullable = false)
    public String getSourceTypeClass() {
        return this.sourceTypeClass;
    }

    public void setSourceTypeClass(String sourceTypeClass) {
        this.sourceTypeClass = sourceTypeClass;
    }

    /**
     *  targetTableName 新开发表名
     */
    @Column(name = "TARGET_TABLE_NAME", length = 100, nullable = false)
    public String getTargetTableName() {
        // Required, and up to 100 characters long.
        return this.targetTableName;
    }

    public void setTargetTableName(String targetTableName) {
        this.targetTableName = targetTableName;
    }

    /**
     *  parentId 父节点
     */
    @Column(name = "PARENT_ID", length = 32, nullable = false)
    public String getParentId() {
        // The column is non-null, so even a top-level mapping needs some parent value rather than
        // null.
        return this.parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     *  remark 备注
     */
    @Column(name = "REMARK", length = 4000)
    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     *  label 同步主旨-功能代号
     */
    @Column(name = "LABEL", length = 500)
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     *  syncOrder 同步顺序
     */
    @Column(name = "SYNC_ORDER", nullable = false)
    public BigDecimal getSyncOrder() {
        // Non-null BigDecimal. Compare values with compareTo, because equals also checks scale, so
        // 1.0 and 1.00 would count as different.
        return this.syncOrder;
    }

    public void setSyncOrder(BigDecimal syncOrder) {
        this.syncOrder = syncOrder;
    }

    /**
     *  syncCtl 同步控制
     */
    @Column(name = "SYNC_CTL", length = 2)
    public String getSyncCtl() {
        // Only two characters are stored, so any sync control value must be at most two characters
        // long.
        return this.syncCtl;
    }

    public void setSyncCtl(String syncCtl) {
        this.syncCtl = syncCtl;
    }

    /**
     *  eventFunction 事件函数
     */
    @Column(name = "EVENT_FUNCTION", length = 100)
    public String getEventFunction() {
        // Limited to 100 characters, the same as the permission function name.
        return eventFunction;
    }

    public void setEventFunction(String eventFunction) {
        this.eventFunction = eventFunction;
    }

    /**
     *  syncPermisionFunction 同步权限函数
     */
    @Column(name = "SYNC_PERMISION_FUNCTION", length = 100)
    public String getSyncPermisionFunction() {
        return this.syncPermisionFunction;
    }

    public void setSyncPermisionFunction(String syncPermisionFunction) {
        this.syncPermisionFunction = syncPermisionFunction;
    }

    @Transient
    @Override
    public String getLogFormName() {
        // Falls back to this entity's own fixed form label when no form name is set or it is
        // empty.
        if(super.logFormName == null || super.logFormName.equals(""))
        	return "同步表配置";
        else
        	return super.logFormName;
    }

    @Transient
    @Override
    public String getLogTitle() {
        if(super.logTitle == null || super.logTitle.equals(""))
        	return "SYSSYNCHRONYTABLEMAPPING";
        else
        	return super.logTitle;
    }

    @Transient
    @Override
    public PlatformConstant.LogType getLogType() {
        // Defaults the log category to system_manage when the inherited log type is null.
        if(super.logType == null || super.logType.equals(""))
        	return PlatformConstant.LogType.system_manage;
        else
        	return super.logType;
    }

    @Transient
    public List<SysSynchronyFieldMapping> getSysSynchronyFieldMappings() {
        // Starts as an empty list and stays non-null unless a caller passes null to the setter.
        // Hibernate never loads it, so callers must fill it themselves.
        return sysSynchronyFieldMappings;
    }

    @Transient
    public void setSysSynchronyFieldMappings(List<SysSynchronyFieldMapping> sysSynchronyFieldMappings) {
        // Replaces the list reference without copying the entries, so later changes to the
        // caller's list show through here.
        this.sysSynchronyFieldMappings = sysSynchronyFieldMappings;
    }
}
