/*
 * Loads, edits and saves one system's hand-set properties for the system page, and builds task
 * models for the tool that applies them to many systems. initialize reads the devices columns and
 * deviceProperties rows into values, then on a post overlays what the setters put into posted, so
 * the setters must run before it. saveSystemAttributes writes values back, saveSnoozeSettings
 * writes the suspension properties, and the getters HTML-encode what they show. The tool path
 * shows an existing task model through initializeForSysAttribTool or initializeForTool and builds
 * a new one from the request with the ForTool save methods.
 */
package com.hp.mx.portal.device;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.core.nodemanager.NodeSubTypeMapper;
import com.hp.mx.core.nodemanager.NodeTypeMapper;
import com.hp.mx.core.tools.systemattributes.SnoozeTaskModel;
import com.hp.mx.core.tools.systemattributes.SystemAttributesTaskModel;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxMessageBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.utilities.simenum.MxDisplayableEnum;

/**
 * The properties of one system that a user sets by hand (its name, type, model, description,
 * contact and asset data) and its suspension of monitoring. The name, type, sub types and model
 * are columns of devices; the rest are rows of deviceProperties. A form's values are taken before
 * initialize, which keeps them on a post.
 */
public class DeviceAttributesBean extends MxMessageBean
{
    /**
     * The choices for OSType, written by displayOSTypeTags; the stored text must match one exactly
     * for it to be selected.
     */
    private static final String[] OS_TYPES = { "Unknown", "Windows", "Linux", "HP-UX", "OpenVMS", "Tru64 UNIX",
        "Solaris", "NetWare", "Other" };
    /**
     * Order matters: saveSystemAttributes writes only the first ten, through AttributeLock, so the
     * snooze and discovery entries are written elsewhere.
     */
    private static final String[] PROPERTIES = { "SerialNumber", "HWDescription", "OSName", "OSType", "OSVersion", "Contact",
        "Location", "AssetNumber", "NameLock", "AttributeLock", "SnoozeSetting", "SnoozeUntil", "SerialNumberByDiscovery" };
    /** Whether the system d (of devices) holds the property (named by a parameter) set, as this page sets its locks. */
    public static final String LOCKED = "EXISTS (SELECT 1 FROM deviceProperties p WHERE p.DeviceKey = d.DeviceKey"
        + " AND p.PropertyName = ? AND p.PropertyValue <> '')";

    private MxResourceBean rb = new MxResourceBean();
    /**
     * What the page shows and saves, keyed by column alias or property name; get turns a missing
     * key into an empty string.
     */
    private Hashtable values = new Hashtable();
    /**
     * Form values from the setters; they survive the clear in initialize and are merged over the
     * loaded values only on a post.
     */
    private Hashtable posted = new Hashtable();
    /**
     * Sub type ordinals posted per select box through setSystemSubtype; a null or "0" slot means
     * none.
     */
    private String[] subtypes = new String[8];
    private int deviceKey;
    private String deviceName = "";
    /**
     * Set by saveSystemAttributes when the saved name differs from the one loaded.
     */
    private boolean nameChanged;

    /** Loads the system; false (with a message) when it does not exist. */
    public boolean initialize(MxLoginBean loginBean, int devId, boolean bPost)
    {
        rb.init(loginBean, "DeviceAttributes");
        deviceKey = devId;
        // Clearing first keeps properties of a system loaded earlier from showing on this one.
        values.clear();
        try
        {
            Connection con = DatabaseManager.getDefaultDatabase().getConnection("DeviceAttributesBean");
            try
            {
                PreparedStatement ps = con.prepareStatement(
                    "SELECT Name, ProductTypeStr, ProductSubType, ProductName FROM devices WHERE DeviceKey = ?");
                try
                {
                    ps.setInt(1, devId);
                    ResultSet rs = ps.executeQuery();
                    // No devices row: the message is queued and values holds nothing for this
                    // system.
                    if (!rs.next())
                    {
                        addErrorMessage(rb.getString("error.noSystem"));
                        return false;
                    }
                    deviceName = rs.getString(1);
                    put("displayName", deviceName);
                    put("systemType", rs.getString(2));
                    put("systemSubtypes", rs.getString(3));
                    put("productModel", rs.getString(4));
                }
                finally
                {
                    ps.close();
                }
                ps = con.prepareStatement("SELECT PropertyName, PropertyValue FROM deviceProperties WHERE DeviceKey = ?");
                try
                {
                    ps.setInt(1, devId);
                    ResultSet rs = ps.executeQuery();
                    while (rs.next())
                        put(rs.getString(1), rs.getString(2));
                }
                finally
                {
                    ps.close();
                }
            }
            finally
            {
                DatabaseManager.getDefaultDatabase().releaseConnection(con);
            }
        }
        catch (SQLException e)
        {
            // Database failures reach the caller as an unchecked exception, while the save methods
            // turn them into messages.
            throw new IllegalStateException(e.toString());
        }
        if (bPost)
        {
            // A checkbox left unchecked is not posted and its setter never runs, so both locks are
            // cleared first and stay cleared unless the form sets them.
            values.put("NameLock", "");
            values.put("AttributeLock", "");
            // Posted values win over stored ones, so a failed save shows the user's input again.
            values.putAll(posted);
        }
        return true;
    }

