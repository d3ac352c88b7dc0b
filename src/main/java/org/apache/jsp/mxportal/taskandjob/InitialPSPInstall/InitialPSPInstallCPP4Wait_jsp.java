/*
 * Renders a small self-refreshing progress page for the support-pack download. It gets the session
 * install bean and login bean, initializes a page-scoped resource bean with the login bean, and
 * prints either the current download percentage or a final status message. The head's meta refresh
 * reloads the page every five seconds, so each load reads the install bean's progress again. Once
 * the percentage is no longer between 0 and 99, the page writes the status text and calls the
 * parent window's finishValidate with the status code.
 */
package org.apache.jsp.mxportal.taskandjob.InitialPSPInstall;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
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

public final class InitialPSPInstallCPP4Wait_jsp extends HttpJspBase
    implements JspSourceDependent {


    static private Vector _jspx_dependants;

    public List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Same request flow as the other wizard pages: obtain a session-backed page context, write
     * into its 8192-byte autoflushing buffer, route errors other than SkipPageException to the
     * page context's handler, and release the context in finally.
     */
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
        javax.servlet.jsp.PageContext _jspx_page_context = null;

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




            out.write("\n\n\n\n\n");
            InitialPSPInstallBean initialPSPInstallBean = null;
            synchronized (session) {
                initialPSPInstallBean = (InitialPSPInstallBean) _jspx_page_context.getAttribute("initialPSPInstallBean", PageContext.SESSION_SCOPE);
                if (initialPSPInstallBean == null){
                        initialPSPInstallBean = new InitialPSPInstallBean();
                        _jspx_page_context.setAttribute("initialPSPInstallBean", initialPSPInstallBean, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            MxResourceBean pspResourceSettings = null;
            // This bean lives in page scope, so each request, including every refresh, creates a
            // new one; that is why init runs below on each request before any string is looked up.
            synchronized (_jspx_page_context) {
                pspResourceSettings = (MxResourceBean) _jspx_page_context.getAttribute("pspResourceSettings", PageContext.PAGE_SCOPE);
                if (pspResourceSettings == null){
                        pspResourceSettings = new MxResourceBean();
                        _jspx_page_context.setAttribute("pspResourceSettings", pspResourceSettings, PageContext.PAGE_SCOPE);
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

    
            // The Refresh value of 5 makes the browser request this page again every five seconds.
            out.write("\n\n<head>\n    <meta http-equiv=\"Refresh\" content=\"5\">\n    <link href=\"");
            out.print("/mxportal");
            out.write("/css/MxPortalEx.css\" rel=\"stylesheet\" type=\"text/css\">\n");

    MxHtmlUtil.dumpHeadBegin(out);             // Portal Header
    out.write('\n');

    MxButton.dumpHeadContent(out);             // Buttons Header

    out.write('\n');
     MxHtmlUtil.dumpHeadEnd(out); 
            out.write("\n</head>\n<body>\n    ");

    // Must come before every getString call on this bean; it is given the login bean and the
    // InitialPSPInstall name.
    pspResourceSettings.init(loginBean, "InitialPSPInstall");

    out.println(pspResourceSettings.getString("panel4.explain"));

        
            out.write("\n\n    <br><br><br>\n\n    ");

        // Both values are read on every refresh; the status is used only once the percentage falls
        // outside 0 to 99.
        int status = initialPSPInstallBean.getSupportPackDownloadStatus();
        int percentComplete = initialPSPInstallBean.getPercentDownloadComplete();
        // For example, 42 prints the bold percentComplete label followed by "42%"; 100 or any
        // negative value moves to the final status output instead.
        if (percentComplete >= 0 && percentComplete < 100) {
            out.println("<b>"+pspResourceSettings.getString("panel4.percentComplete")+"</b>&nbsp; "+Integer.toString(percentComplete)+"%");
        }
        else {
            // Statuses 0 and 7 print their text plainly from keys downloadStatus0 and
            // downloadStatus7; any other code, say 3, prints downloadStatus3 inside the
            // errorTextBold font.
            if (status == 0 || status == 7) {
                out.println(pspResourceSettings.getString("downloadStatus"+status));
            }
            else {
                out.println("<font class='errorTextBold'>");
                out.println(pspResourceSettings.getString("downloadStatus"+status));
                out.println("</font>");
            }
            // Passes the raw status code to finishValidate in the parent window, for both plain
            // and error results.
            out.println("<script>parent.finishValidate("+status+")</script>");
        }
        
            out.write("\n</body>\n");
        } catch (Throwable t) {
            // SkipPageException only ends the page early; any other throwable clears what is still
            // buffered before the page context's handler takes over.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Returns the page context to the factory whether or not the page finished normally.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
