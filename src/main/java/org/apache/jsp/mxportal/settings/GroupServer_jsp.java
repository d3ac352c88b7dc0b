/*
 * Processes an add, edit or delete request for node groups and answers with a small HTML page that
 * only runs script: alerts, a menu refresh and a redirect. It first fetches or creates the session
 * beans it shares with GroupStart under the same attribute names. It stops early if the logout
 * check fires or the user lacks the node group modification privilege, and only then initialises
 * the resource bean that every message below reads. The command parameter picks at most one
 * action, and the return codes and the apply parameter then choose where the frame or its parent
 * goes next.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxGroupUI;
import com.hp.mx.portal.settings.MxNodeGroupTableModel;
import com.hp.mx.portal.settings.MxNodeUI;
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

import org.apache.jasper.runtime.JspRuntimeLibrary;

public final class GroupServer_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Never assigned in this class, so getDependants returns null.
   */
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
      // The page takes part in the session and gets an 8192-character buffer with autoflush. The
      // few newlines written before the privilege check are therefore still unflushed when the
      // forward discards them.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n");

	// Each bean block reads a session attribute and stores a new bean only when none exists.
	// Holding the session lock stops two concurrent requests of one session from each storing
	// their own copy. GroupStart uses the same names, so both pages see one set of objects.
	MxLoginBean loginBean = null;  
	  synchronized (session) {
		loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
    	if (loginBean == null){
      		loginBean = new MxLoginBean();
	  		_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
		}
	  }
  out.write('\n');


	MxGroupUI groupUI = null;
	  synchronized (session) {
		groupUI = (MxGroupUI) _jspx_page_context.getAttribute("groupUI", PageContext.SESSION_SCOPE);
    	if (groupUI == null){
      		groupUI = new MxGroupUI();
	  		_jspx_page_context.setAttribute("groupUI", groupUI, PageContext.SESSION_SCOPE);
		}
	  }
  out.write('\n');


	MxNodeGroupTableModel nodeGroupTableModel = null;
	  synchronized (session) {
		nodeGroupTableModel = (MxNodeGroupTableModel) _jspx_page_context.getAttribute("nodeGroupTableModel", PageContext.SESSION_SCOPE);
    	if (nodeGroupTableModel == null){
      		nodeGroupTableModel = new MxNodeGroupTableModel();
	  		_jspx_page_context.setAttribute("nodeGroupTableModel", nodeGroupTableModel, PageContext.SESSION_SCOPE);
		}
	  }
  out.write('\n');


	MxDefaultTableSelectionModel nodeGroupSelectionModel = null;
	  synchronized (session) {
		nodeGroupSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("nodeGroupSelectionModel", PageContext.SESSION_SCOPE);
    	if (nodeGroupSelectionModel == null){
      		nodeGroupSelectionModel = new MxDefaultTableSelectionModel();
	  		_jspx_page_context.setAttribute("nodeGroupSelectionModel", nodeGroupSelectionModel, PageContext.SESSION_SCOPE);
		}
	  }
  out.write('\n');


	MxNodeUI nodeUI = null;
	  synchronized (session) {
		nodeUI = (MxNodeUI) _jspx_page_context.getAttribute("nodeUI", PageContext.SESSION_SCOPE);
    	if (nodeUI == null){
      		nodeUI = new MxNodeUI();
	  		_jspx_page_context.setAttribute("nodeUI", nodeUI, PageContext.SESSION_SCOPE);
		}
	  }
  out.write('\n');


	MxResourceBean rbsettings = null;  
	  synchronized (session) {
		rbsettings = (MxResourceBean) _jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
    	if (rbsettings == null){
      		rbsettings = new MxResourceBean();
	  		_jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
		}
	  }
  out.write('\n');
  out.write('\n');
  com.hp.mx.portal.ui.MxBean.jspInit(request, response);

