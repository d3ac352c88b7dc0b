/*
 * Resolves the URL request parameter into a management page launch. If the URL does not point back
 * at this server on port 280 or on the port the request came in on, its host is replaced by the
 * node's link name. Ports 2301 and 2381 are further wrapped in a single-sign-on URL, and the
 * result is written as a script that replaces the window location. A URL pointing back at this
 * server, a URL that fails to parse or resolve, and a missing or empty parameter each produce
 * their own localized error body. Three session-scoped beans are fetched first, and both resource
 * beans are initialized from the login bean.
 */
package org.apache.jsp.mxportal.home;

import com.hp.mx.core.client.MxNodeClient;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.security.SsoManager;

import java.net.InetAddress;
import java.net.URL;
import java.text.MessageFormat;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;

public final class MxManagementURLLaunch_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

	  public List getDependants() {
	    return dependants;
	  }

  public MxManagementURLLaunch_jsp() {
  }

  private static java.util.Vector dependants;

  // escapes a value for use inside a double-quoted JavaScript string
  private static String escapeJs(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '"': sb.append("\\\""); break;
        case '\'': sb.append("\\'"); break;
        case '<': sb.append("\\x3c"); break;
        case '>': sb.append("\\x3e"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        default: sb.append(c);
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

      out.write("\n\n\n\n\n\n\n");
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.res.MxResourceBean rbPortal = null;
      synchronized (session) {
        rbPortal = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbPortal", PageContext.SESSION_SCOPE);
        if (rbPortal == null){
          rbPortal = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("rbPortal", rbPortal, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.res.MxResourceBean rbManagementURLLaunch = null;
      synchronized (session) {
        rbManagementURLLaunch = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbManagementURLLaunch", PageContext.SESSION_SCOPE);
        if (rbManagementURLLaunch == null){
          rbManagementURLLaunch = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("rbManagementURLLaunch", rbManagementURLLaunch, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');

// always init MxBean
MxBean.jspInit( request, response );

rbPortal.init (loginBean, "MxPortal");
// This second resource bean supplies the page's title and error patterns, while rbPortal supplies
// the product name.
rbManagementURLLaunch.init (loginBean, "MxManagementURLLaunch");

      out.write("\n\n<html>\n<head>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");
      out.write("<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>");
      out.write("\n\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nfunction myOnLoad()\n{\n    MxPortalWorkspaceSetHelpTopic(\"useTools_systemInfo_smhp\");\n}\n\n</script>\n\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n<title>\n");
      out.print(rbManagementURLLaunch.getString("title"));
      out.write("\n</title>\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin (out);
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd (out);
      out.write('\n');

    //get "URL" parameter
    boolean doneOK = false;
    // The variable starts as "" and later holds the raw parameter or its rewritten form, so the
    // catch block below always reports the last value assigned.
    String urlParameter = "";
    try
    {
      urlParameter =  request.getParameter("URL");
      if (urlParameter != null && !urlParameter.equals(""))
      {
        // An unparseable string or unknown protocol throws MalformedURLException here, which leads
        // to the invalid-URL message.
        URL url = new URL(urlParameter);
        String host = url.getHost();
        // getPort returns -1 when the URL has no explicit port. -1 matches neither 280 nor the
        // request's port, so such a URL is never treated as local.
        int destPort = url.getPort();
        int rxPort = request.getServerPort();
        MxNodeClient nodeClient = loginBean.getNodeClient();
        MxNode node = nodeClient.getNodeByNodeOrHostName(host, false);
        boolean isLocalCMS = false;
         
        InetAddress inetAddress = null;
        //the host might be a hostname or IP.  try resolving the address
        try
        {
          // An unresolvable host throws UnknownHostException. It is swallowed, and the name
          // comparison branch below is used instead.
          inetAddress = InetAddress.getByName(host);
        }
        catch(Exception e)
        {
          inetAddress = null;          
        }
        if (inetAddress != null)
        {
          // InetAddress.equals compares addresses, so a hostname and an IP literal for this
          // machine both match. getLocalHost can throw, which lands in the outer catch.
          if (inetAddress.equals(InetAddress.getLocalHost()))
          {
            if (destPort == 280 || destPort == rxPort)
            {
              isLocalCMS = true;
            }
          }
        }
        else
        {
           //The host could not be resolved.  Compare hostnames; it may be partially or fully qualified.
           String localHost = InetAddress.getLocalHost().getHostName();
           
           // Matching ignores case and accepts a short name against a qualified one in either
           // direction. For example, host "srv" matches a local name "srv.dom", and "srv.dom"
           // matches a local name "srv".
           if (host.equalsIgnoreCase(localHost)
              || (localHost.toLowerCase().startsWith(host.toLowerCase() + ".") || host.toLowerCase().startsWith(localHost.toLowerCase() + ".")))

           {
             if (destPort == 280 || destPort == rxPort)
             {
               isLocalCMS = true; 
             }
           }
        }
        
        /* Redirect only when the URL does not point back at this
         * CMS (port 280 or the port used to get here).
         */
        if (!isLocalCMS)
        {
          // The new URL keeps the protocol, port and file (path plus query) and takes only its
          // host from the node. A port of -1 passes through as "no explicit port". If the node
          // lookup returned null, the call on it throws and the invalid-URL message is shown.
          int port = url.getPort();
          URL newUrl = new URL (url.getProtocol (),
                                node.getNameForLink(),
                                port,
                                url.getFile ());
          urlParameter = newUrl.toString();
          
          /* For links on ports 2301 or 2381, build a
           * single-sign-on URL for the node. */
          if ((port == 2301) ||
              (port == 2381))
          {
            urlParameter = SsoManager.createCmsPageSsoUrl(urlParameter, node);
          }
          
          out.println ("<script language=\"JavaScript\" type=\"text/javascript\">");
          // The URL derives from a request parameter and is placed in a double-quoted script
          // string, so it is escaped for that context.
          out.println ("window.location.replace(\"" + escapeJs(urlParameter) + "\");");
          
          out.println ("</script>");
          out.println ("</head>");

        }
        else
        {
          // The target parameter is entity-encoded before formatting. A null target is passed as
          // null, which MessageFormat prints as "null".
          String target = request.getParameter("target");
          String message = 
             MessageFormat.format(rbManagementURLLaunch.getString("error.IsLocalHost"),
                                  target == null ? null : MxHtmlUtil.encodeHtmlEntities(target),
                                  rbPortal.getString("global.product"));
          out.println ("</head>");
          out.println ("<body onLoad=\"myOnLoad()\">");
          // The formatted message is written as is; only the target inside it was encoded above.
          out.println ("<br><br><center><font color=\"#cc0000\">" + message + "</font></center>");
          out.println ("</body>");
         }

        // Both branches set this flag, so the fallback below runs only when no URL was processed.
        doneOK = true;
      }
    }
    //any failure while parsing or resolving the URL
    catch (Exception e)
    {
      // Covers any exception from parsing, resolving, node lookup or the single-sign-on call.
      // urlParameter is entity-encoded before it goes into the pattern.
      String message = 
           MessageFormat.format(rbManagementURLLaunch.getString("error.InvalidURL"),
                                rbPortal.getString("global.product"),
                                MxHtmlUtil.encodeHtmlEntities(urlParameter));
      out.println ("</head>");
      out.println ("<body onLoad=\"myOnLoad()\">");
      out.println ("<br><br><center><font color=\"#cc0000\">");
      out.println (message);
      // The exception text is shown after the message, entity-encoded as well.
      out.println (MxHtmlUtil.encodeHtmlEntities(e.toString()));
      out.println ("</font></center>");
      out.println ("</body>");
      doneOK = true;
    }


    // Reached only when the URL parameter is absent or empty, because every path through the try
    // or catch sets doneOK.
    if (!doneOK)
    {
      // show the error.
      String target = request.getParameter("target");
      String message = MessageFormat.format(rbManagementURLLaunch.getString("error.NoManagementHomePage"),
                                            target == null ? null : MxHtmlUtil.encodeHtmlEntities(target));
      out.println ("</head>");
      out.println ("<body onLoad=\"myOnLoad()\">");
      out.println ("<br><br><center><font color=\"#cc0000\">" + message + "</font></center>");
      out.println ("</body>");
    }

      out.write('\n');
      // Written after every branch, including the redirect branch that opened no body element.
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd (out);
      out.write("\n</html>\n");
    } catch (java.lang.Throwable t) {
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
	out = _jspx_out;
	// Discards buffered output before the page context handles any Throwable other than
	// SkipPageException.
	if (out != null && out.getBufferSize() != 0)
	  out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
