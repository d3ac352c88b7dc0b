/*
 * Renders an HTML table of the media access devices that belong to the storage device held in the
 * session's deviceBean. It fetches or creates five session-scoped beans under the session lock and
 * returns early if the login bean reports a logout condition. It then writes a data collection
 * line and builds a GUIDOTable with name, firmware and status columns, one row per device. A data
 * access failure leaves the table with headers only, and a runtime exception is reported and
 * swallowed. In both cases, and when an Error is rethrown, the finally block still prints the
 * table.
 */
package org.apache.jsp.mxportal.DevicePage;

import com.hp.mx.core.persistence.dataaccess.DataAccessException;
import com.hp.mx.core.persistence.util.storage.BeanFinder;
import com.hp.mx.core.persistence.util.storage.Common;
import com.hp.mx.core.persistence.util.storage.Debug;
import com.hp.mx.core.persistence.util.storage.MediaAccessDevice;
import com.hp.mx.core.persistence.util.storage.StorageDevice;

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

import org.apache.jasper.runtime.HttpJspBase;

public final class SDMediaAccessDevices_jsp extends HttpJspBase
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
      // Arguments after request and response: no error page URL, the page needs a session, an
      // 8192-byte output buffer, and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the original writer so the outer catch can clear its buffer even if out is
      // reassigned.
      _jspx_out = out;

      out.write('\n');
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Get-or-create under the session lock, so two concurrent requests in one session cannot
      // each store a different loginBean; the same pattern repeats for each bean below.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.res.MxResourceBean resource = null;
      synchronized (session) {
        resource = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("resource", PageContext.SESSION_SCOPE);
        if (resource == null){
          resource = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("resource", resource, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.device.MxGenSystemPage genSystemPage = null;
      synchronized (session) {
        genSystemPage = (com.hp.mx.portal.device.MxGenSystemPage) _jspx_page_context.getAttribute("genSystemPage", PageContext.SESSION_SCOPE);
        if (genSystemPage == null){
          genSystemPage = new com.hp.mx.portal.device.MxGenSystemPage();
          _jspx_page_context.setAttribute("genSystemPage", genSystemPage, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.device.MxDeviceBean deviceBean = null;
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
 com.hp.mx.portal.ui.MxBean.jspInit(request, response); 
      // When this returns true the page stops writing; the outer finally still releases the page
      // context.
      if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;

      // Must run before the header strings at 123 are read from resource.
      resource.init(loginBean, "StorageRelatedDevicePages");
      // Both values come from the session deviceBean's node; they select the StorageDevice at 131
      // and appear in the trace message at 143.
      String durableName = deviceBean.getMxNode().getDurableName();
      int nodeID = deviceBean.getMxNode().getDeviceKey();

      out.write("<div class=\"systemPageGroup\">");
      genSystemPage.dumpDataCollectionLine(deviceBean, deviceBundle, loginBean, out);

      // Closed in the finally block whether or not the device query succeeds.
      BeanFinder finder = new BeanFinder();
      
      com.hp.mx.html.table.GUIDOTable gt = null;

      // The three headers must stay in the same order as the three cells built for each row at
      // 138: name, firmware version, status.
      String headers[] = { resource.getString("columnHeader.name"), Common.getFirmwareVersionString(resource.getBundle()),  resource.getString("columnHeader.status") };

      gt = new com.hp.mx.html.table.GUIDOTable();
      // A separate bundle for the table's own strings, created for each request in the login
      // locale.
      com.hp.mx.portal.res.MxResourceBean res = new com.hp.mx.portal.res.MxResourceBean(loginBean.getLocale(), "com.hp.mx.html.table.resource.TableResources");
      gt.setResourceBundle(res.getBundle());
     	
      try {
          gt.setHeaders(headers);
          StorageDevice sd = new StorageDevice(nodeID, durableName);
          List media = new ArrayList(sd.getMediaAccessDevices());
          // Sized to the device count, so one row per media access device and no reallocation.
          ArrayList rows = new ArrayList(media.size());

          Iterator it = media.iterator();
          while (it.hasNext()) {
              MediaAccessDevice mad = (MediaAccessDevice)it.next();
              // The name is HTML entity-encoded. The status cell holds the markup returned by
              // getStatusIconHTML, fed with the localized text for the device's operational status
              // key.
              rows.add(new String[] { com.hp.mx.html.core.MxHtmlUtil.encodeHtmlEntities(mad.getName()), mad.getFirmwareVersion(), mad.getStatusIconHTML(resource.getString(mad.getOperationalStatusResourceKey())) });
          }
          gt.setRows(rows);

      } catch (DataAccessException dae) {
          // The rows are never set on this path, so the table is printed with headers only.
          Debug.trace("No Data Found for Storage Device with NodeID = "+nodeID + "  Name = "+durableName);
      } catch(RuntimeException re) {
          // Reported and swallowed, so the page goes on to print the table and the closing div.
          Debug.getDebugSubsystem().panic(re);
      } catch(Error e) {
          Debug.getDebugSubsystem().panic(e);
          // Rethrown after reporting; the finally block prints the table first, then the outer
          // catch clears the buffered output.
          throw e;
      } finally {
          finder.close();
          // gt is assigned before the inner try, so it is non-null here on every path.
          out.print(gt.getHTML().toString());
      }

      out.write("\n</div>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly. Any other throwable discards buffered output
      // (only when the writer is buffered, size not 0) and goes to the page context's exception
      // handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return at 110.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
