/*
 * Provides Hibernate data access for SysResource entries: lookups by id, by type and by parent, a
 * filtered query built from a map, a raw SQL query returning the value column, and a search for
 * components with no row in sys_accesscontrol. The HQL methods use the inherited createQuery and
 * find helpers. The last method uses JdbcTemplate instead of the session and builds its objects by
 * hand.
 */
package ixrano.platform6.modules.system.centralizedauthorization.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.centralizedauthorization.domain.SysResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.type.StandardBasicTypes;
import org.hibernate.SQLQuery;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class SysResourceDao extends HibernateDao<SysResource, String> implements BaseCacheDAO
{
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * Removal goes straight to the inherited delete; the annotation ties it to the SysResource
     * class and the PLATFORM6_SYSRESOURCE prefix.
     */
    @Override
    @IxranoCache(beanClass = SysResource.class, prefix = "PLATFORM6_SYSRESOURCE")
    public void delete(String id)
    {
        super.delete(id);
    }
    
    @Override
    public SysResource get(String id)
    {
        // Evicting detaches only the returned entity; other managed entities stay in the session.
        // Later changes to it are not flushed automatically.
        SysResource sysResource = (SysResource) getSession().get(SysResource.class, id);
        // A missing id yields null, which is returned without evicting anything.
        if (sysResource != null)
            getSession().evict(sysResource);
        return sysResource;
    }

    /**
     * 根据组件类型获取组件信息
     * @param type 组件类型
     * @return 组件
     */
	public List<SysResource> getSysResourceByType(String type) {
		return createQuery("from SysResource b where b.type=?", type).list();
	}

    /**
     * 根据类型和parentId获取组件信息
     * @param values 组件类型、父节点Id
     * @return 组件
     */
    public List<SysResource> getSysResourceByParentId( Object... values)
    {
        // Values bind by position, so callers pass the type first and the parent id second, for
        // example ("COMPONENT", menuId).
        return createQuery("from SysResource b where b.type=? and b.parentId = ?", values).list();
    }

    /**
	 * 根据条件查询组件
	 * @param condition 查询条件
	 * @return 组件，按key排序
	 */
	public List<SysResource> getSysResourceByCodition(Map<String, Object> condition) {
		Map<String, Object> values = new HashMap<String, Object>();
		// The always-true 1=1 lets each recognised key append its clause starting with and.
		String hql = "from SysResource a where 1=1 ";
		if (condition == null) {
			// A null condition returns every resource with no ordering; an empty map instead
			// reaches the end and returns all of them sorted by key.
			return createQuery(hql).list();
		}
		// Only id, key, value, type, desc, parentId and sysApplicationId add clauses, and other
		// keys are ignored. Clauses follow the map's iteration order; {key=btn, type=X} can give
		// "and a.key like :key and a.type=:type order by a.key" with key bound to %btn%.
		Iterator<String> iter = condition.keySet().iterator();
		while (iter.hasNext()) {
            String key = iter.next();
            if(key.equals("id")){
            	hql=hql+" and a."+key+"="+":"+key;
            	values.put(key, condition.get(key));
            }
			// Exact-match keys bind their value unchanged, while key, value and desc are wrapped
			// in % to match anywhere in the text.
			if (key.equals("key")) {
				hql = hql + " and a." + key + " " + "like" +" :" +key ;
				values.put(key, "%" + condition.get(key) + "%");
			}
			if (key.equals("value")) {
				hql = hql + " and a." + key + " " + "like" +" :" + key;
				values.put(key, "%" + condition.get(key) + "%");
			}
			if (key.equals("type")) {
            	hql=hql+" and a."+key+"="+ ":"+ key;
            	values.put(key, condition.get(key));
			}
			if (key.equals("desc")) {
				hql = hql + " and a." + key + " " + "like" +" :" +key ;
				values.put(key, "%" + condition.get(key) + "%");
			}
            if(key.equals("parentId")){
            	hql=hql+" and a."+key+"="+":"+key;
            	values.put(key, condition.get(key));
            }
            if(key.equals("sysApplicationId")){
            	hql=hql+" and a."+key+"="+":"+key;
            	values.put(key, condition.get(key));
            }
		}
		hql = hql + " order by a.key ";
		return find(hql, values);
	}

    /**
     * 执行SQL查询组件value列；String参数按单值绑定，其余按String[]列表绑定
     * @param sql 查询语句
     * @param keys 参数名
     * @param params 参数值
     * @return 组件value列表
     */
    public List<String> getSysResourceIdsBySQL(String sql, List<String> keys, List<Object> params)
    {
        // The SQL must return a column named value, which addScalar reads as a string.
        SQLQuery sqlQuery = getSession().createSQLQuery(sql);
        sqlQuery = sqlQuery.addScalar("value", StandardBasicTypes.STRING);
        // keys and params are parallel lists, and params needs at least as many entries as keys. A
        // String binds a single value; anything else must be a String[] bound as a list, or the
        // cast throws.
        for (int i = 0; i < keys.size(); i++)
        {
            if(params.get(i) instanceof String)
                sqlQuery.setParameter(keys.get(i), params.get(i));
            else
                sqlQuery.setParameterList(keys.get(i), (String[]) params.get(i));

        }

        List result = sqlQuery.list();
        return result;
    }

    /**
     * 查询未配置任何访问控制的组件
     * @return 组件
     */
    public List<SysResource> getSysResourceByCoditionDefaultPermiss() {
        // Selects COMPONENT rows whose id never appears as resoure_id in sys_accesscontrol.
        String sql ="select * from sys_resource r where r.id  not in (select s.resoure_id from sys_accesscontrol s ) and r.type='COMPONENT'";
        List<Map<String, Object>> listMap =  jdbcTemplate.queryForList(sql);
        List<SysResource> list =new ArrayList<>();
        // Each row is copied into a new SysResource; JdbcTemplate's row maps ignore key case, so
        // the upper-case column names match however the database reports them.
        for(Map<String, Object> sysmenu : listMap){
        	SysResource mvo = new SysResource();
        	mvo.setId((String)sysmenu.get("ID"));
        	mvo.setKey((String)sysmenu.get("KEY"));
        	mvo.setSysApplicationId((String)sysmenu.get("SYS_APPLICATION_ID"));
        	mvo.setValue((String)sysmenu.get("VALUE"));
        	// VERSION is read through toString, so any numeric column type parses into a Long.
        	mvo.setVersion(Long.parseLong(sysmenu.get("VERSION").toString()));
        	mvo.setType((String)sysmenu.get("TYPE"));
        	// The desc property is filled from the RESOURCE_DESC column.
        	mvo.setDesc((String)sysmenu.get("RESOURCE_DESC"));
        	mvo.setParentId((String)sysmenu.get("PARENT_ID"));
        	list.add(mvo);
        }
        return list ;
    }
    
}