// When the logout check reports true, the page stops here and writes nothing more.
if( loginBean.checkLogoutConditionForWebPage(pageContext) ) return;

        out.write('\n');

        // The forward is followed by return, so this page emits no HTML after control passes to
        // the no-privilege URL.
        if( !loginBean.getMxUser().hasPrivilege( MxSubjectPrivilege.NODE_GROUP_MODIFICATION_PRIVILEGE ) )
        {
        out.write("\n        ");
        	_jspx_page_context.forward(MxOptions.getNotPrivUrl());
        	return;
        }
        out.write('\n');

	// Runs after the access checks and before every getString and getBundle call below, all of
	// which read rbsettings.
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

        	// retrieve the command type
        	String command = request.getParameter("command") == null ? "" : request.getParameter("command");
			
        	// Action results use zero for success. Any other value marks failure and is carried
        	// into the redirect URL as errorCode.
        	int doAddRet = 0;
        	int doEditRet = 0;
			// Only the exact value "true" counts later; null or any other text is treated as no
			// apply.
			String applyFlag = request.getParameter("apply");	
        	
        	String editErr = "false";
        	String addErr = "false";

        	// A missing command becomes the empty string, so none of the three branches run.
        	// Control then falls through to the final else, which resets groupUI and sends the
        	// parent frame to GroupStart.jsp.
        	if (command.equals("add")){
                // A non-zero result is only recorded here, and the redirect happens in the chain
                // below. For example, doAddRet 3 yields
                // AddGroup.jsp?error=true&errorCode=3&apply=true.
                doAddRet = groupUI.DoAddGroup(loginBean,request, rbsettings.getBundle());
                
                if (doAddRet!=0){
                    addErr = "true";
                }
                    
            }
            if (command.equals("edit")){
                
                // On success the menu refresh and the confirmation alert are written now, and the
                // redirect chain below still runs afterwards.
                doEditRet = groupUI.DoEditGroup(loginBean, request);
                if (doEditRet!=0){
                	editErr = "true";
                }
                else{
                    // Refresh the group menu
                    out.write("\n          <script language=\"JAVASCRIPT\">\n            MxPortalManageMenuRefresh();\n            alert(\"");
out.print(rbsettings.getString("group.editok"));
                    out.write("\");\n          </script>\n");
  
                }
            }
            if(command.equals("delete")) 
           	{
            	// The groups to delete come from the session selection and table models that
            	// GroupStart's table maintains, not from request parameters. A return of 2 gets
            	// its own not-allowed message, any other non-zero value gets the generic error,
            	// and zero refreshes the menu. None of these set an error flag, so the default
            	// redirect below still follows.
            	int doDeleteRet = groupUI.DoDeleteGroups(loginBean, nodeGroupSelectionModel, nodeGroupTableModel);
                if (doDeleteRet == 2) {
                    out.write("\n            <script language=\"JAVASCRIPT\">\n            alert(\"");
out.print(rbsettings.getString("group.deleteerr.notallowed"));
                    out.write("\");\n            </script>\n");
                }
                else if (doDeleteRet != 0) {
                    out.write("\n            <script language=\"JAVASCRIPT\">\n            alert(\"");
out.print(rbsettings.getString("group.deleteerr"));
                    out.write("\");\n            </script>\n");
                }
                else {
                    // Refresh the group menu
                    out.write("\n            <script language=\"JAVASCRIPT\">\n            MxPortalManageMenuRefresh();\n            </script>\n");
                }
           	}
            
       		// Only the first matching branch runs, in this order: add error, apply, edit error,
       		// default. So an edit failure sent with apply=true still goes to
       		// GroupStart.jsp?apply=true rather than back to EditGroup.jsp.
       		if (addErr.equals("true")){
                out.write("\n        <script language=\"JAVASCRIPT\">\n            document.location.href = \"AddGroup.jsp?error=true&errorCode=");
out.print(doAddRet);
                out.write("&apply=true\";\n        </script>\n");
        	} 
        	else if (applyFlag != null && applyFlag.equals("true")){
        		// If apply was selected then reset the bean values and show a successful apply
        		groupUI.resetBean();
				
        		out.write("\n        ");
    // Runs after resetBean, so request parameters that match groupUI properties are copied onto
    // the freshly reset bean. Swapping the two calls would wipe those values.
    JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("groupUI"), request);
        		// Uses parent because this page runs inside the GroupSpace frame of GroupStart, so
        		// the whole group page reloads.
        		out.write("\n        <script language=\"JAVASCRIPT\">\n            parent.document.location.href = \"GroupStart.jsp?apply=true\";\n        </script>\n");
  
        	}
        	else if (editErr.equals("true")){
                out.write("\n        <script language=\"JAVASCRIPT\">\n            document.location.href = \"EditGroup.jsp?error=true&errorCode=");
out.print(doEditRet);
                out.write("\";\n        </script>\n");
            }
            else{
            	// reset the bean and send the parent frame back to the group list
            	groupUI.resetBean();

                out.write("\n        <script language=\"JAVASCRIPT\">\n            parent.document.location.href = \"GroupStart.jsp\";\n        </script>\n");
  
            }
        
        
        out.write("\n</body>\n\n</html>\n");
      } catch (Throwable t) {
        // SkipPageException ends the page quietly. Any other error drops the buffered output and
        // goes to the page context's exception handling.
        if (!(t instanceof SkipPageException)){
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
      } finally {
        // Runs on every exit, including the early returns after the logout and privilege checks.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
      }
  }
}
