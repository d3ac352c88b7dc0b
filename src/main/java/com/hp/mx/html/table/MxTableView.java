/*
 * Turns the controller's models into markup. dumpTable sorts, works out which items fit the
 * current page, and writes the paging bar and then either a table with a header row or a grid of
 * items. The hidden part defines script variables and an update function named after the id. The
 * visible part wraps the table in a div whose id is MXTABLE_ plus the id, and dumpReply's script
 * copies that div into the parent page. Every link and box sends its request to the URL handler,
 * so ids must be unique on a page, and the controller must be set through
 * MxTableController.setTableView before any write.
 */
package com.hp.mx.html.table;

import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import com.hp.mx.html.core.MxHtmlUtil;

/**
 * Writes a table as HTML for the script /js/MxTable.js: the header is the first row, a selected
 * row has the class mxtable-sel-1 and a checked image. The parts the browser needs (the table's
 * URL, the update function) are the hidden part; the paging bar and the table the visible part.
 */
public class MxTableView
{
    static final String BUNDLE = "com.hp.mx.html.table.resource.TableResources";
    /**
     * Milliseconds between the refreshes that dumpOnLoadContent schedules through setInterval.
     */
    static final int UPDATE_INTERVAL = 10000;

    MxTableController controller;
    /**
     * Set by the controller's disable command, and read whenever selection boxes and click
     * handlers are written.
     */
    boolean bSelectionsDisabled;
    /** The first item of the page written last. */
    int firstItem;
    String id = "ID_TABLE";
    String onSelectionChange = "";
    private String urlHandler = "";
    private String onAutoUpdate;
    private String width;
    private String height;
    private String emptyString;
    /**
     * Any value below 1, including the initial -1, means table mode.
     */
    private int gridWidth = -1;

    public void setId(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }

    /** The page that answers the table's requests. */
    public void setUrlHandler(String url)
    {
        urlHandler = url;
    }

    /** The script function called with (table id, row, selected) when the selection changes. */
    public void setOnSelectionChange(String fn)
    {
        onSelectionChange = fn;
    }

    /** The script function called with the table id after the table is written anew. */
    public void setOnAutoUpdate(String fn)
    {
        onAutoUpdate = fn;
    }

    public void setWidth(String width)
    {
        this.width = width;
    }

    public void setHeight(String height)
    {
        this.height = height;
    }

    /** Shows the items as a grid of this many columns; below 1, as a table. */
    public void setGridWidth(int n)
    {
        gridWidth = n;
    }

    /** The text shown when the table has no rows. */
    public void setEmptyString(String s)
    {
        emptyString = s;
    }

    public String getSortUrl(int column)
    {
        // The column is a data-model column, so the request names the same column whatever the
        // column order.
        return getUrl("MxTableSort") + "&column=" + column;
    }

    private String getUrl(String command)
    {
        // A handler that already carries a query gets & instead of ?. The table parameter is what
        // the controller matches against getId.
        return urlHandler + (urlHandler.indexOf('?') < 0 ? "?" : "&") + command + "=true&table=" + id;
    }

    protected String getScript()
    {
        return "/js/MxTable.js";
    }

