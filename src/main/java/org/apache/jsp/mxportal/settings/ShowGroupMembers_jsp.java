/*
 * Renders a small pop-up page listing the members of one node group, named by the "systemgroupid"
 * request parameter, inside a read-only text area. The page follows the same path as the other
 * settings pages: the group, login and resource beans are fetched or created in the session under
 * a lock, then come per-request setup, a logout check, and a check for the tool-authorization
 * privilege that forwards users who lack it. When an id is given, its group name is looked up and
 * shown HTML-encoded in the title and the heading. Script keeps the pop-up focused, and its single
 * OK button closes the window.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxGroupUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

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

public final class ShowGroupMembers_jsp extends HttpJspBase implements JspSourceDependent {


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

/*--------------------------------------------------------------
 * ShowGroupMembers.jsp - show the current nodegroup members
 *------------------------------------------------------------*/

    
    out.write("\n\n\n\n\n\n\n");

    MxGroupUI groupUI = null;
    // The session lock makes the get-then-create step atomic, so concurrent requests in one
    // session share one bean. The same applies to every bean below.
    synchronized (session)
    {
        groupUI = (MxGroupUI) pageContext.getAttribute("groupUI", PageContext.SESSION_SCOPE);
        if (groupUI == null){
            groupUI = new MxGroupUI();
            pageContext.setAttribute("groupUI", groupUI, PageContext.SESSION_SCOPE);
        }
    }
  
    out.write('\n');

    MxLoginBean loginBean = null;
    synchronized (session)
    {
        loginBean = (MxLoginBean) pageContext.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
            loginBean = new MxLoginBean();
            pageContext.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
    }
  
    out.write('\n');

    MxResourceBean rbsettings = null;
    synchronized (session)
    {
        rbsettings = (MxResourceBean) pageContext.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
        if (rbsettings == null){
            rbsettings = new MxResourceBean();
            pageContext.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
        }
    }
  
    out.write("\n\n");

    MxBean.jspInit(request, response);
 
    // When checkLogoutConditionForWebPage returns true, rendering stops and the response is left
    // to that call.
    if ( loginBean.checkLogoutConditionForWebPage(pageContext) ) 
        return; 
 
    out.write('\n');

    /* check portal privilege */
    if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE)) {

    
    out.write("\n        ");
    // A user without the privilege is forwarded to the not-privileged page, and the return keeps
    // anything further from being written.
    _jspx_page_context.forward(MxOptions.getNotPrivUrl());

        return;
    }

    out.write('\n');
    
    rbsettings.init(loginBean, "MxSettings");
    
    // With no id, nameForID is never called and the name stays null. The title then falls back to
    // the "nodegroup" resource string, and the heading leaves out the bold group name.
    String systemGroupID = request.getParameter("systemgroupid");
    String systemGroupName = null;
    if (systemGroupID != null)
            systemGroupName= groupUI.nameForID(loginBean, systemGroupID);
          
    // define the buttons
    MxButtons buttons = new MxButtons();
    buttons.clearMxTags();

    // The OK button's action is window.close(), so the page expects to be open in a pop-up window.
    MxDefaultTag MxTag = new MxDefaultTag("okButton", rbsettings.getString("button.ok"), "window.close()");
    buttons.addMxTag(MxTag);
    
    out.write("\n<html>\n\n<head>\n<title>\n");
    if (systemGroupName != null)
        {
    out.write("\n        ");
    // The group name is HTML-encoded before it is written into the title, so characters such as
    // "<" or "&" in a name show as text and are not read as markup.
    out.print(MxHtmlUtil.encodeHtmlEntities(systemGroupName));
    out.write('\n');
    }
    else
        {
    out.write("\n        ");
    out.print(rbsettings.getString("nodegroup"));
    out.write('\n');
    }
    out.write("\n</title>\n<link type='text/css' rel='stylesheet' href='");
    out.print("/mxportal");
    out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
    out.print("/mxportal");
    // focusMe delays self.focus() by 250 ms. Because the body calls it on both load and blur, the
    // pop-up takes focus back whenever it loses it.
    out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language='javascript' type='text/javascript'>\n    function focusMe()\n    {\n        setTimeout('self.focus()', 250);\n    }\n</script>\n\n");
    //user-defined jsp tag=MxHeadBegin
    MxHtmlUtil.dumpHeadBegin(out);
    out.write('\n');
    //user-defined jsp tag=MxButtonsHeadContent
    MxButtons.dumpHeadContent(out);
    out.write('\n');
    //user-defined jsp tag=MxHeadEnd
    MxHtmlUtil.dumpHeadEnd(out);
    out.write("\n\n</head>\n\n<body onload='focusMe()' onblur='focusMe()' marginwidth='0'\n                                            marginheight='0'\n                                            topmargin='0'\n                                            bottommargin='0'\n                                            leftmargin='0'\n                                            rightmargin='0'>\n<br>\n<table border='0' cellspacing='0' cellpadding='0' style='width:100%'>\n    <tr>\n        <td colspan='3' align='center'>\n        ");
    // The heading is built from two resource strings with the encoded group name between them,
    // followed by a colon.
    out.print(rbsettings.getString("show.group.members.heading_1"));
    out.write('\n');
    if (systemGroupName != null)
        {
    out.write("\n        <br><b>");
    out.print(MxHtmlUtil.encodeHtmlEntities(systemGroupName));
    out.write("</b>\n");
    }
    out.write("\n        ");
    out.print(rbsettings.getString("show.group.members.heading_2"));
    out.write(":\n        </td>\n    </tr>\n    <tr>\n        <td colspan='3'>&nbsp;</td>\n    </tr>\n    <tr>\n        <td>&nbsp;&nbsp;</td>\n        <td valign='top' style='width:100%; height:180'>\n<textarea readonly=\"true\" class='members-td' style=\"width:100%;height:180px;overflow:auto\">\n");
    // The member list is written straight into the read-only text area through the page writer.
    // The raw parameter is passed again here, so it reaches this call even when it is null.
    groupUI.listNodeGroupMembers(loginBean, out, request.getParameter("systemgroupid"));
    out.write("\n</textarea>\n        </td>\n        <td>&nbsp;&nbsp;</td>\n    </tr>\n    <tr>\n        <td colspan='3'>&nbsp;</td>\n    </tr>\n    <tr>\n        <td colspan='2' align='right'>\n            ");
    buttons.dumpButtons(out);
    out.write("\n        </td>\n        <td>&nbsp;</td>\n    </tr>\n</table>\n\n");
    //user-defined jsp tag=MxBodyEnd
    MxHtmlUtil.dumpBodyEnd(out);
    out.write("\n\n</body>\n\n</html>\n");
        } catch (Throwable t) {
            // SkipPageException ends the page silently. Any other throwable clears unflushed
            // output and is handed to the container's page-exception handling.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Releasing the page context in finally runs after early returns too, such as the
            // logout and privilege exits above.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
