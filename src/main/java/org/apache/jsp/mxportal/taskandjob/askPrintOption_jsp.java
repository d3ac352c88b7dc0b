/*
 * Fills an existing task-and-job instance's messages with two print options from its resource
 * bundle, each with a bold label, and sets its message type. It then returns a page with an empty
 * body whose script asks askOption to open the choice window for the stamp. The script then polls
 * that window every ACTION_TIMEOUT until it is closed or OK is clicked. On OK, option 0 maps to
 * type=single and any other option to type=multi, and printReport.jsp opens with that type and the
 * same stamp. The stamp must name an instance already held by the session's tasks bean.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.portal.taskandjob.MxTaskAndJob;
import com.hp.mx.portal.taskandjob.MxTaskAndJobInstance;
import com.hp.mx.portal.taskandjob.MxTaskAndJobMessages;
import com.hp.mx.portal.taskandjob.MxTaskAndJobResourceBundle;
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

public final class askPrintOption_jsp extends HttpJspBase
    implements JspSourceDependent {


  private static Vector jspDependants;

  public List getDependants() {
    return jspDependants;
  }

  private static String jsEscape(String s) {
    String v = String.valueOf(s);
    StringBuffer b = new StringBuffer(v.length() * 2);
    for (int i = 0; i < v.length(); i++) {
      char c = v.charAt(i);
      // The c < 128 test is needed because isLetterOrDigit also accepts non-ASCII letters, and
      // those should be escaped too.
      if (c < 128 && Character.isLetterOrDigit(c)) {
        b.append(c);
      } else {
        // OR-ing with 0x10000 forces five hex digits, so substring(1) leaves exactly four with
        // leading zeros. A space (0x20) gives "10020", which becomes "0020".
        b.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
      }
    }
    return b.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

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

    MxLoginBean loginBean = null;
    synchronized (session) {
      loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if (loginBean == null){
        loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

    MxTaskAndJob tasksBean = null;
    synchronized (session) {
      tasksBean = (MxTaskAndJob) _jspx_page_context.getAttribute("tasksBean", PageContext.SESSION_SCOPE);
      if (tasksBean == null){
        tasksBean = new MxTaskAndJob();
        _jspx_page_context.setAttribute("tasksBean", tasksBean, PageContext.SESSION_SCOPE);
      }
    }
    // Template line breaks between directives, sent ahead of the html element.
    out.write("\n\n\n\n\n\n\n\n");
    String  taskAndJobTimeStamp;

    MxTaskAndJobInstance     inst;
    MxTaskAndJobMessages     messages;
    MxTaskAndJobResourceBundle rb;

    StringBuffer  opt1Msg;
    StringBuffer  opt2Msg;

    com.hp.mx.portal.ui.MxBean.jspInit(request, response);

    // When the logout condition holds, the page stops before any messages are changed; the finally
    // block still releases the page context.
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
    {
       return;
    }

    taskAndJobTimeStamp = request.getParameter("taskAndJobTimeStamp");
    // This page only looks the instance up and never creates one, so it relies on the stamp coming
    // from a page that already initialized it.
    inst            = (MxTaskAndJobInstance) tasksBean.getInstance(taskAndJobTimeStamp);
    messages        = inst.getMessages();
    rb              = inst.getRB();
    opt1Msg         = new StringBuffer(100);
    opt2Msg         = new StringBuffer(100);

    // Both option texts have the same shape: a bold heading string, a space, then the explanatory
    // string from the bundle.
    opt1Msg.append("<b>");
    opt1Msg.append(rb.getString("PRINT_TEXT_1"));
    opt1Msg.append("</b> ");
    opt1Msg.append(rb.getString("PRINT_TEXT_2"));

    opt2Msg.append("<b>");
    opt2Msg.append(rb.getString("PRINT_TEXT_3"));
    opt2Msg.append("</b> ");
    opt2Msg.append(rb.getString("PRINT_TEXT_4"));

    // message type for the print option dialog
    messages.setMessageType(2);
    // set the options we want to display in this OPTIONS window
    messages.setMessage(opt1Msg.toString());
    // The second setMessage follows the first, and the script later tests the selected option by
    // index 0.
    messages.setMessage(opt2Msg.toString());

    out.write("\n\n<html>\n    <head>\n        <title></title>\n        <script language='javascript' type='text/javascript' src='/SessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
    out.print( "/mxportal" );
    out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript'>\n            // the ID to the window - allows us to call the js functions within that window\n            var windowID = askOption(");
    // The escaped stamp is wrapped in single quotes here, so askOption receives it as a script
    // string literal.
    out.print( "'" + jsEscape( taskAndJobTimeStamp ) + "'" );
    // checkForAnswer clears windowID and stops polling if the user closed the window. Otherwise it
    // waits for isOkButtonClicked, closes the window, and opens the report in a new window.
    out.write(");\n            setTimeout(\"checkForAnswer()\", ACTION_TIMEOUT);\n            //\n            function checkForAnswer()\n            {\n                if (windowID.closed == true)\n                {\n                    windowID = 0;\n                    return;\n                }\n\n                if ((windowID.isOkButtonClicked != null) && (windowID.isOkButtonClicked() == true))\n                {\n                    // get the option that was selected --> CURRENT or ALL\n                    var type = 'multi';\n\n                    if (windowID.getSelectedOption() == 0) // option 0 == CURRENT\n                    {\n                        type = 'single';\n                    }\n\n                    windowID.close();\n\n                    // print the report\n                    window.open('printReport.jsp?type=' + type + '&taskAndJobTimeStamp=");
    // Printed escaped but without quotes, because it lands inside the single-quoted URL string
    // already open in the script.
    out.print( jsEscape( taskAndJobTimeStamp ) );
    out.write("',\n                                'PrintReport',\n                                'top=50,left=50,width=800,height=600,scrollbars=yes', true);\n                }\n                else\n                {\n                    setTimeout(\"checkForAnswer()\", ACTION_TIMEOUT);\n                }\n            }\n        </script>\n    </head>\n\n    <body>\n    </body>\n</html>\n");
  } catch (Throwable t) {
    // A SkipPageException passes through; any other throwable clears buffered output and goes to
    // the page context's error handling.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // Always releases the page context, including after the logout return.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
  }
  }
}
