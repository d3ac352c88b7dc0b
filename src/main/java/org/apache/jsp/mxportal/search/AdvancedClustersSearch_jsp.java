/*
 * Renders the advanced cluster search page as HTML with embedded JavaScript. Each request first
 * fetches or creates three session beans: the cluster search UI, the login bean and the search
 * string resources. It then returns early if the login bean reports a logout condition, and
 * otherwise initialises the resources before the search UI, because the search UI takes the
 * resource bundle. The request parameters edit, inframe, queryId and queryName select edit or
 * create mode, the buttons and the header. They are also copied into script variables that the
 * client-side header logic reads again.
 */
package org.apache.jsp.mxportal.search;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.search.MxClusterSearchUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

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

/**
 * The container calls _jspService once per request. The class keeps no per-request fields, so
 * request state lives in locals and shared state lives in session attributes.
 */
public final class AdvancedClustersSearch_jsp extends HttpJspBase implements JspSourceDependent {

  public List getDependants() {
    return dependants;
  }
  
  private static Vector dependants;

  // Escapes text for use inside a double- or single-quoted JavaScript string within an HTML page
  private static String escapeJs(String value) {
    // String.valueOf turns a null argument into the text null, so an absent request parameter is
    // emitted as the four letters null rather than an empty string.
    String text = String.valueOf(value);
    StringBuffer result = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '\\': result.append("\\\\"); break;
        case '"': result.append("\\\""); break;
        case '\'': result.append("\\'"); break;
        case '<': result.append("\\u003c"); break;
        case '>': result.append("\\u003e"); break;
        // Line breaks are escaped because a quoted JavaScript literal cannot span lines.
        case '\n': result.append("\\n"); break;
        case '\r': result.append("\\r"); break;
        default: result.append(c);
      }
    }
    return result.toString();
  }

  // Escapes text for use inside an HTML attribute value
  private static String escapeHtml(String value) {
    // The same null handling as escapeJs applies. For example, a"b&c becomes a&quot;b&amp;c.
    String text = String.valueOf(value);
    StringBuffer result = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': result.append("&amp;"); break;
        case '<': result.append("&lt;"); break;
        case '>': result.append("&gt;"); break;
        case '"': result.append("&quot;"); break;
        // Single quotes are encoded too, because the page builds its attributes with single quotes
        // as well as double.
        case '\'': result.append("&#39;"); break;
        default: result.append(c);
      }
    }
    return result.toString();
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
      // Requests a session, an 8192-character output buffer and autoflush. The session is
      // therefore non-null below, and an exception raised before the buffer flushes can still have
      // its output discarded.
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
 // Create the MxClusterSearchUI 
	MxClusterSearchUI clusterSearchUI = null;
	// Locking the session makes the lookup and store one step, so two concurrent requests from the
	// same session cannot each create and store a separate bean.
	synchronized (session) {
		clusterSearchUI = (MxClusterSearchUI) _jspx_page_context.getAttribute("clusterSearchUI", PageContext.SESSION_SCOPE);
		if (clusterSearchUI == null){
			clusterSearchUI = new MxClusterSearchUI();
			_jspx_page_context.setAttribute("clusterSearchUI", clusterSearchUI, PageContext.SESSION_SCOPE);
		}
	}
      out.write('\n');
 // Create the session MxLoginBean 
	MxLoginBean loginBean = null;
	synchronized (session) {
		loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
		if (loginBean == null){
			loginBean = new MxLoginBean();
			_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
		}
	}
      out.write('\n');
 // Create the string resources bean 
	MxResourceBean rbsearch = null;
	synchronized (session) {
		rbsearch = (MxResourceBean) _jspx_page_context.getAttribute("rbsearch", PageContext.SESSION_SCOPE);
		if (rbsearch == null){
			rbsearch = new MxResourceBean();
			_jspx_page_context.setAttribute("rbsearch", rbsearch, PageContext.SESSION_SCOPE);
		}
	}
      out.write('\n');
      out.write('\n');

