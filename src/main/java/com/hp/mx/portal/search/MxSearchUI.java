/*
 * Produces, for one search type, the pieces an advanced search page is built from, and handles
 * what the page posts back. init sets the login bean and texts. The dump methods write the first
 * row's boxes and two script maps, CompBoxHTML and ValBoxHTML, keyed by criterion id; the
 * functions from loadScriptFunctions swap these into a row as its criterion and comparator change.
 * loadSearchCriteria keeps the posted rows, resolve turns picked texts back into stored values,
 * and runSearch, saveSearch or saveEditSearch hand the result to the collection client.
 */
package com.hp.mx.portal.search;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.core.client.MxCollectionClient;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.core.querymanager.QueryCriterion;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The advanced search pages of one type (systems, events, clusters): the criteria, comparator and
 * value boxes and the script that switches them, the rows posted back (crit0, comp0, val0 ...,
 * critCnt), and running or saving them as a collection. Dates and times are typed and read in the
 * server's time zone.
 */
public class MxSearchUI
{
    protected MxLoginBean loginBean;
    protected ResourceBundle bundle;
    /**
     * Subclasses set this in their constructors. Every QueryCriterion lookup here uses it, so it
     * must match the rows being read or resolved.
     */
    protected int type = Query.TYPE_SYSTEMS;
    /**
     * Rows are String arrays of criterion id, comparator key and value as posted;
     * loadSearchCriteria replaces this Vector rather than clearing it.
     */
    protected Vector criteria = new Vector();
    /**
     * Set by resolve to the posted text of a stale pick; read by getInvalidValueErrMsg and cleared
     * by clearExceptionMsg.
     */
    protected String invalidValue;
    protected MxCollectionClient client = new MxCollectionClient();

    public void init(MxLoginBean loginBean)
    {
        this.loginBean = loginBean;
        this.bundle = ResourceBundle.getBundle("MxSearch", loginBean.getLocale());
    }

    public void init(MxLoginBean loginBean, ResourceBundle bundle, int mode)
    {
        this.loginBean = loginBean;
        this.bundle = bundle;
    }

    /* The bundle of init, or before init the one of the server's locale. */
    private ResourceBundle bundle()
    {
        // Before init, the default bundle is looked up again on every call.
        return (bundle != null) ? bundle : ResourceBundle.getBundle("MxSearch");
    }

