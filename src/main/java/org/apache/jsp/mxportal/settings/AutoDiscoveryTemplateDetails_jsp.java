/*
 * Serves the detail page for creating, editing or deleting an auto-discovery template file, then
 * renders a form for the file's name and contents, with a file-upload field. Each request first
 * gets or creates three session-scoped objects: the login bean, the template bean and a table
 * selection model. It then checks logout and node-modification privilege, and binds the template
 * bean to the other two. A POST hands the multipart form to the template bean. A GET runs delete,
 * new or edit according to which parameter is present. Error messages are cleared before that work
 * and listed after the page header, so only the current request's errors appear.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.discovery.AutoDiscoveryTemplateBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.portal.ui.MxPortalRender;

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

public final class AutoDiscoveryTemplateDetails_jsp extends HttpJspBase
        implements JspSourceDependent {

    /**
     * Nothing in this class assigns _jspx_dependants, so this returns null.
     */
    public List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Handles every request for the page, and returns early after a logout, a privilege forward, a
     * successful delete, or a GET with no recognised action parameter.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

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
            // The arguments give no error-page URL, require a session, use an 8192-byte buffer and
            // autoflush. Because a session is required, session is non-null for the synchronized
            // blocks below.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\n\n\n\n\n");

    MxLoginBean loginBean = null;
    // Holding the session lock across lookup and creation stops two concurrent requests in one
    // session from each creating a separate loginBean, where the later one would replace the
    // earlier. The next two blocks follow the same pattern for their beans.
    synchronized (session)
    {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null)
        {
            loginBean = new MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
    }

            out.write('\n');

    AutoDiscoveryTemplateBean discTemplate = null;
    synchronized (session)
    {
        discTemplate = (AutoDiscoveryTemplateBean) _jspx_page_context.getAttribute("discTemplate", PageContext.SESSION_SCOPE);
        if (discTemplate == null)
        {
            discTemplate = new AutoDiscoveryTemplateBean();
            _jspx_page_context.setAttribute("discTemplate", discTemplate, PageContext.SESSION_SCOPE);
        }
    }

            out.write('\n');

    MxDefaultTableSelectionModel discTempSelectionModel = null;
    synchronized (session)
    {
        discTempSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("discTempSelectionModel", PageContext.SESSION_SCOPE);
        if (discTempSelectionModel == null)
        {
            discTempSelectionModel = new MxDefaultTableSelectionModel();
            _jspx_page_context.setAttribute("discTempSelectionModel", discTempSelectionModel, PageContext.SESSION_SCOPE);
        }
    }

            out.write("\n\n");

    MxBean.jspInit(request,response);
    // When the logout check reports true, the page writes nothing further and leaves the response
    // to whatever that method did.
    if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;

    if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NODE_MODIFICATION_PRIVILEGE))
    {

            out.write("\n        ");
            // The forward hands the request to the not-privileged page, and the return below stops
            // this page from writing after it.
            _jspx_page_context.forward(MxOptions.getNotPrivUrl() );
						
return;
    }


    // Binds the template bean to the current login and the session's selection model before any
    // post, delete or file lookup uses them.
    discTemplate.initialize(loginBean, discTempSelectionModel);
    // These start empty. fileNameFieldState becomes the literal attribute "readonly" only on a GET
    // with editTemplate. mode stays empty on a POST whose newOrEdit is missing or unrecognised,
    // which leaves subHeader empty too.
    String fileNameFieldState = "";
    String mode="";
    String errStr="";
    String subHeader="";

    // A POST comes from doSave or doUpload in the page script, and both of them put newOrEdit in
    // the query string.
    if (request.getMethod().equals("POST")) {
	// Clearing first means the messages shown below come only from this request's processing.
	discTemplate.clearAllErrorMessages();
        discTemplate.processDetailsPost(request,out);
        // only the known modes are echoed back into the page
        String newOrEdit = request.getParameter("newOrEdit");
        if (newOrEdit != null
                && (newOrEdit.equalsIgnoreCase("new") || newOrEdit.equalsIgnoreCase("edit")))
            mode = newOrEdit;
    }
    else {		// initial page load
	discTemplate.clearAllErrorMessages();

        // check if user clicked on delete icon
        if (request.getParameter("delTemplate") != null) {
            // On success, the script sends the parent frame back to the template list and the
            // request ends. On failure, control continues to the mode checks below, so the errors
            // are rendered only if newTemplate or editTemplate is also present.
            discTemplate.deleteSelectedFile();
            if (!discTemplate.hasErrorMessages()) {
                out.print(" <script language='JavaScript' type='text/javascript'>");
                out.print("parent.location.href='AutoDiscoveryTemplates.jsp'");
                out.print("</script> ");
                return;
            }
        }

        // check if user wants to created a new template
        if (request.getParameter("newTemplate") != null) {
	    mode = "new";
        }
        // check if user wants to edit an already existing template
        else if (request.getParameter("editTemplate") != null) {
            fileNameFieldState = "readonly";
	    mode = "edit";
        }
        else {
            // A GET with none of delTemplate, newTemplate or editTemplate ends here, having
            // written only the leading blank lines.
            return;
        }
    }

    // Compared without case, so a posted "EDIT" still selects the edit sub-header.
    if (mode.equalsIgnoreCase("new"))
        subHeader = discTemplate.getResourceString("template.page.details.label.newTemplate");
    else if (mode.equalsIgnoreCase("edit"))
        subHeader = discTemplate.getResourceString("template.page.details.label.editTemplate");


    // OK runs doSave and Cancel sends the parent frame to the list page. The upload tag is kept
    // apart from this bar because it is drawn beside the file input.
    MxButtons  buttons = new MxButtons();
    buttons.clearMxTags();
    buttons.addMxTag(new MxDefaultTag("btnOK",discTemplate.getResourceString("template.page.details.button.OK"),"doSave()"));
    buttons.addMxTag(new MxDefaultTag("btnCancel",discTemplate.getResourceString("template.page.details.button.cancel"),"parent.location.href='AutoDiscoveryTemplates.jsp'"));
    MxTag uploadBtnTag  = new MxDefaultTag("uploadBtn",discTemplate.getResourceString("template.page.details.import"),"doUpload()");

            out.write("\n\n<html>\n    <head>\n        <link type='text/css' rel='stylesheet' href='");
            out.print("/mxportal");
            out.write("/css/MxPortalEx.css'>\n        <script src=\"");
            out.print("/mxportal");
            out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\" ></script>\n        <script src=\"");
            out.print("/mxportal");
            out.write("/js/utilities.js\"   language=\"JavaScript\" type=\"text/javascript\"></script>\n\n        <script language='JavaScript' type='text/javascript'>\n        ");
 // The help topic is picked with a case-sensitive test, so any mode other than exactly "edit",
 // including an empty one, gets the new-template topic.
 if(mode.equals("edit")){ 
            out.write("MxPortalWorkspaceSetHelpTopic(\"admin_discovery_template_edit\");");
 } else { 
            out.write("MxPortalWorkspaceSetHelpTopic(\"admin_discovery_template_new\");");
 } 
            out.write("\n\n        function cancel()\n        {\n            MxPortalWorkspaceSetHelpTopic(\"admin_discovery_template\");\n            location.href=\"");
            out.print("/mxportal");
            // Printing mode into the upload URL carries the current mode into the next POST. There
            // the POST branch re-reads it from newOrEdit.
            out.write("/home/MxBlank2.html\";\n        }\n\n\n        function doUpload()\n        {\n            // Since we're dealing with a multi-part form, use URL for settings\n            document.ConfigForm.action = \"AutoDiscoveryTemplateDetails.jsp?loadNow=true&uploadFile=true&newOrEdit=");
            out.print(mode);
            out.write("\";\n            document.ConfigForm.submit();\n        }\n\n        function doSave()\n        {\n            //    validateAll();\n            var fileName = document.getElementById(\"fileName\").value;\n            document.ConfigForm.action = \"AutoDiscoveryTemplateDetails.jsp?newOrEdit=");
            out.print(mode);
            // The file name typed by the user goes into the query string through escape, alongside
            // the mode.
            out.write("&fileName=\" + escape(fileName);\n            document.ConfigForm.submit();\n            return true;\n        }\n\n\n        function checkDetailButtonStates()\n        {\n            // new button is always enabled.\n            // default state on page load is disabled, so only enable if something is selected.\n\n            if (document.ConfigForm.fileName.value.length > 0)\n                ourButtonManager.enableButtonById('btnOk');\n            else\n                ourButtonManager.disableButtonById('btnOk');\n\n            if (document.ConfigForm.selectFileBtn.value.length > 0)\n                ourButtonManager.enableButtonById('uploadBtn');\n            else\n                ourButtonManager.disableButtonById('uploadBtn');\n        }\n\n\n        function init()\n        {\n            checkDetailButtonStates();\n            setDisplayHeightAndWidth();\n        }\n\n        function setDisplayHeightAndWidth()\n        {\n            var pageHeight  = document.body.scrollHeight;\n            var pageWidth  = document.body.scrollWidth;\n");
            out.write("            parent.setFrmDisplayHeight(pageHeight);\n        }\n        </script>\n\n");
 MxHtmlUtil.dumpHeadBegin(out);  
            out.write('\n');
 MxButton.dumpHeadContent(out);  
            out.write('\n');
 MxPortalRender.dumpHeadContent(out);  
            out.write('\n');
 MxHtmlUtil.dumpHeadEnd(out);  
            out.write("\n\n    </head>\n    <body  onLoad=\"init()\" >\n        <table border='0' cellspacing='0' cellpadding='0' width=\"100%\">\n            <tr>\n                <td><div class='mx-subheader'>");
            out.print(subHeader);
            out.write("</div><td>\n            <tr>\n        </table>\n        ");
 // The label depends on the count. With one message the single-error label is shown, and with two
 // or more the multiple-error label is shown. Every message is then written by
 // displayErrorMessagesInHtml.
 if (discTemplate.hasErrorMessages()) {
             if (discTemplate.getErrorMessageList().size() == 1) {
                 
            out.write("\n                    <div class=\"errorTextBold\">");
            out.print(discTemplate.getResourceString("discovery.general.error.label.single"));
            out.write("</div>\n                    <BR>\n        ");
                  } else { 
            out.write("\n                    <div class=\"errorTextBold\">");
            out.print(discTemplate.getResourceString("discovery.general.error.label.multiple") );
            out.write("</div>\n                    <BR>\n                    ");
                  } 
                   discTemplate.displayErrorMessagesInHtml(out);
             } 
            // The hidden newOrEdit field also carries mode in the form body, besides the copy in
            // each script-built action URL.
            out.write("\n        <form action=\"javascript:doSave()\" method=\"POST\" name=\"ConfigForm\" ENCTYPE=\"multipart/form-data\">\n            <input type='hidden' name='newOrEdit' value='");
            out.print(mode);
            out.write("' >\n            <div style=\"margin-left:4px;\" class=\"required_label\">");
            out.print(discTemplate.getResourceString("template.page.details.label.required"));
            out.write(" *</div>\n            <table >\n              <tr>\n                <td>\n                  <strong>");
            out.print(discTemplate.getResourceString("template.page.details.fileName"));
            out.write("<span class=\"required\">*</span></strong>\n                </td>\n                <td>\n                  <input style=\"width:300;\" type='text' ");
            // This writes either nothing or the bare attribute readonly into the input tag. In
            // edit mode after a GET, this locks the name of the existing file.
            out.print(fileNameFieldState);
            out.write(" name='fileName' id='fileName' onMouseUp=\"checkDetailButtonStates()\" onKeyUp=\"checkDetailButtonStates()\" onChange=\"checkDetailButtonStates()\" value='");
            // The value comes from the template bean's getFileName for this request.
            out.print(discTemplate.getFileName(request));
            out.write("' maxlength='50' >\n                </td>\n                <td></td>\n                </tr>\n                <tr>\n                <td>\n                    <strong>");
            out.print(discTemplate.getResourceString("template.page.details.fileUploadName"));
            out.write("</strong>\n                </td>\n                <td>\n                    <input style=\"width:300; height:24\" onKeyUp=\"checkDetailButtonStates()\" onClick=\"checkDetailButtonStates()\"  onChange=\"checkDetailButtonStates()\" type='file' name='selectFileBtn' id='selectFileBtn' value=''>&nbsp;&nbsp;\n                </td>\n                <td>\n                    ");
 MxButton.dumpButton(uploadBtnTag, out); 
            out.write("\n                </td>\n              </tr>\n            </table>\n            <br>\n            <br>\n            <strong>");
            out.print(discTemplate.getResourceString("template.page.details.contents"));
            out.write("</strong><br>\n            <textarea name='fileContents' id='fileContents' wrap=\"off\" cols='80' rows='15'>");
 // getFileContents writes straight into the response inside the textarea, so whatever it emits
 // becomes the textarea's initial text.
 discTemplate.getFileContents(request,out); 
            out.write("</textarea>\n            <div style=\"margin-top:15px\">\n                ");
 buttons.dumpButtons(out); 
            out.write("\n            </div>\n        </form>\n     <script>giveFocus(\"fileName\");</script>\n\n");
 MxHtmlUtil.dumpBodyEnd(out);  
            out.write("\n\n  </body>\n</html>\n");
        } catch (Throwable t) {
            // A SkipPageException ends the page without further handling. Any other throwable
            // discards buffered output, when a buffer exists, before handlePageException deals
            // with it.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every exit path, including the early returns, so the page context obtained
            // above is always released.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

  	private static Vector _jspx_dependants;
}
