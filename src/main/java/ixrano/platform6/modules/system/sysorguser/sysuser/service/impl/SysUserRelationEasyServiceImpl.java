/*
 * Stores and queries relationships between pairs of users, recorded as user1Id, user2Id and a
 * relation code, and turns them into view objects that carry both users' names. Inserts, updates
 * and deletes in this class pass through insert, update and delete, which write an operation-log
 * entry built by getLogTitle; the public single-record variants also call any registered
 * SysUserRelationEvent listeners before and after. insertOrUpdateSysUserRelationJSP validates each
 * incoming row with isDataConflict before writing it. That check rejects blank or identical users,
 * rejects duplicates, and rejects edges that would close a cycle among relations of the same type.
 */
package ixrano.platform6.modules.system.sysorguser.sysuser.service.impl;

import ixrano.platform6.api.syslookup.SysLookupAPI;
import ixrano.platform6.api.syslookup.dto.SysLookupSimpleVo;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.dto.SysUserRelationVo;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.core.shiroSecurity.contextThread.ContextCommonHolder;
import ixrano.platform6.modules.system.syslog.service.LogBaseFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysorguser.sysuser.dao.SysUserRelationDao;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserRelation;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserRelationEasyService;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserRelationEvent;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.common.util.StringHelper;
import org.hibernate.metadata.ClassMetadata;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SysUserRelationEasyServiceImpl extends ServiceBase implements SysUserRelationEasyService
{
	/**
	 * Shared by every method; the Hibernate session comes from hibernateDao in ServiceBase.
	 */
	private Logger log = LoggerFactory.getLogger(SysUserRelationEasyServiceImpl.class);

    @Autowired
	private SysUserRelationDao sysUserRelationDao;

    @Autowired
	private SysUserService sysUserService;

    /**
     * Optional listeners; the field stays null when no SysUserRelationEvent bean exists, which is
     * why each hook loop checks for null first.
     */
    @Autowired(required = false)
    private List<SysUserRelationEvent> events;

    /**
     * Optional; deleteSysUserRelationByCondition is the only method that uses it.
     */
    @Autowired(required = false)
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private SysUserAPI sysUserAPI;
    @Autowired
    private SysLookupAPI lookupApi;

    /**
	 * 用户关系表记录信息,根据主键ID获取用户关系实体
	 * @param id 用户关系表主键ID
	 * @return 用户关系实体
	 */
    public SysUserRelation getSysUserRelationById(String id)
	{
		// Session.get returns null for an unknown id rather than throwing, so callers must handle
		// a null result; any other failure is rethrown wrapped in DaoException.
		SysUserRelation sysUserRelation = null;
    	try
		{
			sysUserRelation = (SysUserRelation) hibernateDao.getSession().get(SysUserRelation.class, id);
    	}
		catch (Exception e)
		{
			log.debug(e.getMessage(), e);
			throw new DaoException(e.getMessage(),e);
		}
    	return sysUserRelation;
    }

	@Override
	public void insertSysUserRelation(SysUserRelation sysUserRelation) {
        // Every listener's beforeInsert runs before the row is saved, and every afterInsert runs
        // after it, in the order of the injected list.
        if(events!=null) {
            for (SysUserRelationEvent e : events) {
                e.beforeInsert(sysUserRelation);
            }
        }
        // insert assigns a fresh id itself, so any id already set on the entity is replaced before
        // listeners see it in afterInsert.
        this.insert(sysUserRelation);
        if(events!=null) {
            for (SysUserRelationEvent e : events) {
                e.afterInsert(sysUserRelation);
            }
        }
	}

	@Override
	public void updateSysUserRelation(SysUserRelation sysUserRelation) {
        if(events!=null) {
            for (SysUserRelationEvent e : events) {
                e.beforeUpdate(sysUserRelation);
            }
        }
        this.update(sysUserRelation);
        if(events!=null) {
            for (SysUserRelationEvent e : events) {
                e.afterUpdate(sysUserRelation);
            }
        }
	}

	@Override
	public void deleteSysUserRelation(SysUserRelation sysUserRelation) {
        if(events!=null) {
            for (SysUserRelationEvent e : events) {
                e.beforeDelete(sysUserRelation);
            }
        }
        this.delete(sysUserRelation);
        if(events!=null) {
            for (SysUserRelationEvent e : events) {
                e.afterDelete(sysUserRelation);
            }
        }
	}

	@Override
	public void deleteSysUserRelationById(String id) {
		// The row is loaded first so the listeners and the operation log receive the full entity;
		// an unknown id fails the assertion with IllegalArgumentException.
		SysUserRelation sysUserRelation = this.sysUserRelationDao.get(id);
        Assert.notNull(sysUserRelation);
        if(events!=null) {
            for (SysUserRelationEvent e : events) {
                e.beforeDelete(sysUserRelation);
            }
        }
        this.delete(sysUserRelation);
        if(events!=null) {
            for (SysUserRelationEvent e : events) {
                e.afterDelete(sysUserRelation);
            }
        }
	}

	@Override
	public List<SysUserRelation> getAllList() {
		return this.sysUserRelationDao.getAll();
	}


	/**
	 * 用户关系表记录信息,根据主键ID获取用户关系实体信息Vo
	 * @param id 用户关系表主键ID
	 * @return 用户关系实体信息Vo
	 */
	private SysUserRelationVo getSysUserRelationVoById(String id)
	{
		SysUserRelationVo sysUserRelationVo = null;
    	SysUserRelation sysUserRelation = null;
    	String hql = " from SysUserRelation t where t.id = ?";
    	// Returns null for a missing row; the VO is built only when both referenced users still
    	// resolve.
    	sysUserRelation = (SysUserRelation) sysUserRelationDao.findUnique(hql, id);
    	if(sysUserRelation != null)
		{
    		String user1Id = sysUserRelation.getUser1Id();
    		String user2Id = sysUserRelation.getUser2Id();
    		
    		SysUser user1 = sysUserService.getSysUserById(user1Id);
    		SysUser user2 = sysUserService.getSysUserById(user2Id);

    		// A relation that points at a missing user yields null, so list and page callers
    		// silently drop such rows.
    		if(user1 != null && user2 != null)
    		{
    			sysUserRelationVo = new SysUserRelationVo();
    			
    			try
				{
    				// A failed property copy is only logged, so the VO is still returned with its
    				// two names set.
    				PojoUtil.copyProperties(sysUserRelationVo, sysUserRelation);
    	    	}
				catch (Exception e)
				{
    	    		log.error(e.getMessage(), e);
    	    	}
    			
    			sysUserRelationVo.setUser1Name(user1.getName());
    			sysUserRelationVo.setUser2Name(user2.getName());
    		}
    		else
    		{
    			log.error("SERVICE: " + "SYS_USER_RELATION表中存在垃圾数据，已删除。垃圾数据主键为： " + sysUserRelation.getId());
    		}
    	}
    	else
		{
    		log.info("SERVICE: " + "有程序试图从SYS_USER_RELATION表中获取不存在的数据");
    	}
    	
		return sysUserRelationVo;
	}
	
	/**
	 * 用户关系表所有记录信息,获取所有用户关系实体信息List
	 * @return 所有用户关系实体信息List
	 */
	public List<SysUserRelationVo> getAllSysUserRelationVo()
	{
		List<SysUserRelation> relationList = this.sysUserRelationDao.getAll();
		// Stays null when the table is empty, so callers get null rather than an empty list.
		List<SysUserRelationVo> relationVoList = null;
		
		if(relationList != null && relationList.size() > 0)
		{
			relationVoList = new ArrayList<SysUserRelationVo>();

			
			for(SysUserRelation sysUserRelation : relationList)
			{
				String id = sysUserRelation.getId();
				// Each row is reloaded by id to build its VO, so a table of n rows costs about 1 +
				// 3n queries.
				SysUserRelationVo sysUserRelationVo = getSysUserRelationVoById(id);
				
				if(sysUserRelationVo != null)
				{
					relationVoList.add(sysUserRelationVo);
				}
				
			}
		}
		else
		{
			log.info("SERVICE: " + "SYS_USER_RELATION表为空");
		}
		
		return relationVoList;
	}


    /**
     * 判断指定参数是否为空
     * @param parameter 指定的参数
     * @return 参数为null或空白时返回true
     */
    private boolean isParameterNull(String parameter)
    {
        return  StringUtils.isBlank(parameter);
    }

    /**
     * 判断排序字段是否为用户关系实体的属性
     * @param sort 排序字段
     * @return 是实体属性时返回true
     */
    private boolean isSortableProperty(String sort)
    {
        // Only names Hibernate maps on SysUserRelation, the identifier or a regular property,
        // pass; anything else makes the caller skip ordering.
        ClassMetadata metadata = hibernateDao.getSession().getSessionFactory().getClassMetadata(SysUserRelation.class);
        if (metadata == null)
        {
            return false;
        }
        if (sort.equals(metadata.getIdentifierPropertyName()))
        {
            return true;
        }
        for (String name : metadata.getPropertyNames())
        {
            if (name.equals(sort))
            {
                return true;
            }
        }
        return false;
    }

	/**
	 * 用户关系表分页记录信息,获取所有用户关系实体信息List
	 * @param voPage 页面pojo
	 * @return 所有用户关系实体信息List
	 */
	@SuppressWarnings("unchecked")
	public Paging<SysUserRelationVo> getAllSysUserRelationVoByPage(Paging<SysUserRelationVo> voPage, Map<String, Object> parameter)
	{
		Paging<SysUserRelation> relationPage = new Paging<SysUserRelation>();
		relationPage.setPageNo(voPage.getPageNo());
		relationPage.setPageSize(voPage.getPageSize());
		
		StringBuffer hql = new StringBuffer();
		List<Object> values = new ArrayList<Object>();
		
		// The "1=1" lets every optional filter start with "and", and values keeps the same order
		// as the "?" placeholders; for example, user1Id "u1" plus relation "r" yields "... where
		// 1=1 and user1Id = ? and relation = ? " with values [u1, r].
		hql.append("from SysUserRelation where 1=1 ");
        //自定义查询 查询参数拼接
        if (null != parameter)
        {
            String user1Id = (String) parameter.get("user1Id");
            String user2Id = (String) parameter.get("user2Id");
            String relation = (String) parameter.get("relation");
            if (!this.isParameterNull(user1Id))
            {
                hql.append("and user1Id = ? ");
                values.add(user1Id);
            }
            if (!this.isParameterNull(user2Id))
            {
                hql.append("and user2Id = ? ");
                values.add(user2Id);
            }
            if (!this.isParameterNull(relation))
            {
                hql.append("and relation = ? ");
                values.add(relation);
            }
        }
        
		sysUserRelationDao.findPage(relationPage, hql.toString(), values.toArray());
		
		List<SysUserRelation> sysUserRelationList = (List<SysUserRelation>) relationPage.getResult();
		// The total comes from the query, but the result list can be shorter because rows whose
		// users cannot be resolved are dropped below.
		voPage.setTotalCount(relationPage.getTotalCount());

		List<SysUserRelationVo> sysUserRelationVoList = new ArrayList<SysUserRelationVo>();
		for(SysUserRelation sysUserRelation : sysUserRelationList)
		{
			SysUserRelationVo sysUserRelationVo = getSysUserRelationVoById(sysUserRelation.getId());
			if(sysUserRelationVo != null)
			{
				sysUserRelationVoList.add(sysUserRelationVo);
			}
		}
		
		voPage.setResult(sysUserRelationVoList);
		
		return voPage;
	}

    @Override
    public Paging<SysUserRelationVo> getAllSysUserRelationVoByPage(Paging<SysUserRelationVo> voPage, Map<String, Object> parameter,String sort, String order,String orgId) {

        Paging<SysUserRelation> relationPage = new Paging<SysUserRelation>();
        relationPage.setPageNo(voPage.getPageNo());
        relationPage.setPageSize(voPage.getPageSize());

        StringBuffer hql = new StringBuffer();
        List<Object> values = new ArrayList<Object>();

        // The organization filter is always applied first, so orgId is always the first bound
        // value, even when it is null.
        hql.append("from SysUserRelation where 1=1 and orgIdentity=? ");
        values.add(orgId);
        //自定义查询 查询参数拼接
        if (null != parameter)
        {
            String user1Id = (String) parameter.get("user1Id");
            String user2Id = (String) parameter.get("user2Id");
            String relation = (String) parameter.get("relation");
            if (!this.isParameterNull(user1Id))
            {
                hql.append("and user1Id = ? ");
                values.add(user1Id);
            }
            if (!this.isParameterNull(user2Id))
            {
                hql.append("and user2Id = ? ");
                values.add(user2Id);
            }
            if (!this.isParameterNull(relation))
            {
                hql.append("and relation = ? ");
                values.add(relation);
            }
        }
        // Because sort and order are concatenated into the HQL, ordering is applied only when sort
        // is a mapped property of the entity and order is asc or desc in any case; otherwise the
        // page keeps the database's default order.
        if (StringUtils.isNotBlank(sort) && StringUtils.isNotBlank(order)
                && this.isSortableProperty(sort)
                && ("asc".equalsIgnoreCase(order) || "desc".equalsIgnoreCase(order)))
        {
            hql.append(" order by " + sort + " " + order);
        }

        sysUserRelationDao.findPage(relationPage, hql.toString(), values.toArray());

        List<SysUserRelation> sysUserRelationList = (List<SysUserRelation>) relationPage.getResult();
        voPage.setTotalCount(relationPage.getTotalCount());

        List<SysUserRelationVo> sysUserRelationVoList = new ArrayList<SysUserRelationVo>();
        for(SysUserRelation sysUserRelation : sysUserRelationList)
        {
            SysUserRelationVo sysUserRelationVo = getSysUserRelationVoById(sysUserRelation.getId());
            if(sysUserRelationVo != null)
            {
                sysUserRelationVoList.add(sysUserRelationVo);
            }
        }

        voPage.setResult(sysUserRelationVoList);

        return voPage;
    }

	/**
	 * 改变用户关系数据的是否生效标记（valid_falg）的值
	 * @param ids 用户关系数据主键ID集合
	 * @param flag  是否生效标记的值
	 * @throws DaoException 操作异常时抛出
	 */
	public void changeValidFlag(String ids, String flag) throws DaoException
	{
		// Blank input is rejected outright; ids is a comma-separated list, and empty pieces such
		// as the middle of "a,,b" are skipped.
		if(isParameterNull(ids))
		{
			throw new DaoException("这（些）行没有数据");
		}
    	
		String idArrays[] = ids.split(",");
		String id = null;
    	
		for(int i = 0; i < idArrays.length; i++)
		{
			id = idArrays[i];
			
			if(id.trim().length() == 0)
			{
				continue;
			}

			// A missing id or a null flag throws on that id; ids earlier in the list have already
			// been updated by then.
			SysUserRelation sysUserRelation = getSysUserRelationById(id);
			
			if(sysUserRelation != null && flag != null)
			{
				sysUserRelation.setValidFlag(flag);
				// Goes through update, which also writes an operation-log entry for each changed
				// row.
				this.update(sysUserRelation);
			}
			else
			{
				log.info("SERVICE: " + "有程序试图从SYS_USER_RELATION表中获取不存在的数据或对validFlag传参出现错误");
				throw new DaoException("要操作的用户关系数据不存在或对validFlag传参出现错误");
			}
		}
	}

	/**
	 * 删除用户关系数据
	 * @param ids 用户关系数据主键ID集合
	 * @throws DaoException 操作异常时抛出
	 */
	public void deleteUserRelation(String ids) throws DaoException
	{
		// Same comma-splitting as changeValidFlag: blank pieces are skipped, and the first unknown
		// id stops the loop with an exception.
		String idArrays[] = ids.split(",");
		String id = null;
    	
		for(int i = 0; i < idArrays.length; i++)
		{
			id = idArrays[i];

			if(id.trim().length() == 0)
			{
				continue;
			}
			
			SysUserRelation sysUserRelation = getSysUserRelationById(id);
			
			if(sysUserRelation != null)
			{
				// deleteSysUserRelationById reloads the row and fires the delete listeners, which
				// a direct delete would not do.
				this.deleteSysUserRelationById(id);
			}
			else
			{
				log.info("SERVICE: " + "有程序试图从SYS_USER_RELATION表中获取不存在的数据");
				throw new DaoException("一些要删除的用户关系数据不存在");
			}
			
		}
	}

	/**
	 * 判断用户关系数据是否有闭环现象
	 * @param user1Id 用户关系中用户1的id
	 * @param user2Id 用户关系中控制的用户2的id
	 * @param relation 用户之间的关系
	 * @return 是否存在闭环
	 */
	private boolean isDataClosedLoop(String user1Id, String user2Id, String relation)
	{
		String hql = null;
		List<SysUserRelation> candidateList = null;
		// Breadth-first walk over relation edges: visited stops repeat work and prevents endless
		// looping when the stored data already contains a cycle.
		Set<String> visited = new HashSet<String>();
		LinkedList<String> pending = new LinkedList<String>();
		// Starting at user2Id and following user1Id to user2Id edges, reaching user1Id means the
		// new edge would close a cycle; for example, with A→B and B→C stored, adding C→A starts at
		// A, moves to B, then finds C.
		pending.add(user2Id);
		
		while(!pending.isEmpty())
		{
			String currentId = pending.removeFirst();
			if(!visited.add(currentId))
			{
				continue;
			}
			
			// When a relation code is given, only edges of that type are followed; an empty or
			// null code makes every stored edge count.
			if(relation != null && !relation.equals(""))
			{
				hql = "from SysUserRelation r where r.user1Id=? and r.relation=?";
				candidateList = this.sysUserRelationDao.find(hql, currentId, relation);
			}
			else
			{
				hql = "from SysUserRelation r where r.user1Id=?";
				candidateList = this.sysUserRelationDao.find(hql, currentId);
			}
			
			//沿所有候选数据继续查找
			Iterator<SysUserRelation> iterator = candidateList.iterator();
			while(iterator.hasNext())
			{
				SysUserRelation candidateRelation = iterator.next();
				String nextUser2Id = candidateRelation.getUser2Id();
				

				if(nextUser2Id.equals(user1Id))
				{
					return true;
				}
				
				pending.add(nextUser2Id);
			}
		}
	
		return false;
	}

	/**
	 * 判断添加或修改的用户关系数据是否与库中的重复
	 * @param user1Id  用户关系中用户1的id
	 * @param user2Id  用户关系中控制的用户2的id
	 * @param relation 用户之间的关系
	 * @return 是否重复
	 */
	private boolean isDataDuplicated(String relationId, String user1Id, String user2Id, String relation)
	{
		String hql = null;
		Object[] values = null;
		
		// A blank relation widens the check to any relation between the same two users.
		if(relation != null && !relation.equals(""))
		{
			hql = "from SysUserRelation r where r.user1Id=? and r.user2Id=? and r.relation=?";
			values = new Object[] { user1Id, user2Id, relation };
		}
		else
		{
			hql = "from SysUserRelation r where r.user1Id=? and r.user2Id=?";
			values = new Object[] { user1Id, user2Id };
		}
		
		SysUserRelation sysUserRelation = null;
		
		try
		{
			// findUnique failing here means the database already holds more than one matching row,
			// which is treated as a duplicate.
			sysUserRelation = (SysUserRelation) sysUserRelationDao.findUnique(hql, values);
		}
		catch(Exception ex)
		{
			log.error("SERVICE: " + "数据库中的用户关系数据已经有重复了,请删除！");
			return true;
		}
		
		if(null == sysUserRelation)
		{
			return false;
		}
		else
		{
			// A match that is the record being edited is not a duplicate; on insert relationId is
			// null, so any match counts.
			if(sysUserRelation.getId().equals(relationId))
			{
				return false;
			}
			else
			{
				return true;
			}
		}
	}

	/**
	 * 用户关系数据冲突，分情况给出不同的提示信息
	 * @param relationId 用户关系实体id
	 * @param user1Id 用户关系中用户1的id
	 * @param user2Id 用户关系中用户2的id
	 * @param relation1 用户之间的关系--数据重复使用之用
	 * @param relation2 用户之间的关系--判断是否闭环时候使用
	 * @throws DaoException 操作异常时抛出
	 */
	private void isDataConflict(String relationId, String user1Id, String user2Id, String relation1, String relation2) throws DaoException
	{
		//用户1或用户2在关系时不能为空
		if(null == user1Id || null == user2Id)
		{
			log.error("SERVICE: " + "用户要添加的user1Id和（或）user2Id为空!");
			throw new DaoException("一（些）行的用户姓名没有选填，信息不完整!");
		}
		else
		{
			if(user1Id.equals("") || user2Id.equals(""))
			{
				log.error("SERVICE: " + "用户要添加的user1Id和（或）user2Id为空!");
				throw new DaoException("一（些）行的用户姓名没有选填，信息不完整！");
			}
		}
		
		//用户不能和自己有用户关系
		if(user1Id.equals(user2Id))
		{
			log.error("SERVICE: " + "要修改或添加的用户关系中，两个用户重复!");
			throw new DaoException("用户不能和他/她自己有“用户关系”！");
		}
		
		//用户关系数据不能重复
		boolean flag = isDataDuplicated(relationId, user1Id, user2Id, relation1);
		if(flag)
		{
			log.error("SERVICE: " + "要修改或添加的用户关系和已有数据重复!");
			throw new DaoException("要添加或修改的用户关系和已有数据重复!");
		}
		
		//数据封闭环检查--前提是数据库中没有重复数据
		if(null != this.sysUserService.getSysUserById(user1Id) && null != this.sysUserService.getSysUserById(user2Id))
		{
			if(isDataClosedLoop(user1Id, user2Id, relation2))
			{
				
				log.error("SERVICE: " + "要修改或添加的用户关系会使关系数据形成环路！");
				throw new DaoException("		要修改或添加的用户关系与先前已有的数据矛盾！\n"
											+ "			若确实有必要进行此项操作，请检查、删除掉以前的矛盾数据后再修改或添加！");
			}
		}
		else
		{
			log.error("SERVICE: " + "要修改或添加的用户关系中的用户不存在！");
			throw new DaoException("该用户关系中的用户不存在！可能刚刚被其他操作人员删除！");
		}
		
	}

	@Override
	public void insertOrUpdateSysUserRelationJSP(
			Collection<SysUserRelationVo> sysUserRelationVos,
			Map<String, Object> sessionParam) throws DaoException
	{
		// A null collection fails with IllegalArgumentException; an empty one does nothing.
		Assert.notNull(sysUserRelationVos);
		
		for(SysUserRelationVo sysUserRelationVo : sysUserRelationVos)
		{
			// A row with no id is treated as new; a row with an id updates the existing record.
			if(StringHelper.isEmpty(sysUserRelationVo.getId()))
			{
				String user1Id = sysUserRelationVo.getUser1Id();
				String user2Id = sysUserRelationVo.getUser2Id();
				String relation = sysUserRelationVo.getRelation();
				
				isDataConflict(null, user1Id, user2Id, relation, relation);
				
				SysUserRelation sysUserRelation  = new SysUserRelation();
				PojoUtil.copyProperties(sysUserRelation, sysUserRelationVo);
				sysUserRelation.setId(ComUtil.getId());
				// The organization comes from the session map under "currentOrgId", not from the
				// VO.
				sysUserRelation.setOrgIdentity((String) sessionParam.get("currentOrgId"));
				this.insertSysUserRelation(sysUserRelation);
			}
			else
			{
				String relationId = sysUserRelationVo.getId();
				String user1Id = sysUserRelationVo.getUser1Id();
				String user2Id = sysUserRelationVo.getUser2Id();
				String relation = sysUserRelationVo.getRelation();
				String id = sysUserRelationVo.getId();
				
				SysUserRelation sysUserRelation = getSysUserRelationById(id);
				if(sysUserRelation == null)
				{
					throw new DaoException("要操作的用户关系数据不存在");
				}
				
				// Detaching before the setters below means the new values are not written by
				// Hibernate dirty checking when the duplicate and cycle queries run, so a failed
				// check leaves the stored row unchanged.
				this.sysUserRelationDao.evict(sysUserRelation);

				sysUserRelation.setUser1Id(user1Id);
				sysUserRelation.setUser2Id(user2Id);
				sysUserRelation.setRelation(relation);
				sysUserRelation.setValidFlag(sysUserRelationVo.getValidFlag());
				sysUserRelation.setOrgIdentity((String) sessionParam.get("currentOrgId"));
				
				//如果数据重复，给出提示
				boolean flag = isDataDuplicated(relationId, user1Id, user2Id, relation);
				if(flag)
				{
					log.error("SERVICE: " + "要修改或添加的用户关系和已有数据重复!");
					throw new DaoException("要添加或修改的用户关系和已有数据重复!");
				}
				
				isDataConflict(id, user1Id, user2Id, relation, relation);

				// Listeners and update get the detached entity; update then copies its values onto
				// a freshly loaded persistent copy.
				this.updateSysUserRelation(sysUserRelation);
				
			}
		}
		
	}

    /**
     * 插入用户关系后记录日志
     */
    public void insert(BeanBase bean) throws DaoException {
        // A null bean reaches this check, since casting null succeeds; a bean of another type
        // fails earlier with ClassCastException.
        SysUserRelation sysUserRelation = (SysUserRelation)bean;
        if(sysUserRelation == null)
        {
            throw new DaoException("对象转换为SysLookupType对象出错！");
        }
        // Every insert gets a new id here, whatever the caller set.
        sysUserRelation.setId(ComUtil.getId());
        //记录用户关系新增日志
        SysLogUtil.log("用户关系管理", "新增记录：" + this.getLogTitle(sysUserRelation), PlatformConstant.OpType.insert, PlatformConstant.OpResult.success,
                LogBaseFactory.getLogBase());
        sysUserRelationDao.save(sysUserRelation);
    }

    /**
     * 删除用户关系后记录日志
     */
    public void delete(BeanBase bean) throws DaoException {
        SysUserRelation sysUserRelation = (SysUserRelation)bean;
        if(sysUserRelation == null)
        {
            throw new DaoException("对象转换为SysLookup对象为空！");
        }
        //记录用户关系删除日志
        SysLogUtil.log("用户关系管理", "删除记录：" + this.getLogTitle(sysUserRelation), PlatformConstant.OpType.delete, PlatformConstant.OpResult.success,
                LogBaseFactory.getLogBase());
        sysUserRelationDao.delete(sysUserRelation);
    }

    /**
     * 修改用户关系后记录日志
     */
    public void update(BeanBase bean) throws DaoException {
        SysUserRelation sysUserRelation = (SysUserRelation)bean;
        if(sysUserRelation == null)
        {
            throw new DaoException("对象转换为SysUserRelationVo对象出错！");
        }

        // Evicting the passed instance makes getSysUserRelationById load a separate persistent
        // copy from the database; that copy receives the new values and is the one saved, so the
        // session never holds two instances with the same id.
        this.sysUserRelationDao.evict(sysUserRelation);
        SysUserRelation objOld = getSysUserRelationById(sysUserRelation.getId());
        // The log title is built from objOld after the copy, so it reflects the new values.
        PojoUtil.copyProperties(objOld, sysUserRelation,true);
        //记录用户关系修改日志
        SysLogUtil.log("用户关系管理","修改记录："+this.getLogTitle(objOld), PlatformConstant.OpType.update, PlatformConstant.OpResult.success,
                LogBaseFactory.getLogBase());
        sysUserRelationDao.update(objOld);
    }

    @Override
    public void deleteSysUserRelationByCondition(String condition) throws DaoException {
        // The condition is appended straight after the table name, so it must begin with a space,
        // such as " where relation = ?"-free literal text; a blank condition deletes every row.
        // This path bypasses listeners and the operation log.
        String sql="delete from sys_user_relation"+condition;
        jdbcTemplate.execute(sql);

    }

    /**
     * 返回用户关系日志的title
     */
    public String getLogTitle(SysUserRelation userRelation){
        // Produces text such as {用户1：‘name’;关系：‘label’;用户2：‘name’;是否有效：‘有效’;}.
        StringBuffer logTitle = new StringBuffer("{用户1：‘");
        logTitle.append(sysUserAPI.getSysUserNameById(userRelation.getUser1Id())).append("’;");
        // Relation labels come from the lookup type for user relation types, scoped to the current
        // application id in the thread context and the zh_CN locale.
        Collection<SysLookupSimpleVo> secretLevel = lookupApi.getLookUpListByTypeByAppIdWithLg("PLATFORM_SYS_USER_RELATION_TYPE",(String)ContextCommonHolder.getAttribute("CURRENT_APPLICATIONIDR"),"zh_CN");
        for(SysLookupSimpleVo vo:secretLevel){
            // Only the first lookup whose code matches the relation adds a label; when none
            // matches, the relation part is left out.
            if(vo.getLookupCode().equals(userRelation.getRelation())){
                logTitle.append("关系：‘");
                logTitle.append(vo.getLookupName()).append("’;");
                break;
            }
        }
        logTitle.append("用户2：‘");
        logTitle.append(sysUserAPI.getSysUserNameById(userRelation.getUser2Id())).append("’;");
        logTitle.append("是否有效：‘");
        // A flag of "1" prints as valid; every other value prints as invalid.
        logTitle.append(userRelation.getValidFlag().equals("1")?"有效":"无效");
        logTitle.append("’;}");
        return logTitle.toString();
    }
}
