/*
 * Carries out add and delete commands on authorization entries, then returns a small HTML page
 * whose script sends the browser to AuthGroupStart.jsp. Each request first fetches or creates six
 * beans in the session. It then returns early if the logout check fires, and forwards away if the
 * user lacks the authorization-tool privilege. Only after that does it act on the "command"
 * parameter through MxAuthUI. The add result and the "apply" parameter then choose one of three
 * redirect scripts. Any exception other than SkipPageException goes to the page context's handler,
 * and the page context is always released in the finally block.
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

public final class AuthGroupServer_jsp extends HttpJspBase
		implements JspSourceDependent {


    /**
     * Returned by getDependants; nothing in this class assigns it, so it keeps the static default
     * of null.
     */
    private static Vector _jspx_dependants;

    public List getDependants() {
        return _jspx_dependants;
    }

    /* Escapes a value for use inside a double-quoted JavaScript string; null prints as "null". */
    private static String jsString(String value) {
        if (value == null) return "null";
        // The length is only a starting capacity: each escaped character grows from one char to
        // six.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>'
                    || c == '&' || c == '/' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
				throws IOException, ServletException {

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
            // The arguments pass no error page URL, require a session, and set an 8192-char buffer
            // with autoflush. Because a session is required, session is non-null below and can be
            // locked.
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
			// Locking the session makes the get-or-create atomic. Otherwise two concurrent
			// requests in one session could each create a bean, and the second store would replace
			// the first.
			synchronized (session) {
				authUI = (MxAuthUI)_jspx_page_context.getAttribute("authUI", PageContext.SESSION_SCOPE);
				if (authUI == null){
					authUI = new MxAuthUI();
					_jspx_page_context.setAttribute("authUI", authUI, PageContext.SESSION_SCOPE);
				}
			}

      out.write('\n');
		
			MxAuthTableModel authGroupTableModel = null;
			synchronized (session) {
				authGroupTableModel = (MxAuthTableModel)_jspx_page_context.getAttribute("authGroupTableModel", PageContext.SESSION_SCOPE);
				if (authGroupTableModel == null){
					authGroupTableModel = new MxAuthTableModel();
					_jspx_page_context.setAttribute("authGroupTableModel", authGroupTableModel, PageContext.SESSION_SCOPE);
				}
			}

      out.write('\n');
      
			MxDefaultTableSelectionModel authGroupSelectionModel = null;
			synchronized (session) {
				authGroupSelectionModel = (MxDefaultTableSelectionModel)_jspx_page_context.getAttribute("authGroupSelectionModel", PageContext.SESSION_SCOPE);
				if (authGroupSelectionModel == null){
					authGroupSelectionModel = new MxDefaultTableSelectionModel();
					_jspx_page_context.setAttribute("authGroupSelectionModel", authGroupSelectionModel, PageContext.SESSION_SCOPE);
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
      
			MxResourceBean rbsettings = null;
			synchronized (session) {
				rbsettings = (MxResourceBean)_jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
				if (rbsettings == null){
					rbsettings = new MxResourceBean();
					_jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
				}
			}

      out.write('\n');
      
			MxGroupUI groupUI = null;
			synchronized (session) {
				groupUI = (MxGroupUI)_jspx_page_context.getAttribute("groupUI", PageContext.SESSION_SCOPE);
				if (groupUI == null){
					groupUI = new MxGroupUI();
					_jspx_page_context.setAttribute("groupUI", groupUI, PageContext.SESSION_SCOPE);
				}
			}

      out.write("\n\n");

	MxBean.jspInit(request,response);

	// When the logout condition holds, the page writes nothing further; the finally block still
	// releases the page context.
	if(loginBean.checkLogoutConditionForWebPage(pageContext))
	{
		return;
	}
	
      out.write('\n');
      
        // A user without TOOL_AUTHORIZATION_PRIVILEGE is forwarded to the not-privileged URL. The
        // return makes sure no command runs and no markup follows the forward.
        if (!loginBean.getMxUser()
            .hasPrivilege(MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE)) {
    
      out.write("\n        ");
      
        _jspx_page_context.forward(MxOptions.getNotPrivUrl());
        return;
    
      }
    
      out.write('\n');
      
	// This must run before rbsettings.getString is used in the delete branch, since it binds the
	// bundle to this user.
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

    // A missing command becomes "", which matches neither the add nor the delete branch, so only a
    // redirect script is produced.
    String cmd = request.getParameter("command") == null ? "" : request.getParameter("command");
    int doAddRet = 0;
    String addErr = "false";
    
    String selectedGroup = request.getParameter("selectedGroup");
    if(selectedGroup==null) selectedGroup = "";
    String selectedAuthSrc = request.getParameter("copy_auth_src");
    if(selectedAuthSrc==null) selectedAuthSrc = "";
    boolean addMode = false;
    
    // Any nonzero code from DoAddAuth marks the add as failed, and that code is later sent as
    // errorCode. A zero code only emits a menu refresh before the redirect.
    if ((cmd.equals("add"))) {
        addMode = true;
        doAddRet = authUI.DoAddAuth(loginBean, request, groupUI);
        if (doAddRet != 0) {
            addErr = "true";
        }
        else
        {
            
      out.write("\n            <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            MxPortalManageMenuRefresh();\n            </script>\n");

        }
    }
    
    if ((cmd.equals("delete"))) {
        // The delete acts on the session-held selection model and table model, so it removes
        // whatever rows an earlier page selected. A nonzero result shows a localized alert, while
        // zero refreshes the menu.
        int doDeleteRet = authUI.DoDeleteAuths(loginBean, authGroupSelectionModel, authGroupTableModel);
        if(doDeleteRet!=0)
        {
            
      out.write("\n            <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            alert(\"");
      out.print(rbsettings.getString("auth.deleteerr"));
      out.write("\");\n            </script>\n");

        }
        else
        {
            
      out.write("\n            <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            MxPortalManageMenuRefresh();\n            </script>\n");

        }
    }
    
    String applyFlag = request.getParameter("apply");
  
    // The redirect is chosen in this order: failed add first, then apply=true, then the default.
    // For example, command=add with DoAddAuth returning 3 gives
    // AuthGroupStart.jsp?addMode=true&error=true&errorCode=3&apply=true&...
    if (addErr.equals("true")) {
        
      out.write("\n        <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            document.location.href = \"AuthGroupStart.jsp?addMode=true&error=true&errorCode=");
      out.print(doAddRet);
      out.write("&apply=true&controlPage=AuthGroupServer.jsp&selectedGroup=\" + \"");
      // Every request value placed inside the script's string literals goes through jsString
      // first.
      out.print(jsString(selectedGroup));
      out.write("\" + \"&selectedAuthSrc=\" + \"");
      // This branch reads the selectedAuthSrc request parameter directly, whereas the apply branch
      // uses the value taken from copy_auth_src.
      out.print(jsString(request.getParameter("selectedAuthSrc")));
      out.write("\";\n        </script>\n        ");

    } else if(applyFlag!=null&&applyFlag.equals("true")){
        
      out.write("\n        <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            document.location.href = \"AuthGroupStart.jsp?addMode=true&apply=true&controlPage=AuthGroupServer.jsp&selectedGroup=\" + \"");
      out.print(jsString(selectedGroup));
      out.write("\" + \"&selectedAuthSrc=\" + \"");
      out.print(jsString(selectedAuthSrc));
      out.write("\";\n        </script>\n        ");

    }else{
        
      out.write("\n        <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            ");
      // Outside add mode the redirect goes to parent.document, so it targets the enclosing frame.
      // After a successful add it changes this document's location instead.
      if(!addMode) out.print("parent.");
      out.write("document.location.href = \"AuthGroupStart.jsp?selectedGroup=\" + \"");
      out.print(jsString(selectedGroup));
      out.write("\";\n        </script>\n        ");

    }
    
      out.write("\n</body>\n\n</html>\n");
    } catch (Throwable t) {
    	// SkipPageException ends the page silently. Any other throwable first clears the unflushed
    	// buffer so partial markup is dropped, then is handed to handlePageException.
    	if (!(t instanceof SkipPageException)){
    		out = _jspx_out;
    		if (out != null && out.getBufferSize() != 0)
            	out.clearBuffer();
        	if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
    } finally {
        // This runs on every exit, including the early returns for logout and the missing
        // privilege, so the page context is never left unreleased.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
