/*
 * Stores two groups of SSO settings, plain and cross-domain, as rows of two tables with the same
 * columns, and reads them back through one JdbcTemplate. ssoProps2DB and ccssoProps2DB differ only
 * in the target table, and both go through store. store clears that whole table and then writes
 * one row per property name: first the settings with type props, then the module map with type
 * module, each tagged with the given resource path. The two list methods run one shared select
 * against either table and map each column to the bean property of the same name.
 */
package ixrano.platform6.modules.system.syssso.service.impl;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.modules.system.syssso.domain.SysFilterConfig;
import ixrano.platform6.modules.system.syssso.domain.SysSsoConfig;
import ixrano.platform6.modules.system.syssso.service.SsoPropsInitService;

import java.util.List;
import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * SSO and SSO filter settings, kept in sys_sso_config and sys_filter_config: each call of
 * ssoProps2DB / ccssoProps2DB replaces the stored settings with the properties it is given, and
 * the lists read them back. Nothing in this program keeps them in memory, so the init methods
 * have nothing to load.
 */
@Service
public class SsoPropsInitServiceImpl implements SsoPropsInitService {

    /**
     * These two values go into config_type, and the select orders by that column first, so module
     * rows and props rows come back as two separate blocks.
     */
    private static final String PROPS = "props";
    private static final String MODULE = "module";
    private static final String SSO_TABLE = "sys_sso_config";
    private static final String FILTER_TABLE = "sys_filter_config";

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * BeanPropertyRowMapper matches a column such as config_key to the property configKey, so the
     * select's column list must keep matching the SysSsoConfig properties.
     */
    public List<SysSsoConfig> getSsoConfigList() {
        return jdbcTemplate.query(select(SSO_TABLE), new BeanPropertyRowMapper<SysSsoConfig>(SysSsoConfig.class));
    }

    /**
     * Reads the table that ccssoProps2DB fills into SysFilterConfig beans, using the same column
     * list and order as the SSO list.
     */
    public List<SysFilterConfig> getFillerConfigList() {
        return jdbcTemplate.query(select(FILTER_TABLE), new BeanPropertyRowMapper<SysFilterConfig>(SysFilterConfig.class));
    }

    /**
     * Declared by SsoPropsInitService and left empty here, so calling it has no effect on the
     * stored rows.
     */
    @Override
    public void initSsoProps() {
    }

    @Override
    public void initFillerConfigProps() {
    }

    @Override
    public void initSsoMap() {
    }

    /**
     * Replaces every row of sys_sso_config, so settings stored by an earlier call are gone even
     * when the new properties omit them.
     */
    @Override
    public void ssoProps2DB(Properties ssoProps, String ssoResourcePath, Properties ssoModuleMap) throws Exception {
        store(SSO_TABLE, ssoProps, ssoResourcePath, ssoModuleMap);
    }

    /** the cross-domain SSO settings, kept in sys_filter_config */
    public void ccssoProps2DB(Properties ccssoProps, String ccssoResourcePath, Properties ccssoModuleMap) throws Exception {
        store(FILTER_TABLE, ccssoProps, ccssoResourcePath, ccssoModuleMap);
    }

    /**
     * The delete runs before the inserts, so no earlier key survives; when both Properties are
     * null the table is left empty. The props rows are inserted before the module rows.
     */
    private void store(String table, Properties props, String resourcePath, Properties moduleMap) {
        jdbcTemplate.update("delete from " + table);
        insert(table, props, PROPS, resourcePath);
        insert(table, moduleMap, MODULE, resourcePath);
    }

    /**
     * stringPropertyNames also takes the defaults of the Properties and skips any entry whose key
     * or value is not a String. Each row gets a fresh id from ComUtil.getId. For example, {a=1,
     * b=2} with type props gives the rows (a, 1, props, path) and (b, 2, props, path).
     */
    private void insert(String table, Properties props, String type, String resourcePath) {
        if (props == null) {
            return;
        }
        for (String key : props.stringPropertyNames()) {
            jdbcTemplate.update("insert into " + table + " (id, config_key, config_value, config_type, resource_path) values (?, ?, ?, ?, ?)",
                    ComUtil.getId(), key, props.getProperty(key), type, resourcePath);
        }
    }

    /**
     * Both tables share this column list, so one query text serves both list methods; rows are
     * sorted by type, then by key within each type.
     */
    private static String select(String table) {
        return "select id, config_key, config_value, config_type, resource_path from " + table + " order by config_type, config_key";
    }
}
