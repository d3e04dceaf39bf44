package ixrano.platform6.core.rest.msg;

import java.io.Serializable;

/**
 * A paged query sent to a REST resource: the paging wanted and the search parameters.
 *
 * @param <T> type of the search parameters
 */
public class QueryReqBean<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private PageParameter pageParameter;

    private T searchParams;

    public PageParameter getPageParameter() {
        return pageParameter;
    }

    public void setPageParameter(PageParameter pageParameter) {
        this.pageParameter = pageParameter;
    }

    public T getSearchParams() {
        return searchParams;
    }

    public void setSearchParams(T searchParams) {
        this.searchParams = searchParams;
    }
}
