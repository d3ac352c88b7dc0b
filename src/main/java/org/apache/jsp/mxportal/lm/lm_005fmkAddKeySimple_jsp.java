/*
 * Serves the page for entering one license key as five five-character boxes. Each request gets or
 * creates the session-scoped login and lm beans and binds request parameters onto the lm bean. It
 * returns early if the login bean reports a logout condition; otherwise it clears the bean's key
 * string and writes HTML with embedded JavaScript. The script checks the joined key, spreads
 * pasted keys across the boxes, and enables OK only when the joined text is 29 characters. It then
 * posts to the update page with reqType addsimple and URL-encoded product name and version codes.
 * Any Throwable other than SkipPageException clears the buffer and goes to the page-context
 * handler, and the page context is released on every path.
 */
package org.apache.jsp.mxportal.lm;

import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.portal.lm.lmBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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

/**
 * This page lets the user add a single license key.
 */
public final class lm_005fmkAddKeySimple_jsp
  extends org.apache.jasper.runtime.HttpJspBase
  implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Paths of resources whose content is written into this page; lm.js is the single entry, and its
   * validation script appears inline below.
   */
  private static Vector _jspx_dependants = new Vector(1);

  static {
    _jspx_dependants.add("/mxportal/lm/js/lm.js");
  }

  /**
   * Returns the shared static vector itself, so every caller sees the same list.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * String.valueOf turns null into the text "null", so encode is never handed null. Encoding is
   * UTF-8 form encoding with spaces as '+', so "A B&C" becomes "A+B%26C". UTF-8 is a charset every
   * Java platform must support.
   */
  private static String urlParam(String value) throws UnsupportedEncodingException {
    return URLEncoder.encode(String.valueOf(value), "UTF-8");
  }

  /**
   * Handles both GET and POST the same way: beans first, then the logout check, then the page
   * body.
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
      // Passes no error page, requests a session, and uses an 8192-byte buffer with autoflush.
      // Output that is still buffered when an error occurs can be discarded in the catch block.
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
      // Create MxLoginBean instance.
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Locking the session makes the lookup and the create-and-store one step for requests
      // holding the same session object, so two such requests cannot each install a different
      // bean.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // Create lmBean instance.
      com.hp.mx.portal.lm.lmBean lmInstance = null;
      synchronized (session) {
        // The attribute name is "lmBean", not the local name; the introspect call below finds the
        // bean by this name.
        lmInstance = (com.hp.mx.portal.lm.lmBean) _jspx_page_context.getAttribute("lmBean", PageContext.SESSION_SCOPE);
        if (lmInstance == null){
          lmInstance = new com.hp.mx.portal.lm.lmBean();
          _jspx_page_context.setAttribute("lmBean", lmInstance, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
      // Initializes this JSP.
      com.hp.mx.portal.ui.MxBean.jspInit(request, response);

      out.write('\n');
      // Copies request parameters onto same-named bean properties. This runs before
      // setKeyString(""), so any keyString parameter is overwritten before the page is rendered.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("lmBean"), request);
      out.write('\n');
      out.write('\n');

    // Returning inside the try still runs the finally block, so the page context is released even
    // though nothing is written.
    if (loginBean.checkLogoutConditionForWebPage(pageContext)){
        return;
    }
    
    // Initialize Bean 
    lmInstance.initBean(out, loginBean);
    // The boxes and the hidden keyString field below are filled from this key string, so a fresh
    // page starts from an empty key.
    lmInstance.setKeyString("");

    String reqType       = "";
    
    // Guarding against an absent parameter keeps reqType non-null, so the equalsIgnoreCase call
    // below cannot throw; no parameter leaves it as "".
    if  ( null != request.getParameter("reqType") )
    {
	  reqType        = request.getParameter("reqType");
    }
    lmBean bean          = lmInstance;
    
    if ( reqType.equalsIgnoreCase("clear"))  
    {
          lmInstance.setKeyString("");
    }

    // These codes are read after binding and initBean, and are only used in the form action URL
    // written into the script.
    String pNCode        = lmInstance.getPNameCode();
    String pVCode        = lmInstance.getPVerCode();
   
    MxButtons buttons    = new MxButtons();
    buttons.clearMxTags();
    // "btnAdd" is the id the script's okON enables and disables. Starting disabled means a fresh
    // page cannot submit until the five boxes join to 29 characters.
    MxTag okBtnTag       = new MxDefaultTag("btnAdd", "OK", "processKeyPage()");
    okBtnTag.setAttr("disabled","true");
    buttons.addMxTag( okBtnTag );

      out.write("\n\n<html>\n<head>\n     <title>\n         LM Manage Keys - Add New Key\n     </title>\n\n     <link href=\"");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css\" rel=\"stylesheet\" type=\"text/css\">\n\n     <script language=\"javascript\" type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js'></script>\n\n     <script language='javascript' type='text/javascript'>\n        ");
      // Included lm.js: client-side key validation.
      out.write("// define global constants - prefix with lmJS to avoid name conflicts\n\nvar lmJS = new Object();\n\nlmJS.IMG_SPG_GIF = \"img/spg.gif\";\n\n// define functions\nfunction checkKey( key )\n{\n     var regExp0 = new RegExp(\"[' ']\");\n     if (regExp0.test( key ))\n     {\n        alert('");
      // checkKey runs its tests in a fixed order: spaces, empty, length 29, allowed characters,
      // then the dash layout. Each failure shows one alert and returns false. For example,
      // "ABCDE-FGHIJ-KLMNO-PQRST-UVWXY" passes all five.
      out.print( lmInstance.getResString("MSG_KEY_INVALID_SPACE", "Error. Key string includes space character(s).") );
      out.write("');\n        return false;\n     }\n\n     if ( 0 == key.length )\n     {\n        alert('");
      out.print( lmInstance.getResString("MSG_MISSING_KEY", "A license key was not specified. Please provide a key.") );
      // 29 is 25 key characters plus the four dashes that processKeyPage inserts between the
      // boxes.
      out.write("');\n        return false;\n     }\n\n     if ( 29 != key.length )\n     {\n         alert('");
      out.print( lmInstance.getResString("MSG_KEY_STRING_LENGTH_ERROR",
              "Error. The license key should be 25 characters in length, 5 characters per box.") );
      out.write("');\n         return false;\n     }\n\n     var regExp1 = new RegExp(\"[^a-z^A-Z^0-9^-]\");\n     if (regExp1.test( key ))\n     {\n        alert('");
      out.print( lmInstance.getResString("MSG_KEY_INVALID",
              "Error. License key contains invalid characters.  Letters and numbers only are permitted.") );
      // The pattern is not anchored, but with the length fixed at 29 a match forces the dashes to
      // indexes 5, 11, 17 and 23.
      out.write("');\n        return false;\n     }\n\n     var regExp2 = new RegExp(\".....\\-.....\\-.....\\-.....\\-.....\");\n     if (!regExp2.test( key ))\n     {\n        alert('");
      out.print( lmInstance.getResString("MSG_KEY_FORMAT_INVALID",
              "License key format is #####-#####-#####-#####-##### where # is letter or number.") );
      out.write("');\n        return false;\n     }\n     return true;\n}\n\n");
      // processKeyPage uppercases each box, joins the boxes with dashes, and stores the result in
      // the hidden keyString field. It sets the action and submits only when checkKey returns
      // true; otherwise the page stays as it is.
      out.write("\n\n        // set the help context.\n        MxPortalWorkspaceSetHelpTopic('useTools_license_manageKeys_addKeyIndividually');\n\n        var key1 = \"\" ;\n        var key2 = \"\" ;\n        var key3 = \"\" ;\n        var key4 = \"\" ;\n        var key5 = \"\" ;\n\n        var mousepaste = false ;\n\n        var doOnce = 0 ;\n\n        function cancelPage()\n        {\n           parent.document.location='lm_validateLicenseTW.jsp';\n           return ;\n        }\n\n        function processKeyPage()\n        {\n           var key =                 document.frmlmAdd.key1.value.toUpperCase();\n                key = key + \"-\" + document.frmlmAdd.key2.value.toUpperCase();\n                key = key + \"-\" + document.frmlmAdd.key3.value.toUpperCase();\n                key = key + \"-\" + document.frmlmAdd.key4.value.toUpperCase();\n                key = key + \"-\" + document.frmlmAdd.key5.value.toUpperCase();\n\n           document.frmlmAdd.keyString.value = key;\n\n           if (checkKey(key))\n           {\n              document.frmlmAdd.action = '");
      // The action is the resource-supplied update page with reqType=addsimple. URLEncoder output
      // contains only letters, digits, ". - * _ + %", so the codes cannot break the query string
      // or close the single-quoted script literal.
      out.print( lmInstance.getResString("URL_UPDATE_CORE_PAGE", "lm_mkUpdateCore.jsp") );
      out.write("?reqType=");
      lmBean bean1 = lmInstance;
      out.print("addsimple");
      out.write("'+\n                                              '&pcode=");
      out.print(urlParam(pNCode));
      out.write("&vcode=");
      out.print(urlParam(pVCode));
      // A right-button mouse-up sets mousepaste, and okON runs after every mouse-up. A paste
      // through the context menu fires no keyup, so the matching handleMouseOutN re-reads its own
      // box and runs splitkey once, then clears the flag.
      out.write("';\n              document.frmlmAdd.submit();\n              return true;\n          }\n//          parent.document.location='lm_validateLicenseTW.jsp';\n\n           return ;\n        }\n\n        function handleMouseUp( keyx, id )\n        {\n           if ( event.button == 2 )\n           {\n              mousepaste = true ;\n           }\n       okON();\n        }\n\n        function handleMouseOut1( keyx, id )\n        {\n           if (mousepaste == false)\n           {\n              return;\n           }\n           mousepaste = false ;\n           keyx = document.frmlmAdd.key1.value ;\n           splitkey( keyx, id) ;\n       okON()\n        }\n\n        function handleMouseOut2( keyx, id )\n        {\n           if (mousepaste == false)\n           {\n              return;\n           }\n           mousepaste = false ;\n           keyx = document.frmlmAdd.key2.value ;\n           splitkey( keyx, id) ;\n       okON()\n        }\n\n        function handleMouseOut3( keyx, id )\n        {\n           if (mousepaste == false)\n           {\n              return;\n");
      out.write("           }\n           mousepaste = false ;\n           keyx = document.frmlmAdd.key3.value ;\n           splitkey( keyx, id) ;\n       okON()\n        }\n\n        function handleMouseOut4( keyx, id )\n        {\n           if (mousepaste == false)\n           {\n              return;\n           }\n           mousepaste = false ;\n           keyx = document.frmlmAdd.key4.value ;\n           splitkey( keyx, id) ;\n       okON()\n        }\n\n        function handleMouseOut5( keyx, id )\n        {\n           if (mousepaste == false)\n           {\n              return;\n           }\n           mousepaste = false ;\n           keyx = document.frmlmAdd.key5.value ;\n           splitkey( keyx, id) ;\n       okON()\n        }\n\n        function okON()\n    {\n               var key =               document.frmlmAdd.key1.value;\n               key = key + \"-\" + document.frmlmAdd.key2.value;\n               key = key + \"-\" + document.frmlmAdd.key3.value;\n               key = key + \"-\" + document.frmlmAdd.key4.value;\n               key = key + \"-\" + document.frmlmAdd.key5.value;\n");
      // okON joins the raw box values without uppercasing. doOnce moves focus to OK only on the
      // first change to 29 characters, and resets whenever the length leaves 29. In splitkey, text
      // longer than 29 is cut to the 29 characters starting five before the first dash. For
      // example, "Key:ABCDE-FGHIJ-KLMNO-PQRST-UVWXY" has its first dash at index 9 and becomes
      // substring(4,33).
      out.write("           var len = key.length;\n           if ( 29 == len )\n           {\n               ourButtonManager.enableButtonById('btnAdd');\n              if ( 0 == doOnce)\n              {\n                 document.getElementById(\"btnAdd\").focus();\n                 doOnce = 1 ;\n              }\n           }\n           else\n           {\n                  ourButtonManager.disableButtonById('btnAdd');\n                  doOnce = 0 ;\n           }\n    }\n\n        function splitkey( keyx , id )\n        {\n           keyx = replace(keyx, ' ','');\n           if ( keyx.length > 29 )\n           {\n               var loc = keyx.indexOf(\"-\");\n               keyx = keyx.substring(loc-5,loc-5+29);\n           }\n\n           keyx = replace(keyx, '-','');\n           len  = keyx.length;\n\n           if ( len == 25 )\n           {\n              keyx = keyx.toUpperCase();\n              document.frmlmAdd.key1.value = keyx.substring(  0,  5 );\n              document.frmlmAdd.key2.value = keyx.substring(  5, 10 );\n              document.frmlmAdd.key3.value = keyx.substring( 10, 15 );\n");
      // After dashes are removed, exactly 25 characters are uppercased and spread over all five
      // boxes. The key1 to key5 variables remember the last values seen. An unchanged box stops
      // early, so repeated keyups do not move focus again. Five characters move focus to the next
      // box, and more than five are cut to the first five.
      out.write("              document.frmlmAdd.key4.value = keyx.substring( 15, 20 );\n              document.frmlmAdd.key5.value = keyx.substring( 20, 25 );\n              key1 = document.frmlmAdd.key1.value ;\n              key2 = document.frmlmAdd.key2.value ;\n              key3 = document.frmlmAdd.key3.value ;\n              key4 = document.frmlmAdd.key4.value ;\n              key5 = document.frmlmAdd.key5.value ;\n              okON();\n              document.getElementById(\"btnAdd\").focus();\n              return ;\n           }\n\n           if ( 'key1' == id )\n           {\n             if ( key1 == keyx )\n             {\n                return ;\n             }\n             if ( len ==5 )\n             {\n                document.frmlmAdd.key2.focus();\n             }\n             if ( len > 5 )\n             {\n               document.frmlmAdd.key1.value = keyx.substring( 0, 5 );\n             }\n           }\n           if ( 'key2' == id )\n           {\n             if ( key2 == keyx )\n             {\n                return ;\n             }\n");
      out.write("             if ( len ==5 )\n             {\n                document.frmlmAdd.key3.focus();\n             }\n             if ( len > 5 )\n             {\n               document.frmlmAdd.key2.value = keyx.substring( 0, 5 );\n             }\n          }\n           if ( 'key3' == id )\n           {\n             if ( key3 == keyx )\n             {\n                return ;\n             }\n             if ( len ==5 )\n             {\n                document.frmlmAdd.key4.focus();\n             }\n             if ( len > 5 )\n             {\n               document.frmlmAdd.key3.value = keyx.substring( 0, 5 );\n             }\n          }\n           if ( 'key4' == id )\n           {\n             if ( key4 == keyx )\n             {\n                return ;\n             }\n             if ( len ==5 )\n             {\n                document.frmlmAdd.key5.focus();\n             }\n             if ( len > 5 )\n             {\n               document.frmlmAdd.key4.value = keyx.substring( 0, 5 );\n             }\n          }\n          if ( 'key5' == id )\n");
      // Every box's current value is saved before okON, so the next call compares against what is
      // actually shown. replace recurses on the text after each match, so it removes all
      // occurrences, such as every space or dash, not just the first.
      out.write("          {\n             if ( key5 == keyx )\n             {\n                return ;\n             }\n             if ( len > 5 )\n             {\n               document.frmlmAdd.key5.value = keyx.substring( 0, 5 );\n             }\n          }\n          key1 = document.frmlmAdd.key1.value ;\n          key2 = document.frmlmAdd.key2.value ;\n          key3 = document.frmlmAdd.key3.value ;\n          key4 = document.frmlmAdd.key4.value ;\n          key5 = document.frmlmAdd.key5.value ;\n      okON();\n        }\n\n\n       function replace(string,text,by)\n       {\n          // Replaces 'text' with 'by' in 'string'\n          var strLength = string.length, txtLength = text.length;\n          if ((strLength == 0) || (txtLength == 0)) return string;\n\n          var i = string.indexOf(text);\n          if ((!i) && (text != string.substring(0,txtLength))) return string;\n          if (i == -1) return string;\n\n          var newstr = string.substring(0,i) + by;\n\n          if (i+txtLength < strLength)\n             newstr += replace(string.substring(i+txtLength,strLength),text,by);\n");
      // loadPage puts the cursor in the first box when the body loads; myResize does nothing but
      // is bound to onResize.
      out.write("\n          return newstr;\n       }\n\n       function loadPage()\n       {\n          document.frmlmAdd.key1.focus();\n       }\n\n       function myResize()\n       {\n       }\n\n     </script>\n\n");
      // These helpers write more head content after the page's own script and before the head is
      // closed.
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      com.hp.mx.html.core.MxButton.dumpHeadContent(out);
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n   </head>\n\n   <body onLoad='loadPage()' onResize='myResize()'>\n    <HR class='mx-hr'>\n    <span class='mx-subheader-nosep'>\n       <b>");
      out.print( lmInstance.getResString("TXT_ADD_NEW_KEY", "Add Key...") );
      out.write("</b>\n    </span>\n     <form id='frmlmAdd' name='frmlmAdd' method='POST'>\n       <table border='0' cellpadding='0' cellspacing='0' style='width:100%'>\n        <tr>\n           <td style='width:33%; height: 10px' nowrap>\n               <label for='radByList'>\n                  <b>");
      out.print( lmInstance.getResString("TXT_ADD_NEW_KEY_USING", "Specify a key string:") );
      out.write("</b>\n               </label>\n               <input id='key1' name='key1' type='TEXT'\n                        size='5' maxlength='64' tabindex='1'\n                        value='");
      // The prefill reads ranges 0-5, 6-11, 12-17, 18-23 and 24-29, skipping dash positions 5, 11,
      // 17 and 23 of a 29-character key. maxlength 64 lets a whole pasted key land in one box for
      // splitkey to spread.
      out.print( lmInstance.getKeySubString(0,5) );
      out.write("'\n                        onMouseUp='javascript:handleMouseUp(this.value,this.id)'\n                        onMouseOut='javascript:handleMouseOut1(this.value,this.id)'\n                        onChange='javascript:splitkey(this.value,this.id)'\n                        onKeyUp='javascript:splitkey(this.value,this.id)'/>\n               -\n               <input id='key2' name='key2' type='TEXT'\n                        size='5' maxlength='64' tabindex='2'\n                        value='");
      out.print( lmInstance.getKeySubString(6,11) );
      out.write("'\n                        onMouseUp='javascript:handleMouseUp(this.value,this.id)'\n                        onMouseOut='javascript:handleMouseOut2(this.value,this.id)'\n                        onChange='javascript:splitkey(this.value,this.id)'\n                        onKeyUp='javascript:splitkey(this.value,this.id)'/>\n               -\n               <input id='key3' name='key3' type='text'\n                        size='5' maxlength='64' tabindex='3'\n                        value='");
      out.print( lmInstance.getKeySubString(12,17) );
      out.write("'\n                        onMouseUp='javascript:handleMouseUp(this.value,this.id)'\n                        onMouseOut='javascript:handleMouseOut3(this.value,this.id)'\n                        onChange='javascript:splitkey(this.value,this.id)'\n                        onKeyUp='javascript:splitkey(this.value,this.id)'/>\n               -\n               <input id='key4' name='key4' type='text'\n                        size='5' maxlength='64' tabindex='4'\n                        value='");
      out.print( lmInstance.getKeySubString(18,23) );
      out.write("'\n                        onMouseUp='javascript:handleMouseUp(this.value,this.id)'\n                        onMouseOut='javascript:handleMouseOut4(this.value,this.id)'\n                        onChange='javascript:splitkey(this.value,this.id)'\n                        onKeyUp='javascript:splitkey(this.value,this.id)'/>\n               -\n               <input id='key5' name='key5' type='text'\n                        size='5' maxlength='64' tabindex='5'\n                        value='");
      out.print( lmInstance.getKeySubString(24,29) );
      // The hidden keyString input carries the dash-joined key that processKeyPage builds, so the
      // posted form holds both the five boxes and the full key.
      out.write("'\n                        onMouseUp='javascript:handleMouseUp(this.value,this.id)'\n                        onMouseOut='javascript:handleMouseOut5(this.value,this.id)'\n                        onChange='javascript:splitkey(this.value,this.id)'\n                        onKeyUp='javascript:splitkey(this.value,this.id)'/>\n\n              <input TEXT name='keyString' id='keyString' size=1 style='visibility:hidden'\n                 title='");
      out.print( lmInstance.getKeyString() );
      out.write("' value='");
      out.print( lmInstance.getKeyString() );
      out.write("'/>\n           </td></tr>\n          <tr>&nbsp;</tr>\n           <tr><td nowrap align='right'>\n                ");
      // The single OK button built above is written into the right-aligned cell, where its onclick
      // calls processKeyPage.
      buttons.dumpButtons(out);
      out.write("\n          </td></tr>\n     </table>\n    </form>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n  </body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException marks a deliberate stop, so it is not reported. For other errors, output
      // still in the buffer is discarded so that partial HTML does not precede the error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on normal completion, on the early logout return and after errors, so the factory
      // always gets the page context back.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
