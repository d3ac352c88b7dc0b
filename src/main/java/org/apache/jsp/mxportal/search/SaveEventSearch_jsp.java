/*
 * Renders the HTML dialog that saves the current event search under a name, in a collection picked
 * from a select box. The session's beans are looked up or created under a lock, and the request
 * ends early when the login bean reports a logout condition. Otherwise the resource and customize
 * beans are prepared, and a form posting to DoSaveEventSearch.jsp is written with OK and Cancel
 * buttons. searchCustomizeBean is the same session attribute the cluster search page uses, and
 * each page sets its own branch type on it.
 */
package org.apache.jsp.mxportal.search;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.monitor.MxCustomizeBean;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.search.MxEventSearchUI;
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

import org.apache.jasper.runtime.HttpJspBase;

public final class SaveEventSearch_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Static list returned by getDependants; no code in this class assigns it, so it remains null.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * The finally block at the end runs on every exit, including the early return taken on logout,
   * and releases the page context.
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
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // No error page, session required, 8192-character buffer, auto-flush; requiring the session
      // guarantees the session used for locking below.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n");

  MxEventSearchUI eventSearchUI = null;
  // The lock keeps the get-then-create step atomic per session, so parallel requests cannot
  // install two different beans; the four blocks that follow repeat it.
  synchronized (session) {
    eventSearchUI = (MxEventSearchUI) _jspx_page_context.getAttribute("eventSearchUI", javax.servlet.jsp.PageContext.SESSION_SCOPE);
    if (eventSearchUI == null){
      eventSearchUI = new MxEventSearchUI();
      _jspx_page_context.setAttribute("eventSearchUI", eventSearchUI, javax.servlet.jsp.PageContext.SESSION_SCOPE);
    }
  }
  out.write('\n');
  MxResourceBean rbMonitor = null;
  synchronized (session) {
    rbMonitor = (MxResourceBean) _jspx_page_context.getAttribute("rbMonitor", javax.servlet.jsp.PageContext.SESSION_SCOPE);
    if (rbMonitor == null){
      rbMonitor = new MxResourceBean();
      _jspx_page_context.setAttribute("rbMonitor", rbMonitor, javax.servlet.jsp.PageContext.SESSION_SCOPE);
    }
  }
  out.write('\n');
  MxCustomizeBean searchCustomizeBean = null;
  synchronized (session) {
    searchCustomizeBean = (MxCustomizeBean) _jspx_page_context.getAttribute("searchCustomizeBean", javax.servlet.jsp.PageContext.SESSION_SCOPE);
    if (searchCustomizeBean == null){
      searchCustomizeBean = new MxCustomizeBean();
      _jspx_page_context.setAttribute("searchCustomizeBean", searchCustomizeBean, javax.servlet.jsp.PageContext.SESSION_SCOPE);
    }
  }
  out.write('\n');
  MxLoginBean loginBean = null;
  synchronized (session) {
    loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", javax.servlet.jsp.PageContext.SESSION_SCOPE);
    if (loginBean == null){
      loginBean = new MxLoginBean();
      _jspx_page_context.setAttribute("loginBean", loginBean, javax.servlet.jsp.PageContext.SESSION_SCOPE);
    }
  }
  out.write('\n');
  MxResourceBean rbsearch = null;
  synchronized (session) {
    rbsearch = (MxResourceBean) _jspx_page_context.getAttribute("rbsearch", javax.servlet.jsp.PageContext.SESSION_SCOPE);
    if (rbsearch == null){
      rbsearch = new MxResourceBean();
      _jspx_page_context.setAttribute("rbsearch", rbsearch, javax.servlet.jsp.PageContext.SESSION_SCOPE);
    }
  }
  out.write('\n');
  out.write('\n');
 	MxBean.jspInit(request, response);

	// If a logout condition holds, nothing but blank lines has been written when the page returns.
	if (loginBean.checkLogoutConditionForWebPage(pageContext))
	{ return; }

  // Labels are read through getString below, so both resource beans need the login bean first.
  rbsearch.init(loginBean, "MxSearch");
  rbMonitor.init(loginBean, "MxMonitor");
  // initBean runs only while the customize bean still reports first time.
  if (searchCustomizeBean.isFirstTime()) { searchCustomizeBean.initBean(loginBean); }
  // Hands the request to eventSearchUI, which is kept in the session across requests.
  eventSearchUI.loadSearchCriteria(request);

  // The cluster page sets "sysbranch" on this shared bean, so "evbranch" is set again on each
  // request, before the collection options are written.
  searchCustomizeBean.setBranchType("evbranch");
  MxButtons buttons = new MxButtons();
  buttons.clearMxTags();
  // 'Event' is the argument given to checkAndSubmit here; the cluster page gives 'Cluster'.
  buttons.addMxTag(new MxDefaultTag("ok_button", rbsearch.getString("button.ok"), "checkAndSubmit('Event')"));
  buttons.addMxTag(new MxDefaultTag("cancel_button", rbsearch.getString("button.cancel"), "closeSave()"));

      out.write("\n\n<html>\n\n<head>\n<title></title>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/search/css/MxSearch.css'>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"./js/MxSaveSearchApi.jsp\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<script language=\"JAVASCRIPT\">\n\n// Set the help context\nresetHelpContext();\n\nfunction resetHelpContext()\n{\n    MxPortalWorkspaceSetHelpTopic(\"monitor_search_saveAs\");\n}\n\n</script>\n\n");
      MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      MxButton.dumpHeadContent(out); 
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      // Because onSubmit returns false, the browser never submits the form by itself; only page
      // script can send it to DoSaveEventSearch.jsp.
      out.write("\n\n</head>\n\n<body onLoad='onSaveLoad()' onResize=\"resizeFrame()\">\n<div id='saveDiv'>\n<form method='POST' name='saveForm' id='saveForm' autocomplete='off' action='DoSaveEventSearch.jsp' onSubmit='return false'>\n    <HR>\n    <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n    <tr>\n        <td colspan='2'>\n            <font class='mx-subheader-nosep'>");
      out.print(rbsearch.getString("saveList") );
      out.write("</font>\n            <br><br>\n        </td>\n    </tr>\n    <tr>\n        <td colspan='2'><span class=\"required_label\">");
      out.print(rbsearch.getString("required") );
      out.write("*</span><br><br></td>\n    </tr>\n    <tr>\n        <td style='padding-top:4px'>");
      out.print(rbsearch.getString("name") );
      // Up to 70 characters; checkBlankName runs after each key release, 100 ms after a paste so
      // the pasted value is present, and 3000 ms after a click.
      out.write("&nbsp;<span class=\"required\">*</span></td>\n        <td><input name='name' id='name' type='text' width='30' maxlength='70' onKeyup='checkBlankName()'  onClick='setTimeout(\"checkBlankName()\", 3000)' onPaste='setTimeout(\"checkBlankName()\", 100)'></td>\n    </tr>\n    <tr><td style='height:10px'></td></tr>\n    <tr>\n        <td style='padding-top:4px'>");
      out.print(rbMonitor.getString("customize.placein") );
      out.write("&nbsp;\n        </td>\n        <td>\n           <select id='parentCol' name='parentCol'> ");
      // Fills the parentCol select with option elements for the branch type set above, passing
      // null for both extra arguments.
      searchCustomizeBean.dumpCollectionsOnlyInOptionBox(out, null, null); 
      out.write("</select>\n        </td>\n    </tr>\n</table>\n<input type='hidden' id='selectedCollection' name='selectedCollection' value=''>\n<input type='hidden' id='inframe' name='inframe' value=''>\n\n<div style=\"margin-top:15px\">\n    ");
      buttons.dumpButtons(out); 
      out.write("\n</div>\n\n</form>\n<IFRAME ID=\"commSpace\" NAME=\"commSpace\" SRC=\"blank.html\" style=\"position:absolute; display:none\" height=1 width=1></IFRAME>\n</div>\n\n");
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</body>\n\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException means the page was stopped deliberately and is ignored. Other errors
      // clear the pending output before the page context handles them.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // An unbuffered writer reports size zero and has no buffer to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
