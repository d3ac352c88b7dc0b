/*
 * Runs a cluster search from the criteria in the request and writes a page whose only content is a
 * script that reacts to the result. It fetches or creates session beans for the cluster search UI,
 * login and resource bundle, and stops if the login bean reports a logout condition. It then loads
 * the criteria, clears any earlier exception message, and prints the value from runSearch into the
 * script as queryId. In the browser, a positive queryId replaces the frame with a cluster view URL
 * carrying that id; zero shows an invalid-value alert and blanks the frame; anything else shows a
 * generic run error.
 */
package org.apache.jsp.mxportal.search;

import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.search.MxClusterSearchUI;
import com.hp.mx.portal.ui.MxBean;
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

public final class RunClusterSearch_jsp extends HttpJspBase
    implements JspSourceDependent {

    private static Vector _jspx_dependants;

    public List getDependants() {
        return _jspx_dependants;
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

      out.write('\n');
      out.write('\n');
      out.write('\n');


	MxClusterSearchUI clusterSearchUI = null;
	// The lookup and the store happen under one session lock, so concurrent requests in the same
	// session share a single search UI and its loaded criteria.
	synchronized (session) {
		clusterSearchUI = (MxClusterSearchUI)
						_jspx_page_context.getAttribute("clusterSearchUI", PageContext.SESSION_SCOPE);
		if (clusterSearchUI == null){
			clusterSearchUI = new MxClusterSearchUI();
			_jspx_page_context.setAttribute("clusterSearchUI", clusterSearchUI, PageContext.SESSION_SCOPE);
		}
	}
      out.write('\n');


	MxLoginBean loginBean = null;
	synchronized (session) {
		loginBean = (MxLoginBean)
						_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
		if (loginBean == null){
			loginBean = new MxLoginBean();
			_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
		}
	}
      out.write('\n');


    MxResourceBean rbsearch = null;
    synchronized (session) {
        rbsearch = (MxResourceBean)
        				_jspx_page_context.getAttribute("rbsearch", PageContext.SESSION_SCOPE);
        if (rbsearch == null){
            rbsearch = new MxResourceBean();
            _jspx_page_context.setAttribute("rbsearch", rbsearch, PageContext.SESSION_SCOPE);
        }
    }
      out.write('\n');
      out.write('\n');

    MxBean.jspInit(request, response);

    // check if bean needs to be reset
    if(loginBean.checkLogoutConditionForWebPage(pageContext))
    {
        // Returning here skips loading criteria and running the search; the finally block still
        // releases the page context.
        return;
    }

    rbsearch.init(loginBean,"MxSearch");

    // load the search criteria selected on this page
    clusterSearchUI.loadSearchCriteria(request);
    // Cleared after the criteria are loaded and before the search runs, so messages left over from
    // an earlier request in the session are not carried into this run.
    clusterSearchUI.clearExceptionMsg();

      // If the grandparent has an operationSpace element, the resultSpace frame is set to 400
      // pixels high and the parent is resized. The page then scrolls to the window's screen
      // position minus 350; for example, a screenY of 500 scrolls to 150.
      out.write("\n\n<html>\n\n<head>\n<title></title>\n<link type='text/css' rel='stylesheet' href='css/MxSearch.css'>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JAVASCRIPT\">\n\n    // If the save as button was disabled for some reason, re-enable it\n    if (parent.setOKButton != null)\n        parent.setOKButton(\"enabled\");\n\n    var oSelf = parent.document.getElementById(\"resultSpace\");\n    var oTopParent = parent.parent.document.getElementById(\"operationSpace\");\n    if (oTopParent != null)\n    {\n        oSelf.style.height = 400;\n        parent.resizeFrame(50);\n    }\n\n    // Make calculations so we scroll so that approximately the first five rows show\n\n    var bottomCoor;\n    if (window.screenY != null)\n        bottomCoor = window.screenY - 350;\n    else\n        bottomCoor = window.screenTop - 350;\n\n    if (oTopParent != null)\n        window.parent.parent.scrollTo(0, bottomCoor);\n    else\n        window.parent.scrollTo(0, bottomCoor);\n\n    var PageName     = \"viewContentsClusters\";\n");
      out.write("    var queryId = \"");
      // The search runs here, during output, so everything written before this point is already in
      // the buffer. The result is quoted as a string, and the script's comparisons convert it to a
      // number: "12" goes to the view URL, "0" to the alert, and a negative or non-numeric value
      // to the final else.
      out.print(clusterSearchUI.runSearch());
      out.write("\";\n    var runErrMsg = \"");
      out.print(rbsearch.getString("runErrMsg"));
      out.write("\";\n\n    if (queryId > 0)\n    {\n        var url = \"/ui/jsp/XeHdr.jsp\";\n        var params  = \"PageName=\" + PageName;\n        params     += \"&viewid=\" + queryId;\n\n        url = url + \"?\" + params + \"&suppressHeader=1&suppressViewAs=1&suppressCustomize=1&suppressSaveAs=1&ViewType=ClusterViews\";\n\n        // display selected list\n        document.location.replace(url);\n    }\n    else if (queryId == 0)\n    {\n        var msg = \"");
      // Evaluated after runSearch, so the invalid-value text reflects this run. It is written into
      // the script on every request, even when the zero branch is never reached.
      out.print(rbsearch.getPlusOne("invalidValueErrMsg",clusterSearchUI.getInvalidValueErrMsg()));
      out.write("\";\n        alert(msg);\n        oSelf.style.height = 0;\n        window.parent.scrollTo(0, 0);\n        document.location.replace(\"blank.html\");\n    }\n    else\n    {\n        alert(runErrMsg);\n        oSelf.style.height = 0;\n        window.parent.scrollTo(0, 0);\n        document.location.replace(\"blank.html\");\n    }\n</script>\n</head>\n\n<body>\n</body>\n\n</html>\n");
        } catch (Throwable t) {
            // SkipPageException is ignored. Other errors clear any unflushed part of the script
            // and go to the page context's exception handling.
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
