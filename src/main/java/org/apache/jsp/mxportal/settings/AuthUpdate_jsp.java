/*
 * Serves the page where a user with node group modification privilege reviews and applies
 * authorization changes for a chosen set of systems. Each request first fetches or creates its
 * session-scoped beans, then checks logout and privilege, then picks one selection/table model
 * pair from the szModel parameter. A POST carrying updateNow asks groupUI to apply the update;
 * success writes only a scroll script and ends the request, while failure falls through with an
 * error message. Otherwise groupUI is reset and, when a timeStamp is given, loaded with the
 * systems held in that task wizard instance. The page then renders three previews of the change
 * and an embedded target-selection frame whose Apply reloads this page with a fresh timeStamp.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * The container shares one instance across requests, so per-request state stays in locals of
 * _jspService and per-user state lives in session attributes.
 */
public final class AuthUpdate_jsp extends HttpJspBase
    implements JspSourceDependent {

    public List getDependants() {
        return jspDependants;
    }

    // Escapes a value for use inside an HTML attribute; null stays null.
    private static String escapeHtml(String value) {
        if (value == null) {
            return null;
        }
        // Sized to the input length as a starting capacity; the buffer grows when a character
        // expands to an entity.
        StringBuffer escaped = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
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
            // The arguments ask for no error page, a session (so session is non-null for the
            // synchronized blocks below), an 8192-character buffer and autoflush.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

out.write("\n\n\n\n\n\n\n\n\n");
com.hp.mx.html.table.MxDefaultTableSelectionModel authSelectionModel = null;
// Locking the session makes the lookup and the create-and-store one step, so two concurrent
// requests from the same user end up sharing one bean; each block below follows the same pattern
// for its own attribute name.
synchronized (session) {
	authSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("authSelectionModel", PageContext.SESSION_SCOPE);
	if (authSelectionModel == null){
		authSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
		_jspx_page_context.setAttribute("authSelectionModel", authSelectionModel, PageContext.SESSION_SCOPE);
	}
}
out.write('\n');
com.hp.mx.portal.settings.MxAuthTableModel authTableModel = null;
synchronized (session) {
	authTableModel = (com.hp.mx.portal.settings.MxAuthTableModel) _jspx_page_context.getAttribute("authTableModel", PageContext.SESSION_SCOPE);
	if (authTableModel == null){
		authTableModel = new com.hp.mx.portal.settings.MxAuthTableModel();
		_jspx_page_context.setAttribute("authTableModel", authTableModel, PageContext.SESSION_SCOPE);
	}
}
out.write('\n');
com.hp.mx.html.table.MxDefaultTableSelectionModel authGroupSelectionModel = null;
synchronized (session) {
	authGroupSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("authGroupSelectionModel", PageContext.SESSION_SCOPE);
	if (authGroupSelectionModel == null){
		authGroupSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
		_jspx_page_context.setAttribute("authGroupSelectionModel", authGroupSelectionModel, PageContext.SESSION_SCOPE);
	}
}
out.write('\n');
com.hp.mx.portal.settings.MxAuthTableModel authGroupTableModel = null;
synchronized (session) {
	authGroupTableModel = (com.hp.mx.portal.settings.MxAuthTableModel) _jspx_page_context.getAttribute("authGroupTableModel", PageContext.SESSION_SCOPE);
	if (authGroupTableModel == null){
		authGroupTableModel = new com.hp.mx.portal.settings.MxAuthTableModel();
		_jspx_page_context.setAttribute("authGroupTableModel", authGroupTableModel, PageContext.SESSION_SCOPE);
	}
}
out.write('\n');
com.hp.mx.html.table.MxDefaultTableSelectionModel authNodeSelectionModel = null;
synchronized (session) {
	authNodeSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("authNodeSelectionModel", PageContext.SESSION_SCOPE);
	if (authNodeSelectionModel == null){
		authNodeSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
		_jspx_page_context.setAttribute("authNodeSelectionModel", authNodeSelectionModel, PageContext.SESSION_SCOPE);
	}
}
out.write('\n');
com.hp.mx.portal.settings.MxAuthTableModel authNodeTableModel = null;
synchronized (session) {
	authNodeTableModel = (com.hp.mx.portal.settings.MxAuthTableModel) _jspx_page_context.getAttribute("authNodeTableModel", PageContext.SESSION_SCOPE);
	if (authNodeTableModel == null){
		authNodeTableModel = new com.hp.mx.portal.settings.MxAuthTableModel();
		_jspx_page_context.setAttribute("authNodeTableModel", authNodeTableModel, PageContext.SESSION_SCOPE);
	}
}
out.write('\n');
com.hp.mx.html.table.MxDefaultTableSelectionModel authToolboxSelectionModel = null;
synchronized (session) {
	authToolboxSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("authToolboxSelectionModel", PageContext.SESSION_SCOPE);
	if (authToolboxSelectionModel == null){
		authToolboxSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
		_jspx_page_context.setAttribute("authToolboxSelectionModel", authToolboxSelectionModel, PageContext.SESSION_SCOPE);
	}
}
out.write('\n');
com.hp.mx.portal.settings.MxAuthTableModel authToolboxTableModel = null;
synchronized (session) {
	authToolboxTableModel = (com.hp.mx.portal.settings.MxAuthTableModel) _jspx_page_context.getAttribute("authToolboxTableModel", PageContext.SESSION_SCOPE);
	if (authToolboxTableModel == null){
		authToolboxTableModel = new com.hp.mx.portal.settings.MxAuthTableModel();
		_jspx_page_context.setAttribute("authToolboxTableModel", authToolboxTableModel, PageContext.SESSION_SCOPE);
	}
}
out.write('\n');
com.hp.mx.html.table.MxDefaultTableSelectionModel authUserSelectionModel = null;
synchronized (session) {
	authUserSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("authUserSelectionModel", PageContext.SESSION_SCOPE);
	if (authUserSelectionModel == null){
		authUserSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
		_jspx_page_context.setAttribute("authUserSelectionModel", authUserSelectionModel, PageContext.SESSION_SCOPE);
	}
}
out.write('\n');
com.hp.mx.portal.settings.MxAuthTableModel authUserTableModel = null;
synchronized (session) {
	authUserTableModel = (com.hp.mx.portal.settings.MxAuthTableModel) _jspx_page_context.getAttribute("authUserTableModel", PageContext.SESSION_SCOPE);
	if (authUserTableModel == null){
		authUserTableModel = new com.hp.mx.portal.settings.MxAuthTableModel();
		_jspx_page_context.setAttribute("authUserTableModel", authUserTableModel, PageContext.SESSION_SCOPE);
	}
}
out.write('\n');
com.hp.mx.portal.settings.MxNodeUI nodeUI = null;
synchronized (session) {
	nodeUI = (com.hp.mx.portal.settings.MxNodeUI) _jspx_page_context.getAttribute("nodeUI", PageContext.SESSION_SCOPE);
	if (nodeUI == null){
		nodeUI = new com.hp.mx.portal.settings.MxNodeUI();
		_jspx_page_context.setAttribute("nodeUI", nodeUI, PageContext.SESSION_SCOPE);
	}
}
out.write('\n');
com.hp.mx.portal.settings.MxGroupUI groupUI = null;
synchronized (session) {
	groupUI = (com.hp.mx.portal.settings.MxGroupUI) _jspx_page_context.getAttribute("groupUI", PageContext.SESSION_SCOPE);
	if (groupUI == null){
		groupUI = new com.hp.mx.portal.settings.MxGroupUI();
		_jspx_page_context.setAttribute("groupUI", groupUI, PageContext.SESSION_SCOPE);
	}
}
out.write('\n');
com.hp.mx.portal.ui.MxLoginBean loginBean = null;
synchronized (session) {
	loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
	if (loginBean == null){
		loginBean = new com.hp.mx.portal.ui.MxLoginBean();
		_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
	}
}
out.write('\n');
com.hp.mx.portal.res.MxResourceBean rbsettings = null;
synchronized (session) {
	rbsettings = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
	if (rbsettings == null){
		rbsettings = new com.hp.mx.portal.res.MxResourceBean();
		_jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
	}
}
out.write('\n');
out.write('\n');

    // stop here if the session has to be logged out
    com.hp.mx.portal.ui.MxBean.jspInit(request, response);
    if(loginBean.checkLogoutConditionForWebPage((javax.servlet.jsp.PageContext) pageContext)){
        // Returning inside the try still runs the finally block, which releases the page context.
        return;
    }

out.write('\n');
 
    // without the node group modification privilege, forward to the not-privileged page
    if (!loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.NODE_GROUP_MODIFICATION_PRIVILEGE)){ 
out.write("\n       ");
// The buffer has not been flushed at this point, so the forward can still replace the output; the
// return stops the rest of the page from being written after it.
_jspx_page_context.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl()); return ; } 

