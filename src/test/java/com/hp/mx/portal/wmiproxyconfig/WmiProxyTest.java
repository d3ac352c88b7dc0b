/*
 * Drives the WMI proxy pages as the administrator over an emptied wmiProxies table. Adding with a
 * blank host is refused, adding localhost succeeds, and adding it again in upper case is refused
 * as a duplicate. Selecting the row and editing it changes its port. With a second proxy added,
 * only the selected row is deleted. The table is emptied at the start rather than at the end.
 */
package com.hp.mx.portal.wmiproxyconfig;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import org.junit.Test;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.test.PortalServer;

/**
 * List, add, edit and delete a WMI proxy.
 */
public class WmiProxyTest
{
    private static final String DIR = "/mxportal/wmiproxyconfig/";

    @Test
    public void listAddEditDeleteWmiProxy() throws Exception
    {
        PortalServer.start();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("WmiProxyTest");
        // Starting from no proxies makes the list contents and row positions below known.
        con.createStatement().executeUpdate("DELETE FROM wmiProxies");
        DatabaseManager.getDefaultDatabase().releaseConnection(con);
        PortalServer.Client c = PortalServer.administrator();
        assertFalse(c.get(DIR + "WmiProxyStart.jsp").contains("localhost"));

        String page = c.post(DIR + "WmiProxyServer.jsp", "command", "add", "wmiName", "", "wmiPort", "5989");
        assertTrue(page, page.contains("alert(\"The host name is not valid"));
        page = c.post(DIR + "WmiProxyServer.jsp", "command", "add", "wmiName", "localhost", "wmiPort", "5989");
        assertTrue(page, !page.contains("alert(\"") && page.contains("parent.document.location.href = \"WmiProxyStart.jsp\""));
        // Names are compared without regard to case, so LOCALHOST duplicates localhost.
        page = c.post(DIR + "WmiProxyServer.jsp", "command", "add", "wmiName", "LOCALHOST", "wmiPort", "5989");
        assertTrue(page, page.contains("alert(\"A WMI proxy of this name already exists."));
        page = c.get(DIR + "WmiProxyStart.jsp");
        assertTrue(page, page.contains(">localhost<") && page.contains(">5989<"));

        // Selects row 0 in the session, and the edit page then works on that row without naming
        // it.
        c.get(DIR + "WmiProxyStart.jsp?MxTableSelect=true&table=ID_WMI_TABLE&rowBegin=0&selected=true");
        page = c.get(DIR + "EditWmiProxy.jsp?command=edit");
        assertTrue(page, page.contains("Edit WMI proxy: localhost") && page.contains("wmiPort.value = \"5989\""));
        // Here command travels in the query string and the fields in the body.
        page = c.post(DIR + "WmiProxyServer.jsp?command=edit", "wmiName", "localhost", "wmiPort", "5990");
        assertTrue(page, !page.contains("alert(\""));
        assertTrue(c.get(DIR + "WmiProxyStart.jsp").contains(">5990<"));

        // the list shows no row selected; only the row the user selects is deleted
        c.post(DIR + "WmiProxyServer.jsp", "command", "add", "wmiName", "127.0.0.1", "wmiPort", "5989");
        assertFalse(c.get(DIR + "WmiProxyStart.jsp").contains(" checked"));
        c.get(DIR + "WmiProxyStart.jsp?MxTableSelect=true&table=ID_WMI_TABLE&rowBegin=1&selected=true");
        c.post(DIR + "WmiProxyServer.jsp", "command", "delete", "names", "");
        page = c.get(DIR + "WmiProxyStart.jsp");
        assertTrue(page, page.contains(">127.0.0.1<") && !page.contains("localhost"));
    }
}
