/*
 * Holds one mail request as a serializable bean with a recipient list, a sender and an int level,
 * each set and read through a plain getter and setter. The main method fills in a sample and
 * prints the string that JsonHelper's writeValueAsString returns for it.
 */
package ixrano.platform6.modules.system.sysorguser.sysuser.rest;

import ixrano.platform6.commons.utils.JsonHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户邮箱
 */
class UserMail implements  Serializable{

    /**
     * Fixed serialization id; if it changes, instances serialized under the old value can no
     * longer be read back.
     */
    private static final long serialVersionUID = -5624716184439187474L;

    /**
     * 收件人邮箱列表
     */
    private List<String> recipients;

    /**
     * 发件人
     */
    private String sender;
    /**
     * 级别
     */
    private int mailLevel;

    public List<String> getRecipients() {
        return recipients;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through
     * getRecipients.
     */
    public void setRecipients(List<String> recipients) {
        this.recipients = recipients;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public int getMailLevel() {
        return mailLevel;
    }

    public void setMailLevel(int mailLevel) {
        this.mailLevel = mailLevel;
    }


    /**
     * Sample run: sender aaa, recipients bbbb then ccc in insertion order, and level 2.
     */
    public static void main(String[] args) {
        UserMail um = new UserMail();
        um.setSender("aaa");
        List<String> lst = new ArrayList<>();
        lst.add("bbbb");
        lst.add("ccc");
        um.setMailLevel(2);
        um.setRecipients(lst);
        System.out.println(JsonHelper.getInstance().writeValueAsString(um));
    }
}