out.write('\n');

    // Initialized before any getString lookup below, including the error text and every label on
    // the page.
    rbsettings.init(loginBean, "MxSettings");
    String model = request.getParameter("szModel");
    // Defaults to the combined pair, so a missing szModel, "all" or any unrecognized value such as
    // "foo" all select authSelectionModel and authTableModel.
    MxDefaultTableSelectionModel selectionModel = authSelectionModel;
    com.hp.mx.portal.settings.MxAuthTableModel tableModel = authTableModel;

    if (model != null) {
        if(model.equals("group")) {
            selectionModel = authGroupSelectionModel;
            tableModel = authGroupTableModel;
        } else if (model.equals("node")) {
            selectionModel = authNodeSelectionModel;
            tableModel = authNodeTableModel;
        } else if (model.equals("toolbox")) {
            selectionModel = authToolboxSelectionModel;
            tableModel = authToolboxTableModel;
        } else if (model.equals("user")) {
            selectionModel = authUserSelectionModel;
            tableModel = authUserTableModel;
        } else if (model.equals("all")) {
            selectionModel = authSelectionModel;
            tableModel = authTableModel;
        }
    }


    // An empty string means no error; only a failed update sets it, and the check before the table
    // tests for exactly this value.
    String errorMessage = "";


    // GET requests never update; the form posts to AuthUpdate.jsp?updateNow, and that URL is what
    // makes submitValue non-null on submit.
    if (request.getMethod().equals("POST")) {
        String submitValue =  request.getParameter("updateNow");
        if (submitValue != null) {
            // Form was submitted.
            if (groupUI.updateAuthGroup(loginBean, selectionModel, tableModel)) {

                // writes out javascript to scroll to the top of the page
out.write("\n                <script language=\"JavaScript\" type=\"text/javascript\">\n                    window.parent.scrollTo(0,0);\n                </script>\n            ");
 

                // Update succeeded; reset the bean.
                groupUI.resetBean();
                // After a successful update the scroll script is the whole response; the form is
                // not rendered again.
                return;

            } else {
                // Some error happened updating.
                errorMessage = rbsettings.getString("auth.update.error");
            }
        }
    }


    // A view starts with no systems held; one that the system selection's Apply reloads (timeStamp)
    // holds the systems picked there, which the listings below preview and the update applies.
    groupUI.resetBean();
    String timeStamp = request.getParameter("timeStamp");
    // The key must match the timeStamp the target-selection frame was given, because it selects
    // the MxTaskWizardInstance that frame filled in the session's taskWizardBean.
    if (timeStamp != null)
        groupUI.holdSystemsForAuthorization(loginBean, (com.hp.mx.portal.taskandjob.MxTaskWizardInstance)
            ((com.hp.mx.portal.taskandjob.MxTaskWizard) session.getAttribute("taskWizardBean")).getInstance(timeStamp), rbsettings);


