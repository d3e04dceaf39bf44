/*
 * Drives the data-permission and lead-department routes. Resources are saved under a parent menu,
 * and each carries access records. The tests search, update and delete them, check the SQL
 * pre-check, build menu trees from menus written straight into the database, and save lead
 * departments per organisation. Each test uses its own menu, application or organisation ids, so
 * counts stay local to that test.
 */
package ixrano.platform6.modules.system.sysdatapermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.JobTestBase;
import ixrano.platform6.core.spring.SpringFactory;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Data permissions (resources, their access records, the menu trees) and lead departments, called
 * through the started program's REST routes.
 */
public class SysDataPermissionJobsTest extends JobTestBase {

    private static final String PERM = "/api/platform6/syspermission/SysPermission";
    private static final String LEAD = "/api/platform6/sysleaddept/SysLeadDept";

    private static JsonNode resources(String menuId, String query) throws Exception {
        // dto2 is itself a JSON filter inside a JSON string, hence the escaped quotes, as in
        // {"filter-LIKE-datagrid":"bil"}. An empty dto2 lists every resource under the menu.
        return post(PERM + "/searchSysPermissionResourceByParam/v1", "{\"dto1\":\"" + menuId + "\",\"dto2\":\"" + query + "\"}").get("responseBody");
    }

    private static JsonNode access(String resourceId) throws Exception {
        return post(PERM + "/getSysPermssionAccessByPid/v1", resourceId).get("responseBody");
    }

    @Test
    public void resourcesAreSavedWithTheirAccessUpdatedAndDeleted() throws Exception {
        assertEquals("200", get(PERM + "/reLoad/v1").get("retCode").asText());
        // dto1 is the resource and dto2 its parent menu id. The response body is the new
        // resource's id.
        String open = post(PERM + "/saveRefreshedPermRes/v1", "{\"dto1\":{\"datagrid\":\"orders\",\"sql\":\"select 1\",\"status\":\"0\"},\"dto2\":\"pm1\"}").get("responseBody").asText();
        String closed = post(PERM + "/saveRefreshedPermRes/v1", "{\"dto1\":{\"datagrid\":\"bills\",\"status\":\"1\"},\"dto2\":\"pm1\"}").get("responseBody").asText();
        assertEquals(2, resources("pm1", "").size());
        JsonNode found = resources("pm1", "{\\\"filter-LIKE-datagrid\\\":\\\"bil\\\"}");
        assertEquals(1, found.size());
        assertEquals(closed, found.get(0).get("id").asText());
        // This lookup takes upper-case column keys and answers with a count of matches.
        assertEquals(1, post(PERM + "/getSysPermissionResourceByParam/v1", "{\"DATAGRID\":\"orders\",\"PARENT_ID\":\"pm1\"}").get("responseBody").asInt());

        // one access record per kind of permission (select, update, delete), none for status "1"
        JsonNode acc = access(open);
        assertEquals(3, acc.size());
        assertEquals(0, access(closed).size());

        String accId = acc.get(0).get("id").asText();
        // dto1 changes the resource and dto2 the listed access records. type is not sent, and the
        // next check shows it is left unchanged.
        post(PERM + "/updateSysPermissionResourceandAcess/v1", "{\"dto1\":{\"id\":\"" + open + "\",\"datagrid\":\"orders2\"},"
                + "\"dto2\":[{\"id\":\"" + accId + "\",\"accessUser\":\"u1,u2\",\"presql\":\"x=1\"}]}");
        assertEquals("orders2", resources("pm1", "{\\\"filter-LIKE-datagrid\\\":\\\"ord\\\"}").get(0).get("datagrid").asText());
        JsonNode changed = access(open);
        for (JsonNode a : changed) {
            if (a.get("id").asText().equals(accId)) {
                assertEquals("u1,u2", a.get("accessUser").asText());
                assertEquals(acc.get(0).get("type").asText(), a.get("type").asText());
            }
        }

        // The ids are comma-separated. Deleting a resource removes its access records too.
        post(PERM + "/deleteSysPermissionResource/v1", open + "," + closed);
        assertEquals(0, resources("pm1", "").size());
        assertEquals(0, access(open).size());
        assertEquals("500", post(PERM + "/deleteSysPermissionResource/v1", "no-such-id").get("retCode").asText());
    }

    @Test
    public void onlyQueriesPassTheSqlCheck() throws Exception {
        // A valid query passes with a null body. A failing query returns a message naming the
        // missing table. Insert, update and delete each get their own refusal message.
        assertTrue(post(PERM + "/checkPreSql/v1", "select count(*) from sys_permission_resource").get("responseBody").isNull());
        assertTrue(post(PERM + "/checkPreSql/v1", "select x from no_such_table").get("responseBody").asText().contains("no_such_table"));
        assertEquals("不允许新增数据！", post(PERM + "/checkPreSql/v1", "insert into sys_permission_resource (id) values ('x')").get("responseBody").asText());
        assertEquals("不允许修改数据！", post(PERM + "/checkPreSql/v1", "update sys_permission_resource set sql = null").get("responseBody").asText());
        assertEquals("不允许删除数据！", post(PERM + "/checkPreSql/v1", "delete from sys_permission_resource").get("responseBody").asText());
    }

