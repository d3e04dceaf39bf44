/*
 * Covers the restmanage page routes for orgs, systems, users, resources and grants, posting form
 * fields as query parameters, and checks REST user validation against the stored grants. Helpers
 * create an org, a system or a resource and read its generated id back through a list route, since
 * an add does not return it. Tests rely on names unique to each test so that list filters find the
 * rows just created. The grants test feeds validate a key made as MD5 of "user:password" and
 * expects "1" for allowed and "0" for refused.
 */
package ixrano.platform6.restmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.JobTestBase;
import ixrano.platform6.commons.utils.EncryptUtil;

import java.net.URLEncoder;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The restmanage pages' JSON routes, each passing through RestClient to this program's own
 * /api/platform6/restmanage/ resources, and the authentication of a REST user.
 */
public class RestManageJobsTest extends JobTestBase {

    /** posts the fields as request parameters, as the pages' forms send them */
    private static JsonNode form(String path, String... fields) throws Exception {
        // Fields come in name/value pairs; an odd count makes fields[i + 1] throw. Only values are
        // URL-encoded, so form(p, "id", "7", "page", "1") posts to p?id=7&page=1 with an empty
        // body.
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            query.append(i == 0 ? '?' : '&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        return post(path + query, "");
    }

    private static String addOrg(String name) throws Exception {
        // The org is sent as a JSON string in the str parameter; its id is then taken from the
        // first row of a one-row page filtered by that name.
        form("/restmanage/org/add", "str", "{\"orgName\":\"" + name + "\"}");
        return form("/restmanage/org/list", "orgName", name, "page", "1", "rows", "1").get("rows").get(0).get("id").asText();
    }

    private static String addSystem(String name, String orgId) throws Exception {
        // The add must report success; the id comes from the first listed system matching the
        // name.
        assertTrue(form("/restmanage/system/add", "systemName", name, "orgId", orgId, "systemDesc", "d", "status", "1").get("success").asBoolean());
        return form("/restmanage/system/list", "systemName", name, "page", "1", "rows", "10").get("rows").get(0).get("id").asText();
    }

    private static String addResource(String url, String systemId) throws Exception {
        form("/restmanage/resources/add", "restUrl", url, "urlDesc", url, "systemId", systemId, "status", "1");
        // listAll returns every resource of the system, and the exact restUrl picks out the new
        // one; the AssertionError marks a resource that was not stored.
        for (JsonNode r : post("/api/platform6/restmanage/resources/listAll/v1", systemId).get("responseBody")) {
            if (r.get("restUrl").asText().equals(url)) {
                return r.get("id").asText();
            }
        }
        throw new AssertionError(url + " not stored");
    }

    @Test
    public void orgsAreAddedPagedEditedAndDeleted() throws Exception {
        String north = addOrg("North office");
        addOrg("North annex");
        addOrg("South office");
        // The name filter matches by part, so "North" finds two orgs. The page holds one row, yet
        // total counts both, and "North annex" is expected first.
        JsonNode page = form("/restmanage/org/list", "orgName", "North", "page", "1", "rows", "1");
        assertEquals(2, page.get("total").asInt());
        assertEquals("North annex", page.get("rows").get(0).get("orgName").asText());

        form("/restmanage/org/edit", "id", north, "str", "{\"orgName\":\"North HQ\"}");
        assertEquals("North HQ", form("/restmanage/org/list", "orgName", "North HQ").get("rows").get(0).get("orgName").asText());
        // without page and rows nothing is paged: total counts every row
        assertEquals(2, form("/restmanage/org/list", "orgName", "North").get("total").asInt());

        form("/restmanage/org/delete", "id", north);
        // listAll takes no filter and returns every remaining org.
        JsonNode all = form("/restmanage/org/listAll");
        assertFalse(all.toString().contains(north));
        assertTrue(all.toString().contains("South office"));
    }

    @Test
    public void systemsKeepTheirNamesUniqueFormATreeAndAreDeletedOnlyWhenUnused() throws Exception {
        String org = addOrg("Tree org");
        String billing = addSystem("Billing", org);
        String ledger = addSystem("Ledger", org);
        // A second system with an existing name is refused with this msg; renaming Ledger to
        // Billing fails, while saving Billing under its own name succeeds.
        assertEquals("系统名称已存在", form("/restmanage/system/add", "systemName", "Billing", "orgId", org).get("msg").asText());
        assertFalse(form("/restmanage/system/edit", "id", ledger, "systemName", "Billing", "orgId", org).get("success").asBoolean());
        assertTrue(form("/restmanage/system/edit", "id", billing, "systemName", "Billing", "orgId", org, "systemDesc", "invoices", "status", "0")
                .get("success").asBoolean());
        JsonNode row = form("/restmanage/system/list", "systemName", "Billing", "page", "1", "rows", "10").get("rows").get(0);
        assertEquals("invoices", row.get("systemDesc").asText());
        assertEquals("Tree org", row.get("orgName").asText());

        // Without an id, the tree lists orgs as id/text nodes; with an org id, it lists that org's
        // systems, each with the icon-dept class.
        assertTrue(form("/restmanage/system/tree").toString().contains("{\"id\":\"" + org + "\",\"text\":\"Tree org\""));
        JsonNode systems = form("/restmanage/system/tree", "id", org);
        assertEquals(2, systems.size());
        assertEquals("icon-dept", systems.get(0).get("iconCls").asText());
        assertEquals(2, form("/restmanage/system/listByorg", "orgId", org).size());

        // Billing gets a user and Ledger a resource; either one blocks deletion of its system with
        // the same msg.
        form("/restmanage/user/add", "userName", "billing-client", "userPassword", "pw", "systemId", billing, "type", "1", "status", "1");
        addResource("/api/ledger/v1", ledger);
        String refused = "用户或服务资源存在数据,不能被删除";
        assertEquals(refused, form("/restmanage/system/delete", "id", billing).get("msg").asText());
        assertEquals(refused, form("/restmanage/system/delete", "id", ledger).get("msg").asText());
        String user = form("/restmanage/user/list", "systemId", billing, "page", "1", "rows", "10").get("rows").get(0).get("id").asText();
        form("/restmanage/user/delete", "id", user);
        // Once its only user is gone, Billing can be deleted, leaving one system under the org.
        assertTrue(form("/restmanage/system/delete", "id", billing).get("success").asBoolean());
        assertEquals(1, form("/restmanage/system/listByorg", "orgId", org).size());
    }

    @Test
    public void usersAreAddedFoundEditedAndDeleted() throws Exception {
        String system = addSystem("User host", addOrg("User org"));
        // A successful user add returns the system id in msg.
        assertEquals(system, form("/restmanage/user/add", "userName", "alice", "userPassword", "pw1", "systemId", system, "type", "1", "status", "1").get("msg").asText());
        form("/restmanage/user/add", "userName", "bob", "userPassword", "pw2", "systemId", system, "type", "0", "status", "1");
        assertEquals(2, form("/restmanage/user/list", "systemId", system, "page", "1", "rows", "10").get("total").asInt());
        JsonNode alice = form("/restmanage/user/list", "systemId", system, "userName", "ali", "page", "1", "rows", "10").get("rows").get(0);
        // baseKey is expected to be MD5 of "name:password", here "alice:pw1"; editing the password
        // to "new" changes it to MD5 of "alice:new".
        assertEquals(EncryptUtil.MD5("alice:pw1"), alice.get("baseKey").asText());

        form("/restmanage/user/edit", "id", alice.get("id").asText(), "userName", "alice", "userPassword", "new", "systemId", system, "type", "1", "status", "0");
        alice = form("/restmanage/user/list", "systemId", system, "userName", "alice", "page", "1", "rows", "10").get("rows").get(0);
        assertEquals(EncryptUtil.MD5("alice:new"), alice.get("baseKey").asText());
        assertEquals("0", alice.get("status").asText());

        form("/restmanage/user/delete", "id", alice.get("id").asText());
        JsonNode left = form("/restmanage/user/list", "systemId", system, "page", "1", "rows", "10");
        assertEquals(1, left.get("total").asInt());
        assertEquals("bob", left.get("rows").get(0).get("userName").asText());
        // The REST delete returns the count of rows removed, 0 for an unknown id.
        assertEquals(0, post("/api/platform6/restmanage/user/delete/v1", "no-such-id").get("responseBody").asInt());
    }

    @Test
    public void resourcesRefuseARepeatedAddressOfTheirSystem() throws Exception {
        String system = addSystem("Res host", addOrg("Res org"));
        String a = addResource("/api/a/v1", system);
        String b = addResource("/api/b/v1", system);
        // An address already used in the same system is refused on add, and editing b onto a's
        // address is refused too; a new address saves.
        JsonNode dup = form("/restmanage/resources/add", "restUrl", "/api/a/v1", "urlDesc", "again", "systemId", system, "status", "1");
        assertEquals("URL地址重复，无法保存", dup.get("msg").asText());
        assertFalse(form("/restmanage/resources/edit", "id", b, "restUrl", "/api/a/v1", "systemId", system).get("success").asBoolean());
        assertTrue(form("/restmanage/resources/edit", "id", b, "restUrl", "/api/c/v1", "urlDesc", "C", "systemId", system, "status", "0")
                .get("success").asBoolean());

        JsonNode page = form("/restmanage/resources/list", "systemId", system, "page", "1", "rows", "10");
        assertEquals(2, page.get("total").asInt());
        // The edited resource, b, is expected as the second row, with its system's name joined in.
        assertEquals("/api/c/v1", page.get("rows").get(1).get("restUrl").asText());
        assertEquals("Res host", page.get("rows").get(1).get("systemName").asText());

        form("/restmanage/resources/delete", "id", a);
        assertEquals(1, form("/restmanage/resources/list", "systemId", system, "page", "1", "rows", "10").get("total").asInt());
    }

    @Test
    public void authorizedResourcesAreCheckedAndValidateTheirUsers() throws Exception {
        String org = addOrg("Auth org");
        String provider = addSystem("Provider", org);
        String client = addSystem("Client", org);
        String a = addResource("/api/p/a/v1", provider);
        String b = addResource("/api/p/b/v1", provider);
        form("/restmanage/user/add", "userName", "carol", "userPassword", "pw", "systemId", client, "type", "1", "status", "1");
        form("/restmanage/user/add", "userName", "dave", "userPassword", "pw", "systemId", client, "type", "0", "status", "1");

        // Each auth add replaces the client system's whole grant set, so after granting a and b
        // and then only a, one grant remains.
        form("/restmanage/auth/add", "res", a + "," + b, "systemId", client);
        form("/restmanage/auth/add", "res", a, "systemId", client);
        JsonNode auth = post("/api/platform6/restmanage/auth/listAll/v1", client).get("responseBody");
        assertEquals(1, auth.size());
        assertEquals(a, auth.get(0).get("resourcesId").asText());
        // Listing the provider's resources for the client marks checked only the resources granted
        // to it.
        for (JsonNode row : form("/restmanage/resources/listAll", "systemId", provider, "userId", client).get("rows")) {
            assertEquals(row.get("id").asText().equals(a), row.get("checked").asBoolean());
        }

        String key = EncryptUtil.MD5("carol:pw");
        // Carol, type 1, passes only with the right key and on a granted address; Dave, type 0,
        // passes on b even though b was never granted.
        assertEquals("1", validate("carol", key, "/api/p/a/v1"));
        assertEquals("0", validate("carol", key, "/api/p/b/v1"));
        assertEquals("0", validate("carol", "wrong", "/api/p/a/v1"));
        assertEquals("1", validate("dave", EncryptUtil.MD5("dave:pw"), "/api/p/b/v1"));

        // An empty res clears every grant, after which Carol's validation fails.
        form("/restmanage/auth/add", "res", "", "systemId", client);
        assertEquals(0, post("/api/platform6/restmanage/auth/listAll/v1", client).get("responseBody").size());
        assertEquals("0", validate("carol", key, "/api/p/a/v1"));
    }

    @Test
    public void aSaveThatFailsIsReportedAndKeepsTheGrantsBefore() throws Exception {
        // Builds 300 'x' characters; every save using this value is expected to report success
        // false.
        String tooLong = new String(new char[300]).replace('\0', 'x');
        assertFalse(form("/restmanage/org/add", "str", "{\"orgName\":\"" + tooLong + "\"}").get("success").asBoolean());
        String org = addOrg("Failing org");
        assertFalse(form("/restmanage/org/edit", "id", org, "str", "{\"orgName\":\"" + tooLong + "\"}").get("success").asBoolean());
        String system = addSystem("Failing host", org);
        assertFalse(form("/restmanage/system/edit", "id", system, "systemName", tooLong, "orgId", org).get("success").asBoolean());
        assertFalse(form("/restmanage/user/add", "userName", tooLong, "userPassword", "pw", "systemId", system, "type", "1", "status", "1")
                .get("success").asBoolean());

        String a = addResource("/api/f/a/v1", system);
        form("/restmanage/auth/add", "res", a, "systemId", system);
        // A grant batch containing the failing value is rejected as a whole, and the earlier grant
        // of a is still there.
        assertFalse(form("/restmanage/auth/add", "res", tooLong + "," + a, "systemId", system).get("success").asBoolean());
        assertEquals(a, post("/api/platform6/restmanage/auth/listAll/v1", system).get("responseBody").get(0).get("resourcesId").asText());
    }

    /**
     * Sends user, key and address as dto1 to dto3 and returns the responseBody text, "1" or "0".
     */
    private static String validate(String user, String key, String url) throws Exception {
        return post("/api/platform6/restmanage/AuthenticationRest/validate/v1",
                "{\"dto1\":\"" + user + "\",\"dto2\":\"" + key + "\",\"dto3\":\"" + url + "\"}").get("responseBody").asText();
    }
}
