/*
 * A JPA entity for SYS_LANGUAGE, mapped on the getters, that holds a language code, its display
 * name and a numeric flag marking the system default.
 */
package ixrano.platform6.modules.system.syslanguage.domain;

import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 多语言: a language the platform offers, by its code (such as zh_CN). The one with
 * isSystemDefault 1 is the system's default language.
 */
@Entity
@Table(name = "SYS_LANGUAGE")
public class SysLanguage extends BeanBase {

    private static final long serialVersionUID = 1L;

    private String id;
    private String languageCode;
    private String languageName;
    /**
     * A boxed Long, so a row with no value loads as null; compare it with
     * Long.valueOf(1).equals(isSystemDefault) rather than == 1, because unboxing null throws a
     * NullPointerException.
     */
    private Long isSystemDefault;

    /**
     * No generator is declared, so the id must be set before persisting.
     */
    @Id
    @Column(name = "ID")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Not declared unique, so this mapping does not stop two rows from sharing a language code.
     */
    @Column(name = "LANGUAGE_CODE")
    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    @Column(name = "LANGUAGE_NAME")
    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    /** 1 for the system's default language, else 0 */
    @Column(name = "IS_SYSTEM_DEFAULT")
    public Long getIsSystemDefault() {
        return isSystemDefault;
    }

    public void setIsSystemDefault(Long isSystemDefault) {
        this.isSystemDefault = isSystemDefault;
    }

}
