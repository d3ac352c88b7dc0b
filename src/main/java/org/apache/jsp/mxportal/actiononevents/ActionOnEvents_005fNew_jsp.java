/*
 * Renders the first step of a wizard for creating a new action-on-events task. Each request first
 * finds or creates five session-scoped beans, then checks the login state and four modification
 * privileges, and only then writes an HTML page with two radio choices for the wizard mode. A Next
 * button calls a script that builds the target URL from a resource string plus the chosen mode and
 * the botframe flag, then submits the form. All work happens in _jspService in that order. Any
 * failure other than SkipPageException discards the buffered output and goes to the page context's
 * error handling, and the page context is released on every path.
 */
package org.apache.jsp.mxportal.actiononevents;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.actiononevents.ActionOnEventsManageBean;
import com.hp.mx.portal.actiononevents.ActionOnEventsUIBean;
import com.hp.mx.portal.search.MxActionOnEventSearchUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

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

/**
 * Servlet page class run by the Jasper runtime; getDependants exposes the static include list to
 * it.
 */
public final class ActionOnEvents_005fNew_jsp extends HttpJspBase
    implements JspSourceDependent {


    private static Vector _jspx_includes;

    public List getDependants() {
        return _jspx_includes;
    }

    /**
     * Handles one request from start to finish; local variables hold the page context and writer
     * so the catch and finally blocks can reach them after a failure.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
    	throws IOException, ServletException {

        /*
         * Object initializations
         */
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
            // Arguments are no error page, session required, an 8192-byte buffer and autoflush.
            // The session is needed because every bean below is session scoped. The buffer lets
            // the catch block and the forward discard output that is not yet sent.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\n\n\n");
            out.write("\n\n\n");
            out.write("\n\n\n");

    ActionOnEventsUIBean aoneUIbean = null;
    // The lookup and create run under the session lock, so two concurrent requests from one
    // session cannot each store a separate bean; the next four beans follow the same pattern.
    synchronized (session) {
        aoneUIbean = (ActionOnEventsUIBean) _jspx_page_context
        							.getAttribute("aoneUIbean", javax.servlet.jsp.PageContext.SESSION_SCOPE);
        if (aoneUIbean == null){
	    aoneUIbean = new ActionOnEventsUIBean();
            _jspx_page_context.setAttribute("aoneUIbean", aoneUIbean, javax.servlet.jsp.PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');

    ActionOnEventsManageBean aoneTaskBean = null;
    synchronized (session) {
        aoneTaskBean = (ActionOnEventsManageBean) _jspx_page_context
        							.getAttribute("aoneTaskBean", javax.servlet.jsp.PageContext.SESSION_SCOPE);
        if (aoneTaskBean == null){
	    aoneTaskBean = new ActionOnEventsManageBean();
            _jspx_page_context.setAttribute("aoneTaskBean", aoneTaskBean, javax.servlet.jsp.PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');

    MxDefaultTableSelectionModel aoneSelectionModel = null;
    synchronized (session) {
        aoneSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context
            .getAttribute("aoneSelectionModel", javax.servlet.jsp.PageContext.SESSION_SCOPE);
        if (aoneSelectionModel == null){
	    aoneSelectionModel = new MxDefaultTableSelectionModel();
            _jspx_page_context.setAttribute("aoneSelectionModel", aoneSelectionModel, javax.servlet.jsp.PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');

    MxActionOnEventSearchUI aoEventSearchUI = null;
    synchronized (session) {
        aoEventSearchUI = (MxActionOnEventSearchUI) _jspx_page_context
        							.getAttribute("aoEventSearchUI", javax.servlet.jsp.PageContext.SESSION_SCOPE);
        if (aoEventSearchUI == null){
	    aoEventSearchUI = new MxActionOnEventSearchUI();
            _jspx_page_context.setAttribute("aoEventSearchUI", aoEventSearchUI, javax.servlet.jsp.PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');

    MxLoginBean loginBean = null;
    synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context
        			.getAttribute("loginBean", javax.servlet.jsp.PageContext.SESSION_SCOPE);
        if (loginBean == null){
            loginBean = new MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, javax.servlet.jsp.PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');

   // Runs before any bean is used. getResBundles needs loginBean so that later getResString calls
   // return localised text.
   MxBean.jspInit(request, response);
    aoneUIbean.getResBundles(loginBean);
   // When the login bean reports a logout condition, the page stops here and writes nothing more.
   if(loginBean.checkLogoutConditionForWebPage(pageContext))
        return ;
    // All four privileges are required; lacking any one sends the request to the not-privileged
    // URL. The return after the forward keeps the rest of the page from rendering.
    if(!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE) ||
       !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.EVENT_MODIFICATION_PRIVILEGE) ||
       !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_MODIFICATION_PRIVILEGE) ||
       !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE))
    {
        out.write("\n        ");
        _jspx_page_context.forward(MxOptions.getNotPrivUrl() );
        return ;
    }


	// The mode is normalised to 0 or 1. A missing parameter gives 0, "abc" makes parseInt throw
	// and gives 0, and "2" parses but is reset to 0.
	int wizardMode = 0;
        if(null == request.getParameter("wizardMode"))
        	wizardMode = 0;
        else {
        	try {
        		wizardMode = Integer.parseInt(request.getParameter("wizardMode"));
        	} catch(Exception e) {
        		wizardMode = 0;
        	}
        	if(wizardMode != 0 && wizardMode != 1)
        		wizardMode = 0;
        }

	// The button bar holds a single Next button whose click calls the nextPage() script written
	// into the form below.
	MxButtons buttons = new MxButtons();

	buttons.clearMxTags();
	buttons.addMxTag(new MxDefaultTag("btnNext", aoneUIbean.getResString("BUTTON_NEXT_LABEL"), "nextPage()"));

    out.write('\n');
      // Copies request parameters onto the matching properties of the session's aoneUIbean, found
      // again by name through findAttribute.
      JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("aoneUIbean"), request);
    out.write("\n<HTML>\n<HEAD>\n    <TITLE>\n        ActionOnEvents_New\n    </TITLE>\n    <LINK type='text/css' rel='stylesheet' href='");
    // The context path is written as the fixed string "/mxportal" rather than read from the
    // request.
    out.print("/mxportal");
    out.write("/css/MxPortalEx.css'>\n    <LINK type='text/css' rel='stylesheet' href='");
    out.print("/mxportal");
    out.write("/actiononevents/css/ActionOnEvents.css'>\n    <SCRIPT type='text/javascript' language='JavaScript' src='");
    out.print("/mxportal");
    out.write("/actiononevents/js/ActionOnEventsUtil.js'></SCRIPT>\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
    out.print(aoneUIbean.getResString("NEW_PAGE_HELP"));
    out.write("\")</SCRIPT>\n\n");

    ActionOnEventsUIBean bean = aoneUIbean;
    String reqType = "new";
    reqType = "new";

    // botframe is used in case that in the bot frames, in order to get the heigth of
    // a web page dynamically
    String botframe = request.getParameter("botframe");
    // botframe is later printed into a script URL. After this check it is either "false" or a case
    // variant of "true" kept as sent, such as "TRUE". A value like "yes" becomes "false".
    if(botframe == null) {
        botframe = "false";
    } else if(!botframe.equalsIgnoreCase("true")) {
        // only true/false are meaningful; keeps other input out of the script
        botframe = "false";
    }

    out.write("\n    <SCRIPT language=\"javascript\">\n    function myOnLoadHandler()\n    {\n        ");
// Inside the bottom frame, the onload handler reports the body's scroll height and width to the
// parent through setFrmDisplayHeight and setFrmDisplayWidth.
if(botframe.equalsIgnoreCase("true")) {
    out.write("\n            var pageHeight  = document.body.scrollHeight;\n            var pageWidth  = document.body.scrollWidth;\n            parent.setFrmDisplayHeight(pageHeight);\n            parent.setFrmDisplayWidth(pageWidth);\n            ");
      	} 
    out.write("\n    }\n    </SCRIPT>\n    ");
 MxHtmlUtil.dumpHeadBegin(out); 
    out.write("\n    ");
 MxButtons.dumpHeadContent(out); 
    out.write("\n    ");
 MxHtmlUtil.dumpHeadEnd(out); 
    out.write("\n</HEAD>\n<BODY LEFTMARGIN=0 onload=\"myOnLoadHandler()\">\n");
// The bold subtitle is shown only when the page sits in the bottom frame.
if(botframe.equalsIgnoreCase("true")) { 
    out.write("\n         <SPAN class='mxPageSubTitle'>\n            <STRONG>\n                ");
    out.print(aoneUIbean.getResString("NEW_RULE_LABEL"));
    out.write("\n            </STRONG>\n        </SPAN>\n        <P>\n        ");
} 
    out.write("\n<FORM ID=\"frmNotification\" NAME=\"frmNotification\" METHOD=\"POST\"\n    class=\"mxForm\" width=\"100%\">\n    <TABLE width='100%' border='0' cellspacing='0' cellpadding='0'>\n    <TR valign='top'>\n        <TD style='padding-left:12px;' align='left' width='100%'>\n            <TABLE  class=\"top-border-table\"\n                    WIDTH=\"100%\">\n                <TR><TD>\n                    &nbsp;\n                </TD></TR>\n                <TR><TD>\n                    ");
    out.print(aoneUIbean.getResString("CREATE_TASK_TEXT"));
    out.write("\n                </TD></TR>\n                <TR><TD>\n                    <blockquote>\n                    ");
// The two branches differ only in which radio carries checked, so the normalised wizardMode
// preselects the matching choice. Both radios share one name, which is how nextPage finds them.
if (wizardMode == 0) { 
    out.write("\n                        <input checked type=\"radio\" name=\"wizardMode\" id=\"wizardMode\" value=\"");
    out.print(0);
    out.write("\" />&nbsp;&nbsp;\n                        ");
    out.print(aoneUIbean.getResString("CREATE_TASK_WITH_LIST_TEXT"));
    out.write("\n                            <br />\n                        <input type=\"radio\" name=\"wizardMode\" id=\"wizardMode\" value=\"");
    out.print(1);
    out.write("\"/>&nbsp;&nbsp;\n                        ");
    out.print(aoneUIbean.getResString("CREATE_TASK_WITH_CRITERIA_TEXT"));
    out.write("\n                        ");
 } else { 
    out.write("\n                        <input type=\"radio\" name=\"wizardMode\" id=\"wizardMode\" value=\"");
    out.print(0);
    out.write("\" />&nbsp;&nbsp;\n                        ");
    out.print(aoneUIbean.getResString("CREATE_TASK_WITH_LIST_TEXT"));
    out.write("\n                            <br />\n                        <input checked type=\"radio\" name=\"wizardMode\" id=\"wizardMode\" value=\"");
    out.print(1);
    out.write("\"/>&nbsp;&nbsp;\n                        ");
    out.print(aoneUIbean.getResString("CREATE_TASK_WITH_CRITERIA_TEXT"));
    out.write("\n                        ");
 } 
    // nextPage starts from '0' and takes the value of whichever radio named wizardMode is checked.
    // If none is checked, mode 0 is submitted.
    out.write("\n                    </blockquote>\n                </TD></TR>\n            </TABLE>\n        </TD>\n    </TR>\n    </TABLE>\n    <!-- End Data -->\n    <SCRIPT>\n        function nextPage()\n        {\n            var collection;\n            var wizardMode = '");
    out.print(0);
    out.write("';\n            collection = document.getElementsByName(\"wizardMode\");\n            for (i=0;i<collection.length;i++)\n            {\n                if (collection[i].checked)\n                wizardMode = collection[i].value;\n            }\n            document.getElementById('frmNotification').action='");
    // The form action is the NAME_PAGE_URL resource followed by the query string. For example,
    // with botframe "false" and the criteria option chosen it becomes that URL plus
    // "?botframe=false&reqType=new&wizardMode=1", and the form is then posted there.
    out.print(aoneUIbean.getResString("NAME_PAGE_URL"));
    out.write("?botframe=");
    out.print(botframe);
    out.write("&reqType=new' + '&wizardMode=' + wizardMode;\n            document.getElementById('frmNotification').submit();\n        }\n    </SCRIPT>\n</FORM>\n<div style=\"margin-top:15px\">\n    ");
    // Buttons are written after the form closes, so they submit nothing directly; they only call
    // nextPage().
    buttons.dumpButtons(out);
    out.write("\n</div>\n");
out.write("\n<BR>\n<BR>\n\n");
 MxHtmlUtil.dumpBodyEnd(out); 
    out.write("\n\n</BODY>\n</HTML>\n");
        } catch (Throwable t) {
            // SkipPageException marks a page that stopped on purpose and is left alone. For any
            // other throwable, buffered output is discarded if a buffer exists, then the error
            // goes to handlePageException when the context was created.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on success, on failure and after the early returns, returning the page context
            // to the factory whenever one was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
