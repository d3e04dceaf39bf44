/*
 * Drives the user, role and position routes against seeded rows, then checks each effect by
 * reading it back through another route or, in two tests, by writing rows straight into the
 * database over JDBC. Most request bodies are written with single quotes and turned into JSON by
 * q. A call wrapped in body fails the test on any non-200 answer, so calls whose refusal is the
 * point are left unwrapped and their retCode is asserted. Each test keeps to its own id and login
 * prefix (ua-, ub-, uc- and so on) so its LIKE filters and uniqueness checks do not match another
 * test's rows.
 */
package ixrano.platform6.modules.system.sysorguser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.JobTestBase;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Users, their roles and positions (sysorguser), called through the started program's REST routes,
 * on the seed organisation, department and fixed roles of data.sql and the sub-department of
 * test-data.sql.
 */
public class UserRolePositionJobsTest extends JobTestBase {

    /**
     * Route prefixes; each call appends an action name and the /v1 suffix.
     */
    private static final String USER = "/api/platform6/sysorguser/SysUser";
    private static final String USER_ROLE = "/api/platform6/sysorguser/SysUserRole";
    private static final String ROLE = "/api/platform6/sysorguser/SysRole";
    private static final String POSITION = "/api/platform6/sysorguser/SysPosition";

    /** a JSON text written with single quotes */
    private static String q(String json) {
        // Every single quote becomes a double quote, so {'a':'b'} turns into {"a":"b"}; a value
        // that needs an apostrophe of its own cannot be written through this helper.
        return json.replace('\'', '"');
    }

    /**
     * Asserts that retCode is the text 200, using the whole answer as the failure message, and
     * only then returns responseBody, so no caller ever reads the body of a refused request.
     */
    private static JsonNode body(JsonNode answer) {
        assertEquals(answer.toString(), "200", answer.get("retCode").asText());
        return answer.get("responseBody");
    }

    /** a user of the seed department, with a role, made the way the user page makes one */
    private static void newUser(String id, String login, String role) throws Exception {
        body(post(USER + "/insertSysUserVo/v1", q("{'dto1':{'id':'" + id + "','name':'" + login + " name','no':'" + id
                + "','loginName':'" + login + "','loginPassword':'pw','deptId':'seed-dept','ruleId':" + role
                + ",'status':'1','type':'1','secretLevel':'10','email':'" + login + "@example.com'},'dto2':'default'}")));
    }

    /**
     * Collects the text of one field from each element, in array order; an element without that
     * field makes Jackson's get return null and the call throw NullPointerException.
     */
    private static List<String> ids(JsonNode list, String field) {
        List<String> ids = new ArrayList<String>();
        for (JsonNode node : list) {
            ids.add(node.get(field).asText());
        }
        return ids;
    }

    @Test
    public void usersAreCreatedPagedUpdatedMovedAndDeleted() throws Exception {
        // ua-1 starts with the system role and ua-2 with none; both logins match the ua_ filter
        // used below.
        newUser("ua-1", "ua_one", "'seed-role-system'");
        newUser("ua-2", "ua_two", "null");
        JsonNode page = body(post(USER + "/getPageList/v1", q("{'dto1':{'pageNo':1,'pageSize':10},'dto2':{'filter_LIKE_loginName':'ua_'}}")));
        assertEquals(2, page.get("totalCount").asInt());
        // The stored password is the SHA-1 hex of the plain password followed by the login name in
        // braces, here pw{ua_one}. Index 0 is taken to be ua_one, so this line also relies on the
        // page listing ua_one before ua_two.
        assertEquals(DigestUtils.sha1Hex("pw{ua_one}"), page.get("result").get(0).get("loginPassword").asText());

        // The rename to Una and the switch to the safety role are both checked below through the
        // view object, after the department move.
        body(post(USER + "/updateSysUserVo/v1", q("{'dto1':{'id':'ua-1','name':'Una','no':'ua-1','loginName':'ua_one',"
                + "'deptId':'seed-dept','ruleId':'seed-role-safety','status':'1'},'dto2':{'applicationId':'default'}}")));
        // Moves ua-1 into the sub-department.
        body(post(USER + "/doBachMoveDept/v1", q("{'userIds':'ua-1','oldDeptIds':'seed-dept','newDeptId':'seed-dept-sub'}")));
        // The view object resolves the department and role ids to their names, so one read proves
        // both the move and the role change.
        JsonNode vo = body(post(USER + "/getSysUserVoById/v1", q("{'dto1':{'id':'ua-1'}}")));
        assertEquals("Seed sub-department", vo.get("deptName").asText());
        assertEquals("Safety manager", vo.get("ruleName").asText());
        assertEquals("Una", body(get(USER + "/getUserById/ua-1/v1")).get("name").asText());

        // dto2 carries one empty entry alongside the single id in dto1.
        body(post(USER + "/deleteOperations/v1", q("{'dto1':['ua-2'],'dto2':['']}")));
        // A deleted user reads back as a JSON null body rather than as a refusal.
        assertTrue(body(get(USER + "/getUserById/ua-2/v1")).isNull());
        assertEquals(0, body(post(ROLE + "/getSysRoleListBySysUserId/v1", q("{'sysUserId':'ua-2'}"))).size());
    }

