/*
 * Covers the coding module through its REST routes: common segments and their values, rules with
 * their segments and values, publishing, and the codes a published rule issues. The helpers
 * shorten JSON bodies by writing ' for " and reduce each answer to a short string that one
 * assertEquals can check. Rules are created with addRule, filled with values, published, and then
 * used to generate codes. Every test works under its own application id, so rows left by one test
 * do not change the counts seen in another.
 */
package ixrano.platform6.modules.system.syscoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.JobTestBase;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Coding rules, their segments and serials, common segments and the codes they give, through the
 * started program's REST routes.
 */
public class SysCodingJobsTest extends JobTestBase {

    private static final String COM = "/api/platform6/syscoding/sysCodingComSegment";
    private static final String RULE = "/api/platform6/syscoding/sysCodingRule";
    private static final String SELECT = "/api/platform6/syscoding/sysCodingSelect";

    /** posts a body written with ' for " and gives the responseBody */
    private static JsonNode call(String path, String body) throws Exception {
        // Swapping ' for " means a body can never carry a literal apostrophe.
        return post(path, body.replace('\'', '"')).get("responseBody");
    }

    /**
     * Concatenates flag with any of the reason fields present; path gives "" for an absent field.
     * A refusal with only isExistsCode=true reads "failuretrue", and a bare success reads
     * "success". The string does not say which reason was set.
     */
    private static String flag(String path, String body) throws Exception {
        JsonNode answer = call(path, body);
        return answer.get("flag").asText() + answer.path("isExistsCode").asText() + answer.path("isExistsName").asText()
                + answer.path("isExistsValue").asText() + answer.path("isPublished").asText() + answer.path("isLostValues").asText();
    }

    /**
     * dto1 holds the rule's base data and dto2 the segment array. The name is always "<code>
     * rule", which the name clash with "ORD rule" and the "CON rule" check later rely on.
     */
    private static String addRule(String app, String code, String segments) throws Exception {
        return call(RULE + "/addRule/v1", "{'dto1':{'sysApplicationId':'" + app + "','codingName':'" + code + " rule','codingCode':'" + code
                + "'},'dto2':" + segments + "}").get("baseId").asText();
    }

    /**
     * Segment indexes count from 1. dependValues is sent only when depend is not null, so values
     * of an independent segment carry no such field.
     */
    private static String value(String baseId, int index, String name, String value, String depend) throws Exception {
        return flag(RULE + "/addSegmentValue/v1", "{'baseId':'" + baseId + "','segmentIndex':" + index + ",'segmentName':'" + name
                + "','segmentValue':'" + value + "'" + (depend == null ? "" : ",'dependValues':'" + depend + "'") + "}");
    }

    /**
     * The responseBody of createSelectCoding is the generated code as plain text.
     */
    private static String code(String body) throws Exception {
        return call(SELECT + "/createSelectCoding/v1", body).asText();
    }

