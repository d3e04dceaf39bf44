/*
 * Drives the lookup routes of the running program end to end. Lookup types and their codes are
 * made, read, renamed, translated and deleted. The rules that refuse duplicate codes, empty names
 * and flagged rows are probed. Hierarchy nodes are added under a root and read back as a tree, and
 * secret-level relations are inserted and deleted. Every call goes through the inherited post and
 * get helpers, whose parsed answers carry the retCode, errorDesc and responseBody that the asserts
 * read. The tests share one database, so each test names its rows with its own prefix and finds
 * them by that prefix or by the ids it got back.
 */
package ixrano.platform6.modules.system.syslookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.JobTestBase;
import ixrano.platform6.core.spring.SpringFactory;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Lookup types and their codes with translations, the lookup hierarchy and the secret-level
 * relations.
 */
public class SysLookupJobsTest extends JobTestBase {

    private static final String LOOKUP = "/api/platform6/syslookup/SysLookup";
    private static final String TREE = "/api/platform6/syslookup/sysLookupHibearchy";
    private static final String SECRET = "/api/platform6/syslookup/SysSecretRelation";
    /**
     * The session part of a paged query body. It is a JSON member, not a whole object, so
     * typesNamed splices it after dto1 and dto2 inside its own braces.
     */
    private static final String SESSION = "\"dto3\":{\"language\":\"zh_CN\",\"appid\":\"default\"}";

    /**
     * Asks for the first page of ten lookup types through the LIKE filter on LOOKUP_TYPE_NAME and
     * returns the responseBody, which holds entities and entityCount. The name goes into the JSON
     * unescaped, so it must hold no quote or backslash.
     */
    private static JsonNode typesNamed(String name) throws Exception {
        return post(LOOKUP + "/getSysLookupTypeByPage/v1", "{\"dto1\":{\"pageNo\":1,\"pageSize\":10},"
                + "\"dto2\":{\"filter-LIKE-LOOKUP_TYPE_NAME\":\"" + name + "\"}," + SESSION + "}").get("responseBody");
    }

    /** the row of rows whose field has the value */
    private static JsonNode rowWhere(JsonNode rows, String field, String value) {
        // Returns the first match in array order. A row without the field makes row.get(field)
        // null, which fails with a NullPointerException rather than the AssertionError below.
        for (JsonNode row : rows) {
            if (value.equals(row.get(field).asText())) {
                return row;
            }
        }
        // Also reached for an empty array. The message carries the whole array, so a failing run
        // shows what came back.
        throw new AssertionError("no " + field + " " + value + " in " + rows);
    }

    /**
     * The insert's answer is never read. The id is taken from the first entity of a name search
     * instead, so the name must match no other type, or another row could come first.
     */
    private static String addType(String code, String name) throws Exception {
        post(LOOKUP + "/insetSysLookupType/zh_CN/default/v1", "{\"lookupType\":\"" + code + "\",\"lookupTypeName\":\"" + name
                + "\",\"validFlag\":\"1\",\"usageModifier\":\"1\",\"sysApplicationId\":\"default\"}");
        return typesNamed(name).get("entities").get(0).get("id").asText();
    }

