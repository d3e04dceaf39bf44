/*
 * JPA entity for one row of sys_message, with a plain getter and setter per column and no logic of
 * its own. SysMessageServiceImpl supplies its defaults. insertSysMessage always sets a new id,
 * sets sendDate to now when it is null, and sets isReaded to "0" when it is empty.
 * insertOrUpdateSysMessagesJSP fills a blank application id and organisation identity on new
 * messages. Reads filter on recvUser, sysApplicationId, isReaded, msgType and title, and sort by
 * sendDate newest first.
 */
package ixrano.platform6.modules.system.sysmessage.domain;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A message sent to a user: read or not (isReaded "1"/"0"), from whom, where its link leads, and
 * when it disappears.
 */
@Entity
@Table(name = "sys_message")
public class SysMessage implements Serializable {

    /**
     * Fixed stream version for Serializable; change it only when old serialized messages should no
     * longer be read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * String key with no generator annotation. insertSysMessage overwrites it, and an empty id is
     * what marks a message as new in insertOrUpdateSysMessagesJSP.
     */
    @Id
    @Column(name = "id")
    private String id;

    /**
     * The paged list matches part of it with SQL like, so a search for "rep" finds any title
     * containing it.
     */
    @Column(name = "title")
    private String title;

    @Column(name = "content")
    private String content;

    /**
     * Only the exact string "0" counts as unread in getUnreadedMessageTotal; a null or empty value
     * is turned into "0" on insert.
     */
    @Column(name = "is_readed")
    private String isReaded;

    @Column(name = "url_type")
    private String urlType;

    @Column(name = "url_address")
    private String urlAddress;

    /**
     * Matched exactly by the paged list's msgType filter.
     */
    @Column(name = "msg_type")
    private String msgType;

    @Column(name = "send_user")
    private String sendUser;

    @Column(name = "send_user_alias")
    private String sendUserAlias;

    @Column(name = "send_deptid")
    private String sendDeptid;

    /**
     * TIMESTAMP keeps the time of day, which the newest-first ordering of lists and pages relies
     * on.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "send_date")
    private Date sendDate;

    @Column(name = "send_type")
    private String sendType;

    /**
     * The user whose page and counts include the message; it is compared by plain equality.
     */
    @Column(name = "recv_user")
    private String recvUser;

    @Column(name = "recv_user_alias")
    private String recvUserAlias;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "recv_date")
    private Date recvDate;

    @Column(name = "auto_disappear")
    private String autoDisappear;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "disappear_date")
    private Date disappearDate;

    @Column(name = "source_code")
    private String sourceCode;

    @Column(name = "source_name")
    private String sourceName;

    /**
     * When a new message arrives without one, insertOrUpdateSysMessagesJSP takes the caller's
     * value. getAllList and the paged list filter on it when they are given a non-empty id.
     */
    @Column(name = "sys_application_id")
    private String sysApplicationId;

    /**
     * Like sysApplicationId, this is filled from the caller only on new messages that carry none.
     */
    @Column(name = "org_identity")
    private String orgIdentity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(String isReaded) {
        this.isReaded = isReaded;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getUrlAddress() {
        return urlAddress;
    }

    public void setUrlAddress(String urlAddress) {
        this.urlAddress = urlAddress;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getSendUser() {
        return sendUser;
    }

    public void setSendUser(String sendUser) {
        this.sendUser = sendUser;
    }

    public String getSendUserAlias() {
        return sendUserAlias;
    }

    public void setSendUserAlias(String sendUserAlias) {
        this.sendUserAlias = sendUserAlias;
    }

    public String getSendDeptid() {
        return sendDeptid;
    }

    public void setSendDeptid(String sendDeptid) {
        this.sendDeptid = sendDeptid;
    }

    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getRecvUser() {
        return recvUser;
    }

    public void setRecvUser(String recvUser) {
        this.recvUser = recvUser;
    }

    public String getRecvUserAlias() {
        return recvUserAlias;
    }

    public void setRecvUserAlias(String recvUserAlias) {
        this.recvUserAlias = recvUserAlias;
    }

    public Date getRecvDate() {
        return recvDate;
    }

    public void setRecvDate(Date recvDate) {
        this.recvDate = recvDate;
    }

    public String getAutoDisappear() {
        return autoDisappear;
    }

    public void setAutoDisappear(String autoDisappear) {
        this.autoDisappear = autoDisappear;
    }

    public Date getDisappearDate() {
        return disappearDate;
    }

    public void setDisappearDate(Date disappearDate) {
        this.disappearDate = disappearDate;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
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
