/*
 * Reads the line-count and line-range parameters, checks them, and records the requested range in
 * the session's audit-log bean. It writes no visible content, only a script that refreshes the
 * navigation area and sends the browser to AuditLogViewerStart.jsp. When a check fails, it adds an
 * inputError code of outOfRange, lessThan, outOfBound or nan. The session beans are fetched or
 * created first, and the logout and audit-log-view privilege checks must pass before any parameter
 * is read. The page context is released in the finally block, including on the early returns.
 */
package org.apache.jsp.mxportal.log;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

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

/**
 *  <p>
 *  Title: AuditLogViewerServer.jsp<br>
 *  Description: This calls the methods that handle most of the
 *  work of viewing the log. The user
 *  cannot see the output of this page.<br>
 *  Request Parameters: <br>
 *  linecount, lowerline, upperline, choice <br>
 *
 *  </p>
 */
public final class AuditLogViewerServer_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Static and shared by every instance, and getDependants returns this same reference.
   */
  private static Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * The container runs this per request, and the order of steps is: beans, access checks,
   * validation, then the redirect script.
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
    com.hp.mx.portal.log.MxAuditLogBean auditLogBean = null;
    com.hp.mx.portal.res.MxResourceBean rbAuditLog = null;

    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // No error page, a session required, an 8192-character buffer and autoflush on. The required
      // session guarantees a non-null lock object for the blocks below.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("\n\n\n\n\n\n\n\n");
 /** loginBean handles user authentication details */

  synchronized (session) {
    loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
    if (loginBean == null){
      loginBean = new MxLoginBean();
      _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
    }
  }
      out.write('\n');
 /** auditLogBean has methods for reading the audit log file */

  synchronized (session) {
    auditLogBean = (com.hp.mx.portal.log.MxAuditLogBean) _jspx_page_context.getAttribute("auditLogBean", PageContext.SESSION_SCOPE);
    if (auditLogBean == null){
      auditLogBean = new com.hp.mx.portal.log.MxAuditLogBean();
      _jspx_page_context.setAttribute("auditLogBean", auditLogBean, PageContext.SESSION_SCOPE);
    }
  }
      out.write('\n');
 /** provides text for audit log viewer pages */

  synchronized (session) {
    rbAuditLog = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbAuditLog", PageContext.SESSION_SCOPE);
    if (rbAuditLog == null){
      rbAuditLog = new com.hp.mx.portal.res.MxResourceBean();
      _jspx_page_context.setAttribute("rbAuditLog", rbAuditLog, PageContext.SESSION_SCOPE);
    }
  }
      out.write("\n<script src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n\n");
       // Runs before the logout and privilege checks, which depend on the request being prepared
       // here.
       MxBean.jspInit(request, response); 
   
  /** used for logging auditlog viewer events */
  DebugSubsystem myLog = DebugOutput.getDebugSubsystem("MxLogManager");

  // On logout, the page ends after the two script tags already written, and no redirect is
  // emitted.
  if( loginBean.checkLogoutConditionForWebPage(pageContext) )
  {
    return;
  }

  // Users without audit-log view rights are forwarded away before any parameter can change the
  // bean.
  if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.AUDIT_LOG_VIEW_PRIVILEGE))
  {
      
      out.write("\n        ");
      _jspx_page_context.forward(MxOptions.getNotPrivUrl());
      return;
  }
  rbAuditLog.init(loginBean, "AuditLog");

  // Starts valid, so a request with no recognised choice still redirects with no error and leaves
  // the bean unchanged.
  boolean validInput = true;
  String inputError = null;
  try {
    // The range check runs before the choice is looked at. For example, choice=latest with
    // linecount=0 gives outOfRange rather than setting zero entries. A non-numeric value here
    // throws NumberFormatException and ends as nan.
    if ( ( request.getParameter("linecount") != null &&
           Integer.parseInt( request.getParameter("linecount") ) < 1 ) ||
         ( request.getParameter("lowerline") != null &&
           Integer.parseInt( request.getParameter("lowerline") ) < 1 ) ||
         ( request.getParameter("upperline") != null &&
           Integer.parseInt( request.getParameter("upperline") ) < 1 )
       )
    {
      validInput = false;
      inputError = new String("outOfRange");
    }
    else if( request.getParameter("choice") != null &&
             request.getParameter("choice").equals("latest")  )
    {
      // With latest but no linecount, nothing is set and the input still counts as valid.
      if (request.getParameter("linecount") != null){
        auditLogBean.setLastEntries(Integer.parseInt(request.getParameter("linecount")));
      }
    }
    else if( request.getParameter("choice") != null &&
             request.getParameter("choice").equals("betweenlines")  )
    {
      // If either line is missing, Integer.parseInt(null) throws NumberFormatException and the
      // result is nan. For example, lowerline=20 with upperline=10 gives lessThan.
      if( Integer.parseInt(request.getParameter("lowerline")) >
          Integer.parseInt(request.getParameter("upperline")) )
      {
        validInput = false;
        inputError = new String("lessThan");
      }
      else if( Integer.parseInt(request.getParameter("lowerline")) >
               auditLogBean.getLastEntryinLogFile() )
      {
        validInput = false;
        inputError = new String("outOfBound");
        DebugOutput.log(myLog, 15, "AuditLogViewerServer, the lower entry is bigger than the last entry in log file \n" );
      }
      else if ( request.getParameter("lowerline") != null &&
                request.getParameter("upperline") != null )
      {
        auditLogBean.setBetweenEntries(Integer.parseInt(request.getParameter("lowerline")),
                                       Integer.parseInt(request.getParameter("upperline")));
      }
    }
  } catch(NumberFormatException nfe)
  {
    validInput = false;
    inputError = new String("nan");
  }

      out.write('\n');
      out.write('\n');

  // The bean already holds the new range, so the start page only has to be reloaded.
  if (validInput)
  {
    
      out.write("\n<script language=\"JAVASCRIPT\">\n  MxPortalRefreshNavigationArea();\n  document.location.href = \"AuditLogViewerStart.jsp\";\n</script>\n");
 
  }
  else
  {
    
      // inputError is always one of the four fixed codes set above, passed as a query parameter
      // for the start page to report.
      out.write("\n<script language=\"JAVASCRIPT\">\n  MxPortalRefreshNavigationArea();\n  document.location.href = \"AuditLogViewerStart.jsp?inputError=");
      out.write(inputError);
      out.write("\";\n</script>\n");
 
  }

      out.write('\n');
      out.write('\n');
    } catch (Throwable t) {
      // SkipPageException is ignored. Other errors discard the buffered script and go to the page
      // context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Always hands the page context back, whichever path ended the request.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
