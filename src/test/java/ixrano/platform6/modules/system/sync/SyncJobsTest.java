/*
 * Drives the data-sync controllers end to end over HTTP and checks the flag, result, error, msg,
 * rows and total fields of their JSON answers. Apps are made with newApp, and attributes,
 * functions, table and field mappings, logs and task logs are then saved, listed, updated and
 * deleted through the controller routes. Payloads are written with single quotes, which call turns
 * into double quotes before URL-encoding. Rows that no route creates (lookups, batches, logs) go
 * straight into the program's database through sql. One test copies depts into a separate
 * in-memory H2 database and reads them back with targetName.
 */
package ixrano.platform6.modules.system.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.JobTestBase;
import ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDeptTl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The data sync controllers (Spring MVC, JSON answers of a ModelAndView without a view name),
 * called through the started program. Their page routes render JSPs, which this embedded server
 * has no engine for: they were checked by hand under jetty:run.
 */
public class SyncJobsTest extends JobTestBase {

    /**
     * Controller roots under one module prefix; the app controller's root starts with a lower-case
     * letter, unlike the others, and each is used exactly as written.
     */
    private static final String BASE = "/syssynchronyapps/";
    private static final String APP = BASE + "sysSynchronyAppController";
    private static final String ATTR = BASE + "SysSynchronyAttrController";
    private static final String FUNCTION = BASE + "SysSynchronyFunctionController";
    private static final String MAP = BASE + "SysSynchronyTableFieldMappingController";
    private static final String LOG = BASE + "SysSynchronyLogController";
    private static final String TASK_LOG = BASE + "SysSynchronyAppsTaskLogController";

    /** GET with one request parameter; JSON written with ' for " */
    private static JsonNode call(String path, String name, String value) throws Exception {
        // Appends with "&" when the path already has a query, as in toSaveFunction?appId=x, and
        // with "?" otherwise. Every apostrophe becomes a double quote before encoding, so a value
        // can never hold a literal apostrophe.
        return get(path + (path.contains("?") ? "&" : "?") + name + "=" + URLEncoder.encode(value.replace('\'', '"'), "UTF-8"));
    }

    /**
     * Saves an enabled app whose appType noSuchSync has no loaded implementation, asserts success,
     * then finds it by its code and returns the generated ID. The lookup relies on codes being
     * unique, which the duplicate check enforces.
     */
    private static String newApp(String code, String name) throws Exception {
        assertEquals("success", call(APP + "/toSaveApps/add", "datas", "{'appName':'" + name + "','appCode':'" + code
                + "','appState':'1','appType':'noSuchSync','dbType':'oracle','dbUrl':'jdbc:x','dbUsername':'u','dbPassword':'p'}").get("flag").asText());
        // Paged rows use upper-case column names as keys, both in the filter (APP_CODE) and in the
        // answer (ID).
        return apps("{'APP_CODE':'" + code + "'}").get(0).get("ID").asText();
    }

    private static JsonNode apps(String param) throws Exception {
        // The param value is a JSON filter keyed by column name; only the rows array of the page
        // is returned.
        return call(APP + "/getSyncTableDataByPage", "param", param).get("rows");
    }

    private static void sql(String... statements) throws Exception {
        // Connects as sa with an empty password to the database named by the jdbc.url system
        // property and runs the statements in order on one Statement. The connection closes when
        // done, and JDBC's default autocommit makes the rows visible to the program.
        try (Connection con = DriverManager.getConnection(System.getProperty("jdbc.url"), "sa", "");
                Statement st = con.createStatement()) {
            for (String s : statements) {
                st.execute(s);
            }
        }
    }

