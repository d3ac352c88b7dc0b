/*
 * A form bean for adding one system by hand, filled through its setters from the posted page.
 * addSystem validates the fields, asks DiscoveryProbe.discover to find and store the system, and
 * then storeSettings writes the chosen sub types and the custom protocol settings for the device
 * key it returned. Each DefaultOrCustom field goes with a value field: only "custom" counts, and
 * only then is the value checked and stored. The remaining methods write option lists for the type
 * selects and dumps of the bean's fields and the request's parameters.
 */
package com.hp.mx.portal.discovery;

import java.io.IOException;
import java.io.Writer;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.core.discovery.DiscoveryProbe;
import com.hp.mx.core.nodemanager.NodeSubTypeMapper;
import com.hp.mx.core.nodemanager.NodeTypeMapper;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.device.DeviceAttributesBean;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxMessageBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.utilities.simenum.MxDisplayableEnum;

/**
 * Adds one system by name or address: the discovery probe identifies and stores it, with the
 * type (when one is chosen), sub types and model given here (kept while the system's AttributeLock is set) and,
 * where custom ones are chosen, its own protocol settings (table deviceProtocolSettings).
 */
public class ManualDiscoveryBean extends MxMessageBean
{
    private MxResourceBean rb = new MxResourceBean();
    /**
     * "name" uses sysName; any other value uses sysIp.
     */
    private String ipOrName = "name";
    private String sysName = "";
    private String sysIp = "";
    private String verbose = "false";
    /**
     * A type ordinal as a string; "0" means no type was chosen.
     */
    private String productType = "0";
    /**
     * Eight sub type slots, addressed by x in setProductSubType and displaySystemSubTypeTags; null
     * and "0" slots are skipped when storing.
     */
    private String[] productSubTypes = new String[8];
    private String productModel = "";
    /**
     * Any value but "custom" keeps the default, here and in the other DefaultOrCustom fields.
     */
    private String wbemUserDefaultOrCustom = "default";
    private String wbemUser = "";
    private String wbemPwdDefaultOrCustom = "default";
    private String wbemPassword = "";
    private String wbemPasswordVerify = "";
    private String snmpTimeoutDefaultOrCustom = "default";
    private String snmpTimeout = "";
    private String snmpRetriesDefaultOrCustom = "default";
    private String snmpRetries = "";
    private String snmpReadStringDefaultOrCustom = "default";
    private String snmpReadCommunityString = "";
    private String snmpWriteStringDefaultOrCustom = "default";
    private String snmpWriteCommunityString = "";

    public void initialize(MxLoginBean loginBean)
    {
        rb.init(loginBean, "ManualDiscovery");
    }

    /**
     * Checks what was posted and adds the system. Returns false, with error messages, when the
     * input is wrong or the system cannot be found.
     */
    public boolean addSystem()
    {
        // Old messages are dropped so a repost reports only its own errors.
        clearAllErrorMessages();
        boolean byName = ipOrName.equals("name");
        // For example, "  host1 " becomes "host1". The trimmed value is also used in the
        // unknown-host message.
        String target = (byName ? sysName : sysIp).trim();
        // An empty target gives a missing-value error; only names, not addresses, are checked for
        // characters.
        if (target.length() == 0)
            addErrorMessage(rb.getString(byName ? "mdAdd.error.noSystemName" : "mdAdd.error.noIpAddress"));
        else if (byName && !isValidSystemName(target))
            addErrorMessage(rb.getString("mdAdd.error.badCharSystemName"));
        // Passwords are compared only when a custom password is chosen.
        if (isCustom(wbemPwdDefaultOrCustom) && !wbemPassword.equals(wbemPasswordVerify))
            addErrorMessage(rb.getString("mdAdd.error.wbemPasswordMismatch"));
        // Both bounds are inclusive, so a custom timeout of 1 to 120 and retries of 0 to 10 pass;
        // a timeout of "0" fails.
        checkNumber(snmpTimeoutDefaultOrCustom, snmpTimeout, 1, 120, "mdAdd.error.snmpTimeout");
        checkNumber(snmpRetriesDefaultOrCustom, snmpRetries, 0, 10, "mdAdd.error.snmpRetries");
        // Every check runs before this point, so all errors are shown together.
        if (hasErrorMessages())
            return false;
        try
        {
            // The ordinal is mapped to its type name; "0" passes null, so no type is given to the
            // probe.
            String type = productType.equals("0") ? null : NodeTypeMapper.getDefaultMapper().getName(productType);
            // The returned device key ties the sub types and settings written next to the system
            // just found.
            int key = DiscoveryProbe.discover(target, type, productModel);
            storeSettings(key);
            return true;
        }
        catch (UnknownHostException e)
        {
            addErrorMessage(rb.getPlusOne("mdAdd.error.unknownHost", target));
        }
        catch (SQLException e)
        {
            addErrorMessage(e.getMessage());
        }
        return false;
    }

