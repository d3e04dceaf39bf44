/*
 * Manages password policy levels and the per-level policy entries tied to them, and carries out
 * two kinds of password change. A level is saved with an application id, and on insert one entry
 * per global configure key is created with its templetType set to the level id; lookup by user
 * level code and the cascade delete follow that same link. The self-service changePassword checks
 * the old password, a positional difference rule and recent history. The administrative overload
 * requires the key that generatePswKey makes at startup and refuses accounts holding the fixed
 * sanyuan roles. Both overloads save the user first and then append a history row whose manager
 * flag tells the two paths apart.
 */
package ixrano.platform6.modules.system.syspassword.syspasswordconfigure.service.impl;

import ixrano.platform6.api.sanyuan.SanYuanAPI;
import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.api.session.dto.SecurityUser;
import ixrano.platform6.api.syslookup.SysLookupAPI;
import ixrano.platform6.api.syspassword.SysPasswordAPI;
import ixrano.platform6.api.sysshirolog.utils.SecurityUtil;
import ixrano.platform6.api.sysuser.SysRoleAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.dao.DbUtils;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.core.jdbc.DecorativeSQL;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redis.JedisSentinelPool;
import ixrano.platform6.modules.system.syslog.service.LogBaseFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.dao.SysPasswordConfigureDao;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.dao.SysPasswordTempletDao;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.dao.SysPasswordTempletLevelDao;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.domain.SysPasswordConfigure;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.domain.SysPasswordTemplet;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.domain.SysPasswordTempletLevel;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.service.SysPasswordTempletLevelService;
import ixrano.platform6.modules.system.syspassword.sysuseroldpassword.domain.SysUserOldPassword;
import ixrano.platform6.modules.system.syspassword.sysuseroldpassword.service.SysUserOldPasswordService;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

import redis.clients.jedis.ShardedJedis;

/**
 * Spring singleton; apart from the injected beans, its only state is changePswKey, which is set
 * once after construction.
 */
@Service
public class SysPasswordTempletLevelServiceImpl implements SysPasswordTempletLevelService {

    @Autowired
    private SysPasswordTempletLevelDao sysPasswordTempletLevelDao;

    @Autowired
    private SysPasswordTempletDao sysPasswordTempletDao;

    @Autowired
    private SysPasswordConfigureDao sysPasswordConfigureDao;
    
    @Autowired
    private SysUserOldPasswordService sysUserOldPasswordService;
    
    @Autowired
    private SanYuanAPI sanyuanAPI;
    @Autowired
    private SysRoleAPI roleApi;
    
    @Autowired
    private JedisSentinelPool jedisSentinelPool;
    
    /**
     * Runs the raw named-parameter SQL for the uniqueness checks and the paged password-history
     * reads.
     */
    @Qualifier("jdbcIxrano")
    @Autowired 
	private JdbcIxrano jdbc;
    
    @Autowired
    private SysLookupAPI sysLookupAPI;
    
    @Autowired
	private SysPasswordAPI sysPasswordAPI;

	@Autowired
	private SysUserAPI sysUserAPI;
	

    @Override
    public SysPasswordTempletLevel getSysPasswordTempletLevelById(String id) {
        SysPasswordTempletLevel level = sysPasswordTempletLevelDao.get(id);
        return level;
    }

    @Override
    public void insertSysPasswordTempletLevel(SysPasswordTempletLevel sysPasswordTempletLevel, String applicationId) {
        // This id is also stored as the templetType of every entry created below, which is how the
        // entries of a level are found later.
        String id = ComUtil.getId();
        sysPasswordTempletLevel.setId(id);
        sysPasswordTempletLevel.setSysApplicationId(applicationId);
        sysPasswordTempletLevelDao.save(sysPasswordTempletLevel);
        SysLogUtil.log(sysPasswordTempletLevel, null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);

        // Creates one entry per configure key, each with an empty value and state "1". With three
        // configure rows the new level gets three entries; with none it gets no entries.
        List<SysPasswordConfigure> list = sysPasswordConfigureDao.getAll();
        SysPasswordTemplet t;
        for (SysPasswordConfigure config : list) {
            t = new SysPasswordTemplet();
            t.setId(ComUtil.getId());
            t.setTempletKey(config.getConfigureKey());
            t.setTempletValue("");
            t.setTempletState("1");
            t.setTempletType(id);
            sysPasswordTempletDao.save(t);
        }
    }

