/*
 * Exercises the report tree, single sign-on settings, message, IP-limit and workbench routes of
 * the started program over REST. Each test sends JSON bodies through the inherited post and get
 * helpers and reads the "responseBody" or "retCode" of the answer. The tests share only server
 * state, not fields. Each writes its own rows, reads them back through other routes of the same
 * resource, and deletes last, so the order of calls inside a test matters. Positional arguments of
 * a route travel as dto1, dto2 and so on in the request body.
 */
package ixrano.platform6.modules.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.JobTestBase;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The jobs of the first modules, called through the started program's REST routes.
 */
public class FoundationJobsTest extends JobTestBase {

    /**
     * Route prefixes. Each test appends the method name and the "/v1" suffix to one of these.
     */
    private static final String REPORT = "/api/platform6/finereportauthority/FineReportAuthority";
    private static final String SSO = "/api/platform6/syssso/SysUser";
    private static final String MESSAGE = "/api/platform6/sysmessage/SysMessage";
    private static final String LIMIT_IP = "/api/platform6/sysuserlimitip/SysUserLimitIp";
    private static final String MENU = "/system/myWorkbench/WorkbenchMenuRest";
    private static final String PORTLET = "/system/myWorkbench/WorkbenchSysPortletConfigRest";

    /**
     * Written with single quotes so it can stay inline; callers replace every quote with a double
     * quote before sending, so no value here may contain an apostrophe. The root "r" has two
     * children, "s" and "c", both naming "r" as parentid.
     */
    private static final String TREE = "[{'id':'r','text':'Reports','isexpand':true,'ChildNodes':"
            + "[{'id':'s','text':'Sales report','parentid':'r'},{'id':'c','text':'Costs','parentid':'r'}]}]";

    @Test
    public void reportTreeIsBuiltFromTheDesignerTree() throws Exception {
        // The converted tree keeps the single root, reports "open" for it because isexpand is
        // true, keeps the children in input order and carries parentid into each child's
        // attributes.
        JsonNode tree = post(REPORT + "/IterativeTree/v1", "{\"dto1\":" + TREE.replace('\'', '"') + ",\"dto2\":[]}").get("responseBody");
        assertEquals(1, tree.size());
        assertEquals("open", tree.get(0).get("state").asText());
        assertEquals("Sales report", tree.get(0).get("children").get(0).get("text").asText());
        assertEquals("r", tree.get(0).get("children").get(1).get("attributes").get("parentid").asText());

        // The search text "report" is lowercase: it occurs in "Sales report" but not in "Reports"
        // or "Costs" as written, and the answer is the matching id alone.
        JsonNode found = post(REPORT + "/findTreeText/v1", "{\"dto1\":" + TREE.replace('\'', '"') + ",\"dto2\":\"report\",\"dto3\":[]}").get("responseBody");
        assertEquals(1, found.size());
        assertEquals("s", found.get(0).asText());
    }

    @Test
    public void ssoSettingsAreStoredAndReadBack() throws Exception {
        // Stores one property set with a module entry in dto3, and then a second set with an empty
        // module map.
        post(SSO + "/ssoProps2DB/v1", "{\"dto1\":{\"sso.server\":\"http://localhost/cas\"},\"dto2\":\"sso.properties\",\"dto3\":{\"oa\":\"/oa/*\"}}");
        post(SSO + "/ccssoProps2DB/v1", "{\"dto1\":{\"cc.domain\":\"localhost\"},\"dto2\":\"ccsso.properties\",\"dto3\":{}}");
        // Both stores show up in the config list, with the module key first, typed "module".
        JsonNode sso = get(SSO + "/getSsoConfigList/v1").get("responseBody");
        assertEquals(2, sso.size());
        assertEquals("oa", sso.get(0).get("configKey").asText());
        assertEquals("module", sso.get(0).get("configType").asText());
        // The filter list holds one entry, whose value is the domain stored by the second call.
        JsonNode filter = get(SSO + "/getFillerConfigList/v1").get("responseBody");
        assertEquals(1, filter.size());
        assertEquals("localhost", filter.get(0).get("configValue").asText());
    }

