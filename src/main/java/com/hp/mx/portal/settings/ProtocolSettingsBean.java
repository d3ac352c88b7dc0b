/*
 * Holds every protocol setting as a string in one Hashtable keyed by setting name: first the
 * built-in defaults, then whatever is saved under the "Protocols." prefix, then what the form
 * posts. A page must call initialize first, then the setters for the posted fields, then
 * getPropertyStatusMsg. That last call checks the numbers and the WBEM password confirmations, and
 * only when all pass does it write every key back with the prefix. Getters return the raw value,
 * or "checked" for the check boxes and for the reachability radio buttons. The static getDefault
 * reads one setting directly, without a bean.
 */
package com.hp.mx.portal.settings;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.database.GlobalSettings;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The global protocol settings (ping, WBEM, HTTP, SNMP, DMI) that discovery and identification
 * use for every system without its own, kept as global settings "Protocols.name". The page fills
 * the bean from the form; getPropertyStatusMsg then checks and saves what was posted.
 */
public class ProtocolSettingsBean extends MxMessageBean
{
    /**
     * Name and value pairs used when nothing is saved; getDefault falls back to them as well. An
     * empty value, as for dmiEnabledState, renders as an unchecked box because checked() only
     * tests the length.
     */
    private static final String[][] DEFAULTS = {
        { "reachableState", "icmp" }, { "tcpPingPortNumber", "80" }, { "icmpTimeOut", "5" }, { "icmpRetries", "1" },
        { "wbemEnabledState", "true" }, { "httpEnabledState", "1" }, { "snmpEnabledState", "1" }, { "dmiEnabledState", "" },
        { "snmpTimeOut", "5" }, { "snmpRetries", "1" }, { "snmpWriteCommString", "" }, { "snmpReadCommString1", "public" } };
    /**
     * A browser sends no parameter for an unchecked box, so its setter never runs; these names are
     * blanked on a post so that a box the user cleared does not keep its saved value.
     */
    private static final String[] CHECKBOXES = { "wbemEnabledState", "httpEnabledState", "snmpEnabledState", "dmiEnabledState" };

    private MxResourceBean rb;
    /**
     * Also holds the wbemPassConf keys and, during a post, the postSent key; getPropertyStatusMsg
     * saves everything here except the confirmations.
     */
    private Hashtable values = new Hashtable();
    /**
     * Set from the request method in initialize and cleared by the first getPropertyStatusMsg that
     * handles the post, so one post is saved at most once.
     */
    private boolean posted;

    /** Loads the saved settings; on a post the check boxes start cleared, as the form sends only those checked. */
    public void initialize(MxLoginBean loginBean, MxResourceBean rb, HttpServletRequest request)
    {
        this.rb = rb;
        clearAllErrorMessages();
        // Starts over on each request so nothing from an earlier request on the same bean
        // survives.
        values.clear();
        for (int i = 0; i < DEFAULTS.length; i++)
            values.put(DEFAULTS[i][0], DEFAULTS[i][1]);
        // Saved values override the defaults, including saved keys that DEFAULTS does not list.
        values.putAll(loadSaved());
        // Each confirmation starts equal to its saved password, so a post that leaves both fields
        // alone passes the match check; for example, saved wbemPass3 "x" gives wbemPassConf3 "x".
        for (int i = 1; i <= 5; i++)
            values.put("wbemPassConf" + i, get("wbemPass" + i));
        posted = request.getMethod().equalsIgnoreCase("POST");
        if (posted)
        {
            for (int i = 0; i < CHECKBOXES.length; i++)
                values.put(CHECKBOXES[i], "");
        }
    }

    private static Hashtable loadSaved()
    {
        Hashtable saved = new Hashtable();
        java.util.Properties all = GlobalSettings.getSettings();
        for (java.util.Enumeration e = all.propertyNames(); e.hasMoreElements();)
        {
            String name = (String) e.nextElement();
            // 10 is the length of "Protocols.", so "Protocols.icmpTimeOut" is stored as
            // "icmpTimeOut".
            if (name.startsWith("Protocols."))
                saved.put(name.substring(10), all.getProperty(name));
        }
        return saved;
    }

    /** The global value of a setting, for the systems without their own. */
    public static String getDefault(String name)
    {
        // A listed name falls back to its built-in default, and any other name to ""; for example,
        // with nothing saved, getDefault("snmpRetries") gives "1" and getDefault("wbemUser1")
        // gives "".
        for (int i = 0; i < DEFAULTS.length; i++)
        {
            if (DEFAULTS[i][0].equals(name))
                return GlobalSettings.getProperty("Protocols." + name, DEFAULTS[i][1]);
        }
        return GlobalSettings.getProperty("Protocols." + name, "");
    }

