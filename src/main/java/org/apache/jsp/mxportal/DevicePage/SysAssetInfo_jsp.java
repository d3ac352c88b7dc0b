/*
 * Renders the asset details of the session's deviceBean as an attribute/value table. It fetches or
 * creates four session-scoped beans under the session lock. It then pairs ten localized labels
 * from deviceBundle with the matching deviceBean values through deviceUtilBean.addValue. The map
 * keeps insertion order, so the rows appear in the order of those calls. Any throwable other than
 * SkipPageException clears buffered output and goes to the page context's exception handling.
 */
package org.apache.jsp.mxportal.DevicePage;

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

public final class SysAssetInfo_jsp extends HttpJspBase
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
      // Saved so the catch block can clear the buffer of the original writer.
      _jspx_out = out;

      out.write('\n');
      com.hp.mx.portal.device.MxDeviceBean deviceBean = null;
      // Get-or-create under the session lock, so concurrent requests in one session share one
      // deviceBean; the next three beans follow the same pattern.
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
      out.write("\n\n<div class=\"systemPageGroup\">\n");
      com.hp.mx.html.table.AttributeValueTable avt = new com.hp.mx.html.table.AttributeValueTable(loginBean.getLocale(), 1);
      // A LinkedHashMap keeps the rows in insertion order, from asset type down to warranty; a
      // plain HashMap would not.
      java.util.Map map = new java.util.LinkedHashMap();
      // What is stored for a null or empty value is decided by deviceUtilBean.addValue, not here.
      deviceUtilBean.addValue(map, deviceBundle.getString("ASSET_TYPE"), deviceBean.getAssetType());
      deviceUtilBean.addValue(map, deviceBundle.getString("ASSET_NUMBER"), deviceBean.getAssetNumber());
      deviceUtilBean.addValue(map, deviceBundle.getString("ASSET_CLASS"), deviceBean.getAssetClass());
      deviceUtilBean.addValue(map, deviceBundle.getString("PURCHASE_DATE"), deviceBean.getPurchaseDate());
      deviceUtilBean.addValue(map, deviceBundle.getString("PURCHASE_PRICE"), deviceBean.getPurchasePrice());
      deviceUtilBean.addValue(map, deviceBundle.getString("SERVICE_CONTRACT"), deviceBean.getServiceContract());
      deviceUtilBean.addValue(map, deviceBundle.getString("SERVICE_CONTACT"), deviceBean.getServiceContact());
      deviceUtilBean.addValue(map, deviceBundle.getString("SERVICE_DATE"), deviceBean.getServiceDate());
      deviceUtilBean.addValue(map, deviceBundle.getString("SUPPLIER"), deviceBean.getSupplier());
      deviceUtilBean.addValue(map, deviceBundle.getString("WARRANTY"), deviceBean.getWarranty());
      avt.setItems(map);
      // println writes the table markup followed by a line separator.
      out.println(avt.getHTML());
      out.write("\n</div>\n");
    } catch (Throwable t) {
      // Buffered output is cleared only when the writer is buffered (size not 0), so the error
      // page is not mixed with partial HTML.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context on success and on failure.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
