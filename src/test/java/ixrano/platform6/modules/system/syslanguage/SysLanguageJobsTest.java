/*
 * Covers the platform's languages through both the REST routes and the MVC controller. Test codes
 * are saved, then renamed, made default and deleted, and each step is read back from the full
 * list. zh_CN is the built-in language that must stay, and it is restored as the default before
 * the controller test ends. The two paths report outcomes differently: the REST routes use
 * retCode, the controller uses result, 0 on success and 1 on refusal.
 */
package ixrano.platform6.modules.system.syslanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.JobTestBase;

import java.net.URLEncoder;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The platform's languages, through the REST resource and the Spring MVC controller.
 */
public class SysLanguageJobsTest extends JobTestBase {

    private static final String REST = "/api/platform6/syslanguage/SysLanguage";
    private static final String MVC = "/syslanguage/sysLanguageController";

    /** the language of the code in the list, or null */
    private static JsonNode language(JsonNode list, String code) {
        for (JsonNode language : list) {
            if (code.equals(language.get("languageCode").asText())) {
                return language;
            }
        }
        return null;
    }

    @Test
    public void restSavesListsUpdatesAndDeletesLanguages() throws Exception {
        post(REST + "/save/v1", "[{\"languageCode\":\"t9_AA\",\"languageName\":\"Aa\",\"isSystemDefault\":0},"
                + "{\"languageCode\":\"t9_BB\",\"languageName\":\"Bb\",\"isSystemDefault\":0}]");
        JsonNode all = get(REST + "/getall/v1").get("responseBody");
        // The default language heads the list, as the controller test shows after it switches the
        // default.
        assertEquals("zh_CN", all.get(0).get("languageCode").asText());
        String id = language(all, "t9_AA").get("id").asText();

        // Sending an id updates that language instead of adding a new one.
        post(REST + "/save/v1", "[{\"id\":\"" + id + "\",\"languageCode\":\"t9_AA\",\"languageName\":\"Aa 2\"}]");
        assertEquals("Aa 2", language(get(REST + "/getall/v1").get("responseBody"), "t9_AA").get("languageName").asText());
        post(REST + "/delete/v1", "[\"" + id + "\"]");
        assertTrue(language(get(REST + "/getall/v1").get("responseBody"), "t9_AA") == null);
        // Deleting an unknown id still answers 200 here.
        assertEquals("200", post(REST + "/delete/v1", "[\"no-such-id\"]").get("retCode").asText());
        assertEquals("200", get(REST + "/reLoad/v1").get("retCode").asText());
    }

    @Test
    public void theControllerSavesListsSetsTheDefaultAndDeletes() throws Exception {
        get(MVC + "/saveSysLanguages?datas=" + URLEncoder.encode("[{\"languageCode\":\"t10_CC\",\"languageName\":\"Cc\"}]", "UTF-8"));
        JsonNode all = get(MVC + "/getAll");
        assertEquals(0, all.get("result").asInt());
        String id = language(all.get("rows"), "t10_CC").get("id").asText();

        assertEquals(0, get(MVC + "/setDefaultLanguage?id=" + id).get("result").asInt());
        assertEquals("t10_CC", get(MVC + "/getAll").get("rows").get(0).get("languageCode").asText());
        get(MVC + "/setDefaultLanguage?id=zh_CN");
        assertEquals(1, language(get(MVC + "/getAll").get("rows"), "zh_CN").get("isSystemDefault").asInt());

        get(MVC + "/deleteSysLanguages?datas=" + URLEncoder.encode("[{\"id\":\"" + id + "\"}]", "UTF-8"));
        assertTrue(language(get(MVC + "/getAll").get("rows"), "t10_CC") == null);
        assertTrue(get(MVC + "/getLanguageCodes").get("json").toString().contains("\"zh_CN\""));
    }

    @Test
    public void aTakenCodeAndTheDefaultLanguageAreKept() throws Exception {
        // Saving the existing code zh_CN again, or deleting the default language, is refused with
        // 500.
        assertEquals("500", post(REST + "/save/v1", "[{\"languageCode\":\"zh_CN\",\"languageName\":\"again\"}]").get("retCode").asText());
        assertEquals("500", post(REST + "/delete/v1", "[\"zh_CN\"]").get("retCode").asText());
        String datas = URLEncoder.encode("[{\"id\":\"zh_CN\",\"isSystemDefault\":1}]", "UTF-8");
        // The controller answers result 1 when asked to delete the default language, and zh_CN
        // stays listed.
        assertEquals(1, get(MVC + "/deleteSysLanguages?datas=" + datas).get("result").asInt());
        assertTrue(language(get(REST + "/getall/v1").get("responseBody"), "zh_CN") != null);
    }
}
