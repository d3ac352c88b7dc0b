/*
 * Runs a report built from request parameters and writes the result in the format chosen by rF: 2
 * gives a CSV download, 1 gives XML, and any other value gives HTML. A reportGenerator initialized
 * from the report yields the category list, the target keys and, for each category, a vector of
 * String array rows plus its column names. All rows are read before any output is written, so a
 * generator failure becomes a ServletException with nothing sent. HTML output is grouped into
 * sections: either one untitled section with charts or, for view option 1, one titled section per
 * system without charts.
 */
package com.hp.mx.portal.reporting;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.servlet.ServletUtilities;
import org.jfree.data.general.DefaultPieDataset;

import com.hp.mx.core.controllers.MxNodeController;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.reportmanager.MxCategory;
import com.hp.mx.core.reportmanager.MxReport;
import com.hp.mx.core.tools.reporting.reportGenerator;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The result of a report run (ReportsResult.jsp): for each category a pie chart of its second
 * column's values and its rows, in HTML; or the rows as XML or CSV.
 */
public class ReportsResult extends HttpServlet
{
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        // A null login ends the request here, and this servlet writes nothing.
        MxLoginBean loginBean = MxLoginBean.checkServletAccess(request, response, null);
        if (loginBean == null)
            return;
        MxResourceBean res = new MxResourceBean();
        res.init(loginBean, "ReportsManage");
        String name = request.getParameter("rName");
        // A missing or empty rName falls back to the bundle's unnamed-report label, which becomes
        // the page title and the XML name.
        if (name == null || name.length() == 0)
            name = res.getString("UNNAMED_REPORT_LABEL");
        // parse turns a missing or non-numeric value into the default, so a bad rF gives format 0,
        // which is HTML.
        int format = parse(request.getParameter("rF"), 0);
        MxReport report = new MxReport();
        // The report id defaults to -1 when rId is absent.
        report.setReportId(parse(request.getParameter("rId"), -1));
        report.setName(name);
        report.setQueryId(parse(request.getParameter("qID"), 0));
        report.setQueryName(request.getParameter("qG"));
        report.setQueryType(parse(request.getParameter("qT"), 0));
        // A missing itms parameter becomes the empty string.
        report.setItemList(request.getParameter("itms") == null ? "" : request.getParameter("itms"));
        report.setViewOption(parse(request.getParameter("vO"), 0));
        reportGenerator generator = new reportGenerator(report, format, loginBean.getMxUser(),
                                                        loginBean.getLocale(), loginBean.getTimeZone());
        // sC and s are passed to the generator as they arrive, possibly null.
        generator.setOrderList(request.getParameter("sC"));
        generator.setAscList(request.getParameter("s"));
        Vector tables = new Vector();
        Vector sections = new Vector();
        List categories;
        try
        {
            generator.initialize();
            categories = generator.getCategoryList();
            // the target systems, read once: for the tables of the categories and the sections of view option 1
            Vector keys = (categories.isEmpty() && report.getViewOption() != 1) ? new Vector() : generator.getTargetKeys();
            // tables.get(i) holds category i's rows for all targets together; CSV, XML and the
            // combined HTML section all use it.
            for (int i = 0; i < categories.size(); i++)
                tables.add(generator.getRows(i, keys));
            // one table for each system (view option 1): a section of tables for each target, which
            // only HTML shows (XML and CSV write the tables)
            boolean perSystem = report.getViewOption() == 1 && format != 1 && format != 2;
            for (int k = 0; perSystem && k < keys.size(); k++)
            {
                Vector systemTables = new Vector();
                for (int i = 0; i < categories.size(); i++)
                    systemTables.add(generator.getRows(i, new Vector(keys.subList(k, k + 1))));
                // Keys are Integer device keys; when no node is found for a key, the key itself
                // becomes the section title.
                MxNode node = MxNodeController.getDefaultControllerNoEx().getNodeByKey(((Integer) keys.get(k)).intValue());
                sections.add(new Object[] { (node == null) ? String.valueOf(keys.get(k)) : node.getDeviceName(), systemTables });
            }
            // For any other view option, for XML or CSV, or when there are no targets, a single
            // section with a null title holds the combined tables; the null title also marks the
            // section that gets pie charts.
            if (sections.size() == 0)
                sections.add(new Object[] { null, tables });
        }
        catch (Exception e)
        {
            // Any failure during generation, SQL or otherwise, is wrapped before the response has
            // been touched.
            throw new ServletException(e);
        }
        if (format == 2)
        {
            response.setContentType("text/csv; charset=UTF-8");
            // The attachment disposition makes browsers save report.csv instead of displaying it.
            response.setHeader("Content-Disposition", "attachment; filename=\"report.csv\"");
            PrintWriter out = response.getWriter();
            // Each category writes a line with its name, a header line of column names, then its
            // rows, with no blank line between categories.
            for (int i = 0; i < categories.size(); i++)
            {
                out.println(csv(((MxCategory) categories.get(i)).getNameString()));
                // Column names pass through csvLine like the data, so every field is quoted.
                out.println(csvLine(generator.getColumnNames(i).toArray()));
                Vector rows = (Vector) tables.get(i);
                for (int r = 0; r < rows.size(); r++)
                    out.println(csvLine((Object[]) rows.get(r)));
            }
            return;
        }
        if (format == 1)
        {
            response.setContentType("text/xml; charset=UTF-8");
            PrintWriter out = response.getWriter();
            out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            // The name comes from the request, so it is entity-encoded inside the attribute.
            out.println("<report name=\"" + MxHtmlUtil.encodeHtmlEntities(name) + "\">");
            for (int i = 0; i < categories.size(); i++)
            {
                Vector columns = generator.getColumnNames(i);
                out.println("  <category name=\"" + MxHtmlUtil.encodeHtmlEntities(((MxCategory) categories.get(i)).getNameString()) + "\">");
                Vector rows = (Vector) tables.get(i);
                for (int r = 0; r < rows.size(); r++)
                {
                    // XML casts rows to String[], while CSV needs only Object[].
                    String[] row = (String[]) rows.get(r);
                    out.print("    <row>");
                    // Item c takes its name from column c, so a row must not have more cells than
                    // there are columns.
                    for (int c = 0; c < row.length; c++)
                        out.print("<item name=\"" + MxHtmlUtil.encodeHtmlEntities((String) columns.get(c)) + "\">"
                                  + MxHtmlUtil.encodeHtmlEntities(row[c]) + "</item>");
                    out.println("</row>");
                }
                out.println("  </category>");
            }
            out.println("</report>");
            return;
        }
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html><head><title>" + MxHtmlUtil.encodeHtmlEntities(name) + "</title>");
        out.println("<link type='text/css' rel='stylesheet' href='/mxportal/css/MxPortalEx.css'>");
        MxHtmlUtil.dumpHeadBegin(out);
        out.println("</head><body>");
        out.println("<h2>" + MxHtmlUtil.encodeHtmlEntities(name) + "</h2>");
        for (int s = 0; s < sections.size(); s++)
        {
            Object[] section = (Object[]) sections.get(s);
            // Only per-system sections print a title heading.
            if (section[0] != null)
                out.println("<h2>" + MxHtmlUtil.encodeHtmlEntities((String) section[0]) + "</h2>");
            for (int i = 0; i < categories.size(); i++)
            {
                String category = ((MxCategory) categories.get(i)).getNameString();
                Vector columns = generator.getColumnNames(i);
                // section[1] holds one rows vector per category, in the same order as categories.
                Vector rows = (Vector) ((Vector) section[1]).get(i);
                out.println("<h3>" + MxHtmlUtil.encodeHtmlEntities(category) + " (" + rows.size() + " "
                            + res.getString("REPORT_RESULT_ROWS") + ")</h3>");
                // Charts appear only in the untitled combined section, and only for categories
                // that have rows.
                if (rows.size() > 0 && section[0] == null)
                {
                    // Charts column 1, or column 0 when a category has one column; for example, 3
                    // columns give c = 1 and 1 column gives min(1, 0) = 0.
                    int c = Math.min(1, columns.size() - 1);
                    // The chart is saved against the session, and the DisplayChart servlet serves
                    // it under the returned file name.
                    String chart = savePieChart(category + ": " + columns.get(c), rows, c, request);
                    out.println("<img src='/servlet/DisplayChart?filename=" + chart + "' width='400' height='250' alt='"
                                + MxHtmlUtil.encodeHtmlEntities((String) columns.get(c)) + "'><br>");
                }
                out.print("<table class='mxtable' border='1' cellspacing='0' cellpadding='2'><tr>");
                for (int c = 0; c < columns.size(); c++)
                    out.print("<th>" + MxHtmlUtil.encodeHtmlEntities((String) columns.get(c)) + "</th>");
                out.println("</tr>");
                for (int r = 0; r < rows.size(); r++)
                {
                    String[] row = (String[]) rows.get(r);
                    out.print("<tr>");
                    for (int c = 0; c < row.length; c++)
                        out.print("<td>" + MxHtmlUtil.encodeHtmlEntities(row[c]) + "</td>");
                    out.println("</tr>");
                }
                out.println("</table>");
            }
        }
        // Passes the same query string to ReportsSQLQueries.jsp, entity-encoded for the attribute.
        out.println("<p><a href='ReportsSQLQueries.jsp?" + MxHtmlUtil.encodeHtmlEntities(request.getQueryString()) + "'>"
                    + res.getString("BUTTON_SHOW_SQL") + "</a></p>");
        out.println("</body></html>");
    }

    /** Saves a pie chart of how often each value of a column occurs; returns its file name. */
    private String savePieChart(String title, Vector rows, int column, HttpServletRequest request) throws IOException
    {
        // counts keeps a running count per distinct value.
        Hashtable counts = new Hashtable();
        DefaultPieDataset data = new DefaultPieDataset();
        for (int r = 0; r < rows.size(); r++)
        {
            String value = ((String[]) rows.get(r))[column];
            Integer n = (Integer) counts.get(value);
            counts.put(value, new Integer(n == null ? 1 : n.intValue() + 1));
            // Each row sets the slice to its value's current count, so the last update leaves the
            // total; for example, A, B, A give A = 2 and B = 1.
            data.setValue(value, (Integer) counts.get(value));
        }
        // The arguments ask for a legend, no tooltips and no URLs.
        JFreeChart chart = ChartFactory.createPieChart(title, data, true, false, false);
        // Writes a 400 by 250 PNG tied to the session, matching the img size in the page, and
        // returns its file name.
        return ServletUtilities.saveChartAsPNG(chart, 400, 250, request.getSession());
    }

    private static int parse(String value, int defaultValue)
    {
        try
        {
            // Leading and trailing spaces are trimmed; a null value throws, just like bad digits,
            // and yields defaultValue, so parse("x", 0) is 0.
            return Integer.parseInt(value.trim());
        }
        catch (Exception e)
        {
            return defaultValue;
        }
    }

    private static String csvLine(Object[] values)
    {
        StringBuffer line = new StringBuffer();
        // Fields are joined with commas and no trailing comma; String.valueOf turns a null cell
        // into the text null.
        for (int i = 0; i < values.length; i++)
            line.append(i == 0 ? "" : ",").append(csv(String.valueOf(values[i])));
        return line.toString();
    }

    private static String csv(String value)
    {
        // Inner quotes are doubled and the whole value is quoted, so a"b becomes "a""b".
        return "\"" + value.replace("\"", "\"\"") + "\"";
    }
}
