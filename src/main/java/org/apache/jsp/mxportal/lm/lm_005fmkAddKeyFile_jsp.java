/*
 * Serves an HTML page where a logged-in user picks a file of license keys and posts it as
 * multipart form data to lm_fileXfer.jsp. _jspService first fetches or creates the session-scoped
 * login and lm beans under a session lock. It then copies request parameters onto the lm bean and
 * returns early if the login bean reports a logout condition. Next it builds a single "Open..."
 * submit button and writes the page head with its stylesheet, scripts and localized messages from
 * the lm bean, followed by the body form. A failure other than SkipPageException clears the
 * buffered output and goes to the page exception handler, and the page context is released in
 * every case.
 */
package org.apache.jsp.mxportal.lm;

import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.portal.lm.lmBean;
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

public final class lm_005fmkAddKeyFile_jsp extends HttpJspBase implements org.apache.jasper.runtime.JspSourceDependent {
  /**
   * Holds the one resource path this page depends on; it is filled once in the static block and
   * handed out by getDependants.
   */
  private static java.util.Vector _jspx_dependants;

  static {
    _jspx_dependants = new java.util.Vector(1);
    _jspx_dependants.add("/mxportal/lm/js/lm.js");
  }

  /**
   * Returns the shared Vector itself, so every caller sees the same list.
   */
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
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The true session argument is what makes getSession below return a session; the page also
      // gets an 8192-byte buffer with autoflush on.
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



/**
*
*	Description:
*				Enables end-user to add LicenseAdmin key(s) from a file
*
*/

