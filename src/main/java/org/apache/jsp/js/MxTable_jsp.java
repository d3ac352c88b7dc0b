/*
 * Serves a JavaScript library for client-side tables as text/javascript, writing a fixed script
 * body with a few values spliced in from Java. The script sizes a table's parent DIV and tracks
 * row selection by CSS class and by checkbox or radio images. It sends selection and refresh
 * requests through MxIframeSubmit to the URL held in a global named FORM_URL_ plus the table id,
 * so the page must define that global for each table. Row 0 of the first TBODY is a header whose
 * image mirrors whether every data row is selected. Row indexes reported to callers start at 0 for
 * body row 1.
 */
package org.apache.jsp.js;

import com.hp.mx.html.core.MxHtmlUtil;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Servlet whose only behavior is the service method, which writes the whole script for every
 * request.
 */
public final class MxTable_jsp extends HttpJspBase
    implements JspSourceDependent {


  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs in one pass: set the content type, open a page context, write the script, and release the
   * context in the finally block on every path.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the writer is obtained and before anything is written, so
      // the header still applies.
      response.setContentType("text/javascript");
      // Asks for a session, an 8192-character buffer and auto-flush; because output is buffered, a
      // failure before the buffer fills can still be discarded in the catch block.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write('\n');
out.write('\n');
out.write('\n');

	// Runs before any script text is written; the image paths later in the response are built from
	// MxHtmlUtil.URL_BASE.
	MxHtmlUtil.jspInit(request, response);

      // Each parms entry is a two-element name/value array. The refresh call sends only a flag and
      // the table id, and the form URL is looked up by eval on the id.
      out.write("\n\n////////////////////////////////////////////////////////////\n// General public functions\n\nfunction MxTableIsPresent(szIdTable)\n{\n    var oDiv = p_MxTableGetDiv(szIdTable);\n    return (oDiv != null);\n}\n\nfunction MxTableGetWidth(szIdTable)\n{\n    var w = -1;\n    var oDiv = p_MxTableGetDiv(szIdTable);\n    if (oDiv != null)\n        w = oDiv.offsetWidth;\n\n    return w;\n}\n\nfunction MxTableGetHeight(szIdTable)\n{\n    var h = -1;\n    var oDiv = p_MxTableGetDiv(szIdTable);\n    if (oDiv != null)\n        h = oDiv.offsetHeight;\n\n    return h;\n}\n\n//\n// Browser-side only (not sent to server)\n//\nfunction MxTableSetWidth(szIdTable, w)\n{\n    p_MxTableSetWidth(p_MxTableGetDiv(szIdTable), w);\n}\n\n//\n// Browser-side only (not sent to server)\n//\nfunction MxTableSetHeight(szIdTable, h)\n{\n    p_MxTableSetHeight(p_MxTableGetDiv(szIdTable), h);\n}\n\n////////////////////////////////////////////////////////////\n// Miscellaneous (public)\n\nfunction MxTableRefreshInPlace(szIdTable)\n{\n    var parms = new Array();\n    parms[parms.length] = new Array('");
      out.print("MxTableRefresh");
      out.write("', true);\n    parms[parms.length] = new Array('");
      out.print("table");
      // The selection submit sends the table id, the data-row index as rowBegin, the selected flag
      // and the change-handler name as MxFn. The width fix sets the style width and then measures
      // the overshoot: w 300 measuring 304 gives err 4 and a final width of 296. No correction is
      // made when err is larger than w.
      out.write("', szIdTable);\n\n    MxIframeSubmit(eval(\"FORM_URL_\" + szIdTable), parms, true);\n}\n\n////////////////////////////////////////////////////////////\n// Form submission (private)\n\nfunction p_MxTableSubmitSelection(szFn, szIdTable, iRow, szSelected)\n{\n    var parms = new Array();\n    parms[parms.length] = new Array('");
      out.print("MxTableSelect");
      out.write("', true);\n    parms[parms.length] = new Array('");
      out.print("table");
      out.write("', szIdTable);\n    parms[parms.length] = new Array('");
      out.print("rowBegin");
      out.write("', iRow);\n    parms[parms.length] = new Array('");
      out.print("selected");
      out.write("', szSelected);\n    parms[parms.length] = new Array('");
      out.print("MxFn");
      out.write("', szFn);\n\n    MxIframeSubmit(eval(\"FORM_URL_\" + szIdTable), parms, true);\n}\n\n////////////////////////////////////////////////////////////\n// Private\n\nfunction p_MxTableGetDiv(szIdTable)\n{\n    var oDiv = null;\n    var oTable = document.getElementById(szIdTable);\n    if (oTable != null)\n        oDiv = oTable.parentNode;\n\n    return oDiv;\n}\n\nfunction p_MxTableSetWidth(e, w)\n{\n    if (e != null)\n    {\n        e.style.overflow = \"auto\";\n\n        // first, we set the width, which doesn't do what we want\n        e.style.width = w;\n\n        // second, we adjust the width to what we really want it to be\n        var err = e.offsetWidth - w;\n        if (w >= err)\n            e.style.width = w - err;\n    }\n}\n\nfunction p_MxTableSetHeight(e, h)\n{\n    if (e != null)\n    {\n        e.style.overflow = \"auto\";\n\n        // first, we set the height, which doesn't do what we want\n        e.style.height = h;\n\n        // second, we adjust the height to what we really want it to be\n        var err = e.offsetHeight - h;\n        if (h >= err)\n");
      // p_MxTableGetAllRows returns every TR of the first TBODY, header included.
      // p_MxTableSetImage only swaps an image whose src already names one of the check or radio
      // files, so other images in a row's first cell are left alone.
      out.write("            e.style.height = h - err;\n    }\n}\n\n////////////////////////////////////////////////////////////\n// DOM-heavy selection stuff (private)\n\nfunction p_MxTableGetFirstTag(e, szTag)\n{\n    e = e.getElementsByTagName(szTag);\n    if (e != null && e.length > 0)\n        return e.item(0);\n\n    return null;\n}\n\nfunction p_MxTableGetFirstTagChain(e, szTag1, szTag2)\n{\n    var oTag1 = p_MxTableGetFirstTag(e, szTag1);\n    if (oTag1 == null)\n        return null;\n\n    return p_MxTableGetFirstTag(oTag1, szTag2);\n}\n\n//\n// returns all rows, including the header\n//\nfunction p_MxTableGetAllRows(szIdTable)\n{\n    var oTable = document.getElementById(szIdTable);\n    var e = p_MxTableGetFirstTag(oTable, \"TBODY\");\n    if (e == null) return;\n\n    return e.getElementsByTagName(\"TR\");\n}\n\nfunction p_MxTableSetImage(oImg, bSelect)\n{\n    if (oImg != null)\n    {\n        if (oImg.src.indexOf(\"");
      out.print("check_0.gif");
      out.write("\") > 0 ||\n            oImg.src.indexOf(\"");
      out.print("check_1.gif");
      out.write("\") > 0)\n        {\n            if (bSelect)\n                oImg.src = \"");
      // Replacement paths are absolute under URL_BASE/images. The match above only needs the file
      // name somewhere after the first character of src.
      out.print(MxHtmlUtil.URL_BASE);
      out.write("/images/");
      out.print("check_1.gif");
      out.write("\";\n            else\n                oImg.src = \"");
      out.print(MxHtmlUtil.URL_BASE);
      out.write("/images/");
      out.print("check_0.gif");
      out.write("\";\n\n            return;\n        }\n\n        if (oImg.src.indexOf(\"");
      out.print("radio_0.gif");
      out.write("\") > 0 ||\n            oImg.src.indexOf(\"");
      out.print("radio_1.gif");
      out.write("\") > 0)\n        {\n            if (bSelect)\n                oImg.src = \"");
      out.print(MxHtmlUtil.URL_BASE);
      out.write("/images/");
      out.print("radio_1.gif");
      out.write("\";\n            else\n                oImg.src = \"");
      out.print(MxHtmlUtil.URL_BASE);
      out.write("/images/");
      out.print("radio_0.gif");
      // The header row (i 0) never gets a class, only its image changes. Data rows switch between
      // the two selection classes.
      out.write("\";\n\n            return;\n        }\n    }\n}\n\n//\n// 0 is the header row\n//\nfunction p_MxTableSelectRow(oRow, i, bSelect)\n{\n    // set the row style\n    if (i > 0)\n        oRow.className = bSelect ? \"");
      out.print("mxtable-sel-1");
      out.write("\" : \"");
      out.print("mxtable-sel-0");
      // The header's state comes only from a checked checkbox image, so a header without one reads
      // as unselected. A data row counts as selected only when its whole className equals the
      // selected class.
      out.write("\";\n\n    // set the image (if any)\n    var oImg = p_MxTableGetFirstTagChain(oRow, \"TD\", \"IMG\");\n    p_MxTableSetImage(oImg, bSelect);\n}\n\n//\n// 0 is the header row\n//\nfunction p_MxTableIsRowSelected(oRow, i)\n{\n    var bSelected = false;\n\n    if (i == 0)\n    {\n        // header row is a special case for multi-select only\n        var oImg = p_MxTableGetFirstTagChain(oRow, \"TD\", \"IMG\");\n        if (oImg != null)\n            bSelected = (oImg.src.indexOf(\"");
      out.print("check_1.gif");
      out.write("\") >= 0);\n    }\n    else\n    {\n        // handle the non-header-row case\n        bSelected = (oRow.className == \"");
      out.print("mxtable-sel-1");
      // The single-select pass walks data rows 1..n, selects the clicked row and clears all
      // others, and returns its data index (body index minus 1), or -1 if the row is not in the
      // table. The multi-select pass toggles only the clicked row and just reads the others. It
      // ANDs every data row's state, using the clicked row's new state, to decide the header
      // image.
      out.write("\");\n    }\n\n    return bSelected;\n}\n\n//\n// O(n)\n//\nfunction p_MxTableSelectSingle(szIdTable, oThisRow)\n{\n    var iRow = -1;\n    var oRows = p_MxTableGetAllRows(szIdTable);\n    for (var i = 1; i < oRows.length; i++)\n    {\n        var oRow = oRows.item(i);\n        if (oRow == oThisRow)\n            iRow = (i - 1);\n\n        p_MxTableSelectRow(oRow, i, (oRow == oThisRow));\n    }\n\n    return iRow;\n}\n\n//\n// O(n)\n//\nfunction p_MxTableSelectMulti(szIdTable, oThisRow)\n{\n    var iRow = -1;\n    var bItemSelected = false;\n    var bAllSelOn = false;\n\n    var oRows = p_MxTableGetAllRows(szIdTable);\n    for (var i = 1; i < oRows.length; i++)\n    {\n        var oRow = oRows.item(i);\n        var bSelected = p_MxTableIsRowSelected(oRow, i);\n        if (oRow == oThisRow)\n        {\n            iRow = (i - 1);\n            bSelected = !bSelected;\n            bItemSelected = bSelected;\n        }\n\n        if (i == 1)\n            bAllSelOn = bSelected;\n        else\n            bAllSelOn = bAllSelOn && bSelected;\n\n        if (oRow == oThisRow)\n");
      // The index and the new state travel in one number: selecting data row 3 returns 100003, and
      // deselecting it returns 3. The change handler is called by eval of a string such as
      // fn('id', 3, true), and it is skipped when no name is given.
      out.write("            p_MxTableSelectRow(oRow, i, bSelected);\n    }\n\n    p_MxTableSelectRow(oRows.item(0), 0, bAllSelOn);\n    return bItemSelected ? (iRow + 100000) : iRow;\n}\n\nfunction p_MxTableCallChangeHandler(szFn, szIdTable, iRow, bSelected)\n{\n    if (szFn != \"\")\n        eval(szFn + \"('\" + szIdTable + \"', \" + iRow + \", \" + bSelected + \")\");\n}\n\nfunction p_MxTableArrayContains(arr, v)\n{\n    if (arr != null)\n    {\n        for (var i = 0; i < arr.length; i++)\n            if (arr[i] == v)\n                return true;\n    }\n\n    return false;\n}\n\n////////////////////////////////////////////////////////////\n// Selections (private)\n\nfunction p_MxTableOnClickSingle(oRow, szFn, szIdTable, bSubmit)\n{\n    var iRow = p_MxTableSelectSingle(szIdTable, oRow);\n    if (bSubmit)\n        p_MxTableSubmitSelection(szFn, szIdTable, iRow, true);\n    else\n        p_MxTableCallChangeHandler(szFn, szIdTable, iRow, true);\n}\n\nfunction p_MxTableOnClickMulti(oRow, szFn, szIdTable, bSubmit)\n{\n    var iRow = p_MxTableSelectMulti(szIdTable, oRow);\n\n    var bSelected = false;\n");
      // Splits the combined value back apart; this relies on data indexes staying below 100000.
      // p_MxTableClickAll reads the header state and sets every row, header included, to its
      // inverse.
      out.write("    if (iRow >= 100000)\n    {\n        iRow -= 100000;\n        bSelected = true;\n    }\n\n    if (bSubmit)\n        p_MxTableSubmitSelection(szFn, szIdTable, iRow, bSelected);\n    else\n        p_MxTableCallChangeHandler(szFn, szIdTable, iRow, bSelected);\n}\n\nfunction p_MxTableClickAll(szFn, szIdTable, bSubmit)\n{\n    var oRow = p_MxTableGetAllRows(szIdTable).item(0);\n    var bState = p_MxTableIsRowSelected(oRow, 0);\n\n    MxTableSelectAll(szIdTable, !bState);\n\n    if (bSubmit)\n        p_MxTableSubmitSelection(szFn, szIdTable, ");
      // The same fixed value is printed on both branches in place of a data-row index, so the
      // server and the local handler see a select-all click the same way.
      out.print(91787367);
      out.write(", !bState);\n    else\n        p_MxTableCallChangeHandler(szFn, szIdTable, ");
      out.print(91787367);
      // MxTableSelectAll starts at row 0, so the header image follows too. MxTableGetSelections
      // returns zero-based data indexes in table order, and the count is simply its length.
      out.write(", !bState);\n}\n\n////////////////////////////////////////////////////////////\n// Selections (deprecated)\n\n//\n// O(n)\n//\n// Browser-side only (not sent to server)\n//\nfunction MxTableSelectAll(szIdTable, bState)\n{\n    var oRows = p_MxTableGetAllRows(szIdTable);\n    for (var i = 0; i < oRows.length; i++)\n        p_MxTableSelectRow(oRows.item(i), i, bState);\n}\n\n//\n// O(n)\n//\nfunction MxTableGetSelections(szIdTable)\n{\n    var aSel = new Array();\n\n    var n = 0;\n    var oRows = p_MxTableGetAllRows(szIdTable);\n    for (var i = 1; i < oRows.length; i++)\n    {\n        var oRow = oRows.item(i);\n        if (p_MxTableIsRowSelected(oRow, i))\n            aSel[n++] = (i - 1);\n    }\n\n    return aSel;\n}\n\n//\n// O(n)\n//\nfunction MxTableGetSelectionCount(szIdTable)\n{\n    var aSel = MxTableGetSelections(szIdTable);\n    return aSel.length;\n}\n\n//\n// O(n * #-selections)\n//\n// Browser-side only (not sent to server)\n//\nfunction MxTableSetSelections(szIdTable, aSel)\n{\n    var oRows = p_MxTableGetAllRows(szIdTable);\n    var bAll = (oRows.length > 0);\n");
      // bAll starts true only if any row exists and turns false at the first data row missing from
      // aSel. For example, aSel [0, 2] on three data rows selects body rows 1 and 3 and leaves the
      // header off.
      out.write("    for (var i = 1; i < oRows.length; i++)\n    {\n        var bState = p_MxTableArrayContains(aSel, i - 1);\n        if (bAll && !bState)\n            bAll = false;\n\n        p_MxTableSelectRow(oRows.item(i), i, bState);\n    }\n\n    p_MxTableSelectRow(oRows.item(0), 0, bAll);\n}\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly. Any other error clears the buffered partial
      // script, if any, so it is not sent, and is then passed to the page context's error
      // handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success and on failure, so the page context from getPageContext is always returned
      // to the factory once it was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
