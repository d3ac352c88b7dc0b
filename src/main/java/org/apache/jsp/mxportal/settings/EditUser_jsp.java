/*
 * Renders the HTML form for editing one user or user group: the first row picked in the session's
 * user selection model. Each request fetches or creates five session-scoped beans. It stops early
 * when the login bean reports a logout condition or when the user lacks the subject-modification
 * privilege. Otherwise it loads the selected row into the user UI bean and writes the page in
 * document order: head and scripts, title with last-modified text, an optional error block, input
 * fields chosen by the user-group and group-based flags, hidden command and GUID fields, buttons,
 * then a closing script that fills the fields from the bean. The form posts to UserServer.jsp; a
 * request carrying error=true skips the bean reset and shows the error messages.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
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

public final class EditUser_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    private static java.util.Vector _jspx_dependants;

    /**
     * Returns the static dependants list held by this class.
     */
    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Handles every request method the same way: builds a page context, writes the whole page
     * through its writer, and routes any failure other than SkipPageException to the context's
     * exception handling.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws java.io.IOException, ServletException {

        // Each of these locals starts as null so that the catch and finally blocks can tell how
        // far setup got before a failure.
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
            // The arguments ask for a session (true), so the session-scoped beans below have
            // somewhere to live; 8192 is the output buffer size in bytes, and the final true turns
            // on auto flush.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // The catch block uses this copy of the writer to clear buffered output.
            _jspx_out = out;

      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      // Each of the five blocks below looks up a bean by name in session scope and, when it is
      // absent, creates and stores a new one. Locking on the session stops two concurrent requests
      // of the same session from each creating a bean and one overwriting the other.
      com.hp.mx.portal.settings.MxUserUI userUI = null;
      synchronized (session) {
        userUI = (com.hp.mx.portal.settings.MxUserUI) _jspx_page_context.getAttribute("userUI", PageContext.SESSION_SCOPE);
        if (userUI == null){
          userUI = new com.hp.mx.portal.settings.MxUserUI();
          _jspx_page_context.setAttribute("userUI", userUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.settings.MxUserTableModel userTableModel = null;
      synchronized (session) {
        userTableModel = (com.hp.mx.portal.settings.MxUserTableModel) _jspx_page_context.getAttribute("userTableModel", PageContext.SESSION_SCOPE);
        if (userTableModel == null){
          userTableModel = new com.hp.mx.portal.settings.MxUserTableModel();
          _jspx_page_context.setAttribute("userTableModel", userTableModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.html.table.MxDefaultTableSelectionModel userSelectionModel = null;
      synchronized (session) {
        userSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("userSelectionModel", PageContext.SESSION_SCOPE);
        if (userSelectionModel == null){
          userSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
          _jspx_page_context.setAttribute("userSelectionModel", userSelectionModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.res.MxResourceBean rbsettings = null;
      synchronized (session) {
        rbsettings = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
        if (rbsettings == null){
          rbsettings = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
      MxBean.jspInit(request, response);
      // When the login bean reports a logout condition the method returns at once and writes
      // nothing more; the finally block still releases the page context.
      if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
        return;
      }
      out.write('\n');

    // Callers without the subject-modification privilege are forwarded to the not-privileged page.
    // The return keeps this page from writing any further output after the forward.
    if (! loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE)) {
      
      out.write("\n        ");
      _jspx_page_context.forward(MxOptions.getNotPrivUrl());
      return;
    }
  
      out.write('\n');

  // error=true marks a return to this page after a failed submit. Any other value, or no parameter
  // at all, counts as a fresh edit. Null is turned into an empty string so the equals calls below
  // cannot throw.
  String errorFlag = request.getParameter("error");
  if (errorFlag == null)
  {
    errorFlag = "";
  }
  if (!errorFlag.equals("true"))
  {
    // Only a fresh edit resets the bean. On an error return the reset is skipped, so the error
    // message the bean holds is still there for the error block further down.
    userUI.resetBean();
  }
  // These defaults describe a plain user with no GUID. They stay in force when nothing is
  // selected, and the page then shows the plain-user fields and an empty UserGUID value.
  boolean isUserGroup = false;
  boolean isGroupBased = false;
  String userGUID = "";
  // Only the first selected index is used. With indices {4, 7}, row 4 supplies the object ID, the
  // user-group flag and the group-based flag, and row 7 is ignored. A null or empty array leaves
  // the defaults in place.
  int[] userIndex = userSelectionModel.getSelectedIndices();
  if (null != userIndex && userIndex.length > 0)
  {
    MxObjectID userID = userTableModel.getObjectID(userIndex[0]);
    isUserGroup = userTableModel.getIsUserGroup(userIndex[0]);
    isGroupBased = userTableModel.getIsGroupBased(userIndex[0]);
    // The GUID string goes into the hidden UserGUID field so that the submit identifies the same
    // object.
    userGUID = userID.getGUID().toString();
    // Fills userUI with the selected object's data; the getters in the closing script read these
    // values back.
    userUI.LoadUser(loginBean, userID, isUserGroup);
    
  }
   // The resource bean is initialised with the login bean and the MxSettings bundle before any of
   // the getString calls below use it.
   rbsettings.init(loginBean, "MxSettings");
   MxButtons buttons = new MxButtons();
   buttons.clearMxTags();
   // OK is a submit button with an empty script. Cancel calls the page's cancelEdit function,
   // which scrolls the parent to the top and sends the parent document to UserStart.jsp. okButton
   // is then marked as the selected tag.
   MxTag okButtonTag = new MxDefaultTag("okButton", rbsettings.getString("button.ok"), "");
   okButtonTag.setAttr("type", "submit");
   buttons.addMxTag(okButtonTag);  
   buttons.addMxTag(new MxDefaultTag("cancelButton", rbsettings.getString("button.cancel"), "cancelEdit()"));
   buttons.setMxTagSelectionId("okButton");
   
   // For a group-based user, "disabled" is printed into the name, domain, full name, privilege and
   // IP-range inputs. The browser then shows them read-only and leaves them out of the submitted
   // form data.
   String gbReadOnly = "";
   if(isGroupBased == true)
   {
       gbReadOnly = "disabled";
   }
   
      out.write("\n\n<html>\n\n<head>\n<title></title>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
      out.print("/mxportal");
      // checkName runs on the name field's key-up and blur events and enables OK only while the
      // name is non-empty; clearGroup, called by the member-groups checkbox, has an empty body.
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JAVASCRIPT\">\nMxPortalWorkspaceSetHelpTopic(\"admin_auth_modifyUser\");\n\nfunction resetScroll()\n{\n    window.parent.scrollTo(0,0);\n}\n\nfunction cancelEdit()\n{\n        resetScroll();\n        parent.document.location.href=\"UserStart.jsp\";\n}\n\nfunction checkName()\n{\n        if(document.userForm.name.value != \"\")\n        {\n            ourButtonManager.enableButtonById('okButton');\n        }\n        else\n        {\n            ourButtonManager.disableButtonById('okButton');\n        }\n}\nfunction clearGroup()\n{\n}\n\n</script>\n\n");
 
    // The head is built by three helper calls in a fixed order, begin, button head content, end,
    // all before </head> is written.
    MxHtmlUtil.dumpHeadBegin(out);
    
      out.write('\n');
 
    MxButtons.dumpHeadContent(out);
    
      out.write('\n');
 
    MxHtmlUtil.dumpHeadEnd(out);
    
      out.write("\n\n</head>\n\n");
// Group-based users get no focus on load, since their name field is disabled.
if (isGroupBased == true)
{
      out.write("\n<body>\n");
} else {
      out.write("\n<body onLoad=\"document.userForm.name.focus();\">\n");
}
      out.write("\n\n<form method=\"POST\" autocomplete=\"off\" style=\"border:0px;padding:0px;margin:0px\" name=\"userForm\" action=\"UserServer.jsp\">\n  <hr>\n    <table border=\"0\" width=\"100%\">\n      <tr>\n        <td align=\"left\"><font class=\"subwindow-header\">\n            ");
      // The title text depends on whether the selected row is a user group.
      out.print(isUserGroup?rbsettings.getString("user.editgrouptitle"):rbsettings.getString("user.edittitle"));
      out.write("\n        </font></td>\n        <td align=\"right\">");
      out.print(rbsettings.getString("lastmodified"));
      out.write(' ');
      // findAttribute searches the page, request, session and application scopes in turn. It finds
      // the session bean fetched above unless a narrower scope holds an attribute with the same
      // name.
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString((( com.hp.mx.portal.settings.MxUserUI)_jspx_page_context.findAttribute("userUI")).getLastModified()));
      out.write("</td>\n      </tr>\n    </table>\n");
// On an error return, two messages can appear: the text mapped from errorCode in bold, and the
// bean's own message in plain text. Each is centred, and the pair is framed by rules only if at
// least one of them is non-null.
if (errorFlag.equals("true"))
{
  // This parameter is null when the request carries no errorCode.
  String errorCodeStr = request.getParameter("errorCode");
  String errorCodeMsg = userUI.getAddErrorMessageByCode(errorCodeStr, rbsettings);
  String errorMessage = userUI.getErrorMessage();

  if ((errorMessage != null) || (errorCodeMsg != null))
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
      out.write("*</span>\n    <br><br>\n    <table border=\"0\" width=\"100%\">\n");
// Group-based users see a checked member-groups checkbox and a disabled text field that the
// closing script fills.
if (isGroupBased == true) {
      out.write("\n      <tr>\n        <td><input class=\"input-field\" type=\"checkbox\" name=\"membergroups_cb\" onclick=\"javascript:clearGroup();\" checked=\"checked\" >");
      out.print(rbsettings.getString("user.membergroups"));
      out.write("</td>\n        <td><input disabled name=\"membergroups\" type=\"text\" size=\"50\" ></td>\n      </tr>\n      <tr>\n        <td colspan=\"2\"><hr></td>\n      </tr>\n");
}
      out.write("\n      <tr>\n        <td><font class=\"input-field\">");
      out.print(rbsettings.getString("user.name"));
      // The browser limits the name to 32 characters.
      out.write("</font><span class=\"required\">*</span></td>\n        <td><input type=\"text\" name=\"name\" size=\"12\" maxlength=\"32\" onKeyup=\"checkName()\" onBlur=\"checkName()\" ");
      out.print(gbReadOnly);
      out.write(" ></td>\n      </tr>\n");
// The domain row appears only when the bean allows it. The closing script applies the same test,
// so it sets the domain value only when that field exists.
if ((userUI.showDomainName()) == true) {
      out.write("\n      <tr>\n        <td><font class=\"input-field\">");
      out.print(rbsettings.getString("user.domain"));
      out.write("</font></td>\n        <td><input type=\"text\" name=\"domain\" size=\"12\" maxlength=\"32\" ");
      out.print(gbReadOnly);
      out.write(" ></td>\n      </tr>\n");
}
      out.write("\n      <tr>\n        <td><font class=\"input-field\">");
      out.print(rbsettings.getString("user.fullname"));
      out.write("&nbsp;</font>\n        </td>\n        <td><input type=\"text\" name=\"fullname\" size=\"50\" ");
      out.print(gbReadOnly);
      out.write(" >\n        </td>\n      </tr>\n");
// Phone and email apply only to plain users. The closing script guards their values with the same
// condition, so it never refers to a field that was not written.
if (!isUserGroup && !isGroupBased) {
      out.write("\n      <tr>\n        <td><font class=\"input-field\">");
      out.print(rbsettings.getString("user.phone"));
      out.write("&nbsp;</font>\n        </td>\n        <td>\n        <input type=\"text\" name=\"phone\" size=\"20\">\n        </td>\n      </tr>\n      <tr>\n        <td><font class=\"input-field\">");
      out.print(rbsettings.getString("user.email"));
      out.write("&nbsp;</font>\n        </td>\n        <td><input type=\"text\" name=\"email\" size=\"50\">\n        </td>\n      </tr>\n");
}
      out.write("\n    </table>\n\n<hr>\n<font class=\"input-field\">");
      out.print(rbsettings.getString("user.priv.label"));
      out.write("</font><span class=\"required\">*</span>\n<table border=\"0\" width=\"100%\" cellpadding=0>\n  <tr>\n    <td align=\"left\">\n      <input type=\"radio\" name=\"privilege\" value=\"full\" ");
      out.print(gbReadOnly);
      out.write(" >\n        ");
      out.print(rbsettings.getString("user.priv.full.label"));
      out.write(" </td>\n  </tr>\n  <tr>\n    <td>\n      <input type=\"radio\" name=\"privilege\" value=\"limited\" ");
      out.print(gbReadOnly);
      out.write(" >\n        ");
      out.print(rbsettings.getString("user.priv.limited.label"));
      // "none" is pre-checked in the markup; the closing script then sets the radios from the
      // bean's privilege.
      out.write(" </td>\n    <td>\n    </td>\n  </tr>\n  <tr>\n    <td>\n      <input type=\"radio\" name=\"privilege\" value=\"none\" checked ");
      out.print(gbReadOnly);
      out.write(" >\n        ");
      out.print(rbsettings.getString("user.priv.none.label"));
      out.write(" </td>\n    <td>\n    </td>\n  </tr>\n</table>\n\n<hr>\n<font class=\"subwindow-header\">");
      out.print(rbsettings.getString("user.iprestrict.label"));
      out.write("</font>\n<br><br>\n");
      out.print(rbsettings.getString("user.iprestrict.hint"));
      out.write("\n<br><br>\n<table border=\"0\" width=\"100%\" cellpadding=0>\n  <tr>\n    <td align=\"left\"><font class=\"input-field\">");
      out.print(rbsettings.getString("user.iprestrict.include"));
      out.write("&nbsp;</font>&nbsp;</td>\n    <td align=\"left\"><font class=\"input-field\">");
      out.print(rbsettings.getString("user.iprestrict.exclude"));
      out.write("&nbsp;</font></td>\n  </tr>\n  <tr>\n    <td align=\"left\"><textarea name='iplogininclusion' cols='30' rows='3' ");
      out.print(gbReadOnly);
      out.write(" ></textarea></td>\n    <td align=\"left\"><textarea name='iploginexclusion' cols='30' rows='3' ");
      out.print(gbReadOnly);
      out.write(" ></textarea></td>\n  </tr>\n</table>\n");
// Pager settings need a plain user and the bean's showPagerInfo. The options of the three selects
// are written straight into the output by the bean's List methods, which receive the login bean,
// the writer and the resource bundle.
if (!isUserGroup && !isGroupBased && userUI.showPagerInfo()) {
      out.write("\n<hr>\n<font class=\"subwindow-header\">");
      out.print(rbsettings.getString("user.pager.label"));
      out.write("&nbsp;</font>\n<br><br>\n<table border=\"0\" width=\"100%\" cellpadding=0>\n  <tr>\n    <td><font class=\"input-field\">");
      out.print(rbsettings.getString("user.pager.phone"));
      out.write("&nbsp;</font>\n    </td>\n    <td><input type=\"text\" name=\"pagerphonenumber\" size=\"20\">\n    </td>\n  </tr>\n  <tr>\n    <td><font class=\"input-field\">");
      out.print(rbsettings.getString("user.pager.pin"));
      out.write("&nbsp;</font>\n    </td>\n    <td><input type=\"text\" name=\"pagerpinnumber\" size=\"20\">\n    </td>\n  </tr>\n  <tr>\n    <td><font class=\"input-field\">");
      out.print(rbsettings.getString("user.pager.msglen"));
      out.write("&nbsp;</font>\n    </td>\n    <td>\n    <select size=\"1\" name=\"pagermsglength\">\n      ");
 userUI.ListPagerMsgLengths(loginBean,out, rbsettings.getBundle()); 
      out.write("\n    </select>\n    </td>\n  </tr>\n  <tr>\n    <td><font class=\"input-field\">");
      out.print(rbsettings.getString("user.pager.baudrate"));
      out.write("&nbsp;</font>\n    </td>\n    <td>\n    <select size=\"1\" name=\"pagerbaudrate\">\n      ");
 userUI.ListPagerBaudRates(loginBean,out, rbsettings.getBundle()); 
      out.write("\n    </select>\n    </td>\n  </tr>\n  <tr>\n    <td><font class=\"input-field\">");
      out.print(rbsettings.getString("user.pager.dataformat"));
      out.write("&nbsp;</font>\n    </td>\n    <td>\n    <select size=\"1\" name=\"pagerdataformat\">\n      ");
 userUI.ListPagerDataFormats(loginBean,out, rbsettings.getBundle()); 
      out.write("\n    </select>\n    </td>\n  </tr>\n</table>\n");
}
      out.write("\n\n  <hr>\n\n");
// The hidden command tells the form handler which kind of edit was made. When both flags are set,
// the user-group case wins because it is tested first.
if (isUserGroup) {
      out.write("\n<input type=\"hidden\" name=\"command\" value=\"editusergroup\">\n");
 } else if (isGroupBased) {
      out.write("\n<input type=\"hidden\" name=\"command\" value=\"editgroupbased\">\n");
} else {
      out.write("\n<input type=\"hidden\" name=\"command\" value=\"edit\">\n");
}
      out.write("\n\n<input type=\"hidden\" name=\"UserGUID\" value=");
      out.print(userGUID);
      out.write(">\n\n<div style=\"margin-top:15px\">\n");
 // Writes the OK and Cancel buttons set up earlier.
 buttons.dumpButtons(out); 
      out.write("\n</div>\n\n</form>\n\n<script language=\"JAVASCRIPT\">\n\n    // Now load up the edit field values with the data loaded into the beans\n    document.userForm.name.value = \"");
      // Every bean value is passed through encodeJScriptSafeEntities before it is placed inside a
      // double-quoted JavaScript string literal.
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(userUI.getName()));
      out.write("\";\n");
if (isGroupBased) {
      out.write("\n    document.userForm.membergroups.value = \"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(userUI.getMemberGroups()));
      out.write("\";\n");
}
      out.write('\n');
if ((userUI.showDomainName()) == true) {
      out.write("\n    document.userForm.domain.value = \"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(userUI.getDomain()));
      out.write("\";\n");
}
      out.write("\n    document.userForm.fullname.value = \"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(userUI.getFullname()));
      out.write("\";\n");
if (!isUserGroup && !isGroupBased) {
      out.write("\n    document.userForm.phone.value = \"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(userUI.getPhone()));
      out.write("\";\n    document.userForm.email.value = \"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(userUI.getEmail()));
      out.write("\";\n");
}
      out.write("\n    var privilege = \"");
      // The privilege string selects one of the three radios in markup order (full, limited,
      // none). Any other value clears and disables all three, so no privilege is submitted.
      out.write(MxHtmlUtil.encodeJScriptSafeEntities(org.apache.jasper.runtime.JspRuntimeLibrary.toString((( com.hp.mx.portal.settings.MxUserUI)_jspx_page_context.findAttribute("userUI")).getPrivilege())));
      out.write("\";\n    if( privilege == \"full\" )\n    {\n        document.userForm.privilege[0].checked = true;\n        document.userForm.privilege[1].checked = false;\n        document.userForm.privilege[2].checked = false;\n    }\n    else if( privilege == \"limited\" )\n    {\n        document.userForm.privilege[0].checked = false;\n        document.userForm.privilege[1].checked = true;\n        document.userForm.privilege[2].checked = false;\n    }\n    else if( privilege == \"none\" )\n    {\n        document.userForm.privilege[0].checked = false;\n        document.userForm.privilege[1].checked = false;\n        document.userForm.privilege[2].checked = true;\n    }\n    else\n    {\n        document.userForm.privilege[0].checked = false;\n        document.userForm.privilege[1].checked = false;\n        document.userForm.privilege[2].checked = false;\n        document.userForm.privilege[0].disabled = true;\n        document.userForm.privilege[1].disabled = true;\n        document.userForm.privilege[2].disabled = true;\n    }\n    document.userForm.iplogininclusion.value = \"");
      // The IP ranges can span several lines in the textareas. Newlines are escaped after entity
      // encoding so that each value fits into a one-line string literal.
      out.print(userUI.escapeNewlines(MxHtmlUtil.encodeJScriptSafeEntities(userUI.getIpLoginInclusionRange())));
      out.write("\";\n    document.userForm.iploginexclusion.value = \"");
      out.print(userUI.escapeNewlines(MxHtmlUtil.encodeJScriptSafeEntities(userUI.getIpLoginExclusionRange())));
      out.write("\";\n");
// This is the same condition as the pager markup, so the pager fields exist whenever this part of
// the script runs.
if (!isUserGroup && !isGroupBased && userUI.showPagerInfo()) {
      out.write("\n    document.userForm.pagerphonenumber.value = \"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(userUI.getPagerPhoneNumber()));
      out.write("\";\n    document.userForm.pagerpinnumber.value = \"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(userUI.getPagerPinNumber()));
      out.write("\";\n");
}
      out.write("\n\n</script>\n\n");
 MxHtmlUtil.dumpBodyEnd(out); 
      out.write("\n\n</body>\n\n</html>\n");
    } catch (Throwable t) {
        // A SkipPageException is swallowed because it only means output was stopped. Any other
        // throwable causes buffered output to be discarded and is passed to the page context's
        // exception handling.
        if (!(t instanceof SkipPageException)){
            out = _jspx_out;
            // The buffer size is zero for an unbuffered writer, which leaves nothing to clear.
            if (out != null && out.getBufferSize() != 0)
              out.clearBuffer();
            if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
    } finally {
        // This runs on every path, including the early returns, and hands the page context back to
        // the factory.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
