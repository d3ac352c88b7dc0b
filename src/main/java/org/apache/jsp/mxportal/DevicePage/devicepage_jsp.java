/*
 * Renders a node's system page: a tab bar and an iframe workspace showing the selected tab's page,
 * or a single error frame. deviceBean is set up with the request's nodeId and returns a validation
 * code. The session-scoped xmlParsingBean parses the tab definitions only when the session has no
 * successful parse for this node. The tabClicked script reloads this page with nodeId, selection
 * and index, and the selection parameter then picks both the highlighted tab and the URL loaded
 * into the frame. The session attribute xmlParsedNodeId ties the parsed state in xmlParsingBean to
 * the node it was made for.
 */
package org.apache.jsp.mxportal.DevicePage;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.core.MxActionList;
import com.hp.mx.portal.device.MxDeviceBean;
import com.hp.mx.portal.device.MxSystemPageTabModel;
import com.hp.mx.portal.device.MxXmlParsingBean;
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
import org.jdom.Element;

public final class devicepage_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // Escapes a value for use inside a double-quoted JavaScript string literal.
  private static String escapeJs(String s) {
    // Backslashes are doubled first, so the backslashes added before quotes are not doubled again.
    // < and > become \x3C and \x3E so a value holding </script> cannot end the script block.
    // Example: a"b</ becomes a\"b\x3C/. A null input returns null, which JspWriter.print writes as
    // the text null.
    if (s == null) return null;
    return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'")
        .replace("<", "\\x3C").replace(">", "\\x3E");
  }

  // Escapes a value for use inside a double-quoted HTML attribute.
  private static String escapeHtml(String s) {
    // Example: a<b&"c" becomes a&lt;b&amp;&quot;c&quot;; null is returned unchanged.
    if (s == null) return null;
    // The ampersand must be replaced first. Replacing it later would turn the entities produced by
    // the other replacements into &amp;quot; and similar.
    return s.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;")
        .replace("<", "&lt;").replace(">", "&gt;");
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

      out.write(' ');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');

MxLoginBean loginBean = null;
// The session lock stops two concurrent requests of one session from each creating and storing
// their own bean.
synchronized (session) {
    loginBean = (MxLoginBean)_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
    if (loginBean == null){
        loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
    }
}
      out.write('\n');

MxSystemPageTabModel systemTabModel = null;
synchronized (session) {
    systemTabModel = (MxSystemPageTabModel)_jspx_page_context.getAttribute("systemTabModel", PageContext.SESSION_SCOPE);
    if (systemTabModel == null){
        systemTabModel = new MxSystemPageTabModel();
        _jspx_page_context.setAttribute("systemTabModel", systemTabModel, PageContext.SESSION_SCOPE);
    }
}
      out.write('\n');

MxXmlParsingBean xmlParsingBean = null;
synchronized (session) {
    xmlParsingBean = (MxXmlParsingBean)_jspx_page_context.getAttribute("xmlParsingBean", PageContext.SESSION_SCOPE);
    if (xmlParsingBean == null){
        xmlParsingBean = new MxXmlParsingBean();
        _jspx_page_context.setAttribute("xmlParsingBean", xmlParsingBean, PageContext.SESSION_SCOPE);
    }
}
      out.write('\n');

MxActionList actionList = null;
synchronized (session) {
    actionList = (MxActionList)_jspx_page_context.getAttribute("actionList", PageContext.SESSION_SCOPE);
    if (actionList == null){
        actionList = new MxActionList();
        _jspx_page_context.setAttribute("actionList", actionList, PageContext.SESSION_SCOPE);
    }
}
      out.write('\n');

MxDeviceBean deviceBean = null;
synchronized (session) {
    deviceBean = (MxDeviceBean)_jspx_page_context.getAttribute("deviceBean", PageContext.SESSION_SCOPE);
    if (deviceBean == null){
        deviceBean = new MxDeviceBean();
        _jspx_page_context.setAttribute("deviceBean", deviceBean, PageContext.SESSION_SCOPE);
    }
}
      out.write('\n');
      out.write('\n');

    MxBean.jspInit(request, response);

  String nodeId = request.getParameter("nodeId");
  String szSelected = request.getParameter("selection");
  String getIndex = request.getParameter("index");
  int tabIndex = 0;
  int nXmlErrorCode = 0;
  int nValidNodeErrorCode = 0;
  // A code above 0 marks an invalid node and wins over any XML error when the body is written.
  nValidNodeErrorCode = deviceBean.initialize(nodeId, loginBean);
  deviceBean.setActionList(actionList);
  // The XML files are parsed when there is no selection parameter, as on first arrival, or when the
  // session holds no parsed state for this node. A tab click reloads the page with selection set
  // and relies on the parsed state kept in the session-scoped xmlParsingBean.
  if (szSelected==null || !String.valueOf(nodeId).equals(session.getAttribute("xmlParsedNodeId"))) {
    // init must precede parseXmlFiles so the parse works on this node and user.
    xmlParsingBean.init(nodeId, loginBean);
    nXmlErrorCode = xmlParsingBean.parseXmlFiles();
    // Only a parse returning 0 or less records the node; after an error null is stored, so the
    // next request parses again. String.valueOf turns a missing nodeId into the text null on both
    // sides of the check above, so the comparison does not throw.
    session.setAttribute("xmlParsedNodeId", nXmlErrorCode > 0 ? null : String.valueOf(nodeId));
   }

      out.write("\n\n<html>\n    <head>\n        <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n        <script language=\"javascript\" type=\"text/javascript\">\n\n        function tabClicked(selected, index)\n        {\n            var url =\"\";\n            url = \"devicepage.jsp?nodeId=");
      // nodeId lands inside a double-quoted JavaScript string, hence escapeJs; selection and index
      // are appended by the script when a tab is clicked.
      out.print(escapeJs(nodeId));
      out.write("&selection=\"+selected+\"&index=\"+index;\n            document.location.href = url;\n        }\n\n\n        </script>\n        <link type='text/css' rel='stylesheet' href='");
      out.print(deviceBean.getUrlBase());
      out.write("/DevicePage/css/MxDevice.css'>\n        <link type='text/css' rel='stylesheet' href='");
      out.print(deviceBean.getUrlBase());
      out.write("/css/MxPortalEx.css'>\n\n        ");

            MxHtmlUtil.dumpHeadBegin(out);
        
      out.write("\n        ");

            MxSystemPageTabModel model = systemTabModel;
            // Called on the class, so the head content here does not depend on the session's tab
            // model.
            MxSystemPageTabModel.dumpHeadContent(out);
        
      out.write("\n        ");

            MxHtmlUtil.dumpHeadEnd(out);
        
      out.write("\n    </head>\n\n    <body>\n    ");

    // A node-validation error takes precedence over an XML error. Either one replaces the tabs
    // with an error frame. When parsing is skipped, nXmlErrorCode stays
    // 0.
    if(nValidNodeErrorCode>0) {
    
      // Example: a validation code of 3 gives the frame the source xmlerror.jsp?NodeErrorCode=3,
      // and no tabs are written.
      out.write("\n            <iframe name=\"SYSPAGE_WS\" id=\"ID_WORKSPACE\" frameborder=\"0\" marginwidth=\"0\" width=\"100%\" height=\"800\"\n                src=\"xmlerror.jsp?NodeErrorCode=");
      out.print(nValidNodeErrorCode);
      out.write("\">\n            </iframe>\n    ");
  
    }
    else if(nXmlErrorCode>0) {
    
      out.write("\n            <iframe name=\"SYSPAGE_WS\" id=\"ID_WORKSPACE\" frameborder=\"0\" marginwidth=\"0\" width=\"100%\" height=\"800\"\n                src=\"xmlerror.jsp?XmlErrorCode=");
      out.print(nXmlErrorCode);
      out.write("\">\n            </iframe>\n    ");
  
    }
    else {
      // calculateTabs runs before load and the loop below read finalTabList; on a tab click that
      // skipped parsing it works on the parsed state kept in the session.
      xmlParsingBean.calculateTabs();

        systemTabModel.load(xmlParsingBean.finalTabList, loginBean.getLocale());

      if(szSelected!=null) {
        systemTabModel.setMxTagSelectionId(szSelected);
        // Finds the position of the tab whose id equals the selection: for ids A, B, C and
        // selection B, tabIndex becomes 1. If no id matches, tabIndex stays 0, so the first tab's
        // page loads while the requested id stays selected.
        for (int i=0; i < xmlParsingBean.finalTabList.size(); i++){
            Element tempTab = (Element) xmlParsingBean.finalTabList.get(i);
            String tabID = tempTab.getAttributeValue("id");
            if (tabID.equals(szSelected)){
                tabIndex = i;
                break;
            }
        }

      }
      else  {
        // Without a selection the first tab is both highlighted and loaded.
        systemTabModel.setMxTagSelectionId(xmlParsingBean.getFirstTabID());
        tabIndex = 0;
      }

      
      systemTabModel.dumpTabs(out);
      

    // indexOf above 0 matches only when the text appears after the first character of the URL.
    // Such a tab gets a fixed 800-pixel frame and its URL as is; every other tab gets a frame of
    // height 0 with this request's query string appended.
    if(xmlParsingBean.getTabURL(tabIndex).indexOf("EventByNodeResults") > 0) {
    
      out.write("\n            <iframe name=\"SYSPAGE_WS\" id=\"ID_WORKSPACE\" frameborder=\"0\" marginwidth=\"0\" width=\"100%\" height=\"800\"\n            src=\"");
      out.print(xmlParsingBean.getTabURL(tabIndex));
      out.write("\">\n            </iframe>\n    ");

    } else {
    
      // The frame starts at height 0 and is sized by the page loaded into it, as the link page's
      // onLoad does by copying its own size onto the parent's ID_WORKSPACE.
      out.write("\n            <iframe name=\"SYSPAGE_WS\" id=\"ID_WORKSPACE\" frameborder=\"0\" marginwidth=\"0\" width=\"100%\" height=\"0\"\n            src=\"");
      out.print(xmlParsingBean.getTabURL(tabIndex));
      out.write('&');
      // After a tab click the query string is, for example, nodeId=5&selection=B&index=1, written
      // after the '&'; escapeHtml keeps it inside the double-quoted src attribute. A request
      // without a query string yields null, which is printed as the text null.
      out.print(escapeHtml(request.getQueryString()));
      out.write("\">\n            </iframe>\n    ");

    }
  } 
      out.write("\n\n    ");

    MxHtmlUtil.dumpBodyEnd(out);
    
      out.write("\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly; anything else clears unflushed output and is
      // handed to the page context.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Returns the page context whether or not the page failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
