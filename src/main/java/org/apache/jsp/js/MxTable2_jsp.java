/*
 * Serves a JavaScript library as text/javascript for client-side tables and grids, each addressed
 * by the id of its table element. For each request, _jspService sets up a page context, calls
 * MxHtmlUtil.jspInit, then writes fixed script text, splicing in a few Java string constants as
 * attribute and parameter names. The script sizes the table's parent div, reads and rewrites TBODY
 * rows while skipping dummy and no-data rows, and tracks selections. In grid view a selection is
 * stored as the flat index row*gridWidth+column; otherwise it is a row index. Server requests go
 * through MxIframeSubmit to the URL in the page variable FORM_URL_ plus the table id. Throwables
 * go to the page context's exception handler, and the finally block releases the page context
 * whenever a factory was obtained.
 */
package org.apache.jsp.js;

import com.hp.mx.html.core.MxHtmlUtil;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;


/**
 * A servlet that runs as a JSP page through HttpJspBase; all of its output is produced in
 * _jspService.
 */
public final class MxTable2_jsp extends HttpJspBase
    implements JspSourceDependent {

    private static Vector _jspx_dependants;

  /**
   * Returns the dependency list held in _jspx_dependants, as the JspSourceDependent interface
   * requires.
   */
  public List getDependants() {
    return _jspx_dependants;
  }
  
    /**
     * Runs once per request, and the whole response body is the script written below. Any
     * Throwable is caught, so callers only see exceptions thrown by the page context's handler.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        // These locals start as null so that the catch and finally blocks can tell how far setup
        // got before a failure.
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the page context and its writer exist, so it is in
            // place before any body byte can be committed.
            response.setContentType("text/javascript");
            // The arguments are: no error page URL, a session is required, an 8192-byte output
            // buffer, and auto-flush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // A second reference to the writer, which the catch block uses to clear the buffer and
            // reach the error handler.
            _jspx_out = out;

        out.write('\n');
        out.write('\n');
        out.write('\n');
      // Called with the live request and response before any script text is written.
      MxHtmlUtil.jspInit(request, response);

// gridWidth is both the table attribute that MxTableGetGridWidth reads and the request parameter
// that MxTableSwitchToGridView sends, so read and write share this one name.
String szGridWidth = "gridWidth";
// Name of the request parameter that carries the table id in every MxIframeSubmit call below.
String szTable = "table";

      out.write("\n\n////////////////////////////////////////////////////////////\n");
      out.write("// General public functions\n\n");
      // True only if an element with this id exists and has a parent, because presence is checked
      // through p_MxTableGetDiv.
      out.write("function MxTableIsPresent(szIdTable)\n");
      out.write("{\n");
      out.write("    var oDiv = p_MxTableGetDiv(szIdTable);\n");
      out.write("    return (oDiv != null);\n");
      out.write("}\n\n");
      // Returns -1 if the table or its gridWidth attribute is missing. A value of 0 or more is
      // what switches the selection helpers below into grid mode; for example, an attribute of "4"
      // gives 4. A non-numeric attribute gives NaN, which fails every ">= 0" test and so counts as
      // table mode.
      out.write("function MxTableGetGridWidth(szIdTable)\n");
      out.write("{\n");
      out.write("    var w = -1;\n\n");
      out.write("    var oTable = document.getElementById(szIdTable);\n");
      out.write("    if (oTable != null)\n");
      out.write("    {\n");
      out.write("        var attr = oTable.getAttribute(\"");
      out.print(szGridWidth);
      out.write("\");\n");
      out.write("        if (attr != null)\n");
      out.write("            w = parseInt(attr);\n");
      out.write("    }\n\n");
      out.write("    return w;\n");
      out.write("}\n\n");
      // Measures the wrapping div, not the table itself; -1 means no such table.
      out.write("function MxTableGetWidth(szIdTable)\n");
      out.write("{\n");
      out.write("    var w = -1;\n");
      out.write("    var oDiv = p_MxTableGetDiv(szIdTable);\n");
      out.write("    if (oDiv != null)\n");
      out.write("        w = MxDomGetWidth(oDiv);\n\n");
      out.write("    return w;\n");
      out.write("}\n\n");
      // Adds the paging bar and header div to the div's height, so the result is the full visible
      // block. Example: div 200, paging 20, header 25 gives 245; -1 if absent.
      out.write("function MxTableGetHeight(szIdTable)\n");
      out.write("{\n");
      out.write("    var h = -1;\n");
      out.write("    var oDiv = p_MxTableGetDiv(szIdTable);\n");
      out.write("    if (oDiv != null)\n");
      out.write("        h = p_MxTableAddDecorationHeight(szIdTable, MxDomGetHeight(oDiv));\n\n");
      out.write("    return h;\n");
      out.write("}\n\n");
      // Like MxTableGetHeight, but starts from the div's scroll height, which counts content
      // hidden by scrolling.
      out.write("function MxTableGetScrollHeight(szIdTable)\n");
      out.write("{\n");
      out.write("    var h = -1;\n");
      out.write("    var oDiv = p_MxTableGetDiv(szIdTable);\n");
      out.write("    if (oDiv != null)\n");
      out.write("        h = p_MxTableAddDecorationHeight(szIdTable, MxDomGetScrollHeight(oDiv));\n\n");
      out.write("    return h;\n");
      out.write("}\n\n");
      out.write("//\n");
      out.write("// Browser-side only (not sent to server)\n");
      out.write("//\n");
      // After the width changes, p_MxTableTouchUp may reset short tables to auto height, and
      // tableManager_windowResize is called last so it sees the final size.
      out.write("function MxTableSetWidth(szIdTable, w)\n");
      out.write("{\n");
      out.write("    p_MxTableSetWidth(p_MxTableGetDiv(szIdTable), w);\n");
      out.write("    p_MxTableTouchUp(szIdTable);\n");
      out.write("    tableManager_windowResize();\n");
      out.write("}\n\n");
      out.write("//\n");
      out.write("// Browser-side only (not sent to server)\n");
      out.write("//\n");
      // Inverse of MxTableGetHeight: the paging and header heights are taken off before the div is
      // sized, and each step is clamped at 0. Example: h=245, paging 20, header 25 leaves 200 for
      // the div; h=30 gives 10, then max(0, -15) = 0.
      out.write("function MxTableSetHeight(szIdTable, h)\n");
      out.write("{\n");
      out.write("    var oPaging = document.getElementById(\"ID_PAGING_\" + szIdTable);\n");
      out.write("    if (oPaging != null)\n");
      out.write("        h = Math.max(0, h - MxDomGetHeight(oPaging));\n\n");
      out.write("    var oHeaders = document.getElementById(szIdTable + \"_headerDiv\");\n");
      out.write("    if (oHeaders != null)\n");
      out.write("        h = Math.max(0, h - MxDomGetHeight(oHeaders));\n\n");
      out.write("    p_MxTableSetHeight(p_MxTableGetDiv(szIdTable), h);\n");
      out.write("    p_MxTableTouchUp(szIdTable);\n");
      out.write("    tableManager_windowResize();\n");
      out.write("}\n\n");
      // Asks for at most one row, so the scan stops at the first real row instead of walking the
      // whole body.
      out.write("function MxTableIsEmpty(szIdTable)\n");
      out.write("{\n");
      out.write("    return (p_MxTableGetAllRowsEx(szIdTable, 1).length == 0);\n");
      out.write("}\n\n");
      // With fewer than three real rows (the scan is capped at 3), the div goes back to auto
      // overflow and auto height, so a short table does not keep a fixed height. When document.all
      // exists, 17 pixels are added to the measured height.
      out.write("function p_MxTableTouchUp(szIdTable)\n");
      out.write("{\n");
      out.write("    if (p_MxTableGetAllRowsEx(szIdTable, 3).length < 3)\n");
      out.write("    {\n");
      out.write("        var oDiv = p_MxTableGetDiv(szIdTable);\n");
      out.write("        if (oDiv != null)\n");
      out.write("        {\n");
      out.write("            oDiv.style.overflow = \"auto\";\n");
      out.write("            oDiv.style.height = \"auto\";\n\n");
      out.write("            if (document.all)\n");
      out.write("                MxDomSetHeight(oDiv, MxDomGetHeight(oDiv) + 17);\n");
      out.write("        }\n");
      out.write("    }\n");
      out.write("}\n\n");
      out.write("// table only; doesn't support the grid\n");
      // Returns "" when r is past the last real row. When the global SELECTABLE_<id> is true,
      // column c is shifted by one, because the first TD holds the selection input that
      // p_MxTableIsRowSelected reads. For example, c=0 then reads TD 1. The result is innerHTML,
      // so markup is included.
      out.write("function MxTableGetValueAt(szIdTable, r, c)\n");
      out.write("{\n");
      out.write("    var rows = p_MxTableGetAllRows(szIdTable);\n");
      out.write("    if (r >= rows.length)\n");
      out.write("        return \"\";\n\n");
      out.write("    if (eval(\"SELECTABLE_\" + szIdTable))\n");
      out.write("        c++;\n\n");
      out.write("    return rows[r].getElementsByTagName('TD').item(c).innerHTML;\n");
      out.write("}\n\n");
      out.write("// table only; doesn't support the grid\n");
      // Uses the THEAD height first. If there is no THEAD, or it measures 0, it falls back to the
      // separate <id>_headerDiv element. Returns 0 if neither exists.
      out.write("function MxTableGetHeadHeight(szIdTable)\n");
      out.write("{\n");
      out.write("    var h = 0;\n\n");
      out.write("    var oHead = p_MxTableGetTableHead(szIdTable);\n");
      out.write("    if (oHead != null)\n");
      out.write("        h = MxDomGetHeight(oHead);\n\n");
      out.write("    if (h == 0)\n");
      out.write("    {\n");
      out.write("        var headerDivOuter = document.getElementById(szIdTable + \"_headerDiv\");\n");
      out.write("        if (headerDivOuter != null)\n");
      out.write("            h = MxDomGetHeight(headerDivOuter);\n");
      out.write("    }\n\n");
      out.write("    return h;\n");
      out.write("}\n\n");
      out.write("// table only; doesn't support the grid\n");
      // Indexes the filtered row list, so dummy and no-data rows are never measured; returns 0
      // past the end.
      out.write("function MxTableGetRowHeight(szIdTable, r)\n");
      out.write("{\n");
      out.write("    var rows = p_MxTableGetAllRows(szIdTable);\n");
      out.write("    if (r >= rows.length)\n");
      out.write("        return 0;\n\n");
      out.write("    return MxDomGetHeight(rows[r]);\n");
      out.write("}\n\n");
      out.write("////////////////////////////////////////////////////////////\n");
      out.write("// Miscellaneous (public)\n\n");
      // Does nothing when the table is absent. parms is a list of [name, value] pairs, and the
      // target URL is read by evaluating the global variable FORM_URL_<id>.
      out.write("function MxTableRefreshInPlace(szIdTable)\n");
      out.write("{\n");
      out.write("    if (MxTableIsPresent(szIdTable))\n");
      out.write("    {\n");
      out.write("        var parms = new Array();\n");
      out.write("        parms[parms.length] = new Array('");
      out.print("MxTableRefresh");
      out.write("', true);\n");
      out.write("        parms[parms.length] = new Array('");
      out.print(szTable);
      out.write("', szIdTable);\n");
      out.write("\n");
      out.write("        MxIframeSubmit(eval(\"FORM_URL_\" + szIdTable), parms, true);\n");
      out.write("    }\n");
      out.write("}\n\n");
      // Calls a global function named MxTableUpdate_<id>. If the page defines no such function,
      // the eval throws a ReferenceError.
      out.write("function MxTableKickUpdateTimer(szIdTable)\n");
      out.write("{\n");
      out.write("    eval(\"MxTableUpdate_\" + szIdTable + \"()\");\n");
      out.write("}\n\n");
      // Sends the requested grid width under the same gridWidth name that MxTableGetGridWidth
      // later reads back from the table attribute.
      out.write("function MxTableSwitchToGridView(szIdTable, nGridWidth)\n");
      out.write("{\n");
      out.write("    if (MxTableIsPresent(szIdTable))\n");
      out.write("    {\n");
      out.write("        var parms = new Array();\n");
      out.write("        parms[parms.length] = new Array('");
      out.print("MxTableGrid");
      out.write("', true);\n");
      out.write("        parms[parms.length] = new Array('");
      out.print(szTable);
      out.write("', szIdTable);\n");
      out.write("        parms[parms.length] = new Array('");
      out.print(szGridWidth);
      out.write("', nGridWidth);\n");
      out.write("\n");
      out.write("        MxIframeSubmit(eval(\"FORM_URL_\" + szIdTable), parms, true);\n");
      out.write("    }\n");
      out.write("}\n\n");
      out.write("////////////////////////////////////////////////////////////\n");
      out.write("// Selections (private)\n\n");
      // Sends the flag, table id, start index and selected state. rowEnd is added only when rEnd
      // >= 0, so passing -1 makes the request cover a single index.
      out.write("function p_MxTableSubmitSelection(szIdTable, rBegin, rEnd, szSelected)\n");
      out.write("{\n");
      out.write("    var parms = new Array();\n");
      out.write("    parms[parms.length] = new Array('");
      out.print("MxTableSelect");
      out.write("', true);\n");
      out.write("    parms[parms.length] = new Array('");
      out.print(szTable);
      out.write("', szIdTable);\n");
      out.write("    parms[parms.length] = new Array('");
      out.print("rowBegin");
      out.write("', rBegin);\n");
      out.write("    parms[parms.length] = new Array('");
      out.print("selected");
      out.write("', szSelected);\n");
      out.write("\n");
      out.write("    if (rEnd >= 0)\n");
      out.write("        parms[parms.length] = new Array('");
      out.print("rowEnd");
      out.write("', rEnd);\n");
      out.write("\n");
      out.write("    MxIframeSubmit(eval(\"FORM_URL_\" + szIdTable), parms, true);\n");
      out.write("}\n\n");
      out.write("////////////////////////////////////////////////////////////\n");
      out.write("// Private\n\n");
      // The table's parentNode is treated as the scroll container by every sizing function here;
      // null when the id is unknown.
      out.write("function p_MxTableGetDiv(szIdTable)\n");
      out.write("{\n");
      out.write("    var oDiv = null;\n");
      out.write("    var oTable = document.getElementById(szIdTable);\n");
      out.write("    if (oTable != null)\n");
      out.write("        oDiv = oTable.parentNode;\n\n");
      out.write("    return oDiv;\n");
      out.write("}\n\n");
      // Overflow is set to auto before sizing, so content larger than the new width scrolls
      // instead of spilling; a null element is ignored.
      out.write("function p_MxTableSetWidth(e, w)\n");
      out.write("{\n");
      out.write("    if (e != null)\n");
      out.write("    {\n");
      out.write("        e.style.overflow = \"auto\";\n");
      out.write("        MxDomSetWidth(e, w);\n");
      out.write("    }\n");
      out.write("}\n\n");
      // Same pattern as p_MxTableSetWidth, for height.
      out.write("function p_MxTableSetHeight(e, h)\n");
      out.write("{\n");
      out.write("    if (e != null)\n");
      out.write("    {\n");
      out.write("        e.style.overflow = \"auto\";\n");
      out.write("        MxDomSetHeight(e, h);\n");
      out.write("    }\n");
      out.write("}\n\n");
      // Adds the paging bar (ID_PAGING_<id>) and header div (<id>_headerDiv) heights when they
      // exist; missing ones add nothing.
      out.write("function p_MxTableAddDecorationHeight(szIdTable, h)\n");
      out.write("{\n");
      out.write("    var oPaging = document.getElementById(\"ID_PAGING_\" + szIdTable);\n");
      out.write("    if (oPaging != null)\n");
      out.write("        h += MxDomGetHeight(oPaging);\n\n");
      out.write("    var oHeaders = document.getElementById(szIdTable + \"_headerDiv\");\n");
      out.write("    if (oHeaders != null)\n");
      out.write("        h += MxDomGetHeight(oHeaders);\n\n");
      out.write("    return h;\n");
      out.write("}\n\n");
      out.write("////////////////////////////////////////////////////////////\n");
      out.write("// DOM-heavy generic stuff (private)\n\n");
      // Reuses e to hold the NodeList. getElementsByTagName searches all descendants, not just
      // children, so the first match may be nested. Returns null when nothing matches.
      out.write("function p_MxTableGetFirstTag(e, szTag)\n");
      out.write("{\n");
      out.write("    e = e.getElementsByTagName(szTag);\n");
      out.write("    if (e != null && e.length > 0)\n");
      out.write("        return e.item(0);\n\n");
      out.write("    return null;\n");
      out.write("}\n\n");
      // Finds the first szTag2 inside the first szTag1, with null if either step finds nothing.
      out.write("function p_MxTableGetFirstTagChain(e, szTag1, szTag2)\n");
      out.write("{\n");
      out.write("    var oTag1 = p_MxTableGetFirstTag(e, szTag1);\n");
      out.write("    if (oTag1 == null)\n");
      out.write("        return null;\n\n");
      out.write("    return p_MxTableGetFirstTag(oTag1, szTag2);\n");
      out.write("}\n\n");
      out.write("////////////////////////////////////////////////////////////\n");
      out.write("// DOM-heavy micro-updates (private)\n\n");
      // First THEAD anywhere under the table, or null if the table id or THEAD is missing.
      out.write("function p_MxTableGetTableHead(szIdTable)\n");
      out.write("{\n");
      out.write("    var oHead = null;\n\n");
      out.write("    var oTable = document.getElementById(szIdTable);\n");
      out.write("    if (oTable != null)\n");
      out.write("        oHead = p_MxTableGetFirstTag(oTable, \"THEAD\");\n\n");
      out.write("    return oHead;\n");
      out.write("}\n\n");
      // First TBODY anywhere under the table. All row functions below work on this body only.
      out.write("function p_MxTableGetTableBody(szIdTable)\n");
      out.write("{\n");
      out.write("    var oBody = null;\n\n");
      out.write("    var oTable = document.getElementById(szIdTable);\n");
      out.write("    if (oTable != null)\n");
      out.write("        oBody = p_MxTableGetFirstTag(oTable, \"TBODY\");\n\n");
      out.write("    return oBody;\n");
      out.write("}\n\n");
      // An infinite cap means j >= maxRows is never true, so every qualifying row is returned.
      out.write("function p_MxTableGetAllRows(szIdTable)\n");
      out.write("{\n");
      out.write("    return p_MxTableGetAllRowsEx(szIdTable, Number.POSITIVE_INFINITY);\n");
      out.write("}\n\n");
      out.write("//\n");
      out.write("// returns all rows in the TBODY as an Array,\n");
      out.write("// excluding the dummyRow and no-data row (if they exists)\n");
      out.write("//\n");
      // getElementsByTagName also returns rows of tables nested inside cells, so the parentNode ==
      // oBody test keeps only the body's own rows. The result is a plain Array, and its positions
      // are the row indices used by the selection, insert, update and delete helpers. Example:
      // with maxRows 3 and five real rows, it returns after the third row.
      out.write("function p_MxTableGetAllRowsEx(szIdTable, maxRows)\n");
      out.write("{\n");
      out.write("    var newRows = new Array();\n\n");
      out.write("    var oBody = p_MxTableGetTableBody(szIdTable);\n");
      out.write("    if (oBody == null)\n");
      out.write("        return newRows;\n\n");
      out.write("    var rows = oBody.getElementsByTagName(\"TR\");\n");
      out.write("    if (rows != null)\n");
      out.write("    {\n");
      out.write("        var j = 0;\n");
      out.write("        for (var i = 0; i < rows.length; i++)\n");
      out.write("        {\n");
      out.write("            if (rows[i].parentNode == oBody &&\n");
      out.write("                rows[i].className != \"");
      out.print("dummyRow");
      out.write("\" &&\n");
      out.write("                rows[i].className != \"");
      out.print("noDataRow");
      out.write("\")\n");
      out.write("            {\n");
      out.write("                newRows[j++] = rows[i];\n");
      out.write("                if (j >= maxRows)\n");
      out.write("                    return newRows;\n");
      out.write("            }\n");
      out.write("        }\n");
      out.write("    }\n\n");
      out.write("    return newRows;\n");
      out.write("}\n\n");
      // Changes only the first row with class noDataRow, then returns. When document.all exists
      // the row is shown with display "block"; otherwise with "table-row".
      out.write("function p_MxTableShowNoDataRow(szIdTable, bShow)\n");
      out.write("{\n");
      out.write("    var oBody = p_MxTableGetTableBody(szIdTable);\n");
      out.write("    if (oBody == null)\n");
      out.write("        return;\n\n");
      out.write("    var rows = oBody.getElementsByTagName(\"TR\");\n");
      out.write("    if (rows == null)\n");
      out.write("        return;\n\n");
      out.write("    for (var i = 0; i < rows.length; i++)\n");
      out.write("    {\n");
      out.write("        if (rows[i].className == \"");
      out.print("noDataRow");
      out.write("\")\n");
      out.write("        {\n");
      out.write("            if (document.all)\n");
      out.write("                rows[i].style.display = bShow ? \"block\" : \"none\";\n");
      out.write("            else\n");
      out.write("                rows[i].style.display = bShow ? \"table-row\" : \"none\";\n\n");
      out.write("            return;\n");
      out.write("        }\n");
      out.write("    }\n");
      out.write("}\n\n");
      // Uses loose equality, so a string "3" matches the number 3. A null array yields false.
      out.write("function p_MxTableArrayContains(arr, v)\n");
      out.write("{\n");
      out.write("    if (arr != null)\n");
      out.write("    {\n");
      out.write("        for (var i = 0; i < arr.length; i++)\n");
      out.write("            if (arr[i] == v)\n");
      out.write("                return true;\n");
      out.write("    }\n\n");
      out.write("    return false;\n");
      out.write("}\n\n");
      // Walks the new rows backwards and inserts each clone before the one inserted just before
      // it, so the final order matches oNewRows. Example: inserting [A, B] at iRow 2 into r0..r3
      // gives r0 r1 A B r2 r3. If iRow is past the end, oInsertion is undefined, which equals
      // null, so the first clone is appended.
      out.write("function p_MxTableInsertRows(szIdTable, oNewRows, iRow)\n");
      out.write("{\n");
      out.write("    if (oNewRows == null || oNewRows.length == 0)\n");
      out.write("        return;\n\n");
      out.write("    var oBody = p_MxTableGetTableBody(szIdTable);\n");
      out.write("    var oRows = p_MxTableGetAllRows(szIdTable);\n");
      out.write("    var oInsertion = oRows[iRow];\n");
      out.write("\n");
      out.write("    // now, insert\n");
      out.write("    for (var j = oNewRows.length - 1; j >= 0; j--)\n");
      out.write("    {\n");
      // Deep clones leave the source rows where they are, so oNewRows can come from another
      // document or a hidden table.
      out.write("        var oNewItem = oNewRows[j].cloneNode(true);\n");
      out.write("        if (oInsertion == null)\n");
      out.write("            oBody.appendChild(oNewItem);\n");
      out.write("        else\n");
      out.write("            oBody.insertBefore(oNewItem, oInsertion);\n\n");
      out.write("        oInsertion = oNewItem;\n");
      out.write("    }\n\n");
      // After any insert, the table has real rows, so the no-data placeholder is hidden.
      out.write("    p_MxTableShowNoDataRow(szIdTable, false);\n");
      out.write("}\n\n");
      // oRows is a static Array taken before any replacement, so swapping row iRow+j does not
      // shift the later indices. Example: iRow 1 with two new rows replaces rows 1 and 2.
      out.write("function p_MxTableUpdateRows(szIdTable, oNewRows, iRow)\n");
      out.write("{\n");
      out.write("    if (oNewRows == null || oNewRows.length == 0)\n");
      out.write("        return;\n\n");
      out.write("    var oBody = p_MxTableGetTableBody(szIdTable);\n");
      out.write("    var oRows = p_MxTableGetAllRows(szIdTable);\n");
      out.write("    for (var j = 0; j < oNewRows.length; j++)\n");
      out.write("    {\n");
      out.write("        var oNewItem = oNewRows[j].cloneNode(true);\n");
      out.write("        var oRow = oRows[iRow + j];\n");
      out.write("        oBody.replaceChild(oNewItem, oRow);\n");
      out.write("    }\n");
      out.write("}\n\n");
      // aRows holds indices into the filtered row list. Every indexed row is collected before any
      // removal, so each index still refers to the row it had in the original list. Once the body
      // has no real rows left, the no-data row is shown.
      out.write("function p_MxTableDeleteRows(szIdTable, aRows)\n");
      out.write("{\n");
      out.write("    var oBody = p_MxTableGetTableBody(szIdTable);\n");
      out.write("    var oRows = p_MxTableGetAllRows(szIdTable);\n");
      out.write("\n");
      out.write("    // build an array of row objects, then delete them\n");
      out.write("    var oPeggedRows = new Array();\n\n");
      out.write("    var k = 0;\n");
      out.write("    for (var i = 0; i < oRows.length; i++)\n");
      out.write("    {\n");
      out.write("        if (p_MxTableArrayContains(aRows, i))\n");
      out.write("            oPeggedRows[k++] = oRows[i];\n");
      out.write("    }\n\n");
      out.write("    if (k > 0)\n");
      out.write("    {\n");
      out.write("        for (var i = 0; i < k; i++)\n");
      out.write("            oBody.removeChild(oPeggedRows[i]);\n");
      out.write("    }\n\n");
      out.write("    if (MxTableIsEmpty(szIdTable))\n");
      out.write("        p_MxTableShowNoDataRow(szIdTable, true);\n");
      out.write("}\n\n");
      // Rows at even positions (0, 2, 4, ...) get altRowColor and odd ones lose it. It should be
      // called after rows are inserted or deleted, because positions shift.
      out.write("function p_MxTableRestripe(szIdTable)\n");
      out.write("{\n");
      out.write("    var oRows = p_MxTableGetAllRows(szIdTable);\n");
      out.write("    for (var i = 0; i < oRows.length; i++)\n");
      out.write("    {\n");
      out.write("        if ((i % 2) == 0)\n");
      out.write("            appendClassName(oRows[i], \"altRowColor\");\n");
      out.write("        else\n");
      out.write("            removeClassName(oRows[i], \"altRowColor\");\n");
      out.write("    }\n");
      out.write("}\n\n");
      out.write("////////////////////////////////////////////////////////////\n");
      out.write("// Selections (private)\n\n");
      // A row counts as selected when the first INPUT inside its first TD is checked; a row
      // without one counts as unselected.
      out.write("function p_MxTableIsRowSelected(oRow)\n");
      out.write("{\n");
      out.write("    var bSelected = false;\n\n");
      out.write("    var oCell = p_MxTableGetFirstTag(oRow, \"TD\");\n");
      out.write("    if (oCell != null)\n");
      out.write("    {\n");
      out.write("        bSelected = p_MxTableIsCellSelected(oCell);\n");
      out.write("    }\n\n");
      out.write("    return bSelected;\n");
      out.write("}\n\n");
      // Reads only the first INPUT under the cell; false when there is none.
      out.write("function p_MxTableIsCellSelected(oCell)\n");
      out.write("{\n");
      out.write("    var bSelected = false;\n\n");
      out.write("    var input = p_MxTableGetFirstTag(oCell, \"INPUT\");\n");
      out.write("    if (input != null)\n");
      out.write("    {\n");
      out.write("        bSelected = input.checked\n");
      out.write("    }\n\n");
      out.write("    return bSelected;\n");
      out.write("}\n\n");
      // Position in the filtered list, which matches the index sent to the server; -1 if the row
      // is not a real body row.
      out.write("function p_MxTableGetRowIndex(oRow, szIdTable)\n");
      out.write("{\n");
      out.write("    var oRows = p_MxTableGetAllRows(szIdTable);\n");
      out.write("    for (var i = 0; i < oRows.length; i++)\n");
      out.write("    {\n");
      out.write("        if (oRow == oRows[i])\n");
      out.write("            return i;\n");
      out.write("    }\n\n");
      out.write("    return -1;\n");
      out.write("}\n\n");
      // Climbs from the cell's parent to the nearest TR, so the clicked element may sit inside
      // nested markup. It returns i*gridWidth + j; for example, with gridWidth 4, row 2 column 1
      // gives 9. j counts every TD descendant of the row. Returns -1 if the row or cell is not
      // found.
      out.write("function p_MxTableGetCellIndex(oCell, szIdTable)\n");
      out.write("{\n");
      out.write("    var gridWidth = MxTableGetGridWidth(szIdTable);\n");
      out.write("    if (gridWidth < 0)\n");
      out.write("        return;\n\n");
      // The climb starts at the parent, so passing a TR itself would walk up to an enclosing TR.
      out.write("    var oRow = oCell.parentNode;\n");
      out.write("    while (oRow.tagName != \"TR\")\n");
      out.write("        oRow = oRow.parentNode;\n\n");
      out.write("    var oRows = p_MxTableGetAllRows(szIdTable);\n");
      out.write("    for (var i = 0; i < oRows.length; i++)\n");
      out.write("    {\n");
      out.write("        if (oRow == oRows[i])\n");
      out.write("        {\n");
      out.write("            var cells = oRow.getElementsByTagName(\"TD\");\n");
      out.write("            if (cells != null)\n");
      out.write("            {\n");
      out.write("                for (var j = 0; j < cells.length; j++)\n");
      out.write("                {\n");
      out.write("                    if (oCell == cells[j])\n");
      out.write("                        return i * gridWidth + j;\n");
      out.write("                }\n");
      out.write("            }\n");
      out.write("        }\n");
      out.write("    }\n\n");
      out.write("    return -1;\n");
      out.write("}\n\n");
      // A TR argument is resolved as a row index, and anything else as a grid cell index; -1 as
      // rEnd leaves rowEnd out of the request.
      out.write("function p_MxTableOnClickSingle(rowOrCell, szIdTable, bSelected)\n");
      out.write("{\n");
      out.write("    var iRow = -1;\n");
      out.write("    if (rowOrCell.tagName == \"TR\")\n");
      out.write("        iRow = p_MxTableGetRowIndex(rowOrCell, szIdTable);\n");
      out.write("    else\n");
      out.write("        iRow = p_MxTableGetCellIndex(rowOrCell, szIdTable);\n\n");
      out.write("    p_MxTableSubmitSelection(szIdTable, iRow, -1, bSelected);\n");
      out.write("}\n\n");
      // A multi-select click on one item is a range with no end.
      out.write("function p_MxTableOnClickMulti(rowOrCell, szIdTable, bSelected)\n");
      out.write("{\n");
      out.write("    p_MxTableOnClickMultiRange(rowOrCell, null, szIdTable, bSelected);\n");
      out.write("}\n\n");
      // Each end is resolved the same way as in p_MxTableOnClickSingle. A missing end stays -1, so
      // only rowBegin is sent.
      out.write("function p_MxTableOnClickMultiRange(oBegin, oEnd, szIdTable, bSelected)\n");
      out.write("{\n");
      out.write("    var rBegin = -1;\n");
      out.write("    if (oBegin.tagName == \"TR\")\n");
      out.write("        rBegin = p_MxTableGetRowIndex(oBegin, szIdTable);\n");
      out.write("    else\n");
      out.write("        rBegin = p_MxTableGetCellIndex(oBegin, szIdTable);\n\n");
      out.write("    var rEnd = -1;\n");
      out.write("    if (oEnd != null)\n");
      out.write("    {\n");
      out.write("        if (oEnd.tagName == \"TR\")\n");
      out.write("            rEnd = p_MxTableGetRowIndex(oEnd, szIdTable);\n");
      out.write("        else\n");
      out.write("            rEnd = p_MxTableGetCellIndex(oEnd, szIdTable);\n");
      out.write("    }\n\n");
      out.write("    p_MxTableSubmitSelection(szIdTable, rBegin, rEnd, bSelected);\n");
      out.write("}\n\n");
      // Passes a fixed constant as rBegin and -1 as rEnd, instead of a computed row index.
      out.write("function p_MxTableSelectAll(szIdTable, bSelected)\n");
      out.write("{\n");
      out.write("    p_MxTableSubmitSelection(szIdTable, ");
      out.print(91787367);
      out.write(", -1, bSelected);\n");
      out.write("}\n\n");
      // Returns row indices in page order; empty when there are no real rows.
      out.write("function p_MxTableGetRowSelections(szIdTable)\n");
      out.write("{\n");
      out.write("    var aSel = new Array();\n\n");
      out.write("    var n = 0;\n");
      out.write("    var oRows = p_MxTableGetAllRows(szIdTable);\n");
      out.write("    for (var i = 0; i < oRows.length; i++)\n");
      out.write("    {\n");
      out.write("        var oRow = oRows[i];\n");
      out.write("        if (p_MxTableIsRowSelected(oRow))\n");
      out.write("            aSel[n++] = i;\n");
      out.write("    }\n\n");
      out.write("    return aSel;\n");
      out.write("}\n\n");
      // Returns an empty array outside grid mode. In grid mode each checked cell contributes
      // i*gridWidth + j, the same numbering used by p_MxTableGetCellIndex.
      out.write("function p_MxTableGetCellSelections(szIdTable)\n");
      out.write("{\n");
      out.write("    var aSel = new Array();\n\n");
      out.write("    var gridWidth = MxTableGetGridWidth(szIdTable);\n");
      out.write("    if (gridWidth < 0)\n");
      out.write("        return aSel;\n\n");
      out.write("    var n = 0;\n");
      out.write("    var oRows = p_MxTableGetAllRows(szIdTable);\n");
      out.write("    for (var i = 0; i < oRows.length; i++)\n");
      out.write("    {\n");
      out.write("        var cells = oRows[i].getElementsByTagName(\"TD\");\n");
      out.write("        if (cells != null)\n");
      out.write("        {\n");
      out.write("            for (var j = 0; j < cells.length; j++)\n");
      out.write("            {\n");
      out.write("                if (p_MxTableIsCellSelected(cells[j]))\n");
      out.write("                    aSel[n++] = i * gridWidth + j;\n");
      out.write("            }\n");
      out.write("        }\n");
      out.write("    }\n\n");
      out.write("    return aSel;\n");
      out.write("}\n\n");
      out.write("//\n");
      out.write("// Forcibly set the selected state of all rows, based\n");
      out.write("// on the supplied array of selected rows.\n");
      out.write("//\n");
      // bAll starts true only when rows exist and turns false at the first row not in aSel. So an
      // empty table leaves the toggle-all box unchecked, and a table whose rows are all in aSel
      // checks it.
      out.write("function p_MxTableSetRowSelections(szIdTable, aSel)\n");
      out.write("{\n");
      out.write("    var oRows = p_MxTableGetAllRows(szIdTable);\n");
      out.write("    var bAll = (oRows.length > 0);\n");
      out.write("    for (var i = 0; i < oRows.length; i++)\n");
      out.write("    {\n");
      out.write("        var bState = p_MxTableArrayContains(aSel, i);\n");
      out.write("        if (bAll && !bState)\n");
      out.write("            bAll = false;\n\n");
      out.write("        ourTableManager.setSelected(szIdTable, i, bState);\n");
      out.write("    }\n\n");
      out.write("    ourTableManager.setCheckboxToggleAll(document.getElementById(szIdTable), bAll);\n");
      out.write("}\n\n");
      out.write("//\n");
      out.write("// Forcibly set the selected state of all cells, based\n");
      out.write("// on the supplied array of selected cells.\n");
      out.write("//\n");
      // Sets every cell in grid mode using the same flat index numbering. Unlike the row version,
      // it does not update any toggle-all box.
      out.write("function p_MxTableSetCellSelections(szIdTable, aSel)\n");
      out.write("{\n");
      out.write("    var gridWidth = MxTableGetGridWidth(szIdTable);\n");
      out.write("    if (gridWidth < 0)\n");
      out.write("        return;\n\n");
      out.write("    var oRows = p_MxTableGetAllRows(szIdTable);\n");
      out.write("    for (var i = 0; i < oRows.length; i++)\n");
      out.write("    {\n");
      out.write("        var cells = oRows[i].getElementsByTagName(\"TD\");\n");
      out.write("        if (cells != null)\n");
      out.write("        {\n");
      out.write("            for (var j = 0; j < cells.length; j++)\n");
      out.write("            {\n");
      out.write("                var index = i * gridWidth + j;\n");
      out.write("                var bState = p_MxTableArrayContains(aSel, index);\n");
      out.write("                ourTableManager.setSelected(szIdTable, index, bState);\n");
      out.write("            }\n");
      out.write("        }\n");
      out.write("    }\n");
      out.write("}\n\n");
      out.write("////////////////////////////////////////////////////////////\n");
      out.write("// Selections\n\n");
      out.write("/**\n");
      out.write(" * Returns the selected indices for the current page\n");
      out.write(" */\n");
      // Grid mode (gridWidth >= 0) returns flat cell indices; otherwise row indices. Callers must
      // know which numbering applies.
      out.write("function MxTableGetSelections(szIdTable)\n");
      out.write("{\n");
      out.write("    if (MxTableGetGridWidth(szIdTable) >= 0)\n");
      out.write("        return p_MxTableGetCellSelections(szIdTable);\n\n");
      out.write("    return p_MxTableGetRowSelections(szIdTable);\n");
      out.write("}\n\n");
      out.write("//\n");
      out.write("// Returns the number of selected items on the current page.\n");
      out.write("//\n");
      // Counts only the current page, because it measures rows present in the DOM.
      out.write("function MxTableGetSelectionCount(szIdTable)\n");
      out.write("{\n");
      out.write("    return MxTableGetSelections(szIdTable).length;\n");
      out.write("}\n\n");
      out.write("//\n");
      out.write("// Forcibly set the selected state of all rows, based\n");
      out.write("// on the supplied array of selected rows.\n");
      out.write("//\n");
      // Uses the same grid-or-row dispatch as MxTableGetSelections, so aSel must use the matching
      // numbering.
      out.write("function MxTableSetSelections(szIdTable, aSel)\n");
      out.write("{\n");
      out.write("    if (MxTableGetGridWidth(szIdTable) >= 0)\n");
      out.write("        return p_MxTableSetCellSelections(szIdTable, aSel);\n\n");
      out.write("    return p_MxTableSetRowSelections(szIdTable, aSel);\n");
      out.write("}\n\n");
      // Recomputes the toggle-all box from the table's current checkbox state.
      out.write("function MxTableUpdateToggleAll(szIdTable)\n");
      out.write("{\n");
      out.write("    var oTable = document.getElementById(szIdTable);\n");
      out.write("    ourTableManager.setCheckboxToggleAll(oTable, ourTableManager.areAllChecked(oTable));\n");
      out.write("}\n\n");
      out.write("//\n");
      out.write("// Visually disable selectability in a multi-selection table. Optionally\n");
      out.write("// clear selections first. If selections aren't cleared, re-enabling\n");
      out.write("// selections in the table will also restore selections.\n");
      out.write("//\n");
      // Both this function and MxTableEnableSelections send MxTableDisableSelections=true. Here
      // "selected" is true, and bClear controls whether selections are cleared.
      out.write("function MxTableDisableSelections(szIdTable, bClear)\n");
      out.write("{\n");
      out.write("    var parms = new Array();\n");
      out.write("    parms[parms.length] = new Array('");
      out.print("MxTableDisableSelections");
      out.write("', true);\n");
      out.write("    parms[parms.length] = new Array('");
      out.print(szTable);
      out.write("', szIdTable);\n");
      out.write("    parms[parms.length] = new Array('");
      out.print("selected");
      out.write("', true);\n");
      out.write("    parms[parms.length] = new Array('");
      out.print("clearSelections");
      out.write("', bClear);\n");
      out.write("\n");
      out.write("    MxIframeSubmit(eval(\"FORM_URL_\" + szIdTable), parms, true);\n");
      out.write("}\n\n");
      out.write("//\n");
      out.write("// Visually re-enable selectability.\n");
      out.write("//\n");
      // Same request as MxTableDisableSelections, but with "selected" false and clearSelections
      // always false.
      out.write("function MxTableEnableSelections(szIdTable)\n");
      out.write("{\n");
      out.write("    var parms = new Array();\n");
      out.write("    parms[parms.length] = new Array('");
      out.print("MxTableDisableSelections");
      out.write("', true);\n");
      out.write("    parms[parms.length] = new Array('");
      out.print(szTable);
      out.write("', szIdTable);\n");
      out.write("    parms[parms.length] = new Array('");
      out.print("selected");
      out.write("', false);\n");
      out.write("    parms[parms.length] = new Array('");
      out.print("clearSelections");
      out.write("', false);\n");
      out.write("\n");
      out.write("    MxIframeSubmit(eval(\"FORM_URL_\" + szIdTable), parms, true);\n");
      out.write("}\n");
        } catch (Throwable t) {
            // SkipPageException ends the page on purpose, so it is passed over without error
            // handling.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // Discards any partially written script so the error output is not mixed into it.
                // A zero-size buffer cannot be cleared.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                // Only reached when the page context exists. If setup failed earlier, the
                // throwable is dropped here.
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Returns the page context to the factory on every path once a factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }


}
