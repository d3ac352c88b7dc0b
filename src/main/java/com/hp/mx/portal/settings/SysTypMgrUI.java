/*
 * Edits one SNMPRule at a time, reached field by field through indexes 0 to 10, and maps each form
 * property onto one of those indexes. refreshRules loads a system type's rules into rows and a
 * table model. readRule copies one row into the form rule and remembers its product name.
 * createRule and modifyRule check the form rule, alert the first fault and otherwise save it. The
 * remaining methods write small JavaScript snippets for alerts and page redirects, and pass MIB
 * file and variable lists through.
 */
package com.hp.mx.portal.settings;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import com.hp.mx.core.nodemanager.NodeSubTypeMapper;
import com.hp.mx.core.nodemanager.NodeTypeMapper;
import com.hp.mx.core.protocol.snmp.MibVariable;
import com.hp.mx.core.tools.identification.systypmgr.SNMPRule;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The system type manager's pages: the rules of a system type as a table, and the rule its forms
 * edit (filled from the form by the pages).
 */
public class SysTypMgrUI
{
    /**
     * Must be initialised through initBean or getResBundles before any getString call.
     */
    private MxResourceBean rb = new MxResourceBean();
    private SNMPRule rule = new SNMPRule();
    /**
     * The rules last loaded by refreshRules; the row numbers given to readRule, getProductModel,
     * modifyRule and deleteRule index this Vector, so they are valid only against the most recent
     * refresh.
     */
    private Vector rows = new Vector();
    /**
     * The product name of the rule read for editing, which modifyRule saves over; it is null for a
     * rule started by clearData.
     */
    private String editModel;
    private String targetIP = "";

    public SysTypMgrUI()
    {
        clearData();
    }

    public void initBean(Writer out, MxLoginBean loginBean)
    {
        getResBundles(loginBean);
    }

    public void getResBundles(MxLoginBean loginBean)
    {
        rb.init(loginBean, "SysTypMgr");
    }

    public String getResString(String key)
    {
        return rb.getString(key);
    }

    public void alert(Writer out, String message) throws IOException
    {
        out.write("<script language=\"JavaScript\">alert(\"" + MxHtmlUtil.encodeJScriptEntities(message) + "\");</script>\n");
    }

    public void replaceLocation(Writer out, String url) throws IOException
    {
        out.write("<script language=\"JavaScript\">location.replace(\"" + url + "\");</script>\n");
    }

    public void replaceParentLocation(Writer out, String url) throws IOException
    {
        out.write("<script language=\"JavaScript\">parent.location.replace(\"" + url + "\");</script>\n");
    }

    /** A new rule: matching sysObjectID exactly, any value of the other OID. */
    public void clearData()
    {
        rule = new SNMPRule();
        // By the property mapping below, sysOIDRule starts at "3", dataType at "1", oidRule at
        // "5", priority at "1", type and subtype at "0", and the names, OIDs and URL start empty.
        String[] defaults = { "", "", "3", "", "", "1", "5", "1", "0", "0", "" };
        for (int i = 0; i < defaults.length; i++)
            rule.set(i, defaults[i]);
        editModel = null;
    }

    public void getColumnNames(DefaultTableModel model)
    {
        // The six headings match, in order, the cells added for each rule in refreshRules.
        model.setColumnIdentifiers(new Object[] { rb.getString("LBL_PDCT_NAME"), rb.getString("LBL_SYS_TYPE"),
            rb.getString("LBL_SUB_TYPE"), rb.getString("LBL_PROTOCOL"), rb.getString("LBL_SYSOID"), rb.getString("LBL_PRIORITY") });
    }

    /** Fills the table with the rules of a system type (999: all). */
    public void refreshRules(int devType, DefaultTableModel model, MxLoginBean loginBean) throws SQLException
    {
        rows = SNMPRule.getRules(devType);
        // Empties the table before refilling it, so rows and the model stay the same length and
        // share indexes.
        model.setRowCount(0);
        for (int i = 0; i < rows.size(); i++)
        {
            SNMPRule r = (SNMPRule) rows.elementAt(i);
            // Columns are product name, type name and subtype name (looked up from fields 8 and
            // 9), the constant "SNMP", sysOID (field 1) and priority (field 7).
            model.addRow(new Object[] { r.get(0), NodeTypeMapper.getDefaultMapper().getName(r.get(8)),
                NodeSubTypeMapper.getDefaultMapper().getName(r.get(9)), "SNMP", r.get(1), r.get(7) });
        }
    }

