/*
 * Renders the changer devices of one storage device as an HTML table of name, firmware version and
 * status. Session-scoped beans are fetched or created under the session lock, and the login check
 * may end the request early. The device key and durable name from the device bean then build a
 * StorageDevice, whose changer devices become the table rows. The table is printed in a finally
 * block, so it appears, possibly with no rows, even when reading the data fails. Failures outside
 * that block have the buffer cleared and are handed to the page context.
 */
package org.apache.jsp.mxportal.DevicePage;

import com.hp.mx.core.persistence.dataaccess.DataAccessException;
import com.hp.mx.core.persistence.util.storage.BeanFinder;
import com.hp.mx.core.persistence.util.storage.ChangerDevice;
import com.hp.mx.core.persistence.util.storage.Common;
import com.hp.mx.core.persistence.util.storage.Debug;
import com.hp.mx.core.persistence.util.storage.StorageDevice;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.GUIDOTable;
import com.hp.mx.portal.device.MxDeviceBean;
import com.hp.mx.portal.device.MxGenSystemPage;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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

/**
 * This JSP displays the Changer Devices for the Storage Device
 */
public final class SDChangerDevices_jsp extends org.apache.jasper.runtime.HttpJspBase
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
            // No error page, joins the session, 8192-byte buffer, auto-flush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // The original writer is kept so the outer catch can clear its buffer even if out is
            // reassigned.
            _jspx_out = out;


      out.write('\n');

    MxLoginBean loginBean = null;
    // Locking the session lets two concurrent requests from one session create and store at most
    // one bean under each name; every bean below follows the same get-or-create pattern.
    synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
            loginBean = new MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    MxResourceBean resource = null;
    synchronized (session) {
        resource = (MxResourceBean) _jspx_page_context.getAttribute("resource", PageContext.SESSION_SCOPE);
        if (resource == null){
            resource = new MxResourceBean();
            _jspx_page_context.setAttribute("resource", resource, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    MxGenSystemPage genSystemPage = null;
    synchronized (session) {
        genSystemPage = (MxGenSystemPage) _jspx_page_context.getAttribute("genSystemPage", PageContext.SESSION_SCOPE);
        if (genSystemPage == null){
            genSystemPage = new MxGenSystemPage();
            _jspx_page_context.setAttribute("genSystemPage", genSystemPage, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    MxDeviceBean deviceBean = null;
    synchronized (session) {
        deviceBean = (MxDeviceBean) _jspx_page_context.getAttribute("deviceBean", PageContext.SESSION_SCOPE);
        if (deviceBean == null){
            deviceBean = new MxDeviceBean();
            _jspx_page_context.setAttribute("deviceBean", deviceBean, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    MxResourceBean deviceBundle= null;
    synchronized (session) {
        deviceBundle = (MxResourceBean) _jspx_page_context.getAttribute("deviceBundle", PageContext.SESSION_SCOPE);
        if (deviceBundle == null){
            deviceBundle = new MxResourceBean();
            _jspx_page_context.setAttribute("deviceBundle", deviceBundle, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    MxBean.jspInit(request, response);
    // Returning here still runs the outer finally, so the page context is released.
    if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;
    resource.init(loginBean, "StorageRelatedDevicePages");

    // Both values identify the device for StorageDevice and also appear in the trace message if no
    // data is found.
    String durableName = deviceBean.getMxNode().getDurableName();
    int nodeID = deviceBean.getMxNode().getDeviceKey();

      out.write("<div class=\"systemPageGroup\">");

    genSystemPage.dumpDataCollectionLine(deviceBean, deviceBundle, loginBean, out);
    // Created before the try so the finally block can close it on every path.
    BeanFinder finder = new BeanFinder(); 
                        
    // Each row array built below must match these three columns in order.
    String[] headers = { resource.getString("columnHeader.name"),
                         Common.getFirmwareVersionString(resource.getBundle()),
                         resource.getString("columnHeader.status")};

    // A flat table, with no nesting of rows.
    GUIDOTable gt = new GUIDOTable();
    // Get to the table resources
    MxResourceBean res = new MxResourceBean(loginBean.getLocale(),
                                            "com.hp.mx.html.table.resource.TableResources");
    gt.setResourceBundle(res.getBundle());

    try {
        gt.setHeaders(headers);
        StorageDevice sd = new StorageDevice(nodeID, durableName);
        // A null collection makes the ArrayList constructor throw, which the RuntimeException
        // handler below absorbs; the list size seeds the row list capacity.
        List media = new ArrayList(sd.getChangerDevices());
        ArrayList rows = new ArrayList(media.size());

        ChangerDevice cd;
        for (Iterator it = media.iterator(); it.hasNext();) {
            cd = (ChangerDevice)it.next();
            // Only the name is HTML-encoded; the status key is first localized through the
            // resource bundle, then passed to build the icon markup.
            rows.add(new String[] {((MxHtmlUtil.encodeHtmlEntities(cd.getName())) ),
                    cd.getFirmwareVersion(),
                    cd.getStatusIconHTML(resource.getString(cd.getOperationalStatusResourceKey()))});
        }
        // Rows are attached only after the whole loop, so a failure partway through leaves a
        // header-only table.
        gt.setRows(rows);
    } catch (DataAccessException dae) {
        // Missing data is only traced; the page still renders the empty table.
        Debug.trace("No Data Found for Storage Device with NodeID = " + nodeID + "  Name = " + durableName);
    } catch (RuntimeException re) {
            // Handle exceptions that occur in the try block
        Debug.getDebugSubsystem().panic(re);
    } catch (Error e) {
            // Handle an Error from the try block
        Debug.getDebugSubsystem().panic(e);
        // Errors are reported and rethrown; the finally block still prints the table before the
        // outer catch clears the buffer.
        throw e;
    } finally {
        // Always close the BeanFinder
        finder.close();
        // Printing here puts the table on the page in every path, including after an exception.
        out.print(gt.getHTML().toString());
    }

      out.write("\n</div>\n");
    } catch (Throwable t) {
      // SkipPageException signals a deliberate stop, so it is not reported as an error.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Partial output is discarded before the error is handled, but only when the writer is
        // buffered.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early logout return.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
