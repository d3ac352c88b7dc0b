/*
 * Renders one HTML block that summarises a complex and its cabinets as label and value rows. The
 * same four session beans are looked up, or created and stored on first use, under a lock on the
 * session. Each row takes its label from the resource bean and its value from a getter on the
 * device bean, and the util bean adds the pair to an insertion-ordered map. An attribute/value
 * table is built from that map and written out. Failures other than SkipPageException clear the
 * buffer and go to the page context's error handling, and the context is always released.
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

/**This file is to display the complex and cabinet information.
 * The information includes the partition, cell count, CPU count,
 * DIMM count, IO chasses count*/
public final class ComplexSummary_jsp extends HttpJspBase implements JspSourceDependent {

    /**
     * Private and never assigned in this class, so getDependants always returns null.
     */
    private static java.util.Vector  _jspx_dependants;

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
            // Per the JspFactory signature: no error page, a session is required, an
            // 8192-character buffer, and auto-flush on; the session requirement is what makes the
            // synchronized blocks below safe from a null session.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

out.write('\n');


//initial beans used in this page.--Begin
 com.hp.mx.portal.device.MxDeviceBean deviceBean = null;
// Without this lock, two requests arriving together could both see null and each store a different
// bean, and one request would then work on a bean the session no longer holds.
synchronized (session) {
 deviceBean = (com.hp.mx.portal.device.MxDeviceBean) _jspx_page_context.getAttribute("deviceBean", PageContext.SESSION_SCOPE);
if (deviceBean == null){
deviceBean = new  com.hp.mx.portal.device.MxDeviceBean();
_jspx_page_context.setAttribute("deviceBean", deviceBean, PageContext.SESSION_SCOPE);
}}
out.write('\n');
 com.hp.mx.portal.res.MxResourceBean deviceBundle = null;
synchronized (session) {
 deviceBundle = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("deviceBundle", PageContext.SESSION_SCOPE);
if (deviceBundle == null){
deviceBundle = new  com.hp.mx.portal.res.MxResourceBean();
_jspx_page_context.setAttribute("deviceBundle", deviceBundle, PageContext.SESSION_SCOPE);
}}
out.write('\n');
 com.hp.mx.portal.ui.MxLoginBean loginBean = null;
synchronized (session) {
 loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
if (loginBean == null){
loginBean = new  com.hp.mx.portal.ui.MxLoginBean();
_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
}}
out.write('\n');
 com.hp.mx.portal.device.MxDeviceUtilBean deviceUtilBean = null;
synchronized (session) {
 deviceUtilBean = (com.hp.mx.portal.device.MxDeviceUtilBean) _jspx_page_context.getAttribute("deviceUtilBean", PageContext.SESSION_SCOPE);
if (deviceUtilBean == null){
deviceUtilBean = new  com.hp.mx.portal.device.MxDeviceUtilBean();
_jspx_page_context.setAttribute("deviceUtilBean", deviceUtilBean, PageContext.SESSION_SCOPE);
}}
out.write("\n\n<div class=\"systemPageGroup\">\n");
//get the table for showing the product and cabinet information
        AttributeValueTable avt = new AttributeValueTable(loginBean.getLocale(),
                                                          1);
        // Insertion order decides row order, so the compute cabinet row (getCabinet(2)) comes
        // before the IO cabinet row (getCabinet(1)), and reordering the calls below reorders the
        // table.
        Map map = new LinkedHashMap();

        //add information of computer cab into the table
        deviceUtilBean.addValue(map, deviceBundle.getString("COMPUTER_CAB"),
                                deviceBean.getCabinet(2));
        //add information of IO cab into the table
        deviceUtilBean.addValue(map, deviceBundle.getString("IO_CAB"),
                                deviceBean.getCabinet(1));
        //add information of the number of partition into the table
        deviceUtilBean.addValue(map, deviceBundle.getString("PARTITION"),
                                deviceBean.getComplexSize() + "");
        //add information of the number of cell into the table
        deviceUtilBean.addValue(map, deviceBundle.getString("CELL"),
                                deviceBean.getComplexCell());
        //add information of cpu count into the table
        deviceUtilBean.addValue(map, deviceBundle.getString("CPU"),
                                deviceBean.getCPUCount());
       //add information of DIMM count into the table
        deviceUtilBean.addValue(map, deviceBundle.getString("DIMM"),
                                deviceBean.getDIMMCount());
        // The memory row sits between the DIMM and IO chassis rows because of where it is
        // inserted.
        deviceUtilBean.addValue(map, deviceBundle.getString("MEMORY"),
                                deviceBean.getMemoryCount());
       //add information of IO chasses count into the table
        deviceUtilBean.addValue(map, deviceBundle.getString("IO_CHASSES"),
                                deviceBean.getIOChassisCount());
        //add information of IO card into the table
        deviceUtilBean.addValue(map, deviceBundle.getString("IO_CARD"),
                                deviceBean.getIOCardsCount());

            // The map is handed over only after all nine rows have been added.
            avt.setItems(map);
            // render to html document
            out.println(avt.getHTML());
out.write("\n</div>\n");
          } catch (Throwable t) {
            // SkipPageException means page processing stopped on purpose, so nothing is cleared or
            // reported.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // Removes unflushed output so error content does not follow a partial table;
                // JspWriter.clearBuffer throws IOException once part of the buffer has already
                // been flushed.
                if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
          } finally {
            // Also runs after an error, so the page context is returned to the factory on every
            // path.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
  }
}
