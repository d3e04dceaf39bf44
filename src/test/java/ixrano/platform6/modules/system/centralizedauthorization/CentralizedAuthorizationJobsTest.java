/*
 * Runs the centralised-authorisation, resource and access-control routes against the started
 * program. A @BeforeClass step writes fixed organisation, department, role, group and position
 * rows, with their zh_CN and en_US name rows, straight into the database through the Spring
 * JdbcTemplate, so the listing tests have known data. Writes that are logged run under an
 * administrator session from loginCookie, passed as the third argument of post, while reads go
 * without it. Tests create their own resources and grants and mostly remove them again, so later
 * tests do not meet leftover rows.
 */
package ixrano.platform6.modules.system.centralizedauthorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.JobTestBase;
import ixrano.platform6.core.spring.SpringFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Resources, access control and the centralised authorisation views through the started program.
 * The access-control writes log the login user: they are sent with the administrator's session
 * from Shiro's form login.
 */
public class CentralizedAuthorizationJobsTest extends JobTestBase {

    /**
     * Route prefixes, suffixed with a method name and "/v1".
     */
    private static final String CENTRAL = "/api/platform6/centralizedauthorization/Centralizedauthorization";
    private static final String RESOURCE = "/api/platform6/centralizedauthorization/SysResource";
    private static final String ACCESS = "/api/platform6/centralizedauthorization/SysAccesscontrol";
    /**
     * Closes a request body. It is appended after a dto1 object to add dto2 with the log fields
     * and the final brace, so the insertForWs bodies that use it leave out their own closing
     * brace.
     */
    private static final String LOG = ",\"dto2\":{\"appId\":\"default\",\"userId\":\"t6_admin\",\"userName\":\"Admin\",\"ip\":\"127.0.0.1\"}}";

    @BeforeClass
    public static void organisation() {
        // Two orgs, the branch under the head office. Two departments in the head office, t6_sub
        // under t6_dept. Two roles ordered 1 and 2. One group and one position, each named in both
        // languages. Only t6_dept also has an en_US name.
        String[] rows = {
            "sys_org (id, org_code, parent_org_id, order_by) key (id) values ('t6_org', 'HQ', '-1', 1), ('t6_branch', 'BR', 't6_org', 2)",
            "sys_org_tl (id, sys_org_id, sys_language_code, org_name) key (id) values ('t6_org_zh', 't6_org', 'zh_CN', 'Head office'), ('t6_branch_zh', 't6_branch', 'zh_CN', 'Branch')",
            "sys_dept (id, org_id, parent_dept_id, order_by) key (id) values ('t6_dept', 't6_org', '-1', 1), ('t6_sub', 't6_org', 't6_dept', 2)",
            "sys_dept_tl (id, sys_dept_id, sys_language_code, dept_name) key (id) values ('t6_dept_zh', 't6_dept', 'zh_CN', 'Sales')",
            "sys_role (id, role_name, role_type, usage_modifier, sys_application_id, org_identity, valid_flag, order_by) key (id)"
                    + " values ('t6_clerk', 'Clerk', '1', '1', 't6_app', 't6_org', '1', 1), ('t6_auditor', 'Auditor', '1', '1', 't6_app', 't6_org', '1', 2)",
            "sys_group (id, org_id, org_identity, application_id, order_by) key (id) values ('t6_group', 't6_org', 't6_org', 't6_app', 1)",
            "sys_group_tl (id, sys_group_id, sys_language_code, group_name, group_desc) key (id) values ('t6_group_zh', 't6_group', 'zh_CN', 'Night shift', 'works nights')",
            "sys_position (id, org_identity, order_by) key (id) values ('t6_pos', 't6_org', 1)",
            "sys_position_tl (id, sys_position_id, sys_language_code, position_name, position_desc) key (id) values ('t6_pos_zh', 't6_pos', 'zh_CN', 'Manager', 'leads')",
            "sys_group_tl (id, sys_group_id, sys_language_code, group_name, group_desc) key (id) values ('t6_group_en', 't6_group', 'en_US', 'Night crew', 'nights')",
            "sys_position_tl (id, sys_position_id, sys_language_code, position_name, position_desc) key (id) values ('t6_pos_en', 't6_pos', 'en_US', 'Head', 'leads')",
            "sys_dept_tl (id, sys_dept_id, sys_language_code, dept_name) key (id) values ('t6_dept_en', 't6_dept', 'en_US', 'Sales EN')"};
        // Each entry is completed into "merge into ... key (id) values ...". A merge with a key
        // replaces an existing row with that id instead of adding a second, so reruns against the
        // same database do not fail on duplicates.
        for (String row : rows) {
            SpringFactory.getBean(JdbcTemplate.class).update("merge into " + row);
        }
    }

