package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanBase;

import java.math.BigDecimal;

/**
 * A group of users (sys_group); groupName and groupDesc are filled in from its name row for
 * display.
 * Its audit columns and version come from BeanBase; PojoUtil.copyProperties copies it to and
 * from the entity of the same name.
 */
public class SysGroup extends BeanBase {

    private static final long serialVersionUID = 1L;

    private String id;

    private String orgId;

    private String orgIdentity;

    private String applicationId;

    private String type;

    private String belongTo;

    private String validFlag;

    private BigDecimal orderBy;

    /** name in the display language */
    private String groupName;

    /** description in the display language */
    private String groupDesc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(String belongTo) {
        this.belongTo = belongTo;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public BigDecimal getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(BigDecimal orderBy) {
        this.orderBy = orderBy;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }
}
