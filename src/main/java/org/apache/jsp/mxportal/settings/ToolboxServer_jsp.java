/*
 * Processes add, edit and delete of toolboxes, then sends the browser to the next toolbox page by
 * script. Each request fetches or creates five session beans under the session lock and stops if
 * the logout check fires. Users without toolbox modification privilege are forwarded to the
 * not-privileged URL; otherwise the settings resource bundle used for every message is loaded. The
 * command parameter picks the toolbox UI call, and delete works on the session's selection and
 * table models. The add and edit result codes, together with the apply parameter, then decide in a
 * fixed order which page is loaded.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxToolBoxUI;
import com.hp.mx.portal.settings.MxToolboxTableModel;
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

public final class ToolboxServer_jsp extends HttpJspBase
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
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n");

	MxToolBoxUI toolboxUI = null;
	// Locking the session makes lookup-then-create atomic, so concurrent requests from one session
	// share a single bean. The same pattern is used for the four beans below.
	synchronized (session) {
		toolboxUI = (MxToolBoxUI) _jspx_page_context.getAttribute("toolboxUI", PageContext.SESSION_SCOPE);
		if (toolboxUI == null){
			toolboxUI = new MxToolBoxUI();
			_jspx_page_context.setAttribute("toolboxUI", toolboxUI, PageContext.SESSION_SCOPE);
		}
	}
      out.write('\n');

	// Only the delete command reads the table and selection models, which hold the rows chosen on
	// the listing page.
	MxToolboxTableModel toolboxTableModel = null;
	synchronized (session) {
		toolboxTableModel = (MxToolboxTableModel) _jspx_page_context.getAttribute("toolboxTableModel", PageContext.SESSION_SCOPE);
		if (toolboxTableModel == null){
			toolboxTableModel = new MxToolboxTableModel();
			_jspx_page_context.setAttribute("toolboxTableModel", toolboxTableModel, PageContext.SESSION_SCOPE);
		}
	}
      out.write('\n');

	MxDefaultTableSelectionModel toolboxSelectionModel = null;
	synchronized (session) {
		toolboxSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("toolboxSelectionModel", PageContext.SESSION_SCOPE);
		if (toolboxSelectionModel == null){
			toolboxSelectionModel = new MxDefaultTableSelectionModel();
			_jspx_page_context.setAttribute("toolboxSelectionModel", toolboxSelectionModel, PageContext.SESSION_SCOPE);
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
      out.write("\n\n");

	MxBean.jspInit(request,response);
	if(loginBean.checkLogoutConditionForWebPage(pageContext)) {
		// Returns with no further output when the login bean reports a logout condition.
		return;
	}

      out.write('\n');

	// Check for privilege
	if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOLBOX_MODIFICATION_PRIVILEGE)) {
      out.write("\n        ");
      // Returning right after the forward keeps the HTML below from being written once the request
      // has gone to the not-privileged page.
      _jspx_page_context.forward(MxOptions.getNotPrivUrl());
		return;
	}
	 
      out.write('\n');

	// Initialize the resource bean with the settings bundle
	rbsettings.init(loginBean,"MxSettings");

      out.write("\n\n<html>\n\n<head>\n<title>Required Field</title>\n<link type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal");
      out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
      out.print( "/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");
 MxHtmlUtil.dumpHeadBegin(out); 
      out.write('\n');
 MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n</head>\n\n<body>\n");

	// A missing command becomes empty and matches no branch. applyFlag may stay null and is
	// null-checked where it is used.
	String cmd = request.getParameter("command") == null ? "" : request.getParameter("command");
	int doAddRet   = 0;
	int doEditRet  = 0;
	String applyFlag = request.getParameter("apply");
	String editErr = "false";
	String addErr = "false";

	// The three command tests are separate ifs, but cmd can equal at most one of them.
	if (cmd.equals("add"))
	{
		// Any non-zero return marks the add as failed, and the code is passed to the add page as
		// errorCode.
		doAddRet = toolboxUI.DoAddToolBox(loginBean, request, rbsettings.getBundle());
		if (doAddRet!=0)
		{
			addErr = "true";
		}
	}

	if (cmd.equals("edit"))
	{
		// A zero return refreshes the manage menu and alerts the edit-ok message. Any non-zero
		// code marks an edit error and is passed to the edit page.
		doEditRet = toolboxUI.DoEditToolBox(loginBean, request);
		if (doEditRet!=0)
		{
			editErr = "true";
		}
		else
		{

      out.write("\n            <script language=\"JAVASCRIPT\">\n            MxPortalManageMenuRefresh();\n            alert(\"");
      out.print( rbsettings.getString("toolbox.editok") );
      out.write("\");\n            </script>\n");

		}
	}

	if (cmd.equals("delete"))
	{
		// A return of 2 gets the not-allowed message, any other non-zero code gets the general
		// delete error, and 0 only refreshes the menu.
		int doDeleteRet = toolboxUI.DoDeleteToolBoxes(loginBean, toolboxSelectionModel, toolboxTableModel);
		if (doDeleteRet==2)
		{

      out.write("\n            <script language=\"JAVASCRIPT\">\n            alert(\"");
      out.print( rbsettings.getString("toolbox.deleteerr.notallowed") );
      out.write("\");\n            </script>\n");

		}
		else if (doDeleteRet!=0)
		{

      out.write("\n            <script language=\"JAVASCRIPT\">\n            alert(\"");
      out.print( rbsettings.getString("toolbox.deleteerr") );
      out.write("\");\n            </script>\n");

		}
		else
		{

      out.write("\n            <script language=\"JAVASCRIPT\">\n            MxPortalManageMenuRefresh();\n            </script>\n");

		}
	}

	// Checks run in a fixed order: add error, then apply=true, then edit error, then the start
	// page. For example, command=edit with DoEditToolBox returning 3 and no apply goes to
	// EditToolbox.jsp?error=true&errorCode=3, but the same failure with apply=true goes to
	// ToolboxStart.jsp?apply=true.
	if (addErr.equals("true"))
	{

      out.write("\n        <script language=\"JAVASCRIPT\">\n            document.location.href = \"AddToolbox.jsp?error=true&errorCode=");
      out.print( doAddRet );
      out.write("&apply=true\";\n        </script>\n");

	}
	else if (applyFlag != null && applyFlag.equals("true"))
	{
		// resetBean runs before introspect, so the bean is cleared and then refilled from the
		// request parameters. The reverse order would wipe out the values just copied in.
		toolboxUI.resetBean();

      out.write("\n        ");
      JspRuntimeLibrary.introspect((java.lang.Object) _jspx_page_context.findAttribute("toolboxUI"), request);
      out.write("\n        <script language=\"JAVASCRIPT\">\n            parent.document.location.href = \"ToolboxStart.jsp?apply=true\";\n        </script>\n");

	}
	else if (editErr.equals("true"))
	{

      out.write("\n        <script language=\"JAVASCRIPT\">\n            document.location.href = \"EditToolbox.jsp?error=true&errorCode=");
      out.print( doEditRet );
      out.write("\";\n        </script>\n");

	}
	else
	{
		// Clears bean state before the parent frame returns to the start page. After a delete, the
		// alert or refresh script written above runs before this navigation.
		toolboxUI.resetBean();

      out.write("\n        <script language=\"JAVASCRIPT\">\n            parent.document.location.href = \"ToolboxStart.jsp\";\n        </script>\n");

	}

      out.write("\n</body>\n\n</html>\n");
      } catch (Throwable t) {
        // SkipPageException is a deliberate stop and is ignored. Any other throwable discards
        // buffered output and goes to the page context's error handling.
        if (!(t instanceof SkipPageException)){
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
      } finally {
        // Releases the page context on every path, including the early returns after the logout
        // and privilege checks.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
      }
  }
}