    @Test
    public void menuTreesComeFromTheMenusAndTheirNames() throws Exception {
        // menus are test data written to the database: adding them through the menu routes takes a licence
        JdbcTemplate jdbc = (JdbcTemplate) SpringFactory.getBean("jdbcTemplate");
        // Each row is id, code, parent id and zh_CN name. pt1's parent is -1, and the loop index
        // gives the order.
        String[][] menus = {{"pt1", "root", "-1", "Data"}, {"pt2", "users", "pt1", "Users list"}, {"pt3", "roles", "pt1", "Roles"}};
        for (int i = 0; i < menus.length; i++) {
            // MERGE ... KEY (id) updates a row that already exists, so running the test again does
            // not add duplicates.
            jdbc.update("merge into sys_menu (id, code, parent_id, order_by, status, sys_application_id, org_identity) key (id) values (?,?,?,?,'1','permApp','permOrg')",
                    menus[i][0], menus[i][1], menus[i][2], i);
            jdbc.update("merge into sys_menu_tl (id, sys_menu_id, sys_language_code, name) key (id) values (?,?,'zh_CN',?)", menus[i][0] + "zh", menus[i][0], menus[i][3]);
        }
        // Only pt2 gets an English name.
        jdbc.update("merge into sys_menu_tl (id, sys_menu_id, sys_language_code, name) key (id) values ('pt2en','pt2','en','Users')");
        get("/api/platform6/sysmenu/SysMenu/reLoad/v1");

        // Children of pt1 in English: pt2 shows its English name, while pt3, which has none, comes
        // back as roles_c. Both carry _parentId pt1.
        JsonNode level = post(PERM + "/getMemuTreeeByNoParameter/en/v1", "{\"dto1\":\"pt1\",\"dto2\":\"permApp\",\"dto3\":\"permOrg\"}").get("responseBody");
        assertEquals(2, level.size());
        assertEquals("Users", level.get(0).get("text").asText());
        assertEquals("roles_c", level.get(1).get("text").asText());
        assertEquals("pt1", level.get(1).get("_parentId").asText());

        // The body is the search text and the application id joined by "__&&__". The result lists
        // the parent first and wraps the matching name in link markup.
        JsonNode found = post(PERM + "/getMemuTreeBySearch/zh_CN/v1", "Users__&&__permApp").get("responseBody");
        assertEquals(2, found.size());
        assertEquals("Data", found.get(0).get("text").asText());
        assertTrue(found.get(1).get("text").asText().contains(">Users list</a>"));
        // "Users list" and "Roles" both match: their parent is listed once
        assertEquals(3, post(PERM + "/getMemuTreeBySearch/zh_CN/v1", "s__&&__permApp").get("responseBody").size());
        // Without the "__&&__" separator the request fails with retCode 500.
        assertEquals("500", post(PERM + "/getMemuTreeBySearch/zh_CN/v1", "Users").get("retCode").asText());

        // deleting a menu deletes its data permission resources (SysPermissionResourceAPI)
        post(PERM + "/saveRefreshedPermRes/v1", "{\"dto1\":{\"datagrid\":\"g\",\"status\":\"1\"},\"dto2\":\"pt3\"}");
        post("/api/platform6/sysmenu/SysMenu/deletemenu/v1", "[\"pt3\"]");
        assertEquals(0, resources("pt3", "").size());
    }

    @Test
    public void leadDepartmentsAreSavedUpdatedAndDeleted() throws Exception {
        // The organisation id is part of the path, and an empty id inserts a new row.
        post(LEAD + "/insertOrUpdateSysPermissionLeaddept/ldOrg/v1", "[{\"id\":\"\",\"userId\":\"u1\",\"deptId\":\"d1\"},{\"id\":\"\",\"userId\":\"u2\",\"deptId\":\"d2\"}]");
        JsonNode rows = get(LEAD + "/getAllSysPermissionLeaddeptById/ldOrg/v1").get("responseBody");
        assertEquals(2, rows.size());
        assertEquals(0, get(LEAD + "/getAllSysPermissionLeaddeptById/otherOrg/v1").get("responseBody").size());
        String id = rows.get(0).get("id").asText();
        String user = rows.get(0).get("userId").asText();

        post(LEAD + "/insertOrUpdateSysPermissionLeaddept/ldOrg/v1", "[{\"id\":\"" + id + "\",\"userId\":\"" + user + "\",\"deptId\":\"d9\"}]");
        rows = get(LEAD + "/getAllSysPermissionLeaddeptById/ldOrg/v1").get("responseBody");
        // Row order is not fixed, so the updated row is picked by its id.
        assertEquals("d9", rows.get(0).get("id").asText().equals(id) ? rows.get(0).get("deptId").asText() : rows.get(1).get("deptId").asText());

        JsonNode refused = post(LEAD + "/insertOrUpdateSysPermissionLeaddept/ldOrg/v1", "[{\"id\":\"\",\"userId\":\"\",\"deptId\":\"d3\"}]");
        assertEquals("保存失败，用户名不能为空", refused.get("errorDesc").asText());

        // An empty id in the list does not stop the known id from being deleted.
        post(LEAD + "/deleteSysPermissionLeaddeptByIds/v1", "[\"" + id + "\",\"\"]");
        rows = get(LEAD + "/getAllSysPermissionLeaddeptById/ldOrg/v1").get("responseBody");
        assertEquals(1, rows.size());
        assertEquals("500", post(LEAD + "/deleteSysPermissionLeaddeptByIds/v1", "[\"no-such-id\"]").get("retCode").asText());
    }
}
