/*
 * Drives the application REST resource at one path in two versions, v1 taking one JSON object per
 * save and v2 a JSON array, and checks save, lookup by code, paging or querying, update, map
 * listing, deletion and reload. Codes come back upper case, so "t1mail" is looked up as "T1MAIL".
 * Each test uses its own code prefix (t1, t2, t3), so filters on that prefix count only its own
 * rows.
 */
package ixrano.platform6.modules.system.sysapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.JobTestBase;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The applications, through both resources at the same path: v1 (API DTO, MyBatis) and v2 (entity,
 * Hibernate).
 */
public class SysApplicationJobsTest extends JobTestBase {

    private static final String APP = "/api/platform6/sysapplication/SysApplication";

    @Test
    public void v1SavesPagesUpdatesAndDeletesApplications() throws Exception {
        post(APP + "/insertOrUpdateSysApps/v1", "{\"applicationName\":\"Mail\",\"applicationCode\":\"t1mail\",\"orderBy\":2}");
        post(APP + "/insertOrUpdateSysApps/v1", "{\"applicationName\":\"Wiki\",\"applicationCode\":\"t1wiki\",\"orderBy\":3}");
        // The request body is the bare code string, not JSON.
        JsonNode mail = post(APP + "/getSysApplicationByCode/v1", "T1MAIL").get("responseBody");
        assertEquals("Mail", mail.get("applicationName").asText());
        String id = mail.get("id").asText();

        // Page 1 with 5 rows; the prefix filter finds both apps, and Wiki, saved with orderBy 3,
        // is expected second after Mail's 2.
        JsonNode page = post(APP + "/querySysApplicationsForCC/v1",
                "{\"pageParameter\":{\"page\":1,\"rows\":5},\"searchParams\":{\"applicationCode\":\"t1\"}}").get("responseBody");
        assertEquals(2, page.get("pageParameter").get("totalCount").asInt());
        assertEquals("T1WIKI", page.get("result").get(1).get("applicationCode").asText());

        // Sending the id makes this save an update of the name.
        post(APP + "/insertOrUpdateSysApps/v1", "{\"id\":\"" + id + "\",\"applicationName\":\"Mail box\",\"applicationCode\":\"t1mail\"}");
        assertEquals("Mail box", get(APP + "/getSysApplicationById/" + id + "/v1").get("responseBody").get("applicationName").asText());
        assertTrue(get(APP + "/getSysApplicationMap/v1").get("responseBody").toString().contains("Mail box"));

        // Ids are sent comma-separated; the trailing comma is accepted.
        post(APP + "/deleteSysApplicationByIds/v1", id + ",");
        // After deletion the lookup answers a null responseBody rather than an error.
        assertTrue(get(APP + "/getSysApplicationById/" + id + "/v1").get("responseBody").isNull());
        assertEquals("200", get(APP + "/reLoad/v1").get("retCode").asText());
    }

    @Test
    public void v2SavesQueriesUpdatesAndDeletesApplications() throws Exception {
        // Ids sent as empty strings mark new applications.
        post(APP + "/insertOrUpdateSysApps/v2", "[{\"id\":\"\",\"applicationName\":\"Office\",\"applicationCode\":\"t2oa\",\"orderBy\":7},"
                + "{\"id\":\"\",\"applicationName\":\"Crm\",\"applicationCode\":\"t2crm\",\"orderBy\":8}]");
        // v2 takes a filter map keyed filter-like-COLUMN; Office (orderBy 7) is expected before
        // Crm (8).
        JsonNode found = post(APP + "/queryForSysApplications/v2", "{\"filter-like-APPLICATION_CODE\":\"t2\"}").get("responseBody");
        assertEquals(2, found.size());
        assertEquals("T2OA", found.get(0).get("applicationCode").asText());
        String id = found.get(0).get("id").asText();

        post(APP + "/insertOrUpdateSysApps/v2", "[{\"id\":\"" + id + "\",\"applicationName\":\"Office suite\",\"applicationCode\":\"t2oa\"}]");
        assertEquals("Office suite", post(APP + "/getSysApplicationByCode/v2", "T2OA").get("responseBody").get("applicationName").asText());
        assertTrue(get(APP + "/getSysApplicationMap/v2").get("responseBody").toString().contains("Office suite"));

        post(APP + "/deleteSysApplicationByIds/v2", id);
        // After one of the two t2 apps is deleted, one remains.
        assertEquals(1, post(APP + "/querySysApplicationsForCC/v2", "{\"filter-like-APPLICATION_CODE\":\"t2\"}").get("responseBody").size());
        assertEquals("200", get(APP + "/reLoad/v2").get("retCode").asText());

        // a new application may come without an id at all
        post(APP + "/insertOrUpdateSysApps/v2", "[{\"applicationName\":\"Bi\",\"applicationCode\":\"t2bi\"}]");
        assertEquals("Bi", post(APP + "/getSysApplicationByCode/v2", "T2BI").get("responseBody").get("applicationName").asText());
    }

    @Test
    public void aTakenCodeOrAnUnknownIdIsRefused() throws Exception {
        post(APP + "/insertOrUpdateSysApps/v1", "{\"applicationName\":\"Hr\",\"applicationCode\":\"t3hr\"}");
        // The code check ignores case, so "T3HR" clashes with "t3hr": the answer is retCode "500"
        // with an errorDesc naming the refused app.
        JsonNode again = post(APP + "/insertOrUpdateSysApps/v1", "{\"applicationName\":\"Hr 2\",\"applicationCode\":\"T3HR\"}");
        assertEquals("500", again.get("retCode").asText());
        assertTrue(again.get("errorDesc").asText().contains("Hr 2"));
        // The first save gave no orderBy, and v2 reads it back as 0.
        assertEquals(0, post(APP + "/getSysApplicationByCode/v2", "T3HR").get("responseBody").get("orderBy").asInt());
        // Deleting an unknown id answers retCode "500" in both versions.
        assertEquals("500", post(APP + "/deleteSysApplicationByIds/v2", "no-such-app").get("retCode").asText());
        assertEquals("500", post(APP + "/deleteSysApplicationByIds/v1", "no-such-app").get("retCode").asText());
    }
}
