/*
 * Renders a page showing several button sets, one section per set. A per-session MxHtmlTest object
 * is looked up or created under the session lock, then fills three MxButtons sets under the keys
 * "1", "3" and "7". A fourth set is built here from MxDefaultTag entries and made tertiary, and a
 * single MxDefaultTag is drawn as a standalone button in each cell of a 2x2 table. MxHtmlUtil and
 * MxButtons write the head content before the body sections are written in order. Any error other
 * than SkipPageException drops buffered output and goes to the page context's error handling, and
 * the page context is released in every case.
 */
package org.apache.jsp.jsp;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlTest;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;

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

public final class MxButtons_jsp extends HttpJspBase implements JspSourceDependent {

    private static Vector       dependants;

    public MxButtons_jsp() {
    }

    public List getDependants() {
        return dependants;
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
        javax.servlet.jsp.PageContext _jspx_page_context = null;

        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // Arguments: no error page URL, a session is required, an 8192-character buffer and
            // autoflush. Because a session is required, the session is non-null here, so the
            // synchronized block below can lock on it.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write('\n');
            out.write('\n');

  MxHtmlTest data = null;
  // The lookup and the store are held under the session lock as one step. Without it, two parallel
  // requests in the same session could each see null and store separate MxHtmlTest objects.
  synchronized (session){
    data = (MxHtmlTest)_jspx_page_context.getAttribute("data", PageContext.SESSION_SCOPE);
    if (data == null){
      data = new MxHtmlTest();
      _jspx_page_context.setAttribute("data", data, PageContext.SESSION_SCOPE);
    }
  }

            out.write('\n');
            out.write('\n');
 // This runs before any button set is built and before any markup is written.
 MxHtmlUtil.jspInit(request, response);
  MxButtons btns1 = new MxButtons();
  data.initButtons("1", btns1);

  MxButtons btns3 = new MxButtons();
  data.initButtons("3", btns3);
  btns3.setSecondary();

  MxButtons btns7 = new MxButtons();
  data.initButtons("7", btns7);
  btns7.setVerticalAligned(true);

  MxTag tag;

  MxButtons btnsTer = new MxButtons();
  btnsTer.addMxTag(new MxDefaultTag("CUSTOMIZE", "Customize", "alert('You selected me!')"));
  // addMxTag returns the tag it added, so the attribute can be set on that entry. Only the EXPAND
  // and COLLAPSE entries, whose labels hold HTML entities, get "html" set to "true". CUSTOMIZE has
  // a plain label and is left without it.
  tag = btnsTer.addMxTag(new MxDefaultTag("EXPAND", "+&nbsp;+", "window.status = 'Expand all!'"));
  tag.setAttr("html", "true");
  tag = btnsTer.addMxTag(new MxDefaultTag("COLLAPSE", "&ndash;&nbsp;&ndash;", "window.status = 'Collapse all!'"));
  tag.setAttr("html", "true");
  btnsTer.setTertiary();

  // One tag object is drawn four times below, so all four table cells show the same button.
  MxTag mxTag = new MxDefaultTag("Search");

            out.write("\n\n<HTML>\n<HEAD>\n");
 MxHtmlUtil.dumpHeadBegin(out); 
            out.write('\n');
 MxButtons.dumpHeadContent(out); 
            out.write('\n');
 MxHtmlUtil.dumpHeadEnd(out); 
            out.write("\n<TITLE></TITLE>\n</HEAD>\n\n<BODY>\n\n<h2>Primary Buttons</h2>\n");
 btns1.dumpButtons(out); 
            out.write("\n\n<h2>Secondary Buttons</h2>\n");
 btns3.dumpButtons(out); 
            out.write("\n\n<h2>Tertiary Buttons</h2>\n");
 btnsTer.dumpButtons(out); 
            // The vertical set is written inside a fixed 200-wide table cell.
            out.write("\n\n<h2>Vertical Button Set</h2>\n<h3>(Buggy; this was abandoned by Bluebird)</h3>\n\n<table>\n    <tr>\n        <td width=\"200\">\n            ");
 btns7.dumpButtons(out); 
            out.write("\n        </td>\n    </tr>\n</table>\n\n<table border=\"1\">\n    <tr>\n        <td>\n            ");
 MxButton.dumpButton(mxTag, out); 
            out.write("\n        </td>\n        <td>\n            ");
 MxButton.dumpButton(mxTag, out); 
            out.write("\n        </td>\n    </tr>\n    <tr>\n        <td>\n            ");
 MxButton.dumpButton(mxTag, out); 
            out.write("\n        </td>\n        <td>\n            ");
 MxButton.dumpButton(mxTag, out); 
            out.write("\n        </td>\n    </tr>\n</table>\n\n\n");
 MxHtmlUtil.dumpBodyEnd(out); 
            out.write("\n</BODY>\n</HTML>\n");
        } catch (Throwable t) {
            // A SkipPageException ends the page with no error handling. For other errors, the
            // partial output is cleared, but only when the writer is buffered, so that the error
            // page starts from an empty buffer.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // This runs on success, on error and on early return. The null check covers a failure
            // before the factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
