/*
 * Builds the status-change event settings page as HTML for a request. It gets or creates a login
 * bean and a resource bundle bean kept in the session, and a settings bean that lives only for
 * this request. If the user must be logged out it stops; if the user lacks the
 * notification-settings modification privilege it forwards to the not-privileged URL. Otherwise it
 * initializes the bundle, then the settings bean with that bundle, copies request parameters onto
 * the settings bean, and writes a form whose checkbox state comes from the bean's getters.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.StatusChangeSettingsBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.portal.ui.MxPortalRender;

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

public final class StatusChangeSettings_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * The Jasper runtime calls this to learn which files the page depends on; it returns the shared
   * static field below.
   */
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
      // Asks for a page context that takes part in the session, with an 8192-byte output buffer
      // that flushes automatically when full.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n");
      MxLoginBean loginBean = null;
      // Locking on the session makes the get-or-create step atomic, so two concurrent requests
      // from one session end up sharing a single login bean.
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxResourceBean statusChangeResBndl = null;
      synchronized (session) {
        statusChangeResBndl = (MxResourceBean) _jspx_page_context.getAttribute("statusChangeResBndl", PageContext.SESSION_SCOPE);
        if (statusChangeResBndl == null){
          statusChangeResBndl = new MxResourceBean();
          _jspx_page_context.setAttribute("statusChangeResBndl", statusChangeResBndl, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      StatusChangeSettingsBean statusSettings = null;
      // Page scope gives every request a fresh settings bean, so posted values never carry over to
      // the next request.
      synchronized (_jspx_page_context) {
        statusSettings = (StatusChangeSettingsBean) _jspx_page_context.getAttribute("statusSettings", PageContext.PAGE_SCOPE);
        if (statusSettings == null){
          statusSettings = new StatusChangeSettingsBean();
          _jspx_page_context.setAttribute("statusSettings", statusSettings, PageContext.PAGE_SCOPE);
        }
      }
      out.write("\n\n");
      MxBean.jspInit(request, response);
      // Returning here writes nothing more, and the finally block still releases the page context.
      if (loginBean.checkLogoutConditionForWebPage(pageContext)) {return;}
      if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE)) {
        out.write("\n        ");
        // The return after the forward keeps the rest of the form from being written for a user
        // without the privilege.
        _jspx_page_context.forward( MxOptions.getNotPrivUrl() );
        return;
      }
      // The bundle must be initialized before the settings bean, because initialize receives the
      // bundle and may read strings from it.
      statusChangeResBndl.init(loginBean, "StatusChangeSettings");
      statusSettings.initialize(loginBean, statusChangeResBndl);


  /* fill buttons */
      MxButtons buttons = new MxButtons();
      buttons.clearMxTags();
      buttons.addMxTag(new MxDefaultTag("btnApply", statusChangeResBndl.getString("btn.apply"), "submitForm()"));//  Apply


      out.write("\n<html>\n    <head>\n        <script src=\"");
      out.print( "/mxportal" );
      // The script disables the clear-events checkbox whenever the status-change checkbox is
      // unchecked; it runs on body load and on each click of that checkbox.
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n        <script language='javascript' type='text/javascript'>\n        MxPortalWorkspaceSetHelpTopic(\"admin_events_statusChange\");\n\n        function setChecksState()\n        {\n            if (document.form1.cbEnableStatusChange.checked == false)\n            {\n                document.form1.cbEnableStatusClear.disabled = true;\n            }\n            else\n            {\n                document.form1.cbEnableStatusClear.disabled = false;\n            }\n        }\n\n        function submitForm()\n        {\n            document.getElementById('form1').submit();\n        }\n\n        </script>\n\n");
      MxHtmlUtil.dumpHeadBegin( out );
      out.write('\n');
      MxPortalRender.dumpHeadContent(out);
      out.write('\n');
      MxButtons.dumpHeadContent(out);
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd( out );
      out.write("\n\n    </head>\n\n    <body onLoad=\"setChecksState()\">\n\n        ");
      // Copies each request parameter onto the settings bean property with the same name, such as
      // statChangeEnabledState=true. It runs before the getters below, so the status message and
      // checkbox state reflect what was just posted.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("statusSettings"), request);
      out.write("\n\n        ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((StatusChangeSettingsBean)_jspx_page_context.findAttribute("statusSettings")).getPropertyStatusMsg()));
      // The form posts back to this same page. An unchecked checkbox sends no parameter, so
      // introspection leaves that property as initialize set it.
      out.write("\n        <br>\n\n        <form METHOD=\"post\" ACTION=\"StatusChangeSettings.jsp\"  id=form1 name=form1>\n        <div style=\"margin-left:12px\">\n           <input type=\"checkbox\" id=\"cbEnableStatusChange\"  name=\"statChangeEnabledState\" value=\"true\" onClick=\"setChecksState()\"\n                ");
      // The returned string is written verbatim inside the input tag, so it becomes part of the
      // checkbox's attributes.
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((StatusChangeSettingsBean)_jspx_page_context.findAttribute("statusSettings")).getStatChangeEnabledState()));
      out.write(" >\n                <LABEL for=\"cbEnableStatusChange\">");
      out.print( statusChangeResBndl.getString("enableStatusChangeEvents") );
      out.write("</LABEL><br>\n           <div style=\"margin-left:24px\">\n           <input type=\"checkbox\" id=\"cbEnableStatusClear\"  name=\"statClearEnabledState\" value=\"true\"\n                ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((StatusChangeSettingsBean)_jspx_page_context.findAttribute("statusSettings")).getStatClearEnabledState()));
      out.write(" >\n                <LABEL for=\"cbEnableStatusClear\">");
      out.print( statusChangeResBndl.getString("enableStatusClearEvents") );
      // The hidden postSent=yes field goes with every submit and, like the checkboxes, is offered
      // to the bean during introspection.
      out.write("</LABEL><br>\n           </div>\n        </div>\n\n        <input type=\"hidden\" name=\"postSent\" value=\"yes\" >\n\n        <!-- BUTTONS -->\n        <div style=\"margin-top:15px\">\n            ");
      buttons.dumpButtons(out);
      out.write("\n        </div>\n\n    </form>\n\n");
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n  </body>\n</html>\n\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly. Any other error discards buffered output, if
      // there is a buffer, and hands the error to the page context.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early returns, so the page context is always handed back
      // to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Static and shared by every instance of the page.
   */
  private static java.util.Vector _jspx_dependants;
}
