/*
 * Backs one list on a page: it loads a collection (query) by id, reads the rows of its members
 * from the devices or notices table, and shows them in a sorted, paged, auto-updating table with
 * renderers for status, links and times. The table's selection model reports each change back
 * here, and the change is copied into the session's selection bean. A refresh through the inner
 * controller reloads the rows and restores the selected keys. The status panel counts rows by
 * their first column and is resent only when it changed. The one-argument constructor builds an
 * instance used only to add collections, queries or systems to the session's selection or remove
 * them.
 */
package com.hp.mx.portal.list;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.swing.table.TableModel;

import com.hp.mx.core.alertmanager.AlertSeverity;
import com.hp.mx.core.client.MxCollectionClient;
import com.hp.mx.core.nodemanager.DeviceStatusType;
import com.hp.mx.html.core.MxStatusIcon;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTablePagingModel;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableCellRenderer;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableSelectionModelListener;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.core.MxDrillDown;
import com.hp.mx.portal.core.MxObjSelections;
import com.hp.mx.portal.session.UserSession;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * One systems or events list of a page: the members of its collection (query) shown in a table
 * whose selection is the session's selection, with a panel that counts them by status.
 */
public class MxSystemsListInstance implements MxTableSelectionModelListener
{
    public static final String TABLE_ID = "ID_SYSTEM_LIST_TABLE";
    static final String BUNDLE = "com.hp.mx.portal.applet.view.WbemViewLoader";
    static final String ACTIONS_URL = "/ui/jsp/MxTableViewActions.jsp";
    /** The columns of an events list and of a systems list, as keys of BUNDLE. */
    public static final String[] EVENT_COLUMNS =
        { "column.severity", "column.eventType", "column.systemName", "column.eventTime", "column.assignedTo", "column.comments" };
    public static final String[] SYSTEM_COLUMNS = { "column.status", "column.systemName", "column.productName", "column.systemType" };

    /** The columns chosen for the lists of a collection (customColumn.jsp): their numbers, by commas; null when none were. */
    public static String getListColumns(int collectionId) throws Exception
    {
        // No matching row gives null, and so does a null ListColumns value.
        Vector rows = new MxCollectionClient().read("SELECT ListColumns FROM collections WHERE CollectionId = ?",
            new Object[] { new Integer(collectionId) });
        return rows.size() == 0 ? null : (String) ((Object[]) rows.get(0))[0];
    }

    /** Whether a column of this number is among the chosen ones (null: all are). */
    public static boolean isColumnShown(String listColumns, int column)
    {
        // Commas on both sides make only whole numbers match; e.g. '1,12' with column 2 tests
        // ',1,12,' for ',2,' and finds none, while column 12 matches.
        return listColumns == null || ("," + listColumns + ",").indexOf("," + column + ",") >= 0;
    }

    private final MxLoginBean loginBean;
    private Integer viewId;
    private String timeStamp;
    private boolean bGridView;
    private boolean bEvents;
    private MxSystemsListTableModel model;
    private MxTableController controller;
    private MxTableView2 view;
    private MxDefaultTableSelectionModel selection;
    private String lastStatusPanelHtml;

    /**
     * Keeps the login bean, view id, time stamp and grid flag; initializeTableView must run before
     * the table accessors return anything but null or the status panel can be drawn.
     */
    public MxSystemsListInstance(MxLoginBean loginBean, UserSession userSession, Integer viewId, String timeStamp,
                                 String taskWizardTimeStamp, boolean bRetainSelection, boolean bSelectionOnly,
                                 boolean bNoAuthFilter, boolean bGridView)
    {
        this.loginBean = loginBean;
        this.viewId = viewId;
        this.timeStamp = timeStamp;
        this.bGridView = bGridView;
    }

    /** A list without a table, that only changes the session's selection of systems. */
    public MxSystemsListInstance(MxLoginBean loginBean)
    {
        this.loginBean = loginBean;
    }

    public void setViewId(Integer viewId)
    {
        this.viewId = viewId;
    }