    protected String text(String key)
    {
        try
        {
            // A missing key shows as itself: with no crit.Name entry, text("crit.Name") gives
            // crit.Name.
            return bundle().getString(key);
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }

    private static String js(String s)
    {
        return MxHtmlUtil.encodeJScriptSafeEntities(s);
    }

    private static String html(String s)
    {
        return MxHtmlUtil.encodeHtmlEntities(s);
    }

    private QueryCriterion first()
    {
        // The first criterion is the one the criteria box starts on; an empty list makes
        // Vector.get throw ArrayIndexOutOfBoundsException.
        return (QueryCriterion) QueryCriterion.getCriteria(type).get(0);
    }

    public void dumpInitCriteriaListBox(Writer out) throws IOException
    {
        Vector list = QueryCriterion.getCriteria(type);
        StringBuffer sb = new StringBuffer("<select id='criteria' name='criteria' style='width:200px' onChange='updateCompBox(this)'>");
        for (int i = 0; i < list.size(); i++)
        {
            String id = ((QueryCriterion) list.get(i)).getId();
            // The option id is the criterion id, which updateCompBox reads to pick the entry of
            // CompBoxHTML. The label is HTML-escaped here, and then the whole box is escaped for a
            // script string.
            sb.append("<option id='" + id + "'>" + html(text("crit." + id)) + "</option>");
        }
        out.write(js(sb + "</select>"));
    }

    private String compBox(QueryCriterion crit)
    {
        StringBuffer sb = new StringBuffer("<select id='comparator' name='comparator' onChange='updateValueBox(this)'>");
        String[] comps = crit.getComparators();
        for (int i = 0; i < comps.length; i++)
            sb.append("<option>" + html(text("comp." + comps[i])) + "</option>");
        return sb + "</select>";
    }

    /* The value cell of a criterion: a list to pick from, or "string" or "time" for the script. */
    private String valueBox(QueryCriterion crit, Connection con) throws SQLException
    {
        // String and time criteria get a marker word, which updateValueBox swaps for the text box
        // or the time boxes.
        if (crit.getKind() == QueryCriterion.STRING)
            return "string";
        if (crit.getKind() == QueryCriterion.TIME)
            return "time";
        StringBuffer sb = new StringBuffer("<select name='value' id='value' style='width:200px' onChange='clearWorkSpace()'>");
        // Each option is a pair of shown text and stored value. Only the shown text goes in the
        // page, and resolve maps it back.
        Vector options = crit.getOptions(con, bundle());
        for (int i = 0; i < options.size(); i++)
            sb.append("<option>" + html(((String[]) options.get(i))[0]) + "</option>");
        return sb + "</select>";
    }

    public void dumpInitCompListBox(Writer out) throws IOException
    {
        out.write(js(compBox(first())));
    }

    public void dumpInitValueListBox(Writer out) throws IOException
    {
        out.write(js("<input type='TEXT' name='stringVal' id='stringVal' maxlength='90' style='width:150px' onChange='clearWorkSpace()'>"));
    }

    public void dumpEmptyInitValueListBox(Writer out) throws IOException
    {
        out.write(js("<select name='value' id='value' style='width:200px'><option></option></select>"));
    }

    public void dumpCompSelectionBoxHTMLVariables(Writer out) throws IOException
    {
        Vector list = QueryCriterion.getCriteria(type);
        out.write("var CompBoxHTML = new Object();\n");
        for (int i = 0; i < list.size(); i++)
        {
            QueryCriterion crit = (QueryCriterion) list.get(i);
            out.write("CompBoxHTML[\"" + crit.getId() + "\"] = \"" + js(compBox(crit)) + "\";\n");
        }
    }

    public void dumpValueSelectionBoxHTMLVariables(Writer out) throws IOException
    {
        Vector list = QueryCriterion.getCriteria(type);
        out.write("var ValBoxHTML = new Object();\n");
        Connection con = null;
        try
        {
            // One connection serves every criterion's options and is released in finally, even
            // when a query fails.
            con = DatabaseManager.getDefaultDatabase().getConnection("MxSearchUI");
            for (int i = 0; i < list.size(); i++)
            {
                QueryCriterion crit = (QueryCriterion) list.get(i);
                out.write("ValBoxHTML[\"" + crit.getId() + "\"] = \"" + js(valueBox(crit, con)) + "\";\n");
            }
        }
        catch (SQLException e)
        {
            throw new IOException(e.toString());
        }
        finally
        {
            release(con);
        }
    }

    /**
     * A failure to release is ignored, so it cannot replace the caller's result or exception.
     */
    private static void release(Connection con)
    {
        try
        {
            if (con != null)
                DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        catch (SQLException e)
        {
        }
    }

    /** The script that fills the comparator and value boxes as criteria and comparators change. */
    public void loadScriptFunctions(Writer out) throws IOException
    {
        // The generated functions walk a row's cells in order: the criteria box is in the second
        // cell, the comparator in the third and the value in the fourth. updateCompBox calls
        // updateValueBox, so changing the criterion refreshes both boxes. Comparators are told
        // apart by their shown text, so the between and exclusion texts are written in from the
        // same bundle that labelled the options.
        out.write("function updateCompBox(oCritBox)\n{\n"
            + "    var oRow = oCritBox.parentNode.parentNode;\n"
            + "    var oCompCell = oRow.firstChild.nextSibling.nextSibling;\n"
            + "    oCompCell.innerHTML = CompBoxHTML[oCritBox.options[oCritBox.selectedIndex].id];\n"
            + "    updateValueBox(oCompCell.firstChild);\n"
            + "    return oRow;\n}\n\n"
            + "function updateValueBox(oCompBox)\n{\n"
            + "    var oRow = oCompBox.parentNode.parentNode;\n"
            + "    var oCritBox = oRow.firstChild.nextSibling.firstChild;\n"
            + "    var sHTML = ValBoxHTML[oCritBox.options[oCritBox.selectedIndex].id];\n"
            + "    if (sHTML == \"string\")\n        sHTML = StringValHTML;\n"
            + "    else if (sHTML == \"time\")\n"
            + "        sHTML = (oCompBox.options[oCompBox.selectedIndex].text == \"" + js(text("comp.between"))
            + "\") ? TimeRangeValHTML : TimeValHTML;\n"
            + "    oRow.firstChild.nextSibling.nextSibling.nextSibling.innerHTML = sHTML;\n"
            + "    clearWorkSpace();\n}\n\n"
            + "function isExclusion(sComp)\n{\n"
            + "    return sComp == \"" + js(text("comp.isNot")) + "\" || sComp == \"" + js(text("comp.notContains")) + "\";\n}\n\n"
            + "function throwNameError(sMsg)\n{\n    alert(sMsg);\n    setOKButton(\"enabled\");\n}\n");
    }

    private String dateFormat(String pattern, long time)
    {
        // The US locale makes the marker AM or PM, which getAmPmHTML compares and writeRow looks
        // for. The server's default time zone applies.
        return new SimpleDateFormat(pattern, java.util.Locale.US).format(new Date(time));
    }

    public String getTodaysDate()
    {
        return dateFormat(QueryCriterion.DATE_FORMAT, System.currentTimeMillis());
    }

    public String getTomorrowsDate()
    {
        // Tomorrow is now plus 24 × 3600 × 1000 = 86,400,000 milliseconds.
        return dateFormat(QueryCriterion.DATE_FORMAT, System.currentTimeMillis() + 24L * 3600 * 1000);
    }

    public String getCurrentTime()
    {
        return dateFormat(QueryCriterion.TIME_FORMAT, System.currentTimeMillis());
    }

    /** The AM/PM box after a time, set to the current half of the day. */
    public String getAmPmHTML()
    {
        // Pattern a gives only the marker, so this is true from noon on.
        boolean pm = dateFormat("a", System.currentTimeMillis()).equals("PM");
        return "&nbsp;<select id='ampm' name='ampm'><option" + (pm ? "" : " selected") + ">AM</option><option"
            + (pm ? " selected" : "") + ">PM</option></select>";
    }

    public String getTimeZone()
    {
        // This is the short name of standard time, since false asks for no daylight name.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    /** Whether a version control repository is connected: this server has none to search. */
    public boolean getIsVCConnected()
    {
        return false;
    }

    /** Whether a date and time typed in a search page (date, time, AM or PM) is a real one. */
    public boolean checkDateTimeString(String dateTime)
    {
        // parseDateTime is negative for text it cannot read; null is false without parsing.
        return dateTime != null && QueryCriterion.parseDateTime(dateTime) >= 0;
    }

    /** Whether the named collection is one the portal comes with (it holds every member). */
    public boolean isPreInstalledList(String name)
    {
        try
        {
            // Any row with that name and AllMembers true counts; a null name is false without a
            // query.
            return name != null && client.read("SELECT 1 FROM collections WHERE Name = ? AND AllMembers",
                new Object[] { name }).size() > 0;
        }
        catch (SQLException e)
        {
            throw new IllegalStateException(e.toString());
        }
    }

    /** Writes the script lines that set up the criteria rows of a saved search for editing. */
    public void loadSearch(String queryId, Writer out) throws IOException
    {
        Vector rows;
        try
        {
            // A non-numeric id throws NumberFormatException; an id with no saved search loads as
            // no rows.
            Query query = Query.load(Long.parseLong(queryId));
            rows = (query == null) ? new Vector() : query.getCriteria();
        }
        catch (SQLException e)
        {
            throw new IOException(e.toString());
        }
        // With no rows, the page gets one blank row, and updateCompBox fills its comparator and
        // value cells for the criterion its box shows.
        if (rows.size() == 0)
        {
            out.write("        var oNewRow = addRow(false, \"\");\n");
            out.write("        updateCompBox(oNewRow.firstChild.nextSibling.firstChild);\n");
            return;
        }
        for (int i = 0; i < rows.size(); i++)
        {
            String[] row = (String[]) rows.get(i);
            writeRow(out, QueryCriterion.getCriterion(type, row[0]), row[1], row[2]);
        }
        out.write("        ourButtonManager.init();\n        checkJoins();\n");
    }

    /**
     * Writes the script lines that add one criteria row with its comparator (key) and value (as
     * stored; a picked one is shown by its text).
     */
    protected void writeRow(Writer out, QueryCriterion crit, String comp, String value) throws IOException
    {
        try
        {
            // The stored value becomes the text shown, so a picked value appears as its option.
            value = crit.getValueText(value, bundle());
        }
        catch (SQLException e)
        {
            throw new IOException(e.toString());
        }
        // A time range splits at its hyphen: 10:00 AM - 3:00 PM gives am for the start and pm for
        // the end. A value with no hyphen stays one piece, and one not ending in AM gives pm for
        // both.
        String[] range = value.split("-");
        String ampmMin = range[0].trim().endsWith("AM") ? "am" : "pm";
        String ampmMax = range[range.length - 1].trim().endsWith("AM") ? "am" : "pm";
        out.write("        var oRow = addRow(true, \"\");\n");
        out.write("        setRowValues(oRow, \"" + js(text("crit." + crit.getId())) + "\", \"" + js(text("comp." + comp))
            + "\", \"" + js(value) + "\", \"false\", \"" + ampmMin + "\", \"" + ampmMax + "\");\n");
    }

    /**
     * Reads the rows posted by a search page (critN, compN, valN; critCnt of them): comparators
     * come as shown and are kept as their keys; values as typed or picked.
     */
    public void loadSearchCriteria(HttpServletRequest request)
    {
        criteria = new Vector();
        // A missing or non-numeric critCnt throws NumberFormatException.
        int count = Integer.parseInt(request.getParameter("critCnt"));
        for (int i = 0; i < count; i++)
        {
            QueryCriterion crit = QueryCriterion.getCriterion(type, request.getParameter("crit" + i));
            String comp = request.getParameter("comp" + i);
            String[] comps = crit.getComparators();
            // Every comparator is tried, and the last whose text equals the posted one wins; if
            // none matches, the posted text is kept as the comparator.
            for (int j = 0; j < comps.length; j++)
            {
                if (text("comp." + comps[j]).equals(comp))
                    comp = comps[j];
            }
            criteria.add(new String[] { crit.getId(), comp, request.getParameter("val" + i) });
        }
    }

    /**
     * The rows last read with each picked value as stored (the value of the option shown); null
     * when one is no longer offered, which is noted for getInvalidValueErrMsg.
     */
    protected Vector resolve(Vector rows)
    {
        Vector resolved = new Vector();
        Connection con = null;
        try
        {
            con = DatabaseManager.getDefaultDatabase().getConnection("MxSearchUI");
            for (int i = 0; i < rows.size(); i++)
            {
                String[] row = (String[]) rows.get(i);
                QueryCriterion crit = QueryCriterion.getCriterion(type, row[0]);
                String value = row[2];
                // Only picked criteria are mapped; typed values and rows with an unknown criterion
                // pass through as posted.
                if (crit != null && crit.getKind() == QueryCriterion.SELECT)
                {
                    value = null;
                    Vector options = crit.getOptions(con, bundle());
                    for (int j = 0; j < options.size(); j++)
                    {
                        // The last option whose shown text matches gives the stored value.
                        if (((String[]) options.get(j))[0].equals(row[2]))
                            value = ((String[]) options.get(j))[1];
                    }
                    if (value == null)
                    {
                        // The first stale pick stops the whole resolve, so later rows go
                        // unchecked.
                        invalidValue = row[2];
                        return null;
                    }
                }
                resolved.add(new String[] { row[0], row[1], value });
            }
        }
        catch (SQLException e)
        {
            throw new IllegalStateException(e.toString());
        }
        finally
        {
            release(con);
        }
        return resolved;
    }

    public void clearExceptionMsg()
    {
        invalidValue = null;
    }

    /** The picked value, of the rows last saved or run, that is no longer offered. */
    public String getInvalidValueErrMsg()
    {
        return invalidValue;
    }

    /**
     * Saves the rows last read as a search collection named by parameter name in the folder of
     * parameter parentCol. Answers its id; 0 when a picked value is no longer offered; -1 when the
     * name is empty or taken.
     */
    public int saveSearch(HttpServletRequest request)
    {
        // Stale picks are checked before the name, so a stale value gives 0 even when the name is
        // also empty.
        Vector rows = resolve(criteria);
        if (rows == null)
            return 0;
        String name = request.getParameter("name");
        try
        {
            if (name == null || name.trim().length() == 0 || client.isNameTaken(name, 0))
                return -1;
            // A missing or non-numeric parentCol throws NumberFormatException, which the
            // SQLException handler does not catch.
            return client.createCollection(name, type, Integer.parseInt(request.getParameter("parentCol")), rows, null);
        }
        catch (SQLException e)
        {
            return -1;
        }
    }

    /** Renames a saved search and gives it the rows last read: its id, 0 or -1 as for saveSearch. */
    public int saveEditSearch(String name, String queryId)
    {
        Vector rows = resolve(criteria);
        if (rows == null)
            return 0;
        // The id is parsed outside the try, so a non-numeric one throws NumberFormatException
        // instead of answering -1.
        int id = Integer.parseInt(queryId);
        try
        {
            if (name == null || name.trim().length() == 0 || client.isNameTaken(name, id))
                return -1;
            client.updateCollection(id, name, rows, null);
            return id;
        }
        catch (SQLException e)
        {
            return -1;
        }
    }

    /** Runs the rows last read: the id of a collection, in no folder, of what they find; 0 or -1. */
    public int runSearch()
    {
        Vector rows = resolve(criteria);
        return (rows == null) ? 0 : runSearch(rows);
    }

    protected int runSearch(Vector rows)
    {
        try
        {
            // Each run makes a new collection in folder 0, named by the searchResults text; a
            // failing database call answers -1.
            return client.createCollection(text("searchResults"), type, 0, rows, null);
        }
        catch (SQLException e)
        {
            return -1;
        }
    }
}
