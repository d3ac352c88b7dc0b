/*
 * Renders the page for copying an action-on-events rule under a new name, for a logged-in user who
 * holds all four modification privileges. Five beans are fetched from the session, or created
 * there on first use, and shared with other pages under fixed attribute names. The task to copy
 * comes from the selection model and the task bean, and the UI bean is loaded in "copy" mode.
 * Request parameters are then bound onto both beans before the HTML is written. The page ends with
 * a form whose script checks the new name and posts it with reqType=copy.
 */
package org.apache.jsp.mxportal.actiononevents;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.actiononevents.ActionOnEventsManageBean;
import com.hp.mx.portal.actiononevents.ActionOnEventsUIBean;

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

public final class ActionOnEvents_005fCopy_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Nothing in this class assigns this field, so getDependants returns null.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Every request runs the same steps in order: session beans, login and privilege gates, bean
   * setup, then output; any return or forward before the HTML leaves the response unwritten.
   */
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
      // The arguments mean no error page URL, a session is required, an 8192-character buffer, and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n");

    ActionOnEventsUIBean aoneUIbean = null;
    // The lock on the session makes the get-or-create atomic, so two concurrent requests in one
    // session cannot each build a bean and have one overwrite the other; the four blocks below
    // follow the same pattern.
    synchronized (session) {
        aoneUIbean = (ActionOnEventsUIBean) _jspx_page_context.getAttribute("aoneUIbean", PageContext.SESSION_SCOPE);
        if (aoneUIbean == null){
            aoneUIbean = new ActionOnEventsUIBean();
            _jspx_page_context.setAttribute("aoneUIbean", aoneUIbean, PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');
    ActionOnEventsManageBean aoneTaskBean = null;
    synchronized (session) {
        aoneTaskBean = (ActionOnEventsManageBean) _jspx_page_context.getAttribute("aoneTaskBean", PageContext.SESSION_SCOPE);
        if (aoneTaskBean == null){
            aoneTaskBean = new ActionOnEventsManageBean();
            _jspx_page_context.setAttribute("aoneTaskBean", aoneTaskBean, PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');
    com.hp.mx.html.table.MxDefaultTableSelectionModel aoneSelectionModel = null;
    synchronized (session) {
        aoneSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("aoneSelectionModel", PageContext.SESSION_SCOPE);
        if (aoneSelectionModel == null){
            aoneSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
            _jspx_page_context.setAttribute("aoneSelectionModel", aoneSelectionModel, PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');
    com.hp.mx.portal.search.MxActionOnEventSearchUI aoEventSearchUI = null;
    synchronized (session) {
        aoEventSearchUI = (com.hp.mx.portal.search.MxActionOnEventSearchUI) _jspx_page_context.getAttribute("aoEventSearchUI", PageContext.SESSION_SCOPE);
        if (aoEventSearchUI == null){
            aoEventSearchUI = new com.hp.mx.portal.search.MxActionOnEventSearchUI();
            _jspx_page_context.setAttribute("aoEventSearchUI", aoEventSearchUI, PageContext.SESSION_SCOPE);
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


  //set the MxBean's jspInit(request, response)
  com.hp.mx.portal.ui.MxBean.jspInit(request, response);
  // Resource bundles are loaded from the login bean before any getResString call further down
  // depends on them.
  aoneUIbean.getResBundles(loginBean);

  // The logout check runs before the privilege check, so a logged-out user is never tested for
  // privileges.
  if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
    return;
  }

  // All four privileges are required: lacking any single one sends the user to the not-privileged
  // page.
  if(!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE) ||
    !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.EVENT_MODIFICATION_PRIVILEGE) ||
    !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_MODIFICATION_PRIVILEGE) ||
      !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE)) {

      out.write("\n        ");
      // The return after forward stops this page from writing anything more to the response.
      _jspx_page_context.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());
      return;
  }


  int wizardMode = 0;

 // The task to copy is the first selected row of the list view.
  aoneUIbean.setTaskID(aoneTaskBean.getTaskObjectId(aoneSelectionModel.getSelectedIndices()[0]));
  // initBean runs after setTaskID so it works on the selected task, and the "copy" argument
  // selects its copy mode. If nothing is selected, the [0] index above throws, and the catch block
  // at the end handles it.
  aoneUIbean.initBean(out, loginBean, "copy");


  // set buttons:
  com.hp.mx.html.core.MxButtons buttons = new com.hp.mx.html.core.MxButtons();
  // The button set is cleared and given one OK button whose click calls copyTask(), which the form
  // script below defines.
  buttons.clearMxTags();
  buttons.addMxTag(new com.hp.mx.html.core.MxDefaultTag("btnOK", aoneUIbean.getResString("BUTTON_OK_LABEL"), "copyTask()"));

      out.write('\n');
      // introspect sets each bean property whose name matches a request parameter; because it runs
      // after initBean, such parameters override values initBean set.
      JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("aoneUIbean"), request);
      out.write('\n');
      JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("aoneTaskBean"), request);
      out.write("\n<HTML>\n<HEAD>\n    <TITLE>\n        ActionOnEvents_Copy\n    </TITLE>\n    <LINK type='text/css' rel='stylesheet' href='");
      // The path prefix is the literal "/mxportal", not taken from the request's context path.
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/actiononevents/css/ActionOnEvents.css'>\n    <SCRIPT type='text/javascript' language='JavaScript' src='");
      out.print("/mxportal");
      out.write("/actiononevents/js/ActionOnEventsUtil.js'></SCRIPT>\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
      out.print(aoneUIbean.getResString("NAME_PAGE_HELP"));
      out.write("\")</SCRIPT>\n\n");

    ActionOnEventsManageBean bean = aoneTaskBean;
    String reqType = "copy";
        reqType = "copy";

  // botframe=true means the page is shown inside a frame of its parent page
  String botframe=request.getParameter("botframe");

  // A missing parameter counts as "false"; the checks below use equalsIgnoreCase, so "TRUE" also
  // counts, and any other value acts as false.
  if(botframe == null) {
        botframe = "false";
    }

      out.write("\n    <SCRIPT language=\"javascript\">\n    function myOnLoadHandler()\n    {\n        ");
 // When framed, the onload handler passes the page's scroll height and width to
 // setFrmDisplayHeight and setFrmDisplayWidth, which must exist in the parent window.
 if(botframe.equalsIgnoreCase("true") ) { 
      out.write("\n            var pageHeight  = document.body.scrollHeight;\n            var pageWidth  = document.body.scrollWidth;\n            parent.setFrmDisplayHeight(pageHeight);\n            parent.setFrmDisplayWidth(pageWidth);\n            ");
 } 
      out.write("\n    }\n    </SCRIPT>\n    ");
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write("\n    ");
      com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
      out.write("\n    ");
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n</HEAD>\n<BODY LEFTMARGIN=0 onload=\"myOnLoadHandler()\">\n");

   //if using no frames, don't display the title information
   if(botframe.equalsIgnoreCase("true") ) {

      // The framed view shows a subtitle of the copy label followed by the name of the task being
      // copied.
      out.write("\n         <SPAN class='mxPageSubTitle'>\n            <STRONG>\n                ");
      out.print(aoneUIbean.getResString("COPY_RULE_LABEL"));
      out.write("\n                &nbsp;");
      out.print(aoneUIbean.getTaskName());
      out.write("\n            </STRONG>\n        </SPAN>\n        <P>\n        ");
 } 
      out.write("\n<FORM ID=\"frmNotification\" NAME=\"frmNotification\" METHOD=\"POST\"\n    class=\"mxForm\" width=\"100%\">\n    <TABLE width='100%' border='0' cellspacing='0' cellpadding='0'class=\"top-border-table\">\n    <TR valign='top'>\n        <TD style='padding-left:3px;' align='left' width='100%'>\n            <TABLE  class=\"top-border-table\"\n                    WIDTH=\"100%\">\n        <tr>\n        <table width=\"50%\">\n                <TR><TD>\n                    &nbsp;\n                </TD></TR>\n                <TR>\n                    <TD nowrap>\n                        ");
      out.print(aoneUIbean.getResString("TASK_NAME_LABEL"));
      // copyTask trims leading and trailing whitespace and rejects an empty name. For example, "
      // " becomes "" and raises the ERR_TASK_NAME alert without submitting.
      out.write("\n                    </TD>\n                    <TD>\n                        <INPUT  size=35\n                                value=''\n                                id='newTaskName' name='newTaskName' >\n                    </TD>\n                </TR>\n        </table>\n        </tr>\n            </TABLE>\n        </TD>\n    </TR>\n    </TABLE>\n    <!-- End Data -->\n    <SCRIPT>\n        function copyTask()\n        {\n\n            var taskName = document.getElementById('newTaskName').value;\n            taskName = taskName.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim string\n\n            if (taskName.length == 0)\n            {\n                alert (\"");
      out.print(aoneUIbean.getResString("ERR_TASK_NAME"));
      // A name containing any listed punctuation character is rejected with the same message; for
      // example, "rule.1" fails on the dot, while "rule 1" and "rule_1" pass. These checks run
      // only in the browser.
      out.write("\");\n                return false;\n               // document.getElementById('taskName').value = \" \";\n            }\n\n            var regExp = new RegExp(\"[\\'\\\"<>?/`~!@#$%&*()+={}|:;\\,.^[\\\\\\]]\");\n\n            if ( regExp.test( taskName ) )\n            {\n                alert (\"");
      out.print(aoneUIbean.getResString("ERR_TASK_NAME"));
      // The form posts newTaskName to the URL read from the task bean's UPDATE_CORE_PAGE_URL
      // resource, with reqType=copy appended as a query parameter.
      out.write("\");\n                return false;\n            }\n\n            document.getElementById('frmNotification').action='");
      out.print(aoneTaskBean.getResString("UPDATE_CORE_PAGE_URL"));
      out.write("'\n                                        + '?reqType=");
 ActionOnEventsManageBean bean1 = aoneTaskBean;  out.print("copy");  out.write("';\n            document.getElementById('frmNotification').submit();\n        }\n    </SCRIPT>\n</FORM>\n<div style=\"margin-top:15px\">\n  <table width=\"94%\">\n    <TR>\n       ");
      // The OK button is written after the form, outside it; it submits only through copyTask().
      buttons.dumpButtons(out);
      out.write("\n    </TR>\n  </table>\n\n\n</div>\n");
      out.write("\n<BR>\n<BR>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</BODY>\n</HTML>\n");

    }
    catch (Throwable t) {
      // SkipPageException ends the page silently; any other throwable discards buffered output and
      // goes to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released on every path, including the early returns after the logout
      // check and the forward.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
