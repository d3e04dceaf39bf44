package ixrano.platform6.core.domain;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.Transient;

import com.fasterxml.jackson.annotation.JsonIgnore;

import ixrano.platform6.core.properties.PlatformConstant;

/**
 * Base of the project's entities and beans, the payload of the services' insert, update and
 * delete and of their events. It holds the columns that every such table has (who created and
 * last changed the row, when, from which address, and its version) and what the operation log
 * writes about the bean: form name, title, log type and application id (entities override the
 * getters with their defaults); the log part is neither stored nor sent as JSON. The columns
 * are mapped on the getters (the fields are left out), so the mapping holds for entities of
 * either access type.
 */
@MappedSuperclass
public abstract class BeanBase implements Serializable {

    private static final long serialVersionUID = 1L;

    @Transient
    private String createdBy;

    @Transient
    private Date creationDate;

    @Transient
    private String lastUpdatedBy;

    @Transient
    private Date lastUpdateDate;

    @Transient
    private String lastUpdateIp;

    @Transient
    private Long version;

    @Transient
    protected String logFormName;

    @Transient
    protected String logTitle;

    @Transient
    protected PlatformConstant.LogType logType;

    @Transient
    protected String logAppId;

    @Access(AccessType.PROPERTY)
    @Column(name = "CREATED_BY")
    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    @Access(AccessType.PROPERTY)
    @Column(name = "CREATION_DATE")
    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    @Access(AccessType.PROPERTY)
    @Column(name = "LAST_UPDATED_BY")
    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    @Access(AccessType.PROPERTY)
    @Column(name = "LAST_UPDATE_DATE")
    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    @Access(AccessType.PROPERTY)
    @Column(name = "LAST_UPDATE_IP")
    public String getLastUpdateIp() {
        return lastUpdateIp;
    }

    public void setLastUpdateIp(String lastUpdateIp) {
        this.lastUpdateIp = lastUpdateIp;
    }

    /** a row stored without a version starts at version 0 */
    @PrePersist
    protected void initVersion() {
        if (version == null) {
            version = 0L;
        }
    }

    @Access(AccessType.PROPERTY)
    @Column(name = "VERSION")
    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    @Transient
    @JsonIgnore
    public String getLogFormName() {
        return logFormName;
    }

    public void setLogFormName(String logFormName) {
        this.logFormName = logFormName;
    }

    @Transient
    @JsonIgnore
    public String getLogTitle() {
        return logTitle;
    }

    public void setLogTitle(String logTitle) {
        this.logTitle = logTitle;
    }

    @Transient
    @JsonIgnore
    public PlatformConstant.LogType getLogType() {
        return logType;
    }

    public void setLogType(PlatformConstant.LogType logType) {
        this.logType = logType;
    }

    /** application the operation log files the bean under */
    public String returnLogAppId() {
        return logAppId;
    }

    @JsonIgnore
    public void setLogAppId(String logAppId) {
        this.logAppId = logAppId;
    }
}
