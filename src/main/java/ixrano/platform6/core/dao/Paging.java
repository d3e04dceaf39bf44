package ixrano.platform6.core.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A page of a Hibernate query: the request (page number from 1, page size, ordering) and the
 * answer (rows of the page, total count). A page size below 1 means all rows. orderBy and order
 * may list several properties and directions separated by commas, such as "orderBy,id" and
 * "asc,asc".
 *
 * @param <T> type of a row
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Paging<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private int pageNo = 1;

    private int pageSize = -1;

    private String orderBy;

    private String order;

    private List<T> result = new ArrayList<T>();

    private long totalCount = -1;

    public Paging() {
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo < 1 ? 1 : pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** position of the first row of the page, from 1 */
    @JsonIgnore
    public int getFirst() {
        return ((pageNo - 1) * pageSize) + 1;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }
}
