package ixrano.platform6.modules.system.sysmessage.service;

import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.sysmessage.domain.SysMessage;

/**
 * Sends messages and counts a user's unread ones, for code that is not a bean.
 */
public final class SysMessageUtil {

    private SysMessageUtil() {
    }

    public static Boolean sendMessage(SysMessage sysMessage) {
        SpringFactory.getBean(SysMessageService.class).insertSysMessage(sysMessage);
        return Boolean.TRUE;
    }

    public static Integer getUnreadedMessageTotal(String revUserId) {
        return SpringFactory.getBean(SysMessageService.class).getUnreadedMessageTotal(revUserId);
    }
}
