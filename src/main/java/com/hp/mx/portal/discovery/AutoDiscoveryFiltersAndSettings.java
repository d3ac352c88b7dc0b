/*
 * Form bean for the global settings shared by every automatic discovery. initialize reads the
 * Discovery.* global settings into fields, processPost replaces them with the posted form and
 * checks them, and saveGlobalDiscoverySettings writes all six back. The type filter is kept as
 * positions in NodeTypeMapper's localized list, and the HTML and script helpers name boxes
 * cbType0, cbType1 and so on over that same list so the positions line up.
 * AutoDiscoveryBean.runTask reads the exclusion and filter settings written here.
 */
package com.hp.mx.portal.discovery;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.core.nodemanager.NodeTypeMapper;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxMessageBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.utilities.simenum.MxDisplayableEnum;

/**
 * The settings of every automatic discovery (global settings "Discovery.*"): discovering systems
 * that send events or that a management processor names, the addresses never swept, and which
 * types of system are kept.
 */
public class AutoDiscoveryFiltersAndSettings extends MxMessageBean
{
    private MxResourceBean rb = new MxResourceBean();
    private boolean onEvent;
    private boolean onILO;
    private String exclusion;
    private boolean filterEnabled;
    private String filterTypes;
    private String mgmtSel;

    public void initialize(MxLoginBean loginBean)
    {
        rb.init(loginBean, "Discovery");
        // Only the exact text "true" turns a flag on, and a missing setting counts as off.
        onEvent = "true".equals(GlobalSettings.getProperty("Discovery.onEvent", "false"));
        onILO = "true".equals(GlobalSettings.getProperty("Discovery.onILO", "false"));
        exclusion = GlobalSettings.getProperty("Discovery.exclusion", "");
        filterEnabled = "true".equals(GlobalSettings.getProperty("Discovery.filterEnabled", "false"));
        filterTypes = GlobalSettings.getProperty("Discovery.filterTypes", "");
        // The getters below recognize AnyMgmt, OnlyMgmt and OnlyHp; the default AnyMgmt checks the
        // first choice.
        mgmtSel = GlobalSettings.getProperty("Discovery.mgmtSel", "AnyMgmt");
    }

    public boolean processPost(HttpServletRequest request)
    {
        // Unchecked boxes send nothing, so each post sets these flags, off when absent.
        onEvent = request.getParameter("CBTrapDisc") != null;
        onILO = request.getParameter("CBILODisc") != null;
        exclusion = request.getParameter("exclusionTextBox") == null ? "" : request.getParameter("exclusionTextBox").trim();
        filterEnabled = request.getParameter("cbDiscoverFilter") != null;
        // Starting with a comma and appending "i," gives for example ",0,3," for boxes 0 and 3, so
        // a search for ",1," never matches 11.
        StringBuffer types = new StringBuffer(",");
        List list = NodeTypeMapper.getDefaultMapper().getLocalizedList(null);
        for (int i = 0; i < list.size(); i++)
        {
            if (request.getParameter("cbType" + i) != null)
                types.append(i).append(',');
        }
        filterTypes = types.toString();
        // A post without MgmtSel keeps the earlier choice.
        if (request.getParameter("MgmtSel") != null)
            mgmtSel = request.getParameter("MgmtSel");
        // Same characters as a task's inclusion ranges: whitespace, letters, digits, dot, hyphen
        // and underscore.
        if (!exclusion.matches("[\\sA-Za-z0-9.\\-_]*"))
            addErrorMessage(rb.getString("global.page.error.exclusion.contents"));
        // A length of one means only the leading comma is there, so the filter is on with no type
        // checked.
        if (filterEnabled && filterTypes.length() == 1)
            addErrorMessage(rb.getString("global.page.filters.error.noFilterSelection"));
        // The fields hold the posted values even when this answers false; nothing is stored until
        // saveGlobalDiscoverySettings.
        return !hasErrorMessages();
    }

    public void saveGlobalDiscoverySettings()
    {
        // Nothing here checks the values again, so processPost's answer is what should decide
        // whether this runs.
        GlobalSettings.setProperty("Discovery.onEvent", String.valueOf(onEvent));
        GlobalSettings.setProperty("Discovery.onILO", String.valueOf(onILO));
        GlobalSettings.setProperty("Discovery.exclusion", exclusion);
        GlobalSettings.setProperty("Discovery.filterEnabled", String.valueOf(filterEnabled));
        GlobalSettings.setProperty("Discovery.filterTypes", filterTypes);
        GlobalSettings.setProperty("Discovery.mgmtSel", mgmtSel);
    }

    /** A check box a system type, checked when the filter keeps it. */
    public String getCbDispString()
    {
        StringBuffer sb = new StringBuffer();
        List list = NodeTypeMapper.getDefaultMapper().getLocalizedList(null);
        for (int i = 0; i < list.size(); i++)
        {
            MxDisplayableEnum e = (MxDisplayableEnum) list.get(i);
            // Box i is checked when ",i," appears in filterTypes, and its label is HTML-encoded.
            sb.append("<input type=\"checkbox\" name=\"cbType" + i + "\" id=\"cbType" + i + "\" value=\"ON\""
                + (filterTypes.indexOf("," + i + ",") >= 0 ? " checked" : "") + "><label for=\"cbType" + i + "\">"
                + MxHtmlUtil.encodeHtmlEntities(e.getDisplayStrValue()) + "</label><br>\n");
        }
        return sb.toString();
    }

    /** A script condition: some system type is checked. */
    public String getCbValidateStr()
    {
        // Starting with "(false" keeps the text valid with no types: two types give "(false ||
        // ...('cbType0').checked || ...('cbType1').checked)".
        StringBuffer sb = new StringBuffer("(false");
        int n = NodeTypeMapper.getDefaultMapper().getLocalizedList(null).size();
        for (int i = 0; i < n; i++)
            sb.append(" || document.getElementById('cbType" + i + "').checked");
        return sb.append(")").toString();
    }

    /** Script statements that enable or disable every system type's check box. */
    public String getEnableAllCbScriptStr(boolean enable)
    {
        StringBuffer sb = new StringBuffer();
        int n = NodeTypeMapper.getDefaultMapper().getLocalizedList(null).size();
        for (int i = 0; i < n; i++)
            sb.append("document.getElementById('cbType" + i + "').disabled = " + !enable + ";\n");
        return sb.toString();
    }

    public String getResourceString(String key) { return rb.getString(key); }
    public boolean isMyDiscOnEventEnableState() { return onEvent; }
    public boolean isMyDiscOnILOEnableState() { return onILO; }
    public String getIpExclusionRangeStr() { return exclusion; }
    public boolean getDiscFilterEnabledState() { return filterEnabled; }
    /**
     * These three strings check the one radio choice that mgmtSel names.
     */
    public String getDiscFilterAnyCBStr() { return mgmtSel.equals("AnyMgmt") ? "checked" : ""; }
    public String getDiscFilterMgmtCBStr() { return mgmtSel.equals("OnlyMgmt") ? "checked" : ""; }
    public String getDiscFilterHPMgmtCBStr() { return mgmtSel.equals("OnlyHp") ? "checked" : ""; }
}
