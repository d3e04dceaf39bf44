/*
 * A JPA entity mapped to SYS_SYNCHRONY_APPS_TASK_LOG that records one run of a scheduled
 * synchronisation task: its start and end time, a short status code and a message. The mapping
 * annotations sit on the getters, so the persistence provider uses property access and goes
 * through the getters and setters rather than the fields.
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
 * 同步任务日志: 一次定时同步任务的起止时间、结果与信息.
 */
@Entity
@Table(name = "SYS_SYNCHRONY_APPS_TASK_LOG")
public class SysSynchronyAppsTaskLog extends BeanBase {

    /**
     * Fixed at 1, so serialized forms from before a change to the fields can fail to read back if
     * the change is not compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    /** 任务开始时间 */
    private Date taskStartTime;

    /** 任务结束时间 */
    private Date taskEndTime;

    /** 任务状态: "0" 成功, 其他失败 */
    private String taskStatus;

    /** 任务信息 */
    private String taskMsg;

    /**
     * No generator is declared on this id, so a 32-character value has to be set before the entity
     * is persisted.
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
     * TIMESTAMP keeps the time of day as well as the date, so a run's length can be taken as end
     * minus start.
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
    @Column(name = "TASK_END_TIME")
    public Date getTaskEndTime() {
        return taskEndTime;
    }

    public void setTaskEndTime(Date taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    /**
     * The column allows at most two characters, so any status code has to fit in that width.
     */
    @Column(name = "TASK_STATUS", length = 2)
    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * A message longer than 4000 characters does not fit the column, so callers writing long text
     * have to shorten it first.
     */
    @Column(name = "TASK_MSG", length = 4000)
    public String getTaskMsg() {
        return taskMsg;
    }

    public void setTaskMsg(String taskMsg) {
        this.taskMsg = taskMsg;
    }
}
