/*
 * Exercises the application-role routes end to end. It creates an application, reads its id back
 * by code, and then saves, replaces, renames and revokes that application's role grants. After
 * each step it reads the grants back through getData. Grants go in as semicolon-separated lists
 * and come back as one comma-joined field per application row, which is why grantsOf splits and
 * sorts them before any comparison.
 */
package ixrano.platform6.modules.system.sysapprole;

import static org.junit.Assert.assertEquals;

import ixrano.platform6.JobTestBase;

import java.util.Arrays;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The roles that may use an application.
 */
public class SysAppRoleJobsTest extends JobTestBase {

    private static final String ROLE = "/api/platform6/sysapprole/SysAppRole";

    /** the application's joined roles (field sysroleId or sysroleName), in sorted order */
    private static String grantsOf(JsonNode rows, String appId, String field) {
        // Returns on the first row whose sysappId matches. A field holding JSON null reads as the
        // text "null", and the revoke check at the end relies on that.
        for (JsonNode row : rows) {
            if (appId.equals(row.get("sysappId").asText())) {
                String[] roles = row.get(field).asText().split(",");
                // Sorting removes any dependence on the order the server joins the roles in:
                // "t4r2,t4r1" and "t4r1,t4r2" both give "t4r1,t4r2".
                Arrays.sort(roles);
                return String.join(",", roles);
            }
        }
        throw new AssertionError("no row for " + appId + " in " + rows);
    }

    @Test
    public void grantsAreSavedReplacedRenamedAndRevoked() throws Exception {
        post("/api/platform6/sysapplication/SysApplication/insertOrUpdateSysApps/v2",
                "[{\"id\":\"\",\"applicationName\":\"Roles app\",\"applicationCode\":\"t4roles\"}]");
        // The id is not known in advance, so it is read back by code and built into every later
        // save body.
        String app = post("/api/platform6/sysapplication/SysApplication/getSysApplicationByCode/v2", "T4ROLES").get("responseBody").get("id").asText();
        String save = "[{\"sysappId\":\"" + app + "\",\"sysappName\":\"Roles app\",\"sysroleId\":\"%s\",\"sysroleName\":\"%s\"}]";

        post(ROLE + "/saveData/v1", String.format(save, "t4r1;t4r2", "Admin;Clerk"));
        assertEquals("t4r1,t4r2", grantsOf(post(ROLE + "/getData/v1", "").get("responseBody"), app, "sysroleId"));

        // Saving again replaces the earlier grants rather than adding to them: t4r1 and Admin are
        // gone, so only Clerk and Guest remain before the rename.
        post(ROLE + "/saveData/v1", String.format(save, "t4r2;t4r3", "Clerk;Guest"));
        // The body is the new name and the role id joined by "__&__". After renaming t4r3 to
        // Visitor, filtering getData on "Visitor" yields just this application's row.
        post(ROLE + "/updateRoleNameById/v1", "Visitor__&__t4r3");
        JsonNode found = post(ROLE + "/getData/v1", "Visitor").get("responseBody");
        assertEquals(1, found.size());
        assertEquals("Clerk,Visitor", grantsOf(found, app, "sysroleName"));
        // The name holds a single "&", and the rename still lands whole, so the body is split on
        // the full "__&__" marker.
        post(ROLE + "/updateRoleNameById/v1", "R&D_Team__&__t4r2");
        assertEquals("R&D_Team,Visitor", grantsOf(post(ROLE + "/getData/v1", "").get("responseBody"), app, "sysroleName"));

        // Both deletes answer with a count: 1 for the revoked role t4r3, then 1 for the
        // application's remaining grant t4r2.
        assertEquals(1, post(ROLE + "/deleteByRoleid/t4r3/v1", "").get("responseBody").asInt());
        assertEquals(1, post(ROLE + "/deleteByAppid/" + app + "/v1", "").get("responseBody").asInt());
        // The application row is still listed after its grants go, but its joined role field is
        // null.
        assertEquals("null", grantsOf(post(ROLE + "/getData/v1", "").get("responseBody"), app, "sysroleId"));
        assertEquals(0, post(ROLE + "/deleteByAppid/no-such-app/v1", "").get("responseBody").asInt());
    }
}
