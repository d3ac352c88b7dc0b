/*
 * Edits the per-system protocol settings stored in deviceProtocolSettings, one row per DeviceKey
 * and setting name. initialize loads the saved rows; during a POST the setters collect the form
 * into posted. getPropertyStatusMsg then validates the form, rewrites each submitted group and can
 * rerun discovery. The getters fall back to the global defaults of ProtocolSettingsBean for values
 * the system has none of. A second path, updateConfigObj, validates the same form for a task and
 * copies the chosen settings into a ProtocolSettingsConfigObject instead of the database.
 */
package com.hp.mx.portal.settings;

import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.core.discovery.DiscoveryProbe;
import com.hp.mx.core.tools.protocolsettings.ProtocolSettingsConfigObject;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The protocol settings of one system (table deviceProtocolSettings): for ping, WBEM, SNMP and
 * SSH it either has values of its own or uses the global ones (ProtocolSettingsBean). The form
 * sends a group only when its check box is set; a password left as the marker stays as it was.
 */
public class DeviceProtocolSettingsBean extends MxMessageBean
{
    /**
     * Each row is a group: its prefix first (used to build the "Choice" and "EnabledState" keys),
     * then the names of the settings stored in the table. SNMP's timeout is stored as
     * "snmpTimeout" but posted as "snmpTimeOut", so every lookup of posted values maps that one
     * name.
     */
    private static final String[][] GROUPS = {
        { "icmp", "icmpTimeOut", "icmpRetries" },
        { "wbem", "wbemPort0", "wbemUser0", "wbemPass0", "wbemPort1", "wbemUser1", "wbemPass1", "wbemPort2", "wbemUser2",
            "wbemPass2", "wbemPort3", "wbemUser3", "wbemPass3", "wbemPort4", "wbemUser4", "wbemPass4" },
        { "snmp", "snmpTimeout", "snmpRetries", "snmpReadCommString", "snmpWriteCommString" },
        { "ssh", "sshUser", "sshPass" } };
    /**
     * The text shown in password fields in place of a stored password; posting it back unchanged
     * means keep the saved value.
     */
    private static final String MARKER = "\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7";

    private MxResourceBean rb;
    private int deviceKey;
    /**
     * Saved settings of this system, name to value, with SQL NULL read as "".
     */
    private Hashtable saved = new Hashtable();
    /**
     * Form values by key, filled by the setters during a POST.
     */
    private Hashtable posted = new Hashtable();
    /**
     * True only for a POST and reset by the first status call, so one post is saved once.
     */
    private boolean post;
    /**
     * Page id set by idJSP; only "fromSystemPage" enables all groups.
     */
    private String jsp = "";

    /** Names the page that uses the bean. */
    public void idJSP(String jsp)
    {
        this.jsp = jsp;
    }

