package ixrano.platform6.core.rest.msg;

import java.io.Serializable;

/**
 * Paging of a query: the page wanted (from 1), the rows of a page, and the total count of rows
 * that the query found.
 */
public class PageParameter implements Serializable {

    private static final long serialVersionUID = 1L;

    private int page;

    private int rows;

    private long totalCount;

    public PageParameter() {
    }

    public PageParameter(int page, int rows) {
        this.page = page;
        this.rows = rows;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }
}
