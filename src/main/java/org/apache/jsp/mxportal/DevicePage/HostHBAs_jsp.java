/*
 * Renders an HTML tree table of a host's host bus adapters, with each adapter's software
 * properties and numbered ports nested beneath it. Five beans are fetched from the session, or
 * created and stored there, under the session lock. A logout check may end the request early, and
 * the resource bundle is initialised before any column header is read. The host is looked up by
 * the device key of the node held in the session's device bean. On a data-access or runtime
 * failure the table is still printed from a finally block, so the page shows the headers plus
 * whatever rows were already added.
 */
package org.apache.jsp.mxportal.DevicePage;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.persistence.util.storage.Debug;
import com.hp.mx.core.persistence.util.storage.Host;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.AttributeValueTable;
import com.hp.mx.html.table.TreeTable;
import com.hp.mx.portal.device.MxDeviceBean;
import com.hp.mx.portal.device.MxGenSystemPage;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NoSuchElementException;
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
 * Default page for HostHBAs
 */
public final class HostHBAs_jsp extends HttpJspBase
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
            // The arguments mean no error page URL, a session is required, an 8192-byte output
            // buffer is used, and autoflush is on.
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
        // Locking the session makes the get-then-create step atomic, so two concurrent requests in
        // one session cannot each store a different bean under the same name.
        synchronized (session) {
            loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", _jspx_page_context.SESSION_SCOPE);
            if (loginBean == null){
                loginBean = new MxLoginBean();
                _jspx_page_context.setAttribute("loginBean", loginBean, _jspx_page_context.SESSION_SCOPE);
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
        MxDeviceBean deviceBean = null;
        synchronized (session) {
            deviceBean = (MxDeviceBean) _jspx_page_context.getAttribute("deviceBean", _jspx_page_context.SESSION_SCOPE);
            if (deviceBean == null){
                deviceBean = new MxDeviceBean();
                _jspx_page_context.setAttribute("deviceBean", deviceBean, _jspx_page_context.SESSION_SCOPE);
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
        out.write('\n');
        // jspInit runs before the logout check. An early return from that check still reaches the
        // outer finally, which releases the page context.
        com.hp.mx.portal.ui.MxBean.jspInit(request, response);
        if(loginBean.checkLogoutConditionForWebPage(pageContext)) 
                return;

        // This must come before any resource.getString call, because the header labels below are
        // read from the "StorageRelatedDevicePages" bundle set here.
        resource.init(loginBean, "StorageRelatedDevicePages");
        MxNode node = deviceBean.getMxNode();
        // The device key selects the Host record to load and also appears in the trace message
        // when no data is found.
        int nodeid = node.getDeviceKey();
        out.write("<div class=\"systemPageGroup\">");
        // The data-collection line is written inside the div, ahead of the table.
        genSystemPage.dumpDataCollectionLine(deviceBean, deviceBundle, loginBean, out);

        TreeTable tt = new TreeTable();
        // This second bundle, in the login locale, supplies only the table widget's own strings;
        // column text still comes from resource.
        MxResourceBean res = new MxResourceBean(loginBean.getLocale(), "com.hp.mx.html.table.resource.TableResources");
        tt.setResourceBundle(res.getBundle());
        // There are four columns, and every row added below supplies cells in this order.
        String[] headers = {resource.getString("columnHeader.elementName"),
                   resource.getString("columnHeader.worldWideName"),
                   resource.getString("columnHeader.portType"),
                   resource.getString("columnHeader.status")};
        tt.setHeaders(headers);

        AttributeValueTable avt;

        try {
        	Host h = new Host(nodeid);
        	if(h != null) {
        		try {
        			java.util.List hbas = h.getHBAs();
        			java.util.Iterator it = hbas.iterator();
        			while(it.hasNext()) {
        				com.hp.mx.core.persistence.util.storage.HostBusAdapter hba = (com.hp.mx.core.persistence.util.storage.HostBusAdapter) it.next();
        				// Name and WWN are HTML-encoded, but the status cell is HTML built by the
        				// adapter and is inserted as is. The port-type cell is blank on adapter
        				// rows.
        				tt.addRow(new String[] {
        					MxHtmlUtil.encodeHtmlEntities(hba.getName()),
        					MxHtmlUtil.encodeHtmlEntities(hba.getNodeWWN()),
        					"",
        					hba.getStatusHTML(resource.getString(hba.getOperationalStatusResourceKey()))
        				});
        				
						LinkedHashMap properties = hba.getSoftwareProperties(resource.getBundle());
						// The ports are copied into a new ArrayList; a null port collection stays
						// null and counts as having no ports.
						List ports = hba.getPorts() == null ? null : new ArrayList(hba.getPorts());

						boolean hasProperties = (properties != null && properties.size() > 0);
						boolean hasPorts = (ports != null && ports.size() > 0);

        				// One nesting level opens under the adapter only when there is something
        				// to nest. The matching endChildren is below, and every beginChildren must
        				// be paired with one.
        				if (hasPorts || hasProperties) {
        					tt.beginChildren();
        				}

						if (hasProperties) {
								
							// With both groups present, each gets a labelled row and its own
							// nested level. For example, one property set and two ports give
							// adapter > "properties" > attribute table, then "ports" > port 0,
							// port 1. With only one group, its rows sit directly under the
							// adapter.
							if (hasPorts && hasProperties) {
        						tt.addRow(new String[] { 
									MxHtmlUtil.encodeHtmlEntities(resource.getString("properties"))
								});
								tt.beginChildren();
							}
		    				avt = new AttributeValueTable();
		    				avt.setItems(properties);
		    				// The whole attribute table is rendered as HTML into a single cell.
		    				tt.addRow(new String[] { avt.getHTML().toString() });

							if (hasPorts && hasProperties) {
								tt.endChildren();
							}
						}

        				if (hasPorts) {
        				
							if (hasPorts && hasProperties) {
		        				tt.addRow(new String[] { 
									MxHtmlUtil.encodeHtmlEntities(resource.getString("ports"))
								});
								tt.beginChildren();
							}

	        				Iterator pit = ports.iterator();
	        				// The count restarts at 0 for each adapter, so the first port is
	        				// labelled with "0", the next with "1", and so on.
	        				int count = 0;
	        				while(pit.hasNext()) {
	        					com.hp.mx.core.persistence.util.storage.FCPort port = (com.hp.mx.core.persistence.util.storage.FCPort) pit.next();                			
	        					// The counter is turned into a string and passed as the only
	        					// argument to the localised "portNumber.format" pattern.
	        					String portNumber = MessageFormat.format(resource.getString("portNumber.format"), new String[] {"" + count++});
	        					tt.addRow(new String[] {
	        						portNumber,
	        						MxHtmlUtil.encodeHtmlEntities(port.getWWN()),
	        						port.getPortTypeDisplayString(resource.getBundle()),
	                    			port.getStatusHTML(resource.getString(port.getOperationalStatusResourceKey()))
	        					});
	        				}
							if (hasPorts && hasProperties) {
								tt.endChildren();
							}
						}

        				if (hasPorts || hasProperties) {
        					tt.endChildren();
        				}
        			}
        		} catch (NoSuchElementException nsee) {
        			// An exhausted iterator stops the adapter loop after its trace is printed;
        			// rows added so far are still printed by the finally block.
        			nsee.printStackTrace();
        		}
        	}
        } catch (com.hp.mx.core.persistence.dataaccess.DataAccessException dae) {
        	// A missing host is only traced, so the page renders an empty table.
        	Debug.trace("No Data Found for Host with NodeID = " + nodeid);
        }
        catch (RuntimeException re) {
            // A runtime failure is reported and then swallowed, so the page carries on and closes
            // its div.
            Debug.getDebugSubsystem().panic(re);
        } 
        catch (Error e) {
			Debug.getDebugSubsystem().panic(e);
			// An Error is rethrown after the finally prints the table, and reaches the outer
			// handler, which clears buffered output.
			throw e;
		}
        finally {
            // This runs on every exit from the try block, so the table markup is always emitted.
            out.print(tt.getHTML().toString());
        }
        out.write("\n");
        out.write("</div>\n");

            // End jsp Page Body
        } catch( Throwable t ) {
            // SkipPageException is ignored. Any other throwable first discards buffered, unflushed
            // output and then goes to the page's exception handling.
            if( !(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0) {
                    out.clearBuffer();
                }
                if (_jspx_page_context != null) 
                    _jspx_page_context.handlePageException(t);
            }
        } finally {
            // The page context is released whether the page completed, returned early or failed.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    
    
    }
}
