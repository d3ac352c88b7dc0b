/*
 * Renders a pop-up HTML page that lists the SQL statement generated for each category of a report
 * described entirely by request parameters. It restores the session-scoped login bean and two
 * resource beans, and stops early if the login bean reports a logout condition. It then fills an
 * MxReport from the parameters and hands it, with the user's locale and time zone, to
 * reportGenerator. After initialize, the generator supplies parallel lists of SQL strings and
 * categories, which are printed pair by pair between the page head and a single close-window
 * button. Output goes through a buffered JspWriter that is cleared and passed to the page
 * exception handler on any uncaught Throwable.
 */
package org.apache.jsp.mxportal.reporting;

import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;

import java.util.List;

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

public final class ReportsSQLQueries_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


	/**
	 * Never assigned in this class, so getDependants always returns null.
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
      javax.servlet.jsp.PageContext _jspx_page_context = null;


      try {
        _jspxFactory = JspFactory.getDefaultFactory();
        response.setContentType("text/html");
        // The arguments mean no error page URL, a required session (so session below is non-null),
        // an 8192-byte buffer and autoflush; the buffer is what lets the catch block discard
        // partial output.
        pageContext = _jspxFactory.getPageContext(this, request, response,
        			null, true, 8192, true);
        _jspx_page_context = pageContext;
        application = pageContext.getServletContext();
        config = pageContext.getServletConfig();
        session = pageContext.getSession();
        out = pageContext.getOut();
        _jspx_out = out;

out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");


   	 	// Define/restore any beans that we need and which are in "session" or "request" scope

   		com.hp.mx.portal.ui.MxLoginBean loginBean = null;
		// Synchronizing on the session makes the get-or-create step atomic, so two concurrent
		// requests in one session share a single login bean rather than each storing its own.
		synchronized ( session ) {
			loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
			if ( loginBean == null ) {
				loginBean = new com.hp.mx.portal.ui.MxLoginBean();
				_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
			}
		}
out.write('\n');

	// bean containing resource strings
	com.hp.mx.portal.res.MxResourceBean reportsManage = null;
	// Same get-or-create pattern; the session attribute ReportsManage holds the bean that supplies
	// this page's labels and messages once init below has run.
	synchronized (session)
	{
		reportsManage=(com.hp.mx.portal.res.MxResourceBean)_jspx_page_context.getAttribute("ReportsManage",PageContext.SESSION_SCOPE);
		if(reportsManage==null)
		{
			reportsManage=new com.hp.mx.portal.res.MxResourceBean();
			_jspx_page_context.setAttribute("ReportsManage",reportsManage,PageContext.SESSION_SCOPE);
		}
	}
 

out.write('\n');

	// bean containing default report names
	com.hp.mx.portal.res.MxResourceBean reportsDisplayNames = null;
	synchronized (session)
	{
		reportsDisplayNames=(com.hp.mx.portal.res.MxResourceBean)_jspx_page_context.getAttribute("ReportsDisplayNames",PageContext.SESSION_SCOPE);
		if(reportsDisplayNames==null)
		{
			reportsDisplayNames=new com.hp.mx.portal.res.MxResourceBean();
			_jspx_page_context.setAttribute("ReportsDisplayNames",reportsDisplayNames,PageContext.SESSION_SCOPE);
		}
	}
 

out.write("\n\n");

	com.hp.mx.portal.ui.MxBean.jspInit(request, response);

	// When the check returns true the method returns at once, so no report HTML is written; it
	// runs before any use of the user's data below.
	if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;

	// initialize beans
	reportsManage.init(loginBean, "ReportsManage");
	reportsDisplayNames.init(loginBean, "ReportsDefaultNames");

       // Get the report info from the URL parameters
       String queryId = request.getParameter("qID");
       String queryGUID = request.getParameter("qG");
       String queryType = request.getParameter("qT");
       String templateId = request.getParameter("rId");
       String itemsList = request.getParameter("itms");
       String itemListType = request.getParameter("itmT");
       String strReportFormat = request.getParameter("rF");
       // rF has no default, so a missing or non-numeric value makes parseInt throw before any HTML
       // is written, and the outer catch passes that exception to the page exception handler.
       int reportFormat = Integer.parseInt(strReportFormat);
       String viewOption = request.getParameter("vO");
       String sortOrders = request.getParameter("s");
 	   String sortColumns = request.getParameter("sC");
       String templateName = request.getParameter("rName");
       
       // Default values for missing query and template IDs
       if ((queryId == null) || queryId.equals("")) {
	        queryId = "9999";
       }
       if ((templateId == null) || templateId.equals("")) {
	        templateId = "-1";
       }                        
                	   	      

       String displayName = null;
       // A supplied template name is mapped to its display name. Without one, the
       // UNNAMED_REPORT_LABEL string serves both as the name stored in rObj and as the page title.
       if ( (templateName != null) && !templateName.equals("") ) {
           displayName = reportsDisplayNames.getDisplayName(templateName);
       } 
       else {
           templateName = reportsManage.getString("UNNAMED_REPORT_LABEL");
           displayName = templateName;
       }
       
		// clearMxTags runs first so the bar holds exactly one button, which closes the browser
		// window.
		MxButtons buttons = new MxButtons();
		buttons.clearMxTags();
	    buttons.addMxTag( new MxDefaultTag("" , reportsManage.getString("BUTTON_CLOSE_WINDOW"), "window.close()"));
               

 

out.write("\n\n<html>\n<HEAD>\n    <TITLE>");
out.print(reportsManage.getString("REPORTS_SQL_QUERIES_TITLE"));
out.write("</TITLE>\n    <script language='javascript' type='text/javascript' src='");
out.print("/mxportal");
out.write("/js/MxPortalApi.js'></script>\n    <STYLE TYPE=\"text/css\">\n<!--\nTR { font-size:8pt; vertical-align:text-top}\n-->\n    </STYLE>\n\n");

	com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);

out.write('\n');

	com.hp.mx.portal.ui.MxPortalRender.dumpHeadContent(out);

out.write('\n');

	com.hp.mx.html.core.MxButtons.dumpHeadContent(out);

out.write('\n');

	com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);

out.write("\n\n</HEAD>\n\n<body class=\"body-flush-fit-scrolling-nobackground\">\n");

	com.hp.mx.portal.ui.MxPortalRender.dumpTitleHtml(displayName, out);

out.write("\n\n<table style=\"margin:10\">\n\n<tr>\n<td>\n\n<SCRIPT language=\"JavaScript\">\n    MxPortalWorkspaceSetHelpTopic(\"feature_report_showSQL\");\n</SCRIPT>\n\n");

	        
            loginBean.getMxUser();

		// create a template object filled with the information from the URL parameters
		com.hp.mx.core.reportmanager.MxReport rObj=new com.hp.mx.core.reportmanager.MxReport();
		// These parses sit outside the inner try, so a bad qT, vO or itmT reaches the outer catch
		// rather than the one around report generation.
		rObj.setReportId(Integer.parseInt(templateId));	//template ID
		rObj.setName(templateName);
		rObj.setReportName(templateName);			//template name
		rObj.setQueryId(Integer.parseInt(queryId));				//query ID
		rObj.setQueryType(Integer.parseInt(queryType));  		// query type
		rObj.setQueryName(queryGUID);  			// query name i.e. GUID
		rObj.setViewOption(Integer.parseInt(viewOption));		// viewOption
		rObj.setItemListType(Integer.parseInt(itemListType));	//item list type
		rObj.setItemList(itemsList);  	//item list
		com.hp.mx.core.tools.reporting.reportGenerator createTable=null;

		//data needed for generating the report result table
			int format=0;
            System.out.println("ReportResult: templateId = " + templateId
               				+ "  Name= " + templateName + "formatType=" + format);
 
	        System.out.println("ReportResult: before generate report table");

	        try
	        {
	            // GET REPORT RESULT TABLE
                createTable=new com.hp.mx.core.tools.reporting.reportGenerator(rObj, 
                                reportFormat, 
                                loginBean.getMxUser(), 
                                loginBean.getLocale(),
                                loginBean.getTimeZone() );
                // Empty sort strings are turned into null, so the generator only ever receives a
                // non-empty string or null for both the order list and the ascending list.
                if( (sortColumns != null) && !sortColumns.equals("") ){
	                createTable.setOrderList(sortColumns);
                }
                else{
	                createTable.setOrderList(null);
                }	                		               	                
				if( (sortOrders != null) && !sortOrders.equals("") ){
	    	        createTable.setAscList(sortOrders);
            	}
        	    else{	                
    	            createTable.setAscList(null);
            	}

				// The order and ascending lists are set before initialize runs, and initialize
				// runs before either result list is read.
				createTable.initialize();
				
				List sqlList = null;
				List categoryList = null;
				sqlList = createTable.getSqlStmtForEachCategory();
				categoryList = createTable.getCategoryList();
				int size;
				String strCategory = null;
				// The two lists are read in parallel: entry i of each belongs together, and the
				// loop bound comes from sqlList, so categoryList must be at least as long. For
				// example, two categories give two blocks, each made of the SQL_QUERY_LABEL text
				// and the category name, two breaks, the statement, and two more breaks.
				if (sqlList != null)
				{
					size = sqlList.size();
					for (int i=0; i<size; i++)
					{
						com.hp.mx.core.reportmanager.MxCategory cat = (com.hp.mx.core.reportmanager.MxCategory)categoryList.get(i);
						strCategory = cat.getNameString();
						out.println(reportsManage.getString("SQL_QUERY_LABEL") + " " + strCategory);
						out.println("<br>");
						out.println("<br>");			
						String strContent = (String)sqlList.get(i);
						out.println(strContent);
						out.println("<br>");	
						out.println("<br>");			
					}
				}
				else
				{
					// A null SQL list prints the MSG_NULL_SQL_VECTOR message in place of any
					// statements.
					out.println(reportsManage.getString("MSG_NULL_SQL_VECTOR"));
				}
				
			}
			catch (Exception  e)
	        {
	            // error finding info for report
		 	}                                                                      

 

out.write("\n\n</table>\n\n<div style=\"margin-top:15px; margin-right:15px\">\n    ");

	buttons.dumpButtons(out);

out.write("\n</div>\n\n");
out.write('\n');
out.write('\n');

	// make sure Mx page footer is dumped
	com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);

out.write("\n\n</body>\n</html>\n");
      } catch (Throwable t) {
        // SkipPageException signals that the page should stop without error handling, so it is
        // dropped; any other Throwable discards the unflushed buffer and goes to
        // handlePageException.
        if (!(t instanceof SkipPageException)){
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
      } finally {
        // Releasing in finally returns the page context to the factory on every path, including
        // the early return after the logout check.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
      }
    }
}
