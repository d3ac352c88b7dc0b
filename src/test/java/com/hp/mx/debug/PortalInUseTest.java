/*
 * Uses the debug pages to see what the running portal holds: the client's own session, and the
 * thread serving the thread page. It also checks a named database connection while held and gone
 * after release, and the licence-check cache after a key is added.
 */
package com.hp.mx.debug;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import org.junit.Test;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.test.PortalServer;

/**
 * Sessions, threads, caches (that of the licence checks, filled by adding a key)
 * and the database connections in use.
 */
public class PortalInUseTest
{
    @Test
    public void sessionsThreadsCachesAndConnections() throws Exception
    {
        PortalServer.Client c = PortalServer.administrator();
        String page = c.get("/mxdebug/sessionList.jsp");
        assertTrue(page, page.contains("administrator"));

        page = c.get("/mxdebug/threadInfo.jsp");
        // The thread page lists its own request thread, so that page's JSP service frame must
        // appear.
        assertTrue(page, page.contains("Thread Count = ") && page.contains("threadInfo_jsp._jspService"));

        // Taken under the test's name so the page can be searched for it; the prepared SELECT 1
        // must appear as its statement.
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("PortalInUseTest");
        try
        {
            con.prepareStatement("SELECT 1").close();
            page = c.get("/mxdebug/connectionDebug.jsp");
            assertTrue(page, page.contains("<tr><td>PortalInUseTest</td>") && page.contains("SELECT 1"));
        }
        finally
        {
            // Released in finally so a failed assertion does not keep it; the next page must no
            // longer list it.
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        page = c.get("/mxdebug/connectionDebug.jsp");
        assertTrue(page, !page.contains("PortalInUseTest"));

        // The same key is posted twice; the cache dump must then show a row for it with answer 5.
        c.post("/mxportal/lm/lm_mkUpdateCore.jsp?reqType=addsimple", "keyString", "CACHE-11111-22222-33333-44444");
        c.post("/mxportal/lm/lm_mkUpdateCore.jsp?reqType=addsimple", "keyString", "CACHE-11111-22222-33333-44444");
        page = c.get("/mxdebug/cacheInfo.jsp");
        assertTrue(page, page.contains("cacheName=LicenseKeyChecks\">LicenseKeyChecks</a>"));
        page = c.get("/mxdebug/cacheInfo.jsp?cacheAction=dumpcache&cacheName=LicenseKeyChecks");
        assertTrue(page, page.contains("<tr><td>CACHE-11111-22222-33333-44444</td>") && page.contains("answer 5"));
        page = c.get("/mxdebug/cacheInfo.jsp?cacheAction=dumpDevice&cacheName=devId");
        assertTrue(page, c.status == 200);
    }
}
