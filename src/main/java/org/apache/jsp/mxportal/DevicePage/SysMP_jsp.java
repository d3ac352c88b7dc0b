/*
 * Renders the management-processor section of a device page as an attribute/value table inside a
 * systemPageGroup div. Each request looks up or creates the session-shared device, login,
 * drill-down, resource and utility beans. Only when deviceBean.hasMPRelation() gives a nonzero key
 * does it collect name, address and model rows into an insertion-ordered map and hand that map to
 * AttributeValueTable for rendering. Values from the device bean pass through the local HTML and
 * JavaScript escapers before they reach the markup. Any failure other than SkipPageException
 * discards the buffered output and goes to the page context's error handling, and the page context
 * is released in every case.
 */
package org.apache.jsp.mxportal.DevicePage;

import com.hp.mx.html.table.AttributeValueTable;
import com.hp.mx.portal.core.MxDrillDown;
import com.hp.mx.portal.device.MxDeviceBean;
import com.hp.mx.portal.device.MxDeviceUtilBean;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

import java.io.IOException;
import java.util.LinkedHashMap;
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
 * This jsp outputs the Management Processor relation of the target node.
 */
public final class SysMP_jsp extends HttpJspBase
    implements JspSourceDependent {

    private static Vector _jspx_dependants;

    public List getDependants() {
        return _jspx_dependants;
    }

    // Escapes a value for use as HTML text or inside a quoted HTML attribute
    private static String escapeHtml(String value) {
        // A null value passes through as null. Otherwise five characters become entities, so "a<b
        // & 'c'" becomes "a&lt;b &amp; &#39;c&#39;". Because both quote kinds are escaped, the
        // result fits in the single-quoted href attributes this page writes.
        if (value == null)
            return null;
        // The input length is only a starting capacity; the builder grows when entities make the
        // output longer.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&':  sb.append("&amp;"); break;
                case '<':  sb.append("&lt;"); break;
                case '>':  sb.append("&gt;"); break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }

    // Escapes a value for use inside a double-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // A null value passes through as null. Each character is handled once, so an escape is
        // never escaped again: a"b\ becomes a\"b\\. The angle brackets become \x3c and \x3e so
        // that a value can never form a closing script tag in the surrounding HTML.
        if (value == null)
            return null;
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"':  sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '<':  sb.append("\\x3c"); break;
                case '>':  sb.append("\\x3e"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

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
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the page context and writer exist, so it is in place
            // before any output is written.
            response.setContentType("text/html");
            // The arguments request no error page URL, a session, an 8192-byte buffer and
            // autoflush. The buffer is what lets the catch block clear partial output.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write('\n');
      
    MxDeviceBean deviceBean         = null;
    // The lock on the session makes the look-up-then-create step atomic, so two concurrent
    // requests in one session cannot each store their own bean under the same name.
    synchronized( session ) {
      deviceBean = (MxDeviceBean) _jspx_page_context.getAttribute("deviceBean", PageContext.SESSION_SCOPE);
      if( deviceBean == null ){
        deviceBean = new MxDeviceBean();
        _jspx_page_context.setAttribute("deviceBean", deviceBean, PageContext.SESSION_SCOPE);
      }
    }
  
            out.write('\n');
      
    MxLoginBean loginBean         = null;
    synchronized( session ) {
      loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if( loginBean == null ){
        loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
  
            out.write('\n');
      
    MxDrillDown drillDown        = null;
    synchronized( session ) {
      drillDown = (MxDrillDown) _jspx_page_context.getAttribute("drillDown", PageContext.SESSION_SCOPE);
      if( drillDown == null ){
        drillDown = new MxDrillDown();
        _jspx_page_context.setAttribute("drillDown", drillDown, PageContext.SESSION_SCOPE);
      }
    }
  
            out.write('\n');
      
    MxResourceBean deviceBundle	= null;
    synchronized( session ) {
      deviceBundle = (MxResourceBean) _jspx_page_context.getAttribute("deviceBundle", PageContext.SESSION_SCOPE);
      if( deviceBundle == null ){
        deviceBundle = new MxResourceBean();
        _jspx_page_context.setAttribute("deviceBundle", deviceBundle, PageContext.SESSION_SCOPE);
      }
    }
  
            out.write('\n');
      
  MxDeviceUtilBean deviceUtilBean = null;
  synchronized( session ) {
    deviceUtilBean = (MxDeviceUtilBean) _jspx_page_context.getAttribute("deviceUtilBean", PageContext.SESSION_SCOPE);
    if( deviceUtilBean == null ){
      deviceUtilBean = new MxDeviceUtilBean(); 
      _jspx_page_context.setAttribute("deviceUtilBean", deviceUtilBean, PageContext.SESSION_SCOPE);
    }
  }

            out.write("\n\n\n");
            out.write("<div class=\"systemPageGroup\">\n");
  
// Set only when a drill-down URL exists, because it is needed only as the workspace title in the
// link.
String szTitle      = null;

// Create a look-n-feel and title item support object
AttributeValueTable avt = new AttributeValueTable( loginBean.getLocale(), 1 );

String szValue      = null;
// LinkedHashMap keeps rows in insertion order, so the table always lists name, then address, then
// model.
Map<String, Object> map = new LinkedHashMap<String, Object>();

// Add the management processor details, if the node has one
int mpKey      = deviceBean.hasMPRelation();
// When the key is zero, nothing is written between the div tags, so the group renders empty.
if (mpKey != 0){

  String szDrilldown = null;
  String link        = null;

  // Add name label and value
  szValue      = deviceBean.getMPInfo( "MP_NAME", mpKey );
  // A missing name adds no name row; the other rows are still checked on their own.
  if( szValue != null ){
    // Check if drilldown to correspond to this name label is available
    szDrilldown = drillDown.getDrillDownURL( loginBean, mpKey, "DrillDownType-DeviceName" );
    if( szDrilldown == null )
    	link = escapeHtml( szValue );
    else {
	    // Example: name "mp1" with type "iLO" gives the title "mp1 (iLO)".
	    szTitle = szValue + " (" + deviceBean.getMPInfo( "MP_TYPE", mpKey ) + ")";
    	// Escaping is layered: the title is first escaped for the JavaScript string literal, and
    	// then the whole javascript: URL is HTML-escaped for the single-quoted href. The browser
    	// decodes the entities before it runs the script.
    	link = "<a href='" + escapeHtml( "javascript:MxPortalWorkspaceCreateUrlEx(\"" + deviceBundle.getString( "SYSTEM_PAGE" ) + "\"," +
    			"\"" + escapeJs( szTitle ) + "\",\"" + szDrilldown + "\")" ) + "'>" + escapeHtml( szValue ) + "</a>";
    }
	deviceUtilBean.addValue( map, deviceBundle.getString("NAME"), link );
  }

  // Add Address
  szValue      = deviceBean.getMPInfo( "MP_IPADDRESS", mpKey );
  // The address row takes one of three shapes. With no MP URL, or with a URL but no drill-down, it
  // is plain escaped text. Only when both exist is it an anchor to the MP URL that opens in the
  // window named new_window.
  if( szValue != null ){
	  // Check if MP URL is available
	  if( deviceBean.getMPUrl( mpKey ) != null ) {
		  // Check if drilldown to correspond to this address is available
	    szDrilldown = drillDown.getDrillDownURL( loginBean, mpKey, "DrillDownType-DeviceName" );
	    if( szDrilldown == null )
		        link = escapeHtml( deviceBean.getMPInfo("MP_IPADDRESS", mpKey) );
	    else
	    	link = "<a href='" + escapeHtml( deviceBean.getMPUrl( mpKey ) ) + "' target='new_window'>" + escapeHtml( deviceBean.getMPInfo( "MP_IPADDRESS", mpKey ) ) + "</a>";
    	// This sits inside the URL branch, so each path adds exactly one address row.
    	deviceUtilBean.addValue(map, deviceBundle.getString("ADDRESS"), link);
	  } else
	    deviceUtilBean.addValue(map, deviceBundle.getString("ADDRESS"), escapeHtml( deviceBean.getMPInfo( "MP_IPADDRESS", mpKey ) ));
	}

  // Add Model
  szValue      = deviceBean.getMPInfo( "MP_MODEL", mpKey );
  if( szValue != null ){
    deviceUtilBean.addValue( map, deviceBundle.getString("MODEL"), escapeHtml( deviceBean.getMPInfo( "MP_MODEL", mpKey ) ) );
  }
  // Called only after every row has been added, so the table receives the complete map before
  // getHTML renders it.
  avt.setItems( map );

  out.println( avt.getHTML() );
	  
}
  
            out.write("\n</div>\n\n");
        } catch (Throwable t) {
            // SkipPageException means the page stopped on purpose, so nothing is cleared or
            // reported.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // Clearing drops unflushed partial content before error handling runs. It is
                // skipped when the writer is unbuffered.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on success and on failure, so the page context always goes back to the factory.
            if( _jspxFactory != null ) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
