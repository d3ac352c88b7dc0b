/*
 * Renders the node group management page: auth tabs with the groups tab selected, a sortable,
 * selectable table of node groups, and a column of Add/Edit/Delete/Report buttons. It also writes
 * a GroupWkSpace iframe where add and edit forms load, and a hidden form that posts delete
 * commands to GroupServer.jsp. The table, selection and login beans live in session scope under
 * names GroupServer also reads, so the rows selected here are the ones GroupServer deletes. After
 * the logout and privilege checks, the table controller is wired once per session and may answer a
 * table request from the URL and stop. Otherwise the group list is reloaded and sorted on every
 * request before the HTML is written.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableSortingModel;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxAuthTabModel;
import com.hp.mx.portal.settings.MxGroupUI;
import com.hp.mx.portal.settings.MxNodeGroupTableModel;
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

public final class GroupStart_jsp extends org.apache.jasper.runtime.HttpJspBase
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
      // The 8192-character buffer lets the forward after the privilege check discard the newlines
      // already written.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n");

	MxGroupUI groupUI = null;
	  // The lookup and creation happen under the session lock so concurrent requests of one
	  // session share a single bean. The names match those in GroupServer, which works on the same
	  // objects.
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


	MxTableView2 nodeGroupTableView = null;
	  synchronized (session) {
		nodeGroupTableView = (MxTableView2) _jspx_page_context.getAttribute("nodeGroupTableView", PageContext.SESSION_SCOPE);
    	if (nodeGroupTableView == null){
      		nodeGroupTableView = new MxTableView2();
	  		_jspx_page_context.setAttribute("nodeGroupTableView", nodeGroupTableView, PageContext.SESSION_SCOPE);
		}
	  }
  out.write('\n');


	MxTableController nodeGroupTableController = null;
	  synchronized (session) {
		nodeGroupTableController = (MxTableController) _jspx_page_context.getAttribute("nodeGroupTableController", PageContext.SESSION_SCOPE);
    	if (nodeGroupTableController == null){
      		nodeGroupTableController = new MxTableController();
	  		_jspx_page_context.setAttribute("nodeGroupTableController", nodeGroupTableController, PageContext.SESSION_SCOPE);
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


	MxLoginBean loginBean = null;  
	  synchronized (session) {
		loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
    	if (loginBean == null){
      		loginBean = new MxLoginBean();
	  		_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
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


	MxAuthTabModel authTabModel = null;  
	  synchronized (session) {
		authTabModel = (MxAuthTabModel) _jspx_page_context.getAttribute("authTabModel", PageContext.SESSION_SCOPE);
    	if (authTabModel == null){
      		authTabModel = new MxAuthTabModel();
	  		_jspx_page_context.setAttribute("authTabModel", authTabModel, PageContext.SESSION_SCOPE);
		}
	  }
  out.write('\n');
  out.write('\n');
  com.hp.mx.portal.ui.MxBean.jspInit(request, response);

// When the logout check reports true, the page ends here with nothing more written.
if( loginBean.checkLogoutConditionForWebPage(pageContext) ) return;

        out.write('\n');

        // Forward and return together make sure none of this page's HTML follows the no-privilege
        // page.
        if( !loginBean.getMxUser().hasPrivilege( com.hp.mx.core.subjects.MxSubjectPrivilege.NODE_GROUP_MODIFICATION_PRIVILEGE ) )
        {
        out.write("\n        ");
        	_jspx_page_context.forward(MxOptions.getNotPrivUrl());
        	return;
        }
        out.write('\n');

	// Has to precede the tab load, the table load and every getString call below, since they all
	// take rbsettings.
	rbsettings.init(loginBean, "MxSettings");


	// Loads the tab data with the resource bean initialised just above. The GROUPS selection id
	// must be set before dumpTabs writes the tabs further down.
	authTabModel.load(rbsettings);
	MxAuthTabModel model = authTabModel;
	authTabModel.setMxTagSelectionId("GROUPS");

  out.write('\n');


  
	// Setup happens once per session, because the view, controller and models are session beans
	// that keep this wiring. The id ID_NODE_GROUP_TABLE must match the id every button passes to
	// LoadWindow, and mySelectionChanged names the script function defined in the page head. The
	// URL handler points table requests back to this same page.
	if ( nodeGroupTableController.isFirstTime() )
	{
		nodeGroupTableView.setId( "ID_NODE_GROUP_TABLE" );
		nodeGroupTableView.setOnSelectionChange( "mySelectionChanged" );
		nodeGroupTableView.setUrlHandler( request.getRequestURI() );
		nodeGroupTableView.setHeight( "150px" );
		nodeGroupTableView.setWidth( "600px" );
		
		nodeGroupTableController.setTableModelWithSorting( nodeGroupTableModel );
		nodeGroupTableController.setSelectionModel( nodeGroupSelectionModel );
		nodeGroupTableController.setTableView( nodeGroupTableView );
	}

  
	{
		// The controller receives the writer and checks the URL for its own messages. A true
		// result ends the page before the group list is reloaded or any HTML below is written.
		if ( nodeGroupTableController.checkUrlForControllerMessages( request, out ) )
			return;
	}

  
	// Reloaded on every request so the rows reflect adds, edits and deletes made through
	// GroupServer. Members are switched off before loading.
	nodeGroupTableModel.setShowMembers(false);		
	nodeGroupTableModel.loadAllNodeGroups( loginBean, rbsettings );
	// The sorting model can be null, so sortTable runs only when one exists, on column 0 with the
	// flag true, after the fresh load.
	MxTableSortingModel sortable = nodeGroupTableController.getSortingModelOrNull();
	if ( null != sortable )
	{
		sortable.sortTable(0, true);
	}
			
	// Buttons are rebuilt on every request. The ids editButton and deleteButton are the ones the
	// page scripts enable and disable, and every onclick calls LoadWindow with the table id.
	MxButtons buttons = new MxButtons();	// create tag which supports several buttons
	buttons.clearMxTags(); 
	buttons.addMxTag( 
		new MxDefaultTag(
			"addButton", 
			rbsettings.getString( "button.add" ), 
			"LoadWindow('Add', 'ID_NODE_GROUP_TABLE')"
		) 
	);
	buttons.addMxTag( 
		new MxDefaultTag(
			"editButton", 
			rbsettings.getString( "button.edit" ), 
			"LoadWindow('Edit', 'ID_NODE_GROUP_TABLE')"
		) 
	);
	buttons.addMxTag( 
		new MxDefaultTag(
			"deleteButton", 
			rbsettings.getString( "button.delete" ), 
			"LoadWindow('Delete', 'ID_NODE_GROUP_TABLE')"
		) 
	);
	buttons.addMxTag( 
		new MxDefaultTag(
			"reportButton", 
			rbsettings.getString( "button.report" ), 
			"LoadWindow('Report', 'ID_NODE_GROUP_TABLE')"
		) 
	);
	
	buttons.setVerticalAligned( true );

  out.write("\n<html>\n\n<head>\n<title>Required Field</title>\n<link type='text/css' rel='stylesheet' href='");
  out.print("/mxportal");
  out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
  out.print("/mxportal");
  // In LoadWindow, Add and Edit replace the workspace frame's page. Delete asks for confirmation
  // with the group.delete text and then submits deleteForm. Report reloads this page with
  // report=true, which opens the report window further down.
  out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nfunction LoadWindow(ButtonPushed, groupTableId)\n{\n    if(ButtonPushed == \"Add\")\n    {\n        document.getElementById(\"GroupWkSpace\").contentWindow.document.location.replace(\"AddGroup.jsp\");\n    }\n    if(ButtonPushed == \"Edit\")\n    {\n        document.getElementById(\"GroupWkSpace\").contentWindow.document.location.replace(\"EditGroup.jsp\");\n    }\n    if(ButtonPushed == \"Delete\")\n    {\n        // Pop up a confirmation box first\n        if(confirm(\"");
out.print(rbsettings.getString("group.delete"));
  // Button rules by selection count: with 0 rows selected, edit and delete are disabled; with 1,
  // both are enabled; with more than 1, only delete stays enabled. For example, 3 selected rows
  // allow delete but not edit. Any change also blanks the workspace frame, since a form loaded
  // there would no longer match the selection.
  out.write("\"))\n        {\n            document.deleteForm.submit();\n        }\n    }\n    if(ButtonPushed == \"Report\")\n    {\n        // reload the page to refresh the current list to match the report list.\n        document.location.href=\"GroupStart.jsp?report=true\";\n    }\n}\n\nfunction mySelectionChanged(szIdTable, szId, bSelected)\n{\n    var aSelCount = MxTableGetSelectionCount(szIdTable);\n\n    // Set the buttons: Note that refresh and report are always enabled, so we don't touch them\n    if (aSelCount == 0)\n    {\n        ourButtonManager.disableButtonById('editButton');\n        ourButtonManager.disableButtonById('deleteButton');\n    }\n    else if (aSelCount == 1)\n    {\n        ourButtonManager.enableButtonById('editButton');\n        ourButtonManager.enableButtonById('deleteButton');\n    }\n    else if (aSelCount > 1)\n    {\n        ourButtonManager.disableButtonById('editButton');\n        ourButtonManager.enableButtonById('deleteButton');\n    }\n\n    // Context of the subwindow no longer matches the selection.  Clear it.\n    document.getElementById(\"GroupWkSpace\").contentWindow.document.location.replace(\"Blank.html\");\n");
  // On load the help topic follows the report flag. initButtons then sets edit and delete to the
  // disabled state that mySelectionChanged uses for zero selected rows.
  out.write("    MxPortalWorkspaceSetHelpTopic(\"admin_auth_group\");\n\n}\n\nfunction initButtons()\n{\n    ourButtonManager.disableButtonById('editButton');\n    ourButtonManager.disableButtonById('deleteButton');\n}\n\n</script>\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nfunction myOnLoad()\n{\n    var reportFlag = \"");
// only the literal flag value reaches the script, never raw request text
out.print("true".equals(request.getParameter("report")) ? "true" : "false");
  out.write("\";\n    if (reportFlag == \"true\")\n    {\n        MxPortalWorkspaceSetHelpTopic(\"admin_auth_reportGroup\");\n    }\n    else\n    {\n        MxPortalWorkspaceSetHelpTopic(\"admin_auth_group\");\n    }\n    initButtons();\n}\n\n</script>\n\n");
 // The head content of the tabs, buttons and table view is written between dumpHeadBegin and
 // dumpHeadEnd.
 MxHtmlUtil.dumpHeadBegin(out); 
  out.write('\n');
 model=authTabModel; MxAuthTabModel.dumpHeadContent(out); 
  out.write('\n');
 MxButtons.dumpHeadContent(out); 
  out.write('\n');
 nodeGroupTableView.dumpHeadContent(out); 
  out.write('\n');
 MxHtmlUtil.dumpHeadEnd(out); 
  out.write("\n\n</head>\n\n<body id=\"ID_BODY_PROXY\" onLoad=\"myOnLoad()\">\n\n");
 // Draws the tabs using the GROUPS selection set earlier.
 authTabModel.dumpTabs(out); 
  out.write("\n\n  <div id=\"TOP_PART\" style=\"margin-top:15px\">\n    <table width=\"100%\" border=\"0\" cellpadding=\"5\">\n      <tr>\n        <td width=\"70%\" valign=\"top\" align=\"left\">\n          ");
 // Only the visible part of the table goes in the left cell; its hidden part is written after the
 // delete form.
 nodeGroupTableView.dumpTableVisiblePart(out); 
  out.write("\n        </td>\n        <td width=\"30%\" valign=\"top\" align=\"left\">\n            <div style=\"margin-top:10px;width:130px\">\n              ");
 buttons.dumpButtons(out); 
  // The iframe's NAME, GroupSpace, is the target of deleteForm, so GroupServer's response and its
  // scripts run inside the frame. Scripts on this page reach the frame by its ID, GroupWkSpace.
  // The form's names field is left empty, and GroupServer takes the rows to delete from the shared
  // session selection model.
  out.write("\n            </div>\n        </td>\n      </tr>\n    </table>\n  </div>\n\n<IFRAME ID=\"GroupWkSpace\" NAME=\"GroupSpace\" SRC=\"Blank.html\" WIDTH=100% HEIGHT=800 SCROLLING=AUTO FRAMEBORDER=0></IFRAME>\n\n<form method=\"POST\" action=\"GroupServer.jsp\" target=\"GroupSpace\" name=\"deleteForm\">\n    <input type=\"hidden\" name=\"command\" value=\"delete\">\n    <input type=\"hidden\" name=\"names\">\n</form>\n");
 nodeGroupTableView.dumpTableHiddenPart(out); 
  out.write('\n');
  out.write('\n');
 
        	// apply=true is checked first, so if both flags are true only AddGroup.jsp?apply=true
        	// loads into the workspace. report=true on its own opens ReportGroup.jsp in a separate
        	// printable window.
        	String applyFlag = request.getParameter("apply");
        	String reportFlag = request.getParameter("report");
	        if (applyFlag != null && applyFlag.equals("true")) {
                out.write("\n        <script language=\"JAVASCRIPT\">\n            document.getElementById(\"GroupWkSpace\").src = \"AddGroup.jsp?apply=true\";\n        </script>\n");
 
            } else if (reportFlag != null && reportFlag.equals("true")) {
                out.write("\n        <script language=\"JAVASCRIPT\">\n            // document.getElementById(\"GroupWkSpace\").src = \"ReportGroup.jsp\";\n            reportWindow = window.open(\"ReportGroup.jsp?printable=yes\", \"groupReportWindow\", \"menubar=1, titlebar=1, toolbar=1, scrollbars=1, resizable=1\");\n            reportWindow.focus();\n        </script>\n");
 
            }
	    
        
        out.write('\n');
  out.write('\n');
 // Writes the helper's body-end content just before the closing body tag.
 com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
  out.write("\n\n</body>\n\n</html>\n");
      } catch (Throwable t) {
        // SkipPageException ends the page quietly. Any other error clears the buffered output and
        // is passed to handlePageException.
        if (!(t instanceof SkipPageException)){
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
      } finally {
        // Runs on every exit, including the early returns after the checks and after controller
        // messages.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
      }
  }
}
