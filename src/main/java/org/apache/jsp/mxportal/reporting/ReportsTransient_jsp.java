/*
 * Acts as an invisible relay page. It reads the report currently selected in the session's
 * manage-reports table and writes a script that either opens a result or CSV window or redirects
 * to the copy-report page. Four session beans are restored with synchronized get-or-create blocks,
 * and the first selected index (or -1 when nothing is selected) is passed to ReportsManageBean to
 * fetch that report. When no report comes back, an alert and a parent redirect to
 * ManageReports.jsp are written. Otherwise the reportsResult, newReport and editReport parameters
 * are tested in that order, and only the first non-empty one produces a script.
 */
package org.apache.jsp.mxportal.reporting;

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

public final class ReportsTransient_jsp extends org.apache.jasper.runtime.HttpJspBase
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
        // The arguments mean no error page, a required session, an 8192-byte buffer and autoflush;
        // the buffer lets the catch block clear partial output.
        pageContext = _jspxFactory.getPageContext(this, request, response,
        			null, true, 8192, true);
        _jspx_page_context = pageContext;
        application = pageContext.getServletContext();
        config = pageContext.getServletConfig();
        session = pageContext.getSession();
        out = pageContext.getOut();
        _jspx_out = out;

out.write("\n\n\n\n\n\n\n\n\n\n\n");


   	 	// Define/restore any beans that we need and which are in "session" or "request" scope
		com.hp.mx.portal.reporting.ReportsManageBean manageReportsBean = null;
		com.hp.mx.portal.reporting.ReportsConfigBean reportsConfigBean = null;
		com.hp.mx.html.table.MxDefaultTableSelectionModel manageReportsSelectionModel = null;

		// Each attribute is fetched, and created and stored if missing, while the session lock is
		// held, so concurrent requests in one session end up sharing one instance of each bean.
		synchronized ( session ) {
			manageReportsSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("manageReportsSelectionModel", PageContext.SESSION_SCOPE);
			if ( manageReportsSelectionModel == null )
			{
				manageReportsSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
				_jspx_page_context.setAttribute("manageReportsSelectionModel", manageReportsSelectionModel, PageContext.SESSION_SCOPE);
			}//end if
		}//end sync
out.write('\n');

		synchronized ( session ) {
			manageReportsBean = (com.hp.mx.portal.reporting.ReportsManageBean) _jspx_page_context.getAttribute("manageReportsBean", PageContext.SESSION_SCOPE);
			if( manageReportsBean == null ) {
				manageReportsBean = new com.hp.mx.portal.reporting.ReportsManageBean();
				_jspx_page_context.setAttribute("manageReportsBean", manageReportsBean, PageContext.SESSION_SCOPE);
			}//end if
		}//end sync
out.write('\n');

		synchronized ( session ) {
			reportsConfigBean = (com.hp.mx.portal.reporting.ReportsConfigBean) _jspx_page_context.getAttribute("reportsConfigBean", PageContext.SESSION_SCOPE);
			if ( reportsConfigBean == null ) {
				reportsConfigBean = new com.hp.mx.portal.reporting.ReportsConfigBean();
				_jspx_page_context.setAttribute("reportsConfigBean", reportsConfigBean, PageContext.SESSION_SCOPE);
			}//end if
		}//end sync
out.write('\n');

		com.hp.mx.portal.ui.MxLoginBean loginBean = null;
		synchronized ( session ) {
			loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
			if ( loginBean == null ) {
				loginBean = new com.hp.mx.portal.ui.MxLoginBean();
				_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
			}
		}
out.write('\n');
out.write('\n');

	com.hp.mx.portal.ui.MxBean.jspInit(request, response);	

	