    @Test
    public void aRoleSentWithoutAnIdIsSavedAndPagedInAnyFilterOrder() throws Exception {
        // The role is sent without any id field and is saved under the organisation given in dto2.
        body(post(ROLE + "/insertOrUpdateSysRoleJSP/v1", q("{'dto1':[{'roleName':'Uj planner','roleCode':'uj_planner','roleType':'1','sysApplicationId':'default'}],'dto2':'seed-org'}")));
        String page = "{'dto1':{'pageNo':1,'pageSize':10},'dto2':%s,'dto3':'seed-org'}";
        // The same single result is required with the name filter alone and with an application
        // filter placed before it, so the page query must not depend on the order of the filter
        // keys.
        for (String filters : new String[] {"{'filter_LIKE_roleName':'Uj '}", "{'filter_EQ_sysApplicationId':'default','filter_LIKE_roleName':'Uj '}"}) {
            JsonNode found = body(post(ROLE + "/getPageList/v1", q(String.format(page, filters))));
            // filters serves as the failure message, naming the set that broke; the collected
            // codes print as [uj_planner].
            assertEquals(filters, "[uj_planner]", ids(found.get("result"), "roleCode").toString());
        }
        // Only the 200 answer is asserted for the unfiltered page, not its count.
        body(post(ROLE + "/getPageList/v1", q(String.format(page, "{}")))); // no filter: every role
    }

    @Test
    public void positionsAreCheckedListedAndExcludedWithPlainInput() throws Exception {
        body(post(POSITION + "/save/v1", q("{'dto1':[{'positionCode':'uk-P1','positionName':'Uk driver','orderBy':1},"
                + "{'positionCode':'uk-P2','positionName':'Uk porter','orderBy':2}],'dto2':{'currentOrgId':'seed-org'}}")));
        // Reusing code uk-P1 is refused with an error text that names the code, so this answer is
        // read unwrapped.
        JsonNode taken = post(POSITION + "/save/v1", q("{'dto1':[{'positionCode':'uk-P1'}],'dto2':{}}"));
        assertEquals("岗位编号【uk-P1】不唯一", taken.get("errorDesc").asText());
        // A search with no searchParams at all must report a count of 0.
        assertEquals(0, body(post(POSITION + "/searchByPage/v1", q("{'pageParameter':{'page':1,'rows':10}}"))).get("entityCount").asInt());
        JsonNode found = body(post(POSITION + "/searchByPage/v1", q("{'pageParameter':{'page':1,'rows':10},'searchParams':{'currentOrgId':'seed-org','positionCode':'uk-P'}}")));
        // Entities 0 and 1 are taken as driver and porter, which relies on the orderBy values 1
        // and 2 given when they were saved.
        String driver = found.get("entities").get(0).get("id").asText();
        String porter = found.get("entities").get(1).get("id").asText();

        newUser("uk-1", "uk_one", "null");
        body(post(POSITION + "/doChangeUserPosition/v1", q("{'dto1':'uk-1','dto2':'" + driver + "'}")));
        // Opens its own JDBC connection from the jdbc.url system property and gives uk-1 a second
        // position row, porter in the sub-department; try-with-resources closes the connection.
        try (Connection con = DriverManager.getConnection(System.getProperty("jdbc.url"), "sa", "")) {
            con.createStatement().executeUpdate("insert into sys_user_dept_position (id, user_id, dept_id, position_id, is_chief_dept, is_manager, org_identity, order_by)"
                    + " values ('uk-udp2', 'uk-1', 'seed-dept-sub', '" + porter + "', '0', '0', 'seed-org', 2)");
        }
        // This route's filter key is written with hyphens and a column name, not in the filter_
        // form the other routes take.
        String others = "{'dto1':{'pageNo':1,'pageSize':10},'dto2':{'orgIdentity':'seed-org','filter-LIKE-login_name':'uk_'}}";
        // uk-1 holds the driver position, so excluding driver leaves nobody.
        assertEquals(0, body(post(POSITION + "/getSysUserListExcludePostionId/" + driver + "/v1", q(others))).get("entities").size());
        // With an unknown position excluded, uk-1 is the one match; the count of 1 also shows that
        // a user with two position rows is not listed twice.
        assertEquals(1, body(post(POSITION + "/getSysUserListExcludePostionId/no-such-position/v1", q(others))).get("entities").size());
    }

