/*
 * Shows the debug string of one node, chosen by the devId request parameter, and in MPO mode adds
 * a table of the node's management path objects and managed routes. The session beans, logout
 * check and debug-privilege forward run first, as on the device dump page, which links here with
 * devId and mode=MPO. Management paths and managed routes come from the MPO controller, are merged
 * into one list and are printed one row each. For route objects, the second column names the host
 * of the route's MAO node. A missing devId or mode prints a plain error message instead.
 */
package org.apache.jsp.mxdebug;

import com.hp.mx.core.controllers.MpoController;
import com.hp.mx.core.controllers.MxNodeController;
import com.hp.mx.core.daemon.MxCoreTransaction;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.wmiproxymanager.ManagementPathObject;
import com.hp.mx.core.wmiproxymanager.ManagementRouteObject;
import com.hp.mx.portal.device.MxDeviceBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

import java.util.Iterator;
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
import javax.servlet.jsp.SkipPageException;

public final class nodeObjectList_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_includes;

  public java.util.List getDependants() {
    return _jspx_includes;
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
      // The arguments ask for a session, an 8192-byte buffer and auto-flush, with no error page
      // URL.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
 com.hp.mx.portal.applet.utilities.XeJspUtil XEUtil = null;
  // Holding the session lock while looking up and storing each bean means one session never ends
  // up with two instances of the same bean.
  synchronized (session) {
    XEUtil = (com.hp.mx.portal.applet.utilities.XeJspUtil) _jspx_page_context.getAttribute("XEUtil", PageContext.SESSION_SCOPE);
    if (XEUtil == null){
      XEUtil = new com.hp.mx.portal.applet.utilities.XeJspUtil();
      _jspx_page_context.setAttribute("XEUtil", XEUtil, PageContext.SESSION_SCOPE);
    }
  }
      out.write('\n');

MxDeviceBean mxdev = null;
synchronized (session) {
  mxdev = (com.hp.mx.portal.device.MxDeviceBean) _jspx_page_context.getAttribute("mxdev", PageContext.SESSION_SCOPE);
  if (mxdev == null){
    mxdev = new com.hp.mx.portal.device.MxDeviceBean();
    _jspx_page_context.setAttribute("mxdev", mxdev, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

MxLoginBean loginBean = null;
synchronized (session) {
  loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
  if (loginBean == null){
    loginBean = new com.hp.mx.portal.ui.MxLoginBean();
    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
  }
}
      out.write("\n\n\n\n\n\n");
      com.hp.mx.portal.ui.MxBean.jspInit(request, response);
 
    // When a logout condition is reported, nothing further is written by this page.
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
    {
        return;
    }

  // look for debug priv
  boolean privilege = loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.DEBUG_PRIVILEGE);
  // The return after the forward keeps any page markup from being written once the request has
  // been forwarded.
  if (!privilege) {

      out.write('\n');
_jspx_page_context.forward(MxOptions.getNotPrivUrl());

	return;
  }

      out.write("\n<HTML>\n<HEAD></HEAD>\n<Body>\n<head>\n<title>All devices status info</title>\n<LINK REL=STYLESHEET TYPE=\"text/css\" HREF=\"../StyleSheets/XeBaseStyles.css\">\n<script language=\"JavaScript\" src=\"../javascript/XeGlobalFunctions.js\"></script><script language=\"JavaScript\" src=\"../javascript/XeHelp.js\"></script><script language=\"JavaScript\" src=\"../javascript/layout.js\"></script><STYLE TYPE=\"text/css\">\n  <STYLE TYPE=\"text/css\">\n    .dbgSettingsTable{font-size:10pt; font-family:arial; font-weight:normal; color:black; }\n    .dbgTableHdr{font-size:10pt; font-family:arial; font-weight:bold; color:black; }\n</STYLE>\n\n</head>\n<body>\n<P>\n  ");
      out.write("\n</p>\nThe node object is:\n");
MxNode theNode = null;
String devId;

   // The value of devId must parse to an int above zero before a node is looked up, so 0 or a
   // negative number prints nothing after the label. A non-numeric value throws
   // NumberFormatException, which is caught and printed as a stack trace, and the page goes on to
   // read mode.
   if ((devId = request.getParameter("devId")) != null)
    {
        try {
            int k = Integer.parseInt(devId);
            if (k > 0) {
                // The read-only node object is fetched by key, and its debug string is printed
                // into the HTML as it is.
                theNode = MxNodeController.getDefaultControllerNoEx().getReadOnlyNodeObject(k);
                out.print(theNode.getDebugString());
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // The mode parameter is read only when devId was given. Any value other than MPO prints
        // nothing further, and a missing value prints the no-mode error.
        String mode = request.getParameter("mode");

        if (mode != null)
        {
            if (mode.equals("MPO"))
            {
                try
                {
                MpoController mpoCtrl = MpoController.getDefaultController();
                // Each list call gets its own new transaction. The ArrayList copy holds the paths
                // first and the managed routes after them, so for example 2 paths and 1 route give
                // three rows in that order.
                List allMpos = mpoCtrl.getListofManagementPaths(new MxCoreTransaction(), theNode.getGUID());
                List allMros = mpoCtrl.getListofManagementPathsManaged(new MxCoreTransaction(), theNode.getGUID());

                out.print("<br>This is a list of all the MPOs/Mros related to the node.");
                List combinedMros = new java.util.ArrayList(allMpos);
                combinedMros.addAll(allMros);
                Iterator iter = combinedMros.iterator();

      out.write("\n                <br>\n                    <br>\n                        <table class=\"dbgSettingsTable\" BORDER=\"1\" CELLSPACING=\"0\" CELLPADDING=\"1\">\n                            <tr class=\"dbgTableHdr\">\n                                <td width=\"50%\">MPO</td>\n                                <td width=\"50%\">Mro's MAO - if present</td>\n                            </tr>\n                            ");

                while (iter.hasNext())
                {
                    ManagementPathObject mpo = (ManagementPathObject)iter.next();
                    out.print("<tr><td>");
                    out.print(mpo.toString());
                    out.print("</td>");
                    // Only route objects carry a MAO. Its node GUID key is resolved to a read-only
                    // node so that host's name can be printed, while other rows get an empty cell.
                    if (mpo instanceof ManagementRouteObject)
                    {
                        ManagementRouteObject mro = (ManagementRouteObject)mpo;
                        MxNode theMaoNode = MxNodeController.getDefaultControllerNoEx().getReadOnlyNodeObject(mro.getMao().getNodeGUID().getKey());
                        out.print("<td>MAO is on host " + theMaoNode.getName() + "</td>");
                    }
                    else
                        out.print("<td>&nbsp</td>");
                    out.print("</tr>");
                }

                }
                catch (Exception ex)
                {
                    // Any failure while listing stops the rows at that point; rows already written
                    // stay in the output.
                    ex.printStackTrace();
                }
            }
        }
        else
            out.print("Error bad request, no mode");
    }
    else
        out.print("Error bad request, no system");

      // This closing markup is written on every path that reaches this point.
      out.write("\n</table>\n</body>\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException is ignored, while any other throwable clears the buffer, if there is
      // one, and goes to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released on every exit path, including the early returns.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