    @Test
    public void typesCodesAndTranslationsAreSavedReadAndDeleted() throws Exception {
        String type = addType("t5color", "T5 colours");
        addType("t5size", "T5 sizes");
        // The T5 filter matches both names, so the count is two only while no other type name
        // matches T5.
        assertEquals(2, typesNamed("T5").get("entityCount").asInt());
        JsonNode read = get(LOOKUP + "/getSysLookupTypeByIdAndLanguage/" + type + "/zh_CN/v1").get("responseBody");
        // The code was sent as t5color and is read back as T5COLOR, so the stored code is upper
        // case.
        assertEquals("T5COLOR", read.get("lookupType").asText());

        // The update sends the sid it just read together with the id, and it changes both the code
        // and the name.
        post(LOOKUP + "/updateSysLookupType/zh_CN/default/v1", "{\"id\":\"" + type + "\",\"sid\":\"" + read.get("sid").asText()
                + "\",\"lookupType\":\"t5colour\",\"lookupTypeName\":\"T5 paints\",\"sysApplicationId\":\"default\"}");
        assertEquals("T5 paints", get(LOOKUP + "/getSysLookupTypeByIdAndLanguage/" + type + "/zh_CN/v1").get("responseBody").get("lookupTypeName").asText());
        // An empty id asks for a new translation row. Together with the zh_CN row made by the
        // insert, that gives two rows; the en_US one is then found by language and deleted by its
        // id.
        post(LOOKUP + "/insertOrUpdateSysLookupTypeTl/" + type + "/v1", "[{\"id\":\"\",\"sysLanguageCode\":\"en_US\",\"lookupTypeName\":\"Paints\"}]");
        JsonNode typeTl = get(LOOKUP + "/getSysLookupTypeTlByTypeIdForE/" + type + "/v1").get("responseBody");
        assertEquals(2, typeTl.size());
        post(LOOKUP + "/deleteSysLookupTypeTlByIds/v1", "[\"" + rowWhere(typeTl, "sysLanguageCode", "en_US").get("id").asText() + "\"]");
        assertEquals(1, get(LOOKUP + "/getSysLookupTypeTlByTypeIdForE/" + type + "/v1").get("responseBody").size());
        JsonNode languages = get(LOOKUP + "/getAllLookupTypeLanguageById/" + type + "/v1").get("responseBody");
        // The zh_CN row carries the name set by the update, so the update rewrote the translation
        // of the request language.
        assertEquals("T5 paints", rowWhere(languages, "sysLanguageCode", "zh_CN").get("lookupTypeName").asText());

        // Two codes go in one call, each with an empty id. The asserts expect them back in
        // displayOrder: Red at index 0, Green at index 1.
        post(LOOKUP + "/insertOrUpdateSysLookup/" + type + "/zh_CN/v1", "[{\"id\":\"\",\"lookupCode\":\"R\",\"lookupName\":\"Red\",\"validFlag\":\"1\",\"displayOrder\":1},"
                + "{\"id\":\"\",\"lookupCode\":\"G\",\"lookupName\":\"Green\",\"validFlag\":\"1\",\"displayOrder\":2}]");
        JsonNode codes = get(LOOKUP + "/getSysLookupByParentIdForEasyUi/" + type + "/zh_CN/v1").get("responseBody");
        assertEquals("Green", codes.get(1).get("lookupName").asText());
        String red = codes.get(0).get("id").asText();
        // Sending Red's id and sid makes this an update, so the zh_CN name becomes Crimson. The
        // next call adds an en_US name Red, so the two languages read back different names.
        post(LOOKUP + "/insertOrUpdateSysLookup/" + type + "/zh_CN/v1", "[{\"id\":\"" + red + "\",\"sid\":\"" + codes.get(0).get("sid").asText()
                + "\",\"lookupCode\":\"R\",\"lookupName\":\"Crimson\",\"validFlag\":\"1\",\"displayOrder\":1}]");
        post(LOOKUP + "/insertOrUpdateSysLookupTl/" + red + "/v1", "[{\"id\":\"\",\"sysLanguageCode\":\"en_US\",\"lookupName\":\"Red\"}]");
        assertEquals("Crimson", get(LOOKUP + "/getSysLookupById/zh_CN/" + red + "/v1").get("responseBody").get("lookupName").asText());
        assertEquals("Red", get(LOOKUP + "/getSysLookupById/en_US/" + red + "/v1").get("responseBody").get("lookupName").asText());
        // The code's id is passed here in place of a type id, and its two translations are listed.
        JsonNode redTl = get(LOOKUP + "/getSysLookupTlByTypeIdForE/" + red + "/v1").get("responseBody");
        assertEquals(2, redTl.size());
        post(LOOKUP + "/deleteSysLookupTlByIds/v1", "[\"" + rowWhere(redTl, "sysLanguageCode", "en_US").get("id").asText() + "\"]");
        assertEquals(1, get(LOOKUP + "/getSysLookupTlByTypeIdForE/" + red + "/v1").get("responseBody").size());
        languages = get(LOOKUP + "/getAllLookupLanguageById/" + red + "/v1").get("responseBody");
        assertEquals("Crimson", rowWhere(languages, "sysLanguageCode", "zh_CN").get("lookupName").asText());

        // Green is deleted through the route that has the type id in its path, and Red through the
        // one without it. After both, the type lists no codes.
        post(LOOKUP + "/deleteSysLookupByIds/" + type + "/v1", "[\"" + codes.get(1).get("id").asText() + "\"]");
        post(LOOKUP + "/deleteSysLookupByIds/v1", "[\"" + red + "\"]");
        assertEquals(0, get(LOOKUP + "/getSysLookupByParentIdForEasyUi/" + type + "/zh_CN/v1").get("responseBody").size());
        post(LOOKUP + "/deleteSysLookupTypeByIds/v1", "[\"" + type + "\"]");
        // After the type is deleted, only T5 sizes is left under the T5 filter.
        assertEquals(1, typesNamed("T5").get("entityCount").asInt());
        assertEquals("200", get(LOOKUP + "/reLoad/v1").get("retCode").asText());
    }

