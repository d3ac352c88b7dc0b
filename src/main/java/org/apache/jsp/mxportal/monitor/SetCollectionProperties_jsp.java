/*
 * Renders a properties dialog for one collection entry and sends the user's choices on to
 * DoModifyCollection.jsp. It first finds or creates three session-scoped beans under a lock on the
 * session: the login bean, the customize bean and the resource bean. It then runs a logout check,
 * records the selected id in the customize bean, and writes HTML whose inline script builds
 * "visible" and "status" radio buttons. On OK, that script copies the chosen values into hidden
 * fields and posts the form into a hidden iframe. Request values are passed through escapeJs
 * inside script strings and through escapeHtml inside markup.
 */
package org.apache.jsp.mxportal.monitor;

import com.hp.mx.portal.monitor.MxCustomizeBean;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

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

public final class SetCollectionProperties_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


  /**
   * Nothing in this class assigns this field, so it stays null and getDependants returns null.
   */
  private static java.util.Vector _jspx_dependants;

  /**
   * Implements JspSourceDependent, through which the JSP runtime asks for the files this page
   * depends on.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // Escapes a value for use inside a double-quoted JavaScript string literal; null stays "null"
  private static String escapeJs(String value) {
    if (value == null)
      return "null";
    // The extra 16 characters are only starting headroom for escape sequences; the builder grows
    // if more are needed.
    StringBuilder sb = new StringBuilder(value.length() + 16);
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '"': sb.append("\\\""); break;
        // The single quote is escaped too, so the result also fits inside a single-quoted literal.
        case '\'': sb.append("\\'"); break;
        case '<': sb.append("\\u003c"); break;
        case '>': sb.append("\\u003e"); break;
        // Raw CR and LF would end the string literal early, so they become the two-character
        // escapes.
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        // U+2028 and U+2029 count as line terminators inside older JavaScript string literals, so
        // they are escaped like newlines.
        case '\u2028': sb.append("\\u2028"); break;
        case '\u2029': sb.append("\\u2029"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  // Escapes a value for use as HTML text; null stays "null"
  private static String escapeHtml(String value) {
    if (value == null)
      return "null";
    StringBuilder sb = new StringBuilder(value.length() + 16);
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        // The ampersand is escaped so existing entity text shows literally; for example a&lt;b is
        // written as a&amp;lt;b and displays as a&lt;b.
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        // Quotes are encoded as well, so the result can also sit inside a quoted attribute value.
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Handles one request. Beans and parameters are gathered first, and the page is then written in
   * document order: head, inline script, form, buttons and closing script.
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
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The arguments mean no error page URL, a session is required, an 8192-byte buffer and
      // autoflush. Because a session is required, session below is non-null for the synchronized
      // blocks. The buffer is what the catch block can clear.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n");

    MxLoginBean loginBean = null;
    // Locking on the session makes find-or-create atomic, so two concurrent requests in the same
    // session cannot each create and store their own bean.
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

    MxCustomizeBean customizeBean = null;

    // The customize bean is kept in the session, so the selected id stored in it persists across
    // requests of the same user.
    synchronized (session)
    {
        customizeBean = (MxCustomizeBean) _jspx_page_context.getAttribute("customizeBean", PageContext.SESSION_SCOPE);

        if (customizeBean == null)
        {
            customizeBean = new MxCustomizeBean();
            _jspx_page_context.setAttribute("customizeBean", customizeBean, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    MxResourceBean rbMonitor = null;

    synchronized (session)
    {
         rbMonitor = (MxResourceBean) _jspx_page_context.getAttribute("rbMonitor", PageContext.SESSION_SCOPE);

         if (rbMonitor == null) 
         {
             rbMonitor = new MxResourceBean();
             _jspx_page_context.setAttribute("rbMonitor", rbMonitor, PageContext.SESSION_SCOPE);
         }
    }

      out.write('\n');
      out.write('\n');

    // This runs before the logout check and before any parameter is read.
    MxBean.jspInit(request, response);

    // we have logged out
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
        return;

    // Reached only when checkLogoutConditionForWebPage returned false. When it returns true, the
    // method returns before writing any page markup, and the finally block still releases the page
    // context.
    String colType     = request.getParameter("edColType");
    String colId       = request.getParameter("edColId");
    String branchType  = request.getParameter("edBranchType");

    // A missing parameter, or the literal text NULL in any letter case, becomes "". For example,
    // edColType=null gives colType "", so dumpDefaultViewOptions never receives null.
    if ((null == colType) || colType.equalsIgnoreCase("NULL"))
        colType = "";

    // Normalizing to "" keeps the branchType.equalsIgnoreCase call that decides on the drop-down
    // from throwing on a missing parameter.
    if ((null == branchType) || branchType.equalsIgnoreCase("NULL"))
        branchType = "";

    // set current selected id into the customizeBean
    if (null != colId)
    {
        // When edColId is absent, the bean keeps whatever id an earlier request stored.
        customizeBean.setSelectedId(colId);
    }

    // The button ids matter to the script: initFocus looks up cancelButton, and changeOKButton
    // enables or disables okButton by id.
    com.hp.mx.html.core.MxButtons buttons = new com.hp.mx.html.core.MxButtons();
    com.hp.mx.html.core.MxTag okButtonTag =
                new com.hp.mx.html.core.MxDefaultTag("okButton"    ,
                                                     rbMonitor.getString("button.ok")        ,
                                                     "checkAndSubmit()");
    buttons.addMxTag(okButtonTag);

    com.hp.mx.html.core.MxTag cancelButtonTag =
                new com.hp.mx.html.core.MxDefaultTag("cancelButton",
                                                         rbMonitor.getString("button.cancel")    ,
                                                         "closeSave('/mxportal/home/MxBlank.html')");
    buttons.addMxTag(cancelButtonTag);

      out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
      // Every stylesheet, script and form URL uses the fixed prefix /mxportal rather than the
      // request's context path.
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/monitor/css/MxMonitorMenu.css'>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/monitor/css/MxMonitorCustomize.css'>\n        <script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script src=\"");
      out.print("/mxportal");
      out.write("/monitor/js/MxMonitorCommon.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            // script\n            var sColType        = \"");
      // These read the raw parameters, not the normalized colType and branchType. A missing
      // parameter therefore reaches the script as the text null, and the script's comparisons are
      // case-sensitive, so sColType must be exactly COLLECTION, NODE or QUERY.
      out.print(escapeJs(request.getParameter("edColType")));
      out.write("\";\n            var sColName        = \"");
      out.print(escapeJs(request.getParameter("edColName")));
      out.write("\";\n            var sColId          = \"");
      out.print(escapeJs(request.getParameter("edColId")));
      out.write("\";\n            var sColDefaultView = \"");
      out.print(escapeJs(request.getParameter("edColDefaultView")));
      out.write("\";\n            var sColVisibleFlag = \"");
      out.print(escapeJs(request.getParameter("edColVisibleFlag")));
      out.write("\";\n            var sColDisplayFlag = \"");
      out.print(escapeJs(request.getParameter("edColDisplayFlag")));
      out.write("\";\n            var sParentId       = \"");
      out.print(escapeJs(request.getParameter("edColParentId")));
      out.write("\";\n            var inframe         = \"");
      out.print(escapeJs(request.getParameter("inframe")));
      out.write("\";\n            var branchType      = \"");
      out.print(escapeJs(request.getParameter("edBranchType")));
      // The onload handler picks the status display case. COLLECTION or evbranch builds only the
      // visible radios with an empty status div. NODE or QUERY builds both. Any other type leaves
      // both divs empty because updateStatusDiv is not called. For example, QUERY with sysbranch
      // shows both radio groups.
      out.write("\";\n            //======================================================================\n            // OnLoad handler\n            //======================================================================\n            function onLoadSetCollectionsPage()\n            {\n                resizeFrame(200, \"ID_BODY_NEWFAVFOLDER\");\n                //\n                // delay 150 milli-second to fix the timing issue in Mozilla\n                //\n\n\n                if (sColType == \"COLLECTION\" || branchType == \"evbranch\")\n                {\n                    updateStatusDiv(\"false\");\n                }\n                else if (sColType == \"NODE\" || sColType == \"QUERY\")\n                {\n                    updateStatusDiv(\"true\");\n                }\n\n                setTimeout('initFocus()', 200);\n            }\n            //======================================================================\n            //\n            //======================================================================\n            function updateStatusDiv(show)\n");
      out.write("            {\n                var oStatusDivBody  = document.getElementById(\"statusDiv\");\n                var oVisibleDivBody = document.getElementById(\"visibleDiv\");\n                var statusHTML      = \"\";\n                var visibleHTML     = \"\";\n                var CHECKEDYES      = \"\";\n                var CHECKEDNO       = \"\";\n\n                if ((null != sColVisibleFlag) && (sColVisibleFlag == \"");
      // The visible flag is compared with the localized YES text, so the Yes radio starts checked
      // only when edColVisibleFlag equals that resource string exactly.
      out.print( rbMonitor.getString("YES"));
      out.write("\"))\n                {\n                    CHECKEDYES = \"CHECKED\";\n                }\n                else\n                {\n                    CHECKEDNO = \"CHECKED\";\n                }\n\n                visibleHTML = \"<table cellspacing='0' cellpadding='2' border='0'>\" +\n                              \"<tr><td><b>");
      out.print( rbMonitor.getString("customize.visible"));
      out.write("</b></td>\" +\n                              \"</tr><tr><td>\" +\n                              \"<input type='radio' name='displaySelection' id='displaySelection'\" +\n                              \" value='yes' \" + CHECKEDYES + \">\" +\n                              \"");
      out.print( rbMonitor.getString("customize.displayyesradiobtn") );
      out.write(" \" +\n                              \"</td></tr><tr><td>\" +\n                              \"<input type='radio' name='displaySelection' id='displaySelection' \" +\n                              \"value='no' \" + CHECKEDNO + \">\" +\n                              \"");
      out.print( rbMonitor.getString("customize.displaynoradiobtn") );
      // sColDisplayFlag > 0 compares a string with a number in JavaScript: "1" checks Yes, while
      // "0" or "null" (which converts to NaN) checks No.
      out.write(" \" +\n                              \"</td></tr></table>\";\n\n                oVisibleDivBody.innerHTML = visibleHTML;\n\n                CHECKEDYES = \"\";\n                CHECKEDNO  = \"\";\n\n                if (show == \"true\") // if false - make the DIV size 0\n                {\n                    if ((null != sColDisplayFlag) && (sColDisplayFlag > 0))\n                    {\n                        CHECKEDYES = \"CHECKED\";\n                    }\n                    else\n                    {\n                        CHECKEDNO = \"CHECKED\";\n                    }\n\n                    statusHTML = \"<table cellspacing='0' cellpadding='2' border='0'>\" +\n                                 \"<tr><td><b>");
      out.print( rbMonitor.getString("customize.statusdisplay") );
      out.write("</b>\" +\n                                 \"</td></tr><tr><td><input type='radio' name='statusSelection' \" +\n                                 \"id='statusSelection' value='yes'\" + CHECKEDYES + \">\" +\n                                 \"");
      out.print( rbMonitor.getString("customize.statusyesradiobtn") );
      out.write(" \" +\n                                 \"</td></tr><tr><td><input type='radio' name='statusSelection' id='statusSelection' \" +\n                                 \"value='no'\" + CHECKEDNO + \">");
      out.print( rbMonitor.getString("customize.statusnoradiobtn") );
      out.write("\" +\n                                 \"</td></tr></table>\";\n                }\n\n                oStatusDivBody.innerHTML = statusHTML;\n            }\n            //======================================================================\n            // Function to set focus\n            //======================================================================\n            function initFocus()\n            {\n                document.getElementById(\"cancelButton\").focus();\n                document.getElementById(\"cancelButton\").blur();\n            }\n            //======================================================================\n            // Check for empty and invalid characters before submitting form back\n            // to server.  If valid, submit the form.\n            //======================================================================\n            function checkAndSubmit()\n            {\n                var ocommand        = document.getElementById(\"command\");\n                var oselColId       = document.getElementById(\"selColId\");\n");
      // The view chosen in the drop-down is used only for sysbranch entries that are not NODE. In
      // every other case, and when nothing is selected, the incoming default view is sent back
      // unchanged.
      out.write("                var oselColName     = document.getElementById(\"selColName\");\n                var oselColType     = document.getElementById(\"selColType\");\n                var oselDefaultView = document.getElementById(\"selDefaultView\");\n                var oselVisibleFlag = document.getElementById(\"selVisibleFlag\");\n                var oselStatusFlag  = document.getElementById(\"selStatusFlag\");\n                var oselParentId    = document.getElementById(\"selParentId\");\n                var selIndex        = -1;\n\n                if (branchType == \"sysbranch\" && sColType != \"NODE\")\n                {\n                    var viewSelection = document.getElementById(\"viewOptions\");\n                    selIndex = viewSelection.selectedIndex;\n\n                    if (selIndex >= 0)\n                    {\n                        oselDefaultView.value = viewSelection.options.item(selIndex).value;\n                    }\n                    else\n                    {\n                        oselDefaultView.value = sColDefaultView;\n");
      // Both visible radios share the id displaySelection, so getElementById returns the first
      // one, the Yes radio. The flag is sent as "false" when Yes is checked and "true" when No is
      // checked. The status flag is likewise taken from the first statusSelection radio and sent
      // as 1 or 0.
      out.write("                    }\n                }\n                else\n                {\n                    oselDefaultView.value = sColDefaultView;\n                }\n\n                ocommand.value        = \"modifycol\";\n                oselColId.value       = sColId;\n                oselColName.value     = sColName;\n                oselColType.value     = sColType;\n                oselVisibleFlag.value = sColVisibleFlag;\n                oselStatusFlag.value  = sColDisplayFlag;\n                oselParentId.value    = sParentId;\n\n                var visibleFlag = document.getElementById(\"displaySelection\");\n                oselVisibleFlag.value = (!visibleFlag.checked);\n\n                if (sColType != \"COLLECTION\" && branchType == \"sysbranch\")\n                {\n                    var statusFlag = document.getElementById(\"statusSelection\");\n\n                    if (statusFlag.checked)\n                    {\n                        oselStatusFlag.value = 1;\n                    }\n                    else\n                    {\n");
      // form.submit() does not run the form's onsubmit handler, so this call posts the form even
      // though onsubmit returns false.
      out.write("                        oselStatusFlag.value = 0;\n                    }\n                }\n\n                document.setPropertiesForm.submit();\n            }\n            //======================================================================\n            // Enable/Disable OK button\n            //======================================================================\n            function changeOKButton(enableFlag)\n            {\n                if (enableFlag == true)\n                {\n                    ourButtonManager.enableButtonById('okButton');\n                }\n                else\n                {\n                    ourButtonManager.disableButtonById('okButton');\n                }\n            }\n        </script>\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin( out );
      com.hp.mx.html.core.MxButton.dumpHeadContent ( out );
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd( out );
      // onsubmit='return false' stops submission by the Enter key, leaving checkAndSubmit as the
      // only way to post. The target iframe receives the response, so this page stays loaded.
      out.write("\n    </head>\n\n    <body onLoad='onLoadSetCollectionsPage()' onResize='resizeFrame(200, \"ID_BODY_NEWFAVFOLDER\")'>\n        <div id=\"ID_BODY_NEWFAVFOLDER\">\n            <form method='POST' target=\"resultSpace\" name='setPropertiesForm' autocomplete='off' action='");
      out.print("/mxportal");
      out.write("/monitor/DoModifyCollection.jsp' onsubmit='return false'>\n                <HR class='mx-hr'>\n                <font class='mx-subheader-nosep'>");
      out.print(rbMonitor.getString("customize.setProperties.title"));
      out.write(' ');
      // The same edColName value goes through escapeJs in the script but through escapeHtml here,
      // because here it lands in markup.
      out.print(escapeHtml(request.getParameter("edColName")));
      out.write("</font>\n                <br><br>\n                <div id=\"visibleDiv\" style=\"margin-top:5px\">\n                </div>\n                <div id=\"statusDiv\" style=\"margin-top:5px\">\n                </div>\n                <div id=\"defaultViewDiv\" style=\"margin-top:10px; margin-left:5px\">\n");

                // branchType is never null here because of the normalization above. The match is
                // case-insensitive, while the script's own test for sysbranch is exact.
                if (branchType.equalsIgnoreCase("sysbranch"))
                {

      out.write("\n                    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n                        <tr>\n                            <td>\n                                <b>");
      out.print(rbMonitor.getString("customize.defaultview"));
      out.write("</b>&nbsp;&nbsp;&nbsp\n                            </td>\n                            <td>\n                                <select id='viewOptions' size='1' style='width:200px'>\n");

                                      // Whatever this writes lands between the select tags. The
                                      // closing script then counts the options it produced.
                                      customizeBean.dumpDefaultViewOptions(colType, out, request.getParameter("edColDefaultView"));

      out.write("\n                                </select>\n                            </td>\n                        </tr>\n                    </table>\n");

                 }

      // These hidden fields start empty. checkAndSubmit fills them, with command set to modifycol,
      // and their names are the parameters DoModifyCollection.jsp receives.
      out.write("\n                </div>\n\n                <input type='hidden' id='command' name='command' value=''>\n                <input type='hidden' id=\"selColId\" name='selColId' value=\"\">\n                <input type='hidden' id=\"selParentId\" name='selParentId' value=\"\">\n                <input type='hidden' id=\"selColType\" name='selColType' value=\"\">\n                <input type='hidden' id='selColName' name='selColName' value=\"\">\n                <input type='hidden' id='selDefaultView' name='selDefaultView' value=\"\"/>\n                <input type='hidden' id='selVisibleFlag' name='selVisibleFlag' value=\"\"/>\n                <input type='hidden' id='selStatusFlag' name='selStatusFlag' value=\"\"/>\n\n                <div style=\"margin-top:15px\">\n");
      buttons.dumpButtons(out);
      // The iframe is one pixel high and only serves as the target for the form's POST response.
      out.write("\n                </div>\n            </form>\n\n            <IFRAME ID=\"resultSpace\" NAME=\"resultSpace\" SRC=\"blank.html\" WIDTH=100% HEIGHT=1 SCROLLING=NO FRAMEBORDER=0></IFRAME>\n        </div>\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      // This runs after the body markup is parsed, so viewOptions exists if it was rendered. It is
      // null for branch types other than sysbranch, and the div is left alone. With zero or one
      // option the div is hidden by visibility, which still keeps its space in the layout.
      out.write("\n        <script language=\"javascript\" type=\"text/javascript\">\n            // if there are 1 or fewer <option> available, hide the drop-down selection box\n            // only for system-lists\n            var options = document.getElementById(\"viewOptions\");\n\n            if ((options != null) && (options.length <= 1))\n            {\n                document.getElementById(\"defaultViewDiv\").style.visibility = 'hidden';\n            }\n        </script>\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException signals a deliberate stop, so it is swallowed without error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Clearing drops the half-written page so the error output is not mixed into it. A buffer
        // size of 0 means output was unbuffered and there is nothing to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This runs on every path, including the early return after logout, so the page context is
      // always handed back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
