/*
 * Serves the Save As form for a collection. It first loads or creates four session-scoped beans
 * under the session lock, and stops if the login check reports a logged-out session. It then uses
 * the inframe parameter to decide between storing the posted selected options and reinitialising
 * both customize beans from the login bean. The HTML it writes lets the user name the collection
 * and pick its parent from options supplied by the customize bean, with OK and Cancel buttons
 * labelled from the resource bean. The customizeBean session attribute is the same one the member
 * selection page uses, so its state carries across requests of one session.
 */
package org.apache.jsp.mxportal.monitor;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.monitor.MxCustomizeBean;
import com.hp.mx.portal.monitor.MxCustomizePostUI;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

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
import org.apache.jasper.runtime.JspSourceDependent;

public final class SaveCollectionMembers_jsp extends HttpJspBase implements JspSourceDependent {
  private static Vector _jspx_dependants;

  public SaveCollectionMembers_jsp() {
    super();
  }

  public List getDependants() {
    return _jspx_dependants;
  }

  // Escapes text placed inside an HTML attribute value
  private static String escapeHtml(String value) {
    // A null input returns null, and JspWriter.print then writes the text null into the attribute,
    // which is what happens when the inframe parameter is missing.
    if (value == null) {
      return null;
    }
    // Single quotes are encoded too because the attribute this feeds is delimited with single
    // quotes. Example: a'b"c becomes a&#39;b&quot;c.
    StringBuilder sb = new StringBuilder(value.length());
    // Each character is handled once, and the five markup-significant ones are swapped for
    // entities. The builder starts at the input length and grows when entities lengthen the text.
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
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
      // The content type is set before the page context and its writer are obtained, so it is in
      // place before any output is written.
      response.setContentType("text/html");
      // The arguments are no error page URL, a required session (so session below is non-null and
      // can be locked), an 8192-character buffer, and auto-flush. Output stays buffered until the
      // buffer fills, which lets the catch block discard a partial page.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n");

  // MxLoginBean is used to authenticate security symbol and offer related utility.
  // If no session, MxLoginBean could be new.
  MxLoginBean loginBean = null;
  // Synchronized (session) to be consistent
  synchronized (session) {
    // Lookup and creation happen under one lock on the session, so two concurrent requests of the
    // same session cannot both find no bean and each store a different instance. The same pattern
    // repeats for every bean below.
    loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
    if (loginBean == null){
      loginBean = new MxLoginBean();
      _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
    }
  }

      out.write('\n');

  // MxResourceBean is used to handle all i18n related affairs.
  MxResourceBean rbMonitor = null;
  // Synchronized (session) to be consistent
  synchronized (session) {
    rbMonitor = (MxResourceBean) _jspx_page_context.getAttribute("rbMonitor", PageContext.SESSION_SCOPE);
    if (null == rbMonitor){
      rbMonitor = new MxResourceBean();
      _jspx_page_context.setAttribute("rbMonitor", rbMonitor, PageContext.SESSION_SCOPE);
    }
  }

      out.write('\n');
      //  Instantiate MxCustomizeBean.
  MxCustomizeBean customizeBean = null;
  // Synchronized (session) to be consistent
  synchronized (session) {
    // The customizeBean attribute name is shared with the member selection page, so selections
    // stored in the bean there are read here.
    customizeBean = (MxCustomizeBean) _jspx_page_context.getAttribute("customizeBean", PageContext.SESSION_SCOPE);
    if (null == customizeBean){
      customizeBean = new MxCustomizeBean();
      _jspx_page_context.setAttribute("customizeBean", customizeBean, PageContext.SESSION_SCOPE);
    }
  }

      out.write('\n');
      //  Instantiate MxCustomizePostUI.
  MxCustomizePostUI postCustomizeBean = null;
  // Synchronized (session) to be consistent
  synchronized (session) {
    // postCustomizeBean is only used on the treeview path below, where it is initialised from the
    // login bean.
    postCustomizeBean = (MxCustomizePostUI) _jspx_page_context.getAttribute("postCustomizeBean", PageContext.SESSION_SCOPE);
    if (null == postCustomizeBean){
      postCustomizeBean = new MxCustomizePostUI();
      _jspx_page_context.setAttribute("postCustomizeBean", postCustomizeBean, PageContext.SESSION_SCOPE);
    }
  }

      out.write("\n\n");
  
  MxBean.jspInit(request, response);
  
  // Jump to login page if no login symbol found
  if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
    // If there is no login symbol, stop execution
    return;
  }
  // This line is reached only when the login check returned false. The early return above still
  // runs the finally block, so the page context is released.
  String inframe = request.getParameter("inframe");
  
