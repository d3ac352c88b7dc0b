/*
 * Writes a div with an AttributeValueTable listing the device's address, system name, network
 * name, UUID and serial number, each under a label from deviceBundle. The device, util, bundle and
 * login beans are shared through session scope: each is taken from the session or, when absent,
 * created and stored there under the session lock. loginBean supplies the table locale, and
 * deviceUtilBean fills an insertion-ordered map that the table renders. Errors clear the buffer
 * and go to the page context's handler; the context is released in a finally block.
 */
package org.apache.jsp.mxportal.DevicePage;

import com.hp.mx.html.table.AttributeValueTable;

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
import org.apache.jasper.runtime.JspSourceDependent;

public final class ClusterIdentification_jsp
    extends HttpJspBase
    implements JspSourceDependent {


    /**
     * Not assigned anywhere in this class, so getDependants always returns null.
     */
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
        javax.servlet.jsp.JspWriter _jspx_out = null;
        javax.servlet.jsp.PageContext _jspx_page_context = null;

        try {
            _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // No error page, session required, 8192-character buffer, auto-flush enabled; the
            // session requirement is what lets the synchronized blocks below lock on session.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // Saved so the catch block still reaches the original writer.
            _jspx_out = out;

      out.write('\n');
    com.hp.mx.portal.device.MxDeviceBean deviceBean = null;
    // Get-or-create under the session lock so concurrent requests from one session share one
    // deviceBean instead of each storing its own.
    synchronized (session) {
      deviceBean = (com.hp.mx.portal.device.MxDeviceBean) _jspx_page_context.getAttribute("deviceBean", PageContext.SESSION_SCOPE);
      if (deviceBean == null){
        deviceBean = new com.hp.mx.portal.device.MxDeviceBean();
        _jspx_page_context.setAttribute("deviceBean", deviceBean, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
    com.hp.mx.portal.device.MxDeviceUtilBean deviceUtilBean = null;
    synchronized (session) {
      deviceUtilBean = (com.hp.mx.portal.device.MxDeviceUtilBean) _jspx_page_context.getAttribute("deviceUtilBean", PageContext.SESSION_SCOPE);
      if (deviceUtilBean == null){
        deviceUtilBean = new com.hp.mx.portal.device.MxDeviceUtilBean();
        _jspx_page_context.setAttribute("deviceUtilBean", deviceUtilBean, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
    com.hp.mx.portal.res.MxResourceBean deviceBundle = null;
    synchronized (session) {
      deviceBundle = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("deviceBundle", PageContext.SESSION_SCOPE);
      if (deviceBundle == null){
        deviceBundle = new com.hp.mx.portal.res.MxResourceBean();
        _jspx_page_context.setAttribute("deviceBundle", deviceBundle, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
    com.hp.mx.portal.ui.MxLoginBean loginBean = null;
    synchronized (session) {
      loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if (loginBean == null){
        loginBean = new com.hp.mx.portal.ui.MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
      out.write("\n\n<div class=\"systemPageGroup\">\n\n");


  // Table formatting follows the locale held by the session's login bean.
  AttributeValueTable avt = new AttributeValueTable(loginBean.getLocale(), 1);
  // Insertion order of this map sets row order: address, system name, network name, UUID, serial
  // number.
  Map map = new LinkedHashMap();
  deviceUtilBean.addValue(map, deviceBundle.getString("ADDRESS"),         deviceBean.getIPAddress());
  deviceUtilBean.addValue(map, deviceBundle.getString("SYSTEM_NAME"),     deviceBean.getSystemName());
  deviceUtilBean.addValue(map, deviceBundle.getString("NETWORK_NAME"),    deviceBean.getNetworkName());
  deviceUtilBean.addValue(map, deviceBundle.getString("UUID"),            deviceBean.getUUID());
  deviceUtilBean.addValue(map, deviceBundle.getString("SERIAL_NUMBER"),   deviceBean.getSerialNumber());
  // The map is complete before it is handed to the table and rendered.
  avt.setItems(map);


      out.println(avt.getHTML());
      out.write("\n</div>\n");
          } catch (Throwable t) {
            // A SkipPageException ends the page quietly; every other Throwable, Errors included,
            // is routed to page error handling.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // Clears only when buffering is on, dropping unflushed table output before the
                // error is handled.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
          } finally {
            // Releases the page context even after an exception; skipped only if the factory was
            // never obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
          }
    }
}
