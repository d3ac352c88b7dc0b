/*
 * Renders the link panel of one node's system page as a full HTML document. Five beans are taken
 * from the session, or created and stored there on first use, so state left by other requests of
 * the same session is shared here. The resource bundle and the link bean get the request's nodeId
 * before any output reads them. The page then writes the head with stylesheets and an onLoad
 * script that resizes the parent document's workspace to fit the panel. Last comes a table of link
 * groups, two cells per row; any failure other than a skip discards buffered output and goes to
 * the page context.
 */
package org.apache.jsp.mxportal.DevicePage;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.core.MxActionMgr;
import com.hp.mx.portal.device.MxDeviceBean;
import com.hp.mx.portal.device.MxSysLinkBean;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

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

public final class SystemPageLink_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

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
      // The arguments mean no error page URL, a required session (so session is non-null for the
      // locks below), an 8192-byte buffer and auto-flush.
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

MxDeviceBean deviceBean = null;
// Locking the session makes the look-up and the store one step, so two concurrent requests of one
// session cannot each create and store a different bean.
synchronized (session) {
    deviceBean = (MxDeviceBean)_jspx_page_context.getAttribute("deviceBean", PageContext.SESSION_SCOPE);
    if (deviceBean == null){
        deviceBean = new MxDeviceBean();
        _jspx_page_context.setAttribute("deviceBean", deviceBean, PageContext.SESSION_SCOPE);
    }
}
      out.write('\n');

MxSysLinkBean linkPageBean = null;
synchronized (session) {
    linkPageBean = (MxSysLinkBean)_jspx_page_context.getAttribute("linkPageBean", PageContext.SESSION_SCOPE);
    if (linkPageBean == null){
        linkPageBean = new MxSysLinkBean();
        _jspx_page_context.setAttribute("linkPageBean", linkPageBean, PageContext.SESSION_SCOPE);
    }
}
      out.write('\n');

MxResourceBean deviceBundle = null;
synchronized (session) {
    deviceBundle = (MxResourceBean)_jspx_page_context.getAttribute("deviceBundle", PageContext.SESSION_SCOPE);
    if (deviceBundle == null){
        deviceBundle = new MxResourceBean();
        _jspx_page_context.setAttribute("deviceBundle", deviceBundle, PageContext.SESSION_SCOPE);
    }
}
      out.write('\n');

MxLoginBean loginBean = null;
synchronized (session) {
    loginBean = (MxLoginBean)_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
    if (loginBean == null){
        loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
    }
}
      out.write('\n');

MxActionMgr actionMgr = null;
synchronized (session) {
    actionMgr = (MxActionMgr)_jspx_page_context.getAttribute("actionMgr", PageContext.SESSION_SCOPE);
    if (actionMgr == null){
        actionMgr = new MxActionMgr();
        _jspx_page_context.setAttribute("actionMgr", actionMgr, PageContext.SESSION_SCOPE);
    }
}
      out.write('\n');
      out.write('\n');

    // Called before any bean is given this request's data.
    MxBean.jspInit(request, response);
  String nodeId = null;
  

    deviceBundle.init(loginBean, "MxDeviceBundle");
    // The nodeId parameter is passed on as is; it is null when the request has none.
    nodeId = request.getParameter("nodeId");
    linkPageBean.init(loginBean, nodeId, deviceBean, actionMgr);

      out.write("\n\n<html>\n    <head>\n        <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n        <link type='text/css' rel='stylesheet' href='");
      out.print(deviceBean.getUrlBase());
      out.write("/DevicePage/css/MxDevice.css'>\n        <link type='text/css' rel='stylesheet' href='");
      out.print(deviceBean.getUrlBase());
      out.write("/css/MxPortalEx.css'>\n        <link rel=\"stylesheet\" type=\"text/css\" href='");
      out.print( "/mxhtml" );
      out.write("/css/default.css'>\n\n        ");

            MxHtmlUtil.dumpHeadBegin(out);
        
      out.write("\n        ");

            MxHtmlUtil.dumpHeadEnd(out);
        
      // The onLoad handler copies the rendered size of the LINK_PAGE div onto the parent
      // document's ID_WORKSPACE element, so a frame that starts at height 0 grows to fit this
      // panel.
      out.write("\n        <script language=\"javascript\" type=\"text/javascript\">\n\n        function myOnLoad()\n        {\n            MxPortalWorkspaceSetHelpTopic(\"useTools_systemPage_link\");\n            var oSelf = parent.document.getElementById(\"ID_WORKSPACE\");\n            var h = document.getElementById(\"LINK_PAGE\").offsetHeight;\n            var w = document.getElementById(\"LINK_PAGE\").offsetWidth;\n            oSelf.style.height = h;\n            oSelf.style.width = w;\n        }\n        </script>\n    </head>\n\n    <body onLoad='myOnLoad()' >\n    <div id=\"LINK_PAGE\">\n\n    <table border=0 width=\"100%\">\n\n");

    // Counts the cells written to the current row; a row is closed once it holds two.
    int columnSize=0;
  int nLinkGroupSize = linkPageBean.getLinkGroupSize();
  // Two extra passes come before the action tool groups: i 0 writes system management links, i 1
  // web application links, and each later i writes action tool group i-2. With 3 groups the loop
  // runs i 0 to 4 and writes groups 0, 1 and 2 at i 2, 3 and 4.
  for (int i=0; i < (nLinkGroupSize+2);i++ ){
      if (columnSize==0) out.println("<tr>");

    if ( i==0 && deviceBean.getAgentLinkSize() > 0)  {
        linkPageBean.dumpSystemManageLinks(deviceBean, deviceBundle, out);
        columnSize++;
  }
     // Web application links are left out for Serviceguard cluster members and virtual nodes, even
     // when the device has some.
     if( i==1 && deviceBean.getWebLinkSize() > 0 && !deviceBean.isMemberOfServiceguardCluster() && !deviceBean.isVirtualNode() )
      {
          linkPageBean.dumpSystemWebAppLinks(deviceBean, deviceBundle, out);
        columnSize++;
    }
        if ( i>1)  {
        linkPageBean.dumpActionToolLinks(deviceBean, out, (i-2));
        columnSize++;
    }

    // Example: with agent links and web links present, i 0 opens a row and writes one cell, i 1
    // writes the second, and the row closes here, so i 2 opens the next row. The four empty rows
    // that follow act as spacing.
    if (columnSize==2) {
        columnSize=0;
        out.println("</tr>");
           out.println("<tr></tr><tr></tr><tr></tr><tr></tr>");
     }
    }

      out.write("\n    </table>\n    ");

    MxHtmlUtil.dumpBodyEnd(out);
    
      out.write("\n    </div>\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException marks a deliberate stop of the page, so it is dropped without clearing
      // output or reporting an error.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Only a buffered writer can be cleared, and clearing drops only output not yet flushed.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success and failure alike and returns the page context obtained at the start.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
