/*
 * Builds the manage-menu frame. It looks up four session beans, refills the action list when it is
 * empty or a refresh parameter is present, and gives the list's tree model to the portal bean's
 * manage menu. The head is written by the HTML and portal helpers in a fixed order. Scripts follow
 * that size the enclosing frame element to the menu's height, launch tools after a short delay and
 * disable the whole menu bar. The body holds the menu markup written through the login bean's
 * portal bean.
 */
package org.apache.jsp.mxportal.home;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.core.MxActionList;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxPortalBean;
import com.hp.mx.portal.ui.MxPortalRender;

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
import javax.swing.tree.TreeModel;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class MxIeMenuFrame_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Entry point for each request: it sets up the page context and writer, writes the frame, and on
   * any throwable other than SkipPageException clears the output and passes the throwable on.
   */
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
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n");
      MxLoginBean loginBean = null;
      // Each look-up holds the session lock, so concurrent requests of one session end up sharing
      // a single bean of each kind.
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxPortalBean portalBean = null;
      synchronized (session) {
        portalBean = (MxPortalBean) _jspx_page_context.getAttribute("portalBean", PageContext.SESSION_SCOPE);
        if (portalBean == null){
          portalBean = new MxPortalBean();
          _jspx_page_context.setAttribute("portalBean", portalBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxResourceBean rbPortal = null;
      synchronized (session) {
        rbPortal = (MxResourceBean) _jspx_page_context.getAttribute("rbPortal", PageContext.SESSION_SCOPE);
        if (rbPortal == null){
          rbPortal = new MxResourceBean();
          _jspx_page_context.setAttribute("rbPortal", rbPortal, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxActionList actionList = null;
      synchronized (session) {
        actionList = (MxActionList) _jspx_page_context.getAttribute("actionList", PageContext.SESSION_SCOPE);
        if (actionList == null){
          actionList = new MxActionList();
          _jspx_page_context.setAttribute("actionList", actionList, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');

MxBean.jspInit(request, response);
// Any refresh parameter counts, even an empty one: "?refresh=" yields an empty string, not null,
// so the list is rebuilt.
if ((actionList.size() == 0) || (request.getParameter("refresh") != null))
    actionList.populate(loginBean);

// Set on every request, so the menu follows the action list whether or not it was just rebuilt.
TreeModel model = actionList.getTreeModel();
portalBean.getManageMenu().setTreeModel(model);

      out.write("\n\n<HTML>\n<HEAD>\n");
       // The menu's own head content is written between the begin and end helpers, after the
       // portal's head content.
       MxHtmlUtil.dumpHeadBegin(out); 
      out.write('\n');
       MxPortalRender.dumpHeadContent(out); 
      out.write('\n');
       portalBean.getManageMenu().dumpHeadContent(out); 
      out.write('\n');
       MxHtmlUtil.dumpHeadEnd(out); 
      out.write("\n<TITLE></TITLE>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"");
      out.print( "/mxportal" );
      // myOnLoad runs on load and on resize and sets the parent's frame element to the proxy div's
      // height plus 3; a 40-pixel menu gives 43.
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nfunction myOnLoad()\n{\n   var oSelf = parent.document.getElementById(\"");
      out.print( "ID_MANAGE_MENU_FRAME" );
      // MxToolLaunch defers MxPortalWorkspaceCreate by 100 ms, passing the id inside single
      // quotes; disableAll targets the object named menuBar_ followed by the menu id.
      out.write("\");\n   var h = document.getElementById(\"ID_BODY_PROXY\").offsetHeight;\n   oSelf.style.height = h+3;\n}\n\nfunction MxToolLaunch(szId)\n{\n    setTimeout(\"MxPortalWorkspaceCreate('\" + szId + \"')\", 100);\n}\n\nfunction disableAll()\n{\n    menuBar_");
      out.print( "ID_MANAGE_MENU" );
      out.write(".disableAll();\n}\n\n</script>\n\n</HEAD>\n\n<body class=\"body-flush-fit\" onLoad='myOnLoad()' onResize='myOnLoad()' onClick='this.focus()'>\n<div id=\"ID_BODY_PROXY\">\n");
      // The ID_BODY_PROXY div wraps only this menu, so its offsetHeight is what myOnLoad measures.
      loginBean.getPortalBean().getManageMenu().dumpMenu(out);
      out.write("\n</div>\n</body>\n</HTML>\n");
    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Drops whatever menu markup was buffered so far, so the error output is not appended to a
        // partial page.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Always returns the page context to the factory, whether the page finished or failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
