/*
 * Reads and deletes menu records, using the inherited Hibernate session for HQL and native SQL and
 * an injected JdbcTemplate for plain SQL returned as column maps. Tree browsing has two forms:
 * caller-supplied HQL that returns entities, and a fixed SQL query that adds a child count to each
 * row. Callers write the query text for most methods, so they also decide how parameters are
 * bound: by position, by name, or as lists. The JdbcTemplate results are read back by upper-case
 * column keys.
 */
package ixrano.platform6.modules.system.sysmenu.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.sysmenu.domain.SysMenu;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.type.StandardBasicTypes;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * 菜单Dao类
 */
@Component
public class SysMenuDao extends HibernateDao<SysMenu, String> implements BaseCacheDAO {

    @Resource
    private  JdbcTemplate jdbcTemplate;
      /**
       * Binds paramValues to the HQL's positional placeholders starting at index 0, so the array
       * must not be null and its length must match the placeholders; an empty result comes back as
       * null, not as an empty list.
       */
      public List<SysMenu> getTreesNodeByParentId(String hql,Object[] paramValues) {
        Query query = this.getSession().createQuery(hql);
        for(int i=0;i<paramValues.length;i++){
            query.setParameter(i, paramValues[i]);
        }

        List<SysMenu> resultList = query.list();
        resultList=resultList.size()==0?null:resultList;
        return resultList;
    }

    /**
     * Each row carries child_count, the number of sys_menu rows whose parent_id is that row's id:
     * a menu with two sub-menus gets 2, and a leaf gets 0. Siblings are sorted by order_by, lowest
     * first.
     */
    public List<Map<String, Object>> getTreesNodeByParentId(String applicationId,String parentId){
        Assert.notNull(parentId,"参数不能为空！");
    	Assert.notNull(applicationId,"参数不能为空！");
        String sql = "select (select count(*) from sys_menu t2 where t2.parent_id=t.id) child_count, t.* from sys_menu t where t.sys_application_id=? and t.parent_id=? order by t.order_by asc";
        List<Map<String, Object>> listMap = jdbcTemplate.queryForList(sql, new Object[]{applicationId,parentId});

        return listMap;
    }

    
    public SysMenu getSysMenuById(String id) {
        return (SysMenu) getSession().get(SysMenu.class,  id);
    }

    /**
     * Returns the number of rows the HQL update or delete changed; parameters are bound by
     * position as in the HQL lookup.
     */
    public int deleteObjectByCondition(String hql,Object[] paramValues){
        Query query=this.getSession().createQuery(hql);
        for(int i=0;i<paramValues.length;i++){
            query.setParameter(i, paramValues[i]);
        }

        return query.executeUpdate();
    }

    /**
     * The HQL must select a single count, because the unique result is cast to Long.
     */
    public Long getChildMenuCount(String hql, Map<String, ?> values){
        Long count=(Long)this.findUnique(hql, values);
        return count;
    }

    /**
     * Each alias key is registered as an entity of its mapped class, so every result row holds one
     * entity per alias; each key of propertyValueMap must match a named parameter in the SQL.
     */
    public List<Object[]> getMenuInfoBySQL(String sql, HashMap<String,Object> propertyValueMap,HashMap<String,Class<?>> aliaClassMap){
        SQLQuery sqlQuery=this.getSession().createSQLQuery(sql);

        Set<String> aliasSet=aliaClassMap.keySet();
        Iterator<String> aliasIterator=aliasSet.iterator();
        while(aliasIterator.hasNext()){
            String alias=aliasIterator.next();
            sqlQuery.addEntity(alias, aliaClassMap.get(alias));
        }

        Set<String> propertySet=propertyValueMap.keySet();
        Iterator<String> iterator=propertySet.iterator();
        while(iterator.hasNext()){
            String currProperty=iterator.next();
            sqlQuery.setParameter(currProperty, propertyValueMap.get(currProperty));
        }

        return sqlQuery.list();

    }

