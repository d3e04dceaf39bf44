package ixrano.platform6.modules.system.sync.domain;

import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 同步数据源 (the DAO's entity; no caller reads more than its id and the common columns).
 */
@Entity
@Table(name = "SYS_SYNCHRONY_DATA_SOURCE")
public class SysSynchronyDataSource extends BeanBase {

    private static final long serialVersionUID = 1L;

    private String id;

    @Id
    @Column(name = "ID", length = 32, nullable = false)
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
