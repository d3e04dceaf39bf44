package ixrano.platform6.core.shiroSecurity.passwordencoder;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Encodes passwords for storage: the SHA-1 digest, as lower-case hex, of the raw password
 * merged with its salt as "rawPass{salt}" (the raw password alone when there is no salt).
 */
public class ShaPasswordEncoder {

    /**
     * Encodes rawPass with salt (the platform salts a user's password with the login name).
     */
    public String encodePassword(String salt, String rawPass) {
        String merged = rawPass == null ? "" : rawPass;
        if (salt != null && !salt.isEmpty()) {
            merged = merged + "{" + salt + "}";
        }
        return DigestUtils.sha1Hex(merged);
    }
}
