/*
 * Renders the time filter parts of the task pages from the list of filters, which MxTimeFilter
 * reloads on every call, so picks are kept as list indexes rather than as objects. The selected
 * array holds one index per mode: 1 is the schedule page's choice, 2 is the managing page, and
 * mode 0 draws a new filter's grid. Methods write HTML or script straight to the given Writer,
 * escaping filter names for HTML text or for JavaScript as the output needs.
 */
package com.hp.mx.portal.taskandjob;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import com.hp.mx.core.taskmanager.MxTimeFilter;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The time filters shown in a page: the list, and for each use of it (1 the schedule page's
 * choice, 2 the managing page) the filter picked, drawn as a grid of the week's hours.
 */
public class MxTimeFiltersInstance
{
    public static final int EDIT_MODE_NEW = 1;
    public static final int EDIT_MODE_EDIT = 2;
    public static final int EDIT_MODE_COPY = 3;
    private static final String[] DAYS = {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};

    private Locale locale = Locale.getDefault();
    private TimeZone timeZone = TimeZone.getDefault();
    private MxTaskAndJobResourceBundle rb;
    /**
     * Indexed by mode 0 to 2; each entry starts at 0, the first filter.
     */
    private int[] selected = new int[3];
    private int editMode;

    /** The filters shown to a user; with no user, in the server's locale and time zone. */
    public MxTimeFiltersInstance(MxLoginBean loginBean)
    {
        // Without a user, the server defaults set in the field initializers stay in force.
        if (loginBean != null)
        {
            locale = loginBean.getLocale();
            timeZone = loginBean.getTimeZone();
        }
        rb = new MxTaskAndJobResourceBundle(locale);
    }

    public MxTaskAndJobResourceBundle getRB()
    {
        return rb;
    }

    private Vector getFilters() throws Exception
    {
        return MxTimeFilter.list();
    }

    private MxTimeFilter getSelected(int mode) throws Exception
    {
        Vector filters = getFilters();
        if (filters.isEmpty())
            return null;
        // An index past the end is clamped to the last filter: with 3 filters and selected 5,
        // element 2 is returned; an empty list gives null.
        return (MxTimeFilter) filters.elementAt(Math.min(selected[mode], filters.size() - 1));
    }

    public void setSelectedTimeFilterIndex(int mode, int index)
    {
        selected[mode] = index;
    }

    public int getSelectedTimeFilterIndex(int mode)
    {
        return selected[mode];
    }

    public String getSelectedTimeFilterName(int mode) throws Exception
    {
        MxTimeFilter filter = getSelected(mode);
        // Escaped for JavaScript, for use inside script; the next method escapes the same name for
        // HTML text.
        return (filter == null) ? "" : MxHtmlUtil.encodeJScriptEntities(filter.name);
    }

    public String getDisplayableTimeFilterName(int mode) throws Exception
    {
        MxTimeFilter filter = getSelected(mode);
        return (filter == null) ? "" : MxHtmlUtil.encodeHtmlEntities(filter.name);
    }

    public boolean isValidTimeFilter(String name) throws Exception
    {
        return name != null && MxTimeFilter.load(name) != null;
    }

    /** Picks the filter of this name for the schedule page's choice. */
    public void selectTimeFilter(String name) throws Exception
    {
        Vector filters = getFilters();
        // Every filter is checked, so the last one with this name wins; with no match the earlier
        // pick stays.
        for (int i = 0; i < filters.size(); i++)
        {
            if (((MxTimeFilter) filters.elementAt(i)).name.equals(name))
                selected[1] = i;
        }
    }

    public void setEditMode(int editMode)
    {
        this.editMode = editMode;
    }

    public boolean isSelectedTimeFilterInUse() throws Exception
    {
        MxTimeFilter filter = getSelected(2);
        return filter != null && MxTimeFilter.isInUse(filter.name);
    }

    /** "New Time Filter" and the first number no filter's name has. */
    public String getUniqueFilterName() throws Exception
    {
        return unique(rb.getString("NEW_FILTER_NAME") + " ", 1);
    }

    /** The picked filter's name and the first number no filter's name has. */
    public String getUniqueFilterNameForSelected() throws Exception
    {
        MxTimeFilter filter = getSelected(2);
        // Numbering starts at 2, so a copy of Backup is first offered as Backup 2; with no filters
        // the base is a lone space.
        return unique(((filter == null) ? "" : filter.name) + " ", 2);
    }

    private String unique(String base, int n) throws Exception
    {
        // Counts up until no filter of that name loads: if base+1 exists and base+2 does not,
        // base+2 is returned.
        while (MxTimeFilter.load(base + n) != null)
            n++;
        return base + n;
    }

