/*
 * Renders the component table of the software update page as HTML, with rows taken from the
 * session's UpdateSystemSoftwareBean. Each request gets or creates five session objects: the login
 * bean, the update bean, a selection model, a table view and a controller. The controller may
 * answer a URL message itself and end the page. Otherwise the page can move the selected row
 * according to the direction parameter, hands the bean's table model to the controller, and wires
 * the selection model and view into the controller on its first use. Finally it sizes the table
 * and writes the head and table markup through the view.
 */
package org.apache.jsp.mxportal.taskandjob.UpdateSystemSoftware;

import com.hp.mx.core.tools.swmaintenance.UpdateSystemSoftwareBean;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.ui.MxLoginBean;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.swing.table.AbstractTableModel;

public final class UpdateSystemSoftwareComponentTable_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * Not assigned anywhere in this class, so getDependants returns null.
     */
    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }


    /**
     * Any Throwable other than SkipPageException discards buffered output and goes to the page's
     * error handling, and the page context is released in every case.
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
            // The page context is session-enabled and has an 8192-character output buffer that
            // flushes automatically when full.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\n\n\n\n\n");
            MxLoginBean loginBean = null;
            	// Get-or-create under the session lock, so two concurrent requests of one session
            	// cannot each create and store a different bean. The same pattern repeats for each
            	// session attribute below, and these attribute names are how other pages share the
            	// objects.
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
            UpdateSystemSoftwareBean updateSystemSoftwareBean = null;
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
            MxDefaultTableSelectionModel ussComponentSelectionModelRepositories = null;
            	synchronized (session) {
            	// get the bean from the session
            		ussComponentSelectionModelRepositories = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("ussComponentSelectionModelRepositories", javax.servlet.jsp.PageContext.SESSION_SCOPE);
            if (ussComponentSelectionModelRepositories==null){
            				ussComponentSelectionModelRepositories=new MxDefaultTableSelectionModel();
            	// register the bean in the session
            			_jspx_page_context.setAttribute("ussComponentSelectionModelRepositories", ussComponentSelectionModelRepositories, javax.servlet.jsp.PageContext.SESSION_SCOPE);
            		}
            }
            out.write('\n');
            MxTableView2 ussComponentTableViewRepositories = null;
            	synchronized (session) {
            	// get the bean from the session
            		ussComponentTableViewRepositories = (MxTableView2) _jspx_page_context.getAttribute("ussComponentTableViewRepositories", javax.servlet.jsp.PageContext.SESSION_SCOPE);
            if (ussComponentTableViewRepositories==null){
            				ussComponentTableViewRepositories=new MxTableView2();
            	// register the bean in the session
            			_jspx_page_context.setAttribute("ussComponentTableViewRepositories", ussComponentTableViewRepositories, javax.servlet.jsp.PageContext.SESSION_SCOPE);
            		}
            }
            out.write('\n');
            MxTableController ussComponentControllerRepositories = null;
            	synchronized (session) {
            	// get the bean from the session
            		ussComponentControllerRepositories = (MxTableController) _jspx_page_context.getAttribute("ussComponentControllerRepositories", javax.servlet.jsp.PageContext.SESSION_SCOPE);
            if (ussComponentControllerRepositories==null){
            				ussComponentControllerRepositories=new MxTableController();
            	// register the bean in the session
            			_jspx_page_context.setAttribute("ussComponentControllerRepositories", ussComponentControllerRepositories, javax.servlet.jsp.PageContext.SESSION_SCOPE);
            		}
            }
            out.write('\n');
            out.write('\n');
            			com.hp.mx.portal.ui.MxBean.jspInit(request,response);

// controller/model/views initialization
int idx = 0;

// When the controller recognises and handles a message carried in the request URL, it writes its
// own response and the page stops here; the finally block still releases the page context.
if (ussComponentControllerRepositories.checkUrlForControllerMessages(request, out)) return;

String strDirection = request.getParameter("direction");
// Any direction other than "none" first pushes the currently selected row into the bean, after
// pausing this request thread for one second. That row is the first selected index, and single
// selection allows at most one.
if (!strDirection.equals("none")){
	Thread.sleep(1000);
	
	int[] eventIndexes = ussComponentSelectionModelRepositories.getSelectedIndices();
	if( eventIndexes.length > 0 ) {			// save the selection before re-selecting
		idx = eventIndexes[0];
		updateSystemSoftwareBean.selectComponentRow(idx);
	}	
}
// The bean applies the direction and returns the row index that should be selected afterwards;
// that index is compared with idx below.
int direction = updateSystemSoftwareBean.setSelectedComponentsTableItems(strDirection);

AbstractTableModel componentTableModel = updateSystemSoftwareBean.getSelectedComponentsTableModel();
// The model is reset on every request, before the first-time check, so the table always shows the
// bean's current list.
ussComponentControllerRepositories.setTableModel(componentTableModel);

// The controller lives in the session, so this wiring runs once per session and later requests
// reuse it.
if (ussComponentControllerRepositories.isFirstTime()) {
	// allow a single selected row only
	ussComponentSelectionModelRepositories.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

	// set the id and url handler of the view
	ussComponentTableViewRepositories.setId("ID_MY_USS_COMPONENT_TABLE");
	// Table links point back to this same page's URI.
	ussComponentTableViewRepositories.setUrlHandler(request.getRequestURI());

    // set the selection model and the view in the controller
	ussComponentControllerRepositories.setSelectionModel(ussComponentSelectionModelRepositories);
	ussComponentControllerRepositories.setTableView(ussComponentTableViewRepositories);
}

// The bean and the selection model move only when the returned row differs from the saved one. For
// example, idx 2 and direction 3 selects row 3, while a return of 0 with no prior selection
// changes nothing.
if( direction != idx ) {		// re-select the proper row in table
	updateSystemSoftwareBean.selectComponentRow(direction);
	ussComponentSelectionModelRepositories.setSelectedIndex(direction, true);
}

int DIV_VPADDING =  20;
int TABLE_CELL_HEIGHT = 17;

int NB_COMPONENTS_MAX_TO_DISPLAY = 5;
int nbComponents = updateSystemSoftwareBean.getNumComponents();
// Height in pixels for up to five visible rows plus padding: 3 components give 17*3+20 = 71, 8
// components are capped at 17*5+20 = 105, and 0 gives 20.
int DIV_DEVICES_HEIGHT = ( TABLE_CELL_HEIGHT * 
				( nbComponents < NB_COMPONENTS_MAX_TO_DISPLAY ?
				nbComponents : NB_COMPONENTS_MAX_TO_DISPLAY ) ) + DIV_VPADDING;

// The script path is built from the fixed "/mxportal" prefix. loadPage refreshes the table in
// place, and myResize stretches it to the body width.
out.write("\n\n<html>\n    <head>\n        <script language='javascript' type='text/javascript' src='");
out.print("/mxportal");
out.write("/taskandjob/js/globals.js'></script>\n\n        <script>\n            // tell the MxTable to \"refresh in place\"\n            function loadPage()\n            {\n                // tell the table to update its content\n                MxTableRefreshInPlace('ID_MY_USS_COMPONENT_TABLE');\n            }\n\n            // resize the MxTable to be flush with the right browser edge\n            function myResize()\n            {\n                var w = Math.max(0, MxBrowserGetBodyWidth(-NETSCAPE_SCROLLBAR_WIDTH, 0));\n                MxTableSetWidth('ID_MY_USS_COMPONENT_TABLE', w);\n            }\n        </script>\n\n        ");
// The view's head content is written between the shared head begin and end markup.
com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
out.write("\n        ");
ussComponentTableViewRepositories.dumpHeadContent(out);
out.write("\n        ");
com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
out.write("\n    </head>\n\n    <body onResize='myResize()'>\n        ");
ussComponentTableViewRepositories.dumpWholeTable(out);
out.write("\n        <script>\n        MxTableSetHeight(\"ID_MY_USS_SETUP_TABLE\",120);\n        </script>\n\n    ");
com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
out.write("\n    </body>\n</html>\n");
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
