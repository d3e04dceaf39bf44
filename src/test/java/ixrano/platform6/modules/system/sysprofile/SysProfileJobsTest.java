/*
 * Drives the profile routes: options are created from a JSON template and read back by a LIKE
 * search on their code, values are attached at numbered levels, and each value's row carries
 * display names for its level. The first test follows one option from creation through values,
 * renaming and deletion. The second checks the refusals: a duplicate code, a validation query that
 * fails, a second value on a single-value option, a value moved onto a level that already holds
 * one, and disabling a level still in use.
 */
package ixrano.platform6.modules.system.sysprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.JobTestBase;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Profile options and their values, each value shown with the name of its level.
 */
public class SysProfileJobsTest extends JobTestBase {

    private static final String PROFILE = "/api/platform6/sysprofile/SysProfile";
    /**
     * Template slots, in order: code, name, multi-value flag ("Y"/"N"), then any extra members
     * placed before the closing brace, which must begin with a comma.
     */
    private static final String OPTION = "{\"profileOptionCode\":\"%s\",\"profileOptionName\":\"%s\",\"validFlag\":\"1\",\"usageModifier\":\"1\","
            + "\"sysApplicationId\":\"default\",\"siteEnabledFlag\":\"Y\",\"appEnabledFlag\":\"Y\",\"ynMultiValue\":\"%s\"%s}";

    private static JsonNode optionsLike(String code) throws Exception {
        // Asks for page 1, 10 rows, of options whose code matches code by LIKE, within application
        // default; the body carries entities and entityCount.
        return post(PROFILE + "/getSysProfileByPage/v1", "{\"dto1\":{\"pageNo\":1,\"pageSize\":10},"
                + "\"dto2\":{\"filter-LIKE-PROFILE_OPTION_CODE\":\"" + code + "\"},\"dto3\":\"default\"}").get("responseBody");
    }

    private static String addOption(String code, String multi, String more) throws Exception {
        post(PROFILE + "/insertSysProfileOption/v1", String.format(OPTION, code, code + " name", multi, more));
        // The search uses the upper-cased code and takes the first entity, so a code that also
        // matches another stored option may return the wrong id.
        return optionsLike(code.toUpperCase()).get("entities").get(0).get("id").asText();
    }

    @Test
    public void optionsAndValuesAreSavedFormattedAndDeleted() throws Exception {
        String size = addOption("t11_size", "N", "");
        String theme = addOption("t11_theme", "Y", ",\"sqlValidation\":\"select id, application_name as name from sys_application where id = 'default'\"");
        // The LIKE on "T11" matches both options just added.
        assertEquals(2, optionsLike("T11").get("entityCount").asInt());
        assertEquals("Y", post(PROFILE + "/getSysProfileOptionById/v1", theme).get("responseBody").get("ynMultiValue").asText());
        // The option info runs the option's sqlValidation query, so sqlData holds the row whose id
        // is default; scope is expected to have two entries.
        JsonNode info = post(PROFILE + "/getSysProfileOptionInfo/v1", theme).get("responseBody");
        assertEquals("default", info.get("sqlData").get(0).get("id").asText());
        assertEquals(2, info.get("scope").size());

        // A blank id inserts. Level 1 holds a site value and level 2 a value for application
        // default.
        post(PROFILE + "/insertOrUpdateSysProfileOptionValue/" + size + "/v1", "[{\"id\":\"\",\"profileOptionValue\":\"20\",\"profileLevelCode\":\"1\",\"levelValue\":\"site\"},"
                + "{\"id\":\"\",\"profileOptionValue\":\"50\",\"profileLevelCode\":\"2\",\"levelValue\":\"default\"}]");
        JsonNode values = post(PROFILE + "/getSysProfileOptionValueByParentIdForEasyUi/v1", size).get("responseBody");
        assertEquals(2, values.size());
        // The order of the returned values is not relied on; the row whose level code is 2 is
        // picked out.
        JsonNode app = values.get(0).get("profileLevelCode").asText().equals("2") ? values.get(0) : values.get(1);
        assertEquals("系统管理", app.get("levelValueName").asText());
        assertEquals("应用", app.get("levelCodeName").asText());

        // Passing an existing id with the parent id updates in place, so 60 replaces 50 and the
        // count stays 2.
        post(PROFILE + "/insertOrUpdateSysProfileOptionValue/" + size + "/v1", "[{\"id\":\"" + app.get("id").asText() + "\",\"sysProfileOptionsId\":\"" + size
                + "\",\"profileOptionValue\":\"60\",\"profileLevelCode\":\"2\",\"levelValue\":\"default\"}]");
        assertTrue(post(PROFILE + "/getSysProfileOptionValueByParentIdForEasyUi/v1", size).get("responseBody").toString().contains("\"60\""));
        post(PROFILE + "/deleteSysProfileOptionValueByIdArray/v1", "[\"" + app.get("id").asText() + "\"]");
        assertEquals(1, post(PROFILE + "/getSysProfileOptionValueByParentIdForEasyUi/v1", size).get("responseBody").size());
        // Adds two user-level values (3) and one role-level value (4). Together with the remaining
        // site value, that makes 4 rows.
        post(PROFILE + "/insertOrUpdateSysProfileOptionValue/" + size + "/v1", "[{\"id\":\"\",\"profileOptionValue\":\"7\",\"profileLevelCode\":\"3\",\"levelValue\":\"seed-user-admin\"},"
                + "{\"id\":\"\",\"profileOptionValue\":\"8\",\"profileLevelCode\":\"4\",\"levelValue\":\"seed-role-platform\"},"
                + "{\"id\":\"\",\"profileOptionValue\":\"9\",\"profileLevelCode\":\"3\",\"levelValue\":\"t11-deleted-user\"}]");
        JsonNode levels = post(PROFILE + "/getSysProfileOptionValueByParentIdForEasyUi/v1", size).get("responseBody");
        assertEquals(4, levels.size());
        for (JsonNode value : levels) {
            String level = value.get("profileLevelCode").asText();
            // Each row's level name is expected to follow its code: 3 and 4 have their own names,
            // and anything else, here only the site row, takes the last one.
            assertEquals("3".equals(level) ? "用户" : "4".equals(level) ? "角色" : "站点", value.get("levelCodeName").asText());
        }

        post(PROFILE + "/updateSysProfile/v1", "{\"id\":\"" + theme + "\",\"profileOptionCode\":\"t11_theme\",\"profileOptionName\":\"Theme\"}");
        assertEquals("Theme", post(PROFILE + "/getSysProfileOptionById/v1", theme).get("responseBody").get("profileOptionName").asText());
        // Deleting the option also removes its values, leaving only the theme option and no values
        // under size.
        post(PROFILE + "/deldetSysProfiles/v1", "[\"" + size + "\"]");
        assertEquals(1, optionsLike("T11").get("entityCount").asInt());
        assertEquals(0, post(PROFILE + "/getSysProfileOptionValueByParentIdForEasyUi/v1", size).get("responseBody").size());
        assertEquals("200", get(PROFILE + "/reLoad/v1").get("retCode").asText());
    }

