/*
 * Exercises organisations, departments, groups, and the picker and flow-designer trees through
 * REST routes. Bodies are written with single quotes and formatted by call, which turns every
 * single quote into a double quote before posting, so no argument may hold an apostrophe. body
 * also asserts retCode 200 and hands back the responseBody. newOrg and newDept build on body and
 * return the new id. Each test makes its own rows with a T4B code, mostly below ORG_ROOT, while
 * the seed team, its users, role and position are only read. SESSION is spliced in as dto2 or
 * sessionParam wherever a route needs language, current org, application and org identity.
 */
package ixrano.platform6.modules.system.sysorguser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.JobTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Organisations, departments, groups and the pickers' trees, called through the started program's
 * REST routes. The seed rows give the root org ORG_ROOT, the tests' rows (test-data.sql) the team
 * seed4b-dept with two users, a role and a position.
 */
public class OrgDeptGroupSelectionJobsTest extends JobTestBase {

    private static final String ORG = "/api/platform6/sysorguser/SysOrgContrl";
    private static final String DEPT = "/api/platform6/sysorguser/SysDept";
    private static final String GROUP = "/api/platform6/sysorguser/SysGroup";
    private static final String PICK = "/api/platform6/commonselectionjsp/CommonSelectionJsp";
    private static final String CACHED = "/api/platform6/commonpopup/OrgDeptSelection";
    private static final String DESIGNER = "/api/platform6/commonpopup/OrgFlowDesigner";
    /**
     * Like every body, this is valid JSON only after call swaps its quotes. The en_US variants are
     * made by replacing the language entry in this text.
     */
    private static final String SESSION = "{'currentLanguageCode':'zh_CN','systemDefaultLanguageCode':'zh_CN',"
            + "'currentOrgId':'ORG_ROOT','applicationId':'default','OrgIdentity':'ORG_ROOT'}";

    /** posts a body written with single quotes */
    private static JsonNode call(String path, String body, Object... args) throws Exception {
        // Formatting runs first and the swap second, so a single quote inside any argument also
        // becomes a double quote. A %d slot must get an int.
        return post(path, String.format(body, args).replace('\'', '"'));
    }

    private static JsonNode body(String path, String body, Object... args) throws Exception {
        JsonNode answer = call(path, body, args);
        // The whole answer is the assertion message, so a failing route shows its errorDesc.
        assertEquals(answer.toString(), "200", answer.get("retCode").asText());
        return answer.get("responseBody");
    }

    private static String newOrg(String code, String name, String parent) throws Exception {
        // Each org is made with isMulOrg N, validFlag 1 and orderBy 1 under the given parent id,
        // and the id in the answer is returned.
        return body(ORG + "/insert/v1", "{'dto1':{'orgCode':'%s','orgName':'%s','parentOrgId':'%s','isMulOrg':'N','validFlag':'1','orderBy':1},'dto2':%s}",
                code, name, parent, SESSION).get("id").asText();
    }

    /**
     * A counter shared by every test in the run, raised before each department insert. Departments
     * therefore get rising orderBy values (1, 2, 3, and so on), so Sales, made before Finance,
     * sorts first.
     */
    private static int order;

    private static String newDept(String code, String name, String org, String parent) throws Exception {
        return body(DEPT + "/insertDeptInfo/v1", "{'deptCode':'%s','deptName':'%s','orgId':'%s','parentDeptId':'%s','validFlag':'1','orderBy':%d,'currentLanguageCode':'zh_CN'}",
                code, name, org, parent, ++order).get("id").asText();
    }

    /**
     * Collects the field as text from each node, in order. A node without the field throws a
     * NullPointerException.
     */
    private static List<String> texts(JsonNode nodes, String field) {
        List<String> result = new ArrayList<String>();
        for (JsonNode node : nodes) {
            result.add(node.get(field).asText());
        }
        return result;
    }

