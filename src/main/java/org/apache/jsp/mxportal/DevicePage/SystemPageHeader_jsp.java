/*
 * Writes the head material of the identity page: stylesheet and script includes plus an inline
 * script that drives the expandable groups. The groups come from the session-shared
 * xmlParsingBean.finalGroupList. At load, myOnLoad records each group's expanded or collapsed
 * state in groupIconState and starts a frame load through MxRedirect.jsp for each expanded group.
 * groupSelectToggle later flips a single group by its list index. The opengroup parameter chooses
 * which extra group opens, and the request's query string is forwarded to every MxRedirect.jsp
 * load, with both values escaped for JavaScript. Errors other than SkipPageException clear the
 * buffer and go to the page context's error handling, and the page context is always released.
 */
package org.apache.jsp.mxportal.DevicePage;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.device.MxDeviceBean;
import com.hp.mx.portal.device.MxXmlParsingBean;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

import java.io.IOException;
import java.util.List;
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
import org.jdom.Element;

/**
 * This JSP outputs the Identity page css, javascript and the content of the navigation frame.
 * Depending on the selected group, the drill down page is also loaded into the main frame. 
 */
public final class SystemPageHeader_jsp extends HttpJspBase
    implements JspSourceDependent {

    private static Vector _jspx_dependants;

    public List getDependants() {
        return _jspx_dependants;
    }

    // Escapes a value for use inside a double-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // A null value passes through as null. Each character is escaped once, so a"b\ becomes
        // a\"b\\. The angle brackets become \x3c and \x3e so that a value cannot close the script
        // block it is written into.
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
            out.write('\n');
            out.write('\n');
      
    MxXmlParsingBean xmlParsingBean    = null; 
    synchronized( session ) {
      // The group list read below comes from this session-shared instance, so it is the same
      // object other pages in the session see.
      xmlParsingBean = (MxXmlParsingBean) _jspx_page_context.getAttribute("xmlParsingBean", PageContext.SESSION_SCOPE);
      if( xmlParsingBean == null ){
        xmlParsingBean = new MxXmlParsingBean();
        _jspx_page_context.setAttribute("xmlParsingBean", xmlParsingBean, PageContext.SESSION_SCOPE);
      }
    }
  
            out.write('\n');
      
  MxDeviceBean deviceBean         = null;
  synchronized( session ) {
    deviceBean = (MxDeviceBean) _jspx_page_context.getAttribute("deviceBean", PageContext.SESSION_SCOPE);
    if( deviceBean == null ){
      deviceBean = new MxDeviceBean();
      _jspx_page_context.setAttribute("deviceBean", deviceBean, PageContext.SESSION_SCOPE);
    }
  }

            out.write("\n\n");
      
  MxLoginBean loginBean = null; 
  synchronized( session ) {
    loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
    if( loginBean == null ) {
      loginBean = new MxLoginBean();
      _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
    }
  }
 
            out.write('\n');
      
  MxResourceBean systemPageHeaderResource = null;
  // Page scope is never shared between requests, so the lock is taken on this request's page
  // context instead of the session, and each request builds a fresh resource bean.
  synchronized( _jspx_page_context ) {
    systemPageHeaderResource = (MxResourceBean) _jspx_page_context.getAttribute("systemPageHeaderResource", PageContext.PAGE_SCOPE);
    if( systemPageHeaderResource == null ) {
      systemPageHeaderResource = new MxResourceBean();
      _jspx_page_context.setAttribute("systemPageHeaderResource", systemPageHeaderResource, PageContext.PAGE_SCOPE);
    }
  }

            out.write("\n\n");
  
    // Must run before getString is used for the loading indicator further down.
    systemPageHeaderResource.init( loginBean, "MxDeviceBundle" );
    // Null when the parameter is absent; in that case only the first group starts expanded.
    String szGroupToOpen = request.getParameter("opengroup");
  

    

            out.write("\n\n<link type='text/css' rel='stylesheet' href='");
            out.print( "/mxportal" );
            out.write("/css/MxPortalEx.css'>\n<link rel=\"stylesheet\" type=\"text/css\" href='");
            out.print( "/mxhtml" );
            out.write("/css/default.css'>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/mxhtml/css/blue_theme.css\">\n<link rel=\"stylesheet\" href=\"/mxhtml/css/aural.css\" type=\"text/css\" media=\"aural\" />\n<script language=\"JavaScript\" type=\"text/javascript\" src=\"/mxhtml/js/treeTableManager.js\"></script>\n<script language=\"JavaScript\" type=\"text/javascript\" src=\"/mxhtml/js/tableManager.js\"></script>\n<script language=\"JavaScript\" type=\"text/javascript\" src=\"/mxhtml/js/global.js\"></script>\n<link type='text/css' rel='stylesheet' href='");
            out.print( deviceBean.getUrlBase() );
            out.write("/DevicePage/css/MxDevice.css'>\n<script language='javascript' type='text/javascript' src='");
            out.print( "/mxhtml" );
            out.write("/js/MxIframes.jsp'></script>\n<SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n<script language=\"javascript\" type=\"text/javascript\">\n\n    var IMG_DIR=\"");
            out.print(MxHtmlUtil.URL_BASE);
            out.write("/images\";\n    var EXPAND_IMG = IMG_DIR + \"/button_tree_contract.gif\";\n    var COLLAPSE_IMG = IMG_DIR +\"/button_tree_expand.gif\";\n\n    var groupToOpen = \"");
            // When opengroup is absent, escapeJs returns null and print writes the text null, so
            // groupToOpen becomes the string "null".
            out.print(escapeJs(szGroupToOpen));
            out.write("\";\n    var groupIconState = new Array();\n\n    function myOnLoad()\n    {\n\n        ");
      
            // The loop index i is the shared key between the server and the script: it becomes the
            // groupIconState slot, the groupId sent to MxRedirect.jsp and the index
            // groupSelectToggle receives.
            for ( int i = 0; i < xmlParsingBean.finalGroupList.size(); i++ ) {
                // The first group and the requested group start expanded and loaded; all others start collapsed
                Element currentGroup = (Element) xmlParsingBean.finalGroupList.get(i); 
                // Example: for groups with ids a, b and c and opengroup=B, index 0 opens because
                // it is first, index 1 opens because "b" matches case-insensitively, and index 2
                // stays collapsed. Each group that opens also gets an MxIframeLoad call.
                if( i != 0 && (szGroupToOpen == null || !szGroupToOpen.equalsIgnoreCase( currentGroup.getAttributeValue("id") )) ) {
                  
            out.write("\n                    groupIconState[");
            out.print(i);
            out.write("] = 0; // 0 means collapse\n                ");
 }
                else {
                  
            out.write("\n                    groupIconState[");
            out.print(i);
            out.write("] = 1; // 1 means expand\n                    MxIframeLoad(\"");
            out.print("/mxportal");
            out.write("/DevicePage/MxRedirect.jsp?groupId=");
            out.print(i);
            out.write('&');
            // The full original query string follows the groupId parameter, escaped only so it
            // fits inside the double-quoted script literal.
            out.print(escapeJs(request.getQueryString()));
            out.write("\");\n                ");
 
                }
            }
            out.write("\n\n        var helpTopic = ");
            // Printed without quotes, so the value becomes a JavaScript expression in the script.
            // The null check that follows expects that expression to evaluate to null or to a
            // topic value.
            out.print(deviceBean.getIdentityPageHelpTopic());
            out.write(";\n        if(helpTopic != null) {\n            MxPortalWorkspaceSetHelpTopic(helpTopic);\n        }\n    }\n\n    function groupSelectToggle(IDName, index)\n    {\n        var oGroup = document.getElementById(IDName);\n        if ( oGroup == null )\n            alert(\"NULL POint\");\n\n        if ( groupIconState[index] == 0 )\n        {\n            oGroup.getElementsByTagName(\"img\")[0].src = EXPAND_IMG;\n            groupIconState[index] = 1;\n            document.getElementById(\"GROUP\"+index+\"_CONTENT\").innerHTML = \"<div style=\\\"padding-left: 24px; padding-top: 3px; padding-bottom: 6px; width: 80%\\\">");
            // This text fills a group's content area as soon as it is expanded, until the frame
            // load replaces it.
            out.print(systemPageHeaderResource.getString("LOADING_INDICATOR"));
            out.write("</div>\";\n            MxIframeLoad(\"");
            out.print( "/mxportal");
            // Here the index is joined in the browser from groupSelectToggle's argument rather
            // than printed by the server, unlike the load-time calls.
            out.write("/DevicePage/MxRedirect.jsp?groupId=\"+index+\"&");
            out.print(escapeJs(request.getQueryString()));
            // Collapsing empties the group's content area. Both expanding and collapsing then call
            // reconcilePageSize, which sets the parent workspace height to this page's height plus
            // 50.
            out.write("\");\n        }\n        else\n        {\n            oGroup.getElementsByTagName(\"img\")[0].src = COLLAPSE_IMG;\n            groupIconState[index] = 0;\n            document.getElementById(\"GROUP\"+index+\"_CONTENT\").innerHTML = \"\";\n        }\n        // now that group has been expanded/collapsed, make sure page size is recalculated\n        reconcilePageSize();\n    }\n\n    function mySysNameClick(myUrl)\n    {\n        parent.document.location.href = myUrl;\n    }\n\n    function reconcileNewContent(contentId)\n    {\n        var div = document.getElementById(contentId);\n        TreeTableManager.initTreeTables(div);\n    }\n\n    // page size needs to be recalculated due to page contents changing\n    function reconcilePageSize()\n    {\n        var oSelf = parent.document.getElementById(\"ID_WORKSPACE\");\n        var h = document.getElementById(\"GEN_ID_PAGE\").offsetHeight;\n        oSelf.style.height = h + 50;   // add fudge factor to handle scroll bar flashing\n    }\n\n</script>\n\n");
        } catch (Throwable t) {
            // SkipPageException means the page stopped on purpose, so nothing is cleared or
            // reported.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // Discards unflushed partial script so that error output does not land inside an
                // open script block.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Always runs, so the page context is returned to the factory even after a failure.
            if( _jspxFactory != null ) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
