/*
 * Renders the table of targets chosen in a task wizard instance, which is found through the
 * timeStamp parameter in the session's wizard bean. It also pushes authorization flags and
 * invalid-target data up to the parent frame. The instance's counts are printed into script, so
 * whether the parent's run and schedule buttons are disabled is decided at render time. The page
 * script counts selected rows to enable or disable the parent's remove button. It also keeps
 * reloading an auth-check page in a hidden iframe. If the table controller finds a message in the
 * URL, it handles the request and no page is rendered.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.taskandjob.MxTaskWizard;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;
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

public final class targetSelectionNodeBucket_jsp extends HttpJspBase implements JspSourceDependent {
    /**
     * Nothing in this class assigns this field, so getDependants returns null.
     */
    static private Vector _jspx_dependants;

	public List getDependants() {
		return _jspx_dependants;
	}

	// escape a value for use inside a JavaScript string literal
	private static String escapeJs(String value) {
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
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

	MxTaskWizard taskWizardBean = null;
	// The lookup and creation of the wizard bean are done under the session lock, so concurrent
	// requests in one session share a single stored bean.
	synchronized(session)
	{
		taskWizardBean = (MxTaskWizard)_jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
		if (taskWizardBean == null)
		{
			taskWizardBean = new MxTaskWizard();
			_jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
		}
	}
	out.write("\n\n\n\n\n\n\n\n\n");

	MxBean.jspInit(request, response);

	// get parameters
	String timeStamp = request.getParameter("timeStamp");

    // The controller and the view both come from the same instance, so table messages and table
    // rendering work on the same node bucket.
    MxTaskWizardInstance inst = (MxTaskWizardInstance) taskWizardBean.getInstance(timeStamp);
	MxTableController tableController = inst.getNodeBucketTableController();
	MxTableView2 tableView = inst.getNodeBucketTableView();

	// if there is a controller message to display (i.e. in URL), do it
	if (tableController.checkUrlForControllerMessages(request, out))
	{
		return;
	}

    // These counts are printed as literals into several script spots. For example, 3 selected
    // nodes that are all invalid give 3 == 3, which disables customBtn1 and customBtn2 and makes
    // allAreInvalidSelections return true. With 0 selected and 0 invalid the test is 0 == 0, so
    // the buttons are disabled as well.
    int numFails = inst.getNumInvalidTargets();
    int numNodes = inst.getNumNodesSelected();
    boolean toolAuth = inst.checkToolAuth();
    boolean nodeAuth = inst.checkNodeAuth();

	out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
	out.print("/mxportal");
	out.write("/taskandjob/css/taskAndJob.css'>\n        <link type='text/css' rel='stylesheet' href='");
	out.print("/mxportal");
	out.write("/css/MxPortalEx.css'>\n        <script language='javascript' type='text/javascript' src='/SessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
	out.print("/mxportal");
	out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript' type='text/javascript' src='");
	out.print("/mxportal");
	out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript' src='");
	out.print("/mxportal");
	out.write("/taskandjob/js/taskWizard.js'></script>\n        <script language='javascript' type='text/javascript' src='");
	out.print("/mxportal");
	out.write("/taskandjob/js/targetSelection.js'></script>\n        <script language='javascript' type='text/javascript'>\n            // to signal earlier any tool/node authorization errors to the user\n            parent.toolAuth           = ");
	// The Java booleans print as true or false, so they become plain script values on the parent
	// frame.
	out.print(toolAuth);
	out.write(";\n            parent.nodeAuth           = ");
	out.print(nodeAuth);
	out.write(";\n            // save these values to task wizard parent\n            parent.numInvalidTargets  = ");
	out.print(inst.getNumInvalidTargets());
	out.write(";\n            parent.invalidTargetsText = \"");
	// The error text sits inside a double-quoted script literal, which is why it goes through
	// escapeJs.
	out.print(escapeJs(inst.buildInvalidTargetsError()));
	out.write("\";\n            // if ALL selected targets are invalid - disable the Schedule and/or Next button\n            if (");
	out.print(numFails);
	out.write(" == ");
	out.print(numNodes);
	out.write(")\n            {\n                // disable the \"run now\" and/or \"schedule\" button\n                ourButtonManager.disableButton(parent.document.getElementById('customBtn1'));\n                ourButtonManager.disableButton(parent.document.getElementById('customBtn2'));\n            }\n            ////////////////////////////\n            function allAreInvalidSelections()\n            {\n                return (");
	out.print(numFails);
	out.write(" == ");
	out.print(numNodes);
	out.write(");\n            }\n            ////////////////////////////\n            // checkAuths()\n            ////////////////////////////\n            function checkAuths()\n            {\n                if (parent.taskWizard == null)\n                {\n                    return;\n                }\n\n                var url = \"");
	out.print("/mxportal");
	out.write("/taskandjob/checkAuths.jsp?timeStamp=");
	// checkAuths reloads this URL in the hidden action iframe every AUTH_CHECK_TIMEOUT. It stops
	// rescheduling once parent.taskWizard is null.
	out.print(escapeJs(timeStamp));
	out.write("\";\n                document.getElementById('action').contentWindow.document.location.replace(url);\n\n                setTimeout('checkAuths()', AUTH_CHECK_TIMEOUT);\n            }\n            ////////////////////////////\n            var numSelectedRows = 0;\n            ////////////////////////////\n            // mySelectionChanged()\n            ////////////////////////////\n            function mySelectionChanged(szIdTable, iRow, bSelected)\n            {\n                // if iRow > (numNodes - 1) then we are selecting/deselecting ALL ROWS\n                if ((iRow - 1) > ");
	// numNodes is printed into the threshold. With 4 nodes, any iRow above 5 is treated as
	// select-all or deselect-all, setting the count to 4 or 0. Smaller rows add or subtract one.
	out.print(numNodes);
	out.write(")\n                {\n                    if (bSelected == true)\n                    {\n                        numSelectedRows = ");
	out.print(numNodes);
	out.write(";\n                    }\n                    else\n                    {\n                        numSelectedRows = 0;\n                    }\n                }\n                else\n                {\n                    // keep track of # of selected - enable \"Remove\" button as long as # > 0\n                    if (bSelected == true)\n                    {\n                        numSelectedRows++;\n                    }\n                    else\n                    {\n                        numSelectedRows--;\n                    }\n                }\n\n                if (numSelectedRows > 0)\n                {\n                    ourButtonManager.enableButton(parent.document.getElementById(\"remove\"));\n                }\n                else\n                {\n                    ourButtonManager.disableButton(parent.document.getElementById(\"remove\"));\n                }\n            }\n            ////////////////////////////////////////////////\n            // myResize()\n            ////////////////////////////////////////////////\n");
	out.write("            function myResize()\n            {\n                MxTableSetWidth(\"ID_MY_TABLE\", MxDomGetBodyWidth());\n                MxTableSetHeight(\"ID_MY_TABLE\", MxDomGetBodyHeight());\n            }\n            ////////////////////////////\n            // myOnLoad()\n            ////////////////////////////\n            function myOnLoad()\n            {\n                myResize();\n                checkAuths();\n            }\n        </script>\n");

	// The table view's head content is written before dumpHeadBegin, in the order shown here.
	tableView.dumpHeadContent(out);
	com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
	com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);

	out.write("\n    </head>\n\n    <body class='body-flush-fit-no-scrolling' onLoad='myOnLoad()' onResize='myResize()'>\n");

	tableView.dumpWholeTable(out);

	com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);

	// This hidden iframe is the target that checkAuths reloads. Its id must stay action, and it is
	// written after dumpBodyEnd but still inside the body.
	out.write("\n        <iframe id='action' name='action' style='position:relative; visibility:hidden; width:0; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
	out.print("/mxportal");
	out.write("/home/MxBlank.html'>\n        </iframe>\n    </body>\n</html>\n");
        } catch (Throwable t) {
            // Non-skip errors clear whatever is still buffered and go to handlePageException.
            // Bytes already flushed past the 8192-byte buffer stay sent.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // This runs on every path, including the early return after a controller message.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
