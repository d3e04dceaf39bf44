/*
 * Entity that records, per row, whether one resource is open to and editable by one grant target,
 * stored through Hibernate in sys_accesscontrol. The mapping annotations sit on the fields, so
 * Hibernate reads and writes the fields directly and the getters and setters are plain accessors
 * for callers. Six transient string slots ride along with each row for query results and are never
 * written to the table.
 */
package ixrano.platform6.modules.system.centralizedauthorization.domain;

import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 访问控制（sys_accesscontrol）：资源 resoureId 对授权对象 targetId 的可访问性与可编辑性（1 允许，0 禁止）。
 * targetType 为 U（用户）、R（角色）、D（部门）、G（群组）或 P（岗位）。attribute01 至 attribute06
 * 不入库，查询时用来带出所关联资源的 key、value、type、desc、parentId 和 sysApplicationId。
 */
@Entity
@Table(name = "sys_accesscontrol")
public class SysAccesscontrol extends BeanBase {

    /**
     * Fixed Java serialization version of the bean; changing it makes earlier serialized instances
     * incompatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The id declares no generator, so the caller must assign it before the row is inserted.
     */
    @Id
    @Column(name = "id")
    private String id;

    @LogField
    @Column(name = "target_type")
    private String targetType;

    @LogField
    @Column(name = "target_id")
    private String targetId;

    @LogField
    @Column(name = "resoure_id")
    private String resoureId;

    /**
     * Boxed Long rather than long, so a bean or row without a value holds null, which is distinct
     * from the 0 that forbids access.
     */
    @LogField
    @Column(name = "accessibility")
    private Long accessibility;

    /**
     * Editing has the same null-versus-0 distinction as accessibility.
     */
    @LogField
    @Column(name = "operability")
    private Long operability;

    @Column(name = "sys_application_id")
    private String sysApplicationId;

    @Column(name = "org_identity")
    private String orgIdentity;

    /**
     * Hibernate skips transient fields on save and leaves them null on load; they only hold values
     * when code fills them after a query.
     */
    @Transient
    private String attribute01;

    @Transient
    private String attribute02;

    @Transient
    private String attribute03;

    @Transient
    private String attribute04;

    @Transient
    private String attribute05;

    @Transient
    private String attribute06;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getResoureId() {
        return resoureId;
    }

    public void setResoureId(String resoureId) {
        this.resoureId = resoureId;
    }

    /**
     * Returns null when nothing was set, and unboxing that null, for example by comparing the
     * result with 1L using ==, throws NullPointerException.
     */
    public Long getAccessibility() {
        return accessibility;
    }

    public void setAccessibility(Long accessibility) {
        this.accessibility = accessibility;
    }

    public Long getOperability() {
        return operability;
    }

    public void setOperability(Long operability) {
        this.operability = operability;
    }

    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    /**
     * Reads a transient slot, so a value set here does not survive saving the bean and loading it
     * again.
     */
    public String getAttribute01() {
        return attribute01;
    }

    public void setAttribute01(String attribute01) {
        this.attribute01 = attribute01;
    }

    public String getAttribute02() {
        return attribute02;
    }

    public void setAttribute02(String attribute02) {
        this.attribute02 = attribute02;
    }

    public String getAttribute03() {
        return attribute03;
    }

    public void setAttribute03(String attribute03) {
        this.attribute03 = attribute03;
    }

    public String getAttribute04() {
        return attribute04;
    }

    public void setAttribute04(String attribute04) {
        this.attribute04 = attribute04;
    }

    public String getAttribute05() {
        return attribute05;
    }

    public void setAttribute05(String attribute05) {
        this.attribute05 = attribute05;
    }

    public String getAttribute06() {
        return attribute06;
    }

    public void setAttribute06(String attribute06) {
        this.attribute06 = attribute06;
    }
}
