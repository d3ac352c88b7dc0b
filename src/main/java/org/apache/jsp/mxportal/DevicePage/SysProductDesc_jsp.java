/*
 * Renders the product-description section of the identity page as one attribute/value table inside
 * a systemPageGroup div. After looking up or creating the session-shared device, login, resource
 * and utility beans, it fills an insertion-ordered map in a fixed order. That order is general
 * product and OS rows, then any installed-software properties derived from the device's SMI data,
 * then role, status and comment rows, then nPar-only rows, and finally management-proxy links.
 * Most string values are HTML-encoded with MxHtmlUtil before they are added. Errors other than
 * SkipPageException clear the buffered output and go to the page context's error handling, and the
 * page context is always released.
 */
package org.apache.jsp.mxportal.DevicePage;

import com.hp.mx.core.persistence.util.storage.Common;
import com.hp.mx.core.persistence.util.storage.GenericSMIData;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.AttributeValueTable;
import com.hp.mx.portal.device.MxDeviceBean;
import com.hp.mx.portal.device.MxDeviceUtilBean;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

import java.io.IOException;
import java.util.Iterator;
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
 * This JSP outputs the product description in the Identity Page.
 */
public final class SysProductDesc_jsp extends HttpJspBase
    implements JspSourceDependent {

    private static Vector _jspx_dependants;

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
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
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
    // The session lock keeps the look-up-then-create step atomic, so concurrent requests in one
    // session share a single stored bean.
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

            out.write("\n");
            out.write("\n<div class=\"systemPageGroup\">\n");
  
// Create a look-n-feel and title item support object
AttributeValueTable avt = new AttributeValueTable( loginBean.getLocale(), 1 );

// The map's insertion order is the row order on the page, so moving an addValue call moves its
// row.
Map<String, Object> map = new LinkedHashMap<String, Object>();

// These rows are added unconditionally. Whatever happens to a null or empty value is decided
// inside addValue, not here.
deviceUtilBean.addValue( map, deviceBundle.getString("PRODUCT_ID"),           MxHtmlUtil.encodeHtmlEntities( deviceBean.getProductID() ) );
deviceUtilBean.addValue( map, deviceBundle.getString("SYSTEM_TYPE"),          MxHtmlUtil.encodeHtmlEntities( deviceBean.getSystemType() ) );
deviceUtilBean.addValue( map, deviceBundle.getString("SYSTEM_SUBTYPE"),       MxHtmlUtil.encodeHtmlEntities( deviceBean.getSystemSubtype() ) );
deviceUtilBean.addValue( map, deviceBundle.getString("PRODUCT_MODEL"),        MxHtmlUtil.encodeHtmlEntities( deviceBean.getProductModel() ) );
deviceUtilBean.addValue( map, deviceBundle.getString("HW_DESC"),              MxHtmlUtil.encodeHtmlEntities( deviceBean.getHardwareDesc() ) );
deviceUtilBean.addValue( map, deviceBundle.getString("OS_NAME"),              MxHtmlUtil.encodeHtmlEntities( deviceBean.getOSName() ) );
deviceUtilBean.addValue( map, deviceBundle.getString("OS_NAME_TYPE"),         MxHtmlUtil.encodeHtmlEntities( deviceBean.getOSNameType() ) );
deviceUtilBean.addValue( map, deviceBundle.getString("OS_DESCRIPTION"),       MxHtmlUtil.encodeHtmlEntities( deviceBean.getOSDescription() ) );
deviceUtilBean.addValue( map, deviceBundle.getString("OS_VERSION"),           MxHtmlUtil.encodeHtmlEntities( deviceBean.getOSVersion() ) );
deviceUtilBean.addValue( map, deviceBundle.getString("MNG_PROTOCOL"),         MxHtmlUtil.encodeHtmlEntities( deviceBean.getManagementProtocol() ) );

// Add Installed Software properties
if( deviceBean.getGenericSMIData() != null ) {
  GenericSMIData smiData = deviceBean.getGenericSMIData();
  // Software properties come back as an ordered label-to-value map, built from the storage
  // resources looked up for the user's locale.
  LinkedHashMap<String, String> properties = Common.getSoftwareProperties( Common.getStorageResources(loginBean.getLocale()), smiData );

  // A null result adds no software rows; the rows after this block are still added.
  if( properties != null ) {
    Iterator keys = properties.keySet().iterator();
    while( keys.hasNext() ) {
      // Each key becomes the row label and its value becomes the row value, in the order the
      // returned map holds them.
      String variable = (String) keys.next();
      String value = (String) properties.get( variable );
      deviceUtilBean.addValue( map, variable, value );
    }
  }
}

// These rows follow the software properties, so their position depends on how many properties were
// inserted before them.
deviceUtilBean.addValue( map, deviceBundle.getString("SERVER_ROLE"),          MxHtmlUtil.encodeHtmlEntities( deviceBean.getServerRole() ) );
deviceUtilBean.addValue( map, deviceBundle.getString("HW_STATUS_FAIL_CNT"),   deviceBean.getHWStatusFailCount() );
deviceUtilBean.addValue( map, deviceBundle.getString("COMMENTS"),             MxHtmlUtil.encodeHtmlEntities( deviceBean.getComments() ) );
deviceUtilBean.addValue( map, deviceBundle.getString("CUR_RUN_APP"),          MxHtmlUtil.encodeHtmlEntities( deviceBean.getCurrentApp() ) );

// Five extra rows appear only for nPar devices, placed between the current-application row and the
// proxy links.
if( deviceBean.isDeviceNPar() ) {
  deviceUtilBean.addValue( map, deviceBundle.getString("CPU_ARCHITECTURE"),    deviceBean.getnParCPUArchitecture() );
  deviceUtilBean.addValue( map, deviceBundle.getString("FIRMWARE_REV"),        deviceBean.getnParFirmwareRevision() );
  // Boot path indexes: 1 primary, 2 HA alternate, 3 alternate
  deviceUtilBean.addValue( map, deviceBundle.getString("PRIMARY_BP"),          deviceBean.getnParBootPath(1)     );
  deviceUtilBean.addValue( map, deviceBundle.getString("HA_ALT_BP"),           deviceBean.getnParBootPath(2)  );
  deviceUtilBean.addValue( map, deviceBundle.getString("ALT_BP"),              deviceBean.getnParBootPath(3)  );
}

// Added last, so any management-proxy entries always come after every other row.
deviceUtilBean.populateManagementProxyLinks(map, deviceBean.getMxNode(), deviceBundle);

// The table receives the complete map only after all conditional rows have been decided.
avt.setItems( map );

out.println( avt.getHTML() );

            out.write("\n</div>\n");
        } catch (Throwable t) {
            // SkipPageException means the page ended on purpose, so nothing is cleared or
            // reported.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // Unflushed partial output is discarded so that error handling does not start in
                // the middle of table markup.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs whether or not an exception occurred, returning the page context to the
            // factory.
            if( _jspxFactory != null ) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
