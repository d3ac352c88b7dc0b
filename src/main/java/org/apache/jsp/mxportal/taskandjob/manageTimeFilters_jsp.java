/*
 * Serves the page for managing time filters: it fetches or creates two session beans, stops early
 * if the login bean reports a logout, then looks up the filter instance for the request's
 * timeStamp. Two button groups are built first: a bottom row of Apply, OK and Cancel, and a
 * vertical column of New, Edit, Copy and Delete. Then the HTML is written with an inline script
 * that controls the buttons by id. The instance writes the filter list, grids, deletable-filter
 * data and time zone message into the page, and the resource bundle supplies every label. Button
 * ids in the Java code must match the ids the inline script enables and disables.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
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

public final class manageTimeFilters_jsp extends HttpJspBase
	implements JspSourceDependent {


    /**
     * Not assigned anywhere in this class, so getDependants returns null.
     */
    private static Vector _jspx_dependants;

    public List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Builds the whole page for one request; any Throwable is caught below, and the finally block
     * releases the page context on every path, including the early return after the logout check.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
                  throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session     = null;
        ServletContext application = null;
        ServletConfig config    = null;
        JspWriter out           = null;
        Object page             = this;
        JspWriter _jspx_out     = null;
        PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // The arguments ask for no error page URL, a session, an 8192-character buffer and
            // autoflush; the buffer is what lets the catch block discard partial output.
            pageContext = _jspxFactory.getPageContext(this, request, response,
    			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      MxLoginBean loginBean = null;
      // Locking the session makes the lookup-or-create atomic, so two concurrent requests from one
      // session cannot each store their own login bean.
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxTimeFilters timeFiltersBean = null;
      // Uses the same lookup-or-create pattern under the session lock; this bean is what maps the
      // timeStamp parameter to a filter instance on the next lines.
      synchronized (session) {
        timeFiltersBean = (MxTimeFilters) _jspx_page_context.getAttribute("timeFiltersBean", PageContext.SESSION_SCOPE);
        if (timeFiltersBean == null){
          timeFiltersBean = new MxTimeFilters();
          _jspx_page_context.setAttribute("timeFiltersBean", timeFiltersBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n\n\n\n\n\n\n");

// Per-request setup for this page
MxBean.jspInit(request, response);

// Stop here if the user has been logged out
if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
  // Ends the page before any HTML is written; the finally block still releases the page context.
  return;
}

// Is null when the parameter is absent.
String timeStamp                  = request.getParameter("timeStamp");
// The instance is looked up with the parameter exactly as received; the digit check below only
// changes what is written into the script.
MxTimeFiltersInstance inst        = (MxTimeFiltersInstance)timeFiltersBean.getInstance(timeStamp);
// Every visible label and script message on the page comes from this bundle, so a missing key
// affects the rendered text directly.
MxTaskAndJobResourceBundle rb     = inst.getRB();

// The time stamp is written unquoted into script below, so only digits may pass through
if (timeStamp != null && !timeStamp.matches("[0-9]+")) {
  // For example "12a" becomes the literal null. An absent parameter also prints as null through
  // string concatenation, so the script always receives either a number or null.
  timeStamp = "null";
}

MxButtons buttons                 = new MxButtons();
buttons.clearMxTags();

// With timeStamp 1700 the handler becomes saveFilter(true, 1700 ). Apply and OK differ only in the
// boolean they pass.
MxTag applyBtnTag = new MxDefaultTag("applyBtn", rb.getString("APPLY_BUTTON"),
                                      "saveFilter(true, " + timeStamp + " )");

MxTag okBtnTag    = new MxDefaultTag("okBtn", rb.getString("OK_BUTTON"),
                                     "saveFilter(false, " + timeStamp +")");

// closePage is defined in the inline script below. It returns without doing anything if
// okToProceed is refused while editMode is true.
MxTag cancelBtnTag = new MxDefaultTag("cancelBtn", rb.getString("CANCEL_BUTTON"),
                                      "closePage()");


// The OK and Apply buttons start out disabled
applyBtnTag.setAttr("disabled", "true");
// closeTimeFilter in the inline script disables these two again by the ids applyBtn and okBtn, so
// those ids must not change here alone.
okBtnTag.setAttr("disabled", "true");

buttons.addMxTag(applyBtnTag);
buttons.addMxTag(okBtnTag);
buttons.addMxTag(cancelBtnTag);

// Vertical buttons
MxButtons vertButtons             = new MxButtons();
vertButtons.clearMxTags();

// New, Edit and Copy all call newTimeFilters and differ only in the mode constant. Those constants
// are not declared in this page's inline script.
MxTag newBtnTag = new MxDefaultTag("newFilter", rb.getString("NEW_BUTTON"),
                                   "newTimeFilters(EDIT_MODE_NEW, " + timeStamp + ")");

MxTag editBtnTag = new MxDefaultTag("editFilter", rb.getString("EDIT_BUTTON"),
                                   "newTimeFilters(EDIT_MODE_EDIT, " + timeStamp + ")");

MxTag copyBtnTag = new MxDefaultTag("copyFilter", rb.getString("COPY_BUTTON"),
                                    "newTimeFilters(EDIT_MODE_COPY, " + timeStamp + ")");

MxTag deleteBtnTag = new MxDefaultTag("deleteFilter", rb.getString("DELETE_BUTTON"),
                                      "deleteFilter(" + timeStamp + ")");

// checkBuiltIns in the inline script always enables New and Copy. It enables editFilter and
// deleteFilter only when the selected filter is not built in, and relies on these ids.
editBtnTag.setAttr("disabled", "true");
deleteBtnTag.setAttr("disabled", "true");

vertButtons.addMxTag(newBtnTag);
vertButtons.addMxTag(editBtnTag);
vertButtons.addMxTag(copyBtnTag);
vertButtons.addMxTag(deleteBtnTag);

// The column is written inside a 100px-wide div, which is why it is set to vertical alignment.
vertButtons.setVerticalAligned(true);

      // The head loads stylesheets and scripts under the /mxportal prefix. The scripts provide
      // functions that the inline code calls but does not define, such as selectFilter and
      // ourButtonManager.
      out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/css/MxPortalEx.css'>\n        <link type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/taskandjob/css/taskAndJob.css'>\n        <script language='javascript' type='text/javascript' src='/SessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print( "/mxportal" );
      out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print( "/mxportal" );
      out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print( "/mxportal" );
      out.write("/taskandjob/js/taskWizard.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print( "/mxportal" );
      // The message is placed inside a single-quoted script string.
      out.write("/taskandjob/js/timeFilters.js'></script>\n        <script language='javascript'>\n            var emptyNameErrorText                = '");
      out.print(rb.getString("ERROR_NAME_5"));
      // editMode starts false and is read by okToProceed; only when it is true does leaving the
      // page ask for confirmation.
      out.write("';\n            // are we in edit mode?\n            var editMode                          = false;\n            // the Time Filter selected\n            var selectedTimeFilterName            = '';\n            var selectedDisplayableTimeFilterName = '';\n            var selectedTimeFilterIndex           = 0;\n            /////////////////////////////////////////////////\n            // scrollTop()\n            /////////////////////////////////////////////////\n            function scrollTop()\n            {\n                // for the schedule task page\n                parent.parent.scrollTo(0, 0);\n                // for other developers using Time Filter selection\n                parent.scrollTo(0, 0);\n            }\n            /////////////////////////////////////////////////\n            // closeTimeFilter()\n            /////////////////////////////////////////////////\n            function closeTimeFilter(leaveOpen)\n            {\n                // disable the control\n                document.getElementById('filterName').readOnly = true;\n");
      out.write("\n                // disallow editing the grid\n                document.getElementById('bigGridTable').className = '';\n                editMode = false;\n\n                // disable the Apply and OK buttons\n                ourButtonManager.disableButtonById('applyBtn');\n                ourButtonManager.disableButtonById('okBtn');\n\n                selectFilter(MANAGE_PAGE, ");
      out.print(timeStamp);
      out.write(");\n\n                // scroll the page to the top\n                if ((leaveOpen == null) || (leaveOpen == false))\n                {\n                    scrollTop();\n                }\n            }\n            /////////////////////////////////////////////////\n            // setFilterSelection()\n            /////////////////////////////////////////////////\n            function setFilterSelection(filterIndex)\n            {\n                var select   = document.getElementById('timeFilters');\n                select.value = filterIndex;\n\n                selectFilter(MANAGE_PAGE, ");
      out.print(timeStamp);
      // When editing, the user confirms with the LOSE_CHANGES text, which sits inside a
      // double-quoted string. Accepting calls closeTimeFilter, which resets editMode and disables
      // Apply and OK.
      out.write(");\n            }\n            /////////////////////////////////////////////////\n            // okToProceed()\n            /////////////////////////////////////////////////\n            function okToProceed()\n            {\n                var reply = true;\n\n                if (editMode == true)\n                {\n                    reply = confirm(\"");
      out.print(rb.getString("LOSE_CHANGES"));
      out.write("\");\n\n                    if (reply == true)\n                    {\n                        closeTimeFilter(); // doesn't really close - just prepares a close\n                    }\n                }\n\n                return reply;\n            }\n            /////////////////////////////////////////////////\n            // closePage()\n            /////////////////////////////////////////////////\n            function closePage()\n            {\n                if (okToProceed() == false)\n                {\n                    return;\n                }\n\n                openManageFilters();\n                deleteOpen = false;\n                closeQuestionWindow();\n                closeErrorWindow();\n            }\n            /////////////////////////////////////////////////\n");
       // The instance writes its output inside the open script element, between closePage and
       // checkBuiltIns, so it must produce valid script.
       inst.dumpDeletableFilterArray(out); 
      // checkBuiltIns treats only a value equal to false as editable. An index with no entry
      // yields undefined, which is not equal to false, so Edit and Delete are disabled.
      out.write("\n            /////////////////////////////////////////////////\n            // checkBuiltIns()\n            /////////////////////////////////////////////////\n            function checkBuiltIns(selection)\n            {\n                var builtIn = builtIns[selection];\n\n                ourButtonManager.enableButtonById('newFilter');\n                ourButtonManager.enableButtonById('copyFilter');\n\n                if (builtIn == false)\n                {\n                    ourButtonManager.enableButtonById('editFilter');\n                    ourButtonManager.enableButtonById('deleteFilter');\n                }\n                else\n                {\n                    ourButtonManager.disableButtonById('editFilter');\n                    ourButtonManager.disableButtonById('deleteFilter');\n                }\n            }\n        </script>\n");
      // The button head content is written between the helper's head begin and end, before the
      // head element closes.
      MxHtmlUtil.dumpHeadBegin(out);
      MxButton.dumpHeadContent(out);
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n    </head>\n\n    <body onLoad='taskWizardInit()' onUnload='closeQuestionWindow()'>\n\n        <hr>\n\n        <font class='mx-subheader-nosep'>\n            ");
      out.print(rb.getString("FILTERS_TITLE"));
      // The list shows eleven rows; each click reselects through selectFilter with the same
      // sanitized timeStamp as the buttons.
      out.write("\n        </font>\n\n        <br>\n        <br>\n\n        <table border='0' cellpadding='0' cellspacing='0' style='width:100%'>\n            <tr>\n                <td id='filters' rowspan='2' valign='top' nowrap>\n                    <select style='width:165' id='timeFilters' size='11' onClick='selectFilter(MANAGE_PAGE, ");
      out.print(timeStamp);
      out.write(")'>\n");
       // The same value 2 is also passed to getDisplayableTimeFilterName, drawTimeFilterFullGrid
       // and dumpTimeFilterMiniGrid. The four calls use it consistently, so a change must be made
       // in all of them.
       inst.dumpTimeFilterList(out, null, 2); 
      out.write("\n                    </select>\n                </td>\n                <td colspan='3' nowrap>&nbsp;</td>\n                <td colspan='2' id='timeFilterName' style='visibility:visible' nowrap>\n                    <font id='filterNameText'><b>");
      out.print(rb.getString("FILTER_NAME"));
      out.write(":</b></font>\n                    <input type='text' style='width:150' id='filterName' readonly\n                           value='");
      // The name is placed inside a single-quoted attribute. The field starts read-only, and
      // closeTimeFilter sets it read-only again.
      out.print(inst.getDisplayableTimeFilterName(2));
      out.write("'>\n                </td>\n            </tr>\n            <tr>\n                <td nowrap>&nbsp;&nbsp;&nbsp;</td>\n                <td valign='top' nowrap>\n                    <div style=\"width:100px\">\n");
       vertButtons.dumpButtons(out); 
      out.write("\n                    </div>\n                </td>\n                <td nowrap>&nbsp;&nbsp;&nbsp;</td>\n                <td colspan='2' id='fullTimeFilterGrid' style='width:100%' nowrap>\n");
       // The full grid fills the wide cell beside the vertical buttons. closeTimeFilter clears the
       // class of the element bigGridTable to stop grid editing.
       inst.drawTimeFilterFullGrid(2, out); 
      out.write("\n                </td>\n            </tr>\n            <tr>\n                <td id='grid1' rowspan='2' align='center' valign='top' nowrap>\n");
       // The mini grid sits under the list. The legend beside it shows green for selected cells
       // and white for cells that are not selected.
       inst.dumpTimeFilterMiniGrid(2, out, false); 
      out.write("\n                </td>\n                <td colspan='3' rowspan='2'>&nbsp;</td>\n                <td rowspan='2' nowrap align='left' valign='top'>\n                    <table border='0' cellpadding='0' cellspacing='3'>\n                       <tr>\n                           <td class='legend-box' style='width:15px; height:15px; background:green' nowrap>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>\n                           <td nowrap>&nbsp;=&nbsp;");
      out.print(rb.getString("SELECTED"));
      out.write("&nbsp;&nbsp;</td>\n                       </tr>\n                       <tr>\n                           <td class='legend-box' style='width:15px; height:15px; background:white' nowrap>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>\n                           <td nowrap>&nbsp;=&nbsp;");
      out.print(rb.getString("NOT_SELECTED"));
      out.write("</td>\n                       </tr>\n                    </table>\n                </td>\n                <td style='width:100%'>\n                    <table border='0' cellspacing='0' cellpadding='5' style='width:100%'>\n                        <tr>\n                            <td>&nbsp;</td>\n                            <td>\n");
       inst.dumpTimeZoneMessage(out); 
      out.write("\n                            </td>\n                        </tr>\n                        <tr><td></td></tr>\n                        <tr><td></td></tr>\n                        <tr><td></td></tr>\n                    </table>\n                </td>\n            </tr>\n            <tr>\n                <td nowrap>\n                    <div style=\"margin-top:15px\">\n");
       // The Apply, OK and Cancel row is written last, below the time zone message.
       buttons.dumpButtons(out); 
      // Four hidden zero-height frames start on a blank page. Their ids (selectTimeFilter,
      // newTimeFilter, saveTimeFilter, deleteTimeFilter) are what the page's script functions can
      // address.
      out.write("\n                    </div>\n                </td>\n            </tr>\n        </table>\n\n        <iframe id='selectTimeFilter' style='width:100%; height:0; position:relative; visibility:hidden'\n                scrolling='no' marginwidth='0' frameborder='1' src='");
      out.print( "/mxportal" );
      out.write("/home/MxBlank.html'>\n        </iframe>\n        <iframe id='newTimeFilter' style='width:100%; height:0; position:relative; visibility:hidden'\n                scrolling='no' marginwidth='0' frameborder='1' src='");
      out.print( "/mxportal" );
      out.write("/home/MxBlank.html'>\n        </iframe>\n        <iframe id='saveTimeFilter' style='width:100%; height:0; position:relative; visibility:hidden'\n                scrolling='no' marginwidth='0' frameborder='1' src='");
      out.print( "/mxportal" );
      out.write("/home/MxBlank.html'>\n        </iframe>\n        <iframe id='deleteTimeFilter' style='width:100%; height:0; position:relative; visibility:hidden'\n                scrolling='no' marginwidth='0' frameborder='1' src='");
      out.print( "/mxportal" );
      // This trailing script runs as the page loads. It takes the current selection from the
      // parent's displayTimeFilters frame when that frame and its timeFilters list exist, and
      // otherwise from this page's own list. setFilterSelection then applies the selection and
      // calls selectFilter.
      out.write("/home/MxBlank.html'>\n        </iframe>\n\n        <script language='javascript' type='text/javascript'>\n            var iframe    = parent.document.getElementById('displayTimeFilters');\n            var selection = null;\n            var select    = null;\n\n            if ((iframe != null) && (iframe.contentWindow != null))\n            {\n                select = iframe.contentWindow.document.getElementById('timeFilters');\n\n                if (select != null)\n                {\n                    selection = select.value;\n                    setFilterSelection(selection);\n                }\n            }\n            else\n            {\n                // the <iframe> may not be present because an appropriate option is not selected.\n                // In this case we should select the selected Time Filter from our drop-down\n                select = document.getElementById('timeFilters');\n\n                if (select != null)\n                {\n                    selection = select.value;\n                    setFilterSelection(selection);\n");
      out.write("                }\n            }\n        </script>\n");
      // The helper writes its closing content just before the body ends.
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n    </body>\n</html>\n");
        } catch (Throwable t) {
            // SkipPageException ends the page silently. Any other Throwable first has its
            // buffered, unsent output discarded and is then handed to the page context's exception
            // handling.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every path, including the early return, as long as the factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
