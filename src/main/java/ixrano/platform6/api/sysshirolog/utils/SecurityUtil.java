package ixrano.platform6.api.sysshirolog.utils;

import ixrano.platform6.api.session.dto.SecurityUser;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.shiroSecurity.passwordencoder.ShaPasswordEncoder;
import ixrano.platform6.core.spring.SpringFactory;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Security helpers: the stored form of a user's password, whether a user is the platform
 * administrator, and the permission string of a URL.
 */
public final class SecurityUtil {

    private static final ShaPasswordEncoder PASSWORD_ENCODER = new ShaPasswordEncoder();

    private static final String PLATFORM_ADMINISTRATOR_SQL = "select count(1) from sys_user_role ur, sys_role r"
            + " where ur.sys_role_id = r.id and ur.sys_user_id = ? and r.role_code = ?";

    private SecurityUtil() {
    }

    /**
     * The stored form of rawPassword for user: SHA encoded, salted with the login name.
     */
    public static String encodePassword(SecurityUser user, String rawPassword) {
        return PASSWORD_ENCODER.encodePassword(user.getUser().getLoginName(), rawPassword);
    }

    /**
     * Whether the user holds the platform administrator's fixed role.
     */
    public static boolean isPlatformAdministratorByUserId(String userId) {
        JdbcTemplate jdbcTemplate = (JdbcTemplate) SpringFactory.getBean("jdbcTemplate");
        Integer count = jdbcTemplate.queryForObject(PLATFORM_ADMINISTRATOR_SQL, Integer.class, userId,
                PlatformConstant.FixedRole.platform_manager.getCode());
        return count != null && count > 0;
    }

    /**
     * The permission string under which access to url (or to a resource id that stands for it)
     * is granted and checked: the url without surrounding blanks.
     */
    public static String permissCassFullAuthIsGranted(String url) {
        return url == null ? null : url.trim();
    }
}
