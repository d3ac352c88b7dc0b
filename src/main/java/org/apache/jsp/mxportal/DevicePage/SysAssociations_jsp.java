/*
 * Lists the associations of the session's deviceBean as labelled rows, using the device's
 * drill-down URL to link each associated device when one exists. For each association index it
 * adds a row for the association itself. It adds one for its parent one level up when that parent
 * has a type name. For associations whose type contains "ToEnclosure", it also adds slot and
 * dimension rows. The helpers html and jsString escape text for HTML content and for a JavaScript
 * string literal inside an href. All rows go into one insertion-ordered map rendered as an
 * attribute/value table.
 */
package org.apache.jsp.mxportal.DevicePage;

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

public final class SysAssociations_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Passes null through as null instead of throwing; any other string is HTML entity-encoded.
   */
  private static String html(String s) {
    return s == null ? null : com.hp.mx.html.core.MxHtmlUtil.encodeHtmlEntities(s);
  }

  private static String jsString(String s) {
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ') {
        sb.append(c);
      } else {
        // A char is 16 bits, so the hex string has at most four digits and the loop below only
        // ever pads.
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        // Zero-pads to four digits: hex "28" has length 2, so two '0's are added, giving 0028.
        for (int j = hex.length(); j < 4; j++) sb.append('0');
        sb.append(hex);
      }
    }
    return sb.toString();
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
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');
      com.hp.mx.portal.device.MxDeviceBean deviceBean = null;
      // Get-or-create under the session lock; each bean below follows the same pattern so requests
      // in one session share them.
      synchronized (session) {
        deviceBean = (com.hp.mx.portal.device.MxDeviceBean) _jspx_page_context.getAttribute("deviceBean", PageContext.SESSION_SCOPE);
        if (deviceBean == null){
          deviceBean = new com.hp.mx.portal.device.MxDeviceBean();
          _jspx_page_context.setAttribute("deviceBean", deviceBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.core.MxDrillDown drillDown = null;
      synchronized (session) {
        drillDown = (com.hp.mx.portal.core.MxDrillDown) _jspx_page_context.getAttribute("drillDown", PageContext.SESSION_SCOPE);
        if (drillDown == null){
          drillDown = new com.hp.mx.portal.core.MxDrillDown();
          _jspx_page_context.setAttribute("drillDown", drillDown, PageContext.SESSION_SCOPE);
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
      com.hp.mx.portal.device.MxDeviceUtilBean deviceUtilBean = null;
      synchronized (session) {
        deviceUtilBean = (com.hp.mx.portal.device.MxDeviceUtilBean) _jspx_page_context.getAttribute("deviceUtilBean", PageContext.SESSION_SCOPE);
        if (deviceUtilBean == null){
          deviceUtilBean = new com.hp.mx.portal.device.MxDeviceUtilBean();
          _jspx_page_context.setAttribute("deviceUtilBean", deviceUtilBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n\n<div class=\"systemPageGroup\">\n");
      com.hp.mx.html.table.AttributeValueTable avt = new com.hp.mx.html.table.AttributeValueTable(loginBean.getLocale(), 1);
      java.util.Map map = new java.util.LinkedHashMap();

      // getAssociationSize is re-evaluated on every pass; each index i gives the association's key
      // and type.
      for(int i=0; i < deviceBean.getAssociationSize(); i++) {
          int associationKey = deviceBean.getAssociationKey(i);
          String associationType = deviceBean.getAssociationType(i);

          String link = null;
          // Passes the current device key as well as the association key; a null result means no
          // link, only plain text.
          String szDrilldown = drillDown.getDrillDownURL(loginBean, associationKey, deviceBean.getDeviceKey(), "DrillDownType-DeviceName");
          if (szDrilldown == null) {
              // Unlinked case: just the HTML-encoded association name, or null if the name is
              // null.
              link = html(deviceBean.getAssociationInfo("ASSOCIATION_NAME", associationKey, null, deviceBundle));
          }
          else {
              // The subtitle "name (type)" sits inside a double-quoted JavaScript string within a
              // single-quoted href, so it goes through jsString; the visible link text goes
              // through html.
              String szSubTitle = deviceBean.getAssociationInfo("ASSOCIATION_NAME", associationKey, null, deviceBundle) + " (" + deviceBean.getAssociationInfo("ASSOCIATION_TYPE", associationKey, null, deviceBundle) + ")";
              link = "<a href=\'javascript:MxPortalWorkspaceCreateUrlEx(\"" + deviceBundle.getString("SYSTEM_PAGE") + "\"," + "\""+ jsString(szSubTitle) + "\",\"" + szDrilldown + "\")\'>" + html(deviceBean.getAssociationInfo("ASSOCIATION_NAME", associationKey, null, deviceBundle)) + "</a>";
          }
          // The label lookup uses this association's type; the parent lookup at 431 passes null
          // instead.
          String label = deviceBean.getAssociationInfo("ASSOCIATION_TYPE_NAME", associationKey, associationType, deviceBundle);

          // Rows accumulate in the map in insertion order, so each association row comes before
          // its parent, slot and dimension rows.
          deviceUtilBean.addValue(map, label, link);

          // parents one level higher
          int oneUpAssociationKey = deviceBean.getOneLevelUpAssociationKey(associationKey);
          // The parent row is added only for a positive key that has a type name; the
          // short-circuit skips the name lookup when the key is 0 or negative.
          if (  (oneUpAssociationKey > 0) &&
                  (deviceBean.getAssociationInfo("ASSOCIATION_TYPE_NAME", oneUpAssociationKey, null, deviceBundle) != null) ) {
              // This overload takes no current device key, unlike the call at 407.
              szDrilldown = drillDown.getDrillDownURL(loginBean, oneUpAssociationKey, "DrillDownType-DeviceName");
              if (szDrilldown == null) {
                  link = html(deviceBean.getAssociationInfo("ASSOCIATION_NAME", oneUpAssociationKey, null, deviceBundle));
              }
              else {
                  String szSubTitle = deviceBean.getAssociationInfo("ASSOCIATION_NAME", oneUpAssociationKey, null, deviceBundle) + " (" + deviceBean.getAssociationInfo("ASSOCIATION_TYPE", oneUpAssociationKey, null, deviceBundle) + ")";
                  link = "<a href=\'javascript:MxPortalWorkspaceCreateUrlEx(\"" + deviceBundle.getString("SYSTEM_PAGE") + "\"," + "\""+ jsString(szSubTitle) + "\",\"" + szDrilldown + "\")\'>" + html(deviceBean.getAssociationInfo("ASSOCIATION_NAME", oneUpAssociationKey, null, deviceBundle)) + "</a>";
              }
              label = deviceBean.getAssociationInfo("ASSOCIATION_TYPE_NAME", oneUpAssociationKey, null, deviceBundle);

              deviceUtilBean.addValue(map, label, link);
          }

          // Substring match, so any type containing "ToEnclosure" anywhere qualifies;
          // associationType must be non-null here.
          if(associationType.indexOf("ToEnclosure") >= 0) {
              // Slot and dimension rows are added only when the value is non-null.
              if(deviceBean.getSlot(associationKey) != null) {
                  deviceUtilBean.addValue(map, deviceBundle.getString("SLOT"), deviceBean.getSlot(associationKey));
              }
              if(deviceBean.getDimension(associationKey) != null) {
                  // The dimension label is the system type, a space, then the localized DIMENSION
                  // text.
                  label = deviceBean.getSystemType() + " " + deviceBundle.getString("DIMENSION");
                  deviceUtilBean.addValue(map, label, deviceBean.getDimension(associationKey));
              }
          }
      }
      avt.setItems(map);
      out.println(avt.getHTML());
      out.write("\n</div>\n\n\n");
    } catch (Throwable t) {
      // Any throwable other than SkipPageException clears buffered output when the writer is
      // buffered, then goes to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context on every path.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