    @Test
    public void orgsAreSavedRenamedTranslatedAndDeleted() throws Exception {
        String north = newOrg("T4B-N", "North works", "ORG_ROOT");
        String south = newOrg("T4B-S", "South works", "ORG_ROOT");
        // An org made under ORG_ROOT takes ORG_ROOT as its orgIdentity.
        assertEquals("ORG_ROOT", get(ORG + "/getOrgById/" + north + "/v1").get("responseBody").get("orgIdentity").asText());
        // Rows from this route use the key org_name, not orgName.
        List<String> names = texts(body(ORG + "/getSysOrgByParentId/v1", "{'dto1':{'parentId':'ORG_ROOT'},'dto2':%s}", SESSION), "org_name");
        assertTrue(names.toString(), names.contains("North works") && names.contains("South works"));

        body(ORG + "/update/v1", "{'dto1':{'id':'%s','orgCode':'T4B-N','orgName':'North plant','parentOrgId':'ORG_ROOT','isMulOrg':'N','validFlag':'1'},'dto2':%s}", north, SESSION);
        assertEquals("North plant", get(ORG + "/getOrgById/" + north + "/v1").get("responseBody").get("orgName").asText());
        // The en_US row is added next to the zh_CN row the insert made, so two translations are
        // listed, and an en_US search for Northern finds the north org first.
        body(ORG + "/insertSysOrgTl/v1", "{'dto1':{'id':'t4b-north-en','sysOrgId':'%s','sysLanguageCode':'en_US','orgName':'Northern plant'}}", north);
        assertEquals(2, body(ORG + "/getListBySysOrgId/v1", "{'dto1':'%s'}", north).size());
        assertEquals(north, body(ORG + "/searchOrgByText/v1", "{'dto1':'Northern','dto2':false,'dto3':'ORG_ROOT','dto4':'en_US'}").get(0).get("id").asText());
        // Answers true for T4B-S, which the south org still holds at this point.
        assertTrue(body(ORG + "/checkOrgCodeValid/v1", "{'dto1':'T4B-S'}").asBoolean());

        // A delete answers each deleted id followed by a comma; here that is the single south id
        // and a comma.
        assertEquals(south + ",", body(ORG + "/delete/v1", "{'dto1':[{'type':'org','id':'%s'}],'dto2':%s}", south, SESSION).asText());
        assertTrue(get(ORG + "/getOrgById/" + south + "/v1").get("responseBody").isNull());
        // An empty code is refused with this error text rather than answered false.
        assertEquals("orgCode参数不允许为空", call(ORG + "/checkOrgCodeValid/v1", "{'dto1':''}").get("errorDesc").asText());

        // a top-level org that is not multi-org has no multi-org ancestor to take an identity from
        String top = newOrg("T4B-T", "Top works", "-1");
        // orgIdentity comes back as JSON null.
        assertTrue(get(ORG + "/getOrgById/" + top + "/v1").get("responseBody").get("orgIdentity").isNull());
    }

    @Test
    public void anOrgWithDeptsOrSubOrgsIsNotDeleted() throws Exception {
        String org = newOrg("T4B-K", "Keep works", "ORG_ROOT");
        newDept("T4B-K1", "Keep team", org, "-1");
        // The org holds a department, so the delete answers 500 with an errorDesc that names the
        // org, and the org stays.
        JsonNode refused = call(ORG + "/delete/v1", "{'dto1':[{'type':'org','id':'%s'}],'dto2':%s}", org, SESSION);
        assertEquals("500", refused.get("retCode").asText());
        assertTrue(refused.get("errorDesc").asText().contains("Keep works"));
        assertEquals("Keep works", get(ORG + "/getOrgById/" + org + "/v1").get("responseBody").get("orgName").asText());

        // sub-orgs are named in zh_CN only, and still count in another language
        String parent = newOrg("T4B-KP", "Keep parent", "ORG_ROOT");
        newOrg("T4B-KC", "Keep child", parent);
        String english = SESSION.replace("'currentLanguageCode':'zh_CN'", "'currentLanguageCode':'en_US'");
        // With an en_US session, the delete answers retCode 200 with empty text instead of an id,
        // and the parent is still there.
        assertEquals("", body(ORG + "/delete/v1", "{'dto1':[{'type':'org','id':'%s'}],'dto2':%s}", parent, english).asText());
        assertEquals("Keep parent", get(ORG + "/getOrgById/" + parent + "/v1").get("responseBody").get("orgName").asText());
    }

