/*
 * Carries one access-control record as plain fields with pass-through getters and setters; nothing
 * here checks targetType against the listed codes or keeps accessibility and operability to 0 or
 * 1.
 */
package ixrano.platform6.api.sysaccesscontrol.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * 访问控制记录，供其他模块使用的形式：资源 resoureId 对授权对象（targetType U/R/D/G/P，targetId）的
 * 可访问性与可编辑性（1 允许，0 禁止）。
 */
public class SysAccesscontrol extends BeanDTO {

    private static final long serialVersionUID = 1L;

    private String id;

    private String targetType;

    private String targetId;

    /**
     * Callers filter on this property by its name as written, as in
     * getSysAccesscontrolListByHQL("resoureId", ...), so renaming the field changes what those
     * callers must pass.
     */
    private String resoureId;

    /**
     * Boxed Long, so an unset flag is null, which differs from both 1 and 0, and unboxing it
     * throws NullPointerException.
     */
    private Long accessibility;

    private Long operability;

    /**
     * Application and org scope of the record, null until set.
     */
    private String sysApplicationId;

    private String orgIdentity;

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
}
