package ixrano.platform6.core.jdbc;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcOperations;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.stereotype.Component;

import ixrano.platform6.core.dao.DbUtils;
import ixrano.platform6.core.dao.OperatorFilter;

/**
 * JDBC queries over the "jdbcTemplate" bean, with named parameters (":name"). Rows come as maps
 * keyed by the column names in upper case (the ...ForMap methods) or by the Java names of the
 * columns (the ...ForMapJava methods: PARENT_ID becomes parentId); the paged ones fill a Page with
 * the count of all rows and the rows of its page.
 * <p>
 * The methods that take an alias also read filters from the parameters: an entry
 * "filter-OP-COLUMN" (OP one of OperatorFilter: EQ, NE, LIKE, ...) with a value that is not blank
 * adds the condition "alias.COLUMN OP :COLUMN", a LIKE matching anywhere. The other entries are
 * plain parameters.
 */
@Component
public class JdbcIxrano {

    private static final Pattern COLUMN = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    private static final String SQL_RESULT = "sqlResult";

    private static final String QUERY_MAP = "queryMap";

    private static final String LIMIT = "ixranoPageLimit";

    private static final String OFFSET = "ixranoPageOffset";

    private static final RowMapper<Map<String, Object>> COLUMN_KEYS = new MapRowMapper(false);

    private static final RowMapper<Map<String, Object>> JAVA_KEYS = new MapRowMapper(true);

    private JdbcTemplate jdbcTemplate;

    private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    @Autowired
    public void setJdbcTemplate(@Qualifier("jdbcTemplate") JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
        this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(jdbcTemplate);
    }

    public JdbcTemplate getJdbcTemplate() {
        return jdbcTemplate;
    }

    public NamedParameterJdbcOperations getNamedParameterJdbcOperations() {
        return namedParameterJdbcTemplate;
    }

    /**
     * Adds the conditions of the filter entries to the query: "sqlResult" is the query, "queryMap"
     * its parameters (the plain entries and the filter values, named after their columns).
     */
    public Map<String, Object> buildDynamicSql(String sql, Map<String, ?> param, String alias) {
        Map<String, Object> queryMap = new HashMap<String, Object>();
        String result = sql;
        if (param != null) {
            for (Map.Entry<String, ?> entry : param.entrySet()) {
                if (!isFilter(entry.getKey())) {
                    queryMap.put(entry.getKey(), entry.getValue());
                }
            }
            for (Map.Entry<String, ?> entry : param.entrySet()) {
                Object value = entry.getValue();
                String[] parts = entry.getKey().split("-", 3);
                if (!isFilter(entry.getKey()) || parts.length < 3 || value == null
                        || StringUtils.isBlank(value.toString()) || !COLUMN.matcher(parts[2]).matches()) {
                    continue;
                }
                OperatorFilter operator;
                try {
                    operator = OperatorFilter.valueOf(parts[1].toUpperCase(Locale.ROOT));
                } catch (IllegalArgumentException e) {
                    continue;
                }
                String name = parts[2];
                for (int i = 1; queryMap.containsKey(name); i++) {
                    name = parts[2] + "_" + i;
                }
                queryMap.put(name, operator == OperatorFilter.LIKE ? "%" + value + "%" : value);
                String column = StringUtils.isBlank(alias) ? parts[2] : alias + "." + parts[2];
                result = DbUtils.appendCondition(result, column + " " + operator + " :" + name);
            }
        }
        Map<String, Object> built = new HashMap<String, Object>();
        built.put(SQL_RESULT, result);
        built.put(QUERY_MAP, queryMap);
        return built;
    }

    /** rows keyed by the column names in upper case */
    public List<Map<String, Object>> queryForMap(String sql, Map<String, ?> param) {
        return namedParameterJdbcTemplate.query(sql, values(param), COLUMN_KEYS);
    }

    /** rows keyed by the Java names of the columns */
    public List<Map<String, Object>> queryForMapJava(String sql, Map<String, ?> param) {
        return namedParameterJdbcTemplate.query(sql, values(param), JAVA_KEYS);
    }

    /** rows keyed by the Java names of the columns, of the query with its filters and decoration */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> queryForMapJavaWithParam(String sql, Map<String, ?> param, String alias,
            DecorativeSQL decorativeSQL) {
        Map<String, Object> built = build(sql, param, alias, decorativeSQL);
        return namedParameterJdbcTemplate.query((String) built.get(SQL_RESULT),
                (Map<String, Object>) built.get(QUERY_MAP), JAVA_KEYS);
    }

    public void getDatesByPageForMap(Page<Map<String, Object>> page, String sql, Map<String, ?> param,
            String alias) {
        getDatesByPageForMap(page, sql, param, alias, null);
    }

