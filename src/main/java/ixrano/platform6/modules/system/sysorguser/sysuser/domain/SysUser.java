/*
 * Maps a system user to a row of sys_user via JPA: identity and login data, personal and contact
 * details, account-state fields used around login, two binary images, and ten free attribute
 * columns. Date columns are stored as full timestamps, and numeric counters such as the failure
 * count and password lifetime are BigDecimal. The two large-object images are excluded from JSON
 * by Jackson on both the field and its accessors, so serialized users carry everything else but
 * not those bytes. The three department fields are transient, so JPA never stores them and they
 * are null on a loaded entity until a query or caller fills them.
 */
package ixrano.platform6.modules.system.sysorguser.sysuser.domain;

import ixrano.platform6.core.domain.BeanBase;

import java.math.BigDecimal;
import java.sql.Blob;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * 系统用户（sys_user）。部门编号、名称、代码不是本表的列，由查询填入以便显示。
 * A system user; the department id, name and code are not columns of this table but filled in by
 * queries for display.
 */
@Entity
@Table(name = "sys_user")
public class SysUser extends BeanBase {

    /**
     * Fixed serialization version, so adding fields does not by itself change this class's stream
     * identity.
     */
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @Id
    @Column(name = "id")
    private String id;

    /** 姓名 */
    @Column(name = "name")
    private String name;

    /** 英文名 */
    @Column(name = "name_en")
    private String nameEn;

    /** 用户编号 */
    @Column(name = "no")
    private String no;

    /** 登录名 */
    @Column(name = "login_name")
    private String loginName;

    /** 登录密码（加密后） */
    @Column(name = "login_password")
    private String loginPassword;

    /** 密级 */
    @Column(name = "secret_level")
    private String secretLevel;

