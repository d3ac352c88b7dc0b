/*
 * Serves an HTML page that shows the results of pinging devices. Each request finds or creates two
 * session beans (login and resource), stops early if the login bean reports a logout condition,
 * and then loads all labels from the resource bean. It then writes a head with client-side
 * functions and a table that has only a header row. Result rows appear only when browser script
 * calls addRow, which inserts them below that header.
 */
package org.apache.jsp.ui.jsp;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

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

/**
 * The Jasper base class routes each request to _jspService.
 */
public final class pingResult_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Nothing in this class assigns this field, so it stays null.
   */
  private static java.util.Vector _jspx_dependants;

  /**
   * Returns the shared static field, which is null here.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * The page context is obtained first, and every later step reads the session, the writer and the
   * beans through it.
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
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // This asks for a session, an 8192-character output buffer and autoflush, so the session is
      // non-null below and output is buffered before it reaches the response.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n");

    // Locking the session lets only one of several concurrent requests in the same session create
    // and store the login bean; the others reuse it.
    MxLoginBean loginBean = null;
    synchronized (session) {
	loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
	if (loginBean == null){
   MxLoginBean newBean = new MxLoginBean();
   _jspx_page_context.setAttribute("loginBean", newBean, PageContext.SESSION_SCOPE);
   loginBean = newBean;
	}
    }
    out.write('\n');

    // This uses the same session lock and lookup-or-create pattern for the resource bean under its
    // own attribute name.
    MxResourceBean rbPing = null;
    synchronized (session) {
	rbPing = (MxResourceBean) _jspx_page_context.getAttribute("rbPing", PageContext.SESSION_SCOPE);
	if (rbPing == null){
   MxResourceBean newBean = new MxResourceBean();
   _jspx_page_context.setAttribute("rbPing", newBean, PageContext.SESSION_SCOPE);
   rbPing = newBean;
	}
    }
    out.write("\n\n");

	    // This runs after both beans exist and before the logout check.
	    MxBean.jspInit(request, response);
	    
	    // Stop rendering if the login bean reports a logout condition
	    if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
		// Because the return is inside the try, the finally block below still releases the page
		// context.
		return;	// only return from _jspService()
	    }

      // init is given the login bean and the "PingResult" name before any getString call, so every
      // label below is read after it.
      rbPing.init(loginBean, "PingResult");

      String tblTitle = rbPing.getString("PingResult.Title");
      String hdrName = rbPing.getString("PingResult.hdrName");
      String hdrType = rbPing.getString("PingResult.hdrType");
      String hdrAddress = rbPing.getString("PingResult.hdrAddress");
      String hdrProduct = rbPing.getString("PingResult.hdrProduct");
      String hdrOSName = rbPing.getString("PingResult.hdrOSName");
      String hdrResult = rbPing.getString("PingResult.hdrResult");
      String lbl1 = rbPing.getString("PingResult.PingLabel");
      String hdrTime = rbPing.getString("PingResult.hdrTime");
      String unknown = rbPing.getString("PingResult.Unknown");
    
    out.write("\n\n<html>\n    <head>\n        <title>");
      out.print( tblTitle );
      out.write("</title>\n        <link type='text/css' rel='stylesheet' href='");
      // The portal path is a fixed literal, not the request's context path.
      out.print( "/mxportal" );
      out.write("/css/MxPortalEx.css'>\n        <link type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/css/MxTable.css'>\n        <script src=\"");
      out.print( "/mxportal" );
      // updateStatus empties the pingStatus cell, which initially holds lbl1, and writes the time
      // label plus the given time into pingTime.
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n        <script language='javascript' type='text/javascript'>\n\n        var rowIndex = 1;\n\n        function updateStatus(theTime)\n        {\n            document.getElementById(\"pingStatus\").innerHTML=\"\";\n            document.getElementById(\"pingTime\").innerHTML=\"");
      out.print( rbPing.getString("PingResult.TimeLabel") );
      // addCell paints the cell red whenever errFlag is non-empty and swaps an empty value for the
      // localized unknown text.
      out.write("\" + \"  \" + theTime;\n        }\n\n        function addCell(oRow, value, errFlag, cellIndex)\n        {\n            newCell = oRow.insertCell(cellIndex);\n            if (newCell != null)\n            {\n                newCell.className = \"mxtable-content\";\n                if ( errFlag!=\"\" )\n                {\n                    newCell.style.color = \"red\";\n                }\n                if ( value == \"\" )\n                    value = \"");
      out.print( unknown );
      // rowIndex starts at 1, so each new row goes just below the header row at index 0, in call
      // order. The seven cells fill the seven header columns in order.
      out.write("\";\n                newCell.innerHTML = value;\n            }\n        }\n\n        function addRow(devName,devType,devAddr,productName,osName,devResult,responseTime)\n        {\n            newRow = document.getElementById(\"tableResult\").insertRow(rowIndex++);\n            if ( newRow != null )\n            {\n                //newRow.WIDTH = \"100%\";\n                newCellNum = 0;\n                addCell(newRow,devName,\"\",newCellNum++);\n                addCell(newRow,devType,\"\",newCellNum++);\n                addCell(newRow,devAddr,\"\",newCellNum++);\n                addCell(newRow,productName,\"\",newCellNum++);\n                addCell(newRow,osName,\"\",newCellNum++);\n                errFlag = \"error\";\n                if ( devResult==\"\" )\n                {\n                    devResult = \"");
      out.print( rbPing.getString("PingResult.CannotPing") );
      // The result code maps as follows: empty means cannot ping; "0" means replied and is the
      // only case not shown in red. For example, addRow("a","b","c","d","e","0","0") shows the
      // replied text in normal color and "<1 msec".
      out.write("\";\n                }\n                else if ( devResult==\"0\" )\n                {\n                    errFlag = \"\";\n                    devResult = \"");
      out.print( rbPing.getString("PingResult.Replied") );
      out.write("\";\n                }\n                else if ( devResult==\"1\" )\n                {\n                    devResult = \"");
      out.print( rbPing.getString("PingResult.TiimeOut") );
      out.write("\";\n                }\n                else if ( devResult==\"2\" )\n                {\n                    devResult = \"");
      out.print( rbPing.getString("PingResult.DevDeleted") );
      // Any code other than "", "0", "1" or "2" falls through to the no-address text and is shown
      // in red.
      out.write("\";\n                }\n                else\n                {\n                    devResult = \"");
      out.print( rbPing.getString("PingResult.NoAddr") );
      // A response time of "0" is shown as "<1"; any other value is shown as given, followed by "
      // msec".
      out.write("\";\n                }\n                addCell(newRow,devResult,errFlag,newCellNum++);\n                if ( responseTime==\"0\" )\n                {\n                    responseTime = \"<1\";\n                }\n                addCell(newRow,responseTime+\" msec\",\"\",newCellNum++);\n            }\n\n            //doScroll is for IE only\n            //document.body.doScroll(\"scrollbarDown\");\n        }\n\n        function myOnLoad()\n        {\n            MxPortalWorkspaceSetHelpTopic(\"useTools_devicePing\");\n        }\n\n        </script>\n\n        ");
      // The helper's begin and end output surround nothing, and both are written just before the
      // head closes.
      MxHtmlUtil.dumpHeadBegin(out);
      out.write("\n        ");
      MxHtmlUtil.dumpHeadEnd(out);
      // On load, the page only sets the workspace help topic; pingTime stays empty until
      // updateStatus runs.
      out.write("\n    </head>\n\n    <body onLoad='myOnLoad();'>\n\n        <!-- Display the title and timestamp. -->\n\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n            <tr width=\"100%\">\n                <td><H5>");
      out.print( tblTitle );
      out.write("</H5></td>\n                <td id=\"pingTime\" align=\"RIGHT\" style=\"font-size:8.5pt\"></td>\n                <td id=\"pingStatus\" align=\"RIGHT\"><H5>");
      out.print( lbl1 );
      // The seven column widths add up to 100 percent (15+14+14+15+14+14+14).
      out.write("</H5></td>\n            </tr>\n        </table>\n\n        <!-- Display results -->\n\n        <table class=\"mxtable-outer\" width=\"100%\" id=\"tableResult\" cellspacing=\"0\" cellpadding=\"0\">\n            <tr>\n                <td width=\"15%\" class=\"mxtable-header\">");
      out.print( hdrName );
      out.write("</td>\n                <td width=\"14%\" class=\"mxtable-header\">");
      out.print( hdrType );
      out.write("</td>\n                <td width=\"14%\" class=\"mxtable-header\">");
      out.print( hdrAddress );
      out.write("</td>\n                <td width=\"15%\" class=\"mxtable-header\">");
      out.print( hdrProduct );
      out.write("</td>\n                <td width=\"14%\" class=\"mxtable-header\">");
      out.print( hdrOSName );
      out.write("</td>\n                <td width=\"14%\" class=\"mxtable-header\">");
      out.print( hdrResult );
      out.write("</td>\n                <td width=\"14%\" class=\"mxtable-header-last\">");
      out.print( hdrTime );
      out.write("</td>\n            </tr>\n        </table>\n\n        <BR>\n\n        ");
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException means rendering was stopped on purpose, so it is swallowed without the
      // error page.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Any partly buffered page output is discarded so the error handling does not mix with it.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This runs on normal completion, the early logout return and errors alike, handing the page
      // context back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

}