    @Test
    public void messagesAreSentCountedMarkedAndDeleted() throws Exception {
        // Two messages to the same receiver and application, so the counts below start at 2.
        post(MESSAGE + "/sendMessage/v1", "{\"title\":\"Hello\",\"content\":\"first\",\"recvUser\":\"bob\",\"sysApplicationId\":\"app1\"}");
        post(MESSAGE + "/sendMessage/v1", "{\"title\":\"Meeting\",\"content\":\"second\",\"recvUser\":\"bob\",\"sysApplicationId\":\"app1\"}");
        // The count route answers text and the unread route answers a number, which is why one is
        // compared as "2" and the other as 2.
        assertEquals("2", post(MESSAGE + "/getSysMessageCount/v1", "{\"dto1\":\"bob\"}").get("responseBody").asText());
        assertEquals(2, get(MESSAGE + "/getUnreadedMessageTotal/bob/v1").get("responseBody").asInt());

        // The title filter "Meet" matches only the second message, so the page totals 1 and its
        // first row gives the id used by the rest of the test.
        JsonNode page = post(MESSAGE + "/getSysMessageListBySqlAndPage/v1",
                "{\"dto1\":{\"pageNo\":1,\"pageSize\":10},\"dto2\":{\"title\":\"Meet\"},\"dto3\":\"bob\",\"dto4\":\"app1\"}").get("responseBody");
        assertEquals(1, page.get("totalRows").asInt());
        String id = page.get("resultList").get(0).get("id").asText();

        // Setting isReaded to "1" on the found id marks it read: the unread total drops from 2 to
        // 1.
        post(MESSAGE + "/insertOrUpdateSysMessagesJSP/v1", "{\"dto1\":[{\"id\":\"" + id + "\",\"isReaded\":\"1\"}],\"dto2\":\"app1\",\"dto3\":null}");
        assertEquals(1, get(MESSAGE + "/getUnreadedMessageTotal/bob/v1").get("responseBody").asInt());
        // This route takes the bare id as the body, not a JSON object.
        assertEquals("Meeting", post(MESSAGE + "/getSysMessageById/v1", id).get("responseBody").get("title").asText());

        // Once the message is deleted, the lookup answers a null body and the count falls from 2
        // to 1.
        post(MESSAGE + "/deleteSysMessageById/v1", id);
        assertTrue(post(MESSAGE + "/getSysMessageById/v1", id).get("responseBody").isNull());
        assertEquals("1", post(MESSAGE + "/getSysMessageCount/v1", "{\"dto1\":\"bob\"}").get("responseBody").asText());
    }

    @Test
    public void updatingAnUnknownMessageIsRefused() throws Exception {
        // An update naming an id that does not exist answers retCode "500" and creates no row.
        JsonNode answer = post(MESSAGE + "/insertOrUpdateSysMessagesJSP/v1", "{\"dto1\":[{\"id\":\"no-such-id\",\"isReaded\":\"1\"}]}");
        assertEquals("500", answer.get("retCode").asText());
    }

    @Test
    public void ipLimitsAreSavedPagedCheckedAndDeleted() throws Exception {
        post(LIMIT_IP + "/insertOrUpdateSysUserLimitIpsJSP/v1", "{\"dto1\":["
                + "{\"userLimitUserId\":\"u7\",\"userLimitUserName\":\"Ann\",\"userLimitIpFrom\":\"192.168.1.10\",\"userLimitIpEnd\":\"192.168.1.20\",\"limitUserType\":\"1\",\"limitTypeIpType\":\"1\"},"
                + "{\"userLimitUserId\":\"u7\",\"userLimitUserName\":\"Ann\",\"userLimitIpFrom\":\"127.0.0.1\",\"limitUserType\":\"0\",\"limitTypeIpType\":\"0\"}]}");
        JsonNode page = post(LIMIT_IP + "/getSysUserLimitIpListByPage/v1",
                "{\"dto1\":{\"pageNo\":1,\"pageSize\":10},\"dto2\":{\"filter_EQ_userLimitUserId\":\"u7\"}}").get("responseBody");
        // This page reports its size as totalCount, unlike the message page's totalRows.
        assertEquals(2, page.get("totalCount").asInt());

        // Fetches the user's sections for the given type codes. The template embeds that JSON as
        // is in dto1, and %s takes the address to check.
        JsonNode sections = post(LIMIT_IP + "/finduserLimitUserIdObject/v1", "{\"dto1\":\"u7\",\"dto2\":\"1\",\"dto3\":\"1\"}").get("responseBody");
        String body = "{\"dto1\":" + sections + ",\"dto2\":\"%s\"}";
        assertTrue(post(LIMIT_IP + "/checkCurrentBetweenIpSectionList/v1", String.format(body, "192.168.1.15")).get("responseBody").asBoolean());
        assertFalse(post(LIMIT_IP + "/checkCurrentBetweenIpSectionList/v1", String.format(body, "192.168.1.21")).get("responseBody").asBoolean());

        // The answer is keyed "1" and "0": the range sits under "1" and the single address under
        // "0", matching the two rows' type fields.
        JsonNode byUser = get(LIMIT_IP + "/finduserLimitByUserId/u7/v1").get("responseBody");
        assertEquals(1, byUser.get("1").size());
        assertEquals("127.0.0.1", byUser.get("0").get(0).get("userLimitIpFrom").asText());
        assertEquals("30", post(LIMIT_IP + "/findSecretLevel/v1", "1").get("responseBody").get(0).asText());

        // Delete takes a JSON array of ids. After removing the range, the "1" group is empty.
        String id = byUser.get("1").get(0).get("id").asText();
        post(LIMIT_IP + "/deleteSysUserLimitIpById/v1", "[\"" + id + "\"]");
        assertEquals(0, get(LIMIT_IP + "/finduserLimitByUserId/u7/v1").get("responseBody").get("1").size());
    }