    @Test
    public void profileRulesRefuseDuplicatesBadSqlSecondValuesAndLevelsInUse() throws Exception {
        String option = addOption("t12_single", "N", "");
        // The same code in capitals counts as a duplicate.
        assertEquals("500", post(PROFILE + "/insertSysProfileOption/v1", String.format(OPTION, "T12_SINGLE", "again", "N", "")).get("retCode").asText());
        // A validation query that cannot run makes the insert fail with this errorDesc.
        JsonNode badSql = post(PROFILE + "/insertSysProfileOption/v1", String.format(OPTION, "t12_bad", "bad", "N", ",\"sqlValidation\":\"select nothing from nowhere\""));
        assertEquals("sql验证未通过", badSql.get("errorDesc").asText());

        String value = "[{\"id\":\"\",\"profileOptionValue\":\"%s\",\"profileLevelCode\":\"1\",\"levelValue\":\"site\"}]";
        post(PROFILE + "/insertOrUpdateSysProfileOptionValue/" + option + "/v1", String.format(value, "1"));
        // The option is single-valued ("N"), so a second value on the site level is refused.
        assertEquals("500", post(PROFILE + "/insertOrUpdateSysProfileOptionValue/" + option + "/v1", String.format(value, "2")).get("retCode").asText());
        // a value of another level may not be moved onto the level that holds one
        post(PROFILE + "/insertOrUpdateSysProfileOptionValue/" + option + "/v1", "[{\"id\":\"\",\"profileOptionValue\":\"3\",\"profileLevelCode\":\"2\",\"levelValue\":\"default\"}]");
        JsonNode values = post(PROFILE + "/getSysProfileOptionValueByParentIdForEasyUi/v1", option).get("responseBody");
        // Finds the application-level row's id without relying on row order.
        String app = values.get(0).get("profileLevelCode").asText().equals("2") ? values.get(0).get("id").asText() : values.get(1).get("id").asText();
        assertEquals("500", post(PROFILE + "/insertOrUpdateSysProfileOptionValue/" + option + "/v1", "[{\"id\":\"" + app + "\",\"sysProfileOptionsId\":\"" + option
                + "\",\"profileOptionValue\":\"3\",\"profileLevelCode\":\"1\",\"levelValue\":\"site\"}]").get("retCode").asText());
        // Turning off the site level while a site value exists is refused.
        JsonNode levelInUse = post(PROFILE + "/updateSysProfile/v1", "{\"id\":\"" + option + "\",\"profileOptionCode\":\"t12_single\",\"siteEnabledFlag\":\"N\"}");
        assertEquals("500", levelInUse.get("retCode").asText());
        // An empty parent id yields an empty list rather than an error.
        assertEquals(0, post(PROFILE + "/getSysProfileOptionValueByParentIdForEasyUi/v1", "").get("responseBody").size());
    }
}
