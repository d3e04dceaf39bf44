package ixrano.platform6.core.locale;

import ixrano.platform6.core.properties.PlatformProperties;

import java.util.Locale;

import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.util.StringUtils;

/**
 * The platform's localised texts (i18n/messages*.properties, UTF-8). A text is looked up in the
 * given locale, or in the platform's language ("platform.language"); a key with no text gives the
 * key itself.
 */
public final class PlatformLocalesJSTL {

    private static final ResourceBundleMessageSource MESSAGES = new ResourceBundleMessageSource();

    static {
        MESSAGES.setBasename("i18n/messages");
        MESSAGES.setDefaultEncoding("UTF-8");
        MESSAGES.setFallbackToSystemLocale(false);
        MESSAGES.setUseCodeAsDefaultMessage(true);
    }

    private PlatformLocalesJSTL() {
    }

    /** the text of the key in the platform's language */
    public static String getBundleValue(String key) {
        return getBundleValue(key, null);
    }

    /** the text of the key in the locale (the platform's language when null) */
    public static String getBundleValue(String key, Locale locale) {
        Locale lookup = locale != null ? locale
                : StringUtils.parseLocaleString(PlatformProperties.getProperty("platform.language", "zh_CN"));
        return MESSAGES.getMessage(key, null, lookup);
    }
}