    public void initialize(MxLoginBean loginBean, MxResourceBean rb, String devKey, HttpServletRequest request)
    {
        this.rb = rb;
        // A non-numeric device key throws NumberFormatException before anything is read.
        deviceKey = Integer.parseInt(devKey);
        post = request.getMethod().equals("POST");
        // Both maps are emptied so values from an earlier request never leak into this one.
        posted.clear();
        saved.clear();
        try
        {
            Connection con = DatabaseManager.getDefaultDatabase().getConnection("DeviceProtocolSettingsBean");
            try
            {
                PreparedStatement ps = con.prepareStatement("SELECT Name, Value FROM deviceProtocolSettings WHERE DeviceKey = ?");
                try
                {
                    ps.setInt(1, deviceKey);
                    ResultSet rs = ps.executeQuery();
                    while (rs.next())
                        saved.put(rs.getString(1), rs.getString(2) == null ? "" : rs.getString(2));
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
            // SQL errors surface as an unchecked exception carrying the message text.
            throw new IllegalStateException(e.toString());
        }
    }

    private String get(String name)
    {
        String value = (String) saved.get(name);
        return value == null ? "" : value;
    }

    /**
     * "checked" when the system has any saved setting of the group, which means it uses its own
     * values instead of the global ones.
     */
    private String custom(int group)
    {
        for (int i = 1; i < GROUPS[group].length; i++)
        {
            if (saved.containsKey(GROUPS[group][i]))
                return "checked";
        }
        return "";
    }

    /** Checks and saves the groups the form sent; returns the message to show. */
    public String getPropertyStatusMsg()
    {
        // Any GET, or a second call after a post, shows no message and saves nothing.
        if (!post)
            return "";
        post = false;
        clearAllErrorMessages();
        // Only posted fields are range-checked; a missing field passes.
        checkNumber("icmpTimeOut", 1, 120, "protocols.error.icmptimeout");
        checkNumber("icmpRetries", 0, 10, "protocols.error.icmpretries");
        checkNumber("snmpTimeOut", 1, 120, "protocols.error.snmptimeout");
        checkNumber("snmpRetries", 0, 10, "protocols.error.snmpretries");
        // Five WBEM accounts, numbered 0 to 4; each posted password must match its confirmation.
        for (int i = 0; i < 5; i++)
            checkSame("wbemPass" + i, "wbemPass" + i + "Confirm");
        checkSame("sshPass", "sshPassConfirm");
        // With any error the messages are returned and nothing is written to the database.
        if (hasErrorMessages())
        {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < errorMessages.size(); i++)
                sb.append("<div class=\"errorText\">" + errorMessages.elementAt(i) + "</div>");
            return sb.toString();
        }
        try
        {
            Connection con = DatabaseManager.getDefaultDatabase().getConnection("DeviceProtocolSettingsBean");
            try
            {
                for (int g = 0; g < GROUPS.length; g++)
                {
                    String choice = (String) posted.get(GROUPS[g][0] + "Choice");
                    // A group is rewritten only when both its enable box and its choice came with
                    // the post; a choice other than "custom" clears the group.
                    if (posted.get(GROUPS[g][0] + "EnabledState") != null && choice != null)
                        saveGroup(con, g, choice.equals("custom"));
                }
            }
            finally
            {
                DatabaseManager.getDefaultDatabase().releaseConnection(con);
            }
            // Identification runs after the settings are saved, so discovery sees the new values.
            if (posted.get("runIdentification") != null)
                identify();
        }
        catch (SQLException e)
        {
            return "<div class=\"errorText\">" + e.getMessage() + "</div>";
        }
        return "<div class=\"statusText\">" + rb.getString("protocols.msg.saved") + "</div>";
    }

    private void saveGroup(Connection con, int group, boolean useCustom) throws SQLException
    {
        for (int i = 1; i < GROUPS[group].length; i++)
        {
            String name = GROUPS[group][i];
            // A setting not posted, or posted as the marker, keeps its saved value; for example
            // wbemPass0 equal to the marker rewrites the stored password unchanged.
            String value = (String) posted.get(name.equals("snmpTimeout") ? "snmpTimeOut" : name);
            if (value == null || value.equals(MARKER))
                value = get(name);
            // Every setting's row is deleted first, so a group switched away from custom ends with
            // no rows and falls back to the defaults.
            PreparedStatement ps = con.prepareStatement("DELETE FROM deviceProtocolSettings WHERE DeviceKey = ? AND Name = ?");
            ps.setInt(1, deviceKey);
            ps.setString(2, name);
            ps.executeUpdate();
            ps.close();
            if (!useCustom)
                continue;
            ps = con.prepareStatement("INSERT INTO deviceProtocolSettings (DeviceKey, Name, Value) VALUES (?, ?, ?)");
            ps.setInt(1, deviceKey);
            ps.setString(2, name);
            // value is never null here because get returns "" for missing names.
            ps.setString(3, value.trim());
            ps.executeUpdate();
            ps.close();
        }
    }

    /** Identifies the system again through the discovery probe. */
    private void identify() throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("DeviceProtocolSettingsBean");
        try
        {
            // The system's name from the devices table is the host given to discovery; an unknown
            // key does nothing.
            PreparedStatement ps = con.prepareStatement("SELECT Name FROM devices WHERE DeviceKey = ?");
            try
            {
                ps.setInt(1, deviceKey);
                ResultSet rs = ps.executeQuery();
                if (rs.next())
                    DiscoveryProbe.discover(rs.getString(1), null, null);
            }
            finally
            {
                ps.close();
            }
        }
        catch (UnknownHostException e)
        {
            // An unknown host becomes an error message instead of an exception.
            addErrorMessage(e.getMessage());
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /**
     * Adds a message when the trimmed value is not an int in [min, max]. For example icmpRetries
     * "11" against 0..10 adds the text for protocols.error.icmpretries, then "... 0 ... 10".
     */
    private void checkNumber(String name, int min, int max, String key)
    {
        String value = (String) posted.get(name);
        if (value == null)
            return;
        try
        {
            int n = Integer.parseInt(value.trim());
            if (n >= min && n <= max)
                return;
        }
        catch (NumberFormatException e)
        {
        }
        addErrorMessage(rb.getString(key) + " " + rb.getString("protocols.error.range") + " " + min + " "
            + rb.getString("protocols.error.rangeand") + " " + max);
    }

    private void checkSame(String name, String confirm)
    {
        Object value = posted.get(name);
        // Checked only when the password was posted; a missing confirmation counts as a mismatch.
        if (value != null && !value.equals(posted.get(confirm)))
            addErrorMessage(rb.getString("err.pwmismatch"));
    }

    /**
     * Joins the non-empty defaults prefix1..prefixn with ", "; for example wbemUser1 "root",
     * wbemUser2 "" and wbemUser3 "admin" give "root, admin". Numbering starts at 1 here, unlike
     * the system's own accounts.
     */
    private static String defaultList(String prefix, int n)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 1; i <= n; i++)
        {
            String value = ProtocolSettingsBean.getDefault(prefix + i);
            if (value.length() > 0)
                sb.append(sb.length() > 0 ? ", " : "").append(value);
        }
        return sb.toString();
    }