out.write('\n');

// the systems are chosen in the frame AuthUpdateWkSpace, in a target selection of its own
String chooserTimeStamp = new com.hp.mx.portal.taskandjob.MxTaskWizard().getNewTimeStamp();
MxButtons buttons = new MxButtons();
buttons.clearMxTags();
MxTag okButtonTag = new MxDefaultTag("okButton", rbsettings.getString("button.updateContents"), "");
// A submit-type button posts authForm directly, while the cancel button only runs the client-side
// cancelUpdate().
okButtonTag.setAttr("type", "submit");
buttons.addMxTag(okButtonTag);
buttons.addMxTag(new MxDefaultTag("cancelButton", rbsettings.getString("button.cancel"), "cancelUpdate()"));
buttons.setMxTagSelectionId("okButton");


out.write("\n<html>\n\n<head>\n<title></title>\n<link type='text/css' rel='stylesheet' href='");
// The application path is written as a fixed string here and in the links below, not taken from
// the request's context path.
out.print("/mxportal");
out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='");
out.print("/mxportal");
out.write("/settings/css/MxAuth.css'>\n<script src=\"");
out.print("/mxportal");
out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JavaScript\" type=\"text/javascript\">\nMxPortalWorkspaceSetHelpTopic(\"admin_auth_updateAuth\");\n    function cancelUpdate()\n    {\n        document.location.replace(\"");
out.print("/mxportal");
// systemsSelected() carries the current szModel back in the reload URL, so the chosen model pair
// survives the round trip; showSystems() copies the HTML of one hidden preview div into the
// visible box according to the chosen option.
out.write("/home/MxBlank.html\");\n        window.parent.scrollTo(0,0);\n    }\n\n    function systemsSelected()\n    {\n        document.location.replace(\"/mxportal/settings/AuthUpdate.jsp?timeStamp=" + chooserTimeStamp + "&szModel=\" + encodeURIComponent(document.authForm.szModel.value));\n    }\n\n    function showSystems(ctlSelect)\n    {\n        var targetEl = document.getElementById(\"systemGroupNodes\");\n\n        if (ctlSelect.value == \"changes\")\n        {\n            var src = document.getElementById(\"changedMembers\");\n            targetEl.innerHTML = src.innerHTML;\n        }\n        else if (ctlSelect.value == \"current\")\n        {\n            var src = document.getElementById(\"currentMembers\");\n            targetEl.innerHTML = src.innerHTML;\n        }\n        else if (ctlSelect.value == \"updated\")\n        {\n            var src = document.getElementById(\"updatedMembers\");\n            targetEl.innerHTML = src.innerHTML;\n        }\n    }\n\n</script>\n\n");
MxHtmlUtil.dumpHeadBegin(out);
out.write('\n');
MxButtons.dumpHeadContent(out);
out.write('\n');
MxHtmlUtil.dumpHeadEnd(out);
out.write("\n\n</head>\n\n<body>\n    <a name=\"topOfPage\"><hr id=\"pageStart\"></a>\n\n    <form method=\"POST\" action=\"AuthUpdate.jsp?updateNow\" autocomplete=\"off\" style=\"border:0px;padding:0px;margin:0px\" name=\"authForm\">\n        <input type=\"hidden\" name=\"szModel\" value=\"");
// The szModel value comes straight from the request, so it is escaped before it goes inside the
// quoted value attribute; the hidden field returns the model choice with the POST.
out.print(escapeHtml(model));
out.write("\">\n        <div class=\"subwindow-header\">");
out.print(rbsettings.getString("auth.updateTitle"));
out.write("</div><br />\n        ");
out.print(rbsettings.getString("auth.update.helptext"));
out.write("\n        <br>&nbsp;\n");

        // Written with println directly into the same buffered writer, between the help text and
        // the preview table.
        if (!errorMessage.equals("")) {
            out.println("<div class='errorTextBold'>");
            out.println(errorMessage);
            out.println("</div><br>");
        }

