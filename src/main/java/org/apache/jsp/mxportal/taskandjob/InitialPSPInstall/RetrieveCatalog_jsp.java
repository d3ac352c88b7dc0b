/*
 * Serves a page that takes the repository row picked in a session-held table selection model,
 * stores it on the install or update bean chosen by the calledFrom parameter, and fetches that
 * repository's catalog tree. It then writes a script that calls parent.drawNewCatalog with 0 on
 * success or -1 otherwise. Six beans are fetched from the session or created there, so one session
 * reuses the same instances across requests. Errors other than SkipPageException discard buffered
 * output and go to the page context's exception handling. The page context is released in finally
 * once the factory was obtained.
 */
package org.apache.jsp.mxportal.taskandjob.InitialPSPInstall;

import com.hp.mx.core.querymanager.components.SWTreeEventData;
import com.hp.mx.core.tools.swmaintenance.UpdateSystemSoftwareBean;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.VCRepositorySetup;
import com.hp.mx.portal.taskandjob.InitialPSPInstall.InitialPSPInstallBean;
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

public final class RetrieveCatalog_jsp extends HttpJspBase
    implements JspSourceDependent {


    private static Vector _jspx_dependants;

    public List getDependants() {
        return _jspx_dependants;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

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
            // Arguments are no error page URL, session enabled, an 8192-byte buffer and autoflush
            // on; enabling the session is what gives the synchronized blocks below a session
            // object to lock.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

out.write("\n");
out.write("\n");
out.write("\n");
 
MxLoginBean loginBean = null;
// Locking the session makes the lookup and the store one step, so two concurrent requests of one
// session cannot each create their own bean and overwrite the other's.
synchronized (session) {
	loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
	if (loginBean == null){
		loginBean = new MxLoginBean();
		_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
	}
}
out.write('\n');
 
VCRepositorySetup vcRepositoryBean = null;
synchronized (session) {
	vcRepositoryBean = (VCRepositorySetup) _jspx_page_context.getAttribute("vcRepositoryBean", PageContext.SESSION_SCOPE);
	if (vcRepositoryBean == null){
		vcRepositoryBean = new VCRepositorySetup();
		_jspx_page_context.setAttribute("vcRepositoryBean", vcRepositoryBean, PageContext.SESSION_SCOPE);
	}
}
out.write('\n');
 
MxResourceBean vcrResourceSettings = null;
synchronized (session) {
	vcrResourceSettings = (MxResourceBean) _jspx_page_context.getAttribute("vcrResourceSettings", PageContext.SESSION_SCOPE);
	if (vcrResourceSettings == null){
		vcrResourceSettings = new MxResourceBean();
		_jspx_page_context.setAttribute("vcrResourceSettings", vcrResourceSettings, PageContext.SESSION_SCOPE);
	}
}
out.write('\n');
 
InitialPSPInstallBean initialPSPInstallBean = null;
synchronized (session) {
	initialPSPInstallBean = (InitialPSPInstallBean) _jspx_page_context.getAttribute("initialPSPInstallBean", PageContext.SESSION_SCOPE);
	if (initialPSPInstallBean == null){
		initialPSPInstallBean = new InitialPSPInstallBean();
		_jspx_page_context.setAttribute("initialPSPInstallBean", initialPSPInstallBean, PageContext.SESSION_SCOPE);
	}
}
out.write('\n');
 
UpdateSystemSoftwareBean updateSystemSoftwareBean = null;
synchronized (session) {
	updateSystemSoftwareBean = (UpdateSystemSoftwareBean) _jspx_page_context.getAttribute("updateSystemSoftwareBean", PageContext.SESSION_SCOPE);
	if (updateSystemSoftwareBean == null){
		updateSystemSoftwareBean = new UpdateSystemSoftwareBean();
		_jspx_page_context.setAttribute("updateSystemSoftwareBean", updateSystemSoftwareBean, PageContext.SESSION_SCOPE);
	}
}
out.write('\n');
 
MxDefaultTableSelectionModel pspSelectionModelRepositories = null;
synchronized (session) {
	pspSelectionModelRepositories = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("pspSelectionModelRepositories", PageContext.SESSION_SCOPE);
	if (pspSelectionModelRepositories == null){
		pspSelectionModelRepositories = new MxDefaultTableSelectionModel();
		_jspx_page_context.setAttribute("pspSelectionModelRepositories", pspSelectionModelRepositories, PageContext.SESSION_SCOPE);
	}
}
out.write("\n");
out.write("\n");

	MxBean.jspInit(request, response);
	// treeType stays 0 when the parameter is absent; a non-numeric value throws
	// NumberFormatException, which the catch below passes to handlePageException.
	int treeType = 0;
	boolean getRepositoryVersion = false;
	String treeTypeParam = request.getParameter("treeType");
	String calledFrom = request.getParameter("calledFrom");
	if (treeTypeParam != null){
		treeType = Integer.parseInt(treeTypeParam);
	}
	// The repository version is requested only for the InstallPSP caller.
	if (calledFrom != null && calledFrom.equals("InstallPSP")) {
		getRepositoryVersion = true;
	}	
	// retrieve selected repository
	int[] tableModelIndices = pspSelectionModelRepositories.getSelectedIndices();
	// Only the first selected index is used. With no selection, neither bean gets a repository,
	// but the catalog request below still runs.
	if (tableModelIndices.length > 0) {
		vcRepositoryBean.selectRepositoryDeviceRow(tableModelIndices[0]);
		int repos = vcRepositoryBean.getSelectedRowDeviceKey();
		if (calledFrom != null) {
			if (calledFrom.equals("InstallPSP")){
				// InstallPSP stores a boxed Integer and UpdateSWFW a plain int; any other
				// calledFrom value, or none, stores nothing.
				initialPSPInstallBean.setRepository(new Integer (repos));
			} else if (calledFrom.equals("UpdateSWFW")) {
				updateSystemSoftwareBean.setRepository(repos);
			}
		}
	}
	// retrieve repository catalog
	SWTreeEventData treeData = vcRepositoryBean.getSelectedRepository(treeType, getRepositoryVersion);
	int status = 0;
	// Success means opStat 200 to 202 inclusive: 201 gives status 0, while 204 or a null result
	// gives -1. The null test must come first to avoid calling getOpStat on null.
	if (treeData == null || treeData.getOpStat() < 200 || treeData.getOpStat() > 202) {
		status = -1;
	}
	// report the status to the parent frame via parent.drawNewCatalog
	out.println("<script>parent.drawNewCatalog("+status+");</script>");

out.write('\n');
} catch (Throwable t) {
	// SkipPageException marks a deliberate stop of the page and is not handled as an error.
	if (!(t instanceof SkipPageException)){
		out = _jspx_out;
		// Clearing drops partly written HTML so the error output is not mixed into it; a buffer
		// size of 0 means the writer is unbuffered and there is nothing to clear.
		if (out != null && out.getBufferSize() != 0)
			out.clearBuffer();
		if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
	}
} finally {
	// Returns the page context to the factory on both normal and failing paths.
	if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
}
}
}
