package ixrano.platform6.core.service;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import ixrano.platform6.core.dao.hibernate.CommonHibernateDao2;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.JdbcIxrano;

/**
 * Base of the services that store beans: a logger, the Hibernate DAO for any entity and the JDBC
 * helper, the insert, update and delete that each service writes, and the calls of its event
 * listeners around them.
 */
public abstract class ServiceBase {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    protected CommonHibernateDao2 hibernateDao;

    @Autowired
    protected JdbcIxrano jdbc;

    public abstract void insert(BeanBase bean) throws DaoException;

    public abstract void delete(BeanBase bean) throws DaoException;

    public abstract void update(BeanBase bean) throws DaoException;

    /** calls beforeInsert of each listener; a listener's exception stops the rest */
    protected void BeforeInsertEvent(List<? extends EventBase> events, BeanBase bean) throws Exception {
        if (events != null) {
            for (EventBase event : events) {
                event.beforeInsert(bean);
            }
        }
    }

    protected void AfterInsertEvent(List<? extends EventBase> events, BeanBase bean) {
        if (events != null) {
            for (EventBase event : events) {
                event.afterInsert(bean);
            }
        }
    }

    protected void BeforeUpdateEvent(List<? extends EventBase> events, BeanBase bean) throws Exception {
        if (events != null) {
            for (EventBase event : events) {
                event.beforeUpdate(bean);
            }
        }
    }

    protected void AfterUpdateEvent(List<? extends EventBase> events, BeanBase bean) {
        if (events != null) {
            for (EventBase event : events) {
                event.afterUpdate(bean);
            }
        }
    }

    protected void BeforeDeleteEvent(List<? extends EventBase> events, BeanBase bean) throws Exception {
        if (events != null) {
            for (EventBase event : events) {
                event.beforeDelete(bean);
            }
        }
    }

    protected void AfterDeleteEvent(List<? extends EventBase> events, BeanBase bean) {
        if (events != null) {
            for (EventBase event : events) {
                event.afterDelete(bean);
            }
        }
    }
}