  // The case is chosen by inframe, and the constant-first equals also handles null. With
  // customize, the posted selectedOption values are stored in the session bean (null when none
  // were posted). With treeview, both customize beans are reinitialised from the login bean. Any
  // other value, or a missing parameter, leaves the session beans unchanged.
  if ("customize".equals(inframe)) {
    customizeBean.setSelectedItems(
      request.getParameterValues("selectedOption"));
  }
  else if ("treeview".equals(inframe)) {
    customizeBean.initBean(loginBean);
    postCustomizeBean.initBean(loginBean);
  }
  
  MxButtons buttons = new MxButtons();
  // Each button gets an id, a label looked up in the resource bean, and a JavaScript call string.
  // The OK call passes the name-check page path to the client-side script.
  buttons.addMxTag(new MxDefaultTag("ok_button",
    rbMonitor.getString("button.ok"),
    "checkAndSubmit('/mxportal/monitor/CheckCollectionName.jsp')"));
  buttons.addMxTag(new MxDefaultTag("cancel_button",
    rbMonitor.getString("button.cancel"),
    "closeSave()"));

      out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/monitor/css/MxMonitorMenu.css'>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/monitor/css/MxMonitorCustomize.css'>\n        <script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script src=\"");
      out.print("/mxportal");
      out.write("/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script src=\"");
      out.print("/mxportal");
      out.write("/monitor/js/SaveCollectionUtils.jsp\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            // Set the help context\n            resetHelpContext();\n            function resetHelpContext()\n            {\n                MxPortalWorkspaceSetHelpTopic(\"monitor_search_saveAs\");\n            }\n        </script>\n");

            // This writes the bean's selected items inside the head, after the scripts above. It
            // uses whatever selection the customize branch or an earlier request of the session
            // left in the bean.
            customizeBean.getSelectedItemsArray(out);
            // The head helpers are called in this order, so the button head content is written
            // between the begin and end output.
            MxHtmlUtil.dumpHeadBegin(out);
            MxButton.dumpHeadContent(out);
            MxHtmlUtil.dumpHeadEnd(out);
            
      // onSubmit='return false' stops the browser from submitting the form on its own, for example
      // on Enter. The form reaches DoSaveCollection.jsp only when script submits it.
      out.write("\n    </head>\n\n    <body onLoad='onSaveLoad()'>\n        <div id='saveDiv'>\n            <form method='POST' name='saveForm' id='saveForm' autocomplete='off' action='");
      out.print("/mxportal");
      out.write("/monitor/DoSaveCollection.jsp' onSubmit='return false'>\n                <HR class='mx-hr'>\n                <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                    <tr>\n                        <td colspan='2'>\n                            <font class='mx-subheader-nosep'>");
      out.print(rbMonitor.getString("button.saveAs"));
      out.write("</font>\n                            <br/><br/>\n                        </td>\n                    </tr>\n                    <tr>\n                        <td colspan=\"2\">");
      out.print(rbMonitor.getString("REQ"));
      out.write("&nbsp;*</td>\n                    </tr>\n                    <tr>\n                        <td colspan=\"2\">&nbsp;</td>\n                    </tr>\n                    <tr>\n                        <td>");
      out.print(rbMonitor.getString("customize.name"));
      out.write("&nbsp;*&nbsp;</td>\n                        <td>\n                            <input name='colName' id='colName' type='text' style='width:150px' maxlength='70' onKeyup='checkBlankName()' onClick='setTimeout(\"checkBlankName()\", 3000)' onPaste='setTimeout(\"checkBlankName()\", 100)'>\n                        </td>\n                    </tr>\n                    <tr>\n                        <td colspan=\"2\" style='height:10px'></td>\n                    </tr>\n                    <tr>\n                        <td>");
      out.print(rbMonitor.getString("customize.placein"));
      out.write("&nbsp;&nbsp;&nbsp;</td>\n                        <td>\n                           <select id='parentCol' name='parentCol'>\n");
// This writes the option elements inside the parentCol select element that was just opened.
customizeBean.dumpCollectionsOnlyInOptionBox(out, null, null);
      out.write("\n                            </select>\n                        </td>\n                    </tr>\n                </table>\n\n                <input type='hidden' id='inframe' name='inframe' value='");
      // The field posts back the same inframe value this request received. Because the attribute
      // is single-quoted, escapeHtml's quote encoding keeps the value inside it.
      out.print(escapeHtml(inframe));
      out.write("'>\n\n                <div style='margin-top:15px'>\n");
buttons.dumpButtons(out);
      out.write("\n                </div>\n            </form>\n\n            <IFRAME ID=\"commSpace\" NAME=\"commSpace\" SRC=\"blank1.html\" style=\"position:absolute; display:none\" height=1 width=1></IFRAME>\n        </div>\n");
MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly. Any other throwable discards still-buffered
      // output and is passed to the page context's exception handling. If part of the page was
      // already flushed, clearBuffer throws an IOException instead.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This runs on normal completion, on the early logout return and after errors, always
      // releasing the page context obtained above.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

}
