/*
 * Writes a legend page that pairs each status icon with its name in the user's locale. The
 * session's login and resource beans are fetched or created, MxBean.jspInit runs, and the resource
 * bean is prepared before the page title is read from it. Eight status labels are resolved once
 * each with the login bean's locale and then printed in a four-row table. The left column holds
 * critical, major, minor and warning; the right column holds normal, disabled, unknown and
 * informational.
 */
package org.apache.jsp.mxportal.home;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxStatusIcon;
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

public final class MxLegend_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Entry point for each request: it sets up the page context, writes the legend, and routes any
   * throwable other than SkipPageException to the page context's exception handling.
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
      // No error page URL, a session, an 8192-byte buffer and auto-flush; because output is
      // buffered, the catch block can still discard a half-written page.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Holds the original writer so the catch block can reach it even if out was reassigned.
      _jspx_out = out;

      out.write('\n');
      out.write('\n');
      out.write('\n');
      MxLoginBean loginBean = null;
      // The session lock ensures that concurrent requests in one session share one login bean
      // instead of each creating its own.
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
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
      out.write('\n');

MxBean.jspInit(request, response);
// Must come before rbPortal.get("legend.title") below, which reads the strings this prepares.
rbPortal.init(loginBean, "MxPortal");

// Each label is looked up once here and reused in the table; all eight use the same locale from
// the login bean.
String szCritical = MxStatusIcon.CRITICAL.getLabel(loginBean.getLocale());
String szMajor = MxStatusIcon.MAJOR.getLabel(loginBean.getLocale());
String szMinor = MxStatusIcon.MINOR.getLabel(loginBean.getLocale());
String szWarning = MxStatusIcon.WARNING.getLabel(loginBean.getLocale());
String szNormal = MxStatusIcon.NORMAL.getLabel(loginBean.getLocale());
String szDisabled = MxStatusIcon.DISABLED.getLabel(loginBean.getLocale());
String szUnknown = MxStatusIcon.UNKNOWN.getLabel(loginBean.getLocale());
String szInformational = MxStatusIcon.INFORMATIONAL.getLabel(loginBean.getLocale());

      out.write("\n\n<html>\n<head>\n<title>");
      out.print( rbPortal.get("legend.title") );
      // The stylesheet link comes before the head helpers, inside the head element.
      out.write("</title>\n<link type='text/css' rel='stylesheet' href='/mxportal/css/MxPortalEx.css'>\n");
       MxHtmlUtil.dumpHeadBegin(out); 
      out.write('\n');
       MxHtmlUtil.dumpHeadEnd(out); 
      // Each row has four cells: the icon and label for the left status, then the icon and label
      // for the right one; getIconWithBorder supplies each img source.
      out.write("\n</head>\n<body BGCOLOR=\"#CCCCCC\">\n    <TABLE BGCOLOR=\"#CCCCCC\" WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"2\" CELLSPACING=\"1\">\n        <TR>\n            <TD class=\"portal-legend-img\"><img src=\"");
      out.print( MxStatusIcon.CRITICAL.getIconWithBorder() );
      out.write("\"></TD>\n            <TD class=\"portal-legend-txt\">&nbsp;");
      // The three trailing non-breaking spaces after each left label keep a gap before the right
      // column's icon.
      out.print( szCritical );
      out.write("&nbsp;&nbsp;&nbsp;</TD>\n            <TD class=\"portal-legend-img\"><img src=\"");
      out.print( MxStatusIcon.NORMAL.getIconWithBorder() );
      out.write("\"></TD>\n            <TD class=\"portal-legend-txt\">&nbsp;");
      out.print( szNormal );
      // Row order from top to bottom: critical with normal, major with disabled, minor with
      // unknown, warning with informational.
      out.write("</TD>\n        </TR>\n        <TR>\n            <TD class=\"portal-legend-img\"><img src=\"");
      out.print( MxStatusIcon.MAJOR.getIconWithBorder() );
      out.write("\"></TD>\n            <TD class=\"portal-legend-txt\">&nbsp;");
      out.print( szMajor );
      out.write("&nbsp;&nbsp;&nbsp;</TD>\n            <TD class=\"portal-legend-img\"><img src=\"");
      out.print( MxStatusIcon.DISABLED.getIconWithBorder() );
      out.write("\"></TD>\n            <TD class=\"portal-legend-txt\">&nbsp;");
      out.print( szDisabled );
      out.write("</TD>\n        </TR>\n        <TR>\n            <TD class=\"portal-legend-img\"><img src=\"");
      out.print( MxStatusIcon.MINOR.getIconWithBorder() );
      out.write("\"></TD>\n            <TD class=\"portal-legend-txt\">&nbsp;");
      out.print( szMinor );
      out.write("&nbsp;&nbsp;&nbsp;</TD>\n            <TD class=\"portal-legend-img\"><img src=\"");
      out.print( MxStatusIcon.UNKNOWN.getIconWithBorder() );
      out.write("\"></TD>\n            <TD class=\"portal-legend-txt\">&nbsp;");
      out.print( szUnknown );
      out.write("</TD>\n        </TR>\n        <TR>\n            <TD class=\"portal-legend-img\"><img src=\"");
      out.print( MxStatusIcon.WARNING.getIconWithBorder() );
      out.write("\"></TD>\n            <TD class=\"portal-legend-txt\">&nbsp;");
      out.print( szWarning );
      out.write("&nbsp;&nbsp;&nbsp;</TD>\n            <TD class=\"portal-legend-img\"><img src=\"");
      out.print( MxStatusIcon.INFORMATIONAL.getIconWithBorder() );
      out.write("\"></TD>\n            <TD class=\"portal-legend-txt\">&nbsp;");
      out.print( szInformational );
      out.write("</TD>\n        </TR>\n    </TABLE>\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // A SkipPageException is swallowed silently; any other throwable clears the buffered table
      // and goes to the page context.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Hands the page context back on every path; skipped only when no factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
