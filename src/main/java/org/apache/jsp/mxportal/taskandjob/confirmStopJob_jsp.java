/*
 * Renders a stop-job confirmation page for the task-and-job portal. It fetches or creates the
 * session-scoped login and task beans, and returns early when the login bean reports a logout
 * condition. Otherwise it looks up the job instance keyed by the request's taskAndJobTimeStamp
 * parameter, decides whether a kill option is offered, and builds localized message text. The
 * emitted page script then opens an option window and polls it, or shows a browser confirm box;
 * either way it navigates to stopJob.jsp with a kill flag and the encoded timestamp.
 */
package org.apache.jsp.mxportal.taskandjob;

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

public final class confirmStopJob_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  private static String jsEscape(String s) {
    if (s == null)
      return "";
    StringBuilder sb = new StringBuilder(s.length() + 16);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c < 0x20 || c > 0x7e || c == '"' || c == '\'' || c == '\\'
          || c == '<' || c == '>' || c == '&' || c == '/')
        sb.append(String.format("\\u%04x", (int) c));
      else
        sb.append(c);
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
      // The arguments ask for a session (so session is non-null for the synchronized blocks
      // below), an 8192-char buffer and auto-flush; the content type is set first so it applies to
      // the writer this creates.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Locking the session makes the lookup-then-create atomic, so concurrent requests in one
      // session share a single bean instead of each storing its own.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.taskandjob.MxTaskAndJob tasksBean = null;
      synchronized (session) {
        tasksBean = (com.hp.mx.portal.taskandjob.MxTaskAndJob) _jspx_page_context.getAttribute("tasksBean", PageContext.SESSION_SCOPE);
        if (tasksBean == null){
          tasksBean = new com.hp.mx.portal.taskandjob.MxTaskAndJob();
          _jspx_page_context.setAttribute("tasksBean", tasksBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n\n\n\n\n\n\n\n");

    String root="/mxportal";
 		com.hp.mx.portal.ui.MxBean.jspInit(request, response); 

    // The early return still passes through the finally block, so the page context is released.
    if (loginBean.checkLogoutConditionForWebPage(pageContext)){	
      return;
    }


    String taskAndJobTimeStamp = request.getParameter("taskAndJobTimeStamp");
    // Two forms are kept: the raw value is the bean lookup key and the askOption argument, while
    // the URL-encoded copy goes into the stopJob.jsp query strings.
    String taskAndJobTimeStampParam = taskAndJobTimeStamp == null ? "" : java.net.URLEncoder.encode(taskAndJobTimeStamp, "UTF-8");

    MxTaskAndJobInstance inst = (MxTaskAndJobInstance)tasksBean.getInstance(taskAndJobTimeStamp);
    MxTaskAndJobMessages messages = inst.getMessages();
    MxTaskAndJobResourceBundle rb = inst.getRB();

    StringBuffer msg1 = new StringBuffer(200);
    StringBuffer msg2 = new StringBuffer(200);

    int taskType = inst.getSelectedJobParentTaskType();
    int explicit = inst.getSelectedJobParentTaskCanBeKilled();

    // A nonzero explicit flag decides alone (2 means kill offered, any other nonzero value means
    // not); only when it is 0 does task type 2 or 3 enable kill. For example, explicit 1 with
    // taskType 2 gives false.
    boolean killOption = false;
    if (explicit != 0)
    {
        if (explicit == 2)
            killOption = true;
    }
    else
    {
        // fall back - and use task type
        if ((taskType == 2) ||
            (taskType == 3))
            killOption = true;
    }

    if (killOption == true)
    {
        msg1.append("<b>");
        msg1.append(rb.getString("STOP_JOB_1"));
        msg1.append("</b> ");
        msg1.append(rb.getString("STOP_JOB_2"));

        msg2.append("<b>");
        msg2.append(rb.getString("STOP_JOB_3"));
        msg2.append("</b> ");
        msg2.append(rb.getString("STOP_JOB_4"));

        // In the kill case both texts are stored on the instance's messages object rather than
        // printed here.
        messages.setMessageType(2);
        messages.setMessage(msg1.toString());
        messages.setMessage(msg2.toString());

    }
    else
    {
        // Without the kill option, the text is the job ID between two resource strings; it becomes
        // the browser confirm prompt below.
        msg1.append(rb.getString("STOP_JOB_5"));
        msg1.append(" ");
        msg1.append(inst.getSelectedJobID());
        msg1.append(rb.getString("STOP_JOB_6"));
    }

      out.write("\n\n<html>\n    <head>\n        <title></title>\n        <script language='javascript' type='text/javascript' src='/SessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print(root);
      out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript'>\n            // the ID to the window - allows us to call the js functions within that window\n            var windowID = null;\n\n            if (");
      // The boolean prints as the literal true or false, so the branch is chosen in the browser,
      // not on the server.
      out.print(killOption);
      out.write(" == true)\n            {\n                windowID = askOption(");
      // The raw timestamp is escaped and wrapped in single quotes to form a JavaScript string
      // argument.
      out.print("'" + jsEscape(taskAndJobTimeStamp) + "'");
      out.write(");\n                setTimeout(\"checkForAnswer()\", ACTION_TIMEOUT);\n            }\n            else\n            {\n                var answer = confirm(\"");
      out.print(jsEscape(msg1.toString()));
      out.write("\");\n\n                if (answer == true)\n                {\n                    // do the delete\n                    document.location.replace('");
      out.print(root);
      out.write("/taskandjob/stopJob.jsp?kill=false&taskAndJobTimeStamp=");
      // The already URL-encoded value is JS-escaped as well because it sits inside a single-quoted
      // script string.
      out.print(jsEscape(taskAndJobTimeStampParam));
      // checkForAnswer reschedules itself every ACTION_TIMEOUT until the option window closes
      // (then it just stops) or its OK button reports clicked; on OK it reads option 1 as kill.
      out.write("');\n                }\n                else\n                {\n                    // reenable the \"stop\" button\n                    parent.ourButtonManager.enableButtonById('btnStop');\n                }\n            }\n            /////////////////////////////\n            // checkForAnswer() - going away\n            /////////////////////////////\n            function checkForAnswer()\n            {\n                if (windowID.closed == true)\n                {\n                    windowID = 0;\n                    return;\n                }\n\n                if ((windowID.isOkButtonClicked != null) && (windowID.isOkButtonClicked() == true))\n                {\n                    parent.ourButtonManager.disableButtonById('btnStop');\n\n                    var kill = false;\n\n                    if (");
      out.print(killOption);
      out.write(" == true)\n                    {\n                        // get the option that was selected --> CANCEL or KILL\n                        if (windowID.getSelectedOption() == 1) // option 1 == KILL\n                        {\n                            kill = true;\n                        }\n                    }\n\n                    windowID.close();\n\n                    // do the delete\n                    document.location.replace('");
      out.print(root);
      // The kill value is joined into the URL by the browser at navigation time, not by the
      // server.
      out.write("/taskandjob/stopJob.jsp?kill=' + kill + '&taskAndJobTimeStamp=");
      out.print(jsEscape(taskAndJobTimeStampParam));
      out.write("');\n                }\n                else\n                {\n                    setTimeout(\"checkForAnswer()\", ACTION_TIMEOUT);\n                }\n            }\n        </script>\n    </head>\n\n    <body>\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException is dropped silently; any other throwable discards buffered, unflushed
      // output before being passed to the page's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the logout return and exceptions.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
