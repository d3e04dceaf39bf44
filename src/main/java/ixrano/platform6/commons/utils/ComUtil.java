package ixrano.platform6.commons.utils;

import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * Common helpers: new record ids and the paging numbers that list pages send.
 */
public class ComUtil {

    /** Page size used when the request sends none. */
    private static final int DEFAULT_PAGE_SIZE = 10;

    private ComUtil() {
    }

    /**
     * A new primary key: a random UUID without its dashes (32 characters).
     */
    public static String getId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The page number that a grid sends ("page"), 1 when it is missing or not a positive number.
     */
    public static int getPageNo(String page) {
        return toPositiveInt(page, 1);
    }

    /**
     * The page size that a grid sends ("rows"), 10 when it is missing or not a positive number.
     */
    public static int getPageSize(String rows) {
        return toPositiveInt(rows, DEFAULT_PAGE_SIZE);
    }

    private static int toPositiveInt(String value, int defaultValue) {
        if (StringUtils.isBlank(value)) {
            return defaultValue;
        }
        try {
            int number = Integer.parseInt(value.trim());
            return number > 0 ? number : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