out.write("\n        <table><tr valign=\"top\"><td>\n            ");
out.write("\n            ");
out.print(rbsettings.getString("auth.update.show.label"));
// The "changes" option is preselected, which matches the preview rendered into the visible box
// below.
out.write("\n            <select size=\"1\" name=\"whatToShow\" onChange=\"showSystems(this)\">\n                <option value=\"changes\" selected>");
out.print(rbsettings.getString("auth.update.show.changes"));
out.write("</option>\n                <option value=\"current\">");
out.print(rbsettings.getString("auth.update.show.current"));
out.write("</option>\n                <option value=\"updated\">");
out.print(rbsettings.getString("auth.update.show.updated"));
out.write("</option>\n            </select><br><br>\n        </td><td>\n\n            <div style=\"overflow:auto;height:200;width:250px;text-align:left;display:block;\" class=\"insetBorder\" id=\"systemGroupNodes\" align=\"center\">\n                ");
// Fills the visible box on first load with the changes view, the same call used for the
// changedMembers div but with the last argument true; later choices in the select replace this
// content with a copy of one hidden div.
groupUI.listSystemGroupChanges(loginBean, out, selectionModel, tableModel, rbsettings, true);
out.write("\n            </div>\n        </td></tr></table>\n\n        <div style=\"margin-top:15px\">\n            ");
buttons.dumpButtons(out);
out.write("\n        </div>\n\n    </form>\n\n    <iframe\n        id='AuthUpdateWkSpace'\n        name='AuthUpdateWkSpace'\n        style='position:relative; visibility:visible; width:100%; height:900'\n        scrolling='no'\n        marginwidth='0'\n        frameborder='0'\n        src='");
out.print("/mxportal");
// btn2Function and applyFunction both call parent.systemsSelected(), which is how a pick in the
// frame gets back to this page.
out.write("/taskandjob/targetSelectionNoBucket.jsp?btn2Text=Apply&btn2Function=parent.systemsSelected()&applyFunction=parent.systemsSelected()&listType=systemLists&timeStamp=" + chooserTimeStamp + "'>\n    </iframe>\n\n    <div id=\"changedMembers\" style=\"display:none\">\n        ");
// The three hidden divs are rendered on every view, even when no systems are held, so showSystems
// always finds its source elements by id.
groupUI.listSystemGroupChanges(loginBean, out, selectionModel, tableModel, rbsettings, false);
out.write("\n    </div>\n\n    <div id=\"currentMembers\" style=\"display:none\">\n        ");
groupUI.listSystemGroupContents(loginBean, out, selectionModel, tableModel, rbsettings);
out.write("\n    </div>\n\n    <div id=\"updatedMembers\" style=\"display:none\">\n        ");
groupUI.listSystemGroupUpdatedContents(loginBean, out, selectionModel, tableModel, rbsettings);
out.write("\n    </div>\n\n    ");
MxHtmlUtil.dumpBodyEnd(out);
out.write("\n\n</body>\n\n</html>\n");
 
        } catch (Throwable t) {
            // SkipPageException ends the page without error handling; any other failure discards
            // the buffered partial page before the context handles the exception.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every exit, including the early returns and the forward, so the page context
            // obtained above is always handed back to the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

    /**
     * Looked up once per servlet instance under the subsystem name MxGroupUI, not per request.
     */
    public DebugSubsystem authDebug = DebugOutput.getDebugSubsystem("MxGroupUI");

    private static java.util.Vector jspDependants;

}
