package ixrano.platform6.core.rest.msg;

import java.io.Serializable;
import java.util.List;

import com.github.pagehelper.Page;

/**
 * The answer to a paged query: the rows of the page and the paging, whose totalCount is the number
 * of rows the whole query found.
 *
 * @param <T> type of a row
 */
public class QueryRespBean<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<T> result;

    private PageParameter pageParameter;

    public List<T> getResult() {
        return result;
    }

    /**
     * Sets the rows. A page that PageHelper filled also gives the paging (page, rows, total); any
     * other list, or a Page of a query that was not paged (page number 0), is one page holding all
     * rows, unless a paging is already set.
     */
    public void setResult(List<T> result) {
        this.result = result;
        if (result instanceof Page && ((Page<?>) result).getPageNum() > 0) {
            Page<?> page = (Page<?>) result;
            PageParameter parameter = new PageParameter(page.getPageNum(), page.getPageSize());
            parameter.setTotalCount(page.getTotal());
            this.pageParameter = parameter;
        } else if (result != null && this.pageParameter == null) {
            PageParameter parameter = new PageParameter(1, result.size());
            parameter.setTotalCount(result.size());
            this.pageParameter = parameter;
        }
    }

    public PageParameter getPageParameter() {
        return pageParameter;
    }

    public void setPageParameter(PageParameter pageParameter) {
        this.pageParameter = pageParameter;
    }
}
