package ixrano.platform6.core.jdbc;

/**
 * Last change to a query that JdbcIxrano builds, such as an appended "order by", made after the
 * filter conditions are in and before the query is paged.
 */
public interface DecorativeSQL {

    /**
     * @param sql       the query so far
     * @param tableName the table alias the caller named
     * @return the query to run
     */
    String decorativeSQL(String sql, String tableName);
}
