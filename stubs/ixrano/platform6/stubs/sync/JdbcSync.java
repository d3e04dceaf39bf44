// Stand-in for a sync implementation (the bean jdbcSync; see the README): not the plug-in a hosting program would load.
package ixrano.platform6.stubs.sync;

import ixrano.platform6.commons.utils.JsonUtil;
import ixrano.platform6.core.dao.hibernate.CommonHibernateDao2;
import ixrano.platform6.modules.system.sync.domain.SyncConstant;
import ixrano.platform6.modules.system.sync.domain.SyncProcess;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyApps;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyAttr;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyFieldMapping;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyTableMapping;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * Stand-in for a sync implementation (a plug-in that the hosting program loads as the bean named by
 * the sync application's appType): an application of type "jdbcSync" copies the program's entities
 * over JDBC into the tables of its target database (dbUrl, dbUsername, dbPassword), by its table and
 * field mappings. A target row is found by the fields whose targetFieldType is identity_type.
 */
@Component("jdbcSync")
@Scope("prototype")
public class JdbcSync implements SyncProcess {

	private static final String IDENTITY_TYPE = String.valueOf(SyncConstant.SyncFieldType.identity_type.ordinal());

	@Autowired
	private CommonHibernateDao2 hibernateDao;

	private SysSynchronyApps app;

	private LinkedHashMap<String, SysSynchronyTableMapping> tableMappings;

	private Map<String, SysSynchronyAttr> attrMap;

	@Override
	public void syncInit(SysSynchronyApps app, LinkedHashMap<String, SysSynchronyTableMapping> sm, Map<String, SysSynchronyAttr> attrMap) throws Exception {
		this.app = app;
		this.tableMappings = sm;
		this.attrMap = attrMap;
	}

	@Override
	public void syncConnectionTest() throws Exception {
		try (Connection con = DriverManager.getConnection(app.getDbUrl(), app.getDbUsername(), app.getDbPassword())) {
			if (!con.isValid(10)) {
				throw new SQLException("数据库连接无效：" + app.getDbUrl());
			}
		}
	}

	@Override
	public String syncBasicExecute() throws Exception {
		return syncTables(false);
	}

	@Override
	public String syncFullExecute() throws Exception {
		return syncTables(true);
	}

	/** writes every program row of each mapped entity; with removeOthers also deletes the target rows no longer among them */
	private String syncTables(boolean removeOthers) throws Exception {
		SingleConnectionDataSource ds = targetDataSource();
		try {
			JdbcTemplate target = new JdbcTemplate(ds);
			StringBuilder written = new StringBuilder();
			for (SysSynchronyTableMapping table : tableMappings.values()) {
				Set<String> kept = new HashSet<String>();
				List<Object> entities = hibernateDao.loadAll(Class.forName(table.getSourceTypeClass()));
				for (Object entity : entities) {
					BeanWrapper bean = new BeanWrapperImpl(entity);
					Map<String, Object> values = new HashMap<String, Object>();
					for (SysSynchronyFieldMapping field : table.getSysSynchronyFieldMappings()) {
						values.put(field.getSourceFieldName(), bean.getPropertyValue(field.getSourceFieldName()));
					}
					kept.add(write(target, table, row(table, values)).toString());
				}
				if (removeOthers) {
					String sql = "select " + StringUtils.join(identityFields(table), ", ") + " from " + table.getTargetTableName();
					for (Map<String, Object> existing : target.queryForList(sql)) {
						List<Object> identity = new ArrayList<Object>(existing.values());
						if (!kept.contains(identity.toString())) {
							target.update("delete from " + table.getTargetTableName() + where(table), identity.toArray());
						}
					}
				}
				written.append(table.getTargetTableName()).append(": ").append(entities.size()).append("; ");
			}
			return written.toString();
		} finally {
			ds.destroy();
		}
	}

	@Override
	public void syncExecute(byte[] loopJsonStr, SyncConstant.SyncOpType syncOpType) throws Exception {
		Map<String, Object> record = JsonUtil.parseJSON2Map(new String(loopJsonStr, SyncConstant.SYNC_ENCODING));
		SingleConnectionDataSource ds = targetDataSource();
		try {
			JdbcTemplate target = new JdbcTemplate(ds);
			for (SysSynchronyTableMapping table : tableMappings.values()) {
				Map<String, Object> row = row(table, record);
				if (!row.keySet().containsAll(identityFields(table))) {
					continue; // the record is not one of this table's rows
				}
				if (syncOpType == SyncConstant.SyncOpType.delete) {
					target.update("delete from " + table.getTargetTableName() + where(table), identity(table, row).toArray());
				} else if (syncOpType == SyncConstant.SyncOpType.insert || syncOpType == SyncConstant.SyncOpType.update) {
					write(target, table, row);
				}
			}
		} finally {
			ds.destroy();
		}
	}

	@Override
	public void syncLoadSysCache() throws Exception {
		// this implementation keeps no cache
	}

	private SingleConnectionDataSource targetDataSource() {
		return new SingleConnectionDataSource(app.getDbUrl(), app.getDbUsername(), app.getDbPassword(), true);
	}

	/** the mapped fields that the source holds, by target field name */
	private static Map<String, Object> row(SysSynchronyTableMapping table, Map<String, Object> source) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (SysSynchronyFieldMapping field : table.getSysSynchronyFieldMappings()) {
			if (source.containsKey(field.getSourceFieldName())) {
				row.put(field.getTargetFieldName(), source.get(field.getSourceFieldName()));
			}
		}
		return row;
	}

	/** updates the target row of the same identity, or inserts one; returns the identity */
	private static List<Object> write(JdbcTemplate target, SysSynchronyTableMapping table, Map<String, Object> row) {
		List<Object> identity = identity(table, row);
		List<Object> args = new ArrayList<Object>(row.values());
		args.addAll(identity);
		String columns = StringUtils.join(row.keySet(), ", ");
		if (target.update("update " + table.getTargetTableName() + " set " + StringUtils.join(row.keySet(), " = ?, ") + " = ?" + where(table), args.toArray()) == 0) {
			target.update("insert into " + table.getTargetTableName() + " (" + columns + ") values (" + StringUtils.repeat("?", ", ", row.size()) + ")", row.values().toArray());
		}
		return identity;
	}

	private static List<String> identityFields(SysSynchronyTableMapping table) {
		List<String> fields = new ArrayList<String>();
		for (SysSynchronyFieldMapping field : table.getSysSynchronyFieldMappings()) {
			if (IDENTITY_TYPE.equals(field.getTargetFieldType())) {
				fields.add(field.getTargetFieldName());
			}
		}
		Assert.notEmpty(fields, "同步表【" + table.getTargetTableName() + "】没有标识字段");
		return fields;
	}

	private static List<Object> identity(SysSynchronyTableMapping table, Map<String, Object> row) {
		List<Object> identity = new ArrayList<Object>();
		for (String field : identityFields(table)) {
			identity.add(row.get(field));
		}
		return identity;
	}

	private static String where(SysSynchronyTableMapping table) {
		return " where " + StringUtils.join(identityFields(table), " = ? and ") + " = ?";
	}
}