    @Test
    public void aTakenLoginNameOrCodeIsRefusedAndThePlatformManagerStays() throws Exception {
        newUser("ub-1", "ub_one", "null");
        // A second user that reuses login ub_one is refused with 500.
        JsonNode answer = post(USER + "/insertSysUserVo/v1", q("{'dto1':{'id':'ub-2','name':'B','no':'ub-2','loginName':'ub_one','deptId':'seed-dept'},'dto2':'default'}"));
        assertEquals("500", answer.get("retCode").asText());
        // ub-1's code checked against another user's id gives true, while ub-1's login checked
        // against ub-1 itself gives false, so a user's own values do not count against it.
        assertTrue(body(post(USER + "/checkUserCodeById/v1", q("{'value':'ub-1','id':'seed-user-admin'}"))).asBoolean());
        assertFalse(body(post(USER + "/checkLoginNameById/v1", q("{'loginName':'ub_one','id':'ub-1'}"))).asBoolean());
        assertEquals("500", post(USER + "/checkUserCode/v1", q("{'value':''}")).get("retCode").asText());
        // The seed administrator cannot be deleted.
        assertEquals("500", post(USER + "/deleteOperations/v1", q("{'dto1':['seed-user-admin'],'dto2':['']}")).get("retCode").asText());
        // Updating an id that has no user is refused rather than answered with 200.
        assertEquals("500", post(USER + "/updateSysUserVo/v1", q("{'dto1':{'id':'no-such-user','no':'x','loginName':'x'},'dto2':{}}")).get("retCode").asText());
    }

    @Test
    public void passwordsAreResetAndLockedUsersUnlocked() throws Exception {
        newUser("uc-1", "uc_one", "null");
        // Locks uc-1 with five failed logins, both of which the unlock must clear.
        body(post(USER + "/updateSysUser/v1", q("{'id':'uc-1','userLocked':'2','loginFailTimes':5}")));
        body(post(USER + "/doUnLockSysUser/v1", q("{'userIds':'uc-1'}")));
        // i selects the action: 0 resets the password, while 1, sent further down, sets the user's
        // status to 3 instead.
        body(post(USER + "/restOperations/v1", q("{'dto1':{'userIds':'uc-1','i':0},'dto2':'default'}")));
        JsonNode user = body(get(USER + "/getUserById/uc-1/v1"));
        assertEquals("0", user.get("userLocked").asText());
        assertEquals(0, user.get("loginFailTimes").asInt());
        // with no default password set up, a reset password is the login name
        assertEquals(DigestUtils.sha1Hex("uc_one{uc_one}"), user.get("loginPassword").asText());
        body(post(USER + "/restOperations/v1", q("{'dto1':{'userIds':'uc-1','i':1},'dto2':'default'}")));
        assertEquals("3", body(get(USER + "/getUserById/uc-1/v1")).get("status").asText());
    }

