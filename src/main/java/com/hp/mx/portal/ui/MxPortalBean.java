/*
 * Holds one session's portal state and writes the portal's HTML from a layout XML that setFile
 * reads, so setFile must run before the dump methods use the layout. dumpHtml writes the banner
 * and an outer iframe, and dumpFrameSet writes one frame per panel element, each loading a page
 * that passes its index back to dumpHtmlPanel. A panel's children are written in order as
 * includes, titled iframes, the Manage menu or the workspace. The workspace is a single current
 * page: startWorkspace replaces it under a new numbered id, closeWorkspace clears it, and the next
 * rendering falls back to the panel's start action.
 */
package com.hp.mx.portal.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import com.hp.mx.database.GlobalSettings;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.menu.MxMenuView;
import com.hp.mx.portal.core.MxAction;
import com.hp.mx.portal.core.MxActionList;

/**
 * The session's portal frame: its layout (the banner, the hidden frame and the panels, read from
 * a layout file such as Portal.xml), the Manage menu and the workspace, the page that the
 * workspace shows.
 */
public class MxPortalBean
{
    /**
     * Root of the layout file; while it is null, dumpHiddenFrameScript, dumpFrameSet and
     * dumpHtmlPanel write nothing.
     */
    private Element layout;
    /**
     * Null means not yet decided, so setFile reads the global setting only once, and a value given
     * through setShowFtw survives later setFile calls.
     */
    private String showFtw;
    private final MxMenuView manageMenu = new MxMenuView();
    /**
     * First panel's width as the splitter last left it; null means the layout's own width is used.
     */
    private String leftWidth;
    /**
     * Only ever incremented, so each startWorkspace call gives an id different from the one
     * before.
     */
    private int workspaceCount;
    /**
     * Empty means no workspace is open, and dumpHtmlPanel then opens the panel's start action.
     */
    private String workspaceId = "";
    private String workspaceTitle = "";
    private String workspaceSubTitle = "";
    private String workspaceUrl = "";

    /** Reads the layout file; the first time, also whether the first-time wizard is to be shown. */
    public void setFile(String file) throws Exception
    {
        // The leading slash makes the name absolute on the class path instead of relative to this
        // package.
        InputStream in = MxPortalBean.class.getResourceAsStream("/" + file);
        layout = new SAXBuilder().build(in).getRootElement();
        in.close();
        if (showFtw == null)
            showFtw = GlobalSettings.getProperty("showFtw", "true");
    }

    public boolean showFtw()
    {
        // Only the exact string "true" counts; any other value, null included, gives false.
        return "true".equals(showFtw);
    }

    public void setShowFtw(String showFtw)
    {
        this.showFtw = showFtw;
    }

    public MxMenuView getManageMenu()
    {
        return manageMenu;
    }

    public String getHiddenFrameName()
    {
        return "id_set_from_portal_xml";
    }

    /** Workspace views are never set aside in this portal. */
    public boolean isSomethingSetAside()
    {
        return false;
    }

    /** Loads the layout's hidden page into the frame the script names. */
    public void dumpHiddenFrameScript(String frameName, Writer out) throws IOException
    {
        if (layout != null)
            out.write("    " + frameName + ".src = \"" + layout.getAttributeValue("hidden") + "\";\n");
    }

    /** The logged-on portal: the banner, and the frame that holds the panels. */
    public void dumpHtml(MxLoginBean loginBean, HttpServletRequest request, HttpServletResponse response,
                         JspWriter out) throws IOException, ServletException
    {
        out.write("<div id=\"ID_BANNER\">\n");
        // The final false means the include writes into the same JspWriter without flushing it
        // first, so the response is not committed here.
        JspRuntimeLibrary.include(request, response, layout.getAttributeValue("banner"), out, false);
        // Declares the workspace globals empty at the outer level; dumpWorkspace later writes the
        // real id into the portal window.
        out.write("</div>\n<script language=\"JavaScript\" type=\"text/javascript\">\n"
                  + "var szWorkspaceId = \"\";\nvar szWorkspaceHelpUrl = \"\";\nvar bNeedSetAsideWarning = false;\n</script>\n");
        // The frame starts on a blank page and keeps its real page in mxsrc, an attribute browsers
        // ignore, so only a script that reads it loads that page.
        out.write("<iframe id=\"ID_MXPORTAL_IFRAME\" frameborder=\"0\" scrolling=\"no\" style=\"width:100%\" src=\"MxBlank.html\""
                  + " mxsrc=\"MxPortalFrames.jsp?inner=true\"></iframe>\n");
    }

