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

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Login through Shiro's form login (/login.jsp) and the URL rules built from the menus: the seeded
 * URL below is guarded by a login and by the permission that the platform manager's role holds.
 */
public class ShiroSecurityTest extends JobTestBase {

    private static final String GUARDED = "/api/platform6/syspassword/SysPassword/reLoad/v1";
    private static final String LIMIT_IP = "/api/platform6/sysuserlimitip/SysUserLimitIp";

    /** the session cookie of the calls of one test, and the Location of the last answer */
    private String cookie;
    private String location;

    /** calls path without following a redirect (posting form, if given) and gives the status */
    private int call(String path, String form) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(System.getProperty("rest.host") + path).openConnection();
        con.setInstanceFollowRedirects(false);
        if (cookie != null) {
            con.setRequestProperty("Cookie", cookie);
        }
        if (form != null) {
            con.setDoOutput(true);
            try (OutputStream out = con.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = con.getResponseCode();
        location = con.getHeaderField("Location");
        for (String setCookie : con.getHeaderFields().getOrDefault("Set-Cookie", Collections.<String>emptyList())) {
            if (setCookie.startsWith("JSESSIONID=")) {
                cookie = setCookie.split(";")[0];
            }
        }
        return status;
    }

    private int login(String user, String password) throws Exception {
        return call("/login.jsp", "username=" + user + "&password=" + password);
    }

    @Test
    public void aGuardedUrlIsServedOnlyAfterTheAdministratorLogsIn() throws Exception {
        assertEquals(302, call(GUARDED, null));
        assertTrue(location.contains("/login.jsp"));
        assertNotEquals(302, login("admin", "wrong"));
        assertNotEquals(302, login("nobody", "admin"));
        assertEquals(302, call(GUARDED, null));

        assertEquals(302, login("admin", "admin"));
        assertEquals(200, call(GUARDED, null));
    }

    @Test
    public void aUserWithoutTheRoleIsRefusedAndHisFailedLoginsAreCounted() throws Exception {
        int failures = user7().get("loginFailTimes").asInt();
        assertNotEquals(302, login("user7", "wrong"));
        assertEquals(failures + 1, user7().get("loginFailTimes").asInt());

        assertEquals(302, login("user7", "user7"));
        assertEquals(0, user7().get("loginFailTimes").asInt());
        assertEquals(401, call(GUARDED, null));
    }

    @Test
    public void aForbiddenAddressRefusesTheLogin() throws Exception {
        post(LIMIT_IP + "/insertOrUpdateSysUserLimitIpsJSP/v1", "{\"dto1\":[{\"userLimitUserId\":\"seed7-user\","
                + "\"userLimitIpFrom\":\"127.0.0.1\",\"limitUserType\":\"1\",\"limitTypeIpType\":\"0\"}]}");
        String id = get(LIMIT_IP + "/finduserLimitByUserId/seed7-user/v1").get("responseBody").get("1").get(0).get("id").asText();
        try {
            assertNotEquals(302, login("user7", "user7"));
        } finally {
            post(LIMIT_IP + "/deleteSysUserLimitIpById/v1", "[\"" + id + "\"]");
        }
        assertEquals(302, login("user7", "user7"));
    }

    private static JsonNode user7() throws Exception {
        return post("/api/platform6/sysorguser/SysUser/getPageList/v1",
                "{\"dto1\":{\"pageNo\":1,\"pageSize\":1},\"dto2\":{\"filter_EQ_loginName\":\"user7\"}}").get("responseBody").get("result").get(0);
    }
}
