/*
 * Renders the form for adding a user or, when the request has usergroup=true, a user group, and
 * posts it to UserServer.jsp. Each request fetches or creates three session-scoped beans. It then
 * lets loginBean end the request for a logged-out session, and forwards to the not-privileged page
 * when the user lacks subject modification privilege. Next it writes head scripts, including
 * loadApplyBean, which refills the form from the userUI bean, and builds the form body from
 * resource strings and userUI list helpers. At the end it either calls loadApplyBean (apply=true)
 * or resets userUI, so the bean's values and this final step must stay consistent.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxUserUI;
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

import org.apache.jasper.runtime.JspRuntimeLibrary;

public final class AddUser_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Dependency list reported to the JSP runtime through getDependants; no code in this class
   * assigns it.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once per request. Both early returns below sit inside the try, so the finally block still
   * releases the page context for them.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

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
      // The arguments are: no error page URL, a session is required, an 8192-byte buffer and
      // auto-flush on. Requiring a session keeps session non-null, which the synchronized blocks
      // below rely on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the original writer so the catch block clears the buffer of the writer this page
      // actually wrote to.
      _jspx_out = out;

  


// This page shows the option to add a new user.

      out.write("\n\n\n\n\n\n\n\n");

    // userUI outlives the request. It carries the name, contact, privilege, copy-source and
    // IP-range values that loadApplyBean writes back into the form.
    MxUserUI userUI = null;
    // The lookup and the store must be one atomic step per session. Otherwise two concurrent
    // requests in one session could each create their own MxUserUI, and one would overwrite the
    // other.
    synchronized (session) {
        userUI = (MxUserUI) _jspx_page_context.getAttribute("userUI", PageContext.SESSION_SCOPE);
        if (userUI == null){
            userUI = new MxUserUI();
            _jspx_page_context.setAttribute("userUI", userUI, PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');

    // Same get-or-create pattern, under the same session lock. loginBean supplies the current user
    // for the privilege check and is passed to every userUI helper.
    MxLoginBean loginBean = null;
    synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
            loginBean = new MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');

    // The resource bean is created empty here and only loaded by rbsettings.init further down, so
    // getString must not be called before that init.
    MxResourceBean rbsettings= null;
    synchronized (session) {
        rbsettings = (MxResourceBean) _jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
        if (rbsettings == null){
            rbsettings = new MxResourceBean();
            _jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');
    out.write('\n');

	// Basic handling used by most jsp's
	MxBean.jspInit(request,response);

	// Handles if need to move to login screen.
	if (loginBean.checkLogoutConditionForWebPage(pageContext))
		return;

    out.write('\n');

        // Reached only when the logout check above let the request continue. A user without
        // subject modification privilege is forwarded away, and the return stops any page output
        // after the forward.
        if( !( loginBean.getMxUser().hasPrivilege( MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE ) ) )
        {
            out.write("\n        ");
            // The forward works because only a few newlines are buffered so far, well under 8192
            // bytes, so the response is not yet committed and the buffer can be cleared.
            _jspx_page_context.forward(MxOptions.getNotPrivUrl());
            return;
        }

    out.write('\n');

	// make sure resource bean has been initialized 

	rbsettings.init(loginBean, "MxSettings"); 
     
    // A missing error parameter becomes "". This keeps the later equals("true") check and the JS
    // string below from seeing null. Example: with no parameter, the script compares "true" == ""
    // and skips reloading the name fields.
    String errorFlag = request.getParameter("error");
    if(errorFlag == null)
        errorFlag = "";

    // Only the exact string "true" selects group mode; "TRUE" or "1" still renders the user form.
    boolean addingUserGroup = false;
    String ugAddingToken = request.getParameter("usergroup");
    if(ugAddingToken != null && ugAddingToken.equals("true"))
      addingUserGroup = true;

    // Set up the button handling.
    MxButtons buttons = new MxButtons();
  
    // The ids okButton and applyButton must match the ids that the checkName script enables and
    // disables. Cancel is not a submit; it runs cancelAdd, which sends the parent frame back to
    // UserStart.jsp.
    buttons.clearMxTags();
    MxTag mxTag = new MxDefaultTag("okButton", rbsettings.getString( "button.ok" ), "");
    // OK submits the form as is. Apply also submits, but its setApplyField handler first sets the
    // hidden apply field to "true" for the server page.
    mxTag.setAttr("type", "submit");
    buttons.addMxTag(mxTag);
    buttons.addMxTag(new MxDefaultTag("cancelButton", rbsettings.getString( "button.cancel" ),"cancelAdd()"));
    mxTag = new MxDefaultTag("applyButton", rbsettings.getString("button.apply"), "setApplyField()");
    mxTag.setAttr("type", "submit");
    buttons.addMxTag(mxTag);
  
    // Set the initial focused button
    buttons.setMxTagSelectionId("okButton");

    // The context path /mxportal is written as a fixed string here, not read from the request.
    out.write("\n<html>\n\n<head>\n<title></title>\n<link type='text/css' rel='stylesheet' href='");
    out.print("/mxportal");
    out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
    out.print("/mxportal");
    out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JavaScript\" type=\"text/javascript\">\n\n");

    // The help topic follows the same mode flag as the title, the name label and the hidden
    // command below.
    if(addingUserGroup) {

    out.write("\n   MxPortalWorkspaceSetHelpTopic(\"admin_auth_addUserGroup\");\n");

    } else {

    out.write("\n   MxPortalWorkspaceSetHelpTopic(\"admin_auth_addUser\");\n");
 
    }

    // These template ids become JS variables. copyAuthChange compares the chosen copy_auth_src
    // option against them and checks the privilege radio at index 0, 1 or 2 to match.
    out.write("\n\nvar administratorTemplate = \"");
    out.print(userUI.getAdministratorTemplateID(loginBean));
    out.write("\";\nvar operatorTemplate = \"");
    out.print(userUI.getOperatorTemplateID(loginBean));
    out.write("\";\nvar userTemplate = \"");
    out.print(userUI.getUserTemplateID(loginBean));
    // In the browser, loadApplyBean reloads the name, domain, full name, phone, email and pager
    // values only when the error flag was "true". The copy source, privilege and IP ranges further
    // down are restored on every call.
    out.write("\";\n\nfunction resetScroll()\n{\n    window.parent.scrollTo(0,0);\n}\n\nfunction cancelAdd()\n{\n        resetScroll();\n        parent.document.location.href=\"UserStart.jsp\";\n}\n\nfunction loadApplyBean()\n{\n        // Reload the field values from the bean\n        if (\"true\" == \"");
    out.print( com.hp.mx.html.core.MxHtmlUtil.encodeJScriptSafeEntities(errorFlag) );
    out.write("\")\n        {\n            // Make sure the error message is in view.\n            resetScroll();\n\n            // Only reload user name and domain name if an error occurred.\n            document.userForm.name.value = \"");
    out.print(com.hp.mx.html.core.MxHtmlUtil.encodeJScriptSafeEntities(userUI.getName()));
    out.write("\";\n");
 // The domain line in the script is written under the same showDomainName condition as the domain
 // input below. If the two conditions diverge, the script would set a field that does not exist.
 if( userUI.showDomainName() ){ 
    out.write("\n                document.userForm.domain.value = \"");
    out.print(com.hp.mx.html.core.MxHtmlUtil.encodeJScriptSafeEntities(userUI.getDomain()));
    out.write("\";\n");
 } 
    out.write("\n            document.userForm.fullname.value = \"");
    out.print(com.hp.mx.html.core.MxHtmlUtil.encodeJScriptSafeEntities(userUI.getFullname()));
    out.write("\";\n");
 // Phone, email and pager lines appear only for users, not groups. This mirrors the form, where
 // those inputs exist only when addingUserGroup is false, and pager inputs only when showPagerInfo
 // is also true.
 if(!addingUserGroup){ 
    out.write("\n                document.userForm.phone.value = \"");
    out.print(com.hp.mx.html.core.MxHtmlUtil.encodeJScriptSafeEntities(userUI.getPhone()));
    out.write("\";\n                document.userForm.email.value = \"");
    out.print(com.hp.mx.html.core.MxHtmlUtil.encodeJScriptSafeEntities(userUI.getEmail()));
    out.write("\";\n");
  if( userUI.showPagerInfo() ){ 
    out.write("\n                    document.userForm.pagerphonenumber.value = \"");
    out.print(com.hp.mx.html.core.MxHtmlUtil.encodeJScriptSafeEntities(userUI.getPagerPhoneNumber()));
    out.write("\";\n                    document.userForm.pagerpinnumber.value = \"");
    out.print(com.hp.mx.html.core.MxHtmlUtil.encodeJScriptSafeEntities(userUI.getPagerPinNumber()));
    out.write("\";\n");
 } 
 } 
    out.write("\n        }\n\n        // Find the authorization toolbox to copy\n        var copyAuthSrc = \"");
    // The saved copy source is selected by value in the browser loop. If no option matches, every
    // option ends up unselected.
    out.print(com.hp.mx.html.core.MxHtmlUtil.encodeJScriptSafeEntities(userUI.getCopy_auth_src()));
    out.write("\";\n\n        // Loop through the select box for the group to copy, and select that one\n        var copyAuthList = document.userForm.copy_auth_src;\n        var authCnt = copyAuthList.length;\n        var optCnt = 0;\n\n        for (optCnt = 0; optCnt < authCnt; optCnt++)\n        {\n            if(copyAuthList.options[optCnt].value == copyAuthSrc)\n            {\n                // Select that one\n                copyAuthList.options[optCnt].selected = true;\n            }\n            else\n            {\n                copyAuthList.options[optCnt].selected = false;\n            }\n        }\n\n        var privilege = \"");
    // This reads userUI through findAttribute, which searches page, request, session and
    // application scope in that order. It therefore resolves to the session bean created above
    // unless a narrower scope holds another "userUI". The script maps "full", "limited" and "none"
    // to radios 0, 1 and 2 in the order they are rendered. Any other value clears all three and
    // disables them.
    out.write(com.hp.mx.html.core.MxHtmlUtil.encodeJScriptSafeEntities(JspRuntimeLibrary.toString(((MxUserUI) _jspx_page_context.findAttribute("userUI")).getPrivilege())));
    out.write("\";\n        if( privilege == \"full\" )\n        {\n            document.userForm.privilege[0].checked = true;\n            document.userForm.privilege[1].checked = false;\n            document.userForm.privilege[2].checked = false;\n        }\n        else if( privilege == \"limited\" )\n        {\n            document.userForm.privilege[0].checked = false;\n            document.userForm.privilege[1].checked = true;\n            document.userForm.privilege[2].checked = false;\n        }\n        else if( privilege == \"none\" )\n        {\n            document.userForm.privilege[0].checked = false;\n            document.userForm.privilege[1].checked = false;\n            document.userForm.privilege[2].checked = true;\n        }\n        else\n        {\n            document.userForm.privilege[0].checked = false;\n            document.userForm.privilege[1].checked = false;\n            document.userForm.privilege[2].checked = false;\n            document.userForm.privilege[0].disabled = true;\n            document.userForm.privilege[1].disabled = true;\n            document.userForm.privilege[2].disabled = true;\n        }\n\n        document.userForm.iplogininclusion.value = \"");
    // The IP range text comes from a multi-line textarea. It is encoded and then passed through
    // escapeNewlines before being placed inside a single JS string literal.
    out.print(userUI.escapeNewlines(com.hp.mx.html.core.MxHtmlUtil.encodeJScriptSafeEntities(userUI.getIpLoginInclusionRange())));
    out.write("\";\n        document.userForm.iploginexclusion.value = \"");
    out.print(userUI.escapeNewlines(com.hp.mx.html.core.MxHtmlUtil.encodeJScriptSafeEntities(userUI.getIpLoginExclusionRange())));
    // checkName enables OK and Apply only while the name field is non-empty. init runs it on load,
    // so an empty add form starts with both buttons disabled.
    out.write("\";\n        document.userForm.iplogininclusion.wrap = \"soft\";\n        document.userForm.iploginexclusion.wrap = \"soft\";\n}\n\nfunction setApplyField()\n{\n        document.userForm.apply.value = \"true\";\n}\n\nfunction checkName()\n{\n        if(document.userForm.name.value != \"\")\n        {\n            ourButtonManager.enableButtonById('okButton');\n            ourButtonManager.enableButtonById('applyButton');\n        }\n        else\n        {\n            ourButtonManager.disableButtonById('okButton');\n            ourButtonManager.disableButtonById('applyButton');\n        }\n}\n\nfunction copyAuthChange()\n{\n    var selectedIndex = document.userForm.copy_auth_src.selectedIndex;\n    var selectedValue = document.userForm.copy_auth_src.options[selectedIndex].value;\n    if ( selectedValue == administratorTemplate )\n    {\n        document.userForm.privilege[0].checked = \"true\";\n    }\n    else if ( selectedValue == operatorTemplate )\n    {\n        document.userForm.privilege[1].checked = \"true\";\n    }\n    else if ( selectedValue == userTemplate )\n    {\n        document.userForm.privilege[2].checked = \"true\";\n    }\n}\n\nfunction init()\n{\n    checkName();\n    document.userForm.name.focus();\n}\n\n</script>\n\n");
 // Base ScriptBegin for page
	com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
    out.write('\n');
    // The button script and style content is written between the head begin and head end helpers,
    // inside the head element.
    com.hp.mx.html.core.MxButtons.dumpHeadContent(out); 
    out.write('\n');
  // Base ScriptEnd for page
    com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
 
    // The form posts to UserServer.jsp. The title uses the group or the user resource key
    // according to addingUserGroup.
    out.write("\n\n</head>\n\n<body onLoad=\"init();\">\n\n<form method=\"POST\" name=\"userForm\" autocomplete=\"off\" style=\"border:0px;padding:0px;margin:0px\" action=\"UserServer.jsp\">\n\n  <hr>\n  <font class=\"subwindow-header\">\n      ");
    out.print(addingUserGroup ? rbsettings.getString("user.addgrouptitle") : rbsettings.getString( "user.addtitle"));
    out.write("\n  </font><br>\n");
        // The error block shows only when error is exactly "true". The message for the errorCode
        // parameter prints in bold first, then the bean's own error message, and each prints only
        // when it is non-null. Example: an errorCode message with a null bean message gives a
        // rule, the bold text and a closing rule. If both are null, nothing prints.
        if( errorFlag.equals( "true" ) ) {

		String errorCodeStr = request.getParameter( "errorCode" );
		String errorCodeMsg = userUI.getAddErrorMessageByCode( errorCodeStr, rbsettings );
	    	String errorMessage = userUI.getErrorMessage();

	    	if ( (errorMessage != null) || (errorCodeMsg != null) ) {
			out.println( "<hr>" );

	    		if( errorCodeMsg != null ) { 
	    			out.println( "<center>" );
		    		out.println( "<font class='errorTextBold'>" );
		    		out.println( errorCodeMsg );
		    		out.println( "</font>" );
		    		out.println( "</center>" );
	    		}

	    		if( errorMessage != null ) {
	    			out.println( "<center>" );
		    		out.println( "<font class='errorText'>" );
		    		out.println( errorMessage );
		    		out.println( "</font>" );
		    		out.println( "</center>" );
	    		}

	    		out.println( "<hr>" );
        	}
	}

    out.write("\n    <br>&nbsp;<span class=\"required_label\">");
    out.print(rbsettings.getString( "required" ));
    out.write("*</span>\n    <br><br>\n    <table border=\"0\" width=\"100%\">\n      <tr>\n        <td><font class=\"input-field\">\n            ");
    out.print(addingUserGroup ? rbsettings.getString( "user.groupname" ) : rbsettings.getString( "user.name" ));
    // The name input is capped at 32 characters and calls checkName on every key release and on
    // blur, so the button state follows the field's content.
    out.write("\n        </font><span class=\"required\">*</span></td>\n        <td><input type=\"text\" name=\"name\" size=\"12\" maxlength=\"32\" onKeyup=\"checkName()\" onBlur=\"checkName()\"></td>\n      </tr>\n");
 if( userUI.showDomainName() ){ 
    out.write("\n      <tr>\n        <td><font class=\"input-field\">");
    out.print(rbsettings.getString( "user.domain" ));
    out.write("</font></td>\n        <td><input type=\"text\" name=\"domain\" size=\"12\" maxlength=\"32\"></td>\n      </tr>\n");
 } 
    out.write("\n      <tr>\n        <td><font class=\"input-field\">");
    out.print(rbsettings.getString( "user.fullname" ));
    out.write("&nbsp;</font>\n        </td>\n        <td><input type=\"text\" name=\"fullname\" size=\"50\">\n        </td>\n      </tr>\n");
 // Phone and email rows exist only for users. loadApplyBean sets their values under the same
 // condition.
 if(!addingUserGroup){ 
    out.write("\n      <tr>\n        <td><font class=\"input-field\">");
    out.print(rbsettings.getString( "user.phone" ));
    out.write("&nbsp;</font>\n        </td>\n        <td><input type=\"text\" name=\"phone\" size=\"20\">\n        </td>\n      </tr>\n      <tr>\n        <td><font class=\"input-field\">");
    out.print(rbsettings.getString( "user.email" ));
    out.write("&nbsp;</font>\n        </td>\n        <td><input type=\"text\" name=\"email\" size=\"50\">\n        </td>\n      </tr>\n");
 } 
    out.write("\n    </table>\n\n<hr>\n<font class=\"input-field\">");
    out.print(rbsettings.getString( "user.copy_auth" ));
    out.write("&nbsp;</font>\n<select size=\"1\" name=\"copy_auth_src\" onChange=\"copyAuthChange()\">\n      ");
 // ListUsers writes option elements straight to out, so the call must stay between the select's
 // opening and closing tags written around it.
 java.util.ResourceBundle rb = rbsettings.getBundle(); 
 userUI.ListUsers(loginBean, out, "", "yes", rb, "yes", 1 );  
    out.write("\n</select>\n<br><br>\n<font class=\"input-field\">");
    out.print(rbsettings.getString( "user.priv.label" ));
    out.write("</font><span class=\"required\">*</span>\n<table border=\"0\" width=\"100%\" cellpadding=0>\n  <tr>\n    <td align=\"left\">\n      <input type=\"radio\" name=\"privilege\" value=\"full\" >\n        ");
    out.print(rbsettings.getString( "user.priv.full.label" ));
    out.write("</td>\n  </tr>\n  <tr>\n    <td>\n      <input type=\"radio\" name=\"privilege\" value=\"limited\" >\n        ");
    out.print(rbsettings.getString( "user.priv.limited.label" ));
    // "none" is checked by default. loadApplyBean or copyAuthChange may change the checked radio
    // after the page loads.
    out.write("</td>\n    <td>\n    </td>\n  </tr>\n  <tr>\n    <td>\n      <input type=\"radio\" name=\"privilege\" value=\"none\" checked>\n        ");
    out.print(rbsettings.getString( "user.priv.none.label" ));
    out.write("</td>\n    <td>\n    </td>\n  </tr>\n</table>\n\n<hr>\n<font class=\"subwindow-header\">");
    out.print(rbsettings.getString( "user.iprestrict.label" ));
    out.write("&nbsp;</font>\n<br><br>\n");
    out.print(rbsettings.getString( "user.iprestrict.hint" ));
    out.write("\n<br><br>\n<table border=\"0\" width=\"100%\" cellpadding=0>\n  <tr>\n    <td align=\"left\"><font class=\"input-field\">");
    out.print(rbsettings.getString( "user.iprestrict.include" ));
    out.write("&nbsp;</font>&nbsp;</td>\n    <td align=\"left\"><font class=\"input-field\">");
    out.print(rbsettings.getString( "user.iprestrict.exclude" ));
    out.write("&nbsp;</font></td>\n  </tr>\n  <tr>\n    <td align=\"left\"><textarea name='iplogininclusion' cols='30' rows='3'></textarea></td>\n    <td align=\"left\"><textarea name='iploginexclusion' cols='30' rows='3'></textarea></td>\n  </tr>\n</table>\n");
 // The pager section needs both showPagerInfo and user mode, the same pair of conditions that
 // guards the pager lines inside loadApplyBean.
 if( userUI.showPagerInfo() && !addingUserGroup ){ 
    out.write("\n<hr>\n<font class=\"subwindow-header\">");
    out.print(rbsettings.getString( "user.pager.label" ));
    out.write("&nbsp;</font>\n<br><br>\n<table border=\"0\" width=\"100%\" cellpadding=0>\n  <tr>\n    <td><font class=\"input-field\">");
    out.print(rbsettings.getString( "user.pager.phone" ));
    out.write("&nbsp;</font>\n    </td>\n    <td><input type=\"text\" name=\"pagerphonenumber\" size=\"20\">\n    </td>\n  </tr>\n  <tr>\n    <td><font class=\"input-field\">");
    out.print(rbsettings.getString( "user.pager.pin" ));
    out.write("&nbsp;</font>\n    </td>\n    <td><input type=\"text\" name=\"pagerpinnumber\" size=\"20\">\n    </td>\n  </tr>\n  <tr>\n    <td><font class=\"input-field\">");
    out.print(rbsettings.getString( "user.pager.msglen" ));
    out.write("&nbsp;</font>\n    </td>\n    <td>\n    <select size=\"1\" name=\"pagermsglength\">\n      ");
    // Each pager list helper writes the options of the select it sits in, so each call must stay
    // between that select's tags.
    userUI.ListPagerMsgLengths(loginBean, out, rbsettings.getBundle());
    out.write("\n    </select>\n    </td>\n  </tr>\n  <tr>\n    <td><font class=\"input-field\">");
    out.print(rbsettings.getString( "user.pager.baudrate" ));
    out.write("&nbsp;</font>\n    </td>\n    <td>\n    <select size=\"1\" name=\"pagerbaudrate\">\n      ");
    userUI.ListPagerBaudRates(loginBean, out, rbsettings.getBundle());
    out.write("\n    </select>\n    </td>\n  </tr>\n  <tr>\n    <td><font class=\"input-field\">");
    out.print(rbsettings.getString( "user.pager.dataformat" ));
    out.write("&nbsp;</font>\n    </td>\n    <td>\n    <select size=\"1\" name=\"pagerdataformat\">\n      ");
    userUI.ListPagerDataFormats(loginBean, out, rbsettings.getBundle());
    out.write("\n    </select>\n    </td>\n  </tr>\n</table>\n");
 } 
    out.write("\n  <hr>\n");
 // The hidden command tells UserServer.jsp whether to add a user or a group. It follows the same
 // addingUserGroup flag used throughout the page.
 if( addingUserGroup ) { 
    out.write("\n<input type=\"hidden\" name=\"command\" value=\"addgroup\">\n");
 } else { 
    out.write("\n<input type=\"hidden\" name=\"command\" value=\"add\">\n");
 } 
    // The apply field is empty unless the Apply button's setApplyField handler sets it to "true"
    // before the form submits.
    out.write("\n<input type=\"hidden\" name=\"apply\">\n\n<div style=\"margin-top:15px\">\n    ");
    // The buttons are written in the order they were added: OK, Cancel, Apply. OK carries the
    // initial selection set earlier.
    buttons.dumpButtons(out);
    out.write("\n</div>\n\n</form>\n\n");
  com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out); 
    out.write("\n\n</body>\n\n</html>\n");
 
// Checks for apply button; otherwise resets the user data
String applyFlag = request.getParameter( "apply" );
// This runs after the whole page is written, so the script calling loadApplyBean sees every form
// element. In the other branch, the bean is reset only after its values were already printed into
// the script text. That text goes unused here, and the next add form starts empty.
if ( (applyFlag != null) && applyFlag.equals( "true" ) ){
 
    out.write("\n        <script language=\"JAVASCRIPT\">\n            loadApplyBean();\n        </script>\n");
 }else{
 
// Reset the user data
userUI.resetBean();
}
      out.write("\n\n\n");
    } catch (Throwable t) {
      // SkipPageException means the page chose to stop, so it is left alone. Any other throwable
      // discards the buffered output when there is a buffer, then goes to the page context's
      // exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on normal completion, on both early returns and on exceptions. The null check covers
      // a failure before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