    /** On the system's own page every group can be set. */
    private String setGroups()
    {
        return jsp.equals("fromSystemPage") ? "checked" : "";
    }

    public String getUntouchedPwMarker() { return MARKER; }
    /**
     * Ignored: the marker is fixed, the setter exists only for form binding.
     */
    public void setUntouchedPwMarker(String value) { }
    public String getIcmpEnabledState() { return setGroups(); }
    public String getIcmpUseCustom() { return custom(0); }
    public String getIcmpTimeOutDefault() { return ProtocolSettingsBean.getDefault("icmpTimeOut"); }
    public String getIcmpRetriesDefault() { return ProtocolSettingsBean.getDefault("icmpRetries"); }
    /**
     * The system's own value when one is saved, else the global default.
     */
    public String getIcmpTimeOut() { return saved.containsKey("icmpTimeOut") ? get("icmpTimeOut") : getIcmpTimeOutDefault(); }
    public String getIcmpRetries() { return saved.containsKey("icmpRetries") ? get("icmpRetries") : getIcmpRetriesDefault(); }
    public String getWbemEnabledState() { return setGroups(); }
    public String getWbemUseCustom() { return custom(1); }
    public String getWbemUserDefaults() { return defaultList("wbemUser", 5); }
    public String getWbemPort(int i) { return get("wbemPort" + i); }
    public String getWbemUser(int i) { return get("wbemUser" + i); }
    public String getSnmpEnabledState() { return setGroups(); }
    public String getSnmpUseCustom() { return custom(2); }
    public String getSnmpTimeOutDefault() { return ProtocolSettingsBean.getDefault("snmpTimeOut"); }
    public String getSnmpRetriesDefault() { return ProtocolSettingsBean.getDefault("snmpRetries"); }
    /**
     * The saved name uses "snmpTimeout", matching GROUPS, not the posted key.
     */
    public String getSnmpTimeOut() { return saved.containsKey("snmpTimeout") ? get("snmpTimeout") : getSnmpTimeOutDefault(); }
    public String getSnmpRetries() { return saved.containsKey("snmpRetries") ? get("snmpRetries") : getSnmpRetriesDefault(); }
    public String getSnmpReadCommStringDefaults() { return defaultList("snmpReadCommString", 8); }
    public String getSnmpReadCommString() { return get("snmpReadCommString"); }
    public String getSnmpWriteCommStringDefault() { return ProtocolSettingsBean.getDefault("snmpWriteCommString"); }
    public String getSnmpWriteCommString() { return get("snmpWriteCommString"); }
    public String getSshEnabledState() { return setGroups(); }
    public String getSshUseCustom() { return custom(3); }
    public String getSshUser() { return get("sshUser"); }
    /**
     * The identification box always starts unchecked.
     */
    public String getRunIdentification() { return ""; }

