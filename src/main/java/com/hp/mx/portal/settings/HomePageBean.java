/*
 * Reads and saves one user's home page preferences and supplies data for the home page. initialize
 * must be called first: it loads the actions the user may run, the user name, the resource bundle
 * and two global display flags. Per-user choices live in global settings under keys ending in the
 * user name. Static helpers read them, and both getStartAction and the instance getters use those
 * helpers. processPost validates and saves the settings form, recording errors in an MxMessageBean
 * that the page queries afterwards. readLists feeds both the list options and the all-systems
 * lookup.
 */
package com.hp.mx.portal.settings;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.core.client.MxCollectionClient;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.core.MxAction;
import com.hp.mx.portal.core.MxActionList;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The home page: what it shows for the logged-on user.
 */
public class HomePageBean
{
    /**
     * The number of image files to choose from, dyk_1.gif to dyk_3.gif.
     */
    private static final int DYK_IMAGES = 3;

    private final MxActionList actionList = new MxActionList();
    private boolean showFta;
    private boolean showDyk;
    private final MxResourceBean res = new MxResourceBean();

    public void initialize(MxLoginBean loginBean)
    {
        // findAction searches this list, so initialize must run before getListUrl or
        // isUserAuthorizedForTool.
        actionList.populate(loginBean);
        user = loginBean.getUser();
        res.init(loginBean, "HomePage");
        // Only the exact text "true" turns a flag on, and an absent setting defaults to "true".
        showFta = "true".equals(GlobalSettings.getProperty("HomePage.showFta", "true"));
        showDyk = "true".equals(GlobalSettings.getProperty("HomePage.showDyk", "true"));
    }

    public boolean showFta()
    {
        return showFta;
    }

    /** Keeps whether the first-time row shows ("true") or not. */
    public void setShowFta(String value)
    {
        // Saved under one global key, not per user, so the choice applies to every user.
        GlobalSettings.setProperty("HomePage.showFta", value);
        showFta = "true".equals(value);
    }

    public boolean showDyk()
    {
        return showDyk;
    }

    /** The URL of a list named in the menu file ("All Systems", "All Events"), or "". */
    public String getListUrl(String listName)
    {
        MxAction action = findAction(listName);
        // The label must match exactly, case included. A missing action yields an empty string,
        // not null.
        return (action == null) ? "" : action.getUrl("");
    }

    /** Whether the user may start the tool of the given name. */
    public boolean isUserAuthorizedForTool(String toolName)
    {
        // A tool counts as allowed only when an action with that exact label was loaded for this
        // user in initialize.
        return findAction(toolName) != null;
    }

    public String displayRandomDykImage()
    {
        // nextInt(3) gives 0 to 2, so n is 1, 2 or 3.
        int n = new Random().nextInt(DYK_IMAGES) + 1;
        return "<img src=\"/mxportal/images/dyk_" + n + ".gif\" border=\"0\" alt=\"\">";
    }

    private MxAction findAction(String label)
    {
        // A linear scan that returns the first action with an equal label, or null when none
        // matches.
        for (Enumeration e = actionList.elements(); e.hasMoreElements();)
        {
            MxAction action = (MxAction) e.nextElement();
            if (action.getLabel().equals(label))
                return action;
        }
        return null;
    }

    private final MxMessageBean messages = new MxMessageBean();
    /**
     * Set by initialize; the per-user setting keys below are built from it.
     */
    private String user;

    /** The id of the collection of all systems. */
    public String getAllSystemsId()
    {
        String[][] lists = readLists();
        for (int i = 0; i < lists.length; i++)
        {
            // Matches the collection name exactly and returns "" when the user sees no such
            // collection.
            if (lists[i][1].equals("All Systems"))
                return lists[i][0];
        }
        return "";
    }

    /** What the user's portal starts with: "introductory", "overview" or "favorite" (a list). */
    public String getHpStartPage()
    {
        return startPage(user);
    }

    private static String startPage(String user)
    {
        // Each user has a separate key. With none saved, the start page is "introductory".
        return GlobalSettings.getProperty("HomePage.startPage." + user, "introductory");
    }

    /** The id of the list the user's portal starts with, or -999 (all systems). */
    public String getListChoice()
    {
        return listChoice(user);
    }

    private static String listChoice(String user)
    {
        // "-999" is what is returned when the user has no saved choice.
        return GlobalSettings.getProperty("HomePage.listChoice." + user, "-999");
    }

    /**
     * What the user's portal starts with (action STARTUP_PAGE, home): the systems overview, the
     * chosen collection as the collection tree opens it, or home, the introductory page.
     */
    public static MxAction getStartAction(String user, MxAction home, MxActionList actions)
    {
        String startPage = startPage(user);
        // The overview is used only when the user's actions include SYSTEMS_OVERVIEW. Otherwise
        // the code falls through, and since the start page is not "favorite", home is returned.
        if (startPage.equals("overview") && actions.getAction("SYSTEMS_OVERVIEW") != null)
            return actions.getAction("SYSTEMS_OVERVIEW");
        try
        {
            // Only a "favorite" start page loads a query, parsing the saved list id as a long. In
            // every other case query stays null and home is returned.
            Query query = startPage.equals("favorite")
                ? Query.load(Long.parseLong(listChoice(user))) : null;
            // The new action keeps home's id, takes the collection name as its label and opens the
            // collection tree on that collection. Collections of type TYPE_SYSTEMS open in tree
            // view, all others in details.
            return (query == null) ? home : new MxAction(home.getId(), query.getName(),
                "/ui/jsp/XeHdr.jsp?PageName=viewContentsCollectionTree&ViewType=CollectionTree&collectionLUID=" + query.getLUID()
                + "&defaultView=" + ((query.getType() == Query.TYPE_SYSTEMS) ? "treeview" : "details"));
        }
        catch (SQLException e)
        {
            // Database failures become an unchecked exception because the method declares none.
            throw new IllegalStateException(e.toString());
        }
    }