    /** 出生日期 */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "birthday")
    private Date birthday;

    /** 性别 */
    @Column(name = "sex")
    private String sex;

    /** 民族 */
    @Column(name = "nation")
    private String nation;

    /** 籍贯 */
    @Column(name = "birth_address")
    private String birthAddress;

    /** 政治面貌 */
    @Column(name = "polity")
    private String polity;

    /** 参加工作日期 */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "work_date")
    private Date workDate;

    /** 职称 */
    @Column(name = "title")
    private String title;

    /** 学位 */
    @Column(name = "degree")
    private String degree;

    /** 学历 */
    @Column(name = "education")
    private String education;

    /** 手机 */
    @Column(name = "mobile")
    private String mobile;

    /** 办公电话 */
    @Column(name = "office_tel")
    private String officeTel;

    /** 传真 */
    @Column(name = "fax")
    private String fax;

    /** 邮箱 */
    @Column(name = "email")
    private String email;

    /** 工作地点 */
    @Column(name = "work_space")
    private String workSpace;

    /** 房间号 */
    @Column(name = "room_no")
    private String roomNo;

    /** 家庭住址 */
    @Column(name = "home_address")
    private String homeAddress;

    /** 邮编 */
    @Column(name = "home_zip")
    private String homeZip;

    /** 家庭电话 */
    @Column(name = "home_tel")
    private String homeTel;

    /** 排序 */
    @Column(name = "order_by")
    private BigDecimal orderBy;

    /** 用户类型：0普通用户，1三员用户 */
    @Column(name = "type")
    private String type;

    /** 状态：1有效，3无效 */
    @Column(name = "status")
    private String status;

    /** 锁定状态：0未锁定 */
    @Column(name = "user_locked")
    private String userLocked;

    /** 备注 */
    @Column(name = "remark")
    private String remark;

    /** 语言 */
    @Column(name = "language_code")
    private String languageCode;

    /** 最后登录部门 */
    @Column(name = "last_login_dept_id")
    private String lastLoginDeptId;

    /** 最后修改密码时间 */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_password_date")
    private Date lastPasswordDate;

    /** 最后登录时间 */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_login_date")
    private Date lastLoginDate;

    /** 密码有效时长 */
    @Column(name = "password_days")
    private BigDecimal passwordDays;

    /** 登录失败次数 */
    @Column(name = "login_fail_times")
    private BigDecimal loginFailTimes;

    /** 首次登录失败时间 */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "login_fail_first_time")
    private Date loginFailFirstTime;

    /** 母集团统一编码 */
    @Column(name = "unit_code")
    private String unitCode;

    /** 控制台类型 */
    @Column(name = "console_type")
    private String consoleType;

    /** 姓名拼音：全拼,简拼 */
    @Column(name = "user_pinyin")
    private String userPinYin;

    /** 头像 */
    @Lob
    @JsonIgnore
    @Column(name = "photo")
    private Blob photo;

    /** 签名 */
    @Lob
    @JsonIgnore
    @Column(name = "sign")
    private Blob sign;

    /** 扩展属性1 */
    @Column(name = "attribute_01")
    private String attribute01;

    /** 扩展属性2 */
    @Column(name = "attribute_02")
    private String attribute02;

    /** 扩展属性3 */
    @Column(name = "attribute_03")
    private String attribute03;

    /** 扩展属性4 */
    @Column(name = "attribute_04")
    private String attribute04;

    /** 扩展属性5 */
    @Column(name = "attribute_05")
    private String attribute05;

    /** 扩展属性6 */
    @Column(name = "attribute_06")
    private String attribute06;

    /** 扩展属性7 */
    @Column(name = "attribute_07")
    private String attribute07;

    /** 扩展属性8 */
    @Column(name = "attribute_08")
    private String attribute08;

    /** 扩展属性9 */
    @Column(name = "attribute_09")
    private String attribute09;

    /** 扩展属性10 */
    @Column(name = "attribute_10")
    private String attribute10;

    /** 主部门编号（显示用） */
    @Transient
    private String deptId;

    /** 主部门名称（显示用） */
    @Transient
    private String deptName;

    /** 主部门代码（显示用） */
    @Transient
    private String deptCode;

    /**
     * Primary key of the user row; distinct from no, the user number, and from loginName.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Name of the user; the English form is held apart in nameEn, so each can be edited without
     * the other.
     */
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

    /**
     * Name used to sign in; nothing in this class enforces that it is unique.
     */
    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * Holds whatever string it is given; no encoding happens in this class, so the value set here
     * is the value persisted.
     */
    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    /**
     * Secrecy level as a string code; no range check is made here.
     */
    public String getSecretLevel() {
        return secretLevel;
    }

    public void setSecretLevel(String secretLevel) {
        this.secretLevel = secretLevel;
    }

    /**
     * Mapped with TemporalType.TIMESTAMP, so a time of day is stored along with the date.
     */
    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    /**
     * Sex, nation, polity and the other personal fields are free strings; this class maps them to
     * codes nowhere.
     */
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

    /**
     * Stored as a full timestamp, like birthday.
     */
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

    /**
     * Contact fields from mobile through homeTel are plain strings with no format check, so any
     * text the caller supplies is persisted.
     */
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

    /**
     * Stored as given; no address format check happens in this class.
     */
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

    /**
     * Sort position as BigDecimal, allowing fractional values between neighbours.
     */
    public BigDecimal getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(BigDecimal orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * Stored as given; values outside the documented codes are not rejected here.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Documented values are "1" and "3", not consecutive, so a value of "2" has no documented
     * meaning.
     */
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

    /**
     * Language code of the user, kept as text; nothing here checks it against the codes used by
     * the per-language tables.
     */
    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * Department the user last signed in under; independent of the transient deptId, which is
     * filled by queries.
     */
    public String getLastLoginDeptId() {
        return lastLoginDeptId;
    }

    public void setLastLoginDeptId(String lastLoginDeptId) {
        this.lastLoginDeptId = lastLoginDeptId;
    }

    /**
     * Timestamp column, so the exact moment of the last password change is kept, not just its
     * date.
     */
    public Date getLastPasswordDate() {
        return lastPasswordDate;
    }

    public void setLastPasswordDate(Date lastPasswordDate) {
        this.lastPasswordDate = lastPasswordDate;
    }

    /**
     * Timestamp of the latest sign-in; like the other login-state fields it changes only when a
     * caller sets it and saves the row.
     */
    public Date getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(Date lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    /**
     * BigDecimal rather than an int, so the column may hold a fractional or very large number
     * without overflow; no unit is fixed by this class.
     */
    public BigDecimal getPasswordDays() {
        return passwordDays;
    }

    public void setPasswordDays(BigDecimal passwordDays) {
        this.passwordDays = passwordDays;
    }

    /**
     * Count of failed logins held as BigDecimal; the class never increments or resets it, so
     * whatever updates it must write the new value back.
     */
    public BigDecimal getLoginFailTimes() {
        return loginFailTimes;
    }

    public void setLoginFailTimes(BigDecimal loginFailTimes) {
        this.loginFailTimes = loginFailTimes;
    }

    /**
     * Timestamp of the first recorded login failure; this class keeps it independent of
     * loginFailTimes, so setting one does not change the other.
     */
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

    /**
     * One string with two parts; splitting on the first comma yields the full spelling then the
     * initials.
     */
    public String getUserPinYin() {
        return userPinYin;
    }

    public void setUserPinYin(String userPinYin) {
        this.userPinYin = userPinYin;
    }

    /**
     * Excluded from Jackson serialization, as are the setter and the field, so JSON output never
     * includes the image bytes and JSON input never sets them.
     */
    @JsonIgnore
    public Blob getPhoto() {
        // Returns the java.sql.Blob handle rather than a byte array, so callers read the content
        // through the Blob's own streams.
        return photo;
    }

    /**
     * Ignored by Jackson as well, so a photo can only be set through this method from Java code,
     * not from a JSON body.
     */
    @JsonIgnore
    public void setPhoto(Blob photo) {
        this.photo = photo;
    }

    /**
     * Same JSON treatment as the photo: the signature image is omitted from output and ignored on
     * input.
     */
    @JsonIgnore
    public Blob getSign() {
        return sign;
    }

    @JsonIgnore
    public void setSign(Blob sign) {
        this.sign = sign;
    }

    /**
     * Free extension column with no fixed meaning in this class; attribute02 to attribute10 are
     * the same kind.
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

    /**
     * Last of the ten free extension columns; adding an eleventh needs a new mapped field and
     * column.
     */
    public String getAttribute10() {
        return attribute10;
    }

    public void setAttribute10(String attribute10) {
        this.attribute10 = attribute10;
    }

    /**
     * Transient, so JPA neither loads nor saves it; it is null until a query or caller sets it,
     * and a value set here is dropped on save.
     */
    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    /**
     * Transient like deptId; it is display data and has no column in sys_user.
     */
    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * Transient like deptId and deptName, and filled the same way.
     */
    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }
}
