/*
 * Maps every language the syslanguage service returns to an API-level SysLanguage, keeping the
 * service's order, so callers outside the module only ever receive the DTO type.
 */
package ixrano.platform6.api.syslanguage;

import ixrano.platform6.api.syslanguage.dto.SysLanguage;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.modules.system.syslanguage.service.SysLanguageService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * What other modules ask of the languages (syslanguage module).
 */
@Component
public class SysLanguageAPI {

    /**
     * Spring fills this field after construction; an instance made with new, outside the
     * container, has null here and fails on its first call.
     */
    @Autowired
    private SysLanguageService sysLanguageService;

    /** every language of the platform, the system's default first */
    public Collection<SysLanguage> getAllSysLanguages() {
        List<ixrano.platform6.modules.system.syslanguage.domain.SysLanguage> languages = sysLanguageService.getAllList();
        List<SysLanguage> result = new ArrayList<SysLanguage>(languages.size());
        for (ixrano.platform6.modules.system.syslanguage.domain.SysLanguage language : languages) {
            SysLanguage dto = new SysLanguage();
            // Each DTO is a fresh object with String and Long fields, so a caller's later edits to
            // it never reach the service's domain objects.
            PojoUtil.copyProperties(dto, language);
            result.add(dto);
        }
        return result;
    }
}
