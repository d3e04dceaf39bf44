/*
 * Holds one user's identity, login, personal, contact, lock and login-tracking data, ten spare
 * attribute slots and the department fields used for display. Each field sits behind a plain
 * accessor that stores and returns values without checks. The only logic is compareTo, which sorts
 * users by orderBy ascending, puts users with no orderBy after the rest, and breaks ties by name,
 * treating a null name as empty. It looks only at orderBy and name, so two different users with
 * equal values compare as 0, and a TreeSet or TreeMap ordered by it keeps just one of them.
 */
package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanBase;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A system user (sys_user) as other modules see it; the photo and signature stay in the
 * sysuser module. deptId, deptName and deptCode are filled in for display.
 * Its audit columns and version come from BeanBase; PojoUtil.copyProperties copies it to and
 * from the entity of the same name.
 */
public class SysUser extends BeanBase implements Comparable<SysUser> {

    /**
     * Keep this fixed; a changed value stops older serialized users from being read back.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private String nameEn;

    private String no;

    /**
     * Stored as given; nothing here trims it, changes its case or checks that it is unique.
     */
    private String loginName;

    /**
     * Stored and returned exactly as set; its form is decided by whatever code sets it.
     */
    private String loginPassword;

    private String secretLevel;

    /**
     * java.util.Date is mutable and these accessors hand over the same instance, so changing a
     * returned Date changes this user. The same holds for every Date field below.
     */
    private Date birthday;

    private String sex;

    private String nation;

    private String birthAddress;

    private String polity;

    private Date workDate;

    private String title;

    private String degree;

    private String education;

    private String mobile;

    private String officeTel;

    private String fax;

    private String email;

    private String workSpace;

    private String roomNo;

    private String homeAddress;

    private String homeZip;

    private String homeTel;

    /**
     * The first sort key in compareTo; a null value sorts after every user that has one.
     */
    private BigDecimal orderBy;

    /**
     * type and status are free text with no values fixed in this class; compare them with equals.
     */
    private String type;

    private String status;

    /**
     * A String flag, not a boolean; test it with equals, since == on strings compares references.
     */
    private String userLocked;

    private String remark;

    /**
     * Plain text; nothing here checks it against a known language code.
     */
    private String languageCode;

    /**
     * Separate from deptId below; nothing in this class keeps the two in step.
     */
    private String lastLoginDeptId;

    private Date lastPasswordDate;

    private Date lastLoginDate;

    /**
     * lastPasswordDate and passwordDays are kept side by side, but nothing here works out an
     * expiry from them.
     */
    private BigDecimal passwordDays;

    /**
     * Nothing here counts up or resets this value or loginFailFirstTime; both change only through
     * their setters.
     */
    private BigDecimal loginFailTimes;

    private Date loginFailFirstTime;

    private String unitCode;

    private String consoleType;

    private String userPinYin;

    /**
     * Ten spare text slots, attribute01 to attribute10, whose meaning this class does not fix.
     */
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
     * deptId, deptName and deptCode are independent fields; nothing here checks that they describe
     * the same department.
     */
    private String deptId;

    private String deptName;

    private String deptCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getSecretLevel() {
        return secretLevel;
    }