    @Test
    public void mailIsFilteredBySecretLevelAndSecretsAreKeptPerOrg() throws Exception {
        newUser("ud-1", "ud_one", "null");
        newUser("ud-2", "ud_two", "null");
        // ud-1 rises to secret level 30 while ud-2 keeps the 10 that newUser gives.
        body(post(USER + "/updateSysUser/v1", q("{'id':'ud-1','secretLevel':'30'}")));
        // The mail has level 20 and is sent by ud-2 to ud-1, to itself and to an address that has
        // no user.
        JsonNode mail = body(post(USER + "/filter/user/mail/v1", q("{'sender':'ud_two@example.com',"
                + "'recipients':['ud_one@example.com','ud_two@example.com','nobody@example.org'],'mailLevel':20}")));
        // Only the sender's own address is let through, and ud-1 at level 30 and the unknown
        // address both land in disableMails.
        assertEquals("[\"ud_two@example.com\"]", mail.get("enableMails").toString());
        assertEquals(2, mail.get("disableMails").size());
        // The mail login accepts ud-1's plain password pw and refuses any other.
        assertFalse(body(get(USER + "/authuser/mail/v1?email=ud_one@example.com&password=bad")).asBoolean());
        assertTrue(body(get(USER + "/authuser/mail/v1?email=ud_one@example.com&password=pw")).asBoolean());

        body(post(USER + "/insertUserSecret/v1", q("{'userId':'ud-1','orgId':'seed-org','secretLevel':'10'}")));
        // Only one secret row is kept per user and organisation, so a second insert for the same
        // pair is refused even with a different level.
        assertEquals("500", post(USER + "/insertUserSecret/v1", q("{'userId':'ud-1','orgId':'seed-org','secretLevel':'20'}")).get("retCode").asText());
        JsonNode secret = body(post(USER + "/getSysSecretListByQuery/v1", q("{'userId':'ud-1'}"))).get(0);
        // The listed secret carries the name resolved from seed-org.
        assertEquals("Seed organisation", secret.get("orgName").asText());
        String id = secret.get("id").asText();
        // Moving the row to another organisation is refused, while changing its level within
        // seed-org succeeds below.
        assertEquals("500", post(USER + "/updateUserSecret/v1", q("{'id':'" + id + "','orgId':'other-org'}")).get("retCode").asText());
        body(post(USER + "/updateUserSecret/v1", q("{'id':'" + id + "','orgId':'seed-org','secretLevel':'20'}")));
        assertEquals("20", body(post(USER + "/getSysSecretListByQuery/v1", q("{'userId':'ud-1'}"))).get(0).get("secretLevel").asText());
        // The id is posted as the raw body, not wrapped in JSON.
        body(post(USER + "/deleteUserSecret/v1", id));
        assertEquals(0, body(post(USER + "/getSysSecretListByQuery/v1", q("{'userId':'ud-1'}"))).size());
    }

    @Test
    public void theUsersOfAResourceComeFromItsAccessControl() throws Exception {
        newUser("ue-1", "ue_one", "null");
        try (Connection con = DriverManager.getConnection(System.getProperty("jdbc.url"), "sa", "")) {
            // Grants resource ue-res to user ue-1 (target type U) with accessibility 1 and
            // operability 0.
            con.createStatement().executeUpdate("insert into sys_accesscontrol (id, target_type, target_id, resoure_id, accessibility,"
                    + " operability, sys_application_id) values ('ue-ac1', 'U', 'ue-1', 'ue-res', 1, 0, 'default')");
        }
        // Both parameters go in the query string and the body is sent without JSON.
        JsonNode users = body(post(USER + "/getSysUserByResourceIdFromAccesscontrol/v1?resourceId=ue-res&applicationId=default", ""));
        assertEquals(1, users.size());
        assertEquals("ue_one name", users.get(0).get("name").asText());
        // attribute01 comes back as 1, the value inserted as accessibility.
        assertEquals("1", users.get(0).get("attribute01").asText());
    }

