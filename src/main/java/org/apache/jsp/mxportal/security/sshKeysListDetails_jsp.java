/*
 * Shows a form for importing SSH public keys from an uploaded file, and processes that upload.
 * Each request fetches or creates four session-scoped beans under a session lock, returns early on
 * a logout condition, and forwards away when the security-modification privilege is missing. It
 * then initializes the bundle and the SSH bean. A non-POST request gets a head with client scripts
 * and a body holding a file chooser and OK/Cancel buttons; OK checks the file name in the browser
 * and posts a multipart form back here. A POST is handed to the SSH bean, and the reply is only
 * alert and navigation scripts chosen by the returned count.
 */
package org.apache.jsp.mxportal.security;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.portal.ui.MxBean;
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

public final class sshKeysListDetails_jsp extends HttpJspBase
    implements JspSourceDependent {

  public String getServletInfo() {
    return "Managed Node SSH Public Keys Import";
  }
  /**
   * Debugging subsystem for Keystore.
   */
public com.hp.mx.utilities.DebugSubsystem groupConfigurationDebug =
                com.hp.mx.utilities.DebugOutput.getDebugSubsystem("Keystore");

/** HTML table ID for the source table. */
public String srcTableDomId = "ID_MY_SRC_SSHKEYS_TABLE";

    /**
     * Nothing in this class assigns this, so getDependants returns null.
     */
    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * The branch is chosen by the HTTP method. Every path, including the early returns, leaves
     * through the finally block that releases the page context.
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
            // No error page, a session required, an 8192-byte buffer and auto-flush on. The
            // required session is the lock object used below.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n");
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Locking on the session makes the get-or-create atomic per attribute name, so concurrent
      // requests in one session share one instance of each bean.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.res.MxResourceBean myBundle = null;
      synchronized (session) {
        // The attribute name is plain, so any page in the session using "myBundle" gets this
        // object. Its init call below re-points it at the TrustedCertificate keys on every
        // request.
        myBundle = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("myBundle", PageContext.SESSION_SCOPE);
        if (myBundle == null){
          myBundle = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("myBundle", myBundle, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.html.table.MxDefaultTableSelectionModel sshTableSelectionModel = null;
      synchronized (session) {
        // Kept in the session and passed to the SSH bean's initBean, so selection state survives
        // across requests of the same session.
        sshTableSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("sshTableSelectionModel", PageContext.SESSION_SCOPE);
        if (sshTableSelectionModel == null){
          sshTableSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
          _jspx_page_context.setAttribute("sshTableSelectionModel", sshTableSelectionModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.security.SshKeysBean sshBean = null;
      synchronized (session) {
        sshBean = (com.hp.mx.portal.security.SshKeysBean) _jspx_page_context.getAttribute("sshBean", PageContext.SESSION_SCOPE);
        if (sshBean == null){
          sshBean = new com.hp.mx.portal.security.SshKeysBean();
          _jspx_page_context.setAttribute("sshBean", sshBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
      out.write('\n');


    // Runs before the login and privilege checks, for every request.
    MxBean.jspInit( request, response);


    // This ensures that users are allowed to run this page
    if ( loginBean.checkLogoutConditionForWebPage( pageContext ))
        return;


    // Check for user privileges
    if ( loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SECURITY_MODIFICATION_PRIVILEGE) == false )
    {
        // Reached only when the user lacks the privilege.
        out.write("\n        ");
        pageContext.forward( MxOptions.getNotPrivUrl());
        // Stops the page after the forward, so neither the form nor the POST processing runs.
        if ( true ) return;
    }


    // other JavaBean initialization
    int status = 0;
    // Must precede the getString calls for the button labels and for every message and alert
    // below.
    myBundle.init(loginBean, "TrustedCertificate");
    // The SSH bean receives the page writer, the login bean and the session selection model before
    // it processes any POST.
    sshBean.initBean( out, loginBean, sshTableSelectionModel );

MxButtons ourButtonManager = new MxButtons();
ourButtonManager.clearMxTags();
// OK runs the client-side file name check, which submits the form only when a name is present.
// Cancel sends the parent window back to sshKeysList.jsp without posting.
ourButtonManager.addMxTag(new MxDefaultTag("btnOK", myBundle.getString("tcert.ok.button"), "checkfilename();"));
ourButtonManager.addMxTag(new MxDefaultTag("btnCancel", myBundle.getString("tcert.cancel.button"), "parent.location.href='sshKeysList.jsp'"));


      out.write("\n\n");
      out.write("<html>\n");
      out.write("<head>\n\n");

    // Compared case-sensitively, so only an exact "POST" is processed; any other method renders
    // the form.
    if (request.getMethod().equals("POST"))
    {
	
    	// The return value drives the reply. A negative value alerts the import error. Zero alerts
    	// the zero-keys message. A positive count n alerts the numkeys text followed by n, so 3
    	// gives "<text> 3", and then sends the parent to sshKeysList.jsp.
    	int returnStatus = sshBean.processDetailsPost( request, out );
    	
    	if (returnStatus >= 0) {
    		if ( returnStatus == 0 ) {
    			out.print( "<script>alert('" + myBundle.getString("ssh.import.zerokeys") + "');</script>");	
    		} else {
    			out.print( "<script>alert('" + myBundle.getString("ssh.import.numkeys") + " " + returnStatus + "');</script>");
    		}
	    	// The parent is redirected only when processing did not fail, that is when the status
	    	// is 0 or more.
	    	out.print( " <script language=\"JavaScript\" type=\"text/javascript\">");
	    	out.print( "parent.location.href=\"sshKeysList.jsp\"");
	    	out.print( "</script> ");	    	
    	} else {
    		out.print( "<script>alert('"+ myBundle.getString("ssh.error.importkeys") + "');</script>");
    	}
    	// Emitted for every POST outcome, after whichever alert and redirect scripts were written
    	// above.
    	out.print( "<script>top.location.reload();</script>");	


    }
    else
    {
      // Form branch: the title, scripts and body below are written only for non-POST requests.
      out.write("\n    <TITLE>");
      out.print( myBundle.getString("page.ssh.title") );
      out.write("</TITLE>\n");
      out.write("    <script language=\"JavaScript\" type=\"text/javascript\" src=\"");
      out.print( "/mxportal");
      out.write("/js/MxPortalApi.js\"></script>\n");
      out.write("    <script language='JavaScript' type='text/javascript'>\n\n");
      out.write("\n");
      out.write("    MxPortalWorkspaceSetHelpTopic(\"admin_manageSSHKeys_securityLevel\");\n");
      out.write("    function doUpload()\n");
      out.write("    {\n");
      // Adds uploadFile=true to the form action before submitting. The POST still returns to this
      // page.
      out.write("       document.CertForm.action = \"sshKeysListDetails.jsp?uploadFile=true\";\n");
      out.write("       document.CertForm.submit();\n");
      out.write("    }\n");
      out.write("    function checkfilename()\n");
      out.write("    {\n");
      // Trims spaces at both ends before testing, so a name of "  " becomes "" and triggers the
      // alert without submitting.
      out.write("       var filename = document.CertForm.selectFileBtn.value;\n");
      out.write("       tempfn = stripLeadingAndTrailingSpaces(filename);\n");
      out.write("       if ( tempfn.length == 0)\n");
      out.write("       {\n");
      out.write("            alert(\"");
      out.print( myBundle.getString("ssh.error.importkeys"));
      out.write("\");\n");
      out.write("            return false;\n");
      out.write("       }\n");
      out.write("       doUpload();\n");
      out.write("    }\n");
      out.write("    function stripLeadingSpaces(str)\n");
      out.write("    {\n");
      out.write("        if (str == null)\n");
      out.write("            return \"\";\n\n");
      // Removes one leading space per pass, and only the space character, not tabs. For example, "
      // a b " becomes "a b" once stripTrailingSpaces has also run.
      out.write("        while (str.charAt(0) == \" \" && str.length > 0)\n");
      out.write("            str = str.substring(1, str.length)\n\n");
      out.write("        return str;\n");
      out.write("    }\n");
      out.write("    function stripTrailingSpaces(str)\n");
      out.write("    {\n");
      out.write("        if (str == null)\n");
      out.write("            return \"\";\n\n");
      out.write("        while (str.charAt(str.length-1) == \" \" && str.length > 0)\n");
      out.write("            str = str.substring(0, str.length - 1)\n\n");
      out.write("        return str;\n");
      out.write("    }\n\n");
      out.write("    function stripLeadingAndTrailingSpaces(str)\n");
      out.write("    {\n");
      out.write("        return stripLeadingSpaces(stripTrailingSpaces(str));\n");
      out.write("    }\n\n");
      out.write("    function myOnLoad()\n");
      out.write("    {\n");
      // Sets the height of the parent document's element whose id equals this window's name to the
      // body's scroll height, so the enclosing frame fits the form.
      out.write("        parent.document.getElementById(this.name).style.height = document.body.scrollHeight;\n");
      out.write("    }\n\n");
      out.write("    </script>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n    </head>\n");
      out.write("    <body onload=\"myOnLoad()\">\n");
      out.write("    <hr class=\"mx-hr\">\n");
      out.write("    <font class='subwindow-header'><b>");
      out.print( myBundle.getString("ssh.import.title") );
      out.write("</b></font>\n\n");
      out.write("    <p>");
      out.print( myBundle.getString("ssh.import.description"));
      out.write("</p>\n\n");
      // The multipart encoding carries the chosen file in selectFileBtn. The action posts back to
      // this page, where the POST branch handles it.
      out.write("    <form action=\"sshKeysListDetails.jsp\" method=\"POST\" name=\"CertForm\" ENCTYPE=\"multipart/form-data\" >\n");
      out.write("    <table border=0 borderColor='#000000'\n");
      out.write("        marginwidth=0 marginheight=0\n");
      out.write("        cellPadding=1 cellSpacing=0 width=\"100%\">\n");
      out.write("    <tr>\n");
      out.write("    <td align=\"left\">\n");
      out.write("    <input type=\"file\" size=\"30\" style=\"width:250; height:24\" name=\"selectFileBtn\" id=\"selectFileBtn\" >&nbsp;&nbsp;</input>\n");
      out.write("    <BR>\n");
      out.write("    </td>\n");
      out.write("    </tr>\n");
      out.write("    </table>\n\n");
      out.write("    <br />\n\n");
      out.write("    <table>\n");
      out.write("        <tr><td nowrap><p>");
      out.print( myBundle.getString("ssh.import.instructions"));
      out.write("</p></td></tr>\n");
      out.write("    </table>\n\n");
      out.write("    <br />\n\n");
      out.write("    </form>\n");
      out.write("    <div style=\"margin-top:15px\">\n");
      out.write("        ");
      // The buttons sit outside the form and act only through their JavaScript handlers.
      ourButtonManager.dumpButtons( out );
      out.write("\n");
      out.write("    </div>\n\n");

    // Written only in the form branch; the POST reply consists of scripts alone.
    com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd( out);

      out.write('\n');
      out.write('\n');
    }

      // Both branches end with these closing tags, which follow the if/else.
      out.write("\n\n");
      out.write("</body>\n");
      out.write("</html>\n");
    } catch( Throwable t ) {
	// A SkipPageException ends the page silently. Any other throwable discards buffered output
	// first, when there is a buffer, and then goes to the page context's handler.
	if (!(t instanceof SkipPageException)){
	    out = _jspx_out;
	    if (out != null && out.getBufferSize() != 0)
		out.clearBuffer();
	    if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
    } finally {
        // Releases the page context on every exit path, including the early returns.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
