package ixrano.platform6.core.dao.hibernate;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * Hibernate DAO not bound to one entity type, for services that store entities of several types
 * through one DAO.
 */
@Repository
public class CommonHibernateDao2 extends HibernateDao<Object, String> {

    /** all stored entities of the given type */
    @SuppressWarnings("unchecked")
    public <X> List<X> loadAll(Class<?> entityClass) {
        return getSession().createCriteria(entityClass).list();
    }
}