    @Test
    public void theOrgTreeRolesGroupsAndPositionsAreListedForAuthorisation() throws Exception {
        // The tree for t6_org in zh_CN, with departments included. It has exactly two children:
        // the branch org, which is "closed", and t6_dept, a "dept" node. t6_sub is not a direct
        // child because its parent is t6_dept.
        JsonNode org = post(CENTRAL + "/getOrgNodeBySysOrgId/v1", "{\"dto1\":\"t6_org\",\"dto2\":\"zh_CN\",\"dto3\":\"dept\",\"dto4\":{\"root\":\"0\"}}").get("responseBody");
        assertEquals("Head office", org.get("text").asText());
        assertEquals("Branch", org.get("children").get(0).get("text").asText());
        assertEquals("closed", org.get("children").get(0).get("state").asText());
        assertEquals("dept", org.get("children").get(1).get("attributes").get("nodeType").asText());
        assertEquals(2, org.get("children").size());

        // Page 2 with size 1 over the two roles ordered by order_by gives the second role,
        // Auditor, while recordTotal still counts both.
        String page = "{\"dto1\":{\"pageNo\":2,\"pageSize\":1},\"dto2\":{\"filter-EQ-ORG_IDENTITY\":\"t6_org\"},\"dto3\":\"t6_app\",\"dto4\":\"t6_org\",\"dto5\":false}";
        JsonNode roles = post(CENTRAL + "/getSysRole/v1", page).get("responseBody");
        assertEquals(2, roles.get("recordTotal").asInt());
        assertEquals("Auditor", roles.get("dataList").get(0).get("roleName").asText());
        // The replacements put a LIKE filter on the role name "Cl" before the EQ filter and move
        // to page 1, so only Clerk matches and the total drops to 1.
        roles = post(CENTRAL + "/getSysRole/v1", page.replace("{\"filter-EQ", "{\"filter-LIKE-ROLE_NAME\":\"Cl\",\"filter-EQ").replace("\"pageNo\":2", "\"pageNo\":1")).get("responseBody");
        assertEquals("Clerk", roles.get("dataList").get(0).get("roleName").asText());
        assertEquals(1, roles.get("recordTotal").asInt());

        // Group listing template. %s takes the filter object, and dto3 picks the language of the
        // names.
        String groups = "{\"dto1\":{\"pageNo\":1,\"pageSize\":10},\"dto2\":%s,\"dto3\":\"zh_CN\",\"dto4\":\"t6_app\",\"dto5\":\"t6_org\"}";
        assertEquals("Night shift", post(CENTRAL + "/getSysGroup/v1", String.format(groups, "{}")).get("responseBody").get("dataList").get(0).get("groupName").asText());
        // The group is found although its name lacks "x", because its description contains
        // "nights": the two LIKE filters do not both have to match.
        JsonNode found = post(CENTRAL + "/getSysGroup/v1", String.format(groups, "{\"filter_LIKE_groupName\":\"x\",\"filter_LIKE_groupDesc\":\"nights\"}")).get("responseBody");
        assertEquals("t6_group", found.get("dataList").get(0).get("id").asText());
        // Positions are listed by org identity alone and named from the zh_CN row.
        JsonNode positions = post(CENTRAL + "/getSysPosition/v1", "{\"dto1\":{\"pageNo\":1,\"pageSize\":10},\"dto2\":{},\"dto3\":\"zh_CN\",\"dto4\":\"t6_org\"}").get("responseBody");
        assertEquals("Manager", positions.get("dataList").get(0).get("positionName").asText());
    }

