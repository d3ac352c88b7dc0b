/*
 * Renders an HTML page where the user types a 25-character license key into five 5-character boxes
 * and submits it for the second key slot. Each request gets or creates session-scoped login and
 * license beans and copies matching request parameters onto the license bean. When reqType is
 * validate, it asks the bean to decode the key before reading the product name and version codes.
 * Those codes go into embedded JavaScript as literals and as query parameters of the form action.
 * Client-side script splits pasted keys across the boxes and enables the OK button only at full
 * length. It also validates the key before posting.
 */
package org.apache.jsp.mxportal.lm;

import com.hp.mx.html.core.MxButton;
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

public final class lm_005fmkAddKeyTwo_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {
 
  /**
   * Holds the one included script path, filled once in the static block and returned unchanged by
   * getDependants.
   */
  private static java.util.Vector _jspx_dependants;
   
  	static
  	{
  		_jspx_dependants = new java.util.Vector(1);
  		_jspx_dependants.add("/mxportal/lm/js/lm.js");
  	}

    /**
     * Returns the shared static list itself, so anything that modifies it changes the dependants
     * every later caller sees.
     */
    public java.util.List getDependants() {
        return _jspx_dependants;
    }

  /**
   * Replaces the five HTML-significant characters with entities so bean text can sit inside
   * single-quoted attribute values and element bodies; for example a<b'c becomes a&lt;b&#39;c.
   */
  private static String htmlEscape(String s) {
    // String.valueOf turns a null argument into the four-character text null, so a null input is
    // rendered as that word rather than failing.
    String v = String.valueOf(s);
    StringBuilder sb = new StringBuilder(v.length());
    for (int i = 0; i < v.length(); i++) {
      char c = v.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  private static String jsEscape(String s) {
    String v = String.valueOf(s);
    StringBuilder sb = new StringBuilder(v.length());
    for (int i = 0; i < v.length(); i++) {
      char c = v.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
          || c == '-' || c == '_' || c == '.') {
        sb.append(c);
      } else {
        sb.append(String.format("\\u%04x", (int) c));
      }
    }
    return sb.toString();
  }

  /**
   * Turns a Java string into a JavaScript literal: null becomes the bare word null, plain decimal
   * numbers pass through unquoted, and anything else becomes a single-quoted escaped string.
   */
  private static String jsValue(String s) {
    if (s == null) return "null";
    // Only an optional minus, digits and an optional fraction match, so 12 and -3.5 stay numeric
    // while 1e5, +4 or .5 fall through and are quoted as '1e5' and so on.
    if (s.matches("-?[0-9]+(\\.[0-9]+)?")) return s;
    return "'" + jsEscape(s) + "'";
  }
 
  /**
   * Handles every request to the page: sets up the page context and session, prepares the beans,
   * then writes the head, script and form in one pass into a buffered writer.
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
      // Arguments mean no error page URL, a session is required, an 8192-byte buffer and
      // auto-flush on, so the session below is non-null and output can be cleared on error until
      // the buffer first flushes.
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
    // Locking the session makes the get-or-create atomic, so two concurrent requests in one
    // session cannot each store a different login bean.
    synchronized (session) {
        loginBean = (MxLoginBean) pageContext.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
            loginBean = new MxLoginBean();
            pageContext.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    lmBean lmBean = null;
    // Same get-or-create pattern for the license bean, which keeps key state and decoded codes
    // across requests in the session.
    synchronized (session) {
        lmBean = (lmBean) pageContext.getAttribute("lmBean", PageContext.SESSION_SCOPE);
        if (lmBean == null){
            lmBean = new lmBean();
            pageContext.setAttribute("lmBean", lmBean, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');
      out.write('\n');

  MxBean.jspInit(request, response);

      out.write('\n');
      // Calls the bean setter for each request parameter whose name matches a bean property, so
      // posted fields such as keyString reach the bean before the logic below reads it.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(pageContext.findAttribute("lmBean"), request);
      out.write('\n');
      out.write('\n');

    // Returning here skips all rendering; the finally block still releases the page context.
    if (loginBean.checkLogoutConditionForWebPage(pageContext)) return; 
	// Binds the bean to this request's writer and login before any of its lookups are used; the
	// key string is then cleared, so the five boxes render empty.
	lmBean.initBean(out, loginBean);
        lmBean.setKeyString("");

        // Defaults to an empty string so the equalsIgnoreCase checks below never see null when the
        // parameter is absent.
        String reqType = "";
        if (null != request.getParameter("reqType"))
        {
        	reqType = request.getParameter("reqType");
        }
        lmBean bean = lmBean;
        if (reqType.equalsIgnoreCase("clear"))
        {
	        lmBean.setKeyString("");
        }
        // Only the validate request decodes the key; the name and version codes are read after
        // this, so they reflect the decode on that request and whatever the session bean held
        // otherwise.
        if (reqType.equalsIgnoreCase("validate"))
        {
	       lmBean.decodeKeyTwo();
        }
        String pNCode  =  lmBean.getPNameCode();
        String pVCode  =  lmBean.getPVerCode();

        String pNCode2  =  lmBean.getPNameCode2();
        String pVCode2  =  lmBean.getPVerCode2();

        // The OK button starts disabled and calls processKeyPage when clicked; the page script
        // enables it once the five boxes add up to 29 characters.
        MxButtons buttons = new MxButtons();
        buttons.clearMxTags();
        MxTag okBtnTag = new MxDefaultTag("btnAdd", "OK", "processKeyPage()");
	okBtnTag.setAttr("disabled","true");
        buttons.addMxTag(okBtnTag);

      out.write("\n\n<html>\n<head>\n     <title>\n         LM Manage Keys - Add New Key (Two)\n     </title>\n\n     <link href=\"");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css\" rel=\"stylesheet\" type=\"text/css\">\n\n     <script language=\"javascript\" type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js'></script>\n\n     <script language='javascript' type='text/javascript'>\n        ");
      // The embedded checkKey runs its checks in order (space, empty, length 29, allowed
      // characters, five-group pattern) and alerts on the first failure;
      // ABCDE-FGHIJ-KLMNO-PQRST-UVWXY passes all of them.
      out.write("// define global constants - prefix with lmJS to avoid name conflicts\n\nvar lmJS = new Object();\n\nlmJS.IMG_SPG_GIF = \"img/spg.gif\";\n\n// define functions\nfunction checkKey( key )\n{\n     var regExp0 = new RegExp(\"[' ']\");\n     if (regExp0.test( key ))\n     {\n        alert('");
      out.print(lmBean.getResString("MSG_KEY_INVALID_SPACE", "Error. Key string includes space character(s)."));
      out.write("');\n        return false;\n     }\n\n     if ( 0 == key.length )\n     {\n        alert('");
      out.print(lmBean.getResString("MSG_MISSING_KEY", "A license key was not specified. Please provide a key."));
      out.write("');\n        return false;\n     }\n\n     if ( 29 != key.length )\n     {\n         alert('");
      out.print(lmBean.getResString("MSG_KEY_STRING_LENGTH_ERROR", "Error. The license key should be 25 characters in length, 5 characters per box."));
      out.write("');\n         return false;\n     }\n\n     var regExp1 = new RegExp(\"[^a-z^A-Z^0-9^-]\");\n     if (regExp1.test( key ))\n     {\n        alert('");
      out.print(lmBean.getResString("MSG_KEY_INVALID", "Error. License key contains invalid characters.  Letters and numbers only are permitted."));
      out.write("');\n        return false;\n     }\n\n     var regExp2 = new RegExp(\".....\\-.....\\-.....\\-.....\\-.....\");\n     if (!regExp2.test( key ))\n     {\n        alert('");
      out.print(lmBean.getResString("MSG_KEY_FORMAT_INVALID", "License key format is #####-#####-#####-#####-##### where # is letter or number."));
      out.write("');\n        return false;\n     }\n     return true;\n}\n\n");
      // apcode and avcode go through jsValue, so a null code becomes JavaScript null and text
      // codes become escaped quoted strings.
      out.write("\n\n        // set the help context.\n        MxPortalWorkspaceSetHelpTopic('useTools_license_manageKeys_addKeyIndividually');\n\n        var key1 = \"\" ;\n        var key2 = \"\" ;\n        var key3 = \"\" ;\n        var key4 = \"\" ;\n        var key5 = \"\" ;\n\n        var apcode = ");
      out.print(jsValue(lmBean.getPNameCode()));
      out.write(" ;\n        var avcode = ");
      out.print(jsValue(lmBean.getPVerCode()));
      // processKeyPage joins the boxes uppercased with hyphens, stores the result in the hidden
      // keyString field, and posts the form only if checkKey accepts it.
      out.write("  ;\n        var mousepaste = false ;\n\n        var doOnce = 0 ;\n\n        function cancelPage()\n        {\n           parent.document.location='lm_validateLicense.jsp';\n           return ;\n        }\n\n        function processKeyPage()\n        {\n           var key =             document.frmlmAdd.key1.value.toUpperCase();\n               key = key + \"-\" + document.frmlmAdd.key2.value.toUpperCase();\n               key = key + \"-\" + document.frmlmAdd.key3.value.toUpperCase();\n               key = key + \"-\" + document.frmlmAdd.key4.value.toUpperCase();\n               key = key + \"-\" + document.frmlmAdd.key5.value.toUpperCase();\n\n           document.frmlmAdd.keyString.value = key;\n\n           if (checkKey(key))\n           {\n              document.frmlmAdd.action = '");
      // The action page comes from a resource lookup with lm_mkUpdateCore.jsp as the fallback,
      // followed by a fixed reqType of addtwo.
      out.print(lmBean.getResString("URL_UPDATE_CORE_PAGE","lm_mkUpdateCore.jsp"));
      out.write("?reqType=");
      lmBean urlBean = lmBean;
      out.print("addtwo");
      out.write("'+\n                                              '&pcode=");
      // jsEscape here keeps the codes from breaking out of the single-quoted action string;
      // letters, digits, hyphen, underscore and dot appear as typed.
      out.print(jsEscape(pNCode));
      out.write("&vcode=");
      out.print(jsEscape(pVCode));
      out.write("';\n                                              '&pcode2=");
      out.print(jsEscape(pNCode2));
      out.write("&vcode2=");
      out.print(jsEscape(pVCode2));
      // A right-button mouse-up sets mousepaste, and the next mouse-out from that box re-splits
      // its value; this catches context-menu pastes that fire no key event.
      out.write("';\n              document.frmlmAdd.submit();\n              return true;\n          }\n//          parent.document.location='lm_validateLicense.jsp';\n\n           return ;\n        }\n\n        function handleMouseUp( keyx, id )\n        {\n           if ( event.button == 2 )\n           {\n              mousepaste = true ;\n           }\n           okON();\n        }\n\n        function handleMouseOut1( keyx, id )\n        {\n           if (mousepaste == false)\n           {\n              return;\n           }\n           mousepaste = false ;\n           keyx = document.frmlmAdd.key1.value ;\n           splitkey( keyx, id) ;\n       okON()\n        }\n\n        function handleMouseOut2( keyx, id )\n        {\n           if (mousepaste == false)\n           {\n              return;\n           }\n           mousepaste = false ;\n           keyx = document.frmlmAdd.key2.value ;\n           splitkey( keyx, id) ;\n           okON()\n        }\n\n        function handleMouseOut3( keyx, id )\n        {\n           if (mousepaste == false)\n           {\n              return;\n");
      // okON counts the hyphen-joined raw box values, so five full boxes give 5*5+4 = 29 and
      // enable OK; any other length disables it and resets doOnce so focus jumps to OK again next
      // time.
      out.write("           }\n           mousepaste = false ;\n           keyx = document.frmlmAdd.key3.value ;\n           splitkey( keyx, id) ;\n           okON()\n        }\n\n        function handleMouseOut4( keyx, id )\n        {\n           if (mousepaste == false)\n           {\n              return;\n           }\n           mousepaste = false ;\n           keyx = document.frmlmAdd.key4.value ;\n           splitkey( keyx, id) ;\n           okON()\n        }\n\n        function handleMouseOut5( keyx, id )\n        {\n           if (mousepaste == false)\n           {\n              return;\n           }\n           mousepaste = false ;\n           keyx = document.frmlmAdd.key5.value ;\n           splitkey( keyx, id) ;\n           okON()\n        }\n\n        function okON()\n    {\n               var key =         document.frmlmAdd.key1.value;\n               key = key + \"-\" + document.frmlmAdd.key2.value;\n               key = key + \"-\" + document.frmlmAdd.key3.value;\n               key = key + \"-\" + document.frmlmAdd.key4.value;\n               key = key + \"-\" + document.frmlmAdd.key5.value;\n");
      // splitkey drops spaces; if more than 29 remain it keeps 29 characters starting five before
      // the first hyphen, then strips hyphens. Exactly 25 characters are uppercased and dealt into
      // the five boxes. For example, pasting abcde-fghij-klmno-pqrst-uvwxy fills ABCDE through
      // UVWXY.
      out.write("           var len = key.length;\n           if ( 29 == len )\n           {\n               ourButtonManager.enableButtonById('btnAdd');\n               if ( 0 == doOnce)\n               {\n                  document.getElementById(\"btnAdd\").focus();\n                  doOnce = 1 ;\n              }\n           }\n           else\n           {\n                  ourButtonManager.disableButtonById('btnAdd');\n                  doOnce = 0 ;\n           }\n    }\n\n        function splitkey( keyx , id )\n        {\n           keyx = replace(keyx, ' ','');\n           if ( keyx.length > 29 )\n           {\n               var loc = keyx.indexOf(\"-\");\n               keyx = keyx.substring(loc-5,loc-5+29);\n           }\n\n           keyx = replace(keyx, '-','');\n           len  = keyx.length;\n\n           if ( len == 25 )\n           {\n              keyx = keyx.toUpperCase();\n              document.frmlmAdd.key1.value = keyx.substring(  0,  5 );\n              document.frmlmAdd.key2.value = keyx.substring(  5, 10 );\n              document.frmlmAdd.key3.value = keyx.substring( 10, 15 );\n");
      // For a single box, an unchanged value returns early, exactly five characters moves focus to
      // the next box, and more than five is cut back to the first five.
      out.write("              document.frmlmAdd.key4.value = keyx.substring( 15, 20 );\n              document.frmlmAdd.key5.value = keyx.substring( 20, 25 );\n              key1 = document.frmlmAdd.key1.value ;\n              key2 = document.frmlmAdd.key2.value ;\n              key3 = document.frmlmAdd.key3.value ;\n              key4 = document.frmlmAdd.key4.value ;\n              key5 = document.frmlmAdd.key5.value ;\n              okON();\n              document.getElementById(\"btnAdd\").focus();\n              return ;\n           }\n\n           if ( 'key1' == id )\n           {\n             if ( key1 == keyx )\n             {\n                return ;\n             }\n             if ( len ==5 )\n             {\n                document.frmlmAdd.key2.focus();\n             }\n             if ( len > 5 )\n             {\n               document.frmlmAdd.key1.value = keyx.substring( 0, 5 );\n             }\n           }\n           if ( 'key2' == id )\n           {\n             if ( key2 == keyx )\n             {\n                return ;\n             }\n");
      out.write("             if ( len ==5 )\n             {\n                document.frmlmAdd.key3.focus();\n             }\n             if ( len > 5 )\n             {\n               document.frmlmAdd.key2.value = keyx.substring( 0, 5 );\n             }\n          }\n           if ( 'key3' == id )\n           {\n             if ( key3 == keyx )\n             {\n                return ;\n             }\n             if ( len ==5 )\n             {\n                document.frmlmAdd.key4.focus();\n             }\n             if ( len > 5 )\n             {\n               document.frmlmAdd.key3.value = keyx.substring( 0, 5 );\n             }\n          }\n           if ( 'key4' == id )\n           {\n             if ( key4 == keyx )\n             {\n                return ;\n             }\n             if ( len ==5 )\n             {\n                document.frmlmAdd.key5.focus();\n             }\n             if ( len > 5 )\n             {\n               document.frmlmAdd.key4.value = keyx.substring( 0, 5 );\n             }\n          }\n          if ( 'key5' == id )\n");
      // replace swaps every occurrence of text by recursing on the remainder after each match;
      // empty input or an empty search text returns the string unchanged.
      out.write("          {\n             if ( key5 == keyx )\n             {\n                return ;\n             }\n             if ( len > 5 )\n             {\n               document.frmlmAdd.key5.value = keyx.substring( 0, 5 );\n             }\n          }\n          key1 = document.frmlmAdd.key1.value ;\n          key2 = document.frmlmAdd.key2.value ;\n          key3 = document.frmlmAdd.key3.value ;\n          key4 = document.frmlmAdd.key4.value ;\n          key5 = document.frmlmAdd.key5.value ;\n      okON();\n        }\n\n\n       function replace(string,text,by)\n       {\n          // Replaces 'text' with 'by' in 'string'\n          var strLength = string.length, txtLength = text.length;\n          if ((strLength == 0) || (txtLength == 0)) return string;\n\n          var i = string.indexOf(text);\n          if ((!i) && (text != string.substring(0,txtLength))) return string;\n          if (i == -1) return string;\n\n          var newstr = string.substring(0,i) + by;\n\n          if (i+txtLength < strLength)\n             newstr += replace(string.substring(i+txtLength,strLength),text,by);\n");
      out.write("\n          return newstr;\n       }\n\n       function loadPage()\n       {\n          document.frmlmAdd.key1.focus();\n       }\n\n       function myResize()\n       {\n       }\n\n     </script>\n\n     ");
       // The head helpers write shared head markup and button styling before the head closes, and
       // dumpBodyEnd below writes the matching closing markup.
       MxHtmlUtil.dumpHeadBegin(out); 
      out.write("\n     ");
       MxButton.dumpHeadContent(out); 
      out.write("\n     ");
       MxHtmlUtil.dumpHeadEnd(out); 
      out.write("\n   </head>\n\n   <body onLoad='loadPage()' onResize='myResize()'>\n    <HR class='mx-hr'>\n    <span class='mx-subheader-nosep'>\n       <b>");
      out.print(lmBean.getResString("TXT_ADD_NEW_KEY", "Add Key from File..."));
      out.write("</b>\n    </span>\n     <form id='frmlmAdd' name='frmlmAdd' method='POST'>\n       <table border='0' cellpadding='0' cellspacing='0' style='width:100%'>\n        <tr>\n           <td style='width:33%; height: 10px' nowrap>\n               <label for='radByList'>\n                  <b>");
      out.print(lmBean.getResString("TXT_ADD_NEW_KEY_USING", "Specify a key string:"));
      out.write("</b>\n               </label>\n               <input id='key1' name='key1' type='TEXT'\n                        size='5' maxlength='64' tabindex='1'\n                        value='");
      // The offsets skip the hyphens of a 29-character hyphenated key: characters 0-5, 6-11,
      // 12-17, 18-23 and 24-29 hold the five groups, with hyphens at 5, 11, 17 and 23.
      out.print(htmlEscape(lmBean.getKeySubString(0,5)));
      out.write("'\n                        onMouseUp='javascript:handleMouseUp(this.value,this.id)'\n                        onMouseOut='javascript:handleMouseOut1(this.value,this.id)'\n                        onChange='javascript:splitkey(this.value,this.id)'\n                        onKeyUp='javascript:splitkey(this.value,this.id)'/>\n               -\n               <input id='key2' name='key2' type='TEXT'\n                        size='5' maxlength='64' tabindex='2'\n                        value='");
      out.print(htmlEscape(lmBean.getKeySubString(6,11)));
      out.write("'\n                        onMouseUp='javascript:handleMouseUp(this.value,this.id)'\n                        onMouseOut='javascript:handleMouseOut2(this.value,this.id)'\n                        onChange='javascript:splitkey(this.value,this.id)'\n                        onKeyUp='javascript:splitkey(this.value,this.id)'/>\n               -\n               <input id='key3' name='key3' type='text'\n                        size='5' maxlength='64' tabindex='3'\n                        value='");
      out.print(htmlEscape(lmBean.getKeySubString(12,17)));
      out.write("'\n                        onMouseUp='javascript:handleMouseUp(this.value,this.id)'\n                        onMouseOut='javascript:handleMouseOut3(this.value,this.id)'\n                        onChange='javascript:splitkey(this.value,this.id)'\n                        onKeyUp='javascript:splitkey(this.value,this.id)'/>\n               -\n               <input id='key4' name='key4' type='text'\n                        size='5' maxlength='64' tabindex='4'\n                        value='");
      out.print(htmlEscape(lmBean.getKeySubString(18,23)));
      out.write("'\n                        onMouseUp='javascript:handleMouseUp(this.value,this.id)'\n                        onMouseOut='javascript:handleMouseOut4(this.value,this.id)'\n                        onChange='javascript:splitkey(this.value,this.id)'\n                        onKeyUp='javascript:splitkey(this.value,this.id)'/>\n               -\n               <input id='key5' name='key5' type='text'\n                        size='5' maxlength='64' tabindex='5'\n                        value='");
      out.print(htmlEscape(lmBean.getKeySubString(24,29)));
      // This hidden field carries the joined key set by processKeyPage; its initial value and
      // title echo the bean's key string, HTML-escaped.
      out.write("'\n                        onMouseUp='javascript:handleMouseUp(this.value,this.id)'\n                        onMouseOut='javascript:handleMouseOut5(this.value,this.id)'\n                        onChange='javascript:splitkey(this.value,this.id)'\n                        onKeyUp='javascript:splitkey(this.value,this.id)'/>\n\n              <input TEXT name='keyString' id='keyString' size=1 style='visibility:hidden'\n                 title='");
      out.print(htmlEscape(lmBean.getKeyString()));
      out.write("' value='");
      out.print(htmlEscape(lmBean.getKeyString()));
      out.write("'/>\n           </td></tr>\n          <tr>&nbsp;</tr>\n           <tr><td nowrap align='right'>\n                ");
      // Writes the button bar built above, including the OK button that starts disabled.
      buttons.dumpButtons(out);
      out.write("\n          </td></tr>\n     </table>\n    </form>\n    ");
       MxHtmlUtil.dumpBodyEnd(out); 
      out.write("\n  </body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException means the page ended on purpose, so it is not treated as an error. Other
      // failures discard buffered output that has not been sent and pass the throwable to the page
      // context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early logout return, so the pooled page context is
      // always handed back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
