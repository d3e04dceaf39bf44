package ixrano.platform6.api.sysuser.dto;

/**
 * A user with the chief dept, position and role that the user form edits together: the
 * SysUser properties plus positionId, positionName, isManager ("1" for the dept's manager),
 * ruleId and ruleName (the role).
 */
public class SysUserVo extends SysUser {

    private static final long serialVersionUID = 1L;

    private String positionId;

    private String positionName;

    private String isManager;

    private String ruleId;

    private String ruleName;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getIsManager() {
        return isManager;
    }

    public void setIsManager(String isManager) {
        this.isManager = isManager;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }
}
