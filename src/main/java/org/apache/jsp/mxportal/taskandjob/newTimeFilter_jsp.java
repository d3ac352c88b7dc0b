/*
 * Serves an HTML page that runs in a child window or frame and prepares the editor in its parent
 * for a time filter. It finds this session's time-filter instance by the timeStamp parameter and
 * sets its edit mode from editMode. It then draws the full filter grid into a hidden table and
 * writes script that branches on that mode. In edit mode the script warns when the selected filter
 * is in use, in new mode it fills a unique name and copies the grid into the parent, and in copy
 * mode it fills a unique name based on the selected filter.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.portal.taskandjob.MxTaskAndJobResourceBundle;
import com.hp.mx.portal.taskandjob.MxTimeFiltersInstance;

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

public final class newTimeFilter_jsp extends HttpJspBase
    implements JspSourceDependent {

    private static java.util.Vector dependants;

    public java.util.List getDependants() {
        return dependants;
    }

    /**
     * Makes a string fit to sit inside a single- or double-quoted JavaScript literal in HTML:
     * quotes, backslash, angle brackets, ampersand, control characters and the two Unicode line
     * and paragraph separators become a backslash, the letter u and four hex digits, and every
     * other character passes unchanged. A null input yields the four letters null, which then
     * appear as text inside the quoted literal.
     */
    private static String escapeJs(String s) {
        if (s == null)
            return "null";
        StringBuffer sb = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                // Every escaped character is at most 0x2029, so toHexString gives one to four
                // digits and the loop pads them to exactly four; '<' is 0x3c and is written as
                // u003c after the backslash, and a tab, 0x9, becomes u0009.
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++)
                    sb.append('0');
                sb.append(hex);
            } else {
                sb.append(c);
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
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Holding the session lock makes the lookup and the store one step, so concurrent requests
      // of one session end up sharing a single login bean.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.taskandjob.MxTimeFilters timeFiltersBean = null;
      // Same lookup-or-create for the session's time-filter bean, which hands out editor instances
      // by timestamp.
      synchronized (session) {
        timeFiltersBean = (com.hp.mx.portal.taskandjob.MxTimeFilters) _jspx_page_context.getAttribute("timeFiltersBean", PageContext.SESSION_SCOPE);
        if (timeFiltersBean == null){
          timeFiltersBean = new com.hp.mx.portal.taskandjob.MxTimeFilters();
          _jspx_page_context.setAttribute("timeFiltersBean", timeFiltersBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');


// Per-request setup runs before the logout check; when the check returns true the page writes
// nothing more, and the finally block still releases the page context.
com.hp.mx.portal.ui.MxBean.jspInit(request, response);
if (loginBean.checkLogoutConditionForWebPage(pageContext))
  return;

  String timeStamp  = request.getParameter("timeStamp");
  // The timestamp chooses which of this session's instances the page works on, and that instance
  // supplies the resource bundle used for the warning text.
  MxTimeFiltersInstance inst = (MxTimeFiltersInstance) timeFiltersBean.getInstance(timeStamp);
  MxTaskAndJobResourceBundle rb  = inst.getRB();

  // editMode
  String editMode = request.getParameter("editMode");
  // Integer.parseInt throws NumberFormatException when editMode is missing or not a number; the
  // catch below then clears the buffered output and passes the exception to handlePageException,
  // so no markup from this page is sent.
  inst.setEditMode(Integer.parseInt(editMode));
                            

      out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/taskandjob/css/taskAndJob.css'>\n        <script language='javascript' type='text/javascript' src='/SessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/timeFilters.js'></script>\n    </head>\n\n    <body>\n\n        <table id='miniGrid' border='0' cellspacing='0' cellpadding='0' style='visibility:hidden'>\n            <tr>\n                <td id='fullTimeFilterGrid' style='width:100%' nowrap>\n");
      // Writes the grid into the hidden miniGrid cell; in new mode the script later copies this
      // cell's HTML into the parent's cell with the same id.
      inst.drawTimeFilterFullGrid(0, out);
      out.write("\n                </td>\n            </tr>\n        </table>\n\n        <script language='javascript' type='text/javascript'>\n            var td     = null;\n            var tdDest = null;\n            var tdSrc  = null;\n            var error  = false;\n            // check to see if this Time Filter is in use by a ScheduleObject.  If so, warn the user that\n            // editing this Time Filter could have undisirable affects on the Task's schedule\n            if (");
      // editMode has already parsed as an int, so it appears in the script as a number compared
      // with the EDIT_MODE constants.
      out.print(editMode);
      out.write(" == EDIT_MODE_EDIT)\n            {\n                if (");
      // Prints true or false, so the script compares boolean literals.
      out.print(inst.isSelectedTimeFilterInUse());
      out.write(" == true)\n                {\n");

                    // The warning reads: first bundle string, the selected filter's name in single
                    // quotes, then the second bundle string.
                    StringBuffer msg = new StringBuffer(200);
                    msg.append(rb.getString("ERROR_IN_USE_1"));
                    msg.append(" '");
                    msg.append(inst.getSelectedTimeFilterName(2));
                    msg.append("' ");
                    msg.append(rb.getString("ERROR_IN_USE_2"));

      out.write("\n                    var answer = confirm(\"");
      // The message lands inside a double-quoted confirm argument, and escapeJs turns its quotes
      // and line breaks into escapes so the literal cannot end early. Setting error stops the
      // final unconditional enableEdit from running, so in this case editing is enabled only if
      // the user confirms.
      out.print(escapeJs(msg.toString()));
      out.write("\");\n                    error = true;\n\n                    if (answer == true)\n                    {\n                        enableEdit();\n                    }\n                }\n            }\n\n            // populate the Time Filter name with \"New Time Filter 1\"\n            if (");
      out.print(editMode);
      out.write(" == EDIT_MODE_NEW)\n            {\n                td = parent.document.getElementById('filterName');\n                td.value = '");
      // The name goes inside a single-quoted literal, and escapeJs escapes single quotes as well.
      out.print(escapeJs(inst.getUniqueFilterName()));
      out.write("';\n                // enable the control\n                parent.document.getElementById('filterName').readOnly = false;\n\n                // populate time filter with all selected times NEW ONLY\n                tdDest = parent.document.getElementById('fullTimeFilterGrid');\n                tdSrc  = document.getElementById('fullTimeFilterGrid');\n                tdDest.innerHTML = tdSrc.innerHTML;\n            }\n\n            // append X the Time Filter name\n            if (");
      out.print(editMode);
      out.write(" == EDIT_MODE_COPY)\n            {\n                td = parent.document.getElementById('filterName');\n                td.value = '");
      out.print(escapeJs(inst.getUniqueFilterNameForSelected()));
      // enableEdit is called earlier in the script than it is defined; this works because a
      // JavaScript function declaration is hoisted to the top of its script block.
      out.write("';\n                // enable the control\n                parent.document.getElementById('filterName').readOnly = false;\n\n            }\n\n            if (error == false)\n            {\n                enableEdit();\n            }\n\n            ///////////////////////////\n            // enabledEdit()\n            ///////////////////////////\n            function enableEdit()\n            {\n                // allow editing the grid\n                parent.document.getElementById('bigGridTable').className = 'chicklet-td';\n                parent.editMode = true;\n\n                // enable the Apply and OK buttons\n                parent.ourButtonManager.enableButtonById('applyBtn');\n                parent.ourButtonManager.enableButtonById('okBtn');\n\n                // disable all but the new Task button\n                parent.ourButtonManager.disableButtonById('editFilter');\n                parent.ourButtonManager.disableButtonById('copyFilter');\n                parent.ourButtonManager.disableButtonById('deleteFilter');\n            }\n");
      out.write("        </script>\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly; any other throwable discards the buffered
      // output and goes to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return after logout, so the page context is
      // released whenever a factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
