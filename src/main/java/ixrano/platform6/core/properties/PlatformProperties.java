package ixrano.platform6.core.properties;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The platform's settings: platform.properties on the class path, each value overridable by a JVM
 * system property of the same name.
 */
public final class PlatformProperties {

    private static final Properties PROPS = new Properties();

    static {
        try (InputStream in = PlatformProperties.class.getClassLoader().getResourceAsStream("platform.properties")) {
            if (in != null) {
                PROPS.load(new java.io.InputStreamReader(in, "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException("platform.properties cannot be read", e);
        }
    }

    private PlatformProperties() {
    }

    public static String getProperty(String key) {
        return System.getProperty(key, PROPS.getProperty(key));
    }

    public static String getProperty(String key, String defaultValue) {
        String value = getProperty(key);
        return value == null ? defaultValue : value;
    }

    /** whether a page with no permission configured is granted to everyone */
    public static boolean defaultPageAuthIsGranted() {
        return Boolean.parseBoolean(getProperty("platform.defaultPageAuthIsGranted"));
    }
}
