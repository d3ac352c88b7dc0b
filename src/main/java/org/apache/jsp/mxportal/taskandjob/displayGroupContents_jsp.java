/*
 * Renders a page that shows the contents of one collection as a selectable tree inside a task
 * wizard, or a localized empty-group message when the collection has no children. The request's
 * timeStamp parameter looks up a wizard instance in the session-scoped taskWizardBean. That
 * instance supplies the tree controller, tree view, tree builder and resource bundle, and the page
 * uses them in a fixed order: controller message check, builder setup and build, handing the model
 * to the controller, then HTML output. The emitted scripts call selectItems.jsp and
 * checkTreeSelection.jsp with the same timeStamp, so those requests reach the same instance.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.html.tree.MxTreeController;
import com.hp.mx.html.tree.MxTreeView;
import com.hp.mx.portal.taskandjob.MxTaskAndJobResourceBundle;
import com.hp.mx.portal.taskandjob.MxTaskWizard;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;
import com.hp.mx.portal.taskandjob.MxTreeBuilder;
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

public final class displayGroupContents_jsp extends HttpJspBase implements JspSourceDependent {
    /**
     * Private and never assigned in this class, so getDependants always returns null.
     */
    private static Vector _jspx_dependants;

    public List getDependants() {
        return _jspx_dependants;
    }

    // escapes characters that could break out of an HTML attribute; null stays null
    private static String escapeHtml(String value) {
        // Returning null rather than an empty string lets out.print write the text "null", the
        // same output as printing the raw value.
        if (value == null) {
            return null;
        }
        // The capacity starts at the input length and grows as entities are added; for example
        // "a<b" becomes "a&lt;b".
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                // Single quotes must be escaped because the escaped height is placed inside the
                // single-quoted style attribute of collectionDiv.
                case '\'': sb.append("&#39;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    // encodes a value for use as a query-string parameter; null stays "null" as printed before
    private static String encodeQueryValue(String value) throws IOException {
        if (value == null) {
            // String.valueOf on a null reference returns "null", so a missing timeStamp produces
            // "timeStamp=null" in the emitted URLs.
            return String.valueOf(value);
        }
        // URLEncoder turns a space into '+' and '&' into "%26", so "a b&c" becomes "a+b%26c". The
        // result also contains no double quotes, so it cannot end the JavaScript string it is
        // written into. The declared IOException covers UnsupportedEncodingException.
        return java.net.URLEncoder.encode(value, "UTF-8");
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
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
            // The arguments are: no error page, a session is required, an 8192-character buffer,
            // and autoflush on. The catch block can only discard output that is still in that
            // buffer.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

                MxLoginBean loginBean = null;
                // Locking on the session stops two concurrent requests in one session from each
                // creating a bean and overwriting the other's. The second request finds the bean
                // the first one stored.
                synchronized(session) {
                    loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
                    if (loginBean == null){
                        loginBean = new MxLoginBean();
                        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
                    }
                }
        out.write('\n');

        MxTaskWizard taskWizardBean = null;
        synchronized(session) {
            taskWizardBean = (MxTaskWizard) _jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
            if (taskWizardBean == null){
                taskWizardBean = new MxTaskWizard();
                _jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
            }
        }
        out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n");


            MxBean.jspInit(request, response);


            // stop if the logout condition is met
            if (loginBean.checkLogoutConditionForWebPage(_jspx_page_context))
            {
                // An early return writes no HTML, so the response holds only the newlines written
                // so far plus anything the check wrote itself. The finally block still releases
                // the page context.
                return;
            }


            // retrieve important instance information.
            // if the instance no longer exists, do nothing and just return.

            final String timeStamp = request.getParameter("timeStamp");

            // The parameter is null when absent, and that null is passed to getInstance unchanged.
            // The null check on the result below is the only guard.
            MxTaskWizardInstance inst = (MxTaskWizardInstance)taskWizardBean.getInstance(timeStamp);

            if (inst == null)
            {
                // An unknown or expired timeStamp ends the page with only whitespace output.
                return;
            }

            MxTreeController   controller = inst.getTreeViewController();

            // The controller receives the writer, and a true result means it has written the reply
            // itself. Returning here keeps the tree page from being appended to that reply.
            if (controller.checkUrlForControllerMessages(request, out))
            {
                return;
            }

            MxTreeView                  treeView       = inst.getTreeView();
            MxTaskAndJobResourceBundle  rb             = inst.getRB();

            final String selectionType                 = request.getParameter("selectionType");
            final String listType                      = request.getParameter("listType");
            final String height                        = request.getParameter("height");
            final String GUID                          = request.getParameter("collectionID");
            // Only the parameter's presence counts, so "noAuth=false" still sets noAuth to true.
            final boolean noAuth                       = request.getParameter("noAuth") != null;

            MxTreeBuilder treeBuilder = inst.getTreeBuilder();

            // build the correct model for this contents
            treeBuilder.setSelectionType(selectionType);
            // The builder belongs to the wizard instance, so all three values are set on every
            // request before buildTree. Otherwise values from an earlier request would remain.
            treeBuilder.setListType(listType);
            treeBuilder.setCollectionGUID(GUID);
            treeBuilder.buildTree(noAuth);
            
            // With zero children the page prints EMPTY_GROUP and never calls the tree view. In
            // that case the controller keeps whatever model it had before.
            final boolean showTreeView = (treeBuilder.getNumChildren() > 0);

            if (showTreeView)
            {
                // The model is handed over before treeBuilder.clearSets runs, and only when the
                // tree has at least one child.
                controller.setTreeModel(treeBuilder.getTreeModel());
            }

            // no need to keep the sets around
            treeBuilder.clearSets();

        out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
        // The context path is written as the fixed literal "/mxportal", not read from the request.
        out.print("/mxportal");
        out.write("/taskandjob/css/taskAndJob.css'>\n        <script language='javascript' type='text/javascript' src='/SessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
        out.print("/mxportal");
        out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript' type='text/javascript' src='");
        out.print("/mxportal");
        out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript' src='");
        out.print("/mxportal");
        out.write("/taskandjob/js/targetSelection.js'></script>\n        <script language='javascript' type='text/javascript'>\n            ///////////////////////\n            // applyFunction()\n            // the target selection page looks for this function and calls it if it is found.\n            // if done, we have to complete the real apply function afterour processing\n            ///////////////////////\n            function applyFunction()\n            {\n                // replace self with the selectItems.jsp, and that page\n                // calls the applyChangeTargets() on the TSP\n                var url = \"");
        out.print("/mxportal");
        out.write("/taskandjob/selectItems.jsp?timeStamp=");
        // The same encoded timeStamp goes into both script URLs, so selectItems.jsp and
        // checkTreeSelection.jsp resolve the same wizard instance as this page.
        out.print(encodeQueryValue(timeStamp));
        out.write("\";\n                location.replace(url);\n            }\n            //////////////////////\n            // myOnSelectionChange()\n            // this is called when the treeView selection changes\n            //////////////////////\n            function myOnSelectionChange(treeID, spanID, selected)\n            {\n                var url = \"");
        out.print("/mxportal");
        out.write("/taskandjob/checkTreeSelection.jsp?timeStamp=");
        out.print(encodeQueryValue(timeStamp));
        // The emitted myIframeSet reschedules itself every RESIZE_TIMEOUT, so the iframe width is
        // recomputed for as long as the page stays open.
        out.write("\";\n                // call method in twInstance to count selections in selection model\n                // and enable|disable the apply button accordingly\n                document.getElementById(\"action\").contentWindow.document.location.replace(url);\n            }\n            ////////////////////////////////////////////////\n            // myIframeSet()\n            ////////////////////////////////////////////////\n            function myIframeSet()\n            {\n                var minWidth    = getIframeTop(this).minWidth;\n                var windowWidth = MxPortalGetWorkspaceFrame().offsetWidth - NETSCAPE_SCROLLBAR_WIDTH;\n                var newWidth    = (minWidth >= windowWidth) ? minWidth : '100%';\n                // set width of our <iframe>\n                parent.document.getElementById(this.name).style.width = newWidth;\n\n                setTimeout('myIframeSet()', RESIZE_TIMEOUT);\n            }\n            ////////////////////////////////////////////////\n            // myOnLoad()\n            ////////////////////////////////////////////////\n");
        out.write("            function myOnLoad()\n            {\n                // get the width our element takes up\n                var element1   = document.getElementById('treeTable');\n                var myMinWidth = element1.offsetWidth;\n                // attempt to set this as the minimum (there may\n                // already be a larger value that is the minimum)\n                setMinWidth(myMinWidth);\n                // normal startup procedures\n                myIframeSet();\n                // now call parent function to display the \"entire\" checkbox\n                parent.nodeListDoneLoading();\n            }\n        </script>\n");

            // the tree view head content is only needed when there is a tree
            if (showTreeView) treeView.dumpHeadContent(out);

        out.write("\n    </head>\n\n    <body onload=\"myOnLoad()\">\n\n        <table id='treeTable' border='0' cellspacing='0' cellpadding='0' style=\"width:420\">\n            <tr>\n                <td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>\n                <td>\n");
        // Expansion buttons are written only when there is a tree; otherwise the cell stays empty,
        // matching the skipped head content.
        if (showTreeView) treeView.dumpExpansionButtons(out);
        out.write("\n                </td>\n            </tr>\n            <tr><td>&nbsp;</td></tr>\n            <tr>\n                <td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>\n                <td nowrap>\n                    <div id='collectionDiv' style='overflow:auto; height:");
        // Height comes straight from the request, so it is escaped before going into the style
        // attribute. For example "300" gives "height:300". A missing parameter prints "null".
        out.print(escapeHtml(height));
        out.write("; width:375'>\n");

                if (showTreeView)
                {
                    treeView.dumpTree(out);
                }
                else
                {
		    // The empty-group text comes from the instance's resource bundle, so it follows that
		    // bundle's locale.
		    out.println(rb.getString("EMPTY_GROUP"));
                }

        out.write("\n                    </div>\n                </td>\n            </tr>\n        </table>\n\n        <iframe id='action' name='action' style='width:0; height:0; position:relative; visibility:hidden'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
        out.print("/mxportal");
        out.write("/home/MxBlank.html'>\n        </iframe>\n\n    </body>\n</html>\n");
    } catch (Throwable t) {
        // SkipPageException means the page was stopped on purpose, so it is not treated as an
        // error.
        if (!(t instanceof SkipPageException)){
            out = _jspx_out;
            // The buffer is cleared only when the writer is buffered. This removes partial HTML
            // before handlePageException writes its error output.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
    } finally {
        // This runs on every path, including the early returns after the logout, instance and
        // controller checks.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
}
}
