package ixrano.platform6.api.syspassword;

import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.domain.SysPasswordTemplet;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.service.SysPasswordTempletLevelService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * What other modules ask of the password rules (syspassword module): the values of the rules
 * that the password template level of a user secret level sets.
 */
@Component
public class SysPasswordAPI {

    /** state of a template rule that is in force */
    private static final String STATE_IN_FORCE = "1";

    /** lazy: the template level service itself asks this API for rule values */
    @Lazy
    @Autowired
    private SysPasswordTempletLevelService sysPasswordTempletLevelService;

    /**
     * The values of the rules named by keys (templet keys such as "howTimeLock") for users of the
     * secret level secretLevel: key to value, for each rule of the level's template that is in
     * force and has a value. A rule that is not set is missing from the map; the map is empty
     * when no template level is set for the secret level.
     */
    public Map<String, String> getSysPasswordTempletByKey(String secretLevel, String[] keys) {
        Map<String, String> values = new HashMap<String, String>();
        if (keys == null || keys.length == 0) {
            return values;
        }
        List<SysPasswordTemplet> templets = sysPasswordTempletLevelService.getSysPasswordTempletByUserLevelCode(secretLevel);
        if (templets == null) {
            return values;
        }
        List<String> wanted = Arrays.asList(keys);
        for (SysPasswordTemplet templet : templets) {
            if (wanted.contains(templet.getTempletKey()) && STATE_IN_FORCE.equals(templet.getTempletState())
                    && StringUtils.isNotBlank(templet.getTempletValue())) {
                values.put(templet.getTempletKey(), templet.getTempletValue().trim());
            }
        }
        return values;
    }
}
