package ixrano.platform6.modules.system.syscoding.utils;

import ixrano.platform6.api.session.dto.SecurityUser;
import ixrano.platform6.api.session.dto.SessionBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeansException;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * Option lists and segment values of the coding rules: the rule statuses, the segment types, the
 * date formats of a date segment, random and function segment values and serial numbers.
 */
public final class SysCodingUtils {

    /** rule status code to name: "1" being edited, "3" published */
    private static final Map<String, String> SEGMENT_STATUS = new LinkedHashMap<String, String>();

    /** segment type code to name, as the rule service and the coding selection treat them */
    private static final Map<String, String> SEGMENT_TYPE = new LinkedHashMap<String, String>();

    /** date formats (java.text.SimpleDateFormat patterns) a date segment may take */
    private static final String[] DATE_FORMATS = {"yyyy", "yy", "yyyyMM", "yyMM", "yyyyMMdd", "yyMMdd", "MMdd", "yyyyMMddHHmmss"};

    static {
        SEGMENT_STATUS.put("1", "未发布");
        SEGMENT_STATUS.put("3", "已发布");

        SEGMENT_TYPE.put("1", "取值范围");
        SEGMENT_TYPE.put("3", "流水号");
        SEGMENT_TYPE.put("4", "日期");
        SEGMENT_TYPE.put("5", "UUID");
        SEGMENT_TYPE.put("6", "函数");
        SEGMENT_TYPE.put("7", "SQL表达式");
    }

    private SysCodingUtils() {
    }

    /** the rule statuses, each a map of "code" and "name" */
    public static List<Map<String, String>> getSegmentStatus() {
        return toOptions(SEGMENT_STATUS);
    }

    /** the name of a rule status, or "" for an unknown one */
    public static String getSegmentStatusName(String status) {
        String name = SEGMENT_STATUS.get(status);
        return name == null ? "" : name;
    }

    /** the segment types, each a map of "code" and "name" */
    public static List<Map<String, String>> getSegmentType() {
        return toOptions(SEGMENT_TYPE);
    }

    /** the date formats of a date segment, each a map of "code" and "name" (both the pattern) */
    public static List<Map<String, String>> getCountFormatDate() {
        Map<String, String> formats = new LinkedHashMap<String, String>();
        for (String format : DATE_FORMATS) {
            formats.put(format, format);
        }
        return toOptions(formats);
    }

    /** length random hexadecimal characters, upper-cased (the digits of random UUIDs) */
    public static String getRandomUuid(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(UUID.randomUUID().toString().replace("-", ""));
        }
        return sb.substring(0, Math.max(length, 0)).toUpperCase();
    }

    /**
     * The value of a function segment: func names a value of the user's session (sessionBean),
     * else a property path of the logged-in user (such as user.loginName or depts[0].id); "" when
     * it names neither.
     */
    public static String getFuncValue(SecurityUser securityUser, SessionBean sessionBean, String func) {
        if (func == null || "".equals(func)) {
            return "";
        }
        if (sessionBean != null && sessionBean.getAttribute(func) != null) {
            return sessionBean.getAttribute(func).toString();
        }
        if (securityUser != null) {
            try {
                BeanWrapper user = PropertyAccessorFactory.forBeanPropertyAccess(securityUser);
                if (user.isReadableProperty(func)) {
                    Object value = user.getPropertyValue(func);
                    return value == null ? "" : value.toString();
                }
            } catch (BeansException e) {
                return "";
            }
        }
        return "";
    }

    /** the serial number left-padded with zeros to segmentLength digits (as it is when longer) */
    public static String getFormatSerialNumber(BigDecimal segmentLength, BigDecimal serialNumber) {
        StringBuilder sb = new StringBuilder(serialNumber.toPlainString());
        int length = segmentLength == null ? 0 : segmentLength.intValue();
        while (sb.length() < length) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    private static List<Map<String, String>> toOptions(Map<String, String> codes) {
        List<Map<String, String>> options = new ArrayList<Map<String, String>>(codes.size());
        for (Map.Entry<String, String> code : codes.entrySet()) {
            Map<String, String> option = new LinkedHashMap<String, String>(2);
            option.put("code", code.getKey());
            option.put("name", code.getValue());
            options.add(option);
        }
        return options;
    }
}
