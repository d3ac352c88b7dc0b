/*
 * Serves a small page that the parent discovery-list page reloads periodically; when it loads, it
 * pushes the current task data into the parent. Each request gets or creates the session's login
 * bean and task-list bean, and returns early on a logout condition. It then gets the task manager
 * through initializeAllTasks and runs checkTimers before reading anything, so the counts, button
 * states and errors reflect any timer events just handled. The script it writes resizes the
 * parent's table, relabels and enables the parent's buttons, alerts a refresh error once, and
 * finally sets parent.refreshed.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.portal.discovery.AutoDiscoveryList;
import com.hp.mx.portal.discovery.AutoDiscoveryTaskListMgr;
import com.hp.mx.portal.discovery.AutoDiscoveryUiMessages;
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
import javax.servlet.jsp.SkipPageException;

/**
 * This page is refreshed periodically. Its job is to:
 * <ul>
 *   <li>keep the session alive
 *   <li>keep the task list in the parent page up to date
 * </ul>
 *
 * It asks the task manager to check for timer-driven events and then it returns
 * script that updates the task list and buttons in the parent page.
 */
public final class AutoDiscoveryListRefresh_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


  /**
   * Nothing in this class assigns this field, so getDependants returns null.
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
    javax.servlet.jsp.PageContext _jspx_page_context = null;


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
  com.hp.mx.portal.ui.MxLoginBean loginBean = null;
  // The session lock makes get-or-create atomic, so parallel requests from one user share a single
  // login bean instead of overwriting each other's.
  synchronized( session )
  {
    loginBean = (MxLoginBean)_jspx_page_context.getAttribute(
          "loginBean", javax.servlet.jsp.PageContext.SESSION_SCOPE );
    if( loginBean == null )
    {
      loginBean = new MxLoginBean();
      _jspx_page_context.setAttribute("loginBean", loginBean, javax.servlet.jsp.PageContext.SESSION_SCOPE);
    }
  }
  out.write('\n');

  AutoDiscoveryList autoDiscoveryListBean = null;
  // The list bean is kept per session, so every refresh reuses the same bean and thus the same
  // task selection.
  synchronized( session )
  {
    autoDiscoveryListBean = (AutoDiscoveryList)_jspx_page_context.getAttribute(
          "autoDiscoveryListBean", javax.servlet.jsp.PageContext.SESSION_SCOPE );

    if( autoDiscoveryListBean == null )
    {
      autoDiscoveryListBean = new AutoDiscoveryList();
      _jspx_page_context.setAttribute("autoDiscoveryListBean", autoDiscoveryListBean, javax.servlet.jsp.PageContext.SESSION_SCOPE);
    }
  }
  out.write('\n');
  MxBean.jspInit( request, response );
  // On a logout condition the response contains only blank lines, so no update script reaches the
  // parent.
  if ( loginBean.checkLogoutConditionForWebPage( pageContext ) )
  {
    return;
  }

  // Get a reference to the instance of the Task Manager
  AutoDiscoveryTaskListMgr inst = autoDiscoveryListBean.initializeAllTasks();
  // Check for timed-driven events that might occur
  inst.checkTimers();
  // The checkTimers call just above must come before the counts, button states and error flag are
  // read, otherwise this refresh would report state from before any due timer event.
  AutoDiscoveryUiMessages msg;
  // returns an array for:  {"New", "Edit", "Enable/Disable", "Delete", "Run Now/Stop"};
  boolean[] btnStates = inst.getButtonStateForSelectedTask();

  out.write("\n<html>\n    <head>\n        <title></title>\n        <script language='javascript' type='text/javascript' src='/AutoRefreshingSessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/allTasks.js'></script>\n\n        <script language='javascript' type='text/javascript'>\n\n            // set the Table height based off of a CELL height given the users font size (DPI)\n            function setTableHeight()\n            {\n                var rowsDisplayed = ");
      // The task count becomes a script literal that is clamped between the minimum and maximum
      // defined in globals.js; for example, a count of 0 skips both the minimum and maximum
      // adjustments, so divHeight becomes rowHeight*0 + titleHeight and only the title row shows.
      out.print(inst.getNumTasks());
      out.write(";\n                if ((rowsDisplayed < TASK_LIST_MIN_DISPLAYED) && (rowsDisplayed > 0))\n                {\n                    rowsDisplayed = TASK_LIST_MIN_DISPLAYED;\n                }\n                if (rowsDisplayed > TASK_LIST_MAX_DISPLAYED)\n                {\n                    rowsDisplayed = TASK_LIST_MAX_DISPLAYED;\n                }\n\n                var divHeight = (parent.rowHeight * rowsDisplayed) + parent.titleHeight;\n                parent.MxTableSetHeight(parent.srcTableDomId, divHeight);\n            }\n\n\n            function setButtonText()\n            {\n                ");
      out.write("\n                var selectedTaskDisabled = ");
      // Java prints the boolean as true or false, which is a valid script literal; that value
      // picks either the Enable or the Disable label.
      out.print(autoDiscoveryListBean.isTaskDisabled());
      out.write(";\n                if (selectedTaskDisabled)\n                {\n                    parent.ourButtonManager.setButtonLabelById('btnEnableDisable',  \"");
      out.print(autoDiscoveryListBean.getResourceString("auto.btn.enable"));
      out.write("\");\n                }\n                else\n                {\n                    parent.ourButtonManager.setButtonLabelById('btnEnableDisable',  \"");
      out.print(autoDiscoveryListBean.getResourceString("auto.btn.disable"));
      out.write("\");\n                }\n\n                ");
      out.write("\n                var selectedTaskRunning = ");
      out.print(autoDiscoveryListBean.isTaskRunning());
      out.write(";\n                if (selectedTaskRunning)\n                {\n                    parent.ourButtonManager.setButtonLabelById('btnRunNowStop',  \"");
      out.print(autoDiscoveryListBean.getResourceString("auto.btn.stop"));
      out.write("\");\n                }\n                else\n                {\n                    parent.ourButtonManager.setButtonLabelById('btnRunNowStop',  \"");
      out.print(autoDiscoveryListBean.getResourceString("auto.btn.runNow"));
      out.write("\");\n                }\n            }\n\n            function setButtonStates()\n            {\n                parent.enableDisableButtonsById('btnNew', ");
      // Indexes 0 to 4 map to New, Edit, Enable/Disable, Delete and Run Now/Stop, so the array
      // from getButtonStateForSelectedTask needs at least five entries or this indexing throws.
      out.print(btnStates[0]);
      out.write(");\n                parent.enableDisableButtonsById('btnEdit', ");
      out.print(btnStates[1]);
      out.write(");\n                parent.enableDisableButtonsById('btnEnableDisable', ");
      out.print(btnStates[2]);
      out.write(");\n                parent.enableDisableButtonsById('btnDelete', ");
      out.print(btnStates[3]);
      out.write(");\n                parent.enableDisableButtonsById('btnRunNowStop', ");
      out.print(btnStates[4]);
      out.write(");\n            }\n\n            // update in the parent, Number of Tasks and divHeight (MxTable)\n            function updateInfo()\n            {\n                // if we have (0) jobs, display the text.  Otherwise, display the Table\n                //displayEmptyTable((");
      out.print(inst.getTotalNumTasks());
      out.write(" == 0), parent);\n                // set the height of the MxTable\n                setTableHeight();\n\n                // Set the Enable/Diable and Run/Stop button text based on\n                // status of current task selection, which may have changed\n                // with this refresh.\n                setButtonText();\n\n                // Set the button states based on selected task.  Need this to\n                // handle tables automatic re-selection of an item after\n                // no tasks are selected.  See AutoDiscoveryListSelectTask.jsp.\n                setButtonStates()\n\n                // as the last step, inform the parent page that we are finished refreshing\n                parent.refreshed = true;\n            }\n");
  // print any error message to the user
   msg = inst.getMessages();

    // The flag is read and then cleared straight away, so the alert appears on this refresh only;
    // the next refresh prints false unless a new error is recorded.
    boolean refreshError = inst.getTaskRefreshError();
    if (refreshError)
    {
        inst.clearRefreshError();
    }

      out.write("\n            // print any error message to the user\n            if (");
      out.print(refreshError);
      out.write(" == true)\n            {\n                alert(\"");
      // The message text is always written, but the alert runs only when the flag printed above is
      // true.
      out.print(msg.getMessage());
      out.write("\");\n            }\n        </script>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      com.hp.mx.html.core.MxButton.dumpHeadContent(out);
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      // updateInfo runs only after the whole page has loaded, and it sets parent.refreshed as its
      // last step, so the parent sees the flag only after every update has been applied.
      out.write("\n\n    </head>\n\n    <body onLoad='updateInfo()'>\n    REFRESH!\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n    </BODY>\n</html>\n");
    } catch (Throwable t) {
      // Errors other than SkipPageException discard the buffered output and go to the page
      // context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released on every path, including the early return after the logout
      // check.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
