package ixrano.platform6.core.mybatis.pagehelper;

/**
 * The rows of one page of a MyBatis query with the paging (page number, page size, total), as
 * PageHelper fills it when the query runs after PageHelper.startPage.
 *
 * @param <E> type of a row
 */
public class Page<E> extends com.github.pagehelper.Page<E> {

    private static final long serialVersionUID = 1L;

    public Page() {
        super();
    }

    public Page(int pageNum, int pageSize, boolean count) {
        super(pageNum, pageSize, count);
    }
}
