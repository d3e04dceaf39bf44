package ixrano.platform6.commons.utils;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Digest helpers.
 */
public class EncryptUtil {

    private EncryptUtil() {
    }

    /**
     * The MD5 digest of the text's UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String MD5(String text) {
        return DigestUtils.md5Hex(text);
    }
}