    /** Saves what was posted when it is valid; returns the message to show. */
    public String getPropertyStatusMsg()
    {
        // Saving needs both a POST and a postSent parameter from the form; otherwise the method
        // returns "" and writes nothing.
        if (!posted || values.get("postSent") == null)
            return "";
        // Reset before checking, so a second call in the same request returns "" rather than
        // saving or reporting twice, and so postSent is never stored as a setting.
        posted = false;
        values.remove("postSent");
        // Ranges are inclusive; for example, snmpTimeOut "0" or "121" fails and "120" passes.
        checkNumber("snmpTimeOut", 1, 120, "protocols.error.snmptimeout");
        checkNumber("snmpRetries", 0, 10, "protocols.error.snmpretries");
        checkNumber("icmpTimeOut", 1, 120, "protocols.error.icmptimeout");
        checkNumber("icmpRetries", 0, 10, "protocols.error.icmpretries");
        for (int i = 1; i <= 5; i++)
        {
            if (!get("wbemPass" + i).equals(get("wbemPassConf" + i)))
                addErrorMessage(rb.getString("wbempass" + i + "NoMatch"));
        }
        // Any message from the checks above stops the save; each message is wrapped in its own
        // errorText div, and nothing reaches GlobalSettings.
        if (hasErrorMessages())
        {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < errorMessages.size(); i++)
                sb.append("<div class=\"errorText\">" + errorMessages.elementAt(i) + "</div>");
            return sb.toString();
        }
        // The keys are copied to an array before writing; every key except the confirmations is
        // saved, so read community strings 1 to 8 are written too once a setter or
        // clearSnmpDefaults has put them in.
        String[] names = (String[]) values.keySet().toArray(new String[0]);
        for (int i = 0; i < names.length; i++)
        {
            if (!names[i].startsWith("wbemPassConf"))
                GlobalSettings.setProperty("Protocols." + names[i], get(names[i]));
        }
        return "<div class=\"statusText\">" + rb.getString("protocols.msg.saved") + "</div>";
    }

    /** Saves what the first-time wizard collected. */
    public String getFtwPropertyStatusMsg()
    {
        // Forces the post flag so that a request that was not a POST can still save; the postSent
        // value is still required.
        posted = true;
        return getPropertyStatusMsg();
    }

    /** Clears the read community strings before the wizard's SNMP page sends its own. */
    public void clearSnmpDefaults()
    {
        // Puts "" into all eight slots, so the getters show blanks and a later save writes "" over
        // any slot the page does not fill.
        for (int i = 1; i <= 8; i++)
            values.put("snmpReadCommString" + i, "");
    }

    /**
     * An empty, non-numeric or out-of-range value adds one message built as "<key text> <range
     * text> min <and text> max"; for example, icmpRetries "abc" raises NumberFormatException,
     * which is caught and falls through to the message.
     */
    private void checkNumber(String name, int min, int max, String key)
    {
        try
        {
            int n = Integer.parseInt(get(name));
            if (n >= min && n <= max)
                return;
        }
        catch (NumberFormatException e)
        {
        }
        addErrorMessage(rb.getString(key) + " " + rb.getString("protocols.error.range") + " " + min + " "
            + rb.getString("protocols.error.rangeand") + " " + max);
    }

    private String get(String name)
    {
        // A name never stored reads as "", so callers do not need a null check.
        String value = (String) values.get(name);
        return value == null ? "" : value;
    }

    private void set(String name, String value)
    {
        // Null becomes "" and every other value is trimmed, passwords included, so "  pw " is
        // stored as "pw".
        values.put(name, value == null ? "" : value.trim());
    }

    private String checked(String name)
    {
        // Any non-empty value counts as checked, so "1", "true" and "on" all render as a ticked
        // box.
        return get(name).length() > 0 ? "checked" : "";
    }

    /**
     * The two radio buttons share reachableState; a value other than "icmp" or "tcp" checks
     * neither.
     */
    public String getIcmpEnabledState() { return get("reachableState").equals("icmp") ? "checked" : ""; }
    public String getTcpPingEnabledState() { return get("reachableState").equals("tcp") ? "checked" : ""; }
    public void setReachableState(String value) { set("reachableState", value); }
    public String getTcpPingPortNumber() { return get("tcpPingPortNumber"); }
    public String getIcmpTimeOut() { return get("icmpTimeOut"); }
    public void setIcmpTimeOut(String value) { set("icmpTimeOut", value); }
    public String getIcmpRetries() { return get("icmpRetries"); }
    public void setIcmpRetries(String value) { set("icmpRetries", value); }
    public String getWbemEnabledState() { return checked("wbemEnabledState"); }
    public void setWbemEnabledState(String value) { set("wbemEnabledState", value); }
    public String getHttpEnabledState() { return checked("httpEnabledState"); }
    public void setHttpEnabledState(String value) { set("httpEnabledState", value); }
    public String getSnmpEnabledState() { return checked("snmpEnabledState"); }
    public void setSnmpEnabledState(String value) { set("snmpEnabledState", value); }
    public String getDmiEnabledState() { return checked("dmiEnabledState"); }
    public void setDmiEnabledState(String value) { set("dmiEnabledState", value); }
    public String getSnmpTimeOut() { return get("snmpTimeOut"); }
    public void setSnmpTimeOut(String value) { set("snmpTimeOut", value); }
    public String getSnmpRetries() { return get("snmpRetries"); }
    public void setSnmpRetries(String value) { set("snmpRetries", value); }
    public String getSnmpWriteCommString() { return get("snmpWriteCommString"); }
    public void setSnmpWriteCommString(String value) { set("snmpWriteCommString", value); }
    /**
     * The value is only stored so that getPropertyStatusMsg can see the key exists.
     */
    public void setPostSent(String value) { set("postSent", value); }

    public String getWbemUser1() { return get("wbemUser1"); }
    public void setWbemUser1(String value) { set("wbemUser1", value); }
    public String getWbemUser2() { return get("wbemUser2"); }
    public void setWbemUser2(String value) { set("wbemUser2", value); }
    public String getWbemUser3() { return get("wbemUser3"); }
    public void setWbemUser3(String value) { set("wbemUser3", value); }
    public String getWbemUser4() { return get("wbemUser4"); }
    public void setWbemUser4(String value) { set("wbemUser4", value); }
    public String getWbemUser5() { return get("wbemUser5"); }
    public void setWbemUser5(String value) { set("wbemUser5", value); }
    public String getWbemPass1() { return get("wbemPass1"); }
    public void setWbemPass1(String value) { set("wbemPass1", value); }
    public String getWbemPass2() { return get("wbemPass2"); }
    public void setWbemPass2(String value) { set("wbemPass2", value); }
    public String getWbemPass3() { return get("wbemPass3"); }
    public void setWbemPass3(String value) { set("wbemPass3", value); }
    public String getWbemPass4() { return get("wbemPass4"); }
    public void setWbemPass4(String value) { set("wbemPass4", value); }
    public String getWbemPass5() { return get("wbemPass5"); }
    public void setWbemPass5(String value) { set("wbemPass5", value); }
    public void setWbemPassConf1(String value) { set("wbemPassConf1", value); }
    public void setWbemPassConf2(String value) { set("wbemPassConf2", value); }
    public void setWbemPassConf3(String value) { set("wbemPassConf3", value); }
    public void setWbemPassConf4(String value) { set("wbemPassConf4", value); }
    public void setWbemPassConf5(String value) { set("wbemPassConf5", value); }

    public String getSnmpReadCommString1() { return get("snmpReadCommString1"); }
    public void setSnmpReadCommString1(String value) { set("snmpReadCommString1", value); }
    public String getSnmpReadCommString2() { return get("snmpReadCommString2"); }
    public void setSnmpReadCommString2(String value) { set("snmpReadCommString2", value); }
    public String getSnmpReadCommString3() { return get("snmpReadCommString3"); }
    public void setSnmpReadCommString3(String value) { set("snmpReadCommString3", value); }
    public String getSnmpReadCommString4() { return get("snmpReadCommString4"); }
    public void setSnmpReadCommString4(String value) { set("snmpReadCommString4", value); }
    public String getSnmpReadCommString5() { return get("snmpReadCommString5"); }
    public void setSnmpReadCommString5(String value) { set("snmpReadCommString5", value); }
    public String getSnmpReadCommString6() { return get("snmpReadCommString6"); }
    public void setSnmpReadCommString6(String value) { set("snmpReadCommString6", value); }
    public String getSnmpReadCommString7() { return get("snmpReadCommString7"); }
    public void setSnmpReadCommString7(String value) { set("snmpReadCommString7", value); }
    public String getSnmpReadCommString8() { return get("snmpReadCommString8"); }
    public void setSnmpReadCommString8(String value) { set("snmpReadCommString8", value); }
}
