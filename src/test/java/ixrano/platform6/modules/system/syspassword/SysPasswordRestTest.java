/*
 * Exercises password template levels and their rule rows, the validation codes of checkTemplet,
 * and password changes for the seeded user7 under one secret level's rules. level and insertLevel
 * find a level's id by code through a paged query, and rule picks one rule by key from the list
 * held for a secret level. Answers are unwrapped without checking retCode, so a failed call shows
 * up only in the assertions that follow it. The password test restores user7's password and
 * removes its level in a finally block.
 */
package ixrano.platform6.modules.system.syspassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.JobTestBase;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The password rules: template levels with one rule (template) per configured key, their checks,
 * and the password changes that the rules of a secret level govern, kept in the old-password
 * history. (Its reLoad route is guarded by a login: see ShiroSecurityTest.)
 */
public class SysPasswordRestTest extends JobTestBase {

    private static final String PW = "/api/platform6/syspassword/SysPassword";

    /**
     * Returns the id of the first level whose code matches, or null when the page is empty; dto3
     * names the application.
     */
    private static String level(String code) throws Exception {
        JsonNode page = post(PW + "/getSysPasswordTempletLevelPageList/v1", "{\"dto1\":{\"pageNo\":1,\"pageSize\":10},"
                + "\"dto2\":{\"filter_EQ_code\":\"" + code + "\"},\"dto3\":\"default\"}").get("responseBody");
        return page.get("totalCount").asInt() == 0 ? null : page.get("result").get(0).get("id").asText();
    }

    private static String insertLevel(String code, String userLevelCode) throws Exception {
        // code is used as both the code and the key, and the new id is found by reading back,
        // because the insert's answer is ignored.
        post(PW + "/insertSysPasswordTempletLevel/v1", "{\"dto1\":{\"code\":\"" + code + "\",\"key\":\"" + code
                + "\",\"userLevelCode\":\"" + userLevelCode + "\"},\"dto2\":\"default\"}");
        return level(code);
    }

    /** the rule (template) of key in the level of the secret level userLevelCode */
    private static JsonNode rule(String userLevelCode, String key) throws Exception {
        // The bare secret-level code is the body. For a level with no rules the body is a JSON
        // null, and iterating Jackson's NullNode yields no elements, so the method returns null.
        for (JsonNode rule : post(PW + "/getSysPasswordTemplet/v1", userLevelCode).get("responseBody")) {
            if (key.equals(rule.get("templetKey").asText())) {
                return rule;
            }
        }
        return null;
    }

    @Test
    public void levelsAndTheirRulesAreStoredChangedAndDeletedTogether() throws Exception {
        String first = insertLevel("pwA", "71");
        String second = insertLevel("pwB", "72");
        JsonNode rules = post(PW + "/getSysPasswordTempletPageList/v1", "{\"dto1\":{\"pageNo\":1,\"pageSize\":20},"
                + "\"dto2\":{\"filter_EQ_templetType\":\"" + first + "\"}}").get("responseBody");
        // Inserting a level creates eight rule rows along with it.
        assertEquals(8, rules.get("totalCount").asInt());
        assertTrue(rules.get("result").get(0).get("templetKeyDesc").isTextual());

        // Only code is sent, yet userLevelCode 71 survives the update.
        post(PW + "/updateSysPasswordTempletLevel/v1", "{\"id\":\"" + first + "\",\"code\":\"pwA2\"}");
        JsonNode changed = post(PW + "/getSysPasswordTempletLevelById/v1", first).get("responseBody");
        assertEquals("pwA2", changed.get("code").asText());
        assertEquals("71", changed.get("userLevelCode").asText());
        // rule queries again on every call, so the second lookup sees the stored value 3.
        post(PW + "/updateSysPasswordTemplet/v1", "{\"id\":\"" + rule("71", "howTimeLock").get("id").asText() + "\",\"templetValue\":\"3\"}");
        assertEquals("3", rule("71", "howTimeLock").get("templetValue").asText());

        // The cascade removes the level together with its rules, while level 72 keeps all eight of
        // its own.
        post(PW + "/deleteSysPasswordTempletLevelCascadeById/v1", first);
        assertTrue(post(PW + "/getSysPasswordTempletLevelById/v1", first).get("responseBody").isNull());
        assertTrue(post(PW + "/getSysPasswordTemplet/v1", "71").get("responseBody").isNull());
        assertEquals(8, post(PW + "/getSysPasswordTemplet/v1", "72").get("responseBody").size());
        post(PW + "/deleteSysPasswordTempletLevelCascadeById/v1", second);
        // An unknown id gives a null body, not a refusal.
        assertTrue(post(PW + "/getSysPasswordTempletLevelById/v1", "no-such-level").get("responseBody").isNull());
    }

