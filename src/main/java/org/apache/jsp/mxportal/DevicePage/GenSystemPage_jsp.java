/*
 * Builds a full HTML page for one device. It first looks up six session-scoped beans, creating any
 * that are missing, then checks whether the user must be logged out and stops early if so. The
 * optional "index" parameter selects a tab whose groups the XML parsing bean calculates. The page
 * then includes a shared header, writes a script that opens the hardware status URL, prints status
 * information and finally prints the group list. Errors other than SkipPageException clear the
 * buffer and go to the page context's error handling.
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
import org.apache.jasper.runtime.JspSourceDependent;

/** This jsp file is to generate the devicepage.*/
public final class GenSystemPage_jsp extends HttpJspBase implements JspSourceDependent {

    /**
     * Private and never assigned in this class, so getDependants always returns null.
     */
    private static java.util.Vector  _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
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

out.write("\n\n");


//initial beans used in this page.--Begin
 com.hp.mx.portal.device.MxDeviceBean deviceBean = null;
// Each bean lookup locks the session so that concurrent requests in one session share a single
// instance instead of racing to create two.
synchronized (session) {
 deviceBean = (com.hp.mx.portal.device.MxDeviceBean) _jspx_page_context.getAttribute("deviceBean", PageContext.SESSION_SCOPE);
if (deviceBean == null){
deviceBean = new  com.hp.mx.portal.device.MxDeviceBean();
_jspx_page_context.setAttribute("deviceBean", deviceBean, PageContext.SESSION_SCOPE);
}}
out.write('\n');
 com.hp.mx.portal.ui.MxLoginBean loginBean = null;
synchronized (session) {
 loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
if (loginBean == null){
loginBean = new  com.hp.mx.portal.ui.MxLoginBean();
_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
}}
out.write('\n');
 com.hp.mx.portal.device.MxXmlParsingBean xmlParsingBean = null;
synchronized (session) {
 xmlParsingBean = (com.hp.mx.portal.device.MxXmlParsingBean) _jspx_page_context.getAttribute("xmlParsingBean", PageContext.SESSION_SCOPE);
if (xmlParsingBean == null){
xmlParsingBean = new  com.hp.mx.portal.device.MxXmlParsingBean();
_jspx_page_context.setAttribute("xmlParsingBean", xmlParsingBean, PageContext.SESSION_SCOPE);
}}
out.write('\n');
 com.hp.mx.portal.device.MxGenSystemPage genSystemPage = null;
synchronized (session) {
 genSystemPage = (com.hp.mx.portal.device.MxGenSystemPage) _jspx_page_context.getAttribute("genSystemPage", PageContext.SESSION_SCOPE);
if (genSystemPage == null){
genSystemPage = new  com.hp.mx.portal.device.MxGenSystemPage();
_jspx_page_context.setAttribute("genSystemPage", genSystemPage, PageContext.SESSION_SCOPE);
}}
out.write('\n');
 com.hp.mx.portal.res.MxResourceBean deviceBundle = null;
synchronized (session) {
 deviceBundle = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("deviceBundle", PageContext.SESSION_SCOPE);
if (deviceBundle == null){
deviceBundle = new  com.hp.mx.portal.res.MxResourceBean();
_jspx_page_context.setAttribute("deviceBundle", deviceBundle, PageContext.SESSION_SCOPE);
}}
out.write('\n');
 com.hp.mx.portal.core.MxActionList actionList = null;
synchronized (session) {
 actionList = (com.hp.mx.portal.core.MxActionList) _jspx_page_context.getAttribute("actionList", PageContext.SESSION_SCOPE);
if (actionList == null){
actionList = new  com.hp.mx.portal.core.MxActionList();
_jspx_page_context.setAttribute("actionList", actionList, PageContext.SESSION_SCOPE);
}}
out.write("\n\n");
// Called before the logout check, so it runs even for requests that end at the next line.
com.hp.mx.portal.ui.MxBean.jspInit(request, response);
//check if need logout before trying to providing service
    if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;
    // Every later use of deviceBundle in this request follows this init call.
    deviceBundle.init(loginBean,"MxDeviceBundle");
    // When the parameter is missing, tabIndex stays 0; a non-numeric value such as "abc" makes the
    // Integer constructor throw NumberFormatException, which the catch block passes to the page
    // context's error handling.
    String sIndex = request.getParameter("index");
    Integer index;
    int tabIndex = 0;
    if (sIndex!=null) {
        index = new Integer(sIndex);
        tabIndex = index.intValue();
    }

    //calculate groups
    xmlParsingBean.calculateGroups(deviceBean,tabIndex);

out.write("\n\n<html>\n    <head>\n        ");
  {
// The true argument flushes the buffered output before the header page is included, so the text
// written so far stays in front of the included header.
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "SystemPageHeader.jsp", out, true);
  }
  out.write("\n        <script language=\"javascript\" type=\"text/javascript\">\n\n        function LaunchHWStatus()\n        {\n            szHWStatusUrl = \"");
  // The URL is printed straight into a JavaScript string literal, between the quotes written just
  // before and just after.
  out.print(deviceBean.getHWStatusUrl(loginBean) );
  out.write("\";\n            window.open(szHWStatusUrl, \"hw_status\");\n        }\n\n        </script>\n\n    </head>\n    <body onLoad='myOnLoad()' >\n    <div id=\"GEN_ID_PAGE\">\n    ");

    // May be null when the request has no "opengroup" parameter; it is passed on unchanged.
    String szGroupToOpen = request.getParameter("opengroup");

    // Status information is written first, so it appears above the group list in the page body.
    genSystemPage.dumpStatusInfo(deviceBean,deviceBundle, (JspWriter)out,loginBean, actionList);
    genSystemPage.dumpGroups(xmlParsingBean.finalGroupList,szGroupToOpen,loginBean.getLocale(), (JspWriter)out);

  out.write("\n    </div>\n    </body>\n</html>\n");
          } catch (Throwable t) {
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // Drops unflushed page output before error handling; because the header include
                // already flushed, part of the page may have been sent already, and in that case
                // JspWriter.clearBuffer throws IOException.
                if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
          } finally {
            // Also runs after the early logout return and after errors, releasing the page context
            // on every path.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
  }
}
