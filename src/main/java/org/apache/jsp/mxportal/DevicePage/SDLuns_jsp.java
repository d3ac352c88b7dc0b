/*
 * Renders a storage device's volumes as a six-column HTML table: name, visible hosts, block size,
 * block count, total size and RAID level. Shared beans come from the session as in the other
 * device pages, and the page returns early on a logout condition. For each volume the
 * visible-hosts cell holds device hyperlinks when the array's stitched-volume map lists remote
 * node IDs for the volume's CIM name; otherwise it holds the localized "unknown". The table is
 * printed in a finally block, so lookup failures still render headers.
 */
package org.apache.jsp.mxportal.DevicePage;

import com.hp.mx.core.persistence.dataaccess.DataAccessException;
import com.hp.mx.core.persistence.util.storage.Common;
import com.hp.mx.core.persistence.util.storage.Debug;
import com.hp.mx.core.persistence.util.storage.StorageDevice;
import com.hp.mx.core.persistence.util.storage.StorageVolume;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.GUIDOTable;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.utilities.ByteFormatter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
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

public final class SDLuns_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * Not assigned anywhere in this class, so getDependants returns null.
     */
    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Handles each request by writing the data collection line and then the volume table inside a
     * systemPageGroup div.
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
            // The arguments are: no error page URL, the page needs a session, an 8192-byte buffer,
            // and autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
      out.write('\n');
      out.write('\n');

    com.hp.mx.portal.ui.MxLoginBean loginBean = null;
	// The session lock stops concurrent requests in one session from each creating and storing
	// their own bean.
	synchronized (session) {
		loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
		if (loginBean == null){
			loginBean = new com.hp.mx.portal.ui.MxLoginBean();
			_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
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

    com.hp.mx.portal.device.MxDeviceUtilBean deviceUtilBean = null;
	synchronized (session) {
		deviceUtilBean = (com.hp.mx.portal.device.MxDeviceUtilBean) _jspx_page_context.getAttribute("deviceUtilBean", PageContext.SESSION_SCOPE);
		if (deviceUtilBean == null){
			deviceUtilBean = new com.hp.mx.portal.device.MxDeviceUtilBean();
			_jspx_page_context.setAttribute("deviceUtilBean", deviceUtilBean, PageContext.SESSION_SCOPE);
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

    com.hp.mx.portal.res.MxResourceBean deviceBundle = null;
	synchronized (session) {
		deviceBundle = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("deviceBundle", PageContext.SESSION_SCOPE);
		if (deviceBundle == null){
			deviceBundle = new com.hp.mx.portal.res.MxResourceBean();
			_jspx_page_context.setAttribute("deviceBundle", deviceBundle, PageContext.SESSION_SCOPE);
		}
	}

      out.write("\n\n<div class=\"systemPageGroup\">\n");
      com.hp.mx.portal.ui.MxBean.jspInit(request, response);

 // On a logout condition nothing further is rendered, and the outer finally still releases the
 // page context.
 if (loginBean.checkLogoutConditionForWebPage(pageContext)) return; 

   // All header and "unknown" strings below come from this bundle, so it must be initialised
   // before they are read.
   resource.init(loginBean, "StorageRelatedDevicePages");
   
      genSystemPage.dumpDataCollectionLine(deviceBean, deviceBundle, loginBean, out);
      
      String durableName = deviceBean.getMxNode().getDurableName();
      int nodeID = deviceBean.getMxNode().getDeviceKey();
      // Headers are set before the try block, so the finally block can render a headed, empty
      // table if the lookup fails.
      GUIDOTable gt = new GUIDOTable(loginBean.getLocale());
      MxResourceBean res = new MxResourceBean(loginBean.getLocale(), 
      			"com.hp.mx.html.table.resource.TableResources");
      gt.setResourceBundle(res.getBundle());
      // The header count fixes each row's length: the idx increments below fill exactly these six
      // cells, in this order.
      String[] headers = {resource.getString("columnHeader.volumeName"),
      		resource.getString("columnHeader.visibleHosts"),
      		resource.getString("columnHeader.blockSize"),
      		resource.getString("columnHeader.numBlocks"),
      		resource.getString("columnHeader.totSize"),
      		resource.getString("columnHeader.RAIDlevel")};
      gt.setHeaders(headers);
      
      // ByteFormatter formats both the block size and the total size for the user's locale.
      ByteFormatter bf = new ByteFormatter(loginBean.getLocale());
      
      try {
        StorageDevice sd = new StorageDevice( nodeID, durableName );        
        // The map is keyed by CIM volume name, and each value is a list of remote node IDs.
        Map stitchedVolumes = Common.getStitchedVolumesForArray(nodeID);         
        // The volume list only presizes the row list here; iteration fetches it again on the next
        // line.
        ArrayList rows = new ArrayList(sd.getStorageVolumes().size());
        Iterator svs = sd.getStorageVolumes().iterator();
        while (svs.hasNext()) {
            String[] tableRow = new String[headers.length]; 
            StorageVolume sv =  (StorageVolume)svs.next();
            int idx = 0;            
            tableRow[idx++] = MxHtmlUtil.encodeHtmlEntities(sv.getName());
            // The lookup uses the CIM volume's name, not the display name shown in the first cell;
            // a missing key gives null and the "unknown" text.
            List remoteNodeIDs = (List)stitchedVolumes.get(sv.getCIMStorageVolume().getName());
            if (remoteNodeIDs != null) {
                // The hyperlink markup goes into the cell without HTML encoding.
                String hyperlinks = Common.getDeviceHyperlinks(remoteNodeIDs, deviceUtilBean);
                tableRow[idx++] = hyperlinks;
            } else {
               tableRow[idx++] = resource.getString("unknown");
            }
            tableRow[idx++] = bf.format(sv.getBlockSize());
            // Gives locale-specific digit grouping; for example, 2097152 blocks in US English is
            // shown as 2,097,152.
            NumberFormat nf = NumberFormat.getInstance(loginBean.getLocale()); //i18n
            tableRow[idx++] = nf.format(sv.getNumberOfBlocks());
            tableRow[idx++] = bf.format(sv.getSize());
            tableRow[idx++] = MxHtmlUtil.encodeHtmlEntities(sv.getRAIDLevel());
            rows.add(tableRow);            
        }                
        // Rows are set only after every volume succeeds, so an exception partway through leaves
        // the table with headers and no rows.
        gt.setRows(rows);
      } catch ( DataAccessException dae ) {
        // Missing storage data is only traced, and the empty table is still printed.
        Debug.trace ( "No Data Found for Storage Device with NodeID = "+nodeID+"  Name = "+durableName );
      } catch ( RuntimeException re ) {
        Debug.getDebugSubsystem().panic ( re );
      } catch ( Error e ) {
        Debug.getDebugSubsystem().panic ( e );
        // Errors are rethrown after logging; the finally block prints the table before the outer
        // catch handles the error.
        throw e;
      }  finally {
		out.print(gt.getHTML().toString());
      }

      out.write("\n</div>\n");
    } catch (Throwable t) {
        // A SkipPageException means the page stopped on purpose and is not reported.
        if (!(t instanceof SkipPageException)){
            out = _jspx_out;
            // Clears buffered partial output before the error page is shown; an unbuffered writer
            // has nothing to clear.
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
