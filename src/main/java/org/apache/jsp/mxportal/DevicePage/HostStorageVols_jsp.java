/*
 * Renders an HTML table of the storage volumes a host reaches, with one row for each volume seen
 * through each Fibre Channel port of each host bus adapter. The host's volumes are fetched once,
 * up front, as two maps keyed by CIM volume name: one gives the storage devices holding each
 * volume, the other gives its RAID level. Either lookup falls back to the localised "unknown" text
 * when a name is absent. Rows accumulate in a list that is handed to the table in a finally block,
 * so a failure part-way still prints every completed row. Session beans and the logout check
 * follow the same lock-then-create pattern as the adapter page.
 */
package org.apache.jsp.mxportal.DevicePage;

import com.hp.mx.core.persistence.util.storage.Common;
import com.hp.mx.core.persistence.util.storage.Debug;
import com.hp.mx.core.persistence.util.storage.FCPort;
import com.hp.mx.core.persistence.util.storage.Host;
import com.hp.mx.core.persistence.util.storage.HostBusAdapter;
import com.hp.mx.core.persistence.util.storage.StorageVolume;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.GUIDOTable;
import com.hp.mx.portal.device.MxDeviceBean;
import com.hp.mx.portal.device.MxDeviceUtilBean;
import com.hp.mx.portal.device.MxGenSystemPage;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.utilities.ByteFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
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

/**
 * Default page for the host's storage volumes.
 */
