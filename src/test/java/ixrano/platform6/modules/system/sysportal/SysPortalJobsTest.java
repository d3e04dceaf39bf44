/*
 * Exercises the portal module's REST routes from end to end: portals looked up by user,
 * application and org; the role check that decides whether a user may customize; portlet
 * configurations scoped by application and org, along with their cache; and portlet menus kept as
 * a linked list of neighbours. Each test writes rows under its own ids, such as pu1, judgeApp,
 * cApp or menuCfg, which keeps the tests' data apart. Results are read from the responseBody and
 * retCode fields of the JSON that post and get return, and a retCode of "500" marks a refused
 * call.
 */
package ixrano.platform6.modules.system.sysportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.JobTestBase;
import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.core.spring.SpringFactory;

import java.util.Map;

import org.junit.Test;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * Portals, portlet configurations and the menus imported into a portlet, called through the
 * started program's REST routes.
 */
public class SysPortalJobsTest extends JobTestBase {

    /**
     * Base path for every portal route; each call appends the route name and a trailing /v1
     * segment.
     */
    private static final String PORTAL = "/api/platform6/sysportal/Sysportal";

    @Test
    public void portalsAreSavedReadUpdatedAndDeleted() throws Exception {
        // Both portals share application and org and differ only by user, so the later read for
        // pu2 shows that deleting pu1's portal leaves the other in place.
        post(PORTAL + "/insertSysPortal/v1", "{\"sysUserId\":\"pu1\",\"layoutKey\":\"2\",\"layoutContent\":\"a,b\",\"sysApplicationId\":\"pApp\",\"orgIdentity\":\"pOrg\"}");
        post(PORTAL + "/insertSysPortal/v1", "{\"sysUserId\":\"pu2\",\"layoutKey\":\"3\",\"sysApplicationId\":\"pApp\",\"orgIdentity\":\"pOrg\"}");
        JsonNode portal = get(PORTAL + "/getSysPortalBySysUserId/pu1/pApp/pOrg/v1").get("responseBody");
        assertEquals("a,b", portal.get("layoutContent").asText());
        // A lookup matches only when user, application and org all agree; another application
        // gives a null body, not an error.
        assertTrue(get(PORTAL + "/getSysPortalBySysUserId/pu1/otherApp/pOrg/v1").get("responseBody").isNull());

        // The server generates the id, so it is read back from the stored row before the update
        // and delete.
        String id = portal.get("id").asText();
        post(PORTAL + "/updateSysPortal/v1", "{\"id\":\"" + id + "\",\"sysUserId\":\"pu1\",\"layoutKey\":\"1\",\"sysApplicationId\":\"pApp\",\"orgIdentity\":\"pOrg\"}");
        assertEquals("1", get(PORTAL + "/getSysPortalBySysUserId/pu1/pApp/pOrg/v1").get("responseBody").get("layoutKey").asText());

        // This delete takes the bare id as the request body rather than a JSON object.
        post(PORTAL + "/deleteSysPortalById/v1", id);
        assertTrue(get(PORTAL + "/getSysPortalBySysUserId/pu1/pApp/pOrg/v1").get("responseBody").isNull());
        assertEquals("3", get(PORTAL + "/getSysPortalBySysUserId/pu2/pApp/pOrg/v1").get("responseBody").get("layoutKey").asText());
        // Deleting an id that does not exist is reported as retCode "500".
        assertEquals("500", post(PORTAL + "/deleteSysPortalById/v1", "no-such-id").get("retCode").asText());
    }

    @Test
    public void onlySystemOrPlatformManagersMayCustomize() throws Exception {
        post("/api/platform6/sysorguser/SysRole/insertSysRole/v1", "{\"roleCode\":\"system_manager\",\"roleName\":\"sm\",\"sysApplicationId\":\"judgeApp\"}");
        // getAllRoles returns roles from every application, so the new role's id is found by its
        // application; if several match, the last one wins.
        String roleId = null;
        for (JsonNode role : get("/api/platform6/sysorguser/SysRole/getAllRoles/v1").get("responseBody")) {
            if ("judgeApp".equals(role.get("sysApplicationId").asText())) {
                roleId = role.get("id").asText();
            }
        }
        post("/api/platform6/sysorguser/SysUserRole/insertSysUserRole/v1", "{\"id\":\"judgeUr\",\"sysUserId\":\"judgeUser\",\"sysRoleId\":\"" + roleId + "\"}");
        // Expected true only for the user holding the system_manager role, asked about that role's
        // own application; another application or another user gives false.
        assertTrue(get(PORTAL + "/judgeSysRoleByCurrentUser/judgeUser/judgeApp/v1").get("responseBody").asBoolean());
        assertFalse(get(PORTAL + "/judgeSysRoleByCurrentUser/judgeUser/otherApp/v1").get("responseBody").asBoolean());
        assertFalse(get(PORTAL + "/judgeSysRoleByCurrentUser/someone/judgeApp/v1").get("responseBody").asBoolean());
    }