    /** page of the query with its filters and decoration, rows keyed by upper-case column names */
    @SuppressWarnings("unchecked")
    public void getDatesByPageForMap(Page<Map<String, Object>> page, String sql, Map<String, ?> param,
            String alias, DecorativeSQL decorativeSQL) {
        Map<String, Object> built = build(sql, param, alias, decorativeSQL);
        page(page, (String) built.get(SQL_RESULT), (Map<String, Object>) built.get(QUERY_MAP), COLUMN_KEYS);
    }

    public void getDatesByPageForMapJava(Page<Map<String, Object>> page, String sql, Map<String, ?> param,
            String alias) {
        getDatesByPageForMapJava(page, sql, param, alias, null);
    }

    /** page of the query with its filters and decoration, rows keyed by Java names */
    @SuppressWarnings("unchecked")
    public void getDatesByPageForMapJava(Page<Map<String, Object>> page, String sql, Map<String, ?> param,
            String alias, DecorativeSQL decorativeSQL) {
        Map<String, Object> built = build(sql, param, alias, decorativeSQL);
        page(page, (String) built.get(SQL_RESULT), (Map<String, Object>) built.get(QUERY_MAP), JAVA_KEYS);
    }

    /** page of the query with its filters and decoration, each row filled into a new entityClass */
    @SuppressWarnings("unchecked")
    public <T> void getDatasByPage(Page<T> page, String sql, Map<String, ?> param, Class<T> entityClass,
            String alias, DecorativeSQL decorativeSQL) {
        Map<String, Object> built = build(sql, param, alias, decorativeSQL);
        page(page, (String) built.get(SQL_RESULT), (Map<String, Object>) built.get(QUERY_MAP),
                BeanPropertyRowMapper.newInstance(entityClass));
    }

    /** page of the query as given, rows keyed by upper-case column names */
    public void pageForMap(Page<Map<String, Object>> page, String sql, Map<String, ?> param) {
        page(page, sql, values(param), COLUMN_KEYS);
    }

    /** page of the query as given, rows keyed by Java names */
    public void pageForMapJava(Page<Map<String, Object>> page, String sql, Map<String, ?> param) {
        page(page, sql, values(param), JAVA_KEYS);
    }

    private Map<String, Object> build(String sql, Map<String, ?> param, String alias, DecorativeSQL decorativeSQL) {
        Map<String, Object> built = buildDynamicSql(sql, param, alias);
        if (decorativeSQL != null) {
            built.put(SQL_RESULT, decorativeSQL.decorativeSQL((String) built.get(SQL_RESULT), alias));
        }
        return built;
    }

    private <T> void page(Page<T> page, String sql, Map<String, Object> param, RowMapper<T> rowMapper) {
        Map<String, Object> values = values(param);
        Long count = namedParameterJdbcTemplate.queryForObject("select count(*) from (" + sql + ") page_count",
                values, Long.class);
        page.setEntityCount(count == null ? 0 : count);
        String pageSql = sql;
        if (page.getPageSize() > 0) {
            pageSql = sql + " limit :" + LIMIT + " offset :" + OFFSET;
            values.put(LIMIT, page.getPageSize());
            values.put(OFFSET, (long) (page.getPageNo() - 1) * page.getPageSize());
        }
        page.setEntities(namedParameterJdbcTemplate.query(pageSql, values, rowMapper));
    }

    private static Map<String, Object> values(Map<String, ?> param) {
        return param == null ? new HashMap<String, Object>() : new HashMap<String, Object>(param);
    }

    private static boolean isFilter(String key) {
        return key != null && key.toLowerCase(Locale.ROOT).startsWith("filter-");
    }

    /** PARENT_ID as parentId; a name already in mixed case without "_" stays as it is */
    static String toJavaName(String column) {
        String lower = column.toLowerCase(Locale.ROOT);
        if (column.indexOf('_') < 0 && !column.equals(lower) && !column.equals(column.toUpperCase(Locale.ROOT))) {
            return column;
        }
        StringBuilder name = new StringBuilder(column.length());
        boolean upper = false;
        for (char c : lower.toCharArray()) {
            if (c == '_') {
                upper = name.length() > 0;
            } else {
                name.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return name.toString();
    }

    /** a row as a map in column order, keyed by upper-case column names or by Java names */
    private static final class MapRowMapper implements RowMapper<Map<String, Object>> {

        private final boolean javaNames;

        MapRowMapper(boolean javaNames) {
            this.javaNames = javaNames;
        }

        @Override
        public Map<String, Object> mapRow(ResultSet rs, int rowNum) throws SQLException {
            ResultSetMetaData meta = rs.getMetaData();
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                String column = JdbcUtils.lookupColumnName(meta, i);
                row.put(javaNames ? toJavaName(column) : column.toUpperCase(Locale.ROOT),
                        JdbcUtils.getResultSetValue(rs, i));
            }
            return row;
        }
    }
}
