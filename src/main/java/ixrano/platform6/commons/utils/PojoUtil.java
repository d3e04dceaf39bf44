package ixrano.platform6.commons.utils;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.PropertyAccessException;
import org.springframework.core.convert.support.DefaultConversionService;

import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.shiroSecurity.contextThread.ContextCommonHolder;

/**
 * Copies values between beans of the same shape (a DTO and its entity), from a row map onto a
 * bean, and stamps the audit properties of a record before it is stored.
 */
public class PojoUtil {

    private static final Logger log = LoggerFactory.getLogger(PojoUtil.class);

    private PojoUtil() {
    }

    /**
     * Copies every property of orig that dest has with a compatible type onto dest.
     */
    public static void copyProperties(Object dest, Object orig) {
        BeanUtils.copyProperties(orig, dest);
    }

    /**
     * Copies the properties of orig onto dest; with ignoreNull, properties that are null in orig
     * leave dest's value as it is (so an update merges the new values onto the stored record).
     */
    public static void copyProperties(Object dest, Object orig, boolean ignoreNull) {
        if (!ignoreNull) {
            copyProperties(dest, orig);
            return;
        }
        BeanWrapper source = new BeanWrapperImpl(orig);
        List<String> nullNames = new ArrayList<String>();
        for (PropertyDescriptor pd : source.getPropertyDescriptors()) {
            if (pd.getReadMethod() != null && source.getPropertyValue(pd.getName()) == null) {
                nullNames.add(pd.getName());
            }
        }
        BeanUtils.copyProperties(orig, dest, nullNames.toArray(new String[0]));
    }

    /**
     * Puts the values of a row map onto pojo. Column-style keys (ORG_NAME, org_name, ID) are
     * turned into property names (orgName, id); keys already in camel case stay as they are. A
     * Map pojo receives every entry; a bean receives the entries it has a property for, converted
     * to the property's type, and a value that cannot be converted is left out.
     */
    @SuppressWarnings("unchecked")
    public static void Map2Pojo(Map<String, Object> map, Object pojo) {
        if (map == null || pojo == null) {
            return;
        }
        if (pojo instanceof Map) {
            Map<String, Object> target = (Map<String, Object>) pojo;
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                target.put(toPropertyName(entry.getKey()), entry.getValue());
            }
            return;
        }
        BeanWrapper bean = new BeanWrapperImpl(pojo);
        bean.setConversionService(DefaultConversionService.getSharedInstance());
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String name = toPropertyName(entry.getKey());
            if (name.isEmpty() || !bean.isWritableProperty(name)) {
                continue;
            }
            try {
                bean.setPropertyValue(name, entry.getValue());
            } catch (PropertyAccessException e) {
                log.warn("属性" + name + "赋值失败：" + e.getMessage());
            }
        }
    }

    /**
     * Stamps the audit properties of a record from the current user and address: on insert the
     * creator and creation date as well as the last updater, date and IP; on update only the
     * last updater, date and IP. Properties the bean doesn't have are skipped.
     */
    public static void setSysProperties(Object bean, PlatformConstant.OpType opType) {
        if (bean == null) {
            return;
        }
        BeanWrapper target = new BeanWrapperImpl(bean);
        Date now = new Date();
        String userId = currentUserId();
        Object ip = ContextCommonHolder.getAttribute("CURRENT_IP");
        if (opType == PlatformConstant.OpType.insert) {
            setIfWritable(target, "createdBy", userId);
            setIfWritable(target, "creationDate", now);
        }
        if (opType == PlatformConstant.OpType.insert || opType == PlatformConstant.OpType.update) {
            setIfWritable(target, "lastUpdatedBy", userId);
            setIfWritable(target, "lastUpdateDate", now);
            setIfWritable(target, "lastUpdateIp", ip == null ? null : ip.toString());
        }
    }

    /**
     * The id of the user that the current request runs for, or null when none is logged in.
     */
    private static String currentUserId() {
        Object user = ContextCommonHolder.getAttribute("CURRENT_LOGINUSER");
        if (user == null) {
            return null;
        }
        BeanWrapper wrapper = new BeanWrapperImpl(user);
        if (!wrapper.isReadableProperty("id")) {
            return null;
        }
        Object id = wrapper.getPropertyValue("id");
        return id == null ? null : id.toString();
    }

    private static void setIfWritable(BeanWrapper target, String name, Object value) {
        if (target.isWritableProperty(name)) {
            target.setPropertyValue(name, value);
        }
    }

    /**
     * ORG_NAME and org_name give orgName, ID gives id; a key with lower-case letters and no
     * underscore is already a property name.
     */
    private static String toPropertyName(String key) {
        if (key == null) {
            return "";
        }
        if (key.indexOf('_') < 0 && !key.equals(key.toUpperCase())) {
            return key;
        }
        StringBuilder sb = new StringBuilder();
        boolean upper = false;
        for (char c : key.toLowerCase().toCharArray()) {
            if (c == '_') {
                upper = sb.length() > 0;
            } else {
                sb.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return sb.toString();
    }
}