    public void setIcmpEnabledState(String v) { posted.put("icmpEnabledState", v); }
    /**
     * Stores the group's choice under "icmpChoice"; "custom" means the system's own values are
     * used.
     */
    public void setIcmpUseValsOrDefaults(String v) { posted.put("icmpChoice", v); }
    public void setIcmpTimeOut(String v) { posted.put("icmpTimeOut", v); }
    public void setIcmpRetries(String v) { posted.put("icmpRetries", v); }
    public void setWbemEnabledState(String v) { posted.put("wbemEnabledState", v); }
    public void setWbemUseValsOrDefaults(String v) { posted.put("wbemChoice", v); }
    public void setSnmpEnabledState(String v) { posted.put("snmpEnabledState", v); }
    public void setSnmpUseValsOrDefaults(String v) { posted.put("snmpChoice", v); }
    public void setSnmpTimeOut(String v) { posted.put("snmpTimeOut", v); }
    public void setSnmpRetries(String v) { posted.put("snmpRetries", v); }
    public void setSnmpReadCommString(String v) { posted.put("snmpReadCommString", v); }
    public void setSnmpWriteCommString(String v) { posted.put("snmpWriteCommString", v); }
    public void setSshEnabledState(String v) { posted.put("sshEnabledState", v); }
    /**
     * SSH's choice setter has a different name but fills the same "sshChoice" key pattern.
     */
    public void setSshUseValsOrNA(String v) { posted.put("sshChoice", v); }
    public void setSshUser(String v) { posted.put("sshUser", v); }
    public void setSshPass(String v) { posted.put("sshPass", v); }
    public void setSshPassConfirm(String v) { posted.put("sshPassConfirm", v); }
    public void setRunIdentification(String v) { posted.put("runIdentification", v); }
    public void setWbemPort0(String v) { posted.put("wbemPort0", v); }
    public void setWbemPort1(String v) { posted.put("wbemPort1", v); }
    public void setWbemPort2(String v) { posted.put("wbemPort2", v); }
    public void setWbemPort3(String v) { posted.put("wbemPort3", v); }
    public void setWbemPort4(String v) { posted.put("wbemPort4", v); }
    public void setWbemUser0(String v) { posted.put("wbemUser0", v); }
    public void setWbemUser1(String v) { posted.put("wbemUser1", v); }
    public void setWbemUser2(String v) { posted.put("wbemUser2", v); }
    public void setWbemUser3(String v) { posted.put("wbemUser3", v); }
    public void setWbemUser4(String v) { posted.put("wbemUser4", v); }
    public void setWbemPass0(String v) { posted.put("wbemPass0", v); }
    public void setWbemPass1(String v) { posted.put("wbemPass1", v); }
    public void setWbemPass2(String v) { posted.put("wbemPass2", v); }
    public void setWbemPass3(String v) { posted.put("wbemPass3", v); }
    public void setWbemPass4(String v) { posted.put("wbemPass4", v); }
    public void setWbemPass0Confirm(String v) { posted.put("wbemPass0Confirm", v); }
    public void setWbemPass1Confirm(String v) { posted.put("wbemPass1Confirm", v); }
    public void setWbemPass2Confirm(String v) { posted.put("wbemPass2Confirm", v); }
    public void setWbemPass3Confirm(String v) { posted.put("wbemPass3Confirm", v); }
    public void setWbemPass4Confirm(String v) { posted.put("wbemPass4Confirm", v); }

    private ProtocolSettingsConfigObject configObj;
    /**
     * Error codes of the last updateConfigObj, in the order ICMP timeout, ICMP retries, SNMP
     * timeout, SNMP retries, WBEM, SSH; read by the getters at the end.
     */
    private int[] taskErrors = new int[6];