    @Test
    public void groupsAndPositionsAreNamedInTheRequestedLanguage() throws Exception {
        // With en_US requested, names come from the en_US rows, also when a description filter is
        // given and both language rows would match it.
        String groups = "{\"dto1\":{\"pageNo\":1,\"pageSize\":10},\"dto2\":%s,\"dto3\":\"en_US\",\"dto4\":\"t6_app\",\"dto5\":\"t6_org\"}";
        assertEquals("Night crew", post(CENTRAL + "/getSysGroup/v1", String.format(groups, "{}")).get("responseBody").get("dataList").get(0).get("groupName").asText());
        assertEquals("Night crew", post(CENTRAL + "/getSysGroup/v1", String.format(groups, "{\"filter_LIKE_groupDesc\":\"nights\"}"))
                .get("responseBody").get("dataList").get(0).get("groupName").asText());
        String positions = "{\"dto1\":{\"pageNo\":1,\"pageSize\":10},\"dto2\":%s,\"dto3\":\"en_US\",\"dto4\":\"t6_org\"}";
        assertEquals("Head", post(CENTRAL + "/getSysPosition/v1", String.format(positions, "{}")).get("responseBody").get("dataList").get(0).get("positionName").asText());
        assertEquals("Head", post(CENTRAL + "/getSysPosition/v1", String.format(positions, "{\"filter_LIKE_positionDesc\":\"leads\"}"))
                .get("responseBody").get("dataList").get(0).get("positionName").asText());
    }

    @Test
    public void anUnknownOrgHasNoTree() throws Exception {
        // An org id with no row answers retCode "500" rather than an empty tree.
        assertEquals("500", post(CENTRAL + "/getOrgNodeBySysOrgId/v1", "{\"dto1\":\"no-such-org\",\"dto2\":\"zh_CN\",\"dto3\":\"dept\",\"dto4\":{}}").get("retCode").asText());
    }

    @Test
    public void resourcesAreSavedFoundUpdatedAndDeleted() throws Exception {
        // Two COMPONENT resources under the parent t6_form, with ids chosen by the test so they
        // can be read, updated and deleted by id. Only the first has a desc.
        post(RESOURCE + "/insertForWs/v1", "{\"dto1\":{\"id\":\"t6_r1\",\"key\":\"Save button\",\"value\":\"btnSave\",\"type\":\"COMPONENT\",\"parentId\":\"t6_form\",\"desc\":\"saves\"}" + LOG);
        post(RESOURCE + "/insertForWs/v1", "{\"dto1\":{\"id\":\"t6_r2\",\"key\":\"Delete button\",\"value\":\"btnDel\",\"type\":\"COMPONENT\",\"parentId\":\"t6_form\"}" + LOG);
        // The parent lookup takes the bare parent id as the body.
        assertEquals(2, post(RESOURCE + "/getSysResourceByParentId/v1", "t6_form").get("responseBody").size());
        // The key "Save" matches "Save button" in part and not "Delete button".
        JsonNode found = post(RESOURCE + "/getByCodition/v1", "{\"key\":\"Save\",\"parentId\":\"t6_form\"}").get("responseBody");
        assertEquals(1, found.size());
        assertEquals("btnSave", found.get(0).get("value").asText());
        // Here dto1 is the page number, dto2 the page size and dto3 a column filter, and
        // entityCount gives the total.
        JsonNode page = post(RESOURCE + "/getResourceDataByPage/v1", "{\"dto1\":1,\"dto2\":10,\"dto3\":{\"filter-EQ-PARENT_ID\":\"t6_form\"}}").get("responseBody");
        assertEquals(2, page.get("entityCount").asInt());
        // Among the rows of the default-permission listing, t6_r1 keeps the desc and parentId it
        // was saved with.
        for (JsonNode free : get(RESOURCE + "/getSysResourceByCoditionDefaultPermiss/v1").get("responseBody")) {
            if ("t6_r1".equals(free.get("id").asText())) {
                assertEquals("saves", free.get("desc").asText());
                assertEquals("t6_form", free.get("parentId").asText());
            }
        }

        // An update that sends only the key keeps the other fields: value stays "btnDel".
        post(RESOURCE + "/update/v1", "{\"id\":\"t6_r2\",\"key\":\"Remove button\"}");
        JsonNode r2 = post(RESOURCE + "/getById/v1", "t6_r2").get("responseBody");
        assertEquals("Remove button", r2.get("key").asText());
        assertEquals("btnDel", r2.get("value").asText());
        // After the delete, the other lookup route answers null for t6_r2, and one child of
        // t6_form is left.
        post(RESOURCE + "/deleteById/v1", "t6_r2");
        assertTrue(post(RESOURCE + "/getSysResourceById/v1", "t6_r2").get("responseBody").isNull());
        assertEquals(1, post(RESOURCE + "/getSysResourceByParentId/v1", "t6_form").get("responseBody").size());
        // findValuesAsText collects every "id" field at any depth of the answer, so the check does
        // not depend on the layout of the list.
        assertTrue(post(RESOURCE + "/getByType/v1", "COMPONENT").get("responseBody").findValuesAsText("id").contains("t6_r1"));
    }