public final class HostStorageVols_jsp extends HttpJspBase
    implements JspSourceDependent {

    /**
     * Nothing in this class assigns this field, so getDependants returns null.
     */
    private static Vector _jspx_dependants;

    public java.util.List getDependants () {
        return _jspx_dependants;
    }

    public void _jspService (HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException,
               ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;

        try {
            // Creates the page context
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // The arguments mean no error page URL, a required session, an 8192-byte buffer and
            // autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            // Start jsp Page Body
	        out.write('\n');
	        out.write('\n');


        MxLoginBean loginBean = null;
        // Each session bean is looked up and, if absent, created under the session lock, so
        // concurrent requests share a single instance.
        synchronized (session) {
            loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", _jspx_page_context.SESSION_SCOPE);
            if (loginBean == null){
                loginBean = new MxLoginBean();
                _jspx_page_context.setAttribute("loginBean", loginBean, _jspx_page_context.SESSION_SCOPE);
            }
        }
        out.write('\n');
        MxDeviceBean deviceBean = null;
        synchronized (session) {
            deviceBean = (MxDeviceBean) _jspx_page_context.getAttribute("deviceBean", _jspx_page_context.SESSION_SCOPE);
            if (deviceBean == null){
                deviceBean = new MxDeviceBean();
                _jspx_page_context.setAttribute("deviceBean", deviceBean, _jspx_page_context.SESSION_SCOPE);
            }
        }
        out.write('\n');
        MxResourceBean resource = null;
        synchronized (session) {
            resource = (MxResourceBean) _jspx_page_context.getAttribute("resource", _jspx_page_context.SESSION_SCOPE);
            if (resource == null){
                resource = new MxResourceBean();
                _jspx_page_context.setAttribute("resource", resource, _jspx_page_context.SESSION_SCOPE);
            }
        }
        out.write('\n');
        MxGenSystemPage genSystemPage = null;
        synchronized (session) {
            genSystemPage = (MxGenSystemPage) _jspx_page_context.getAttribute("genSystemPage", _jspx_page_context.SESSION_SCOPE);
            if (genSystemPage == null){
                genSystemPage = new MxGenSystemPage();
                _jspx_page_context.setAttribute("genSystemPage", genSystemPage, _jspx_page_context.SESSION_SCOPE);
            }
        }
        out.write('\n');
        MxDeviceUtilBean deviceUtilBean = null;
        synchronized (session) {
            deviceUtilBean = (MxDeviceUtilBean) _jspx_page_context.getAttribute("deviceUtilBean", _jspx_page_context.SESSION_SCOPE);
            if (deviceUtilBean == null){
                deviceUtilBean = new MxDeviceUtilBean();
                _jspx_page_context.setAttribute("deviceUtilBean", deviceUtilBean, _jspx_page_context.SESSION_SCOPE);
            }
        }
        out.write('\n');
        MxResourceBean deviceBundle = null;
        synchronized (session) {
            deviceBundle = (MxResourceBean) _jspx_page_context.getAttribute("deviceBundle", _jspx_page_context.SESSION_SCOPE);
            if (deviceBundle == null){
                deviceBundle = new MxResourceBean();
                _jspx_page_context.setAttribute("deviceBundle", deviceBundle, _jspx_page_context.SESSION_SCOPE);
            }
        }
        out.write("\n\n");
        // The opening div is written before the logout check; the closing tag is written only at
        // the end of a normal run.
        out.write("<div class=\"systemPageGroup\">\n");
        com.hp.mx.portal.ui.MxBean.jspInit(request, response);
        if(loginBean.checkLogoutConditionForWebPage(pageContext)) 
                return;

        // The bundle must be initialised before any header or "unknown" string is read.
        resource.init(loginBean, "StorageRelatedDevicePages");
        
        genSystemPage.dumpDataCollectionLine(deviceBean, deviceBundle, loginBean, out);
        
		int nodeID = deviceBean.getMxNode().getDeviceKey();

        // This call sits outside the try below, so any exception it throws skips the local
        // handlers and goes to the outer catch, which clears the buffer.
        Common.HostStitchedVolumesDescriptor volumeDescriptor = Common.getStitchedVolumesForHost(nodeID);
        Map stitchedVolumes = volumeDescriptor.getStitchedVolumes(); // Map {CIMStorageVolume name, List of node IDs of the storage devices}
        Map raidLevels = volumeDescriptor.getRaidLevels(); // Map {CIMStorageVolume name, RAID level}

        GUIDOTable gt = new GUIDOTable();
        // This bundle, in the login locale, holds only the table widget's own strings.
        MxResourceBean res = new MxResourceBean(loginBean.getLocale(), "com.hp.mx.html.table.resource.TableResources");
        gt.setResourceBundle(res.getBundle());

        /* creating a List to hold all the table rows */
        ArrayList rows = new ArrayList();
        // There are seven columns, and each row is filled by idx in exactly this order.
        String[] headers = { resource.getString("columnHeader.lunName"),
                                   resource.getString("columnHeader.lunNum"),
                                   resource.getString("columnHeader.storageDevice"),
                                   resource.getString("columnHeader.hba"),
                                   resource.getString("columnHeader.portWWN"),
                                   resource.getString("columnHeader.lunSize"),
                                   resource.getString("columnHeader.RAIDlevel") };
        gt.setHeaders(headers);

        // Volume sizes are formatted for the user's locale by this formatter.
        ByteFormatter bf = new ByteFormatter(loginBean.getLocale());
		try {
			Host host = new Host(nodeID);
			Iterator hbas = host.getHBAs().iterator();
			while (hbas.hasNext()) {
				HostBusAdapter hba = (HostBusAdapter)hbas.next();
				// Because volumes are walked per port, a volume reached through two ports yields
				// two rows that differ in the HBA and port WWN cells.
				Iterator ports = hba.getPorts().iterator();
				while (ports.hasNext()) {
					FCPort port = (FCPort)ports.next();
					Iterator svs = port.getStorageVolumes().iterator();
					while (svs.hasNext()) {
						// Sizing the row from headers keeps each row's cell count equal to the
						// column count.
						String[] tableRow = new String[headers.length];
						StorageVolume sv = (StorageVolume)svs.next();
						int idx = 0;
						tableRow[idx++] = MxHtmlUtil.encodeHtmlEntities(sv.getName());
						tableRow[idx++] = MxHtmlUtil.encodeHtmlEntities(sv.getDeviceNumber());

						// Hyperlinks to the storage devices holding the volume. Use "Unknown" if
						// the volume has no entry in stitchedVolumes.
						List remoteNodeIDs = (List)stitchedVolumes.get(sv.getCIMStorageVolume().getName());
						if (remoteNodeIDs != null) {
							// The hyperlink markup is placed in the cell unencoded.
							String hyperlinks = Common.getDeviceHyperlinks(remoteNodeIDs, deviceUtilBean);
							tableRow[idx++] = hyperlinks;
						} else {
							tableRow[idx++] = resource.getString("unknown");
						}

						tableRow[idx++] = MxHtmlUtil.encodeHtmlEntities(hba.getName());
						tableRow[idx++] = MxHtmlUtil.encodeHtmlEntities(port.getWWN());
						tableRow[idx++] = bf.format(sv.getSize());
						String raidLevel = null;
						// The value is assigned inside the condition; a missing entry shows
						// "unknown", otherwise the level is HTML-encoded.
						if ((raidLevel = (String)raidLevels.get(sv.getCIMStorageVolume().getName())) != null) {
							tableRow[idx++] = MxHtmlUtil.encodeHtmlEntities(raidLevel); 
						} else {
							tableRow[idx++] = resource.getString("unknown");
						}
						// A row is added only after all seven cells are set, so an exception
						// mid-row leaves that row out.
						rows.add(tableRow);
					}
				}
			}
		} catch (com.hp.mx.core.persistence.dataaccess.DataAccessException dae) {
			// A host with no data is only traced, and the finally block prints an empty table.
			Debug.trace("No Data Found for Host with NodeID = " + nodeID);
		} catch (RuntimeException re) {
			// A runtime failure is reported and swallowed, so the rows gathered so far are still
			// shown.
			Debug.getDebugSubsystem().panic(re);
		} catch (Error e) {
			Debug.getDebugSubsystem().panic(e);
			// An Error propagates after the finally prints the table; the outer handler then
			// clears buffered output.
			throw e;
		} finally {
			gt.setRows(rows);
			// The table is always printed, containing every row completed before the try block
			// ended.
			out.print(gt.getHTML().toString());
		}

        out.write("\n");
        out.write("</div>\n");

            // End jsp Page Body
        } catch( Throwable t ) {
            // Throwables other than SkipPageException clear any buffered output and are passed to
            // the page's exception handling.
            if( !(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0) {
                    out.clearBuffer();
                }
                if (_jspx_page_context != null) 
                    _jspx_page_context.handlePageException(t);
            }
        } finally {
            // The page context is released on every path, including the early return after the
            // logout check.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    
    
    }
}
