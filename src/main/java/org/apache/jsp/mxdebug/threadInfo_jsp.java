/*
 * Serves a debug page that dumps the stack of every live thread as HTML. It first fetches or
 * creates the session's login bean and passes the logout and debug-privilege checks. It then
 * introspects Thread to find getAllStackTraces, getState and getId as reflective methods. It
 * invokes them to list each thread's name, state, ID, priority and frames, bolding blocked
 * threads. The Thread class object is loaded once through loadClass and cached in the static
 * threadClass field.
 */
package org.apache.jsp.mxdebug;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Set;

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

public final class threadInfo_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {
  /**
   * Nothing in this class assigns this field, so getDependants returns null.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  public void _jspService(HttpServletRequest request,
                          HttpServletResponse response)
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

      out.write("\n\n\n\n\n\n\n\n\n\n");

    com.hp.mx.portal.ui.MxLoginBean loginBean = null;
    // Session-locked fetch-or-create of the login bean: concurrent requests in one session end up
    // sharing a single bean.
    synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
            loginBean = new com.hp.mx.portal.ui.MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
    }
    
      out.write('\n');
      out.write('\n');

    com.hp.mx.portal.ui.MxBean.jspInit(request, response);

    if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;
    // Users without the debug privilege are forwarded away, and the return stops this page from
    // writing anything after the forward.
    if (!loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.DEBUG_PRIVILEGE)) {
        
      out.write("\n        ");
 _jspx_page_context.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl()); 

        return;
    }

    
      out.write("\n\n<HTML>\n<HEAD>\n\n<LINK REL=STYLESHEET TYPE=\"text/css\" HREF=\"../StyleSheets/XeBaseStyles.css\">\n\n</HEAD>\n<BODY>\nThread stack dump.\n\n");

try  {

   
    Method getStackTraces;
    Method getThreadState;

    Method getThreadId;

  getStackTraces = null;
  getThreadState = null;
  getThreadId = null;

  BeanInfo bi;
  MethodDescriptor[] methods = null;
  try {
    // threadClass is loaded on first use and reused afterwards; the lookup by name goes through
    // bean introspection of Thread's public methods.
    bi = Introspector.getBeanInfo(threadClass==null ? (threadClass = loadClass("java.lang.Thread")) : threadClass);

    methods = bi.getMethodDescriptors();
    
    // The scan stops as soon as all three methods are found; any of them left null was not found
    // among the descriptors.
    for (int methPos = 0; methPos < methods.length; methPos++) {
        if (methods[methPos].getName().equals("getAllStackTraces")) {
            getStackTraces = methods[methPos].getMethod();
        }
        if (methods[methPos].getName().equals("getState")) {
            getThreadState = methods[methPos].getMethod();
        }
        if (methods[methPos].getName().equals("getId")) {
            getThreadId = methods[methPos].getMethod();
        }
        if ( (getStackTraces != null)
            && (getThreadState != null)
            && (getThreadId != null)
            ){ 
            break; 
        }
    }
    
  } catch (IntrospectionException ex) {
    // On introspection failure a message is printed and the method returns, so the closing body
    // and html tags are not written; the finally block still releases the page context.
    out.println("PropertyPanel: Couldn't introspect"+ex);
    return;
  }

  // call java.lang.Thread.getAllStackTraces() dynamically
  
  if (getStackTraces == null) {
    // Without getAllStackTraces nothing can be listed, so the page ends after this message.
    out.print("Could not get traces, not 1.5?");
    return;
  }

  // getAllStackTraces is static, so Method.invoke ignores the Thread passed as receiver; the
  // result maps each live Thread to its array of stack frames.
  java.util.Map tmpMap = (java.util.Map)getStackTraces.invoke(Thread.currentThread());

  Set tmpSet = tmpMap.keySet();
  // Threads are listed in the map's key-set order, which is not sorted by name or ID.
  Iterator iter = tmpSet.iterator();
  Thread th;

  out.println("<br>");
  out.println("Thread Count = "+tmpMap.size());
  out.println("<br>");
  
  while (iter.hasNext() ) {
      out.println("<br>");
      th = (Thread)iter.next();
      
      // if blocked make it bold
      // 
      if (getThreadState.invoke(th).toString().equals("BLOCKED")) {
          out.print("<b>");
      }
      
      // print the thread
      //
      out.print(th.getName());
      out.print(" ("+getThreadState.invoke(th)+")</b>");

      // print thread ID and Priority
      out.print(" tid= ");
      // getId comes back boxed and prints as its decimal value.
      out.print(getThreadId.invoke(th));
      out.print(" pri= ");
      out.print(th.getPriority());
      out.println("<br>");

      // then print the stack frames
      //
      StackTraceElement[] tmpSt = (StackTraceElement[])tmpMap.get(th);

      // Each frame is indented by five non-breaking spaces and a plus sign, one frame per line,
      // with the innermost call first.
      for (int elPos = 0; elPos < tmpSt.length; elPos++) {
        out.print("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;+");
        out.print(tmpSt[elPos].toString() );
        out.println("<br>");

      }

  }

}
catch (Exception ex) {
    // Reflection failures, such as an invocation error, print only the exception message in place
    // of the rest of the dump.
    out.print(ex.getMessage() );
}

      out.write("\n\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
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

  static Class threadClass;
  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError. Being an Error, it passes the catch of
   * Exception in _jspService and reaches the outer Throwable handler.
   */
  static Class loadClass(String className) {
    try{
      return Class.forName(className);
    }catch( ClassNotFoundException e ){
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
