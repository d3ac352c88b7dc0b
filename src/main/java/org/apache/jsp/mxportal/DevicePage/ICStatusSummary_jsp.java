/*
 * Renders the status summary of an interconnect device: a data-collection line, then a two-column
 * table with one row per status. Each row gives the status's localized, HTML-formatted label and
 * the count of items with that status. Session-scoped beans under shared keys give the node, the
 * login state and the resource bundles. The node's key and name build an InterconnectDevice whose
 * summary list drives the rows. The table is printed from a finally block, so a failed data read
 * still shows the headers.
 */
package org.apache.jsp.mxportal.DevicePage;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.persistence.dataaccess.DataAccessException;
import com.hp.mx.core.persistence.util.storage.Debug;
import com.hp.mx.core.persistence.util.storage.InterconnectDevice;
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

public final class ICStatusSummary_jsp extends HttpJspBase implements JspSourceDependent {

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
	out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" />\n");
	out.write("\n");
	out.write("\n");
 
	MxDeviceBean deviceBean = null ;
	// Synchronizing on the session makes the check and the store atomic, so parallel requests in
	// one session end up with one device bean; the other device pages read the same key.
	synchronized ( session ) {
		deviceBean = (MxDeviceBean) _jspx_page_context.getAttribute("deviceBean", PageContext.SESSION_SCOPE);
		if ( deviceBean == null ){
		      	deviceBean = new MxDeviceBean();
        		_jspx_page_context.setAttribute("deviceBean", deviceBean, PageContext.SESSION_SCOPE);
      		}
    	}
	out.write('\n');
 
	MxLoginBean loginBean = null ;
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
 
	// deviceBundle is handed on to dumpDataCollectionLine without being initialized here.
	MxResourceBean deviceBundle = null ;
	synchronized ( session ) {
      		deviceBundle = (MxResourceBean) _jspx_page_context.getAttribute("deviceBundle", PageContext.SESSION_SCOPE);
	      	if ( deviceBundle == null ) {
		        deviceBundle = new MxResourceBean();
        		_jspx_page_context.setAttribute("deviceBundle", deviceBundle, PageContext.SESSION_SCOPE);
	      	}
    	}
	out.write("\n");
	out.write("<div class=\"systemPageGroup\">\n");
	MxBean.jspInit(request, response);
	// Stops before any device data is read when the login bean reports a logout condition; the
	// outer finally still releases the page context.
	if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;
        // Binds the page resource bean to the login and the storage page bundle before the header
        // and status strings are looked up.
        resource.init( loginBean, "StorageRelatedDevicePages" );

   // Written inside the div, ahead of the table.
   genSystemPage.dumpDataCollectionLine( deviceBean, deviceBundle, loginBean, out ); 

   // These defaults are overwritten at once from the node; they only give the variables a value
   // before the node is read.
   String nodeName = "";
   int nodeID = 0;
   MxNode node = deviceBean.getMxNode();
   nodeName = node.getDurableName();
   nodeID = node.getDeviceKey();

   // Table texts follow the request's locale, while the header strings come from the page resource
   // bean.
   GUIDOTable GUITable = new GUIDOTable(request.getLocale());
   String[] recDataHeader={resource.getString("columnHeader.status"), // COLUMN HEADER 0
                           resource.getString("columnHeader.count")}; // COLUMN HEADER 1
   
   GUITable.setHeaders(recDataHeader);
	
   try {
      InterconnectDevice IC = new InterconnectDevice(nodeID, nodeName);
         
      // getStatusSummary is called twice on the same device object: once here to size the row list
      // and once below to iterate it.
      ArrayList rows = new ArrayList(IC.getStatusSummary().size());

      Iterator it = IC.getStatusSummary().iterator();
      while(it.hasNext()) {
            
         String[]  row = new String[2];
         InterconnectDevice.StatSummary s = (InterconnectDevice.StatSummary) it.next();
      
         // The entry's status key is resolved through the resource bean, and the entry wraps that
         // text in its own status HTML.
         row[0] = s.getStatusHTML(resource.getString(s.getStatusString()));
         // Counts are shown as plain decimal text; for example, a count of 5 gives "5".
         Integer i = new Integer (s.getCount());  // data collection
         row[1] = i.toString();
         rows.add( row );
      }

      // Rows are set only after the whole summary is read, so a failure partway through leaves
      // only the headers.
      GUITable.setRows(rows);
   }
   catch ( DataAccessException dae) {
      // A data access failure is only traced with the node key and name; the table is still
      // printed.
      Debug.trace ("No Data Found for Switch with NodeID = " + nodeID + "  Name = " + nodeName);
   }
   catch (RuntimeException rte) {
      // Runtime failures are reported and swallowed, so the page still renders.
      Debug.getDebugSubsystem().panic(rte);

   }
   catch (Error oOm) {
      // Errors are reported and rethrown, after the finally block has printed the table.
      Debug.getDebugSubsystem().panic(oOm);
      throw oOm;
   }
   finally {
      // Runs on every way out of the try, including the rethrow of an Error.
      out.print (GUITable.getHTML().toString() );
   }

	out.write("\n");
	out.write("</div>\n");
          } catch (Throwable t) {
            if (!(t instanceof SkipPageException)){
              out = _jspx_out;
              // Buffered output is discarded before the exception is handed to the page's
              // exception handling.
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