    /** Saves the start page the form chose; a list start page needs a list. */
    public void processPost(HttpServletRequest request, Writer out) throws IOException
    {
        String startPage = request.getParameter("hpStartPage");
        String list = request.getParameter("listChoice");
        // Option values have the form "queryID=id;" (see displayListOptionTags). at is where that
        // marker starts, or -1 when the choice is missing or lacks it.
        int at = (list == null) ? -1 : list.indexOf("queryID=");
        // Nothing is saved when no start page was sent, or when a list start page came without a
        // list. The error is left for hasErrorMessages to report.
        if (startPage == null || ("favorite".equals(startPage) && at < 0))
        {
            messages.addErrorMessage(res.getString("homePageSettings.error.noList"));
            return;
        }
        GlobalSettings.setProperty("HomePage.startPage." + user, startPage);
        if (at >= 0)
            GlobalSettings.setProperty("HomePage.listChoice." + user, list.substring(at + 8, list.indexOf(';', at)));
        // A checkbox sends a parameter only when ticked. showFta changes only when its box was
        // ticked or the introductory page was chosen; otherwise the stored value stays.
        if (request.getParameter("showFta") != null || "introductory".equals(startPage))
            setShowFta(request.getParameter("showFta") != null ? "true" : "false");
        // Unlike showFta, the showDyk setting is always written from the form, so an unticked box
        // turns it off.
        GlobalSettings.setProperty("HomePage.showDyk", request.getParameter("showDyk") != null ? "true" : "false");
        // the portal shows its home page as now set, as its Home link does
        out.write("<script language=\"JavaScript\">MxPortalActionStart('STARTUP_PAGE', '');</script>\n");
    }

    /** The collections of the folders the user sees as options, each "queryID=id;". */
    public void displayListOptionTags(Writer out) throws IOException
    {
        String[][] lists = readLists();
        for (int i = 0; i < lists.length; i++)
            out.write("<option value=\"queryID=" + lists[i][0] + ";\">" + MxHtmlUtil.encodeHtmlEntities(lists[i][1]) + "</option>\n");
    }

    private String[][] readLists()
    {
        Vector rows = new Vector();
        try
        {
            // The ids of folders the user may see; only collections in those folders are kept.
            Vector seen = new MxCollectionClient().readFolderIds(user);
            Connection con = DatabaseManager.getDefaultDatabase().getConnection("HomePageBean");
            try
            {
                Statement st = con.createStatement();
                try
                {
                    // Rows come ordered by type, then name. Each kept row is {CollectionId, Name}
                    // as text.
                    ResultSet rs = st.executeQuery(
                        "SELECT CollectionId, Name, FolderId FROM collections WHERE FolderId IS NOT NULL ORDER BY Type, Name");
                    while (rs.next())
                        if (seen.contains(new Integer(rs.getInt(3))))
                            rows.addElement(new String[] { rs.getString(1), rs.getString(2) });
                }
                finally
                {
                    // Closing the statement also closes its result set. The finally blocks release
                    // the connection even when the query fails.
                    st.close();
                }
            }
            finally
            {
                DatabaseManager.getDefaultDatabase().releaseConnection(con);
            }
        }
        catch (SQLException e)
        {
            throw new IllegalStateException(e.toString());
        }
        // Gives an empty array when no collection is kept.
        return (String[][]) rows.toArray(new String[rows.size()][]);
    }

    public void clearAllErrorMessages()
    {
        messages.clearAllErrorMessages();
    }

    public boolean hasErrorMessages()
    {
        return messages.hasErrorMessages();
    }

    public void displayErrorMessagesInHtml(Writer out) throws IOException
    {
        messages.displayErrorMessagesInHtml(out);
    }

    public void displayBeanPropsHtml(Writer out) throws IOException
    {
        // Re-reads the per-user start page and list from settings on each call, while the two
        // flags come from the fields.
        out.write("startPage=" + getHpStartPage() + " listChoice=" + getListChoice() + " showFta=" + showFta + " showDyk=" + showDyk);
    }

    public void displayJspParamsHtml(HttpServletRequest request, Writer out) throws IOException
    {
        // Only parameter names are written, encoded, and never their values.
        out.write(MxHtmlUtil.encodeHtmlEntities(request.getParameterMap().keySet().toString()));
    }

    public void displayJspParamsToConsole(HttpServletRequest request)
    {
        // Writes the parameter names to standard output.
        System.out.println(request.getParameterMap().keySet());
    }
}
