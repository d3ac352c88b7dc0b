/*
 * Carries out an add, edit or delete of user accounts, chosen by the "command" request parameter,
 * through the session's MxUserUI bean together with the shared table, selection, login and
 * resource beans. The response is a minimal HTML page whose scripts show any alert and then
 * navigate. A failed add goes back to the add form with its error code, an apply request or
 * success reloads the parent frame's user list, and a failed edit goes back to the edit form.
 * Navigation is chosen after the command runs, in a fixed priority: add error, then apply flag,
 * then edit error, then default.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.FirstTimeWizardUIBean;
import com.hp.mx.portal.settings.MxUserTableModel;
import com.hp.mx.portal.settings.MxUserUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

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

public final class ftw_005fUserServer_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Never assigned in this class, so getDependants returns null.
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
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // Same page context settings as the finish page: no error page, a session, an 8192-byte
      // buffer and autoflush, which lets the catch block clear unsent output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
                null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n");
      MxUserUI ftwUserUI = null;
      // The session lock keeps concurrent requests from creating duplicate beans; all requests in
      // one session then share these instances.
      synchronized (session) {
        ftwUserUI = (MxUserUI) _jspx_page_context.getAttribute("ftwUserUI", PageContext.SESSION_SCOPE);
        if (ftwUserUI == null){
          ftwUserUI = new MxUserUI();
          _jspx_page_context.setAttribute("ftwUserUI", ftwUserUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxUserTableModel ftwUserTableModel = null;
      synchronized (session) {
        ftwUserTableModel = (MxUserTableModel) _jspx_page_context.getAttribute("ftwUserTableModel", PageContext.SESSION_SCOPE);
        if (ftwUserTableModel == null){
          ftwUserTableModel = new MxUserTableModel();
          _jspx_page_context.setAttribute("ftwUserTableModel", ftwUserTableModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxDefaultTableSelectionModel ftwUserSelectionModel = null;
      synchronized (session) {
        ftwUserSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("ftwUserSelectionModel", PageContext.SESSION_SCOPE);
        if (ftwUserSelectionModel == null){
          ftwUserSelectionModel = new MxDefaultTableSelectionModel();
          _jspx_page_context.setAttribute("ftwUserSelectionModel", ftwUserSelectionModel, PageContext.SESSION_SCOPE);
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
      FirstTimeWizardUIBean ftwUIbean = null;
      synchronized (session) {
        ftwUIbean = (FirstTimeWizardUIBean) _jspx_page_context.getAttribute("ftwUIbean", PageContext.SESSION_SCOPE);
        if (ftwUIbean == null){
          ftwUIbean = new FirstTimeWizardUIBean();
          _jspx_page_context.setAttribute("ftwUIbean", ftwUIbean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
 MxBean.jspInit(request, response);
    // A logged-out session stops here, before any user change is made.
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
    {
        return;
    }
    // Loads the "MxSettings" bundle that getBundle and getString use for the alert texts below.
    rbsettings.init(loginBean,"MxSettings");

      out.write("\n<html>\n\n<head>\n<meta http-equiv=\"content-type\" content=\"text/html;charset=UTF-8\">\n<title>Required Field</title>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n</head>\n\n<body>\n");

            // Only "add", "edit" and "delete" trigger an action. Any other value runs none of them
            // and falls through to the default branch, which resets the bean and reloads the list.
            // Each operation returns 0 for success.
            String cmd = new String (request.getParameter("command"));
            int doAddRet = 0;
            int doEditRet = 0;
            String applyFlag = (String) request.getParameter("apply");
            boolean editErr = false;
            boolean addErr = false;

            if(cmd.equals("add"))
            {
                // A non-zero add code is passed through unchanged as errorCode in the redirect
                // below.
                doAddRet = ftwUserUI.DoAddUser(loginBean,request,rbsettings.getBundle(),ftwUIbean);
                if (doAddRet != 0)
                    addErr = true;
            }

            if(cmd.equals("edit"))
            {
                // A successful edit shows the user.editok alert before the page navigates away; a
                // failed edit sets editErr for the redirect chain.
                doEditRet = ftwUserUI.DoEditUser(loginBean,request,ftwUIbean);

                if (doEditRet != 0)
                {
                    editErr = true;
                }
                else
                {
                        out.write("\n            <script language=\"JAVASCRIPT\">\n            alert(\"");
                        out.print( rbsettings.getString("user.editok") );
                        out.write("\");\n            </script>\n");
                }


            }

            if(cmd.equals("delete"))
            {
                // Delete codes 1 to 4 each select a message key: general error, last user,
                // invalid, and deleting oneself. Any other code, including 0, refreshes the
                // navigation area instead. No flag is set, so navigation is still decided by the
                // chain below.
                int doDeleteRet = ftwUserUI.DoDeleteUsers(loginBean,ftwUserSelectionModel, ftwUserTableModel,ftwUIbean);
                if (doDeleteRet == 1)
                {
                        out.write("\n            <script language=\"JAVASCRIPT\">\n            alert(\"");
                        out.print( rbsettings.getString("user.deleteerr") );
                        out.write("\");\n            </script>\n");
                }
                else if (doDeleteRet == 2)
                {
                        out.write("\n            <script language=\"JAVASCRIPT\">\n            alert(\"");
                        out.print( rbsettings.getString("user.deletelasterr") );
                        out.write("\");\n            </script>\n");
                }
                else if (doDeleteRet == 3)
                {
                        out.write("\n            <script language=\"JAVASCRIPT\">\n            alert(\"");
                        out.print( rbsettings.getString("user.invaliderr") );
                        out.write("\");\n            </script>\n");
                }
                else if (doDeleteRet == 4)
                {
                        out.write("\n            <script language=\"JAVASCRIPT\">\n            alert(\"");
                        out.print( rbsettings.getString("user.delete.self.err") );
                        out.write("\");\n            </script>\n");
                }
                else
                {
                        out.write("\n            <script language=\"JAVASCRIPT\">\n            MxPortalRefreshNavigationArea();\n            </script>\n");
                }
            }

            // Example: an add that returns 3 navigates this frame to
            // ftw_AddUser.jsp?error=true&errorCode=3&apply=true. Error redirects change the
            // current frame, while the success paths change the parent frame.
            if(addErr)
            {
        out.write("\n        <script language=\"JAVASCRIPT\">\n        document.location.href = \"ftw_AddUser.jsp?error=true&errorCode=");
        out.print(doAddRet);
        out.write("&apply=true\";\n        </script>\n");

            }
            else if( (applyFlag != null) && (applyFlag.equals("true")) )
            {
        out.write("\n        ");
// Request parameters are copied onto ftwUserUI by matching setter names. The bean is not reset on
// this path, unlike the default branch, so its values stay in the session.
org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("ftwUserUI"), request);
        out.write("\n        <script language=\"JAVASCRIPT\">\n        parent.document.location.href = \"ftw_Users.jsp?apply=true\";\n        </script>\n");

            }
            else if(editErr)
            {
        // Only reached when the add succeeded, or was not requested, and apply is not "true". For
        // example, a failed edit with code 2 goes to ftw_EditUser.jsp?error=true&errorCode=2.
        out.write("\n        <script language=\"JAVASCRIPT\">\n        document.location.href = \"ftw_EditUser.jsp?error=true&errorCode=");
        out.print(doEditRet);
        out.write("\";\n        </script>\n");

            }
            else
            {
                // Clears the bean's per-user state before the parent frame reloads the user list,
                // so the next add or edit starts empty.
                ftwUserUI.resetBean();
        out.write("\n        <script language=\"JAVASCRIPT\">\n        parent.document.location.href = \"ftw_Users.jsp\";\n        </script>\n");

            }
        
      out.write("\n\n</body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException is ignored. For any other throwable, buffered output is discarded before
      // the page context handles it.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context on every exit, including the logout return.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