    @Test
    public void aUsersRoleIsAddedChangedAndRemoved() throws Exception {
        newUser("uf-1", "uf_one", "null");
        body(post(USER_ROLE + "/insertSysUserRole/v1", q("{'id':'uf-r1','sysUserId':'uf-1','sysRoleId':'seed-role-auditor','sysApplicationId':'default'}")));
        // Only the id and the new role are sent, yet the role list below still finds the row by
        // its user.
        body(post(USER_ROLE + "/updateSysUserRole/v1", q("{'id':'uf-r1','sysRoleId':'seed-role-system'}")));
        JsonNode roles = body(post(ROLE + "/getSysRoleListBySysUserId/v1", q("{'sysUserId':'uf-1'}")));
        // This route answers with column-style keys such as role_code.
        assertEquals("system_manager", roles.get(0).get("role_code").asText());
        body(post(USER_ROLE + "/deleteSysUserRole/v1", q("{'id':'uf-r1'}")));
        assertEquals(0, body(post(ROLE + "/getSysRoleListBySysUserId/v1", q("{'sysUserId':'uf-1'}"))).size());
        // a row sent without an id gets one when it is saved
        body(post(USER_ROLE + "/insertSysUserRole/v1", q("{'sysUserId':'uf-1','sysRoleId':'seed-role-auditor','sysApplicationId':'default'}")));
        assertEquals(1, body(post(ROLE + "/getSysRoleListBySysUserId/v1", q("{'sysUserId':'uf-1'}"))).size());
    }

    @Test
    public void rolesAreSavedPagedGivenToUsersAndDeleted() throws Exception {
        newUser("ug-1", "ug_one", "null");
        newUser("ug-2", "ug_two", "null");
        // Both roles are sent with a blank id and are saved as new rows, as the count of two below
        // shows.
        body(post(ROLE + "/insertOrUpdateSysRoleJSP/v1", q("{'dto1':[{'id':'','roleName':'Ug clerk','roleCode':'ug_clerk','roleType':'1','sysApplicationId':'default'},"
                + "{'id':'','roleName':'Ug reader','roleCode':'ug_reader','roleType':'1','sysApplicationId':'default'}],'dto2':'seed-org'}")));
        JsonNode page = body(post(ROLE + "/getPageList/v1", q("{'dto1':{'pageNo':1,'pageSize':10},'dto2':{'filter_LIKE_roleName':'Ug ',"
                + "'filter_EQ_sysApplicationId':'default'},'dto3':'seed-org'}")));
        assertEquals(2, page.get("totalCount").asInt());
        // The clerk's id is found through the position of ug_clerk among the role codes, so the
        // order of the page does not matter.
        String clerk = page.get("result").get(ids(page.get("result"), "roleCode").indexOf("ug_clerk")).get("id").asText();

        // The update sends no orgIdentity, yet the role still reads back under seed-org.
        body(post(ROLE + "/updateSysRole/v1", q("{'id':'" + clerk + "','roleName':'Ug head clerk','roleCode':'ug_clerk'}")));
        JsonNode role = body(get(ROLE + "/getRoleById/" + clerk + "/v1"));
        assertEquals("Ug head clerk", role.get("roleName").asText());
        assertEquals("seed-org", role.get("orgIdentity").asText());

        // userId takes a comma-separated list, giving both users the clerk role in one call.
        body(post(ROLE + "/insertUserRole/v1", q("{'userId':'ug-1,ug-2','roleIds':'" + clerk + "','applicationId':'default','orgId':'seed-org'}")));
        JsonNode users = body(post(ROLE + "/getSysUserListByRoldIdAndPage/v1", q("{'dto1':{'pageNo':1,'pageSize':10},'dto2':{'filter_EQ_ur_sysRoleId':'" + clerk + "'}}")));
        assertEquals(2, users.get("totalCount").asInt());
        // Asks to take the clerk role from ug-1.
        body(post(ROLE + "/deleteUserRolesJSP/v1", q("{'dto1':[{'id':'ug-1'}],'dto2':'" + clerk + "','dto3':'default'}")));
        // a user's only role stays
        assertEquals(1, body(post(ROLE + "/getSysRoleListBySysUserId/v1", q("{'sysUserId':'ug-1'}"))).size());

        // deleteSysRoles takes a list of role objects, each with its id and type.
        body(post(ROLE + "/deleteSysRoles/v1", q("{'dto1':[{'id':'" + clerk + "','roleType':'1'}]}")));
        assertTrue(body(get(ROLE + "/getRoleById/" + clerk + "/v1")).isNull());
    }