/*
	Service the MX request.
*/
    MxBean.jspInit(request, response);
    
	// When this returns, only the leading newlines have been written, and the finally block still
	// releases the page context.
	if (loginBean.checkLogoutConditionForWebPage(_jspx_page_context))	{
		return;
	}

	// The order matters: rbsearch must be initialised with the MxSearch bundle before its bundle
	// is handed to the search UI on the next line.
	rbsearch.init(loginBean, "MxSearch");
	clusterSearchUI.init(loginBean, rbsearch.getBundle(), 1);

	String edit = request.getParameter("edit");
	String inframe = request.getParameter("inframe");
	boolean bIsPreInstalledQuery = false;

    MxButtons buttons;
    buttons = new MxButtons();
    buttons.clearMxTags();
    
    // Only the exact value customize selects edit mode. Any other value, including an empty one,
    // takes the create branch.
    if (edit != null && edit.equals("customize"))
    {
    	bIsPreInstalledQuery = clusterSearchUI.isPreInstalledList(request.getParameter("queryName"));

    	buttons.addMxTag(new MxDefaultTag("go_button", rbsearch.getString("button.searchNow"), "loadResults('Cluster')"));
    	// The boolean is concatenated as a literal, giving for example
    	// checkAndSubmit('Cluster',true) for a preinstalled list.
    	buttons.addMxTag(new MxDefaultTag("ok_button", rbsearch.getString("button.save"), "checkAndSubmit('Cluster'," + bIsPreInstalledQuery + ")"));
    	buttons.addMxTag(new MxDefaultTag("cancel_button", rbsearch.getString("button.cancel"), "closeSave()"));
    }
    else
    {
    	buttons.addMxTag(new MxDefaultTag("go_button", rbsearch.getString("button.searchNow"), "loadResults('Cluster')"));
        buttons.addMxTag(new MxDefaultTag("ok_button", rbsearch.getString("button.saveAs"), "loadSave('Cluster')"));
    	// Outside edit mode, a Cancel button appears only when the page is embedded with
    	// inframe=customize. Otherwise there are just Search Now and Save As.
    	if ( inframe != null && inframe.equals("customize") )
	    	buttons.addMxTag(new MxDefaultTag("cancel_button", rbsearch.getString("button.cancel"), "closeSave()"));
    }

      out.write("\n\n<html>\n\n<head>\n<title></title>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/search/css/MxSearch.css'>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<script language=\"JAVASCRIPT\">\n\n// Get the URL parameters which tell us if we're launched in another UI\n// or we're in edit mode\nvar inframe = \"");
      // Each parameter is escaped for a double-quoted script string. The client code later
      // compares these variables with "customize" to pick the header.
      out.print(escapeJs(request.getParameter("inframe")) );
      out.write("\";\nvar edit = \"");
      out.print(escapeJs(request.getParameter("edit")) );
      out.write("\";\nvar queryId = \"");
      out.print(escapeJs(request.getParameter("queryId")) );
      out.write("\";\nvar queryName = \"");
      out.print(escapeJs(request.getParameter("queryName")) );
      out.write("\";\n\n// Load the initial selection box inner HTML from the search bean\nvar InitCriteriaBoxHTML = \"");
  // The search UI writes straight into the response between the opening and closing quotes written
  // around it, so its output becomes the body of a script string literal.
  clusterSearchUI.dumpInitCriteriaListBox(out);
      out.write("\";\nvar InitCompBoxHTML = \"");
  clusterSearchUI.dumpInitCompListBox(out);
      out.write("\";\nvar InitValBoxHTML = \"");
  clusterSearchUI.dumpInitValueListBox(out);
      out.write("\";\nvar InitEmptyValBoxHTML = \"");
  clusterSearchUI.dumpEmptyInitValueListBox(out);
      out.write("\";\n\n// Load the comp selection box inner HTML variables from the search bean\n");
  clusterSearchUI.dumpCompSelectionBoxHTMLVariables(out);
      out.write("\n\n// Load the value selection box inner HTML variables from the search bean\n");
  clusterSearchUI.dumpValueSelectionBoxHTMLVariables(out);
      out.write("\n\n// Load the date information for the time criteria\nvar todaysDate = \"");
      out.print(clusterSearchUI.getTodaysDate() );
      out.write("\";\nvar tomorrowsDate = \"");
      out.print(clusterSearchUI.getTomorrowsDate() );
      out.write("\";\nvar currentTime = \"");
      out.print(clusterSearchUI.getCurrentTime() );
      out.write("\";\nvar ampmHTML = \"");
      out.print(clusterSearchUI.getAmPmHTML() );
      out.write("\";\nvar timeZone = \"");
      out.print(clusterSearchUI.getTimeZone() );
      out.write("\";\n\n// Load the Version Control Repository Status\nvar isVCRepositoryConnected = ");
      // Printed without quotes, so the value lands in the script as a bare literal rather than a
      // string.
      out.print(clusterSearchUI.getIsVCConnected() );
      out.write(";\n\n</script>\n\n<script src=\"js/MxSearchApi.jsp\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<script language=\"JAVASCRIPT\">\n\n// Load the script functions from the cluster search bean\n");
  clusterSearchUI.loadScriptFunctions(out);
      out.write("\n\nfunction init()\n{\n");
 // Any edit parameter, not only customize, makes the search UI emit script that loads the saved
 // search identified by queryId. Without edit, init gets an empty criteria row instead.
 if (edit != null) {
       clusterSearchUI.loadSearch(request.getParameter("queryId"), out);
                  } else {
       // The new row's second child node holds the comparison box. Passing its first child lets
       // updateCompBox fill the comparisons for the row's initial criterion.
       out.println("        var oNewRow = addRow(false, \"\");");
       out.println("        updateCompBox(oNewRow.firstChild.nextSibling.firstChild);");
                  } 
      // switchSearch passes inframe=customize on only when moving to the systems search. The
      // events search is always opened without parameters.
      out.write("\n\n    // Set the help context\n    resetHelpContext();\n}\n\nfunction resetHelpContext()\n{\n    MxPortalWorkspaceSetHelpTopic(\"monitor_search_cluster\");\n    if (edit == \"customize\")\n        MxPortalWorkspaceSetHelpTopic(\"monitor_lists_system_edit\");\n}\n\nfunction switchSearch()\n{\n    if (document.getElementById(\"searchType\").value == \"1\")\n    {\n        var URL = \"AdvancedSystemsSearch.jsp\";\n        if (inframe == \"customize\") URL += \"?inframe=customize\";\n        document.location.href = URL;\n    }\n    else\n    {\n        document.location.href = \"AdvancedEventsSearch.jsp\";\n    }\n}\n</script>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      com.hp.mx.html.core.MxButton.dumpHeadContent(out);
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      // The header branches again in the browser, on the escaped edit and inframe values, and
      // writes its markup with document.write. Server-side strings are spliced into those
      // double-quoted script strings.
      out.write("\n\n</head>\n\n<body name=\"SearchBody\" id=\"SearchBody\" onLoad=\"onSearchLoad()\" onResize=\"resizeFrame(50)\">\n<div name=\"searchDiv\" id=\"searchDiv\">\n<div name=\"criteriaDiv\" id=\"criteriaDiv\">\n\n<!--Begin header-->\n<script language=\"JAVASCRIPT\">\n\n    if (edit == \"customize\")\n    {\n        MxPortalWorkspaceSetHelpTopic(\"monitor_lists_system_edit\");\n        document.write(\"<hr><font class='mx-subheader-nosep'>");
      out.print(rbsearch.getString("editList") );
      out.write("</font><br><br>\");\n        document.write(\"<table cellspacing='0' cellpadding='0' border='0'><tr><td style='padding-top:3px;padding-right:4px'>");
      out.print( rbsearch.getString("name"));
      out.write("</td><td><input name='name' id='name' type='text' style='width:200' maxlength='70' value='");
      // The HTML escape is applied first because the browser decodes in reverse. The script string
      // is evaluated first, then document.write hands the text to the HTML parser as a
      // single-quoted attribute. For example, a'b becomes a&#39;b, which escapeJs leaves
      // unchanged, so the quote cannot close value='...'.
      out.print( escapeJs(escapeHtml(request.getParameter("queryName"))));
      out.write("' onKeyup='checkBlankName()' onClick='setTimeout(\\\"checkBlankName()\\\", 3000)' onPaste='setTimeout(\\\"checkBlankName()\\\", 100)'\");\n        if (");
      // Prints true or false into the script condition, so a preinstalled list gets a disabled
      // name field that cannot be renamed.
      out.print(bIsPreInstalledQuery);
      out.write(")\n            document.write(\" disabled='true'\");\n        document.write(\"></td></tr></table><br><br>\");\n        document.write(\"&nbsp;");
      out.print(rbsearch.getString("searchClusters") );
      // In a customize frame the type selector offers only systems and clusters. Choosing systems
      // in it reaches switchSearch, which keeps the frame parameter.
      out.write("<br><br>\");\n    }\n    else if (inframe == \"customize\")\n    {\n        MxPortalWorkspaceSetHelpTopic(\"monitor_lists_system_createList\");\n        document.write(\"<hr>\");\n        document.write(\"<table cellspacing='0' cellpadding='0' border='0'><tr><td style='padding-top:3px;padding-right:4px'>");
      out.print( rbsearch.getString("searchFor"));
      out.write(" </td>\"\n                       + \"<td><select name='searchType' id='searchType' onChange='switchSearch()'>\"\n                       + \"<option value='1'>");
      out.print( rbsearch.getString("systems"));
      out.write("</option>\"\n                       + \"<option value='3' SELECTED>");
      out.print( rbsearch.getString("clusters"));
      out.write("</option>\"\n                       + \"</select>\"\n                       + \" :\"\n                       + \"</td></tr></table><br><br>\");\n    }\n    else if (inframe != \"customize\")\n    {\n        document.write(\"<table cellspacing='0' cellpadding='0' border='0'><tr><td style='padding-top:3px;padding-right:4px'>");
      out.print( rbsearch.getString("searchFor"));
      out.write("  </td>\"\n                       + \"<td><select name='searchType' id='searchType' onChange='switchSearch()'>\"\n                       + \"<option value='1'>");
      out.print( rbsearch.getString("systems"));
      out.write("</option>\"\n                       + \"<option value='2'>");
      out.print( rbsearch.getString("events"));
      out.write("</option>\"\n                       + \"<option value='3' SELECTED>");
      out.print( rbsearch.getString("clusters"));
      out.write("</option>\"\n                       + \"</select>\"\n                       + \" :\"\n                       + \"</td></tr></table><br><br>\");\n    }\n</script>\n\n\n\n<!--End header-->\n<!--Begin divQry-->\n\n<DIV name=\"divQry\" id=\"divQry\" style=\"padding-left:10px\">\n\n<table ID=\"tabCriteria\" NAME=\"tabCriteria\"\n    cellspacing=\"0\" cellpadding=\"2\">\n    <tbody ID=\"tabCriteriaBody\" NAME=\"tabCriteriaBody\">\n    </tbody>\n</table>\n\n</DIV>\n\n<!--End divQry-->\n\n<!--Begin footer-->\n\n<div style=\"margin-top:15px\">\n    ");
      // The buttons are written in the order they were added: Search Now, then Save or Save As,
      // then Cancel when present.
      buttons.dumpButtons(out);
      out.write("\n</div>\n\n<!--End footer -->\n<input type='hidden' name='crit1' value=\"\">\n<input type='hidden' name='comp1' value=\"\">\n<input type='hidden' name='val1' value=\"\">\n\n</div>\n\n<IFRAME ID=\"resultSpace\" NAME=\"resultSpace\" SRC=\"blank.html\" marginwidth='0' WIDTH=100% HEIGHT=1 SCROLLING=NO FRAMEBORDER=0></IFRAME>\n<IFRAME ID=\"HierCommSpace\" SRC=\"blank.html\" style=\"position:absolute; display:none\" height=1 width=1></IFRAME>\n<form method=\"POST\" target=\"resultSpace\" action=\"\" id=\"SearchForm\" name=\"SearchForm\">\n</form>\n\n</div>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</body>\n\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException is deliberately passed over, so the page just stops without error
      // handling.
      if (!(t instanceof SkipPageException)){
        // Restores the page's own writer, in case out was reassigned before the failure.
        out = _jspx_out;
        // A buffer size of zero means unbuffered output that cannot be cleared. Otherwise partial
        // page output is discarded before the error is handled.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // The context is null if the failure happened while it was being obtained. In that case no
        // handler runs and the throwable is dropped.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
      return;
    } finally {
      // Runs on every path, including the early logout return and the exception path, so each page
      // context obtained is handed back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
