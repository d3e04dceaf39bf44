/*
 * Holds one application's values as plain fields, each with a getter and setter that store and
 * return the value unchanged, with no checks or defaults, so every field is null until set. The
 * service hands lists of it out through SysApplicationAPI.getAllSysApplicationList, and
 * SysApplicationAPI.getAllSysApplicationNameById reads only the name of the one it finds by id.
 */
package ixrano.platform6.api.application.dto;

import ixrano.platform6.core.domain.BeanDTO;

import java.util.Date;

/**
 * An application of the platform as the API and the v1 REST resource hand it on (the Hibernate
 * entity is modules.system.sysapplication.domain.SysApplication, on the same table).
 */
public class SysApplication extends BeanDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Key that SysApplicationAPI passes to getSysApplicationById; when that lookup finds nothing,
     * the API returns a null name rather than failing.
     */
    private String id;
    private String applicationName;
    private String applicationCode;
    private String basepath;
    private String runState;
    private String isPortal;
    /**
     * Kept as a boxed Long, so a missing value stays null rather than zero, and unboxing it then
     * throws NullPointerException.
     */
    private Long orderBy;
    private String description;
    /**
     * Audit fields for who created and last changed the record, and when; nothing in this class
     * fills them, so they stay null unless a caller sets them.
     */
    private String createdBy;
    /**
     * Date objects are stored and returned as given, not copied, so a caller that changes a
     * returned Date changes this object too.
     */
    private Date creationDate;
    private String lastUpdatedBy;
    private Date lastUpdateDate;
    private String lastUpdateIp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    /** the application's code, stored upper-cased */
    public String getApplicationCode() {
        return applicationCode;
    }

    public void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    public String getBasepath() {
        return basepath;
    }

    public void setBasepath(String basepath) {
        this.basepath = basepath;
    }

    public String getRunState() {
        return runState;
    }

    public void setRunState(String runState) {
        this.runState = runState;
    }

    public String getIsPortal() {
        return isPortal;
    }

    public void setIsPortal(String isPortal) {
        this.isPortal = isPortal;
    }

    public Long getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Long orderBy) {
        this.orderBy = orderBy;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getLastUpdateIp() {
        return lastUpdateIp;
    }

    public void setLastUpdateIp(String lastUpdateIp) {
        this.lastUpdateIp = lastUpdateIp;
    }
}