    /** Sets up the table of the view's members; a view of events lists events. */
    public void initializeTableView() throws Exception
    {
        // A missing query is an error here, while refresh and selectMembers pass over it quietly.
        Query query = Query.load(viewId.longValue());
        if (query == null)
            throw new Exception("no collection " + viewId);
        // bEvents picks the columns, the SQL and the renderers, and holds until the table is set
        // up again.
        bEvents = (query.getType() == Query.TYPE_EVENTS);
        ResourceBundle rb = ResourceBundle.getBundle(BUNDLE, loginBean.getLocale());
        // The shared column arrays are cloned so translating the names never changes them for
        // other lists.
        String[] columns = (bEvents ? EVENT_COLUMNS : SYSTEM_COLUMNS).clone();
        for (int i = 0; i < columns.length; i++)
            columns[i] = rb.getString(columns[i]);
        model = new MxSystemsListTableModel(columns);
        controller = new Controller();
        controller.setLocale(loginBean.getLocale());
        controller.setTableModelWithSorting(model);
        // Columns not chosen for the collection are hidden in the sorting model rather than
        // removed, so column indexes stay the same for the renderers.
        String shown = getListColumns(viewId.intValue());
        for (int i = 0; i < columns.length; i++)
            if (!isColumnShown(shown, i))
                controller.getSortingModelOrNull().setHiddenColumn(i);
        selection = new MxDefaultTableSelectionModel();
        model.setSelectionModel(selection);
        // Through this listener the session's selection follows clicks in the table.
        selection.addSelectionModelListener(this);
        controller.setSelectionModel(selection);
        controller.setPagingModel(new MxDefaultTablePagingModel());
        view = new MxTableView2();
        view.setId(TABLE_ID);
        // Table actions go to the shared actions page, carrying this list's time stamp as a
        // parameter.
        view.setUrlHandler(ACTIONS_URL + "?systemListTimeStamp=" + timeStamp);
        view.setOnSelectionChange("mySystemListSelectionChanged");
        view.setOnAutoUpdate("mySystemListAutoUpdate");
        view.setEmptyString(rb.getString(bEvents ? "noEvents" : "noSystems"));
        if (bGridView)
            view.setGridWidth(5);
        controller.setTableView(view);
        controller.setAutoUpdating(true);
        // Column 0 holds the status or severity number, drawn as an icon and label both in the
        // table and in the grid.
        controller.getSortingModelOrNull().setColumnRenderer(0, new StatusRenderer());
        controller.getSortingModelOrNull().setGridRenderer(new StatusRenderer());
        // An events list links its type column to the event details and formats column 3, the
        // received time; a systems list links the name.
        if (bEvents)
        {
            controller.getSortingModelOrNull().setColumnRenderer(1, new EventLinkRenderer());
            controller.getSortingModelOrNull().setColumnRenderer(3, new TimeRenderer());
        }
        else
            controller.getSortingModelOrNull().setColumnRenderer(1, new SystemLinkRenderer());
        load(query);
    }

    /** Reads the rows anew, keeping the selected keys selected. */
    void refresh() throws Exception
    {
        Query query = Query.load(viewId.longValue());
        if (query != null)
            load(query);
    }

    private void load(Query query) throws Exception
    {
        // Keys are read from the model before the new rows replace it, so the selected rows can be
        // found again by key.
        int[] selectedKeys = model.getSelectedKeys();
        Vector keys = new Vector();
        Vector rows = new Vector();
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("MxSystemsListInstance");
        try
        {
            Vector members = query.getMembers(con);
            // True when the members are device keys: an events list of a systems collection then
            // lists those systems' events, while an events collection lists its own notices.
            boolean bOfSystems = (query.getType() != Query.TYPE_EVENTS);
            PreparedStatement ps;
            if (bEvents)
                ps = con.prepareStatement("SELECT n.NoticeId, n.Severity, nt.ShortDescription, d.Name, n.ReceivedTime,"
                    + " n.AssignedTo, n.Comments FROM notices n JOIN noticeType nt ON nt.NoticeType = n.NoticeType"
                    + " LEFT JOIN devices d ON d.DeviceKey = n.DeviceKey WHERE n." + (bOfSystems ? "DeviceKey" : "NoticeId")
                    + " = ANY (?) ORDER BY n.NoticeId DESC");
            else
                ps = con.prepareStatement("SELECT DeviceKey, OverallStatus, Name, ProductName, ProductTypeStr FROM devices"
                    + " WHERE DeviceKey = ANY (?) ORDER BY Name");
            // All member keys go in as one integer array matched by = ANY, so a single query reads
            // every row.
            ps.setArray(1, con.createArrayOf("integer", members.toArray()));
            ResultSet rs = ps.executeQuery();
            int n = rs.getMetaData().getColumnCount();
            while (rs.next())
            {
                // Column 1 is the key, kept apart from the row; the other n - 1 columns form the
                // row, with null turned into an empty string. E.g. the systems query's five
                // columns give a key and a four-cell row, one cell per entry of SYSTEM_COLUMNS.
                keys.add(new Integer(rs.getInt(1)));
                Object[] row = new Object[n - 1];
                for (int i = 1; i < n; i++)
                {
                    Object value = rs.getObject(i + 1);
                    row[i - 1] = (value == null) ? "" : value;
                }
                rows.add(row);
            }
        }
        finally
        {
            db.releaseConnection(con);
        }
        // The selection's lock is held while rows and selection change, so other code locking the
        // selection sees both change together.
        synchronized (selection)
        {
            model.setRows(keys, rows);
            selection.clearSelection();
            // Each new row whose key was selected before is selected again; keys no longer listed
            // are simply not restored.
            for (int i = 0; i < keys.size(); i++)
                for (int j = 0; j < selectedKeys.length; j++)
                    if (((Integer) keys.elementAt(i)).intValue() == selectedKeys[j])
                        selection.setSelectedIndex(i, true);
        }
    }

