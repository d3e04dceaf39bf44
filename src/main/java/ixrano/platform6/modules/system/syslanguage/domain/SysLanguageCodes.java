package ixrano.platform6.modules.system.syslanguage.domain;

import java.io.Serializable;

/**
 * A language code (language_country, such as zh_CN) and its display name, as offered for a new
 * SysLanguage.
 */
public class SysLanguageCodes implements Serializable {

    private static final long serialVersionUID = 1L;

    private String languageCode;

    private String languageName;

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }
}
