/*
 * Writes a page showing three link buttons, one on a gray background and two on white. Each button
 * is an MxDefaultTag whose constructor argument is its label and whose url, title and target
 * attributes are set before MxLink renders it. MxLink's head content is written inside the head
 * before any button is dumped.
 */
package org.apache.jsp.jsp;

import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxLink;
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

public final class MxLink_jsp extends HttpJspBase implements JspSourceDependent {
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

  MxHtmlUtil.jspInit(request, response);

        // The tags are local variables rebuilt on every request, so unlike the session objects of
        // the other pages, nothing here persists between requests.
        MxTag buttonoias;
        buttonoias = new MxDefaultTag("link to www.vendor.example");
        buttonoias.setAttr( "url", "http://www.vendor.example/" );
        buttonoias.setAttr( "title", "I am a tooltip, short and stout." );

        MxTag buttonexpy;
        buttonexpy = new MxDefaultTag("link 1");
        // A javascript: URL whose code contains an ampersand and a question mark inside a quoted
        // string.
        buttonexpy.setAttr( "url", "javascript:alert('&?testing')" );

        MxTag buttonbigdeal;
        // The label mixes single quotes, double quotes and an ampersand, and target _blank is set
        // only on this button.
        buttonbigdeal = new MxDefaultTag("link 'blink' 2 \"& more\"");
        buttonbigdeal.setAttr( "url", "http://www.vendor.example/" );
        buttonbigdeal.setAttr( "target", "_blank" );
    
      out.write("\n\n<HTML>\n<HEAD>\n");
      MxLink.dumpHeadContent(out);
      // The page text names gray #CCCCCC and white as the only backgrounds, which matches the two
      // dump methods used below.
      out.write("\n<TITLE></TITLE>\n</HEAD>\n\n<BODY>\n\nOnly two backgrounds are supported: gray (#CCCCCC) and white:<br><br>\n\n<div style=\"background:#CCCCCC; padding:10px\">\n");
      MxLink.dumpButtonOnGray( buttonoias, out );
      out.write("\n</div>\n\n<br>\n");
      MxLink.dumpButtonOnWhite( buttonexpy, out );
      out.write("\n<br>\n");
      MxLink.dumpButtonOnWhite( buttonbigdeal, out );
      out.write("\n\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // Output already buffered is cleared before the error is handed to the page context;
      // SkipPageException skips this.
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