    @Test
    public void deptsMakeATreeAreMovedPagedAndDeleted() throws Exception {
        String org = newOrg("T4B-D", "Dept works", "ORG_ROOT");
        String sales = newDept("T4B-D1", "Sales", org, "-1");
        String north = newDept("T4B-D11", "Sales north", org, sales);
        String finance = newDept("T4B-D2", "Finance", org, "-1");
        // Sales and Finance are top departments (parent -1), with Sales north under Sales. Level 2
        // brings the nested child, and top nodes come in orderBy, so Sales comes before Finance.
        JsonNode tree = body(DEPT + "/recurGetAdminOrgDeptById/v1", "{'parentId':'%s','level':2,'equals':false,'isAdmin':true,'currentOrgId':'ORG_ROOT','languageCode':'zh_CN','sessionParam':%s}", org, SESSION);
        assertEquals("[Sales, Finance]", texts(tree, "text").toString());
        assertEquals("Sales north", tree.get(0).get("children").get(0).get("text").asText());
        // This route takes the bare org id as its body and nests child departments under deptList.
        JsonNode designed = body(DESIGNER + "/getDeptTreeByOrgId/v1", org);
        assertEquals("[" + sales + ", " + finance + "]", texts(designed, "id").toString());
        assertEquals(north, designed.get(0).get("deptList").get(0).get("id").asText());
        // The first department for resource seed4b-resource is the seed team, with createdBy 1.
        JsonNode access = body(DEPT + "/getDeptByResourceId/seed4b-resource/default/v1", "{}").get(0);
        assertEquals("seed4b-dept", access.get("id").asText());
        assertEquals("1", access.get("createdBy").asText());

        // With pageSize 2, the first page holds two of the org's three departments, while
        // totalCount reports all three.
        JsonNode page = body(DEPT + "/getPageList/v1", "{'page':{'pageNo':1,'pageSize':2},'parameter':{'filter_EQ_orgId':'%s'}}", org);
        assertEquals(3, page.get("totalCount").asInt());
        assertEquals(2, page.get("result").size());

        body(DEPT + "/updateDeptInfo/v1", "{'id':'%s','deptCode':'T4B-D2','deptName':'Finance and tax','orgId':'%s','parentDeptId':'-1','validFlag':'1','currentLanguageCode':'zh_CN'}", finance, org);
        assertEquals("Finance and tax", get(DEPT + "/getDeptById/" + finance + "/v1").get("responseBody").get("deptName").asText());
        // The translation has its own id. It is read back by department and language, then deleted
        // by that id, leaving one translation.
        body(DEPT + "/insertDeptTl/v1", "{'id':'t4b-fin-en','sysDeptId':'%s','sysLanguageCode':'en_US','deptName':'Finance EN'}", finance);
        assertEquals("Finance EN", get(DEPT + "/getSysDeptTlModel/v1/" + finance + "/en_US").get("responseBody").get("deptName").asText());
        body(DEPT + "/deleteDeptTlById/v1", "t4b-fin-en");
        assertEquals(1, body(DEPT + "/getListBySysDeptId/v1", "{'sysDeptId':'%s'}", finance).size());

        // Type 1 puts src under des. Sales north becomes a child of Finance, and its
        // deptIndexTreeNo becomes Finance's id, the path of its ancestors.
        body(DEPT + "/movedept/v1", "{'src':'%s','des':'%s','type':'1'}", north, finance);
        JsonNode moved = get(DEPT + "/getDeptById/" + north + "/v1").get("responseBody");
        assertEquals(finance, moved.get("deptIndexTreeNo").asText());
        assertEquals(finance, moved.get("parentDeptId").asText());
        // When a department has a child, the answer is a message text with the department name in
        // brackets, still with retCode 200, not a boolean.
        assertEquals("【Finance and tax】删除失败，其有子部门或用户",
                body(DEPT + "/isHaveChildren/v1", "{'deptId':'%s','sessionParam':%s}", finance, SESSION).asText());

        // Sales can be deleted because the move left it with no child.
        body(DEPT + "/deleteSysDeptById/v1", sales);
        assertTrue(get(DEPT + "/getDeptById/" + sales + "/v1").get("responseBody").isNull());
        assertEquals("deptCode参数不允许为空", call(DEPT + "/checkDeptCodeValid/v1", "{'deptCode':''}").get("errorDesc").asText());
    }

