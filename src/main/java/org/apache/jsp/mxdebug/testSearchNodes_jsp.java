/*
 * Serves a debug page that times a node search over custom fields and then redisplays the search
 * form. Each request first fetches or creates the session's login bean and runs the portal's page
 * setup. It stops early on a logout condition, or forwards away when the user lacks the debug
 * privilege. When the request carries an attr parameter, up to six name/value pairs become two
 * groups of equality tests, the node controller is queried with them, and the match count and
 * elapsed milliseconds are printed. The form is then written with each submitted value passed
 * through escapeHtml so it reappears in its input box.
 */
package org.apache.jsp.mxdebug;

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

/**
* Test to measure the custom node fields search.
*
*/
public final class testSearchNodes_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent{

    /**
     * Nothing in this class assigns this field, so it stays null and getDependants returns null.
     */
    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Runs once per request: sets up the page context, guards access, optionally runs the search,
     * then renders the form. The outer try hands any failure to the page context's error handling.
     */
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
        PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // The arguments ask for no error page, a session (so session below is non-null and
            // usable as a lock), an 8192-byte buffer and auto-flush.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

out.write("\n\n\n\n\n\n\n\n\n");

    com.hp.mx.portal.ui.MxLoginBean loginBean = null;
    // Locking on the session stops two concurrent requests from the same session from each
    // creating and storing a login bean; the second request finds the first one's bean.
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

    // When the login bean reports a logout condition the page returns at once, writing nothing
    // past the blank lines already buffered.
    if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;
    // Without the debug privilege the request is forwarded to the not-privileged page, and the
    // return keeps this page's body from being written after the forward.
    if (!loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.DEBUG_PRIVILEGE)) {
    
out.write("\n        ");
 _jspx_page_context.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl()); 
        return;
}
out.write("\n<html>\n<head>\n<title>Search for custom node fields</title>\n</head>\n\n<body>\n");
 
