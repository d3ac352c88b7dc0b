/*
 * Displays the session's MxObjSelections object, selectionBean, which is created empty on the
 * first request of a session. The page reads the selected nodes and four lists from getByType,
 * with codes 1, 4, 3 and 5 labelled raw nodes, events, queries and collections. It then prints the
 * query context, followed by each list as a count and a comma-separated line of names or ids.
 * Page-context setup, error handling and release follow the same pattern as the other pages.
 */
package org.apache.jsp.mxportal.test;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.core.MxObjList;
import com.hp.mx.portal.core.MxObjSelections;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxPortalRender;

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

public final class MxObjSelections_jsp extends HttpJspBase
    implements JspSourceDependent {
    private static Vector jspDependants;
    public List getDependants() {
        return jspDependants;
    }
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws java.io.IOException, ServletException {
        JspFactory jspFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;
        try {
            jspFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            pageContext = jspFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            out.write("\n\n\n\n");
            MxObjSelections selectionBean = null;
            // Lookup and store run under the session lock, so concurrent requests in one session
            // end up sharing a single bean.
            synchronized (session) {
                selectionBean = (MxObjSelections) _jspx_page_context.getAttribute("selectionBean", PageContext.SESSION_SCOPE);
                if (selectionBean == null){
                    selectionBean = new MxObjSelections();
                    _jspx_page_context.setAttribute("selectionBean", selectionBean, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            out.write('\n');
            MxBean.jspInit(request, response);

	// All five lists are fetched once, up front, so each count and the items listed under it come
	// from the same list.
	MxObjList listNodes = selectionBean.getNodes();
	MxObjList filteredNodes = selectionBean.getByType(1);
	MxObjList filteredEvents = selectionBean.getByType(4);
	MxObjList filteredQueries = selectionBean.getByType(3);
	MxObjList filteredCollections = selectionBean.getByType(5);

            out.write("\n\n<HTML>\n<HEAD>\n");
            MxHtmlUtil.dumpHeadBegin(out);
            out.write('\n');
            MxPortalRender.dumpHeadContent(out);
            out.write('\n');
            MxHtmlUtil.dumpHeadEnd(out);
            // The head markup from the three dump calls comes before the title and the inline
            // style block.
            out.write("\n<TITLE>Global Selection Object</TITLE>\n\n<style type=\"text/css\">\n    .grouped\n    {\n        background:#EEEEEE;\n        padding:5px;\n        width=600;\n    }\n</style>\n\n</HEAD>\n\n<body class=\"body-flush-fit\">\n\n");
            MxPortalRender.dumpTitleHtml("Global Selection Object", out);
            out.write("\n\n<div style=\"margin:10px\">\n\nQuery context: <strong>");
            // Renders the query context with getAsId(3), the same code used for the query ids
            // below.
            out.print( selectionBean.getQueryContext().getAsId(3) );
            out.write("</strong><br>\n\n<br>\n<div class=\"grouped\">\n");
            out.print( listNodes.size() );
            out.write(" selected node(s)<br><strong>\n");

// The separator goes before every item except the first, so names A, B and C print as A, B, C with
// no trailing comma.
for (int i = 0; i < listNodes.size(); i++)
{
	if (i > 0) out.print(", ");
	out.print(listNodes.get(i).getName());
}
// The break is added only when items were printed; an empty list shows just its count of 0.
if (listNodes.size() > 0) out.println("<br>");

            out.write("\n</strong>\n\n<br>\n");
            out.print( filteredNodes.size() );
            out.write(" raw node(s)<br><strong>\n");

for (int i = 0; i < filteredNodes.size(); i++)
{
	if (i > 0) out.print(", ");
	out.print(filteredNodes.get(i).getName());
}
if (filteredNodes.size() > 0) out.println("<br>");

            out.write("\n</strong>\n\n<br>\n");
            out.print( filteredEvents.size() );
            out.write(" raw event(s)<br><strong>\n");

for (int i = 0; i < filteredEvents.size(); i++)
{
	if (i > 0) out.print(", ");
	// Events are shown by getAsId(4), not getName, matching the code passed to getByType for this
	// list.
	out.print(filteredEvents.get(i).getAsId(4));
}
if (filteredEvents.size() > 0) out.println("<br>");

            out.write("\n</strong>\n\n</div>\n<br>\n<div class=\"grouped\">\n\n");
            out.print( filteredQueries.size() );
            out.write(" raw query(ies)<br><strong>\n");

for (int i = 0; i < filteredQueries.size(); i++)
{
	if (i > 0) out.print(", ");
	// Queries are shown by getAsId(3), the code they were filtered by.
	out.print(filteredQueries.get(i).getAsId(3));
}
if (filteredQueries.size() > 0) out.println("<br>");

            out.write("\n</strong>\n\n</div>\n<br>\n<div class=\"grouped\">\n\n");
            out.print( filteredCollections.size() );
            out.write(" raw collection(s)<br><strong>\n");

for (int i = 0; i < filteredCollections.size(); i++)
{
	if (i > 0) out.print(", ");
	// Collections, like nodes, are shown by getName.
	out.print(filteredCollections.get(i).getName());
}
if (filteredCollections.size() > 0) out.println("<br>");

            out.write("\n</strong>\n\n</div>\n</div>\n\n</body>\n</HTML>\n");
        } catch (Throwable t) {
            // SkipPageException is swallowed; other errors discard buffered output, where
            // clearBuffer tolerates an already flushed buffer, and go to the page context's error
            // handling.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Always runs, returning the page context whether rendering finished or failed.
            if (jspFactory != null) jspFactory.releasePageContext(_jspx_page_context);
        }
    }
}