    @Test
    public void disablingADeptDisablesItsSubDeptsButEnablingDoesNot() throws Exception {
        String org = newOrg("T4B-V", "Valid works", "ORG_ROOT");
        String top = newDept("T4B-V1", "Top", org, "-1");
        String sub = newDept("T4B-V11", "Sub", org, top);
        // Each call toggles the flag. The first disables Top and with it Sub; the second enables
        // Top only, so Sub stays at 0.
        body(DEPT + "/setValidFlag/v1", "{'type':'dept','id':'%s'}", top);
        assertEquals("0", get(DEPT + "/getDeptById/" + sub + "/v1").get("responseBody").get("validFlag").asText());
        body(DEPT + "/setValidFlag/v1", "{'type':'dept','id':'%s'}", top);
        assertEquals("1", get(DEPT + "/getDeptById/" + top + "/v1").get("responseBody").get("validFlag").asText());
        assertEquals("0", get(DEPT + "/getDeptById/" + sub + "/v1").get("responseBody").get("validFlag").asText());
        // Answers true for an existing code when no deptId is sent, and false when the department
        // holding the code is passed as deptId.
        assertTrue(body(DEPT + "/checkDeptCodeValid/v1", "{'deptCode':'T4B-V1'}").asBoolean());
        assertTrue(!body(DEPT + "/checkDeptCodeValid/v1", "{'deptCode':'T4B-V1','deptId':'%s'}", top).asBoolean());
    }

    @Test
    public void disablingAnOrgDisablesItsSubOrgsButEnablingDoesNot() throws Exception {
        String top = newOrg("T4B-W", "Valid org", "ORG_ROOT");
        String sub = newOrg("T4B-W1", "Valid sub org", top);
        // Disabling top also disables sub. Sub is then toggled back on by itself before top is, so
        // both end at 1.
        body(ORG + "/setValidFlag/v1", "{'dto1':{'type':'org','id':'%s'}}", top);
        assertEquals("0", get(ORG + "/getOrgById/" + sub + "/v1").get("responseBody").get("validFlag").asText());
        body(ORG + "/setValidFlag/v1", "{'dto1':{'type':'org','id':'%s'}}", sub);
        body(ORG + "/setValidFlag/v1", "{'dto1':{'type':'org','id':'%s'}}", top);
        assertEquals("1", get(ORG + "/getOrgById/" + top + "/v1").get("responseBody").get("validFlag").asText());
        assertEquals("1", get(ORG + "/getOrgById/" + sub + "/v1").get("responseBody").get("validFlag").asText());
    }

    @Test
    public void disablingASubDeptKeepsThePathsOfItsParents() throws Exception {
        String org = newOrg("T4B-P", "Path works", "ORG_ROOT");
        String top = newDept("T4B-P1", "Path top", org, "-1");
        String mid = newDept("T4B-P11", "Path mid", org, top);
        String leaf = newDept("T4B-P111", "Path leaf", org, mid);
        // After the leaf is disabled, the paths are unchanged: top has an empty deptIndexTreeNo,
        // mid holds top's id, and leaf holds top and mid joined by a slash.
        body(DEPT + "/setValidFlag/v1", "{'type':'dept','id':'%s'}", leaf);
        assertEquals("", get(DEPT + "/getDeptById/" + top + "/v1").get("responseBody").get("deptIndexTreeNo").asText());
        assertEquals(top, get(DEPT + "/getDeptById/" + mid + "/v1").get("responseBody").get("deptIndexTreeNo").asText());
        assertEquals(top + "/" + mid, get(DEPT + "/getDeptById/" + leaf + "/v1").get("responseBody").get("deptIndexTreeNo").asText());
    }

