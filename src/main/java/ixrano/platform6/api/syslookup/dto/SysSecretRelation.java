/*
 * Plain data holder that pairs one document secret level with one user secret level; accessors
 * pass values through unchanged.
 */
package ixrano.platform6.api.syslookup.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * A document secret level that users of a user secret level may see.
 */
public class SysSecretRelation extends BeanDTO {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Each field holds a single level, so several visible document levels for one user level take
     * several objects.
     */
    private String wordSecret;
    private String userSecret;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWordSecret() {
        return wordSecret;
    }

    public void setWordSecret(String wordSecret) {
        this.wordSecret = wordSecret;
    }

    public String getUserSecret() {
        return userSecret;
    }

    public void setUserSecret(String userSecret) {
        this.userSecret = userSecret;
    }
}