    @Test
    public void resourceAndAccessWritesNeedALoginAndAKnownId() throws Exception {
        // Without a login cookie, the plain insert answers "500" and stores nothing, as the lookup
        // after it shows.
        assertEquals("500", post(RESOURCE + "/insert/v1", "{\"id\":\"t6_anon\",\"key\":\"x\",\"type\":\"COMPONENT\"}").get("retCode").asText());
        assertTrue(post(RESOURCE + "/getById/v1", "t6_anon").get("responseBody").isNull());
        // Deleting an id that does not exist is also refused with "500".
        assertEquals("500", post(RESOURCE + "/deleteById/v1", "no-such-resource").get("retCode").asText());
        // An access-control insert without a login is refused in the same way and leaves no row.
        assertEquals("500", post(ACCESS + "/insert/v1", "{\"id\":\"t6_anon\",\"targetType\":\"R\",\"targetId\":\"t6_clerk\",\"resoureId\":\"menu_user\",\"accessibility\":1}").get("retCode").asText());
        assertTrue(post(ACCESS + "/getById/v1", "t6_anon").get("responseBody").isNull());
        // a blank target is answered without a write, so without a login too
        JsonNode blank = post(ACCESS + "/insertSingleSetAuth/v1", "{\"dto1\":\"R\",\"dto2\":\"\",\"dto3\":\"menu_user\",\"dto4\":\"1\",\"dto5\":\"default\",\"dto6\":\"org1\"}");
        assertEquals("200", blank.get("retCode").asText());
        assertTrue(blank.get("responseBody").isNull());
    }

    @Test
    public void aMenuIsGrantedDeniedAndUngrantedToARole() throws Exception {
        // Session cookie of the administrator, sent with every write in this test.
        String admin = loginCookie("admin", "admin");
        // Selects the access rows whose target is the role t6_clerk.
        String auth = "{\"targetType\":\"R\",\"targetId\":\"t6_clerk\"}";
        // A grant ("1") answers the menu's resource id.
        assertEquals("menu_user", setMenuAuth("1", admin).asText());
        // The row comes back with targetType "MENU" and operability 1 after the grant.
        JsonNode rows = post(ACCESS + "/get4AuthObject/v1", auth).get("responseBody");
        assertEquals("MENU", rows.get(0).get("targetType").asText());
        assertEquals(1, rows.get(0).get("operability").asInt());
        // The menu report page renders the grant as a table row naming the target kind, the role
        // name and the access text.
        assertTrue(page("/customShowPermissController/findResourcesByMenuJsp").contains("<tr><td>角色</td><td>Clerk</td><td>可访问</td></tr>"));

        // A denial ("0") answers a null body. It updates the same row instead of adding one:
        // accessibility drops to 0 while operability stays 1.
        assertTrue(setMenuAuth("0", admin).isNull());
        rows = post(ACCESS + "/get4AuthObject/v1", auth).get("responseBody");
        assertEquals(1, rows.size());
        assertEquals(0, rows.get(0).get("accessibility").asInt());
        assertEquals(1, rows.get(0).get("operability").asInt());
        // getByHQL filters on one named field. Its first row is the same row that get4AuthObject
        // gave, compared by id through getById.
        JsonNode menu = post(ACCESS + "/getByHQL/v1", "{\"field\":\"targetId\",\"value\":\"t6_clerk\"}").get("responseBody").get(0);
        assertEquals(rows.get(0).get("id"), post(ACCESS + "/getById/v1", menu.get("id").asText()).get("responseBody").get("id"));
        // This listing answers column-named keys such as ROLE_NAME, filled from the role the row
        // targets.
        JsonNode data = post(ACCESS + "/getSysAccesscontrolData/v1", "{\"dto1\":1,\"dto2\":50,\"dto3\":{\"filter-EQ-TARGET_TYPE\":\"R\",\"filter-EQ-TARGET_ID\":\"t6_clerk\",\"languageCode\":\"zh_CN\"},\"dto4\":\"org1\"}").get("responseBody");
        assertEquals("Clerk", data.get("entities").get(0).get("ROLE_NAME").asText());

        // "del" removes the row entirely, so the role has no access rows left.
        setMenuAuth("del", admin);
        assertEquals(0, post(ACCESS + "/get4AuthObject/v1", auth).get("responseBody").size());
    }

