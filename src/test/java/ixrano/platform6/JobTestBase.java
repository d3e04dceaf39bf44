package ixrano.platform6;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Collections;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.BeforeClass;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Starts the web application once per test run, as the servlet container does for the start
 * (src/main/webapp/WEB-INF/web.xml), on H2 in memory (with the tests' rows of test-data.sql) and the
 * Redis on 127.0.0.1:6379, and calls its routes over HTTP.
 */
public abstract class JobTestBase {

    protected static final ObjectMapper JSON = new ObjectMapper();
    private static String base;

    @BeforeClass
    public static synchronized void startProgram() throws Exception {
        if (base != null) {
            return;
        }
        String url = "jdbc:h2:mem:platform6test;DB_CLOSE_DELAY=-1;MODE=MySQL;DATABASE_TO_LOWER=TRUE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;NON_KEYWORDS=KEY,VALUE";
        System.setProperty("jdbc.url", url);
        // the database with the seed rows and the tests' own rows, before the start reads some of
        // them into Redis and Shiro; the program then finds the tables and writes no seed rows
        try (Connection con = DriverManager.getConnection(url, "sa", ""); Statement sql = con.createStatement()) {
            for (String script : new String[] {"schema.sql", "data.sql", "test-data.sql"}) {
                sql.execute("runscript from 'classpath:/" + script + "' charset 'UTF-8'");
            }
        }
        Server server = new Server(0);
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
        webapp.setParentLoaderPriority(true);
        webapp.setThrowUnavailableOnStartupException(true);
        server.setHandler(webapp);
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        System.setProperty("rest.host", base);
    }

    /** POSTs a JSON body (a String is sent as it is) and reads the JSON answer */
    protected static JsonNode post(String path, Object body) throws Exception {
        return post(path, body, null);
    }

    /** POSTs as post(path, body) does, with the session cookie that loginCookie gave */
    protected static JsonNode post(String path, Object body, String cookie) throws Exception {
        String text = body instanceof String ? (String) body : JSON.writeValueAsString(body);
        return call("POST", path, text, cookie);
    }

    protected static JsonNode get(String path) throws Exception {
        return call("GET", path, null, null);
    }

    /** logs in with Shiro's form login (README, Login) and gives the session cookie */
    protected static String loginCookie(String user, String password) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(base + "/login.jsp").openConnection();
        con.setInstanceFollowRedirects(false);
        con.setDoOutput(true);
        try (OutputStream out = con.getOutputStream()) {
            out.write(("username=" + user + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        for (String cookie : con.getHeaderFields().getOrDefault("Set-Cookie", Collections.<String>emptyList())) {
            if (con.getResponseCode() == 302 && cookie.startsWith("JSESSIONID=")) {
                return cookie.split(";")[0];
            }
        }
        throw new AssertionError("login of " + user + " -> HTTP " + con.getResponseCode());
    }

    private static JsonNode call(String method, String path, String body, String cookie) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(base + path).openConnection();
        con.setRequestMethod(method);
        con.setRequestProperty("Accept", "application/json");
        if (cookie != null) {
            con.setRequestProperty("Cookie", cookie);
        }
        if (body != null) {
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = con.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = con.getResponseCode();
        InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; in != null && (n = in.read(chunk)) > 0;) {
            buf.write(chunk, 0, n);
        }
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        if (status != 200 && status != 204) { // 204: a resource method that returns void
            throw new AssertionError(method + " " + path + " -> HTTP " + status + ": " + text);
        }
        return JSON.readTree(text.isEmpty() ? "null" : text);
    }
}
