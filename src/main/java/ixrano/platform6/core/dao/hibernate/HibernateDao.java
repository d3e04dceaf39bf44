package ixrano.platform6.core.dao.hibernate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.persister.entity.EntityPersister;
import org.hibernate.query.NativeQuery;
import org.hibernate.query.Query;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.GenericTypeResolver;
import org.springframework.util.Assert;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.dao.DbUtils;
import ixrano.platform6.core.dao.OperatorFilter;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.core.dao.PropertyFilter.MatchType;

/**
 * Hibernate DAO of the entity type T (id type PK) that a subclass names, on the current session of
 * the "sessionFactory" bean. HQL and SQL take their values as "?" parameters in order, or as named
 * parameters from a map. Paged queries fill a Paging: its total count and the rows of its page.
 *
 * @param <T>  entity type
 * @param <PK> id type
 */
public abstract class HibernateDao<T, PK extends Serializable> {

    private static final Pattern FROM = Pattern.compile("\\bfrom\\b", Pattern.CASE_INSENSITIVE);

    private static final Pattern ORDER_BY = Pattern.compile("\\border\\s+by\\b", Pattern.CASE_INSENSITIVE);

    private static final Pattern PROPERTY = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z_][A-Za-z0-9_]*)*");

    protected SessionFactory sessionFactory;

    protected Class<T> entityClass;

    @SuppressWarnings("unchecked")
    public HibernateDao() {
        Class<?>[] types = GenericTypeResolver.resolveTypeArguments(getClass(), HibernateDao.class);
        this.entityClass = (Class<T>) (types == null || types[0] == null ? Object.class : types[0]);
    }

    @Autowired
    public void setSessionFactory(@Qualifier("sessionFactory") SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    public Session getSession() {
        return sessionFactory.getCurrentSession();
    }

    /** stores a new entity; one with an empty id gets a new id (ComUtil.getId()) first */
    public void save(T entity) {
        Assert.notNull(entity, "entity must not be null");
        SessionImplementor session = (SessionImplementor) getSession();
        EntityPersister persister = session.getEntityPersister(null, entity);
        Serializable id = persister.getIdentifier(entity, session);
        if (id == null || "".equals(id)) {
            persister.setIdentifier(entity, ComUtil.getId(), session);
        }
        session.save(entity);
    }

    public void update(T entity) {
        Assert.notNull(entity, "entity must not be null");
        getSession().update(entity);
    }

    public void saveOrUpdate(T entity) {
        Assert.notNull(entity, "entity must not be null");
        getSession().saveOrUpdate(entity);
    }

    public void delete(T entity) {
        Assert.notNull(entity, "entity must not be null");
        getSession().delete(entity);
    }

    /** deletes the entity with this id; it must exist */
    public void delete(PK id) {
        delete(get(id));
    }

    /** detaches the object from the session, so later changes to it are not stored */
    public void evict(Object entity) {
        getSession().evict(entity);
    }

    /** the entity with this id, or null */
    public T get(PK id) {
        return getSession().get(entityClass, id);
    }

    @SuppressWarnings("unchecked")
    public List<T> getAll() {
        return createCriteria().list();
    }

    /** an HQL query with its "?" parameters bound in order */
    @SuppressWarnings("rawtypes")
    public Query createQuery(String hql, Object... values) {
        Query query = getSession().createQuery(LegacyParameterQueryTranslatorFactory.toOrdinalParameters(hql));
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                query.setParameter(i, values[i]);
            }
        }
        return query;
    }

    /** an HQL query with its named parameters bound from the map */
    @SuppressWarnings("rawtypes")
    public Query createQuery(String hql, Map<String, ?> values) {
        Query query = getSession().createQuery(hql);
        if (values != null) {
            query.setProperties(values);
        }
        return query;
    }

    @SuppressWarnings("rawtypes")
    public List find(String hql, Object... values) {
        return createQuery(hql, values).list();
    }

    /** the rows of an HQL query with its named parameters bound from the map */
    @SuppressWarnings("rawtypes")
    public List find(String hql, Map<String, ?> values) {
        return createQuery(hql, values).list();
    }

    @SuppressWarnings("unchecked")
    public <X> X findUnique(String hql, Object... values) {
        return (X) createQuery(hql, values).uniqueResult();
    }

    @SuppressWarnings("unchecked")
    public <X> X findUnique(String hql, Map<String, ?> values) {
        return (X) createQuery(hql, values).uniqueResult();
    }

    /** runs an HQL update or delete and gives the count of rows it changed */
    public int batchExecute(String hql, Object... values) {
        return createQuery(hql, values).executeUpdate();
    }

    /** rows of a native SQL query, with its "?" parameters bound in order */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <X> List<X> findBySQL(String sql, Object... values) {
        NativeQuery query = getSession().createNativeQuery(LegacyParameterQueryTranslatorFactory.toOrdinalParameters(sql));
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                query.setParameter(i, values[i]);
            }
        }
        return query.list();
    }

    /** count of the rows that an HQL query ("from ..." or "select ... from ...") finds */
    public long countHqlResult(String hql, Object... values) {
        Number count = (Number) createQuery(countHql(hql), values).uniqueResult();
        return count == null ? 0 : count.longValue();
    }

    public long countHqlResult(String hql, Map<String, ?> values) {
        Number count = (Number) createQuery(countHql(hql), values).uniqueResult();
        return count == null ? 0 : count.longValue();
    }

    /** page of an HQL query with "?" parameters; the ordering is the query's own */
    @SuppressWarnings("unchecked")
    public <X> Paging<X> findPage(Paging<X> page, String hql, Object... values) {
        page.setTotalCount(countHqlResult(hql, values));
        Query<X> query = createQuery(hql, values);
        setPageRange(page, query);
        page.setResult(query.list());
        return page;
    }

    /** page of an HQL query with named parameters; the ordering is the query's own */
    @SuppressWarnings("unchecked")
    public <X> Paging<X> findPage(Paging<X> page, String hql, Map<String, ?> values) {
        page.setTotalCount(countHqlResult(hql, values));
        Query<X> query = createQuery(hql, values);
        setPageRange(page, query);
        page.setResult(query.list());
        return page;
    }

    /** page of the entities that match all filters, in the page's ordering */
    @SuppressWarnings("unchecked")
    public Paging<T> findPage(Paging<T> page, List<PropertyFilter> filters) {
        Criterion[] criterions = buildCriterionByPropertyFilter(filters);
        Number count = (Number) createCriteria(criterions).setProjection(Projections.rowCount()).uniqueResult();
        page.setTotalCount(count == null ? 0 : count.longValue());
        Criteria criteria = createCriteria(criterions);
        for (String[] order : orders(page)) {
            criteria.addOrder("desc".equals(order[1]) ? Order.desc(order[0]) : Order.asc(order[0]));
        }
        if (page.getPageSize() > 0) {
            criteria.setFirstResult(page.getFirst() - 1);
            criteria.setMaxResults(page.getPageSize());
        }
        page.setResult(criteria.list());
        return page;
    }

    /** page of an HQL query ("from ..." with or without a where) narrowed by the filters */
    public Paging<T> findPage(Paging<T> page, List<PropertyFilter> filters, String hql) {
        return findPage(page, filters, hql, new HashMap<String, Object>());
    }

    /** the same, for an HQL query whose own named parameters have their values in the map */
    public Paging<T> findPage(Paging<T> page, List<PropertyFilter> filters, String hql, Map<String, Object> values) {
        String query = buildDynamicHql(filters, hql, values);
        List<String> orderBy = new ArrayList<String>();
        for (String[] order : orders(page)) {
            orderBy.add(order[0] + " " + order[1]);
        }
        if (!orderBy.isEmpty()) {
            query = query + " order by " + StringUtils.join(orderBy, ",");
        }
        return findPage(page, query, values);
    }

    /**
     * Adds the filters to the HQL as conditions with named parameters, whose values go into the
     * map; a LIKE value is matched anywhere.
     */
    public String buildDynamicHql(List<PropertyFilter> filters, String hql, Map<String, Object> values) {
        String result = hql;
        for (PropertyFilter filter : filters) {
            String parameter = "filter" + values.size();
            values.put(parameter, filter.getMatchType() == MatchType.LIKE
                    ? "%" + filter.getMatchValue() + "%" : filter.getMatchValue());
            String operator = OperatorFilter.valueOf(filter.getMatchType().name()).toString();
            List<String> conditions = new ArrayList<String>();
            for (String propertyName : filter.getPropertyNames()) {
                conditions.add(checkProperty(propertyName) + " " + operator + " :" + parameter);
            }
            result = DbUtils.appendCondition(result, conditions.size() == 1 ? conditions.get(0)
                    : "(" + StringUtils.join(conditions, " or ") + ")");
        }
        return result;
    }

    public Criteria createCriteria(Criterion... criterions) {
        Criteria criteria = getSession().createCriteria(entityClass);
        for (Criterion criterion : criterions) {
            criteria.add(criterion);
        }
        return criteria;
    }

    @SuppressWarnings("unchecked")
    public List<T> find(Criterion... criterions) {
        return createCriteria(criterions).list();
    }

    @SuppressWarnings("unchecked")
    public T findUnique(Criterion... criterions) {
        return (T) createCriteria(criterions).uniqueResult();
    }

    /** the entities that match all filters */
    @SuppressWarnings("unchecked")
    public List<T> find(List<PropertyFilter> filters) {
        return createCriteria(buildCriterionByPropertyFilter(filters)).list();
    }

    public List<T> findBy(String propertyName, Object value, MatchType matchType) {
        return find(buildCriterion(propertyName, value, matchType));
    }

    public T findUniqueBy(String propertyName, Object value) {
        return findUnique(Restrictions.eq(propertyName, value));
    }

    /** the condition that the property compares to the value; LIKE matches anywhere */
    public Criterion buildCriterion(String propertyName, Object propertyValue, MatchType matchType) {
        Assert.hasText(propertyName, "propertyName must not be empty");
        switch (matchType) {
            case NE:
                return Restrictions.ne(propertyName, propertyValue);
            case LIKE:
                return Restrictions.like(propertyName, String.valueOf(propertyValue), MatchMode.ANYWHERE);
            case LT:
                return Restrictions.lt(propertyName, propertyValue);
            case GT:
                return Restrictions.gt(propertyName, propertyValue);
            case LE:
                return Restrictions.le(propertyName, propertyValue);
            case GE:
                return Restrictions.ge(propertyName, propertyValue);
            default:
                return Restrictions.eq(propertyName, propertyValue);
        }
    }

    /** one condition per filter; a filter on several properties matches any of them */
    public Criterion[] buildCriterionByPropertyFilter(List<PropertyFilter> filters) {
        List<Criterion> criterions = new ArrayList<Criterion>();
        for (PropertyFilter filter : filters) {
            if (!filter.hasMultiProperties()) {
                criterions.add(buildCriterion(filter.getPropertyNames()[0], filter.getMatchValue(),
                        filter.getMatchType()));
            } else {
                Disjunction disjunction = Restrictions.disjunction();
                for (String propertyName : filter.getPropertyNames()) {
                    disjunction.add(buildCriterion(propertyName, filter.getMatchValue(), filter.getMatchType()));
                }
                criterions.add(disjunction);
            }
        }
        return criterions.toArray(new Criterion[criterions.size()]);
    }

    private String countHql(String hql) {
        Matcher from = FROM.matcher(hql);
        String fromHql = from.find() ? hql.substring(from.start()) : hql;
        Matcher orderBy = ORDER_BY.matcher(fromHql);
        int end = -1;
        while (orderBy.find()) {
            end = orderBy.start();
        }
        return "select count(*) " + (end >= 0 ? fromHql.substring(0, end) : fromHql);
    }

    @SuppressWarnings("rawtypes")
    private void setPageRange(Paging<?> page, Query query) {
        if (page.getPageSize() > 0) {
            query.setFirstResult(page.getFirst() - 1);
            query.setMaxResults(page.getPageSize());
        }
    }

    /** the page's ordering as {property, "asc" or "desc"} pairs */
    private List<String[]> orders(Paging<?> page) {
        List<String[]> orders = new ArrayList<String[]>();
        if (StringUtils.isBlank(page.getOrderBy())) {
            return orders;
        }
        String[] names = StringUtils.split(page.getOrderBy(), ',');
        String[] directions = StringUtils.split(StringUtils.defaultString(page.getOrder()), ',');
        for (int i = 0; i < names.length; i++) {
            String direction = i < directions.length ? directions[i].trim().toLowerCase() : "asc";
            if (!"asc".equals(direction) && !"desc".equals(direction)) {
                throw new IllegalArgumentException("order " + direction + " is neither asc nor desc");
            }
            orders.add(new String[] {checkProperty(names[i].trim()), direction});
        }
        return orders;
    }

    public static String checkProperty(String propertyName) {
        if (propertyName == null || !PROPERTY.matcher(propertyName).matches()) {
            throw new IllegalArgumentException("not a property name: " + propertyName);
        }
        return propertyName;
    }
}