    @Test
    public void updatingAnUnknownIpLimitIsRefused() throws Exception {
        // An unknown id is refused with retCode "500", and the error text comes back in errorDesc.
        JsonNode answer = post(LIMIT_IP + "/insertOrUpdateSysUserLimitIpsJSP/v1", "{\"dto1\":[{\"id\":\"no-such-id\",\"userLimitUserId\":\"u8\","
                + "\"userLimitIpFrom\":\"127.0.0.1\",\"limitUserType\":\"0\",\"limitTypeIpType\":\"0\"}]}");
        assertEquals("500", answer.get("retCode").asText());
        assertEquals("没有找到要修改的对象！", answer.get("errorDesc").asText());
    }

    @Test
    public void anEmptySectionListLetsEveryIpIn() throws Exception {
        // With no sections to compare against, any address is accepted.
        assertTrue(post(LIMIT_IP + "/checkCurrentBetweenIpSectionList/v1", "{\"dto1\":[],\"dto2\":\"8.8.8.8\"}").get("responseBody").asBoolean());
    }

    @Test
    public void workbenchMenusAndPortletLayoutAreKeptPerUser() throws Exception {
        // Two menus for one user, ordered 1 and 2.
        post(MENU + "/addWorkbenchMenu/v1", "{\"userId\":\"amy\",\"menuId\":\"m1\",\"menuName\":\"Mail\",\"orderBy\":\"1\"}");
        post(MENU + "/addWorkbenchMenu/v1", "{\"userId\":\"amy\",\"menuId\":\"m2\",\"menuName\":\"Tasks\",\"orderBy\":\"2\"}");
        JsonNode menus = post(MENU + "/searchWorkbenchMenu/v1", "{\"userId\":\"amy\"}").get("responseBody");
        assertEquals(2, menus.size());
        get(MENU + "/deleteWorkbenchMenu/" + menus.get(0).get("id").asText() + "/v1");
        // Deletion is a GET with the id in the path. Only "Tasks" remains, so this relies on the
        // search listing "Mail" first.
        menus = post(MENU + "/searchWorkbenchMenu/v1", "{\"userId\":\"amy\"}").get("responseBody");
        assertEquals("Tasks", menus.get(0).get("menuName").asText());
        assertEquals(1, menus.size());

        // The application id comes from the path segment, not the body, as the next assertion
        // shows.
        post(PORTLET + "/insertSysPortletConfig/app1/v1", "{\"userid\":\"amy\",\"orgIdentity\":\"org1\",\"layout\":\"2cols\"}");
        JsonNode config = get(PORTLET + "/getSysPortletConfigByUserId/amy/org1/v1").get("responseBody");
        assertEquals("app1", config.get("sysApplicationId").asText());
        // The update writes "templet" into layout and "portlet" into attribute02, as the reads
        // below check.
        post(PORTLET + "/updateSysPortletConfigForIndex/v1", "{\"id\":\"" + config.get("id").asText() + "\",\"templet\":\"3cols\",\"portlet\":\"news,mail\"}");
        config = get(PORTLET + "/getSysPortletConfigById/" + config.get("id").asText() + "/v1").get("responseBody");
        assertEquals("3cols", config.get("layout").asText());
        assertEquals("news,mail", config.get("attribute02").asText());
        get(PORTLET + "/deleteSysPortletConfigByUserId/amy/org1/v1");
        // After deleting by user and org, the lookup for that pair answers a null body.
        assertTrue(get(PORTLET + "/getSysPortletConfigByUserId/amy/org1/v1").get("responseBody").isNull());
    }
}