    @Test
    public void portletConfigsAreSavedListedUpdatedDeletedAndCached() throws Exception {
        // cOrg gets two configs and cOrg2 one, so getData, filtered by application and org,
        // returns 2, while getList, filtered by application only, returns 3.
        post(PORTAL + "/insertSysPortletConfig/cApp/cOrg/v1", "{\"name\":\"News\",\"layout\":\"2\",\"orderBy\":\"2\"}");
        post(PORTAL + "/insertSysPortletConfig/cApp/cOrg/v1", "{\"name\":\"Tasks\",\"layout\":\"1\",\"orderBy\":\"1\"}");
        post(PORTAL + "/insertSysPortletConfig/cApp/cOrg2/v1", "{\"name\":\"Other\",\"orderBy\":\"1\"}");
        JsonNode data = get(PORTAL + "/getData/cApp/cOrg/v1").get("responseBody");
        assertEquals(2, data.size());
        // getData is expected to sort by orderBy, so Tasks (1) comes before News (2).
        assertEquals("Tasks", data.get(0).get("name").asText());
        assertEquals(3, get(PORTAL + "/getList/cApp/v1").get("responseBody").size());
        String tasks = data.get(0).get("id").asText();
        String news = data.get(1).get("id").asText();

        // The index update stores templet in layout and portlet in attribute02, and the plain
        // update then changes only the name; the expected "3 p1,p2 Tasks2 1" shows that neither
        // update reset the orderBy of 1.
        post(PORTAL + "/updateSysPortletConfigForIndex/v1", "{\"id\":\"" + tasks + "\",\"templet\":\"3\",\"portlet\":\"p1,p2\"}");
        post(PORTAL + "/updateSysPortletConfig/v1", "{\"id\":\"" + tasks + "\",\"name\":\"Tasks2\"}");
        JsonNode config = get(PORTAL + "/getSysPortletConfigById/" + tasks + "/v1").get("responseBody");
        assertEquals("3 p1,p2 Tasks2 1", config.get("layout").asText() + " " + config.get("attribute02").asText() + " "
                + config.get("name").asText() + " " + config.get("orderBy").asText());
        // News moves to orderBy 0. In the batch, the blank id inserts Mail with 5 and the filled
        // id renames Tasks, so the sorted order becomes News 0, Tasks3 1, Mail 5.
        post(PORTAL + "/updateSysPortletConfig/cApp/cOrg/v1", "{\"id\":\"" + news + "\",\"orderBy\":\"0\"}");
        post(PORTAL + "/insertOrUpdateSysPortletConfig/cApp/cOrg/v1", "[{\"id\":\"\",\"name\":\"Mail\",\"orderBy\":\"5\"},{\"id\":\"" + tasks + "\",\"name\":\"Tasks3\"}]");
        data = get(PORTAL + "/getData/cApp/cOrg/v1").get("responseBody");
        assertEquals("News Tasks3 Mail", data.get(0).get("name").asText() + " " + data.get(1).get("name").asText() + " " + data.get(2).get("name").asText());

        get(PORTAL + "/reLoad/v1");
        Map<String, Object> cached = null;
        for (Map<String, Object> c : SpringFactory.getBean(BaseCacheManager.class).getAllFromCache("PLATFORM6_SYSPORTLETCONFIG", new TypeReference<Map<String, Object>>() {})) {
            cached = tasks.equals(c.get("id")) ? c : cached;
        }
        assertEquals("Tasks3", cached.get("name"));

        // Ids to delete go in a JSON array under dto1.
        post(PORTAL + "/deleteSysPortletConfigByIds/v1", "{\"dto1\":[\"" + news + "\"]}");
        assertEquals(2, get(PORTAL + "/getData/cApp/cOrg/v1").get("responseBody").size());
        assertTrue(get(PORTAL + "/getSysPortletConfigById/" + news + "/v1").get("responseBody").isNull());
        assertEquals("500", post(PORTAL + "/deleteSysPortletConfigByIds/v1", "{\"dto1\":[\"no-such-id\"]}").get("retCode").asText());
    }

