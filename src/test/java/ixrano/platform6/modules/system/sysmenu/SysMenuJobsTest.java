/*
 * Exercises the menu routes, and the resource and access-control routes they touch, through the
 * started program. A BeforeClass step writes this test's menus, their names, two resources, a role
 * and a user-role link with merge statements keyed by id, so a second run updates those rows
 * instead of adding new ones. The other tests either read the seeded tree of application default
 * and org org1, or edit and delete the rows of application t6_app. Within the edit test, every
 * read of t6_page must come before its delete.
 */
package ixrano.platform6.modules.system.sysmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.JobTestBase;
import ixrano.platform6.core.spring.SpringFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The menu jobs (SysMenuRest) through the started program. The tree is the seeded one (data.sql,
 * org1); the menu that is edited and deleted is a row of this test in its own application.
 */
public class SysMenuJobsTest extends JobTestBase {

    private static final String MENU = "/api/platform6/sysmenu/SysMenu";
    private static final String RESOURCE = "/api/platform6/centralizedauthorization/SysResource";
    private static final String ACCESS = "/api/platform6/centralizedauthorization/SysAccesscontrol";

    @BeforeClass
    public static void menuOfThisTest() {
        JdbcTemplate jdbc = SpringFactory.getBean(JdbcTemplate.class);
        // The merge ... key (id) form inserts a row or replaces the one with the same id. Both
        // menus are top level (parent -1); t6_page has ismenu 1 and t6_entry has ismenu 0.
        jdbc.update("merge into sys_menu (id, code, url, parent_id, order_by, type, status, sys_application_id, ismenu, org_identity, version)"
                + " key (id) values ('t6_page', 'T6_PAGE', '/t6/page', '-1', 1, '1', '1', 't6_app', '1', 'org_t6', 0),"
                + " ('t6_entry', 'T6_ENTRY', '/t6/entry', '-1', 2, '1', '1', 't6_app', '0', 'org_t6', 0)");
        jdbc.update("merge into sys_menu_tl (id, sys_menu_id, sys_language_code, name, version) key (id) values ('t6_page_zh', 't6_page', 'zh_CN', 'Page', 0),"
                + " ('t6_entry_zh', 't6_entry', 'zh_CN', 'Entry', 0)");
        // The MENU resource shares the id t6_page, and the COMPONENT resource points to it by
        // parent_id. The delete test checks that both go away with the menu.
        jdbc.update("merge into sys_resource (id, `key`, `value`, type, parent_id, sys_application_id, version) key (id)"
                + " values ('t6_page', 'Page', '/t6/page', 'MENU', '-1', 't6_app', 0), ('t6_page_btn', 'Button', 'btn', 'COMPONENT', 't6_page', 't6_app', 0)");
        // Gives user t6_admin a role with code platform_manager in application default. The
        // permission test expects this user to see every enabled menu of org1.
        jdbc.update("merge into sys_role (id, role_code, sys_application_id, valid_flag) key (id) values ('t6_admin_role', 'platform_manager', 'default', '1')");
        jdbc.update("merge into sys_user_role (id, sys_user_id, sys_role_id) key (id) values ('t6_admin_ur', 't6_admin', 't6_admin_role')");
    }