    public boolean inSameTimeZone()
    {
        // Raw offsets leave out daylight saving, so two zones with the same standard offset match
        // even when only one of them observes summer time.
        return timeZone.getRawOffset() == TimeZone.getDefault().getRawOffset();
    }

    public String getTimeFilterHelpID()
    {
        return "manageTasks_timeFilters";
    }

    /**
     * Writes the filters as options of a list, the one of this name (or else the one picked
     * before) selected; returns the name of the one selected.
     */
    public String dumpTimeFilterList(Writer out, String name, int mode) throws Exception
    {
        Vector filters = getFilters();
        for (int i = 0; i < filters.size(); i++)
        {
            // A matching name overrides the stored pick for this mode and stays stored; with no
            // match the earlier index is used.
            if (((MxTimeFilter) filters.elementAt(i)).name.equals(name))
                selected[mode] = i;
        }
        for (int i = 0; i < filters.size(); i++)
        {
            String filterName = ((MxTimeFilter) filters.elementAt(i)).name;
            // The option value is the filter's list index, so a posted value refers to the list
            // order at the time it was written.
            out.write("<option value='" + i + "'" + (i == selected[mode] ? " selected" : "") + ">"
                + MxHtmlUtil.encodeHtmlEntities(filterName) + "</option>\n");
        }
        // The name comes through getSelected, which clamps an index past the end to the last
        // filter.
        MxTimeFilter filter = getSelected(mode);
        return (filter == null) ? "" : MxHtmlUtil.encodeJScriptEntities(filter.name);
    }

    /** Writes which filters may be deleted (builtIns[i] false: all of them). */
    public void dumpDeletableFilterArray(Writer out) throws Exception
    {
        Vector filters = getFilters();
        // Every filter gets false, so the page sees all of them as deletable.
        out.write("            var builtIns = new Array();\n");
        for (int i = 0; i < filters.size(); i++)
            out.write("            builtIns[" + i + "] = false;\n");
    }

    /**
     * Writes the week's hours as a grid (bigGridTable), a cell each (id h0 to h167, Sunday 0:00
     * first), green when the filter lets tasks run; mode 0 a new filter (all hours).
     */
    public void drawTimeFilterFullGrid(int mode, Writer out) throws Exception
    {
        // Mode 0 skips the lookup and marks every hour as on.
        MxTimeFilter filter = (mode == 0) ? null : getSelected(mode);
        String hours = (filter == null) ? null : filter.hours;
        out.write("<table id='bigGridTable' border='1' cellspacing='0' cellpadding='0'>\n<tr><td></td>");
        for (int h = 0; h < 24; h++)
            out.write("<td style='font-size:7pt' align='center'>" + h + "</td>");
        out.write("</tr>\n");
        for (int d = 0; d < 7; d++)
        {
            out.write("<tr><td nowrap>" + rb.getString(DAYS[d]) + "</td>");
            for (int h = 0; h < 24; h++)
            {
                // Hours count from Sunday 0:00 as index 0, so Monday 3:00 is 1*24+3 = 27 and
                // Saturday 23:00 is 167.
                int i = d * 24 + h;
                // The filter's hours string holds one character per hour of the week, with '1'
                // meaning allowed.
                boolean on = (mode == 0) || (hours != null && hours.charAt(i) == '1');
                out.write("<td id='h" + i + "' style='width:12px; background:" + (on ? "green" : "white")
                    + "' onclick='toggleHour(this)'>&nbsp;</td>");
            }
            out.write("</tr>\n");
        }
        out.write("</table>\n");
    }

    /** Writes the picked filter's hours small: a row a day, its allowed hours marked. */
    public void dumpTimeFilterMiniGrid(int mode, Writer out, boolean small) throws Exception
    {
        MxTimeFilter filter = getSelected(mode);
        out.write("<table id='miniGridTable' border='0' cellspacing='1' cellpadding='0'>\n");
        // With no filter the loop writes no rows, and an empty table is output.
        for (int d = 0; filter != null && d < 7; d++)
        {
            out.write("<tr>");
            for (int h = 0; h < 24; h++)
                out.write("<td style='width:" + (small ? 3 : 5) + "px; height:" + (small ? 3 : 5) + "px; background:"
                    + (filter.hours.charAt(d * 24 + h) == '1' ? "green" : "#dddddd") + "'></td>");
            out.write("</tr>\n");
        }
        out.write("</table>\n");
    }

    public void dumpTimeZoneMessage(Writer out) throws IOException
    {
        // Names the server's zone, not the user's, in the user's locale.
        out.write(rb.getString("TIME_ZONE_MESSAGE") + " " + MxHtmlUtil.encodeHtmlEntities(TimeZone.getDefault().getDisplayName(locale)) + ".");
    }
}
