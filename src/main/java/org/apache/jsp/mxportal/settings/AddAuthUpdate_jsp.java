/*
 * Handles one authorization-editing request against beans kept in the HTTP session. It fetches or
 * creates each session bean, then stops if the login bean reports a logout condition. An
 * "addObjId" or "deleteObjId" parameter only changes the group UI's held authorization selection
 * and ends the request with no page body. Otherwise it holds the systems chosen in the task wizard
 * instance named by "timeStamp", clears that instance's selection, and writes a page whose script
 * copies two freshly rendered lists into the parent frame. Because the beans live in the session,
 * each request sees the state that earlier requests in the same session left behind.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxAuthUI;
import com.hp.mx.portal.settings.MxGroupUI;
import com.hp.mx.portal.settings.MxNodeUI;
import com.hp.mx.portal.settings.MxToolBoxUI;
import com.hp.mx.portal.settings.MxUserUI;
import com.hp.mx.portal.taskandjob.MxTaskWizard;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

import java.io.IOException;
import java.util.List;
import java.util.ResourceBundle;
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

public final class AddAuthUpdate_jsp extends HttpJspBase
    implements JspSourceDependent {


  /**
   * No assignment to this field appears in this class, so getDependants returns whatever the field
   * holds at class load, which is null.
   */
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
      // The arguments request a session (true), an 8192-character output buffer and autoflush,
      // with no error page; because a session is requested, the session used by the synchronized
      // blocks below is non-null.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n\n\n");

    MxAuthUI authUI = null;
    // Locking the session makes the get-then-set a single step, so two concurrent requests from
    // one session cannot each create a bean and have one overwrite the other. The same pattern
    // repeats for every bean below.
    synchronized (session) {
        authUI = (MxAuthUI)_jspx_page_context.getAttribute("authUI", PageContext.SESSION_SCOPE);
        if (authUI == null){
            authUI = new MxAuthUI();
            _jspx_page_context.setAttribute("authUI", authUI, PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');

	MxUserUI userUI = null;
    synchronized (session) {
        userUI = (MxUserUI)_jspx_page_context.getAttribute("userUI", PageContext.SESSION_SCOPE);
        if (userUI == null){
            userUI = new MxUserUI();
            _jspx_page_context.setAttribute("userUI", userUI, PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');

	MxToolBoxUI toolboxUI = null;
    synchronized (session) {
        toolboxUI = (MxToolBoxUI)_jspx_page_context.getAttribute("toolboxUI", PageContext.SESSION_SCOPE);
        if (toolboxUI == null){
            toolboxUI = new MxToolBoxUI();
            _jspx_page_context.setAttribute("toolboxUI", toolboxUI, PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');

	MxNodeUI nodeUI = null;
    synchronized (session) {
        nodeUI = (MxNodeUI)_jspx_page_context.getAttribute("nodeUI", PageContext.SESSION_SCOPE);
        if (nodeUI == null){
            nodeUI = new MxNodeUI();
            _jspx_page_context.setAttribute("nodeUI", nodeUI, PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');

	MxGroupUI groupUI = null;
    synchronized (session) {
        groupUI = (MxGroupUI)_jspx_page_context.getAttribute("groupUI", PageContext.SESSION_SCOPE);
        if (groupUI == null){
            groupUI = new MxGroupUI();
            _jspx_page_context.setAttribute("groupUI", groupUI, PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');

	MxLoginBean loginBean = null;
    synchronized (session) {
        loginBean = (MxLoginBean)_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
            loginBean = new MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');

	MxResourceBean rbsettings = null;
    synchronized (session) {
        rbsettings = (MxResourceBean)_jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
        if (rbsettings == null){
            rbsettings = new MxResourceBean();
            _jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');

	MxTaskWizard taskWizardBean = null;
    synchronized (session) {
        taskWizardBean = (MxTaskWizard)_jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
        if (taskWizardBean == null){
            taskWizardBean = new MxTaskWizard();
            _jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');
    out.write('\n');

    // This call runs before the logout check, so it happens even for requests that end there.
    MxBean.jspInit(request, response);
    // When the logout condition holds, the method returns before reading any parameter, and the
    // finally block still releases the page context.
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
    {
        return;
    }
    // Add/delete requests only update the held selection and render nothing.
    String objectIdToAdd = request.getParameter("addObjId");
    String objectIdToRemove = request.getParameter("deleteObjId");
    // Adding takes precedence: a request carrying both addObjId=7 and deleteObjId=9 only adds 7,
    // and the removal is never attempted.
    if (objectIdToAdd != null)
    {
       groupUI.addSystemsToAuthorizationSelection(objectIdToAdd);
       return;
    }
    else if (objectIdToRemove != null)
    {
       groupUI.removeSystemsFromAuthorization(objectIdToRemove);
       return;
    }

    String timeStamp = request.getParameter("timeStamp");
    // The timestamp selects which wizard instance's selection is used. If no instance is returned,
    // the next line fails, and the catch block passes that failure to the page's exception
    // handling.
    MxTaskWizardInstance inst = (MxTaskWizardInstance)taskWizardBean.getInstance(timeStamp);
    boolean groupMayBeUpdated = groupUI.holdSystemsForAuthorization(loginBean, inst, rbsettings);
    // The held systems are read from the instance before this clear, so the clear consumes the
    // selection; a later request with the same timestamp starts from an empty selection.
    inst.getSelectionBean().clearEverything();

    out.write("\n<html>\n\n<head>\n    <title></title>\n    <script src=\"");
    out.print("/mxportal");
    out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n</head>\n<body>\n    <div id=\"group_domContainer\" style=\"overflow: auto; height: 102px; width:300px;display:none;\" >\n        <select size=\"5\" name=\"availableNodesOrGroups\" style=\"width:100%\" id=\"group\" onChange=\"setAuthButtons()\" multiple>\n            ");

            ResourceBundle optionsBundle = rbsettings.getBundle();
            MxNodeUI optionsUi = nodeUI;
            // Options mode writes option elements into the hidden multi-select, whose change
            // handler calls setAuthButtons in the page's script.
            groupUI.ListCollections(loginBean, out, "", optionsBundle, MxNodeUI.LIST_MODE_OPTIONS);
            
        
        
        out.write("\n        </select>\n    </div>\n    <div style=\"overflow: auto; height: 102px; width:300px;display:block;\" class=\"insetBorder\" id=\"updatedGroupList\">\n        ");

            ResourceBundle checkboxBundle = rbsettings.getBundle();
            MxNodeUI checkboxUi = nodeUI;
            // Checkbox mode fills the visible "updatedGroupList" div, which the script below
            // copies into the parent's "nodeOrGroupList" element.
            groupUI.ListCollections(loginBean, out, "", checkboxBundle, MxNodeUI.LIST_MODE_CHECKBOX);
            
        
        
        out.write("\n    </div>\n    <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n        parent.scrollMe(-400);\n        parent.document.getElementById(\"nodeOrGroupList\").innerHTML = document.getElementById(\"updatedGroupList\").innerHTML;\n        parent.document.getElementById(\"group_domContainer\").innerHTML = document.getElementById(\"group_domContainer\").innerHTML;\n\n        var nodesAndGroups = parent.document.getElementById(\"nodeOrGroupList\");\n        if (nodesAndGroups != null)\n        {\n            ");
      // The script this writes runs only inside the null check, so nothing is auto-checked when
      // the parent has no "nodeOrGroupList" element.
      groupUI.autocheckSystemGroupsAndNodes(out, rbsettings);
      out.write("\n        }\n\n        var groupMayBeUpdated = ");
      // The boolean prints as the script literal true or false, which decides whether the
      // "auth.updatedGroup" alert is shown.
      out.print(groupMayBeUpdated);
      out.write(";\n        if (groupMayBeUpdated)\n        {\n            alert(\"");
      out.print(rbsettings.getString("auth.updatedGroup"));
      out.write("\");\n        }\n    </script>\n</body>\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly. Any other failure first discards the buffered
      // output, so no half-written HTML reaches the client, and is then passed to the page
      // context's handler.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This runs on every exit, including the early returns above, so the page context is always
      // released.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
