/*
 * Writes the HTML body of a systems or events list page into a JSP's output. The constructor reads
 * the page flags and the view id from request parameters, and the user's privileges from the login
 * bean. The setters can then replace the view id. After that, dumpWholeSystemsListPage writes the
 * button row, includes ViewsLoader.jsp for that collection, and adds the iframes the page uses. A
 * systems page whose collection turns out to be of events type is handed whole to ViewEvents.jsp,
 * so the view id must be final before the page is dumped.
 */
package com.hp.mx.portal.list;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.JspRuntimeLibrary;

import com.hp.mx.core.client.MxCollectionClient;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * Writes the body of a systems or events list page: its title and buttons, the list itself
 * (ViewsLoader.jsp) and the frames its actions and event forms load in.
 */
public class MxSystemsListRenderer
{
    /** The collections shown when a page names none. */
    private static final int ALL_SYSTEMS = 1;
    private static final int ALL_EVENTS = 2;

    /**
     * Set when the request has a selectionOnly parameter with any value. It is public, so the page
     * can change it before dumping; when true, no buttons are written.
     */
    public boolean m_bSelectionOnly;
    public boolean m_bSuppressCustomize;
    public boolean m_bSuppressViewAs;
    /**
     * Decides whether an events page offers the clear, delete, assign and comment buttons.
     */
    public boolean m_bHasEventModPriv;
    public boolean m_bEnableBigPictureView;

    private final HttpServletRequest request;
    private final HttpServletResponse response;
    private final MxLoginBean loginBean;
    private final JspWriter out;
    private final boolean bEvents;
    /**
     * The collection listed. It is passed as the viewid parameter to the included JSPs and is
     * loaded as a Query to learn its type.
     */
    private Integer viewId;

    public MxSystemsListRenderer(HttpServletRequest request, HttpServletResponse response, MxLoginBean loginBean,
                                 JspWriter out, boolean bEvents)
    {
        this.request = request;
        this.response = response;
        this.loginBean = loginBean;
        this.out = out;
        this.bEvents = bEvents;
        // Only the presence of each parameter counts, so selectionOnly with an empty value still
        // sets the flag.
        m_bSelectionOnly = request.getParameter("selectionOnly") != null;
        m_bSuppressCustomize = request.getParameter("suppressCustomize") != null;
        m_bSuppressViewAs = request.getParameter("suppressViewAs") != null;
        // Computed once, here; it is false when the session has no user yet.
        m_bHasEventModPriv = hasPrivilege(MxSubjectPrivilege.EVENT_MODIFICATION_PRIVILEGE);
        String szViewId = request.getParameter("viewid");
        // A missing viewid, or the literal text null, falls back to 2 on an events page and 1
        // otherwise. Any other text goes through Integer.parseInt, so a non-numeric value throws
        // NumberFormatException out of the constructor.
        viewId = new Integer((szViewId == null || szViewId.equals("null")) ? (bEvents ? ALL_EVENTS : ALL_SYSTEMS)
            : Integer.parseInt(szViewId));
    }

    private boolean hasPrivilege(MxSubjectPrivilege privilege)
    {
        // A session without a user has no privileges, so its page shows no privileged buttons.
        MxUser user = loginBean.getMxUser();
        return user != null && user.hasPrivilege(privilege);
    }

    public void setViewId(Integer viewId)
    {
        this.viewId = viewId;
    }

    /** A collection's id is its LUID. */
    public void setCollectionLUID(String collectionLUID)
    {
        // A LUID that is not a decimal number throws NumberFormatException, and the view id is
        // then left unchanged.
        viewId = new Integer(collectionLUID);
    }

    /** Shows the collection of this name, where there is one. */
    public void setQueryName(String name) throws SQLException
    {
        // When several collections share the name, the lowest CollectionId wins; with no match the
        // current view id stays. The id is read through Number, so any numeric column type works.
        Vector rows = new MxCollectionClient().read("SELECT CollectionId FROM collections WHERE Name = ? ORDER BY CollectionId",
            new Object[] { name });
        if (rows.size() > 0)
            viewId = new Integer(((Number) ((Object[]) rows.get(0))[0]).intValue());
    }

    public boolean hasDeletePrivilege()
    {
        // Node modification privilege controls the delete button of a systems list.
        return hasPrivilege(MxSubjectPrivilege.NODE_MODIFICATION_PRIVILEGE);
    }

    /** The script that shows the big picture view; this portal has none (m_bEnableBigPictureView). */
    public void dumpViewAsBPV() throws IOException
    {
    }

