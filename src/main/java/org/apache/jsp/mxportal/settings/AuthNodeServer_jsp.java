/*
 * Handles an add or delete request for authorization nodes and answers with a small HTML page
 * whose script sends the browser on to AuthNodeStart.jsp. It first loads or creates six
 * session-scoped helper objects, then stops if the login bean reports a logout condition. Users
 * without the authorization tool privilege are forwarded away. The "command" parameter selects the
 * action. Request values that are echoed into the redirect script pass through jsEscape first, and
 * the add error code or the apply flag decides which redirect is written.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxAuthTableModel;
import com.hp.mx.portal.settings.MxAuthUI;
import com.hp.mx.portal.settings.MxGroupUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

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

public final class AuthNodeServer_jsp extends HttpJspBase
    implements JspSourceDependent {


    /**
     * Never assigned in this class, so getDependants returns null.
     */
    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    // Escapes a value for use inside a double-quoted JavaScript string literal.
    private static String jsEscape(String value) {
        // A null value stays null, and out.print then writes the text "null" into the script.
        if (value == null)
            return null;
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c == '/'
                    || c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Runs once per request; the early returns after the logout check and the privilege forward
     * still pass through the finally block, which releases the page context.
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
            // The arguments give no error page URL, require a session, and set an 8192-byte buffer
            // with autoflush on, so pageContext.getSession() below is non-null.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write("\n\n\n\n\n\n\n");
     
MxAuthUI authUI = null;
// The lookup and the store must happen as one step. Otherwise two concurrent requests in the same
// session could each create their own MxAuthUI, and one would overwrite the other. The same
// pattern guards each session object below.
synchronized (session) {
	authUI = (MxAuthUI)  _jspx_page_context.getAttribute("authUI", PageContext.SESSION_SCOPE);
	if (authUI == null){
		authUI = new MxAuthUI();
		_jspx_page_context.setAttribute("authUI", authUI, PageContext.SESSION_SCOPE);
	}
}
      out.write('\n');
     
MxAuthTableModel authNodeTableModel = null;
synchronized (session) {
	authNodeTableModel = (MxAuthTableModel)  _jspx_page_context.getAttribute("authNodeTableModel", PageContext.SESSION_SCOPE);
	if (authNodeTableModel == null){
		authNodeTableModel = new MxAuthTableModel();
		_jspx_page_context.setAttribute("authNodeTableModel", authNodeTableModel, PageContext.SESSION_SCOPE);
	}
}
      out.write('\n');
     
MxDefaultTableSelectionModel authNodeSelectionModel = null;
synchronized (session) {
	authNodeSelectionModel = (MxDefaultTableSelectionModel)  _jspx_page_context.getAttribute("authNodeSelectionModel", PageContext.SESSION_SCOPE);
	if (authNodeSelectionModel == null){
		authNodeSelectionModel = new MxDefaultTableSelectionModel();
		_jspx_page_context.setAttribute("authNodeSelectionModel", authNodeSelectionModel, PageContext.SESSION_SCOPE);
	}
}
      out.write('\n');
     
MxLoginBean loginBean = null;
synchronized (session) {
	loginBean = (MxLoginBean)  _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
	if (loginBean == null){
		loginBean = new MxLoginBean();
		_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
	}
}
      out.write('\n');
     
MxResourceBean rbsettings = null;
synchronized (session) {
	rbsettings = (MxResourceBean)  _jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
	if (rbsettings == null){
		rbsettings = new MxResourceBean();
		_jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
	}
}
      out.write('\n');
     
MxGroupUI groupUI = null;
synchronized (session) {
	groupUI = (MxGroupUI)  _jspx_page_context.getAttribute("groupUI", PageContext.SESSION_SCOPE);
	if (groupUI == null){
		groupUI = new MxGroupUI();
		_jspx_page_context.setAttribute("groupUI", groupUI, PageContext.SESSION_SCOPE);
	}
}
      out.write('\n');
      out.write('\n');

MxBean.jspInit(request,response);

    // When the check returns true, the page ends here with only blank lines written.
    if(loginBean.checkLogoutConditionForWebPage(pageContext))
        return;

      out.write('\n');

    // Without TOOL_AUTHORIZATION_PRIVILEGE the request is forwarded, and the return keeps any
    // further output from being written after the forward.
    if(!loginBean.getMxUser().
    		hasPrivilege(MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE))
    {
        
      out.write("\n        ");
       _jspx_page_context.forward(MxOptions.getNotPrivUrl());
      return;
    }

      out.write('\n');
 // This must run before the getString call in the delete branch, which reads the "auth.deleteerr"
 // message.
 rbsettings.init(loginBean, "MxSettings");
      out.write("\n\n<html>\n\n<head>\n<title>Required Field</title>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");

MxHtmlUtil.dumpHeadBegin(out);

      out.write('\n');

MxHtmlUtil.dumpHeadEnd(out); 

      out.write("\n</head>\n\n<body>\n");

            String  command = request.getParameter("command");
            // A missing command becomes "", which matches neither "add" nor "delete", so only a
            // redirect is written.
            String  cmd = new String( command == null ? "" : command);
            int 	doAddRet = 0;
            String 	addErr = "false";
            String selectedNode = request.getParameter("selectedNode");
            if ( selectedNode == null)
            	selectedNode = "";
            String selectedAuthSrc = request.getParameter("copy_auth_src");
            if ( selectedAuthSrc == null)
            	selectedAuthSrc = "";
            
            boolean addMode = false;
            // A nonzero result from DoAddAuth marks failure, and that code later becomes the
            // errorCode query value. A zero result refreshes the portal menu, and addMode stays
            // true, which changes the plain redirect target below.
            if ( cmd.equals("add")){				// add a new node...
            	addMode = true;
				doAddRet = authUI.DoAddAuth (loginBean, request, groupUI);
				if ( doAddRet != 0) {
					addErr = "true";
				} else {

      out.write("\n            <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            MxPortalManageMenuRefresh();\n            </script>\n");

				}
            }
            // Deletion works on the rows marked in the session selection model against the session
            // table model. A nonzero result shows the localized delete error in an alert instead
            // of refreshing the menu.
            if ( cmd.equals("delete")){				// delete nodes...
				int doDeleteRet = authUI.DoDeleteAuths (loginBean, authNodeSelectionModel, authNodeTableModel);
				if ( doDeleteRet != 0) {

      out.write("\n            <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            alert(\"");
      out.print(rbsettings.getString("auth.deleteerr"));
      out.write("\");\n            </script>\n");

				} else {

      out.write("\n            <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            MxPortalManageMenuRefresh();\n            </script>\n");

				}
            }
			
			String applyFlag = request.getParameter("apply");
            // Exactly one redirect is written. A failed add wins over apply=true, and the plain
            // redirect is the fallback.
            if ( addErr.equals("true")) {
    
      // For example, doAddRet 3 and selectedNode "n1" yield
      // AuthNodeStart.jsp?addMode=true&error=true&errorCode=3&apply=true&controlPage=AuthNodeServer.jsp&selectedNode=n1&selectedAuthSrc=
      // followed by the escaped value.
      out.write("\n        <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            document.location.href = \"AuthNodeStart.jsp?addMode=true&error=true&errorCode=");
      out.print(doAddRet);
      out.write("&apply=true&controlPage=AuthNodeServer.jsp&selectedNode=\" + \"");
      out.print(jsEscape(selectedNode));
      out.write("\" + \"&selectedAuthSrc=\" + \"");
      // This reads the selectedAuthSrc parameter, whereas the apply branch uses the copy_auth_src
      // value held in selectedAuthSrc.
      out.print(jsEscape(request.getParameter("selectedAuthSrc")));
      out.write("\";\n        </script>\n        ");

			} else if(applyFlag != null && applyFlag.equals("true")){

      out.write("\n        <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            document.location.href = \"AuthNodeStart.jsp?addMode=true&apply=true&controlPage=AuthNodeServer.jsp&selectedNode=\" + \"");
      out.print(jsEscape(selectedNode));
      out.write("\" + \"&selectedAuthSrc=\" + \"");
      out.print(jsEscape(selectedAuthSrc));
      out.write("\";\n        </script>\n        ");

			} else {

      out.write("\n        <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            ");
      // With no command, or after a delete, the parent document is redirected. After a successful
      // add, the current document is redirected instead.
      if(!addMode) out.print("parent.");
      out.write("document.location.href = \"AuthNodeStart.jsp?selectedNode=\" + \"");
      out.print(jsEscape(selectedNode));
      out.write("\";\n        </script>\n        ");

			}

      out.write("\n</body>\n\n</html>\n");

        } catch (Throwable t) {
            // A SkipPageException means the page stopped on purpose and is ignored. Any other
            // throwable first clears the unsent buffer, so partial HTML is not mixed into the
            // error output.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // The page context is returned to the factory on every path, including the early
            // returns.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
