/*
 * JPA entity for a SYS_APPLICATION row: an application record with name, code, base path, run
 * state, portal flag, sort order, description and ten spare attribute columns. Because @Id sits on
 * getId, JPA uses property access, so column mappings are read from the getters and the log
 * getters need @Transient to stay unmapped. The class feeds operation logging through the BeanBase
 * log getters, which fall back to fixed defaults. It also implements BaseCacheBean, so cache code
 * can key an instance by its id under the APPLICATION prefix.
 */
package ixrano.platform6.modules.system.sysapplication.domain;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

/**
 * @Title: SysApplication
 * @Description: 拟运行应用记录
 */
@Entity
@Table(name = "SYS_APPLICATION")
public class SysApplication  extends BeanBase implements BaseCacheBean {

    private static final long serialVersionUID = 1L;

    /**
     * Shared cache prefix. It is returned by prefix(), used as the only key in returnCacheKey, and
     * named in the delete annotation of SysApplicationOldDao.
     */
    public static final String APPLICATION = "PLATFORM6_APPLICATION";

    /**
     *
     * 主键ID
     */
    private String id;
    /**
     *
     * 应用名称
     */
    @LogField
    @FieldRemark(column = "APPLICATION_NAME", field = "applicationName", name = "应用名称")
    private String applicationName;
    /**
     *
     * 应用代码
     */
    @LogField
    @FieldRemark(column = "APPLICATION_CODE", field = "applicationCode", name = "应用代码")
    private String applicationCode;
    /**
     *
     * 应用调用路径
     */
    @LogField
    @FieldRemark(column = "BASEPATH", field = "basepath", name = "应用调用路径")
    private String basepath;
    /**
     *
     * 运行状态
     */
    @LogField
    @FieldRemark(column = "RUN_STATE", field = "runState", name = "运行状态")
    private String runState;
    /**
     * Portal flag stored as a one-character string in IS_PORTAL; the accepted values are not
     * checked in this class.
     */
    @LogField
    @FieldRemark(column = "IS_PORTAL", field = "isPortal", name = "是否门户")
    private String isPortal;
    /**
     *
     * 排序
     */
    private long orderBy;

