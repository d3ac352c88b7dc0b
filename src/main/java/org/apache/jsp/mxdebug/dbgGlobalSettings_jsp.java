/*
 * Serves a debug page that shows every global setting as an editable form field and saves the
 * edits when the form is posted back. Each request first gets or creates the session's loginBean.
 * It stops if a logout condition applies, and forwards users without the debug privilege to the
 * not-privileged URL. A GET request counts the property names, sorts them and renders one table
 * row per setting, with a text input or a textarea named after the setting. A POST request stores
 * only the submitted values that differ from the stored ones, then steps the browser back one
 * page.
 */
package org.apache.jsp.mxdebug;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.utilities.InvalidCharCheck;
import com.hp.mx.utilities.StringSorter;

import java.util.Enumeration;
import java.util.Properties;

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

public final class dbgGlobalSettings_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static  java.util.Vector _jspx_dependants;
  
  public java.util.List getDependants() {
    return _jspx_dependants;
  }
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
      // The page context is created with no error page, with a session, with an 8192-character
      // buffer and with autoflush on; the session must exist because the login code synchronizes
      // on it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n");


MxLoginBean loginBean = null;
// Locking the session keeps two concurrent requests in the same session from each creating and
// storing their own loginBean.
synchronized (session) {
	loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
if (loginBean == null){
	loginBean = new MxLoginBean();
	_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
}
}
      out.write("\n\n");

	/*
	* Calls the jspInit method in MxBean with the request and response.
	*/
	MxBean.jspInit(request, response);

	// A true result means the logout check has already dealt with the response, so nothing more is
	// written.
	if(loginBean.checkLogoutConditionForWebPage(pageContext))
		return;

	// Forwarding and then returning means none of the settings page is rendered for an
	// unprivileged user.
	if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.DEBUG_PRIVILEGE)) {
        out.write("\n        ");
        _jspx_page_context.forward( MxOptions.getNotPrivUrl() );
        return;
    }      out.write("\n\n<head>\n<title>Debug Level</title>\n<LINK REL=STYLESHEET TYPE=\"text/css\" HREF=\"../StyleSheets/XeBaseStyles.css\">\n    <script language=\"JavaScript\" src=\"../javascript/XeGlobalFunctions.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/XeHelp.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/layout.js\"></script>\n\n  <STYLE TYPE=\"text/css\"><!--\n      .myTd  {color:#006699; font-size:10pt; font-family:verdana;}\n      TH  {color:white; background:#006699; font-size:10pt; font-family:verdana;}\n      .dbgSettingsTable{background:CCCCCC}\n    -->\n  </STYLE>\n</head>\n\n<body>\n\n");

	/**
	 * prop holds the global settings
	 **/
	Properties prop = GlobalSettings.getSettings(); 
	// This enumeration is only consumed on the POST path; the GET path fetches a fresh one further
	// down.
	Enumeration e = prop.propertyNames();

	// Only names that already exist in the settings are looked up, so extra parameters such as
	// Submit1 are ignored and no new setting is ever created.
	if(request.getMethod().equalsIgnoreCase("post"))
	{
		String propName;
		
		/* walk the property names
		*/
		while(e.hasMoreElements()) 
		{
			// isolate the property name within the enumerator
			propName = (String) e.nextElement();
			
			/* using the propName as key into request.getParameter
			** retrieve the corresponding value
			*/
			String query = request.getParameter(propName);
			// A missing parameter leaves the setting untouched, while an empty string is not null
			// and is stored as empty if the stored value differs.
			if (query != null)
			{
			
				// The submitted text goes through transformOut before it is compared, matching the
				// transformIn applied to the value when the field was rendered.
				String val = InvalidCharCheck.transformOut(query);
				
				// propValRaw is the current stored value for propName
				String propValRaw = GlobalSettings.getProperty(propName ,"");
				if (propValRaw != null)
				{
					// Unchanged values are skipped, so setProperty is only called for settings
					// that were actually edited.
					if (propValRaw.equals(val))
					{
						continue;
					}
				}
	        
				// sets our property to val
				GlobalSettings.setProperty(propName,val);
			}
		}
		
		// prints a bit of JavaScript to return back to the page we were on
		// and to see the updated settings.
		out.println("<SCRIPT language=\"javaScript\">");
		// Stepping back one page returns the user to the form, and the return keeps the form from
		// being rendered again in this response.
		out.println("window.history.go(-1);");
		out.println("</SCRIPT>");
		return;
	}
			
	out.println("<form method=\"POST\" action=\"dbgGlobalSettings.jsp\" id=form1 name=form1>");

      out.write("\n\n<b>\nGlobal Settings Dump\n</b>\n\n<p>\n");
      out.write("\nView and Set global settings. To save click \"Apply Changes\" for those changes to take effect. Note: In some cases you may need to restart XE to have these changes recognized.\n</p>\n<hr size=4 width=\"100%\" color=\"#006699\">\n\n    <table width=\"100%\" border=0 cellspacing=0 cellpadding=0>\n    <tr>\n        <td width=\"100%\" valign=\"TOP\" style=\"border-width: 4; border-color: #006699; border-style: solid;\" class=\"dbgSettingsTable\"></td>\n\n\n");
	/******************************
	 * This section is simply to support multiple column output
	 * without using frames
	 */

	/* supports 1 column */
	int NUM_COLUMNS = 1;

	/**
	** title of each column	
	** static text to put in column table header
	**/
	String strHtmlColHdr = "<table width=100% border=1 cellspacing=0 cellpadding=2>"+ 
						   "<tr><th width=\"35%\" align=LEFT>Global SETTING</th>\n" + 
						   "<th width=\"65%\" align=CENTER>Value</th>\n</tr>\n";

	/**
	** html code placed between columns
	**/
	
	String strHtmlColBetween = "</td>\n<td width=5% valign=TOP style='border-width: 4; border-color: #006699; border-style: solid;' class=dbgSettingsTable>\n";


	
	
	/** 
	** num of items in current column
	**/
	int currItemCount = 0;
	// CurrentCol counts the column breaks written so far, and numItemsInCol is the row limit per
	// column.
	int CurrentCol = 0;
	int numItemsInCol = 0;
	
	e = prop.propertyNames();

	// The name count sizes the StringSorter and sets numItemsInCol; for example, 7 settings in 1
	// column give (6 / 1) + 1 = 7 rows per column.
	int totalCount = 0;
	while(e.hasMoreElements()) 
	{
		totalCount++;
		e.nextElement();
	}



	/**
	** numItemsInCol is totalCount divided by NUM_COLUMNS, rounded up
	**/
	if (totalCount > 1)
		numItemsInCol = ((totalCount - 1) / NUM_COLUMNS) + 1;


	// A third enumeration is needed because the earlier ones are already used up.
	e = prop.propertyNames();
	/**
	** need to sort by setting name for readability
	**/
	StringSorter allSortedSettings = new StringSorter(totalCount);
	
	/**
	 * populate the StringSorter with the enumeration of property names
	 */
	while(e.hasMoreElements())
		allSortedSettings.insert((String) e.nextElement());



	/**
	** prepare the string for the column header
	**/
	out.println(strHtmlColHdr);

	/**
	** call our sort method
	**/
	allSortedSettings.quickSort();
	
	/**
	** populate the enumeration with settings that have
	** now been sorted
	**/
	e = allSortedSettings.getSortedElements();   

	// Each name is taken in sorted order, and its value is read again through GlobalSettings
	// rather than from prop.
	while(e.hasMoreElements()) 
	{
		currItemCount++;
		// With one column, numItemsInCol equals totalCount, so this branch runs only when there is
		// a single setting, because numItemsInCol then stays 0 and the first item exceeds it.
		if ( (currItemCount) > numItemsInCol)
		{
			/**
			** close the previous table
			*/
			
			out.println("</table>\n");
				
			/**
			** going to new column
			*/
			if (CurrentCol < NUM_COLUMNS)
			{
				// Because CurrentCol must be below NUM_COLUMNS, at most one column break is
				// written when NUM_COLUMNS is 1.
				out.println(strHtmlColBetween);

				/**
				** prepare the string for the column header
				**/
				out.println(strHtmlColHdr);

				/**
				** reset the count and increment the current column number
				*/
				currItemCount = 1;
				CurrentCol++;
			}
		}
			
		// propName holds the setting name
		String propName = (String) e.nextElement();

		// the stored value of the setting
		String propValRaw = GlobalSettings.getProperty(propName,"");
		
		/**
		** value transformed for display in the input field
		*/
		String propVal = InvalidCharCheck.transformIn(propValRaw);

	      // The setting name goes into the left cell as written, and its value field goes into the
	      // right cell.
	      out.write("\n            <tr>\n                <td width=\"35%\" class=myTd>\n");

		// place the property name in the table cell
		out.println(propName);
      out.write("\n                </td>\n                <td width=\"65%\"  align=\"LEFT\" class=myTd>\n");
		
			//
			// if property's value does not contain a '\r' or '\n', use a single-line input
		if(    propValRaw.indexOf('\n') == -1 && propValRaw.indexOf('\n') == -1 && propValRaw.indexOf('\r') == -1 )
		{
			/*
			* setup width format string
			*/
			String fmtStr = " style='WIDTH: 100%;' ";
			
			// The length of the transformed display string picks the width: 80 characters keep the
			// full-width style, while 120 switch to Size='100'.
			int colCnt = propVal.length();
			
			if (colCnt > 100) 
				fmtStr = " Size='100' ";
			
			// The input is named after the setting, so the POST path finds its value with
			// getParameter(propName).
			out.println("<input type='Text' name='" + propName + 
				 "' value='" + propVal + "'" + fmtStr 
				 + " >\n" );
			
		}
		else
		{


			/**
			** If the property contains a new line, place line in
			** text area object
			*/
			out.println("<textarea name='" + propName + "' wrap='off' rows='3' style='WIDTH: 100%;'>");

			// Values that contain line breaks go into a textarea with the same name mapping, so
			// the POST path reads them the same way.
			out.println("" + propVal + "</textarea>");
			
		}
		
      out.write("\n                </td>\n            </tr>\n");

	}


	/**
	** close the last table
	*/
	out.println("</table>\n");
      out.write("\n\n\n        </td>\n    </tr>\n    </table>\n<hr size=4 width=\"100%\" color=\"#006699\">\n<CENTER><input type=\"Submit\" value=\"Apply Changes\" id=Submit1 name=Submit1> </CENTER>\n\n</form>\n</body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly; any other error clears the buffered output and
      // goes to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released whether the request succeeded, returned early or failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
