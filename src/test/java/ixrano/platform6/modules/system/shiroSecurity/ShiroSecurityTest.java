/*
 * Drives Shiro's form login over a raw HttpURLConnection so that redirects, status codes and the
 * session cookie can be seen directly. call keeps the JSESSIONID of each answer in the cookie
 * field and sends it with the next call, so after an accepted login (a 302) the following calls of
 * the same test run as that user. JUnit creates a new instance for each test method, so the cookie
 * starts out null in every test. Users, IP limits, password rules and profile options are set up
 * through the inherited post without a cookie, and user() reads a user's counters back to check
 * what a login did.
 */
package ixrano.platform6.modules.system.shiroSecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.JobTestBase;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Login through Shiro's form login (/login.jsp) and the URL rules built from the menus: the seeded
 * URL below is guarded by a login and by the permission that the platform manager's role holds.
 */
public class ShiroSecurityTest extends JobTestBase {

    /**
     * Seeded URL that needs a login plus the platform manager's permission.
     */
    private static final String GUARDED = "/api/platform6/syspassword/SysPassword/reLoad/v1";
    private static final String LIMIT_IP = "/api/platform6/sysuserlimitip/SysUserLimitIp";
    private static final String USER = "/api/platform6/sysorguser/SysUser";
    private static final String PASSWORD = "/api/platform6/syspassword/SysPassword";
    private static final String PROFILE = "/api/platform6/sysprofile/SysProfile";

    /** the session cookie of the calls of one test, the Location and the text of the last answer */
    private String cookie;
    private String location;
    private String text;

