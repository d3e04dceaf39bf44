package ixrano.platform6.core.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * A condition on one or more entity properties: match type, property names and value. Built from
 * request parameters named "filter_" + match type + "_" + property, for example "filter_EQ_userId"
 * or "filter_LIKE_name_OR_loginName"; a "_" inside a property name stands for ".". Also sent as
 * JSON (matchType, propertyNames, matchValue).
 */
public class PropertyFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    /** prefix of the parameter names that carry filters */
    public static final String FILTER_PREFIX = "filter_";

    /** separator of property names that any one may match */
    public static final String OR_SEPARATOR = "_OR_";

    /** how the value is compared */
    public enum MatchType {
        EQ, NE, LIKE, LT, GT, LE, GE
    }

    private MatchType matchType;

    private String[] propertyNames;

    private Object matchValue;

    public PropertyFilter() {
    }

    /**
     * @param filterName match type and property names, for example "EQ_userId" or
     *                   "LIKE_name_OR_loginName"
     * @param value      value to compare with
     */
    public PropertyFilter(String filterName, Object value) {
        String matchTypeCode = StringUtils.substringBefore(filterName, "_");
        try {
            this.matchType = MatchType.valueOf(matchTypeCode.toUpperCase());
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("filter " + filterName + " has no known match type", e);
        }
        String names = StringUtils.substringAfter(filterName, "_");
        if (StringUtils.isBlank(names)) {
            throw new IllegalArgumentException("filter " + filterName + " names no property");
        }
        this.propertyNames = StringUtils.splitByWholeSeparator(names, OR_SEPARATOR);
        for (int i = 0; i < propertyNames.length; i++) {
            propertyNames[i] = propertyNames[i].replace('_', '.');
        }
        this.matchValue = value;
    }

    /**
     * Filters from the entries whose key starts with "filter_"; entries with a null or blank value
     * are left out.
     */
    public static List<PropertyFilter> buildFromParameterMap(Map<String, ?> parameters) {
        List<PropertyFilter> filters = new ArrayList<PropertyFilter>();
        if (parameters == null) {
            return filters;
        }
        for (Map.Entry<String, ?> entry : parameters.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key == null || !key.startsWith(FILTER_PREFIX) || value == null
                    || StringUtils.isBlank(value.toString())) {
                continue;
            }
            filters.add(new PropertyFilter(key.substring(FILTER_PREFIX.length()), value));
        }
        return filters;
    }

    public MatchType getMatchType() {
        return matchType;
    }

    public void setMatchType(MatchType matchType) {
        this.matchType = matchType;
    }

    public String[] getPropertyNames() {
        return propertyNames;
    }

    public void setPropertyNames(String[] propertyNames) {
        this.propertyNames = propertyNames;
    }

    public Object getMatchValue() {
        return matchValue;
    }

    public void setMatchValue(Object matchValue) {
        this.matchValue = matchValue;
    }

    /** whether any of several properties may match */
    public boolean hasMultiProperties() {
        return propertyNames != null && propertyNames.length > 1;
    }
}
