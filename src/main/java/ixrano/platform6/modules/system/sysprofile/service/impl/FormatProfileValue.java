package ixrano.platform6.modules.system.sysprofile.service.impl;

import java.util.Locale;
import java.util.Map;

/**
 * Subclasses change dataMap in place for one level code and locale. The format method returns
 * nothing.
 */
public abstract class FormatProfileValue {
    abstract public void format(Map<String, Object> dataMap, String levelCode, Locale locale);
    protected final String codeName = "levelCodeName";
    public String getCodeame(){
        return codeName;
    }
    protected final String levelValueName = "levelValueName";
    public String getLevelValueName(){
        return levelValueName;
    }
    protected final String LEVEL_CODE_NAME = codeName;
    protected final String LEVEL_VALUE_NAME = levelValueName;
}