    @Test
    public void groupsKeepTheirNamesAndMembers() throws Exception {
        // Two groups are saved in one call; the second has no groupDesc and no applicationId.
        body(GROUP + "/insertOrUpdateSysGroupsJSP/v1", "{'dto1':[{'groupName':'T4B reviewers','groupDesc':'read','type':'1','validFlag':'1','orderBy':1,'applicationId':'default'},"
                + "{'groupName':'T4B writers','type':'1','validFlag':'1','orderBy':2}],'dto2':%s}", SESSION);
        JsonNode found = body(GROUP + "/getListByCondition/v1", "{'dto1':{'pageNo':1,'pageSize':10},'dto2':{'languageCode':'zh_CN','group_name':'T4B rev'},'dto3':%s}", SESSION);
        assertEquals(1, found.get("entityCount").asInt());
        String reviewers = found.get("entities").get(0).get("id").asText();
        // Both filters get the same text, yet reviewers is found although its description is read,
        // so a match on the name alone is enough here.
        JsonNode picked = body(PICK + "/getSysGroup/v1", "{'dto1':{},'dto2':{'filter_LIKE_groupName':'T4B rev','filter_LIKE_groupDesc':'T4B rev'},'dto3':'zh_CN','dto4':'default'}");
        assertEquals("[" + reviewers + "]", texts(picked.get("dataList"), "id").toString());

        // dto2 is a comma-separated list of group ids. Both seed users are added to reviewers, and
        // the answer is the group id that could not be found.
        assertEquals("no-such-group", body(GROUP + "/insertUserGroup/v1", "{'dto1':[{'id':'seed4b-ann'},{'id':'seed4b-bob'}],'dto2':'%s,no-such-group'}", reviewers).asText());
        // The first seed user is added again by id, and the member list still shows two names with
        // no duplicate.
        body(GROUP + "/insertUserGroupByIDs/v1", "{'dto1':'seed4b-ann','dto2':'%s'}", reviewers);
        String members = "{'dto1':{'pageNo':1,'pageSize':10},'dto2':{'filter_EQ_ug_groupId':'%s'}}";
        assertEquals("[Ann Seed, Bob Seed]", texts(body(GROUP + "/getSysUserListByGroupIdAndPage/v1", members, reviewers).get("result"), "name").toString());

        body(GROUP + "/deleteUserGroupJSP/v1", "{'dto1':[{'id':'seed4b-bob'}],'dto2':'%s'}", reviewers);
        // After the second user is removed from the group, the route filters users by name and
        // excludes the group, so that user comes first with the seed team's name.
        JsonNode outside = body(GROUP + "/getSysUserListExcludeGroupId/" + reviewers + "/v1", "{'dto1':{'pageNo':1,'pageSize':10},'dto2':{'filter_LIKE_u_name':'Seed'}}");
        assertEquals("Bob Seed", outside.get("result").get(0).get("name").asText());
        assertEquals("Seed team", outside.get("result").get(0).get("deptName").asText());

        // Saving a second group named T4B writers is answered 500.
        assertEquals("500", call(GROUP + "/insertOrUpdateSysGroupsJSP/v1", "{'dto1':[{'groupName':'T4B writers','type':'1'}],'dto2':%s}", SESSION).get("retCode").asText());
        // The filter key is replaced with one that is not a column name and carries SQL text, and
        // the call is answered 500.
        assertEquals("500", call(GROUP + "/getSysUserListByGroupIdAndPage/v1", members.replace("ug_groupId", "u_name or 1=1"), reviewers).get("retCode").asText());
        body(GROUP + "/deleteSysGroupsJSP/v1", "{'dto1':[{'id':'%s'}]}", reviewers);
        assertTrue(get(GROUP + "/getGroupById/" + reviewers + "/v1").get("responseBody").isNull());
    }