    @Override
    public void updateSysPasswordTempletLevel(SysPasswordTempletLevel sysPasswordTempletLevel) {
        // The current record is loaded so that the log receives both the new and the previous
        // version.
        SysPasswordTempletLevel old = getSysPasswordTempletLevelById(sysPasswordTempletLevel.getId());
        // The log call comes before copyProperties, which receives the loaded record first; the
        // loaded record, not the argument, is what update persists.
        SysLogUtil.log(sysPasswordTempletLevel, old, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);
        PojoUtil.copyProperties(old, sysPasswordTempletLevel, true);
        sysPasswordTempletLevelDao.update(old);
    }

    @Override
    public void deleteSysPasswordTempletLevelById(String id) {
        // The record is read before the delete so that the log can still describe what was
        // removed.
        SysPasswordTempletLevel old = getSysPasswordTempletLevelById(id);
        sysPasswordTempletLevelDao.delete(id);
        SysLogUtil.log(old, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
    }

    @Override
    public Paging<SysPasswordTempletLevel> getSysPasswordTempletLevelPageList(Paging<SysPasswordTempletLevel> page, Map<String, Object> parameter, String applicationId) {
        Assert.notNull(page);
        if (parameter == null) {
            parameter = new HashMap<>();
        }
        // Any caller-supplied filter_EQ_sysApplicationId is overwritten, so results are always
        // limited to the given application; a non-null caller map is changed in place.
        parameter.put("filter_EQ_sysApplicationId", applicationId);
        List<PropertyFilter> filters = PropertyFilter.buildFromParameterMap(parameter);
        return sysPasswordTempletLevelDao.findPage(page, filters);
    }

    @Override
    public Paging<SysPasswordTemplet> getSysPasswordTempletPageList(Paging<SysPasswordTemplet> page, Map<String, Object> parameter) {
        Assert.notNull(page);
        List<PropertyFilter> filters = PropertyFilter.buildFromParameterMap(parameter);
        Paging<SysPasswordTemplet> p = sysPasswordTempletDao.findPage(page, filters);
        List<SysPasswordTemplet> list = p.getResult();
        // An empty page returns early and skips the configure query.
        if (list == null || list.size() <= 0) {
            return p;
        }
        // An entry whose key has no configure row gets a null description.
        Map<String, String> map = getSysPasswordConfigureMap();

        for (SysPasswordTemplet t : list) {
            t.setTempletKeyDesc(map.get(t.getTempletKey()));
        }

        return p;
    }

    @Override
    public SysPasswordTemplet getSysPasswordTempletById(String id) {
        SysPasswordTemplet templet = sysPasswordTempletDao.get(id);
        return templet;
    }

    @Override
    public void insertSysPasswordTemplet(SysPasswordTemplet sysPasswordTemplet) {
        sysPasswordTempletDao.save(sysPasswordTemplet);
        SysLogUtil.log(sysPasswordTemplet, null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);
    }

    @Override
    public void updateSysPasswordTemplet(SysPasswordTemplet sysPasswordTemplet) throws Exception {
        // Only intensity entries are range-checked, against 1..4 inclusive; entries with any other
        // key accept any value.
        if ("intensity".equals(sysPasswordTemplet.getTempletKey())) {
            validateRange(sysPasswordTemplet, 1, 4);
        }
        SysPasswordTemplet old = getSysPasswordTempletById(sysPasswordTemplet.getId());
        SysLogUtil.log(sysPasswordTemplet, old, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);
        PojoUtil.copyProperties(old, sysPasswordTemplet, true);
        sysPasswordTempletDao.update(old);
    }

    private void validateRange(final SysPasswordTemplet sysPasswordTemplet, final int min, final int max) throws Exception {
        final String value = sysPasswordTemplet.getTempletValue();
        // A blank value passes, so an intensity value can be cleared.
        if (StringUtils.isBlank(value)) {
            return;
        }
        int i_value = 0;
        try {
            // "3" passes, "5" fails the range test, and "abc" or "2.5" fail parsing; both failures
            // surface as RuntimeException.
            i_value = Integer.parseInt(value);
        } catch (Exception ex) {
            throw new RuntimeException("请输入数字字符");
        }
        if (i_value < min || i_value > max) {
            throw new RuntimeException("请输入范围内的数字");
        }
    }

    /**
     * Maps each configure key to its display name; if two rows share a key, the row read last
     * wins.
     */
    private Map<String, String> getSysPasswordConfigureMap() {
        Map<String, String> m = new HashMap<>();
        List<SysPasswordConfigure> list = sysPasswordConfigureDao.getAll();
        if (list == null) {
            return m;
        }
        for (SysPasswordConfigure c : list) {
            m.put(c.getConfigureKey(), c.getConfigureName());
        }
        return m;
    }

    @Override
    public List<SysPasswordTemplet> getSysPasswordTempletByUserLevelCode(String userLevelCode) {
        // Returns null, not an empty list, when the code is null or empty or no level matches, so
        // callers must null-check.
        if (userLevelCode == null || userLevelCode.equals("")) {
            return null;
        }
        StringBuilder sql = new StringBuilder();
        sql.append("from SysPasswordTempletLevel where userLevelCode=?");
        List<SysPasswordTempletLevel> list;
        list = sysPasswordTempletLevelDao.find(sql.toString(), userLevelCode);
        if (list == null || list.size() <= 0) {
            return null;
        }
        sql = new StringBuilder();
        sql.append("from SysPasswordTemplet where templetType=?");
        // If several levels share the code, only the entries of the first level returned are used.
        return sysPasswordTempletDao.find(sql.toString(), list.get(0).getId());

    }

    @Override
    public void deleteSysPasswordTempletLevelCascadeById(String sysPasswordTempletLevelId) {
        List<SysPasswordTemplet> list;
        StringBuilder sql = new StringBuilder();
        sql.append("from SysPasswordTemplet where templetType=?");
        // The entries are deleted one by one before the level itself, so none are left pointing at
        // a removed level id; the level delete also writes the log.
        list = sysPasswordTempletDao.find(sql.toString(), sysPasswordTempletLevelId);
        if (list != null) {
            for (SysPasswordTemplet t : list) {
                sysPasswordTempletDao.delete(t);
            }
        }
        deleteSysPasswordTempletLevelById(sysPasswordTempletLevelId);
    }

    /**
     * 检查模板密级的合法性 <br>
     *
     * @param sysPasswordTempletLevel : 密级对象 code key userLevelCode
     * @return 检查通过则返回0，否则为错误码：
     * <br>-1 code为空；
     * <br> -2 key为空； <br>-3 userLevelCode为空；<br>
     * -4 key值重复；<br>
     * -5 code重复；<br>
     * -6 userLevelCode重复。
     */
    @Override
    public int checkPasswordTemplet(SysPasswordTempletLevel sysPasswordTempletLevel) {
        // 密级代码
        if ("".equals(sysPasswordTempletLevel.getCode())) {
            // Only the empty string is caught; a null code passes this check and goes on to the
            // queries.
            return -1;
        }
        // 密级key
        if ("".equals(sysPasswordTempletLevel.getKey())) {
            return -2;
        }
        // 引用的用户密级
        if ("".equals(sysPasswordTempletLevel.getUserLevelCode())) {
            return -3;
        }
        // 检验密级唯一性
        String sqlBase = "select 1 from SYS_PASSWORD_TEMPLET_LEVEL t where";
        // One parameter map serves all three queries, and each query binds only the names it
        // mentions.
        Map<String, String> param = new HashMap<String, String>(4);
        param.put("key", sysPasswordTempletLevel.getKey());
        param.put("code", sysPasswordTempletLevel.getCode());
        param.put("levelCode", sysPasswordTempletLevel.getUserLevelCode());
        List<Map<String, Object>> result = null;
        //非MySQL库中KEY为关键字，列名需加引号
        String _key;
        // Chooses how the key column is written in the uniqueness SQL.
        if(DbUtils.isMySql()){
        	_key = "key";
        }else{
        	_key = "\"KEY\"";
        }
        
        // ID为空表示新建密级 ，否则就是修改。
        if (!"".equals(sysPasswordTempletLevel.getId())) {
            // Any id other than the empty string, null included, is treated as an edit. The
            // record's own row is then excluded, so changing only the code of a level while
            // keeping its key does not clash with itself.
            param.put("id", sysPasswordTempletLevel.getId());
            String sqlKey = sqlBase + " t."+ _key +"=:key and t.id <> :id";
            result = jdbc.getNamedParameterJdbcOperations().queryForList(sqlKey, param);
            // Checks run in the order key, code, userLevelCode and stop at the first clash, so one
            // call reports at most one error code.
            if (result.size() != 0) {
                return -4;
            }
            String sqlCode = sqlBase + " t.code=:code and t.id <> :id";
            result = jdbc.getNamedParameterJdbcOperations().queryForList(sqlCode, param);
            if (result.size() != 0) {
                return -5;
            }
            String levelCode = sqlBase + " t.USER_LEVEL_CODE=:levelCode and t.id <> :id";
            result = jdbc.getNamedParameterJdbcOperations().queryForList(levelCode, param);
            if (result.size() != 0) {
                return -6;
            }
        } else {
        	 // For a new level there is no exclusion; any existing row with the same value is a
        	 // clash.
        	 String sqlKey = sqlBase + " t."+ _key +"=:key";
             result = jdbc.getNamedParameterJdbcOperations().queryForList(sqlKey, param);
            if (result.size() != 0) {
                return -4;
            }
            String sqlCode = sqlBase + " t.code=:code";
            result = jdbc.getNamedParameterJdbcOperations().queryForList(sqlCode, param);
            if (result.size() != 0) {
                return -5;
            }
            String levelCode = sqlBase + " t.USER_LEVEL_CODE=:levelCode";
            result = jdbc.getNamedParameterJdbcOperations().queryForList(levelCode, param);
            if (result.size() != 0) {
                return -6;
            }
        }
        return 0;
    }

    @Override
    public Map<String, String> changePassword(String oldPsw, String newPsw, SysUser user, String appId) {
    	// The same SecurityUser encodes both the supplied old password and the new one, so both
    	// are encoded the same way for this user.
    	SecurityUser securityUser = new SecurityUser(user);
    	String oldPass = user.getLoginPassword();
    	// The stored login password is compared with the encoded form of the supplied old
    	// password, never with the plain text.
    	if(!oldPass.equals(SecurityUtil.encodePassword(securityUser, oldPsw))){
    		return Collections.singletonMap("f", "原密码输入不正确！");
    	}
    	if(StringUtils.isEmpty(newPsw)){
    		return Collections.singletonMap("f", "新密码不能为空！");
    	}
    	// 加密新密码
		String userNewPsw =  SecurityUtil.encodePassword(securityUser, newPsw);
		// 读取差异度和历史密码重复限制
		Map<String,String> map = sysPasswordAPI.getSysPasswordTempletByKey(user.getSecretLevel(),new String[]{"difference","distinctBefore"});
		boolean bDifference = false;
		boolean bDistinctBefore = false ;
		int iDifference = 0;
		int iDistinctBefore = 0;
		// A missing or empty setting turns its rule off; a non-numeric setting makes
		// Integer.valueOf throw out of the method.
		if( !StringUtils.isEmpty(map.get("difference")) ){
			bDifference = true ;
			iDifference = Integer.valueOf(map.get("difference"));
		}
		if( !StringUtils.isEmpty(map.get("distinctBefore")) ){
			bDistinctBefore = true ;
			iDistinctBefore = Integer.valueOf(map.get("distinctBefore"));
		}

		// 检查 新密码是否符合与老密码的差异度限制
		if( bDifference ){
			// The difference rule, with d = iDifference, compares plain-text passwords in three
			// cases. When d is at least the old length, only an exact repeat is rejected: with d=8
			// and old "abc123", "abc123" is refused and "abc12" is accepted.
			if( iDifference >= oldPsw.length() ){
				// 与原密码的差异度超过了 原密码的长度，是允许新密码的长度小于原密码，所以只需要看 原密码和新密码是否一模一样，如果一样则提示！
				if( oldPsw.equals(newPsw)){
					return Collections.singletonMap("f", "新密码不符合密码差异度限制！");
				}
				
			}else if( iDifference >= newPsw.length() ){
				//如果 差异度>= 新密码长度，则从 原密码中截取与新密码等长的 子串 ， 判断 新旧密码 是否重复 如果重复则提示
				String temp = oldPsw.substring(0, newPsw.length());
				// Reached when the new length is at most d and d is below the old length, so the
				// prefix cut stays in bounds. With d=5, old "abcdefg" and new "abcd", temp is
				// "abcd" and the change is rejected.
				if(temp.equals(newPsw)){
					return Collections.singletonMap("f", "新密码不符合密码差异度限制！");
				}
			}else{
				
				// falg is the shorter length. The loop compares windows of d characters that start
				// at the same index in both strings, and i+d never passes falg. With d=3 and old
				// "abcdef", new "xbcdyz" is rejected at i=1 ("bcd"), while "zyxwvu" passes all
				// four windows.
				int falg = newPsw.length() >= oldPsw.length()? oldPsw.length():newPsw.length();
				//1. 差异度 小于 新密码长度，则 滚动 取 差异度个 字符 和原密码比较，若找到一个则提示 ， 若没找到则通过
				//2. 遍历轮数由新旧密码中较短的长度决定
				for(int i=0; i<=falg-iDifference;i++){
					String oldTemp = oldPsw.substring(i, i+iDifference);
					String newTemp = newPsw.substring(i, i+iDifference);
					if(oldTemp.equals(newTemp)){
						return Collections.singletonMap("f", "新密码不符合密码差异度限制！");
					}
				}
				
			}
		}
		
		// 检查 新密码 是否和前N次与密码重复 
		if( bDistinctBefore && iDistinctBefore>0){
			//获取用户N条 历史记录
			Page<Map<String, Object>> page = new Page<>(1, iDistinctBefore);
			// Only rows flagged '0' (self-service changes) are read, so administrative resets,
			// which are flagged '1', never count against this rule.
			String sql = "select t.USER_PASSWORD from sys_user_old_password t where t.user_id =:userId and t.MANAGER_FLAG ='0'";
			Map<String, Object> param = Collections.singletonMap("userId", (Object) user.getId());
			// The decorator appends a descending USER_MODIFY_DATE order, so the page sized by N
			// holds the newest N self-service entries.
			jdbc.getDatesByPageForMapJava(page, sql, param, "t", new DecorativeSQL() {
				@Override
				public String decorativeSQL(String sql, String tableName) {
					return sql + " order by " + tableName + ".USER_MODIFY_DATE desc";
				}
			});
			Collection<Map<String, Object>> data = page.getEntities();
			for(Map<String,Object> m : data){
				// The encoded new password is compared with each row's userPassword entry; a row
				// without that entry never matches.
				if(userNewPsw.equals(m.get("userPassword"))){
					return Collections.singletonMap("f", "新密码和前" + iDistinctBefore + "次密码有过重复！");
				}
			}
		}
		
		// The same timestamp is written to both the user and the history row.
		Date d = new Date();
    	//做修改用户密码操作
    	user.setLastPasswordDate(d);
    	user.setLoginPassword(userNewPsw);
    	try {
    		// If the update fails, a failure map is returned and no history row is written.
    		sysUserAPI.updateSysUserNotEvent(user);
		} catch (Exception e) {
			return Collections.singletonMap("f", "修改失败，请联系管理员。" + e.getLocalizedMessage());
		}   
    	// A successful change is recorded with flag '0', so it feeds later distinctBefore checks.
    	SysUserOldPassword psw=new SysUserOldPassword();
    	psw.setUserId(user.getId());
    	psw.setManagerFlag("0");
    	psw.setUserPassword(userNewPsw);
    	psw.setUserModifyDate(d);
    	sysUserOldPasswordService.insertSysUserOldPassword(psw);
        return Collections.singletonMap("s", "密码修改成功,请重新登录！");
        
    }
    
    /**
     * Stays empty until generatePswKey runs after construction; the administrative changePassword
     * compares callers' keys against it.
     */
    private String changePswKey="" ;
    // spring bean 初始化之后生成修改密码的密钥并写入redis
    @PostConstruct 
    private void generatePswKey(){ 
    	// The connection is borrowed before the try block and returned in finally, whether the
    	// write succeeds or fails.
    	ShardedJedis jedis = jedisSentinelPool.getResource();
    	// 130 random bits written in base 32 give at most 26 digits, wrapped in "_" and "_^". A
    	// new key is made at each startup, so a key from an earlier run no longer matches.
    	changePswKey = "_"+new BigInteger(130, new SecureRandom()).toString(32)+"_^";
    	try {
    		jedis.set("__&&key", this.changePswKey);
		} catch (Exception e) {
			// A failed Redis write is swallowed; the field keeps the new key even if Redis does
			// not.
			return;
		}finally{
			jedisSentinelPool.returnResource(jedis);
		}
    }
    
	/**
	 * Administrative reset: usid is the acting user and is used only for the log text, while user
	 * is the target. There is no old-password or difference check.
	 */
	@Override
	public Map<String, String> changePassword(String usid, String keys, String newPsw, SysUser user, String appId) {
		// 被修改密码用户的id
		String targetId = user.getId();
    	SecurityUser securityUser = new SecurityUser(user);
    	// keys must exactly equal the key this instance generated at startup.
    	if(!keys.equals(changePswKey)){
    		return Collections.singletonMap("f", "修改密码的密钥不对！");
    	}
    	if(StringUtils.isEmpty(newPsw)){
    		return Collections.singletonMap("f", "新密码不能为空！");
    	}
    	
    	// In sanyuan mode, the target's roles in the current session's application are checked,
    	// and a hit throws instead of returning an "f" map.
    	boolean sanyuan = sanyuanAPI.sanYuanEnable();
		if(sanyuan){
			Map<String,Boolean> sanyuanmap = issanyuan(roleApi.getRolesByUserId(targetId, SessionHelper.getApplicationId()));
			// The null check is needed because issanyuan leaves the key absent when no fixed role
			// matched.
			if(sanyuanmap.get("issanyuan") != null && sanyuanmap.get("issanyuan")){
				throw new RuntimeException("不允许修改三员用户的密码！");
			}
		}
    	
    	// 加密新密码
		String userNewPsw =  SecurityUtil.encodePassword(securityUser, newPsw);
		// 读取历史密码重复限制
		Map<String,String> map = sysPasswordAPI.getSysPasswordTempletByKey(user.getSecretLevel(),new String[]{"difference","distinctBefore"});
		boolean bDistinctBefore = false ;
		int iDistinctBefore = 0;
		// Only the history rule is applied on this path.
		if( !StringUtils.isEmpty(map.get("distinctBefore")) ){
			bDistinctBefore = true ;
			iDistinctBefore = Integer.valueOf(map.get("distinctBefore"));
		}
		// 检查 新密码 是否和前N次与密码重复 
		if( bDistinctBefore && iDistinctBefore>0){
			//获取用户N条 历史记录
			Page<Map<String, Object>> page = new Page<>(1, iDistinctBefore);
			// The same '0' filter applies here, so earlier administrative resets never block a new
			// one.
			String sql = "select t.USER_PASSWORD from sys_user_old_password t "
					+ "where t.user_id =:userId and t.MANAGER_FLAG ='0'";
			Map<String, Object> param = Collections.singletonMap("userId", (Object) user.getId());
			jdbc.getDatesByPageForMapJava(page, sql, param, "t", new DecorativeSQL() {
				@Override
				public String decorativeSQL(String sql, String tableName) {
					return sql + " order by " + tableName + ".USER_MODIFY_DATE desc";
				}
			});
			Collection<Map<String, Object>> data = page.getEntities();
			for(Map<String,Object> m : data){
				if(userNewPsw.equals(m.get("userPassword"))){
					return Collections.singletonMap("f", "新密码和前" + iDistinctBefore + "次密码有过重复！");
				}
			}
		}
		
		//做修改用户密码操作
		Date d = new Date();
    	user.setLastPasswordDate(d);
    	user.setLoginPassword(userNewPsw);
    	try {
    		// If the update fails, a failure map is returned and no history row is written.
    		sysUserAPI.updateSysUserNotEvent(user);
		} catch (Exception e) {
			return Collections.singletonMap("f", "修改失败，请联系管理员。" + e.getLocalizedMessage());
		}   
    	SysUserOldPassword psw=new SysUserOldPassword();
    	psw.setUserId(user.getId());
    	// Flag '1' marks an administrator-set password; such rows are left out of both history
    	// queries.
    	psw.setManagerFlag("1");
    	psw.setUserPassword(userNewPsw);
    	psw.setUserModifyDate(d);
    	sysUserOldPasswordService.insertSysUserOldPassword(psw);
        // The log names the acting user, looked up through usid, and the target user by name.
        SysLogUtil.log("用户管理修改密码", "用户【" + sysUserAPI.getSysUserNameById(usid)+"】修改了用户【"+user.getName()+"】的密码。",
        		PlatformConstant.OpType.update, PlatformConstant.OpResult.success,LogBaseFactory.getLogBase());
        return Collections.singletonMap("s", "密码修改成功,请重新登录！");
	}
	
	/** 
	* 判断角色列表中是否含有三员角色
	* @param roleList 角色列表
	* @return 命中的三员角色标记，含有任一三员角色时 issanyuan 为 true
	*/
	private Map<String,Boolean> issanyuan(List<SysRole> roleList) {
		// A flag key is set only for each fixed role that matched, and "issanyuan" is present and
		// true once any matched. An empty role list or one with no fixed role yields an empty map.
		Map<String,Boolean> sanyuanMap =new HashMap<>();
		for(SysRole role : roleList){
			if(role.getRoleCode().equals(PlatformConstant.FixedRole.platform_manager.getCode())){
				sanyuanMap.put("platform_manager",true);
				sanyuanMap.put("issanyuan",true);	
				continue;
			}
			if(role.getRoleCode().equals(PlatformConstant.FixedRole.system_manager.getCode())){
				sanyuanMap.put("system_manager",true);	
				sanyuanMap.put("issanyuan",true);
				continue;
			}
			if(role.getRoleCode().equals(PlatformConstant.FixedRole.safety_manager.getCode())){
				sanyuanMap.put("safety_manager",true);
				sanyuanMap.put("issanyuan",true);
				continue;
			}
			if(role.getRoleCode().equals(PlatformConstant.FixedRole.safety_auditor.getCode())){
				sanyuanMap.put("safety_auditor",true);
				sanyuanMap.put("issanyuan",true);
			}
		}
		
		return sanyuanMap;
	}
}