    @Test
    public void theSeededMenusMakeTheTreeAndAreFound() throws Exception {
        // Keeps the last top-level node whose id is menu_sys. If there is none, root stays null
        // and the next assert throws a NullPointerException.
        JsonNode root = null;
        for (JsonNode node : get(MENU + "/getSysMenuByParentId/2/-1/default/zh_CN/org1/v1").get("responseBody")) {
            root = "menu_sys".equals(node.get("id").asText()) ? node : root;
        }
        assertEquals("系统管理", root.get("text").asText());
        // count is 2, and the children come in seeded order: the user menu first, then menu_role.
        assertEquals(2, root.get("attributes").get("count").asInt());
        assertEquals("用户管理", root.get("children").get(0).get("text").asText());
        assertEquals("menu_role", root.get("children").get(1).get("id").asText());

        // no en_US names: the rows fall back to zh_CN, children listed before their parent
        JsonNode rows = post(MENU + "/recurgetSysMenuInfoByParentId/v1", "{\"languageCode\":\"en_US\",\"applicationId\":\"default\","
                + "\"parentId\":\"-1\",\"level\":2,\"targetType\":\"R\",\"targetId\":\"nobody\"}").get("responseBody");
        // Row 0 is menu_user. Its LANGUAGE_CODE shows the fallback, and its _parentId links it to
        // menu_sys.
        assertEquals("[menu_user, menu_role, menu_sys]", ids(rows, "id").toString());
        assertEquals("zh_CN", rows.get(0).get("LANGUAGE_CODE").asText());
        assertEquals("menu_sys", rows.get(0).get("_parentId").asText());

        // The answer is a map keyed by menu id. The hit is marked with attributes.s set to 1, and
        // its parent menu_sys lists it as a child.
        JsonNode found = post(MENU + "/getSearchTreeNode/v1", "{\"language\":\"zh_CN\",\"appid\":\"default\",\"searchText\":\"用户\",\"orgId\":\"org1\"}").get("responseBody");
        assertEquals(1, found.get("menu_user").get("attributes").get("s").asInt());
        assertEquals("menu_user", found.get("menu_sys").get("children").get(0).get("id").asText());
        // Code SYS_ROLE in application default resolves to the id menu_role. checkSysMenuUrl
        // answers true for a url a seeded menu uses.
        assertEquals("menu_role", post(MENU + "/getSysMenuIdByCode/v1", "{\"dto1\":\"SYS_ROLE\",\"dto2\":\"default\"}").get("responseBody").asText());
        assertTrue(post(MENU + "/checkSysMenuUrl/v1", "/demo/user").get("responseBody").asBoolean());
    }

    @Test
    public void aMenuCodeIsCheckedAgainstTheOtherMenus() throws Exception {
        // dto1 is the application, dto2 the code and dto3 a menu id to leave out. SYS_USER counts
        // 1 against all menus but 0 when menu_user itself is left out. An empty code answers -1
        // and an empty application answers -2.
        assertEquals(1, post(MENU + "/checkmenucode/v1", "{\"dto1\":\"default\",\"dto2\":\"SYS_USER\",\"dto3\":\"\"}").get("responseBody").asInt());
        assertEquals(0, post(MENU + "/checkmenucode/v1", "{\"dto1\":\"default\",\"dto2\":\"SYS_USER\",\"dto3\":\"menu_user\"}").get("responseBody").asInt());
        assertEquals(-1, post(MENU + "/checkmenucode/v1", "{\"dto1\":\"default\",\"dto2\":\"\",\"dto3\":\"\"}").get("responseBody").asInt());
        assertEquals(-2, post(MENU + "/checkmenucode/v1", "{\"dto1\":\"\",\"dto2\":\"NEW\",\"dto3\":\"\"}").get("responseBody").asInt());
    }

