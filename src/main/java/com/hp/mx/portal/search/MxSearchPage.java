/*
 * Serves the run and save pages of the advanced and basic searches from one servlet, choosing what
 * to do from the last segment of the servlet path. It checks access, finds or creates the
 * session's search bean for the type, and feeds it the posted criteria. It then either runs the
 * search and writes a script that opens the results or reports the outcome, or writes the naming
 * form whose submission goes to the matching save page. One bean per type is shared by every
 * request of the session.
 */
package com.hp.mx.portal.search;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.monitor.MxCustomizeBean;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * RunSystemSearch.jsp, RunEventSearch.jsp and SaveSystemSearch.jsp, which the advanced search
 * pages post their criteria to, as RunClusterSearch.jsp and SaveEventSearch.jsp are for their
 * types: Run runs them and opens the results; Save shows the form that names them and saves them
 * as a collection (DoSave...Search.jsp). The URL names the page and the type (System or Event).
 * SaveNodeList.jsp is the same form for the systems picked in a list, saved by DoSaveNodeList.jsp;
 * SaveBasicSystemSearch.jsp for a basic search (parameters search and type).
 */
public class MxSearchPage extends HttpServlet
{
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        MxHtmlUtil.jspInit(request, response);
        HttpSession session = request.getSession();
        // A null bean ends the request here, with nothing written by this method.
        MxLoginBean loginBean = MxLoginBean.checkServletAccess(request, response, null);
        if (loginBean == null)
            return;
        String page = request.getServletPath();
        // Only the file name counts: /search/RunEventSearch.jsp gives RunEventSearch.jsp.
        page = page.substring(page.lastIndexOf('/') + 1);
        boolean bNodeList = page.equals("SaveNodeList.jsp");
        boolean bBasic = page.equals("SaveBasicSystemSearch.jsp");
        // The type sits between the Run or Save prefix and Search.jsp: RunEventSearch.jsp gives
        // substring(3, 8), Event, and SaveSystemSearch.jsp gives substring(4, 10), System. Node
        // list and basic pages are always System.
        String type = (bNodeList || bBasic) ? "System" : page.substring(page.startsWith("Run") ? 3 : 4, page.indexOf("Search.jsp"));
        MxSearchUI searchUI;
        // Lookup and store run under the session object's monitor, so two requests locking that
        // object cannot both find no bean and each store their own.
        synchronized (session)
        {
            searchUI = (MxSearchUI) session.getAttribute(type.toLowerCase() + "SearchUI");
            if (searchUI == null)
            {
                // The attribute key is the lowercased type plus SearchUI, such as eventSearchUI.
                // Any type but Event gets a new MxSystemSearchUI.
                searchUI = type.equals("Event") ? (MxSearchUI) new MxEventSearchUI() : new MxSystemSearchUI();
                session.setAttribute(type.toLowerCase() + "SearchUI", searchUI);
            }
        }
        MxResourceBean rbsearch = new MxResourceBean(loginBean.getLocale(), "MxSearch");
        // A basic search arrives as a search string and a type, read by the system bean. The node
        // list page reads no rows, so its bean's criteria stay as they were.
        if (bBasic)
            ((MxSystemSearchUI) searchUI).loadBasicSearch(request.getParameter("search"), request.getParameter("type"));
        else if (!bNodeList)
            searchUI.loadSearchCriteria(request);
        // The content type with its charset is set before getWriter, because the writer's encoding
        // is fixed when it is obtained.
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        if (page.startsWith("Run"))
        {
            // The stale-value note of an earlier run is cleared, so a 0 below reports only this
            // run.
            searchUI.clearExceptionMsg();
            // The results view is named Event or Device; Cluster and System both show as Device.
            String view = type.equals("Event") ? "Event" : "Device";
            // The concatenation is evaluated left to right, so runSearch has already run, and set
            // any stale value, by the time getInvalidValueErrMsg is read further down. The script
            // branches on its result: a positive id opens the results view for it, 0 alerts the
            // invalid value message and blanks the frame, and -1 alerts runErrMsg.
            out.write("<html>\n<head>\n<title></title>\n<link type='text/css' rel='stylesheet' href='css/MxSearch.css'>\n"
                + "<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n"
                + "<script language=\"JAVASCRIPT\">\n"
                + "    if (parent.setOKButton != null)\n        parent.setOKButton(\"enabled\");\n\n"
                + "    var oSelf = parent.document.getElementById(\"resultSpace\");\n"
                + "    var oTopParent = parent.parent.document.getElementById(\"operationSpace\");\n"
                + "    if (oTopParent != null)\n    {\n        oSelf.style.height = 400;\n        parent.resizeFrame(50);\n    }\n\n"
                + "    var bottomCoor;\n    if (window.screenY != null)\n        bottomCoor = window.screenY - 350;\n"
                + "    else\n        bottomCoor = window.screenTop - 350;\n\n"
                + "    if (oTopParent != null)\n        window.parent.parent.scrollTo(0, bottomCoor);\n"
                + "    else\n        window.parent.scrollTo(0, bottomCoor);\n\n"
                + "    var PageName     = \"viewContents" + view + "s\";\n"
                + "    var queryId = \"" + searchUI.runSearch() + "\";\n"
                + "    var runErrMsg = \"" + rbsearch.getString("runErrMsg") + "\";\n\n"
                + "    if (queryId > 0)\n    {\n        var url = \"/ui/jsp/XeHdr.jsp\";\n"
                + "        var params  = \"PageName=\" + PageName;\n        params     += \"&viewid=\" + queryId;\n\n"
                + "        url = url + \"?\" + params + \"&suppressHeader=1&suppressViewAs=1&suppressCustomize=1&suppressSaveAs=1&ViewType="
                + view + "Views\";\n        document.location.replace(url);\n    }\n"
                + "    else if (queryId == 0)\n    {\n"
                + "        var msg = \"" + rbsearch.getPlusOne("invalidValueErrMsg", searchUI.getInvalidValueErrMsg()) + "\";\n"
                + "        alert(msg);\n        oSelf.style.height = 0;\n        window.parent.scrollTo(0, 0);\n"
                + "        document.location.replace(\"blank.html\");\n    }\n"
                + "    else\n    {\n        alert(runErrMsg);\n        oSelf.style.height = 0;\n        window.parent.scrollTo(0, 0);\n"
                + "        document.location.replace(\"blank.html\");\n    }\n</script>\n</head>\n\n<body>\n</body>\n\n</html>\n");
            return;
        }
        // The save form takes its labels from MxSearch and only the folder label from MxMonitor.
        MxResourceBean rbMonitor = new MxResourceBean(loginBean.getLocale(), "MxMonitor");
        MxButtons buttons = new MxButtons();
        // The OK button checks and submits through the page script, passing the type, as in
        // checkAndSubmit('Event').
        buttons.addMxTag(new MxDefaultTag("ok_button", rbsearch.getString("button.ok"), "checkAndSubmit('" + type + "')"));
        buttons.addMxTag(new MxDefaultTag("cancel_button", rbsearch.getString("button.cancel"), "closeSave()"));
        out.write("<html>\n<head>\n<title></title>\n"
            + "<link type='text/css' rel='stylesheet' href='/mxportal/css/MxPortalEx.css'>\n"
            + "<link type='text/css' rel='stylesheet' href='/mxportal/search/css/MxSearch.css'>\n"
            + "<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n"
            + "<script src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n"
            + "<script src=\"/mxportal/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n"
            + "<script src=\"./js/MxSaveSearchApi.jsp\" language=\"JavaScript\" type=\"text/javascript\"></script>\n"
            + "<script language=\"JAVASCRIPT\">\nresetHelpContext();\n\nfunction resetHelpContext()\n{\n"
            + "    MxPortalWorkspaceSetHelpTopic(\"monitor_search_saveAs\");\n}\n</script>\n");
        // The shared head parts and the button styles go in before the head closes.
        MxHtmlUtil.dumpHeadBegin(out);
        MxButton.dumpHeadContent(out);
        MxHtmlUtil.dumpHeadEnd(out);
        // The form posts to DoSaveNodeList.jsp for a node list, and otherwise to DoSave plus the
        // type plus Search.jsp, with basic=true added for a basic search, as in
        // DoSaveSystemSearch.jsp?basic=true. Its onSubmit returns false, so only script sends it.
        out.write("</head>\n\n<body onLoad='onSaveLoad()' onResize=\"resizeFrame()\">\n<div id='saveDiv'>\n"
            + "<form method='POST' name='saveForm' id='saveForm' autocomplete='off' action='"
            + (bNodeList ? "DoSaveNodeList.jsp" : "DoSave" + type + "Search.jsp" + (bBasic ? "?basic=true" : ""))
            + "' onSubmit='return false'>\n    <HR>\n    <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n"
            + "    <tr>\n        <td colspan='2'>\n            <font class='mx-subheader-nosep'>" + rbsearch.getString("saveList")
            + "</font>\n            <br><br>\n        </td>\n    </tr>\n"
            + "    <tr>\n        <td colspan='2'><span class=\"required_label\">" + rbsearch.getString("required")
            + "*</span><br><br></td>\n    </tr>\n"
            + "    <tr>\n        <td style='padding-top:4px'>" + rbsearch.getString("name") + "&nbsp;<span class=\"required\">*</span></td>\n"
            + "        <td><input name='name' id='name' type='text' width='30' maxlength='70' onKeyup='checkBlankName()'"
            + "  onClick='setTimeout(\"checkBlankName()\", 3000)' onPaste='setTimeout(\"checkBlankName()\", 100)'></td>\n    </tr>\n"
            + "    <tr><td style='height:10px'></td></tr>\n"
            + "    <tr>\n        <td style='padding-top:4px'>" + rbMonitor.getString("customize.placein") + "&nbsp;\n        </td>\n"
            + "        <td>\n           <select id='parentCol' name='parentCol'> ");
        // The folder options come from MxCustomizeBean for the logged-on user and are written into
        // the select opened above, which the next write closes.
        MxCustomizeBean.dumpFolderOptions(out, loginBean.getUser(), null);
        out.write("</select>\n        </td>\n    </tr>\n</table>\n"
            + "<input type='hidden' id='selectedCollection' name='selectedCollection' value=''>\n"
            + "<input type='hidden' id='inframe' name='inframe' value=''>\n\n<div style=\"margin-top:15px\">\n    ");
        buttons.dumpButtons(out);
        out.write("\n</div>\n\n</form>\n<IFRAME ID=\"commSpace\" NAME=\"commSpace\" SRC=\"blank.html\" style=\"position:absolute; display:none\""
            + " height=1 width=1></IFRAME>\n</div>\n\n");
        MxHtmlUtil.dumpBodyEnd(out);
        out.write("\n</body>\n\n</html>\n");
    }
}