    /**
     * Builds the new node as JSON escaped inside the dto2 string, holding its parent and its two
     * neighbours; dto1 and dto3 repeat the neighbour ids, with "first" and "last" standing for the
     * list ends. Returns the generated id from responseBody.
     */
    private static String saveMenu(String before, String pid, String menuId, String after) throws Exception {
        String now = "{\\\"pid\\\":\\\"" + pid + "\\\",\\\"menuId\\\":\\\"" + menuId + "\\\",\\\"beforeId\\\":\\\"" + before + "\\\",\\\"afterId\\\":\\\"" + after + "\\\"}";
        return post(PORTAL + "/savePortletMenu/menuCfg/v1", "{\"dto1\":\"" + before + "\",\"dto2\":\"" + now + "\",\"dto3\":\"" + after + "\"}").get("responseBody").asText();
    }

    /**
     * For each entry, joins the menuId, the first letter of state and the child count when a
     * children field is present; for example, an open A with one child gives "Ao1", and an open C
     * without children gives "Co".
     */
    private static String order(JsonNode level) {
        StringBuilder menus = new StringBuilder();
        for (JsonNode entry : level) {
            menus.append(entry.get("menuId").asText()).append(entry.get("state").asText().charAt(0)).append(entry.get("children") == null ? "" : entry.get("children").size());
        }
        return menus.toString();
    }

    @Test
    public void portletMenusKeepTheirLinkedOrder() throws Exception {
        // A starts the root level, C is linked after A, and B is then placed between A and C; D
        // goes under A as its only child, so the root order is A, B, C.
        String a = saveMenu("first", "0", "A", "last");
        String c = saveMenu(a, "0", "C", "last");
        String b = saveMenu(a, "0", "B", c);
        saveMenu("first", a, "D", "last");
        // menu id, state ("o"pen / "c"losed) and number of children loaded
        assertEquals("Ao1BoCo", order(get(PORTAL + "/getPortletMenuByPid/2/menuCfg/0/zh_CN/v1").get("responseBody")));
        assertEquals("Ac0BoCo", order(get(PORTAL + "/getPortletMenuByPid/1/menuCfg/0/zh_CN/v1").get("responseBody")));
        assertEquals("Do", order(get(PORTAL + "/getPortletMenuByPid/1/menuCfg/" + a + "/zh_CN/v1").get("responseBody")));

        // Removing B relinks A straight to C.
        post(PORTAL + "/deletePortletMenu/" + b + "/v1", "");
        assertEquals("Ao1Co", order(get(PORTAL + "/getPortletMenuByPid/2/menuCfg/0/zh_CN/v1").get("responseBody")));
        // Deleting A also takes D with it, so the level under A comes back empty.
        post(PORTAL + "/deletePortletMenu/" + a + "/v1", "");
        assertEquals("Co", order(get(PORTAL + "/getPortletMenuByPid/2/menuCfg/0/zh_CN/v1").get("responseBody")));
        assertEquals("", order(get(PORTAL + "/getPortletMenuByPid/1/menuCfg/" + a + "/zh_CN/v1").get("responseBody")));
        // Unlike the portal and config deletes, an unknown menu id still answers "200".
        assertEquals("200", post(PORTAL + "/deletePortletMenu/no-such-id/v1", "").get("retCode").asText());

        // This deletes by the menu's own menuId, C, rather than by the generated row id.
        post(PORTAL + "/deletePortletMenuByMenuId/C/v1", "");
        assertEquals("", order(get(PORTAL + "/getPortletMenuByPid/2/menuCfg/0/zh_CN/v1").get("responseBody")));
        // A save whose afterId names no stored node is refused with "500".
        assertEquals("500", post(PORTAL + "/savePortletMenu/menuCfg/v1", "{\"dto1\":\"first\",\"dto2\":\"{}\",\"dto3\":\"no-such-id\"}").get("retCode").asText());
    }
}