    @Test
    public void aMenuIsEditedTranslatedAndDeletedWithItsResources() throws Exception {
        // tlId names the zh_CN translation row to rewrite. The MENU resource with the same id
        // follows the menu: its value takes the url and its key takes the name, while the code,
        // which is not sent, stays T6_PAGE.
        post(MENU + "/updatemenu/zh_CN/v1", "{\"id\":\"t6_page\",\"url\":\"/t6/orders\",\"name\":\"Orders\",\"comments\":\"all orders\",\"tlId\":\"t6_page_zh\"}");
        JsonNode menu = get(MENU + "/getSysMenuById/t6_page/t6_app/zh_CN/v1").get("responseBody");
        assertEquals("Orders", menu.get("name").asText());
        assertEquals("T6_PAGE", menu.get("code").asText());
        // an entry that is no menu (ismenu 0) has no menu group
        assertEquals("无", get(MENU + "/getSysMenuById/t6_entry/t6_app/zh_CN/v1").get("responseBody").get("menuGroupName").asText());
        JsonNode resource = post(RESOURCE + "/getById/v1", "t6_page").get("responseBody");
        assertEquals("/t6/orders", resource.get("value").asText());
        assertEquals("Orders", resource.get("key").asText());

        // The route answers with the saved translation, and the en_US read then returns the same
        // name.
        JsonNode names = post(MENU + "/saveSysMenuTl/t6_page/en_US/v1", "[{\"id\":\"\",\"sysLanguageCode\":\"en_US\",\"name\":\"Sales orders\"}]").get("responseBody");
        assertEquals("Sales orders", names.get("name").asText());
        assertEquals("Sales orders", get(MENU + "/getSysMenuById/t6_page/t6_app/en_US/v1").get("responseBody").get("name").asText());
        // Only t6_page has an en_US name, so one row comes back and menu_user is left out.
        JsonNode translated = post(MENU + "/getSysMenuAndMenuTl/en_US/v1", "[{\"id\":\"t6_page\",\"status\":\"1\"},{\"id\":\"menu_user\",\"status\":\"1\"}]").get("responseBody");
        assertEquals(1, translated.size());
        assertEquals("Sales orders", translated.get(0).get("name").asText());

        // The delete also takes the menu's translations and both resources: the MENU one with the
        // same id and the COMPONENT child under it.
        post(MENU + "/deletemenu/v1", "[\"t6_page\"]");
        assertEquals(0, get(MENU + "/getSysMenuById/t6_page/t6_app/zh_CN/v1").get("responseBody").size());
        // After the delete, the language list still answers a first row, with an empty id.
        assertEquals("", get(MENU + "/getAllMenuLanguageById/t6_page/v1").get("responseBody").get(0).get("id").asText());
        assertTrue(post(RESOURCE + "/getById/v1", "t6_page").get("responseBody").isNull());
        assertTrue(post(RESOURCE + "/getById/v1", "t6_page_btn").get("responseBody").isNull());
    }

    @Test
    public void editingOrDeletingAnUnknownMenuIsRefused() throws Exception {
        // An unknown id is refused with 500 by both update and delete.
        assertEquals("500", post(MENU + "/updatemenu/zh_CN/v1", "{\"id\":\"no-such-menu\",\"name\":\"x\",\"tlId\":\"\"}").get("retCode").asText());
        assertEquals("500", post(MENU + "/deletemenu/v1", "[\"no-such-menu\"]").get("retCode").asText());
    }

    /** Without a licence record the menu count check refuses new menus and batch grants. */
    @Test
    public void withoutALicenceNoMenuIsAddedAndNoGrantMade() throws Exception {
        JsonNode one = post(MENU + "/insertmenu/zh_CN/v1", "{\"code\":\"T6_NEW\",\"url\":\"/t6/new\",\"parentId\":\"-1\",\"name\":\"New\"}");
        JsonNode many = post(MENU + "/insertmenus/zh_CN/v1", "[{\"code\":\"T6_NEW\",\"url\":\"/t6/new\",\"parentId\":\"-1\",\"name\":\"New\"}]");
        JsonNode grant = post(ACCESS + "/insertByMB4/v1", "{\"dto1\":\"t6_role\",\"dto2\":\"R\",\"dto3\":\"menu_user\",\"dto4\":\"default\",\"dto5\":\"org1\"}");
        JsonNode batch = post(ACCESS + "/insertBatchSetAuth/v1", "{\"dto1\":\"R\",\"dto2\":\"t6_role\",\"dto3\":\"menu_sys\",\"dto4\":\"1\",\"dto5\":\"default\",\"dto6\":\"zh_CN\",\"dto7\":\"org1\"}");
        // Each of the four calls must answer 500 with the same non-empty errorDesc. The first
        // answer is the reference, so it is compared with itself on the first pass.
        for (JsonNode answer : new JsonNode[] {one, many, grant, batch}) {
            assertEquals("500", answer.get("retCode").asText());
            assertFalse(answer.get("errorDesc").asText().isEmpty());
            assertEquals(one.get("errorDesc"), answer.get("errorDesc"));
        }
        // The url is still unknown and role t6_role holds no grants, so none of the refused calls
        // wrote anything.
        assertFalse(post(MENU + "/checkSysMenuUrl/v1", "/t6/new").get("responseBody").asBoolean());
        assertEquals(0, post(ACCESS + "/get4AuthObject/v1", "{\"targetType\":\"R\",\"targetId\":\"t6_role\"}").get("responseBody").size());
    }

