/*
 * Serves one step of a licensing demo wizard. It first fetches or creates the session-scoped
 * loginBean and lmBean and copies request parameters onto lmBean. It then checks for logout and
 * for the tool-authorization privilege, loads fixed product and wizard-step values into lmBean,
 * and writes an HTML page whose inline script drives the wizard with those step numbers. Both
 * beans stay in the session, so values set here carry over to later pages of the same session. The
 * page context is taken at the start and released in the finally block, including on the early
 * returns.
 */
package org.apache.jsp.mxportal.lm.lmdemo;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * The container calls _jspService once per request, and all requests share this single instance.
 */
public final class dm_005fSetupTW_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Static, so one reference is shared by every instance, and getDependants returns this same
   * reference.
   */
  private static Vector _jspx_dependants;

  // context path of the portal web application
  private static final String mxContextPath = "/mxportal";

  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Order matters: the beans are set up first, then the access checks, then the bean values, and
   * only then is the page written.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {
    JspFactory _jspxFactory = null;
    com.hp.mx.portal.ui.MxLoginBean loginBean = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;
    com.hp.mx.portal.lm.lmBean lmBean = null;

    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The arguments are: no error page URL, a session is required, an 8192-character output
      // buffer, and autoflush on. This is why session is non-null for the synchronized blocks
      // below.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

//
//LoginBean
//
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');

  // Locking on the session stops two parallel requests in the same session from each creating a
  // loginBean and one overwriting the other.
  synchronized (session) {
    loginBean = (MxLoginBean) _jspx_page_context.getAttribute(
                "loginBean", PageContext.SESSION_SCOPE);
    if (loginBean == null){
      loginBean = new MxLoginBean();
      _jspx_page_context.setAttribute("loginBean",
                                      loginBean,
                                      PageContext.SESSION_SCOPE);
    }
  }
      out.write('\n');

  // The same lookup-or-create pattern, so lmBean keeps its state across requests in the session.
  synchronized (session) {
    lmBean = (com.hp.mx.portal.lm.lmBean) _jspx_page_context.getAttribute("lmBean", PageContext.SESSION_SCOPE);
    if (lmBean == null){
      lmBean = new com.hp.mx.portal.lm.lmBean();
      _jspx_page_context.setAttribute("lmBean", lmBean, PageContext.SESSION_SCOPE);
    }
  }
      out.write('\n');

// Security Check
      out.write('\n');
 MxBean.jspInit(request, response); 
      out.write('\n');
       // Copies request parameters onto lmBean properties with matching setters. This runs before
       // the fixed setters below, so a request value for pName, stepNum and the like is
       // overwritten further down.
       JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("lmBean"), request); 
      out.write("\n\n");

    // When the logout condition holds, the page ends with no further output. The finally block
    // still releases the page context.
    if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
        return;
    }
    // A user without the tool-authorization privilege is forwarded to the not-privileged page, and
    // the return keeps anything else from being written.
    if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE)) {
        
      out.write("\n        ");
      _jspx_page_context.forward(MxOptions.getNotPrivUrl());
      return;
    }
    lmBean.myDebug(0,"=======================lm_Setup","");

    // Product codes and settings are fixed strings, so the setup page always describes the same
    // demo product.
    lmBean.setPNameCode("10");
    lmBean.setPVerCode("1"); 
    lmBean.setPName("lmDemo");
    lmBean.setPVersion("1");
    lmBean.setRSeats("1");
    lmBean.setPKeyType("1");
    lmBean.setPLock("1");
    lmBean.setPDisp("3");     
     
   // step variables used by the template wizard
    lmBean.setPrevPage(1);
    lmBean.setNextPage(0);
    lmBean.setRetPage(0);
    lmBean.setStepNum(2);
    lmBean.setPrevStepNum(1);
    lmBean.setNextStepNum(0);

    lmBean.setPrivRqd(MxSubjectPrivilege.FULL_RIGHTS);

    lmBean.myDebug(0,"=======================lm_Setup PNC=" + lmBean.getPNameCode() +
                     ", PVC="+ lmBean.getPVerCode() +
                     ", PN=" + lmBean.getPName() +
                     ", pv=" + lmBean.getPVersion() , "" );

   // Sets the public indexNum field directly and resets it to 0 on each visit to this page.
   lmBean.indexNum=0;
      out.write("\n    <html>\n      <head>\n        <title>\n           License Manager Single Product - setup page\n        </title>\n\n        <link href='");
      out.print(mxContextPath);
      out.write("/css/MxPortalEx.css' rel='stylesheet' type='text/css'>\n        <link type='text/css' rel='stylesheet' href='");
      out.print(mxContextPath);
      out.write("/taskandjob/css/taskAndJob.css'>\n\n        <script language='javascript' type='text/javascript' src='/SessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print(mxContextPath);
      out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print(mxContextPath);
      out.write("/taskandjob/js/taskWizard.js'></script>\n        <script language=\"javascript\" type='text/javascript' src='");
      out.print(mxContextPath);
      // The back button calls loadWizardPrevStep with the previous step number, here 1.
      out.write("/js/MxPortalApi.js' ></script>\n\n        <script language='javascript' type='text/javascript'>\n\n            function prevButtonFunction()\n            {\n               loadWizardPrevStep(");
      out.print(lmBean.getPrevStepNum());
      out.write(");\n               return false; // just move back\n            }\n\n            function nextFunction()\n            {\n               loadWizardNextStep( ");
      out.print(lmBean.getStepNum());
      // This call sits at top level in the script, so the browser runs it while parsing the head,
      // with stepNum 2.
      out.write(" ) ;\n               return false ;  // just move on\n            }\n\n            loadWizardNextStep( ");
      out.print(lmBean.getStepNum());
      out.write(" ) ;\n        </script>\n\n        ");
      // The helpers write the shared head and button markup into the same buffered writer, between
      // the page's own head tags.
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write("\n        ");
      com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
      out.write("\n        ");
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n      </head>\n\n      <body>\n         <span class='mx-subheader-nosep'><b>Licensing Setup Page</b></span>\n         <br>\n         <script language='javascript' type='text/javascript'>\n             setWizardStepText(\"Now you are in trouble\");\n         </script>\n\n         ");
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n      </body>\n    </html>\n");
    } catch (Throwable t) {
      // SkipPageException is ignored. Any other error clears output still in the buffer so a
      // partial page is not sent, then hands off to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, so the pooled page context is always returned.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