    @Test
    public void fixedRolesKeepTheirCodeAndLastUserAndTheirOrg() throws Exception {
        // Each refusal is read from retCode. A fixed role cannot be deleted or have its code
        // changed, the seed admin keeps seed-role-platform, and a property name carrying SQL text
        // is refused.
        assertEquals("500", post(ROLE + "/deleteSysRole/v1", q("{'id':'seed-role-auditor','roleType':'0','roleName':'Safety auditor'}")).get("retCode").asText());
        assertEquals("500", post(ROLE + "/updateSysRole/v1", q("{'id':'seed-role-auditor','roleCode':'changed'}")).get("retCode").asText());
        assertEquals("500", post(ROLE + "/deleteUserRole/v1", q("{'userId':'seed-user-admin','roleId':'seed-role-platform','applicationId':'default'}")).get("retCode").asText());
        assertEquals("500", post(ROLE + "/checkPropertyValid/v1", q("{'dto1':'roleName or 1=1','dto2':'x','dto3':{}}")).get("retCode").asText());
        // getSanYuanRole with true answers four roles.
        assertEquals(4, body(get(ROLE + "/getSanYuanRole/true/v1")).size());

        // the loader knows the fixed roles' ids: a fixed role is given within the org
        body(get(USER + "/reLoad/v1"));
        newUser("uh-1", "uh_one", "null");
        // Giving the fixed auditor role to uh-1 within seed-org makes uh-1 one of that role's
        // users for that organisation.
        body(post(ROLE + "/insertUserRole/v1", q("{'userId':'uh-1','roleIds':'seed-role-auditor','applicationId':'default','orgId':'seed-org'}")));
        JsonNode users = body(post(ROLE + "/getSanYuanUser/seed-role-auditor/seed-org/v1", q("{'dto1':{'pageNo':1,'pageSize':10},'dto2':null}")));
        assertTrue(ids(users.get("entities"), "id").contains("uh-1"));
    }

    @Test
    public void positionsAreSavedSearchedGivenToUsersAndDeleted() throws Exception {
        body(post(POSITION + "/save/v1", q("{'dto1':[{'id':'','positionCode':'ui-P1','positionName':'Ui engineer','orderBy':1},"
                + "{'id':'','positionCode':'ui-P2','positionName':'Ui tester','orderBy':2}],'dto2':{'currentOrgId':'seed-org'}}")));
        // A duplicate code is refused here as well, checked this time only by retCode.
        assertEquals("500", post(POSITION + "/save/v1", q("{'dto1':[{'id':'','positionCode':'ui-P1'}],'dto2':{}}")).get("retCode").asText());
        JsonNode found = body(post(POSITION + "/searchByPage/v1", q("{'pageParameter':{'page':1,'rows':10},'searchParams':{'currentOrgId':'seed-org','positionCode':'ui-P'}}")));
        assertEquals(2, found.get("entityCount").asInt());
        // Entity 0 is taken as the engineer, relying on orderBy 1.
        JsonNode engineer = found.get("entities").get(0);
        String id = engineer.get("id").asText();

        // The update carries the translation row id tlId read from the search, together with the
        // new name.
        body(post(POSITION + "/updateSysPosition/v1", q("{'id':'" + id + "','positionCode':'ui-P1','positionName':'Ui lead','tlId':'" + engineer.get("tlId").asText() + "'}")));
        assertEquals("Ui lead", body(get(POSITION + "/getPositionById/" + id + "/v1")).get("positionName").asText());

        newUser("ui-1", "ui_one", "null");
        body(post(POSITION + "/doChangeUserPosition/v1", q("{'dto1':'ui-1','dto2':'" + id + "'}")));
        JsonNode users = body(post(POSITION + "/getSysUserListByPage/v1", q("{'dto1':{'pageNo':1,'pageSize':10},'dto2':{'positionId':'" + id + "','orgIdentity':'seed-org'}}")));
        assertEquals("ui-1", users.get("entities").get(0).get("id").asText());
        assertEquals("Seed department", users.get("entities").get(0).get("deptName").asText());
        // A position that still has a user cannot be deleted.
        assertEquals("500", post(POSITION + "/delete/v1", q("{'dto1':['" + id + "']}")).get("retCode").asText());

        String tester = found.get("entities").get(1).get("id").asText();
        // Adds an en_US translation to the tester position.
        body(post(POSITION + "/insertSysPositionTl/v1", q("{'sysPositionId':'" + tester + "','sysLanguageCode':'en_US','positionName':'QA'}")));
        // deleting a translation keeps its position
        body(post(POSITION + "/deleteSysPositionTl/v1", q("{'id':'" + found.get("entities").get(1).get("tlId").asText() + "'}")));
        assertEquals(tester, body(get(POSITION + "/getPositionById/" + tester + "/v1")).get("id").asText());
        body(post(POSITION + "/deleteSysPosition/v1", q("{'id':'" + tester + "'}")));
        assertTrue(body(get(POSITION + "/getPositionById/" + tester + "/v1")).isNull());
    }

