/*
 * Creates a new time-filter instance on every request and renders a picker with a "use time
 * filter" checkbox, a filter drop-down, a hidden mini grid and a disabled manage-filters button.
 * The session-scoped timeFiltersBean issues a new timeStamp and builds the instance from the login
 * bean. The instance then answers the validity, selection and help-ID queries and writes the list
 * and grid markup itself. The timeStamp is embedded in script calls and iframe URLs
 * (removeTimeFiltersInstance.jsp on unload, manageTimeFilters.jsp in the parent frame), so later
 * requests reach this instance. The name parameter preselects a filter only when the instance
 * accepts it as valid.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.taskandjob.MxTaskAndJobResourceBundle;
import com.hp.mx.portal.taskandjob.MxTimeFilters;
import com.hp.mx.portal.taskandjob.MxTimeFiltersInstance;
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

public final class displayTimeFilter_jsp extends HttpJspBase implements JspSourceDependent {
    /**
     * Private and never assigned in this class, so getDependants always returns null.
     */
    private static Vector _jspx_dependants;

    public List getDependants() {
        return _jspx_dependants;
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
            // and autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

                MxLoginBean loginBean = null;
                // Locking on the session makes the check-then-store atomic, so concurrent requests
                // in one session share one login bean.
                synchronized(session) {
                    loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
                    if (loginBean == null){
                        loginBean = new MxLoginBean();
                        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
                    }
                }
        out.write('\n');

        MxTimeFilters timeFiltersBean = null;
        // The same locking keeps a single timeFiltersBean per session even under concurrent
        // requests.
        synchronized(session) {
            timeFiltersBean = (MxTimeFilters) _jspx_page_context.getAttribute("timeFiltersBean", PageContext.SESSION_SCOPE);
            if (timeFiltersBean == null){
                timeFiltersBean = new MxTimeFilters();
                _jspx_page_context.setAttribute("timeFiltersBean", timeFiltersBean, PageContext.SESSION_SCOPE);
            }
        }
        out.write("\n\n\n\n\n\n\n\n");


            MxBean.jspInit(request, response);

            // stop if the logout condition is met
            if (loginBean.checkLogoutConditionForWebPage(_jspx_page_context))
            {
                // Returning here writes no page, so no instance is created for a logged-out
                // session.
                return;
            }

            // build a time stamp associated with this instance and create the instance.

            final String timeStamp = timeFiltersBean.getNewTimeStamp();

            // The instance is keyed by the timeStamp just issued. The onUnload handler later sends
            // that same value to removeTimeFiltersInstance.jsp.
            MxTimeFiltersInstance inst =
                 timeFiltersBean.initializeNewInstance(loginBean, timeStamp);


            MxTaskAndJobResourceBundle rb = inst.getRB();

            String filterName = request.getParameter("name");

            // This one flag controls both whether the checkbox is checked and whether the closing
            // script calls useTimeFilter and selectFilter during page load.
            final boolean validFilterName = inst.isValidTimeFilter(filterName);

            MxDefaultTag manageBtnTag = new MxDefaultTag("manageTimeFilters",
                                                          rb.getString("MANAGE_FILTERS_BUTTON"),
                                                          "openManageFilters()");

            // The button is always rendered disabled; nothing in this page removes the attribute
            // on the server side.
            manageBtnTag.setAttr("disabled", "true");

        out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
        out.print("/mxportal");
        out.write("/css/MxPortalEx.css'>\n        <link type='text/css' rel='stylesheet' href='");
        out.print("/mxportal");
        out.write("/taskandjob/css/taskAndJob.css'>\n        <script language='javascript' type='text/javascript' src='/SessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
        out.print("/mxportal");
        out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript' type='text/javascript' src='");
        out.print("/mxportal");
        out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript' src='");
        out.print("/mxportal");
        out.write("/taskandjob/js/taskWizard.js'></script>\n        <script language='javascript' type='text/javascript' src='");
        out.print("/mxportal");
        out.write("/taskandjob/js/timeFilters.js'></script>\n        <script language='javascript' type='text/javascript'>\n            var sameTimeZone                      = ");
        // The boolean prints as a bare true or false literal, giving the script variable a real
        // boolean.
        out.print(inst.inSameTimeZone());
        out.write(";\n            // the Time Filter selected\n            var selectedTimeFilterName            = '';\n            var selectedDisplayableTimeFilterName = '';\n            var selectedTimeFilterIndex           = 0;\n            // if \"use timeFilter\" is checked\n            var usingTimeFilter                   = false;\n            // Manage Time Filters HelpID\n            var helpID                            = '");
        // The help ID is placed inside a single-quoted JavaScript string.
        out.print(inst.getTimeFilterHelpID());
        out.write("';\n            ///////////////////////////////\n            // removeInstance()\n            ///////////////////////////////\n            function removeInstance()\n            {\n                try\n                {\n                    document.getElementById(\"action\").contentWindow.document.location.replace(\"");
        out.print("/mxportal");
        out.write("/taskandjob/removeTimeFiltersInstance.jsp?timeStamp=");
        out.print(timeStamp);
        out.write("\");\n                }\n                catch (e)\n                {\n                }\n            }\n        </script>\n");

             // The head content for the button must sit between dumpHeadBegin and dumpHeadEnd, so
             // these three calls stay in this order.
             MxHtmlUtil.dumpHeadBegin(out);
             MxButton.dumpHeadContent(out);
             MxHtmlUtil.dumpHeadEnd(out);

        out.write("\n    </head>\n\n    <body onLoad='taskWizardInit()' onUnload='removeInstance()'>\n\n        <table border='0' cellspacing='0' cellpadding='0' style='width:100%'>\n            <tr>\n                <td nowrap>\n");
// A valid name adds the checked attribute; otherwise the same checkbox is written unchecked.
if (validFilterName) {
        out.write("\n                    <input type='checkbox' checked id='useTimeFilter' onClick='useTimeFilter()'>&nbsp;\n");
} else {
        out.write("\n                    <input type='checkbox' id='useTimeFilter' onClick='useTimeFilter()'>&nbsp;\n");
}
        out.write("\n                    <font id='useTimeFilterText'>");
        out.print(rb.getString("USE_TIME_FILTER"));
        out.write(":</font>\n                </td>\n                <td rowspan='2' nowrap>&nbsp;&nbsp;</td>\n                <td rowspan='2' valign='bottom' style='width:100%' nowrap>\n                    ");
        // This writes the disabled manage-filters button configured above.
        MxButton.dumpButton(manageBtnTag, out);
        out.write("\n                </td>\n            </tr>\n            <tr>\n                <td id='filters' nowrap>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\n                    <select style='width:165' id='timeFilters' name='timeFilters' size='1' disabled onChange='selectFilter(SELECT_PAGE, ");
        out.print(timeStamp);
        out.write(")'>\n");

                  // dumpTimeFilterList returns the name it actually selected, which replaces the
                  // request value. The popup link below therefore uses the list's choice even when
                  // the requested name was missing or not accepted.
                  filterName = inst.dumpTimeFilterList(out, filterName, 1);

        out.write("\n                    </select>\n                </td>\n            </tr>\n        </table>\n\n        <table id='miniGrid' border='0' cellspacing='0' cellpadding='0' style='visibility:hidden'>\n            <tr>\n                <td id='grid1' align='right' style='width:140' nowrap>\n");
 // The same first argument, 1, is passed here and to the three selection getters, so they all
 // address the same list that was dumped above.
 inst.dumpTimeFilterMiniGrid(1, out, true);
        out.write("\n                </td>\n                <td>&nbsp;</td>\n                <td id='timeFilterPopup'><a href='javascript:displayPopupTimeFilter(\"");
        out.print(filterName);
        out.write("\")'>");
        out.print(rb.getString("VIEW_FILTER"));
        out.write("</a></td>\n            </tr>\n        </table>\n\n        <iframe id='selectTimeFilter' name='selectTimeFilter' style='width:100%; height:0; position:relative; visibility:hidden'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
        out.print("/mxportal");
        out.write("/home/MxBlank.html'>\n        </iframe>\n        <iframe id='action' name='action' style='position:relative; visibility:hidden; width:0; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
        out.print("/mxportal");
        out.write("/home/MxBlank.html'>\n        </iframe>\n\n        <script language='javascript' type='text/javascript'>\n            // now that we have dumped the Time Filter List, we have a selected Time Filter\n            // Name.  Save this value for the getSelectedTimeFilter() method\n            selectedTimeFilterName            = '");
        // Replacing '<' and '>' with \x3c and \x3e keeps a name such as "a</script>" from ending
        // the script block. Inside the JavaScript string the escapes decode back, so 'a\x3cb'
        // reads as "a<b".
        out.print(inst.getSelectedTimeFilterName(1).replace("<", "\\x3c").replace(">", "\\x3e"));
        out.write("';\n            selectedDisplayableTimeFilterName = '");
        out.print(inst.getDisplayableTimeFilterName(1));
        out.write("';\n            selectedTimeFilterIndex           = '");
        out.print(inst.getSelectedTimeFilterIndex(1));
        out.write("';\n");
// With a valid name, useTimeFilter and selectFilter run while the script is being parsed, before
// the body's onLoad handler fires.
if (validFilterName) {
        out.write("\n        useTimeFilter();\n        selectFilter(SELECT_PAGE, ");
        out.print(timeStamp);
        out.write("); // May need to pause on this --> start with onLoad?\n");
}
        // The parent's manageFilters iframe is loaded only if it exists, and it receives this
        // page's timeStamp so both pages share the instance.
        out.write("\n            // now we can populate the \"manage time filter\" <iframe> with the JSP page.\n            var iframe = parent.document.getElementById('manageFilters');\n            if (iframe != null)\n            {\n                iframe.contentWindow.document.location.replace('/mxportal/taskandjob/manageTimeFilters.jsp?timeStamp=");
        out.print(timeStamp);
        out.write("');\n            }\n            // and call the \"pageLoaded()\" method in our parent - if it exists\n            if (parent.pageLoaded != null)\n            {\n                parent.pageLoaded();\n            }\n        </script>\n");
 // dumpBodyEnd writes its markup before the closing body tag, after all of the page's own scripts.
 MxHtmlUtil.dumpBodyEnd(out);
        out.write("\n    </body>\n</html>\n");
    } catch (Throwable t) {
        if (!(t instanceof SkipPageException)){
            out = _jspx_out;
            // The buffer is cleared only when the writer is buffered, which discards partial HTML
            // before the error handling writes its output.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
    } finally {
        // The page context is released on every path, including the early return after the logout
        // check.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
}
}
