/*
 * Handles the form post that saves a new collection and answers with a page that holds only a
 * script reporting the result to the frames around it. The database operation runs through the
 * session's post bean, and only after the login check. When the request came from the customize or
 * tree view frame, the id the post bean then reports as selected is copied into the customize
 * bean. The script reads a non-empty id as success and a non-empty error text as a problem to
 * report, and chooses its alert and frame refresh from those two values.
 */
package org.apache.jsp.mxportal.monitor;

import com.hp.mx.portal.monitor.MxCustomizeBean;
import com.hp.mx.portal.monitor.MxCustomizePostUI;
import com.hp.mx.portal.res.MxResourceBean;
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

public final class DoSaveCollection_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


  /**
   * Never assigned in this class, so getDependants always returns null.
   */
  private static java.util.Vector _jspx_includes;

  public java.util.List getDependants() {
    return _jspx_includes;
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
      // The arguments ask for a session, an 8192-character buffer and autoflush. The session
      // matters because every bean below lives in session scope and is locked on the session
      // object.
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
      MxLoginBean loginBean = null;
      // The lookup and the create-and-store run under one session lock. Without it, two concurrent
      // requests from one session could each create and store a separate bean.
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxResourceBean rbMonitor = null;
      synchronized (session) {
        rbMonitor = (MxResourceBean) _jspx_page_context.getAttribute("rbMonitor", PageContext.SESSION_SCOPE);
        if (rbMonitor == null){
          rbMonitor = new MxResourceBean();
          _jspx_page_context.setAttribute("rbMonitor", rbMonitor, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxCustomizeBean customizeBean = null;
      synchronized (session) {
        customizeBean = (MxCustomizeBean) _jspx_page_context.getAttribute("customizeBean", PageContext.SESSION_SCOPE);
        if (customizeBean == null){
          customizeBean = new MxCustomizeBean();
          _jspx_page_context.setAttribute("customizeBean", customizeBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxCustomizePostUI postCustomizeBean = null;
      synchronized (session) {
        postCustomizeBean = (MxCustomizePostUI) _jspx_page_context.getAttribute("postCustomizeBean", PageContext.SESSION_SCOPE);
        if (postCustomizeBean == null){
          postCustomizeBean = new MxCustomizePostUI();
          _jspx_page_context.setAttribute("postCustomizeBean", postCustomizeBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n");

    MxBean.jspInit(request, response);
    // When this check returns true the page ends here, before any database work or HTML output;
    // the finally block still releases the page context.
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
        return;

    String inframe = request.getParameter("inframe");
    // getSelectedId is read only after doDBOperation has run, so it reflects the outcome of this
    // request's operation.
    String errMsg = postCustomizeBean.doDBOperation(request);
    String colId = postCustomizeBean.getSelectedId();

    // A missing inframe parameter, or any other value, leaves customizeBean untouched. Example:
    // inframe=treeview with colId "12" sets the selected id to "12".
    if (inframe != null && (inframe.equals("customize") || inframe.equals("treeview")))
    {
        if (colId != null)
            customizeBean.setSelectedId(colId);
    }
    
      out.write("\n\n<html>\n    <head>\n        <title></title>\n        <script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            var colId      = \"");
      // colId and errMsg are printed as they stand between the quotes of JavaScript string
      // literals.
      out.print(colId);
      out.write("\";\n            var saveErrMsg = \"");
      out.print(errMsg);
      // A saved id with an error text alerts the localized message followed by the error, and a
      // saved id without one alerts the plain success text. The navigation area is then refreshed,
      // and either the grandparent frame (when the parent's inframe is customize) or the right
      // side.
      out.write("\";\n\n            if (colId != null && colId != \"\")\n            {\n                // the collection was saved successfully\n                if (saveErrMsg != null && saveErrMsg != \"\")\n                {\n                    alert(\"");
      out.print(rbMonitor.getString("customize.newcollectionaddedwitherror"));
      out.write("\" + saveErrMsg);\n                }\n                else\n                {\n                    alert(\"");
      out.print(rbMonitor.getString("customize.newcollectionok"));
      // With no id, an error text is alerted, the parent's help context is reset and its OK button
      // re-enabled, and this frame moves to blank.html. With neither an id nor an error, only a
      // generic alert is shown.
      out.write("\");\n                }\n\n                MxPortalRefreshNavigationArea();\n\n                if (parent.inframe == \"customize\")\n                {\n                    parent.parent.refreshMyself(\"refreshsave\");\n                }\n                else\n                {\n                    MxPortalRefreshRightSide();\n                }\n            }\n            else\n            {\n                // collection was not saved successfully\n                if (saveErrMsg != null && saveErrMsg != \"\")\n                {\n                    alert(saveErrMsg);\n                    parent.resetHelpContext();\n                    parent.setOKButton(\"enabled\");\n                    document.location.replace(\"blank.html\");\n                }\n                else\n                {\n                    // Some unknow Error ; Debug this. Might be code problem.\n                    alert(\"Unknown Error\");\n                }\n            }\n        </script>\n    </head>\n\n    <body>\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page silently. Any other throwable discards output still in
      // the buffer and is passed to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return after the logout check, so the page context
      // is always handed back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
