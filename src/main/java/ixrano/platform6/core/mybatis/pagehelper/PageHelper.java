package ixrano.platform6.core.mybatis.pagehelper;

import com.github.pagehelper.page.PageMethod;

import ixrano.platform6.core.rest.msg.PageParameter;

/**
 * Starts the paging of the next MyBatis query on this thread, carried out by PageHelper's
 * interceptor: the query is counted, limited to the page, and gives back this package's Page.
 */
public class PageHelper extends PageMethod {

    /**
     * Pages the next query by the page number (from 1) and rows of the parameter; nothing is paged
     * when it is null.
     */
    public static <E> Page<E> startPage(PageParameter pageParameter) {
        if (pageParameter == null) {
            return null;
        }
        Page<E> page = new Page<E>(pageParameter.getPage(), pageParameter.getRows(), true);
        setLocalPage(page);
        return page;
    }
}
