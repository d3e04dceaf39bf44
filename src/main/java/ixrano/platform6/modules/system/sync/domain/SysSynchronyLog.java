/*
 * JPA entity recording the outcome of one synchronisation run in SYS_SYNCHRONY_LOG. It ties the
 * run to its app and batch through 32-character ids and stores a one-character status, up to 4000
 * characters of error text and the elapsed milliseconds. Annotations on the getters give property
 * access, so the app name and the inherited log getters are @Transient and are never persisted.
 */
package ixrano.platform6.modules.system.sync.domain;

import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.properties.PlatformConstant;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 同步日志
 */
@Entity
@Table(name = "SYS_SYNCHRONY_LOG")
public class SysSynchronyLog extends BeanBase {
    private static final long serialVersionUID = 1L;

    private String id;

    /** 同步应用id */
    private String sysSynchronyAppsId;

    /** 同步批次 */
    private String sysSynchronyBatchId;

    /** 状态 */
    private String status;

    /** 记录异常 */
    private String exception;

    /** 毫秒 */
    private Long timeMillis;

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
     *  sysSynchronyAppsId 同步应用id
     */
    @Column(name = "SYS_SYNCHRONY_APPS_ID", length = 32)
    public String getSysSynchronyAppsId() {
        return this.sysSynchronyAppsId;
    }

    private String sysSynchronyAppName;

    public void setSysSynchronyAppsId(String sysSynchronyAppsId) {
        this.sysSynchronyAppsId = sysSynchronyAppsId;
    }

    /**
     *  sysSynchronyBatchId 同步批次
     */
    @Column(name = "SYS_SYNCHRONY_BATCH_ID", length = 32)
    public String getSysSynchronyBatchId() {
        return this.sysSynchronyBatchId;
    }

    public void setSysSynchronyBatchId(String sysSynchronyBatchId) {
        this.sysSynchronyBatchId = sysSynchronyBatchId;
    }

    /**
     *  status 状态
     */
    @Column(name = "STATUS", length = 1)
    public String getStatus() {
        // The column holds one character, so a status has to be stored as a single-character code.
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     *  exception 记录异常
     */
    @Column(name = "EXCEPTION", length = 4000)
    public String getException() {
        // The column is limited to 4000 characters, so longer exception text does not fit unless
        // it is shortened before saving.
        return this.exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    /**
     *  timeMillis 毫秒
     */
    @Column(name = "TIME_MILLIS")
    public Long getTimeMillis() {
        // This is a boxed Long that stays null until set, so callers must check it before
        // unboxing.
        return this.timeMillis;
    }

    public void setTimeMillis(Long timeMillis) {
        this.timeMillis = timeMillis;
    }

    @Transient
    @Override
    public String getLogFormName() {
        if(super.logFormName == null || super.logFormName.equals(""))
        	return "XX模块";
        else
        	return super.logFormName;
    }

    @Transient
    @Override
    public String getLogTitle() {
        // Uses the table name as the default log title when no title has been set or it is empty.
        if(super.logTitle == null || super.logTitle.equals(""))
        	return "SYSSYNCHRONYLOG";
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
    public String getSysSynchronyAppName() {
        return sysSynchronyAppName;
    }

    public void setSysSynchronyAppName(String sysSynchronyAppName) {
        this.sysSynchronyAppName = sysSynchronyAppName;
    }
}
