/*
 * Produces a div with an AttributeValueTable of eleven device properties, from product ID and
 * system type through operating system details and management protocol to comments. Each value is
 * passed through MxHtmlUtil.encodeHtmlEntities before deviceUtilBean.addValue puts it in an
 * insertion-ordered map under a label from deviceBundle, and the table, built with loginBean's
 * locale, renders that map. The four beans live in session scope, so their state is shared with
 * other pages of the same session and is created here on first use if missing. Failures other than
 * SkipPageException clear the buffer and go to the page context; the context is always released.
 */
package org.apache.jsp.mxportal.DevicePage;

import com.hp.mx.html.core.MxHtmlUtil;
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

public final class ClusterProductDesc_jsp
    extends HttpJspBase
    implements JspSourceDependent {


    /**
     * Never set in this class, so getDependants hands back null.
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
            // Session required, so getSession gives a non-null object for the locks below; 8192 is
            // the writer buffer size, with auto-flush on and no error page URL.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write('\n');
    com.hp.mx.portal.device.MxDeviceBean deviceBean = null;
    // Locking on the session makes the lookup and the create-and-store one step, so parallel
    // requests of a session share a single deviceBean; the remaining beans follow the same
    // pattern.
    synchronized (session) {
      deviceBean = (com.hp.mx.portal.device.MxDeviceBean) _jspx_page_context.getAttribute("deviceBean", PageContext.SESSION_SCOPE);
      if (deviceBean == null){
        deviceBean = new com.hp.mx.portal.device.MxDeviceBean();
        _jspx_page_context.setAttribute("deviceBean", deviceBean, PageContext.SESSION_SCOPE);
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
      out.write('\n');
    com.hp.mx.portal.device.MxDeviceUtilBean deviceUtilBean = null;
    synchronized (session) {
      deviceUtilBean = (com.hp.mx.portal.device.MxDeviceUtilBean) _jspx_page_context.getAttribute("deviceUtilBean", PageContext.SESSION_SCOPE);
      if (deviceUtilBean == null){
        deviceUtilBean = new com.hp.mx.portal.device.MxDeviceUtilBean();
        _jspx_page_context.setAttribute("deviceUtilBean", deviceUtilBean, PageContext.SESSION_SCOPE);
      }
    }
      // This opening markup sits in the buffer; if a later step throws before a flush, the catch
      // block clears it along with the rest.
      out.write("\n\n<div class=\"systemPageGroup\">\n");


  AttributeValueTable avt = new AttributeValueTable(loginBean.getLocale(), 1);
  // Because the map keeps insertion order, the eleven calls below fix the table's row order.
  Map map = new LinkedHashMap();

  // Only the value is encoded; labels from deviceBundle go into the map as returned.
  deviceUtilBean.addValue(map, deviceBundle.getString("PRODUCT_ID"),                MxHtmlUtil.encodeHtmlEntities(deviceBean.getProductID()));
  deviceUtilBean.addValue(map, deviceBundle.getString("SYSTEM_TYPE"),               MxHtmlUtil.encodeHtmlEntities(deviceBean.getSystemType()));
  // The CLUSTER_TYPE label is paired with getSystemSubtype, so this row shows the device's subtype
  // value.
  deviceUtilBean.addValue(map, deviceBundle.getString("CLUSTER_TYPE"),              MxHtmlUtil.encodeHtmlEntities(deviceBean.getSystemSubtype()));
  deviceUtilBean.addValue(map, deviceBundle.getString("PRODUCT_MODEL"),             MxHtmlUtil.encodeHtmlEntities(deviceBean.getProductModel()));
  deviceUtilBean.addValue(map, deviceBundle.getString("HW_DESC"),                   MxHtmlUtil.encodeHtmlEntities(deviceBean.getHardwareDesc()));
  deviceUtilBean.addValue(map, deviceBundle.getString("OS_NAME"),                   MxHtmlUtil.encodeHtmlEntities(deviceBean.getOSName()));
  deviceUtilBean.addValue(map, deviceBundle.getString("OS_NAME_TYPE"),              MxHtmlUtil.encodeHtmlEntities(deviceBean.getOSNameType()));
  deviceUtilBean.addValue(map, deviceBundle.getString("OS_DESCRIPTION"),            MxHtmlUtil.encodeHtmlEntities(deviceBean.getOSDescription()));
  deviceUtilBean.addValue(map, deviceBundle.getString("OS_VERSION"),                MxHtmlUtil.encodeHtmlEntities(deviceBean.getOSVersion()));
  deviceUtilBean.addValue(map, deviceBundle.getString("MNG_PROTOCOL"),              MxHtmlUtil.encodeHtmlEntities(deviceBean.getManagementProtocol()));
  deviceUtilBean.addValue(map, deviceBundle.getString("COMMENT"),                   MxHtmlUtil.encodeHtmlEntities(deviceBean.getComments()));

  avt.setItems(map);


      // One HTML string is written for the whole table, after every row is in the map.
      out.println(avt.getHTML());
      out.write("\n</div>\n\n\n\n\n\n\n");
          } catch (Throwable t) {
            // SkipPageException is left alone; any other Throwable leads to clearing and error
            // handling.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // Drops unflushed output so a partial table is not sent ahead of the error
                // handling.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
          } finally {
            // The finally block returns the page context whether or not rendering failed.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
          }
    }
}