    private void checkNumber(String defaultOrCustom, String value, int min, int max, String key)
    {
        if (!isCustom(defaultOrCustom))
            return;
        try
        {
            // Text that is not a number and a number out of range both fall through to the same
            // error.
            int n = Integer.parseInt(value.trim());
            if (n >= min && n <= max)
                return;
        }
        catch (NumberFormatException e)
        {
        }
        addErrorMessage(rb.getString(key));
    }

    private static boolean isCustom(String defaultOrCustom)
    {
        return "custom".equals(defaultOrCustom);
    }

    /** Letters, digits, '-', '_' and '.' only. */
    private static boolean isValidSystemName(String name)
    {
        // Character.isLetterOrDigit also accepts non-ASCII letters and digits. An empty name would
        // pass, but that case is rejected earlier.
        for (int i = 0; i < name.length(); i++)
        {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '-' && c != '_' && c != '.')
                return false;
        }
        return true;
    }

    private void storeSettings(int key) throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("ManualDiscoveryBean");
        try
        {
            // Sub type names joined by commas in slot order. For example, slots "3", null, "0",
            // "5" give name(3) + "," + name(5).
            StringBuffer subTypes = new StringBuffer();
            for (int i = 0; i < productSubTypes.length; i++)
            {
                if (productSubTypes[i] != null && !productSubTypes[i].equals("0"))
                {
                    if (subTypes.length() > 0)
                        subTypes.append(',');
                    subTypes.append(NodeSubTypeMapper.getDefaultMapper().getName(productSubTypes[i]));
                }
            }
            // Three parameters are bound below, so the third placeholder belongs to the condition
            // in DeviceAttributesBean.LOCKED, which is given "AttributeLock".
            PreparedStatement ps = con.prepareStatement("UPDATE devices d SET ProductSubType = ? WHERE DeviceKey = ? AND NOT "
                + DeviceAttributesBean.LOCKED);
            ps.setString(1, subTypes.toString());
            ps.setInt(2, key);
            ps.setString(3, "AttributeLock");
            ps.executeUpdate();
            // Each row holds the choice, the setting's name and its value. Timeout and retries are
            // trimmed, as they were when validated.
            String[][] custom = {
                { wbemUserDefaultOrCustom, "wbemUser0", wbemUser },
                { wbemPwdDefaultOrCustom, "wbemPass0", wbemPassword },
                { snmpTimeoutDefaultOrCustom, "snmpTimeout", snmpTimeout.trim() },
                { snmpRetriesDefaultOrCustom, "snmpRetries", snmpRetries.trim() },
                { snmpReadStringDefaultOrCustom, "snmpReadCommString", snmpReadCommunityString },
                { snmpWriteStringDefaultOrCustom, "snmpWriteCommString", snmpWriteCommunityString } };
            // Deleting before inserting leaves one row per device and name, replacing any earlier
            // value.
            PreparedStatement del = con.prepareStatement("DELETE FROM deviceProtocolSettings WHERE DeviceKey = ? AND Name = ?");
            PreparedStatement ins = con.prepareStatement("INSERT INTO deviceProtocolSettings (DeviceKey, Name, Value) VALUES (?, ?, ?)");
            for (int i = 0; i < custom.length; i++)
            {
                // Settings left at default keep whatever rows they already have.
                if (!isCustom(custom[i][0]))
                    continue;
                del.setInt(1, key);
                del.setString(2, custom[i][1]);
                del.executeUpdate();
                ins.setInt(1, key);
                ins.setString(2, custom[i][1]);
                ins.setString(3, custom[i][2]);
                ins.executeUpdate();
            }
        }
        finally
        {
            // Released in finally, even when an update throws.
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    public void displaySystemTypeTags(Writer out) throws IOException
    {
        dumpOptions(NodeTypeMapper.getDefaultMapper().getLocalizedList(null), productType, out);
    }

    public void displaySystemSubTypeTags(Writer out, int x) throws IOException
    {
        // x picks which of the eight sub type slots is marked selected.
        dumpOptions(NodeSubTypeMapper.getDefaultMapper().getLocalizedList(null), productSubTypes[x], out);
    }

    private static void dumpOptions(List list, String selected, Writer out) throws IOException
    {
        for (int i = 0; i < list.size(); i++)
        {
            MxDisplayableEnum e = (MxDisplayableEnum) list.get(i);
            // The option value is the ordinal as a string, compared with the stored string, so "0"
            // selects ordinal 0.
            String value = Integer.toString(e.getOrdinal());
            out.write("<option value=\"" + value + "\"" + (value.equals(selected) ? " selected" : "") + ">"
                + MxHtmlUtil.encodeHtmlEntities(e.getDisplayStrValue()) + "</option>\n");
        }
    }

    public void displayBeanPropsHtml(Writer out) throws IOException
    {
        // Writes the main fields as one HTML-encoded line; the WBEM fields are not included.
        out.write(MxHtmlUtil.encodeHtmlEntities("ipOrName=" + ipOrName + " sysName=" + sysName + " sysIp=" + sysIp
            + " productType=" + productType + " productModel=" + productModel + " verbose=" + verbose) + "<br>\n");
    }

    public void displayJspParamsHtml(HttpServletRequest request, Writer out) throws IOException
    {
        for (Enumeration e = request.getParameterNames(); e.hasMoreElements();)
        {
            String name = (String) e.nextElement();
            // Each name and value is HTML-encoded before it is written.
            out.write(MxHtmlUtil.encodeHtmlEntities(name + "=" + request.getParameter(name)) + "<br>\n");
        }
    }

    public void displayJspParamsToConsole(HttpServletRequest request)
    {
        for (Enumeration e = request.getParameterNames(); e.hasMoreElements();)
        {
            String name = (String) e.nextElement();
            System.out.println(name + "=" + request.getParameter(name));
        }
    }

    public void setProductSubType(String value, int x)
    {
        // x must be 0 to 7, the size of productSubTypes.
        productSubTypes[x] = value;
    }

    public String getIpOrName() { return ipOrName; }
    public void setIpOrName(String value) { ipOrName = value; }
    public String getSysName() { return sysName; }
    public void setSysName(String value) { sysName = value; }
    public String getSysIp() { return sysIp; }
    public void setSysIp(String value) { sysIp = value; }
    public String getVerbose() { return verbose; }
    public void setVerbose(String value) { verbose = value; }
    public String getProductType() { return productType; }
    public void setProductType(String value) { productType = value; }
    public String getProductModel() { return productModel; }
    public void setProductModel(String value) { productModel = value; }
    public String getWbemUserDefaultOrCustom() { return wbemUserDefaultOrCustom; }
    public void setWbemUserDefaultOrCustom(String value) { wbemUserDefaultOrCustom = value; }
    public String getWbemUser() { return wbemUser; }
    public void setWbemUser(String value) { wbemUser = value; }
    public String getWbemPwdDefaultOrCustom() { return wbemPwdDefaultOrCustom; }
    public void setWbemPwdDefaultOrCustom(String value) { wbemPwdDefaultOrCustom = value; }
    public void setWbemPassword(String value) { wbemPassword = value; }
    public void setWbemPasswordVerify(String value) { wbemPasswordVerify = value; }
    public String getSnmpTimeoutDefaultOrCustom() { return snmpTimeoutDefaultOrCustom; }
    public void setSnmpTimeoutDefaultOrCustom(String value) { snmpTimeoutDefaultOrCustom = value; }
    public String getSnmpTimeout() { return snmpTimeout; }
    public void setSnmpTimeout(String value) { snmpTimeout = value; }
    public String getSnmpRetriesDefaultOrCustom() { return snmpRetriesDefaultOrCustom; }
    public void setSnmpRetriesDefaultOrCustom(String value) { snmpRetriesDefaultOrCustom = value; }
    public String getSnmpRetries() { return snmpRetries; }
    public void setSnmpRetries(String value) { snmpRetries = value; }
    public String getSnmpReadStringDefaultOrCustom() { return snmpReadStringDefaultOrCustom; }
    public void setSnmpReadStringDefaultOrCustom(String value) { snmpReadStringDefaultOrCustom = value; }
    public String getSnmpReadCommunityString() { return snmpReadCommunityString; }
    public void setSnmpReadCommunityString(String value) { snmpReadCommunityString = value; }
    public String getSnmpWriteStringDefaultOrCustom() { return snmpWriteStringDefaultOrCustom; }
    public void setSnmpWriteStringDefaultOrCustom(String value) { snmpWriteStringDefaultOrCustom = value; }
    public String getSnmpWriteCommunityString() { return snmpWriteCommunityString; }
    public void setSnmpWriteCommunityString(String value) { snmpWriteCommunityString = value; }
}
