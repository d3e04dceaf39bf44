/*
 * Stores, reads and counts user messages. Single records and counts go through the Hibernate DAO,
 * and the paged list is hand-built SQL run with JdbcTemplate. insertSysMessage fills the id, send
 * date and unread flag before saving, and insertOrUpdateSysMessagesJSP reuses it for new items.
 * Each insert, update and delete is logged through SysLogUtil.
 */
package ixrano.platform6.modules.system.sysmessage.service.impl;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.dao.PagingJDBC;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysmessage.dao.SysMessageDao;
import ixrano.platform6.modules.system.sysmessage.domain.SysMessage;
import ixrano.platform6.modules.system.sysmessage.service.SysMessageService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 消息表 service
 */
@Service
public class SysMessageServiceImpl implements SysMessageService {

    @Autowired
    private SysMessageDao sysMessageDao;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public SysMessage getSysMessageById(String id) {
        return sysMessageDao.get(id);
    }

    /**
     * Items are handled in order, and a DaoException on one ends the loop. Whether earlier saves
     * remain depends on a transaction outside this method.
     */
    @Override
    public void insertOrUpdateSysMessagesJSP(Collection<SysMessage> sysMessages, String sysApplicationId, String orgIdentity) throws DaoException {
        if (sysMessages == null) {
            throw new DaoException("没有可供新增或修改的对象！");
        }
        for (SysMessage sysMessage : sysMessages) {
            // A null or empty id marks a new message. The caller's application and organisation
            // fill only blank fields, so values already on the message win.
            if (StringUtils.isEmpty(sysMessage.getId())) {
                if (StringUtils.isEmpty(sysMessage.getSysApplicationId())) {
                    sysMessage.setSysApplicationId(sysApplicationId);
                }
                if (StringUtils.isEmpty(sysMessage.getOrgIdentity())) {
                    sysMessage.setOrgIdentity(orgIdentity);
                }
                insertSysMessage(sysMessage);
            } else {
                // An id with no stored record is an error, not an insert.
                SysMessage old = sysMessageDao.get(sysMessage.getId());
                if (old == null) {
                    throw new DaoException("消息不存在：" + sysMessage.getId());
                }
                // Logged before the copy, so the log gets the stored values next to the submitted
                // ones.
                SysLogUtil.log(old, sysMessage, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);
                PojoUtil.copyProperties(old, sysMessage, true);
                sysMessageDao.update(old);
            }
        }
    }

    @Override
    public void insertSysMessage(SysMessage sysMessage) {
        // Replaces any id already set, so every call adds a new row.
        sysMessage.setId(ComUtil.getId());
        if (sysMessage.getSendDate() == null) {
            sysMessage.setSendDate(new Date());
        }
        if (StringUtils.isEmpty(sysMessage.getIsReaded())) {
            sysMessage.setIsReaded("0");
        }
        sysMessageDao.save(sysMessage);
        // Logged after the save, so the record carries its new id and defaults.
        SysLogUtil.log(sysMessage, null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);
    }

    @Override
    public void deleteSysMessageById(String id) {
        SysMessage sysMessage = sysMessageDao.get(id);
        sysMessageDao.delete(id);
        SysLogUtil.log(sysMessage, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
    }

    @Override
    public List<SysMessage> getAllList(String appId) {
        // A null or empty appId returns every message with no ordering asked for; otherwise the
        // result is newest first.
        if (StringUtils.isEmpty(appId)) {
            return sysMessageDao.getAll();
        }
        return sysMessageDao.find("from SysMessage where sysApplicationId = ? order by sendDate desc", appId);
    }

    @Override
    public PagingJDBC getSysMessageListBySqlAndPage(Paging<SysMessage> page, Map<String, Object> parameter, String recvUser, String sysApplicationId) throws DaoException {
        // The select leaves out sys_application_id, org_identity, send_type, send_deptid and the
        // disappear columns, so rows carry no such keys.
        StringBuilder sql = new StringBuilder("select id, title, content, is_readed, url_type, url_address, msg_type, send_user,"
                + " send_user_alias, send_date, recv_user, recv_user_alias, recv_date, source_code, source_name"
                + " from sys_message where recv_user = ?");
        // Bound values, kept in the same order as the ? marks appended below.
        List<Object> args = new ArrayList<Object>();
        args.add(recvUser);
        if (StringUtils.isNotEmpty(sysApplicationId)) {
            sql.append(" and sys_application_id = ?");
            args.add(sysApplicationId);
        }
        if (parameter != null) {
            // Each filter is added only when its value is present and not "". For example, title
            // "rep" binds "%rep%", which matches any title containing it.
            if (parameter.get("title") != null && !"".equals(parameter.get("title"))) {
                sql.append(" and title like ?");
                args.add("%" + parameter.get("title") + "%");
            }
            if (parameter.get("isReaded") != null && !"".equals(parameter.get("isReaded"))) {
                sql.append(" and is_readed = ?");
                args.add(parameter.get("isReaded"));
            }
            if (parameter.get("msgType") != null && !"".equals(parameter.get("msgType"))) {
                sql.append(" and msg_type = ?");
                args.add(parameter.get("msgType"));
            }
        }
        sql.append(" order by send_date desc");
        // page must not be null; its number and size choose the rows PagingJDBC returns.
        return new PagingJDBC(sql.toString(), page.getPageNo(), page.getPageSize(), jdbcTemplate, args.toArray());
    }

    @Override
    public String getSysMessageCount(String recvUser) {
        // The count comes back as a Long and is returned as text, so 12 becomes "12".
        Long count = sysMessageDao.findUnique("select count(*) from SysMessage where recvUser = ?", recvUser);
        return String.valueOf(count);
    }

    @Override
    public int getUnreadedMessageTotal(String recvUser) {
        // Only isReaded exactly '0' counts; the Long is narrowed to int.
        Long count = sysMessageDao.findUnique("select count(*) from SysMessage where recvUser = ? and isReaded = '0'", recvUser);
        return count.intValue();
    }
}
