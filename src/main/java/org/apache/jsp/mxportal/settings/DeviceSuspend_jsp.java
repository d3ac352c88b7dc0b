/*
 * Shows and saves a device's suspend (snooze) setting for users who hold the node modification
 * privilege. Session beans are fetched or created, and request parameters are copied into a fresh
 * DeviceAttributesBean. Logout and privilege checks follow, then the bean is initialized for the
 * devId device and told whether this is a POST. A POST clears old errors and saves the chosen
 * setting; on success the browser returns to the device's system page. Otherwise any errors are
 * listed and, if initialization succeeded, the form is shown again.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.portal.device.DeviceAttributesBean;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxDateAndTime;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.portal.ui.MxPortalRender;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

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

public final class DeviceSuspend_jsp extends org.apache.jasper.runtime.HttpJspBase implements org.apache.jasper.runtime.JspSourceDependent {


    //------ Variable Definitions ------//

    public DebugSubsystem daDebug = DebugOutput.getDebugSubsystem("DeviceAttributesBean");


    private static java.util.Vector dependants;
    public java.util.List getDependants() {
        return dependants;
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
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
 MxBean.jspInit(request, response); 
      out.write('\n');
      out.write('\n');
 
   MxLoginBean loginBean = null;
    // The login bean and both resource bundles are get-or-create session beans, locked on the
    // session so that one instance per session is stored. daBundle supplies the suspend texts and
    // deviceBundle the SYSTEM_PAGE title.
    synchronized (session) {
      loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if (loginBean == null){
        loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
 
    MxResourceBean daBundle = null;
    synchronized (session) {
       daBundle = (MxResourceBean) _jspx_page_context.getAttribute("daBundle", PageContext.SESSION_SCOPE);
      if (daBundle == null){
      daBundle = new MxResourceBean();
      _jspx_page_context.setAttribute("daBundle", daBundle, PageContext.SESSION_SCOPE);
    }
   }
      out.write('\n');
 
    MxResourceBean deviceBundle = null;
    synchronized (session) {
       deviceBundle = (MxResourceBean) _jspx_page_context.getAttribute("deviceBundle", PageContext.SESSION_SCOPE);
      if (deviceBundle == null){
      deviceBundle = new MxResourceBean();
      _jspx_page_context.setAttribute("deviceBundle", deviceBundle, PageContext.SESSION_SCOPE);
    }
   }
      out.write('\n');
 
    DeviceAttributesBean daBean = null;
    // The attributes bean has page scope, so it is new on every request and this block always
    // runs. introspect then sets each bean property whose name matches a request parameter, so
    // form values reach the bean before initialize is called.
    synchronized (_jspx_page_context) {
      daBean = (DeviceAttributesBean) _jspx_page_context.getAttribute("daBean", PageContext.PAGE_SCOPE);
      if (daBean == null){
      daBean = new DeviceAttributesBean();
      _jspx_page_context.setAttribute("daBean", daBean, PageContext.PAGE_SCOPE);
      out.write("\n    ");
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("daBean"), request);
      out.write('\n');
    }
   }
      out.write('\n');
      out.write('\n');
      out.write('\n');
 
    // The logout check comes first. A logged-in user without node modification privilege is then
    // forwarded to the not-privileged page, and nothing more of this page is produced.
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
        return;
    if(!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NODE_MODIFICATION_PRIVILEGE)) 
    { 
        
      out.write("\n        ");
 _jspx_page_context.forward(MxOptions
                                .getNotPrivUrl());
return;
    }
    // Get the device id.
    int devId = Integer.parseInt(request.getParameter("devId"));

    // Initialize the bean.
    boolean initSuccess = daBean.initialize(loginBean, devId, request.getMethod().equals("POST") );

    // Initialize the MxResourceBean.
    daBundle.init(loginBean,"DeviceAttributes");
    // Both bundles are initialized here, before the button labels, title and form texts below are
    // read from them.
    deviceBundle.init(loginBean,"MxDeviceBundle");
    new MxDateAndTime(loginBean.getLocale(), loginBean.getTimeZone());

     //********************** BUTTONS ********************** //
    MxButtons buttons = new MxButtons();
    buttons.clearMxTags();

    // The OK button is a submit button that starts disabled. Only the client function
    // enableButtons, run when a radio is clicked, turns it on.
    MxTag okButtonTag = new MxDefaultTag("btnOK",daBundle.getString("suspend.button.ok"), "");
    okButtonTag.setAttr("type","submit");
    okButtonTag.setAttr("disabled", "true");
    buttons.addMxTag(okButtonTag);
    // Cancel has no server action; it runs backToSystemPage in the browser.
    buttons.addMxTag(new MxDefaultTag("btnCancel",daBundle.getString("suspend.button.cancel"), "backToSystemPage()"));

      out.write("\n" +
      "\n" +
      "<html>\n" +
      "<head>\n" +
      "    <title>");
      out.print(daBundle.getString("suspend.pageTitle"));
      out.write("</title>\n" +
      "    ");
 MxPortalRender.dumpHeadContent(out); 
      out.write("\n" +
      "    <script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n" +
      "    <script src=\"");
      out.print("/mxportal");
      out.write("/js/MxBrowser.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n" +
      "    <script language=\"JavaScript\" type=\"text/javascript\" src=\"");
      out.print("/mxportal");
      out.write("/js/utilities.js\" ></script>\n" +
      "    <script language=\"JavaScript\" type=\"text/javascript\">\n" +
      "\n" +
      "        function myOnLoad()\n" +
      "        {\n" +
      "            MxPortalWorkspaceSetHelpTopic(\"useTools_systemPage_link_suspendResume\");\n" +
      "            MxPortalWorkspaceSetSubtitleHtml(\"");
      out.print(daBean.getDeviceName());
      out.write("\");\n" +
      "        }\n" +
      "\n" +
      "        function myOnResize()\n" +
      "        {\n" +
      "            resize_w();\n" +
      "            resize_h();\n" +
      "        }\n" +
      "\n" +
      "        function resize_w()\n" +
      "        {\n" +
      "            var w = Math.max(0, MxBrowserGetBodyWidth(0, 0));\n" +
      "        }\n" +
      "\n" +
      "        function resize_h()\n" +
      "        {\n" +
      "            var h_total = Math.max(0, MxBrowserGetBodyHeight(0, 0));\n" +
      "        }\n" +
      "\n" +
      "        function backToSystemPage()\n" +
      "        {\n" +
      "            MxPortalWorkspaceCreateUrlEx(\"");
      // backToSystemPage reopens the device page for this node's GUID with the ID_LINKS selection.
      // It is both the Cancel action and the script run after a successful save.
      out.print(deviceBundle.get("SYSTEM_PAGE") );
      out.write("\", \"");
      out.print(daBean.getDeviceName());
      out.write("\", \"../DevicePage/devicepage.jsp?nodeId=");
      out.print( daBean.getNodeGuid() );
      out.write("&selection=ID_LINKS\");\n" +
      "        }\n" +
      "\n" +
      "        function enableButtons(flag)\n" +
      "        {\n" +
      "            if (flag)\n" +
      "            {\n" +
      "                enableElement('snoozeTime');\n" +
      "            }\n" +
      "            else\n" +
      "            {\n" +
      "                disableElement('snoozeTime');\n" +
      "            }\n" +
      "\n" +
      "            ourButtonManager.enableButtonById(\"btnOK\")\n" +
      "        }\n" +
      "\n" +
      "    </script>\n" +
      "\n" +
      "");
      MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');

        MxButtons.dumpHeadContent(out);

      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n" +
      "\n" +
      "</head>\n" +
      "<body class=\"tools-body\" onLoad=\"myOnLoad()\" onResize=\"myOnResize()\">\n");

    // Update the information.
    if (request.getMethod().equals("POST"))
    {
        // Only a POST saves. A GET, or a POST whose save fails, falls through and renders the form
        // again.
        daDebug.log(5, "[DeviceSuspend.jsp] PROCESSING HTTP POST");

        //Clear all of the prior error messages
        daBean.clearAllErrorMessages();

        //Save the snooze settings
        boolean success = daBean.saveSnoozeSettings(request);

        // If success back to system page
        if (success) {

            // A successful save ends the page right after the return script, so no error list,
            // form or closing tags are written.
            out.write("<script language=\"JavaScript\" type=\"text/javascript\">backToSystemPage();</script>");
            return;
        }
    }

    if (daBean.hasErrorMessages())
    {
        // The heading is singular for exactly one message and plural otherwise. For example, three
        // messages get the error.label.multiple heading.
        if(daBean.getErrorMessageList().size() == 1)
        {
            out.write("<div class=\"errorTextBold\">");
            out.print(daBundle.getString("error.label.single"));
            out.write(":</div>");
        }
        else
        {
            out.write("<div class=\"errorTextBold\">");
            out.print(daBundle.getString("error.label.multiple"));
            out.write(":</div>");
        }

        daBean.displayErrorMessagesInHtml(out);
    }

    // Without a successful initialize, only the error list, if any, is shown and the form is left
    // out.
    if (initSuccess) {

      out.write("\n" +
      "\n" +
      "<div class=\"body-proxy\" id=\"ID_BODY_PROXY\">\n" +
      "\n" +
      "    <!-- SNOOZE SETTINGS -->\n" +
      "    <p>");
      out.print(daBundle.getString("suspend.instructions"));
      out.write("</p>\n" +
      "    <p><b>");
      out.print(daBean.getSnoozeMessage());
      out.write("</b></p>\n" +
      "    <form action=\"DeviceSuspend.jsp?devId=");
      // The form posts back to this page with the same devId in its query string, so the POST
      // branch works on the same device.
      out.print(request.getParameter("devId"));
      out.write("\" method=\"post\" name=\"dvcAttribsForm\" id=\"dvcAttribsForm\">\n" +
      "\n" +
      "    <input type=\"radio\" name=\"rbSnooze\" value=\"");
      out.print("off");
      out.write("\" id=\"rbSnoozeNever\" value=\"1\" onClick=\"enableButtons(false)\" ");
      // All three choices are disabled when the bean's current setting is "never". No radio can
      // then be clicked, so the OK button stays disabled.
      out.print(daBean.getSnoozeSetting().equals("never") ? "disabled" : "");
      out.write("><label for=\"rbSnoozeNever\">");
      out.print(daBundle.getString("suspend.time.label.none"));
      out.write("</label><br>\n" +
      "    <input type=\"radio\" name=\"rbSnooze\" value=\"");
      out.print("sometimes");
      out.write("\" id=\"rbSnoozeSometimes\" value=\"2\" onClick=\"enableButtons(true)\" ");
      out.print(daBean.getSnoozeSetting().equals("never") ? "disabled" : "");
      out.write("><label for=\"rbSnoozeSometimes\">");
      out.print(daBundle.getString("suspend.time.label.temporary"));
      out.write("</label>\n" +
      "    <select name=\"snoozeTime\" id=\"snoozeTime\" size=\"1\" disabled>\n" +
      "        <option value=\"5\">");
      // The option values are minutes: 5, 15, 60 for one hour, and 1440 (24 × 60) for one day. The
      // list starts disabled, and only enableButtons(true) from the temporary choice enables it.
      out.print(daBundle.getString("suspend.time.5min"));
      out.write("</option>\n" +
      "        <option value=\"15\">");
      out.print(daBundle.getString("suspend.time.15min"));
      out.write("</option>\n" +
      "        <option value=\"60\">");
      out.print(daBundle.getString("suspend.time.1hour"));
      out.write("</option>\n" +
      "        <option value=\"1440\">");
      out.print(daBundle.getString("suspend.time.1day"));
      out.write("</option>\n" +
      "    </select>\n" +
      "    <br>\n" +
      "    <input type=\"radio\" name=\"rbSnooze\" value=\"");
      out.print("always");
      out.write("\" id=\"rbSnoozeAlways\" value=\"3\" onClick=\"enableButtons(false)\"  ");
      out.print(daBean.getSnoozeSetting().equals("never") ? "disabled" : "");
      out.write("><label for=\"rbSnoozeAlways\">");
      out.print(daBundle.getString("suspend.time.label.indefinitely"));
      out.write("</label><br>\n" +
      "\n" +
      "    <!-- OK BUTTON -->\n" +
      "    <div style=\"margin-top:15px\">\n" +
      "        ");
 // Writes the OK and Cancel buttons built above inside the form, which is why OK submits it.
 buttons.dumpButtons(out); 
      out.write("\n" +
      "    </div>\n" +
      "    </form>\n" +
      "</div>\n" +
      "");
 } //end of if (initSuccess)
      out.write('\n');
      out.write('\n');
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n" +
      "\n" +
      "</body>\n" +
      "</html>\n");
    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context on every exit, including the privilege forward and the return
      // after a save.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
