/*
 * Renders a debug form that registers a plugin attribute ID as a custom node field, sets its
 * display label and shows the internal ID that comes back. Access is gated the same way as the
 * other debug pages, with a session login bean, a logout check and a debug-privilege forward. On a
 * submit that carries pluginAttrId, the node controller registers the attribute and then sets its
 * display name. The form is then redrawn with the submitted values escaped into its inputs.
 */
package org.apache.jsp.mxdebug;

import com.hp.mx.core.controllers.MxNodeController;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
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

public final class testCustomFields_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // Escapes HTML special characters so text can be written into the page safely
  private static String escapeHtml(String text) {
    // A null input returns null rather than an empty string.
    if (text == null)
      return null;
    StringBuffer escaped = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '&': escaped.append("&amp;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * Handles each request; the registration happens only when the form parameters are present.
   */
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

      out.write("\n\n\n\n\n\n\n\n\n");

    MxLoginBean loginBean = null;
    // The session lock keeps concurrent requests in one session from creating two login beans.
    synchronized (session) {
        loginBean = (MxLoginBean)_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
            loginBean = new MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');
      out.write('\n');
 
MxBean.jspInit( request, response );
if(loginBean.checkLogoutConditionForWebPage(pageContext))
    return;
// Returning after the forward stops the form from being written for a user without debug
// privilege.
if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.DEBUG_PRIVILEGE)) { 
      out.write("\n        ");
      _jspx_page_context.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());
      return;
 } 

      out.write("\n<html>\n<head>\n<title>Node Custom Field tests</title>\n</head>\n\n<body>\n");

try {

     // The empty defaults mean a first visit without parameters shows a blank form and an empty
     // internal ID.
     String pluginAttr = "";
     String label ="";
     String fieldId = "";
     // Only the presence of the ID parameter decides whether to register, and the label is taken
     // as it was sent.
     if (request.getParameter("pluginAttrId") != null) {
        pluginAttr = request.getParameter("pluginAttrId");
        label = request.getParameter("pluginAttrLabel");
        // register the plugin attribute and get its custom ID
        fieldId =  MxNodeController.getDefaultController().registerForCustomerValueId(pluginAttr);
        // The display name is stored under the server's default locale, not the request's locale,
        // and it is set after registration using the same attribute ID.
        MxNodeController.getDefaultController().setDisplayNameForCustomerValueId(pluginAttr,label, java.util.Locale.getDefault());
    }


      out.write("\n<P>\n    <form name=\"custField\" action=\"testCustomFields.jsp\" method=\"post\">\n    This will register the desired custom field ID <br><br>\n    <table>\n    <tr><td>Plugin Attr ID</td><td> <input type=\"text\" value=\"");
      // Escaping matters here because the value sits inside a double-quoted attribute, so a"b is
      // written as a&quot;b and the input stays intact.
      out.print(escapeHtml(pluginAttr) );
      out.write("\"  name=\"pluginAttrId\"></td></tr>\n    <tr><td>Label </td><td> <input type=\"text\" value=\"");
      out.print(escapeHtml(label));
      out.write("\" name=\"pluginAttrLabel\" ></td></tr>\n    <tr><td>Internal ID</td><td>");
      out.print(fieldId);
      out.write("</td></tr>\n\n    </table>\n    <br>\n        <input type=\"submit\"  value=\"Register\">\n    </FORM>\n\n");

}
catch (Exception ex) {
      // Any failure in registering or rendering is shown as an escaped paragraph, and the closing
      // tags below are still written.
      out.print("<P>Error: " + escapeHtml(ex.toString()) + "</P>");
}

      out.write("\n</body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException is ignored; any other error clears buffered output and is handed to the
      // page context.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released on every path, the early returns included.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