    @Test
    public void aGroupSavedInAnotherLanguageGetsItsNameThere() throws Exception {
        body(GROUP + "/insertOrUpdateSysGroupsJSP/v1", "{'dto1':[{'groupName':'T4B editors','type':'1','validFlag':'1','orderBy':3}],'dto2':%s}", SESSION);
        String editors = body(GROUP + "/getListByCondition/v1", "{'dto1':{'pageNo':1,'pageSize':10},'dto2':{'languageCode':'zh_CN','group_name':'T4B edit'},'dto3':%s}", SESSION)
                .get("entities").get(0).get("id").asText();
        String english = SESSION.replace("'currentLanguageCode':'zh_CN'", "'currentLanguageCode':'en_US'");
        // Saving by id in an en_US session sets only the en_US name, so the zh_CN search below
        // still gives the first name.
        body(GROUP + "/insertOrUpdateSysGroupsJSP/v1", "{'dto1':[{'id':'%s','groupName':'T4B editors EN','type':'1','validFlag':'1'}],'dto2':%s}", editors, english);
        String found = "{'dto1':{'pageNo':1,'pageSize':10},'dto2':{'languageCode':'%s','group_name':'T4B edit'},'dto3':%s}";
        assertEquals("T4B editors EN", body(GROUP + "/getListByCondition/v1", found, "en_US", SESSION).get("entities").get(0).get("groupName").asText());
        assertEquals("T4B editors", body(GROUP + "/getListByCondition/v1", found, "zh_CN", SESSION).get("entities").get(0).get("groupName").asText());
    }

    @Test
    public void pickersSearchByANameOrADescriptionAlone() throws Exception {
        body(GROUP + "/insertOrUpdateSysGroupsJSP/v1", "{'dto1':[{'groupName':'T4B pickers','groupDesc':'picks T4B','type':'1','validFlag':'1','orderBy':4,'applicationId':'default'}],'dto2':%s}", SESSION);
        // The filter key is a format slot, so the same body searches by groupName or by groupDesc.
        // The description search uses the text picks T4B and must find the same single group.
        String group = "{'dto1':{},'dto2':{'filter_LIKE_%s':'T4B pick'},'dto3':'zh_CN','dto4':'default'}";
        List<String> byName = texts(body(PICK + "/getSysGroup/v1", group, "groupName").get("dataList"), "id");
        assertEquals(1, byName.size());
        assertEquals(byName, texts(body(PICK + "/getSysGroup/v1", group.replace("'T4B pick'", "'picks T4B'"), "groupDesc").get("dataList"), "id"));
        JsonNode positions = body(PICK + "/getSysPosition/v1", "{'dto1':{},'dto2':{'filter_LIKE_positionDesc':'seed books'},'dto3':'zh_CN'}");
        assertEquals("[seed4b-position]", texts(positions.get("dataList"), "id").toString());
    }

    @Test
    public void pickersListTheSeedTeamItsUsersRolesAndPositions() throws Exception {
        // The answer wraps the tree, and its first child is ORG_ROOT, with the seed team among
        // ORG_ROOT's children.
        JsonNode root = body(PICK + "/getMutilOrgTree/v1", "{'dto1':'zh_CN','dto2':'user','dto3':{}}").get("children").get(0);
        assertEquals("ORG_ROOT", root.get("id").asText());
        assertTrue(texts(root.get("children"), "text").contains("Seed team"));
        // This route puts JSON text inside responseBody, so the text is parsed a second time.
        JsonNode users = JSON.readTree(body(PICK + "/getSysUsersByDeptId/v1", "{'dto1':'zh_CN','dto2':'zh_CN','dto3':'seed4b-dept','dto4':{}}").asText());
        assertEquals("[Ann Seed, Bob Seed]", texts(users, "text").toString());
        assertEquals("Seed team", users.get(0).get("attributes").get("deptName").asText());
        // dto2 is the separator for the ids in dto1. The unknown id adds nothing before the
        // seed4b-bob object, whose userId key is not quoted.
        assertTrue(body(PICK + "/getHistoryUsersByUserIds/v1", "{'dto1':'no-one,seed4b-bob','dto2':',','dto3':'zh_CN'}").asText().startsWith("{userId:\"seed4b-bob\""));
        // This picker takes its search text as a plain string in dto2, not as a filter map.
        assertTrue(texts(body(PICK + "/getSysRole/v1", "{'dto1':{},'dto2':'Seed aud','dto3':'default'}").get("dataList"), "id").contains("seed4b-role"));
        JsonNode positions = body(PICK + "/getSysPosition/v1", "{'dto1':{},'dto2':{'filter_LIKE_positionName':'Seed cl'},'dto3':'zh_CN'}");
        assertEquals("seed4b-position", positions.get("dataList").get(0).get("id").asText());
    }

