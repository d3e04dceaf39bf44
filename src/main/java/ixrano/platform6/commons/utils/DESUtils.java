package ixrano.platform6.commons.utils;

/**
 * DES text decryption of the platform's own hidden constants. Their key is not part of this project,
 * and the project writes no decoder for its hidden strings: decryptBasedDes refuses.
 */
public final class DESUtils {

    private DESUtils() {
    }

    public static String decryptBasedDes(String cipherText) {
        throw new UnsupportedOperationException("hidden platform constants are not decoded here");
    }
}
