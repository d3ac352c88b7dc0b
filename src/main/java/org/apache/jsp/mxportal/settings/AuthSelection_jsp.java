/*
 * Answers a table-row selection change with a page that holds only a script, which calls
 * parent.authSelectionChangedReal. The call passes the table id, the row, the selected flag and a
 * computed boolean. Fourteen session-scoped beans are fetched or created, and then the same logout
 * and privilege gate as the other settings pages runs. The szModel request parameter picks one of
 * five selection-model and table-model pairs. The group UI bean checks that pair to work out the
 * boolean. Request values go into the script in one of two ways: the table id is escaped inside a
 * quoted string, and the row and selected values go in as bare tokens that must pass a pattern
 * check.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxAuthTableModel;
import com.hp.mx.portal.settings.MxGroupUI;
import com.hp.mx.portal.settings.MxNodeUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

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

/*
 *  Reports a selection change in an authorization table to the parent frame.
 */

public final class AuthSelection_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Nothing in this class assigns this field, so getDependants returns null.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  //	Escapes a value for use inside a double-quoted script string.
  private static String escapeJs(String value) {
    // Null passes through as null. When printed through the JspWriter it becomes the four
    // characters null inside the quotes.
    if (value == null)
      return null;
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c < 0x20) {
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

  //	Lets only plain word values through as bare script tokens.
  private static String jsToken(String value) {
    // Only word characters, dots and hyphens pass, so "3" and "true" come back unchanged. A value
    // with a space, quote or parenthesis, such as "a b", returns null, and that prints as a null
    // literal in the script.
    if (value == null || !value.matches("[\\w.-]*"))
      return null;
    return value;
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
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // Arguments are: no error page URL, the page joins the session, an 8192-byte output buffer,
      // and auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n");


    //	Session beans
    MxDefaultTableSelectionModel authSelectionModel	= null;
    // Each bean below uses the same pattern: the lookup and the create-and-store run as one step
    // under the session's monitor, so concurrent requests sharing this session object end up with
    // one instance per name.
    synchronized (session) {
      authSelectionModel	= (MxDefaultTableSelectionModel)_jspx_page_context.getAttribute("authSelectionModel", PageContext.SESSION_SCOPE);
      if ( authSelectionModel == null )
      {
        authSelectionModel = new MxDefaultTableSelectionModel();
        _jspx_page_context.setAttribute("authSelectionModel", authSelectionModel, PageContext.SESSION_SCOPE);
      }
    }

    out.write('\n');

    MxAuthTableModel authTableModel			= null;
    synchronized (session) {
      authTableModel			= (MxAuthTableModel)_jspx_page_context.getAttribute("authTableModel", PageContext.SESSION_SCOPE);
      if ( authTableModel == null )
      {
        authTableModel = new MxAuthTableModel();
        _jspx_page_context.setAttribute("authTableModel", authTableModel, PageContext.SESSION_SCOPE);
      }
    }

    out.write('\n');

    MxDefaultTableSelectionModel authGroupSelectionModel	= null;
    synchronized (session) {
      authGroupSelectionModel	= (MxDefaultTableSelectionModel)_jspx_page_context.getAttribute("authGroupSelectionModel", PageContext.SESSION_SCOPE);
      if ( authGroupSelectionModel == null )
      {
        authGroupSelectionModel = new MxDefaultTableSelectionModel();
        _jspx_page_context.setAttribute("authGroupSelectionModel", authGroupSelectionModel, PageContext.SESSION_SCOPE);
      }
    }

    out.write('\n');

    MxAuthTableModel authGroupTableModel	= null;
    synchronized (session) {
      authGroupTableModel	= (MxAuthTableModel)_jspx_page_context.getAttribute("authGroupTableModel", PageContext.SESSION_SCOPE);
      if ( authGroupTableModel == null )
      {
        authGroupTableModel = new MxAuthTableModel();
        _jspx_page_context.setAttribute("authGroupTableModel", authGroupTableModel, PageContext.SESSION_SCOPE);
      }
    }

    out.write('\n');

    MxDefaultTableSelectionModel authNodeSelectionModel	= null;
    synchronized (session) {
      authNodeSelectionModel	= (MxDefaultTableSelectionModel)_jspx_page_context.getAttribute("authNodeSelectionModel", PageContext.SESSION_SCOPE);
      if ( authNodeSelectionModel == null )
      {
        authNodeSelectionModel = new MxDefaultTableSelectionModel();
        _jspx_page_context.setAttribute("authNodeSelectionModel", authNodeSelectionModel, PageContext.SESSION_SCOPE);
      }
    }

    out.write('\n');

    MxAuthTableModel authNodeTableModel		= null;
    synchronized (session) {
      authNodeTableModel		= (MxAuthTableModel)_jspx_page_context.getAttribute("authNodeTableModel", PageContext.SESSION_SCOPE);
      if ( authNodeTableModel == null )
      {
        authNodeTableModel = new MxAuthTableModel();
        _jspx_page_context.setAttribute("authNodeTableModel", authNodeTableModel, PageContext.SESSION_SCOPE);
      }
    }

    out.write('\n');

    MxDefaultTableSelectionModel authToolboxSelectionModel	= null;
    synchronized (session) {
      authToolboxSelectionModel	= (MxDefaultTableSelectionModel)_jspx_page_context.getAttribute("authToolboxSelectionModel", PageContext.SESSION_SCOPE);
      if ( authToolboxSelectionModel == null )
      {
        authToolboxSelectionModel = new MxDefaultTableSelectionModel();
        _jspx_page_context.setAttribute("authToolboxSelectionModel", authToolboxSelectionModel, PageContext.SESSION_SCOPE);
      }
    }

    out.write('\n');

    MxAuthTableModel authToolboxTableModel	= null;
    synchronized (session) {
      authToolboxTableModel	= (MxAuthTableModel)_jspx_page_context.getAttribute("authToolboxTableModel", PageContext.SESSION_SCOPE);
      if ( authToolboxTableModel == null )
      {
        authToolboxTableModel = new MxAuthTableModel();
        _jspx_page_context.setAttribute("authToolboxTableModel", authToolboxTableModel, PageContext.SESSION_SCOPE);
      }
    }

    out.write('\n');

    MxDefaultTableSelectionModel authUserSelectionModel	= null;
    synchronized (session) {
      authUserSelectionModel	= (MxDefaultTableSelectionModel)_jspx_page_context.getAttribute("authUserSelectionModel", PageContext.SESSION_SCOPE);
      if ( authUserSelectionModel == null )
      {
        authUserSelectionModel = new MxDefaultTableSelectionModel();
        _jspx_page_context.setAttribute("authUserSelectionModel", authUserSelectionModel, PageContext.SESSION_SCOPE);
      }
    }

    out.write('\n');

    MxAuthTableModel authUserTableModel		= null;
    synchronized (session) {
      authUserTableModel		= (MxAuthTableModel)_jspx_page_context.getAttribute("authUserTableModel", PageContext.SESSION_SCOPE);
      if ( authUserTableModel == null )
      {
        authUserTableModel = new MxAuthTableModel();
        _jspx_page_context.setAttribute("authUserTableModel", authUserTableModel, PageContext.SESSION_SCOPE);
      }
    }

    out.write('\n');

    MxNodeUI nodeUI				= null;
    synchronized (session) {
      nodeUI				= (MxNodeUI)_jspx_page_context.getAttribute("nodeUI", PageContext.SESSION_SCOPE);
      if ( nodeUI == null )
      {
        nodeUI = new MxNodeUI();
        _jspx_page_context.setAttribute("nodeUI", nodeUI, PageContext.SESSION_SCOPE);
      }
    }

    out.write('\n');

    MxGroupUI groupUI				= null;
    synchronized (session) {
      groupUI				= (MxGroupUI)_jspx_page_context.getAttribute("groupUI", PageContext.SESSION_SCOPE);
      if ( groupUI == null )
      {
        groupUI = new MxGroupUI();
        _jspx_page_context.setAttribute("groupUI", groupUI, PageContext.SESSION_SCOPE);
      }
    }

    out.write('\n');

    MxLoginBean loginBean					= null;
    synchronized (session) {
      loginBean				= (MxLoginBean)_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if ( loginBean	== null ){
      	loginBean				= new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
    
    out.write('\n');

    MxResourceBean rbsettings				= null;
    synchronized (session) {
      rbsettings				= (MxResourceBean)_jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
      if ( rbsettings				== null ){
      	rbsettings				= new MxResourceBean();
        _jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
      }
    }

    out.write('\n');

	// Initialize the bean
	MxBean.jspInit(request, response);

	// Check for Logout Condition or not
	if ( loginBean.checkLogoutConditionForWebPage(pageContext) )
		return;
	
    out.write('\n');

	//	Make sure user has appropriate privileges.
	if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE))
	{
		
    out.write("\n       ");
    
        // Only newlines have been buffered so far, so the forward can still replace the response,
        // and the return below stops any further output.
        _jspx_page_context.forward(MxOptions.getNotPrivUrl());

		return;
	}

    out.write('\n');

	//	Initialize beans.
	rbsettings.init(loginBean,"MxSettings");
	// The group UI bean is reset on every request before the isAuthUpdateCandidate check, so state
	// from an earlier request does not carry into this one.
	groupUI.resetBean();
	// Every parameter may be null. The model name defaults below, and the other three pass through
	// escapeJs or jsToken before they reach the script.
	String szIdTable = request.getParameter("szIdTable");
	String iRow = request.getParameter("iRow");
	String bSelected = request.getParameter("bSelected");
	String model = request.getParameter("szModel");
	
	MxDefaultTableSelectionModel selectionModel = authSelectionModel;
	MxAuthTableModel tableModel						= authTableModel;
	// The checks are separate ifs, but the names are distinct, so at most one matches. A missing
	// or unknown szModel keeps the default pair, and the selection and table models always come
	// from the same family.
	if (model != null)
	{
		if (model.equals("group"))
		{
			selectionModel = authGroupSelectionModel;
			tableModel						= authGroupTableModel;
		}
		if (model.equals("node"))
		{
			selectionModel = authNodeSelectionModel;
			tableModel						= authNodeTableModel;
		}
		if (model.equals("toolbox"))
		{
			selectionModel = authToolboxSelectionModel;
			tableModel						= authToolboxTableModel;
		}
		if (model.equals("user"))
		{
			selectionModel = authUserSelectionModel;
			tableModel						= authUserTableModel;
		}
		// "all" picks the same pair as the default; it is listed so the name is accepted
		// explicitly.
		if (model.equals("all"))
		{
			selectionModel = authSelectionModel;
			tableModel						= authTableModel;
		}
	}

	// This flag uses the chosen pair and the login bean, and it is the only server-computed value
	// passed to the parent.
	boolean bNodeGroupAuth = groupUI.isAuthUpdateCandidate(loginBean, selectionModel, tableModel);

    // The page must be loaded in a frame whose parent defines authSelectionChangedReal, which
    // receives four arguments in this order: table id, row, selected, flag.
    out.write("\n<html>\n<head>\n    <title></title>\n</head>\n<body>\n    <script language=\"JavaScript\" type=\"text/javascript\">\n        parent.authSelectionChangedReal(\"");
    // The table id is the only value placed inside quotes, so it goes through escapeJs rather than
    // the token check.
    out.print(escapeJs(szIdTable));
    out.write("\", ");
    // The row and selected values are written unquoted, so jsToken lets through only word, dot and
    // hyphen characters; a rejected value becomes null.
    out.print(jsToken(iRow));
    out.write(", ");
    out.print(jsToken(bSelected));
    out.write(", ");
    // Printing a boolean writes true or false, which the script reads as a literal.
    out.print(bNodeGroupAuth);
    out.write(");\n    </script>\n</body>\n\n</html>\n");
  } catch (Throwable t) {
    // A SkipPageException only stops the page, so it is ignored. For any other throwable, buffered
    // output is cleared and the page context's error handling takes over.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // The page context is released on every path, including the early returns after logout and
    // after the forward.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
  }
}
}