    /**
     * The SQL must expose alias a for the menu columns plus childNum and nativeName scalars. keys
     * and params are paired by index: a String value is bound as a single value, and any other
     * value must be a String[] bound as an IN list.
     */
    public List<Object[]> getSysMenuBySQL(String sql,List<String> keys,List<Object> params){
        SQLQuery sqlQuery=this.getSession().createSQLQuery(sql);
        sqlQuery=sqlQuery.addEntity("a", SysMenu.class).addScalar("childNum", StandardBasicTypes.LONG).addScalar("nativeName", StandardBasicTypes.STRING);
        for(int i=0;i<keys.size();i++){
            if(params.get(i) instanceof String){
                sqlQuery.setParameter(keys.get(i), params.get(i));
            }else{
                sqlQuery.setParameterList(keys.get(i), (String[]) params.get(i));
            }
        }

        return sqlQuery.list();
    }

    @IxranoCache(beanClass=SysMenu.class,prefix="PLATFORM6_MENU")
    public void delete(String id) {
        super.delete(id);
    }

    /**
     * 获取不在权限表中的菜单
     * @return
     */
    public List<SysMenu> getAllSysMenusNotInPermisson(){

        // Builds each entity by hand from the joined resource and menu columns; entries missing
        // from a row stay null.
        SysMenu mvo = null;
        String sql = "select * from sys_resource r, sys_menu m  where r.id = m.id   and r.id not in (select s.resoure_id from sys_accesscontrol s)  and r.type = 'MENU'";
        List<Map<String, Object>> listMap = jdbcTemplate.queryForList(sql);
        List<SysMenu> list = new ArrayList<SysMenu>();

        for (Map<String, Object> sysmenu : listMap) {
            mvo = new SysMenu();
            mvo.setId((String) sysmenu.get("ID"));
            mvo.setCode((String) sysmenu.get("CODE"));
            mvo.setImage((String) sysmenu.get("IMAGE"));
            mvo.setUrl((String) sysmenu.get("URL"));
            mvo.setParentId((String) sysmenu.get("PARENT_ID"));
            mvo.setName((String) sysmenu.get("NAME"));
            if (sysmenu.get("ORDER_BY") != null) {
                // ORDER_BY goes through toString, so any numeric column type works; a value of 3
                // becomes BigDecimal("3").
                mvo.setOrderBy(new BigDecimal(sysmenu.get("ORDER_BY").toString()));
            } else {
                mvo.setOrderBy(null);
            }
            mvo.setType((String) sysmenu.get("TYPE"));
            mvo.setCss((String) sysmenu.get("CSS"));
            mvo.setHeight((String) sysmenu.get("HEIGHT"));
            mvo.setScroll((String) sysmenu.get("SCROLL"));
            mvo.setRefresh((String) sysmenu.get("REFRESH"));
            mvo.setIsclose((String) sysmenu.get("ISCLOSE"));
            mvo.setStatus((String) sysmenu.get("STATUS"));
            mvo.setSysApplicationId((String) sysmenu.get("SYS_APPLICATION_ID"));
            mvo.setMenuGroup((String) sysmenu.get("MENU_GROUP"));

            list.add(mvo);
        }
        return list;
    }

    /**
     * 获取所有菜单的url
     * @return
     */
    public List<String> getAllMenuUrl(){
        // UNION merges URLs from the directory table and the menu table and drops duplicates, so a
        // URL found in both appears once.
        String sql = "select distinct t.menu_url as url from sys_menu_directory t where t.menu_url is not null\n"
                + "  union\n"
                + "  select distinct t.url as url  from sys_menu t where t.url is not null";

        List<Map<String, Object>> listMap = jdbcTemplate.queryForList(sql);

        List<String> menuList = new ArrayList<String>();
        for (Map<String, Object> menuMap : listMap) {
            // The alias url in both branches is what this URL key reads back.
            menuList.add((String) menuMap.get("URL"));
        }

        return menuList;
    }
}
