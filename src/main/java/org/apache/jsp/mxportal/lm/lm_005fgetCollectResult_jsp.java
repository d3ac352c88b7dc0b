/*
 * Renders the results page for a license key collection job. Session-scoped loginBean and lmBean
 * are fetched or created, request parameters are copied onto lmBean, and the page stops early if
 * the session has logged out or the user lacks tool authorization privilege. It then reads the
 * "job" parameter and looks up that job's comma-separated target list. On failure it writes a red
 * error table. On success it writes a JavaScript nodeNames array, a small driver script and a
 * two-frame frameset, whose hidden loader frame is pointed at the collect result loader page one
 * node name at a time.
 */
package org.apache.jsp.mxportal.lm;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.lm.lmBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.portaljob.MxPortalJobData;
import com.hp.mx.portaljob.MxPortalJobManager;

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

public final class lm_005fgetCollectResult_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Never assigned in this class, so getDependants returns null.
   */
  private static Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Handles one request: acquires a page context, renders the page, and releases the context in
   * the finally block on every path, including the early returns.
   */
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
      // The arguments mean no error page, session participation, an 8192-byte buffer and
      // autoflush; the buffer keeps the short output written before the privilege check
      // uncommitted, so the forward below can still discard it and dispatch.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      MxLoginBean loginBean = null;
      // Locking the session makes lookup-then-create atomic, so two concurrent requests in one
      // session cannot each store a different loginBean; the lmBean block below follows the same
      // pattern.
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');

lmBean lmBeanInstance = null;
synchronized (session) {
  lmBeanInstance = (com.hp.mx.portal.lm.lmBean) _jspx_page_context.getAttribute("lmBean", PageContext.SESSION_SCOPE);
  if (lmBeanInstance == null){
    lmBeanInstance = new com.hp.mx.portal.lm.lmBean();
    _jspx_page_context.setAttribute("lmBean", lmBeanInstance, PageContext.SESSION_SCOPE);
  }
}

      out.write("\n\n\n\n<html>\n\n");

	com.hp.mx.portal.ui.MxBean.jspInit(request, response);

      out.write('\n');
      // Copies request parameters whose names match lmBean properties onto the session's lmBean,
      // as a wildcard setProperty would.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("lmBean"), request);
      out.write("\n\n<script language=\"javascript\" type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js' ></script>\n\n");

	// A true result ends the page here with only the script include written; the finally block
	// still releases the page context.
	if (loginBean.checkLogoutConditionForWebPage(pageContext)){
		return;
	}

	// check for user's privileges
	if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE)) {

      out.write("\n        ");
      // Forwarding hands the request to the not-privileged page; the return that follows keeps
      // this page from writing anything more.
      _jspx_page_context.forward( MxOptions.getNotPrivUrl() );

		return;
	}

      out.write("\n    <script language='javascript' type='text/javascript'>\n       // set the help context.\n       MxPortalWorkspaceSetHelpTopic('useTools_license_collectKeys_results');\n    </script>\n\n");


Vector nodeNames = new Vector();
String errText = null;
String jobid = request.getParameter("job");
MxPortalJobData data = null;
String szNodes = "";

// Trimming makes a parameter of only spaces count as empty in the check below.
if(null != jobid)
    jobid = jobid.trim();

	if (null == jobid || jobid.equals(""))
	{
      errText = lmBeanInstance.getResString("MSG_COLLECTKEY_12", 
                              "Target node list is empty");
						
      out.write("\n        <table width=\"100%\">\n            <tr width=\"100%\">\n                <td id=collectStatus width=\"100%\" align=\"LEFT\" style=\"font-family:arial; font-size:10pt; color:'RED'\">");
      out.print(errText);
      out.write("</td>\n            </tr>\n        </table>\n");

	}
	else
	{
	    MxPortalJobManager.getInstance();
	    data = MxPortalJobManager.getJobData(jobid);
	    // The assignment inside the condition stores the raw target list in szNodes, and the null
	    // test comes first so getTargetList is only called for an existing job; an unknown job and
	    // a blank list get the same message.
	    if (null == data || (szNodes = data.getTargetList()).trim().equals(""))
	    {	
           errText = lmBeanInstance.getResString("MSG_COLLECTKEY_12", 
                                   "Target node list is empty");
								
	      out.write("\n        <table width=\"100%\">\n            <tr width=\"100%\">\n                <td id=collectStatus width=\"100%\" align=\"LEFT\" style=\"font-family:arial; font-size:10pt; color:'RED'\">");
      out.print(errText);
      out.write("</td>\n            </tr>\n        </table>\n");

	    }
		else
		{
            // Example: the target list "n1,,n2" splits into three entries, so the browser array is
            // created with length 3, nodeNames[0] and nodeNames[2] are set and slot 1 stays
            // unassigned; trailing empty entries, as in "n1,n2,", are dropped by split.
            String names[] = szNodes.split(",");
			

      out.write("\n<script language='javascript' type='text/javascript'>\n        var nodeNames = new Array(");
      out.print(names.length);
      out.write(");\n</script>\n");

            for (int i=0; i < names.length; i++)
            {
                String thisName = names[i];
                // Empty entries are skipped, but i still counts them, so each name keeps its
                // position from the target list.
                if (thisName != null && !thisName.equalsIgnoreCase("")){
                  nodeNames.addElement(thisName);
      out.write("\n<script language='javascript' type='text/javascript'>\n               nodeNames[");
      out.print(i);
      out.write("] = \"");
      // The name lands inside a double-quoted script string, so it goes through
      // encodeJScriptSafeEntities first.
      out.print(com.hp.mx.html.core.MxHtmlUtil.encodeJScriptSafeEntities(thisName));
      out.write("\";\n</script>\n");

                }
            }
            
      // collectNextDevice walks nodeNames with index and points the loader frame at the loader
      // page for that node, passing an empty nodeName once every entry has been used; collectInit
      // makes the first call.
      out.write("\n        <script language='javascript' type='text/javascript'>\n\n           var index = 0;\n\n           function collectNextDevice()\n           {\n               if ( index >= nodeNames.length )\n               {\n                  theName = \"\";\n               }\n               else\n               {\n                  theName = nodeNames[index++];\n               }\n               loader.location.replace(\"/mxportal/lm/lm_collectResultLoader.jsp?PageName=lm_collectResultLoader&nodeName=\"+theName);\n               window.focus();\n           }\n\n           function collectInit()\n           {\n               collectNextDevice();\n           }\n\n        </script>\n\n");

     // The 0% second row hides the loader frame while resultTable fills the window, and onLoad
     // starts collection only after both frames exist.
     out.println("<FRAMESET ROWS = '100%, 0%' onLoad='javascript:collectInit()' >");
     out.println("<frame NAME = \"resultTable\" SCROLLING = \"yes\" FRAMEBORDER = \"0\" SRC=\"/mxportal/lm/lm_collectResult.jsp\">");
     out.println("<frame NAME = \"loader\" SCROLLING=\"no\" FRAMEBORDER = \"0\" SRC=\"/mxportal/lm/lm_collectResultLoader.jsp?PageName=lm_collectResultLoader\" >");
     out.println("</FRAMESET>");

		}
	}


      out.write("\n\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly; any other error discards the buffered output and
      // goes to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
