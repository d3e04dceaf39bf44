package ixrano.platform6.commons.utils;

import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * Date formatting helpers.
 */
public class DateUtil {

    /** The date pattern of getDateStr. */
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    private DateUtil() {
    }

    /**
     * The date as yyyy-MM-dd.
     */
    public static String getDateStr(Date date) {
        return DateFormatUtils.format(date, DATE_PATTERN);
    }
}
