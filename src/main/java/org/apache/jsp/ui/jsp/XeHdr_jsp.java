/*
 * Serves an HTML page frame. It writes the head, loads a locale-specific resource bundle chosen by
 * the PageName request parameter and copies its entries into the session. It then picks a title,
 * an optional head include and a body include, taking each from request parameters or session
 * attributes, and includes them. A per-session XeJspUtil, created once under the session lock,
 * supplies the user session whose locale selects the bundle. The Main.Title, Main.IncludeBody,
 * Main.IncludeHead, Main.User and Main.Help session values are read once per request and then
 * removed.
 */
package org.apache.jsp.ui.jsp;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.applet.utilities.XeJspUtil;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxPortalRender;
import com.hp.mx.utilities.DebugOutput;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class XeHdr_jsp extends HttpJspBase implements JspSourceDependent {


  /**
   * Returned by getDependants; nothing in this class assigns it, so it stays null.
   */
  private static Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
  }

  // escapes the HTML special characters of a request supplied value
  private static String escapeHtml(String s) {
    if (s == null) return s;
    // The ampersand is replaced first so the entities added by the later replacements are not
    // escaped again; for example a<b&c becomes a&lt;b&amp;c. A null value passes through
    // unchanged.
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  // tells whether a page named in the request lies inside this page's folder, its path resolved
  // as the include resolves it (query cut off, backslashes as slashes, "." and ".." taken out)
  private static boolean isInsideFolder(HttpServletRequest request, String page) {
    // The split limit of 2 keeps only the text before the first question mark, so x.jsp?a=1
    // becomes x.jsp. A relative name resolves against the folder of the request's servlet path.
    String path = JspRuntimeLibrary.getContextRelativePath(request, page.split("\\?", 2)[0]).replace('\\', '/');
    try {
      // Normalizing removes dot segments, so /ui/jsp/../admin/x.jsp becomes /ui/admin/x.jsp and
      // then fails the prefix test. A path the URI constructor rejects counts as outside.
      path = new URI(null, null, path, null).normalize().getPath();
    } catch (URISyntaxException e) {
      return false;
    }
    // The empty name resolves to the current folder itself, such as /ui/jsp/, so the result is a
    // prefix test against that folder.
    return path.startsWith(JspRuntimeLibrary.getContextRelativePath(request, ""));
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
      // Uses handleJspError.jsp as the error page, takes part in the session, and writes through
      // an 8 KB buffer that flushes automatically.
      pageContext = _jspxFactory.getPageContext(this, request, response, 
			"handleJspError.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n");
 XeJspUtil XEUtil = null;
// Locking the session keeps two concurrent requests from each creating and storing their own
// XeJspUtil.
synchronized (session) {
  XEUtil = (XeJspUtil) _jspx_page_context.getAttribute("XEUtil", PageContext.SESSION_SCOPE);
  if (XEUtil == null){
    XEUtil = new XeJspUtil();
    _jspx_page_context.setAttribute("XEUtil", XEUtil, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');
      out.write('\n');
      MxBean.jspInit(request, response);
      out.write("\n\n<HTML>\n<HEAD>\n");
      MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
 	 MxPortalRender.dumpHeadContent(out);
      out.write('\n');
     	MxHtmlUtil.dumpHeadEnd(out);
      out.write('\n');
 
	 //beginning time
	 long stTime = System.currentTimeMillis();
     DebugOutput.log(XeJspUtil.getDebugSubsystem(), 5, "JSP Page start " + stTime);
	 
	 //Create a resource bundle based on the page name param
	 //1. Get the page name param
	  String PageName ="ui/jsp/resources/" +  (String)request.getParameter("PageName");
      // A missing PageName parameter is concatenated as the text null, giving the bundle name
      // ui/jsp/resources/null.
      DebugOutput.log(XeJspUtil.getDebugSubsystem(), 5, "JSP Page name to include is " + PageName + " at time " + (System.currentTimeMillis() - stTime) );
   
     //2. Get the user session to retrieve the locale from
	  Locale myL = (XEUtil.getUserSession()).getSessionsLocale();

	 //3. Create the resource bundle for the page name and the locale from user session
	 ResourceBundle rb = ResourceBundle.getBundle(PageName, myL); 
     // When no bundle matches, getBundle throws MissingResourceException, which the outer catch
     // hands to the error page.
     DebugOutput.log(XeJspUtil.getDebugSubsystem(), 10, "JSP loaded bundle for " + PageName + " locale " + myL + " at " + (System.currentTimeMillis() - stTime));
	 boolean isLoaded = false;
	 String key = null;
	 
	 //*******START Check if page has been loaded
	 if ( session.getAttribute(PageName+".isPageLoaded") != null ) {
	   isLoaded = true;
	 } 

	 //Get the keys of the properties bundle
	 Enumeration e = rb.getKeys();
 
	 
	 // On the first load every key, including keys inherited from parent bundles, is copied into
	 // the session. Later loads refresh only the Main. and AppLoader keys, because this request
	 // removes several Main. values further down.
	 while( e.hasMoreElements()) {
	   //Get the key
	   key = (String)e.nextElement();
	   //if the page is not loaded yet, load every key;
	   //if it is, only the "Main.*" and "AppLoader*" keys are set again
	   if  ( isLoaded == true
		    && key.startsWith("Main.") == false
			&& key.startsWith("AppLoader") == false )
	     {
		   continue;
		 }
	     //Get the value
	     String value = rb.getString(key);

	     //Set the atribute in the session
	     session.setAttribute(key, value);
	 }
	 // The marker is set only after the loop, so if getString throws, the next request copies
	 // every key again.
	 session.setAttribute(PageName+".isPageLoaded", "true");
	 //*******END
	 String reqUser = (String) session.getAttribute("Main.User");
     // Main.User is logged once with the body it came with and then removed.
     if (reqUser != null) {
        String includeJsp = (String) session.getAttribute("Main.IncludeBody");
        DebugOutput.log(XeJspUtil.getDebugSubsystem(), 0, "XEHDR: JSP " + includeJsp + " (" + PageName + ") using old user class: " + reqUser );
        session.removeAttribute("Main.User");
     }
     if (session.getAttribute("Main.Help") != null)
        session.removeAttribute("Main.Help");
    	String includeBody = (String) session.getAttribute("Main.IncludeBody");
 
     // The session value is the default. A request parameter replaces it only when it resolves
     // inside this folder; ../admin/x.jsp is ignored.
     if (request.getParameter("IncludeBody") != null && isInsideFolder(request, request.getParameter("IncludeBody"))) {
        includeBody = (String) request.getParameter("IncludeBody");
     } 
     
	String includeHead = (String) session.getAttribute("Main.IncludeHead");
    if (request.getParameter("IncludeHead") != null && isInsideFolder(request, request.getParameter("IncludeHead")))
		includeHead = (String)request.getParameter("IncludeHead");
    // A blank head name is treated as having no head include at all.
    if ((null != includeHead) && (0 == includeHead.trim().length()))
        includeHead = null;

	// Get the <title> string
	String title = escapeHtml((String)request.getParameter("title"));
	// Only the request title is escaped. A blank or missing one falls back to Main.Title, and then
	// to an empty string.
	if (title == null || title.trim().length() == 0)
		title = (String) session.getAttribute("Main.Title");
	if (title == null || title.trim().length() == 0)
		title = "";
      DebugOutput.log(XeJspUtil.getDebugSubsystem(), 10, "JSP include head " + includeHead + " body " + includeBody + " title " + title
	 	                 + " at " + (System.currentTimeMillis() - stTime));
	// These session values are removed after being read so they apply to this request only.
	if (session.getAttribute("Main.Title") != null)
      session.removeAttribute("Main.Title");
    if (session.getAttribute("Main.IncludeBody") != null)
		session.removeAttribute("Main.IncludeBody");
    if (session.getAttribute("Main.IncludeHead") != null)
        session.removeAttribute("Main.IncludeHead");

      out.write("\n    <TITLE>");
      out.print(title);
      out.write("</TITLE>\n    <LINK REL=STYLESHEET TYPE=\"text/css\" HREF=\"../StyleSheets/XeBaseStyles.css\">\n    <script language=\"JavaScript\" src=\"../javascript/XeGlobalFunctions.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/XeHelp.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/layout.js\"></script>\n");

// Set before any include runs, so the included pages can find it on the request.
request.setAttribute("fromXeHdr", "true");

    if (includeHead != null) {
        try {
          out.write("\n       ");
          // Any exception from the head include is logged at level 2, and the page still closes
          // the head and includes the body.
          JspRuntimeLibrary.include(request, response, includeHead, out, true);
          out.write('\n');
        } catch (Exception ex) {
            DebugOutput.log(XeJspUtil.getDebugSubsystem(), 2, "JSP exception on loading header " + includeHead + " ex " + ex);
        }
    }

	//the device view and the event view do not get the head closed and the body opened here
	if (   includeBody == null
	    || (includeBody.compareToIgnoreCase("ViewDevices.jsp") != 0
	    && includeBody.compareToIgnoreCase("ViewEvents.jsp") != 0) ) {
      // The comparison ignores case, so viewevents.jsp also skips writing the closing head and
      // opening body tags here.
      out.write("\n</HEAD>\n        <BODY>\n");
	}
        
        try {
            DebugOutput.log(XeJspUtil.getDebugSubsystem(), 5, "JSP before include " + (System.currentTimeMillis() - stTime));
          out.write("\n        <!-- including body, body is ");
          // With no body, the marker comment reads null and nothing is included.
          out.print(escapeHtml(includeBody));
          out.write(" -->\n         ");
          if (includeBody != null)
            JspRuntimeLibrary.include(request, response, includeBody, out, true);
          out.write('\n');
        } catch (Exception ex) {
            DebugOutput.log(XeJspUtil.getDebugSubsystem(), 2, "JSP exception on loading body " + includeBody + " ex " + ex);
        }

      // The closing tags are written even when the head was left open for the device or event
      // view.
      out.write("\n        </body>\n</HTML>\n");
        //total load time
	DebugOutput.log(XeJspUtil.getDebugSubsystem(), 2, "JSP page took " + (System.currentTimeMillis() - stTime) + " ms to load");

      out.write('\n');
    } catch (Throwable t) {
      // A SkipPageException ends the page silently. Any other throwable discards the buffered
      // output before the page context forwards it to the error page.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released in every case, including after an error.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
