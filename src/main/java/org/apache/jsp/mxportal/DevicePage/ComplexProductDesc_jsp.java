/*
 * Renders one HTML block that lists a complex's product details as label and value rows. Four
 * beans are fetched from the HTTP session, or created and stored there on first use, so later
 * requests in the same session reuse them. Each row takes its label from the resource bean and its
 * value from the device bean, and the util bean adds the pair to an insertion-ordered map. An
 * attribute/value table is built from that map and printed. Any throwable other than
 * SkipPageException clears buffered output and goes to the page context's error handling, and the
 * context is released in every case.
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

/**This file is to display the product information of complex.
 * The product info includes product number, complex product revision,
 * serial number, uuid-instance URI and service location*/
public final class ComplexProductDesc_jsp extends HttpJspBase implements JspSourceDependent {

    /**
     * Private and never assigned in this class, so getDependants always returns null.
     */
    private static java.util.Vector  _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Handles each request; every bean and writer below is local to one call, and only the session
     * attributes persist between calls.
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
        PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // Per the JspFactory signature: no error page URL, a session is required (so
            // getSession below does not return null), an 8192-character buffer, and auto-flush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // Keeps the writer obtained here, so the catch block can go back to it.
            _jspx_out = out;

out.write('\n');


//initial beans used in this page.--Begin
 com.hp.mx.portal.device.MxDeviceBean deviceBean = null;
// Locking the session makes the get-then-create step atomic, so two concurrent requests in one
// session cannot each create and store their own deviceBean; the later blocks use the same
// pattern.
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
//get the table for show the complex product information
        //product number, complex product revision, serial number, uuid-instance URI and service location
        AttributeValueTable avt = new AttributeValueTable(loginBean.getLocale(),
                                                          1);
        // LinkedHashMap keeps insertion order, so rows appear in the order of the addValue calls
        // below and not in index order: indexes 1, 3, 2, 7, 4, 5, 6 give complex name, product
        // name, serial number, UUID, then the product numbers and revision.
        Map map = new LinkedHashMap();

        //add information of complex name into the table
        deviceUtilBean.addValue(map, deviceBundle.getString("COMPLEX_NAME"),
                                deviceBean.getComplexProductDescription(1));
        //add information of complex product family name into the table
        deviceUtilBean.addValue(map, deviceBundle.getString("PRODUCT_NAME"),
                                deviceBean.getComplexProductDescription(3));
        //add information of serial number into the table
        deviceUtilBean.addValue(map, deviceBundle.getString("SERIAL_NUMBER"),
                                deviceBean.getComplexProductDescription(2));
        //add information of UUID into the table
        deviceUtilBean.addValue(map, deviceBundle.getString("UUID"),
                                deviceBean.getComplexProductDescription(7));
        //add information of product number current into the table
        deviceUtilBean.addValue(map, deviceBundle.getString("PRODUCT_NUMBER_CURRENT"),
                                deviceBean.getComplexProductDescription(4));
        //add information of product number original into the table
        deviceUtilBean.addValue(map, deviceBundle.getString("PRODUCT_NUMBER_ORIGINAL"),
                                deviceBean.getComplexProductDescription(5));
        deviceUtilBean.addValue(map, deviceBundle.getString("COMPLEX_PRO_REV"),
                                deviceBean.getComplexProductDescription(6));
        // This is the only value not taken from getComplexProductDescription, and because it is
        // added last it becomes the last row.
        deviceUtilBean.addValue(map, deviceBundle.getString("ACT_SERVICE_PRO_LOC"),
                                deviceBean.getActiveServiceLocation());

          // The table gets the map only after every row has been added, and it is printed straight
          // after.
          avt.setItems(map);
          // render to html document
          out.println(avt.getHTML());

out.write("\n</div>\n");
          } catch (Throwable t) {
            // SkipPageException only stops page processing, so it is neither cleared nor reported.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // Drops HTML that is still buffered so the error output is not appended to a
                // half-written table; with a zero-size buffer there is nothing to clear, and
                // JspWriter.clearBuffer throws IOException if the buffer has already been flushed.
                if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
          } finally {
            // Runs on normal completion and after an error alike, handing the page context back to
            // the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
  }
}