    @Test
    public void aDepartmentGrantIsListedOnceInItsLanguage() throws Exception {
        String admin = loginCookie("admin", "admin");
        // Department grant template. %s takes "1" to grant or "del" to ungrant.
        String grant = "{\"dto1\":\"D\",\"dto2\":\"t6_dept\",\"dto3\":\"menu_user\",\"dto4\":\"%s\",\"dto5\":\"default\",\"dto6\":\"org1\"}";
        post(ACCESS + "/insertSingleSetAuth/v1", String.format(grant, "1"), admin);
        JsonNode data = post(ACCESS + "/getSysAccesscontrolData/v1", "{\"dto1\":1,\"dto2\":50,\"dto3\":{\"filter-EQ-TARGET_TYPE\":\"D\",\"filter-EQ-TARGET_ID\":\"t6_dept\",\"languageCode\":\"zh_CN\"},\"dto4\":\"org1\"}").get("responseBody");
        // The ungrant runs before the assertions, so the grant is removed even when one of them
        // fails. t6_dept has names in two languages, yet the zh_CN listing holds it once, under
        // "Sales".
        post(ACCESS + "/insertSingleSetAuth/v1", String.format(grant, "del"), admin);
        assertEquals(1, data.get("entityCount").asInt());
        assertEquals("Sales", data.get("entities").get(0).get("DEPT_NAME").asText());
    }

    @Test
    public void componentsAreGrantedInBulkChangedReportedAndRemoved() throws Exception {
        // Two components under menu_user in the application "default", with ids chosen by the
        // test.
        post(RESOURCE + "/insertForWs/v1", "{\"dto1\":{\"id\":\"t6_c1\",\"key\":\"T6 print\",\"value\":\"btnPrint\",\"type\":\"COMPONENT\",\"parentId\":\"menu_user\",\"sysApplicationId\":\"default\"}" + LOG);
        post(RESOURCE + "/insertForWs/v1", "{\"dto1\":{\"id\":\"t6_c2\",\"key\":\"T6 export\",\"value\":\"btnExport\",\"type\":\"COMPONENT\",\"parentId\":\"menu_user\",\"sysApplicationId\":\"default\"}" + LOG);
        String admin = loginCookie("admin", "admin");
        // dto1 is the accessibility, dto2 the operability, dto3 the comma-separated resource ids,
        // and dto4 and dto5 the target id and type.
        post(ACCESS + "/insertComponentAuth/v1", "{\"dto1\":\"1\",\"dto2\":\"1\",\"dto3\":\"t6_c1,t6_c2\",\"dto4\":\"t6_auditor\",\"dto5\":\"R\","
                + "\"dto6\":\"default\",\"dto7\":\"org1\"}", admin);
        // Filter keys are prefixed "t-" for resource columns and "ac-" for access-control columns.
        // The key prefix "T6 " matches both components.
        JsonNode granted = post(ACCESS + "/getResourceAccesscontrol/v1", "{\"t-key\":\"T6 \",\"ac-target_id\":\"t6_auditor\"}").get("responseBody");
        assertEquals(2, granted.size());
        // The answer order is not fixed, so each grant's ACCESSCONTROLID is picked by the resource
        // ID in its row.
        String print = granted.get(granted.get(0).get("ID").asText().equals("t6_c1") ? 0 : 1).get("ACCESSCONTROLID").asText();
        String export = granted.get(granted.get(0).get("ID").asText().equals("t6_c1") ? 1 : 0).get("ACCESSCONTROLID").asText();

        // dto1 is an SQL-style list of quoted ids, and the answer is the number of rows changed.
        // Setting operability to "0" on one id gives 1.
        assertEquals(1, post(ACCESS + "/updateComponentAuth/v1", "{\"dto1\":\"'" + print + "'\",\"dto2\":\"\",\"dto3\":\"0\"}", admin).get("responseBody").asInt());
        // Only operability changed: accessibility stays 1, and the export grant keeps operability
        // 1.
        JsonNode c1 = post(ACCESS + "/getById/v1", print).get("responseBody");
        assertEquals(1, c1.get("accessibility").asInt());
        assertEquals(0, c1.get("operability").asInt());
        assertEquals(1, post(ACCESS + "/getById/v1", export).get("responseBody").get("operability").asInt());
        // The component report shows the print grant with the role Auditor and the new operability
        // text.
        assertTrue(page("/customShowPermissController/findResourcesByComponentJsp")
                .contains("<tr><td>T6 print</td><td>t6_c1</td><td>btnPrint</td><td>角色</td><td>Auditor</td><td>可访问</td><td>不可编辑</td></tr>"));
        // The resource condition lookup filters by parent and key prefix and finds both
        // components.
        assertEquals(2, post(ACCESS + "/getResourceByCondition/v1", "{\"t-parent_id\":\"menu_user\",\"t-key\":\"T6 \"}").get("responseBody").size());
        String report = page("/customShowPermissController/findResourcesByComponentJsp");
        // Splits the report on "<table" and on "</table>" and compares the piece counts, so
        // opening and closing tags must balance.
        assertEquals(report.split("<table").length, report.split("</table>").length);

        // Both quoted ids change at once, so the answer is 2.
        assertEquals(2, post(ACCESS + "/updateComponentAuth/v1", "{\"dto1\":\"'" + print + "','" + export + "'\",\"dto2\":\"\",\"dto3\":\"0\"}", admin).get("responseBody").asInt());
        assertEquals(0, post(ACCESS + "/getById/v1", export).get("responseBody").get("operability").asInt());
        // The body is an SQL condition. An id in the list that does not exist does not stop the
        // real one from being deleted.
        post(ACCESS + "/deleteSysAccesscontrolByCondition/v1", "id in ('t6_gone', '" + print + "')", admin);
        assertTrue(post(ACCESS + "/getById/v1", print).get("responseBody").isNull());

        // Removes the remaining grant (print is already gone), leaving the auditor with no access
        // rows.
        post(ACCESS + "/deleteSysAccesscontrolByCondition/v1", "id in ('" + print + "', '" + export + "')", admin);
        assertEquals(0, post(ACCESS + "/get4AuthObject/v1", "{\"targetType\":\"R\",\"targetId\":\"t6_auditor\"}").get("responseBody").size());
    }

