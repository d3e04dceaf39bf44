package ixrano.platform6.core.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A page of a plain SQL query, run when it is built: the rows of page currentPage (from 1) with
 * numPerPage rows, and the count of all rows. Also a REST answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagingJDBC implements Serializable {

    private static final long serialVersionUID = 1L;

    private int currentPage = 1;

    private int numPerPage;

    private long totalRows;

    private int totalPages;

    private List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>();

    public PagingJDBC() {
    }

    /**
     * Runs the count and the page of sql with the values of its ? parameters; a numPerPage below 1
     * gives all rows.
     */
    public PagingJDBC(String sql, int currentPage, int numPerPage, JdbcTemplate jdbcTemplate, Object... args) {
        this.currentPage = currentPage < 1 ? 1 : currentPage;
        this.numPerPage = numPerPage;
        Long count = jdbcTemplate.queryForObject("select count(*) from (" + sql + ") paging_count", Long.class, args);
        this.totalRows = count == null ? 0 : count;
        if (numPerPage > 0) {
            this.totalPages = (int) ((totalRows + numPerPage - 1) / numPerPage);
            List<Object> pageArgs = new ArrayList<Object>(java.util.Arrays.asList(args));
            pageArgs.add(numPerPage);
            pageArgs.add((long) (this.currentPage - 1) * numPerPage);
            this.resultList = jdbcTemplate.queryForList(sql + " limit ? offset ?", pageArgs.toArray());
        } else {
            this.totalPages = 1;
            this.resultList = jdbcTemplate.queryForList(sql, args);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getNumPerPage() {
        return numPerPage;
    }

    public void setNumPerPage(int numPerPage) {
        this.numPerPage = numPerPage;
    }

    public long getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(long totalRows) {
        this.totalRows = totalRows;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<Map<String, Object>> getResultList() {
        return resultList;
    }

    public void setResultList(List<Map<String, Object>> resultList) {
        this.resultList = resultList;
    }
}