    public void setSecretLevel(String secretLevel) {
        this.secretLevel = secretLevel;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirthAddress() {
        return birthAddress;
    }

    public void setBirthAddress(String birthAddress) {
        this.birthAddress = birthAddress;
    }

    public String getPolity() {
        return polity;
    }

    public void setPolity(String polity) {
        this.polity = polity;
    }

    public Date getWorkDate() {
        return workDate;
    }

    public void setWorkDate(Date workDate) {
        this.workDate = workDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOfficeTel() {
        return officeTel;
    }

    public void setOfficeTel(String officeTel) {
        this.officeTel = officeTel;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWorkSpace() {
        return workSpace;
    }

    public void setWorkSpace(String workSpace) {
        this.workSpace = workSpace;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getHomeZip() {
        return homeZip;
    }

    public void setHomeZip(String homeZip) {
        this.homeZip = homeZip;
    }

    public String getHomeTel() {
        return homeTel;
    }

    public void setHomeTel(String homeTel) {
        this.homeTel = homeTel;
    }

    public BigDecimal getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(BigDecimal orderBy) {
        this.orderBy = orderBy;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserLocked() {
        return userLocked;
    }

    public void setUserLocked(String userLocked) {
        this.userLocked = userLocked;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLastLoginDeptId() {
        return lastLoginDeptId;
    }

    public void setLastLoginDeptId(String lastLoginDeptId) {
        this.lastLoginDeptId = lastLoginDeptId;
    }

    public Date getLastPasswordDate() {
        return lastPasswordDate;
    }

    public void setLastPasswordDate(Date lastPasswordDate) {
        this.lastPasswordDate = lastPasswordDate;
    }

    public Date getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(Date lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public BigDecimal getPasswordDays() {
        return passwordDays;
    }

    public void setPasswordDays(BigDecimal passwordDays) {
        this.passwordDays = passwordDays;
    }

    public BigDecimal getLoginFailTimes() {
        return loginFailTimes;
    }

    public void setLoginFailTimes(BigDecimal loginFailTimes) {
        this.loginFailTimes = loginFailTimes;
    }

    public Date getLoginFailFirstTime() {
        return loginFailFirstTime;
    }

    public void setLoginFailFirstTime(Date loginFailFirstTime) {
        this.loginFailFirstTime = loginFailFirstTime;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getConsoleType() {
        return consoleType;
    }

    public void setConsoleType(String consoleType) {
        this.consoleType = consoleType;
    }

    public String getUserPinYin() {
        return userPinYin;
    }

    public void setUserPinYin(String userPinYin) {
        this.userPinYin = userPinYin;
    }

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

    public String getAttribute07() {
        return attribute07;
    }

    public void setAttribute07(String attribute07) {
        this.attribute07 = attribute07;
    }

    public String getAttribute08() {
        return attribute08;
    }

    public void setAttribute08(String attribute08) {
        this.attribute08 = attribute08;
    }

    public String getAttribute09() {
        return attribute09;
    }

    public void setAttribute09(String attribute09) {
        this.attribute09 = attribute09;
    }

    public String getAttribute10() {
        return attribute10;
    }

    public void setAttribute10(String attribute10) {
        this.attribute10 = attribute10;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    /**
     * Orders users for display: by orderBy (users without one last), then by name.
     */
    @Override
    public int compareTo(SysUser other) {
        // other must not be null, since its orderBy is read without a check. This branch runs when
        // at least one of the two orderBy values is missing.
        if (orderBy == null || other.orderBy == null) {
            // One side is known to be null here, so != is true exactly when the other side is set.
            // Two nulls fall through to the name comparison instead of returning early.
            if (orderBy != other.orderBy) {
                // Example: this.orderBy null and other.orderBy 5 gives 1, so this user sorts after
                // the other; the reverse gives -1 and this user sorts first.
                return orderBy == null ? 1 : -1;
            }
        } else if (orderBy.compareTo(other.orderBy) != 0) {
            // BigDecimal.compareTo ignores scale, so 2 and 2.00 tie and go on to the name check; 1
            // against 3 gives a negative value and puts this user first.
            return orderBy.compareTo(other.orderBy);
        }
        // A null name counts as empty, so with equal orderBy a user without a name sorts before
        // any named user, and two nameless users compare as 0.
        String n1 = name == null ? "" : name;
        String n2 = other.name == null ? "" : other.name;
        // String.compareTo compares UTF-16 code units, not by locale: "Zoe" sorts before "adam",
        // and a name starting with a character outside ASCII sorts after names starting with an
        // ASCII letter.
        return n1.compareTo(n2);
    }

}
