/*
 * Serves a JavaScript response holding the client-side helpers for a page that saves a named
 * collection. It fetches or creates a login bean and a resource bean in the session, stops early
 * when the login check reports true, and otherwise writes the script text with one localized
 * message spliced in. The script validates the typed name, asks a hidden frame named "commSpace"
 * to check it on the server, and then submits the save form with the selected items added as
 * hidden fields.
 */
package org.apache.jsp.mxportal.monitor.js;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class SaveCollectionUtils_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Nothing in this class assigns this field, so getDependants returns null and no included
   * resource is reported.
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
      // The content type is set before the page context and writer exist, so the reply is served
      // as script even though it comes from a page.
      response.setContentType("text/javascript");
      // The arguments give no error page URL, require a session (so session below is never null),
      // and use an 8192-character buffer that flushes automatically.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


      out.write('\n');
      out.write('\n');
      out.write('\n');

MxLoginBean loginBean = null;
// Locking the session makes the lookup-or-create atomic, so two concurrent requests in one session
// end up sharing a single login bean instead of each storing its own.
synchronized ( session )
{
    loginBean = ( MxLoginBean ) _jspx_page_context.getAttribute( "loginBean", PageContext.SESSION_SCOPE );
    if ( loginBean == null )
    {
        loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute( "loginBean", loginBean, PageContext.SESSION_SCOPE );
    }
}
      out.write('\n');

