package ixrano.platform6.core.Authentication;

/**
 * Checks a REST caller: whether the user with this key may call the REST URL.
 */
public interface AuthenticationInterFace4Dao {

    /**
     * @return "1" when the call is allowed, "0" when it is not
     */
    String validate(String userName, String baseKey, String restUrl);
}
