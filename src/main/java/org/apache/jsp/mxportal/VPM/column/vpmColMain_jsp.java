/*
 * Builds a status page for one managed node. It first checks login and a license-management
 * privilege, then collects the node's identity from request parameters and the node controller. It
 * queries the session's license bean for the node's license state and emits either a full page or
 * a fallback page, depending on whether a companion JSP exists on disk. In the full page, a script
 * run on load points an iframe at a detail page chosen by pvmState. Request-derived values pass
 * through jsEscape inside script strings and through htmlEscape inside HTML text. loginBean and
 * licenseBean live in the session and carry state, such as the index counter, across requests.
 */
package org.apache.jsp.mxportal.VPM.column;

import com.hp.mx.core.controllers.MxNodeController;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.lm.lmBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

import java.io.File;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class vpmColMain_jsp extends HttpJspBase implements JspSourceDependent {

    /**
     * Read by getDependants; no code in this class assigns it, so it stays null.
     */
    private static Vector jspxDependants;

    public List getDependants() {
        return jspxDependants;
    }

    // escapes a value for use inside a quoted JavaScript string literal
    private static String jsEscape(String value) {
        if (value == null) return null;
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>' || c == '&' || c < 0x20) {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                // Integer.toHexString gives no leading zeros, so a character like a tab ("9") is
                // padded to "0009" to form a complete four-digit escape.
                for (int k = hex.length(); k < 4; k++) sb.append('0');
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    // escapes a value for use as HTML text
    private static String htmlEscape(String value) {
        // The input is scanned once, character by character, so an existing "&amp;" becomes
        // "&amp;amp;" rather than being left alone; a null input returns null.
        if (value == null) return null;
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Control flow: login and privilege checks can end the request early, then parameters and
     * device data are gathered, license state is computed, and one of two page layouts is written.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {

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
            response.setContentType("text/html");
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            out.write("\n\n\n\n\n\n\n\n\n\n");
          
            MxLoginBean loginBean=null;
            // Same session-locked fetch-or-create as below; the license bean is stored under the
            // attribute name "lmBean", not under its variable name.
            synchronized( session ) {
              loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
              if (loginBean == null){
                loginBean = new MxLoginBean();
                _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
              }
            }
            out.write('\n');
            out.write('\n');
          
            lmBean licenseBean=null;
            synchronized( session ) {
              licenseBean = (lmBean) _jspx_page_context.getAttribute("lmBean", PageContext.SESSION_SCOPE);
              if (licenseBean == null){
                licenseBean = new lmBean();
                _jspx_page_context.setAttribute("lmBean", licenseBean, PageContext.SESSION_SCOPE);
              }
            }
            out.write('\n');
            // JspRuntimeLibrary.introspect copies every request parameter whose name matches a
            // bean property onto the session license bean, so request values can override its
            // state before initBean runs. findAttribute checks page scope first, then request,
            // session and application.
            JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("lmBean"), request);
            out.write('\n');
            out.write('\n');

    MxBean.jspInit(request, response);

    // When the login bean reports a logout condition, the method returns without writing the rest
    // of the page; the finally block still releases the context.
    if(loginBean.checkLogoutConditionForWebPage(pageContext)) return;

    // Users without the license-management privilege are forwarded to the not-authorized URL, and
    // the return stops any further output to the forwarded response.
    if(!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.LICENSE_MANAGE_PRIVILEGE))
    {

            out.write("\n        ");
            _jspx_page_context.forward(MxOptions.getNotAuthUrl());
            return;
    }

    // The license bean receives the writer and login bean here, before any of the license queries
    // below.
    licenseBean.initBean(out,loginBean);


    // Get the 	devID   from the command parms
    String reqMethod  = request.getMethod();   // HTTP method used to submit the form
    // devID defaults to "0", and a non-numeric value makes iDevID fall back to 0; the raw devID
    // string, not the number, is what gets embedded in the script later.
    int    iDevID     = 0;
    String devID      = "0";
    if(null != request.getParameter("devID")){
        devID  = request.getParameter("devID");
    }
    try{
       iDevID     = Integer.parseInt(devID);
    } catch (NumberFormatException e) {
      iDevID     = 0;
    }

    // Get the 	devName from the command parms
    String nodeName    = "error";
    // The name comes from devName if given; otherwise from the first selected object when the
    // selection has node keys; otherwise it stays "error".
    if(null != request.getParameter("devName")){
        nodeName  = request.getParameter("devName");
    }
    else if (loginBean.getSelectionBean().getNodeKeys().size() > 0)
        nodeName = loginBean.getSelectionBean().getObjList().get(0).getName();

    // Get the   pvmState from the command parms
    String pvmState    = "999";
    String pvms        = "999";
    // pvms starts as a copy of pvmState and only diverges when command "1" sets it to "-1" below.
    if(null != request.getParameter("pvmState")) {
        pvmState     = request.getParameter("pvmState");
        pvms         = request.getParameter("pvmState");
    }

    MxNode theDevice = null;
    try {
    // A lookup failure is swallowed, so theDevice stays null and every node field below keeps its
    // empty-string default.
    theDevice = MxNodeController.getDefaultControllerNoEx().getNodeByNodeOrHostName(nodeName);
    } catch(MxException ex){ }


    String nodeIP = "";
    String nodeSN = "";
    String nodePT = "";
    String nodeOS = "";

    // Nothing below changes this value, so the script always receives '0'.
    int    pvmReady     = 0; // Node is NOT supported by pvm

    // Each getter has its own try, so one failure, including a trim on a null result, blanks only
    // that field. If getNameString fails, nodeName keeps the name taken from the request.
    if(theDevice != null)
    {
        try {
            nodeName = theDevice.getNameString().trim();
        } catch(Exception ex)
        { 
            // nothing, we already have a name
        }
        try {
            nodeSN = theDevice.getSerialNumber().trim();
        } catch(Exception ex) { }
       
        // nodeIP
        try {
            nodeIP = theDevice.getWorkingAddress().trim();
        } catch(Exception ex) { }

        try {
            nodePT = theDevice.getDeviceType().trim();
        } catch (Exception ex) { }

        // Operating System
        try {
            nodeOS = theDevice.getOSNameStr();
        } catch (Exception ex) { }
    }

    String command     = "0";
    if(null != request.getParameter("command"))
    {
        command  = request.getParameter("command");
        // Only a command equal to "1" triggers the licensing call with fixed arguments; any other
        // command value is just logged and passed on in the script.
        if(command.equalsIgnoreCase("1"))
        {
          licenseBean.sLicenseNode(nodeName, "", "10", "1", "", "", "1", "3");
          pvms         = "-1";
        }
    }
 
    // Writes one debug line, for example "pvmmaincol Method=GET, devID=0, nodeName=host1,
    // pvmState=999, command=0".
    licenseBean.myDebug(
       0,
       "pvmmaincol " +
       "Method=" + reqMethod +
       ", devID=" + devID +
       ", nodeName=" + nodeName +
       ", pvmState=" + pvmState +
       ", command=" + command,
       ""
    );

    // license status codes returned by the license bean
    String nodeLS = "Licensed";
    String licstate = "1";
    // Status 7 from the first query ("10") triggers a second query ("15"), and that second result
    // is then mapped. 32, 33 and 34 give the demo-key message with licstate left at "1". 42, 43
    // and 44 give the expired message and set licstate to "0". A second 7 gives "Not licensed"
    // with "0". Any other value keeps "Licensed" and "1". Example: first 7, then 43, gives the
    // expired message and "0"; a first result of 0 gives "Licensed".
    int status = licenseBean.sIsLicensed(nodeName, "10", "1");
    if(status == 7)
    {
        status = licenseBean.sIsLicensed(nodeName, "15", "1");
        if(status == 7)
        {
          nodeLS = "<html><font color='red'>Not licensed.</font></html>";
          licstate = "0";
        }
        else if(status == 33)
          nodeLS = "<html><font color='red'>Licensed with demo key.</font></html>";
        else if(status == 34)
          nodeLS = "<html><font color='red'>Licensed with demo key.</font></html>";
        else if(status == 32)
          nodeLS = "<html><font color='red'>Licensed with demo key.</font></html>";
        else if(status == 43)
        {
          nodeLS = "<html><font color='red'>Not licensed. Demo key has expired.</font></html>";
          licstate = "0";
        }
        else if(status == 44)
        {
          nodeLS = "<html><font color='red'>Not licensed. Demo key has expired.</font></html>";
          licstate = "0";
        }
        else if(status == 42)
        {
          nodeLS = "<html><font color='red'>Not licensed. Demo key has expired.</font></html>";
          licstate = "0";
        }

    }
    else if(status == 33)
      nodeLS = "<html><font color='red'>Licensed with demo key.</font></html>";
    else if(status == 34)
      nodeLS = "<html><font color='red'>Licensed with demo key.</font></html>";
    else if(status == 32)
      nodeLS = "<html><font color='red'>Licensed with demo key.</font></html>";
    else if(status == 43)
    {
      nodeLS = "<html><font color='red'>Not licensed. Demo key has expired.</font></html>";
      licstate = "0";
    }
    else if(status == 44)
    {
      nodeLS = "<html><font color='red'>Not licensed. Demo key has expired.</font></html>";
      licstate = "0";
    }
    else if(status == 42)
    {
      nodeLS = "<html><font color='red'>Not licensed. Demo key has expired.</font></html>";
      licstate = "0";
    }

    int index = 0;
    int numTargets = 0;

    // increment the license bean index
    licenseBean.setIndexNum(licenseBean.getIndexNum()+1);

    licenseBean.myDebug(0,"pvmmaincol "+"index="+licenseBean.getIndexNum(),"");

    // Call license agent bean to get license account information
    String[] accountInfo = null;
    // The account lookup uses the product name and version codes held by the license bean itself.
    accountInfo = licenseBean.sLicenseAccount(licenseBean.getPNameCode(), licenseBean.getPVerCode());


            out.write("\n     <html>\n");

    // The full layout is used only when vpm12345.jsp exists on disk. If the container can't map
    // the path, getRealPath returns null and the File constructor throws, sending the request to
    // the catch block.
    File vpmPageFile = new File(application.getRealPath("/mxportal/VPM/column/vpm12345.jsp"));
    if( true == vpmPageFile.exists()){

            out.write("\n\n      <head>\n        <meta http-equiv='content-type' content='text/html; charset=UTF-8'>\n        <title>Vulnerability and Patch Management System Status</title>\n\n        <link href='");
            out.print( "/mxportal" );
            out.write("/css/MxPortal.css' rel='stylesheet' type='text/css'>\n\n        <script language='javascript' type='text/javascript' src='/SessionReset.js'></script>\n        <script language=\"javascript\" type='text/javascript' src='");
            out.print( "/mxportal" );
            out.write("/js/MxPortalApi.js' ></script>\n        <script language='javascript' type='text/javascript' src='");
            out.print( "/mxportal" );
            out.write("/js/MxBrowser.js'></script>\n\n        <script language='javascript' type='text/javascript'>\n\n            function loadPage()\n            {\n                var pvmState = '");
            // Values are placed between single quotes in the script, so jsEscape keeps any quote
            // or angle bracket in a parameter from ending the string or the script element.
            out.print(jsEscape(pvmState));
            out.write("' ; // column status\n                var pvmReady = '");
            out.print(pvmReady);
            out.write("' ; // node suitable to run with pvm (1==yes)\n                var nodeName = '");
            out.print(jsEscape(nodeName));
            out.write("' ; // node name\n                var pvms         = '");
            out.print(jsEscape(pvms));
            out.write("'     ; // column status\n\n                 // Node is not supported by pvm\n                 //\n//                 if (( '999' == pvmState )  || ( 1 != pvmReady ))\n//                 {   // this is the 'blank' case\n//                     document.getElementById('frm3Display').src = 'vpm999.jsp?pvmState=999' ;\n//                 }\n\n                 // Not able to access the node because the user didn't provide proper authentication information\n                 // Node is disconnected or node is not supported by pvm\n                 // There is no access to the registry or file system on the node.\n\n//                if ( '0' == pvmState )\n//                 {\n//                     document.getElementById('frm3Display').src = 'vpm0.jsp?pvmState=0' ;\n//                 }\n\n                 // Green Checkmark\n                 //     - No Vulnerabilities Detected (Harris no vulnerabilities found)\n                 // Red Circle\n                 //     - Critical Vulnerabilities Detected (Harris High risk)\n                 // Yellow Triangle\n");
            // On load, pvmState "0" through "5" loads vpm12345.jsp with nodeName and pvmState, and
            // "100" loads vpm100.jsp with devID, devName, licstate and command. Any other value,
            // including the default "999", leaves the iframe on vpmBlankPage.html.
            out.write("                 //     - Minor Vulnerabilities Detected (Harris Low risk and warnings)\n                 // Orange Inverted Triangle\n                 //     - Major Vulnerabilities Detected (Harris Medium risk)\n                 if (  ( '0' == pvmState )  ||\n                       ( '1' == pvmState )  ||\n                       ( '2' == pvmState )  ||\n                       ( '3' == pvmState )  ||\n                       ( '4' == pvmState )  ||\n                       ( '5' == pvmState )  )\n                 {\n                     document.getElementById('frm3Display').src = 'vpm12345.jsp?nodeName='+nodeName+'&pvmState='+pvmState ;\n                 }\n\n                 // pvm is not installed.\n                 // pvm is installed, but this node is not licensed for pvm\n                 // This node cannot be licensed as there are no license seats available\n                 // pvm scan has not been executed on this licensed node.\n\n                 if ( '100' == pvmState )\n                 {\n                     document.getElementById('frm3Display').src = 'vpm100.jsp'+\n");
            out.write("                                                                                           '?devID=");
            out.print(jsEscape(devID));
            out.write("'+\n                                                                                           '&pvmState=100'+\n                                                                                           '&devName=");
            out.print(jsEscape(nodeName));
            out.write("'+\n                                                                                           '&licstate=");
            // licstate is only ever "0" or "1", so it is printed without escaping.
            out.print(licstate);
            out.write("'+\n                                                                                           '&command=");
            out.print(jsEscape(command));
            out.write("' ;\n                 }\n            }\n\n        </script>\n   </head>\n\n   <body onLoad='loadPage()'>\n\n    <HR class='mx-hr'>\n\n    <span class='mx-subheader-nosep'>\n          <b>Vulnerability and Patch Management Pack</b>\n    </span>\n\n    <HR class='mx-hr'>\n       <table>\n          <tr><td><b>Name:</td></b><td>");
            // Device fields come from request parameters or node data, so each is HTML-escaped; an
            // empty string renders as an empty cell.
            out.print(htmlEscape(nodeName));
            out.write("</td><td>&nbsp;</td><td>&nbsp;</td><td>&nbsp;</td><td><b>IP Address:</b></td><td>");
            out.print(htmlEscape(nodeIP));
            out.write("</td></tr>\n          <tr><td><b>Product:</td></b><td>");
            out.print(htmlEscape(nodePT));
            out.write("</td><td>&nbsp;</td><td>&nbsp;</td><td>&nbsp;</td><td><b>Operating System:</b></td><td>");
            out.print(htmlEscape(nodeOS));
            out.write("</td></tr>\n          <tr><td>&nbsp;</td><td>&nbsp;</td></tr>\n          <tr><td><b>VPM License Status:</b></td><td>");
            // nodeLS is printed raw because each of its values carries its own font markup and
            // none is built from request input.
            out.print(nodeLS);
            out.write("</td></tr>\n          <tr><td>&nbsp;</td><td>&nbsp;</td></tr>\n       </table>\n    <HR class='mx-hr'>\n\n    <iframe id='frm3Display' name='frm3Display' style=' position:relative; visibility:visible; width:100%; height:5000;'\n              scrolling='no' marginwidth='0' frameborder='0' src='vpmBlankPage.html'>\n    </iframe>\n\n</body>\n");
    } else {
            // The fallback layout has no script or device table; it frames vpm.html, with the head
            // and body framing done by the MxHtmlUtil dump calls.
            out.write("\n   <head>\n        <title>\n           Vulnerability and Patch Management System Status\n        </title>\n        <link href='/mxportal/css/MxPortalEx.css' rel='stylesheet' type='text/css'>\n        ");
            MxHtmlUtil.dumpHeadBegin(out);
            out.write("\n        ");
            MxHtmlUtil.dumpHeadEnd(out);
            out.write("\n   </head>\n\n   <body>\n\n      <HR class='mx-hr'>\n      <span class='mx-subheader-nosep'>\n          <b>Vulnerability and Patch Management Pack</b>\n      </span>\n      <HR class='mx-hr'>\n\n      <iframe id='frm3Display' name='frm3Display' style=' position:relative; visibility:visible; width:100%; height:5000;'\n              scrolling='no' marginwidth='0' frameborder='0'\n              src='vpm.html'>\n      </iframe>\n\n      ");
            MxHtmlUtil.dumpBodyEnd(out);
            out.write("\n   </body>\n");
    }
            out.write("\n</html>\n\n\n");
        } catch (Throwable t) {
            // Non-skip exceptions discard any buffered output before the page context's error
            // handling takes over.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs after the early returns too, so the page context is always released.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

}
