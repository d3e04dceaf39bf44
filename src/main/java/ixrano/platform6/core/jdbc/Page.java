package ixrano.platform6.core.jdbc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A page of a JDBC query: the request (page number from 1 and page size, also settable as page
 * and rows) and the answer (the rows of the page and the count of all rows). A page size below 1
 * means all rows. Also a REST request and answer.
 *
 * @param <T> type of a row
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Page<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private int pageNo = 1;

    private int pageSize;

    private long entityCount;

    private List<T> entities = new ArrayList<T>();

    public Page() {
    }

    public Page(int pageNo, int pageSize) {
        setPageNo(pageNo);
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo < 1 ? 1 : pageNo;
    }

    /** sets the page number */
    public void setPage(int page) {
        setPageNo(page);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** sets the page size */
    public void setRows(int rows) {
        this.pageSize = rows;
    }

    /** count of all rows of the query */
    public long getEntityCount() {
        return entityCount;
    }

    public void setEntityCount(long entityCount) {
        this.entityCount = entityCount;
    }

    /** rows of the page */
    public List<T> getEntities() {
        return entities;
    }

    public void setEntities(List<T> entities) {
        this.entities = entities;
    }
}
