/*
 * Renders the page for one target of a task-and-job run, meant to sit inside an iframe: optional
 * header fields, output tabs, paged output text and a print button. The login and task-and-job
 * beans are fetched from the session, or created and stored there if absent. The timestamp
 * parameter picks the job instance, and the tab and page parameters are pushed into that
 * instance's job formatter before any markup is written. As a result, every later getter and dump
 * call on the formatter reflects that selection. Inline JavaScript sizes the iframe to its content
 * and either opens a printable report or asks which report to print.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.core.jobmanager.MxDefaultJobFormatter;
import com.hp.mx.portal.taskandjob.MxTaskAndJob;
import com.hp.mx.portal.taskandjob.MxTaskAndJobInstance;
import com.hp.mx.portal.taskandjob.MxTaskAndJobResourceBundle;
import com.hp.mx.portal.taskandjob.MxTaskAndJobTabsModel;
import com.hp.mx.portal.ui.MxBean;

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

public final class targetResults_jsp extends HttpJspBase implements JspSourceDependent {
    /**
     * Nothing in this class assigns this field, so getDependants returns null.
     */
    static private Vector _jspx_dependants;

	public List getDependants() {
		return _jspx_dependants;
	}

	// escape a value for use inside a JavaScript string literal
	private static String escapeJs(String value) {
		// A null input returns null, and out.print then writes the four characters null into the
		// script.
		if (value == null) return null;
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '<': sb.append("\\x3C"); break;
				case '>': sb.append("\\x3E"); break;
				case '&': sb.append("\\x26"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException {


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
            // The arguments are: no error page, session required, an 8192-byte buffer and
            // autoflush. The session flag is why session is non-null in the synchronized blocks
            // below, and the buffer is what the catch block tries to clear.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

 // for MxPortal (this MUST be the session scope bean)
	com.hp.mx.portal.ui.MxLoginBean loginBean = null;
	// Lookup and creation both happen under the session lock. Two concurrent requests in one
	// session therefore cannot each create and store their own bean; the second request waits and
	// then finds the bean stored by the first.
	synchronized(session)
	{
		loginBean = (com.hp.mx.portal.ui.MxLoginBean)_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
		if (loginBean == null)
		{
			loginBean = new com.hp.mx.portal.ui.MxLoginBean();
			_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
		}
	}
	out.write('\n');
 // for Task and Job
	com.hp.mx.portal.taskandjob.MxTaskAndJob tasksBean = null;
	synchronized(session)
	{
		tasksBean = (com.hp.mx.portal.taskandjob.MxTaskAndJob)_jspx_page_context.getAttribute("tasksBean", PageContext.SESSION_SCOPE);
		if (tasksBean == null)
		{
			tasksBean = new com.hp.mx.portal.taskandjob.MxTaskAndJob();
			_jspx_page_context.setAttribute("tasksBean", tasksBean, PageContext.SESSION_SCOPE);
		}
	}
	out.write("\n\n\n\n\n\n\n\n\n\n\n");

	MxBean.jspInit(request, response);

	// When the logout condition holds, the page stops here. Only the line feeds written so far are
	// output, and the finally block still releases the page context.
	if (loginBean.checkLogoutConditionForWebPage(pageContext))
	{
		return;
	}

	// get parameters
	String taskAndJobTimeStamp = request.getParameter("taskAndJobTimeStamp");

    // The timestamp parameter is the key for the job instance inside the session bean. If
    // getInstance returns something that is not these concrete types, the casts throw
    // ClassCastException, which goes to the catch block.
    MxTaskAndJobInstance inst = (MxTaskAndJobInstance) tasksBean.getInstance(taskAndJobTimeStamp);
    MxDefaultJobFormatter formatter = (MxDefaultJobFormatter) inst.getJobFormatter();
    MxTaskAndJobResourceBundle rb = formatter.getRB();

	// if this parameter is specified, we should display the target info. fields at the top
	boolean displayHeader = (request.getParameter("hdr") != null);
	// if this parameter is specified, we should display the #/total label (# files copied)
	boolean displayFilesCopied = (request.getParameter("files") != null);
    // use the selected tab, if one is specified
    String selectedTab = request.getParameter("tab");
    if (selectedTab != null)
    {
        // The tab is selected on the formatter before the file count, page number and tabs model
        // are read, so all of those describe the chosen tab.
        formatter.selectTab(selectedTab);
    }
	// remember the # of files copied to display along with the count (e.g. #/filecopycount)
	int fileCopyCount = formatter.getFileCopyCount();

	String pageNumStr = request.getParameter("pageNum");

	// A missing pageNum means page 0. A non-numeric value makes parseInt throw
	// NumberFormatException, which ends in handlePageException.
	if (pageNumStr == null)
	{
		pageNumStr = "0";
	}

	// if user has selected another one of the paging numbers, it
	// passes us one and we'll use it for displaying the output
	formatter.setPageNum(Integer.parseInt(pageNumStr));

	// The tabs model is read only after the tab and page have been set, so dumpTabs below draws
	// the current selection.
	MxTaskAndJobTabsModel tabs = formatter.getMxTabs();

	out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
	out.print("/mxportal");
	out.write("/css/MxPortalEx.css'>\n        <link type='text/css' rel='stylesheet' href='");
	out.print("/mxportal");
	out.write("/taskandjob/css/taskAndJob.css'>\n        <script language='javascript' type='text/javascript' src='/AutoRefreshingSessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
	out.print("/mxportal");
	out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript' type='text/javascript' src='");
	out.print("/mxportal");
	out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript'>\n            var timeStamp = '");
	// The timestamp goes into a single-quoted script literal, which is why it passes through
	// escapeJs.
	out.print(escapeJs(taskAndJobTimeStamp));
	out.write("';\n            /////////////////////////////////\n            // viewPrintableReport()\n            /////////////////////////////////\n            function viewPrintableReport()\n            {\n                var type = null;\n                // if this is an MSA task that we are looking at, don't ask user\n                // print question - pass \"msa\" as the \"type\"\n                if (");
	// The Java boolean and the target count are printed as literals, so the branch is decided at
	// render time. For example, a non-MSA task with 1 target produces if (false == true) ... else
	// if (1 == 1), giving type single. With 3 targets, type stays null and the parent's
	// printReport iframe loads the ask-option page instead.
	out.print(formatter.isTaskMSA());
	out.write(" == true)\n                {\n                    type = 'msa';\n                }\n                else if (");
	out.print(formatter.getNumTargets());
	out.write(" == 1)\n                {\n                    type = 'single';\n                }\n\n                if (type == null)\n                {\n                    var iframe = parent.document.getElementById('printReport');\n                    var url    = '");
	out.print("/mxportal");
	out.write("/taskandjob/askPrintOption.jsp?taskAndJobTimeStamp=");
	out.print(escapeJs(taskAndJobTimeStamp));
	out.write("';\n                    iframe.contentWindow.document.location.replace(url);\n                }\n                else\n                {\n                    window.open('");
	out.print("/mxportal");
	out.write("/taskandjob/printReport.jsp?type=' + type + \"&taskAndJobTimeStamp=");
	out.print(escapeJs(taskAndJobTimeStamp));
	out.write("\",\n                                'PrintReport',\n                                'top=50,left=50,width=800,height=600,scrollbars=yes', true);\n                }\n            }\n            ////////////////////////////////////////////////\n            // setOurIFrameWidth()\n            ////////////////////////////////////////////////\n            function setOurIFrameWidth()\n            {\n                var minWidth = 0;\n\n                if ('");
	// The script compares the raw timestamp parameter with the literal defaultFormatter. Only when
	// they differ does it read the minimum width from getIframeTop for sizing, and later pass its
	// own width to setMinWidth.
	out.print(escapeJs(request.getParameter("taskAndJobTimeStamp")));
	out.write("' != '");
	MxTaskAndJob job = tasksBean;
	out.print("defaultFormatter");
	out.write("')\n                {\n                    minWidth = getIframeTop(this).minWidth;\n                }\n\n                var windowWidth = MxPortalGetWorkspaceFrame().offsetWidth - NETSCAPE_SCROLLBAR_WIDTH;\n                var newWidth    = (minWidth >= windowWidth) ? minWidth : '100%';\n                // set width of our <iframe>\n                parent.document.getElementById(this.name).style.width = newWidth;\n                setTimeout('setOurIFrameWidth()', RESIZE_TIMEOUT);\n            }\n            //////////////////////////////\n            // setOurIFrameHeight()\n            //////////////////////////////\n            function setOurIFrameHeight()\n            {\n                var iframe = parent.document.getElementById(this.name);\n\n                if (iframe == null)\n                {\n                    return;\n                }\n\n                iframe.style.height = document.getElementById('scrollDiv').scrollHeight + 30;\n            }\n            ////////////////////////////////////////////////\n            // myOnLoad()\n");
	out.write("            ////////////////////////////////////////////////\n            function myOnLoad()\n            {\n                setOurIFrameHeight();\n                // get the width our element takes up\n                var element    = document.getElementById('outputTable');\n                var myMinWidth = element.offsetWidth;\n\n                if (");
	// displayHeader is printed as true or false so the targetInfo element is looked up only when
	// the header tables below were actually rendered. Otherwise getElementById would return null.
	out.print(displayHeader);
	out.write(" == true)\n                {\n                    var element2   = document.getElementById('targetInfo');\n                    var e2Width    = element2.offsetWidth;\n\n                    if (e2Width > myMinWidth)\n                    {\n                        element2.style.width = myMinWidth;\n                    }\n                }\n\n                if ('");
	out.print(escapeJs(request.getParameter("taskAndJobTimeStamp")));
	out.write("' != '");
	MxTaskAndJob job1 = tasksBean;
	out.print("defaultFormatter");
	out.write("')\n                {\n                    setMinWidth(myMinWidth);\n                }\n\n                setOurIFrameWidth();\n            }\n        </script>\n");

	// The tab and button head content must be written between dumpHeadBegin and dumpHeadEnd, after
	// the page's own script block.
	com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
	MxTaskAndJobTabsModel.dumpHeadContent(out);
    com.hp.mx.html.core.MxButton.dumpHeadContent(out);
	com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);

	out.write("\n    </head>\n\n    <body onload='myOnLoad()'>\n\n        <div id=\"scrollDiv\">\n");

	// only display the following info. if this parameter was passed us
	if (displayHeader)
	{
		out.write("\n            <hr id='hr'/>\n");

	}
	else
	{
		out.write("\n            <br id='br'/>\n");
	}

	// only display the following info. if this parameter was passed us
	if (displayHeader)
	{
		out.write("\n            <table id='titleTable' border='0' cellpadding='0' cellspacing='0'>\n                <tr>\n                    <td nowrap>\n                        <font class='mx-subheader-nosep'>");
		out.print(rb.getString("TARGET_TITLE"));
		out.write("</font>\n                    </td>\n                </tr>\n            </table>\n\n            <br id='br'/>\n\n            <table id='nameTable' border='0' cellpadding='0' cellspacing='0'>\n                <tr>\n                    <td nowrap><b>");
		out.print(rb.getString("TARGET_NAME_LOWER"));
		out.write(":</b>&nbsp;</td>\n                    <td>");
		out.print(formatter.getSelectedTargetName());
		out.write("</td>\n                </tr>\n            </table>\n\n            <table id='targetInfo' border='0' cellpadding='0' cellspacing='0'>\n                <tr>\n                    <td nowrap><b>");
		out.print(rb.getString("EXIT_CODE_LOWER"));
		out.write(":</b>&nbsp;</td>\n                    <td style='width:33%' nowrap>");
		out.print(formatter.getSelectedTargetExitCode());
		out.write("</td>\n                    <td style='width:33%' nowrap>\n");
	 // check if we should display the # files copied
				if ((fileCopyCount > 0))
				{
					out.write("<b>&nbsp;");
					out.print(rb.getString("FILES_COPIED_LOWER"));
					out.write(":</b>&nbsp;");
					out.print(formatter.getSelectedTargetFileCopyCount());
					out.write('/');
					out.print(fileCopyCount);
					out.write("&nbsp;");
				}
				else
				{
					out.write("&nbsp;");
				}
				out.write("\n                    </td>\n                    <td style='width:33%' align='right' nowrap><b>");
				out.print(rb.getString("STATUS"));
				out.write(":</b>&nbsp;</td>\n                    <td nowrap>");
				out.print(formatter.getSelectedTargetStatus());
				out.write("</td>\n                </tr>\n                <tr>\n                    <!-- this field is here to align with the \"Target Name\" -->\n                    <td nowrap style='visibility:hidden'><b>");
				out.print(rb.getString("TARGET_NAME_LOWER"));
				out.write(":</b>&nbsp;</td>\n                </tr>\n            </table>\n");
	}
			out.write("\n            <table id='outputTable' border='0' cellpadding='0' cellspacing='0'>\n                <tr>\n                    <td colspan='3'>\n");
			tabs.dumpTabs(out);
			// The row and column counts are fixed: 24 rows and 80 + 1 = 81 columns. The textarea
			// is read-only and does not wrap, so long output lines scroll horizontally.
			out.write("\n                    </td>\n                </tr>\n                <tr>\n                    <td colspan='3'>\n                        <textarea name='output' id='output' style='background-color:#E6E6E6' rows='");
			out.print(24);
			out.write("'\n                                  cols='");
			out.print(80 + 1);
			out.write("' readonly='1' wrap='off'>\n");
			// The formatter writes the selected tab's output for the current page straight into
			// the textarea. The paging numbers and buttons below are drawn from the same formatter
			// state.
			formatter.dumpSelectedOutput(out);
			out.write("\n                        </textarea>\n                    </td>\n                </tr>\n                <tr>\n                    <td colspan='3'>&nbsp;</td>\n                </tr>\n                <tr>\n                    <td colspan='1' nowrap>\n");
			formatter.dumpTargetOutputPagingNumbers(out);
			out.write("\n                    </td>\n                    <td colspan='1'>\n");
			formatter.dumpTargetOutputPagingButtons(out);
			// The button's click handler is the viewPrintableReport function defined in the head
			// script.
			out.write("\n                    </td>\n                    <td colspan='1'>\n                        <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" align=\"right\">\n                            <tr>\n                                <td>\n                                    <script language=\"javascript\" type=\"text/javascript\">\n                                        document.write(ourButtonManager.makeMxButton('viewPrintBtn', '");
			out.print(rb.getString("VIEW_PRINT_BUTTON"));
			out.write("', 'viewPrintableReport()'));\n                                        ourButtonManager.initButtonById('viewPrintBtn');\n                                    </script>\n                                </td>\n                            </tr>\n                        </table>\n                    </td>\n                </tr>\n            </table>\n\n            <br/>\n\n        </div>\n");

	// This is written inside the body, after the scroll div, so myOnLoad measures scrollDiv
	// without it.
	com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);

	out.write("\n    </body>\n</html>\n");
        } catch (Throwable t) {
            // SkipPageException is ignored. For other errors, the buffered output is discarded
            // when the writer is buffered, then the error is passed to handlePageException. Output
            // already flushed by autoflush past 8192 bytes cannot be taken back.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // This runs on every path, including the early return after the logout check and any
            // exception.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
