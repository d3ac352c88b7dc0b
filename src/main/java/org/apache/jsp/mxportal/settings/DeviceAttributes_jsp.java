/*
 * Serves a page for viewing and editing one device's attributes, selected by the devId request
 * parameter. A request first makes sure four session beans exist: loginBean, daBundle,
 * deviceBundle and selectionBean. It then fills a fresh page-scoped DeviceAttributesBean from the
 * request and checks login and the node-modification privilege. The bundles and daBean must be
 * initialized before any label or field value is printed. A POST reads the eight subtype
 * selections and saves them. A successful save refreshes the node in selectionBean and returns to
 * the system page through script. Otherwise, including when the save fails, the page prints any
 * error messages and then the form, which posts back to itself.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.portal.device.DeviceAttributesBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.portal.ui.MxPortalRender;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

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

/**
 * JSP compiler creates .java file that contains this class
 * JSP compiler compiles the .java file to create .class file
 *
 */
public final class DeviceAttributes_jsp extends HttpJspBase implements JspSourceDependent
  {
  
  /**
   * Debug channel looked up under the name "DeviceAttributesBean"; _jspService uses level 20 to
   * dump bean and request details and level 5 to log which path a request took.
   */
  public DebugSubsystem daDebug = DebugOutput.getDebugSubsystem("DeviceAttributesBean");
  
  // Contain a list of all the files, this jsp file depends on
  private static Vector dependants = null;
  
  /**
   * Returns the static dependants list unchanged; nothing in this class assigns it, so the result
   * is null.
   */
  public java.util.List getDependants()
    {
    return dependants;
    }
  
  /**
   * Order matters: session beans, privilege checks, bundle and bean initialization, optional save,
   * then HTML output. Every early return still passes through the finally block that releases the
   * page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
      throws java.io.IOException, ServletException
    {
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try
      {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // Asks for a page context that joins the session (true) and uses an 8192-byte output buffer
      // with autoflush (true). The buffer is what lets the catch block discard partial output on
      // an error.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


      out.write("\n\n\n\n\n\n\n");
      out.write("<!--  REQUIRED: This bean is used (later) to verify that this page is allowed to run -->\n");
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Locking on the session makes the lookup and create-if-missing a single step, so two
      // concurrent requests in one session cannot each store a different loginBean.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }


      out.write("\n\n");
      out.write("<!--  DO NOT COPY: These are example beans -->\n");
      com.hp.mx.portal.res.MxResourceBean daBundle = null;
      // Same create-once pattern for the resource bundle holding this page's labels; it is
      // re-initialized with init on every request further down.
      synchronized (session) {
        daBundle = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("daBundle", PageContext.SESSION_SCOPE);
        if (daBundle == null){
          daBundle = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("daBundle", daBundle, PageContext.SESSION_SCOPE);
        }
      }


      out.write('\n');


      com.hp.mx.portal.res.MxResourceBean deviceBundle = null;
      // Second bundle, used only for the SYSTEM_PAGE entry in the back-navigation script.
      synchronized (session) {
        deviceBundle = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("deviceBundle", PageContext.SESSION_SCOPE);
        if (deviceBundle == null){
          deviceBundle = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("deviceBundle", deviceBundle, PageContext.SESSION_SCOPE);
        }
      }


      out.write('\n');


      com.hp.mx.portal.core.MxObjSelections selectionBean = null;
      // Session-wide selection holder; a successful save removes and re-adds the edited node in
      // it.
      synchronized (session) {
        selectionBean = (com.hp.mx.portal.core.MxObjSelections) _jspx_page_context.getAttribute("selectionBean", PageContext.SESSION_SCOPE);
        if (selectionBean == null){
          selectionBean = new com.hp.mx.portal.core.MxObjSelections();
          _jspx_page_context.setAttribute("selectionBean", selectionBean, PageContext.SESSION_SCOPE);
        }
      }


      out.write('\n');
      out.write('\n');


      MxBean.jspInit(request,response);


      out.write('\n');


      DeviceAttributesBean daBean = null;
      // daBean is page-scoped, so it is always null here and every request gets a new bean.
      // introspect therefore always runs, copying each request parameter whose name matches a bean
      // property into that property, for example displayName on a POST. The indexed systemSubtype0
      // to systemSubtype7 fields are passed on by the explicit loop in the POST branch.
      synchronized (_jspx_page_context) {
        daBean = (DeviceAttributesBean) _jspx_page_context.getAttribute("daBean", PageContext.PAGE_SCOPE);
        if (daBean == null){
          daBean = new DeviceAttributesBean();
          _jspx_page_context.setAttribute("daBean", daBean, PageContext.PAGE_SCOPE);
          out.write("\n    ");
          JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("daBean"), request);
          out.write('\n');
        }
      }


      out.write('\n');


    // When the login bean reports a logout condition, nothing more is written; the finally block
    // still releases the context.
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
      return;
    
    // Users without the node-modification privilege are forwarded to the not-privileged page. The
    // return keeps any of this page from being written after the forward.
    if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NODE_MODIFICATION_PRIVILEGE))
      {
        out.write("\n        ");
        _jspx_page_context.forward(MxOptions.getNotPrivUrl());
      return;
      }
    
    // Exact, case-sensitive match on the method name; anything other than "POST" takes the
    // display-only path.
    boolean bPost = request.getMethod().equals("POST");
    
    // Both bundles must be initialized with the current login before their getString or get calls
    // below.
    daBundle.init(loginBean, "DeviceAttributes");
    deviceBundle.init(loginBean, "MxDeviceBundle");
    
    // Integer.parseInt throws NumberFormatException when devId is missing or not a number. That
    // exception reaches the catch block and becomes a page exception. The boolean returned by
    // initialize decides further down whether the form is drawn.
    boolean bInit = daBean.initialize(loginBean, Integer.parseInt(
           request.getParameter("devId")), bPost);
    
    
    
    // The OK tag gets type submit so it submits the form it is rendered in; Cancel only runs the
    // backToSystemPage script.
    MxButtons buttons = new MxButtons();
    buttons.clearMxTags();
    
    MxTag verboseBtnTag = new MxDefaultTag("verboseButton", daBundle.getString("attrib.button.ok"), "");
    verboseBtnTag.setAttr("type", "submit");
    MxTag btnCancelTag  = new MxDefaultTag("btnCancel", daBundle.getString("attrib.button.cancel"), "backToSystemPage()");
    
    buttons.addMxTag(verboseBtnTag);
    buttons.addMxTag(btnCancelTag);

    
    // This button is not added to buttons; it is printed on its own beside the displayName field.
    MxTag btnRestoreNameTag = new MxDefaultTag("btnRestoreName", daBundle.getString("attrib.button.restoreName"), "restoreDisplayName()");
    
      out.write("\n\n<html>\n<head>\n    <title>");
      out.print(daBundle.getString("attrib.pageTitle"));
      out.write("</title>\n    <script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script src=\"");
      out.print("/mxportal");
      out.write("/js/MxBrowser.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script language=\"JavaScript\" type=\"text/javascript\" src=\"");
      out.print("/mxportal");
      // The onload handler sets the help topic and puts the device name in the workspace subtitle.
      out.write("/js/utilities.js\" ></script>\n    <script language=\"JavaScript\" type=\"text/javascript\">\n\n        function myOnLoad()\n        {\n            MxPortalWorkspaceSetHelpTopic(\"useTools_systemPage_link_editSysPropLink\");\n            MxPortalWorkspaceSetSubtitleHtml(\"");
      out.write(JspRuntimeLibrary.toString(((DeviceAttributesBean) _jspx_page_context.findAttribute("daBean")).getDeviceName()));
      // backToSystemPage opens the device page. It passes SYSTEM_PAGE from deviceBundle, the
      // display name, and a URL built from the node GUID with selection=ID_LINKS.
      out.write("\");\n        }\n\n        function myOnResize()\n        {\n            resize_w();\n            resize_h();\n        }\n\n        function resize_w()\n        {\n            var w = Math.max(0, MxBrowserGetBodyWidth(0, 0));\n        }\n\n        function resize_h()\n        {\n            var h_total = Math.max(0, MxBrowserGetBodyHeight(0, 0));\n        }\n\n        function backToSystemPage()\n        {\n            MxPortalWorkspaceCreateUrlEx(\"");
      out.print(deviceBundle.get("SYSTEM_PAGE") );
      out.write("\", \"");
      out.write(JspRuntimeLibrary.toString(((DeviceAttributesBean) _jspx_page_context.findAttribute("daBean")).getDisplayName()));
      out.write("\", \"../DevicePage/devicepage.jsp?nodeId=");
      out.print(daBean.getNodeGuid());
      // restoreDisplayName puts the bean's default system name back into the displayName field; it
      // does nothing if the field is absent.
      out.write("&selection=ID_LINKS\");\n        }\n\n        function restoreDisplayName()\n        {\n            var el = document.getElementById(\"displayName\");\n            if (el != null)\n            {\n                el.value = \"");
      out.print(daBean.getDefaultSystemName());
      // autoSelectCb ticks a lock checkbox whenever the user edits a related field: nameLock for
      // the display name and attributeLock for every other attribute.
      out.write("\";\n            }\n        }\n\n        function autoSelectCb(id)\n        {\n            var cb = document.getElementById(id);\n            if (cb != null)\n            {\n                cb.checked = true;\n            }\n        }\n    </script>\n\n");
      // The head helpers must run in this order, begin, portal content, button styles, end, so the
      // shared head markup wraps the scripts written above.
      MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      MxPortalRender.dumpHeadContent(out);
      out.write('\n');
      com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n</head>\n<body class=\"tools-body\" onLoad=\"myOnLoad()\" onResize=\"myOnResize()\">\n<div class=\"body-proxy\" id=\"ID_BODY_PROXY\">\n\n    ");

        // At debug level 20 the page prints the bean's properties and the request parameters at
        // the top of the body.
        if (daDebug.check(20))
        {
            daBean.displayBeanPropsHtml(out);
            out.println("<BR>");
            daBean.displayJspParamsHtml(request, out);
        }
        if (bPost)
        {
            daDebug.log(5, "[DeviceAttributes.jsp] PROCESSING HTTP POST");
            // Old messages are cleared first, so after a failed save only this attempt's errors
            // are shown.
            daBean.clearAllErrorMessages();
            // There will be 8 subtypes in the UI
            for (int ii = 0; ii < 8; ii++)
            {
                // For ii = 3 this reads the parameter systemSubtype3 and stores it as subtype
                // index 3; a missing parameter arrives as null.
                String subtypeKey = "systemSubtype" + ii;
                daBean.setSystemSubtype(request.getParameter(subtypeKey), ii);
            }
            // When the save fails, control falls through to the error display and the form below,
            // so the user sees the messages next to the fields.
            boolean ret = daBean.saveSystemAttributes();
            if (ret)
            {
                // Removing and re-adding the node under the same key refreshes its entry in the
                // session selection after the save. devId is parsed again here from the request.
                selectionBean.removeNodeByKey(Integer.parseInt(request.getParameter("devId")));
                selectionBean.addNodeByKey(Integer.parseInt(request.getParameter("devId")));
                out.write("<script language=\"JavaScript\" type=\"text/javascript\">MxPortalManageMenuRefresh();</script>");
                // If the display name changed, a warning alert is shown before the browser
                // navigates away.
                if (daBean.isDisplayNameChanged())
                {
                    out.write("<script language=\"JavaScript\" type=\"text/javascript\">alert('");
                    out.print(daBean.getDisplayNameChangeWarning());
                    out.write("');</script>");
                }
                out.write("<script language=\"JavaScript\" type=\"text/javascript\">backToSystemPage();</script>");
                // The response ends here; the navigation script replaces the page, so the rest of
                // the markup, including the closing body and html tags, is not written.
                return;
            }
        }
        // This message is also logged on a POST whose save failed, because that path reaches this
        // line too.
        daDebug.log(5, "[DeviceAttributes.jsp] PROCESSING HTTP GET (Page displaying normally)");
        if (daBean.hasErrorMessages())
       {
            // Exactly one message uses the single label, and two or more use the plural label; the
            // messages themselves are written by displayErrorMessagesInHtml.
            if (daBean.getErrorMessageList().size() == 1)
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

        // If initialize returned false, no form is drawn and only errors and the closing markup
        // are sent.
        if (bInit)
        {

    
      out.write("\n\n    ");
      out.write("\n\n\n    ");
      // The devId is repeated in the action URL, so the POST initializes the same device before it
      // saves.
      out.write("\n    <form action=\"DeviceAttributes.jsp?devId=");
      out.print(request.getParameter("devId") );
      out.write("\" method=\"post\" name=\"dvcAttribsForm\" id=\"dvcAttribsForm\">\n    <table cellspacing=\"0\" cellpadding=\"2\" border=\"0\">\n    <tr>\n        <td nowrap colspan=\"3\"><b>");
      out.print(daBundle.getString("attrib.sectionHeader.Identification"));
      out.write("</b></td>\n    </tr>\n    <tr>\n        <td nowrap>&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(daBundle.getString("attrib.preferredName") );
      out.write(":</td>\n        <td>\n            <input type=\"text\" maxlength=\"255\" name=\"displayName\" id=\"displayName\" value=\"");
      out.write(JspRuntimeLibrary.toString(((DeviceAttributesBean) _jspx_page_context.findAttribute("daBean")).getDisplayName()));
      out.write("\" SIZE=\"40\" onKeyDown=\"autoSelectCb('nameLock')\">\n        </td>\n        <td>\n            ");
      com.hp.mx.html.core.MxButton.dumpButton(btnRestoreNameTag, out);
      out.write("\n        </td>\n    </tr>\n    <tr>\n        <td nowrap></td>\n        <td nowrap colspan=\"2\"><input type=\"checkbox\" id=\"nameLock\" name=\"nameLock\" ");
      // The name-lock box reflects the bean's current state; an unchecked box is simply absent
      // from the POST.
      out.print(daBean.isNameLock() ? "checked" : "" );
      out.write("><label for=\"nameLock\">");
      out.print(daBundle.getString("cbNameLock"));
      out.write("</label></td>\n    </tr>\n    <tr>\n        <td>&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(daBundle.getString("attrib.serialNumber"));
      out.write(":</td>\n        <td colspan=\"2\"><input type=\"text\" maxlength=\"80\" name=\"serialNumber\" value=\"");
      out.write(JspRuntimeLibrary.toString(((DeviceAttributesBean) _jspx_page_context.findAttribute("daBean")).getSerialNumber()));
      out.write("\" SIZE=\"40\" onKeyDown=\"autoSelectCb('attributeLock')\" ");
      // When discovery set the serial number, the input is disabled, and browsers leave disabled
      // inputs out of a form submission, so no serialNumber parameter is sent.
      out.print(daBean.getSerialNumSetByDiscovery() ? "disabled" : "");
      out.write("></td>\n    </tr>\n    </table>\n\n    ");
      out.write("\n    <table cellspacing=\"0\" cellpadding=\"2\">\n    <tr>\n        <td nowrap colspan=\"2\">&nbsp;</td>\n    </tr>\n    <tr>\n        <td nowrap colspan=\"2\"><b>");
      out.print(daBundle.getString("attrib.sectionHeader.ProductDescription") );
      out.write("</b></td>\n    </tr>\n    <tr>\n        ");
      out.write("\n        <td>&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(daBundle.getString("attrib.systemType"));
      out.write(":</td>\n        <td>\n            <select name=\"systemType\" onChange=\"autoSelectCb('attributeLock')\">\n                ");
      // Writes the option elements for the system type select; the closing select tag follows.
      daBean.displaySystemTypeTags(out);
      out.write("\n            </select>\n        </td>\n    </tr>\n    ");
      // Must use the same count and naming as the POST loop. For ii = 0 the label shows "1" but
      // the field is named systemSubtype0.
      for (int ii = 0; ii < 8; ii++)
        {
      out.write("\n    <tr>\n        ");
      out.write("\n        <td>&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(daBundle.getString("attrib.systemSubtype"));
      out.write(" ");
      out.print(ii + 1);
      out.write(":</td>\n        <td>\n            <select name=\"systemSubtype");
      out.print(ii);
      out.write("\" onChange=\"autoSelectCb('attributeLock')\">\n                ");
      daBean.displaySystemSubTypeTags(out, ii);
      out.write("\n            </select>\n        </td>\n    </tr>\n    ");
      }
      out.write("\n    <tr>\n        <td>&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(daBundle.getString("attrib.productModel"));
      out.write(":</td>\n        <td><input type=\"text\" maxlength=\"255\" name=\"productModel\" value=\"");
      out.write(JspRuntimeLibrary.toString(((DeviceAttributesBean) _jspx_page_context.findAttribute("daBean")).getProductModel()));
      out.write("\" SIZE=\"40\" onKeyDown=\"autoSelectCb('attributeLock')\"></td>\n    </tr>\n    <tr>\n        <td>&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(daBundle.getString("attrib.hwDescription"));
      out.write(":</td>\n        <td><input type=\"text\" maxlength=\"255\" name=\"hwDescription\" value=\"");
      out.write(JspRuntimeLibrary.toString(((DeviceAttributesBean) _jspx_page_context.findAttribute("daBean")).getHwDescription()));
      out.write("\" SIZE=\"40\" onKeyDown=\"autoSelectCb('attributeLock')\"></td>\n    </tr>\n    <tr>\n        <td>&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(daBundle.getString("attrib.osDescription"));
      out.write(":</td>\n        <td><input type=\"text\" maxlength=\"255\" name=\"osDescription\" value=\"");
      out.write(JspRuntimeLibrary.toString(((DeviceAttributesBean) _jspx_page_context.findAttribute("daBean")).getOsDescription()));
      out.write("\" SIZE=\"40\" onKeyDown=\"autoSelectCb('attributeLock')\"></td>\n    </tr>\n    <tr>\n        <td>&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(daBundle.getString("attrib.osType"));
      out.write(":</td>\n        <td>\n            <select name=\"osType\" onChange=\"autoSelectCb('attributeLock')\">\n                ");
      daBean.displayOSTypeTags(out);
      out.write("\n            </select>\n        </td>\n    </tr>\n    <tr>\n        <td>&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(daBundle.getString("attrib.osversion"));
      out.write(":</td>\n        <td><input type=\"text\" maxlength=\"80\" name=\"osVersion\" value=\"");
      out.write(JspRuntimeLibrary.toString(((DeviceAttributesBean) _jspx_page_context.findAttribute("daBean")).getOsVersion()));
      out.write("\" SIZE=\"40\" onKeyDown=\"autoSelectCb('attributeLock')\"></td>\n    </tr>\n    <tr>\n        <td nowrap colspan=\"2\">&nbsp;</td>\n    </tr>\n    <tr>\n        <td nowrap colspan=\"2\"><b>");
      out.print(daBundle.getString("attrib.sectionHeader.ContactInformation"));
      out.write("</b></td>\n    </tr>\n    <tr>\n        <td>&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(daBundle.getString("attrib.contact"));
      out.write(":</td>\n        <td><input type=\"text\" maxlength=\"255\" name=\"contact\" value=\"");
      out.write(JspRuntimeLibrary.toString(((DeviceAttributesBean) _jspx_page_context.findAttribute("daBean")).getContact()));
      out.write("\" SIZE=\"40\" onKeyDown=\"autoSelectCb('attributeLock')\"></td>\n    </tr>\n    <tr>\n        <td>&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(daBundle.getString("attrib.location"));
      out.write(":</td>\n        <td><input type=\"text\" maxlength=\"255\" name=\"location\" value=\"");
      out.write(JspRuntimeLibrary.toString(((DeviceAttributesBean) _jspx_page_context.findAttribute("daBean")).getLocation()));
      out.write("\" SIZE=\"40\" onKeyDown=\"autoSelectCb('attributeLock')\"></td>\n    </tr>\n    <tr>\n        <td nowrap colspan=\"2\"></td>\n    </tr>\n    <tr>\n        <td nowrap colspan=\"2\"><b>");
      out.print(daBundle.getString("attrib.sectionHeader.AssetInformation") );
      out.write("</b></td>\n    </tr>\n    <tr>\n        <td>&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(daBundle.getString("attrib.assetNumber"));
      out.write(":</td>\n        <td><input type=\"text\" maxlength=\"255\" name=\"assetNumber\" value=\"");
      out.write(JspRuntimeLibrary.toString(((DeviceAttributesBean) _jspx_page_context.findAttribute("daBean")).getAssetNumber()));
      // Every attribute field ticks this box through autoSelectCb when edited; its state is
      // printed from isAttributeLock.
      out.write("\" SIZE=\"40\" onKeyDown=\"autoSelectCb('attributeLock')\"></td>\n    </tr>\n    </table>\n    <br>\n    <input type=\"checkbox\" id=\"attributeLock\" name=\"attributeLock\" ");
      out.print(daBean.isAttributeLock() ? "checked" : "" );
      out.write("><label for=\"attributeLock\">");
      out.print(daBundle.getString("cbDiscoveryLock"));
      out.write("</label>\n\n\n    <!-- OK BUTTON -->\n    <div style=\"margin-top:15px\">\n        ");
      // The buttons are drawn inside the form, so the submit-type OK button posts dvcAttribsForm
      // back to this page.
      buttons.dumpButtons(out);
      out.write("\n    </div>\n    </form>\n\n");
        }
      out.write("\n</div>\n\n");
      // Closing body markup, reached on every path that does not return early.
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException signals a deliberate stop and is swallowed. Any other throwable, for
      // example a bad devId, is routed to the page exception handler.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // A buffer size of 0 means output went straight to the client and cannot be discarded.
        // With the 8192-byte buffer, any partial HTML is cleared before the error page is shown.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs after every return and exception, so the page context obtained at the start is always
      // handed back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
