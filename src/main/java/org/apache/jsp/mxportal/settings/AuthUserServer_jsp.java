/*
 * Handles the submission from the user authorization form. It loads or creates its session-scoped
 * beans, stops if the login is logging out, and forwards to the not-privileged page unless the
 * user holds the tool authorization privilege. It then reads the command parameter and runs an add
 * through authUI.DoAddAuth or a delete through authUI.DoDeleteAuths, using the shared table and
 * selection models. Its body is only a script, which sends the browser back to AuthUserStart.jsp
 * with error, apply or plain reload parameters; each request value goes through jsEscape before it
 * is placed in the quoted URL.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxAuthTableModel;
import com.hp.mx.portal.settings.MxAuthUI;
import com.hp.mx.portal.settings.MxGroupUI;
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
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Runs as a servlet through HttpJspBase, which routes each request to _jspService; the static
 * dependants field is the only state held by the class.
 */
public final class AuthUserServer_jsp
  extends HttpJspBase
  implements JspSourceDependent
{
  private static Vector dependants;
  /**
   * Reports the page's source dependencies to the JSP container by returning the static dependants
   * list; nothing in this class assigns it, so the result is null.
   */
  public List getDependants()
  {
    return dependants;
  }
  
  // Escapes a value so it can be placed inside a double-quoted JavaScript string
  // without changing the string's value; null is written as "null".
  private static String jsEscape(String value)
  {
    if (value == null)
      return "null";
    // The capacity is only a starting size; each escaped character adds six characters, so the
    // buffer grows whenever any are present.
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      // Control characters, both quote kinds, backslash and angle brackets become a backslash, the
      // letter u and four lowercase hex digits; for example a double quote (0x22) becomes
      // backslash-u-0022 and a newline (0x0a) becomes backslash-u-000a, so the value cannot end
      // the string literal or write a closing script tag.
      if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>')
        sb.append(String.format("\\u%04x", (int) c));
      else
        sb.append(c);
    }
    return sb.toString();
  }
  
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;
    try
    {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // Requests a session and an 8192-character buffer with autoflush; the buffer keeps early
      // whitespace uncommitted, so the forward below and the clearBuffer in the catch block can
      // still discard it.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      
      out.write("\n\n\n\n\n\n\n");
    MxAuthUI authUI = null;
    // Locking the session turns the lookup and the creation into one step, so two simultaneous
    // requests in the same session cannot each store a different authUI; each following block
    // repeats this for its own bean.
    synchronized (session) {
      authUI = (MxAuthUI) _jspx_page_context.getAttribute("authUI", PageContext.SESSION_SCOPE);
      if (authUI == null){
        authUI = new MxAuthUI();
        _jspx_page_context.setAttribute("authUI", authUI, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');
    MxAuthTableModel authUserTableModel = null;
    synchronized (session) {
      authUserTableModel = (MxAuthTableModel) _jspx_page_context.getAttribute("authUserTableModel", PageContext.SESSION_SCOPE);
      if (authUserTableModel == null){
        authUserTableModel = new MxAuthTableModel();
        _jspx_page_context.setAttribute("authUserTableModel", authUserTableModel, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');
    MxDefaultTableSelectionModel authUserSelectionModel = null;
    synchronized (session) {
      authUserSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("authUserSelectionModel", PageContext.SESSION_SCOPE);
      if (authUserSelectionModel == null){
        authUserSelectionModel = new MxDefaultTableSelectionModel();
        _jspx_page_context.setAttribute("authUserSelectionModel", authUserSelectionModel, PageContext.SESSION_SCOPE);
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
    MxGroupUI groupUI = null;
    synchronized (session) {
      groupUI = (MxGroupUI) _jspx_page_context.getAttribute("groupUI", PageContext.SESSION_SCOPE);
      if (groupUI == null){
        groupUI = new MxGroupUI();
        _jspx_page_context.setAttribute("groupUI", groupUI, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');
    out.write('\n');
   MxBean.jspInit(request, response); 
    // When the logout check reports true the page stops here and writes nothing more.
    if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;
    out.write('\n');
 
    // Without the tool authorization privilege the request is forwarded and nothing below runs, so
    // no add or delete can be reached.
    if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE)) {
    // You do not have permission, so forward user to another page and don't finish loading this page.
    out.write("\n        ");
    // The forward needs a response that is not yet committed; at this point only whitespace sits
    // in the buffer.
    _jspx_page_context.forward(MxOptions.getNotPrivUrl());
    return;
    }
    out.write('\n');
 // This must run before rbsettings.getString is used for the delete error text, because it binds
 // rbsettings to this login and the MxSettings name.
 rbsettings.init(loginBean, "MxSettings"); 
    out.write("\n\n<html>\n\n<head>\n<title>Required Field</title>\n<link type='text/css' rel='stylesheet' href='");
    out.print("/mxportal");
    out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
    out.print("/mxportal");
    out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");
 MxHtmlUtil.dumpHeadBegin(out); 
    out.write('\n');
 MxHtmlUtil.dumpHeadEnd(out); 
    out.write("\n</head>\n\n<body>\n");
 // Control passed to this page from the web page JSP form and has passed the -
        // Access Control Test.  Determine what command was requested from the form...
        String command = request.getParameter("command") == null ? "" : request.getParameter("command");
        
        // doAddRet keeps the add result for the error URL; addErr is a string flag that becomes
        // true only when an add returns non-zero.
        int doAddRet = 0;
        String addErr = "false";
        
        // Set a default value for selectedUser if needed.
        String selectedUser = request.getParameter("selectedUser");
        if (selectedUser == null)
            selectedUser = "";
        
        // Set a default value for selectedAuthSrc if needed.
        String selectedAuthSrc = request.getParameter("copy_auth_src");
        if (selectedAuthSrc == null)
		   selectedAuthSrc = "";
        
        boolean addMode = false;
        // Add and delete are separate checks, but command holds one value, so at most one of them
        // runs; any other value, including the empty default, runs neither.
        if (command.equals("add"))
        {   
            addMode = true;
            // A non-zero return counts as failure and is later printed as errorCode; for example,
            // a return of 3 yields errorCode=3 in the redirect URL.
            doAddRet = authUI.DoAddAuth(loginBean,request,groupUI);
            if (doAddRet != 0)
                addErr = "true";
            else {
    // After a successful add the menu is refreshed, and because addErr stays false the page goes
    // on to the apply or list redirect below.
    out.write("\n            <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            MxPortalManageMenuRefresh();\n            </script>\n");
            }
        }
        if (command.equals("delete"))
        {
            // The delete works from the session-held selection and table models; a non-zero return
            // shows the localized auth.deleteerr text in an alert.
            int doDeleteRet = authUI.DoDeleteAuths(loginBean, authUserSelectionModel, authUserTableModel);
            if (doDeleteRet != 0) {
    out.write("\n            <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            alert(\"");
    out.print(rbsettings.getString("auth.deleteerr"));
    out.write("\");\n            </script>\n");
            }
            else {
    out.write("\n            <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            MxPortalManageMenuRefresh();\n            </script>\n");
            }
        }
        // applyFlag may be null; it is compared only after the null check below.
        String applyFlag = request.getParameter("apply");
        
        
        // Exactly one redirect script is written: an add error takes precedence, then apply=true,
        // and otherwise a plain reload of the list.
        if (addErr.equals("true"))
        {
    out.write("\n        <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            document.location.href = \"AuthUserStart.jsp?addMode=true&error=true&errorCode=");
    out.print(doAddRet);
    out.write("&apply=true&controlPage=AuthUserServer.jsp&selectedUser=");
    out.print(jsEscape(selectedUser));
    out.write("&selectedAuthSrc=");
    // This branch takes the source value from the selectedAuthSrc request parameter, while the
    // apply branch uses the copy_auth_src value held in selectedAuthSrc.
    out.print(jsEscape(request.getParameter("selectedAuthSrc")));
    out.write("\";\n        </script>\n        ");
 }
        else if (applyFlag != null && applyFlag.equals("true"))
        {
    out.write("\n        <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            document.location.href = \"AuthUserStart.jsp?addMode=true&apply=true&controlPage=AuthUserServer.jsp&selectedUser=");
    out.print(jsEscape(selectedUser));
    out.write("&selectedAuthSrc=");
    out.print(jsEscape(selectedAuthSrc));
    out.write("&userGroup=");
    // A missing userGroup parameter reaches jsEscape as null and appears in the URL as the text
    // null.
    out.print(jsEscape(request.getParameter("userGroup")));
    out.write("\";\n        </script>\n        ");
 }
        else    // No Errors - Load the List into the Authorization List Frame.
        {
    out.write("\n        <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            ");
    // Outside add mode the parent document is redirected, so the enclosing frame reloads; for a
    // delete with selectedUser u1 and no userGroup, the script becomes
    // parent.document.location.href = "AuthUserStart.jsp?selectedUser=u1&userGroup=null".
    if (!addMode){out.print("parent.");} 
              out.write("document.location.href = \"AuthUserStart.jsp?selectedUser=");
    out.print(jsEscape(selectedUser));
    out.write("&userGroup=");
    out.print(jsEscape(request.getParameter("userGroup")));
    out.write("\";\n        </script>\n        ");
 }
    out.write("\n</body>\n\n</html>\n");
  } catch (Throwable t) {
    // SkipPageException is left alone; any other error clears unflushed output and passes to the
    // container's page exception handling.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // The page context always goes back to the factory, including after the early returns above.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
  }
}

}
