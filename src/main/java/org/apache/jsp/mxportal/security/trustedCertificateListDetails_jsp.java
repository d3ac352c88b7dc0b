/*
 * Serves a page for importing a trusted certificate file. Each request first fetches or creates
 * four session-scoped beans. It then forwards users without the security modification privilege to
 * the not-privileged page. On a POST it hands the request to the certificate bean's
 * processDetailsPost and turns a nonzero result into a browser alert. It then writes a multipart
 * upload form, scripts that reject a blank file name before submitting, and OK/Cancel buttons. The
 * beans live in the session, so state left by one request is seen by the next request of that
 * session.
 */
package org.apache.jsp.mxportal.security;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.portal.ui.MxPortalRender;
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

public final class trustedCertificateListDetails_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    public String getServletInfo() {
	return "Trusted System Certificate Table";
    }


    
    public DebugSubsystem groupConfigurationDebug = DebugOutput.getDebugSubsystem("Keystore");

    public String srcTableDomId="ID_MY_SRC_CERTIFICATE_TABLE";
    

  private static java.util.Vector _jspx_dependants;

  /**
   * Returns the static dependants list as it is held.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Every request method runs through here; only the POST check below changes the flow.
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
      // The arguments mean no error page, a session is required, an 8192-byte buffer is used and
      // autoflush is on. Buffering lets the catch block discard unflushed output before handling
      // an exception.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n");
      //  mx:bean
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Locking the session makes the lookup and creation one step for concurrent requests of the
      // same session, so two requests cannot each store their own bean under the same name. The
      // three beans below use the same pattern.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      //  mx:bean
      com.hp.mx.html.table.MxDefaultTableSelectionModel myTableSelectionModel = null;
      synchronized (session) {
        myTableSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("myTableSelectionModel", PageContext.SESSION_SCOPE);
        if (myTableSelectionModel == null){
          myTableSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
          _jspx_page_context.setAttribute("myTableSelectionModel", myTableSelectionModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      //  mx:bean
      com.hp.mx.portal.security.TrustedCertificateBean myBean = null;
      synchronized (session) {
        myBean = (com.hp.mx.portal.security.TrustedCertificateBean) _jspx_page_context.getAttribute("myBean", PageContext.SESSION_SCOPE);
        if (myBean == null){
          myBean = new com.hp.mx.portal.security.TrustedCertificateBean();
          _jspx_page_context.setAttribute("myBean", myBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      //  mx:bean
      com.hp.mx.portal.res.MxResourceBean myBundle = null;
      synchronized (session) {
        myBundle = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("myBundle", PageContext.SESSION_SCOPE);
        if (myBundle == null){
          myBundle = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("myBundle", myBundle, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n\n");

//  Enforce user login
MxBean.jspInit(request, response);
    
// If the login bean says the page must not render, the method returns at once; the finally block
// still releases the page context.
if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;

// Only holders of the security modification privilege may view or post. Others are forwarded to
// the not-privileged URL, and the return keeps the page body from being written after the forward.
if ( !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SECURITY_MODIFICATION_PRIVILEGE) ){
        out.write("\n        ");
        pageContext.forward(MxOptions.getNotPrivUrl());
        return;
}

    int status=0;
    
    // Runs before every getString call below, including those in the POST branch.
    myBundle.init(loginBean,"TrustedCertificate");
    // The certificate bean receives this request's writer, login bean and selection model before
    // processDetailsPost uses them.
    myBean.initBean(out, loginBean, myTableSelectionModel);

    // Only POST, the form's own method, triggers processing; a GET just renders the empty form.
    if (request.getMethod().equals("POST")) { // form is being submitted
        int returnStatus = myBean.processDetailsPost(request,out);
	// A return code of 99 shows importcert3 and importcert4 joined by a space. Any other nonzero
	// code, such as 5, shows importcert2, and 0 shows no alert.
	if (returnStatus ==99)
	{
            out.print("<script>alert('" + 
	    myBundle.getString("tcert.error.importcert3")+
	    " "+
	    myBundle.getString("tcert.error.importcert4")+
	    "');</script>"); // something went wrong
	}
	else if (returnStatus != 0)
	{
            out.print("<script>alert('" + 
	    myBundle.getString("tcert.error.importcert2")+
	    "');</script>"); // something went wrong
	}
	// After every POST, whatever the status, the top window is reloaded.
	out.print("<script>top.location.reload();</script>");
    }    
    
    MxButtons buttons = new MxButtons();

    // The list is cleared before adding, so it holds exactly these two buttons. OK runs
    // checkfilename() and Cancel sends the parent frame back to the list page.
    buttons.clearMxTags();
    buttons.addMxTag(new MxDefaultTag("btnOK", myBundle.getString("tcert.ok.button"), "checkfilename();"));
    buttons.addMxTag(new MxDefaultTag("btnCancel", myBundle.getString("tcert.cancel.button"), "parent.location.href='trustedCertificateList.jsp'"));

      out.write("\n<html>\n<head>\n    <TITLE>");
      out.print(myBundle.getString("page.tcert.title"));
      out.write("</TITLE>\n    <script language=\"JavaScript\" type=\"text/javascript\" src=\"");
      out.print("/mxportal");
      // checkfilename trims spaces from the chosen file name and alerts when the result is empty.
      // Otherwise doUpload submits the form with uploadFile=true added to the URL.
      out.write("/js/MxPortalApi.js\"></script>\n    <script language='JavaScript' type='text/javascript'>\n    MxPortalWorkspaceSetHelpTopic(\"admin_cert_trusted_import\");\n    function doUpload()\n    {\n       document.CertForm.action = \"trustedCertificateListDetails.jsp?uploadFile=true\";\n       document.CertForm.submit();\n    }\n    function checkfilename()\n    {\n       var filename = document.CertForm.selectFileBtn.value;\n       tempfn = stripLeadingAndTrailingSpaces(filename);\n       if ( tempfn.length == 0)\n       {\n            alert(\"");
      out.print(myBundle.getString("tcert.error.importcert"));
      out.write("\");\n            return false;\n       }\n       doUpload();\n    }\n    function stripLeadingSpaces(str)\n{\n    if (str == null)\n        return \"\";\n\n    while (str.charAt(0) == \" \" && str.length > 0)\n        str = str.substring(1, str.length)\n\n    return str;\n}\n\n\nfunction stripTrailingSpaces(str)\n{\n    if (str == null)\n        return \"\";\n\n    while (str.charAt(str.length-1) == \" \" && str.length > 0)\n        str = str.substring(0, str.length - 1)\n\n    return str;\n}\n\nfunction stripLeadingAndTrailingSpaces(str)\n{\n    return stripLeadingSpaces(stripTrailingSpaces(str));\n}\n\n\n    </script>\n\n");
 MxHtmlUtil.dumpHeadBegin(out); 
      out.write('\n');
 MxPortalRender.dumpHeadContent(out);
      out.write('\n');
 MxButtons.dumpHeadContent(out); 
      out.write('\n');
 MxHtmlUtil.dumpHeadEnd(out); 
      out.write("\n\n    </head>\n    <body>\n    <hr class=\"mx-hr\">\n    <font class='subwindow-header'>");
      out.print(myBundle.getString("tcert.import.title"));
      out.write("</font>\n    <p>");
      out.print(myBundle.getString("tcert.import.description"));
      // The multipart/form-data encoding is what lets the file input's contents travel in the POST
      // body.
      out.write("</p>\n    <form action=\"trustedCertificateListDetails.jsp\" method=\"POST\" name=\"CertForm\" ENCTYPE=\"multipart/form-data\" >\n    <table border=0 borderColor='#000000'\n        marginwidth=0 marginheight=0\n        cellPadding=1 cellSpacing=0 width=\"100%\">\n    <tr>\n    <td align=\"right\">\n    ");
      out.print(myBundle.getString("tcert.import.prompt"));
      out.write("&nbsp;\n    </td>\n    <td align=\"left\">\n    <input type=\"file\" size=\"30\" style=\"width:250; height:24\" name=\"selectFileBtn\" id=\"selectFileBtn\" >&nbsp;&nbsp;</input>\n    <BR>\n    </td>\n    </tr>\n    </table>\n    <p>\n    ");
      out.print(myBundle.getString("page.general.instructions"));
      out.write("\n    </p>\n    </form>\n    <div style=\"margin-top:15px\">\n        ");
 // The buttons are written after the form closes, so they act through their scripts rather than as
 // form fields.
 buttons.dumpButtons(out); 
      out.write("\n    </div>\n\n");

    // This second POST check runs after the whole page is written and points the parent frame back
    // to trustedCertificateList.jsp.
    if (request.getMethod().equals("POST")) { // form is being submitted
        out.print(" <script language=\"JavaScript\" type=\"text/javascript\">");
        out.print("parent.location.href=\"trustedCertificateList.jsp\"");
        out.print("</script> ");
    } 

      out.write("\n\n");
 MxHtmlUtil.dumpBodyEnd(out); 
      out.write("\n\n</body>\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly. Any other throwable clears the buffered output,
      // when there is a buffer, and is passed to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs in every case, including the early returns after the logout check and the forward.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