    /**
     * The order is a primitive long, so when the entity is built in code an unset order is 0
     * rather than null.
     */
    @Column(name="ORDER_BY",nullable=true,length=16)
    public long getOrderBy() {
        return orderBy;
    }
    public void setOrderBy(long orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * description and the ten attributeNN fields map to DESCRIPTION and ATTRIBUTE_01 to
     * ATTRIBUTE_10 through their getters; this class gives the attributes no meaning of its own.
     */
    private String description;
    private String attribute01;
    private String attribute02;
    private String attribute03;
    private String attribute04;
    private String attribute05;
    private String attribute06;
    private String attribute07;
    private String attribute08;
    private String attribute09;
    private String attribute10;

    /**
     * @return: the id
     */

    @Id

    @Column(name = "ID")
    public String getId() {
        return this.id;
    }

    /**
     * @param: id
     * the id to set
     */
    public void setId(String id) {
        // No generator annotation is declared on getId, so the id must be set before the entity is
        // saved.
        this.id = id;
    }

    /**
     * @return: the applicationName
     * 应用名称
     */
    @Column(name = "APPLICATION_NAME")
    @NotNull
    public String getApplicationName() {
        return this.applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    /**
     * @return: the applicationCode
     * 应用代码
     */
    @Column(name = "APPLICATION_CODE")
    @NotNull
    public String getApplicationCode() {
        return this.applicationCode;
    }

    public void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    /**
     * @return: the basepath
     * 应用调用路径
     */
    @Column(name = "BASEPATH")
    public String getBasepath() {
        return this.basepath;
    }

    public void setBasepath(String basepath) {
        this.basepath = basepath;
    }

    /**
     * @return: the runState
     * 运行状态
     */
    @Column(name = "RUN_STATE")
    public String getRunState() {
        return this.runState;
    }

    public void setRunState(String runState) {
        this.runState = runState;
    }

    /**
     * @return: the description
     *
     */
    @Column(name = "DESCRIPTION")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return: the attribute01
     *
     */
    @Column(name = "ATTRIBUTE_01")
    public String getAttribute01() {
        return this.attribute01;
    }

    public void setAttribute01(String attribute01) {
        this.attribute01 = attribute01;
    }

    /**
     * @return: the attribute02
     *
     */
    @Column(name = "ATTRIBUTE_02")
    public String getAttribute02() {
        return this.attribute02;
    }

    public void setAttribute02(String attribute02) {
        this.attribute02 = attribute02;
    }

    /**
     * @return: the attribute03
     *
     */
    @Column(name = "ATTRIBUTE_03")
    public String getAttribute03() {
        return this.attribute03;
    }

    public void setAttribute03(String attribute03) {
        this.attribute03 = attribute03;
    }

    /**
     * @return: the attribute04
     *
     */
    @Column(name = "ATTRIBUTE_04")
    public String getAttribute04() {
        return this.attribute04;
    }

    public void setAttribute04(String attribute04) {
        this.attribute04 = attribute04;
    }

    /**
     * @return: the attribute05
     *
     */
    @Column(name = "ATTRIBUTE_05")
    public String getAttribute05() {
        return this.attribute05;
    }

    public void setAttribute05(String attribute05) {
        this.attribute05 = attribute05;
    }

    /**
     * @return: the attribute06
     *
     */
    @Column(name = "ATTRIBUTE_06")
    public String getAttribute06() {
        return this.attribute06;
    }

    public void setAttribute06(String attribute06) {
        this.attribute06 = attribute06;
    }

    /**
     * @return: the attribute07
     *
     */
    @Column(name = "ATTRIBUTE_07")
    public String getAttribute07() {
        return this.attribute07;
    }

    public void setAttribute07(String attribute07) {
        this.attribute07 = attribute07;
    }

    /**
     * @return: the attribute08
     *
     */
    @Column(name = "ATTRIBUTE_08")
    public String getAttribute08() {
        return this.attribute08;
    }

    public void setAttribute08(String attribute08) {
        this.attribute08 = attribute08;
    }

    /**
     * @return: the attribute09
     *
     */
    @Column(name = "ATTRIBUTE_09")
    public String getAttribute09() {
        return this.attribute09;
    }

    public void setAttribute09(String attribute09) {
        this.attribute09 = attribute09;
    }

    /**
     * @return: the attribute10
     *
     */
    @Column(name = "ATTRIBUTE_10")
    public String getAttribute10() {
        return this.attribute10;
    }

    public void setAttribute10(String attribute10) {
        this.attribute10 = attribute10;
    }

    @Override
    @Transient
    public String getLogFormName() {
        // Uses the inherited logFormName when it is set and non-empty, otherwise the fixed module
        // label. super.logFormName and this.logFormName are the same inherited field.
        if (null != super.logFormName && !super.logFormName.equals("")) {
            return this.logFormName;
        } else {
            return "多应用管理";
        }
    }

    @Override
    @Transient
    public String getLogTitle() {
        // Falls back to applicationName, so a record with no explicit title is logged under its
        // own name; both can be null.
        if (null != super.logTitle && !super.logTitle.equals("")) {
            return this.logTitle;
        } else {
            return this.applicationName;
        }
    }

    @Override
    @Transient
    public PlatformConstant.LogType getLogType() {
        // logType is an enum, and an enum never equals the empty String, so only a null logType
        // selects the system_manage default.
        if (null != super.logType && !super.logType.equals("")) {
            return this.logType;
        } else {
            return PlatformConstant.LogType.system_manage;
        }
    }

    /**
     * Declared nullable with length 1 to match the single-character flag.
     */
    @Column(name = "IS_PORTAL", nullable = true, length = 1)
    public String getIsPortal() {
        return isPortal;
    }

    public void setIsPortal(String isPortal) {
        this.isPortal = isPortal;
    }

    @Override
    public Map<String, ?> returnCacheKey() {
        // Builds a new map on each call with one entry. For id a1 it yields
        // {PLATFORM6_APPLICATION=a1}; a null id gives a null value.
        Map<String, Object> map = new HashMap<>();
        map.put(APPLICATION, this.id);
        return map;
    }

    @Override
    public String prefix() {
        return APPLICATION;
    }

    @Override
    public String returnValidFlag() {
        // No valid flag is tracked for this record, so null is returned.
        return null;
    }

    @Override
    public String returnId() {
        // Same value as getId, exposed for the cache contract.
        return this.id;
    }

    @Override
    public String returnAppId() {
        // No owning application id is tracked, so null is returned.
        return null;
    }
}