    /** Makes the table's selection the session's selection of events or systems. */
    public void selectionChanged(MxDefaultTableSelectionModel m, int iRow, boolean bSelected)
    {
        MxObjSelections sel = loginBean.getSelectionBean();
        if (sel == null)
            return;
        // For events the whole set of selected keys replaces the session's selected events on
        // every change.
        if (bEvents)
            sel.setSelectedEvents(model.getSelectedKeys());
        else if (iRow >= 0 && iRow < model.getRowCount())
        {
            // A single valid row changes just that system in the session's selection.
            if (bSelected)
                sel.addNodeByKey(model.getKey(iRow));
            else
                sel.removeNodeByKey(model.getKey(iRow));
        }
        else
        {
            // Any row index outside the table makes every row's state be copied to the session.
            for (int i = 0; i < model.getRowCount(); i++)
                if (m.isSelectedIndex(i))
                    sel.addNodeByKey(model.getKey(i));
                else
                    sel.removeNodeByKey(model.getKey(i));
        }
    }

    public MxTableController getSystemsListTableController()
    {
        return controller;
    }

    public MxTableView2 getSystemListTableView()
    {
        return view;
    }

    public MxSystemsListTableModel getWbemTableModel()
    {
        return model;
    }

    /** The panel that counts the listed systems or events by status. */
    public void dumpStatusPanel(Writer out) throws IOException
    {
        // The raw content is written, and its script-encoded form remembered, so
        // getStatusPanelHtml returns null until the counts change.
        String content = getStatusPanelContent();
        out.write("<div id=\"ID_STATUS_SUMMARY_PANEL\" class=\"statusSummary\">" + content + "</div>\n");
        lastStatusPanelHtml = MxHtmlUtil.encodeJScriptSafeEntities(content);
    }

    /** The panel's content, for a script string; null while it is the same as when last shown. */
    public String getStatusPanelHtml()
    {
        // Returns null when nothing changed, so an update can leave the panel as it is; otherwise
        // the new content is remembered and returned.
        String html = MxHtmlUtil.encodeJScriptSafeEntities(getStatusPanelContent());
        if (html.equals(lastStatusPanelHtml))
            return null;
        lastStatusPanelHtml = html;
        return html;
    }

    private String getStatusPanelContent()
    {
        Hashtable counts = new Hashtable();
        // Rows are counted by their column 0 value, the status or severity.
        for (int i = 0; i < model.getRowCount(); i++)
        {
            Object status = model.getValueAt(i, 0);
            Integer n = (Integer) counts.get(status);
            counts.put(status, new Integer(n == null ? 1 : n.intValue() + 1));
        }
        StringBuffer sb = new StringBuffer();
        // Counts appear in this fixed order of status numbers; a value not in it is never shown,
        // and a status with no rows is skipped.
        int[] order = { 5, 4, 3, 2, 1, 6, 0 };
        for (int i = 0; i < order.length; i++)
        {
            Integer n = (Integer) counts.get(new Integer(order[i]));
            if (n == null)
                continue;
            sb.append("<span class=\"statusCount\">" + getStatusHtml(order[i]) + " " + n + "</span> ");
        }
        return sb.toString();
    }

    /** A status (of a system) or severity (of an event) as its icon and label. */
    private String getStatusHtml(int status)
    {
        // bEvents decides whether the number is read as an alert severity or as a device status.
        MxStatusIcon icon = bEvents ? AlertSeverity.getSeverity(status).getIcon()
            : DeviceStatusType.getStatusTypeByNumVal(status).getIcon();
        return "<img src=\"" + icon.getIconWithBorder() + "\" alt=\"\"> "
            + MxHtmlUtil.encodeHtmlEntities(icon.getLabel(loginBean.getLocale()));
    }

    public void addCollectionToSelection(String collectionLUID) throws Exception
    {
        // Collections and queries are both loaded as a Query by id; an id that isn't a decimal
        // long throws NumberFormatException.
        selectMembers(Long.parseLong(collectionLUID), true);
    }

