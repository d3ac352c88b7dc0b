/*
 * Writes the HTML of the system page's general tab from a loaded MxDeviceBean. dumpStatusInfo
 * writes the heading and an identity table built in a LinkedHashMap. dumpGroups writes a title and
 * a content block for each group, and MxGroupRedirect later fills those blocks by their ids.
 * dumpDataCollectionLine writes when a storage group's data was collected.
 */
package com.hp.mx.portal.device;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.jdom.Element;

import com.hp.mx.core.nodemanager.DeviceStatusType;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.AttributeValueTable;
import com.hp.mx.portal.core.MxActionList;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The general tab of the system page: the system's status and identity, then its groups, each
 * one opened and closed by the page's groupSelectToggle.
 */
public class MxGenSystemPage
{
    /** The name, status and identity of the system. */
    public void dumpStatusInfo(MxDeviceBean deviceBean, MxResourceBean bundle, Writer out, MxLoginBean loginBean,
                               MxActionList actionList) throws IOException
    {
        DeviceStatusType status = DeviceStatusType.getStatusTypeByNumVal(deviceBean.getStatus());
        out.write("<div class=\"systemPageStatus\">\n<h2 class=\"systemName\">"
            + MxHtmlUtil.encodeHtmlEntities(deviceBean.getSystemName()) + "</h2>\n");
        // LinkedHashMap keeps insertion order, so the rows show in the order they are added below,
        // status first.
        Map map = new LinkedHashMap();
        // Built as markup and put in directly, not through addValue, so the status row is always
        // there; only its label text is encoded.
        String statusHtml = "<img src=\"" + status.getIcon().getIconWithBorder() + "\" alt=\"\"> "
            + MxHtmlUtil.encodeHtmlEntities(status.getLabel(loginBean.getLocale()));
        // Links the status only when the system gave a status page; getHWStatusUrl answers ""
        // otherwise.
        if (deviceBean.getHWStatusUrl(loginBean).length() > 0)
            statusHtml = "<a href=\"javascript:LaunchHWStatus()\">" + statusHtml + "</a>";
        map.put(bundle.getString("HW_STATUS"), statusHtml);
        MxDeviceUtilBean util = new MxDeviceUtilBean();
        // Each value is HTML-encoded before addValue, since the table is handed ready markup.
        util.addValue(map, bundle.getString("SYSTEM_NAME"), MxHtmlUtil.encodeHtmlEntities(deviceBean.getSystemName()));
        util.addValue(map, bundle.getString("ADDRESS"), MxHtmlUtil.encodeHtmlEntities(deviceBean.getIPAddress()));
        util.addValue(map, bundle.getString("NETWORK_NAME"), MxHtmlUtil.encodeHtmlEntities(deviceBean.getNetworkName()));
        util.addValue(map, bundle.getString("SYSTEM_TYPE"), MxHtmlUtil.encodeHtmlEntities(deviceBean.getSystemType()));
        util.addValue(map, bundle.getString("PRODUCT_MODEL"), MxHtmlUtil.encodeHtmlEntities(deviceBean.getProductModel()));
        util.addValue(map, bundle.getString("SERIAL_NUMBER"), MxHtmlUtil.encodeHtmlEntities(deviceBean.getSerialNumber()));
        util.addValue(map, bundle.getString("UUID"), MxHtmlUtil.encodeHtmlEntities(deviceBean.getUUID()));
        AttributeValueTable avt = new AttributeValueTable(loginBean.getLocale(), 1);
        avt.setItems(map);
        out.write(avt.getHTML());
        out.write("</div>\n");
    }

    /** The groups, closed but for the first and the one to open; their content is loaded by the page. */
    public void dumpGroups(List groups, String groupToOpen, Locale locale, Writer out) throws IOException
    {
        ResourceBundle bundle = ResourceBundle.getBundle("MxDeviceBundle", locale);
        for (int i = 0; i < groups.size(); i++)
        {
            Element group = (Element) groups.get(i);
            // The first group is always open; the id match ignores case, and a null groupToOpen
            // opens no other group.
            boolean open = (i == 0 || group.getAttributeValue("id").equalsIgnoreCase(groupToOpen));
            String name = group.getAttributeValue("name");
            try
            {
                // A name with no entry in MxDeviceBundle is shown as written in the group element.
                name = bundle.getString(name);
            }
            catch (MissingResourceException e)
            {
            }
            // The ids use the position i, and MxGroupRedirect writes into GROUP + groupId +
            // _CONTENT, so i must be the group's index in the list MxGroupRedirect reads for that
            // groupId.
            out.write("<div class=\"systemPageGroupTitle\" id=\"GROUP" + i + "\"><a href=\"javascript:groupSelectToggle('GROUP"
                + i + "', " + i + ")\"><img border=\"0\" src=\"" + MxHtmlUtil.URL_BASE + "/images/"
                + (open ? "button_tree_contract.gif" : "button_tree_expand.gif") + "\" alt=\"\"> "
                + MxHtmlUtil.encodeHtmlEntities(name) + "</a></div>\n");
            // Open groups start with the loading text and closed ones start empty, until their
            // content is fetched.
            out.write("<div id=\"GROUP" + i + "_CONTENT\">"
                + (open ? "<div style=\"padding-left: 24px\">" + MxHtmlUtil.encodeHtmlEntities(bundle.getString("LOADING_INDICATOR")) + "</div>" : "")
                + "</div>\n");
        }
    }

    /** When the data of a storage group was collected from the system. */
    public void dumpDataCollectionLine(MxDeviceBean deviceBean, MxResourceBean bundle, MxLoginBean loginBean, Writer out)
        throws IOException
    {
        // No DataCollectionTime property gives the NO_DATA_COLLECTED text; otherwise the time goes
        // into the DATA_COLLECTED message through getPlusOne. Either text is HTML-encoded whole.
        String time = deviceBean.getProperty("DataCollectionTime");
        out.write("<p class=\"dataCollection\">" + MxHtmlUtil.encodeHtmlEntities(
            (time == null) ? bundle.getString("NO_DATA_COLLECTED") : bundle.getPlusOne("DATA_COLLECTED", time)) + "</p>\n");
    }
}
