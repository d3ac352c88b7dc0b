/*
 * Renders a dialog window that lists a task-and-job instance's messages as radio options with OK
 * and Cancel buttons. The instance comes from the session's tasks bean, chosen by the
 * taskAndJobTimeStamp parameter, and its message count drives both the script's option loop and
 * the row spans of the table. Page script records which option was clicked and whether OK was
 * pressed, and pulls focus back to the window after load and after each loss of focus. Once the
 * page is written the message list is cleared, so the same messages are not shown again.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.portal.taskandjob.MxTaskAndJobInstance;
import com.hp.mx.portal.taskandjob.MxTaskAndJobMessages;
import com.hp.mx.portal.taskandjob.MxTaskAndJobResourceBundle;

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

public final class optionMessage_jsp extends HttpJspBase
    implements JspSourceDependent {

    private static java.util.Vector dependants;

    public java.util.List getDependants() {
        return dependants;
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
      // of one session share a single login bean.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.taskandjob.MxTaskAndJob tasksBean = null;
      // Same lookup-or-create for the tasks bean, which hands out instances by timestamp.
      synchronized (session) {
        tasksBean = (com.hp.mx.portal.taskandjob.MxTaskAndJob) _jspx_page_context.getAttribute("tasksBean", PageContext.SESSION_SCOPE);
        if (tasksBean == null){
          tasksBean = new com.hp.mx.portal.taskandjob.MxTaskAndJob();
          _jspx_page_context.setAttribute("tasksBean", tasksBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');


// Setup precedes the logout check; on logout the page writes nothing more and the finally block
// still releases the page context.
com.hp.mx.portal.ui.MxBean.jspInit(request, response);
if (loginBean.checkLogoutConditionForWebPage(pageContext))
  return;

  String taskAndJobTimeStamp  = request.getParameter("taskAndJobTimeStamp");
  // The timestamp picks this session's instance; its bundle labels the buttons and its message
  // list fills the options.
  MxTaskAndJobInstance inst   = (MxTaskAndJobInstance) tasksBean.getInstance(taskAndJobTimeStamp);
  MxTaskAndJobResourceBundle rb   = inst.getRB();
  MxTaskAndJobMessages messages   = inst.getMessages();

  // Read once and reused as the script's loop bound and in the rowspan values; the loop below
  // re-reads the count, so the two agree only while the list does not change during rendering.
  int numMessages = messages.getNumMessages();

  // create the OK and Cancel buttons
  MxButtons buttons = new MxButtons();
  // The list starts empty before OK and Cancel are added; OK only runs okButtonClicked, which sets
  // a flag, while Cancel closes the window.
  buttons.clearMxTags();
  buttons.addMxTag(new MxDefaultTag("okBtn",     rb.getString("OK_BUTTON"), "okButtonClicked()"));
  buttons.addMxTag(new MxDefaultTag("cancelBtn", rb.getString("CANCEL_BUTTON"), "window.close()"));

                            

      out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/taskandjob/css/taskAndJob.css'>\n        <script language='javascript' type='text/javascript' src='/SessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      // isOkButtonClicked and getSelectedOption let other script read the dialog's state after the
      // user acts.
      out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript'>\n            // this signals if the \"OK\" or \"CANCEL\" button has been clicked\n            var buttonClicked  = false;\n            var optionSelected = 0;\n            // focusMe()\n            function focusMe()\n            {\n                setTimeout('self.focus()', SELF_FOCUS_CHECK_TIMEOUT);\n            }\n            // okButtonClicked()\n            function okButtonClicked()\n            {\n                buttonClicked = true;\n            }\n            // isOkButtonClicked()\n            function isOkButtonClicked()\n            {\n                return buttonClicked;\n            }\n            // getSelectedOption()\n            function getSelectedOption()\n            {\n                return optionSelected;\n            }\n            // setSelectedOption()\n            function setSelectedOption(optionID)\n            {\n                for (var i = 0; i < ");
      // setSelectedOption checks the ids option0 up to option(N-1) and keeps the index whose id
      // matches the clicked radio; clicking option2 of three messages sets optionSelected to 2.
      out.print(numMessages);
      out.write("; i++)\n                {\n                    if (optionID.getAttribute('id') == ('option' + i))\n                    {\n                        optionSelected = i;\n                    }\n                }\n            }\n        </script>\n\n");
com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
// The button head markup is written between the head helpers' begin and end output.
com.hp.mx.html.core.MxButton.dumpHeadContent(out);
      out.write('\n');
com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n    </head>\n\n    <body onload='focusMe()' onblur='focusMe()' marginwidth='4'\n                                                marginheight='4'\n                                                topmargin='4'\n                                                bottommargin='4'\n                                                leftmargin='4'\n                                                rightmargin='4'>\n\n        <table border='0' cellpadding='0' cellspacing='0' style='width:100%'>\n            <tr>\n                <td rowspan='");
      // Each message takes two rows, its radio row and a spacer row, so the padding and icon cells
      // span numMessages * 2 rows; with three messages that is 6.
      out.print(numMessages * 2);
      out.write("'>&nbsp;&nbsp;</td>\n                <td rowspan='");
      out.print(numMessages * 2);
      out.write("'><img src='");
      out.print("/mxportal");
      out.write("/taskandjob/img/msg_help.jpg'></td>\n                <td rowspan='");
      out.print(numMessages * 2);
      out.write("'>&nbsp;&nbsp;&nbsp;</td>\n            </tr>\n");

                for (int i = 0; i < messages.getNumMessages(); i++)
                {
                  
      // Each id is option followed by the loop index, which is the form setSelectedOption matches
      // against.
      out.write("\n            <tr>\n                <td valign='top'>\n                    <input type='radio' id='option");
      out.print(i);
      out.write("' name='options' onClick='setSelectedOption(this)'\n");

                    // Only the first radio starts checked, which agrees with the script's initial
                    // optionSelected of 0.
                    if (i == 0)
                    {
                      
      out.write("\n            checked\n");

                    }
                    
      out.write("\n                    >\n                </td>\n                <td>\n                    ");
      out.print(messages.getMessage(i));
      out.write("\n                </td>\n            </tr>\n            <tr>\n                <td colspan='2'>&nbsp;</td>\n            </tr>\n");

                }
              
      // colspan 5 covers the three row-spanning cells plus the radio and message columns.
      out.write("\n            <tr>\n                <td colspan='5' align='right'>\n                    ");
buttons.dumpButtons(out);
      out.write("\n                </td>\n            </tr>\n        </table>\n\n");
com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n    </body>\n</html>\n\n");
// Runs only after the whole page has been written; if rendering throws before this point, the line
// is skipped and the messages remain in the list.
messages.clear();
      out.write('\n');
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
