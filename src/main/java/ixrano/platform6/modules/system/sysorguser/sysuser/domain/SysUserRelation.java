/*
 * Maps one row of sys_user_relation to a JPA entity. Each row holds two user ids, a relation type,
 * a validity flag and an organisation identity, all as plain strings with getters and setters. The
 * row has a direction: the entity does not make a relation symmetric. The id carries no generation
 * strategy and must be set by the caller.
 */
package ixrano.platform6.modules.system.sysorguser.sysuser.domain;

import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 用户之间的关系（sys_user_relation）：user1 与 user2 之间的关系类型。
 * A relation of one user (user1) to another (user2).
 */
@Entity
@Table(name = "sys_user_relation")
public class SysUserRelation extends BeanBase {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    @Id
    @Column(name = "id")
    private String id;

    /** 用户1 */
    @Column(name = "user1_id")
    private String user1Id;

    /** 用户2 */
    @Column(name = "user2_id")
    private String user2Id;

    /** 关系类型 */
    @Column(name = "relation")
    private String relation;

    /** 是否有效：1有效，0无效 */
    @Column(name = "valid_flag")
    private String validFlag;

    /** 所属组织标识 */
    @Column(name = "org_identity")
    private String orgIdentity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The user on the first side of the relation. A query on this column alone finds only the rows
     * where a user stands on this side, not those where the user is user2.
     */
    public String getUser1Id() {
        return user1Id;
    }

    public void setUser1Id(String user1Id) {
        this.user1Id = user1Id;
    }

    public String getUser2Id() {
        return user2Id;
    }

    public void setUser2Id(String user2Id) {
        this.user2Id = user2Id;
    }

    /**
     * The relation type is a free string. The entity checks no value against a list, so any code
     * that reads it must use the same spellings as the code that wrote it.
     */
    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    /**
     * The flag stays a string: "1".equals(getValidFlag()) is false for "0", for null and for any
     * other value.
     */
    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }
}