    @Test
    public void appsAreSavedListedEditedAndDeleted() throws Exception {
        String hr = newApp("sync-hr", "HR");
        String crm = newApp("sync-crm", "CRM");
        // A second add with an existing code is refused even though the payload carries no other
        // fields, and the error names the code.
        JsonNode dup = call(APP + "/toSaveApps/add", "datas", "{'appName':'again','appCode':'sync-hr'}");
        assertEquals("failure", dup.get("flag").asText());
        assertEquals("应用编号【sync-hr】已存在！", dup.get("error").asText());

        // The name filter matches a part of the name: "CR" finds CRM but not HR. The stored state
        // '1' comes back as its display label, not the code.
        JsonNode rows = apps("{'APP_NAME':'CR'}");
        assertEquals(1, rows.size());
        assertEquals("启用", rows.get(0).get("APP_STATE").asText());

        // The update sends only the changed fields; the code stays sync-crm, which the lookup by
        // code below confirms.
        call(APP + "/toSaveApps/update", "datas", "{'id':'" + crm + "','appName':'CRM 2','appState':'0'}");
        // Changing the code to one held by another app is refused.
        assertEquals("failure", call(APP + "/toSaveApps/update", "datas", "{'id':'" + crm + "','appCode':'sync-hr'}").get("flag").asText());
        rows = apps("{'APP_CODE':'sync-crm'}");
        assertEquals("CRM 2", rows.get(0).get("APP_NAME").asText());
        assertEquals("停止", rows.get(0).get("APP_STATE").asText());

        assertEquals("success", call(APP + "/deleteSyncApp", "ids", hr).get("flag").asText());
        assertEquals(0, apps("{'APP_CODE':'sync-hr'}").size());
        // Deleting an unknown id answers with msg rather than flag or error.
        assertEquals("没有可删除的对象！", call(APP + "/deleteSyncApp", "ids", "no-such-app").get("msg").asText());
        // This listing uses camelCase keys (id, dbUrl), unlike the paged rows. It may hold other
        // tests' apps, so the loop ORs a match over every entry.
        JsonNode all = get(APP + "/getAllSyncTableData").get("rows");
        boolean listed = false;
        for (JsonNode app : all) {
            listed |= app.get("id").asText().equals(crm) && app.get("dbUrl").asText().equals("jdbc:x");
        }
        assertTrue(listed);
    }

    @Test
    public void syncingWithoutALoadedImplementationAnswersItsError() throws Exception {
        String id = newApp("sync-target", "Target");
        // dbType is checked before the implementation is looked up, so its absence is the error
        // reported.
        assertEquals("参数dbType不能为空！", call(APP + "/toTestConnection", "datas", "{'appType':'noSuchSync'}").get("error").asText());
        JsonNode test = call(APP + "/toTestConnection", "datas", "{'appType':'noSuchSync','dbType':'oracle','dbUrl':'jdbc:x','dbUsername':'u','dbPassword':'p'}");
        assertEquals("获取同步实现异常，请检查程序已加载同步实现【noSuchSync】", test.get("error").asText());
        // doSyncBase answers with a numeric result (1 on failure) and msg instead of flag and
        // error. Its message text differs from toTestConnection's and is compared exactly, so any
        // rewording breaks these asserts.
        JsonNode base = post(APP + "/doSyncBase", id);
        assertEquals(1, base.get("result").asInt());
        assertEquals("后台处理异常，获取同步实现异常，请检查程序是否已加载同步实现【noSuchSync】", base.get("msg").asText());
        // An unknown app id also gives result 1.
        assertEquals(1, post(APP + "/doSyncFull", "no-such-app").get("result").asInt());
    }

    /**
     * A named in-memory H2 database; DB_CLOSE_DELAY=-1 keeps it alive after the last connection
     * closes, so the table created in the test survives until the program's sync opens it.
     */
    private static final String TARGET = "jdbc:h2:mem:synctarget;DB_CLOSE_DELAY=-1";

