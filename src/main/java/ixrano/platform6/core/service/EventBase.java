package ixrano.platform6.core.service;

import ixrano.platform6.core.domain.BeanBase;

/**
 * Listener to a service's inserts, updates and deletes: the service calls it before and after each
 * with the bean concerned. A before method that throws stops the operation.
 */
public interface EventBase {

    void beforeInsert(BeanBase bean) throws Exception;

    void afterInsert(BeanBase bean);

    void beforeUpdate(BeanBase bean) throws Exception;

    void afterUpdate(BeanBase bean);

    void beforeDelete(BeanBase bean) throws Exception;

    void afterDelete(BeanBase bean);
}
