/*
 * Applies a create, edit, delete, enable/disable or copy action to an action-on-events task,
 * chosen by the reqType request parameter, and then sends the browser to the next page. Five
 * session beans (search UI, task UI bean, task manage bean, table selection model and login bean)
 * are fetched from the session or created on first use, so this request sees the state earlier
 * pages of the same session left in them. The request must pass a logout check and a
 * four-privilege check before any action runs. Most failures write a script through
 * replaceLocation that sends the browser back to the summary, manage or copy page. A successful
 * action ends with either a portal-action call or a script that reloads the parent frame with the
 * task highlighted.
 */
package org.apache.jsp.mxportal.actiononevents;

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

public final class ActionOnEvents_005fUpdateCore_jsp extends HttpJspBase
    implements JspSourceDependent {

  public ActionOnEvents_005fUpdateCore_jsp() {
  }

  private static java.util.Vector _jspx_dependants;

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
      // The arguments mean no error page, a session is required, an 8192-byte output buffer is
      // used and the buffer flushes automatically when full.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n");
      com.hp.mx.portal.search.MxActionOnEventSearchUI aoEventSearchUI = null;
      // Locking the session means two concurrent requests from one session cannot both find the
      // attribute missing and each store a different new bean.
      synchronized (session) {
        aoEventSearchUI = (com.hp.mx.portal.search.MxActionOnEventSearchUI) _jspx_page_context.getAttribute("aoEventSearchUI", PageContext.SESSION_SCOPE);
        if (aoEventSearchUI == null){
          aoEventSearchUI = new com.hp.mx.portal.search.MxActionOnEventSearchUI();
          _jspx_page_context.setAttribute("aoEventSearchUI", aoEventSearchUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.actiononevents.ActionOnEventsUIBean aoneUIbean = null;
      synchronized (session) {
        aoneUIbean = (com.hp.mx.portal.actiononevents.ActionOnEventsUIBean) _jspx_page_context.getAttribute("aoneUIbean", PageContext.SESSION_SCOPE);
        if (aoneUIbean == null){
          aoneUIbean = new com.hp.mx.portal.actiononevents.ActionOnEventsUIBean();
          _jspx_page_context.setAttribute("aoneUIbean", aoneUIbean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.actiononevents.ActionOnEventsManageBean aoneTaskBean = null;
      synchronized (session) {
        aoneTaskBean = (com.hp.mx.portal.actiononevents.ActionOnEventsManageBean) _jspx_page_context.getAttribute("aoneTaskBean", PageContext.SESSION_SCOPE);
        if (aoneTaskBean == null){
          aoneTaskBean = new com.hp.mx.portal.actiononevents.ActionOnEventsManageBean();
          _jspx_page_context.setAttribute("aoneTaskBean", aoneTaskBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.html.table.MxDefaultTableSelectionModel aoneSelectionModel = null;
      synchronized (session) {
        aoneSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("aoneSelectionModel", PageContext.SESSION_SCOPE);
        if (aoneSelectionModel == null){
          aoneSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
          _jspx_page_context.setAttribute("aoneSelectionModel", aoneSelectionModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');

	com.hp.mx.portal.ui.MxBean.jspInit(request, response);
	// check logout
	if (loginBean.checkLogoutConditionForWebPage(_jspx_page_context)) 
	{
		return;
	}

 
	// The user must hold all four modification privileges; lacking any one of them forwards to the
	// not-privileged URL.
	if (!loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE)
		|| !loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.EVENT_MODIFICATION_PRIVILEGE)
		|| !loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.TOOL_MODIFICATION_PRIVILEGE)
		|| !loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE)) 
	{		
			
      out.write("\n        ");
      // The return after forward is needed because forward does not end this method, and the
      // action code below would otherwise still run.
      _jspx_page_context.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());
      return;
 } //check privileges 

      out.write('\n');

	// init the target messages by user.
	aoneUIbean.getResBundles(loginBean);
	
	// wizardMode is limited to 0 or 1: a missing parameter, a non-number such as "abc", or any
	// other number such as "5" all become 0, while "1" stays 1.
	int wizardMode = 0;
	if(null == request.getParameter("wizardMode")) {
		wizardMode = 0;
	}
	else {
		try {
			wizardMode = Integer.parseInt(request.getParameter("wizardMode"));
		} catch (Exception e) {
			wizardMode = 0;
		}
		if ((wizardMode != 0)
			&& (wizardMode != 1)) {
			wizardMode = 0;
		}
	} 
	
	// A missing reqType writes an alert but does not stop the page; the empty string matches no
	// branch, so control reaches the final navigation step at the end.
	String reqType = "";
	if(null == request.getParameter("reqType")) {
		aoneUIbean.alert(out, aoneUIbean.getResString("INVALID_REQUEST"));
	}
	else reqType = request.getParameter("reqType");

	// botframe defaults to "false" and is URL-encoded because it is appended to redirect query
	// strings; "true" and "false" encode unchanged, so the later comparison still works.
	String botframe = request.getParameter("botframe");
	if(botframe == null) botframe = "false";
	botframe = java.net.URLEncoder.encode(botframe, "UTF-8");

	boolean result;

	if(reqType.equalsIgnoreCase("new")) {

		try { 
			// In wizard mode the search is saved first to obtain a query id; an id of zero or less
			// means the save failed, and the user is sent back to the summary page with the same
			// parameters.
			if (wizardMode == 1) {
				// new query got saved here. We have to do this first so we 
				// have something to pass back when we are finished.
				int qid = aoEventSearchUI.saveActionOnEventsSearch();
				if (qid <= 0) {
					aoneUIbean.alert(out, aoneUIbean.getResString("ERR_SAVE_QUERY"));
					aoneUIbean.replaceLocation(out, aoneUIbean.getResString("SUMMARY_PAGE_URL")+"?botframe="+botframe+"&reqType="+"new"+"&wizardMode="+wizardMode);
					return;
				}
				// The new query id is stored on the session UI bean before
				// createActionOnEventsTask runs.
				aoneUIbean.setQueryId(Integer.toString(qid));
			}
			// A false result returns to the summary page; on success the task name is removed from
			// the in-progress list kept for this session id.
			result = aoneUIbean.createActionOnEventsTask(out);
			if (!result) {
				aoneUIbean.replaceLocation(out, aoneUIbean.getResString("SUMMARY_PAGE_URL")+"?botframe="+botframe+"&reqType="+"new"+"&wizardMode="+wizardMode);
				return;
			}
			else {
				// clean current task out of inprogress list
				aoneUIbean.removeInprogressTaskName(aoneUIbean.getTaskName(), pageContext.getSession().getId());
			}
		}
		catch(Throwable t)
		{
			// Any Throwable raised while creating, including an Error, is turned into a return to
			// the summary page.
			aoneUIbean.replaceLocation(out, aoneUIbean.getResString("SUMMARY_PAGE_URL")+"?botframe="+botframe+"&reqType="+"new"+"&wizardMode="+wizardMode);
			return;
		}
	}  // new

	else if(reqType.equalsIgnoreCase("edit")) {
		try { 
			// the updated query is saved first so we have something to
			// pass back when we are finished.
			try {
				// The edited search is saved under the existing query id. An id of zero or less
				// aborts the edit, but an exception thrown by the save is only printed, and the
				// task is still modified.
				int qid = aoEventSearchUI.saveActionOnEventsSearch(aoneUIbean.getQueryId());					
				if (qid <= 0) {
					aoneUIbean.alert(out, aoneUIbean.getResString("ERR_SAVE_QUERY"));
					aoneUIbean.replaceLocation(out, aoneUIbean.getResString("SUMMARY_PAGE_URL")+"?botframe="+botframe+"&reqType="+"edit"+"&wizardMode="+wizardMode);
					return;
				}
				aoneUIbean.setQueryId(Integer.toString(qid));
			} catch(Exception e) {
				e.printStackTrace();
			}

			// A result of 1 reloads the manage page without highlighting, and 2 returns to the
			// summary page; any other value goes on to the highlighting script below.
			int result2 = aoneUIbean.modifyActionOnEventsTask(out);
			if(result2 == 1)
			{
				out.write("<SCRIPT>"
					+ "parent.document.location='"+ aoneUIbean.getResString("MANAGE_PAGE_URL") +"';"
					+ "document.location='" + aoneUIbean.getResString("BLANK_PAGE_URL") +"';"
					+"</SCRIPT>");
				return;
			} else if(result2 == 2){
				aoneUIbean.replaceLocation(out, aoneUIbean.getResString("SUMMARY_PAGE_URL")+"?botframe="+botframe+"&reqType="+"edit"+"&wizardMode="+wizardMode);
				return;
			}
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			aoneUIbean.replaceLocation(out, aoneUIbean.getResString("SUMMARY_PAGE_URL")+"?botframe="+botframe+"&reqType="+"edit"+"&wizardMode="+wizardMode);
			return;
		}
		
		// The parent frame loads the manage page with highlightTask set to the URL-encoded task
		// name, and this frame goes blank; the edit branch always returns here, so the final
		// navigation step never runs for edits.
		out.write("<SCRIPT>"
			+ "parent.document.location='"
					+ aoneUIbean.getResString("MANAGE_PAGE_URL") +"?"
					+ "highlightTask"
					+ "="
					+ java.net.URLEncoder.encode(aoneUIbean.getTaskName(), "UTF-8")+"';"
			+ "document.location='" + aoneUIbean.getResString("BLANK_PAGE_URL") +"';"
			+"</SCRIPT>");
		return;
	} // edit
	else if(reqType.equalsIgnoreCase("delete")) {		
		try {
			// Delete acts on the first selected row of the session selection model; an empty
			// selection throws ArrayIndexOutOfBoundsException, which the catch turns into a return
			// to the manage page.
			if(!aoneTaskBean.deleteActionOnEventsTask(aoneSelectionModel.getSelectedIndices()[0], out)) {
				aoneUIbean.replaceLocation(out, aoneUIbean.getResString("MANAGE_PAGE_URL"));
				return;
			}
		}
		catch(Throwable t)
		{
			aoneUIbean.replaceLocation(out, aoneUIbean.getResString("MANAGE_PAGE_URL"));
			return;
		}
	}// delete
	
	else if(reqType.equalsIgnoreCase("enable-disable")) {
		
		try {
			// Enable/disable uses the same first-selected-row rule and failure handling as delete.
			if(!aoneTaskBean.enableDisableActionOnEventsTask(aoneSelectionModel.getSelectedIndices()[0], out)) {
				aoneUIbean.replaceLocation(out, aoneUIbean.getResString("MANAGE_PAGE_URL"));
				return;
			}
		}
		catch(Throwable t)
		{
			aoneUIbean.replaceLocation(out, aoneUIbean.getResString("MANAGE_PAGE_URL"));
			return;
		}
	}// enable/disable

	else if(reqType.equalsIgnoreCase("copy")) {
		try{
			String newTaskName = request.getParameter("newTaskName");
			
			// A null, empty or whitespace-only name such as "  " is rejected with an alert; a
			// non-blank name is passed on untrimmed.
			if(newTaskName == null || newTaskName.trim().equals(""))
			{
				aoneUIbean.alert(out,aoneUIbean.getResString("INVALID_TASK_NAME"));
				aoneUIbean.replaceLocation(out, aoneUIbean.getResString("COPY_PAGE_URL")+"?botframe="+botframe+"&reqType="+"copy");
				return;
			}
			
			// The copy is made from the first selected row; on failure the browser returns to the
			// copy page with reqType=copy.
			if(!aoneTaskBean.copyActionOnEventsTask(aoneSelectionModel.getSelectedIndices()[0], newTaskName, out)) {
				aoneUIbean.replaceLocation(out, aoneUIbean.getResString("COPY_PAGE_URL")+"?botframe="+botframe+"&reqType="+"copy");
				return;
			}
		}
		catch(Throwable t)
		{
			aoneUIbean.replaceLocation(out, aoneUIbean.getResString("COPY_PAGE_URL")+"?botframe="+botframe+"&reqType="+"copy");
			return;
		}
	}// copy


	// Reached after a successful new, delete, enable/disable or copy, or when reqType is missing
	// or unrecognized. Outside the bottom frame the portal action is started; when botframe is
	// "true" (in any letter case), the script at the else branch runs instead.
	if(!reqType.equalsIgnoreCase("edit") && 
       !botframe.equalsIgnoreCase("true"))
	{
		String manage_page_params = "highlightTask" 
                                    + "=" 
                                    + java.net.URLEncoder.encode(aoneUIbean.getTaskName(), "UTF-8");

      out.write("\n<HEAD>\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalActionStart(\"MANAGE_AUTOMATIC_EVENT_HANDLING\", \"");
      // The parameter string carries the URL-encoded task name and is placed inside a JavaScript
      // string argument.
      out.print(manage_page_params);
      out.write("\")</SCRIPT>\n</HEAD>\n<BODY>\n</BODY>\n");
		return;
	}		

	else
	{
		// This script matches the one that ends the edit branch: the parent frame reloads the
		// manage page with the task highlighted, and this frame goes blank.
		out.write("<SCRIPT>"
			+ "parent.document.location='"+ aoneUIbean.getResString("MANAGE_PAGE_URL") +"?"
			+ "highlightTask"
			+ "="
			+ java.net.URLEncoder.encode(aoneUIbean.getTaskName(), "UTF-8")+"';"
			+ "document.location='" + aoneUIbean.getResString("BLANK_PAGE_URL") +"';"
			+"</SCRIPT>");
		return;
	}	

    } catch (Throwable t) {
      // SkipPageException ends the page quietly; any other Throwable discards buffered output and
      // is passed to the container's page-exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This also runs after every early return above, so the page context is released on all
      // paths.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
