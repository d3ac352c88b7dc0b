/*
 * Renders the results page of a licensing wizard. Each request gets or creates a login bean and a
 * licensing bean in the session, then copies request parameters onto the licensing bean. It stops
 * early if the login bean reports a logout, or if the user lacks the tool authorization privilege.
 * Otherwise it prints the product fields, then the licensed and just-licensed counts and node
 * lists as table rows, passing every text value through one of the two static encoders. Any
 * failure other than a page skip clears buffered output and is passed to the page context's error
 * handling.
 */
package org.apache.jsp.mxportal.lm.lmdemo;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.lm.lmBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

import java.util.ListIterator;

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

import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Keeps no per-request data in fields, so concurrent requests share only the session beans and the
 * static helpers.
 */
public final class dm_005fResultTW_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    private static java.util.Vector dependants;

    public java.util.List getDependants() {
        return dependants;
    }

    /**
     * Replaces the five HTML-special characters with entities so bean values print as text, e.g.
     * "a<b&c" becomes "a&lt;b&amp;c". String.valueOf turns a null into the text "null", so a null
     * value prints as that word rather than throwing.
     */
    private static String htmlEncode(Object value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String jsStringEncode(Object value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20) {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int p = hex.length(); p < 4; p++) {
                    sb.append('0');
                }
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {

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
	    // No error page, a session is required, the output buffer is 8192 characters and it
	    // flushes automatically when full. Because the buffer has not yet been flushed, the catch
	    // block can still clear partial output.
	    pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
	    _jspx_page_context = pageContext;
	    application = pageContext.getServletContext();
	    config = pageContext.getServletConfig();
	    session = pageContext.getSession();
	    out = pageContext.getOut();
	    _jspx_out = out;

	out.write("\n\n\n\n\n");

    MxLoginBean loginBean = null;
    // Locking the session makes the look-up and the create-if-absent one step, so two concurrent
    // requests in the same session end up sharing one bean rather than each storing its own.
    synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
            loginBean = new MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
    }
	out.write('\n');

    lmBean lmBeanObj = null;
    synchronized (session) {
        lmBeanObj = (lmBean) _jspx_page_context.getAttribute("lmBean", PageContext.SESSION_SCOPE);
        if (lmBeanObj == null){
            lmBeanObj = new lmBean();
            _jspx_page_context.setAttribute("lmBean", lmBeanObj, PageContext.SESSION_SCOPE);
        }
    }
	out.write("\n\n\n");

MxBean.jspInit(request, response);

	out.write('\n');
	// Sets each bean property whose name matches a request parameter. findAttribute searches page,
	// request, session and application scopes in that order, so this normally reaches the session
	// bean obtained above.
	JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("lmBean"), request);
	out.write("\n\n\n");


    // check for user logged out.
    if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
        // Ends the request when the login bean reports a logout; whatever that call wrote is all
        // the response carries.
        return;
    }

    //
    // Privilege Checking
    //
    if ( !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE))
    { // the user does not hold TOOL_AUTHORIZATION_PRIVILEGE
	out.write("\n        ");
	 // Hands the request to the not-privileged page and returns, so none of the page below is
	 // produced for this user.
	 _jspx_page_context.forward(MxOptions.getNotPrivUrl());
	return;
    }

    // Writes trace lines through the bean before rendering. They are unaffected by the HTML
    // output.
    lmBeanObj.myDebug(0,"=======================lm_Result","");
    lmBeanObj.myDebug(0,"=======================lm_Result PNC=" + lmBeanObj.getPNameCode() +", PVC=" + lmBeanObj.getPVerCode() +", PN=" + lmBeanObj.getPName() +", pv=" + lmBeanObj.getPVersion()  ,"");

	out.write("\n    <html>\n      <head>\n        <title>\n           License Manager Single Product - results page\n        </title>\n\n        <link href='");
	out.print("/mxportal");
	out.write("/css/MxPortalEx.css' rel='stylesheet' type='text/css'>\n        <link type='text/css' rel='stylesheet' href='");
	out.print("/mxportal");
	out.write("/taskandjob/css/taskAndJob.css'>\n\n        <script language='javascript' type='text/javascript' src='");
	out.print("/SessionReset.js");
	out.write("'></script>\n        <script language='javascript' type='text/javascript' src='");
	out.print("/mxportal");
	out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript' src='");
	out.print("/mxportal");
	out.write("/taskandjob/js/taskWizard.js'></script>\n        <script language=\"javascript\" type='text/javascript' src='");
	out.print("/mxportal");
	out.write("/js/MxPortalApi.js' ></script>\n\n         <script language='javascript' type='text/javascript'>\n\n            function prevButtonFunction()\n            {\n                  jumpToWizardStep(\"1\");\n                return false ; // just move back\n            }\n\n            function loadPage()\n            {\n                 displayTaskWizardButton( WIZARD_RUN_NOW_BUTTON, false ) ;\n            }\n        </script>\n\n        ");
 MxHtmlUtil.dumpHeadBegin(out); 
	out.write("\n        ");
 MxButtons.dumpHeadContent(out); 
	out.write("\n        ");
 MxHtmlUtil.dumpHeadEnd(out); 
	out.write("\n      </head>\n\n      <body onLoad='loadPage()'>\n         <span class='mx-subheader-nosep'><b>Node List</b></span>\n         <br>\n         <table>\n             <tr>\n                <td>License Version: ");
	// Bean values are HTML-escaped before printing, so markup in a product name shows as text
	// instead of changing the page.
	out.print(htmlEncode(lmBeanObj.getlmBeanVersion()));
	out.write("</td>\n                <td>&nbsp;</td>\n                <td>&nbsp;</td>\n             </tr>\n             <tr>\n                <td>Product Name: ");
	out.print(htmlEncode(lmBeanObj.getPName()));
	out.write("</td>\n                <td>Product Version: ");
	out.print(htmlEncode(lmBeanObj.getPVersion()));
	out.write("</td>\n                <td>&nbsp;</td>\n             </tr>\n             <tr>\n                <td>Product Code: ");
	out.print(htmlEncode(lmBeanObj.getPNameCode()));
	out.write("</td>\n                <td>Product Version Code: ");
	out.print(htmlEncode(lmBeanObj.getPVerCode()));
	out.write("</td>\n                <td>&nbsp;</td>\n             </tr>\n             <tr>\n                <td>&nbsp;</td>\n                <td>&nbsp;</td>\n                <td>&nbsp;</td>\n             </tr>\n             <tr>\n                <td>lmBean.getLicenseList()</td>\n                <td>&nbsp;</td>\n                <td>Vector of licensed nodes</td>\n             </tr>\n             <tr>\n                <td>lmBean.getLicensedCount()</td>\n                <td>&nbsp;</td>\n                <td>Number of nodes in the vector</td>\n             </tr>\n             <tr>\n                <td><b>lmBean.getLicensedCount()</b></td>\n                <td>=</td>\n                <td>");
	// A number needs no escaping, so it is printed directly.
	out.print(lmBeanObj.getLicensedCount());
	out.write("</td>\n             </tr>\n             <tr>\n                <td><b>lmBean.getLicenseList()</b></td>\n                <td>&nbsp;</td>\n                <td>&nbsp;</td>\n             </tr>\n");

             String nodeName = "";
             // The iterator is taken from the public list field, while the loop bound comes from
             // getLicensedCount().
             ListIterator li = lmBeanObj.licenseList.listIterator();



            if (0 != lmBeanObj.getLicensedCount())
            {
                // The loop runs getLicensedCount() times, so the count must not exceed the list's
                // size. Otherwise next() throws NoSuchElementException and the catch block handles
                // the page.
                for (int i = 0; i < lmBeanObj.getLicensedCount(); i++)
                {
                    // Each element must be a String, or the cast throws ClassCastException.
                    nodeName = (String) li.next();

	out.write("\n                     <tr>\n                        <td>");
	out.print(htmlEncode(nodeName));
	out.write("</td>\n                        <td>&nbsp;</td>\n                        <td>&nbsp;</td>\n                     </tr>\n");

                }
            }
            else
            {
                // A count of zero skips the loop and writes this plain message instead of node
                // rows.
                out.write("\nThere are no licensed nodes.\n");
            }

	out.write("\n             <tr>\n                <td>&nbsp;</td>\n                <td>&nbsp;</td>\n                <td>&nbsp;</td>\n             </tr>\n             <tr>\n                <td>&nbsp;</td>\n                <td>&nbsp;</td>\n                <td>&nbsp;</td>\n             </tr>\n             <tr>\n                <td>lmBean.getJustLicensedList()</td>\n                <td>&nbsp;</td>\n                <td>Vector of nodes licensed during this menu function transaction.</td>\n             </tr>\n             <tr>\n                <td>lmBean.getJustLicensedCount()</td>\n                <td>&nbsp;</td>\n                <td>Number of nodes in the vector</td>\n             </tr>\n\n             <tr>\n                <td><b>lmBean.getJustLicensedCount()</b></td>\n                <td>=</td>\n                <td>");
	out.print(lmBeanObj.getJustLicensedCount());
	out.write("</td>\n             </tr>\n             <tr>\n                <td><b>lmBean.getJustLicenseList()</b></td>\n                <td>&nbsp;</td>\n                <td>&nbsp;</td>\n             </tr>\n");

             String jNodeName = "";
             ListIterator jli = lmBeanObj.justLicensedList.listIterator();



            if (0 != lmBeanObj.getJustLicensedCount())
            {
                // Same pattern as the licensed list: the count from getJustLicensedCount() bounds
                // calls to next() on the just-licensed iterator, and each element is cast to
                // String.
                for (int i = 0; i < lmBeanObj.getJustLicensedCount(); i++)
                {
                    nodeName = (String) jli.next();

	out.write("\n                     <tr>\n                        <td>");
	out.print(htmlEncode(nodeName));
	out.write("</td>\n                        <td>&nbsp;</td>\n                        <td>&nbsp;</td>\n                     </tr>\n");

                }
            }
            else
            {
                out.write("\nNo newly licensed nodes to report.\n");
            }

	out.write("\n         </table>\n\n         <br>\n         <script language='javascript' type='text/javascript'>\n               displayTaskWizardButtons(NO_SUBTITLE_UPDATE);\n               MxPortalWorkspaceSetSubtitleHtml('");
	// The value is placed inside a single-quoted JavaScript argument, so it uses the JavaScript
	// encoder instead of the HTML one.
	out.print(jsStringEncode(lmBeanObj.getLicensedNodes()));
	out.write("');\n               setWizardStepText(\"Show the results\");\n         </script>\n\n         ");
 MxHtmlUtil.dumpBodyEnd(out); 
	out.write("\n      </body>\n    </html>\n");
	} catch (Throwable t) {
	    // A SkipPageException ends the page quietly. Anything else discards buffered output and
	    // goes to handlePageException.
	    if (!(t instanceof SkipPageException)){
		out = _jspx_out;
		if (out != null && out.getBufferSize() != 0)
		    out.clearBuffer();
		if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
	    }
	} finally {
	    // Runs on every path, including the early returns, so the page context is always given
	    // back to the factory.
	    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
	}
    }
}
