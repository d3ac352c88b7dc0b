/*
 * Renders a debug page, limited to users holding the debug privilege, that shows the server's time
 * zone data next to what a client-side applet reports. Each request reuses or creates two
 * session-scoped helpers, runs the logout and privilege checks, and then writes the server values
 * straight from a CimXeDebugInfo instance, with one table row per server time zone. The client
 * half goes out as cells reading "Loading..." plus JavaScript that counts zones through an applet
 * in a hidden frame, writes the matching rows, embeds a second applet, and fills each cell from
 * that applet once the window loads. A failure is passed to the page context's exception handling,
 * and the page context is released on every exit path.
 */
package org.apache.jsp.mxdebug;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.portal.applet.utilities.CimXeDebugInfo;
import com.hp.mx.portal.applet.utilities.XeJspUtil;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

import java.util.List;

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

public final class dbgTimeZoneInfo_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  public String getServletInfo() { return "HP Systems Insight Manager Home Page"; }

  private static java.util.Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Handles each request in three stages: setting up the page context and session helpers, an
   * early exit for logged-out or unprivileged users, and writing the page in document order.
   * Markup, inline scripts and server values are interleaved, so the element ids written here must
   * match the ids the emitted scripts look up.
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
      // Set before the page context obtains its writer, so the content type is in place before any
      // output is produced.
      response.setContentType("text/html");
      // The arguments mean no error page URL, a session is required, and output goes to an
      // 8192-character buffer that autoflushes.
      pageContext = _jspxFactory.getPageContext(this, request, response,
     null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      // Because a session was requested above, this is non-null, and the synchronized blocks below
      // can lock on it.
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n    ");

    XeJspUtil XEUtil = null;
    // Locking the session stops two concurrent requests from the same session from both seeing
    // null, each storing its own XeJspUtil, and one overwriting the other. The result is one
    // instance per session.
    synchronized (session) {
        XEUtil = (XeJspUtil) _jspx_page_context.getAttribute("XEUtil", PageContext.SESSION_SCOPE);
        if (XEUtil == null){
            XEUtil = new XeJspUtil();
            _jspx_page_context.setAttribute("XEUtil", XEUtil, PageContext.SESSION_SCOPE);
        }
    }

      out.write("\n\n\n\n");

    MxLoginBean loginBean = null;
    // Same lookup-or-create pattern under the session lock, here for the login bean that the
    // logout and privilege checks below read.
    synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
            loginBean = new MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');
      out.write('\n');

  // Runs ahead of the logout and privilege checks, so it is invoked even for requests that stop at
  // those checks.
  MxBean.jspInit( request, response );

    // When the check reports true, the method returns at once. The return is inside the try, so
    // the finally block still releases the page context.
    if ( loginBean.checkLogoutConditionForWebPage( pageContext ) )
        return;  
        
    // users without debug privileges are forwarded to the not-privileged page
    if( !loginBean.getMxUser().hasPrivilege( MxSubjectPrivilege.DEBUG_PRIVILEGE ) )
    {

      out.write("\n        ");
      // Only a few whitespace characters have been written so far, far below the 8192-character
      // buffer, so nothing has been flushed and the forward can replace the output. The return
      // that follows keeps the rest of the page from being written after the forward.
      _jspx_page_context.forward( MxOptions.getNotPrivUrl() );
      return;
    }

      // The div with id "warning" stays visible unless initPage later replaces its content with
      // the menu toggle link and the note. toggleMenu switches the parent frameset's first column
      // between 170 and 0 pixels and flips menuHidden to track which state is showing.
      out.write("\n\n<HTML>\n<HEAD>\n\n\n    <LINK REL=STYLESHEET TYPE=\"text/css\" HREF=\"../StyleSheets/XeBaseStyles.css\">\n    <script language=\"JavaScript\" src=\"../javascript/XeGlobalFunctions.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/XeHelp.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/layout.js\"></script>\n\n<script>\n    var menuHidden = false;\n    document.styleSheets[0].addRule(\"TD\", \"{font-family:arial; font-size:8pt}\");\n\n    function toggleMenu()\n    {\n        if (menuHidden)\n            top.appframe.workspace.idWorkspace.cols = \"170,*\"\n        else\n            top.appframe.workspace.idWorkspace.cols = \"0,*\"\n\n        menuHidden = !menuHidden\n    }\n</script>\n    <div id=warning>\n        <span style=\"color:maroon; font-weight:bold\">\n            This may take a little while (up to 2 minutes)...The browser may appear locked...but please be patient...\n\n        </span>\n    </div><BR>\n\n");
    
    // init is called before the count or any per-zone value is read. The count then bounds the
    // server-side row loop and appears in the section heading.
    CimXeDebugInfo xeInfo = new CimXeDebugInfo();
    xeInfo.init();
    int numTimeZones = xeInfo.getNumberOfTimeZones();

      // initPage does nothing unless numTzKnownByClient was set by the inline script further down
      // and the xeDbgInfoApplet object exists. numTz also comes from that later script, which runs
      // while the page is parsed, before onload fires. The clientId0 check confirms that the
      // generated rows are present before cells are filled by id.
      out.write("\n\n\n<script>\n    var numTzKnownByClient = false;\n\n    function initPage()\n    {\n\n        if (numTzKnownByClient && document.xeDbgInfoApplet)\n        {\n            if (null == document.all.clientId0)\n            {\n                alert(\"initpage() says: null == document.all.clientId0\");\n            }\n            else\n            {\n                document.all.item(\"clientJVM\").innerHTML = document.xeDbgInfoApplet.getJvmLongDesc();\n                document.all.item(\"clientLocale\").innerHTML = document.xeDbgInfoApplet.getMyLocale();\n                document.all.item(\"clientDefaultTz\").innerHTML = document.xeDbgInfoApplet.getDefaultTimeZone();\n                document.all.item(\"clientSupportsDST\").innerHTML = document.xeDbgInfoApplet.defaultTimeZoneSupportsDst();\n                document.all.item(\"clientInDST\").innerHTML = document.xeDbgInfoApplet.defaultTimeZoneInDst();\n                document.all.item(\"clientTime\").innerHTML = document.xeDbgInfoApplet.getTime();\n\n                for (x=0; x<numTz; x++)\n                {\n");
      // Each loop pass fills row x by building ids such as "clientRawOffset" + x. These must match
      // the ids that document.writeln produced for the same index.
      out.write("                    document.all.item(\"clientId\" + x).innerHTML          = document.xeDbgInfoApplet.getTimeZoneId(x);\n                    document.all.item(\"clientRawOffset\" + x).innerHTML   = document.xeDbgInfoApplet.getTimeZoneRawOffset(x);\n                    document.all.item(\"clientOffset\" + x).innerHTML      = document.xeDbgInfoApplet.getTimeZoneOffset(x);\n                    document.all.item(\"clientSupportsDst\" + x).innerHTML = document.xeDbgInfoApplet.timeZoneSupportsDst(x);\n                    document.all.item(\"clientInDst\" + x).innerHTML       = document.xeDbgInfoApplet.timeZoneInDst(x);\n                    document.all.item(\"clientShortTz\" + x).innerHTML     = document.xeDbgInfoApplet.getShortTimeZoneName(x);\n                    document.all.item(\"clientLongTz\" + x).innerHTML      = document.xeDbgInfoApplet.getLongTimeZoneName(x);\n\n                    // Highlight the client's default Time Zone\n                    if (document.xeDbgInfoApplet.getDefaultTimeZone() == document.xeDbgInfoApplet.getTimeZoneId(x))\n");
      // Assigned as the load handler so initPage runs only after the whole document, including the
      // applet object tag written at the end, has been parsed.
      out.write("                        document.all.item(\"clientTzRow\" + x).bgColor = \"#FFFF00\";\n\n                }\n                // Clear the warning\n                var note = \"<a href=\\\"#\\\" onClick=\\\"toggleMenu()\\\">Toggle</a> menu frame<BR>\";\n                note += \"<span class=tinyText><B>NOTE:</B>\";\n                note += \" The proper way to change the server Time Zone is to <B>(1)</B> Close all browsers, \";\n                note += \"<B>(2)</B> Stop the XE service, <B>(3)</B> Stop all SQL services, \"\n                note += \"<B>(4)</B> Change the OS time Zone, <B>(5)</B> Restart SQL services, \"\n                note += \"<B>(6)</B> Restart XE service, <B>(7)</B> Restart the browser.</span>\"\n                document.all.item(\"warning\").innerHTML = note;\n            }\n        }\n    }\n\n    window.onload = initPage;\n\n</script>\n</head>\n<body>\n\n\n<script>\n    startPage();\n\n    ///////////////////////////////////////////////////////////////////////////\n    // SERVER-SIDE TIME ZONE INFORMATION\n    ///////////////////////////////////////////////////////////////////////////\n");
      out.write("\n    startSection(\"Server-side Time Zone Information\");\n</script>\n\n    <table width=100% cellspacing=0 cellpadding=2>\n    <tr valign=\"top\">\n        <td><b>Java Virtual Machine:</b></td>\n        <td>");
      out.print(xeInfo.getJvmLongDesc());
      out.write("</td>\n    </tr>\n    <tr valign=\"top\">\n        <td><b>Locale:</b></td>\n        <td>");
      out.print(xeInfo.getMyLocale());
      out.write("</td>\n    </tr>\n    <tr valign=\"top\">\n        <td><b>Time Zone Default:</b></td>\n        <td>");
      out.print(xeInfo.getDefaultTimeZone());
      out.write("</td>\n    </tr>\n    <tr valign=\"top\">\n        <td><b>Time Zone supports DST?</b></td>\n        <td>");
      out.print(xeInfo.defaultTimeZoneSupportsDst());
      out.write("</td>\n    </tr>\n    <tr valign=\"top\">\n        <td><b>Time Zone in DST?</b></td>\n        <td>");
      out.print(xeInfo.defaultTimeZoneInDst());
      out.write("</td>\n    </tr>\n    <tr valign=\"top\">\n        <td><b>Current Time:</b></td>\n        <td>");
      out.print(xeInfo.getTime());
      out.write("</td>\n    </tr>\n    <tr valign=\"top\">\n        <td><b>Detected Client-side Time Zone:</b></td>\n        <td>");
      // This value comes from the session object held by XEUtil, not from any applet, so it is
      // available in the server half of the page.
      out.print(XEUtil.getUserSession().getSessionsTimeZone().getID());
      out.write("</td>\n    </tr>\n\n    </table>\n<script>\n    endSection();\n    addVerticalSpacer();\n    startSection(\"Server-side Time Zones Supported (Count = ");
      out.print(numTimeZones);
      out.write(")\");\n</script>\n\n    <table width=100% border=1 bordercolor=\"#000000\" cellspacing=0 cellpadding=1>\n    <tr bgcolor=\"3399cc\" valign=\"top\" align=\"center\">\n        <th>ID</th>\n        <th>Raw Offfset</th>\n        <th>Offset</th>\n        <th>Supports DST?</th>\n        <th>In DST?</th>\n        <th>Short Name</th>\n        <th>Long Name</th>\n    </tr>\n\n");

        // Row colors alternate by index: x=0 is white, x=1 grey, x=2 white. A row whose id equals
        // the server default is turned yellow whatever its parity, so if the default is at index 3
        // that row is yellow instead of grey.
        for ( int x=0; x<numTimeZones; x++ )
        {
            // Set the table row background color
            String bgColor = "#CCCCCC";
            if (x%2 == 0)
                bgColor="#FFFFFF";
            // This is a plain string equality test between the default zone and the id at index x,
            // and it runs again for every row.
            if (xeInfo.getDefaultTimeZone().equals(xeInfo.getTimeZoneId(x)))
                bgColor="#FFFF00";
            
      out.write("\n        <tr  valign=\"top\" align=\"center\" bgcolor=\"");
      out.print(bgColor);
      out.write("\">\n            <td align=\"left\">");
      out.print(xeInfo.getTimeZoneId(x));
      out.write("</td>\n            <td>");
      out.print(xeInfo.getTimeZoneRawOffset(x));
      out.write("</td>\n            <td>");
      out.print(xeInfo.getTimeZoneOffset(x));
      out.write("</td>\n            <td>");
      out.print(xeInfo.timeZoneSupportsDst(x));
      out.write("</td>\n            <td>");
      out.print(xeInfo.timeZoneInDst(x));
      out.write("</td>\n            <td>");
      out.print(xeInfo.getShortTimeZoneName(x));
      out.write("</td>\n            <td>");
      out.print(xeInfo.getLongTimeZoneName(x));
      out.write("</td>\n        </tr>\n        ");

        }
    

      // Every id on these "Loading..." cells is the target of one assignment in initPage. Renaming
      // either side breaks the fill for that cell.
      out.write("\n    </table>\n<script>\n    endSection();\n    newColumn();\n\n    ///////////////////////////////////////////////////////////////////////////\n    // CLIENT-SIDE TIME ZONE INFORMATION\n    ///////////////////////////////////////////////////////////////////////////\n\n    startSection(\"Client-side Time Zone Information\");\n</script>\n\n    <table width=100% cellspacing=0 cellpadding=2>\n    <tr valign=\"top\">\n        <td><b>Java Virtual Machine:</b></td>\n        <td id=\"clientJVM\">Loading...</td>\n    </tr>\n    <tr valign=\"top\">\n        <td><b>Locale:</b></td>\n        <td id=\"clientLocale\">Loading...</td>\n    </tr>\n    <tr valign=\"top\">\n        <td><b>Time Zone Default:</b></td>\n        <td id=\"clientDefaultTz\">Loading...</td>\n    </tr>\n    <tr valign=\"top\">\n        <td><b>Time Zone supports DST?</b></td>\n        <td id=\"clientSupportsDST\">Loading...</td>\n    </tr>\n    <tr valign=\"top\">\n        <td><b>Time Zone in DST?</b></td>\n        <td id=\"clientInDST\">Loading...</td>\n    </tr>\n    <tr valign=\"top\">\n        <td><b>Current Time:</b></td>\n");
      // When the hidden frame has no emptyApplet, numTz stays 0. No client rows are written and
      // numTzKnownByClient stays false, so initPage returns without effect, the cells keep showing
      // "Loading..." and the warning stays up.
      out.write("        <td id=\"clientTime\">Loading...</td>\n    </tr>\n    <tr valign=\"top\">\n        <td>&nbsp;</td>\n        <td>&nbsp;</td>\n    </tr>\n\n    </table>\n<script>\n    endSection();\n    addVerticalSpacer();\n    startSection(\"Client-side Time Zones Supported (Count = <span id=clientNumTz></span>)\");\n</script>\n\n    <table width=100% border=1 bordercolor=\"#000000\" cellspacing=0 cellpadding=1>\n    <tr bgcolor=\"3399cc\" valign=\"top\" align=\"center\">\n        <th>ID</th>\n        <th>Raw Offfset</th>\n        <th>Offset</th>\n        <th>Supports DST?</th>\n        <th>In DST?</th>\n        <th>Short Name</th>\n        <th>Long Name</th>\n    </tr>\n\n<script>\n\n    var numTz = 0;\n    if (top.hidden.document.emptyApplet)\n    {\n        // The applet for this page may not yet be loaded so we cannot use it to determine\n        // the number of Time Zones it supports. (This number is needed to let the browser\n        // generate, through JavaScript, the number of table rows for the client-side TZ\n        // support table)  Instead, get he number of supported time zones from the Empty Applet\n");
      // Rows are written as the page is parsed, with ids indexed from 0 that match the lookups in
      // initPage. Here they only get alternating white and grey. The yellow highlight for the
      // client default is applied later by initPage.
      out.write("        // that is (should be) already loaded in the hidden frame.\n        numTz = top.hidden.document.emptyApplet.getNumberOfTimeZones();\n        numTzKnownByClient = true;\n        document.all.item(\"clientNumTz\").innerHTML = numTz;\n\n        // We now know the number of time zones, so let the browser continue rendering the page\n        // Display the rows, one for each client Time Zone\n        for (x=0; x<numTz; x++)\n        {\n            // Set the table row background color\n            var bgColor=\"#CCCCCC\";\n            if (x%2 == 0)\n                bgColor=\"#FFFFFF\";\n            //if (xeInfo.getDefaultTimeZone().equals(xeInfo.getTimeZoneId(x)))\n            //    bgColor=\"#FFFF00\";\n\n            document.writeln(\"<tr id=\\\"clientTzRow\" + x + \"\\\" valign='top' align='center' bgcolor='\" + bgColor + \"'>\");\n            document.writeln(\"<td id=\\\"clientId\" + x + \"\\\" align=\\\"left\\\">Loading...</td>\");\n            document.writeln(\"<td id=\\\"clientRawOffset\" + x + \"\\\">&nbsp;</td>\");\n            document.writeln(\"<td id=\\\"clientOffset\" + x + \"\\\">&nbsp;</td>\");\n");
      // The object tag is assembled as a string and written through XeGlobalWriteLine. Its NAME,
      // xeDbgInfoApplet, is the name initPage tests for and calls.
      out.write("            document.writeln(\"<td id=\\\"clientSupportsDst\" + x + \"\\\">&nbsp;</td>\");\n            document.writeln(\"<td id=\\\"clientInDst\" + x + \"\\\">&nbsp;</td>\");\n            document.writeln(\"<td id=\\\"clientShortTz\" + x + \"\\\">&nbsp;</td>\");\n            document.writeln(\"<td id=\\\"clientLongTz\" + x + \"\\\">&nbsp;</td>\");\n            document.writeln(\"</tr>\");\n        }\n    }\n</script>\n\n    </table>\n<script>\n    endSection();\n    endPage();\n</script>\n\n<script>\n    var objectTag = \"<OBJECT classid=\\\"");
      // An unset setting yields an empty string, so the attribute is still emitted, just with no
      // value, and no exception is raised.
      out.print(GlobalSettings.getProperty("java_plugin_classid", ""));
      out.write("\\\" WIDTH=\\\"1\\\" HEIGHT=\\\"1\\\" NAME=\\\"xeDbgInfoApplet\\\" codebase=\\\"");
      out.print(GlobalSettings.getProperty("java_plugin_codebase", ""));
      out.write("\\\" id=\\\"JavaBeansBridge_Object2\\\">\";\n    objectTag    += \"<PARAM NAME=\\\"CODE\\\" VALUE=\\\"com.hp.mx.portal.applet.utilities.CimXeDebugInfo\\\" >\";\n    objectTag    += \"<PARAM NAME=\\\"CODEBASE\\\" VALUE=\\\"");
      out.print(XEUtil.getAppletBasePathString());
      out.write("\\\" >\";\n    objectTag    += '");
      // The archive parameters are inserted inside a single-quoted JavaScript string literal, so
      // the text returned here has to fit within those quotes.
      out.print(XEUtil.getAppletArchivePARAMs(false, false));
      out.write("';\n    objectTag    += \"<PARAM NAME=\\\"scriptable\\\" VALUE=\\\"true\\\" >\";\n    objectTag    += \"<PARAM NAME=\\\"MAYSCRIPT\\\" VALUE=\\\"true\\\" >\";\n    objectTag    += \"<PARAM NAME=\\\"type\\\" VALUE=\\\"");
      out.print(GlobalSettings.getProperty("java_plugin_param_type", ""));
      out.write("\\\">\";\n    objectTag    += \"<PARAM NAME=\\\"LocalJarsVersion\\\" VALUE=\\\"200\\\">\";\n    objectTag    += \"<PARAM NAME=\\\"SessionId\\\" VALUE=\\\"");
      // Passes the id of the user session held by XEUtil to the applet as its SessionId parameter.
      out.print(XEUtil.getUserSession().getId());
      out.write("\\\">\";\n    objectTag    += \"</OBJECT>\";\n    XeGlobalWriteLine( objectTag );\n</script>\n\n<!--\n<OBJECT\n    classid=\"");
      out.print(GlobalSettings.getProperty("java_plugin_classid", ""));
      out.write("\"\n    WIDTH=1\n    HEIGHT=1\n    NAME=xeDbgInfoApplet\n    codebase=\"\"");
      out.print(GlobalSettings.getProperty("java_plugin_codebase", ""));
      out.write("\"\n    id=JavaBeansBridge_Object2>\n    <PARAM NAME=CODE VALUE=\"com.hp.mx.portal.applet.Utility.CimXeDebugInfo\" >\n    <PARAM NAME=CODEBASE VALUE=\"");
      out.print(XEUtil.getAppletBasePathString());
      out.write("\" >\n    ");
      out.print(XEUtil.getAppletArchivePARAMs());
      out.write("\n    <PARAM NAME=\"scriptable\" VALUE=\"true\" >\n    <PARAM NAME=\"MAYSCRIPT\" VALUE=\"true\" >\n    <PARAM NAME=\"type\" VALUE=\"");
      out.print(GlobalSettings.getProperty("java_plugin_param_type", ""));
      out.write("\">\n    <PARAM NAME=\"URLsend\" VALUE=\"PostSerializedData\">\n    <PARAM NAME=\"URLreceive\" VALUE=\"GetSerializedData\">\n    <PARAM NAME=\"LocalJarsVersion\" VALUE=\"200\">\n    <PARAM NAME=\"SessionId\" VALUE=\"");
      out.print(XEUtil.getUserSession().getId());
      out.write("\">\n\n    </NOEMBED></EMBED>\n</OBJECT>\n-->\n\n");
    } catch (Throwable t) {
      // A SkipPageException ends processing without any error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Only a buffered writer holds unsent output. Clearing it keeps the partial page from
        // mixing with whatever the exception handling writes.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns after the logout check and the forward, so
      // each page context obtained from the factory is released.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
