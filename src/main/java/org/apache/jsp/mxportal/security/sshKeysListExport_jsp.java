/*
 * Renders the export pane that the SSH key list page loads into its details frame. Each request
 * fetches or creates the session-scoped login, resource, selection-model and key beans. It then
 * stops for logged-out users, forwards users who lack the security modification privilege, and
 * asks the key bean to export. The key bean and selection model are stored under the same session
 * names the list page uses, so the export works on the state that page built. The HTML that
 * follows shows an alert on failure, links to the exported key text and offers an OK button back
 * to the list.
 */
package org.apache.jsp.mxportal.security;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.security.SshKeysBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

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

public final class sshKeysListExport_jsp extends HttpJspBase
	implements JspSourceDependent
{

	public String getServletInfo()
	{
		return "Managed Node SSH Public Keys Import";
	}

	public DebugSubsystem groupConfigurationDebug = DebugOutput.getDebugSubsystem("Keystore");

	public String srcTableDomId = "ID_MY_SRC_SSHKEYS_TABLE";



	private static Vector _jspx_includes;

	public List getDependants(){
		return _jspx_includes;
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{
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
			// The page joins the session, buffers 8192 bytes and flushes automatically. The buffer
			// lets the forward below, and the clearBuffer in the error handler, discard anything
			// written so far, as long as it has not yet been flushed.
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
      // Locking the session makes the look-up and the store a single step, so two concurrent
      // requests of one session cannot each create and store their own bean; the other beans
      // repeat this pattern.
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');

	MxResourceBean myBundle = null;
	synchronized (session) {
		myBundle = (MxResourceBean) _jspx_page_context
				.getAttribute("myBundle", PageContext.SESSION_SCOPE);
		if (myBundle == null) {
			myBundle = new MxResourceBean();
			_jspx_page_context.setAttribute("myBundle", myBundle,
					PageContext.SESSION_SCOPE);
		}

	}

      out.write('\n');

	MxDefaultTableSelectionModel sshTableSelectionModel = null;
	synchronized (session) {
		sshTableSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context
				.getAttribute("sshTableSelectionModel",
						PageContext.SESSION_SCOPE);
		if (sshTableSelectionModel == null) {
			sshTableSelectionModel = new MxDefaultTableSelectionModel();
			_jspx_page_context.setAttribute("sshTableSelectionModel",
					sshTableSelectionModel, PageContext.SESSION_SCOPE);
		}

	}

      out.write('\n');

	// First create the bean
	SshKeysBean sshBean = null;
	synchronized (session) {
		sshBean = (SshKeysBean) _jspx_page_context.getAttribute(
				"sshBean", PageContext.SESSION_SCOPE);
		if (sshBean == null) {
			sshBean = new SshKeysBean();
			_jspx_page_context.setAttribute("sshBean", sshBean,
					PageContext.SESSION_SCOPE);
		}

	}

      out.write('\n');
      out.write('\n');
      out.write('\n');
MxBean.jspInit(request, response);

   // When this returns true the page returns without writing anything further.
   if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;
   // The return after the forward keeps this page from rendering its own HTML once the request has
   // gone to the not-privileged page.
   if (!(loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SECURITY_MODIFICATION_PRIVILEGE))){
      out.write("\n        ");
pageContext.forward(MxOptions.getNotPrivUrl());
         return;
   }


    
	int status = 0;



	// Obtain the appropriate bundle 
	myBundle.init(loginBean, "TrustedCertificate");

	// initBean runs first and gives the bean the writer, the login and the selection model shared
	// with the list page; only then is export called.
	sshBean.initBean(out,loginBean,sshTableSelectionModel);

    // Only a positive status counts as failure. The alert text is read from the session attribute
    // ssh.error.exportkeys, and the alert is written before the opening html tag because output
    // follows code order.
    if ((status = sshBean.export(request,out))>0){
   		out.print("<script>alert('" + session.getValue("ssh.error.exportkeys") + "');</script>");
   	}

    
	MxButtons buttons = new MxButtons();
    buttons.clearMxTags();
    // OK sets the parent window's location, so the whole list page reloads rather than only this
    // frame.
    buttons.addMxTag(new MxDefaultTag("btnOK", myBundle.getString("tcert.ok.button"), "parent.location.href='sshKeysList.jsp'"));


      out.write("\n<html>\n<head>\n    <TITLE>");
      out.print(myBundle.getString("page.ssh.title"));
      out.write("</TITLE>\n    <script language=\"JavaScript\" type=\"text/javascript\" src=\"");
      out.print("/mxportal");
      // myOnLoad sets the height of the parent element whose id equals this frame's name to the
      // content height. The list page gives its frame sshKeysDetails as both id and name, which is
      // what lets the look-up succeed.
      out.write("/js/MxPortalApi.js\"></script>\n    <script language='JavaScript' type='text/javascript'>\n    MxPortalWorkspaceSetHelpTopic(\"admin_manageSSHKeys_securityLevel\");\n    function myOnLoad()\n    {\n        parent.document.getElementById(this.name).style.height = document.body.scrollHeight;\n    }\n    ");
      out.write("</script>\n\n");

	MxHtmlUtil.dumpHeadBegin(out);

      out.write('\n');

	MxButtons.dumpHeadContent(out);

      out.write('\n');

	MxHtmlUtil.dumpHeadEnd(out);

      out.write("\n\n    </head>\n    <body onload=\"myOnLoad()\">\n    <hr class=\"mx-hr\">\n    <font class='subwindow-header'><b>");
      out.print(myBundle.getString("ssh.export.title"));
      out.write("</b></font>\n    <p> ");
      out.print(myBundle.getString("ssh.export.description1"));
      // The link opens the exported key text in a new window.
      out.write("\n        <a href=\"/mxportal/security/sshkeys.txt\" target=\"_blank\">\n        ");
      out.print(myBundle.getString("ssh.export.description2"));
      out.write("</a>\n        ");
      out.print(myBundle.getString("ssh.export.description3"));
      out.write("\n    </p>\n    <div style=\"margin-top:15px\">\n        ");

    buttons.dumpButtons(out);
  
      out.write("\n    </div>\n\n");
 
	MxHtmlUtil.dumpBodyEnd(out);

      out.write("\n\n</body>\n</html>\n");
		} catch (Throwable t) {
			// SkipPageException ends the page without error handling. Any other failure drops
			// unflushed buffered output and is handed to the page context's exception handling.
			if (!(t instanceof SkipPageException)){
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					out.clearBuffer();
				if (pageContext != null) pageContext.handlePageException(t);
			}
		} finally {
			// The page context is released on every path, including the early returns inside the
			// try block.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
