/*
 * Maps one row of sys_user_group to a JPA entity, linking a user id to a group id with a sort key.
 * The fields are plain getters and setters. The id has no generation strategy, so the caller sets
 * it before saving.
 */
package ixrano.platform6.modules.system.sysorguser.sysuser.domain;

import ixrano.platform6.core.domain.BeanBase;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 用户与群组的关系（sys_user_group）。
 * A user's membership of a group.
 */
@Entity
@Table(name = "sys_user_group")
public class SysUserGroup extends BeanBase {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    @Id
    @Column(name = "id")
    private String id;

    /** 用户 */
    @Column(name = "user_id")
    private String userId;

    /** 群组 */
    @Column(name = "group_id")
    private String groupId;

    /** 排序 */
    @Column(name = "order_by")
    private BigDecimal orderBy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * BigDecimal keeps scale, so equals treats 2 and 2.0 as different. Order members with
     * compareTo.
     */
    public BigDecimal getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(BigDecimal orderBy) {
        this.orderBy = orderBy;
    }
}
