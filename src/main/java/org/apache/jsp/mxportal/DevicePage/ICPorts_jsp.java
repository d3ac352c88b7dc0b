/*
 * Renders the port list of an interconnect device: a data-collection line, then a four-column
 * table with one row per port. Each row gives the port number with its name, the world wide name,
 * the port type and the operational status. Session-scoped beans, shared by key with the other
 * device pages, supply the node, the login state and the resource bundles. The node's key and name
 * build an InterconnectDevice whose ports become the rows. The table is printed from a finally
 * block, so a data access or runtime failure still yields a table, possibly with headers only.
 */
package org.apache.jsp.mxportal.DevicePage;

import com.hp.mx.core.persistence.dataaccess.DataAccessException;
import com.hp.mx.core.persistence.util.storage.BeanFinder;
import com.hp.mx.core.persistence.util.storage.Debug;
import com.hp.mx.core.persistence.util.storage.FCPort;
import com.hp.mx.core.persistence.util.storage.InterconnectDevice;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.GUIDOTable;
import com.hp.mx.portal.device.MxDeviceBean;
import com.hp.mx.portal.device.MxGenSystemPage;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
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

public final class ICPorts_jsp extends HttpJspBase implements JspSourceDependent {

    public List getDependants() {
      return _jspx_dependants;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
                throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        PageContext _jspx_page_context = null;
        JspWriter _jspx_out = null;
        Object page = this;
        JspWriter out = null;
        try {
          _jspxFactory = JspFactory.getDefaultFactory();
          response.setContentType ("text/html");
          pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
          _jspx_page_context = pageContext;
          application = pageContext.getServletContext();
          config = pageContext.getServletConfig();
          session = pageContext.getSession();
          out = pageContext.getOut();
          _jspx_out = out;
	out.write('\n');
 
	MxLoginBean loginBean = null ;
    // Each get-or-create runs under the session lock, so concurrent requests in one session share
    // a single bean per key.
    synchronized ( session ) {
      loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if ( loginBean == null ){
	    loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
	out.write('\n');
 
	MxResourceBean resource = null ;
    synchronized ( session ) {
      resource = (MxResourceBean) _jspx_page_context.getAttribute("resource", PageContext.SESSION_SCOPE);
      if ( resource == null ) {
	    resource = new MxResourceBean();
        _jspx_page_context.setAttribute("resource", resource, PageContext.SESSION_SCOPE);
      }
    } 
	out.write('\n');
 
	MxGenSystemPage genSystemPage = null ;
    synchronized ( session ) {
      genSystemPage = (MxGenSystemPage) _jspx_page_context.getAttribute("genSystemPage", PageContext.SESSION_SCOPE);
      if ( genSystemPage == null ){
	    genSystemPage = new MxGenSystemPage();
        _jspx_page_context.setAttribute("genSystemPage", genSystemPage, PageContext.SESSION_SCOPE);
      }
    }
	out.write('\n');
 
	MxDeviceBean ICDeviceBean = null ;
    synchronized ( session ) {
      ICDeviceBean = (MxDeviceBean) _jspx_page_context.getAttribute("deviceBean", PageContext.SESSION_SCOPE);
      if ( ICDeviceBean == null ){
	    ICDeviceBean = new MxDeviceBean();
        _jspx_page_context.setAttribute("deviceBean", ICDeviceBean, PageContext.SESSION_SCOPE);
      }
    }
	out.write('\n');
 
	// deviceBundle is passed to dumpDataCollectionLine as it is; this page does not initialize it.
	MxResourceBean deviceBundle = null ;
    synchronized ( session ) {
      deviceBundle = (MxResourceBean) _jspx_page_context.getAttribute("deviceBundle", PageContext.SESSION_SCOPE);
      if ( deviceBundle == null ) {
	    deviceBundle = new MxResourceBean();
        _jspx_page_context.setAttribute("deviceBundle", deviceBundle, PageContext.SESSION_SCOPE);
      }
    } 
	out.write('\n');
	MxBean.jspInit(request, response);
    // Returns before any device data is read when a logout condition holds; the outer finally
    // still releases the page context.
    if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;
        // Binds the page resource bean to the login and the storage page bundle; the header, port
        // type and status strings below come from it.
        resource.init( loginBean, "StorageRelatedDevicePages" );

   String nodeName = ICDeviceBean.getMxNode().getDurableName();
   int nodeID = ICDeviceBean.getMxNode().getDeviceKey();

	out.write("<div class=\"systemPageGroup\">");
 // The data-collection line is written inside the div, ahead of the table.
 genSystemPage.dumpDataCollectionLine( ICDeviceBean, deviceBundle, loginBean, out ); 

    // The finder is closed in the finally block on every way out of the try.
    BeanFinder finder = new BeanFinder();
    String[] recDataHeader = {resource.getString("columnHeader.portNum"),        // COLUMN HEADER 0
                              resource.getString("columnHeader.worldWideName"),  // COLUMN HEADER 1
                              resource.getString("columnHeader.portType"),       // COLUMN HEADER 2
                              resource.getString("columnHeader.status")};        // COLUMN HEADER 3
    // The table is built without a locale; its own texts come from the table resource bundle
    // loaded for the login's locale on the next lines.
    GUIDOTable GUITable = new GUIDOTable();
    MxResourceBean res = new MxResourceBean(loginBean.getLocale(), "com.hp.mx.html.table.resource.TableResources");
        GUITable.setResourceBundle(res.getBundle());

    try {
      // Headers are set inside the try, so a failure here is caught like any data failure and the
      // table is still printed.
      GUITable.setHeaders(recDataHeader);
      InterconnectDevice IC = new InterconnectDevice(nodeID, nodeName);	 
      // The ports are copied into a new list that is then sized and iterated, so rows keep the
      // order in which the device returns its ports.
      List ports = new ArrayList(IC.getPorts());
      ArrayList rows = new ArrayList(ports.size() );
      Iterator it = ports.iterator();
      
      while(it.hasNext()) {
            
          FCPort p = (FCPort) it.next();
          // The name is appended in parentheses only when it is non-null, not blank and not equal
          // to the port's permanent address. Example: port 3 named host-a gives "3 (host-a)",
          // while a blank name, or one equal to the address, gives just "3". The name and the WWN
          // are HTML-entity encoded before going into their cells.
          String[] row = {p.getPortNumber() + ((p.getName() != null && !p.getName().trim().equals("") && !p.getName().equals(p.getDataBean().getPermanentAddress())? (" ("+MxHtmlUtil.encodeHtmlEntities(p.getName())+")") : "")),
                          MxHtmlUtil.encodeHtmlEntities(p.getWWN()),
                          p.getPortTypeDisplayString(resource.getBundle()),
                          p.getStatusHTML(resource.getString(p.getOperationalStatusResourceKey()))
                         };
        rows.add(row);  
      }	    
      // Rows are set only after every port is converted; if any port throws, no rows are set and
      // only the headers are printed.
      GUITable.setRows(rows);
    } 
    catch ( DataAccessException dae) {
      // A data access failure is only traced with the node key and name; the page goes on to print
      // the table.
      Debug.trace ("No Data Found for Switch with NodeID = " + nodeID + "  Name = " + nodeName);
    }
    catch (RuntimeException rte) {
      // Runtime failures are reported and not rethrown, so the rest of the page still renders.
      Debug.getDebugSubsystem().panic(rte);

    }
    catch (Error oOm) {
      // Errors are reported and rethrown after the finally block has closed the finder and printed
      // the table.
      Debug.getDebugSubsystem().panic(oOm);
      throw oOm;
    }
    finally {
      finder.close();
      // Runs on every exit from the try, including an Error being rethrown.
      out.print (GUITable.getHTML().toString() );
    }

	out.write("\n");
	out.write("</div>\n");
          } catch (Throwable t) {
            if (!(t instanceof SkipPageException)){
              out = _jspx_out;
              // Output that is already buffered is dropped, so the exception handling starts from
              // an empty buffer.
              if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
              if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
          } finally {
            // Releases the page context on every exit, including the early return on logout.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
          }
  }

  private static Vector _jspx_dependants;
}
