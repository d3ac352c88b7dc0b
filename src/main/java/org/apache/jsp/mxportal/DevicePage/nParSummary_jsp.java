/*
 * Writes a div fragment, with no html or body elements, holding an attribute-value table of nPar
 * figures: active and inactive cells, CPUs, DIMMs, memory, I/O chassis and I/O cards. The device,
 * resource and login beans come from the session, or are created empty on first use. No init call
 * is made here, so labels and values come from whatever state earlier requests of the same session
 * left in these beans. Each row pairs a label looked up by key in deviceBundle with a figure read
 * from deviceBean.
 */
package org.apache.jsp.mxportal.DevicePage;

import com.hp.mx.html.table.AttributeValueTable;
import com.hp.mx.portal.device.MxDeviceBean;
import com.hp.mx.portal.device.MxDeviceUtilBean;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

import java.util.LinkedHashMap;
import java.util.Map;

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

public final class nParSummary_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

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
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');

MxDeviceBean deviceBean = null;
// The session lock stops two concurrent requests of one session from each creating and storing
// their own bean.
synchronized (session) {
    deviceBean = (MxDeviceBean)_jspx_page_context.getAttribute("deviceBean", PageContext.SESSION_SCOPE);
    if (deviceBean == null){
        deviceBean = new MxDeviceBean();
        _jspx_page_context.setAttribute("deviceBean", deviceBean, PageContext.SESSION_SCOPE);
    }
}
      out.write('\n');

MxResourceBean deviceBundle = null;
synchronized (session) {
    deviceBundle = (MxResourceBean)_jspx_page_context.getAttribute("deviceBundle", PageContext.SESSION_SCOPE);
    if (deviceBundle == null){
        deviceBundle = new MxResourceBean();
        _jspx_page_context.setAttribute("deviceBundle", deviceBundle, PageContext.SESSION_SCOPE);
    }
}
      out.write('\n');

MxLoginBean loginBean = null;
synchronized (session) {
    loginBean = (MxLoginBean)_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
    if (loginBean == null){
        loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
    }
}
      out.write('\n');

MxDeviceUtilBean deviceUtilBean = null;
synchronized (session) {
    deviceUtilBean = (MxDeviceUtilBean)_jspx_page_context.getAttribute("deviceUtilBean", PageContext.SESSION_SCOPE);
    if (deviceUtilBean == null){
        deviceUtilBean = new MxDeviceUtilBean();
        _jspx_page_context.setAttribute("deviceUtilBean", deviceUtilBean, PageContext.SESSION_SCOPE);
    }
}
      out.write("\n\n<div class=\"systemPageGroup\">\n");

    // The table takes the user's locale from the login bean, which this page does not initialise
    // itself.
    AttributeValueTable avt = new AttributeValueTable(loginBean.getLocale(), 1);
    // LinkedHashMap keeps insertion order, so rows come out in the order of the addValue calls
    // below, where a HashMap would reorder them.
    Map map = new LinkedHashMap();

    // Each call hands the same map to addValue with a label from the resource bundle and the
    // matching figure from the device bean.
    deviceUtilBean.addValue(map, deviceBundle.getString( "ACTIVE_CELL" ), deviceBean.getnParActiveCell());
    deviceUtilBean.addValue(map, deviceBundle.getString( "INACTIVE_CELL" ), deviceBean.getnParInactiveCell());
    deviceUtilBean.addValue(map, deviceBundle.getString( "CPU" ), deviceBean.getCPUCount());
    deviceUtilBean.addValue(map, deviceBundle.getString( "DIMM" ), deviceBean.getDIMMCount());
    deviceUtilBean.addValue(map, deviceBundle.getString( "MEMORY" ), deviceBean.getMemoryCount());
    deviceUtilBean.addValue(map, deviceBundle.getString( "IO_CHASSES" ), deviceBean.getIOChassisCount());
    deviceUtilBean.addValue(map, deviceBundle.getString( "IO_CARD" ), deviceBean.getIOCardsCount());
    // Called only after all seven addValue calls, so the table gets the map with every row added.
    avt.setItems(map);
    // println adds a line break after the table markup.
    out.println(avt.getHTML());

      out.write("\n</div>\n\n\n\n\n\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly; anything else clears unflushed output and is
      // handed to the page context.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Returns the page context whether or not the page failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