    @Test
    public void aUserWithoutADepartmentIsShownAndFoundByMailWithoutItsPassword() throws Exception {
        // Saved through insertSysUser with no deptId, unlike newUser, yet the view object below
        // still loads.
        body(post(USER + "/insertSysUser/v1", q("{'id':'uj-1','name':'Uj','no':'uj-1','loginName':'uj_one','loginPassword':'pw','email':'uj_one@example.com'}")));
        assertEquals("uj-1", body(post(USER + "/getSysUserVoById/v1", q("{'dto1':{'id':'uj-1'}}"))).get("id").asText());
        // The whole JSON text is compared, so any field beyond name, the password included, fails
        // the test.
        assertEquals("{\"name\":\"Uj\"}", body(get(USER + "/context/path1/v1?email=uj_one@example.com")).toString());
    }

    @Test
    public void aNewUserGetsTheDefaultPasswordOfItsApplication() throws Exception {
        String profile = "/api/platform6/sysprofile/SysProfile";
        // Declares the default-password option for application ul-app1.
        body(post(profile + "/insertSysProfileOption/v1", q("{'profileOptionCode':'PLATFORM_V6_DEFAULT_PASSWORD','profileOptionName':'Default password',"
                + "'validFlag':'1','usageModifier':'0','sysApplicationId':'ul-app1','siteEnabledFlag':'Y','appEnabledFlag':'Y','ynMultiValue':'N'}")));
        String option = body(post(profile + "/getSysProfileByPage/v1", q("{'dto1':{'pageNo':1,'pageSize':10},"
                + "'dto2':{'filter-LIKE-PROFILE_OPTION_CODE':'PLATFORM_V6_DEFAULT_PASSWORD'},'dto3':'ul-app1'}"))).get("entities").get(0).get("id").asText();
        // Two values, both at level code 2, each with an application id as its level value.
        body(post(profile + "/insertOrUpdateSysProfileOptionValue/" + option + "/v1", q("[{'id':'','profileOptionValue':'first','profileLevelCode':'2','levelValue':'ul-app1'},"
                + "{'id':'','profileOptionValue':'second','profileLevelCode':'2','levelValue':'ul-app2'}]")));
        for (String app : new String[] {"1", "2"}) {
            // No loginPassword is sent, so each user's password must come from its application's
            // value.
            body(post(USER + "/insertSysUserVo/v1", q("{'dto1':{'id':'ul-" + app + "','name':'Uk','no':'ul-" + app + "','loginName':'ul_" + app
                    + "','deptId':'seed-dept','status':'1'},'dto2':'ul-app" + app + "'}")));
        }
        // ul-1 under ul-app1 gets first{ul_1} hashed, and ul-2 under ul-app2 gets second.
        assertEquals(DigestUtils.sha1Hex("first{ul_1}"), body(get(USER + "/getUserById/ul-1/v1")).get("loginPassword").asText());
        assertEquals(DigestUtils.sha1Hex("second{ul_2}"), body(get(USER + "/getUserById/ul-2/v1")).get("loginPassword").asText());
    }
}
