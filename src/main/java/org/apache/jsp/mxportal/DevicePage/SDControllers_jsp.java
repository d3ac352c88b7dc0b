/*
 * Renders a storage device's controllers and Fibre Channel ports as an HTML table inside a
 * systemPageGroup div. Shared beans are fetched from the session or created there, and the login
 * state is checked before anything device-specific is drawn. A StorageDevice is then built from
 * the device bean's node key and durable name. If it has controller ports, each controller becomes
 * a tree row with its ports nested beneath it; if it only has ports, a flat table replaces the
 * tree table. The table is printed in a finally block, so a failed lookup still yields a table
 * with headers.
 */
package org.apache.jsp.mxportal.DevicePage;

import com.hp.mx.core.persistence.dataaccess.DataAccessException;
import com.hp.mx.core.persistence.util.storage.Controller;
import com.hp.mx.core.persistence.util.storage.Debug;
import com.hp.mx.core.persistence.util.storage.FCPort;
import com.hp.mx.core.persistence.util.storage.StorageDevice;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.GUIDOTable;
import com.hp.mx.html.table.TreeTable;
import com.hp.mx.portal.res.MxResourceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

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

public final class SDControllers_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * Not assigned anywhere in this class, so getDependants returns null.
     */
    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Handles each request by writing the device header line and then the controller and port
     * table to the page writer.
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
        javax.servlet.jsp.PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // The arguments are: no error page URL, the page needs a session, an 8192-byte output
            // buffer, and autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // The writer is kept here so the outer catch can clear the right buffer even if out
            // has been reassigned.
            _jspx_out = out;
      out.write('\n');
                               
                                com.hp.mx.portal.ui.MxLoginBean loginBean = null;
                                // Locking the session means two concurrent requests in one session
                                // cannot both create and store a new bean; the first creates it
                                // and later requests reuse it.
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
                                }       }
                            
      out.write('\n');
                                com.hp.mx.portal.device.MxGenSystemPage genSystemPage = null;
                                  synchronized (session) {
                                	 genSystemPage = (com.hp.mx.portal.device.MxGenSystemPage) _jspx_page_context.getAttribute("genSystemPage", PageContext.SESSION_SCOPE);
                                	if (genSystemPage == null){
                                		genSystemPage = new com.hp.mx.portal.device.MxGenSystemPage();
                                          _jspx_page_context.setAttribute("genSystemPage", genSystemPage, PageContext.SESSION_SCOPE);
                                }       }
                            
      out.write('\n');
                                com.hp.mx.portal.device.MxDeviceBean deviceBean = null;
                                  synchronized (session) {
                                	 deviceBean = (com.hp.mx.portal.device.MxDeviceBean) _jspx_page_context.getAttribute("deviceBean", PageContext.SESSION_SCOPE);
                                	if (deviceBean == null){
                                		deviceBean = new com.hp.mx.portal.device.MxDeviceBean();
                                          _jspx_page_context.setAttribute("deviceBean", deviceBean, PageContext.SESSION_SCOPE);
                                }       }
                            
      out.write('\n');
                                com.hp.mx.portal.res.MxResourceBean deviceBundle = null;
                                  synchronized (session) {
                                	 deviceBundle = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("deviceBundle", PageContext.SESSION_SCOPE);
                                	if (deviceBundle == null){
                                		  deviceBundle = new com.hp.mx.portal.res.MxResourceBean();
                                          _jspx_page_context.setAttribute("deviceBundle", deviceBundle, PageContext.SESSION_SCOPE);
                                }       }
                            
      out.write('\n');
      com.hp.mx.portal.ui.MxBean.jspInit(request, response);

 // On a logout condition the method returns before any table output; the outer finally still
 // releases the page context.
 if (loginBean.checkLogoutConditionForWebPage(pageContext)) return; 
                            
        // The column header, status and port type strings below are all looked up from this
        // bundle, so it must be initialised first.
        resource.init(loginBean, "StorageRelatedDevicePages");
        

        String durableName = null;
        // The node key and durable name together identify the StorageDevice. A null node here
        // throws, which the outer catch routes to handlePageException.
        durableName = deviceBean.getMxNode().getDurableName();
        int nodeID = deviceBean.getMxNode().getDeviceKey();
    
      out.write("<div class=\"systemPageGroup\">");
      genSystemPage.dumpDataCollectionLine(deviceBean, deviceBundle, loginBean, out);
     
      // Declared as GUIDOTable because the ports-only branch swaps in a plain GUIDOTable. The
      // casts to TreeTable happen only in the controller branch, where the instance is still the
      // TreeTable.
      GUIDOTable table = new TreeTable(loginBean.getLocale());
      MxResourceBean res = new MxResourceBean(loginBean.getLocale(), "com.hp.mx.html.table.resource.TableResources");
      table.setResourceBundle(res.getBundle());
      
      String profile = request.getParameter("profile");
      boolean isTapeDevice = false;

      // Only the exact, case-sensitive value "TapeLibrary" selects the tape layout; a missing
      // parameter gives the disk layout.
      if (profile != null && profile.equals("TapeLibrary")) {
        isTapeDevice = true;
      }

      String[] headers =  null;

      // Tape rows have four columns and no LUN count. Disk rows have five, with the LUN count at
      // index 3, so every row built below must match the column count chosen here.
      if (isTapeDevice) {
        headers = (new String[] { resource.getString("columnHeader.elementName"),
                                      resource.getString("columnHeader.worldWideName"),
                                      resource.getString("columnHeader.portType"),
                                      resource.getString("columnHeader.status") });
      } else {
        headers = (new String[] { resource.getString("columnHeader.elementName"),
                                      resource.getString("columnHeader.worldWideName"),
                                      resource.getString("columnHeader.portType"),
                                      resource.getString("columnHeader.lunCount"),
                                      resource.getString("columnHeader.status") });
      }
      
      try {
        StorageDevice sd = new StorageDevice( nodeID, durableName );
        if (sd != null){
          try {
            // Controller ports select the nested tree layout; otherwise the device's own ports are
            // listed flat.
            boolean hasControllers = sd.hasControllerPorts();
            if ( hasControllers ) {
              String[] row = null;
              java.util.List controllers = sd.getControllers();
              Iterator it = controllers.iterator();
              while ( it.hasNext() ) {
                Controller controller = (Controller) it.next();
                // A controller gets a row only if it has ports. Its WWN and port type cells are
                // left blank because those values belong to the ports.
                if (controller.hasPorts()) {
                  if (isTapeDevice) {
                    row = new String[] { MxHtmlUtil.encodeHtmlEntities(controller.getName()),
                                             "",
                                             "",
                                             controller.getStatusHTML(resource.getString(controller.getOperationalStatusResourceKey()))
                    };
                  } else {
                    row = new String[] { MxHtmlUtil.encodeHtmlEntities(controller.getName()),
                                             "",
                                             "",
                                             "" + controller.getLUNCount(),
                                             controller.getStatusHTML(resource.getString(controller.getOperationalStatusResourceKey()))
                    };
                  }
                  ((TreeTable) table).addRow(row);
                }

                List ports = new ArrayList (controller.getPorts());
                // beginChildren and endChildren nest the port rows under the last row added. The
                // group is opened only for a non-empty list, so no empty child group is emitted.
                if (ports.size() > 0) {
                  ((TreeTable) table).beginChildren();
                  Iterator pit = ports.iterator();
                  while (pit.hasNext()) {
                    FCPort port = (FCPort) pit.next();
                    if (isTapeDevice) {
                      // Name and WWN come from device data and go through encodeHtmlEntities; the
                      // port type and status cells are inserted as their methods return them.
                      row = new String[] { MxHtmlUtil.encodeHtmlEntities(port.getName()),
                                               MxHtmlUtil.encodeHtmlEntities(port.getWWN()),
                                               port.getPortTypeDisplayString(resource.getBundle()),
                                               port.getStatusHTML(resource.getString(port.getOperationalStatusResourceKey()))

                      };
                    } else {
                       row = new String[] { MxHtmlUtil.encodeHtmlEntities(port.getName()),
                                               MxHtmlUtil.encodeHtmlEntities(port.getWWN()),
                                               port.getPortTypeDisplayString(resource.getBundle()),
                                               "" + port.getLUNCount(),
                                               port.getStatusHTML(resource.getString(port.getOperationalStatusResourceKey()))
                      };                      
                    }
                    ((TreeTable) table).addRow(row);
                 } // while ports
                ((TreeTable) table).endChildren();
              }
            } // while controllers
          } else  if ( sd.hasPorts() ) {
            // A device with no controller ports, such as one with three ports, ends up with three
            // flat rows and no nesting. The new table does not receive the table resource bundle
            // set earlier.
            table = new GUIDOTable(loginBean.getLocale());
            List ports = new ArrayList( sd.getPorts() );
            String[] row = null;
            // Rows are collected into a list and handed over once with setRows, rather than added
            // one at a time as in the tree branch.
            ArrayList rows = new ArrayList (ports.size());
            Iterator it = ports.iterator();
            while ( it.hasNext() ) {
              FCPort port = (FCPort) it.next();
              if (isTapeDevice) {
                row = new String[] { MxHtmlUtil.encodeHtmlEntities(port.getName()),
                                         MxHtmlUtil.encodeHtmlEntities(port.getWWN()),
                                         port.getPortTypeDisplayString(resource.getBundle()),
                                         port.getStatusHTML(resource.getString(port.getOperationalStatusResourceKey()))
                 };
              } else {
                row = new String[] {  MxHtmlUtil.encodeHtmlEntities(port.getName()),
                                          MxHtmlUtil.encodeHtmlEntities(port.getWWN()),
                                          port.getPortTypeDisplayString(resource.getBundle()),
                                          "" + port.getLUNCount(),
                                          port.getStatusHTML(resource.getString(port.getOperationalStatusResourceKey()))};
              }
              rows.add( row );
            } // while ports
            table.setRows( rows );
          } else {
              // With neither controllers nor ports, the table stays empty and the finally block
              // renders it with headers only.
              Debug.trace(" *** Storage device (id=" + deviceBean.getDeviceKey() + ") does not have controllers or ports!");
          } // if (hasControllers) ... else if (hasPorts) ... else ..

        } catch ( NoSuchElementException nsee ) {
            // An iteration that runs out of elements is logged; rows already added to the tree
            // table stay and are still printed.
            Debug.getDebugSubsystem().panic ( nsee );
        }
      }
      } catch ( DataAccessException dae ) {
        // Missing storage data is only traced, and the page still shows the empty table from the
        // finally block.
        Debug.trace ( "No Data Found for Storage Device with NodeID = "+nodeID+"  Name = "+durableName );
      } catch ( RuntimeException re ) {
        // Other runtime failures are logged and swallowed, so the rest of the page still renders.
        Debug.getDebugSubsystem().panic ( re );
      } catch ( Error e ) {
        Debug.getDebugSubsystem().panic ( e );
        // Errors are rethrown after logging. The finally block prints the table first, then the
        // outer catch clears any unflushed buffer and forwards the error.
        throw e;
      } finally {
        // Headers are set here, not when the table is created, so they reach whichever instance is
        // current after the possible swap at the ports-only branch.
        table.setHeaders(headers);
        out.print(table.getHTML().toString());
      }

      out.write("\n</div>\n");
    } catch (Throwable t) {
        // A SkipPageException means the page stopped on purpose and is not reported as an error.
        if (!(t instanceof SkipPageException)){
            out = _jspx_out;
            // Partial output is cleared before the error page is shown; a buffer size of 0 means
            // unbuffered, so there is nothing to clear.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
    } finally {
        // Runs on every path, including the early logout return, so the page context is always
        // released.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