    private void put(String name, String value)
    {
        // Stores null as "", which every getter and both lock tests rely on.
        values.put(name, value == null ? "" : value);
    }

    private String get(String name)
    {
        String value = (String) values.get(name);
        return value == null ? "" : value;
    }

    /** Saves the form's properties; the name must not be empty. */
    public boolean saveSystemAttributes()
    {
        // Trimmed before the check and the save, so a name made only of spaces counts as empty.
        String name = get("displayName").trim();
        if (name.length() == 0)
        {
            addErrorMessage(rb.getString("error.noName"));
            return false;
        }
        StringBuffer sub = new StringBuffer();
        for (int i = 0; i < subtypes.length; i++)
        {
            // Empty and "0" slots are dropped and the rest become mapper names joined by commas:
            // slots "3", "0", "5" give the names for 3 and 5 separated by one comma.
            if (subtypes[i] != null && !subtypes[i].equals("0"))
                sub.append(sub.length() > 0 ? "," : "").append(NodeSubTypeMapper.getDefaultMapper().getName(subtypes[i]));
        }
        // Compared before the update, while deviceName still holds the loaded name.
        nameChanged = !name.equals(deviceName);
        try
        {
            Connection con = DatabaseManager.getDefaultDatabase().getConnection("DeviceAttributesBean");
            try
            {
                PreparedStatement ps = con.prepareStatement(
                    "UPDATE devices SET Name = ?, ProductTypeStr = ?, ProductSubType = ?, ProductName = ? WHERE DeviceKey = ?");
                ps.setString(1, name);
                ps.setString(2, get("systemType"));
                ps.setString(3, sub.toString());
                ps.setString(4, get("productModel"));
                ps.setInt(5, deviceKey);
                ps.executeUpdate();
                // Writes PROPERTIES 0 to 9, so NameLock and AttributeLock are stored as "true" or
                // "", and LOCKED counts only the non-empty ones as set.
                for (int i = 0; i < 10; i++)
                    saveProperty(con, PROPERTIES[i], get(PROPERTIES[i]));
            }
            finally
            {
                DatabaseManager.getDefaultDatabase().releaseConnection(con);
            }
        }
        catch (SQLException e)
        {
            addErrorMessage(e.getMessage());
            return false;
        }
        // Later saves compare against the name just written.
        deviceName = name;
        return true;
    }

    private void saveProperty(Connection con, String name, String value) throws SQLException
    {
        // Deleting before inserting keeps one row per property; an empty value still gets a row.
        PreparedStatement ps = con.prepareStatement("DELETE FROM deviceProperties WHERE DeviceKey = ? AND PropertyName = ?");
        try
        {
            ps.setInt(1, deviceKey);
            ps.setString(2, name);
            ps.executeUpdate();
        }
        finally
        {
            ps.close();
        }
        ps = con.prepareStatement("INSERT INTO deviceProperties (DeviceKey, PropertyName, PropertyValue) VALUES (?, ?, ?)");
        try
        {
            ps.setInt(1, deviceKey);
            ps.setString(2, name);
            ps.setString(3, value);
            ps.executeUpdate();
        }
        finally
        {
            ps.close();
        }
    }