    /** the dept name that the target table holds for a dept, or null */
    private static String targetName(String dept) throws Exception {
        // Opens a fresh connection for each lookup and reads only the first matching row.
        try (Connection con = DriverManager.getConnection(TARGET, "sa", "");
                PreparedStatement st = con.prepareStatement("select DEPT_NAME from SYNC_DEPT where DEPT_ID = ?")) {
            st.setString(1, dept);
            ResultSet rs = st.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    private static String dept(String route, String id, String code, String name) throws Exception {
        // Posts a dept to the insert or update route, filling the template with String.format
        // before turning apostrophes into quotes. An empty id lets the server assign one, and a
        // name holding an apostrophe would break the JSON.
        JsonNode answer = post("/api/platform6/sysorguser/SysDept/" + route + "/v1", String.format("{'id':'%s','deptCode':'%s','deptName':'%s','orgId':'ORG_ROOT',"
                + "'parentDeptId':'-1','validFlag':'1','orderBy':1,'currentLanguageCode':'zh_CN'}", id, code, name).replace('\'', '"'));
        // The returned id is the value the target's DEPT_ID holds after a sync, through the
        // sysDeptId mapping below.
        return answer.get("responseBody").get("id").asText();
    }

    @Test
    public void aJdbcSyncAppCopiesTheDeptsIntoItsTargetDatabase() throws Exception {
        // The target table must exist before any sync, since the sync only writes to it.
        try (Connection con = DriverManager.getConnection(TARGET, "sa", ""); Statement st = con.createStatement()) {
            st.execute("create table SYNC_DEPT(ID varchar(64) primary key, DEPT_ID varchar(64), DEPT_NAME varchar(200))");
        }
        // One template, with the dbUrl left as %s, serves both the saved app and the two
        // connection tests.
        String app = "{'appName':'Depts','appCode':'sync-jdbc','appState':'1','appType':'jdbcSync','dbType':'h2','dbUrl':'%s','dbUsername':'sa','dbPassword':''}";
        call(APP + "/toSaveApps/add", "datas", String.format(app, TARGET));
        String id = apps("{'APP_CODE':'sync-jdbc'}").get(0).get("ID").asText();
        assertEquals("success", call(APP + "/toTestConnection", "datas", String.format(app, TARGET)).get("flag").asText());
        // IFEXISTS=TRUE makes H2 refuse to create a missing database, so this URL always fails to
        // connect.
        String wrong = "jdbc:h2:mem:nosuchdb;IFEXISTS=TRUE";
        String driverSays = null;
        try {
            DriverManager.getConnection(wrong, "sa", "").close();
        } catch (SQLException e) {
            driverSays = e.getMessage();
        }
        // The driver's own exception message, captured locally, is expected verbatim as the
        // route's error.
        assertEquals(driverSays, call(APP + "/toTestConnection", "datas", String.format(app, wrong)).get("error").asText());

        // Maps SysDeptTl objects to SYNC_DEPT as a top-level table (parentId -1).
        call(MAP + "/toSaveTableMap", "datas", "{'sysSynchronyAppsId':'" + id + "','sourceTypeClass':'" + SysDeptTl.class.getName()
                + "','targetTableName':'SYNC_DEPT','parentId':'-1','label':'Depts','syncOrder':'1'}");
        // The first row of this app's table mappings is the one just saved.
        String table = get(MAP + "/getTableMapDataByPage?appId=" + id).get("rows").get(0).get("ID").asText();
        String field = "{'sysSynchronyTableMappingId':'" + table + "','sourceFieldName':'%s','targetFieldName':'%s','targetFieldType':'%s'}";
        call(MAP + "/toSaveFieldMap", "datas", String.format(field, "id", "ID", "1")); // SyncFieldType.identity_type
        // sysDeptId goes to DEPT_ID, which is the column targetName searches by.
        call(MAP + "/toSaveFieldMap", "datas", String.format(field, "sysDeptId", "DEPT_ID", "0"));
        call(MAP + "/toSaveFieldMap", "datas", String.format(field, "deptName", "DEPT_NAME", "0"));

        String sales = dept("insertDeptInfo", "", "SYNC-D1", "Sync sales");
        String stock = dept("insertDeptInfo", "", "SYNC-D2", "Sync stock");
        // Result 0 means success. A dept this test did not create ("seed4b-dept") is copied as
        // well, so the base sync covers rows that existed before.
        assertEquals(0, post(APP + "/doSyncBase", id).get("result").asInt());
        assertEquals("Sync sales", targetName(sales));
        assertEquals("Seed team", targetName("seed4b-dept"));

        // After renaming one dept and deleting the other, the base sync updates the rename but
        // keeps the deleted dept's row. Only the full sync that follows removes it.
        dept("updateDeptInfo", sales, "SYNC-D1", "Sync sales east");
        post("/api/platform6/sysorguser/SysDept/deleteSysDeptById/v1", stock);
        assertEquals(0, post(APP + "/doSyncBase", id).get("result").asInt());
        assertEquals("Sync sales east", targetName(sales));
        assertEquals("Sync stock", targetName(stock));
        assertEquals(0, post(APP + "/doSyncFull", id).get("result").asInt());
        assertEquals(null, targetName(stock));
        assertEquals("Sync sales east", targetName(sales));

        // A batch whose data column holds UTF-8 bytes of a SysDeptTl-shaped JSON, plus a log row
        // for this app with status '2' that points at it. resync then replays the batch, so
        // DEPT_ID syncJ appears with the name "Replayed".
        sql("insert into sys_synchrony_batch(id,data,opration) values('syncJ1',STRINGTOUTF8('{\"id\":\"syncJ-tl\",\"sysDeptId\":\"syncJ\",\"deptName\":\"Replayed\"}'),'insert')",
                "insert into sys_synchrony_log(id,sys_synchrony_apps_id,sys_synchrony_batch_id,status,time_millis,creation_date) values('syncJL','" + id + "','syncJ1','2',1,now())");
        assertEquals("success", post(LOG + "/resync", id).get("flag").asText());
        assertEquals("Replayed", targetName("syncJ"));
    }

    @Test
    public void anExportedAppIsImportedWithItsSettings() throws Exception {
        String id = newApp("sync-export", "Export");
        call(MAP + "/toSaveTableMap", "datas", "{'sysSynchronyAppsId':'" + id + "','sourceTypeClass':'a.User','targetTableName':'T_USER','parentId':'-1','label':'Users','syncOrder':'1'}");
        call(ATTR + "/toSaveAttr/add", "datas", "{'keyStr':'url','valueStr':'http://x','sysSynchronyAppsId':'" + id + "'}");

        // rest.host is the program's base URL; the export route is called with POST and its XML
        // body is kept as raw bytes.
        HttpURLConnection con = (HttpURLConnection) new URL(System.getProperty("rest.host") + APP + "/exportXml?ids=" + id).openConnection();
        con.setRequestMethod("POST");
        byte[] xml = read(con.getInputStream());

        con = (HttpURLConnection) new URL(System.getProperty("rest.host") + APP + "/importXML").openConnection();
        con.setDoOutput(true);
        // A hand-built multipart body: the boundary in the header must match the delimiters, the
        // lines need CRLF, and the part must be named "file". The closing delimiter ends with
        // "--".
        con.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0undary");
        try (OutputStream out = con.getOutputStream()) {
            out.write("--b0undary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"config.xml\"\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            out.write(xml);
            out.write("\r\n--b0undary--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(0, JSON.readTree(read(con.getInputStream())).get("result").asInt());

        // The imported copy is found because its code contains "-import-"; exactly one app must
        // match. The checks below show it keeps the source's name, table mapping and attribute.
        JsonNode imported = apps("{'APP_CODE':'-import-'}");
        assertEquals(1, imported.size());
        String copy = imported.get(0).get("ID").asText();
        assertEquals("Export", imported.get(0).get("APP_NAME").asText());
        assertEquals("T_USER", get(MAP + "/getTableMapDataByPage?appId=" + copy).get("rows").get(0).get("TARGET_TABLE_NAME").asText());
        assertEquals("http://x", get(ATTR + "/getAttrDataByPage?appId=" + copy).get("rows").get(0).get("VALUE_STR").asText());
    }

    /**
     * Reads one byte at a time until read returns -1 and returns everything read. The stream is
     * left open.
     */
    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0;) {
            buf.write(b);
        }
        return buf.toByteArray();
    }

    @Test
    public void attributesAreSavedCopiedAndDeleted() throws Exception {
        String from = newApp("sync-attr-a", "A");
        String to = newApp("sync-attr-b", "B");
        call(ATTR + "/toSaveAttr/add", "datas", "{'keyStr':'url','valueStr':'http://a','sysSynchronyAppsId':'" + from + "'}");
        // The addc route also answers the generated id as newId.
        assertTrue(call(ATTR + "/toSaveAttr/addc", "datas", "{'keyStr':'user','valueStr':'admin','sysSynchronyAppsId':'" + from + "'}").has("newId"));
        JsonNode rows = get(ATTR + "/getAttrDataByPage?appId=" + from).get("rows");
        assertEquals(2, rows.size());

        // Row order is not assumed, so the url attribute is picked by its key.
        String url = rows.get(0).get("KEY_STR").asText().equals("url") ? rows.get(0).get("ID").asText() : rows.get(1).get("ID").asText();
        call(ATTR + "/toSaveAttr/update", "datas", "{'id':'" + url + "','valueStr':'http://b'}");
        assertEquals("success", get(ATTR + "/doCopyConfigure?fromAppId=" + from + "&toAppId=" + to).get("flag").asText());
        JsonNode copied = get(ATTR + "/getAttrDataByPage?appId=" + to).get("rows");
        assertEquals(2, copied.size());
        assertTrue(copied.toString().contains("http://b"));
        // without an app id the attributes of every app are paged
        assertTrue(get(ATTR + "/getAttrDataByPage").get("total").asInt() >= 4);

        assertEquals("success", get(ATTR + "/deleteSyncAttr?ids=" + url).get("flag").asText());
        assertEquals(1, get(ATTR + "/getAttrDataByPage?appId=" + from).get("total").asInt());
        // Deleting an unknown id answers failure here, unlike the app route's msg.
        assertEquals("failure", get(ATTR + "/deleteSyncAttr?ids=no-such-attr").get("flag").asText());
    }

    @Test
    public void functionsAreSavedUpdatedAndDeleted() throws Exception {
        String app = newApp("sync-fn", "Fn");
        // New functions are sent as a JSON array with empty ids and the owning app in the query.
        call(FUNCTION + "/toSaveFunction?appId=" + app, "datas", "[{'id':'','label':'Upper','type':'0','code':'fnUpper'},{'id':'','label':'Lower','type':'0','code':'fnLower'}]");
        JsonNode rows = get(FUNCTION + "/getFunctionDataByPage?search_appId=" + app).get("rows");
        assertEquals(2, rows.size());
        // The order of the rows is not assumed; the id is picked by code.
        String upper = rows.get(0).get("code").asText().equals("fnUpper") ? rows.get(0).get("id").asText() : rows.get(1).get("id").asText();

        // An update sends only the id and the changed label, with no appId, and the search_CODE
        // filter then finds it by code.
        call(FUNCTION + "/toSaveFunction", "datas", "[{'id':'" + upper + "','label':'Upper case'}]");
        assertEquals("Upper case", get(FUNCTION + "/getFunctionDataByPage?search_CODE=fnUpper").get("rows").get(0).get("label").asText());
        // A call without datas answers failure.
        assertEquals("failure", get(FUNCTION + "/toSaveFunction").get("flag").asText());

        // Deletion takes a JSON array of ids as the POST body.
        assertEquals("success", post(FUNCTION + "/deleteSyncFunction", "[\"" + upper + "\"]").get("flag").asText());
        assertEquals(1, get(FUNCTION + "/getFunctionDataByPage?search_appId=" + app).get("total").asInt());
        assertEquals("failure", post(FUNCTION + "/deleteSyncFunction", "[\"no-such-function\"]").get("flag").asText());
    }

    @Test
    public void tableAndFieldMappingsAreSavedAndDeleted() throws Exception {
        String app = newApp("sync-map", "Map");
        // %1$s fills the class, table and label from one name; %2$s sets syncOrder.
        String table = "{'sysSynchronyAppsId':'" + app + "','sourceTypeClass':'a.%1$s','targetTableName':'T_%1$s','parentId':'-1','label':'%1$s','syncOrder':'%2$s'}";
        call(MAP + "/toSaveTableMap", "datas", String.format(table, "USER", "2"));
        // DEPT is saved second but has syncOrder 1, and the listing below shows it first, so USER
        // is row 1.
        call(MAP + "/toSaveTableMap", "datas", String.format(table, "DEPT", "1"));
        // A table mapping without parentId, source or target is refused.
        assertEquals("failure", call(MAP + "/toSaveTableMap", "datas", "{'sysSynchronyAppsId':'" + app + "','label':'no parent'}").get("flag").asText());
        JsonNode tables = get(MAP + "/getTableMapDataByPage?appId=" + app).get("rows");
        assertEquals("DEPT", tables.get(0).get("LABEL").asText());
        String user = tables.get(1).get("ID").asText();
        // Only the remark is sent; the update keeps the other fields.
        call(MAP + "/toSaveTableMap", "datas", "{'id':'" + user + "','remark':'users'}");
        assertEquals("users", get(MAP + "/getTableMapDataByPage?appId=" + app).get("rows").get(1).get("REMARK").asText());
        // without an app id the tables of every app are paged
        assertTrue(get(MAP + "/getTableMapDataByPage").get("total").asInt() >= 2);

        // A function of type '1' saved for the app is then offered by the field-mapping function
        // listing.
        call(FUNCTION + "/toSaveFunction?appId=" + app, "datas", "[{'id':'','label':'To upper','type':'1','code':'mapUpper'}]");
        assertEquals("To upper", get(MAP + "/getFieldTableFunctionDataByPage?appId=" + app).get("rows").get(0).get("label").asText());
        // convertFunction is given as the function's code, but the field listing shows its label
        // ("To upper").
        call(MAP + "/toSaveFieldMap", "datas", "{'sysSynchronyTableMappingId':'" + user + "','sourceFieldName':'name','targetFieldName':'NAME','convertFunction':'mapUpper'}");
        // Saving a field answers the id of the table mapping it belongs to.
        assertEquals(user, call(MAP + "/toSaveFieldMap", "datas", "{'sysSynchronyTableMappingId':'" + user + "','sourceFieldName':'code'}").get("tableId").asText());
        JsonNode fields = get(MAP + "/getFieldMapDataByTableId?tableId=" + user).get("rows");
        assertEquals(2, fields.size());
        JsonNode name = fields.get(0).get("sourceFieldName").asText().equals("name") ? fields.get(0) : fields.get(1);
        assertEquals("To upper", name.get("convertFunction").asText());

        String field = name.get("id").asText();
        // Parameters are saved for the field whose id is in the path, as a JSON array with empty
        // ids for new entries.
        call(MAP + "/toSaveFieldParams/" + field, "datas", "[{'id':'','name':'len','value':'10'},{'id':'','name':'pad','value':'0'}]");
        JsonNode params = get(MAP + "/getFieldParamsByFieldId/" + field).get("rows");
        assertEquals(2, params.size());
        String len = params.get(0).get("name").asText().equals("len") ? params.get(0).get("id").asText() : params.get(1).get("id").asText();
        // This update sends only the id and the new value; the value is read back as the string
        // "20".
        call(MAP + "/toSaveFieldParams/" + field, "datas", "[{'id':'" + len + "','value':'20'}]");
        assertTrue(get(MAP + "/getFieldParamsByFieldId/" + field).get("rows").toString().contains("\"20\""));
        assertEquals("success", post(MAP + "/deleteSyncFieldParams", "[\"" + len + "\"]").get("flag").asText());
        assertEquals("failure", post(MAP + "/deleteSyncFieldParams", "[\"no-such-param\"]").get("flag").asText());
        // One of the two parameters remains after the delete, and an unknown id did not change
        // that.
        assertEquals(1, get(MAP + "/getFieldParamsByFieldId/" + field).get("total").asInt());

        // Deleting one of the table's two fields leaves 1, and deleting one of the two tables
        // leaves 1.
        assertEquals("success", get(MAP + "/deleteSyncFieldMap?ids=" + field).get("flag").asText());
        assertEquals(1, get(MAP + "/getFieldMapDataByTableId?tableId=" + user).get("total").asInt());
        assertEquals("success", get(MAP + "/deleteSyncTableMap?ids=" + user).get("flag").asText());
        assertEquals(1, get(MAP + "/getTableMapDataByPage?appId=" + app).get("total").asInt());
        assertEquals("failure", get(MAP + "/deleteSyncTableMap?ids=no-such-table").get("flag").asText());
    }

    @Test
    public void functionTypesComeFromTheLookups() throws Exception {
        // A lookup type with two entries named in zh_CN; display_order 1 and 2 are expected to
        // place "Number" second.
        sql("insert into sys_lookup_type(id,lookup_type,valid_flag,sys_application_id) values('syncLt','SYNC_TEST_TYPE','1','default')",
                "insert into sys_lookup(id,sys_lookup_type_id,lookup_code,valid_flag,display_order) values('syncL1','syncLt','s','1',1),('syncL2','syncLt','n','1',2)",
                "insert into sys_lookup_tl(id,sys_lookup_id,sys_language_code,lookup_name) values('syncL1t','syncL1','zh_CN','String'),('syncL2t','syncL2','zh_CN','Number')");
        JsonNode types = get(MAP + "/getFunctionTypeLookup/SYNC_TEST_TYPE");
        assertEquals(2, types.size());
        assertEquals("Number", types.get(1).get("lookupName").asText());
        // An unknown type gives an empty array rather than an error.
        assertEquals(0, get(MAP + "/getFunctionTypeLookup/NO_SUCH_TYPE").size());
    }

    @Test
    public void syncLogsArePagedWithTheirStatusAndDeleted() throws Exception {
        String app = newApp("sync-log", "Log");
        // Three log rows for one batch, with statuses '2', '0' and '1'.
        sql("insert into sys_synchrony_batch(id,data,opration) values('syncB1',X'7b7d','insert')",
                "insert into sys_synchrony_log(id,sys_synchrony_apps_id,sys_synchrony_batch_id,status,time_millis,creation_date) values"
                        + "('syncL1','" + app + "','syncB1','2',1,now()),('syncL2','" + app + "','syncB1','0',2,now()),('syncL3','" + app + "','syncB1','1',3,now())");
        // The filter key takes the form filter-EQ-COLUMN for an exact match on that column.
        String filter = "{'filter-EQ-SYS_SYNCHRONY_APPS_ID':'" + app + "'}";
        // rows=2 sets the page size: total still counts all 3 logs while the page holds 2.
        JsonNode page = call(LOG + "/getSyncLogDataByPage?rows=2", "param", filter);
        assertEquals(3, page.get("total").asInt());
        assertEquals(2, page.get("rows").size());
        String all = call(LOG + "/getSyncLogDataByPage", "param", filter).get("rows").toString();
        // Each of the three status codes is answered with its own display label.
        assertTrue(all.contains("\"成功\"") && all.contains("\"已处理\"") && all.contains("\"未处理\""));

        JsonNode resync = post(LOG + "/resync", app);
        // resync for an app whose type has no implementation answers an error wrapping the lookup
        // message.
        assertEquals("处理历史失败记录异常：获取同步实现异常，请检查程序已加载同步实现【noSuchSync】", resync.get("error").asText());
        // Deleting syncL1 and syncL2 leaves syncL3, whose status '1' shows as its label.
        assertEquals("success", post(LOG + "/delete", "[\"syncL1\",\"syncL2\"]").get("flag").asText());
        JsonNode rows = call(LOG + "/getSyncLogDataByPage", "param", filter).get("rows");
        assertEquals(1, rows.size());
        assertEquals("已处理", rows.get(0).get("STATUS").asText());
        assertEquals("failure", post(LOG + "/delete", "[\"no-such-log\"]").get("flag").asText());
    }

    @Test
    public void taskLogsArePagedWithTheirStatusAndDeleted() throws Exception {
        // Two task logs with statuses '0' and '1'; filter-LIKE-ID with "syncT" matches both.
        sql("insert into sys_synchrony_apps_task_log(id,task_status,task_msg) values('syncT1','0','ok'),('syncT2','1','refused')");
        JsonNode rows = call(TASK_LOG + "/getSyncLogDataByPage", "param", "{'filter-LIKE-ID':'syncT'}").get("rows");
        assertEquals(2, rows.size());
        assertTrue(rows.toString().contains("\"成功\"") && rows.toString().contains("\"失败\""));
        // After one of the two is deleted, total drops to 1; an unknown id gives failure.
        assertEquals("success", post(TASK_LOG + "/delete", "[\"syncT2\"]").get("flag").asText());
        assertEquals(1, call(TASK_LOG + "/getSyncLogDataByPage", "param", "{'filter-LIKE-ID':'syncT'}").get("total").asInt());
        assertEquals("failure", post(TASK_LOG + "/delete", "[\"no-such-log\"]").get("flag").asText());
    }
}