    /**
     * Writes each value as its segment index followed by its value, space-separated: index 1 with
     * value NO gives "1NO". An empty list gives "".
     */
    private static String values(JsonNode list) {
        StringBuilder sb = new StringBuilder();
        for (JsonNode v : list) {
            sb.append(v.get("segmentIndex").asText()).append(v.get("segmentValue").asText()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void commonSegmentValuesAreKeptInStepWithTheRulesThatUseThem() throws Exception {
        assertEquals("success", flag(COM + "/addComSegment/v1", "{'sysApplicationId':'comApp','segmentName':'Region','segmentLength':2}"));
        assertEquals("success", flag(COM + "/addComSegment/v1", "{'sysApplicationId':'comApp','segmentName':'Kind','segmentLength':1}"));
        // A second segment named Kind in the same application is refused.
        assertEquals("failuretrue", flag(COM + "/addComSegment/v1", "{'sysApplicationId':'comApp','segmentName':'Kind'}"));
        assertEquals(2, call(COM + "/findComSegmentList/v1", "comApp").size());
        // The name search "Reg" matches Region only, so totalCount is 1 while the plain list holds
        // both segments.
        JsonNode page = call(COM + "/findComSegmentListPage/v1", "{'dto1':'comApp','dto2':{'pageParameter':{'page':1,'rows':5}},'dto3':{'searchName':'Reg'}}");
        assertEquals(1, page.get("pageParameter").get("totalCount").asInt());
        String region = page.get("result").get(0).get("id").asText();
        // This takes the first entry of the list as Kind. If it were Region, the delete at the end
        // would be refused, because Region is used by a rule.
        String kind = call(COM + "/findComSegmentList/v1", "comApp").get(0).get("id").asText();

        assertEquals("success", flag(COM + "/addSegmentValue/v1", "{'segmentId':'" + region + "','segmentName':'North','segmentValue':'NO','orderBy':1}"));
        // A value already present in the segment (NO) is refused even under a new name.
        assertEquals("failuretrue", flag(COM + "/addSegmentValue/v1", "{'segmentId':'" + region + "','segmentName':'East','segmentValue':'NO'}"));
        String rule = addRule("comApp", "USES", "[{'segmentType':'1','comSegmentId':'" + region + "'}]");
        // South is added after the rule exists, yet the next line finds it among the rule's
        // values, so the rule picks up common values added later.
        assertEquals("success", flag(COM + "/addSegmentValue/v1", "{'segmentId':'" + region + "','segmentName':'South','segmentValue':'SO','orderBy':2}"));
        assertEquals("1NO 1SO", values(call(RULE + "/findRuleSegmentValues/v1", rule)));

        // This relies on the list putting South (orderBy 2) after North (orderBy 1).
        String south = call(COM + "/findComSegmentValues/v1", region).get(1).get("id").asText();
        assertEquals("success", flag(COM + "/updateSegmentValue/v1", "{'id':'" + south + "','segmentId':'" + region + "','segmentName':'Sud','segmentValue':'SU'}"));
        assertEquals("Sud", call(COM + "/getComSegmentValues/v1", south).get("segmentName").asText());
        assertEquals("1NO 1SU", values(call(RULE + "/findRuleSegmentValues/v1", rule)));
        assertTrue(call(COM + "/deleteSegmentValue/v1", south).asBoolean());
        assertEquals("1NO", values(call(RULE + "/findRuleSegmentValues/v1", rule)));

        // a used segment stays; a new length drops the values; an unused segment goes
        assertTrue(call(COM + "/deleteComSegment/v1", region).get("error").asText().contains("Region"));
        // Changing the length from 2 to 3 clears the segment's values and the copies held by the
        // rule, as the next three checks show.
        assertEquals("success", flag(COM + "/updateComSegment/v1", "{'id':'" + region + "','segmentName':'Regions','segmentLength':3}"));
        assertEquals("Regions", call(COM + "/getComSegment/v1", region).get("segmentName").asText());
        assertEquals(0, call(COM + "/findComSegmentValues/v1", region).size());
        assertEquals("", values(call(RULE + "/findRuleSegmentValues/v1", rule)));
        assertEquals("success", flag(COM + "/deleteComSegment/v1", kind));
        assertTrue(call(COM + "/getComSegment/v1", kind).isNull());
    }

    @Test
    public void aRuleIsEditedOnlyUntilItIsPublished() throws Exception {
        // Only the sizes and entries of these lookup lists are checked: two statuses, a segment
        // type with code 3, and a date format of yyyyMMdd.
        assertEquals(2, get(RULE + "/getSegmentStatus/v1").get("responseBody").size());
        assertTrue(get(RULE + "/getSegmentType/v1").get("responseBody").toString().contains("'code':'3'".replace('\'', '"')));
        assertTrue(get(RULE + "/getCountFormatDate/v1").get("responseBody").toString().contains("yyyyMMdd"));

        // INV has a one-character fixed segment (type 1) and a three-digit serial segment (type 3)
        // running from 1 to 999 in steps of 1.
        String rule = addRule("ruleApp", "INV", "[{'segmentType':'1','segmentLength':1},{'segmentType':'3','segmentLength':3,'serialNumberStart':1,'serialNumberEnd':999,'serialStep':1}]");
        addRule("ruleApp", "ORD", "[]");
        // The coding code INV is already taken in ruleApp, so the second rule is refused.
        assertEquals("failuretrue", flag(RULE + "/addRule/v1", "{'dto1':{'sysApplicationId':'ruleApp','codingName':'other','codingCode':'INV'},'dto2':[]}"));
        JsonNode page = call(RULE + "/getRuleListPage/v1", "{'dto1':'ruleApp','dto2':{'pageParameter':{'page':1,'rows':5}},'dto3':{'searchCodingCode':'IN'}}");
        assertEquals(1, page.get("total").asInt());
        // The status text shown here belongs to a rule that has not been published yet.
        assertEquals("未发布", page.get("rows").get(0).get("statusText").asText());
        // dto2 is a 1-based segment index, so 2 selects the serial segment.
        assertEquals("3", call(RULE + "/getRuleSegment/v1", "{'dto1':'" + rule + "','dto2':2}").get("segmentType").asText());

        // Publishing fails at this point, before the rule has any segment value; it succeeds later
        // once values exist.
        assertEquals("failuretrue", flag(RULE + "/publishRule/v1", rule));
        assertEquals("success", value(rule, 1, "Alpha", "A", null));
        // Alpha already exists in segment 1, so a second Alpha is refused even with another value.
        assertEquals("failuretrue", value(rule, 1, "Alpha", "Z", null));
        assertTrue(call(RULE + "/addSegmentValuesBatch/v1", "[{'baseId':'" + rule + "','segmentIndex':1,'segmentName':'Beta','segmentValue':'B'}]").asBoolean());
        JsonNode rows = call(RULE + "/getSegmentValuesTableData/v1", "{'dto1':'" + rule + "','dto2':1,'dto3':'Bet'}").get("rows");
        assertEquals(1, rows.size());
        String beta = rows.get(0).get("id").asText();
        // Keeping its own value B while renaming does not count as a duplicate.
        assertEquals("success", flag(RULE + "/updateSegmentValue/v1", "{'id':'" + beta + "','baseId':'" + rule + "','segmentIndex':1,'segmentName':'Bravo','segmentValue':'B'}"));
        assertEquals("Bravo", call(RULE + "/getSegmentValue/v1", beta).get("segmentName").asText());
        assertTrue(call(RULE + "/getSegmentValuesData/v1", "{'dto1':'" + rule + "','dto2':1,'dto3':{}}").asText().contains("Bravo"));

        assertEquals("success", flag(RULE + "/publishRule/v1", rule));
        // Once the rule is published, isEditing is false, and adding values, deleting the rule and
        // updating it are all refused until cancelRule reopens it.
        assertEquals(false, call(RULE + "/isEditing/v1", rule).asBoolean());
        assertEquals("failuretrue", value(rule, 1, "Gamma", "G", null));
        assertEquals("failuretrue", flag(RULE + "/deleteRule/v1", rule));
        assertEquals("failuretrue", flag(RULE + "/updateRule/v1", "{'dto1':{'id':'" + rule + "','codingName':'x','codingCode':'INV'},'dto2':[]}"));
        assertEquals("success", flag(RULE + "/cancelRule/v1", rule));

        // "ORD rule" is the name addRule gave the ORD rule, so a name clash is refused just as a
        // code clash is.
        assertEquals("failuretrue", flag(RULE + "/updateRule/v1", "{'dto1':{'id':'" + rule + "','codingName':'ORD rule','codingCode':'INV'},'dto2':[]}"));
        // The segment list is replaced: the serial gives way to a year segment (type 4). Segment
        // 1's values A and B survive, as the copy below shows.
        assertEquals("success", flag(RULE + "/updateRule/v1", "{'dto1':{'id':'" + rule + "','codingName':'Invoices','codingCode':'INV'},'dto2':"
                + "[{'segmentType':'1','segmentLength':1},{'segmentType':'4','format':'yyyy'}]}"));
        assertEquals("Invoices", call(RULE + "/getRuleBase/v1", rule).get("codingName").asText());
        assertEquals("4", call(RULE + "/findRuleSegment/v1", rule).get(1).get("segmentType").asText());
        assertEquals(2, call(RULE + "/findRuleSegment/v1", rule).size());

        // The copy takes dto1 as its base data and dto2 as its segments, and it carries over the
        // source rule's segment values.
        JsonNode copy = call(RULE + "/copyRule/v1", "{'dto1':{'id':'" + rule + "','sysApplicationId':'ruleApp','codingName':'Copy','codingCode':'CPY'},'dto2':"
                + "[{'segmentType':'1','segmentLength':1}]}");
        String copyId = copy.get("baseId").asText();
        assertEquals("1A 1B", values(call(RULE + "/findRuleSegmentValues/v1", copyId)));
        // dto1 is the value id and dto2 the rule id.
        assertEquals("success", flag(RULE + "/deleteSegmentValue/v1", "{'dto1':'" + beta + "','dto2':'" + rule + "'}"));
        assertEquals("1A", values(call(RULE + "/findRuleSegmentValues/v1", rule)));
        // Several rule ids can go in one comma-separated body. Their segment values are removed
        // along with them.
        assertEquals("success", flag(RULE + "/deleteRule/v1", copyId + "," + rule));
        assertTrue(call(RULE + "/getRuleBase/v1", rule).isNull());
        assertEquals(0, call(RULE + "/findRuleSegmentValues/v1", copyId).size());
        assertTrue(call(RULE + "/deleteRule/v1", "no-such-rule").has("error"));
    }

    @Test
    public void deletingAValueDeletesTheValuesThatDependOnIt() throws Exception {
        // segmentRelation '1' links the second segment to the first, so each of its values names
        // the segment-1 value it belongs to.
        String rule = addRule("depApp", "DEP", "[{'segmentType':'1','segmentLength':1},{'segmentType':'1','segmentLength':1,'segmentRelation':'1'}]");
        value(rule, 1, "Ex", "X", null);
        value(rule, 1, "Why", "Y", null);
        value(rule, 2, "One", "1", "X");
        // The same value 1 may appear once under each segment-1 value it depends on.
        value(rule, 2, "One", "1", "Y");
        // Under Y the value 1 is already taken, so Two with value 1 is refused.
        assertEquals("failuretrue", value(rule, 2, "Two", "1", "Y"));
        assertEquals("success", value(rule, 2, "Two", "2", "Y"));
        JsonNode rows = call(RULE + "/getSegmentValuesTableData/v1", "{'dto1':'" + rule + "','dto2':2}").get("rows");
        // Segment 2 holds One/X, One/Y and Two/Y, so the third row is Two, and its dependency
        // shows as the name of Y (Why).
        assertEquals("Why", rows.get(2).get("dependSegment1_name").asText());
        // Filtering on segment-1 value Y leaves the code and name of each segment-2 value under Y.
        assertEquals("[{'code':'1','name':'One'},{'code':'2','name':'Two'}]".replace('\'', '"'),
                call(RULE + "/getSegmentValuesData/v1", "{'dto1':'" + rule + "','dto2':2,'dto3':{'segmentValue1':'Y'}}").asText());

        // The values list in order is 1X, 1Y, 21, 21, 22, so index 1 is Y.
        String y = call(RULE + "/findRuleSegmentValues/v1", rule).get(1).get("id").asText();
        flag(RULE + "/deleteSegmentValue/v1", "{'dto1':'" + y + "','dto2':'" + rule + "'}");
        // Deleting Y also removes One/Y and Two/Y, leaving X and One/X.
        assertEquals("1X 21", values(call(RULE + "/findRuleSegmentValues/v1", rule)));
        // an empty rule id is an unknown rule, not every rule
        assertEquals(0, call(RULE + "/findRuleSegment/v1", "").size());
    }

    @Test
    public void aNewSegmentPutBeforeTheStoredOnesIsAdded() throws Exception {
        // The stored segment is sent again with its id, now after a new segment that has no id.
        // The checks show the new one added at the front and the stored one keeping its id in
        // second place.
        String rule = addRule("segApp", "SEG", "[{'segmentType':'1','segmentLength':1}]");
        String first = call(RULE + "/findRuleSegment/v1", rule).get(0).get("id").asText();
        assertEquals("success", flag(RULE + "/updateRule/v1", "{'dto1':{'id':'" + rule + "','codingName':'SEG rule','codingCode':'SEG'},'dto2':"
                + "[{'segmentType':'4','format':'yyyy'},{'id':'" + first + "','segmentType':'1','segmentLength':1}]}"));
        JsonNode segments = call(RULE + "/findRuleSegment/v1", rule);
        assertEquals(2, segments.size());
        assertEquals("4", segments.get(0).get("segmentType").asText());
        assertEquals(first, segments.get(1).get("id").asText());
    }

    @Test
    public void codesAreGeneratedAndTheSerialAdvances() throws Exception {
        // The date segment uses format yyyy, so the expected codes are built from the current
        // year.
        String year = new SimpleDateFormat("yyyy").format(new Date());
        // The fixed segment adds suffix "-" and the serial adds prefix "/", so codes read
        // "K-<year>/001".
        String rule = addRule("selApp", "CON", "[{'segmentType':'1','segmentLength':1,'segmentSuffix':'-'},{'segmentType':'4','format':'yyyy'},"
                + "{'segmentType':'3','segmentLength':3,'serialNumberStart':1,'serialNumberEnd':999,'serialStep':1,'segmentPrefixion':'/'}]");
        value(rule, 1, "Kay", "K", null);
        // dto1 is the rule, dto2 the proposed code, dto3 the segment lengths, dto4 the module name
        // and dto5 the form id.
        String create = "{'dto1':'" + rule + "','dto2':'%s','dto3':'1,4,3','dto4':'sales','dto5':'%s','dto6':true}";
        // The rule is not yet published, so creating a code is answered with retCode 500.
        assertEquals("500", post(SELECT + "/createSelectCoding/v1", String.format(create, "K-" + year + "/001", "f0").replace('\'', '"')).get("retCode").asText());
        flag(RULE + "/publishRule/v1", rule);
        assertEquals(1, call(SELECT + "/getCodingRuleList/v1", "selApp").size());
        assertEquals(rule, call(SELECT + "/getCodingRuleBaseByCode/v1", "{'dto1':'selApp','dto2':'CON'}").get("id").asText());

        JsonNode def = call(SELECT + "/getDefaultCodingValue/v1", "{'dto1':'" + rule + "'}");
        // The default code is the next one the rule would issue, and lengths repeats the segment
        // lengths 1, 4 and 3.
        assertEquals("K-" + year + "/001", def.get("defaultCodingValue").asText());
        assertEquals("1,4,3", def.get("lengths").asText());
        JsonNode data = call(SELECT + "/getSysCodingData/v1", "{'dto1':'" + rule + "'}").get("codingList");
        // There is one list per segment: value codes and names for the fixed segment, the year for
        // the date, and 1 for the serial.
        assertEquals("[[{'code':'K','name':'Kay'}],[{'value':'" + year + "'}],[{'value':'1'}]]", data.toString().replace('"', '\''));
        assertEquals("K-" + year + "/001", code(String.format(create, "K-" + year + "/001", "f1")));
        // The proposed 001 is already used by f1, so the next serial, 002, is issued instead.
        assertEquals("K-" + year + "/002", code(String.format(create, "K-" + year + "/001", "f2")));
        // With 001 and 002 issued, segment 3 now offers 3.
        assertEquals("3", call(SELECT + "/getSegmentValues/v1", "{'dto1':'" + rule + "','dto2':3,'dto3':{}}").get(0).get("value").asText());

        JsonNode page = call(SELECT + "/getUsedCodingPage/v1", "{'dto1':'selApp','dto2':{'pageParameter':{'page':1,'rows':1}},'dto3':{'searchModuleName':'sal'}}");
        // One row per page is asked for, but total counts both uses recorded under module sales.
        assertEquals(2, page.get("total").asInt());
        assertEquals("CON rule", page.get("rows").get(0).get("codingName").asText());
        assertEquals(1, call(SELECT + "/getUsedCodingList/v1", "{'dto1':'selApp','dto2':{'searchCodingValue':'002'}}").size());
        assertEquals("K-" + year + "/002", call(SELECT + "/getCodingUsedInfoByFormId/v1", "f2").get(0).get("codingValue").asText());

        // the serial of a deleted form is offered and given again
        assertTrue(call(SELECT + "/deleteCodingUsedInfoByFormId/v1", "f2").asBoolean());
        assertEquals(0, call(SELECT + "/getCodingUsedInfoByFormId/v1", "f2").size());
        // Freeing f2's code makes 002 the default again. It is issued to f3, and the next one
        // after that is 003.
        assertEquals("K-" + year + "/002", call(SELECT + "/getDefaultCodingValue/v1", "{'dto1':'" + rule + "'}").get("defaultCodingValue").asText());
        assertEquals("K-" + year + "/002", code(String.format(create, "K-" + year + "/002", "f3")));
        assertEquals("K-" + year + "/003", code(String.format(create, "K-" + year + "/002", "f4")));

        // a serial without a configured length is padded to the caller's length
        String free = addRule("selApp", "FREE", "[{'segmentType':'1','segmentLength':1},{'segmentType':'3','serialNumberStart':1,'serialNumberEnd':999,'serialStep':1}]");
        value(free, 1, "Kay", "K", null);
        flag(RULE + "/publishRule/v1", free);
        // dto3 gives the serial a length of 3, which pads K1 to K001.
        String createFree = "{'dto1':'" + free + "','dto2':'K001','dto3':'1,3','dto4':'free','dto5':'%s','dto6':true}";
        assertEquals("K001", code(String.format(createFree, "f5")));
        assertEquals("K002", code(String.format(createFree, "f6")));
    }

    @Test
    public void codesThatDoNotFitTheRuleAreRefused() throws Exception {
        // The serial has one digit and stops at 3, so only K1, K2 and K3 can ever be issued.
        String rule = addRule("badApp", "BAD", "[{'segmentType':'1','segmentLength':1},{'segmentType':'3','segmentLength':1,'serialNumberStart':1,'serialNumberEnd':3,'serialStep':1}]");
        value(rule, 1, "Kay", "K", null);
        flag(RULE + "/publishRule/v1", rule);
        String create = "{'dto1':'%s','dto2':'%s','dto3':'1,1','dto4':'m','dto5':'f','dto6':true}".replace('\'', '"');
        // "K12" does not fit the lengths 1,1 and is refused with a message, as is a rule id that
        // does not exist.
        assertEquals("传入的编码不正确！", post(SELECT + "/createSelectCoding/v1", String.format(create, rule, "K12")).get("errorDesc").asText());
        assertEquals("未找到对应的编码规则！", post(SELECT + "/createSelectCoding/v1", String.format(create, "nope", "K1")).get("errorDesc").asText());
        code(String.format(create, rule, "K1"));
        // K1 is already taken, so the next free serial is given.
        assertEquals("K2", code(String.format(create, rule, "K1")));
        assertEquals("K3", call(SELECT + "/getDefaultCodingValue/v1", "{'dto1':'" + rule + "'}").get("defaultCodingValue").asText());
        assertEquals("K3", code(String.format(create, rule, "K1")));
        // After K3 the serial has reached its end of 3, so the next request is refused and no
        // default code is left.
        assertEquals("流水号已经使用完！", post(SELECT + "/createSelectCoding/v1", String.format(create, rule, "K1")).get("errorDesc").asText());
        assertEquals(0, call(SELECT + "/getDefaultCodingValue/v1", "{'dto1':'" + rule + "'}").size());
    }
}
