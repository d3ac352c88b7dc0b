package com.hp.mx.test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.catalina.Context;
import org.apache.catalina.Engine;
import org.apache.catalina.Host;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.startup.Embedded;

/**
 * Starts the portal once in an embedded Tomcat 6 for the tests, and talks to it over HTTP with
 * one session (one cookie) per Client.
 */
public class PortalServer
{
    /**
     * Taken from the test.port system property when it is set, otherwise the default.
     */
    public static final int PORT = Integer.getInteger("test.port", 18280);
    /**
     * Read and written only inside the synchronized start(), so it is guarded by the class lock.
     */
    private static boolean started;

    /** The pages take their JspFactory from Jasper's runtime, which no JSP servlet starts here. */
    static
    {
        javax.servlet.jsp.JspFactory.setDefaultFactory(new org.apache.jasper.runtime.JspFactoryImpl());
    }

    public static synchronized void start() throws Exception
    {
        // Later calls return at once, which lets every request call start().
        if (started)
            return;
        File home = new File("target/tomcat-test");
        new File(home, "conf").mkdirs();
        new File(home, "webapps").mkdirs();
        // The file maps / to the default servlet for static files and *.jsp to Jasper's JSP
        // servlet, and is rewritten on every fresh start.
        FileWriter w = new FileWriter(new File(home, "conf/web.xml"));
        w.write("<web-app><servlet><servlet-name>default</servlet-name>"
            + "<servlet-class>org.apache.catalina.servlets.DefaultServlet</servlet-class></servlet>"
            + "<servlet><servlet-name>jsp</servlet-name><servlet-class>org.apache.jasper.servlet.JspServlet</servlet-class></servlet>"
            + "<servlet-mapping><servlet-name>default</servlet-name><url-pattern>/</url-pattern></servlet-mapping>"
            + "<servlet-mapping><servlet-name>jsp</servlet-name><url-pattern>*.jsp</url-pattern></servlet-mapping>"
            + "</web-app>");
        w.close();

        Embedded embedded = new Embedded();
        embedded.setCatalinaHome(home.getAbsolutePath());
        Engine engine = embedded.createEngine();
        engine.setName("test");
        engine.setDefaultHost("localhost");
        Host host = embedded.createHost("localhost", new File(home, "webapps").getAbsolutePath());
        engine.addChild(host);
        // The empty path makes the webapp the root context, so a request path such as
        // /mxportal/... is looked up under src/main/webapp as given.
        Context context = embedded.createContext("", new File("src/main/webapp").getAbsolutePath());
        // The class loader of the tests is made the parent of the webapp's loader.
        context.setLoader(embedded.createLoader(PortalServer.class.getClassLoader()));
        host.addChild(context);
        embedded.addEngine(engine);
        Connector connector = embedded.createConnector("127.0.0.1", PORT, false);
        embedded.addConnector(connector);
        embedded.start();
        // Set only once start() has returned, so a start that throws is tried again on the next
        // call.
        started = true;
    }

    /** A client logged on as the administrator. */
    public static Client administrator() throws Exception
    {
        // Each call logs on a new client, so each gets its own session.
        Client c = new Client();
        c.logon("administrator", "admin123");
        return c;
    }

    /** A browser: keeps its session cookie across requests and does not follow redirects. */
    public static class Client
    {
        /**
         * Only the name=value part of Set-Cookie; attributes such as Path are dropped.
         */
        private String cookie;
        /**
         * postMultipart changes this for one request and always sets it back.
         */
        private String contentType = "application/x-www-form-urlencoded";
        public int status;
        /**
         * Location header of the last response, or null when it had none.
         */
        public String location;
        /** The page the requests come from (Referer), where one is set. */
        public String referer;

        public String get(String path) throws Exception
        {
            return request("GET", path, null);
        }

        /** Posts form fields given as name, value, name, value, ... */
        public String post(String path, String... fields) throws Exception
        {
            StringBuffer body = new StringBuffer();
            // The i + 1 < length test drops a trailing name that has no value.
            for (int i = 0; i + 1 < fields.length; i += 2)
            {
                if (body.length() > 0)
                    body.append('&');
                // Names and values are URL-encoded in UTF-8, so an & or = inside a value cannot
                // split fields; for example, ("a", "x y") gives a=x+y.
                body.append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            return request("POST", path, body.toString());
        }

        /**
         * Posts form fields given as name, value, ... as a form with a file input does
         * (multipart/form-data); a name written field:fileName sends its value as that file's content.
         */
        public String postMultipart(String path, String... fields) throws Exception
        {
            String boundary = "MxTestBoundary";
            StringBuffer body = new StringBuffer();
            for (int i = 0; i + 1 < fields.length; i += 2)
            {
                // The split limit of 2 keeps further colons in the file name; for example,
                // "file:a.xml" gives name file, filename a.xml and Content-Type text/xml.
                String[] name = fields[i].split(":", 2);
                body.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name[0] + "\""
                    + (name.length > 1 ? "; filename=\"" + name[1] + "\"\r\nContent-Type: text/xml" : "") + "\r\n\r\n"
                    + fields[i + 1] + "\r\n");
            }
            // The boundary is fixed, so no field value may contain it.
            contentType = "multipart/form-data; boundary=" + boundary;
            try
            {
                // The closing boundary, with two trailing dashes, ends the body after the last
                // part.
                return request("POST", path, body + "--" + boundary + "--\r\n");
            }
            finally
            {
                // Set back even when the request throws, so that later posts go form-encoded.
                contentType = "application/x-www-form-urlencoded";
            }
        }

        /** Logs on with a name and password through the logon form. */
        public String logon(String user, String password) throws Exception
        {
            return post("/mxportal/home/MxPortal.jsp", "user", user, "password", password);
        }

        private String request(String method, String path, String body) throws Exception
        {
            start();
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + path).openConnection();
            // Redirects come back as they are, with status and location, for the tests to check.
            c.setInstanceFollowRedirects(false);
            c.setRequestMethod(method);
            if (cookie != null)
                c.setRequestProperty("Cookie", cookie);
            if (referer != null)
                c.setRequestProperty("Referer", referer);
            if (body != null)
            {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", contentType);
                OutputStream os = c.getOutputStream();
                os.write(body.getBytes("UTF-8"));
                os.close();
            }
            status = c.getResponseCode();
            location = c.getHeaderField("Location");
            String setCookie = c.getHeaderField("Set-Cookie");
            // Only a response that sets a cookie replaces the stored one, and only its first
            // ;-separated part is kept.
            if (setCookie != null)
                cookie = setCookie.split(";")[0];
            // For 4xx and 5xx codes HttpURLConnection throws from getInputStream, so the body is
            // read from the error stream, which may be null and then gives an empty string.
            InputStream in = (status >= 400) ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null)
            {
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buf)) > 0;)
                    bytes.write(buf, 0, n);
                in.close();
            }
            // Always decoded as UTF-8, whatever charset the response declares.
            return bytes.toString("UTF-8");
        }
    }
}