    public void dumpHeadContent(Writer out) throws IOException
    {
        MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.JS_MxIframes, MxHtmlUtil.INCLUDE_TAGS, out);
        MxHtmlUtil.dumpLinkToScript(getScript(), MxHtmlUtil.INCLUDE_TAGS, out);
    }

    /** Statements for the page's onload handler: start the updates of an auto-updating table. */
    public void dumpOnLoadContent(Writer out) throws IOException
    {
        // The schedule calls the function that dumpTableHiddenPart defines, so that part must be
        // on the page as well.
        if (controller.bAutoUpdating)
            out.write("setInterval(\"MxTableUpdate_" + id + "()\", " + UPDATE_INTERVAL + ");\n");
    }

    public void dumpTableHiddenPart(Writer out) throws IOException
    {
        out.write("<script type=\"text/javascript\">\n");
        // The handler URL is escaped for a script string literal. SELECTABLE_ is true only when
        // the controller has a selection model.
        out.write("var FORM_URL_" + id + " = \"" + MxHtmlUtil.encodeJScriptSafeEntities(urlHandler) + "\";\n");
        out.write("var SELECTABLE_" + id + " = " + (controller.selection != null) + ";\n");
        out.write("function MxTableUpdate_" + id + "() { MxTableRefreshInPlace(\"" + id + "\"); }\n");
        out.write("</script>\n");
    }

    public void dumpTableVisiblePart(Writer out) throws IOException
    {
        out.write("<div id=\"MXTABLE_" + id + "\">\n");
        dumpTable(out);
        out.write("</div>\n");
    }

    public void dumpWholeTable(Writer out) throws IOException
    {
        dumpTableHiddenPart(out);
        dumpTableVisiblePart(out);
    }

    /**
     * The answer to a request from the browser, loaded in a hidden frame: the table anew, copied
     * into the page, and the page's handlers called.
     */
    void dumpReply(Writer out, int iRow, boolean bSelected) throws IOException
    {
        out.write("<html><body>\n");
        dumpTableVisiblePart(out);
        out.write("<script type=\"text/javascript\">\n");
        out.write("var oDiv = parent.document.getElementById(\"MXTABLE_" + id + "\");\n");
        // the table's box keeps the size the page gave it
        out.write("var oOld = parent.document.getElementById(\"" + id + "\"), oSize = oOld ? oOld.parentNode.style : null;\n");
        // oOld's box style must be read before this line, because replacing the inner HTML creates
        // a new table element; that saved size is then copied onto the new element's parent.
        out.write("if (oDiv != null) oDiv.innerHTML = document.getElementById(\"MXTABLE_" + id + "\").innerHTML;\n");
        out.write("if (oSize != null && oDiv != null) { var oNew = parent.document.getElementById(\"" + id + "\").parentNode.style; "
            + "oNew.height = oSize.height; oNew.width = oSize.width; }\n");
        // Only selection requests give a row other than -1, and a whole-table change passes
        // ID_SELECTOR to the handler.
        if (iRow != -1 && onSelectionChange.length() > 0)
            out.write("parent." + onSelectionChange + "(\"" + id + "\", " + iRow + ", " + bSelected + ");\n");
        if (onAutoUpdate != null)
            out.write("parent." + onAutoUpdate + "(\"" + id + "\");\n");
        out.write("</script>\n</body></html>\n");
    }

    private void dumpTable(Writer out) throws IOException
    {
        MxTableSortingModel sorting = controller.sorting;
        MxDefaultTableSelectionModel selection = controller.selection;
        MxDefaultTablePagingModel paging = controller.paging;
        ResourceBundle res = ResourceBundle.getBundle(BUNDLE, controller.locale);
        // Sorting on every write picks up changes in the data model and keeps firstItem consistent
        // with the positions written here.
        sorting.sort();
        int count = sorting.getRowCount();
        int perLine = gridWidth > 0 ? gridWidth : 1;
        // Paging counts grid lines, not items: with gridWidth 4 and 10 items, there are 3 lines.
        int lines = (count + perLine - 1) / perLine;
        int first = 0;
        int last = lines;
        // Example in table mode: 230 rows, 50 per page, page index 4 gives first 200, last
        // min(230, 250) = 230 and 5 pages. The bar reads page 5 of 5, with first and previous as
        // links and next and last as plain text.
        if (paging != null && paging.isPaging(lines))
        {
            int page = paging.getPage(lines);
            int pages = paging.getPageCount(lines);
            first = page * paging.getItemsPerPage();
            last = Math.min(lines, first + paging.getItemsPerPage());
            out.write("<div id=\"ID_PAGING_" + id + "\" class=\"mxtable-paging\">");
            out.write(MessageFormat.format(res.getString("paging.page"),
                new Object[] { new Integer(page + 1), new Integer(pages), new Integer(count) }));
            dumpPageLink(out, res.getString("paging.first"), 0, page > 0);
            dumpPageLink(out, res.getString("paging.previous"), page - 1, page > 0);
            dumpPageLink(out, res.getString("paging.next"), page + 1, page < pages - 1);
            dumpPageLink(out, res.getString("paging.last"), pages - 1, page < pages - 1);
            out.write("</div>\n");
        }
        // first and last are line numbers; multiplying by perLine turns them back into items.
        // firstItem is kept for the next selection request, whose offsets count from it.
        firstItem = first * perLine;
        // With gridWidth 3 and 7 unpaged items, lastItem is min(7, 9) = 7, not 9.
        int lastItem = Math.min(count, last * perLine);
        int[] columns = sorting.getVisibleColumns();
        boolean bSelectable = selection != null;
        boolean bSingle = bSelectable && selection.isSingleSelection();

        // style() adds width and height only when they are set.
        out.write("<div class=\"mxtable-div\" style=\"overflow:auto;" + style("width", width) + style("height", height) + "\">\n");
        out.write("<table id=\"" + id + "\" class=\"mxtable\" cellspacing=\"0\" cellpadding=\"2\""
            + (gridWidth > 0 ? " gridWidth=\"" + gridWidth + "\"" : "") + ">\n");
        if (gridWidth > 0)
        {
            out.write("<tbody>\n");
            for (int i = firstItem; i < lastItem; i++)
            {
                int row = sorting.getModelRow(i);
                // Rows open at item offsets 0, gridWidth, 2 * gridWidth and so on, and close at a
                // line's last item or the last item. With 7 items and width 3, the rows hold items
                // 0-2, 3-5 and 6.
                if ((i - firstItem) % gridWidth == 0)
                    out.write("<tr>");
                out.write("<td class=\"mxtable-grid\">");
                if (bSelectable)
                    out.write(getInput(bSingle, selection.isSelectedIndex(row), "this.parentNode"));
                out.write(sorting.getGridCellHtml(row) + "</td>");
                if ((i - firstItem) % gridWidth == gridWidth - 1 || i == lastItem - 1)
                    out.write("</tr>\n");
            }
        }
        else
        {
            // The select-all image is checked only when every row of the whole table is selected,
            // across all pages; an empty table shows it unchecked.
            boolean bAll = bSelectable && count > 0;
            for (int i = 0; i < count && bAll; i++)
                bAll = selection.isSelectedIndex(sorting.getModelRow(i));
            out.write(getHeaderStart(bSelectable, bSingle, bAll));
            for (int j = 0; j < columns.length; j++)
            {
                int c = columns[j];
                out.write("<th>");
                // Only sortable tables get header links. The sort column's header also gets an up
                // triangle when ascending and a down triangle when descending.
                if (controller.bSorting)
                {
                    out.write("<a href=\"javascript:MxIframeLoad('" + MxHtmlUtil.encodeHtmlEntities(getSortUrl(c)) + "')\">"
                        + sorting.getHeaderHtml(c) + "</a>");
                    if (c == sorting.getSortColumn())
                        out.write(sorting.isAscending() ? " &#9650;" : " &#9660;");
                }
                else
                    out.write(sorting.getHeaderHtml(c));
                out.write("</th>");
            }
            out.write(getHeaderEnd());
            for (int i = firstItem; i < lastItem; i++)
            {
                int row = sorting.getModelRow(i);
                // The first argument counts rows within this page, while selection is looked up by
                // data-model row.
                out.write(getRowStart(i - firstItem, bSelectable, bSingle, bSelectable && selection.isSelectedIndex(row)));
                for (int j = 0; j < columns.length; j++)
                    out.write("<td>" + sorting.getCellHtml(row, columns[j]) + "</td>");
                out.write("</tr>\n");
            }
        }
        // The message row spans the shown columns plus one for the selection cell.
        if (count == 0)
            out.write("<tr class=\"noDataRow\"><td colspan=\"" + (columns.length + 1) + "\">"
                + (emptyString != null ? emptyString : res.getString("table.empty")) + "</td></tr>\n");
        out.write("</tbody>\n</table>\n</div>\n");
    }

    private void dumpPageLink(Writer out, String label, int page, boolean bEnabled) throws IOException
    {
        out.write(" ");
        // A page link that cannot be used, such as first on the first page, is written as plain
        // text.
        if (bEnabled)
            out.write("<a href=\"javascript:MxIframeLoad('"
                + MxHtmlUtil.encodeHtmlEntities(getUrl("MxTablePage") + "&page=" + page) + "')\">" + label + "</a>");
        else
            out.write(label);
    }

    private static String style(String name, String value)
    {
        if (value == null)
            return "";
        // A value made only of digits gets px: "200" gives width:200px;, while "50%" gives
        // width:50%;.
        return name + ":" + value + (value.matches("[0-9]+") ? "px;" : ";");
    }

    /** The selection box of an item for /js/MxTable2.js; item is the script naming its row or cell. */
    String getInput(boolean bSingle, boolean bSelected, String item)
    {
        // Radios are used for single selection and checkboxes otherwise. All boxes share the name
        // SEL_ plus the id, so one table's radios exclude each other, and every box is disabled
        // while selections are disabled.
        return "<input type=\"" + (bSingle ? "radio" : "checkbox") + "\" name=\"SEL_" + id + "\" onclick=\"p_MxTableOnClick"
            + (bSingle ? "Single" : "Multi") + "(" + item + ", '" + id + "', this.checked)\""
            + (bSelected ? " checked" : "") + (bSelectionsDisabled ? " disabled" : "") + ">";
    }

    /** The header row's start, with the box that selects all rows. */
    protected String getHeaderStart(boolean bSelectable, boolean bSingle, boolean bAll)
    {
        String s = "<tbody>\n<tr class=\"mxtable-header\">";
        // The select-all cell appears only for multi-selection with selections enabled; otherwise
        // an empty cell keeps the header aligned with each row's selection cell.
        if (bSelectable && !bSingle && !bSelectionsDisabled)
            s += "<td onclick=\"p_MxTableClickAll('" + onSelectionChange + "', '" + id + "', true)\">" + getImage("check", bAll) + "</td>";
        else if (bSelectable)
            s += "<td></td>";
        return s;
    }

    protected String getHeaderEnd()
    {
        return "</tr>\n";
    }

    /** A row's start, with its selection cell; iRow counts the rows on the page. */
    protected String getRowStart(int iRow, boolean bSelectable, boolean bSingle, boolean bSelected)
    {
        if (!bSelectable)
            return "<tr>";
        String s = "<tr class=\"mxtable-sel-" + (bSelected ? 1 : 0) + "\"";
        // With selections disabled, rows keep their state class and image but lose the click
        // handler.
        if (!bSelectionsDisabled)
            s += " onclick=\"p_MxTableOnClick" + (bSingle ? "Single" : "Multi") + "(this, '" + onSelectionChange + "', '" + id + "', true)\"";
        return s + "><td>" + getImage(bSingle ? "radio" : "check", bSelected) + "</td>";
    }

    private static String getImage(String name, boolean bOn)
    {
        // The file name is the name plus _1 when on and _0 when off, e.g. check_1.gif.
        return "<img src=\"" + MxHtmlUtil.URL_BASE + "/images/" + name + "_" + (bOn ? 1 : 0) + ".gif\" alt=\"\">";
    }
}
