/*
 * Every public overload ends in the five-argument string overload, which writes a single info
 * line. The bean overloads first take the module from the record's class name and build the
 * content from its marked properties by reflection. When no LogBase is passed, it is taken from
 * LogBaseFactory.getLogBase() at the moment of the call. The log4 shortcuts fix the operation
 * type, pass no old record and always report success, so only log4Update can show changed values.
 */
package ixrano.platform6.modules.system.syslog.service;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.properties.PlatformConstant.OpResult;
import ixrano.platform6.core.properties.PlatformConstant.OpType;
import ixrano.platform6.core.rest.msg.LogBase;

import java.beans.PropertyDescriptor;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.util.ObjectUtils;
import org.springframework.util.ReflectionUtils;

/**
 * The operation log: one entry per operation (module, operation type, result, what was done, and
 * who did it from where), written to the slf4j logger "ixrano.platform6.syslog". For a record,
 * what was done lists its properties marked @LogField (named by their @FieldRemark), or its id,
 * and for an update the values that changed.
 */
public final class SysLogUtil {

    /**
     * A named logger rather than a class logger, so logging configuration can route these lines by
     * that name, apart from ordinary application logs.
     */
    private static final Logger OPERATION_LOG = LoggerFactory.getLogger("ixrano.platform6.syslog");

    private SysLogUtil() {
    }

    public static void log(String module, String content, OpType opType) {
        log(module, content, opType, OpResult.success);
    }

    public static void log(String module, String content, OpType opType, OpResult opResult) {
        log(module, content, opType, opResult, LogBaseFactory.getLogBase());
    }

    public static void log(String module, String content, OpType opType, OpResult opResult, LogBase logBase) {
        // Five fields joined by " | ". For example, module SysMenu, type update, result success,
        // content url:【a】→【b】 and a LogBase with user=u1 give SysMenu | update | success |
        // url:【a】→【b】 | user=u1.
        OPERATION_LOG.info("{} | {} | {} | {} | {}", module, opType, opResult, content, describe(logBase));
    }

    /**
     * Logs an operation on bean; for an update, oldBean is the record as it was stored before.
     */
    public static void log(Object bean, Object oldBean, OpType opType, OpResult opResult) {
        log(bean, oldBean, opType, opResult, LogBaseFactory.getLogBase());
    }

    public static void log(Object bean, Object oldBean, OpType opType, OpResult opResult, LogBase logBase) {
        // oldBean stands in only for the module name, because content() still returns "" when bean
        // is null. With both null, the module is "" too.
        Object record = bean != null ? bean : oldBean;
        String module = record == null ? "" : moduleName(record.getClass());
        log(module, content(bean, oldBean), opType, opResult, logBase);
    }

    /**
     * Passes no old record, so the content lists the current values of the logged properties
     * instead of differences.
     */
    public static void log4Insert(Object bean) {
        log(bean, null, OpType.insert, OpResult.success);
    }

    public static void log4Update(Object bean, Object oldBean) {
        log(bean, oldBean, OpType.update, OpResult.success);
    }

    public static void log4Delete(Object bean) {
        log(bean, null, OpType.delete, OpResult.success);
    }

    public static void log4Query(Object bean) {
        log(bean, null, OpType.select, OpResult.success);
    }

    private static String moduleName(Class<?> type) {
        String name = type.getSimpleName();
        // Cuts the simple name at its first '$', so "SysMenu$x1" gives "SysMenu". A name with no
        // '$', or one starting with '$' (index 0), is kept whole.
        int proxy = name.indexOf('$');
        return proxy > 0 ? name.substring(0, proxy) : name;
    }

    /** "label:【value】" per logged property; "label:【old】→【new】" for one an update changed */
    private static String content(Object bean, Object oldBean) {
        if (bean == null) {
            return "";
        }
        BeanWrapper current = new BeanWrapperImpl(bean);
        BeanWrapper old = oldBean == null ? null : new BeanWrapperImpl(oldBean);
        List<String> parts = new ArrayList<String>();
        List<String> labels = new ArrayList<String>();
        // labels is filled in step with names, so index i of both refers to the same property.
        List<String> names = loggedProperties(bean.getClass(), labels);
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            Object value = current.getPropertyValue(name);
            // A property is compared only when the old record can read it too. Equal values, two
            // nulls included, are left out, so an update that changed nothing yields empty
            // content.
            if (old != null && old.isReadableProperty(name)) {
                Object oldValue = old.getPropertyValue(name);
                if (!ObjectUtils.nullSafeEquals(value, oldValue)) {
                    // For label url with old "a" and new "b", this adds url:【a】→【b】; a null value
                    // prints as null.
                    parts.add(labels.get(i) + ":【" + oldValue + "】→【" + value + "】");
                }
            } else {
                parts.add(labels.get(i) + ":【" + value + "】");
            }
        }
        return String.join(", ", parts);
    }

    /** the properties marked @LogField (on the field or the getter), else the id when there is one */
    private static List<String> loggedProperties(Class<?> type, List<String> labels) {
        List<String> names = new ArrayList<String>();
        for (PropertyDescriptor pd : BeanUtils.getPropertyDescriptors(type)) {
            if (pd.getReadMethod() == null) {
                continue;
            }
            // ReflectionUtils.findField also searches superclasses, so an annotated field declared
            // in a parent class counts.
            Field field = ReflectionUtils.findField(type, pd.getName());
            // An annotation on the getter wins over one on the field.
            AnnotatedElement marked = pd.getReadMethod().isAnnotationPresent(LogField.class) ? pd.getReadMethod()
                    : field != null && field.isAnnotationPresent(LogField.class) ? field : null;
            if (marked != null) {
                FieldRemark remark = marked.getAnnotation(FieldRemark.class);
                // A @FieldRemark on the field still names a property whose @LogField sits on the
                // getter.
                if (remark == null && field != null) {
                    remark = field.getAnnotation(FieldRemark.class);
                }
                names.add(pd.getName());
                // An absent remark, or one with an empty name, leaves the property name as the
                // label, e.g. "url".
                labels.add(remark != null && !remark.name().isEmpty() ? remark.name() : pd.getName());
            }
        }
        PropertyDescriptor id = BeanUtils.getPropertyDescriptor(type, "id");
        // The id is logged only when no property is marked and the type has a readable id.
        if (names.isEmpty() && id != null && id.getReadMethod() != null) {
            names.add("id");
            labels.add("id");
        }
        return names;
    }

    /** who did it from where: the LogBase's values by name */
    private static String describe(LogBase logBase) {
        if (logBase == null) {
            return "";
        }
        BeanWrapper wrapper = new BeanWrapperImpl(logBase);
        List<String> parts = new ArrayList<String>();
        for (PropertyDescriptor pd : wrapper.getPropertyDescriptors()) {
            // The class pseudo-property from getClass() and write-only properties are skipped, and
            // null values are left out of the name=value pairs.
            if (pd.getReadMethod() != null && !"class".equals(pd.getName())) {
                Object value = wrapper.getPropertyValue(pd.getName());
                if (value != null) {
                    parts.add(pd.getName() + "=" + value);
                }
            }
        }
        return String.join(", ", parts);
    }
}
