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
 * the init methods read them back into the properties that this service holds.
 */
@Service
public class SsoPropsInitServiceImpl implements SsoPropsInitService {

    private static final String PROPS = "props";
    private static final String MODULE = "module";
    private static final String SSO_TABLE = "sys_sso_config";
    private static final String FILTER_TABLE = "sys_filter_config";

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final Properties ssoProps = new Properties();
    private final Properties ssoModuleMap = new Properties();
    private final Properties filterProps = new Properties();

    public List<SysSsoConfig> getSsoConfigList() {
        return jdbcTemplate.query(select(SSO_TABLE, null), new BeanPropertyRowMapper<SysSsoConfig>(SysSsoConfig.class));
    }

    public List<SysFilterConfig> getFillerConfigList() {
        return jdbcTemplate.query(select(FILTER_TABLE, null), new BeanPropertyRowMapper<SysFilterConfig>(SysFilterConfig.class));
    }

    @Override
    public void initSsoProps() throws Exception {
        load(SSO_TABLE, PROPS, ssoProps);
    }

    @Override
    public void initFillerConfigProps() throws Exception {
        load(FILTER_TABLE, PROPS, filterProps);
    }

    @Override
    public void initSsoMap() throws Exception {
        load(SSO_TABLE, MODULE, ssoModuleMap);
    }

    @Override
    public void ssoProps2DB(Properties ssoProps, String ssoResourcePath, Properties ssoModuleMap) throws Exception {
        store(SSO_TABLE, ssoProps, ssoResourcePath, ssoModuleMap);
        initSsoProps();
        initSsoMap();
    }

    /** the cross-domain SSO settings, which the SSO filters read */
    public void ccssoProps2DB(Properties ccssoProps, String ccssoResourcePath, Properties ccssoModuleMap) throws Exception {
        store(FILTER_TABLE, ccssoProps, ccssoResourcePath, ccssoModuleMap);
        initFillerConfigProps();
    }

    private void store(String table, Properties props, String resourcePath, Properties moduleMap) {
        jdbcTemplate.update("delete from " + table);
        insert(table, props, PROPS, resourcePath);
        insert(table, moduleMap, MODULE, resourcePath);
    }

    private void insert(String table, Properties props, String type, String resourcePath) {
        if (props == null) {
            return;
        }
        for (String key : props.stringPropertyNames()) {
            jdbcTemplate.update("insert into " + table + " (id, config_key, config_value, config_type, resource_path) values (?, ?, ?, ?, ?)",
                    ComUtil.getId(), key, props.getProperty(key), type, resourcePath);
        }
    }

    private void load(String table, String type, Properties target) {
        target.clear();
        for (java.util.Map<String, Object> row : jdbcTemplate.queryForList(select(table, "config_type = ?"), type)) {
            target.setProperty(String.valueOf(row.get("config_key")), String.valueOf(row.get("config_value")));
        }
    }

    private static String select(String table, String where) {
        return "select id, config_key, config_value, config_type, resource_path from " + table
                + (where == null ? "" : " where " + where) + " order by config_type, config_key";
    }
}
