/*
 * Backs the WMI proxy pages: it loads the proxies from WmiProxyManager into a table model and
 * keeps the list, so later row indexes refer to that listing. Add, edit and delete check the
 * form's input and call WmiProxyManager, while edit and delete take the proxy name from the last
 * listing, so refreshWmiProxy must run before them. getResBundles must run before getColumnNames.
 */
package com.hp.mx.portal.wmiproxyconfig;

import java.io.Writer;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.core.wmiproxymanager.WmiProxyManager;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The session's bean of the WMI proxy pages: the proxies as last listed (rows of the table by
 * index) and the form's fields wmiName and wmiPort, which the pages set from the request.
 */
public class WmiProxyConfigManageBean
{
    public static final String BUNDLE = "WmiProxyConfigUI";

    /** DoAddWmiProxy and DoEditWmiProxy: a port that is no number from 1 to 65535. */
    public static final int BAD_PORT = 1;

    private ResourceBundle bundle;
    /**
     * Each row is an array with the name at 0 and the port at 1; until refreshWmiProxy runs it is
     * empty, so row-based calls find nothing.
     */
    private Vector proxies = new Vector();
    private String wmiName = "";
    private String wmiPort = "";

    public void initBean(Writer out, MxLoginBean loginBean)
    {
        getResBundles(loginBean);
    }

    public void getResBundles(MxLoginBean loginBean)
    {
        bundle = ResourceBundle.getBundle(BUNDLE, loginBean.getLocale());
    }

    public void getColumnNames(WmiProxyConfigTableModel model)
    {
        // Column headers come from the locale's bundle, so bundle must already be loaded.
        model.setColumnIdentifiers(new Object[] { bundle.getString("wmi.column.name"), bundle.getString("wmi.column.port") });
    }

    /** Lists the proxies anew into the table. */
    public void refreshWmiProxy(WmiProxyConfigTableModel model) throws SQLException
    {
        // This replaces the kept list, but rows are only appended, so a model that already holds
        // rows gets the new ones after them.
        proxies = WmiProxyManager.getProxies();
        for (int i = 0; i < proxies.size(); i++)
            model.addRow((Object[]) proxies.get(i));
    }

    /** Adds the proxy of the request's wmiName and wmiPort. */
    public int DoAddWmiProxy(MxLoginBean loginBean, HttpServletRequest request, ResourceBundle bundle) throws SQLException
    {
        // The name is trimmed and null becomes empty; the port is kept as sent, so getWmiPort
        // returns what the user typed even when it is rejected.
        wmiName = (request.getParameter("wmiName") == null) ? "" : request.getParameter("wmiName").trim();
        wmiPort = request.getParameter("wmiPort");
        int port = parsePort(wmiPort);
        // Input such as "70000", "abc" or a missing port parses to 0 and returns BAD_PORT without
        // touching the store; otherwise the manager's result is returned.
        if (port <= 0)
            return BAD_PORT;
        return WmiProxyManager.addProxy(wmiName, port);
    }

    /** Gives the proxy of this row the request's wmiPort. */
    public int DoEditWmiProxy(HttpServletRequest request, int row) throws SQLException
    {
        wmiPort = request.getParameter("wmiPort");
        // A row beyond the last listing returns NOT_FOUND.
        if (row >= proxies.size())
            return WmiProxyManager.NOT_FOUND;
        int port = parsePort(wmiPort);
        if (port <= 0)
            return BAD_PORT;
        // The name comes from the listing, not the request, so an edit changes only the port.
        wmiName = (String) ((Object[]) proxies.get(row))[0];
        return WmiProxyManager.updateProxy(wmiName, port);
    }

    /** Deletes the proxies of these rows. */
    public int DoDeleteWmiProxies(int[] rows) throws SQLException
    {
        for (int i = 0; i < rows.length; i++)
        {
            // Rows outside the listing are skipped, and the result is 0 in every case.
            if (rows[i] < proxies.size())
                WmiProxyManager.deleteProxy((String) ((Object[]) proxies.get(rows[i]))[0]);
        }
        return 0;
    }

    /** Fills the form with the first of the selected proxies. */
    public void setSelectedProxies(int[] rows)
    {
        // Only the first selected row fills the form, so rows must hold at least one entry.
        if (rows[0] < proxies.size())
        {
            Object[] proxy = (Object[]) proxies.get(rows[0]);
            wmiName = (String) proxy[0];
            wmiPort = proxy[1].toString();
        }
    }

    public void resetBean()
    {
        wmiName = "";
        wmiPort = "";
    }

    public String getWmiName()
    {
        return wmiName;
    }

    public void setWmiName(String wmiName)
    {
        this.wmiName = wmiName;
    }

    public String getWmiPort()
    {
        return wmiPort;
    }

    public void setWmiPort(String wmiPort)
    {
        this.wmiPort = wmiPort;
    }

    private static int parsePort(String port)
    {
        try
        {
            int n = Integer.parseInt(port.trim());
            // Accepted range is 1 to 65535: " 8080 " gives 8080, while "0" gives 0.
            return (n > 0 && n <= 65535) ? n : 0;
        }
        catch (RuntimeException e)
        {
            // Catches both NumberFormatException and the NullPointerException of a missing value,
            // so each counts as a bad port.
            return 0;
        }
    }
}
