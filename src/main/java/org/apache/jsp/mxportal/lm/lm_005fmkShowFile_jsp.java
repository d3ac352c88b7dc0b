/*
 * Renders a page that lists the license keys read from an uploaded file. Each request fetches or
 * creates six session-scoped objects (selection model, table view, table controller, Swing table
 * model, login bean and lm bean) and copies request parameters onto the lm bean. After a logout
 * check, the table is wired up once for each controller, a controller message in the URL can end
 * the request, and the model is emptied and refilled from the bean. The HTML then puts the row
 * count into page script, prints the escaped upload file name, and writes out the table and an add
 * button whose label depends on whether there is exactly one key.
 */
package org.apache.jsp.mxportal.lm;

import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.table.MxTableSortingModel;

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

public final class lm_005fmkShowFile_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Holds the one script path this page depends on. The static block below fills it once and
   * getDependants hands it out.
   */
  private static java.util.Vector _jspx_dependants;

  static {
    _jspx_dependants = new java.util.Vector(1);
    _jspx_dependants.add("/mxportal/lm/js/lm.js");
  }

  /**
   * Returns the static list itself rather than a copy, so a caller that changes it changes it for
   * every instance.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Returns null for null input, not an empty string. Replaces the five HTML-significant
   * characters with entities and copies every other character unchanged, so "a<b&c" becomes
   * "a&lt;b&amp;c". The buffer starts at the input length and grows as entities are appended.
   */
  private static String escapeHtml(String s) {
    if (s == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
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
      response.setContentType("text/html");
      // The arguments ask for a session, an 8192-character output buffer and autoflush. Session,
      // application, config and the writer are all read from this context just below.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n");
      com.hp.mx.html.table.MxDefaultTableSelectionModel lmShowFileSelectionModel;
            		// The lock on the session makes the read, the null test and the set one step.
            		// Without it, two requests in the same session could each see null, each
            		// create an object, and the later set would overwrite the earlier one. Each
            		// block below repeats this get-or-create pattern for its own attribute name.
            		synchronized ( session )
            		{
               	  lmShowFileSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("lmShowFileSelectionModel", PageContext.SESSION_SCOPE);
               	  if (lmShowFileSelectionModel == null)
               	  {
                  	lmShowFileSelectionModel = new  com.hp.mx.html.table.MxDefaultTableSelectionModel();
                  	_jspx_page_context.setAttribute("lmShowFileSelectionModel", lmShowFileSelectionModel, PageContext.SESSION_SCOPE);
                  }
              }
      out.write('\n');
      com.hp.mx.html.table.MxTableView2 lmShowFileTableView;
            		synchronized ( session )
            		{
               	  lmShowFileTableView = (com.hp.mx.html.table.MxTableView2) _jspx_page_context.getAttribute("lmShowFileTableView", PageContext.SESSION_SCOPE);
               	  if (lmShowFileTableView == null)
               	  {
                  	lmShowFileTableView = new  com.hp.mx.html.table.MxTableView2();
                  	_jspx_page_context.setAttribute("lmShowFileTableView", lmShowFileTableView, PageContext.SESSION_SCOPE);
                  }
              }
      out.write('\n');
      com.hp.mx.html.table.MxTableController lmShowFileTableController;
            		synchronized ( session )
            		{
               	  lmShowFileTableController = (com.hp.mx.html.table.MxTableController) _jspx_page_context.getAttribute("lmShowFileTableController", PageContext.SESSION_SCOPE);
               	  if (lmShowFileTableController == null)
               	  {
                  	lmShowFileTableController = new  com.hp.mx.html.table.MxTableController();
                  	_jspx_page_context.setAttribute("lmShowFileTableController", lmShowFileTableController, PageContext.SESSION_SCOPE);
                  }
              }
      out.write('\n');
      javax.swing.table.DefaultTableModel lmShowFileTableModel;
            		synchronized ( session )
            		{
               	  lmShowFileTableModel = (javax.swing.table.DefaultTableModel) _jspx_page_context.getAttribute("lmShowFileTableModel", PageContext.SESSION_SCOPE);
               	  if (lmShowFileTableModel == null)
               	  {
                  	lmShowFileTableModel = new  javax.swing.table.DefaultTableModel();
                  	_jspx_page_context.setAttribute("lmShowFileTableModel", lmShowFileTableModel, PageContext.SESSION_SCOPE);
                  }
              }
      out.write('\n');
      com.hp.mx.portal.ui.MxLoginBean loginBean;
      			  synchronized ( session )
      			  {
               	  loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
               	  if (loginBean == null)
               	  {
                  	loginBean = new  com.hp.mx.portal.ui.MxLoginBean();
                  	_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
                  }
              }
      out.write('\n');
      com.hp.mx.portal.lm.lmBean lmBeanObj;
      			  synchronized ( session )
      			  {
               	  // The attribute name "lmBean" differs from the variable name. The introspect
               	  // call below looks the bean up by this same string, so the two must stay equal.
               	  lmBeanObj = (com.hp.mx.portal.lm.lmBean) _jspx_page_context.getAttribute("lmBean", PageContext.SESSION_SCOPE);
               	  if (lmBeanObj == null)
               	  {
                  	lmBeanObj = new  com.hp.mx.portal.lm.lmBean();
                  	_jspx_page_context.setAttribute("lmBean", lmBeanObj, PageContext.SESSION_SCOPE);
                  }
              }
      out.write('\n');
      out.write('\n');
      //  mx:jspinit
      com.hp.mx.portal.ui.MxBean.jspInit(request, response);
      out.write('\n');
      //  mx:introspect
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("lmBean"), request);
      out.write('\n');
      out.write('\n');

      // On a logout condition the method returns before any page markup is written, apart from the
      // newlines already buffered. The finally block still releases the page context.
      if (loginBean.checkLogoutConditionForWebPage(pageContext)) 
      {
      	return;
      }
     
         // initBean runs on every request, before the first-time setup, and receives the current
         // writer and the session login bean.
         lmBeanObj.initBean(out, loginBean);
         // Because the controller lives in the session, this block runs only while the controller
         // reports first time. Later requests reuse the columns, selection mode, view, sorting and
         // links set here.
         if ( lmShowFileTableController.isFirstTime() )
         {
             // initialize the values for the MxTable here.
             lmBeanObj.getColumnNamesShowFile(lmShowFileTableModel);
             lmShowFileSelectionModel.setSelectionMode(101010);
             // This id must match the one the page script passes to MxTableSetWidth and
             // MxTableSetHeight. Changing it in one place means changing it in the others.
             lmShowFileTableView.setId("ID_LMMKSHOWFILE_TABLE");
             lmShowFileTableView.setUrlHandler(request.getRequestURI());
             lmShowFileTableController.setTableModelWithSorting(lmShowFileTableModel);
                  // The sorting model is read only after setTableModelWithSorting has been given
                  // the table model. The call on the next line then sorts on column index 0 with
                  // the flag true.
                  MxTableSortingModel sortingModel = lmShowFileTableController.getSortingModelOrNull();
                  sortingModel.sortTable(0, true);
             lmShowFileTableController.setSelectionModel(lmShowFileSelectionModel);
             lmShowFileTableController.setTableView(lmShowFileTableView);
         }
         
         // When the controller finds and handles a message in the request, it returns true and the
         // request ends here without rendering the page.
         if ( lmShowFileTableController.checkUrlForControllerMessages(request, out) )
         {
            return;
         }

        // prepare table view (the MxTable is located near the end of this script)
         lmShowFileTableModel.setRowCount(0);
         // The session model still holds the previous request's rows. It is cleared and a change
         // event is fired before refreshShowFile refills it, so the rows are not appended a second
         // time.
         lmShowFileTableModel.fireTableDataChanged();
         lmBeanObj.refreshShowFile( lmShowFileTableModel );
         // This count drives three outputs: the script variable numKeys, the Targets figure in the
         // header and the singular or plural button label.
         int numKeys = lmShowFileTableModel.getRowCount();
         MxButtons buttons  = new MxButtons();
         buttons.clearMxTags();
         
      out.write("\n   <html>\n   <head>\n\n      <title>\n         LM Manage Keys - Show Keys from File\n      </title>\n\n      <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxBrowser.js'></script>\n      <script language=\"javascript\" type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js' ></script>\n      <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/lm/js/lm.js'></script>\n\n      <script>\n        ");
      // The checkKey script rejects, in this order: a key with spaces, an empty key, a length
      // other than 29, characters outside letters, digits and hyphens, and a key that does not
      // match five groups separated by hyphens. A length of 29 is the 25 characters named in the
      // message plus four hyphens. Each rejection shows text from getResString and returns false.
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

      // page local javascript constants

      out.write("\n\n        var REFRESH_TIMEOUT              = 10000; // 10 seconds\n        var SELECTED_ROW_COLOR           = '66CCFF';\n        var NETSCAPE_SCROLLBAR_WIDTH     = 36;\n      </script>\n\n      <script language='javascript' type='text/javascript'>\n\n           var numKeys = ");
      // Printed as a bare integer literal, so the script variable holds a number. For example, 12
      // rows give "var numKeys = 12;".
      out.print(numKeys);
      // The add action sends the browser to the page named by the URL_UPDATE_CORE_PAGE resource,
      // with reqType=addfile appended as the query string.
      out.write(";\n\n           // set the help context.\n           MxPortalWorkspaceSetHelpTopic('useTools_license_manageKeys_new');\n\n           function addKeyPage()\n           {\n               document.location = '");
      out.print( lmBeanObj.getResString("URL_UPDATE_CORE_PAGE","lm_mkUpdateCore.jsp") );
      out.write("?reqType=");
      out.print("addfile");
      out.write("';\n               return ;\n           }\n\n           function cancelShowPage()\n           {\n               document.location = '");
      out.print( lmBeanObj.getResString("URL_ADD_KEY_PAGE","lm_mkAddKey.jsp") );
      // setTableHeight reads row and title heights from the hidden DPI iframe near the end of the
      // body, so it runs from onLoad. It changes the height only above 10 keys, adding one row for
      // the scroll bar. For example, 12 keys with 20-pixel rows and a 25-pixel title give
      // 20*(12+1)+25 = 285. With 10 or fewer keys the table keeps its default height.
      out.write("';\n           }\n\n            function loadPage()\n            {\n            }\n\n            // resize the MxTable to be flush with the right browser edge\n            function myResize()\n            {\n                var w = Math.max(0, MxBrowserGetBodyWidth(0, 0));\n                MxTableSetWidth('ID_LMMKSHOWFILE_TABLE', w);\n            }\n\n           function setTableHeight()\n           {\n                var iframe    = document.getElementById('DPI');\n                var rowHeight     = iframe.contentWindow.getCellHeight();\n                var titleHeight   = iframe.contentWindow.getTitleHeight();\n                // add 1 to the \"numKeys\" because the horizontal scroll bar will take 1 row\n                if ( numKeys > 10 )\n                {\n                   var tableHeight = (rowHeight * (numKeys + 1)) + titleHeight;\n                   MxTableSetHeight('ID_LMMKSHOWFILE_TABLE', tableHeight);\n                }\n           }\n        </script>\n\n        ");
      	com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write("\n        ");
      com.hp.mx.html.core.MxButton.dumpHeadContent(out);
      out.write("\n        ");
      lmShowFileTableView.dumpHeadContent(out);
      out.write("\n        ");
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      // onLoad calls setTableHeight before myResize, so the height is set first and the width is
      // then fitted to the body. loadPage has an empty body.
      out.write("\n    </head>\n\n   <body onLoad='setTableHeight(), loadPage(), myResize()' onResize='myResize()'>\n    <a NAME='SHOW_PAGE_TOP'></a>\n    <HR class='mx-hr'>\n    <table border='0' cellpadding='0' cellspacing='0' style='width:100%'>\n       <tr>\n         <td align='left'>\n            <span class='mx-subheader-nosep'>\n               <b>");
      out.print(lmBeanObj.getResString("TXT_SHOW_FILE_KEYS_COLON", "Keys from file:"));
      out.write("</b>\n            </span>\n            &nbsp;");
      // The upload file name is passed through escapeHtml before it is written into the markup. A
      // null name makes escapeHtml return null, and JspWriter.print writes the text "null" for a
      // null string.
      out.print(escapeHtml(lmBeanObj.getUploadFileName()));
      out.write("\n         </td>\n         <td align='right'>\n            <span class='mx-subheader'>\n               <b>");
      out.print(lmBeanObj.getResString("TXT_NO_OF_TARGETS", "Targets:"));
      out.write("</b>\n            </span>\n            &nbsp;");
      out.print(numKeys);
      out.write("\n         </td>\n      </tr>\n   </table>\n   <br>\n\n   ");
      lmShowFileTableView.dumpWholeTable(out);
      out.write("\n\n");


      // Exactly one key uses LBL_ADD. Any other count, zero included, uses LBL_ADDS. Both buttons
      // call addKeyPage.
      if (1 == numKeys)
          buttons.addMxTag(new MxDefaultTag("btnAdd", lmBeanObj.getResString("LBL_ADD", "Add Key"), "addKeyPage()"));
      else
          buttons.addMxTag(new MxDefaultTag("btnAdd", lmBeanObj.getResString("LBL_ADDS", "Add Keys"), "addKeyPage()"));
         
      out.write("\n\n    <div style=\"margin-top:15px\">\n        ");
      buttons.dumpButtons(out);
      // The iframe is hidden with visibility rather than display, so it keeps its layout.
      // setTableHeight relies on it to measure cell and title heights through contentWindow.
      out.write("\n    </div>\n\n   <iframe id='DPI' name='DPI' style='position:relative; visibility:hidden; width:100%; height:100'\n             scrolling='no' marginwidth='0' frameborder='1' src='");
      out.print("/mxportal");
      out.write("/taskandjob/DPI.html'>\n   </iframe>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n    ");
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page silently. Any other throwable clears the buffered
      // output, when a buffer exists, so partial markup is not sent, and is then passed to
      // handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early returns after the logout check and the
      // controller message check, so the page context is always released.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
