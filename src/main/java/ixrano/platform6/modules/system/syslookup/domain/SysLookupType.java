package ixrano.platform6.modules.system.syslookup.domain;

import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 系统代码类型（代码目录）. Its name and description are kept per language in SysLookupTypeTl;
 * lookupTypeName, description and sid (the id of that translation) are filled for one language by
 * the service. In the cache it stands under its id in PLATFORM6_LOOKUPTYPE and under its id in the
 * hash PLATFORM6_LOOKUPTYPE_TYPE_ plus its type code.
 */
@Entity
@Table(name = "SYS_LOOKUP_TYPE")
public class SysLookupType extends BeanBase implements BaseCacheBean {

    private static final long serialVersionUID = 1L;

    /** main cache hash of the lookup types */
    public static final String LOOKUPTYPE = "PLATFORM6_LOOKUPTYPE";

    /** prefix of the hash that holds the types of one type code */
    public static final String LOOKUPTYPE_TYPE = "PLATFORM6_LOOKUPTYPE_TYPE_";

    private String id;
    private String lookupType;
    private String systemFlag;
    private String validFlag;
    private String usageModifier;
    private String sysApplicationId;

    private String lookupTypeName;
    private String description;
    private String sid;
    private Collection<SysLookupTypeTl> sysLookupTypeTl;

    @Id
    @Column(name = "ID")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "LOOKUP_TYPE")
    public String getLookupType() {
        return lookupType;
    }

    public void setLookupType(String lookupType) {
        this.lookupType = lookupType;
    }

    /** "0" marks system data that may not be deleted */
    @Column(name = "SYSTEM_FLAG")
    public String getSystemFlag() {
        return systemFlag;
    }

    public void setSystemFlag(String systemFlag) {
        this.systemFlag = systemFlag;
    }

    @Column(name = "VALID_FLAG")
    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    /** PlatformConstant.UseageModifier ordinal; "0" is shared by every application */
    @Column(name = "USAGE_MODIFIER")
    public String getUsageModifier() {
        return usageModifier;
    }

    public void setUsageModifier(String usageModifier) {
        this.usageModifier = usageModifier;
    }

    @Column(name = "SYS_APPLICATION_ID")
    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    @Transient
    public String getLookupTypeName() {
        return lookupTypeName;
    }

    public void setLookupTypeName(String lookupTypeName) {
        this.lookupTypeName = lookupTypeName;
    }

    @Transient
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** id of the SysLookupTypeTl that lookupTypeName and description come from */
    @Transient
    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    @Transient
    public Collection<SysLookupTypeTl> getSysLookupTypeTl() {
        return sysLookupTypeTl;
    }

    public void setSysLookupTypeTl(Collection<SysLookupTypeTl> sysLookupTypeTl) {
        this.sysLookupTypeTl = sysLookupTypeTl;
    }

    /** the application set for the log, else the type's own application */
    @Override
    public String returnLogAppId() {
        return logAppId != null ? logAppId : sysApplicationId;
    }

    @Override
    public Map<String, ?> returnCacheKey() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put(LOOKUPTYPE, id);
        if (lookupType != null) {
            map.put(LOOKUPTYPE_TYPE + lookupType, id);
        }
        return map;
    }

    @Override
    public String prefix() {
        return LOOKUPTYPE;
    }

    @Override
    public String returnValidFlag() {
        return validFlag;
    }

    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String returnAppId() {
        return sysApplicationId;
    }
}
