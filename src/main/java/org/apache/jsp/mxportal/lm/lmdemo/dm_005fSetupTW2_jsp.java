/*
 * Prepares the session's licensing bean for the wizard and renders a setup step. After the same
 * session bean set-up, parameter copy, logout check and privilege check as the results page, it
 * writes fixed product details for two products onto the bean. It also sets wizard step numbers, a
 * required privilege and a zero index. The page it then writes embeds those step numbers in script
 * that advances the wizard as soon as the head loads. Because the bean lives under the session
 * attribute "lmBean", later pages in the same session that read that attribute see these settings.
 */
package org.apache.jsp.mxportal.lm.lmdemo;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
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

import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * All request data lives in locals of _jspService; the only state shared across requests is the
 * session beans.
 */
public final class dm_005fSetupTW2_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    private static java.util.Vector dependants;

    public java.util.List getDependants() {
        return dependants;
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
    // Get-or-create runs under the session lock, so concurrent requests in one session share one
    // bean.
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
	// Request parameters are applied to the bean here, before the fixed setter calls below. Any
	// property those calls set ends up with the fixed value, whatever the request sent.
	JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("lmBean"), request);
	out.write("\n\n\n");


    // check for user logged out.
    if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
        // A detected logout ends the request before any product settings are written to the bean.
        return;
    }

    //
    // Privilege Checking
    //
    if ( !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE))
    { // the user does not hold TOOL_AUTHORIZATION_PRIVILEGE
	out.write("\n        ");
	 // A user without the privilege is forwarded away, leaving the session bean unchanged.
	 _jspx_page_context.forward(MxOptions.getNotPrivUrl());
	return;
    }

    lmBeanObj.myDebug(0,"=======================lm_Setup","");
    // Fills in the first product's name, version, codes, seat count, key type, lock and
    // disposition, all passed as strings. The block after it fills the matching "2" properties for
    // the second product.
    lmBeanObj.setPNameCode("10");
    lmBeanObj.setPVerCode("1");
    lmBeanObj.setPName("VPM Server");
    lmBeanObj.setPVersion("1");
    lmBeanObj.setRSeats("1");
    lmBean pKeyTypeBean = lmBeanObj;
    lmBeanObj.setPKeyType("1");
    lmBean pLockBean = lmBeanObj;
    lmBeanObj.setPLock("1");
    lmBean pDispBean = lmBeanObj;
    lmBeanObj.setPDisp("3");
    lmBeanObj.setPNameCode2("15");
    lmBeanObj.setPVerCode2("1");
    lmBeanObj.setPName2("VPM Client");
    lmBeanObj.setPVersion2("1");
    lmBeanObj.setRSeats2("1");
    lmBean pKeyTypeBean2 = lmBeanObj;
    lmBeanObj.setPKeyType2("1");
    lmBean pLockBean2 = lmBeanObj;
    lmBeanObj.setPLock2("1");
    lmBean pDispBean2 = lmBeanObj;
    lmBeanObj.setPDisp2("3");
    // Wizard navigation values: this step is 2, the previous step is 1, and both the next step and
    // the page numbers are 0.
    lmBeanObj.setPrevPage(1);
    lmBeanObj.setNextPage(0);
    lmBeanObj.setRetPage(0);
    lmBeanObj.setStepNum(2);
    lmBeanObj.setPrevStepNum(1);
    lmBeanObj.setNextStepNum(0);
    // Stores the privilege level that the bean will expect for later steps.
    lmBeanObj.setPrivRqd(MxSubjectPrivilege.FULL_RIGHTS);

    lmBeanObj.myDebug(0,"=======================lm_Setup PNC=" + lmBeanObj.getPNameCode() +", PVC=" + lmBeanObj.getPVerCode() +", PN=" + lmBeanObj.getPName() +", pv=" + lmBeanObj.getPVersion()  ,"");

    // Resets the bean's public index field, so anything that reads it starts from zero.
    lmBeanObj.indexNum = 0;


	out.write("\n    <html>\n      <head>\n        <title>\n           License Manager Single Product - setup page\n        </title>\n\n        <link href='");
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
	// Each script function embeds a step number read back from the bean at render time, so it
	// reflects the setter calls above.
	out.write("/js/MxPortalApi.js' ></script>\n\n        <script language='javascript' type='text/javascript'>\n\n            function prevButtonFunction()\n            {\n               loadWizardPrevStep(");
	out.print(lmBeanObj.getPrevStepNum());
	out.write(");\n               return false; // just move back\n            }\n\n            function nextFunction()\n            {\n               loadWizardNextStep( ");
	out.print(lmBeanObj.getStepNum());
	// This call sits at the top level of the head script, so the wizard moves to the next step as
	// soon as the script is parsed, without waiting for a button.
	out.write(" ) ;\n               return false ;  // just move on\n            }\n\n            loadWizardNextStep( ");
	out.print(lmBeanObj.getStepNum());
	out.write(" ) ;\n        </script>\n\n        ");
 MxHtmlUtil.dumpHeadBegin(out); 
	out.write("\n        ");
 MxButtons.dumpHeadContent(out); 
	out.write("\n        ");
 MxHtmlUtil.dumpHeadEnd(out); 
	out.write("\n      </head>\n\n      <body>\n         <span class='mx-subheader-nosep'><b>Licensing Setup Page</b></span>\n         <br>\n         <script language='javascript' type='text/javascript'>\n             setWizardStepText(\"Now you are in trouble\");\n         </script>\n\n         ");
 MxHtmlUtil.dumpBodyEnd(out); 
	out.write("\n      </body>\n    </html>\n");
	} catch (Throwable t) {
	    // Apart from a page skip, any failure clears buffered output before the page context's
	    // exception handling runs.
	    if (!(t instanceof SkipPageException)){
		out = _jspx_out;
		if (out != null && out.getBufferSize() != 0)
		    out.clearBuffer();
		if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
	    }
	} finally {
	    // Runs after every path, including the early returns, to release the page context.
	    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
	}
    }
}
