/*
 * Reads SystemPage.xml from the classpath and keeps the tabs and groups that apply to one system.
 * init looks up the system's type and subtype by its DeviceKey and keeps the key. parseXmlFiles
 * loads the tab elements and checks their attributes. calculateTabs keeps the tabs fitting init's
 * type and subtype in finalTabList, and calculateGroups keeps one kept tab's groups fitting an
 * MxDeviceBean's type and subtype in finalGroupList. init therefore comes before calculateTabs and
 * getTabURL, and calculateTabs before the methods that read finalTabList.
 */
package com.hp.mx.portal.device;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The tabs and groups of the system page, read from SystemPage.xml: those whose type and subtype
 * fit the system of the page.
 */
public class MxXmlParsingBean
{
    public static final String XML_FILE = "/SystemPage.xml";

    /**
     * Codes parseXmlFiles returns; checks run in document order and the first failing one wins, so
     * one call reports only one fault.
     */
    public static final int TAB_NO_ID_ERROR = 1;
    public static final int TAB_NO_TYPE_ERROR = 2;
    public static final int TAB_NO_SUBTYPE_ERROR = 3;
    public static final int TAB_NO_URL_ERROR = 4;
    public static final int TAB_NO_NAME_ERROR = 5;
    public static final int GROUP_NO_ID_ERROR = 6;
    public static final int GROUP_NO_URL_ERROR = 7;
    public static final int GROUP_NO_NAME_ERROR = 8;
    public static final int CAN_NOT_BE_PARSED = 9;

    /** The tabs of the system (Elements). */
    public Vector finalTabList = new Vector();
    /** The groups of the current tab (Elements). */
    public Vector finalGroupList = new Vector();

    /**
     * Set as soon as the document builds, even when a later attribute check returns an error code;
     * it keeps its old value when the build fails.
     */
    private List tabs = new Vector();
    private String systemType;
    private String systemSubtype;
    private int nodeKey;

    /** Reads the type and subtype of the system of this id. */
    public void init(String nodeId, MxLoginBean loginBean) throws Exception
    {
        // Reset first, so a bad id or a key with no devices row leaves both null, and then only
        // tabs whose type and subtype are absent or ALL fit.
        systemType = null;
        systemSubtype = null;
        int key;
        try
        {
            key = Integer.parseInt(nodeId.trim());
        }
        catch (RuntimeException e)
        {
            // A null or non-numeric id lands here, leaving nodeKey at its previous value (0 on a
            // new bean).
            return;
        }
        nodeKey = key;
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("MxXmlParsingBean");
        try
        {
            PreparedStatement ps = con.prepareStatement("SELECT ProductTypeStr, ProductSubType FROM devices WHERE DeviceKey = ?");
            ps.setInt(1, key);
            ResultSet rs = ps.executeQuery();
            if (rs.next())
            {
                systemType = rs.getString(1);
                systemSubtype = rs.getString(2);
            }
            ps.close();
        }
        finally
        {
            // Released in finally so a failing query still hands the connection back to the
            // DatabaseManager.
            db.releaseConnection(con);
        }
    }

    /** Reads the file of tabs and groups; answers 0, or the error code of what is wrong in it. */
    public int parseXmlFiles()
    {
        Document doc;
        try
        {
            InputStream in = getClass().getResourceAsStream(XML_FILE);
            try
            {
                doc = new SAXBuilder().build(in);
            }
            finally
            {
                // A missing resource or unreadable XML throws somewhere in this block, and the
                // catch below turns any such exception into CAN_NOT_BE_PARSED.
                in.close();
            }
        }
        catch (Exception e)
        {
            return CAN_NOT_BE_PARSED;
        }
        tabs = doc.getRootElement().getChildren("tab");
        for (int i = 0; i < tabs.size(); i++)
        {
            Element tab = (Element) tabs.get(i);
            if (tab.getAttributeValue("id") == null)
                return TAB_NO_ID_ERROR;
            if (tab.getAttributeValue("type") == null)
                return TAB_NO_TYPE_ERROR;
            if (tab.getAttributeValue("subtype") == null)
                return TAB_NO_SUBTYPE_ERROR;
            if (tab.getAttributeValue("url") == null)
                return TAB_NO_URL_ERROR;
            if (tab.getAttributeValue("name") == null)
                return TAB_NO_NAME_ERROR;
            List groups = tab.getChildren("group");
            for (int j = 0; j < groups.size(); j++)
            {
                Element group = (Element) groups.get(j);
                if (group.getAttributeValue("id") == null)
                    return GROUP_NO_ID_ERROR;
                if (group.getAttributeValue("url") == null)
                    return GROUP_NO_URL_ERROR;
                if (group.getAttributeValue("name") == null)
                    return GROUP_NO_NAME_ERROR;
            }
        }
        return 0;
    }

    /** Keeps the tabs that fit the system; reads the file first where the page did not (a tab asked for). */
    public void calculateTabs()
    {
        finalTabList.clear();
        // The file is read only while no tab is held; an error code from that read is ignored here
        // and whatever tabs were read are still filtered.
        if (tabs.isEmpty())
            parseXmlFiles();
        for (int i = 0; i < tabs.size(); i++)
        {
            Element tab = (Element) tabs.get(i);
            if (fits(tab, systemType, systemSubtype))
                finalTabList.add(tab);
        }
    }

    public String getFirstTabID()
    {
        // Needs calculateTabs to have kept at least one tab, since it reads index 0 directly.
        return ((Element) finalTabList.get(0)).getAttributeValue("id");
    }

    /** The tab's URL, {nodeId} in it replaced by the key of the system. */
    public String getTabURL(int index)
    {
        // Every {nodeId} is replaced: with key 42, "status.jsp?node={nodeId}" becomes
        // "status.jsp?node=42".
        return ((Element) finalTabList.get(index)).getAttributeValue("url").replace("{nodeId}", String.valueOf(nodeKey));
    }

    /** Keeps the groups of the tab of this index that fit the system of the page. */
    public void calculateGroups(MxDeviceBean deviceBean, int tabIndex)
    {
        finalGroupList.clear();
        // An index outside the kept tabs leaves the group list empty rather than failing.
        if (tabIndex < 0 || tabIndex >= finalTabList.size())
            return;
        List groups = ((Element) finalTabList.get(tabIndex)).getChildren("group");
        for (int i = 0; i < groups.size(); i++)
        {
            Element group = (Element) groups.get(i);
            // Groups are matched against the device bean's type and subtype, whereas tabs use the
            // ones read by init.
            if (fits(group, deviceBean.getSystemType(), deviceBean.getSystemSubtype()))
                finalGroupList.add(group);
        }
    }

    /* Whether a tab or group is for systems of this type and subtype: no attribute or ALL fits all. */
    private static boolean fits(Element e, String type, String subtype)
    {
        return fits(e.getAttributeValue("type"), type) && fits(e.getAttributeValue("subtype"), subtype);
    }

    private static boolean fits(String list, String value)
    {
        // ALL works only as the whole attribute; a list like "Server, Switch" is split at commas
        // and trimmed, so the value "switch" fits through the case-insensitive match and a null
        // value never fits.
        if (list == null || list.equalsIgnoreCase("ALL"))
            return true;
        StringTokenizer st = new StringTokenizer(list, ",");
        while (st.hasMoreTokens())
        {
            if (st.nextToken().trim().equalsIgnoreCase(value))
                return true;
        }
        return false;
    }
}