    /** calls path without following a redirect (posting form, if given) and gives the status */
    private int call(String path, String form) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(System.getProperty("rest.host") + path).openConnection();
        // Redirects are not followed, so the 302 of an accepted login, and the redirect to the
        // login page, reach the test.
        con.setInstanceFollowRedirects(false);
        // Once a session is known, every call carries it.
        if (cookie != null) {
            con.setRequestProperty("Cookie", cookie);
        }
        if (form != null) {
            // Enabling output makes HttpURLConnection send the request as a POST, with the form as
            // the body.
            con.setDoOutput(true);
            try (OutputStream out = con.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = con.getResponseCode();
        location = con.getHeaderField("Location");
        // For status 400 and above, the body is read from the error stream, because getInputStream
        // throws for such answers.
        try (Scanner in = new Scanner(status < 400 ? con.getInputStream() : con.getErrorStream(), "UTF-8")) {
            // Stores "" when the body is empty.
            text = in.useDelimiter("\\A").hasNext() ? in.next() : "";
        }
        // Keeps only the name=value part of a JSESSIONID header. Other cookies are ignored, and an
        // answer without one leaves the stored session unchanged.
        for (String setCookie : con.getHeaderFields().getOrDefault("Set-Cookie", Collections.<String>emptyList())) {
            if (setCookie.startsWith("JSESSIONID=")) {
                cookie = setCookie.split(";")[0];
            }
        }
        return status;
    }

    private int login(String user, String password) throws Exception {
        // The status tells the outcome: a 302 means the login was accepted and redirected,
        // anything else means it was refused.
        return call("/login.jsp", "username=" + user + "&password=" + password);
    }

    @Test
    public void aGuardedUrlIsServedOnlyAfterTheAdministratorLogsIn() throws Exception {
        // Without a session, the guarded URL redirects to the login page, and failed logins with a
        // wrong password or an unknown user leave it that way.
        assertEquals(302, call(GUARDED, null));
        assertTrue(location.contains("/login.jsp"));
        assertNotEquals(302, login("admin", "wrong"));
        assertNotEquals(302, login("nobody", "admin"));
        assertEquals(302, call(GUARDED, null));

        // The accepted login stores its session, so the same URL is then served with 200.
        assertEquals(302, login("admin", "admin"));
        assertEquals(200, call(GUARDED, null));
    }

    @Test
    public void aUserWithoutTheRoleIsRefusedAndHisFailedLoginsAreCounted() throws Exception {
        // Reads the failure counter before the test, so earlier runs do not matter. A wrong
        // password adds 1, and an accepted login resets it to 0.
        int failures = user("user7").get("loginFailTimes").asInt();
        assertNotEquals(302, login("user7", "wrong"));
        assertEquals(failures + 1, user("user7").get("loginFailTimes").asInt());

        assertEquals(302, login("user7", "user7"));
        assertEquals(0, user("user7").get("loginFailTimes").asInt());
        // The user is logged in but lacks the permission, so the answer is 401 rather than a
        // redirect.
        assertEquals(401, call(GUARDED, null));
    }

    @Test
    public void aForbiddenAddressRefusesTheLogin() throws Exception {
        // The limit is keyed by the user id "seed7-user", while the login below uses the login
        // name "user7".
        post(LIMIT_IP + "/insertOrUpdateSysUserLimitIpsJSP/v1", "{\"dto1\":[{\"userLimitUserId\":\"seed7-user\","
                + "\"userLimitIpFrom\":\"127.0.0.1\",\"limitUserType\":\"1\",\"limitTypeIpType\":\"0\"}]}");
        String id = get(LIMIT_IP + "/finduserLimitByUserId/seed7-user/v1").get("responseBody").get("1").get(0).get("id").asText();
        // The finally block removes the limit even when the assertion fails, so later logins of
        // this user are not blocked.
        try {
            assertNotEquals(302, login("user7", "user7"));
        } finally {
            post(LIMIT_IP + "/deleteSysUserLimitIpById/v1", "[\"" + id + "\"]");
        }
        assertEquals(302, login("user7", "user7"));
    }

    @Test
    public void fiveWrongPasswordsLockAUserUntilTheLockTimeHasPassed() throws Exception {
        newUser("lock11", "1"); // the seed rules of level 1: 5 failures lock for 30 minutes
        // Each of the five wrong passwords is refused with 401.
        for (int i = 0; i < 5; i++) {
            assertEquals(401, login("lock11", "wrong"));
        }
        // Passing text as the message shows the actual body if the check fails.
        assertTrue(text, text.startsWith("密码错误次数过多"));
        // Even the right password is refused while the lock holds, and the user row is marked
        // locked with "2".
        assertEquals(401, login("lock11", "pw"));
        assertTrue(text, text.startsWith("密码错误次数过多"));
        assertEquals("2", user("lock11").get("userLocked").asText());

        // Moves lastLoginDate back 31 minutes (31 × 60000 ms), one minute past the 30-minute lock,
        // so the next login is accepted.
        post(USER + "/updateSysUserNotEvent/v1", "{\"id\":\"lock11\",\"lastLoginDate\":" + (System.currentTimeMillis() - 31 * 60000L) + "}");
        assertEquals(302, login("lock11", "pw"));
    }

    @Test
    public void aBlockedRangeRefusesOnlyTheAddressesInsideIt() throws Exception {
        newUser("ipr11", "1");
        // A range that does not hold the loopback address leaves the login accepted.
        blockRange("ipr11", "10.9.0.0", "10.9.0.255");
        assertEquals(302, login("ipr11", "pw"));

        // Drops the first session, so the second login starts with no cookie.
        cookie = null;
        blockRange("ipr11", "127.0.0.0", "127.0.0.255");
        assertEquals(401, login("ipr11", "pw"));
        assertEquals("当前IP禁止访问", text);
    }

    @Test
    public void aUserWhosePasswordIsDueLogsInAndFindsTheReminder() throws Exception {
        // level 11: a password lasts 3 days, and is reminded of 5 days before
        post(PASSWORD + "/insertSysPasswordTempletLevel/v1", "{\"dto1\":{\"code\":\"pw11\",\"key\":\"pw11\",\"userLevelCode\":\"11\"},\"dto2\":\"default\"}");
        // Only the two rule keys named below are rewritten; the nested choice yields null for the
        // others, which are skipped.
        for (JsonNode rule : post(PASSWORD + "/getSysPasswordTemplet/v1", "11").get("responseBody")) {
            String key = rule.get("templetKey").asText();
            String value = "howLongModify".equals(key) ? "3" : "tipBeforeTime".equals(key) ? "5" : null;
            if (value != null) {
                post(PASSWORD + "/updateSysPasswordTemplet/v1", "{\"id\":\"" + rule.get("id").asText() + "\",\"templetValue\":\"" + value + "\"}");
            }
        }
        newUser("tip11", "11"); // never changed: the password is due 3 days after the user was made

        // The login still succeeds, and the reminder is the first message in the user's list.
        assertEquals(302, login("tip11", "pw"));
        JsonNode messages = post("/api/platform6/sysmessage/SysMessage/getSysMessageListBySqlAndPage/v1",
                "{\"dto1\":{\"pageNo\":1,\"pageSize\":10},\"dto2\":{},\"dto3\":\"tip11\"}").get("responseBody");
        assertEquals("密码修改提醒", messages.get("resultList").get(0).get("title").asText());
    }

    @Test
    public void aUserStillOnTheDefaultPasswordIsRemindedOfTheEarlierDeadline() throws Exception {
        // level 12: the default password is to be changed within 2 days, any password every 30, reminded of 5 days before
        post(PASSWORD + "/insertSysPasswordTempletLevel/v1", "{\"dto1\":{\"code\":\"pw12\",\"key\":\"pw12\",\"userLevelCode\":\"12\"},\"dto2\":\"default\"}");
        // Rewrites three of the level-12 rules and leaves the others as they are.
        for (JsonNode rule : post(PASSWORD + "/getSysPasswordTemplet/v1", "12").get("responseBody")) {
            String key = rule.get("templetKey").asText();
            String value = "modifyDefault".equals(key) ? "2" : "howLongModify".equals(key) ? "30" : "tipBeforeTime".equals(key) ? "5" : null;
            if (value != null) {
                post(PASSWORD + "/updateSysPasswordTemplet/v1", "{\"id\":\"" + rule.get("id").asText() + "\",\"templetValue\":\"" + value + "\"}");
            }
        }
        // the default password of the application, given to a user made without a password
        post(PROFILE + "/insertSysProfileOption/v1", "{\"profileOptionCode\":\"PLATFORM_V6_DEFAULT_PASSWORD\",\"profileOptionName\":\"默认密码\",\"validFlag\":\"1\","
                + "\"usageModifier\":\"1\",\"sysApplicationId\":\"default\",\"siteEnabledFlag\":\"Y\",\"appEnabledFlag\":\"Y\",\"ynMultiValue\":\"N\"}");
        // Finds the id of the option just made by looking up its code.
        String option = post(PROFILE + "/getSysProfileByPage/v1", "{\"dto1\":{\"pageNo\":1,\"pageSize\":10},"
                + "\"dto2\":{\"filter-LIKE-PROFILE_OPTION_CODE\":\"PLATFORM_V6_DEFAULT_PASSWORD\"},\"dto3\":\"default\"}").get("responseBody").get("entities").get(0).get("id").asText();
        try {
            // An empty id asks for a new value, applied to the application "default".
            post(PROFILE + "/insertOrUpdateSysProfileOptionValue/" + option + "/v1", "[{\"id\":\"\",\"profileOptionValue\":\"dflt12\",\"profileLevelCode\":\"2\",\"levelValue\":\"default\"}]");
            // No loginPassword is sent, so this user gets the option's value, which the login
            // below uses.
            post(USER + "/insertSysUserVo/v1", "{\"dto1\":{\"id\":\"dft12\",\"name\":\"dft12\",\"no\":\"dft12\",\"loginName\":\"dft12\","
                    + "\"deptId\":\"seed-dept\",\"secretLevel\":\"12\"},\"dto2\":\"default\"}");
            assertEquals(302, login("dft12", "dflt12"));
        } finally {
            // Deletes the option even if the login check fails, so users made later without a
            // password are not given it.
            post(PROFILE + "/deldetSysProfiles/v1", "[\"" + option + "\"]");
        }
        // Expects a passwordDays of 1 for this user.
        assertEquals(1, user("dft12").get("passwordDays").asInt());
        JsonNode messages = post("/api/platform6/sysmessage/SysMessage/getSysMessageListBySqlAndPage/v1",
                "{\"dto1\":{\"pageNo\":1,\"pageSize\":10},\"dto2\":{},\"dto3\":\"dft12\"}").get("responseBody");
        // The first message is the default-password reminder. The whole answer is the failure
        // message.
        assertTrue(messages.toString(), messages.get("resultList").get(0).get("content").asText().startsWith("您仍在使用默认密码"));
    }

    /** a user of the seed department with the password "pw" and the secret level given */
    private static void newUser(String login, String secretLevel) throws Exception {
        // id, name, no and loginName all take the login value.
        post(USER + "/insertSysUserVo/v1", "{\"dto1\":{\"id\":\"" + login + "\",\"name\":\"" + login + "\",\"no\":\"" + login + "\",\"loginName\":\""
                + login + "\",\"loginPassword\":\"pw\",\"deptId\":\"seed-dept\",\"secretLevel\":\"" + secretLevel + "\"},\"dto2\":\"default\"}");
    }

    private static void blockRange(String userId, String from, String end) throws Exception {
        // Both type fields are "1": a blocked range for the user from one address to the other.
        post(LIMIT_IP + "/insertOrUpdateSysUserLimitIpsJSP/v1", "{\"dto1\":[{\"userLimitUserId\":\"" + userId + "\",\"userLimitIpFrom\":\"" + from
                + "\",\"userLimitIpEnd\":\"" + end + "\",\"limitUserType\":\"1\",\"limitTypeIpType\":\"1\"}]}");
    }

    private static JsonNode user(String login) throws Exception {
        // Page size 1 with an exact filter on the login name, so the first "result" row is that
        // user.
        return post(USER + "/getPageList/v1",
                "{\"dto1\":{\"pageNo\":1,\"pageSize\":1},\"dto2\":{\"filter_EQ_loginName\":\"" + login + "\"}}").get("responseBody").get("result").get(0);
    }
}
