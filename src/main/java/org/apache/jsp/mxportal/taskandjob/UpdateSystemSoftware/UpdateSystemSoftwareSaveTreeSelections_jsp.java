/*
 * Copies the user's current tree selections into the session's UpdateSystemSoftwareBean and writes
 * only whitespace back. It gets or creates four session objects. Two of them,
 * updateSystemSoftwareBean and loginBean, use the same attribute names as the component table
 * page, so both pages work on one bean per session. When the tree selection model holds at least
 * one path, the repository row chosen in vcRepositoryBean is recorded on the bean. The selected
 * paths are then handed to either setComponentsInstallList or buildSWObjList, chosen by the
 * maintainOrder parameter.
 */
package org.apache.jsp.mxportal.taskandjob.UpdateSystemSoftware;

import com.hp.mx.core.tools.swmaintenance.UpdateSystemSoftwareBean;
import com.hp.mx.portal.settings.VCRepositorySetup;
import com.hp.mx.portal.ui.MxLoginBean;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

public final class UpdateSystemSoftwareSaveTreeSelections_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * Not assigned anywhere in this class, so getDependants returns null.
     */
    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }


/**
 * Errors other than SkipPageException clear buffered output and go to the page's error handling;
 * the page context is released whether or not the body completes.
 */
public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        javax.servlet.jsp.JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        javax.servlet.jsp.PageContext _jspx_page_context = null;


        try {
            _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\n\n\n\n\n");
            UpdateSystemSoftwareBean updateSystemSoftwareBean = null;
            	// Get-or-create under the session lock, so concurrent requests of one session
            	// share a single instance; each session attribute below follows the same pattern.
            	synchronized (session) {
            	// get the bean from the session
            		updateSystemSoftwareBean = (UpdateSystemSoftwareBean) _jspx_page_context.getAttribute("updateSystemSoftwareBean", javax.servlet.jsp.PageContext.SESSION_SCOPE);
            if (updateSystemSoftwareBean==null){
            				updateSystemSoftwareBean=new UpdateSystemSoftwareBean();
            	// register the bean in the session
            			_jspx_page_context.setAttribute("updateSystemSoftwareBean", updateSystemSoftwareBean, javax.servlet.jsp.PageContext.SESSION_SCOPE);
            		}
            }
            out.write('\n');
            MxLoginBean loginBean = null;
            	synchronized (session) {
            	// get the bean from the session
            		loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", javax.servlet.jsp.PageContext.SESSION_SCOPE);
            if (loginBean==null){
            				loginBean=new MxLoginBean();
            	// register the bean in the session
            			_jspx_page_context.setAttribute("loginBean", loginBean, javax.servlet.jsp.PageContext.SESSION_SCOPE);
            		}
            }
            out.write('\n');
            VCRepositorySetup vcRepositoryBean = null;
            	synchronized (session) {
            	// get the bean from the session
            		vcRepositoryBean = (VCRepositorySetup) _jspx_page_context.getAttribute("vcRepositoryBean", javax.servlet.jsp.PageContext.SESSION_SCOPE);
            if (vcRepositoryBean==null){
            				vcRepositoryBean=new VCRepositorySetup();
            	// register the bean in the session
            			_jspx_page_context.setAttribute("vcRepositoryBean", vcRepositoryBean, javax.servlet.jsp.PageContext.SESSION_SCOPE);
            		}
            }
            out.write('\n');
            DefaultTreeSelectionModel ussSelectionModel = null;
            	// A newly created selection model is empty, so on a first visit the save step
            	// below does nothing.
            	synchronized (session) {
            	// get the bean from the session
            		ussSelectionModel = (DefaultTreeSelectionModel) _jspx_page_context.getAttribute("ussSelectionModel", javax.servlet.jsp.PageContext.SESSION_SCOPE);
            if (ussSelectionModel==null){
            				ussSelectionModel=new DefaultTreeSelectionModel();
            	// register the bean in the session
            			_jspx_page_context.setAttribute("ussSelectionModel", ussSelectionModel, javax.servlet.jsp.PageContext.SESSION_SCOPE);
            		}
            }
            out.write("\n\n    ");
            			com.hp.mx.portal.ui.MxBean.jspInit(request,response);

	 // Number of selected tree paths; with zero the bean is left unchanged.
	 int numSelections = ussSelectionModel.getSelectionCount();
	 String compName = null;

     if (numSelections > 0 ){
       // Read only when there is something to save.
       String maintainInstOrder = request.getParameter("maintainOrder");
       // The repository is taken from vcRepositoryBean's selected row and recorded on the bean
       // before either list method runs.
       String compRepositorySelected = vcRepositoryBean.getSelectedRowName();
       updateSystemSoftwareBean.setRepository(compRepositorySelected);

       // All selected paths are passed at once, in the array order the selection model returns.
       TreePath[] treeSelections = ussSelectionModel.getSelectionPaths();

       // Case-insensitive: "true" or "TRUE" picks setComponentsInstallList, and any other value,
       // such as "false", picks buildSWObjList.
       if(maintainInstOrder.equalsIgnoreCase("true") ){
         updateSystemSoftwareBean.setComponentsInstallList(treeSelections);
       }
       else{
         updateSystemSoftwareBean.buildSWObjList(treeSelections);
       }
     }

            // No content is rendered; the page only updates session state.
            out.write("\n\n");
        } catch (Throwable t) {
            if (!(t instanceof javax.servlet.jsp.SkipPageException)){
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