    /**
     * Suspends or resumes monitoring as the form says (rbSnooze "off", "sometimes" for snoozeTime
     * minutes, or "always").
     */
    public boolean saveSnoozeSettings(HttpServletRequest request)
    {
        String setting = request.getParameter("rbSnooze");
        if (setting == null)
        {
            addErrorMessage(rb.getString("error.noSuspendChoice"));
            return false;
        }
        String until = "";
        if (setting.equals("sometimes"))
            until = String.valueOf(System.currentTimeMillis() + 60000L * Integer.parseInt(request.getParameter("snoozeTime")));
        try
        {
            Connection con = DatabaseManager.getDefaultDatabase().getConnection("DeviceAttributesBean");
            try
            {
                // Both writes use one connection; a setting other than "sometimes" stores an empty
                // SnoozeUntil.
                saveProperty(con, "SnoozeSetting", setting);
                saveProperty(con, "SnoozeUntil", until);
            }
            finally
            {
                DatabaseManager.getDefaultDatabase().releaseConnection(con);
            }
        }
        catch (SQLException e)
        {
            addErrorMessage(e.getMessage());
            return false;
        }
        // Mirrors the saved values so the page shows the new state without reloading.
        put("SnoozeSetting", setting);
        put("SnoozeUntil", until);
        return true;
    }

    /** "off", "sometimes" (until a time not yet past) or "always". */
    public String getSnoozeSetting()
    {
        String setting = get("SnoozeSetting");
        // A timed suspension at or past its end reads as off.
        if (setting.equals("sometimes") && Long.parseLong(get("SnoozeUntil")) <= System.currentTimeMillis())
            return "off";
        // No stored setting also reads as off.
        return setting.length() == 0 ? "off" : setting;
    }

    public String getSnoozeMessage()
    {
        String setting = getSnoozeSetting();
        if (setting.equals("sometimes"))
            return rb.getPlusOne("suspend.msg.until", DateFormat.getDateTimeInstance().format(new Date(Long.parseLong(get("SnoozeUntil")))));
        // The setting names the key, for example suspend.msg.off.
        return rb.getString("suspend.msg." + setting);
    }

    public void displaySystemTypeTags(Writer out) throws IOException
    {
        List list = NodeTypeMapper.getDefaultMapper().getLocalizedList(null);
        for (int i = 0; i < list.size(); i++)
        {
            String name = ((MxDisplayableEnum) list.get(i)).getDisplayStrValue();
            // The localized display text serves as both value and label, so systemType saves that
            // text.
            out.write(option(name, name, name.equals(get("systemType"))));
        }
    }

    public void displaySystemSubTypeTags(Writer out, int index) throws IOException
    {
        String[] current = get("systemSubtypes").split(",");
        List list = NodeSubTypeMapper.getDefaultMapper().getLocalizedList(null);
        for (int i = 0; i < list.size(); i++)
        {
            MxDisplayableEnum e = (MxDisplayableEnum) list.get(i);
            // Slot index matches the index-th stored name, and past the end the first option is
            // selected: for "A,B", index 1 selects B and index 2 the first option. An empty string
            // splits into one empty entry, so slot 0 then matches only an option with empty text.
            boolean selected = index < current.length ? e.getDisplayStrValue().equals(current[index]) : i == 0;
            // The value is the ordinal, which setSystemSubtype receives and saveSystemAttributes
            // maps back to a name.
            out.write(option(String.valueOf(e.getOrdinal()), e.getDisplayStrValue(), selected));
        }
    }

    public void displayOSTypeTags(Writer out) throws IOException
    {
        for (int i = 0; i < OS_TYPES.length; i++)
            out.write(option(OS_TYPES[i], OS_TYPES[i], OS_TYPES[i].equals(get("OSType"))));
    }

    private static String option(String value, String label, boolean selected)
    {
        // Value and label are both HTML-encoded.
        return "<option value=\"" + MxHtmlUtil.encodeHtmlEntities(value) + "\"" + (selected ? " selected" : "") + ">"
            + MxHtmlUtil.encodeHtmlEntities(label) + "</option>\n";
    }

    public void displayBeanPropsHtml(Writer out) throws IOException
    {
        out.write(MxHtmlUtil.encodeHtmlEntities(values.toString()));
    }

    public void displayJspParamsHtml(HttpServletRequest request, Writer out) throws IOException
    {
        for (Enumeration e = request.getParameterNames(); e.hasMoreElements();)
        {
            String name = (String) e.nextElement();
            out.write(MxHtmlUtil.encodeHtmlEntities(name + "=" + request.getParameter(name)) + "<br>\n");
        }
    }