try {

    // Values start empty so a first visit, with no attr parameter, renders a blank form.
    java.lang.String attr = "";
    java.lang.String val = "";
    java.lang.String attr2 = "";
    java.lang.String val2 = "";
    java.lang.String attr3 = "";
    java.lang.String val3 = "";
    java.lang.String attrB1 = "";
    java.lang.String valB1 = "";
    java.lang.String attrB2 = "";
    java.lang.String valB2 = "";
    java.lang.String attrB3 = "";
    java.lang.String valB3 = "";

    // Only the presence of attr decides whether to search, even when attr is empty; the other
    // eleven parameters are read as sent and are null if the form omitted them.
    if (request.getParameter("attr") != null ) {
        attr = request.getParameter("attr");
        val = request.getParameter("attrVal");
        attr2 = request.getParameter("attr2");
        val2 = request.getParameter("attrVal2");
        attr3 = request.getParameter("attr3");
        val3 = request.getParameter("attrVal3");
        
        attrB1 = request.getParameter("attrB1");
        valB1 = request.getParameter("attrValB1");
        attrB2 = request.getParameter("attrB2");
        valB2 = request.getParameter("attrValB2");
        attrB3 = request.getParameter("attrB3");
        valB3 = request.getParameter("attrValB3");
    
        java.util.ArrayList myFilter = new java.util.ArrayList();
        java.util.ArrayList mySubFilter = new java.util.ArrayList();

        try {
            // mySubFilter = each AND condition, outermost list = each OR
            //
            if ( (attr != null)&&(attr.length() > 0)){
                // A pair is added only when its attribute ID is non-empty; its value is passed
                // unchecked, so an empty or null value still becomes an equality test.
                mySubFilter.add(new com.hp.mx.core.toolmanager.filter.MxNameValueOperator(
                        attr, com.hp.mx.core.toolmanager.filter.MxFilterOperator_t.OPERATOR_EQ, val));
            }
            if ( (attr2 != null)&&(attr2.length() > 0)){
                mySubFilter.add(new com.hp.mx.core.toolmanager.filter.MxNameValueOperator(
                        attr2, com.hp.mx.core.toolmanager.filter.MxFilterOperator_t.OPERATOR_EQ, val2));
            }
            if ( (attr3 != null)&&(attr3.length() > 0)){
                mySubFilter.add(new com.hp.mx.core.toolmanager.filter.MxNameValueOperator(
                        attr3, com.hp.mx.core.toolmanager.filter.MxFilterOperator_t.OPERATOR_EQ, val3));
            }
            // The first group is added even when all three IDs were blank, so myFilter always
            // holds at least one list, possibly an empty one.
            myFilter.add(mySubFilter);

            //
            // Now do the OR parameters
            //
            java.util.ArrayList mySubFilterB = new java.util.ArrayList();

            if ( (attrB1 != null)&&(attrB1.length() > 0)){
                mySubFilterB.add(new com.hp.mx.core.toolmanager.filter.MxNameValueOperator(
                        attrB1, com.hp.mx.core.toolmanager.filter.MxFilterOperator_t.OPERATOR_EQ, valB1));
            }
            if ( (attrB2 != null)&&(attrB2.length() > 0)){
                mySubFilterB.add(new com.hp.mx.core.toolmanager.filter.MxNameValueOperator(
                        attrB2, com.hp.mx.core.toolmanager.filter.MxFilterOperator_t.OPERATOR_EQ, valB2));
            }
            if ( (attrB3 != null)&&(attrB3.length() > 0)){
                mySubFilterB.add(new com.hp.mx.core.toolmanager.filter.MxNameValueOperator(
                        attrB3, com.hp.mx.core.toolmanager.filter.MxFilterOperator_t.OPERATOR_EQ, valB3));
            }
            // The second group is added only when it has a condition. For example attr=a,
            // attrVal=1, attrB1=b, attrValB1=2 with the other IDs blank gives myFilter = [[a EQ
            // 1], [b EQ 2]], while attr=a alone gives [[a EQ 1]].
            if (mySubFilterB.size() > 0) {
                myFilter.add(mySubFilterB);
            }
            // The timer brackets only the controller query, so building the filter and printing
            // the result are not counted in the reported milliseconds.
            long stTime = System.currentTimeMillis();
 
            // The first argument is passed as null; the second is the list-of-lists filter built
            // above.
            java.util.List nodes = com.hp.mx.core.controllers.MxNodeController.getDefaultController().getFilterNodes(null, 
                                myFilter);

            long enTime = System.currentTimeMillis();
            out.print("Found node count = ");
            out.print(nodes.size());
            out.print(" in ");
            out.print(enTime - stTime);
            out.print(" ms ");
            out.print("<br>");


        } catch (Exception ex) {
            // A failure while building or running the search is printed only to standard error;
            // the page still renders the form with the submitted values.
            ex.printStackTrace();
        }

    }

// Each submitted value is escaped before going inside a double-quoted value attribute, so a quote
// or angle bracket in it is written as an entity rather than ending the attribute.
out.write("\n<P>\n    <form name=\"nodeSearch\" action=\"testSearchNodes.jsp\" method=\"post\">\n    This will register the desired custom field ID <br><br>\n    <table>\n    <tr><td>Attr ID</td><td> <input type=\"text\" value=\"");
out.print(escapeHtml(attr));
out.write("\"  name=\"attr\"></td></tr>\n    <tr><td>value </td><td> <input type=\"text\" value=\"");
out.print(escapeHtml(val));
out.write("\" name=\"attrVal\" ></td></tr>\n\n    <tr><td>and Attr ID</td><td> <input type=\"text\" value=\"");
out.print(escapeHtml(attr2));
out.write("\"  name=\"attr2\"></td></tr>\n    <tr><td>value </td><td> <input type=\"text\" value=\"");
out.print(escapeHtml(val2));
out.write("\" name=\"attrVal2\" ></td></tr>\n\n    <tr><td>and Attr ID</td><td> <input type=\"text\" value=\"");
out.print(escapeHtml(attr3));
out.write("\"  name=\"attr3\"></td></tr>\n    <tr><td>value </td><td> <input type=\"text\" value=\"");
out.print(escapeHtml(val3));
out.write("\" name=\"attrVal3\" ></td></tr>\n<tr><td>OR</td><td></td></tr>\n    <tr><td>Attr ID</td><td> <input type=\"text\" value=\"");
out.print(escapeHtml(attrB1));
out.write("\"  name=\"attrB1\"></td></tr>\n    <tr><td>value </td><td> <input type=\"text\" value=\"");
out.print(escapeHtml(valB1));
out.write("\" name=\"attrValB1\" ></td></tr>\n\n    <tr><td>and Attr ID</td><td> <input type=\"text\" value=\"");
out.print(escapeHtml(attrB2));
out.write("\"  name=\"attrB2\"></td></tr>\n    <tr><td>value </td><td> <input type=\"text\" value=\"");
out.print(escapeHtml(valB2));
out.write("\" name=\"attrValB2\" ></td></tr>\n\n    <tr><td>and Attr ID</td><td> <input type=\"text\" value=\"");
out.print(escapeHtml(attrB3));
out.write("\"  name=\"attrB3\"></td></tr>\n    <tr><td>value </td><td> <input type=\"text\" value=\"");
out.print(escapeHtml(valB3));
out.write("\" name=\"attrValB3\" ></td></tr>\n    </table>\n    <br>\n        <input type=\"submit\"  value=\"Search\">\n    </FORM>\n\n");
 
    
}
catch (Exception ex) {
}

out.write("\n</body>\n</html>\n");
} catch (Throwable t) {
            if (!(t instanceof SkipPageException)){
                // Restoring the original writer and clearing its buffer drops any partial page
                // before the error goes to the page context. SkipPageException is passed over
                // because it signals a deliberate stop.
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Returns the page context to the factory on every path, including the early returns
            // above.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

    // Escapes a value for use inside an HTML attribute; null prints as "null".
    private static String escapeHtml(String value) {
        String text = String.valueOf(value);
        // Capacity starts at the input length and grows as entities are added. For example, "a<b"
        // (3 chars) becomes "a&lt;b" (6 chars).
        StringBuffer sb = new StringBuffer(text.length());
        // Each character is examined once: the five HTML-special characters become entities and
        // all others are copied unchanged, so He said "hi" becomes He said &quot;hi&quot;.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
