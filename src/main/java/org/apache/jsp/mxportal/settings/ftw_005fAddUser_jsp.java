/*
 * Builds the add-user form page of a settings wizard. It gets or creates three session-scoped
 * beans, stops early if the login bean reports a logout, then writes HTML with inline JavaScript,
 * the user fields, a copy-authorization select filled by ListUsers, privilege radios and
 * OK/Cancel/Apply buttons. The form posts to ftw_UserServer.jsp. An error=true parameter adds
 * error text and refills the name and contact fields from the user bean. An apply=true parameter
 * appends a call to loadApplyBean that refills the form after load; without it the user bean is
 * reset once the page is written.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxUserUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

import java.io.IOException;
import java.util.List;
import java.util.ResourceBundle;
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

/**
 * Servlet for one page: HttpJspBase routes each request to _jspService, and all per-request state
 * lives in that method's locals; only the dependants list is shared.
 */
public final class ftw_005fAddUser_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Returned as-is by getDependants; nothing in this class assigns it, so that result is null.
   */
  private static Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs the whole page in one pass: bean lookup, logout check, markup, then the apply/reset
   * decision at the end. The early logout return still passes through the finally block, so the
   * page context is released on every path.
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
      // Arguments ask for a session (true), an 8192-character output buffer and autoflush (true).
      // Until the buffer flushes, the catch block below can still discard the partial page.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n");
      MxUserUI ftwUserUI = null;
      // Locking on the session makes get-or-create atomic for concurrent requests in one session.
      // Two requests can't each store a new bean, so both work on the same instance and neither
      // loses the other's state.
      synchronized (session) {
        ftwUserUI = (MxUserUI) _jspx_page_context.getAttribute("ftwUserUI", PageContext.SESSION_SCOPE);
        if (ftwUserUI == null){
          ftwUserUI = new MxUserUI();
          _jspx_page_context.setAttribute("ftwUserUI", ftwUserUI, PageContext.SESSION_SCOPE);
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
      out.write("\n\n");
      
    // Runs before the logout check, so it happens even for a request that then returns early.
    MxBean.jspInit(request, response);

    // Check for a logged out condition
    if(loginBean.checkLogoutConditionForWebPage ( pageContext ) == true)
    {
        // Logged out, and necessary redirect has been issued.  Nothing else to
        // do here.
        return;
    }

    // Must come before any getString call below, since every label on the page is read through
    // this bean after it is bound to the login bean and the "MxSettings" name.
    rbsettings.init(loginBean, "MxSettings");
    

    // Replacing a missing parameter with "" lets the equals test further down and the encoding
    // into the script run without null checks. Any value other than "true" counts as no error.
    String errorFlag = request.getParameter("error");

    if (errorFlag == null)
            errorFlag = "";

    // The same tag objects are kept in locals and changed with setAttr after being added. The
    // added tags are those instances, so the submit type reaches the buttons that dumpButtons
    // writes later.
    MxButtons buttons = new MxButtons();
    buttons.clearMxTags();

    MxTag okButtonTag = new MxDefaultTag("okButton",
                    	rbsettings.getString("button.ok"), "");
    MxTag applyButtonTag = new MxDefaultTag("applyButton",
                       rbsettings.getString("button.apply"),
                              "setApplyField()");
    buttons.addMxTag(okButtonTag);
    // Cancel runs cancelAdd, which scrolls the parent to the top and sends the parent document to
    // ftw_Users.jsp without submitting the form.
    buttons.addMxTag(new MxDefaultTag("cancelButton",
                     rbsettings.getString("button.cancel"),
                              "cancelAdd()"  ));
    buttons.addMxTag(applyButtonTag);
    // Both OK and Apply submit the form. Only Apply first runs setApplyField, which sets the
    // hidden apply field to "true"; that is the sole difference in what the two buttons post.
    applyButtonTag.setAttr("type", "submit");
    okButtonTag.setAttr("type", "submit");
    buttons.setMxTagSelectionId("okButton");

      // The "/mxportal" prefix is written into each shared stylesheet and script path. MxAuth.css
      // stays relative to this page's folder.
      out.write("\n<html>\n\n<head>\n<meta http-equiv=\"content-type\" content=\"text/html;charset=UTF-8\">\n<title></title>\n<link type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/css/MxPortal.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
      out.print( "/mxportal" );
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JavaScript\" type=\"text/javascript\">\nMxPortalWorkspaceSetHelpTopic(\"admin_auth_addUser\");\n\nvar administratorTemplate = \"");
      // These three template IDs become JavaScript variables that copyAuthChange compares against
      // the chosen copy source to tick the matching privilege radio.
      out.print(ftwUserUI.getAdministratorTemplateID( loginBean ));
      out.write("\";\nvar operatorTemplate = \"");
      out.print(ftwUserUI.getOperatorTemplateID( loginBean ));
      out.write("\";\nvar userTemplate = \"");
      out.print(ftwUserUI.getUserTemplateID( loginBean ));
      // loadApplyBean tests the encoded error flag against the literal "true". Name, domain, full
      // name, phone and email are restored only after an error. The copy source, privilege and IP
      // ranges are restored on every call.
      out.write("\";\n\nfunction resetScroll()\n{\n    window.parent.scrollTo(0,0);\n}\n\nfunction cancelAdd()\n{\n    resetScroll();\n    parent.document.location.href=\"ftw_Users.jsp\";\n}\n\nfunction loadApplyBean()\n{\n        // Reload the field values from the bean\n        if (\"true\" == \"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(errorFlag));
      out.write("\")\n        {\n            // Only reload user name and domain name if an error occurred.\n            document.userForm.name.value = \"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(ftwUserUI.getName()));
      out.write("\";\n");
      // The domain assignment is written only under the same showDomainName test that writes the
      // domain input further down. Without that pairing the script would refer to a field the form
      // lacks.
      if (ftwUserUI.showDomainName()) {
      out.write("\n                document.userForm.domain.value = \"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(ftwUserUI.getDomain()));
      out.write("\";\n");
      }
      out.write("\n            document.userForm.fullname.value = \"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(ftwUserUI.getFullname()));
      out.write("\";\n            document.userForm.phone.value = \"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(ftwUserUI.getPhone()));
      out.write("\";\n            document.userForm.email.value = \"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(ftwUserUI.getEmail()));
      out.write("\";\n        }\n\n        // Find the authorization toolbox to copy\n        var copyAuthSrc = \"");
      // The loop selects the one option whose value equals the stored copy source and clears every
      // other option. If no option matches, nothing ends up selected.
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(ftwUserUI.getCopy_auth_src()));
      out.write("\";\n\n        // Loop through the select box for the group to copy, and select that one\n        var copyAuthList = document.userForm.copy_auth_src;\n        var authCnt = copyAuthList.length;\n        var optCnt = 0;\n\n        for (optCnt = 0; optCnt < authCnt; optCnt++)\n        {\n            if(copyAuthList.options[optCnt].value == copyAuthSrc)\n            {\n                // Select that one\n                copyAuthList.options[optCnt].selected = true;\n            }\n            else\n            {\n                copyAuthList.options[optCnt].selected = false;\n            }\n        }\n\n        var privilege = \"");
      // findAttribute searches page, request, session and application scope in that order. Here it
      // finds the session bean stored at the top unless a narrower scope holds the same name.
      // Example: "limited" ticks radio 1. Any value other than "full", "limited" or "none" clears
      // and disables all three radios.
      out.write(MxHtmlUtil.encodeJScriptSafeEntities(JspRuntimeLibrary.toString((((MxUserUI)_jspx_page_context.findAttribute("ftwUserUI")).getPrivilege()))));
      out.write("\";\n        if( privilege == \"full\" )\n        {\n            document.userForm.privilege[0].checked = true;\n            document.userForm.privilege[1].checked = false;\n            document.userForm.privilege[2].checked = false;\n        }\n        else if( privilege == \"limited\" )\n        {\n            document.userForm.privilege[0].checked = false;\n            document.userForm.privilege[1].checked = true;\n            document.userForm.privilege[2].checked = false;\n        }\n        else if( privilege == \"none\" )\n        {\n            document.userForm.privilege[0].checked = false;\n            document.userForm.privilege[1].checked = false;\n            document.userForm.privilege[2].checked = true;\n        }\n        else\n        {\n            document.userForm.privilege[0].checked = false;\n            document.userForm.privilege[1].checked = false;\n            document.userForm.privilege[2].checked = false;\n            document.userForm.privilege[0].disabled = true;\n            document.userForm.privilege[1].disabled = true;\n            document.userForm.privilege[2].disabled = true;\n        }\n\n        document.userForm.iplogininclusion.value = \"");
      // Encoding comes first and newline escaping second, so a multi-line range fits in one
      // JavaScript string literal. It is then stored in a hidden input rather than a visible
      // field.
      out.print(ftwUserUI.escapeNewlines(MxHtmlUtil.encodeJScriptSafeEntities(ftwUserUI.getIpLoginInclusionRange())));
      out.write("\";\n        document.userForm.iploginexclusion.value = \"");
      out.print(ftwUserUI.escapeNewlines(MxHtmlUtil.encodeJScriptSafeEntities(ftwUserUI.getIpLoginExclusionRange())));
      // checkName enables OK and Apply only while the name field is non-empty, and init runs it on
      // load. A fresh page therefore starts with both buttons disabled until a name is typed.
      out.write("\";\n        document.userForm.iplogininclusion.wrap = \"soft\";\n        document.userForm.iploginexclusion.wrap = \"soft\";\n}\n\nfunction setApplyField()\n{\n    document.userForm.apply.value = \"true\";\n}\n\nfunction checkName()\n{\n    if(document.userForm.name.value != \"\")\n    {\n        ourButtonManager.enableButtonById('okButton');\n        ourButtonManager.enableButtonById('applyButton');\n    }\n    else\n    {\n        ourButtonManager.disableButtonById('okButton');\n        ourButtonManager.disableButtonById('applyButton');\n    }\n}\n\nfunction copyAuthChange()\n{\n    var selectedIndex = document.userForm.copy_auth_src.selectedIndex;\n    var selectedValue = document.userForm.copy_auth_src.options[selectedIndex].value;\n    if ( selectedValue == administratorTemplate )\n    {\n        document.userForm.privilege[0].checked = \"true\";\n    }\n    else if ( selectedValue == operatorTemplate )\n    {\n        document.userForm.privilege[1].checked = \"true\";\n    }\n    else if ( selectedValue == userTemplate )\n    {\n        document.userForm.privilege[2].checked = \"true\";\n    }\n}\n\nfunction init()\n{\n    checkName();\n    document.userForm.name.focus();\n}\n\n</script>\n\n");
      MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      MxButtons.dumpHeadContent(out);
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      // The form's action, its fields and the hidden inputs below make up the whole request that
      // ftw_UserServer.jsp receives.
      out.write("\n\n</head>\n\n<body onLoad=\"init();\">\n\n<form method=\"POST\" name=\"userForm\" autocomplete=\"off\" style=\"border:0px;padding:0px;margin:0px\" action=\"ftw_UserServer.jsp\">\n    <hr>\n    <font class=\"subwindow-header\">");
      out.print(rbsettings.getString("user.addtitle"));
      out.write("</font><br>\n");
      
    // The messages come from two sources: the errorCode parameter, translated through the resource
    // bean, and text held in the user bean. The code message is bold and comes first. The framing
    // rules appear only when at least one is non-null, so error=true with both null prints
    // nothing.
    if ( errorFlag.equals("true") )
            {
                String errorCodeStr = request.getParameter("errorCode");
                String errorCodeMsg = ftwUserUI.getAddErrorMessageByCode(errorCodeStr, rbsettings);
                String errorMessage = ftwUserUI.getErrorMessage();

                if ( ( errorMessage != null) || (errorCodeMsg != null) )
                {
                    out.println("<hr>");
                    if (errorCodeMsg != null)
                    {
                        out.println("<center>");
                        out.println("<font class='errorTextBold'>");
                        out.println(errorCodeMsg);
                        out.println("</font>");
                        out.println("</center>");
                    }
                    if (errorMessage != null)
                    {
                        out.println("<center>");
                        out.println("<font class='errorText'>");
                        out.println(errorMessage);
                        out.println("</font>");
                        out.println("</center>");
                    }
                    out.println("<hr>");
                }
            }
      out.write("\n    <br>&nbsp;<span class=\"required_label\">");
      out.print(rbsettings.getString("required"));
      out.write("*</span>\n    <br>\n    <br>\n    <table border=\"0\" width=\"100%\">\n    <tr>\n        <td><font class=\"input-field\">");
      out.print(rbsettings.getString("user.name"));
      // The name is capped at 32 characters. Key-up and blur both re-run checkName, so clearing
      // the field disables OK and Apply again.
      out.write("</font><span class=\"required\">*</span></td>\n        <td><input type=\"text\" name=\"name\" size=\"12\" maxlength=\"32\" onKeyup=\"checkName()\" onBlur=\"checkName()\"></td>\n    </tr>\n");
      if (ftwUserUI.showDomainName()) {
      out.write("\n    <tr>\n        <td><font class=\"input-field\">");
      out.print(rbsettings.getString("user.domain"));
      out.write("</font></td>\n        <td><input type=\"text\" name=\"domain\" size=\"12\" maxlength=\"32\"></td>\n    </tr>\n");
      }
      out.write("\n    <tr>\n        <td><font class=\"input-field\">");
      out.print(rbsettings.getString("user.fullname"));
      out.write("&nbsp;</font>\n        </td>\n        <td><input type=\"text\" name=\"fullname\" size=\"50\">\n        </td>\n    </tr>\n    <tr>\n        <td><font class=\"input-field\">");
      out.print(rbsettings.getString("user.phone"));
      out.write("&nbsp;</font>\n        </td>\n        <td><input type=\"text\" name=\"phone\" size=\"20\">\n        </td>\n    </tr>\n    <tr>\n        <td><font class=\"input-field\">");
      out.print(rbsettings.getString("user.email"));
      out.write("&nbsp;</font>\n        </td>\n        <td><input type=\"text\" name=\"email\" size=\"50\">\n        </td>\n    </tr>\n    </table>\n\n<hr>\n<font class=\"input-field\">");
      out.print(rbsettings.getString("user.copy_auth"));
      out.write("&nbsp;</font>\n<select size=\"1\" name=\"copy_auth_src\" onChange=\"copyAuthChange()\">\n      ");
 // The select's opening and closing tags are written around this call, so ListUsers writes the
 // select's contents straight to the page writer. It uses the bundle taken from the resource bean.
 ResourceBundle bundle = rbsettings.getBundle(); 
      	MxUserUI ui = ftwUserUI;
      	ftwUserUI.ListUsers( loginBean, out, "", "yes", bundle, "yes", 1);
      out.write("\n</select>\n<br><br>\n<font class=\"input-field\">");
      out.print(rbsettings.getString("user.priv.label"));
      out.write("</font><span class=\"required\">*</span>\n<table border=\"0\" width=\"100%\" cellpadding=0>\n<tr>\n    <td align=\"left\">\n        <input type=\"radio\" name=\"privilege\" value=\"full\" >\n        ");
      out.print(rbsettings.getString("user.priv.full.label"));
      out.write("\n    </td>\n</tr>\n<tr>\n    <td>\n      <input type=\"radio\" name=\"privilege\" value=\"limited\" >\n        ");
      out.print(rbsettings.getString("user.priv.limited.label"));
      // "none" is the default choice. loadApplyBean or copyAuthChange may change it after load.
      out.write("\n    </td>\n</tr>\n<tr>\n    <td>\n      <input type=\"radio\" name=\"privilege\" value=\"none\" checked>\n        ");
      out.print(rbsettings.getString("user.priv.none.label"));
      // command=add tells the receiving page which action to take. apply stays empty unless Apply
      // was clicked. The IP fields get values only from loadApplyBean, and the pager fields always
      // post empty.
      out.write("\n    </td>\n</tr>\n</table>\n\n<hr>\n\n<input type=\"hidden\" name=\"command\" value=\"add\">\n<input type=\"hidden\" name=\"apply\">\n\n<input type=\"hidden\" name=\"iplogininclusion\" value=\"\">\n<input type=\"hidden\" name=\"iploginexclusion\" value=\"\">\n<input type=\"hidden\" name=\"pagerphonenumber\" value=\"\">\n<input type=\"hidden\" name=\"pagerpinnumber\" value=\"\">\n<input type=\"hidden\" name=\"pagermsglength\" value=\"\">\n<input type=\"hidden\" name=\"pagerbaudrate\" value=\"\">\n<input type=\"hidden\" name=\"pagerdataformat\" value=\"\">\n\n<div style=\"margin-top:15px\">\n    ");
      buttons.dumpButtons(out);
      out.write("\n</div>\n</form>\n\n");
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</body>\n</html>\n\n");
      
    // The script is appended after the closing html tag, so it runs once the form exists and
    // loadApplyBean can find every field. In the other branch, resetBean is called after the page
    // has already been written from the bean. The template IDs, the ListUsers output and
    // loadApplyBean's embedded values in this response still reflect the bean as it was before the
    // reset.
    String applyFlag = request.getParameter("apply");
    if( ( applyFlag != null ) && ( applyFlag.equals( "true" ) == true) )
    {
        /* ***
         * The page is being reloaded by an apply, so fill in the additional information.
         */
        
      out.write("\n        <script language=\"JAVASCRIPT\">\n            loadApplyBean();\n        </script>\n");
 
    }
    else
    {
        /* ***
         * Reset the bean
         */
        ftwUserUI.resetBean();
    }

      out.write('\n');
    } catch (Throwable t) {
      // SkipPageException means the page chose to stop, so it is dropped without error handling.
      // For any other failure, unflushed output is cleared and the page context's exception
      // handling takes over.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
      return;
    } finally {
      // Runs on every exit, including the logout return and the catch path, so each page context
      // obtained from the factory is handed back.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