    public String getProductModel(int row)
    {
        // The row must be below rows.size(), because Vector.elementAt throws otherwise.
        return ((SNMPRule) rows.elementAt(row)).get(0);
    }

    /** Takes the rule of a table row into the form; false when there is none. */
    public boolean readRule(int row)
    {
        if (row >= rows.size())
            return false;
        SNMPRule r = (SNMPRule) rows.elementAt(row);
        // The fields are copied into a new rule, so edits on the form leave the rule held in rows
        // untouched until it is saved.
        rule = new SNMPRule();
        for (int i = 0; i < SNMPRule.FIELDS.length; i++)
            rule.set(i, r.get(i));
        editModel = r.get(0);
        return true;
    }

    /** Checks the form's rule; alerts the first fault. */
    private boolean check(Writer out) throws IOException
    {
        String key = null;
        // Checks run in order and only the first failure is kept and alerted; for example, a blank
        // product name hides a bad sysOID.
        if (rule.get(0).trim().length() == 0)
            key = "MSG_MISSING_PDCT_NAME";
        else if (rule.get(1).trim().length() == 0)
            key = "MSG_MISSING_SYSOID";
        else if (!rule.get(1).trim().matches("\\.?[0-9]+(\\.[0-9]+)*"))
            key = "MSG_SYSOID_BAD_FORMAT";
        else if (!rule.get(7).trim().matches("[0-9]+"))
            key = "MSG_PRIORITY_INVALID";
        if (key != null)
            alert(out, rb.getString(key));
        return key == null;
    }

    public boolean createRule(Writer out) throws IOException, SQLException
    {
        if (!check(out))
            return false;
        // A non-null lookup by the form's product name is taken to mean that the name is already
        // used, and nothing is saved.
        if (rule.getRule(rule.get(0)) != null)
        {
            alert(out, rb.getString("ERR_RULE_EXISTS"));
            return false;
        }
        // Null is passed as the name to replace, where modifyRule passes the name of the rule
        // being edited.
        rule.save(null);
        return true;
    }

    /** Stores the form's rule in place of the one read from the table. */
    public boolean modifyRule(Writer out, int row) throws IOException, SQLException
    {
        if (!check(out))
            return false;
        // Replaces the rule read by readRule, or else the table row's rule; editModel then takes
        // the saved name, so a rename from "A" to "B" followed by another save replaces "B".
        rule.save(editModel != null ? editModel : getProductModel(row));
        editModel = rule.get(0);
        // the list shows the rule as saved, still selected
        out.write("<script language=\"JavaScript\">parent.location.replace('" + rb.getString("URL_MANAGE_PAGE")
            + "?highlightLastSelected=true&productType=' + parent.document.getElementById('selProductTypes').value);</script>\n");
        return true;
    }

    /**
     * Deletes the rule at that index of rows; the table and rows keep it until the next
     * refreshRules.
     */
    public void deleteRule(Writer out, int row) throws SQLException
    {
        ((SNMPRule) rows.elementAt(row)).delete();
    }

    public List getMibFilesList()
    {
        return MibVariable.getMibFiles();
    }

    public List getMibVarList(String mibFile)
    {
        return MibVariable.getVarnames(mibFile);
    }

    public String getDevName() { return rule.get(0); }
    public void setDevName(String value) { rule.set(0, value); }
    public String getSysOID() { return rule.get(1); }
    public void setSysOID(String value) { rule.set(1, value); }
    public String getSysOIDRule() { return rule.get(2); }
    public void setSysOIDRule(String value) { rule.set(2, value); }
    public String getOid() { return rule.get(3); }
    public void setOid(String value) { rule.set(3, value); }
    public String getOidVal() { return rule.get(4); }
    public void setOidVal(String value) { rule.set(4, value); }
    public String getDataType() { return rule.get(5); }
    public void setDataType(String value) { rule.set(5, value); }
    public String getOidRule() { return rule.get(6); }
    public void setOidRule(String value) { rule.set(6, value); }
    public String getRulePriority() { return rule.get(7); }
    public void setRulePriority(String value) { rule.set(7, value); }
    public String getDevType() { return rule.get(8); }
    public void setDevType(String value) { rule.set(8, value); }
    public String getDevSubType() { return rule.get(9); }
    public void setDevSubType(String value) { rule.set(9, value); }
    public String getUrl() { return rule.get(10); }
    public void setUrl(String value) { rule.set(10, value); }
    public String getTargetIP() { return targetIP; }
    public void setTargetIP(String value) { targetIP = value.trim(); }
}
