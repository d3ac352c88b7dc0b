/*
 * Handles a submitted create, edit or delete of a system-type rule and answers with a short script
 * that sends the browser to the next page. Each request first fetches or creates three session
 * beans and stops if the logout check fires. Users without node modification privilege are
 * forwarded to the not-privileged URL. Request parameters are copied onto the rule bean, then the
 * reqType parameter picks the rule call, using the row held by the shared selection model. The
 * result of that call picks the redirect target, and jsEscape protects the one raw request value
 * written into those scripts.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.tools.identification.systypmgr.SNMPRule;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.settings.SysTypMgrUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class SysTypMgr_005fUpdateCore_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
  }

  // Escapes a value for use inside a quoted JavaScript string within a script block.
  private static String jsEscape(String value) {
    StringBuffer buf = new StringBuffer();
    // value must be non-null. The only callers pass pType, which defaults to an empty string, and
    // an empty value gives an empty result.
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20) {
        buf.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
      } else {
        buf.append(c);
      }
    }
    return buf.toString();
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


    // Any throwable raised while the page works reaches the error handling below, and the finally
    // block always returns the page context to the factory.
    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // Asks for a session (true) and an 8192-character autoflush buffer, so output not yet
      // flushed can still be discarded by clearBuffer when an exception occurs.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n");

	SysTypMgrUI stmBean = null;
	// Locking the session makes lookup-then-create atomic, so two concurrent requests from one
	// session cannot each store a different bean. The same pattern is used for the selection model
	// and the login bean.
	synchronized (session) {
		stmBean = (SysTypMgrUI) _jspx_page_context.getAttribute("stmBean", PageContext.SESSION_SCOPE);
		if (stmBean == null){
			stmBean = new SysTypMgrUI();
			_jspx_page_context.setAttribute("stmBean", stmBean, PageContext.SESSION_SCOPE);
		}
	}
      out.write('\n');

	// Edit and delete read the first selected index from this session-wide selection model.
	MxDefaultTableSelectionModel stmSelectionModel = null;
	synchronized (session) {
		stmSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("stmSelectionModel", PageContext.SESSION_SCOPE);
		if (stmSelectionModel == null){
			stmSelectionModel = new MxDefaultTableSelectionModel();
			_jspx_page_context.setAttribute("stmSelectionModel", stmSelectionModel, PageContext.SESSION_SCOPE);
		}
	}
      out.write('\n');

	MxLoginBean loginBean = null;
	synchronized (session) {
		loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
		if (loginBean == null){
			loginBean = new MxLoginBean();
			_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
		}
	}
      out.write("\n\n");

	MxBean.jspInit(request,response);
	// Returns without writing anything further when the login bean reports a logout condition.
	if(loginBean.checkLogoutConditionForWebPage(pageContext)) {
		return;
	}

	// Check for privilege
	if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NODE_MODIFICATION_PRIVILEGE)) {
      out.write("\n        ");
      // Returning right after the forward keeps any later output from being written once the
      // request has gone to the not-privileged page.
      _jspx_page_context.forward(MxOptions.getNotPrivUrl());
		return;
	}
	 
      out.write("\n\n");
      // introspect sets each stmBean property that has a matching request parameter, so form
      // values are on the bean before initBean and the rule calls below.
      JspRuntimeLibrary.introspect((java.lang.Object) _jspx_page_context.findAttribute("stmBean"), request);
      out.write("\n\n");

        stmBean.initBean(out,loginBean);
        // Missing parameters default to empty strings so the comparisons below never see null. An
        // absent or unknown reqType matches no branch and writes only a newline.
        String reqType = "";
        if(null != request.getParameter("reqType")){
            reqType= request.getParameter("reqType");
        }
        String pType = "";
        if(null != request.getParameter("productType")){
            pType = request.getParameter("productType");
        }

        SysTypMgrUI ui = stmBean;
        if(reqType.equalsIgnoreCase("new")){
            try{
                // A true result moves the parent frame to the manage page with the last selection
                // highlighted. A false result reloads the new-rule page with reqType=dontclear.
                if(stmBean.createRule(out) == true){
                    // Only a productType of exactly "999" is carried into the redirect; any other
                    // value, including empty, is dropped.
                    if(pType.equals(Integer.toString(999))){

      out.write("\n                    <SCRIPT>\n                        parent.document.location='");
      out.print( stmBean.getResString("URL_MANAGE_PAGE") );
      out.write("'\n                                                    + '?highlightLastSelected=true'\n                                                    + '&productType=");
      out.print( jsEscape(pType) );
      out.write("';\n                    </SCRIPT>\n                    ");

                    }else{

      out.write("\n                    <SCRIPT>\n                        parent.document.location='");
      out.print( stmBean.getResString("URL_MANAGE_PAGE") );
      out.write("'\n                                                    + '?highlightLastSelected=true';\n                    </SCRIPT>\n                    ");

                    }

                }else{

      out.write("\n                <SCRIPT>\n                    document.location='");
      out.print( stmBean.getResString("URL_NEW_PAGE") );
      out.write("?reqType=dontclear';\n                </SCRIPT>\n            ");

                }
            }catch (Throwable t){
                // Any throwable from createRule produces the add-cancelled alert, followed by the
                // same return to the new-rule page used for a false result.
                stmBean.alert(out, stmBean.getResString("MSG_ADD_CANCELLED") );

      out.write("\n                <SCRIPT>\n                    document.location='");
      out.print( stmBean.getResString("URL_NEW_PAGE") );
      out.write("?reqType=dontclear';\n                </SCRIPT>\n            ");

            }
        }else if(reqType.equalsIgnoreCase("edit")){
            try{
                // Uses the first selected row. With nothing selected, the array access throws and
                // the catch below alerts ERR_RMI and shows the blank page; a true result also
                // shows the blank page.
                if(stmBean.modifyRule(out, stmSelectionModel.getSelectedIndices()[0]) == true){

      out.write("<SCRIPT>document.location='");
      out.print( stmBean.getResString("URL_BLANK_PAGE") );
      out.write("';");
      out.write("</SCRIPT>");

                }else{
	                // After a failed modify, the edit page is shown again only if a rule can still
	                // be found for the bean's device name; otherwise the blank page is shown.
	                SNMPRule snmpRule = new SNMPRule();
	                if(null != snmpRule.getRule(stmBean.getDevName())){

      out.write("\n                    <SCRIPT>\n                        document.location='");
      out.print( stmBean.getResString("URL_EDIT_PAGE") );
      out.write("';\n                    </SCRIPT>\n                ");

	                }else{

      out.write("<SCRIPT>document.location='");
      out.print( stmBean.getResString("URL_BLANK_PAGE") );
      out.write("';");
      out.write("</SCRIPT>");

	                }
                }
            }catch (Throwable t){
                stmBean.alert(out, stmBean.getResString("ERR_RMI") );

      out.write("<SCRIPT>document.location='");
      out.print( stmBean.getResString("URL_BLANK_PAGE") );
      out.write("';");
      out.write("</SCRIPT>");

                return;
            }
        }else if(reqType.equalsIgnoreCase("delete")){
            try{
                //We expect one row to be selected.
                int[] seletedRows = stmSelectionModel.getSelectedIndices();
                // Only the first selected index is deleted. With no selection, an ERR_RMI alert is
                // written instead and the redirect below still runs.
                if(seletedRows.length != 0 ){
                    stmBean.deleteRule(out, seletedRows[0]);
                }else{
                    stmBean.alert(out, stmBean.getResString("ERR_RMI") );
                }
            }catch (Throwable t){

      // A throwable from the delete gets the same manage-page redirect as the normal path, then
      // returns.
      out.write("\n            <SCRIPT>\n                document.location='");
      out.print( stmBean.getResString("URL_MANAGE_PAGE") );
      out.write("'\n                                        + '?productType=");
      out.print( jsEscape(pType) );
      out.write("';\n            </SCRIPT>\n            ");

                return;
            }

      // Runs after a delete or after the empty-selection alert, so the browser shows any alert
      // first and then returns to the manage page for the same productType.
      out.write("\n            <SCRIPT>\n                document.location='");
      out.print( stmBean.getResString("URL_MANAGE_PAGE") );
      out.write("'\n                                        + '?productType=");
      out.print( jsEscape(pType) );
      out.write("';\n            </SCRIPT>\n            ");

        }else{
      out.write('\n');
        }

      } catch (Throwable t) {
        // SkipPageException is a deliberate stop and is ignored. Any other throwable discards
        // buffered output and goes to the page context's error handling.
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
