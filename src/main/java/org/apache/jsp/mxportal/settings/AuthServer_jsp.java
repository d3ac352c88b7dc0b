/*
 * Serves an authorization-server settings page. It first gets or creates its session beans, then
 * logs out or forwards away any user who fails the login check or lacks the tool authorization
 * privilege. Next it runs the add or delete command named by the "command" parameter. The HTML it
 * writes is mostly a script that sends the browser to AuthStart.jsp, with query parameters that
 * depend on whether an add failed, an apply was requested, or neither. Request values echoed into
 * that script pass through jsString first, and the page context is released however the request
 * ends.
 */
package org.apache.jsp.mxportal.settings;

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

public final class AuthServer_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector dependants;

  public java.util.List getDependants() {
    return dependants;
  }

  // Escapes a value for use inside a double-quoted JavaScript string in an HTML page; null stays null.
  private static String jsString(String value) {
    // A null input skips escaping entirely, so callers that print the result get whatever their
    // print method does with null.
    if (value == null) {
      return null;
    }
    // The capacity is only the input length; each escaped character adds five more, so the builder
    // may grow.
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
          || c == '_' || c == '-' || c == '.') {
        sb.append(c);
      } else {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        // A Java char is at most 0xFFFF, so the hex never exceeds four digits and padding is all
        // that is needed; each half of a surrogate pair is escaped on its own.
        for (int pad = hex.length(); pad < 4; pad++) {
          sb.append('0');
        }
        sb.append(hex);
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
      // Asks for a page context with a session, an 8192-byte output buffer and auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n");
      com.hp.mx.portal.settings.MxAuthUI authUI = null;
      // Locking the session makes the lookup and creation one step, so two concurrent requests in
      // the same session cannot each store a different bean; the same pattern repeats for each
      // bean below.
      synchronized (session) {
        authUI = (com.hp.mx.portal.settings.MxAuthUI) _jspx_page_context.getAttribute("authUI", PageContext.SESSION_SCOPE);
        if (authUI == null){
          authUI = new com.hp.mx.portal.settings.MxAuthUI();
          _jspx_page_context.setAttribute("authUI", authUI, PageContext.SESSION_SCOPE);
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
      com.hp.mx.html.table.MxDefaultTableSelectionModel authSelectionModel = null;
      synchronized (session) {
        authSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("authSelectionModel", PageContext.SESSION_SCOPE);
        if (authSelectionModel == null){
          authSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
          _jspx_page_context.setAttribute("authSelectionModel", authSelectionModel, PageContext.SESSION_SCOPE);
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
      com.hp.mx.portal.settings.MxGroupUI groupUI = null;
      synchronized (session) {
        groupUI = (com.hp.mx.portal.settings.MxGroupUI) _jspx_page_context.getAttribute("groupUI", PageContext.SESSION_SCOPE);
        if (groupUI == null){
          groupUI = new com.hp.mx.portal.settings.MxGroupUI();
          _jspx_page_context.setAttribute("groupUI", groupUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
 
    com.hp.mx.portal.ui.MxBean.jspInit(request, response); 
    // If the login bean decides the user must be logged out, the page stops here and writes
    // nothing more.
    if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
      return;
    } 
      out.write('\n');
 
    // Users without the tool authorization privilege are forwarded to the not-privileged page; the
    // return keeps the rest of this page from running after the forward.
    if(! loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE)) {
        
      out.write("\n        ");
      _jspx_page_context.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());
      return;
    }
 

      out.write('\n');
 // The resource bean must be initialised with the settings bundle before getString is called for
 // the delete error message.
 rbsettings.init(loginBean, "MxSettings"); 
      out.write("\n\n<html>\n\n<head>\n<title>Required Field</title>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");
 com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
 com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out); 
      out.write("\n</head>\n\n<body>\n");
        // A missing command becomes "", so the equals checks below need no null test, and an
        // unknown command simply falls through to the plain redirect.
        String cmd = request.getParameter("command") == null ? "" : request.getParameter("command");
        int doAddRet = 0;
        String addErr = "false";
        // copy_auth_src defaults to empty and is later echoed only on the apply path.
        String selectedAuthSrc = request.getParameter("copy_auth_src");
        if (selectedAuthSrc == null) {
           selectedAuthSrc = "";
        }
        boolean addMode = false;
        if ( cmd.equals("add")) {
           addMode = true;
           // A nonzero return marks failure, and that same value is passed to AuthStart.jsp as
           // errorCode.
           doAddRet = authUI.DoAddAuth(loginBean, request, groupUI);
           if ( doAddRet != 0 ) {
               addErr = "true";
           } else {
               // Add succeeded--refresh the management menuFrame so that it shows the new auth source
               out.write("\n            <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            MxPortalManageMenuRefresh();\n            </script>\n");
            }
         }
         if ( cmd.equals("delete")) {
            // Deletion works from the session's selection and table models, so it acts on the rows
            // chosen on an earlier request in this session.
            int doDeleteRet = authUI.DoDeleteAuths(loginBean, authSelectionModel, authTableModel);
            if ( doDeleteRet != 0 ) {
               out.write("\n            <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            alert(\"");
               out.print(rbsettings.getString("auth.deleteerr"));
               out.write("\");\n            </script>\n");
            } else {
               // Delete succeeded--refresh the management menuFrame so that it no longer shows the deleted auth source
               out.write("\n            <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            MxPortalManageMenuRefresh();\n            </script>\n");
            }
         }
         String applyFlag = request.getParameter("apply");
         // The add branch has priority: a failed add redirects with error=true even if apply=true
         // was also sent.
         if (addErr.equals("true")) {
            
      out.write("\n        <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            document.location.href = \"AuthStart.jsp?addMode=true&error=true&errorCode=");
      out.print(doAddRet);
      out.write("&apply=true&controlPage=AuthServer.jsp&selectedAuthSrc=\" + \"");
      // This echoes the selectedAuthSrc parameter, not copy_auth_src; if it is absent, jsString
      // returns null and the writer prints the text "null".
      out.print(jsString(request.getParameter("selectedAuthSrc")));
      out.write("\";\n        </script>\n        ");

         } else if (applyFlag != null && applyFlag.equals("true")) {
             
      out.write("\n        ");
      // Copies request parameters whose names match writable bean properties onto the session's
      // authUI before redirecting.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("authUI"), request);
      out.write("\n        <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            document.location.href = \"AuthStart.jsp?addMode=true&apply=true&controlPage=AuthServer.jsp&selectedAuthSrc=\" + \"");
      out.print(jsString(selectedAuthSrc));
      out.write("\";\n        </script>\n        ");

         } else {
             
      out.write("\n        <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            ");
// Outside add mode the parent frame is navigated, replacing the enclosing page; after a successful
// add, only this document moves to AuthStart.jsp.
if (!addMode) out.print("parent.");
      out.write("document.location.href = \"AuthStart.jsp\";\n        </script>\n        ");
 } 
      out.write("\n</body>\n\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException is swallowed on purpose, leaving the output as it stands; any other
      // throwable is handled below.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Clearing drops partial HTML still in the buffer, so the error page is not mixed with it;
        // an unbuffered writer is left alone.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early returns after logout and forward, so the page
      // context is always handed back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
