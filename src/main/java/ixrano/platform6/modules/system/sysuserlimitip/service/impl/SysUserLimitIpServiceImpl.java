/*
 * Implements storage and lookup for per-user and global IP-range limit records over one DAO,
 * wrapping each insert, update and delete with optional before/after event hooks and an operation
 * log entry. Several query methods return rows of start and end IPs, which
 * checkCurrentBetweenIpSectionList then tests against a current address. The two platform
 * security-template queries read the same templet table and differ only in the key they select.
 */
package ixrano.platform6.modules.system.sysuserlimitip.service.impl;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.IpUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysuserlimitip.dao.SysUserLimitIpDao;
import ixrano.platform6.modules.system.sysuserlimitip.domain.SysUserLimitIp;
import ixrano.platform6.modules.system.sysuserlimitip.service.SysUserLimitIpEvent;
import ixrano.platform6.modules.system.sysuserlimitip.service.SysUserLimitIpService;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.annotations.common.util.StringHelper;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SysUserLimitIpServiceImpl extends ServiceBase implements SysUserLimitIpService {

    @Autowired(required = true)
    private SysUserLimitIpDao sysUserLimitIpDao;
    /**
     * Optional, so the field stays null when no event beans exist; every hook loop below checks
     * for null first.
     */
    @Autowired(required = false)
    private List<SysUserLimitIpEvent> sysUserLimitIpEvents;

    public SysUserLimitIpServiceImpl() {
        super();
    }

    @Override
    public SysUserLimitIp getSysUserLimitIpById(String id) {
        SysUserLimitIp h = sysUserLimitIpDao.findUniqueBy("id", id);
        return h;
    }

    @Override
    public void insertSysUserLimitIp(SysUserLimitIp sysUserLimitIp) {
        // Before-insert hooks run before the id is assigned, and any id they or the caller set is
        // replaced by ComUtil.getId() on the next line.
        if (null != sysUserLimitIpEvents) {
            for (SysUserLimitIpEvent beforeInsertEvent : sysUserLimitIpEvents) {
                beforeInsertEvent.beforeInsertSysUserLimitIp(sysUserLimitIp);
            }
        }
        sysUserLimitIp.setId(ComUtil.getId());
        sysUserLimitIpDao.save(sysUserLimitIp);
        // The log entry and the after-insert hooks come after save, so they see the record with
        // its generated id.
        SysLogUtil.log(sysUserLimitIp, null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);
        if (null != sysUserLimitIpEvents) {
            for (SysUserLimitIpEvent afterInsertEvent : sysUserLimitIpEvents) {
                afterInsertEvent.afterInsertSysUserLimitIp(sysUserLimitIp);
            }
        }
    }

    @Override
    public void insertOrUpdateSysUserLimitIpsJSP(Collection<SysUserLimitIp> sysUserLimitIps) throws DaoException {
        Assert.notNull(sysUserLimitIps, "没有可供新增或修改的对象！");
        for (SysUserLimitIp sysUserLimitIp : sysUserLimitIps) {
            // A null or empty id means a new row. Any other id goes to update, which rejects an id
            // with no stored record, so a mixed batch stops at the first unknown id after earlier
            // rows were already handled.
            if (StringHelper.isEmpty(sysUserLimitIp.getId())) {
                insertSysUserLimitIp(sysUserLimitIp);
            } else {
                updateSysUserLimitIp(sysUserLimitIp);
            }
        }
    }

    @Override
    public void updateSysUserLimitIp(SysUserLimitIp sysUserLimitIp) throws DaoException {
        // The stored record is what gets updated and logged against. An unknown id is rejected
        // here, before any hook runs.
        SysUserLimitIp oldSysUserLimitIp = sysUserLimitIpDao.findUniqueBy("id", sysUserLimitIp.getId());
        Assert.notNull(oldSysUserLimitIp, "没有找到要修改的对象！");
        if (null != sysUserLimitIpEvents) {
            for (SysUserLimitIpEvent beforeUpdateEvent : sysUserLimitIpEvents) {
                beforeUpdateEvent.beforeUpdateSysUserLimitIp(sysUserLimitIp);
            }
        }
        // The display name is carried onto the stored record only when the user id is unchanged
        // and not null; for example, stored and incoming user id "u1" means the incoming name is
        // kept.
        if(oldSysUserLimitIp.getUserLimitUserId() != null
                && oldSysUserLimitIp.getUserLimitUserId().equals(sysUserLimitIp.getUserLimitUserId())){
            oldSysUserLimitIp.setUserLimitUserName(sysUserLimitIp.getUserLimitUserName());
        }
        // Logging happens before copyProperties, so the log gets the stored record's values next
        // to the incoming ones before they are merged; the DAO then updates the stored record,
        // while the after-update hooks receive the incoming object.
        SysLogUtil.log(oldSysUserLimitIp, sysUserLimitIp, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);
        PojoUtil.copyProperties(oldSysUserLimitIp, sysUserLimitIp);
        sysUserLimitIpDao.update(oldSysUserLimitIp);
        if (null != sysUserLimitIpEvents) {
            for (SysUserLimitIpEvent afterUpdateEvent : sysUserLimitIpEvents) {
                afterUpdateEvent.afterUpdateSysUserLimitIp(sysUserLimitIp);
            }
        }
    }

    @Override
    public void deleteSysUserLimitIp(SysUserLimitIp sysUserLimitIp) {
        if (null != sysUserLimitIpEvents) {
            for (SysUserLimitIpEvent beforeDeleteEvent : sysUserLimitIpEvents) {
                beforeDeleteEvent.beforeDeleteSysUserLimitIp(sysUserLimitIp);
            }
        }
        // Before-delete hooks get the caller's object, but the record is reloaded by id so the DAO
        // deletes, and the log and after-delete hooks receive, the stored instance.
        sysUserLimitIp = getSysUserLimitIpById(sysUserLimitIp.getId());
        sysUserLimitIpDao.delete(sysUserLimitIp);
        SysLogUtil.log(sysUserLimitIp, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
        if (null != sysUserLimitIpEvents) {
            for (SysUserLimitIpEvent afterDeleteEvent : sysUserLimitIpEvents) {
                afterDeleteEvent.afterDeleteSysUserLimitIp(sysUserLimitIp);
            }
        }
    }

    @Override
    public void deleteSysUserLimitIpById(String id) {
        // Unlike deleteSysUserLimitIp, the record is loaded first, so every hook sees the stored
        // instance.
        SysUserLimitIp sysUserLimitIp = sysUserLimitIpDao.findUniqueBy("id", id);
        if (null != sysUserLimitIpEvents) {
            for (SysUserLimitIpEvent beforeDeleteEvent : sysUserLimitIpEvents) {
                beforeDeleteEvent.beforeDeleteSysUserLimitIp(sysUserLimitIp);
            }
        }
        sysUserLimitIpDao.delete(sysUserLimitIp);
        SysLogUtil.log(sysUserLimitIp, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
        if (null != sysUserLimitIpEvents) {
            for (SysUserLimitIpEvent afterDeleteEvent : sysUserLimitIpEvents) {
                afterDeleteEvent.afterDeleteSysUserLimitIp(sysUserLimitIp);
            }
        }
    }

    @Override
    public List<SysUserLimitIp> getAllList() {
        return sysUserLimitIpDao.getAll();
    }

    @Override
    public Paging<SysUserLimitIp> getSysUserLimitIpListByPage(Paging<SysUserLimitIp> page, Map<String, Object> parameter) throws Exception {
        List<PropertyFilter> filters = PropertyFilter.buildFromParameterMap(parameter);
        // Sorting is always set to userLimitUserId descending, replacing any order the caller put
        // on the page.
        page.setOrder("desc");
        page.setOrderBy("userLimitUserId");
        return sysUserLimitIpDao.findPage(page, filters);
    }

    public void insert(BeanBase bean) throws DaoException {

    }

    public void delete(BeanBase bean) throws DaoException {

    }

    public void update(BeanBase bean) throws DaoException {

    }

	@Override
	public boolean checkCurrentBetweenIpSectionList(List<Object> list, String currentIp) {
		boolean flag = false;
		if(list !=null && list.size() >0){
			//循环查看 是不是在某一段ip段内
			for(int i = 0; i < list.size(); i++){
				// a row of the REST route is a List, a row of the HQL of finduserLimitUserIdObject an Object[]
				Object row = list.get(i);
				// Each row must be a List or an Object[] with at least two entries; a null start
				// or end makes toString throw.
				Object[] ipSection = row instanceof List ? ((List<Object>) row).toArray() : (Object[]) row;
				flag = IpUtil.ipIsValid(ipSection[0].toString(), ipSection[1].toString(), currentIp);
				if(flag){
					return flag;
				}
			}
		}else{
			flag = true;
		}
		return flag;
	}

  /**
   * @param hql  通过什么方式，限制免验用户或不免验用户
   * @return
   */
  public List<String> getSysUserLimitIpListByHQL(String hql){
    // Runs the caller's HQL string as given, with no parameters.
    List<String> howTimeLockList = sysUserLimitIpDao.find(hql);
    return howTimeLockList;
  }

  public List<String> checkEachPersonIpUnAccess(){
    List<String> userList = sysUserLimitIpDao.find("");
    return userList;
  }

  /**
   * 查询该平台安全配置的有效期
   * @param secretLevel
   * @return
   */
  public List<String> findSecretLevel(String secretLevel){
    // Reads the templetValue of active ('1') templets keyed howLongLimitToLock whose type is the
    // id of the level with this userLevelCode; the subquery with = expects at most one matching
    // level.
    List<String> findSecretLevel=sysUserLimitIpDao.find("select templetValue from SysPasswordTemplet where templetType=(select id from SysPasswordTempletLevel where userLevelCode=?) and templetState = '1' and templetKey='howLongLimitToLock'", secretLevel);
    return findSecretLevel;
  }
  @Override
  public List<String> findSecretLevelhowTimeLock(String secretLevel){
    // Same query as findSecretLevel, but for the howTimeLock key.
    List<String> findSecretLevel=sysUserLimitIpDao.find("select templetValue from SysPasswordTemplet where templetType=(select id from SysPasswordTempletLevel where userLevelCode=?) and templetState = '1' and templetKey='howTimeLock'", secretLevel);
    return findSecretLevel;
  }
  /**
   * 查询用户限制IP段的起始IP
   * @param userId
   * @param typeIp
   * @param typeIn
   * @return
   */
  @Override
  public List<String> finduserLimitUserId(String userId, String typeIp,
		String typeIn) {
	  // Only the start IP of each matching range is returned, not the end.
	  List<String> finduserLimitUserId=sysUserLimitIpDao.find("select userLimitIpFrom from SysUserLimitIp where userLimitUserId=? and limitUserType=? and limitTypeIpType=?",userId,typeIp,typeIn);
	  return finduserLimitUserId;
  }

  @Override
  public List<Object> findlimitTypeIpType(String selectType,String inType) {
    // Selects ranges that have no user id, which apply to every user. Each row holds start and end
    // IPs, in the form checkCurrentBetweenIpSectionList reads.
    List<Object> finduserLimitUserId=sysUserLimitIpDao.find("select userLimitIpFrom,userLimitIpEnd from SysUserLimitIp where userLimitUserId is null and limitUserType=? and limitTypeIpType=?",selectType,inType);
    return finduserLimitUserId;
  }

  @Override
  public List<Object> finduserLimitUserIdObject(String userId, String typeIp,String typeIn) {
    // Per-user counterpart of findlimitTypeIpType; returns start and end pairs for this user id
    // only.
    List<Object> finduserLimitUserId=sysUserLimitIpDao.find("select userLimitIpFrom,userLimitIpEnd from SysUserLimitIp where userLimitUserId=? and limitUserType=? and limitTypeIpType=?",userId,typeIp,typeIn);
    return finduserLimitUserId;
  }

    @Override
    public Map<String, List<SysUserLimitIp>> finduserLimitByUserId(String userId) {
        // The same user filter c1 is paired with each limitUserType value. The map always holds
        // both keys, "1" and "0", each with its list, which may be empty.
        Criterion c1 = Restrictions.eq("userLimitUserId", userId);
        Criterion c2 = Restrictions.eq("limitUserType", "1");
        Criterion c3 = Restrictions.eq("limitUserType", "0");
        List<SysUserLimitIp> unList = sysUserLimitIpDao.find(c1,c2);
        Map<String,List<SysUserLimitIp>> map = new HashMap<String,List<SysUserLimitIp>>(2);
        map.put("1",unList);
        List<SysUserLimitIp> inList = sysUserLimitIpDao.find(c1,c3);
        map.put("0",inList);
        return map;
    }
}