out.write("\n\n<html>\n    <head>\n        <title>\n        Reports transient page\n        </title>\n        <link type='text/css' rel='stylesheet' href='");
out.print("/mxportal");
out.write("/css/MxPortalEx.css'>\n        <script language='javascript' type='text/javascript' src='");
out.print("/mxportal");
out.write("/js/MxPortalApi.js'></script>\n");

	    // Read input form data
	    String reportsResultFlag = request.getParameter("reportsResult");
	    String newReportFlag = request.getParameter("newReport");
	    String editReportFlag = request.getParameter("editReport");
	    String reportFormat = request.getParameter("reportFormat");
	    
	    // url stays empty unless the reportsResult branch runs, and it is printed only inside that
	    // branch.
	    String url = "";
	    
      	// Only the first selected index is used. An empty selection gives -1, which goes unchanged
      	// to getReportObject, and that call's result decides between the alert and the flag
      	// branches.
      	int selectedRow = (manageReportsSelectionModel.getSelectedIndices().length > 0) ? manageReportsSelectionModel.getSelectedIndices()[0] : -1;
		com.hp.mx.utilities.DebugOutput.log(com.hp.mx.utilities.DebugOutput.getDebugSubsystem("Reports"), 20, "selectedRow inside reportsTransient param =  " + selectedRow);			
		
		com.hp.mx.core.reportmanager.MxReport reportObj = manageReportsBean.getReportObject(selectedRow);
		// A null report writes alert code 11 from the config bean and then has showParentLocation
		// write output pointing at ManageReports.jsp; no flag is checked on this path.
		if (reportObj == null) {
			boolean bRet = reportsConfigBean.alert(out, 11);
			com.hp.mx.utilities.DebugOutput.log(com.hp.mx.utilities.DebugOutput.getDebugSubsystem("Reports"), 15,"ReportTransient: report does not exit. - bRet = "+bRet);
			manageReportsBean.showParentLocation(out, "ManageReports.jsp");
		}//end if
		else {
			String reportName = reportObj.getNameString();
			// The name is URL-encoded once and used twice in the link, as both t and rName; for
			// example, a space in the name becomes a plus sign in each.
			reportName = java.net.URLEncoder.encode(reportName, "UTF-8");
			com.hp.mx.utilities.DebugOutput.log(com.hp.mx.utilities.DebugOutput.getDebugSubsystem("Reports"), 20,"reportName =  " + reportName);
			int reportID = reportObj.getReportId();
			com.hp.mx.utilities.DebugOutput.log(com.hp.mx.utilities.DebugOutput.getDebugSubsystem("Reports"), 20,"reportID =  " + reportID);
			
			// reportsResult takes precedence: when it is set, newReport and editReport are ignored
			// even if they are present.
			if(reportsResultFlag != null && !reportsResultFlag.equals("") ) {
			com.hp.mx.utilities.DebugOutput.log(com.hp.mx.utilities.DebugOutput.getDebugSubsystem("Reports"), 20,"%%%%!!!!! Got reportsResultFlag !!!!%%%%");
			// Get the report info from the report object
	        int queryID = reportObj.getQueryId();
			com.hp.mx.utilities.DebugOutput.log(com.hp.mx.utilities.DebugOutput.getDebugSubsystem("Reports"), 20,"queryID =  " + queryID);
	        String queryGUID = reportObj.getQueryName();
			com.hp.mx.utilities.DebugOutput.log(com.hp.mx.utilities.DebugOutput.getDebugSubsystem("Reports"), 20,"queryGUID =  " + queryGUID);
	        int queryType = reportObj.getQueryType();
	        int itemListType = reportObj.getItemListType();
	        String itemsList = reportObj.getItemList();
			com.hp.mx.utilities.DebugOutput.log(com.hp.mx.utilities.DebugOutput.getDebugSubsystem("Reports"), 20,"itemsList =  " + itemsList);
	        int viewOption = reportObj.getViewOption();
			com.hp.mx.utilities.DebugOutput.log(com.hp.mx.utilities.DebugOutput.getDebugSubsystem("Reports"), 20,"viewOption =  " + viewOption);

			String itemIDList = null;
			try {
				itemIDList = itemsList;
				com.hp.mx.utilities.DebugOutput.log(com.hp.mx.utilities.DebugOutput.getDebugSubsystem("Reports"), 20,"itemsIDList =  " + itemIDList);
			}
			catch (Exception e) {}
	            
	        // reportFormat comes from the request, not from the report object. It must be present,
	        // because encoding a null string throws and the outer catch then takes over.
	        reportFormat = java.net.URLEncoder.encode(reportFormat, "UTF-8");
	        // Format 0 links to REPORTS_RESULT_URL, and any other value, such as 1, links to
	        // CSV_LINK_URL with the same query string. For example, report Disk Use with id 5
	        // gives ?t=Disk+Use&rId=5&rName=Disk+Use followed by the query fields, and itmT is
	        // always written as 2.
	        if (reportFormat.equalsIgnoreCase("0") ) {
  				url = manageReportsBean.getResString("REPORTS_RESULT_URL") + "?t=" 
               	        + reportName + "&rId=" + reportID 
               			+ "&rName=" + reportName + "&qID=" + queryID 
               			+ "&qG=" + queryGUID + "&qT=" + queryType 
               			+ "&itms=" + itemIDList + "&itmT=" + 2 
               			+ "&rF=" + reportFormat + "&vO=" + viewOption;
                }
	        else {
                url = manageReportsBean.getResString("CSV_LINK_URL") + "?t=" 
               	        + reportName + "&rId=" + reportID 
               			+ "&rName=" + reportName + "&qID=" + queryID 
               			+ "&qG=" + queryGUID + "&qT=" + queryType 
               			+ "&itms=" + itemIDList + "&itmT=" + 2 
               			+ "&rF=" + reportFormat + "&vO=" + viewOption;
                }
	        			
	
// The script opens the link in a new window, focuses it and registers it with MxPortalTrackPopup
// from the MxPortalApi.js loaded in the head above.
out.write("\n            <script>\n                var rWin = window.open(\"");
out.print(url);
out.write("\",\"_blank\");\n                rWin.focus();\n                MxPortalTrackPopup(rWin);\n            </script>\n");

			}
			else if(newReportFlag != null && !newReportFlag.equals("") ) {
			com.hp.mx.utilities.DebugOutput.log(com.hp.mx.utilities.DebugOutput.getDebugSubsystem("Reports"), 20,"%%%%!!!!! Got newReportFlag !!!!%%%%");

	        
// newReport and editReport both replace the current location with the same COPY_REPORT_URL, so
// either flag leads to the same page.
out.write("\n            <script>\n                window.document.location.replace(\"");
out.print(manageReportsBean.getResString("COPY_REPORT_URL"));
out.write("\");\n            </script>\n");

	        
			}
			else if(editReportFlag != null && !editReportFlag.equals("") ) {
			com.hp.mx.utilities.DebugOutput.log(com.hp.mx.utilities.DebugOutput.getDebugSubsystem("Reports"), 20,"%%%%!!!!! Got editReportFlag !!!!%%%%");
	        
out.write("\n            <script>\n                window.document.location.replace(\"");
out.print(manageReportsBean.getResString("COPY_REPORT_URL"));
out.write("\");\n            </script>\n");

		    
			}     
		}

out.write("\n\n        ");

	// The head helpers run on every path, after whatever script the branches wrote, and the
	// document has no body.
	com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);

out.write("\n        ");

	com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);

out.write("\n    </head>\n\n</html>\n");
      } catch (Throwable t) {
        // SkipPageException stops the page without error handling; any other Throwable clears the
        // unflushed buffer and is passed to handlePageException.
        if (!(t instanceof SkipPageException)){
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
      } finally {
        // Releasing in finally returns the page context to the factory whether the page completed
        // or failed.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
      }
    }
}
