/*
 * Backs the polling arguments page: initialize loads protocols, timeout and retries from the task
 * model into string fields, getUIInputFromRequest replaces them from the form, and
 * updateDataModelValues checks them and writes them back. Protocols are one comma-joined string in
 * the order of PollingProtocols.NAMES. An empty timeout or retries stands for the global SNMP
 * default, which the getters show in its place. initialize must run first, since every other
 * method reads the fields it sets.
 */
package com.hp.mx.portal.taskandjob;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.core.tools.polling.HardwareStatusPollingTaskModel;
import com.hp.mx.core.tools.polling.PollingProtocols;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxMessageBean;
import com.hp.mx.portal.settings.ProtocolSettingsBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The arguments page of the hardware status polling tool: which protocols the task polls by and
 * its timeout and retries, kept in the wizard's HardwareStatusPollingTaskModel.
 */
public class HardwareStatusPollingBean extends MxMessageBean
{
    private MxResourceBean rb;
    private HardwareStatusPollingTaskModel model;
    private String protocols;
    private String timeout;
    private String retries;

    /** Takes the wizard's arguments; a new task polls by every protocol with the global settings. */
    public void initialize(MxLoginBean loginBean, MxResourceBean rb, HardwareStatusPollingTaskModel model)
    {
        this.rb = rb;
        // With no model a fresh one is made, and protocols then start as every known name rather
        // than a value read from the model.
        this.model = (model == null) ? new HardwareStatusPollingTaskModel() : model;
        protocols = (model == null) ? String.join(",", PollingProtocols.NAMES) : model.getValue("protocols");
        timeout = this.model.getValue("timeout");
        retries = this.model.getValue("retries");
    }

    public Vector getPollingProtocols()
    {
        Vector v = new Vector();
        for (int i = 0; i < PollingProtocols.NAMES.length; i++)
            v.addElement(new PollingProtocols(PollingProtocols.NAMES[i], ("," + protocols + ",").indexOf("," + PollingProtocols.NAMES[i] + ",") >= 0));
        return v;
    }

    public int getTimeoutDefault()
    {
        // Integer.parseInt throws NumberFormatException if the global setting is not a whole
        // number.
        return Integer.parseInt(ProtocolSettingsBean.getDefault("snmpTimeOut"));
    }

    public int getRetriesDefault()
    {
        return Integer.parseInt(ProtocolSettingsBean.getDefault("snmpRetries"));
    }

    public boolean isTimeoutDefaultEnabled()
    {
        return timeout.length() == 0;
    }

    public boolean isRetriesDefaultEnabled()
    {
        return retries.length() == 0;
    }

    public String getPollingTimeout()
    {
        return isTimeoutDefaultEnabled() ? String.valueOf(getTimeoutDefault()) : timeout;
    }

    public String getPollingRetries()
    {
        return isRetriesDefaultEnabled() ? String.valueOf(getRetriesDefault()) : retries;
    }

    /** Takes the form: the protocols checked, and a custom timeout or retries where chosen. */
    public void getUIInputFromRequest(HttpServletRequest request)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < PollingProtocols.NAMES.length; i++)
        {
            // A checkbox parameter is sent only when checked, so its presence alone marks the
            // protocol chosen; none checked leaves an empty list.
            if (request.getParameter("protocolName" + PollingProtocols.NAMES[i]) != null)
                sb.append(sb.length() > 0 ? "," : "").append(PollingProtocols.NAMES[i]);
        }
        protocols = sb.toString();
        timeout = custom(request, "radioSnmpTimeout", "snmpTimeoutTextField");
        retries = custom(request, "radioSnmpRetries", "snmpRetriesTextField");
    }

    private static String custom(HttpServletRequest request, String radio, String field)
    {
        String value = request.getParameter(field);
        // The text is kept, trimmed, only when its radio says custom; any other choice gives the
        // empty string, which the getters read as the default.
        return ("custom".equals(request.getParameter(radio)) && value != null) ? value.trim() : "";
    }

    /** Checks the form's values and keeps them in the task's arguments. */
    public void updateDataModelValues()
    {
        if (protocols.length() == 0)
            addErrorMessage(rb.getString("protocolsPage.error.noProtocol"));
        // Bounds are inclusive, timeout 1 to 120 and retries 0 to 10, so "0" fails for timeout but
        // passes for retries.
        check(timeout, 1, 120, "protocolsPage.error.timeout");
        check(retries, 0, 10, "protocolsPage.error.retries");
        // The values are stored even when a check added an error; callers learn of failure through
        // isDataValid.
        model.setValue("protocols", protocols);
        model.setValue("timeout", timeout);
        model.setValue("retries", retries);
    }

    private void check(String value, int min, int max, String key)
    {
        // Empty means default and is never an error; text that does not parse falls through to the
        // same error as an out-of-range number.
        if (value.length() == 0)
            return;
        try
        {
            int n = Integer.parseInt(value);
            if (n >= min && n <= max)
                return;
        }
        catch (NumberFormatException e)
        {
        }
        addErrorMessage(rb.getString(key));
    }

    public boolean isDataValid()
    {
        return !hasErrorMessages();
    }

    public HardwareStatusPollingTaskModel getTaskUserParameters()
    {
        return model;
    }
}
