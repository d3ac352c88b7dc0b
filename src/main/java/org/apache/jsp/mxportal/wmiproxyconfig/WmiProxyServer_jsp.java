/*
 * Serves the page that applies one add, edit or delete command to a list of WMI proxy entries and
 * then sends the browser on with a script redirect. Four session-scoped objects are created on
 * first use: the manager, the login state, the message resources and a table selection model. The
 * page then checks the user's privilege and logout state and loads the message bundle. Next it
 * writes a head block whose inline validation script carries localized alert texts. It then runs
 * the command named by the request and picks the redirect from the result codes, in that order.
 */
package org.apache.jsp.mxportal.wmiproxyconfig;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.portal.wmiproxyconfig.WmiProxyConfigManageBean;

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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class WmiProxyServer_jsp extends HttpJspBase
    implements JspSourceDependent {

    /**
     * Returns the static one-entry list filled in the static block below, so the container can see
     * which included resource this page depends on.
     */
    public List getDependants() {
        return _jspx_dependants;
    }

    // escapes a value for use inside a double-quoted JavaScript string literal in a script block
    private static String jsString(String value) {
        if (value == null) {
            // The argument is typed String, so this resolves to String.valueOf(Object), which
            // yields the four-letter text "null" that ends up inside the script literal.
            return String.valueOf(value);
        }
        // Sized to the input length only as a starting point; each escaped character adds one to
        // three more, and the builder grows as needed.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '<': sb.append("\\x3C"); break;
                case '>': sb.append("\\x3E"); break;
                // A raw line break inside a JavaScript string literal is a syntax error, so CR and
                // LF are written as escape sequences.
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
            // Arguments are: no error page, a session is required, an 8192-character buffer and
            // autoflush on. Requiring a session keeps the session non-null for the synchronized
            // blocks below.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");

	WmiProxyConfigManageBean wmiproxyUI = null;
	// Lookup and store happen under the session lock, so two concurrent requests in one session
	// cannot each create and store a separate manager object.
	synchronized(session) {
	  wmiproxyUI = (WmiProxyConfigManageBean) _jspx_page_context.getAttribute("wmiproxyUI", PageContext.SESSION_SCOPE);
	  if( wmiproxyUI == null ) {
	    wmiproxyUI = new WmiProxyConfigManageBean();
	    _jspx_page_context.setAttribute("wmiproxyUI", wmiproxyUI, PageContext.SESSION_SCOPE);
	  }
	}
      out.write('\n');

	MxLoginBean loginBean = null;
	synchronized(session) {
	  loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
	  if( loginBean == null ) {
	    loginBean = new MxLoginBean();
	    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
	  }
	}
      out.write('\n');

	MxResourceBean wmiproxyRes = null;
	synchronized(session) {
	  wmiproxyRes = (MxResourceBean) _jspx_page_context.getAttribute("wmiproxyRes", PageContext.SESSION_SCOPE);
	  if( wmiproxyRes == null ) {
	    wmiproxyRes = new MxResourceBean();
	    _jspx_page_context.setAttribute("wmiproxyRes", wmiproxyRes, PageContext.SESSION_SCOPE);
	  }
	}
      out.write('\n');

	// Holds the selected row indices that the edit and delete commands below read from this
	// session object.
	MxDefaultTableSelectionModel WmiselectionModel = null;
	synchronized(session) {
	  WmiselectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("WmiselectionModel", PageContext.SESSION_SCOPE);
	  if( WmiselectionModel == null ) {
	    WmiselectionModel = new MxDefaultTableSelectionModel();
	    _jspx_page_context.setAttribute("WmiselectionModel", WmiselectionModel, PageContext.SESSION_SCOPE);
	  }
	}
      out.write("\n\n");
      out.write("\n");

    	// must call on JSP's that use our portal API
    	MxBean.jspInit( request, response );
    	

    	// enforce authorization
    	if ( ! loginBean.getMxUser().hasPrivilege( MxSubjectPrivilege.SECURITY_MODIFICATION_PRIVILEGE )) { 

      out.write("\n        ");
      // Unprivileged users are forwarded to the not-privileged page, and the return right after
      // stops anything else from being written or executed.
      _jspx_page_context.forward( MxOptions.getNotPrivUrl());

			return;

    	} // end of if statement 

    	
      out.write("\n");

    	
/*
 * must call loginBean.checkLogoutCondition() after using MxBean.jspInit()
 * so that the app can log you out if necessary
 */

			if ( loginBean.checkLogoutConditionForWebPage ( pageContext )) {
				// When the logout check reports true, rendering stops here.
				return;
			}

			// Must run before the first getString call in the inline script, because every alert
			// text below comes from this bundle.
			wmiproxyRes.init(loginBean, "WmiProxyConfigUI");
			wmiproxyUI.getResBundles(loginBean);
    	
      out.write("\n\n<html>\n\n<head>\n<title>Required Field</title>\n ");
      out.write("<link href=\"");
      out.print( "/mxportal" );
      out.write("/css/MxPortalEx.css\" rel=\"stylesheet\" type=\"text/css\">\n<script language=\"JavaScript\" type=\"text/javascript\" src=\"");
      out.print( "/mxportal" );
      out.write("/js/MxPortalApi.js\" ></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script>\n    ");
      // checkName trims the value and rejects it when empty or longer than 256 characters. The
      // character test is commented out, so only length is checked.
      out.write("//$Source: /var/cvs/nimbus/src/hpwebadmin/webapps/ROOT/mxportal/wmiproxyconfig/js/WmiProxyConfigUtil.js,v $\n\n\n// define global constants - prefix with ActionOnEventsJS to avoid name conflicts\n\nvar WmiProxyConfigJS = new Object();\n\nWmiProxyConfigJS.IMG_SPG_GIF = \"img/spg.gif\";\n\n// define functions\nfunction checkName(devName)\n{\n    devName = devName.replace(/^\\s*-/, '').replace(/\\s*$/, ''); // trim string\n\n    if ( 0 == devName.length )\n    {\n        alert( '");
      out.print(wmiproxyRes.getString("wmi.errmsg.blankname"));
      out.write(" ');\n        return false;\n    }\n\n    if ( 256 < devName.length )\n    {\n        alert( '");
      out.print(wmiproxyRes.getString("wmi.errmsg.exceedlength"));
      out.write("');\n        return false;\n    }\n\n//    var regExp = new RegExp(\"[^.^_^~^'^a-z^A-Z^0-9^-]\");\n\n//  if (regExp.test( devName ))\n//  {\n//      alert ('");
      out.print(wmiproxyRes.getString("wmi.errmsg.invalidchar"));
      out.write("');\n//      return false;\n//  }\n\n    return true;\n}\n\nfunction checkIPAddress(ipAddress)\n{\n    var num;\n    var temp;\n    var dotCount = 0;\n    var pos;\n\n    if ( 0 == ipAddress.length )\n    {\n        return false;\n    }\n\n    var regExp = new RegExp(\"[^.^0-9^]\"); //matches anything that is not a dot or a number\n\n    if ( regExp.test( ipAddress ) )\n    {\n        return false;\n    }\n\n    temp = ipAddress;\n\n    while (-1 != (pos = temp.indexOf(\".\")))\n    {\n        num = temp.substring(0, pos);\n        dotCount++;\n        temp = temp.substr(pos+1);\n\n        if (3 < dotCount)\n        {\n            return false;\n        }\n\n        if (isNaN (num = parseInt(num)))\n        {\n            return false;\n        }\n\n        if ((1 == dotCount) && (0 == num))\n        {\n            return false;\n        }\n\n        if ((0 > num) || (255 < num))\n        {\n            return false;\n        }\n    }\n\n    if (3 != dotCount)\n    {\n        return false;\n    }\n\n    num = temp;\n\n    if (isNaN (num = parseInt(num)))\n    {\n        return false;\n");
      // checkPort rejects an empty value, more than five characters, any non-digit and the value
      // zero. Example: 123456 fails on length, and 0 fails the zero check.
      out.write("    }\n\n    if ((0 > num) || (255 < num))\n    {\n        return false;\n    }\n\n    return true;\n}\n\nfunction checkPort(port)\n{\n    var num;\n    var temp;\n    var pos;\n\n    if ( 0 == port.length )\n    {\n        alert ('");
      out.print(wmiproxyRes.getString("wmi.errmsg.blankport"));
      out.write("');\n        return false;\n    }\n\n    if ( 5 < port.length )\n        {\n        alert( '");
      out.print(wmiproxyRes.getString("wmi.errmsg.portexceedlength"));
      out.write("');\n        return false;\n    }\n    var regExp = new RegExp(\"[^0-9^]\"); //matches anything that is not a dot or a number\n\n    if ( regExp.test( port) )\n    {\n        alert ('");
      out.print(wmiproxyRes.getString("wmi.errmsg.invalidport"));
      out.write("');\n        return false;\n    }\n    if (port==0 )\n    {\n        alert ('");
      out.print(wmiproxyRes.getString("wmi.errmsg.invalidportnumber"));
      // errorCheck re-enables a disabled name field first, because browsers leave disabled fields
      // out of the submitted form. It then validates the name and, only if that passes, the port.
      out.write("');\n        return false;\n    }\n\n    return true;\n}\n\n\nfunction errorCheck()\n{\n   if ( document.wmiForm.wmiName.disabled) document.wmiForm.wmiName.disabled=false;\n // Check for blank names\n   if ((checkName(document.wmiForm.wmiName.value) ) &&\n      (checkPort(document.wmiForm.wmiPort.value)))\n{\n\n       return true;\n}\n   return false;\n}\n\n//\n//$Log: WmiProxyConfigUtil.js,v $\n//Revision 1.8  2005/01/12 20:45:07  farley\n//detab\n//\n//Revision 1.7  2004/03/19 18:48:42  yeh\n//fix ndoename size to 256\n//\n//Revision 1.6  2004/02/03 21:20:42  yeh\n//fix for i18n, comment out RegExp let MxWMIProxyName validate the name\n//\n//Revision 1.5  2003/08/04 14:35:26  yeh\n//UI bug 242445\n//\n//Revision 1.4  2003/07/07 17:59:38  yeh\n//Check port nuber equal 0\n//\n//Revision 1.3  2003/06/03 16:06:21  yeh\n//Following the MxNodeName validation\n//\n//Revision 1.2  2003/05/16 17:40:20  yeh\n//dot is allows in the name field\n//\n//Revision 1.1  2003/05/09 21:32:26  yeh\n//WMI PROXY list UI\n//\n//\n//\n");
      out.write("\n</script>\n");
      MxHtmlUtil.dumpHeadBegin( out );
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd( out );
      out.write("\n</head>\n\n<body>\n");

// A missing command becomes an empty string, so the equals checks cannot throw; with no command
// the page falls through to the plain redirect at the end.
String cmd = request.getParameter("command") == null ? "" : request.getParameter("command");

int doAddRet  = 0;
int doEditRet = 0;
// May be null when the request carries no apply parameter; the add branch can overwrite it.
String apply = request.getParameter("apply");
String wasUpdated = "false";

if (cmd.equals("add")) {
    // Code 1 only shows a message. Codes 2, 3 and 4 also set apply to true, which sends the page
    // down the reset-and-return path below.
    doAddRet = wmiproxyUI.DoAddWmiProxy(loginBean, request, wmiproxyRes.getBundle());
    if (doAddRet == 1) {

      out.write("\n              <script language=\"JAVASCRIPT\">\n                alert(\"");
      out.print(wmiproxyRes.getString("wmi.errmsg.addproxy"));
      out.write("\");\n              </script>\n");
}
    if (doAddRet == 2) {
      apply = "true";
      out.write("\n              <script language=\"JAVASCRIPT\">\n                alert(\"");
      out.print(wmiproxyRes.getString("wmi.errmsg.duplicate"));
      out.write("\");\n              </script>\n");
}
// Because doAddRet holds a single value, at most one of these alert blocks runs even though this
// test is not chained with an else.
if (doAddRet == 3) {
      apply = "true";
      out.write("\n              <script language=\"JAVASCRIPT\">\n                alert(\"");
      out.print(wmiproxyRes.getString("wmi.errmsg.invalidname"));
      out.write("\");\n              </script>\n");
}
else if (doAddRet == 4) {
      apply = "true";
      out.write("\n              <script language=\"JAVASCRIPT\">\n                alert(\"");
      out.print(wmiproxyRes.getString("wmi.errmsg.dnslookup"));
      out.write("\");\n              </script>\n");
}
}

if (cmd.equals("edit")) {
    // Only the first selected index is passed to the edit call.
    int iRow[] = WmiselectionModel.getSelectedIndices();
    doEditRet = wmiproxyUI.DoEditWmiProxy(request, iRow[0]);
    // Code 1 only alerts. Codes 2 to 5 set wasUpdated, which makes the page reload the edit page
    // for the current name instead of returning to the list.
    if (doEditRet == 1) {

      out.write("\n              <script language=\"JAVASCRIPT\">\n                alert(\"");
      out.print(wmiproxyRes.getString("wmi.errmsg.edit"));
      out.write("\");\n              </script>\n");
}
    else if (doEditRet == 2) {
      wasUpdated = "true";
      out.write("\n              <script language=\"JAVASCRIPT\">\n                alert(\"");
      out.print(wmiproxyRes.getString("wmi.errmsg.duplicate"));
      out.write("\");\n              </script>\n");
}
    else if (doEditRet == 3) {
      wasUpdated = "true";
      out.write("\n              <script language=\"JAVASCRIPT\">\n                alert(\"");
      out.print(wmiproxyRes.getString("wmi.errmsg.invalidname"));
      out.write("\");\n              </script>\n");
}
else if (doEditRet == 4) {
      wasUpdated = "true";
      out.write("\n              <script language=\"JAVASCRIPT\">\n                alert(\"");
      out.print(wmiproxyRes.getString("wmi.errmsg.dnslookup"));
      out.write("\");\n              </script>\n");
}
else if (doEditRet == 5) {
      wasUpdated = "true";
      out.write("\n              <script language=\"JAVASCRIPT\">\n                alert(\"");
      out.print(wmiproxyRes.getString("wmi.errmsg.wasdeleted"));
      out.write("\");\n              </script>\n");
}

}

if (cmd.equals("delete")) {
    int iRow[] = WmiselectionModel.getSelectedIndices();
    // Passes every selected index at once; only result code 1 produces an alert.
    int doDeleteRet = wmiproxyUI.DoDeleteWmiProxies(iRow);
    if (doDeleteRet == 1) {

      out.write("\n              <script language=\"JAVASCRIPT\">\n                alert(\"");
      out.print(wmiproxyRes.getString("wmi.ermsg.delete"));
      out.write("\");\n              </script>\n");
}
}

// Checked before wasUpdated, so an apply value of true wins even when an edit result also set
// wasUpdated.
if (apply != null && apply.equals("true")) {

      out.write("\n          ");
      // The reset happens first so stale values are cleared before introspect copies each matching
      // request parameter onto the session manager's properties by name.
      wmiproxyUI.resetBean();
      out.write("\n          ");
      JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("wmiproxyUI"), request);
      // MxPortalRefreshNavigationArea comes from the portal script included in the head; the
      // parent frame's location then moves to the start page with apply=true.
      out.write("\n          <script language=\"JAVASCRIPT\">\n              MxPortalRefreshNavigationArea();\n              parent.document.location.href = \"WmiProxyStart.jsp?apply=true\";\n          </script> ");
}

else if (wasUpdated.equals("true")) {

      out.write("\n          <script language=\"JAVASCRIPT\">\n                document.location.href = \"EditWmiProxy.jsp?wmiName=\" + \"");
      // The name is escaped so quotes, backslashes or angle brackets in it stay inside the string
      // literal that builds the redirect URL.
      out.print(jsString(wmiproxyUI.getWmiName()));
      out.write("\";\n          </script> ");
} 
else {
    
      // Reached when no command was given, after a delete, or after an add whose code did not set
      // apply. The parent frame goes back to the start page.
      out.write("\n          <script language=\"JAVASCRIPT\">\n            MxPortalRefreshNavigationArea();\n            parent.document.location.href = \"WmiProxyStart.jsp\";\n          </script> ");
}
      out.write("\n\n        ");
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n</body>\n</html>\n");
        } catch (Throwable t) {
            // SkipPageException is passed over without handling. Any other throwable first has its
            // partly written output discarded, then goes to the page context's error handling.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // A buffer size of 0 means output is unbuffered and already sent, so there is
                // nothing to clear.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every exit path, including the early returns after the forward and the
            // logout check, so the page context is always handed back to the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

  private static Vector _jspx_dependants;

  static {
    _jspx_dependants = new Vector(1);
    // This path matches the script whose text is written inline in the head above.
    _jspx_dependants.add("/mxportal/wmiproxyconfig/js/WmiProxyConfigUtil.js");
  }
}
