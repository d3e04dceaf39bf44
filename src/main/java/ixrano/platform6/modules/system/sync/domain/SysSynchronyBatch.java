/*
 * JPA entity for one synchronisation batch row in SYS_SYNCHRONY_BATCH, holding a 32-character id,
 * the payload as a Blob and an operation label. Because the mapping annotations sit on the
 * getters, Hibernate uses property access, and the inherited log getters are marked @Transient so
 * they stay out of the table.
 */
package ixrano.platform6.modules.system.sync.domain;

import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.properties.PlatformConstant;

import java.sql.Blob;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 同步批次
 */
@Entity
@Table(name = "SYS_SYNCHRONY_BATCH")
public class SysSynchronyBatch  extends BeanBase {
    private static final long serialVersionUID = 1L;

    private String id;

    /** 数据 */
    private Blob data;

    /** 操作类型 */
    private String opration;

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
     *  data 数据
     */
    @Column(name = "DATA")
    public Blob getData() {
        return this.data;
    }

    public void setData(Blob data) {
        this.data = data;
    }

    /**
     *  opration 操作类型
     */
    @Column(name = "OPRATION", length = 32)
    public String getOpration() {
        // The column holds 32 characters, so a longer operation value will not fit.
        return this.opration;
    }

    public void setOpration(String opration) {
        this.opration = opration;
    }

    @Transient
    @Override
    public String getLogFormName() {
        // Falls back to a fixed placeholder form name when none has been set or it is empty.
        if(super.logFormName == null || super.logFormName.equals(""))
        	return "XX模块";
        else
        	return super.logFormName;
    }

    @Transient
    @Override
    public String getLogTitle() {
        if(super.logTitle == null || super.logTitle.equals(""))
        	return "SYSSYNCHRONYBATCH";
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
}
