/*
 * Renders a small HTML error page that shows one localized message chosen by a numeric code from
 * the request. The NodeErrorCode parameter wins when present; otherwise XmlErrorCode is used, and
 * each range of codes maps to its own set of resource keys in the session's deviceBundle. Three
 * session beans are fetched or created under the session lock before any output. deviceBean
 * supplies only the stylesheet's URL base. Exceptions anywhere in rendering go to the catch block,
 * which discards buffered output and passes the exception to the page context's error handling.
 */
package org.apache.jsp.mxportal.DevicePage;

import com.hp.mx.portal.device.MxDeviceBean;
import com.hp.mx.portal.device.MxXmlParsingBean;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxBean;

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

public final class xmlerror_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


    /**
     * Returns the static dependency list; nothing in this class assigns the private field, so the
     * result is null.
     */
    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Per-request entry point: it builds the page context, resolves the session beans, picks the
     * message, and always releases the context in the finally block.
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
            // Arguments are no error-page URL, session required, an 8192-character buffer and
            // autoflush on; the non-zero buffer is what lets the catch block clear partial output.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
          
            MxXmlParsingBean xmlParsingBean=null;
            // Locking the session makes the lookup and the store one step, so two concurrent
            // requests in the same session can't each create and store a separate bean.
            synchronized( session ) {
              xmlParsingBean = (MxXmlParsingBean) _jspx_page_context.getAttribute("xmlParsingBean", PageContext.SESSION_SCOPE);
              if (xmlParsingBean == null){
                xmlParsingBean = new MxXmlParsingBean();
                _jspx_page_context.setAttribute("xmlParsingBean", xmlParsingBean, PageContext.SESSION_SCOPE);
              }
            }
            out.write('\n');
            MxDeviceBean deviceBean=null;
            synchronized( session ) {
              deviceBean = (MxDeviceBean) _jspx_page_context.getAttribute("deviceBean", PageContext.SESSION_SCOPE);
              if (deviceBean == null){
                deviceBean = new MxDeviceBean();
                _jspx_page_context.setAttribute("deviceBean", deviceBean, PageContext.SESSION_SCOPE);
              }
            }
            out.write('\n');
          
            MxResourceBean deviceBundle=null;
            synchronized( session ) {
              deviceBundle = (MxResourceBean) _jspx_page_context.getAttribute("deviceBundle", PageContext.SESSION_SCOPE);
              if (deviceBundle == null){
                deviceBundle = new MxResourceBean();
                _jspx_page_context.setAttribute("deviceBundle", deviceBundle, PageContext.SESSION_SCOPE);
              }
            }
            out.write("\n\n\n\n");

    MxBean.jspInit(request, response);

    String szNodeErrorCode = request.getParameter("NodeErrorCode");
    String szXmlErrorCode  = request.getParameter("XmlErrorCode");
    
    int nErrorCode;
    // If NodeErrorCode is absent, XmlErrorCode is parsed instead; when both are absent or
    // non-numeric, parseInt throws NumberFormatException and the page goes straight to the catch
    // block.
    if(null != szNodeErrorCode)
        nErrorCode = Integer.parseInt(szNodeErrorCode);
    else
        nErrorCode = Integer.parseInt(szXmlErrorCode);

            out.write("\n\n<html>\n    <head>\n        <link type='text/css' rel='stylesheet' href='");
            // The URL base is prefixed to the stylesheet path, so a base of "/mxportal" yields
            // "/mxportal/css/MxPortalEx.css".
            out.print(deviceBean.getUrlBase());
            out.write("/css/MxPortalEx.css'>\n    </head>\n    <body>\n");

    // node error codes of the device bean
    if(null != szNodeErrorCode) {
      // Node codes 1 to 4 each print one resource string; any other value, such as 0 or 7, leaves
      // the body empty. The checks are independent ifs, but the codes are distinct, so at most one
      // matches.
      if(nErrorCode == 1) { 
            
            out.write("\n            <p class=\"errorTextBold\">");
            out.print(deviceBundle.getString("UNDEFINED_NODE"));
            out.write("</p>\n");
      }
      if(nErrorCode == 2) { 
            out.write("\n            <p class=\"errorTextBold\" >");
            out.print(deviceBundle.getString("FAILED_AUTH"));
            out.write("</p>\n");
      }
      if(nErrorCode == 3) {
            
            out.write("\n            <p class=\"errorTextBold\">");
            out.print(deviceBundle.getString("LOCKED_NODE"));
            out.write("</p>\n");
      }
      if(nErrorCode == 4){ 
            
            out.write("\n            <p class=\"errorTextBold\">");
            out.print(deviceBundle.getString("UNKNOWN_REASON"));
            out.write("</p>\n");
      }
  }
  else {
    // xml parsing error codes of the xml parsing bean
    final int _TAB_NO_ID_ERROR      = 1;
    // Values are not in declaration order; each code prints the key with the matching name, so 5
    // prints TAB_NO_NAME_ERROR and 2 prints TAB_NO_TYPE_ERROR. Codes outside 1 to 9 print nothing.
    final int _TAB_NO_NAME_ERROR    = 5; 
    final int _TAB_NO_URL_ERROR     = 4; 
    final int _TAB_NO_TYPE_ERROR    = 2; 
    final int _TAB_NO_SUBTYPE_ERROR = 3;
    final int _GROUP_NO_ID_ERROR    = 6;
    final int _GROUP_NO_NAME_ERROR  = 8;
    final int _GROUP_NO_URL_ERROR   = 7;
    final int _CAN_NOT_BE_PARSED    = 9;
    
      if(nErrorCode == _TAB_NO_ID_ERROR) {
    
            out.write("\n            <p class=\"errorTextBold\">");
            out.print(deviceBundle.getString("TAB_NO_ID_ERROR"));
            out.write("</p>\n");
    
      }
      if(nErrorCode == _TAB_NO_NAME_ERROR) {
    
            out.write("\n            <p class=\"errorTextBold\">");
            out.print(deviceBundle.getString("TAB_NO_NAME_ERROR"));
            out.write("</p>\n");
    
      }
      if(nErrorCode == _TAB_NO_URL_ERROR) {
    
            out.write("\n            <p class=\"errorTextBold\">");
            out.print(deviceBundle.getString("TAB_NO_URL_ERROR"));
            out.write("</p>\n");
    
      }
      if(nErrorCode == _TAB_NO_TYPE_ERROR) {
    
            out.write("\n            <p class=\"errorTextBold\">");
            out.print(deviceBundle.getString("TAB_NO_TYPE_ERROR"));
            out.write("</p>\n");
    
      }
      if(nErrorCode == _TAB_NO_SUBTYPE_ERROR) {
    
            out.write("\n            <p class=\"errorTextBold\">");
            out.print(deviceBundle.getString("TAB_NO_SUBTYPE_ERROR"));
            out.write("</p>\n");
    
      }
      if(nErrorCode == _GROUP_NO_ID_ERROR) {
    
            out.write("\n            <p class=\"errorTextBold\">");
            out.print(deviceBundle.getString("GROUP_NO_ID_ERROR"));
            out.write("</p>\n");
    
      }
      if(nErrorCode == _GROUP_NO_NAME_ERROR) {
    
            out.write("\n            <p class=\"errorTextBold\">");
            out.print(deviceBundle.getString("GROUP_NO_NAME_ERROR"));
            out.write("</p>\n");
    
      }
      if(nErrorCode == _GROUP_NO_URL_ERROR) {
    
            out.write("\n            <p class=\"errorTextBold\">");
            out.print(deviceBundle.getString("GROUP_NO_URL_ERROR"));
            out.write("</p>\n");
    
      }
      if(nErrorCode == _CAN_NOT_BE_PARSED) {
    
            out.write("\n            <p class=\"errorTextBold\">");
            out.print(deviceBundle.getString("CAN_NOT_BE_PARSED"));
            out.write("</p>\n");
  
      }
    
   }

            // The closing tags are written for every code, including unmatched ones, so the page
            // is always well formed.
            out.write("\n\n    </body>\n</html>\n");
        } catch (Throwable t) {
            // SkipPageException ends the page quietly; any other throwable first clears the unsent
            // buffer so a half-written page isn't mixed with the error output.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on success, exception or early return, so the page context always goes back to
            // the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

    private static java.util.Vector _jspx_dependants;

	
}
