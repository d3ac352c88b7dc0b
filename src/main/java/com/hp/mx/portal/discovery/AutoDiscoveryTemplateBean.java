/*
 * Lists, creates, imports, edits and deletes named text files kept in a table, discoveryTemplates
 * by default. Static helpers run one-value queries through the default database's pooled
 * connection and return the first column as strings. On the instance side, initialize must run
 * first: it sets the bundle and the page's selection model, which the list methods read.
 * setFileList caches the names in files and mirrors them in tableModel in the same order, so
 * selected row indices map straight onto names. A details post is unpacked by readPost into
 * request attributes, which getParam, getFileName and getFileContents then read to fill the form
 * again.
 */
package com.hp.mx.portal.discovery;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.fileupload.FileItem;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxMessageBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.utilities.MxKeystore;

/**
 * The discovery templates (table discoveryTemplates): each a name and the text a task that uses
 * it adds to its sweep. As a session's bean ("discTemplate") it lists them for the template page
 * and creates, imports, edits and deletes them for its details frame.
 */
public class AutoDiscoveryTemplateBean extends MxMessageBean
{
    /** The table that keeps the files, the bundle of their pages, the start of its keys and the list page. */
    protected String table = "discoveryTemplates";
    protected String bundle = "Discovery";
    protected String keys = "template.page.details.";
    protected String listPage = "AutoDiscoveryTemplates.jsp?addSucceeded=true";

    protected MxResourceBean rb = new MxResourceBean();
    /**
     * Given by initialize and null until then; getSelectedName and deleteSelectedFile use it.
     */
    private MxDefaultTableSelectionModel selection;
    private DefaultTableModel tableModel = new DefaultTableModel();
    /**
     * Names in the order shown by tableModel; selected row indices index into this vector.
     */
    private Vector files = new Vector();

    /** The names of the templates. */
    static Vector readNames()
    {
        Vector names = new Vector();
        // A null value leaves the query with no bound parameter.
        Vector rows = query("SELECT Name FROM discoveryTemplates ORDER BY Name", null);
        for (int i = 0; i < rows.size(); i++)
            names.addElement(rows.elementAt(i));
        return names;
    }

    /** The text of a file of the table (discoveryTemplates, discoveryHostsFiles), or "". */
    static String readContents(String table, String name)
    {
        Vector rows = query("SELECT Contents FROM " + table + " WHERE Name = ?", name);
        // The first row's Contents, so no matching row yields an empty string.
        return rows.isEmpty() ? "" : (String) rows.firstElement();
    }

    /** The first column of the rows of a query on one value (none when null). */
    static Vector query(String sql, String value)
    {
        Vector v = new Vector();
        try
        {
            Connection con = DatabaseManager.getDefaultDatabase().getConnection("AutoDiscoveryTemplateBean");
            try
            {
                PreparedStatement ps = con.prepareStatement(sql);
                if (value != null)
                    ps.setString(1, value);
                ResultSet rs = ps.executeQuery();
                while (rs.next())
                    v.addElement(rs.getString(1));
            }
            finally
            {
                // The connection is given back even when the query throws.
                DatabaseManager.getDefaultDatabase().releaseConnection(con);
            }
        }
        catch (SQLException e)
        {
            // Rethrown unchecked so callers need not declare SQLException; only the exception's
            // text is kept.
            throw new IllegalStateException(e.toString());
        }
        return v;
    }

    public void initialize(MxLoginBean loginBean, MxDefaultTableSelectionModel selection)
    {
        rb.init(loginBean, bundle);
        this.selection = selection;
    }

    public String getResourceString(String key)
    {
        return rb.getString(key);
    }

    public DefaultTableModel getTableModel()
    {
        return tableModel;
    }

    /** Reads the names of the files anew into the list's table. */
    public void setFileList()
    {
        files = query("SELECT Name FROM " + table + " ORDER BY Name", null);
        // The header comes from keys + "column.name"; setRowCount(0) drops the old rows before the
        // new names are added.
        tableModel.setColumnIdentifiers(new Object[] { rb.getString(keys + "column.name") });
        tableModel.setRowCount(0);
        for (int i = 0; i < files.size(); i++)
            tableModel.addRow(new Object[] { files.elementAt(i) });
    }

    /** The name of the file selected in the list, or null. */
    protected String getSelectedName()
    {
        int[] rows = selection.getSelectedIndices();
        // An index beyond the cached names reads as no selection, for example when the table
        // changed after the last setFileList.
        return (rows.length == 0 || rows[0] >= files.size()) ? null : (String) files.elementAt(rows[0]);
    }

