/*
 * Entity for one controlled resource, a row of sys_resource, mapped through annotations on the
 * fields so that Hibernate accesses the fields directly. The caller assigns the id, because no
 * generator is declared.
 */
package ixrano.platform6.modules.system.centralizedauthorization.domain;

import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 受控资源（sys_resource）：type 为 MENU（id 与菜单相同）或 COMPONENT（parentId 为所在菜单）；
 * key 为名称，value 为 URL 或组件编码，desc 存于 resource_desc 列。
 */
@Entity
@Table(name = "sys_resource")
public class SysResource extends BeanBase {

    /**
     * Fixed Java serialization version of the bean.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private String id;

    /** KEY is a keyword in H2 and MySQL, so the column name is quoted. */
    @LogField
    @Column(name = "`key`")
    private String key;

    /** VALUE is a keyword in H2, so the column name is quoted. */
    @LogField
    @Column(name = "`value`")
    private String value;

    @LogField
    @Column(name = "type")
    private String type;

    @Column(name = "resource_desc")
    private String desc;

    /**
     * The parent is held as a plain id string, not as a mapped association, so loading a resource
     * never loads its parent and nothing in the mapping checks that the parent exists.
     */
    @Column(name = "parent_id")
    private String parentId;

    /**
     * A plain id string like parentId, with no mapped relation to an application.
     */
    @Column(name = "sys_application_id")
    private String sysApplicationId;

    @Column(name = "org_identity")
    private String orgIdentity;

    /** 资源状态，由菜单生成的资源为 "2" */
    @Column(name = "res_status")
    private String resStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The backticks in the key mapping make Hibernate quote the column with the dialect's own
     * quote characters, so one mapping serves both H2 and MySQL.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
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

    public String getResStatus() {
        return resStatus;
    }

    public void setResStatus(String resStatus) {
        this.resStatus = resStatus;
    }
}