    public String getDisplayNameChangeWarning()
    {
        // Encoded for use inside script rather than HTML.
        return MxHtmlUtil.encodeJScriptEntities(rb.getString("attrib.warning.nameChanged"));
    }

    public void setSystemSubtype(String value, int index) { subtypes[index] = value; }
    public boolean isDisplayNameChanged() { return nameChanged; }
    public String getNodeGuid() { return String.valueOf(deviceKey); }
    public String getDeviceName() { return deviceName; }
    public String getDefaultSystemName() { return deviceName; }
    public boolean getSerialNumSetByDiscovery() { return get("SerialNumberByDiscovery").equals("true"); }
    /**
     * Any non-empty value counts as locked, the same test LOCKED applies.
     */
    public boolean isNameLock() { return get("NameLock").length() > 0; }
    public boolean isAttributeLock() { return get("AttributeLock").length() > 0; }
    public String getResourceString(String key) { return rb.getString(key); }

    public String getDisplayName() { return MxHtmlUtil.encodeHtmlEntities(get("displayName")); }
    /**
     * Setters fill only posted; the getters see these values after initialize runs with bPost
     * true.
     */
    public void setDisplayName(String value) { posted.put("displayName", value); }
    public void setNameLock(boolean value) { posted.put("NameLock", value ? "true" : ""); }
    public void setAttributeLock(boolean value) { posted.put("AttributeLock", value ? "true" : ""); }
    public void setSystemType(String value) { posted.put("systemType", value); }
    public String getProductModel() { return MxHtmlUtil.encodeHtmlEntities(get("productModel")); }
    public void setProductModel(String value) { posted.put("productModel", value); }
    public String getSerialNumber() { return MxHtmlUtil.encodeHtmlEntities(get("SerialNumber")); }
    public void setSerialNumber(String value) { posted.put("SerialNumber", value); }
    public String getHwDescription() { return MxHtmlUtil.encodeHtmlEntities(get("HWDescription")); }
    public void setHwDescription(String value) { posted.put("HWDescription", value); }
    public String getOsDescription() { return MxHtmlUtil.encodeHtmlEntities(get("OSName")); }
    public void setOsDescription(String value) { posted.put("OSName", value); }
    public void setOsType(String value) { posted.put("OSType", value); }
    public String getOsVersion() { return MxHtmlUtil.encodeHtmlEntities(get("OSVersion")); }
    public void setOsVersion(String value) { posted.put("OSVersion", value); }
    public String getContact() { return MxHtmlUtil.encodeHtmlEntities(get("Contact")); }
    public void setContact(String value) { posted.put("Contact", value); }
    public String getLocation() { return MxHtmlUtil.encodeHtmlEntities(get("Location")); }
    public void setLocation(String value) { posted.put("Location", value); }
    public String getAssetNumber() { return MxHtmlUtil.encodeHtmlEntities(get("AssetNumber")); }
    public void setAssetNumber(String value) { posted.put("AssetNumber", value); }

    /** The properties of the tool that sets them on many systems, by their place in its page. */
    public static final String[] TOOL_PROPERTIES = { "resetSystemName", "systemType", "systemSubtype0", "systemSubtype1",
        "systemSubtype2", "systemSubtype3", "systemSubtype4", "systemSubtype5", "systemSubtype6", "systemSubtype7",
        "productModel", "hwDescription", "osType", "osDescription", "osVersion", "contact", "location", "assetNumber" };
    /** The names under which this bean keeps the tool's properties (a column or a deviceProperties row). */
    public static final String[] TOOL_VALUES = { "", "systemType", "", "", "", "", "", "", "", "", "productModel", "HWDescription",
        "OSType", "OSName", "OSVersion", "Contact", "Location", "AssetNumber" };

    /**
     * Both start empty so the tool getters work before any tool initialization.
     */
    private SystemAttributesTaskModel attributesModel = new SystemAttributesTaskModel();
    private SnoozeTaskModel snoozeModel = new SnoozeTaskModel();

    /** Shows the properties that a task sets on its targets (none for a new task). */
    public void initializeForSysAttribTool(MxLoginBean loginBean, SystemAttributesTaskModel model)
    {
        rb.init(loginBean, "DeviceAttributes");
        values.clear();
        attributesModel = (model == null) ? new SystemAttributesTaskModel() : model;
        for (int i = 0; i < TOOL_PROPERTIES.length; i++)
        {
            // Empty TOOL_VALUES entries, the name reset and the sub types, have nothing to show
            // and are skipped.
            if (TOOL_VALUES[i].length() > 0)
                put(TOOL_VALUES[i], attributesModel.getValue(TOOL_PROPERTIES[i]));
        }
    }

