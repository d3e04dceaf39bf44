/*
 * Entity for one synchronization target, a row of SYS_SYNCHRONY_APPS holding its database
 * connection settings, the sync implementation to use and its scheduled task settings. The mapping
 * annotations sit on the getters, so Hibernate uses property access and reads and writes through
 * the getters and setters. A new column must therefore be annotated on its getter, because
 * annotations on fields are ignored in this class.
 */
package ixrano.platform6.modules.system.sync.domain;

import ixrano.platform6.core.domain.BeanBase;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 同步应用: 目标系统的连接、同步实现与定时任务.
 */
@Entity
@Table(name = "SYS_SYNCHRONY_APPS")
public class SysSynchronyApps extends BeanBase {

    /**
     * Fixed Java serialization version of the bean.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Backing field only; under property access Hibernate fills it through setId when it loads a
     * row.
     */
    private String id;

    /** 应用名称 */
    private String appName;

    /** 应用编号（唯一） */
    private String appCode;

    /** 应用状态: "0" 停止, "1" 启用 */
    private String appState;

    /** 应用启动时间 */
    private Date appStartTime;

    /** 应用停止时间 */
    private Date appStopTime;

    /** 应用地址 */
    private String appUrl;

    /** 同步实现: SyncProcess 的 Spring bean 名称 */
    private String appType;

    /** 描述 */
    private String description;

    /** 数据库用户名 */
    private String dbUsername;

    /** 数据库密码 */
    private String dbPassword;

    /** 数据库连接 */
    private String dbUrl;

    /** 数据库类型 */
    private String dbType;

    /** 任务状态: "1" 启用 */
    private String taskState;

    /** 任务 cron 表达式 */
    private String taskCron;

    /** 任务函数 */
    private String taskFunction;

    /** 任务有效期开始 */
    private Date taskStartTime;

    /** 任务有效期结束 */
    private Date taskStopTime;

    /**
     * An assigned id with no generator, so the caller sets it before insert; the column is
     * declared non-null and at most 32 characters wide.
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
     * Each length attribute gives the column width Hibernate uses when it generates the schema; it
     * does not trim values that are set on the bean.
     */
    @Column(name = "APP_NAME", length = 200)
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Column(name = "APP_CODE", length = 100)
    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /**
     * Two characters wide, enough for the single-character state codes.
     */
    @Column(name = "APP_STATE", length = 2)
    public String getAppState() {
        return appState;
    }

    public void setAppState(String appState) {
        this.appState = appState;
    }

    /**
     * TIMESTAMP keeps both the date and the time of day, so start and stop instants survive a
     * round trip through the column.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "APP_START_TIME")
    public Date getAppStartTime() {
        // Returns the stored Date object itself, so a caller that mutates it also changes the
        // bean's value.
        return appStartTime;
    }

    public void setAppStartTime(Date appStartTime) {
        // Keeps the caller's Date object, so later changes to that object show up in the bean.
        this.appStartTime = appStartTime;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "APP_STOP_TIME")
    public Date getAppStopTime() {
        return appStopTime;
    }

    public void setAppStopTime(Date appStopTime) {
        this.appStopTime = appStopTime;
    }

    @Column(name = "APP_URL", length = 500)
    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    @Column(name = "APP_TYPE", length = 200)
    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    @Column(name = "DESCRIPTION", length = 2000)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Column(name = "DB_USERNAME", length = 100)
    public String getDbUsername() {
        return dbUsername;
    }

    public void setDbUsername(String dbUsername) {
        this.dbUsername = dbUsername;
    }

    @Column(name = "DB_PASSWORD", length = 200)
    public String getDbPassword() {
        return dbPassword;
    }

    public void setDbPassword(String dbPassword) {
        this.dbPassword = dbPassword;
    }

    @Column(name = "DB_URL", length = 500)
    public String getDbUrl() {
        return dbUrl;
    }

    public void setDbUrl(String dbUrl) {
        this.dbUrl = dbUrl;
    }

    @Column(name = "DB_TYPE", length = 50)
    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    /**
     * The same two-character width as APP_STATE.
     */
    @Column(name = "TASK_STATE", length = 2)
    public String getTaskState() {
        return taskState;
    }

    public void setTaskState(String taskState) {
        this.taskState = taskState;
    }

    /**
     * Stored as free text of up to 100 characters; nothing in this mapping checks that it parses
     * as a cron expression.
     */
    @Column(name = "TASK_CRON", length = 100)
    public String getTaskCron() {
        return taskCron;
    }

    public void setTaskCron(String taskCron) {
        this.taskCron = taskCron;
    }

    @Column(name = "TASK_FUNCTION", length = 200)
    public String getTaskFunction() {
        return taskFunction;
    }

    public void setTaskFunction(String taskFunction) {
        this.taskFunction = taskFunction;
    }

    /**
     * Like the application times, the task's validity bounds keep both date and time.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "TASK_START_TIME")
    public Date getTaskStartTime() {
        return taskStartTime;
    }

    public void setTaskStartTime(Date taskStartTime) {
        this.taskStartTime = taskStartTime;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "TASK_STOP_TIME")
    public Date getTaskStopTime() {
        return taskStopTime;
    }

    public void setTaskStopTime(Date taskStopTime) {
        this.taskStopTime = taskStopTime;
    }
}