    /** The panels side by side; the first one as wide as the user last left it. */
    public void dumpFrameSet(Writer out) throws IOException
    {
        if (layout == null)
            return;
        // Panels are numbered in document order, and that index is both the frame name suffix and
        // the panel parameter dumpHtmlPanel receives.
        List panels = layout.getChildren("panel");
        String cols = "";
        String frames = "";
        for (int i = 0; i < panels.size(); i++)
        {
            String width = ((Element) panels.get(i)).getAttributeValue("width");
            // Only the first panel takes the splitter width: with widths "250" and "*" and
            // leftWidth "310", cols is "310,*"; with leftWidth null it is "250,*".
            cols += ((i > 0) ? "," : "") + ((i == 0 && leftWidth != null) ? leftWidth : width);
            frames += "    <frame id=\"PANEL_" + i + "\" name=\"PANEL_" + i + "\" src=\"MxPortalInner.jsp?panel=" + i
                      + "\" frameborder=\"1\" marginwidth=\"0\" marginheight=\"0\">\n";
        }
        out.write("<frameset cols=\"" + cols + "\" framespacing=\"2\">\n" + frames + "</frameset>\n");
    }

    public void setLeftWidth(String leftWidth)
    {
        this.leftWidth = leftWidth;
    }

    /** One panel: its included parts, framed pages, the Manage menu and the workspace. */
    public void dumpHtmlPanel(int iPanel, MxLoginBean loginBean, HttpServletRequest request,
                              HttpServletResponse response, JspWriter out) throws IOException, ServletException
    {
        if (layout == null)
            return;
        List panels = layout.getChildren("panel");
        // An index outside the layout's panels writes nothing instead of throwing.
        if (iPanel < 0 || iPanel >= panels.size())
            return;
        // Frame titles and workspace link labels come from the MxPortal bundle in the user's
        // locale; a missing key throws MissingResourceException.
        ResourceBundle rb = ResourceBundle.getBundle("MxPortal", loginBean.getLocale());
        for (Iterator i = ((Element) panels.get(iPanel)).getChildren().iterator(); i.hasNext();)
        {
            Element part = (Element) i.next();
            String id = part.getAttributeValue("id");
            // Children are written in document order, and an element with any other name is
            // skipped.
            if (part.getName().equals("include"))
            {
                out.write("<div id=\"" + id + "\">\n");
                JspRuntimeLibrary.include(request, response, part.getAttributeValue("page"), out, false);
                out.write("</div>\n");
            }
            else if (part.getName().equals("frame"))
            {
                // The title attribute is a bundle key, not text; like the outer frame, the iframe
                // starts blank and keeps its page in mxsrc.
                out.write("<div id=\"TITLE_" + id + "\" class=\"panel-title\">" + rb.getString(part.getAttributeValue("title"))
                          + "</div>\n<iframe id=\"FRAME_" + id + "\" name=\"FRAME_" + id + "\" frameborder=\"0\" style=\"width:100%\""
                          + " src=\"MxBlank.html\" mxsrc=\"" + part.getAttributeValue("src") + "\"></iframe>\n");
            }
            else if (part.getName().equals("menu") && manageMenu.isBrowserIe())
            {
                // In Internet Explorer the menu lives in its own frame page; both branches write a
                // frame with id ID_MANAGE_MENU_FRAME, so the page always has one.
                out.write("<iframe id=\"ID_MANAGE_MENU_FRAME\" frameborder=\"0\" scrolling=\"no\" style=\"width:100%\""
                          + " src=\"MxIeMenuFrame.jsp\"></iframe>\n");
            }
            else if (part.getName().equals("menu"))
            {
                // Elsewhere the menu is written inline, followed by a hidden frame with the same
                // id.
                manageMenu.dumpMenu(out);
                out.write("<iframe id=\"ID_MANAGE_MENU_FRAME\" style=\"display:none\" src=\"MxBlank.html\"></iframe>\n");
            }
            else if (part.getName().equals("workspace"))
            {
                // With no open workspace, on the first showing or after closeWorkspace, the
                // panel's start action becomes the workspace, so it is never rendered empty.
                if (workspaceId.length() == 0)
                {
                    // The session's action list is filled lazily on first use, the same way
                    // MxPortalCmd does it.
                    MxActionList actionList = (MxActionList) request.getSession().getAttribute("actionList");
                    if (actionList.size() == 0)
                        actionList.populate(loginBean);
                    MxAction action = actionList.getAction(part.getAttributeValue("start"));
                    // The start action gets no subtitle, and its URL is built with empty
                    // parameters.
                    startWorkspace(action.getLabel(), "", action.getUrl(""));
                }
                dumpWorkspace(rb, out);
            }
        }
    }

