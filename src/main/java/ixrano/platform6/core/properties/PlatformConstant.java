package ixrano.platform6.core.properties;

/**
 * Constants of the platform: operation types and results of the log, the log type, the fixed roles
 * and the ids of their sys_role rows, the usage level of shared data, and the extended permission
 * types.
 */
public final class PlatformConstant {

    /**
     * sys_role ids of the platform administrator and of the three administrators (system, safety,
     * audit). The user loader reads them from sys_role by the fixed role codes at start; "-9999"
     * stands for a role that is not there.
     */
    public static String ID_ADMIN = "-9999";

    public static String ID_SYSADMIN = "-9999";

    public static String ID_SAFEADMIN = "-9999";

    public static String ID_SAFEAUDI = "-9999";

    private PlatformConstant() {
    }

    /** the operation that a log entry records */
    public enum OpType {
        insert, update, delete, select, login, logout
    }

    /** the outcome of an operation; its ordinal is what pages get (0 success, 1 failure) */
    public enum OpResult {
        success, failure
    }

    /** the kind of log an entry belongs to */
    public enum LogType {
        system_manage
    }

    /** usage level of shared data (usage_modifier): its ordinal is the stored value, 0 public */
    public enum UseageModifier {
        publicLevel
    }

    /** the fixed roles of the platform, by their sys_role.role_code */
    public enum FixedRole {
        platform_manager("platform_manager"),
        system_manager("system_manager"),
        safety_manager("safety_manager"),
        safety_auditor("safety_auditor");

        private final String code;

        FixedRole(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /** permissions outside the applications, kept under an application id of their own */
    public enum ExtendPermissType {
        /** report files (.cpt, .frm) */
        ex_report("ex_report");

        private final String appid;

        ExtendPermissType(String appid) {
            this.appid = appid;
        }

        public String getAppid() {
            return appid;
        }
    }
}
