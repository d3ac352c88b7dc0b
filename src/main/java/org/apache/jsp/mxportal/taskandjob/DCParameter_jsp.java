/*
 * Renders one step of a task wizard in which the user picks single or historical data collection,
 * and saves that pick into the wizard instance. _jspService binds session-scoped login, wizard and
 * resource beans. It finds the wizard instance by the timeStamp request parameter and takes that
 * instance's DCTaskModel or creates a fresh one. On POST the hidden dcState value sets the
 * historical flag and the model is stored back on the instance. The current flag is then written
 * into a JavaScript variable that ticks the matching radio on load, and timeStamp is echoed in a
 * hidden field so the next POST reaches the same instance.
 */
package org.apache.jsp.mxportal.taskandjob;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class DCParameter_jsp extends HttpJspBase implements JspSourceDependent {

    
    /**
     * Never assigned in this class, so getDependants returns null.
     */
    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    // Escapes a value for use inside an HTML attribute
    private static String escapeHtml(String value) {
        // Null passes through as null; JspWriter.print then writes it as the text null.
        if (value == null) {
            return null;
        }
        StringBuffer escaped = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                // Each character is mapped on its own, so an existing &amp; becomes &amp;amp;; for
                // example a"b&c becomes a&quot;b&amp;c.
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                // Escaping the single quote matters because the timeStamp field below sits in a
                // single-quoted value attribute.
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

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

 com.hp.mx.portal.ui.MxLoginBean loginBean = null;
// Scope 3 is PageContext.SESSION_SCOPE; locking the session keeps concurrent requests from each
// creating and storing a separate bean, and the same pattern repeats for the wizard and resource
// beans.
synchronized (session) {
 loginBean = (com.hp.mx.portal.ui.MxLoginBean)
_jspx_page_context.getAttribute("loginBean", 3);
 if (loginBean == null) {
 loginBean = new com.hp.mx.portal.ui.MxLoginBean();
_jspx_page_context.setAttribute("loginBean", loginBean, 3);
 }
}
out.write('\n');
 com.hp.mx.portal.taskandjob.MxTaskWizard taskWizardBean = null;
synchronized (session) {
 taskWizardBean = (com.hp.mx.portal.taskandjob.MxTaskWizard)
_jspx_page_context.getAttribute("taskWizardBean", 3);
 if (taskWizardBean == null) {
 taskWizardBean = new com.hp.mx.portal.taskandjob.MxTaskWizard();
_jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, 3);
 }
}
out.write('\n');
 com.hp.mx.portal.res.MxResourceBean rbDC = null;
synchronized (session) {
 rbDC = (com.hp.mx.portal.res.MxResourceBean)
_jspx_page_context.getAttribute("rbDC", 3);
 if (rbDC == null) {
 rbDC = new com.hp.mx.portal.res.MxResourceBean();
_jspx_page_context.setAttribute("rbDC", rbDC, 3);
 }
}
out.write("\n\n\n\n\n\n\n\n");
 com.hp.mx.portal.ui.MxBean.jspInit(request, response);
        
        // Bundle init runs before the logout check, so it happens even when the page then returns
        // early.
        rbDC.init(loginBean, "DCTask"); 
        
        if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
            return;
        }
        
        // timeStamp selects the wizard instance held by the session-scoped taskWizardBean; the
        // same value is written back into the hidden field at the end of the form.
        String timeStamp = request.getParameter("timeStamp");

        com.hp.mx.portal.taskandjob.MxTaskWizardInstance inst =
            (com.hp.mx.portal.taskandjob.MxTaskWizardInstance)taskWizardBean.getInstance(timeStamp);
        
        // Retrieve DCTaskModel
        com.hp.mx.core.tools.datacollection.DCTaskModel dcTask = 
            (com.hp.mx.core.tools.datacollection.DCTaskModel)inst.getTaskUserParameters();
        
        // check if configuration task model exists, if not, create one instance
        if( null == dcTask ) {
            // A model created here on a GET is only used for rendering; it reaches the instance
            // only when a POST stores it through setTaskUserParameters.
            dcTask = new com.hp.mx.core.tools.datacollection.DCTaskModel();
            dcTask.initialize();
        }
        
        // if we are POSTING user selection, process and save state
        if( request.getMethod().equals("POST") ) {
            // retrieve posted value
            String dcState = request.getParameter("dcState");
            // Only the exact string true selects historical mode; the hidden field starts empty
            // and the radio handlers set it to true or false, so a POST made without clicking
            // either radio sends an empty value and saves false.
            boolean isHistoricalState = (dcState.equals("true")) ? true : false;
            // save DC historical state value
            dcTask.setCollectHistoricalDataState(isHistoricalState);
            
            // Save the task parameters
            inst.setTaskUserParameters(dcTask);
        }
        
        // retrieve state
        boolean historicalState = dcTask.getCollectHistoricalDataState();
        
        // load state into global variable for access by JavaScript