    private void dumpWorkspace(ResourceBundle rb, Writer out) throws IOException
    {
        // Help and Close are script links; Close names the workspace through the szWorkspaceId
        // variable written below.
        out.write("<div class=\"portal-window-buttons\"><a href=\"javascript:MxPortalOpenPageHelp()\">"
                  + rb.getString("workspace.help") + "</a> | <a href=\"javascript:MxPortalWindowAction(szWorkspaceId, 'close')\">"
                  + rb.getString("workspace.close") + "</a></div>\n");
        MxPortalRender.dumpTitleHtml(workspaceTitle, workspaceSubTitle, out);
        // The URL is HTML-encoded because it sits in an attribute; the script then copies the id
        // into the portal window when present, replacing the empty value dumpHtml declared.
        out.write("<iframe id=\"FRAME_" + workspaceId + "\" name=\"FRAME_" + workspaceId + "\" frameborder=\"0\""
                  + " style=\"width:100%\" src=\"MxBlank.html\" mxsrc=\"" + MxHtmlUtil.encodeHtmlEntities(workspaceUrl)
                  + "\"></iframe>\n<script language=\"JavaScript\" type=\"text/javascript\">\nvar szWorkspaceId = \""
                  + workspaceId + "\";\nif (MxPortalIsPresent())\n    p_MxPortalGetWindow().szWorkspaceId = szWorkspaceId;\n</script>\n");
    }

    /** Shows a page in the workspace, in place of the one shown; returns the workspace's new id. */
    public String startWorkspace(String title, String subTitle, String url)
    {
        // Pre-increment makes the first id WORKSPACE_1; the previous workspace is replaced, not
        // kept.
        workspaceId = "WORKSPACE_" + (++workspaceCount);
        workspaceTitle = title;
        workspaceSubTitle = subTitle;
        workspaceUrl = url;
        return workspaceId;
    }

    /** Closes the workspace of the given id; the start page shows next. */
    public void closeWorkspace(String id)
    {
        // A stale id is ignored: after WORKSPACE_2 has started, closing WORKSPACE_1 leaves
        // WORKSPACE_2 open.
        if (workspaceId.equals(id))
            workspaceId = "";
    }

    /**
     * The systems selected in a workspace window. Views are never set aside here, so every
     * window has the session's selection.
     */
    public com.hp.mx.portal.core.MxObjList retrieveSelectionsById(String windowId, MxLoginBean loginBean)
    {
        com.hp.mx.portal.core.MxObjList list = new com.hp.mx.portal.core.MxObjList();
        // windowId is not used; the list holds one node object per selected key, in the
        // selection's order.
        java.util.Vector keys = loginBean.getSelectionBean().getNodeKeys();
        for (int i = 0; i < keys.size(); i++)
            list.add(new com.hp.mx.portal.core.MxObj(com.hp.mx.portal.core.MxObj.TYPE_NODE, ((Integer) keys.elementAt(i)).intValue()));
        return list;
    }
}
