/*
 * Looks up the formatter registered for a profile level code in a map that is supplied through
 * setMap.
 */
package ixrano.platform6.modules.system.sysprofile.service.impl.format;

import ixrano.platform6.modules.system.sysprofile.service.impl.FormatProfileValue;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 系统参数配置显示值的格式化工厂
 *
 */
public class ProfileValueFormatterFactory {

    private Logger log = LoggerFactory.getLogger(ProfileValueFormatterFactory.class);

    public Map<String, FormatProfileValue> getMap() {
        return map;
    }

    public void setMap(Map<String, FormatProfileValue> map) {
        this.map = map;
    }

    private Map<String, FormatProfileValue> map;

    /**
     * Returns null after a warning log when the code has no entry, so callers must check before
     * calling format; setMap must have assigned the map before this is called.
     */
    public FormatProfileValue getFormatter(String code) {
        if (map.containsKey(code))
            return map.get(code);
        else {
            log.warn("没有找到代码为：" + code + "的格式化系统参数配置值的class");
        }

        return null;
    }
}
