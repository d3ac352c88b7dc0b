/*
 * Serves the form for creating or editing a manual-discovery hosts file, for users who hold the
 * node modification privilege. Each request fetches or creates six session-scoped beans, checks
 * the logout condition and the privilege, then branches on the HTTP method. A POST hands the
 * submission to the hosts bean and keeps the posted mode. A GET with delTemplate or addSystems
 * performs that action and writes only a redirect script, and a GET with newTemplate or
 * editTemplate picks the mode. The mode then chooses localized labels and shapes the HTML, whose
 * script functions post the multipart form back to this page with query flags.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.discovery.ManualDiscoveryHostsBean;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.portal.ui.MxPortalRender;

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

public final class manualDiscoveryHostDetails_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


	public String getServletInfo() {
		return "Manul Discovery - Hosts Files Details";
	}

  private static java.util.Vector _jspx_includes;

  /**
   * Escapes the five characters that can end a quoted attribute or open markup, so a value can be
   * printed inside a double- or single-quoted attribute or as element text. For example a<b & "c"
   * becomes a&lt;b &amp; &quot;c&quot;. Null is returned as null, and JspWriter.print then writes
   * the text null.
   */
  private static String htmlEncode(String s) {
    if (s == null) return s;
    // The buffer starts at the input length and grows as entities expand it, so "a&b" (3 chars)
    // ends as 7 chars.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // A numeric reference is used because HTML 4 has no named entity for the apostrophe.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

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
      // The content type is set before the page context creates the writer, so the header is in
      // place before any output.
      response.setContentType("text/html");
      // The arguments are no error page URL, a session required, an 8192-character buffer and
      // autoflush. Because output is buffered, the forward below and the buffer clearing in the
      // catch still work while less than a full buffer has been written.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n");

    MxLoginBean loginBean = null;
    // Locking the session makes the lookup and the store one step, so two concurrent requests of
    // one session cannot each create and store their own bean. The five blocks below repeat this
    // pattern for the other session beans.
    synchronized (session) {
      loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if (loginBean == null){
        loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

	MxResourceBean mdHostsBundle = null;
	synchronized (session) {
	  mdHostsBundle = (MxResourceBean) _jspx_page_context.getAttribute("mdHostsBundle", PageContext.SESSION_SCOPE);
	  if (mdHostsBundle == null){
	    mdHostsBundle = new MxResourceBean();
	    _jspx_page_context.setAttribute("mdHostsBundle", mdHostsBundle, PageContext.SESSION_SCOPE);
	  }
	}
	out.write('\n');

  ManualDiscoveryHostsBean mdHostsBean = null;
  synchronized (session) {
    mdHostsBean = (ManualDiscoveryHostsBean) _jspx_page_context.getAttribute("mdHostsBean", PageContext.SESSION_SCOPE);
    if (mdHostsBean == null){
      mdHostsBean = new ManualDiscoveryHostsBean();
      _jspx_page_context.setAttribute("mdHostsBean", mdHostsBean, PageContext.SESSION_SCOPE);
    }
  }
  out.write('\n');

  // This selection model is the one handed to the hosts bean in initialize below, so the hosts
  // bean and the session share the same instance.
  MxDefaultTableSelectionModel mdHostsSelectionModel = null;
	synchronized (session) {
	  mdHostsSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("mdHostsSelectionModel", PageContext.SESSION_SCOPE);
	  if (mdHostsSelectionModel == null){
	    mdHostsSelectionModel = new MxDefaultTableSelectionModel();
	    _jspx_page_context.setAttribute("mdHostsSelectionModel", mdHostsSelectionModel, PageContext.SESSION_SCOPE);
	  }
	}
	out.write('\n');

  MxTableView2 mdHostsTableView = null;
  synchronized (session) {
    mdHostsTableView = (MxTableView2) _jspx_page_context.getAttribute("mdHostsTableView", PageContext.SESSION_SCOPE);
    if (mdHostsTableView == null){
      mdHostsTableView = new MxTableView2();
      _jspx_page_context.setAttribute("mdHostsTableView", mdHostsTableView, PageContext.SESSION_SCOPE);
    }
  }
  out.write('\n');

  MxTableController mdHostsTableController = null;
	synchronized (session) {
	  mdHostsTableController = (MxTableController) _jspx_page_context.getAttribute("mdHostsTableController", PageContext.SESSION_SCOPE);
	  if (mdHostsTableController == null){
	    mdHostsTableController = new MxTableController();
	    _jspx_page_context.setAttribute("mdHostsTableController", mdHostsTableController, PageContext.SESSION_SCOPE);
	  }
	}
	out.write('\n');

	MxBean.jspInit(request,response);
	// The page stops here, rendering nothing further, when the login bean reports the logout
	// condition for this page context.
	if(loginBean.checkLogoutConditionForWebPage(pageContext)) return;

	// Users without the privilege are forwarded to the not-privileged URL. The forward works
	// because only buffered whitespace has been written, and the return keeps the rest of this
	// page from running after it.
	if (loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NODE_MODIFICATION_PRIVILEGE) == false){
	  out.write("\n        ");
	pageContext.forward( MxOptions.getNotPrivUrl() );
	  return;
	}
	
	// The bundle must be initialized for the ManualDiscovery resources before any getString call,
	// including the two label defaults just below.
	mdHostsBundle.init(loginBean,"ManualDiscovery");
	mdHostsBean.initialize(loginBean, mdHostsSelectionModel);
	
	// Defaults give an editable file name in new mode. The later mode block overwrites the labels
	// and subheader for either known mode.
	String fileNameFieldState = "";
	String mode = "new";
	String errStr = "";
	String subHeader = "";
	String preloadLabel = mdHostsBundle.getString("mdHosts.preload.label.new");
	String preloadNowButtonLabel = mdHostsBundle.getString("mdHosts.button.loadNow.new");

	// Errors from earlier requests are cleared before processDetailsPost runs, so
	// displayErrorMessages further down shows only problems from this submission.
	if (request.getMethod().equals("POST"))
	{
	    // We are processing form submissions.
	    mdHostsBean.clearAllErrorMessages();
	    mdHostsBean.processDetailsPost(request,out);
	    // Pick this variable up only from form submissions; user can modify it during the process.
	    // Only the known modes are taken, since the value is written into the page and its script.
	    String newOrEdit = request.getParameter("newOrEdit");
	    if ( newOrEdit != null && ( newOrEdit.equalsIgnoreCase("new") || newOrEdit.equalsIgnoreCase("edit") ) ) mode = newOrEdit;
	}
	else
	{
	  // An empty suffix redirects to the list page with no query. A GET carrying none of the four
	  // action parameters returns after only the leading newlines have been written.
	  String paramResults = "";
		if (request.getParameter("delTemplate") != null )
	    {
		    // After deleting, the page writes a script instead of the form. The script sets
		    // parent.location so the enclosing frame reloads the list page, with ?error=1 appended
		    // when the bean recorded errors.
		    mdHostsBean.deleteFile(request,out);
	        if (mdHostsBean.hasErrorMessages())
	        {
	            // Set the parameters
	            paramResults = "?error=1";
	        }
	  		out.print(" <script language=\"JavaScript\" type=\"text/javascript\">");
	        out.print("parent.location.href=\"manualDiscoveryHost.jsp" + paramResults + "\"");
	  		out.print("</script> ");

		    // Returning here means none of the form markup below is written for a delete.
		    return;
	    }
	    else if ( request.getParameter("addSystems") != null )
	    {
	        // On success the parent frame gets manualDiscoveryHost.jsp?addSucceeded=true, and on
	        // any recorded error it gets manualDiscoveryHost.jsp?error=1.
	        mdHostsBean.addSystemsFromHostsFile();
	        if ( mdHostsBean.hasErrorMessages() == false )
	        {
	         	paramResults = "?addSucceeded=true";
	        }
	        else // Set the parameters
	         	paramResults = "?error=1";
	        out.print(" <script language=\"JavaScript\" type=\"text/javascript\">");
	        out.print("parent.location.href=\"manualDiscoveryHost.jsp" + paramResults + "\"");
	        out.print("</script> ");
	        return;
	    }
		else if (request.getParameter("newTemplate") != null )
		{
			// Mode is already "new" by default; this branch still clears errors left from earlier
			// actions in the session bean.
			mode = "new";
			mdHostsBean.clearAllErrorMessages();
		}
		else if ( request.getParameter("editTemplate") != null )
		{
			// The readonly value is printed into the file name input, so an edited file keeps its
			// name.
			fileNameFieldState = "readonly";
			mode = "edit";
			mdHostsBean.clearAllErrorMessages();
		}
		else
			return;
	} // end else (do GET)

	// The mode picks the header and the preload wording. For example, with mode "edit" the
	// subheader becomes mdHosts.label.editHostFile and the load button uses
	// mdHosts.button.loadNow.edit.
	if ( mode.equalsIgnoreCase( "new" ) )
	{
		subHeader = mdHostsBundle.getString("mdHosts.label.newHostFile");
		preloadLabel = mdHostsBundle.getString("mdHosts.preload.label.new");
		preloadNowButtonLabel = mdHostsBundle.getString("mdHosts.button.loadNow.new");
	}
	else if ( mode.equalsIgnoreCase( "edit" ) )
	{
		subHeader = mdHostsBundle.getString("mdHosts.label.editHostFile");
		preloadLabel = mdHostsBundle.getString("mdHosts.preload.label.edit");
		preloadNowButtonLabel = mdHostsBundle.getString("mdHosts.button.loadNow.edit");
	}

  	// Only OK and Cancel go into the button bar. The load button is rendered on its own beside the
  	// preload choices.
  	MxButtons buttons = new MxButtons();
  	buttons.clearMxTags();

	// The third argument is the script call the button runs, matching the loadNow, doSave and
	// cancel functions written in the head script.
	MxTag loadBtnTag = new MxDefaultTag("loadBtn", preloadNowButtonLabel, "loadNow()");
	MxTag btnOkTag = new MxDefaultTag("btnOk", mdHostsBundle.getString("mdHosts.button.OK"), "doSave()");
	MxTag btnCancelTag = new MxDefaultTag("btnCancel", mdHostsBundle.getString("mdHosts.button.cancel"), "cancel()");

  	buttons.addMxTag(btnOkTag);
  	buttons.addMxTag(btnCancelTag);

 	out.write("\n\n\n<html>\n<head>\n    <STYLE TYPE=\"text/css\">\n    <!--\n        .indented{margin-left:12px;}\n    -->\n    </STYLE>\n    <script language=\"JavaScript\" type=\"text/javascript\" src=\"");
      // Script paths use a fixed /mxportal prefix rather than the request's context path.
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\"></script>\n    <script src=\"");
      out.print("/mxportal");
      out.write("/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script language=\"JavaScript\" type=\"text/javascript\">\n    ");
      // The help topic is chosen by an exact match on "edit", and any other mode selects the
      // new-file topic.
      if (mode.equals("edit")){out.write("MxPortalWorkspaceSetHelpTopic(\"admin_discovery_manageHostsFiles_edit\");");}else{out.write("MxPortalWorkspaceSetHelpTopic(\"admin_discovery_manageHostsFiles_new\");");}
      out.write("\n\n    function cancel()\n    {\n        MxPortalWorkspaceSetHelpTopic(\"admin_discovery_manageHostsFiles\");\n        location.href=\"");
      out.print("/mxportal");
      // loadNow has three branches. With "none" selected it fills the textarea locally with a
      // commented template. With "cms" it posts with loadFromCMS and the file name. With "client"
      // it requires a chosen file and posts with uploadFile. Because the form is multipart, these
      // flags travel in the action URL's query string.
      out.write("/home/MxBlank2.html\";\n    }\n\n    function loadNow()\n    {\n        if (radioSelected(\"rNone\"))\n        {\n            var contents = \"# Title:    [title here]\\n\";\n            contents += \"# Author:  [author here]\\n\";\n            contents += \"\\n\";\n            contents += \"# Example:\\n\";\n            contents += \"##$IMXE_DEFAULT: Type = server\\n\";\n            contents += \"# 1.1.1.1    myServer1.mysite.com     myServer1\\n\";\n            contents += \"# 1.1.1.2    myServer2.mysite.com     myServer2\\n\";\n            contents += \"#\\n\";\n            contents += \"##$IMXE_DEFAULT: Type = desktop\\n\";\n            contents += \"# 1.1.1.3    myClient1.mysite.com     myClient1\\n\";\n            contents += \"# 1.1.1.4    myClient2.mysite.com     myClient2\\n\";\n            document.getElementById(\"fileContents\").value = contents;\n        }\n        else if (radioSelected(\"rMgmtSrv\"))\n        {\n            // Since we're dealing with a multi-part form, use URL for settings\n            var fileName = document.getElementById(\"fileName\").value;\n");
      out.write("            var radioSource = document.getElementById(\"rMgmtSrv\").value;\n            document.ConfigForm.action = \"manualDiscoveryHostDetails.jsp?loadNow=true&loadFromCMS=true&fileName=\" + escape(fileName) + \"&radioSource=\" + escape(radioSource) + \"&newOrEdit=");
      out.print(mode);
      out.write("\";\n            document.ConfigForm.submit();\n        }\n        else // Load from client\n        {\n            // Since we're dealing with a multi-part form, use URL for settings\n            var clientFileName = document.getElementById(\"selectFileBtn\").value;\n            if (clientFileName == \"\")\n            {\n                alert(\"");
      // The alert shown when no client file is chosen takes its text from the bundle.
      out.print(mdHostsBundle.getString("mdHosts.error.noClientFile"));
      out.write("\");\n                return;\n            }\n\n            var fileName = document.getElementById(\"fileName\").value;\n            var radioSource = document.getElementById(\"rClient\").value;\n            var selectFileBtnValue = document.getElementById(\"selectFileBtn\").value;\n            document.ConfigForm.action = \"manualDiscoveryHostDetails.jsp?loadNow=true&uploadFile=true&radioSource=\" + escape(radioSource) + \"&newOrEdit=");
      out.print(mode);
      // doSave posts with saveIt=1, the mode and the escaped file name. checkDetailButtonStates
      // enables OK only while the file name field is non-empty, and it runs on body load and on
      // every key, mouse or change event in that field.
      out.write("\";\n            document.ConfigForm.submit();\n        }\n    }\n\n    function doSave()\n    {\n        var fileName = document.getElementById(\"fileName\").value;\n        document.ConfigForm.action = \"manualDiscoveryHostDetails.jsp?saveIt=1&newOrEdit=");
      out.print(mode);
      out.write("&fileName=\" + escape(fileName);\n        document.ConfigForm.submit();\n        return true;\n    }\n\n    function checkDetailButtonStates()\n    {\n        if (document.getElementById(\"rClient\").checked) enableBrowseButton(true);\n\n        if (document.ConfigForm.fileName.value.length > 0)\n        {\n            ourButtonManager.enableButtonById('btnOk');\n        }\n        else\n        {\n            ourButtonManager.disableButtonById('btnOk');\n        }\n    }\n\n\n    function enableBrowseButton(flag)\n    {\n        setElementEnabled(\"selectFileBtn\", flag)\n    }\n\n    </script>\n\n");
 
  	// Head content is written between the begin and end markers: portal content first, then the
  	// table view's and the buttons' head content.
  	MxHtmlUtil.dumpHeadBegin(out);
  	out.write('\n');
  	MxPortalRender.dumpHeadContent(out);
  	out.write('\n');
  	mdHostsTableView.dumpHeadContent(out);
  	out.write('\n');
  	MxButtons.dumpHeadContent(out);
  	out.write('\n');
  	MxHtmlUtil.dumpHeadEnd(out);

  	out.write("\n\n</head>\n<body onLoad=\"checkDetailButtonStates()\">\n    <hr>\n    <div class='subwindow-header'>\n         ");
      out.print(subHeader);
      // In edit mode the header reads the subheader, then ": " and the encoded file name.
      if ( mode.equals("edit") ){out.write(':');out.write(' ');
      out.print( htmlEncode( mdHostsBean.getFileName(request) ) );
      }
      out.write("\n    </div><BR>\n    ");

      mdHostsBean.displayErrorMessages(out);

      out.write("\n    <form action=\"javascript:doSave()\" method=\"POST\" name=\"ConfigForm\" ENCTYPE=\"multipart/form-data\">\n        ");
      // In edit mode the file name block is hidden rather than omitted. Its input stays in the
      // form, so doSave can still read the name and the POST still carries it.
      if ( mode.equals("edit") ){out.println("<div style=\"display:none\">");}
      out.write("\n        <div class=\"required_label\">");
      out.print( mdHostsBundle.getString("mdAdd.label.required") );
      out.write(" *</div>\n        <strong>");
      out.print( mdHostsBundle.getString("mdHosts.fileName") );
      out.write(":<span class=\"required\">*</span></strong> <input type=\"text\" ");
      // Prints either readonly or nothing into the input tag.
      out.print( fileNameFieldState );
      out.write(" name=\"fileName\" id=\"fileName\" size=\"30\" onMouseUp=\"checkDetailButtonStates()\" onKeyUp=\"checkDetailButtonStates()\" onChange=\"checkDetailButtonStates()\" value=\"");
      // The name is encoded because it sits inside a double-quoted value attribute.
      out.print( htmlEncode( mdHostsBean.getFileName(request) ) );
      out.write("\" maxlength=\"50\" ><BR><BR>\n        ");
      if ( mode.equals("edit") ){out.println("</div>");}
      out.write("\n        <strong>");
      out.print( preloadLabel );
      // This hidden field carries the mode into the next POST, where it is read back at the start
      // of POST handling.
      out.write(":</strong>\n        <div class=\"indented\">\n            <input type=\"hidden\" name=\"newOrEdit\" value=\"");
      out.print(mode);
      out.write("\">\n            <table>\n            <tr>\n                <td><input type=\"radio\" onclick=\"enableBrowseButton(false);\" name=\"radioSource\" id=\"rNone\" value=\"none\" ");
      // Each radio gets extra attribute text from the bean, which compares the request's
      // radioSource with the value passed here.
      out.print( mdHostsBean.getCheckStateFromAttributes(request,"radioSource","none") );
      out.write(" checked><label for=\"rNone\">");
      out.print( mdHostsBundle.getString("mdHosts.preload.empty") );
      out.write("</label>\n                </td>\n            </tr>\n            <tr>\n                <td><input type=\"radio\" onclick=\"enableBrowseButton(false);\" name=\"radioSource\" id=\"rMgmtSrv\" value=\"cms\" ");
      out.print( mdHostsBean.getCheckStateFromAttributes(request,"radioSource","cms") );
      out.write("><label for=\"rMgmtSrv\">");
      out.print( mdHostsBundle.getString("mdHosts.preload.cms") );
      out.write("</label>:\n                <select name = \"cmsSort\" size=1>\n                    <option value=\"sortByIp\" ");
      // Each sort option likewise gets text from the bean based on the request's cmsSort value.
      out.print( mdHostsBean.getSelectedStateFromAttributes(request,"cmsSort", "sortByIp") );
      out.write(" selected>");
      out.print( mdHostsBundle.getString("mdHosts.preload.cms.IP") );
      out.write("</option>\n                    <option value=\"sortByName\" ");
      out.print( mdHostsBean.getSelectedStateFromAttributes(request, "cmsSort", "sortByName") );
      out.write('>');
      out.print( mdHostsBundle.getString("mdHosts.preload.cms.Name") );
      out.write("</option>\n                    <option value=\"sortByTypeAndIp\" ");
      out.print( mdHostsBean.getSelectedStateFromAttributes(request, "cmsSort", "sortByTypeAndIp") );
      out.write('>');
      out.print( mdHostsBundle.getString("mdHosts.preload.cms.typeAndIp") );
      out.write("</option>\n                    <option value=\"sortByTypeAndName\" ");
      out.print( mdHostsBean.getSelectedStateFromAttributes(request, "cmsSort", "sortByTypeAndName") );
      out.write('>');
      out.print( mdHostsBundle.getString("mdHosts.preload.cms.typeAndName") );
      out.write("</option>\n                </select>\n                </td>\n            </tr>\n            <tr>\n                <td><input type=\"radio\" onclick=\"enableBrowseButton(true);\" name=\"radioSource\" id=\"rClient\" value=\"client\" ");
      out.print( mdHostsBean.getCheckStateFromAttributes(request,"radioSource","client") );
      out.write("><label for=\"rClient\">");
      out.print( mdHostsBundle.getString("mdHosts.preload.client") );
      // The file picker starts disabled. It is enabled when the client radio is clicked, or on
      // load when that radio is already checked.
      out.write(":</label>\n                    <input type=\"file\" disabled style=\"width:250; height:24\" name=\"selectFileBtn\" id=\"selectFileBtn\" value=\"");
      out.print( htmlEncode( mdHostsBean.getParam(request,"selectFileBtn") ) );
      out.write("\">\n                </td>\n            </tr>\n            </table>\n        </div>\n\n\n     <table style=\"margin-top:15px; margin-bottom:15px\">\n        <tr>\n          <td>\n            ");
      MxButton.dumpButton(loadBtnTag,out);
      out.write("\n          </td>\n        </tr>\n    </table>\n    <strong>");
      out.print( mdHostsBundle.getString("mdHosts.contents") );
      out.write(":</strong><br>\n    <textarea name=\"fileContents\" id=\"fileContents\" wrap=\"off\" cols=\"72\" rows=\"15\">");
      // The bean writes the textarea body straight into the output, between the opening and
      // closing tags.
      mdHostsBean.getFileContents(request,response,out);
      out.write("</textarea>\n\n    <div style=\"margin-top:15px\">\n        ");
      buttons.dumpButtons(out);
      out.write("\n    </div>\n     </form>\n\n    ");
      // Focus goes to the file name only outside edit mode, since in edit mode that field is
      // hidden.
      if (!mode.equals("edit")){
      out.write("\n    <script>giveFocus(\"fileName\");</script>\n    ");
      }
      out.write("\n\n");
  	MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</body>\n</html>\n\n\n\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly. Any other throwable first drops buffered
      // partial output, when a buffer exists, so the exception handling starts from a clean
      // response.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs whether the page finished, returned early or threw, returning the page context
      // whenever a factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