    public void removeCollectionFromSelection(String collectionLUID) throws Exception
    {
        selectMembers(Long.parseLong(collectionLUID), false);
    }

    public void addQueryToSelection(String queryId) throws Exception
    {
        selectMembers(Long.parseLong(queryId), true);
    }

    public void removeQueryFromSelection(String queryId) throws Exception
    {
        selectMembers(Long.parseLong(queryId), false);
    }

    public void addSystemToSelection(String devKey)
    {
        // The key must be a decimal integer; only the session's selection changes, not the table.
        loginBean.getSelectionBean().addNodeByKey(Integer.parseInt(devKey));
    }

    public void removeSystemFromSelection(String devKey)
    {
        loginBean.getSelectionBean().removeNodeByKey(Integer.parseInt(devKey));
    }

    private void selectMembers(long queryId, boolean bSelect) throws Exception
    {
        // An unknown id changes nothing.
        Query query = Query.load(queryId);
        if (query == null)
            return;
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("MxSystemsListInstance");
        try
        {
            // Each member key is added to or removed from the session's selected systems.
            Vector members = query.getMembers(con);
            for (int i = 0; i < members.size(); i++)
            {
                int key = ((Integer) members.get(i)).intValue();
                if (bSelect)
                    loginBean.getSelectionBean().addNodeByKey(key);
                else
                    loginBean.getSelectionBean().removeNodeByKey(key);
            }
        }
        finally
        {
            db.releaseConnection(con);
        }
    }

    /** The list's controller: a refresh of the table reads its rows anew. */
    private class Controller extends MxTableController
    {
        /**
         * Synchronized so that concurrent requests for this list run the refresh and the base
         * handling one at a time.
         */
        public synchronized boolean checkUrlForControllerMessages(HttpServletRequest request, Writer out) throws IOException
        {
            if (request.getParameter("MxTableRefresh") != null)
            {
                try
                {
                    // MxTableRefresh reloads the rows before the base controller handles the
                    // request, so what it writes reflects the current data.
                    refresh();
                }
                catch (Exception e)
                {
                    // Failures are wrapped because this method may only throw IOException.
                    throw new IOException(e.toString());
                }
            }
            return super.checkUrlForControllerMessages(request, out);
        }
    }

    /** The status or severity, as its icon and label. */
    private class StatusRenderer implements MxTableCellRenderer
    {
        public String getCellHtml(TableModel m, int row, int column)
        {
            Object value = m.getValueAt(row, column);
            // A cell that isn't an Integer, such as the empty string left for a null value, is
            // drawn as status 0.
            return getStatusHtml(value instanceof Integer ? ((Integer) value).intValue() : 0);
        }

        public String getHeaderHtml(TableModel m, int column)
        {
            return MxHtmlUtil.encodeHtmlEntities(m.getColumnName(column));
        }

        public String getGridCellHtml(TableModel m, int row)
        {
            // A grid cell shows the status icon and label above the text of column 1.
            return getCellHtml(m, row, 0) + "<br>" + MxHtmlUtil.encodeHtmlEntities(String.valueOf(m.getValueAt(row, 1)));
        }
    }

    /** The event type, as a link that opens the event's details. */
    private class EventLinkRenderer extends StatusRenderer
    {
        public String getCellHtml(TableModel m, int row, int column)
        {
            // The row's key, read from the first column of the query, is the notice id for events.
            return "<a href=\"javascript:doEventTypeDrillDown(" + model.getKey(row) + ")\">"
                + MxHtmlUtil.encodeHtmlEntities(String.valueOf(m.getValueAt(row, column))) + "</a>";
        }
    }

    /** The system's name, as a link that opens its system page (MyDrillDown of the list's page). */
    private class SystemLinkRenderer extends StatusRenderer
    {
        public String getCellHtml(TableModel m, int row, int column)
        {
            // model.getKey gives the DeviceKey read along with the row.
            return "<a href=\"javascript:MyDrillDown('" + MxDrillDown.DEVICE_NAME_DRILL_DOWN + "', " + model.getKey(row) + ")\">"
                + MxHtmlUtil.encodeHtmlEntities(String.valueOf(m.getValueAt(row, column))) + "</a>";
        }
    }

    /** When the event came in, in the user's locale and time zone. */
    private class TimeRenderer extends StatusRenderer
    {
        public String getCellHtml(TableModel m, int row, int column)
        {
            // Short date and medium time in the user's locale; the stored number is read as
            // milliseconds since the epoch.
            DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, loginBean.getLocale());
            format.setTimeZone(loginBean.getTimeZone());
            return format.format(new Date(((Number) m.getValueAt(row, column)).longValue()));
        }
    }
}