    @Test
    public void lookupRulesRefuseDuplicatesEmptyNamesAndSystemData() throws Exception {
        String type = addType("t6type", "T6 type");
        // One template is used for two inserts that reuse the code, already in upper case. Only
        // the name is formatted in, so one call tests the duplicate code and the other tests the
        // empty name.
        String again = "{\"lookupType\":\"T6TYPE\",\"lookupTypeName\":\"%s\",\"sysApplicationId\":\"default\"}";
        // The duplicate is refused with an errorDesc that names the code.
        assertTrue(post(LOOKUP + "/insetSysLookupType/zh_CN/default/v1", String.format(again, "T6 again")).get("errorDesc").asText().contains("T6TYPE"));
        assertEquals("500", post(LOOKUP + "/insetSysLookupType/zh_CN/default/v1", String.format(again, "")).get("retCode").asText());
        String code = "[{\"id\":\"\",\"lookupCode\":\"A\",\"lookupName\":\"%s\"}]";
        post(LOOKUP + "/insertOrUpdateSysLookup/" + type + "/zh_CN/v1", String.format(code, "Alpha"));
        // A second code A is refused with an errorDesc that quotes 'A'. An empty name is answered
        // 500. Together they leave exactly one code, which the count below checks.
        assertTrue(post(LOOKUP + "/insertOrUpdateSysLookup/" + type + "/zh_CN/v1", String.format(code, "Alpha 2")).get("errorDesc").asText().contains("'A'"));
        assertEquals("500", post(LOOKUP + "/insertOrUpdateSysLookup/" + type + "/zh_CN/v1", String.format(code, "")).get("retCode").asText());
        assertEquals(1, get(LOOKUP + "/getSysLookupByParentIdForEasyUi/" + type + "/zh_CN/v1").get("responseBody").size());
        // For a language with no translation the read still returns a body, and its sid is an
        // empty string.
        assertEquals("", get(LOOKUP + "/getSysLookupTypeByIdAndLanguage/" + type + "/fr_FR/v1").get("responseBody").get("sid").asText());

        // The update is sent with systemFlag 0 and an empty sid. The delete after it is refused
        // with 500, and so is the delete of an id that does not exist.
        post(LOOKUP + "/updateSysLookupType/zh_CN/default/v1", "{\"id\":\"" + type + "\",\"sid\":\"\",\"lookupType\":\"t6type\",\"lookupTypeName\":\"T6 type\",\"systemFlag\":\"0\",\"sysApplicationId\":\"default\"}");
        assertEquals("500", post(LOOKUP + "/deleteSysLookupTypeByIds/v1", "[\"" + type + "\"]").get("retCode").asText());
        assertEquals("500", post(LOOKUP + "/deleteSysLookupTypeByIds/v1", "[\"no-such-type\"]").get("retCode").asText());
    }

