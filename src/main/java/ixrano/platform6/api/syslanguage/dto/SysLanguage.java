/*
 * Carries one language record between layers as a plain bean whose setters store values unchecked.
 */
package ixrano.platform6.api.syslanguage.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * A language the platform offers, as SysLanguageAPI hands it on.
 */
public class SysLanguage extends BeanDTO {

    /**
     * Java serialization compares this stamp when it reads an instance back; changing it makes
     * forms written under the old stamp unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String languageCode;
    private String languageName;
    /**
     * A boxed Long that may be null: unboxing it throws NullPointerException, so test with
     * Long.valueOf(1L).equals(getIsSystemDefault()).
     */
    private Long isSystemDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    /** 1 for the system's default language */
    public Long getIsSystemDefault() {
        return isSystemDefault;
    }

    public void setIsSystemDefault(Long isSystemDefault) {
        this.isSystemDefault = isSystemDefault;
    }
}
