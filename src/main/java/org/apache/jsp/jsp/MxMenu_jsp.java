/*
 * Renders one session-held menu twice, once in each of its two browser modes. The menu view and
 * its test data live in the session and are created under a session lock. The tree model from the
 * test data is attached only while the view reports its first time. Head content is written for
 * both modes, and the same view then has its id and mode reset before each dumpMenu, so each dump
 * uses whatever was set just before it.
 */
package org.apache.jsp.jsp;

import com.hp.mx.html.core.MxHtmlTest;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.menu.MxMenuView;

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

public final class MxMenu_jsp extends HttpJspBase implements JspSourceDependent {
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

        MxMenuView menuView        = null;
        // Holding the session lock while checking and storing keeps concurrent requests of one
        // session from creating two different views; testData below follows the same pattern.
        synchronized (session) {
            menuView = (MxMenuView) _jspx_page_context.getAttribute("menuView", PageContext.SESSION_SCOPE );
            if (menuView == null) {
                menuView = new MxMenuView();
                _jspx_page_context.setAttribute("menuView", menuView, PageContext.SESSION_SCOPE );
            }
        }
    
      out.write('\n');

        MxHtmlTest testData = null;
        synchronized (session) {
            testData = (MxHtmlTest) _jspx_page_context.getAttribute("testData", PageContext.SESSION_SCOPE);
            if (testData == null){
               testData = new MxHtmlTest();
               _jspx_page_context.setAttribute("testData", testData, PageContext.SESSION_SCOPE );
            }
        }
    
      out.write('\n');
      out.write('\n');
  MxHtmlUtil.jspInit(request, response);

        // The tree model is attached only while isFirstTime reports true, so later requests reuse
        // whatever the session view kept.
        if( menuView.isFirstTime() )
        {
            menuView.setTreeModel(testData.getTreeModelWithLinks());
        }
    
      out.write("\n\n<html>\n<head>\n");
      MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.JS_MxDebug, MxHtmlUtil.INCLUDE_TAGS, out);
      MxHtmlUtil.dumpHeadBegin(out);
      // Both head variants are written because both menus appear on the page; setting the flag
      // before each call selects which variant is dumped.
      menuView.setBrowserIsIe( false );
      menuView.dumpHeadContent(out);
      menuView.setBrowserIsIe( true );
      menuView.dumpHeadContent(out);
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n</head>\n\n<body>\n\nMozilla menu\n(<a href=\"javascript:MxHtmlDebug(document.getElementById('ID_MENU_MOZILLA').innerHTML)\">Click here for HTML</a>):\n<br><br>\n");

        menuView.setId( "ID_MENU_MOZILLA" );
        menuView.setBrowserIsIe( false );
        menuView.dumpMenu(out);
    
      // The page itself writes the div with id ID_MENU_IE that the debug link above reads.
      out.write("\n\n<br><br><br>\n\nInternet Explorer menu\n(<a href=\"javascript:MxHtmlDebug(document.getElementById('ID_MENU_IE').innerHTML)\">Click here for HTML</a>):\n<br><br>\n<div id=\"ID_MENU_IE\">\n");

        // After this dump the session view is left in the IE setting with this id until the next
        // request sets both again before each dump.
        menuView.setId( "THIS_IS_IGNORED" );
        menuView.setBrowserIsIe( true );
        menuView.dumpMenu(out);
    
      out.write("\n</div>\n\n");
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n</body>\n</html>\n");
    } catch (Throwable t) {
      // Any failure except SkipPageException clears buffered output before the page context
      // handles it.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