    @Test
    public void cachedTreesHoldTheDeptsAndUsersBelowANode() throws Exception {
        JsonNode team = body(CACHED + "/getAllUserWithCache/v1", "{'dto1':'seed4b-dept'}");
        assertEquals("[Ann Seed, Bob Seed]", texts(team.get("children"), "text").toString());
        // The seed team has no child departments. path turns a missing children node into a
        // missing node of size 0, and an unknown id gives a null body.
        assertEquals(0, body(CACHED + "/getAllOrgDeptWithCache/v1", "{'dto1':'seed4b-dept'}").path("children").size());
        assertTrue(body(CACHED + "/getAllUserWithCache/v1", "{'dto1':'no-such-id'}").isNull());
    }

    @Test
    public void treesPassOverOrgsAndDeptsWithoutAChineseName() throws Exception {
        String org = newOrg("T4B-E", "English works", "ORG_ROOT");
        String dept = body(DEPT + "/insertDeptInfo/v1", "{'deptCode':'T4B-E1','deptName':'English team','orgId':'%s','parentDeptId':'-1','validFlag':'1','orderBy':%d,'currentLanguageCode':'en_US'}",
                org, ++order).get("id").asText();
        // A department saved in an en_US session has no zh_CN name, so the cached tree for it is
        // null. The department is then deleted.
        assertTrue(body(CACHED + "/getAllOrgDeptWithCache/v1", "{'dto1':'%s'}", dept).isNull());
        body(DEPT + "/deleteSysDeptById/v1", dept);
        body(ORG + "/insertSysOrgTl/v1", "{'dto1':{'id':'t4b-english-en','sysOrgId':'%s','sysLanguageCode':'en_US','orgName':'English works'}}", org);
        // Every zh_CN translation of the org is deleted, so it keeps only the en_US name just
        // added.
        for (JsonNode tl : body(ORG + "/getListBySysOrgId/v1", "{'dto1':'%s'}", org)) {
            if ("zh_CN".equals(tl.get("sysLanguageCode").asText())) {
                body(ORG + "/deleteTl/v1", "{'dto1':[{'id':'%s'}]}", tl.get("id").asText());
            }
        }
        // The cached org tree is then null, while the designer's full tree still lists the org in
        // the first node's orgList. The org is deleted at the end.
        assertTrue(body(CACHED + "/getAllOrgWithCache/v1", "{'dto1':'%s'}", org).isNull());
        JsonNode tree = get(DESIGNER + "/getAllOrgTree/v1");
        assertEquals(tree.toString(), "200", tree.get("retCode").asText());
        assertTrue(texts(tree.get("responseBody").get(0).get("orgList"), "id").contains(org));
        body(ORG + "/delete/v1", "{'dto1':[{'type':'org','id':'%s'}],'dto2':%s}", org, SESSION);
    }

    @Test
    public void theFlowDesignerFindsUsersByNameAndChecksLogins() throws Exception {
        // Searching the root org by a user's name keeps only that user under the seed team.
        JsonNode depts = body(DESIGNER + "/getDeptUserTreeByOrgIdAndUserName/v1", "{'dto1':'ORG_ROOT','dto2':'Bob Seed'}");
        assertEquals("Seed team", depts.get(0).get("name").asText());
        assertEquals("[Bob Seed]", texts(depts.get(0).get("userList"), "name").toString());
        // For the test data's login and password, the answer is the user row with an upper-case ID
        // key; a wrong password gives a null body.
        assertEquals("seed4b-ann", body(DESIGNER + "/userLogin/v1", "{'dto1':'ann4b','dto2':'x'}").get("ID").asText());
        assertTrue(body(DESIGNER + "/userLogin/v1", "{'dto1':'ann4b','dto2':'wrong'}").isNull());
    }
}
