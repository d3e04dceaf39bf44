package ixrano.platform6.api.sysprofile;

import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.sysprofile.dao.SysProfileOptionDao;
import ixrano.platform6.modules.system.sysprofile.dao.SysProfileOptionValueDao;
import ixrano.platform6.modules.system.sysprofile.domain.SysProfileOption;
import ixrano.platform6.modules.system.sysprofile.domain.SysProfileOptionValue;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * What other modules ask of the platform's settings (sysprofile module).
 */
@Component
public class SysProfileAPI {

    /** profile level code of a value set for an application */
    private static final String LEVEL_APPLICATION = "2";

    /** profile level code of a value set for the whole site */
    private static final String LEVEL_SITE = "1";

    @Autowired
    private SysProfileOptionDao sysProfileOptionDao;

    @Autowired
    private SysProfileOptionValueDao sysProfileOptionValueDao;

    /**
     * The value of the setting with this code for the application: the setting of the application
     * (else a shared one), its value set for the application, else its value set for the site;
     * "" when there is none.
     */
    public String getProfileValueByCodeByAppId(String code, String appId) {
        List<SysProfileOption> options = sysProfileOptionDao.find(
                "from SysProfileOption t where t.profileOptionCode = ? and (t.sysApplicationId = ? or t.usageModifier = ?)",
                code, appId, String.valueOf(PlatformConstant.UseageModifier.publicLevel.ordinal()));
        if (options.isEmpty()) {
            return "";
        }
        SysProfileOption option = options.get(0);
        for (SysProfileOption candidate : options) {
            if (appId != null && appId.equals(candidate.getSysApplicationId())) {
                option = candidate;
                break;
            }
        }
        List<SysProfileOptionValue> values = sysProfileOptionValueDao.find(
                "from SysProfileOptionValue t where t.sysProfileOptionsId = ? and t.profileLevelCode = ? and t.levelValue = ?",
                option.getId(), LEVEL_APPLICATION, appId);
        if (values.isEmpty()) {
            values = sysProfileOptionValueDao.find(
                    "from SysProfileOptionValue t where t.sysProfileOptionsId = ? and t.profileLevelCode = ?",
                    option.getId(), LEVEL_SITE);
        }
        if (values.isEmpty() || values.get(0).getProfileOptionValue() == null) {
            return "";
        }
        return values.get(0).getProfileOptionValue();
    }
}
