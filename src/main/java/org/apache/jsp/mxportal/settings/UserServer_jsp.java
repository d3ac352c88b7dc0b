/*
 * Handles the user and user-group add, edit and delete commands and answers with an HTML page
 * whose script shows an alert, asks for confirmation or redirects the browser. Five beans are
 * fetched from the session, or created there, so their state carries over between requests. After
 * the logout and privilege checks, the "command" parameter picks an MxUserUI call. Its return
 * codes set the error flags that choose the final redirect. A delete that needs confirmation ends
 * early after writing a confirm dialog that resubmits the hidden deleteNowForm with command
 * "deletenow", and on that second pass the confirmation step is skipped.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxUserTableModel;
import com.hp.mx.portal.settings.MxUserUI;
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

public final class UserServer_jsp extends HttpJspBase
    implements JspSourceDependent {

    private static Vector _jspx_dependants;

    public List getDependants() {
        return _jspx_dependants;
    }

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
            // The arguments mean no error page, a session is required, an 8192-byte buffer, and
            // autoflush. Because output is buffered, the forward and the clearBuffer call further
            // down can still discard what has already been written.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;


            out.write("\n\n\n\n\n\n\n");
            MxUserUI userUI = null;
            // Locking the session makes the look-up and the store one step for that session, so
            // two parallel requests cannot each create and store their own bean. The four blocks
            // that follow use the same pattern.
            synchronized (session) {
                userUI = (MxUserUI) _jspx_page_context.getAttribute("userUI", PageContext.SESSION_SCOPE);
                if (userUI == null){
                    userUI = new MxUserUI();
                    _jspx_page_context.setAttribute("userUI", userUI, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            MxUserTableModel userTableModel = null;
            synchronized (session) {
                userTableModel = (MxUserTableModel) _jspx_page_context.getAttribute("userTableModel", PageContext.SESSION_SCOPE);
                if (userTableModel == null){
                    userTableModel = new MxUserTableModel();
                    _jspx_page_context.setAttribute("userTableModel", userTableModel, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            MxDefaultTableSelectionModel userSelectionModel = null;
            synchronized (session) {
                userSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("userSelectionModel", PageContext.SESSION_SCOPE);
                if (userSelectionModel == null){
                    userSelectionModel = new MxDefaultTableSelectionModel();
                    _jspx_page_context.setAttribute("userSelectionModel", userSelectionModel, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            MxLoginBean loginBean = null;
            synchronized (session) {
                loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
                if (loginBean == null){
                    loginBean = new MxLoginBean();
                    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            MxResourceBean rbsettings = null;
            synchronized (session) {
                rbsettings = (MxResourceBean) _jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
                if (rbsettings == null){
                    rbsettings = new MxResourceBean();
                    _jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            out.write('\n');

	MxBean.jspInit(request, response);
    // When the logout check is true the page returns before writing any markup. The finally block
    // still releases the page context.
    if (loginBean.checkLogoutConditionForWebPage(_jspx_page_context)) {
        return;
    }

            out.write('\n');

	// Only whitespace has been written at this point, and forward clears the buffer, so the
	// not-privileged page replaces this response entirely.
	if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE))
	{
	    
            out.write("\n        ");

            _jspx_page_context.forward( MxOptions.getNotPrivUrl() );
            return;
        
	}

            out.write('\n');

        // This must run before any getString or getBundle call below, because every message and
        // bundle lookup in this page goes through rbsettings.
        rbsettings.init( loginBean, "MxSettings");

    
            out.write("\n<html>\n\n<head>\n<title>Required Field</title>\n<link type='text/css' rel='stylesheet' href='");
            out.print( "/mxportal" );
            out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
            out.print( "/mxportal" );
            out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");
            MxHtmlUtil.dumpHeadBegin( out );
            out.write('\n');
            MxHtmlUtil.dumpHeadEnd( out );
            out.write("\n</head>\n\n<body>\n\n<!-- Similar deleteForm in UserStart.jsp which first does the confirmation check -->\n<form method=\"POST\" action=\"UserServer.jsp\" target=\"UserSpace\" name=\"deleteNowForm\">\n    <input type=\"hidden\" name=\"command\" value=\"deletenow\">\n</form>\n\n\n");
 
    // A missing command becomes "" so the startsWith tests below are simply false. Such a request
    // then goes to the apply branch or the final reset branch.
    String cmd = request.getParameter("command") == null ? "" : request.getParameter("command");
    int doAddRet = 0;
    int doEditRet = 0;

    String applyFlag = request.getParameter("apply");
    boolean editErr = false;
    boolean addErr = false;
    boolean isUserGroup = false;
    boolean isGroupBased = false;

    // Every command with the "add" prefix calls DoAddUser, and only the exact "addgroup" marks a
    // user group. For example, "addgroup" returning 2 sets addErr and leads to the redirect
    // AddUser.jsp?usergroup=true&error=true&errorCode=2&apply=true.
    if (cmd.startsWith("add")) {
        if (cmd.equals("addgroup")) {
            isUserGroup = true;
        }
        doAddRet = userUI.DoAddUser(loginBean,request,rbsettings.getBundle(),isUserGroup);
        if (doAddRet != 0) addErr = true;
    }    
    // "editusergroup" and "editgroupbased" each set one flag. Any other "edit" command passes both
    // flags as false.
    if (cmd.startsWith("edit")) {
        if (cmd.equals("editusergroup")) {
            isUserGroup = true;
        }
        
        if (cmd.equals("editgroupbased")) {
            isGroupBased = true;
        }
        
        doEditRet = userUI.DoEditUser(loginBean,request,isUserGroup,isGroupBased);
        if (doEditRet != 0) {
            editErr = true;
        }
        else
        {// No error success 

            
            // After this success alert the page still continues to the redirect choice below.
            // Since editErr is false, that is either the apply branch or the reset branch.
            out.write("\n            <script language=\"JAVASCRIPT\">\n            alert(\"");
            out.print( rbsettings.getString("user.editok") );
            out.write("\");\n            </script>\n");

        }
    }
    if (cmd.startsWith("delete")){
        int doDeleteRet = 0;
        int doConfirmDeleteRet = 0;
        
        String doConfirmMsg = null;
        
        //First get the confirmation msg, this also checks if the do delete action is allowed.
        if (!cmd.equals("deletenow")) {
            // For "deletenow" this call is skipped, so doConfirmDeleteRet stays 0 and the delete
            // runs at once.
            doConfirmDeleteRet = userUI.DoConfirmDeleteUsers(loginBean,userSelectionModel, userTableModel);
        }
        
        // Only 0 and 1 are acted on. Any other confirmation code leaves doDeleteRet at 0, which
        // reaches the final else that refreshes navigation.
        if (doConfirmDeleteRet == 0)
            doDeleteRet = userUI.DoDeleteUsers(loginBean,userSelectionModel, userTableModel);
        else if ( doConfirmDeleteRet == 1 ) {
            //Need to confirm that delete is acceptable, submit a form with command = deletenow.
            
            
            out.write("\n            <script language=\"JAVASCRIPT\">\n            if (confirm(\"");
            // The bundle text and the message from getErrorMessage(false) are printed together
            // inside a JavaScript string literal.
            out.print( rbsettings.getString("usergroup.delete.groupbased") + userUI.getErrorMessage(false) );
            out.write("\"))\n            {\n                document.deleteNowForm.submit();\n            }\n            </script>\n");

            // This ends the response here, without the closing tags and without any of the
            // redirects below. The user's answer comes back as a new request.
            return;
        }
        
        if (doDeleteRet == 1) // Delete failed, show error msg
        {
            
            
            out.write("\n            <script language=\"JAVASCRIPT\">\n            alert(\"");
            out.print( rbsettings.getString("user.deleteerr") );
            out.write("\");\n            </script>\n");

        }
        else if (doDeleteRet == 2) // Trying to delete the last remaining user, show error msg
        {
            
            
            out.write("\n            <script language=\"JAVASCRIPT\">\n            alert(\"");
            out.print( rbsettings.getString("user.deletelasterr") );
            out.write("\");\n            </script>\n");

        }
        else if (doDeleteRet == 3) { //Invalid selection, show error msg
            
            
            out.write("\n            <script language=\"JAVASCRIPT\">\n            alert(\"");
            out.print( rbsettings.getString("user.invaliderr") );
            out.write("\");\n            </script>\n");

        }
        else if (doDeleteRet == 4) { //Trying delete self
            
            
            out.write("\n            <script language=\"JAVASCRIPT\">\n            alert(\"");
            out.print( rbsettings.getString("user.delete.self.err") );
            out.write("\");\n            </script>\n");

        }
        else if (doDeleteRet == 5) { //Trying delete self usergroup
            
            
            out.write("\n            <script language=\"JAVASCRIPT\">\n            alert(\"");
            out.print( rbsettings.getString("usergroup.delete.self.err") );
            out.write("\");\n            </script>\n");

        }
        else if (doDeleteRet == 6) { //Trying to modify the last usergroup
            
            
            out.write("\n            <script language=\"JAVASCRIPT\">\n            alert(\"");
            out.print( rbsettings.getString("usergroup.delete.modifylasterr") );
            out.write("\");\n            </script>\n");

        }
        else //Nothing wrong happened, refresh the tree.
        {
                        
            // Any code not listed above, including 0, counts as success and only refreshes the
            // navigation area.
            out.write("\n            <script language=\"JAVASCRIPT\">\n            MxPortalRefreshNavigationArea();\n            </script>\n");

        }
    }
    
    
    // Each parameter ends with "&" so it can be placed straight before the next query parameter.
    // For example, an edited user group with apply=true redirects to
    // UserStart.jsp?usergroup=true&apply=true.
    String userGroupParam = "";
    String groupBasedParam = "";
    if ( isUserGroup )
    {
        userGroupParam = "usergroup=true&";
    }
    if ( isGroupBased )
    {
        groupBasedParam = "groupbased=true&";
    }
    
    // The order gives precedence: an add error first, then apply=true, then an edit error. So an
    // edit error on a request with apply=true still goes to UserStart.jsp, not to EditUser.jsp.
    if (addErr) {
        
        
        out.write("\n        <script language=\"JAVASCRIPT\">\n            document.location.href = \"AddUser.jsp?");
        out.print( userGroupParam );
        out.write("error=true&errorCode=");
        out.print( doAddRet );
        out.write("&apply=true\";\n        </script>\n");

    }
    else if (applyFlag != null && applyFlag.equals("true")) {

        out.write("\n        ");
        // findAttribute searches the page, request, session and application scopes, so it finds
        // the session userUI. introspect copies matching request parameters into that bean's
        // setters, as jsp:setProperty with property="*" does.
        JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("userUI"), request );
        out.write("\n        <script language=\"JAVASCRIPT\">\n            parent.document.location.href = \"UserStart.jsp?");
        out.print( userGroupParam );
        out.write("apply=true\";\n        </script>\n");

    }
    else if (editErr) {
        
        
        // doEditRet is passed on as errorCode, so EditUser.jsp receives the non-zero code returned
        // by DoEditUser.
        out.write("\n        <script language=\"JAVASCRIPT\">\n            document.location.href = \"EditUser.jsp?");
        out.print( userGroupParam );
        out.write("error=true&errorCode=");
        out.print( doEditRet );
        out.write("\";\n        </script>\n");

    }
    else {    
        // Only this path resets userUI. The error and apply paths keep its state for the page they
        // redirect to.
        userUI.resetBean();  
        
        
        out.write("\n        <script language=\"JAVASCRIPT\">\n            parent.document.location.href = \"UserStart.jsp\";\n        </script>\n");

    }

    
            out.write("\n\n</body>\n\n</html>\n");
        } catch (Throwable t) {
            // SkipPageException is deliberately ignored. For any other throwable the writer is
            // restored to the page's own writer, any buffered output is discarded, and the page
            // context handles the exception.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // This runs on every exit, including the early returns after the logout check, the
            // forward and the delete confirmation.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