    @Test
    public void aLevelNeedsItsNamesAndTheyMustBeFree() throws Exception {
        String check = PW + "/checkTemplet/v1";
        // The answer codes are -1 with no code, -4 when the key is taken, -5 when the code is
        // taken, -6 when the secret level already has a level, and 0 when all are free.
        assertEquals(-1, post(check, "{\"id\":\"\",\"code\":\"\",\"key\":\"k9\",\"userLevelCode\":\"99\"}").get("responseBody").asInt());
        assertEquals(-4, post(check, "{\"id\":\"\",\"code\":\"c9\",\"key\":\"default\",\"userLevelCode\":\"99\"}").get("responseBody").asInt());
        assertEquals(-5, post(check, "{\"id\":\"\",\"code\":\"default\",\"key\":\"k9\",\"userLevelCode\":\"99\"}").get("responseBody").asInt());
        assertEquals(-6, post(check, "{\"id\":\"\",\"code\":\"c9\",\"key\":\"k9\",\"userLevelCode\":\"1\"}").get("responseBody").asInt());
        assertEquals(0, post(check, "{\"id\":\"\",\"code\":\"c9\",\"key\":\"k9\",\"userLevelCode\":\"99\"}").get("responseBody").asInt());
        // Sending the existing level's own id lets its own code, key and secret level pass.
        assertEquals(0, post(check, "{\"id\":\"password-level-1\",\"code\":\"default\",\"key\":\"default\",\"userLevelCode\":\"1\"}").get("responseBody").asInt());

        String intensity = "{\"id\":\"password-level-1-howTimeLock\",\"templetKey\":\"intensity\",\"templetValue\":\"%s\"}";
        // Values 9 and x are refused with two different error texts.
        assertEquals("请输入范围内的数字", post(PW + "/updateSysPasswordTemplet/v1", String.format(intensity, "9")).get("errorDesc").asText());
        assertEquals("请输入数字字符", post(PW + "/updateSysPasswordTemplet/v1", String.format(intensity, "x")).get("errorDesc").asText());
    }

    /**
     * Loads user7 and overrides secretLevel in the returned node only, so the change is judged by
     * that level's rules.
     */
    private static JsonNode user7(String secretLevel) throws Exception {
        ObjectNode user = (ObjectNode) post("/api/platform6/sysorguser/SysUser/getPageList/v1",
                "{\"dto1\":{\"pageNo\":1,\"pageSize\":1},\"dto2\":{\"filter_EQ_loginName\":\"user7\"}}").get("responseBody").get("result").get(0);
        return user.put("secretLevel", secretLevel);
    }

    private static JsonNode change(String oldPassword, String newPassword, JsonNode user) throws Exception {
        // The user node is spliced in as its JSON text.
        return post(PW + "/changePassword/v1", "{\"dto1\":\"" + oldPassword + "\",\"dto2\":\"" + newPassword + "\",\"dto3\":" + user
                + ",\"dto4\":\"default\"}").get("responseBody");
    }

    @Test
    public void passwordChangesFollowTheRulesOfTheSecretLevelAndAreKeptInTheHistory() throws Exception {
        String level = insertLevel("pw77", "77");
        // distinctBefore 2 makes a new password differ from the last two.
        post(PW + "/updateSysPasswordTemplet/v1", "{\"id\":\"" + rule("77", "distinctBefore").get("id").asText() + "\",\"templetValue\":\"2\"}");
        try {
            // A refusal is reported under f and a success under s.
            assertEquals("原密码输入不正确！", change("wrong", "seven7", user7("77")).get("f").asText());
            assertTrue(change("user7", "seven7", user7("77")).has("s"));
            assertEquals("新密码和前2次密码有过重复！", change("seven7", "seven7", user7("77")).get("f").asText());
            JsonNode history = post(PW + "/getSysUserOldPasswordListByHQL/v1", "from SysUserOldPassword where userId='seed7-user'").get("responseBody");
            // The last history row holds the stored hash of the new password seven7.
            assertEquals(user7("77").get("loginPassword").asText(), history.get(history.size() - 1).get("userPassword").asText());
            // The same rows come back latest first.
            JsonNode latestFirst = post(PW + "/findUserOldPassword/v1", "seed7-user").get("responseBody");
            assertEquals(history.size(), latestFirst.size());
            assertEquals(user7("77").get("loginPassword").asText(), latestFirst.get(0).get("userPassword").asText());
            // modifyPassword refuses a wrong key with a message under f.
            assertEquals("修改密码的密钥不对！", post(PW + "/modifyPassword/v1", "{\"dto1\":\"seed-user-admin\",\"dto2\":\"no-key\",\"dto3\":\"x\",\"dto4\":"
                    + user7("1") + ",\"dto5\":\"default\"}").get("responseBody").get("f").asText());
        } finally {
            // Changes back under secret level 1, so the distinctBefore limit set on level 77 does
            // not apply.
            change("seven7", "user7", user7("1"));
            post(PW + "/deleteSysPasswordTempletLevelCascadeById/v1", level);
        }
        post(PW + "/saveSysUserOldPassword/v1", "{\"userId\":\"seed7-user\",\"userPassword\":\"pw-kept\"}");
        // The body is an HQL query string sent as is.
        assertEquals(1, post(PW + "/getSysUserOldPasswordListByHQL/v1", "from SysUserOldPassword where userPassword='pw-kept'").get("responseBody").size());
    }
}
