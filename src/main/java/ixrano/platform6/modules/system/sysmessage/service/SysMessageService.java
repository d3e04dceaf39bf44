package ixrano.platform6.modules.system.sysmessage.service;

import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.dao.PagingJDBC;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.modules.system.sysmessage.domain.SysMessage;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 消息表 service
 */
public interface SysMessageService {

    SysMessage getSysMessageById(String id);

    /**
     * saves new messages (no id) and updates the others; new ones get the application and
     * organisation given when they carry none
     */
    void insertOrUpdateSysMessagesJSP(Collection<SysMessage> sysMessages, String sysApplicationId, String orgIdentity) throws DaoException;

    void insertSysMessage(SysMessage sysMessage);

    void deleteSysMessageById(String id);

    /** the messages of an application, all of them when appId is empty */
    List<SysMessage> getAllList(String appId);

    /**
     * a page of the messages received by recvUser in the application; parameter may hold title
     * (part of it), isReaded and msgType
     */
    PagingJDBC getSysMessageListBySqlAndPage(Paging<SysMessage> page, Map<String, Object> parameter, String recvUser, String sysApplicationId) throws DaoException;

    /** the number of messages that recvUser received */
    String getSysMessageCount(String recvUser);

    /** the number of messages that recvUser has not read */
    int getUnreadedMessageTotal(String recvUser);
}