    @Test
    public void aComponentIsGrantedWithOnlyItsOperability() throws Exception {
        post(RESOURCE + "/insertForWs/v1", "{\"dto1\":{\"id\":\"t6_c3\",\"key\":\"T6 copy\",\"value\":\"btnCopy\",\"type\":\"COMPONENT\",\"parentId\":\"menu_user\",\"sysApplicationId\":\"default\"}" + LOG);
        String admin = loginCookie("admin", "admin");
        // An empty accessibility is still accepted with "200", and the stored row for the position
        // carries operability 1.
        assertEquals("200", post(ACCESS + "/insertComponentAuth/v1", "{\"dto1\":\"\",\"dto2\":\"1\",\"dto3\":\"t6_c3\",\"dto4\":\"t6_pos\",\"dto5\":\"P\","
                + "\"dto6\":\"default\",\"dto7\":\"org1\"}", admin).get("retCode").asText());
        JsonNode rows = post(ACCESS + "/get4AuthObject/v1", "{\"targetType\":\"P\",\"targetId\":\"t6_pos\"}").get("responseBody");
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).get("operability").asInt());
        // Removes the grant by id so that later tests see no rows for t6_pos.
        post(ACCESS + "/deleteSysAccesscontrolByCondition/v1", "id = '" + rows.get(0).get("id").asText() + "'", admin);
    }

    /** grants (1), denies (0) or ungrants (del) the menu menu_user to the role t6_clerk, logged in */
    private static JsonNode setMenuAuth(String access, String cookie) throws Exception {
        // Answers the responseBody of the call. The cookie makes it a logged-in write.
        return post(ACCESS + "/insertSingleSetAuth/v1", "{\"dto1\":\"R\",\"dto2\":\"t6_clerk\",\"dto3\":\"menu_user\",\"dto4\":\"" + access
                + "\",\"dto5\":\"default\",\"dto6\":\"org1\"}", cookie).get("responseBody");
    }

    /** the text of a page of the program */
    private static String page(String path) throws Exception {
        // The base URL comes from the rest.host system property.
        try (InputStream in = new URL(System.getProperty("rest.host") + path).openStream();
                Scanner text = new Scanner(in, "UTF-8")) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // body. An empty body makes next() throw NoSuchElementException.
            return text.useDelimiter("\\A").next();
        }
    }
}