out.write("\n\n<html>\n    <head>\n        <title>");
out.print(rbDC.getString("DCParameter.title"));
out.write("</title>\n        <link type='text/css' rel='stylesheet' href='");
out.print("/mxportal");
out.write("/taskandjob/css/taskAndJob.css'>\n        <script language='javascript' type='text/javascript' src='");
out.print("/mxportal");
out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript' src='");
out.print("/mxportal");
out.write("/taskandjob/js/taskWizard.js'></script>\n        <script language='javascript' type='text/javascript' src='");
out.print("/mxportal");
out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript' type='text/javascript'>\n            // Set the help page\n            MxPortalWorkspaceSetHelpTopic(\"admin_dataCollect_createSingleHistoricalTask\");\n            //\n            var dcHistorical = ");
// Prints the Java boolean as the JavaScript literal true or false, which checkParameter reads on
// body load to tick btnHistorical or btnSingle.
out.print(historicalState);
out.write(";\n            ////////////////////////////////\n            function saveHistorical()\n            {\n                document.getElementById(\"dcState\").value = true;\n            }\n            ////////////////////////////////\n            function saveSingle()\n            {\n                document.getElementById(\"dcState\").value = false;\n            }\n            ////////////////////////////////\n            function checkParameter()\n            {\n                if ( dcHistorical )\n                {\n                    document.getElementById(\"btnHistorical\").checked = true;\n                }\n                else\n                {\n                    document.getElementById(\"btnSingle\").checked = true;\n                }\n            }\n        </script>\n");
  com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
 com.hp.mx.html.core.MxButton.dumpHeadContent(out);
  com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out); out.write("\n    </head>\n\n    <body onload='checkParameter()'>\n");

            // if we're posting back the previous state then we can
            // set the form to be the NEXT (whatever it's name)
            if( request.getMethod().equals("POST") ) {
            
// After a saved POST the submit name is cleared and loadWizardNextStep is called; a GET instead
// registers this form's id, DCParameter, as the submit name.
out.write("\n            <script language='javascript' type='text/javascript'>\n                setFormSubmitName('');\n                loadWizardNextStep();\n            </script>\n");

            } else {
            
out.write("\n            <script language='javascript' type='text/javascript'>\n                setFormSubmitName('DCParameter');\n            </script>\n");

            }
        
out.write("\n        <form method=\"post\" id=\"DCParameter\" name=\"DCParameter\" action=\"DCParameter.jsp\">\n\n            <script language='javascript' type='text/javascript'>\n                setWizardStepText(\"");
out.print(rbDC.getString("DCParameter.steptext"));
out.write("\");\n            </script>\n\n            <table border='0' cellspacing='0' cellpadding='1' style='width:100%'>\n                <tr>\n                    <td nowrap>&nbsp;\n                        <input type='radio' name='dcMode' id='btnSingle' onClick='saveSingle()' value=''>&nbsp;\n                        ");
out.print(rbDC.getString("DCParameter.singlemode"));
out.write("\n                    </td>\n                </tr>\n                <tr>\n                    <td nowrap>&nbsp;\n                        <input type='radio' name='dcMode' id='btnHistorical' onClick='saveHistorical()' value=''>&nbsp;\n                        ");
out.print(rbDC.getString("DCParameter.historicalmode"));
out.write("\n                    </td>\n                </tr>\n            </table>\n\n            <script language='javascript' type='text/javascript'>\n                displayTaskWizardButtons()\n            </script>\n\n            <input type=\"hidden\" id=\"dcState\" name=\"dcState\" value=\"\">\n\n            <br>\n\n            <input type='hidden' id='timeStamp' name='timeStamp' value='");
// Echoing the escaped timeStamp carries it into the next POST, so getInstance there finds the same
// wizard instance.
out.print(escapeHtml(timeStamp));
out.write("'>\n        </form>\n\n    </body>\n");
 com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out); out.write("\n</html>\n");
        } catch (Throwable t) {
            // SkipPageException only signals that the page stopped on purpose, so it is swallowed;
            // any other throwable discards unflushed output and goes to the page context's error
            // handling.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every exit from the try, including the early return after the logout check.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