MxResourceBean rbMonitor = null;
synchronized ( session )
{
    rbMonitor = ( MxResourceBean ) _jspx_page_context.getAttribute( "rbMonitor", PageContext.SESSION_SCOPE );
    if ( rbMonitor == null )
    {
        rbMonitor = new MxResourceBean();
        _jspx_page_context.setAttribute( "rbMonitor", rbMonitor, PageContext.SESSION_SCOPE );
    }
}
      out.write('\n');
      out.write('\n');


    MxBean.jspInit(request, response);

    // When this check returns true, the method returns with only blank lines written, and none of
    // the script below is emitted.
    if ( loginBean.checkLogoutConditionForWebPage(_jspx_page_context) )
    {
        return;
    }

    // The resource bean is initialised on every request with the "MxMonitor" bundle name before
    // getString is called on it further down.
    rbMonitor.init(loginBean, "MxMonitor");
    
      // trim strips only space characters from each end, so "  ab " becomes "ab" while tabs and
      // newlines stay. getFirstChildOfType uses getElementsByTagName, which searches all
      // descendants and not just direct children, and it returns null for a null object or when
      // there is no match.
      out.write("\n\n// Localized error messages\n\n// API functions for Save Search UI Pages\n\n<!--script type=\"text/javascript\" language=\"javascript\"-->\n\n///////////////////////////////////////////////////////////////////////\n// Utility functions\n///////////////////////////////////////////////////////////////////////\nfunction trim(strText)\n{\n    while (strText.substring(0,1) == ' ')\n        strText = strText.substring(1, strText.length);\n\n    while (strText.substring(strText.length-1,strText.length) == ' ')\n        strText = strText.substring(0, strText.length-1);\n\n   return strText;\n}\n///////////////////////////////////////////////////////////////////////\n//\n///////////////////////////////////////////////////////////////////////\nfunction getFirstChildOfType(obj, szTag)\n{\n    if (obj == null)\n        return null;\n\n    var childrenByTags = obj.getElementsByTagName(szTag);\n    if (childrenByTags != null && childrenByTags.length > 0)\n        return childrenByTags.item(0);\n\n    return null;\n}\n///////////////////////////////////////////////////////////////////////\n");
      // setOKButton enables the button only for the exact state "enabled", and any other value
      // disables it. resizeFrame sets the parent's "resultSpace" element to this page's "saveDiv"
      // height plus 50.
      out.write("// Page loading and management functions\n///////////////////////////////////////////////////////////////////////\nfunction setOKButton(state)\n{\n    var oButton = document.getElementById(\"ok_button\");\n    if (oButton != null)\n    {\n        if (state == \"enabled\")\n        {\n            ourButtonManager.enableButton(oButton);\n        }\n        else\n        {\n            ourButtonManager.disableButton(oButton);\n        }\n    }\n}\n///////////////////////////////////////////////////////////////////////\n//\n///////////////////////////////////////////////////////////////////////\nfunction resizeFrame()\n{\n    var oSelf = parent.document.getElementById(\"resultSpace\");\n    var h = document.getElementById(\"saveDiv\").offsetHeight;\n    oSelf.style.height = h + 50;\n    if (parent.resizeFrame != null)\n        parent.resizeFrame(50);\n}\n///////////////////////////////////////////////////////////////////////\n//\n///////////////////////////////////////////////////////////////////////\nfunction onSaveLoad()\n{\n    resizeFrame();\n    init();\n");
      // init disables OK and focuses Cancel, then moves focus to "colName" after 100 ms. The OK
      // button stays disabled until checkBlankName sees a non-blank name.
      out.write("    if (parent.setOKButton != null)\n        parent.setOKButton(\"enabled\");\n}\n///////////////////////////////////////////////////////////////////////\n//\n///////////////////////////////////////////////////////////////////////\nfunction init()\n{\n    setOKButton(\"disabled\");\n    document.getElementById(\"cancel_button\").focus();\n    setTimeout('document.getElementById(\"colName\").focus()', 100);\n}\n///////////////////////////////////////////////////////////////////////\n//\n///////////////////////////////////////////////////////////////////////\nfunction closeSave()\n{\n    parent.resetHelpContext();\n    document.location.replace(\"blank.html\");\n}\n\n///////////////////////////////////////////////////////////////////////\n// Folder selection control functions\n///////////////////////////////////////////////////////////////////////\nfunction setSelected()\n{\n    var parentColBox = document.getElementById(\"parentCol\");\n    var parentCol = parentColBox.options[parentColBox.selectedIndex].value;\n\n    var optionLen = selectedItems.length;\n");
      // Every selected item becomes its own hidden input, and all of them share the name
      // "selectedOption", so the submit sends one repeated parameter. For example, three items
      // give three selectedOption values plus command=addnewcoll.
      out.write("\n    for (var i = 0; i < optionLen; i++)\n    {\n        var optionName = \"selectedOption\";\n        var oInput = document.createElement(\"INPUT\");\n        oInput.type = \"HIDDEN\";\n        oInput.value = selectedItems[i];\n        oInput.name = optionName;\n        document.saveForm.appendChild(oInput);\n\n    }\n    var optionName = \"command\";\n    var oInput = document.createElement(\"INPUT\");\n    oInput.type = \"HIDDEN\";\n    oInput.value = \"addnewcoll\";\n    oInput.name = optionName;\n    document.saveForm.appendChild(oInput);\n}\n///////////////////////////////////////////////////////////////////////\n//\n///////////////////////////////////////////////////////////////////////\nfunction checkAndSubmit(baseURL)\n{\n    var colName = document.saveForm.colName.value;\n\n    if (!isValidListName(colName))\n    {\n        var listNameInvalidErrMsg=\"");
      // The localized text is written between the double quotes of a JavaScript string literal.
      out.print(rbMonitor.getString("customize.invalidname"));
      // The name is encoded before it goes into the query, so "a b&c" is sent as "a%20b%26c". The
      // check URL loads in the "commSpace" frame, which leaves this page and its form in place.
      out.write("\";\n        alert(listNameInvalidErrMsg);\n        setOKButton(\"enabled\");\n    } else\n    {\n        verifyNames(colName, baseURL);\n    }\n}\n///////////////////////////////////////////////////////////////////////\n//\n///////////////////////////////////////////////////////////////////////\nfunction verifyNames(listName, baseURL)\n{\n    var encodedListName = encodeURIComponent(listName);\n\n    var URL = baseURL + \"?colName=\" + encodedListName;\n\n    document.getElementById(\"commSpace\").contentWindow.document.location.replace(URL);\n}\n///////////////////////////////////////////////////////////////////////\n//\n///////////////////////////////////////////////////////////////////////\nfunction checkBlankName()\n{\n        if (trim(document.getElementById(\"colName\").value) == \"\")\n         setOKButton(\"disabled\");\n        else\n         setOKButton(\"enabled\");\n}\n///////////////////////////////////////////////////////////////////////\n//\n///////////////////////////////////////////////////////////////////////\nfunction throwNameError(isColNameOK)\n");
      // setSelected must run before submit so the hidden selectedOption and command inputs are
      // part of the posted form.
      out.write("{\n    if (isColNameOK == false)\n        alert(\"Collection name is not Okay, please select another name\");\n\n    setOKButton(\"enabled\");\n}\n///////////////////////////////////////////////////////////////////////\n//\n///////////////////////////////////////////////////////////////////////\nfunction throwError(errorString)\n{\n    alert(errorString);\n    setOKButton(\"enabled\");\n}\n///////////////////////////////////////////////////////////////////////\n//\n///////////////////////////////////////////////////////////////////////\nfunction submitSaveForm()\n{\n    setSelected();\n    if (parent.inframe == \"customize\")\n        document.getElementById(\"inframe\").value = \"customize\";\n    document.saveForm.submit();\n}\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly. Any other error discards the unflushed buffer
      // and goes to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released even when the logout check returned early, because that
      // return still passes through this finally block.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