    @Test
    public void anAdministratorSeesEveryEnabledMenuOfTheOrgAndOthersTheirGrantedOnes() throws Exception {
        get(MENU + "/reLoad/v1");
        // The body fields are application, org, user id and language, then dto5 false and an empty
        // dto6. Only the user is formatted in.
        String body = "{\"dto1\":\"default\",\"dto2\":\"org1\",\"dto3\":\"%s\",\"dto4\":\"zh_CN\",\"dto5\":false,\"dto6\":[]}";
        List<String> menus = ids(post(MENU + "/getAllSubObjectInPermisson/v1", String.format(body, "t6_admin")).get("responseBody"), "id");
        assertTrue(menus.containsAll(java.util.Arrays.asList("menu_sys", "menu_user", "menu_role")));
        // t6_nobody gets an empty list.
        assertEquals(0, post(MENU + "/getAllSubObjectInPermisson/v1", String.format(body, "t6_nobody")).get("responseBody").size());
        // For the administrator, getOwnerMenus must list the same ids, in the same order, as the
        // permission route.
        assertEquals(menus, ids(get(MENU + "/getOwnerMenus/t6_admin/zh_CN/default/v1?orgId=org1").get("responseBody"), "id"));
        assertEquals("success", get(MENU + "/reloadHomePageMenuCache/v1").get("responseBody").asText());
    }

    /** The search box setting (PLATFORM_V6_DISPLAY_SEARCH) of one application is not given to another. */
    @Test
    public void theSearchBoxFollowsTheSettingOfEachApplication() throws Exception {
        String profile = "/api/platform6/sysprofile/SysProfile";
        post(profile + "/insertSysProfileOption/v1", "{\"profileOptionCode\":\"PLATFORM_V6_DISPLAY_SEARCH\",\"profileOptionName\":\"search\","
                + "\"validFlag\":\"1\",\"usageModifier\":\"1\",\"sysApplicationId\":\"t6_qs_off\",\"appEnabledFlag\":\"Y\",\"ynMultiValue\":\"N\"}");
        // The new option's id is read back as the first entity of a code filter within application
        // t6_qs_off.
        String option = post(profile + "/getSysProfileByPage/v1", "{\"dto1\":{\"pageNo\":1,\"pageSize\":10},"
                + "\"dto2\":{\"filter-LIKE-PROFILE_OPTION_CODE\":\"PLATFORM_V6_DISPLAY_SEARCH\"},\"dto3\":\"t6_qs_off\"}").get("responseBody").get("entities").get(0).get("id").asText();
        // Gives the option the value FALSE at profileLevelCode 2, with the application as
        // levelValue.
        post(profile + "/insertOrUpdateSysProfileOptionValue/" + option + "/v1", "[{\"id\":\"\",\"profileOptionValue\":\"FALSE\",\"profileLevelCode\":\"2\",\"levelValue\":\"t6_qs_off\"}]");
        String ask = "{\"dto1\":\"zh_CN\",\"dto2\":\"%s\"}";
        // For t6_qs_off the answer is empty text. For t6_qs_on, which this test gives no value,
        // the answer contains smartSearch.
        assertEquals("", post(MENU + "/getQuickSearch/v1", String.format(ask, "t6_qs_off")).get("responseBody").asText());
        assertTrue(post(MENU + "/getQuickSearch/v1", String.format(ask, "t6_qs_on")).get("responseBody").asText().contains("smartSearch"));
    }

    /**
     * Collects the field as text from each row, in order. A row without the field throws a
     * NullPointerException.
     */
    private static List<String> ids(JsonNode rows, String field) {
        List<String> ids = new ArrayList<String>();
        for (JsonNode row : rows) {
            ids.add(row.get(field).asText());
        }
        return ids;
    }
}