    /** "checked" when the task sets the property of this place in the page. */
    public String propertyToBeConfigured(int index)
    {
        // index is a place in TOOL_PROPERTIES, for example 2 for systemSubtype0.
        return attributesModel.getValue(TOOL_PROPERTIES[index]).length() > 0 ? "checked" : "";
    }

    /** Whether the task locks the properties against discovery: lock, unlock or ignore. */
    public String getAttributeLockForTool()
    {
        String lock = attributesModel.getValue("propertyLock");
        return lock.length() == 0 ? "ignore" : lock;
    }

    /** Takes the properties checked in the tool's page (actOnProperty) and their values. */
    public void saveSystemAttributesForTool(HttpServletRequest request)
    {
        // A new model each time, so properties not checked drop out of the task.
        attributesModel = new SystemAttributesTaskModel();
        String[] act = request.getParameterValues("actOnProperty");
        for (int i = 0; act != null && i < act.length; i++)
        {
            // "systemSubtype" is 13 characters, so "systemSubtype3" reads slot 3 of subtypes, set
            // by setSystemSubtype, not a request parameter.
            String value = act[i].startsWith("systemSubtype")
                ? NodeSubTypeMapper.getDefaultMapper().getName(subtypes[Integer.parseInt(act[i].substring(13))])
                : request.getParameter(act[i]);
            attributesModel.setValue(act[i], value == null ? "" : value);
        }
        // The name reset is taken whenever its parameter is posted, whether or not actOnProperty
        // checks it.
        if (request.getParameter("resetSystemName") != null)
            attributesModel.setValue("resetSystemName", "true");
        String lock = request.getParameter("propertyLock");
        // "ignore" is not stored; getAttributeLockForTool reports it for an absent value.
        if (lock != null && !lock.equals("ignore"))
            attributesModel.setValue("propertyLock", lock);
    }

    public SystemAttributesTaskModel getSystemAttributesTaskModel()
    {
        return attributesModel;
    }

    /** Shows whether a task suspends the monitoring of its targets (resumes, for a new task). */
    public void initializeForTool(MxLoginBean loginBean, SnoozeTaskModel model)
    {
        rb.init(loginBean, "DeviceAttributes");
        values.clear();
        snoozeModel = (model == null) ? new SnoozeTaskModel() : model;
        put("SnoozeSetting", snoozeModel.getValue("rbSnooze"));
        // Long.MAX_VALUE keeps a "sometimes" setting from ever counting as expired in
        // getSnoozeSetting.
        put("SnoozeUntil", String.valueOf(Long.MAX_VALUE));
    }

    /** Takes the tool's page: rbSnooze, and snoozeTime for a suspension of some minutes. */
    public void saveSnoozeSettingsForTool(HttpServletRequest request)
    {
        // Replaced before validation, so a missing choice leaves an empty model along with the
        // message.
        snoozeModel = new SnoozeTaskModel();
        String setting = request.getParameter("rbSnooze");
        if (setting == null)
        {
            addErrorMessage(rb.getString("error.noSuspendChoice"));
            return;
        }
        snoozeModel.setValue("rbSnooze", setting);
        if (setting.equals("sometimes"))
            snoozeModel.setValue("snoozeTime", String.valueOf(Integer.parseInt(request.getParameter("snoozeTime"))));
    }

    public SnoozeTaskModel getSnoozeTaskModel()
    {
        return snoozeModel;
    }

    /** The minutes for which the task suspends monitoring, or 0. */
    public int getSnoozeTimeLeft()
    {
        String minutes = snoozeModel.getValue("snoozeTime");
        // No snoozeTime, as for "off" or "always", gives 0.
        return minutes.length() == 0 ? 0 : Integer.parseInt(minutes);
    }

    public void displayJspParamsToConsole(HttpServletRequest request)
    {
        for (Enumeration e = request.getParameterNames(); e.hasMoreElements();)
        {
            String name = (String) e.nextElement();
            // Writes every parameter to standard output.
            System.out.println(name + "=" + request.getParameter(name));
        }
    }
}
