/*
 * Supplies the markup pieces that MxTableView puts together into a table: the script to load, an
 * extra link to tableManager.js in the head, the opening of the header row with a select-all box,
 * and the opening of each row with alternate shading and a selection input.
 */
package com.hp.mx.html.table;

import java.io.IOException;
import java.io.Writer;

import com.hp.mx.html.core.MxHtmlUtil;

/**
 * Writes a table for the script /js/MxTable2.js: the header in THEAD, each item with a check box
 * (or radio button) that sends its selection, and the items as a grid when a grid width is set.
 */
public class MxTableView2 extends MxTableView
{
    protected String getScript()
    {
        return "/js/MxTable2.js";
    }

    public void dumpHeadContent(Writer out) throws IOException
    {
        super.dumpHeadContent(out);
        MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.URL_BASE + "/js/tableManager.js", MxHtmlUtil.INCLUDE_TAGS, out);
    }

    protected String getHeaderStart(boolean bSelectable, boolean bSingle, boolean bAll)
    {
        String s = "<thead><tr>";
        // A single-selection table gets an empty header cell. Only a multi-selection table gets
        // the select-all check box, which starts checked when bAll is set and is disabled whenever
        // selections are.
        if (bSelectable && bSingle)
            s += "<th></th>";
        else if (bSelectable)
            s += "<th><input type=\"checkbox\" onclick=\"p_MxTableSelectAll('" + id + "', this.checked)\""
                + (bAll ? " checked" : "") + (bSelectionsDisabled ? " disabled" : "") + "></th>";
        return s;
    }

    protected String getHeaderEnd()
    {
        return "</tr></thead>\n<tbody>\n";
    }

    protected String getRowStart(int iRow, boolean bSelectable, boolean bSingle, boolean bSelected)
    {
        // Even rows (0, 2, 4, ...) get altRowColor, so row 0 is shaded and row 1 is plain.
        String s = (iRow % 2 == 0) ? "<tr class=\"altRowColor\">" : "<tr>";
        // In the browser, the expression passed here climbs from the input to its cell and then to
        // the row, so the handler gets the TR element.
        if (bSelectable)
            s += "<td>" + getInput(bSingle, bSelected, "this.parentNode.parentNode") + "</td>";
        return s;
    }
}