    @Test
    public void theHierarchyHoldsTheNodesMadeAndKeepsItsRules() throws Exception {
        // Node template with the fields parentId, lookupType, typeKey, typeValue and then orderBy
        // as a number. A parentId of -1 is used for the top level.
        String node = "{\"parentId\":\"%s\",\"lookupType\":\"%s\",\"typeKey\":\"%s\",\"typeValue\":\"%s\",\"sysApplicationId\":\"default\",\"orderBy\":%d}";
        // asText(null) turns a JSON null body into a Java null. A root is added only in that case,
        // otherwise the existing root is reused.
        String root = get(TREE + "/getHibearchyRootId/v1").get("responseBody").asText(null);
        if (root == null) {
            root = post(TREE + "/addHibearchy/v1", String.format(node, "-1", "T7AREA", "root", "Areas", 1)).get("responseBody").get("id").asText();
        }
        String city = post(TREE + "/addHibearchy/v1", String.format(node, root, "T7CITY", "city", "Cities", 1)).get("responseBody").get("id").asText();
        // Shanghai is added with orderBy 2 before Guangzhou with orderBy 1. When Guangzhou is read
        // first, that shows the children are sorted by orderBy, not by insert order.
        post(TREE + "/addHibearchy/v1", String.format(node, city, "T7CITY", "sh", "Shanghai", 2));
        String gz = post(TREE + "/addHibearchy/v1", String.format(node, city, "T7CITY", "gz", "Guangzhou", 1)).get("responseBody").get("id").asText();

        // dto1 is the application and dto2 the parent id, so -1 reads the top level, whose first
        // node must be the root.
        JsonNode tree = post(TREE + "/getHibearchyTreeData/v1", "{\"dto1\":\"default\",\"dto2\":\"-1\"}").get("responseBody");
        assertEquals(root, tree.get(0).get("id").asText());
        assertTrue(tree.get(0).get("children").toString().contains("Cities"));
        JsonNode cities = post(TREE + "/getHibearchyTreeData/v1", "{\"dto1\":\"default\",\"dto2\":\"" + city + "\"}").get("responseBody");
        assertEquals("Guangzhou", cities.get(0).get("text").asText());
        assertEquals("closed", cities.get(1).get("state").asText());

        // Only id, typeKey and typeValue are sent; the changed value is read back by id.
        post(TREE + "/updateHibearchy/v1", "{\"id\":\"" + gz + "\",\"typeKey\":\"gz\",\"typeValue\":\"Canton\"}");
        assertEquals("Canton", post(TREE + "/getHibearchyById/v1", gz).get("responseBody").get("typeValue").asText());
        // A second gz under the same parent is refused inside responseBody, with flag failure and
        // an errors text naming the key, not with retCode 500.
        JsonNode duplicate = post(TREE + "/addHibearchy/v1", String.format(node, city, "T7CITY", "gz", "Other", 3)).get("responseBody");
        assertEquals("failure", duplicate.get("flag").asText());
        assertTrue(duplicate.get("errors").asText().contains("gz"));
        // A T7CITY node placed directly under the root also fails, even though its key c2 is new.
        assertEquals("failure", post(TREE + "/addHibearchy/v1", String.format(node, root, "T7CITY", "c2", "Cities 2", 2)).get("responseBody").get("flag").asText());

        // city still holds Shanghai and Guangzhou, so it reports children and its delete returns a
        // non-empty errors text. Guangzhou has none, so it is deleted and one child is left.
        assertTrue(post(TREE + "/isHasChirdren/v1", city).get("responseBody").asBoolean());
        assertTrue(post(TREE + "/deleteHibearchy/v1", city).get("responseBody").get("errors").asText().length() > 0);
        assertEquals("success", post(TREE + "/deleteHibearchy/v1", gz).get("responseBody").get("flag").asText());
        assertEquals(1, post(TREE + "/getHibearchyTreeData/v1", "{\"dto1\":\"default\",\"dto2\":\"" + city + "\"}").get("responseBody").size());
        assertEquals("failure", post(TREE + "/deleteHibearchy/v1", "no-such-node").get("responseBody").get("flag").asText());
        assertEquals("200", get(TREE + "/reLoad/v1").get("retCode").asText());
    }

    @Test
    public void secretRelationsAreInsertedAndDeleted() throws Exception {
        // Ids are found by SQL through the JdbcTemplate in the Spring context, because no route is
        // called to list them.
        JdbcTemplate db = SpringFactory.getBean(JdbcTemplate.class);
        // dto1 is stored as word_secret and dto2 as user_secret, the columns the query below
        // filters and sorts on.
        post(SECRET + "/insert/v1", "{\"dto1\":\"t8w30\",\"dto2\":\"t8u40\"}");
        post(SECRET + "/insert/v1", "{\"dto1\":\"t8w20\",\"dto2\":\"t8u40\"}");
        String sql = "select id from sys_secret_relation where user_secret = 't8u40' order by word_secret";
        // Sorted by word_secret, t8w20 comes before t8w30, so index 1 is the t8w30 relation. There
        // are two rows only while no other row has user_secret t8u40.
        String id = db.queryForList(sql, String.class).get(1);
        post(SECRET + "/delete/v1", "{\"dto1\":\"" + id + "\"}");
        assertEquals(1, db.queryForList(sql, String.class).size());
        // An unknown id is refused with 500.
        assertEquals("500", post(SECRET + "/delete/v1", "{\"dto1\":\"no-such-relation\"}").get("retCode").asText());
    }
}