      MxLoginBean loginBean = null;
      // Locking the session makes the look-up-then-create step atomic, so two concurrent requests
      // in one session cannot each store a different MxLoginBean.
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      lmBean lmBeanObj = null;
      // Same pattern under the key "lmBean", the key that the introspect call below uses with
      // findAttribute.
      synchronized (session) {
        lmBeanObj = (lmBean) _jspx_page_context.getAttribute("lmBean", PageContext.SESSION_SCOPE);
        if (lmBeanObj == null){
          lmBeanObj = new lmBean();
          _jspx_page_context.setAttribute("lmBean", lmBeanObj, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
      MxBean.jspInit(request, response);
      out.write('\n');
      // Copies each request parameter whose name matches a bean property onto lmBean; this runs
      // before initBean, so initBean sees the request values.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("lmBean"), request);
      out.write('\n');
      out.write('\n');
 // Returning here skips the rest of the page, but the finally block still releases the page
 // context.
 if (loginBean.checkLogoutConditionForWebPage(pageContext)) return; 
      lmBeanObj.initBean(out, loginBean);

	// reqType stays empty when the parameter is absent; a value such as "CLEAR" in any letter case
	// empties the bean's key string.
	String reqType = "";
	lmBean bean;
	if ( null != request.getParameter( "reqType" ) )
	{
       	reqType = request.getParameter( "reqType" );
       	bean = lmBeanObj;
       	if (	reqType.equalsIgnoreCase( "clear" ) )
       	{
       		lmBeanObj.setKeyString( "" );
       	}
	}

	MxButtons buttons = new MxButtons();

	// Clearing first means the button set holds only the Open button added below.
	buttons.clearMxTags();

	// The label comes from the resource key LBL_OPEN, falling back to "Open..."; the submit type
	// makes the button post the enclosing form.
	MxTag btnfileViewTag = new MxDefaultTag( "btnfileView", lmBeanObj.getResString("LBL_OPEN",        "Open..."),
			          "");
		btnfileViewTag.setAttr( "type", "submit" );
		buttons.addMxTag( btnfileViewTag );

      out.write("\n\n<html>\n<head>\n     <title>\n         LM Manage Keys - Add New Key from File\n     </title>\n\n     <link href=\"");
      // The context path is written as the fixed "/mxportal" rather than read from the request.
      out.print( "/mxportal" );
      out.write("/css/MxPortalEx.css\" rel=\"stylesheet\" type=\"text/css\">\n\n     <script language=\"javascript\" type='text/javascript' src='");
      out.print( "/mxportal" );
      out.write("/js/MxPortalApi.js'></script>\n\n     <script language='javascript' type='text/javascript'>\n        ");
      // checkKey tests spaces first, then emptiness, then length, so a key with spaces gets the
      // space message; 29 is five groups of five characters plus four hyphens. Each message is
      // printed inside a single-quoted script string.
      out.write("// define global constants - prefix with lmJS to avoid name conflicts\n\nvar lmJS = new Object();\n\nlmJS.IMG_SPG_GIF = \"img/spg.gif\";\n\n// define functions\nfunction checkKey( key )\n{\n     var regExp0 = new RegExp(\"[' ']\");\n     if (regExp0.test( key ))\n     {\n        alert('");
      out.print(lmBeanObj.getResString("MSG_KEY_INVALID_SPACE", "Error. Key string includes space character(s)."));
      out.write("');\n        return false;\n     }\n\n     if ( 0 == key.length )\n     {\n        alert('");
      out.print(lmBeanObj.getResString("MSG_MISSING_KEY", "A license key was not specified. Please provide a key."));
      out.write("');\n        return false;\n     }\n\n     if ( 29 != key.length )\n     {\n         alert('");
      out.print(lmBeanObj.getResString("MSG_KEY_STRING_LENGTH_ERROR", "Error. The license key should be 25 characters in length, 5 characters per box."));
      out.write("');\n         return false;\n     }\n\n     var regExp1 = new RegExp(\"[^a-z^A-Z^0-9^-]\");\n     if (regExp1.test( key ))\n     {\n        alert('");
      out.print(lmBeanObj.getResString("MSG_KEY_INVALID", "Error. License key contains invalid characters.  Letters and numbers only are permitted."));
      out.write("');\n        return false;\n     }\n\n     var regExp2 = new RegExp(\".....\\-.....\\-.....\\-.....\\-.....\");\n     if (!regExp2.test( key ))\n     {\n        alert('");
      out.print(lmBeanObj.getResString("MSG_KEY_FORMAT_INVALID", "License key format is #####-#####-#####-#####-##### where # is letter or number."));
      out.write("');\n        return false;\n     }\n     return true;\n}\n\n");
      // cancelAdd assigns the location twice, first the blank page and then the manage-keys page,
      // with both URLs taken from resource keys.
      out.write("\n\n        // set the help context.\n        MxPortalWorkspaceSetHelpTopic('useTools_license_manageKeys_new');\n\n        function cancelAdd()\n        {\n           document.location = '");
      out.print(lmBeanObj.getResString("URL_BLANK_PAGE", "lm_blank.html"));
      out.write("' ;\n           document.location = '");
      out.print(lmBeanObj.getResString("URL_MANAGE_PAGE", "lm_mkManageKeys.jsp"));
      // The script ends with loadPage, which the body's onLoad uses to focus the lpaqAdd file
      // input.
      out.write("';\n        }\n\n       function replace(string,text,by)\n       {\n          // Replaces 'text' with 'by' in 'string'\n          var strLength = string.length, txtLength = text.length;\n          if ((strLength == 0) || (txtLength == 0)) return string;\n\n          var i = string.indexOf(text);\n          if ((!i) && (text != string.substring(0,txtLength))) return string;\n          if (i == -1) return string;\n\n          var newstr = string.substring(0,i) + by;\n\n          if (i+txtLength < strLength)\n             newstr += replace(string.substring(i+txtLength,strLength),text,by);\n\n          return newstr;\n       }\n\n       function loadPage()\n       {\n          document.frmAddFile.lpaqAdd.focus();\n       }\n\n       function myResize()\n       {\n       }\n\n     </script>\n\n");
      // These helpers run after the closing script tag and before </head>, so their output lands
      // inside the head element.
      MxHtmlUtil.dumpHeadBegin(out);
			out.write('\n');
			MxButtons.dumpHeadContent(out);
			out.write('\n');
			MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n   </head>\n\n  <body onLoad='loadPage()' onResize='myResize()'>\n    <a name='ADD_PAGE_TOP'></a>\n    <HR class='mx-hr'>\n    <span class='mx-subheader-nosep'>\n        <b>");
      out.print(lmBeanObj.getResString("TXT_ADD_NEW_KEY_FILE", "Add Key(s) from a File:"));
      // The multipart/form-data encoding is what lets the file input send the file contents to
      // lm_fileXfer.jsp.
      out.write("</b>\n    </span>\n     <form id='frmAddFile' name='frmAddFile' method=post action='lm_fileXfer.jsp' enctype='multipart/form-data'>\n      <table border='0' cellpadding='0' cellspacing='0' style='width:100%'>\n        <tr>\n          <td nowrap align='left'>\n              <label for='radByName'>\n                 <b>");
      out.print(lmBeanObj.getResString("LBL_ADD_NEW_KEY_LPAQ", "Specify a file name and path:"));
      out.write("</b>\n              </label>\n              <input type='file'   id='lpaqAdd'     name='lpaqAdd' accept='text/html' style='width:325' />\n          </td></tr>\n          <tr>&nbsp;</tr>\n     </table>\n\n    <div style=\"margin-top:15px\">\n        ");
      // The buttons are written inside the form, so the Open submit button posts this form.
      buttons.dumpButtons(out);
      out.write("\n    </div>\n\n    </form>\n\n");
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n  </body>\n\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException passes silently; for any other error the buffer is cleared so the
      // partial page is not sent before handlePageException runs.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return on logout.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
