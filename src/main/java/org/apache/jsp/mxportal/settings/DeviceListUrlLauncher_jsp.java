/*
 * Resolves a managed device from an alert number or a device name in the request and sends the
 * browser to the best web address known for it. The session's login, debug and resource beans are
 * fetched or created first. The page stops early if the login bean reports a logout condition. An
 * "Id" parameter is looked up as an alert and its device is taken; otherwise "deviceName" is
 * looked up as a node or host name. The device's URLs are tried in a fixed order of five types,
 * and the first one found becomes a client-side redirect. If none is found, the portal workspace
 * opens the device page by GUID.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.alertmanager.AlertObject;
import com.hp.mx.core.controllers.AlertController;
import com.hp.mx.core.controllers.MxNodeController;
import com.hp.mx.core.nodemanager.DeviceUrl;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.nodemanager.NodeUrlManager;
import com.hp.mx.core.nodemanager.NodeUrlTypeManager;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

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

public final class DeviceListUrlLauncher_jsp extends org.apache.jasper.runtime.HttpJspBase implements org.apache.jasper.runtime.JspSourceDependent {


    //------ Variable Definitions ------//

         DebugSubsystem devicePageDebugLevel = DebugOutput.getDebugSubsystem("DevicePage");


    private static java.util.Vector dependants;
    public java.util.List getDependants() {
        return dependants;
    }

    // Escapes text for safe inclusion in HTML.
    private static String escapeHtml(String text) {
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '&': escaped.append("&amp;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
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
            // Gets the page context with no error page URL, a session, an 8192-character buffer
            // and auto-flush on. The session taken from it is the object the bean lookups below
            // lock on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write("\n" +
      "<!-- ---------------------------------------------------------------------- -->\n" +
      "<!--  Put all your Java imports here -->\n" +
      "<!-- ---------------------------------------------------------------------- -->\n" +
      "\n" +
      "\n" +
      "\n" +
      "\n" +
      "\n" +
      "\n" +
      "\n" +
      "\n" +
      "<!-- ---------------------------------------------------------------------- -->\n" +
      "<!--  Create all your beans here -->\n" +
      "<!-- ---------------------------------------------------------------------- -->\n");


        MxLoginBean loginBean = null;
        // Locking the session makes the get-or-create step atomic, so two concurrent requests in
        // one session cannot each store a different login bean. The debug and resource beans below
        // follow the same pattern.
        synchronized (session) {
          loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
          if (loginBean == null){
            loginBean = new MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
          }
        }
      out.write('\n');
 
             MxBean debugBean = null;
             synchronized (session) {
                debugBean = (MxBean) _jspx_page_context.getAttribute("debugBean", PageContext.SESSION_SCOPE);
                if (debugBean == null){
               debugBean = new MxBean();
               _jspx_page_context.setAttribute("debugBean", debugBean, PageContext.SESSION_SCOPE);
                }
             }

      out.write('\n');
 
    MxResourceBean deviceBundle = null;
    synchronized (session) {
         deviceBundle = (MxResourceBean) _jspx_page_context.getAttribute("deviceBundle", PageContext.SESSION_SCOPE);
       if (deviceBundle == null){
       deviceBundle = new MxResourceBean();
       _jspx_page_context.setAttribute("deviceBundle", deviceBundle, PageContext.SESSION_SCOPE);
     }
    }

      out.write("\n" +
      "\n" +
      "<!-- ---------------------------------------------------------------------- -->\n" +
      "<!--  Put one block of initialization Java code here -->\n" +
      "<!--  In general, keep Java code to a minimum. Put Java code into JavaBeans. -->\n" +
      "<!-- ---------------------------------------------------------------------- -->\n");
out.write('\n');

    MxBean.jspInit(request, response);

    // When a logout condition is reported, the page ends here, before any device lookup, and no
    // body or closing tags are written.
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
        return;

    // Initialize the MxResourceBean.
      deviceBundle.init(loginBean,"MxDeviceBundle");

      out.write("\n" +
      "\n" +
      "<HTML>\n" +
      "<HEAD>\n" +
      "    <link href=\"");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css\" rel=\"stylesheet\" type=\"text/css\">\n" +
      "\n" +
      "    <STYLE TYPE=\"text/css\">\n" +
      "    <!--\n" +
      "        .indented{margin-left:12px;}\n" +
      "    -->\n" +
      "    </STYLE>\n" +
      "    <script src=\"");
      out.print("/mxportal");
      out.write("/taskandjob/js/globals.js\" type=\"text/javascript\" language=\"JavaScript\"></script>\n" +
      "    <script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n" +
      "    <script type='text/javascript' language='JavaScript' src='");
      out.print("/mxportal");
      out.write("/js/utilities.js'></script>\n" +
      "    ");
      MxHtmlUtil.dumpHeadBegin(out);
      out.write("\n" +
      "    ");
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n" +
      "</HEAD>\n" +
      "<BODY>\n" +
      "  ");

     // Everything from device lookup to the redirect script runs inside this try. A failure such
     // as a non-numeric Id in Integer.parseInt is printed, and the page still reaches its body
     // end.
     try
     {
        MxNode device = null;

        DebugOutput.log(devicePageDebugLevel, 10, "Parameter Check: Id = " + request.getParameter("Id"));
        int noticeId = 0;

        if(request.getParameter("Id") != null)
        {
             DebugOutput.log(devicePageDebugLevel, 10, "Yes it comes here");
             noticeId = Integer.parseInt(request.getParameter("Id"));
             DebugOutput.log(devicePageDebugLevel, 10, " Notice ID " + noticeId);
             AlertObject alert = null;

             // A failure in the alert controller or in the lookup leaves alert null. That case is
             // then handled the same way as an alert that does not exist.
             try
             {
                  AlertController myAlertController = AlertController.getDefaultController();
                  alert = myAlertController.getAlert(noticeId);
             }
             catch (Exception ex)
             {
             }
             if (alert != null)
             {
             device = alert.getDevice();
             }
             DebugOutput.log(devicePageDebugLevel, 10, "The Device Name : "+device);
             // These cases all end the page with the localized INVALID_NODE message: an Id that
             // names no alert, an alert with no device, or a deleted device. Once an Id is given,
             // the name parameter is never consulted.
             if ((device == null) || device.isDeviceDeleted())
             {

      out.write("\n" +
      "            <p class=errorTextBold>");
      out.print(deviceBundle.getString("INVALID_NODE") );
      out.write(" </p>\n");

                 return;
             }
        }
             DebugOutput.log(devicePageDebugLevel, 10, "Parameter Check: deviceName = " + request.getParameter("deviceName"));
		     boolean alreadyDisplayed = false;
             String deviceName;
             // The name is read only when no device came from an alert. The assignment inside the
             // condition is skipped when the first test fails, and deviceName is used only inside
             // this block.
             if((device == null) && ((deviceName = (String)request.getParameter("deviceName")) != null))
             {
                 try {
                     device = MxNodeController.getDefaultControllerNoEx().getNodeByNodeOrHostName(deviceName);
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
                 // alreadyDisplayed records that the named-device message was written, so the
                 // generic not-found message below is not added after it.
                 if (device == null) {
                     out.println("<B>" + "The device named " + escapeHtml(deviceName) + " was not found " + "<B>");
                     alreadyDisplayed = true;
                 }
           }

			// This is reached without a device only when neither parameter was given or the name
			// lookup failed. In both cases exactly one not-found message is written and the page
			// ends.
			if(device == null){
			  		if(!alreadyDisplayed){
                         out.println("<B>" + "The device was not found " + "<B>");
                   	}
                     return;
			}

             // A device found by name may still be marked deleted, so the INVALID_NODE exit is
             // repeated here. A device taken from an alert was already checked above.
             if  (device.isDeviceDeleted())
             {

      out.write("\n" +
      "            <p class=errorTextBold>");
      out.print(deviceBundle.getString("INVALID_NODE") );
      out.write(" </p>\n");

                 return;
             }
             device.getDeviceLinkName();


            String url = null;
            DeviceUrl mgmtProcUrl = null;
              //Look for the management processor URL first,
             //then fall back to the web server and other URLs
             mgmtProcUrl = NodeUrlManager.getDefaultManager().getDeviceUrlByBase(device.getDeviceKey(),
                        NodeUrlTypeManager.getDefaultManager().getUrlTypeByRootName("compaq.hmmd.MANAGEMENTPROCESSOR"));

                // Each fallback runs only while nothing has been found, so the first of the five
                // URL types registered for the device key wins. For example, a device with only a
                // preferred URL and a web agent URL gets the preferred URL, which is the fourth
                // type tried.
                if(mgmtProcUrl == null) {
                    mgmtProcUrl = NodeUrlManager.getDefaultManager().getDeviceUrlByBase(device.getDeviceKey(),
                        NodeUrlTypeManager.getDefaultManager().getUrlTypeByRootName("compaq.webserver.80"));
                }
                if(mgmtProcUrl == null)
                    mgmtProcUrl = NodeUrlManager.getDefaultManager().getDeviceUrlByBase(device.getDeviceKey(),
                        NodeUrlTypeManager.getDefaultManager().getUrlTypeByRootName("compaq.webserver.443"));
                if(mgmtProcUrl == null)
                    mgmtProcUrl = NodeUrlManager.getDefaultManager().getDeviceUrlByBase(device.getDeviceKey(),
                        NodeUrlTypeManager.getDefaultManager().getUrlTypeByRootName("hp.preferredUrl"));
                 if(mgmtProcUrl == null)
                    mgmtProcUrl = NodeUrlManager.getDefaultManager().getDeviceUrlByBase(device.getDeviceKey(),
                        NodeUrlTypeManager.getDefaultManager().getUrlTypeByRootName("compaq.hmmo.webagent"));
                // A found URL is written into a script that replaces the current location. Because
                // replace is used, the launcher page does not stay in the browser history.
                if(mgmtProcUrl != null)
                {
                    url = mgmtProcUrl.getUrl();
                    DebugOutput.log(devicePageDebugLevel, 15, "Regular Link for Remote Insight : " + url);

      out.write("\n" +
      "               <script>\n" +
      "                 document.location.replace(\"");
      out.print(url);
      out.write("\");\n" +
      "               </script>\n" +
      "              ");

                }
                else
                {
                    // With no known URL, the device page is opened in the portal workspace
                    // instead. It is keyed by the device GUID and titled with the SYSTEM_PAGE
                    // string.
                    String deviceGuid = device.getGUID().toString();

                    devicePageDebugLevel.log(15, "Going to the device page for node with id " + deviceGuid);

      out.write("\n" +
      "              <script>\n" +
      "                MxPortalWorkspaceCreateUrl(\"");
      out.print(deviceBundle.get("SYSTEM_PAGE"));
      out.write("\", \"/mxportal/DevicePage/devicepage.jsp?nodeId=");
      out.print(deviceGuid);
      out.write("\");\n" +
      "               </script>\n" +
      "              ");

                }
            }
            catch (Exception e)
            {
                // Any exception during lookup is only printed to the standard streams. The page
                // then still writes its body end and closing tags.
                System.out.println("Exception occurred"+e);
                e.printStackTrace();
            }

      out.write('\n');
      out.write('\n');
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n" +
      "</BODY>\n" +
      "</HTML>\n");
    } catch (Throwable t) {
      // A SkipPageException just ends the page. Any other throwable discards the unflushed buffer
      // and is passed to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit once the factory was obtained, including the early returns above, so
      // the page context goes back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