    /** The settings of the task being made. */
    public void setConfigObj(ProtocolSettingsConfigObject configObj)
    {
        this.configObj = configObj;
    }

    public ProtocolSettingsConfigObject getConfigObj()
    {
        return configObj;
    }

    /**
     * Checks the settings posted on the task's page and keeps those of each group set (its
     * choice, and its values when custom) in the task's settings; false on an error.
     */
    public boolean updateConfigObj()
    {
        // All six checks run before any return, so every error getter reflects this post.
        taskErrors = new int[] { numberError("icmpTimeOut", 1, 120), numberError("icmpRetries", 0, 10),
            numberError("snmpTimeOut", 1, 120), numberError("snmpRetries", 0, 10), wbemError(), sshError() };
        for (int i = 0; i < taskErrors.length; i++)
        {
            if (taskErrors[i] != 0)
                return false;
        }
        // setConfigObj must have been called before this loop, which writes into configObj.
        for (int g = 0; g < GROUPS.length; g++)
        {
            String choice = (String) posted.get(GROUPS[g][0] + "Choice");
            if (posted.get(GROUPS[g][0] + "EnabledState") == null || choice == null)
                continue;
            configObj.setValue(GROUPS[g][0] + "Choice", choice);
            // Values are copied only for a custom choice; unlike saveGroup, missing or marker
            // values are skipped, not replaced by saved ones.
            for (int i = 1; i < GROUPS[g].length && choice.equals("custom"); i++)
            {
                String value = (String) posted.get(GROUPS[g][i].equals("snmpTimeout") ? "snmpTimeOut" : GROUPS[g][i]);
                if (value != null && !value.equals(MARKER))
                    configObj.setValue(GROUPS[g][i], value.trim());
            }
        }
        return true;
    }

    /** 1 when the posted value is not a number, 2 when it is out of its range, else 0. */
    private int numberError(String name, int min, int max)
    {
        String value = (String) posted.get(name);
        // A blank or missing field is not an error.
        if (value == null || value.trim().length() == 0)
            return 0;
        // At most six digits, so parseInt cannot overflow; "abc" or "1234567" gives 1, "200" for a
        // 1..120 timeout gives 2.
        if (!value.trim().matches("[0-9]{1,6}"))
            return 1;
        int n = Integer.parseInt(value.trim());
        return (n < min || n > max) ? 2 : 0;
    }

    /** For a WBEM account: 1 a password without user, 2 a user without password, 3 passwords that differ, 4 a port that is no number. */
    private int wbemError()
    {
        // Accounts are checked from 0 up and the first problem found is returned; the marker
        // counts as blank, so a user with an untouched password gives 2.
        for (int i = 0; i < 5; i++)
        {
            String user = value("wbemUser" + i);
            String pass = value("wbemPass" + i);
            if (user.length() == 0 && pass.length() > 0)
                return 1;
            if (user.length() > 0 && pass.length() == 0)
                return 2;
            if (!pass.equals(value("wbemPass" + i + "Confirm")))
                return 3;
            // Ports must be one to five digits; "80a" or "123456" gives 4.
            if (value("wbemPort" + i).length() > 0 && !value("wbemPort" + i).matches("[0-9]{1,5}"))
                return 4;
        }
        return 0;
    }

    /** For the SSH account: 1 a password without user, 2 a user without password. */
    private int sshError()
    {
        // No confirmation check here, unlike the WBEM accounts.
        if (value("sshUser").length() == 0 && value("sshPass").length() > 0)
            return 1;
        return (value("sshUser").length() > 0 && value("sshPass").length() == 0) ? 2 : 0;
    }

    private String value(String name)
    {
        String value = (String) posted.get(name);
        // Missing and marker values read as "", others trimmed.
        return (value == null || value.equals(MARKER)) ? "" : value.trim();
    }

    public int getIcmpTimeoutError() { return taskErrors[0]; }
    public int getIcmpRetriesError() { return taskErrors[1]; }
    public int getSnmpTimeoutError() { return taskErrors[2]; }
    public int getSnmpRetriesError() { return taskErrors[3]; }
    public int getWbemCredentialError() { return taskErrors[4]; }
    public int getSshCredentialError() { return taskErrors[5]; }
}
