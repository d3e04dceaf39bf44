/*
 * Plain serializable data holder for one message, with sender, receiver, link and disappearance
 * fields. Every accessor reads or writes one field with no checks, defaults or derived values.
 */
package ixrano.platform6.api.sysmsg.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * A message to a user as the message service takes it (sysmsg save): who sends it to whom, its
 * title and content, where it links to and when it disappears.
 */
public class SysMsgDTO implements Serializable {

    /**
     * Fixed so that Java serialization can still read stored or transmitted instances after
     * compatible changes; changing it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /** message id */
    private String id;

    private String title;

    private String content;

    /** "0" unread, "1" read */
    private String isReaded;

    private String urlType;

    /**
     * Plain string; nothing here checks it against urlType.
     */
    private String urlAddress;

    private String msgType;

    /** sender user id */
    private String sendUser;

    /** sender name */
    private String sendUserAlias;

    /** sender department id */
    private String sendDeptid;

    /**
     * sendDate, recvDate and disappearDate are mutable java.util.Date objects. Getters return, and
     * setters keep, the same instance, so changing a date after passing it in changes this
     * message.
     */
    private Date sendDate;

    private String sendType;

    /** receiver user id */
    private String recvUser;

    /** receiver name */
    private String recvUserAlias;

    private Date recvDate;

    /** "1": the message disappears at disappearDate */
    private String autoDisappear;

    private Date disappearDate;

    /**
     * sourceCode and sourceName are independent strings; nothing keeps them consistent with each
     * other.
     */
    private String sourceCode;

    private String sourceName;

    private String sysApplicationId;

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

    /**
     * Keeps the caller's Date instance, so a later change to that object moves the disappearance
     * time.
     */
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