    /**
     * Writes everything in one pass to out. An events page never loads the Query. A systems page
     * loads it and, if it is of events type, includes ViewEvents.jsp and returns before writing
     * any markup of its own.
     */
    public void dumpWholeSystemsListPage() throws IOException, ServletException, SQLException
    {
        // a collection of events opened as a collection (from the tree) shows as the events page
        Query query = bEvents ? null : Query.load(viewId.longValue());
        if (query != null && query.getType() == Query.TYPE_EVENTS)
        {
            // Flushing before each include sends what is already buffered in out ahead of the
            // included page's output, so the markup keeps its order.
            out.flush();
            JspRuntimeLibrary.include(request, response, "/ui/jsp/ViewEvents.jsp?viewid=" + viewId, out, true);
            return;
        }
        // The texts come from MxSystemsListInstance.BUNDLE in the user's locale; a key missing
        // from it throws MissingResourceException.
        ResourceBundle rb = ResourceBundle.getBundle(MxSystemsListInstance.BUNDLE, loginBean.getLocale());
        out.write("<body onload=\"myOnLoad()\" onresize=\"myOnResize()\" onunload=\"myOnUnload()\">\n");
        MxButton.dumpHeadContent(out);
        out.write("<table id=\"ID_TOP_BUTTON_ROW\" width=\"100%\"><tr><td>");
        // In selection-only mode the first cell stays empty, but the view-as drop-down, the list
        // and the frames are still written.
        if (!m_bSelectionOnly)
        {
            // Each button goes through disabled(), so every one is written with the disabled
            // attribute set.
            MxButtons buttons = new MxButtons();
            // An events page gets four buttons, only with event modification privilege. A systems
            // page gets delete with node modification privilege, plus Save As.
            if (bEvents)
            {
                if (m_bHasEventModPriv)
                {
                    buttons.addMxTag(disabled(new MxDefaultTag("ID_CLEAR_BUTTON", rb.getString("button.clear"), "clearEvents()")));
                    buttons.addMxTag(disabled(new MxDefaultTag("ID_DELETE_BUTTON", rb.getString("button.delete"), "deleteEvents()")));
                    buttons.addMxTag(disabled(new MxDefaultTag("ID_ASSIGN_TO_BUTTON", rb.getString("button.assignTo"),
                        "loadEventEditSpace('AssignEventTo.jsp')")));
                    buttons.addMxTag(disabled(new MxDefaultTag("ID_ENTER_COMMENT", rb.getString("button.enterComments"),
                        "loadEventEditSpace('EnterEventComments.jsp')")));
                }
            }
            else if (hasDeletePrivilege())
                buttons.addMxTag(disabled(new MxDefaultTag("ID_DELETE_BUTTON", rb.getString("button.delete"), "deleteButtonClicked()")));
            // Save As never appears on an events page, and on a systems page the suppressSaveAs
            // parameter removes it.
            if (!bEvents && request.getParameter("suppressSaveAs") == null)
                buttons.addMxTag(disabled(new MxDefaultTag("ID_SAVE_AS_BUTTON", rb.getString("button.saveAs"),
                    "saveSelectionButtonClicked()")));
            buttons.dumpButtons(out);
        }
        out.write("</td><td align=\"right\">");
        // The drop-down is also written disabled, with list, icon and tree options.
        if (!bEvents && !m_bSuppressViewAs)
            out.write(rb.getString("viewAs") + " <select id=\"ID_VIEW_AS_DROP_DOWN\" disabled onchange=\"viewAsDropDownClicked()\">"
                + "<option value=\"list\">" + rb.getString("viewAs.list") + "</option><option value=\"icon\">" + rb.getString("viewAs.icon")
                + "</option><option value=\"tree\">" + rb.getString("viewAs.tree") + "</option></select>");
        // The customize cell is always written, empty and carrying its id, whatever
        // m_bSuppressCustomize holds.
        out.write("</td><td align=\"right\" id=\"ID_CUSTOMIZE_BUTTON\"></td></tr></table>\n");
        out.write("<div id=\"ID_TABLE_ELEMENT\">\n");
        out.flush();
        // viewId goes in as the viewid parameter, so the included list shows the same collection
        // this page checked.
        JspRuntimeLibrary.include(request, response, "/ui/jsp/ViewsLoader.jsp?viewid=" + viewId, out, true);
        out.write("</div>\n");
        // An events page gets a visible edit frame 300 pixels high. A systems page gets a frame 1
        // pixel high, named resultSpace so that forms can target it.
        if (bEvents)
            out.write("<iframe id=\"ID_EDIT_EVENT_SPACE\" src=\"EmptyFrame.jsp?iframe=true\" width=\"100%\" height=\"300\" frameborder=\"0\"></iframe>\n");
        else
            out.write("<iframe id=\"resultSpace\" name=\"resultSpace\" src=\"/mxportal/search/blank.html\" width=\"100%\" height=\"1\" frameborder=\"0\"></iframe>\n");
        // Every page gets two hidden frames, for table actions and for automatic updates, both
        // starting at EmptyFrame.jsp.
        out.write("<iframe id=\"ID_TABLE_ACTION_IFRAME\" src=\"EmptyFrame.jsp?iframe=true\" style=\"display:none\"></iframe>\n");
        out.write("<iframe id=\"ID_AUTO_UPDATE_IFRAME\" src=\"EmptyFrame.jsp?iframe=true\" style=\"display:none\"></iframe>\n");
        // The iframe script comes last, after all the frames exist in the markup.
        out.write("<script src=\"" + MxHtmlUtil.JS_MxIframes + "\" type=\"text/javascript\"></script>\n");
        out.write("</body>\n");
    }

    /**
     * Sets the attribute on the tag it is given and returns that same tag, so it can wrap a
     * constructor call inline.
     */
    private static MxTag disabled(MxTag tag)
    {
        tag.setAttr("disabled", "true");
        return tag;
    }
}
