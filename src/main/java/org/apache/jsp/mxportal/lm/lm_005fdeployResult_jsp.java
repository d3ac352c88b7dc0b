/*
 * Renders the results page for deploying license keys. It first makes sure the session holds a
 * login bean and an lmBean, then copies the request parameters onto the lmBean. Users who are
 * logged out, or who lack the license-manage privilege, are turned away before any HTML is
 * written. For permitted users it calls initBean and reads the localized header and label strings
 * through getResString. It then writes a page whose result table holds only a header row. The
 * page's script defines addRow, addCell and updateStatus, which other script calls to fill in
 * result rows one at a time and to swap the wait message for a completion time.
 */
package org.apache.jsp.mxportal.lm;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.lm.lmBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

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

public final class lm_005fdeployResult_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * Nothing in this class assigns this field, so getDependants returns null.
     */
    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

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
            response.setContentType("text/html");
            // The arguments are: no error page URL, a session required, an 8192-character buffer
            // and autoflush on. Requiring the session means the session locks below always have an
            // object to lock.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            String hdr1 ;
            String hdr2 ;
            String hdr3 ;
            String hdr4 ;
            String lbl1 ;
            out.write("\n\n\n\n");
            MxLoginBean loginBean;
            // Locking the session makes the get-or-create atomic. Without it, two concurrent
            // requests in one session could each create a login bean, and one would replace the
            // other.
            synchronized (session) {
                loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
                if (loginBean == null){
                    loginBean = new MxLoginBean();
                    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            lmBean lmBean;
            synchronized (session) {
                lmBean = (lmBean) _jspx_page_context.getAttribute("lmBean", PageContext.SESSION_SCOPE);
                if (lmBean == null){
                    lmBean = new lmBean();
                    _jspx_page_context.setAttribute("lmBean", lmBean, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            out.write('\n');
            MxBean.jspInit(request, response);
            out.write('\n');
            // Copies each request parameter whose name matches a writable lmBean property onto the
            // session bean. The values therefore stay on the bean for later requests in the same
            // session.
            org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("lmBean"), request);
            out.write('\n');
            out.write('\n');

// When the login bean reports a logout condition, nothing more is written. The early return still
// runs the finally block, which releases the page context.
if( loginBean.checkLogoutConditionForWebPage(pageContext) ) return ;

      	// Requires the license-manage privilege. The return after the forward stops this method
      	// from writing the rest of the page once the response has been handed to the
      	// not-privileged URL.
      	if( ! loginBean.getMxUser().hasPrivilege( MxSubjectPrivilege.LICENSE_MANAGE_PRIVILEGE  )) {

        out.write("\n        ");
        _jspx_page_context.forward( MxOptions.getNotPrivUrl() );
        return;
      	}


          // Runs only after both access checks pass, and before every getResString call in this
          // method.
          lmBean.initBean( out, loginBean );

            // Each lookup pairs a resource key with default text. For example, HDR_KEY is paired
            // with "Key".
            hdr1  = lmBean.getResString( "HDR_NODENAME",  "System Name" ) ;
            hdr2  = lmBean.getResString( "HDR_KEY",       "Key"         ) ;
            hdr3  = lmBean.getResString( "HDR_PRODUCT",   "Product"     ) ;
            hdr4  = lmBean.getResString( "HDR_RESPONSE",  "Response Status"  ) ;

            // This wait message fills the collectStatus cell until updateStatus empties it.
            lbl1  = lmBean.getResString( "MSG_WAIT",      "Connecting, please wait ..." ) ;

        out.write("\n\n<html>\n<head>\n  <script language=\"javascript\" type='text/javascript' src='");
        // The context path is the fixed string "/mxportal", not the request's context path, so
        // these script and stylesheet links resolve only under that path.
        out.print( "/mxportal" );
        // rowIndex starts at 1 because row 0 of tableResult is the header row. updateStatus
        // empties collectStatus and writes the MSG_TIME label, two spaces and the given time into
        // collectTime. The label is printed inside a double-quoted script string.
        out.write("/js/MxPortalApi.js' ></script>\n\n  <script language='javascript' type='text/javascript'>\n\n    // set the help context.\n    MxPortalWorkspaceSetHelpTopic('useTools_license_deployKeys_results');\n\n    var nodewidth    = \"'15%'\" ;\n    var keywidth     = \"'25%'\" ;\n    var productwidth = \"'25%'\" ;\n    var statuswidth  = \"'35%'\" ;\n\n    var oddRow = true;\n    var rowIndex = 1;\n\n    function updateStatus(theTime)\n    {\n       document.getElementById(\"collectStatus\").innerHTML=\"\";\n       document.getElementById(\"collectTime\").innerHTML=\"");
        out.print( lmBean.getResString( "MSG_TIME", "Completed:" ) );
        // addCell colours a cell red whenever errFlag is non-empty, and replaces an empty value
        // with a space. addRow always inserts four cells: name, key, product and result. Only the
        // result cell receives errFlag. Three addRow calls fill rows 1, 2 and 3, since each call
        // increments rowIndex.
        out.write("\" + \"  \" + theTime;\n    }\n\n    function addCell(oRow, value, errFlag, cellIndex)\n    {\n       newCell = oRow.insertCell(cellIndex);\n       if (newCell != null)\n       {\n          newCell.className = \"mxtable-content\";\n          if ( errFlag!=\"\" )\n          {\n             newCell.style.color = \"red\";\n          }\n          if ( value == \"\" ) value = \" \";\n          newCell.innerHTML = value;\n        }\n    }\n\n    function addRow(devName,devKey,devProduct,errFlag,devResult)\n    {\n       newRow = document.getElementById(\"tableResult\").insertRow(rowIndex++);\n       if ( newRow != null )\n       {\n          //newRow.WIDTH = \"100%\";\n          newCellNum = 0;\n          addCell(newRow,devName,\"\",newCellNum++);\n          addCell(newRow,devKey,\"\",newCellNum++);\n          addCell(newRow,devProduct,\"\",newCellNum++);\n          addCell(newRow,devResult,errFlag,newCellNum++);\n       }\n       //document.body.doScroll(\"scrollbarDown\");\n    }\n\n    function myOnLoad()\n    {\n        //MxPortalWorkspaceSetHelpTopic(\"use_node_select\");\n    }\n\n    function myOnResize()\n    {\n        //resize_w();\n        //resize_h();\n    }\n\n    </script>\n\n    <link href='");
        out.print( "/mxportal" );
        out.write("/css/MxTable.css'  rel='stylesheet' type='text/css'>\n    <link href='");
        out.print( "/mxportal" );
        out.write("/css/MxPortalEx.css' rel='stylesheet' type='text/css'>\n    ");
        // Both helpers write into the head, after the stylesheet links and before the closing head
        // tag.
        MxHtmlUtil.dumpHeadBegin( out );
        out.write("\n    ");
        MxHtmlUtil.dumpHeadEnd( out );
        // collectTime and collectStatus are the element ids that updateStatus looks up.
        out.write("\n</head>\n\n<body onLoad='myOnLoad();'>\n\n    <!-- Display the title and timestamp. -->\n\n    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n       <tr width=\"100%\">\n          <td><H5>");
        out.print( lmBean.getResString( "HDR_DEPLOY_RESULTS", "Deployment Results" ) );
        out.write("</H5></td>\n          <td id=\"collectTime\"   align=\"RIGHT\" style=\"font-size:8.5pt\"></td>\n          <td id=\"collectStatus\" align=\"RIGHT\">");
        out.print( lbl1 );
        // tableResult is the id that addRow inserts into. It is emitted with only the header row.
        out.write("</td>\n       </tr>\n    </table>\n\n    <!-- Display results -->\n\n    <table class=\"mxtable-outer\" width=\"100%\" id=\"tableResult\" cellspacing=\"0\" cellpadding=\"0\">\n       <tr>\n          <td width=nodewidth   class=\"mxtable-header\">      ");
        out.print( hdr1 );
        out.write("</td>\n          <td width=nodewidth   class=\"mxtable-header\">      ");
        out.print( hdr2 );
        out.write("</td>\n          <td width=nodewidth   class=\"mxtable-header\">      ");
        out.print( hdr3 );
        out.write("</td>\n          <td width=statuswidth class=\"mxtable-header-last\"> ");
        out.print( hdr4 );
        out.write("</td>\n       </tr>\n    </table>\n\n    ");
        // Writes its markup just before the closing body tag.
        MxHtmlUtil.dumpBodyEnd( out );
        out.write("\n</body>\n</html>\n");
    }
 catch( Throwable t) {
	// A SkipPageException ends the page silently. Any other failure discards whatever HTML is
	// still buffered, then passes to the page exception handler.
	if (!(t instanceof SkipPageException)) {
	    out = _jspx_out;
	    if (out != null && out.getBufferSize() != 0)
	        out.clearBuffer();
	    if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
	}
    } finally {
	// Runs on every exit, including the early returns above, so the page context is always
	// released.
	if (_jspxFactory!= null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
}
}
