/*
 * Renders the third step of the initial support-pack install wizard as an HTML page. It fetches or
 * creates four session-scoped beans, asks the install bean for the configure URLs of two
 * executables, and embeds those URLs in two JavaScript functions that open a popup. The body then
 * branches on the selected repository's version and on which URLs are non-null to choose the
 * explanation text and configure buttons. Every visible string is looked up by key in the resource
 * bean. A closing script shows the wizard's Previous/Next buttons and clears the form submit name
 * when the request carries a prev parameter.
 */
package org.apache.jsp.mxportal.taskandjob.InitialPSPInstall;

import com.hp.mx.core.querymanager.components.SWTreeEventData;
import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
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

public final class InitialPSPInstallCPP3_jsp extends HttpJspBase
    implements JspSourceDependent {


    static private Vector _jspx_dependants;

    /**
     * Reports the page's dependant resources to the JSP container through JspSourceDependent by
     * handing back the shared static vector.
     */
    public List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Handles one request: it sets the content type, obtains a page context and writes the whole
     * page into its buffered writer. On any failure other than SkipPageException it clears the
     * buffer and passes the error to the page context's handler. The page context is released in
     * finally whatever happens.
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
            // Arguments are the servlet, request, response, no error page URL, a required session,
            // an 8192-byte output buffer and autoflush on; requiring a session is what gives the
            // synchronized blocks below a non-null lock.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;




            out.write("\n\n\n\n");
            MxLoginBean loginBean = null;
            // Each bean lookup locks the session so two concurrent requests in one session cannot
            // both find the attribute missing and store separate instances; the first request
            // creates the bean and later requests reuse it.
            synchronized (session) {
                loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
                if (loginBean == null){
                        loginBean = new MxLoginBean();
                        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            MxResourceBean pspResourceSettings = null;
            synchronized (session) {
                pspResourceSettings = (MxResourceBean) _jspx_page_context.getAttribute("pspResourceSettings", PageContext.SESSION_SCOPE);
                if (pspResourceSettings == null){
                        pspResourceSettings = new MxResourceBean();
                        _jspx_page_context.setAttribute("pspResourceSettings", pspResourceSettings, PageContext.SESSION_SCOPE);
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
            // Repository setup bean shared in the session under vcRepositoryBean; the repository
            // it reports as selected decides which body branch runs below.
            com.hp.mx.portal.settings.VCRepositorySetup vcRepositoryBean = null;
            synchronized (session) {
                vcRepositoryBean = (com.hp.mx.portal.settings.VCRepositorySetup) _jspx_page_context.getAttribute("vcRepositoryBean", PageContext.SESSION_SCOPE);
                if (vcRepositoryBean == null){
                        vcRepositoryBean = new com.hp.mx.portal.settings.VCRepositorySetup();
                        _jspx_page_context.setAttribute("vcRepositoryBean", vcRepositoryBean, PageContext.SESSION_SCOPE);
                }
            }
            out.write("\n\n\n");


    MxBean.jspInit(request,response);

    // Either URL may come back null; a null URL keeps its configure button and explanation out of
    // the body below.
    String cleanSweepURL = initialPSPInstallBean.getSupportPackConfigureURL("hpsmhd.exe");
    String vcaURL = initialPSPInstallBean.getSupportPackConfigureURL("vcagent.exe");

    
            out.write("\n\n<html>\n    <head>\n        <title>");
            out.print(pspResourceSettings.getString("panel3.title"));
            out.write("</title>\n        </title>\n        <link type='text/css' rel='stylesheet' href='");
            // The context path is written as the fixed string /mxportal rather than taken from the
            // request, so every asset link here points under that path.
            out.print("/mxportal");
            out.write("/taskandjob/css/taskAndJob.css'>\n        <link href=\"");
            out.print("/mxportal");
            out.write("/css/MxPortalEx.css\" rel=\"stylesheet\" type=\"text/css\">\n        <script language='javascript' type='text/javascript' src='");
            out.print("/mxportal");
            out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript' src='");
            out.print("/mxportal");
            out.write("/taskandjob/js/taskWizard.js'></script>\n        <script language='javascript' type='text/javascript' src='");
            out.print("/mxportal");
            // Both functions use the same window name, so opening the second configure page loads
            // into the existing popup instead of opening another window.
            out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript'> MxPortalWorkspaceSetHelpTopic(\"useTools_psp_install\");</script>\n        <script language='javascript' type='text/javascript'>\n\n        function configureCleanSweep()\n        {\n            var szUrl = \"");
            out.print(cleanSweepURL);
            out.write("\";\n            var configWindow = window.open(szUrl, \"SupportPackConfig\", \"menubar=0, titlebar=0, toolbar=0, scrollbars=1, resizable=1, height=300, width=400\");\n            configWindow.focus();\n        }\n\n        function configureVCA()\n        {\n            var szUrl = \"");
            out.print(vcaURL);
            out.write("\";\n            var configWindow = window.open(szUrl, \"SupportPackConfig\", \"menubar=0, titlebar=0, toolbar=0, scrollbars=1, resizable=1, height=300, width=400\");\n            configWindow.focus();\n        }\n        </script>\n\n");

    // The portal header, the button header content and the header end are written in this order,
    // inside the head element opened above and before it is closed.
    MxHtmlUtil.dumpHeadBegin(out);             // Portal Header
    out.write('\n');

    MxButton.dumpHeadContent(out);             // Buttons Header

    out.write('\n');
     MxHtmlUtil.dumpHeadEnd(out); 
            // Passes the same panel3.title text used for the page title to the wizard script
            // loaded in the head.
            out.write("\n\n    </head>\n\n    <body>\n        <script>\n            setWizardStepText('");
            out.print(pspResourceSettings.getString("panel3.title"));
            out.write("');\n        </script>\n\n    ");

        // When no repository is selected or its version is null, none of the branches below run
        // and the body holds only the closing wizard script.
        SWTreeEventData swTree = vcRepositoryBean.returnSelectedRepository();
        if (swTree != null) {
            String reposVer = swTree.getRepositoryVersion();
            if (reposVer != null) {
                // Only the first character of the version string is read as the major number:
                // "2.10" gives "2", so 2 takes the configure branch, while "1.5" gives 1 and shows
                // the three bad-version messages.
                int majorVerNum = Integer.parseInt(reposVer.substring(0,1));
                if (majorVerNum >= 2) {
                    // With a clean-sweep URL, its explanation and button are shown first; the VCA
                    // part follows only if vcaURL is also non-null.
                    if (cleanSweepURL != null) {
                        MxButtons cleanSweepButtons = new MxButtons();
                        cleanSweepButtons.clearMxTags();

                        // The tag pairs an identifier, a label from the resources and the
                        // configureCleanSweep() call defined in the head script.
                        cleanSweepButtons.addMxTag(new MxDefaultTag("configCleanSweepButton", pspResourceSettings.getString("panel3.configCleanSweepButton"), "configureCleanSweep()"));

                        
            out.write("\n                        ");
            out.print(pspResourceSettings.getString("panel3.explainCleanSweep"));
            out.write("<br><br>\n                        ");
 cleanSweepButtons.dumpButtons(out); 
            out.write("<br>\n    ");

                        if (vcaURL != null) {
                            MxButtons configVCAButtons = new MxButtons();
                            configVCAButtons.clearMxTags();

                            configVCAButtons.addMxTag(new MxDefaultTag("configVCAButton", pspResourceSettings.getString("panel3.configVCAButton"), "configureVCA()"));

                            
            out.write("\n                            ");
            out.print(pspResourceSettings.getString("panel3.explainVCAConfigure"));
            out.write("<br><br>\n                            ");
 configVCAButtons.dumpButtons(out); 
            out.write("<br>\n    ");

                        }
                    }
                    else if (vcaURL != null) {
                        // With no clean-sweep URL but a VCA URL, a single button appears with the
                        // generic panel3.configButton label, yet it still calls configureVCA().
                        MxButtons configButtons = new MxButtons();
                        configButtons.clearMxTags();

                        configButtons.addMxTag(new MxDefaultTag("configButton", pspResourceSettings.getString("panel3.configButton"), "configureVCA()"));
                        
            out.write("\n                        ");
            out.print(pspResourceSettings.getString("panel3.explain"));
            out.write("<br><br>\n                        ");
 configButtons.dumpButtons(out); 
            out.write("<br>\n    ");

                    }
                    else {

                        
            // With neither URL available, only the panel3.noVCAExplain text is written and no
            // button is rendered.
            out.write("\n                        ");
            out.print(pspResourceSettings.getString("panel3.noVCAExplain"));
            out.write("<br><br>\n    ");

                    }
                }
                else {
                
            // Major version below 2: three explanation strings, each followed by a closing
            // paragraph tag, and no configure buttons.
            out.write("\n                    ");
            out.print(pspResourceSettings.getString("panel3.badVCRVersionExplain1"));
            out.write("</p>\n                    ");
            out.print(pspResourceSettings.getString("panel3.badVCRVersionExplain2"));
            out.write("</p>\n                    ");
            out.print(pspResourceSettings.getString("panel3.badVCRVersionExplain3"));
            out.write("</p>\n    ");

                }
            }
        }
        
            // Runs after whichever branch above was taken, so the Previous/Next buttons appear in
            // every case, including when no repository is selected.
            out.write("\n\n        <script language='javascript' type='text/javascript'>\n            displayTaskWizardButtons(); // display Previous/Next\n            // if we are arriving at this page as a result of \"Prev\" button being clicked, then\n            // we have to clear the setFormSubmitName() set in CPP4.\n            if (");
            // only the presence of the parameter is emitted, never its raw value
            out.print(request.getParameter("prev") != null ? "true" : "null");
            out.write(" != null)\n            {\n                setFormSubmitName(\"\");\n            }\n        </script>\n\n");

    // Closes the portal body content before the final body and html tags.
    MxHtmlUtil.dumpBodyEnd(out);
        
            out.write("\n\n    </body>\n</html>\n");
        } catch (Throwable t) {
            // SkipPageException only ends the page early and is not handled as an error; any other
            // throwable discards what is still buffered so the error handling starts with an empty
            // buffer.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Releasing in finally returns the page context to the factory even after an
            // exception.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