    /** Deletes the files selected in the list. */
    public void deleteSelectedFile()
    {
        int[] rows = selection.getSelectedIndices();
        // No selection adds an error, the loop then does nothing, and the selection is still
        // cleared.
        if (rows.length == 0)
            addErrorMessage(rb.getString(keys + "error.noFileSelection"));
        // The loop stops at the first index beyond the cached names, so any selected rows after it
        // are not deleted either.
        for (int i = 0; i < rows.length && rows[i] < files.size(); i++)
            AutoDiscoveryBean.update("DELETE FROM " + table + " WHERE Name = ?", new Object[] { files.elementAt(rows[i]) });
        // Cleared so old indices cannot point at other names once the list is read again.
        selection.clearSelection();
    }

    /**
     * Takes the details form: an import (uploadFile) puts the posted file's text in the form;
     * otherwise the file is saved and the list shown anew.
     */
    public void processDetailsPost(HttpServletRequest request, Writer out) throws IOException
    {
        // Must run before any getParam: it copies the multipart fields into request attributes,
        // and getParam reads attributes first.
        String text = readPost(request);
        if (request.getParameter("uploadFile") != null)
        {
            // An import with no file chosen gives an error. Either way the method returns without
            // saving, and the text is shown in the form for editing.
            if (text == null)
                addErrorMessage(rb.getString(keys + "error.noClientFile"));
            else
                request.setAttribute("fileContents", text);
            return;
        }
        String name = getParam(request, "fileName").trim();
        // Contents then Name, the placeholder order of both the INSERT and the UPDATE below.
        Object[] values = { getParam(request, "fileContents"), name };
        // The cases are: an empty name is an error; a name not in the table is inserted, even when
        // editing; an existing name in "new" mode is an error that shows the name; an existing
        // name otherwise is updated.
        if (name.length() == 0)
            addErrorMessage(rb.getString(keys + "error.noFileName"));
        else if (query("SELECT Name FROM " + table + " WHERE Name = ?", name).isEmpty())
            AutoDiscoveryBean.update("INSERT INTO " + table + " (Contents, Name) VALUES (?, ?)", values);
        else if (getParam(request, "newOrEdit").equalsIgnoreCase("new"))
            addErrorMessage(rb.getPlusOne(keys + "error.exists", name));
        else
            AutoDiscoveryBean.update("UPDATE " + table + " SET Contents = ? WHERE Name = ?", values);
        // The parent frame moves to the list page only while no error message is held.
        if (!hasErrorMessages())
            out.write("<script language=\"JavaScript\" type=\"text/javascript\">parent.location.href=\"" + listPage + "\";</script>");
    }

    /**
     * Reads a multipart form post: each field becomes a request attribute, a file's field its
     * file's name. Returns the text of the file posted, or null.
     */
    protected static String readPost(HttpServletRequest request) throws IOException
    {
        List items = MxKeystore.parseUpload(request);
        String text = null;
        // A null list is treated as a post with no fields.
        for (int i = 0; items != null && i < items.size(); i++)
        {
            FileItem item = (FileItem) items.get(i);
            if (item.isFormField())
                request.setAttribute(item.getFieldName(), item.getString("UTF-8"));
            else if (item.getName().length() > 0)
            {
                // The attribute gets the client's file name, not the file's text.
                request.setAttribute(item.getFieldName(), item.getName());
                text = item.getString("UTF-8");
            }
        }
        return text;
    }

    /** A field of the form: as posted, else as a parameter of the request, else "". */
    public String getParam(HttpServletRequest request, String name)
    {
        Object value = request.getAttribute(name);
        if (value == null)
            value = request.getParameter(name);
        // A posted attribute wins over a request parameter of the same name; neither gives "".
        return (value == null) ? "" : (String) value;
    }

    /** The file's name in the form: the one posted, else (editing) the one selected in the list. */
    public String getFileName(HttpServletRequest request)
    {
        String name = getParam(request, "fileName");
        // With editTemplate and a selection, the selected name replaces whatever was posted.
        if (request.getParameter("editTemplate") != null && getSelectedName() != null)
            name = getSelectedName();
        return name;
    }

    /** Writes the file's text into the form: the one posted or imported, else (editing) the stored one. */
    public void getFileContents(HttpServletRequest request, Writer out) throws IOException
    {
        String text = getParam(request, "fileContents");
        if (request.getParameter("editTemplate") != null && getSelectedName() != null)
            text = readContents(table, getSelectedName());
        out.write(MxHtmlUtil.encodeHtmlEntities(text));
    }
}
