/*
 * Renders the "select systems" step of a multi-step rule wizard as an HTML page. It first fetches
 * or creates two session-scoped beans, stops early when the login bean reports a logout condition,
 * and forwards to the not-privileged URL unless the user holds all four modification privileges.
 * It then copies request parameters into the UI bean and normalizes wizardMode, reqType and
 * botframe. Those values drive the step list, the systems query iframe and the JavaScript
 * navigation functions the page writes. The Next button calls into the iframe, and form submits
 * carry botframe, reqType and wizardMode on to the actions or events page.
 */
package org.apache.jsp.mxportal.actiononevents;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.portal.actiononevents.ActionOnEventsUIBean;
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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * The JSP container serves the page through _jspService, and getDependants reports the included
 * tab-drawing file so that a change to it can be detected.
 */
public final class ActionOnEvents_005fSystem_jsp extends HttpJspBase implements JspSourceDependent {

    /**
     * Holds the single dependency path added in the static block; getDependants returns this same
     * Vector rather than a copy.
     */
    private static java.util.Vector jspDependants = new java.util.Vector(1);

    static {
        jspDependants.add("/mxportal/actiononevents/ActionOnEvents_DrawTabs.txt");
    }


    public java.util.List getDependants() {
        return jspDependants;
    }

    /* escapes a value for use inside a quoted JavaScript string within an HTML page */
    private static String escapeJs(String value) {
        // A null value stays null, and JspWriter.print then writes the text "null" into the
        // script.
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                // Backslash is handled as its own case so that escapes added for other characters
                // cannot be undone by a backslash in the input; for example O'Brien becomes
                // O\'Brien.
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '<': sb.append("\\u003c"); break;
                case '>': sb.append("\\u003e"); break;
                case '&': sb.append("\\u0026"); break;
                // A raw line break would end a JavaScript string literal, so CR and LF are written
                // as their escape sequences.
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /* escapes a value for use as text or a quoted attribute value within an HTML page */
    private static String escapeHtml(String value) {
        // Callers pass the result of String.valueOf, so a null bean value arrives here as the text
        // "null". Each character is mapped on its own, so already-escaped input is escaped again:
        // "&lt;" becomes "&amp;lt;" and is shown literally.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                // Single quotes are encoded as well, because several attributes on this page are
                // quoted with apostrophes.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Every branch writes to the buffered JspWriter. The early returns for logout and missing
     * privileges leave the rest of the page unrendered, and the finally block releases the page
     * context whether or not an exception occurred.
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
            // The arguments ask for a session, an 8192-character buffer and autoflush. The session
            // is needed because the beans are session-scoped and the session object serves as the
            // lock below.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\n\n\n\n\n\n\n\n");
ActionOnEventsUIBean aoneUIbean = null;
// Locking on the session keeps two concurrent requests from each creating a bean and storing
// different instances under the same name.
synchronized (session) {
    aoneUIbean = (ActionOnEventsUIBean) _jspx_page_context.getAttribute("aoneUIbean", PageContext.SESSION_SCOPE);
    if (aoneUIbean == null){
        aoneUIbean = new ActionOnEventsUIBean();
        _jspx_page_context.setAttribute("aoneUIbean", aoneUIbean, PageContext.SESSION_SCOPE);
    }
}
out.write('\n');
MxLoginBean loginBean = null;
// The login bean is looked up or created the same way; a freshly created one is stored in the
// session before any login check runs.
synchronized (session) {
    loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
    if (loginBean == null){
        loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
    }
}
out.write('\n');

MxBean.jspInit(request, response);
// When the login bean reports a logout condition, the method returns here and only the leading
// newlines have been written.
if( loginBean.checkLogoutConditionForWebPage (
pageContext )) {
        return;
}
// All four privileges are required; lacking any single one sends the request to the not-privileged
// page.
if( !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE)
    || !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.EVENT_MODIFICATION_PRIVILEGE)
    || !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_MODIFICATION_PRIVILEGE)
    || !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE)){
{
        out.write("\n        ");
        _jspx_page_context.forward(MxOptions.getNotPrivUrl());
        
        return;
    }
}

            out.write('\n');
            // Sets the UI bean's properties from request parameters with matching names. This runs
            // only after the login and privilege checks have passed.
            JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("aoneUIbean"), request);
            out.write('\n');


	 // Only 0 or 1 is kept. For example "1" gives 1, while "2" and the non-numeric "abc" both fall
	 // back to 0.
	 int wizardMode = 0;

	 if (null==request.getParameter("wizardMode")){
		wizardMode = 0;
	 } else{
		 try{
		 wizardMode= Integer.parseInt(request.getParameter("wizardMode"));
	 	 }catch(Exception e){
		  wizardMode= 0;
		 }
		 if (wizardMode!=0 && wizardMode!=1){
			 wizardMode = 0;
		 }
	 }

 	// The resource bundles are loaded for the logged-in user before any getResString call further
 	// down.
 	String reqType = "";
 	aoneUIbean.getResBundles(loginBean);
 	// A missing reqType becomes "new". Only "edit" changes behaviour below, so any other value is
 	// treated like a new rule.
 	if (null==request.getParameter("reqType")){
 		reqType = "new";
 	} else{
 		reqType = request.getParameter("reqType");
 	}
	// A missing botframe becomes "false". Only a case-insensitive "true" enables the
	// frame-resizing and heading branches.
	String botframe = request.getParameter("botframe");
 	if (botframe==null){
 		botframe= "false";
	}

	// Both buttons start disabled and are enabled by iframeLoaded, so Next cannot call into the
	// iframe before its content has loaded.
	MxButtons buttons = new MxButtons();
	buttons.clearMxTags();
	MxTag btnBackTag = new MxDefaultTag("btnBack", aoneUIbean.getResString("BUTTON_PREV_LABEL"), "prevPage()" );	
	MxTag btnNextTag = new MxDefaultTag("btnNext", aoneUIbean.getResString("BUTTON_NEXT_LABEL"), "nextPage()" );	
	btnBackTag.setAttr( "disabled", "true" );
	btnNextTag.setAttr( "disabled", "true" );		
	buttons.addMxTag(btnBackTag);
	buttons.addMxTag(btnNextTag);	
	
            out.write("\n<HTML>\n<HEAD>\n    <TITLE>\n        ActionOnEvents_System\n    </TITLE>\n    <LINK type='text/css' rel='stylesheet' href='");
            out.print ("/mxportal");
            out.write("/css/MxPortalEx.css'>\n    <LINK type='text/css' rel='stylesheet' href='");
            out.print ("/mxportal");
            out.write("/actiononevents/css/ActionOnEvents.css'>\n    <SCRIPT type='text/javascript' language='JavaScript' src='");
            out.print ("/mxportal");
            out.write("/actiononevents/js/ActionOnEventsUtil.js'></SCRIPT>\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
            out.print( aoneUIbean.getResString("SYSTEMS_PAGE_HELP"));
            out.write("\")</SCRIPT>\n    <SCRIPT language=\"javascript\">\n\n        function iframeLoaded()\n        {\n            ourButtonManager.enableButtonById('btnNext');\n            ourButtonManager.enableButtonById('btnBack');\n\n            ");
    // In edit mode or when shown in a bottom frame, the generated script reports the page size to
    // the parent, which must define setFrmDisplayHeight and setFrmDisplayWidth.
    if (( reqType.equalsIgnoreCase("edit"))||(botframe.equalsIgnoreCase("true"))){
            out.write("\n                    var pageHeight  = document.body.scrollHeight;\n                    parent.setFrmDisplayHeight(pageHeight);\n                    ");
} 
            out.write("\n        }\n        function resizeSearchFrame()\n        {\n            var iframe = document.getElementById('resultSpace');\n            var frmHeight = iframe.contentWindow.document.body.scrollHeight;\n            var frmWidth  = iframe.contentWindow.document.body.scrollWidth;\n\n            iframe.style.height = frmHeight;\n            iframe.style.width = frmWidth;\n\n            ");
    if (( reqType.equalsIgnoreCase("edit")) || (botframe.equalsIgnoreCase("true"))){
            out.write("\n                    var pageHeight  = document.body.scrollHeight;\n                    var pageWidth  = document.body.scrollWidth;\n                    parent.setFrmDisplayHeight(pageHeight);\n                    parent.setFrmDisplayWidth(pageWidth);\n                    ");
}
            out.write("\n        }\n    </SCRIPT>\n    <SCRIPT language=\"javascript\">\n    function myOnLoadHandler()\n    {\n\n        ");
    if (( reqType.equalsIgnoreCase("edit"))||(botframe.equalsIgnoreCase("true"))){
            out.write("\n            var pageHeight  = document.body.scrollHeight;\n            var pageWidth  = document.body.scrollWidth;\n            parent.setFrmDisplayHeight(pageHeight);\n            parent.setFrmDisplayWidth(pageWidth);\n            ");
} 
            out.write("\n    }\n    </SCRIPT>\n\n");
 MxHtmlUtil.dumpHeadBegin( out ); 
            out.write('\n');
 MxButtons.dumpHeadContent( out );
            out.write('\n');
 MxHtmlUtil.dumpHeadEnd( out );
            out.write("\n\n</HEAD>\n<BODY LEFTMARGIN=\"0\" onload=\"myOnLoadHandler()\">\n<A NAME=\"SYSTEM_PAGE_TOP\"></A>\n");
    // Edit mode shows the edit label with the HTML-escaped task name. A bottom frame that is not
    // in edit mode shows the new-rule label instead, and otherwise no heading is written.
    if ( reqType.equalsIgnoreCase("edit")){
            out.write("\n         <SPAN class='mxPageSubTitle'>\n            <STRONG>\n                ");
            out.print( aoneUIbean.getResString("EDIT_RULE_LABEL") );
            out.write("\n                    &nbsp;");
            out.print( escapeHtml(String.valueOf(aoneUIbean.getTaskName())) );
            out.write("\n            </STRONG>\n        </SPAN>\n        <P>\n        ");
} else if (botframe.equalsIgnoreCase("true") ) {
            out.write("\n             <SPAN class='mxPageSubTitle'>\n                <STRONG>\n                    ");
            out.print( aoneUIbean.getResString("NEW_RULE_LABEL") );
            out.write("\n                </STRONG>\n            </SPAN>\n            <P>\n            ");
}
            out.write("\n<FORM ID=\"frmNotification\" NAME=\"frmNotification\" METHOD=\"POST\"\n    class=\"mxForm\">\n    <TABLE width='100%' border='0' cellspacing='0' cellpadding='0'>");

/* tab column cell */
            out.write("\n        <TR valign='top'>\n            <TD>\n                ");


        // This page is fixed as step 3. With wizardMode 1 that is steps[2], SELECT_SYSTEMS_LABEL,
        // and the header reads "3 of 6"; with wizardMode 0 it is steps[2] of the five-step list,
        // SELECT_ACTIONS_LABEL, and the header reads "3 of 5".
        int currentTab = 3 ;

            out.write("\n                ");
            out.write('\n');

/* DrawTabs.txt
   params  currentTab, wizardMode, aoneUIbean
*/

String[] selectEventListSteps  = {       "SELECT_NAME_LABEL",
                        "SELECT_EVENT_LIST_LABEL",
                        "SELECT_ACTIONS_LABEL",
                        "SELECT_TIME_FILTER_LABEL",
                        "REVIEW_SUMMARY_LABEL"
                        };

// The six-step list adds separate event and system selection steps, in place of the single
// event-list step of the five-step list.
String[] selectEventAndSystemCriteriaSteps     = {"SELECT_NAME_LABEL",
                        "SELECT_EVENTS_LABEL",
                        "SELECT_SYSTEMS_LABEL",
                        "SELECT_ACTIONS_LABEL",
                        "SELECT_TIME_FILTER_LABEL",
                        "REVIEW_SUMMARY_LABEL"
                        };

// wizardMode has already been limited to 0 or 1, so exactly one of the two lists is chosen.
String[] steps = null;
if (wizardMode  ==  0){
        steps = selectEventListSteps;
} else {
        steps = selectEventAndSystemCriteriaSteps;
}
            out.write("\n<TABLE class='window-border-table' cellpadding='0' cellspacing='0'>\n<TR>\n    <!--TD class='title-decor-left'>&nbsp;&nbsp;</TD left blue bar-->\n    <TD class='title-decor-left' style='padding-left:10px;'></TD>\n    <TD>\n    <TABLE  bordercolor='#CCCCCC'\n            border=1 frame='hsides'\n            cellpadding=0 cellspacing=0 margin=0>\n    <TR>\n        <TD>\n        <TABLE  class='title-outer-table'\n                border='0'\n                cellpadding='0' cellspacing='0'>\n        <TR>\n            <!--TD class='title-decor-left'>&nbsp;</TD-->\n            <TD>\n                <TABLE border=0 cellpadding=0 cellspacing=0 marginwidth=0 marginheight=0>\n                <TR>\n                    <TD style='width:7px;'>&nbsp;</td>\n                    <TD width='125'>\n                        <SPAN   class='mxTabStyleOff'>\n                            &nbsp;");
            out.print( aoneUIbean.getResString("TEXT_STEP") );
            out.write("&nbsp;\n                            ");
            out.print( currentTab );
            out.write("&nbsp;\n                            ");
            out.print( aoneUIbean.getResString("TEXT_OF") );
            out.write("&nbsp;");
            out.print( steps.length );
            out.write("\n                        </SPAN>\n                        <BR>\n                        <BR>\n                        ");

                        // The loop counts from 1 so it can be compared with currentTab, and
                        // indexes the array with i-1. With six steps and currentTab 3, steps 1 and
                        // 2 get the done image, step 3 the highlighted style and steps 4 to 6 a
                        // blank spacer.
                        for (int i=1;i<=steps.length;i++){
                                if (i==currentTab){

            out.write("\n                                <SPAN class='mxTabStyleOn'>&nbsp;\n                                <IMG src='img/spg.gif'\n                                    width=15 height=1 alt='' color='#003366' border=0>&nbsp;\n                                    ");
            out.print( aoneUIbean.getResString( steps[i-1] ));
            out.write("\n                                </SPAN>\n                                <BR>\n                                ");

                                } else if (i<currentTab) {

            out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                <IMG src='");
            out.print( aoneUIbean.getResString("WIZARD_STEP_DONE_IMG_URL") );
            out.write("'\n                                    width=15 alt='' border=0 color='#003366'>&nbsp;\n                                    ");
            out.print(aoneUIbean.getResString( steps[i-1]));
            out.write("\n                                </SPAN>\n                                <BR>\n                                ");

                                } else{

            out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                    <IMG src='img/spg.gif'\n                                        width=15 height=1 color='#003366' alt='' border=0>\n                                        &nbsp;");
            out.print(aoneUIbean.getResString( steps[i-1] ));
            out.write("\n                                </SPAN>\n                                <BR>\n                                ");
                        
                                }
                        }

            out.write("\n                        <BR>\n                        <BR>\n                        <BR>\n                    </TD>\n                    <TD>\n                        &nbsp;\n                    </TD>\n                </TR>\n                </TABLE>\n            <TD style='padding-left:10px;cellpadding:1;cellspacing:0'\n                bgcolor='#CCCCCC'>\n            </TD>\n        </TR>\n        </TABLE>\n    </TD>\n    </TR>\n    </TABLE>\n</TD></TR>\n</TABLE>\n");

            out.write("\n            </TD>\n            <TD style='padding-left:12px;' align='left' width='100%'>\n                <TABLE  class=\"top-border-table\"\n                    WIDTH=\"100%\">\n                    <TR><TD>\n                        <B>\n                            <FONT class=\"mxPageSubTitle\">\n                                ");
            out.print( aoneUIbean.getResString("SELECT_SYSTEMS_LABEL") );
            out.write("\n                            </FONT>\n                        </B>\n                        <!-- QUERY LIST -->\n");
 // In edit mode, the HTML-escaped queryId and edit=alerts are appended to the query URL so the
 // iframe can load the existing query; otherwise the plain resource URL is used.
 String iframsSrc = ""; 
    if (reqType.equalsIgnoreCase("edit")){
				iframsSrc = new StringBuffer ().append(aoneUIbean.getResString("QUERY_PAGE_SYSTEMS_URL")).append("&edit=alerts&queryId=").append(escapeHtml(String.valueOf(aoneUIbean.getQueryId()))).toString();
 	} else{
   		iframsSrc = aoneUIbean.getResString("QUERY_PAGE_SYSTEMS_URL");
 	}
            out.write("\n                        <TABLE border=\"0\" cellspacing=\"0\" cellpadding=\"0\" width='100%'>\n                            <TR valign=\"top\"><TD>\n                                <IFRAME ID=\"resultSpace\"\n                                    NAME=\"deviceSpace\"\n                                    src=\"");
            out.print( iframsSrc );
            // nextPage does not submit anything itself. It asks the iframe's
            // loadActionOnEventsCriteria to handle the "System" criteria, while goNextPage posts
            // the form to the actions page.
            out.write("\"\n                                    style=\"margin:0;border:0\"\n                                    WIDTH=\"100%\" HEIGHT=\"100%\"\n                                    SCROLLING=AUTO FRAMEBORDER=0\n                                    onload=\"iframeLoaded()\">\n                                </IFRAME>\n                            <!--iframe src='actionOnEventsEventList.htm' width=350 height=250>\n                            </iframe-->\n                            </TD></TR>\n                        </TABLE>\n                    </TD></TR>\n                </TABLE>\n             </TD>\n         </TR>\n     </TABLE>\n<!-- End Data -->\n    <SCRIPT language=\"javascript\">\n        function nextPage()\n        {\n            document.getElementById('resultSpace').contentWindow.loadActionOnEventsCriteria(\"System\");\n        }\n        function goNextPage()\n        {\n            document.getElementById('frmNotification').action='");
            out.print(aoneUIbean.getResString("ACTIONS_PAGE_URL"));
            out.write("?botframe=");
            out.print( escapeJs(botframe) );
            out.write("&reqType=' + '");
            // The raw request parameter is written here rather than the normalized reqType, so a
            // request without reqType passes the text "null" onward.
            out.print( escapeJs(request.getParameter("reqType")) );
            out.write("' + '&wizardMode=' + '");
            // wizardMode is an int limited to 0 or 1, so it is printed without escaping.
            out.print( wizardMode );
            out.write("';\n            document.getElementById('frmNotification').submit();\n        }\n        function prevPage()\n        {\n            document.getElementById('frmNotification').action='");
            // prevPage builds the same query string as goNextPage but posts the form to the events
            // page.
            out.print( aoneUIbean.getResString("EVENTS_PAGE_URL"));
            out.write("?botframe=");
            out.print( escapeJs(botframe) );
            out.write("&reqType=' + '");
            out.print( escapeJs(request.getParameter("reqType")) );
            out.write("' + '&wizardMode=' + '");
            out.print( wizardMode );
            // After confirmation, edit mode sends the parent document to the manage page, and a
            // new rule sends this frame back to the name page.
            out.write("';\n            document.getElementById('frmNotification').submit();\n        }\n        function cancelChanges()\n        {\n            if ( true == confirm('");
            out.print( aoneUIbean.getResString("CANCEL_CONF_MSG") );
            out.write("') )\n            {\n                ");
 if (reqType.equalsIgnoreCase("edit")){
            out.write("\n                    parent.document.location=\n                        '");
            out.print( aoneUIbean.getResString("MANAGE_PAGE_URL") );
            out.write("?reqType='\n                        + '");
            out.print( escapeJs(reqType) );
            out.write("' + '&wizardMode=' + '");
            out.print( wizardMode );
            out.write("';\n                    ");
 } else{
            out.write("\n                    document.location=\n                        '");
            out.print( aoneUIbean.getResString("NAME_PAGE_URL") );
            out.write("?reqType='\n                        + '");
            out.print( escapeJs(reqType) );
            // cancel=true is written into the same string literal as reqType, so the name page
            // receives it right after the reqType value.
            out.write("&cancel=true' + '&wizardMode=' + '");
            out.print( wizardMode );
            out.write("';\n                    ");
}
            out.write("\n            }\n        }\n    </SCRIPT>\n\n        ");

    // hidden value for query id
            out.write("\n\n    <INPUT TYPE=\"HIDDEN\" ID=\"queryId\" NAME=\"queryId\" VALUE=\"");
            // The query id is posted with the form, so the next page receives it even though
            // nothing visible on this page carries it.
            out.print( escapeHtml(String.valueOf(aoneUIbean.getQueryId())) );
            out.write("\">\n</FORM>\n\n<div style=\"margin-top:15px\">\n    ");
            // Writes the Back and Next buttons set up earlier, which are still disabled at this
            // point.
            buttons.dumpButtons( out );
            out.write("\n</div>\n\n");
            out.write("\n<BR>\n<BR>\n\n");
 MxHtmlUtil.dumpBodyEnd( out );
            out.write("\n\n</BODY>\n</HTML>\n");
        } catch (Throwable t) {
            // SkipPageException only stops the page, so it is neither reported nor handled.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // Any buffered partial output is discarded before the exception is handled, so the
                // error output is not appended to a half-written page.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // The page context is returned to the factory in the finally block, including after
            // the early returns for logout and missing privileges.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
