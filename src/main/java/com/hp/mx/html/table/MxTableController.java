/*
 * One controller per table holds the sorting model, the optional selection and paging models and
 * the view, in package fields that MxTableView reads directly. A page configures it once, using
 * isFirstTime to know when, and writes the table through the dump methods. The page routes every
 * request through checkUrlForControllerMessages first: a matching request changes one piece of
 * state, and the view writes a reply in place of the page. Row numbers in selection requests count
 * from the first item of the page written last, so the table must have been written before such a
 * request arrives.
 */
package com.hp.mx.html.table;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import javax.swing.table.TableModel;

/**
 * Ties a table's data, selection, paging and view together, and answers the requests its view
 * sends from the browser (selecting, sorting, paging, switching to the grid, refreshing): each
 * changes the state kept in the session and is answered with the table written anew.
 */
public class MxTableController
{
    MxTableSortingModel sorting;
    /**
     * When false, the sorting model still orders and maps rows, but sort requests are ignored and
     * headers are not links.
     */
    boolean bSorting;
    MxDefaultTableSelectionModel selection;
    MxDefaultTablePagingModel paging;
    MxTableView view;
    Locale locale = Locale.getDefault();
    boolean bAutoUpdating;
    private boolean bInitialized;

    /** True until the first call: the page then sets the controller up. */
    public synchronized boolean isFirstTime()
    {
        boolean bFirst = !bInitialized;
        bInitialized = true;
        return bFirst;
    }

    public void setLocale(Locale locale)
    {
        this.locale = locale;
        if (sorting != null)
            sorting.setLocale(locale);
    }

    public void setTableModelWithSorting(TableModel model)
    {
        setTableModel(model);
        // Set after setTableModel, because that call resets the flag to false.
        bSorting = true;
    }

    /** A table whose rows stay in the data model's order. */
    public void setTableModel(TableModel model)
    {
        // A new sorting model each time, which drops an earlier sort column and its renderers. The
        // current locale is carried over, so setLocale may be called before or after this.
        sorting = new MxTableSortingModel(model);
        sorting.setLocale(locale);
        bSorting = false;
    }

    public MxTableSortingModel getSortingModelOrNull()
    {
        return bSorting ? sorting : null;
    }

    public void setSelectionModel(MxDefaultTableSelectionModel selection)
    {
        this.selection = selection;
    }

    public void setPagingModel(MxDefaultTablePagingModel paging)
    {
        this.paging = paging;
    }

    public void setTableView(MxTableView view)
    {
        this.view = view;
        // Links the view back to this controller; the view reads every model through this link, so
        // it must be set before any dump.
        view.controller = this;
    }

    /** An auto-updating table is refreshed in place at intervals. */
    public void setAutoUpdating(boolean bAutoUpdating)
    {
        this.bAutoUpdating = bAutoUpdating;
    }

    /**
     * Handles a request the view sent for this table. Returns true when it has written the answer,
     * and the page must write nothing else.
     */
    public synchronized boolean checkUrlForControllerMessages(HttpServletRequest request, Writer out) throws IOException
    {
        // Requests for another table, or with no table parameter, are left to the page.
        if (view == null || !view.getId().equals(request.getParameter("table")))
            return false;
        int iRow = -1;
        boolean bSelected = "true".equals(request.getParameter("selected"));
        // Only the first matching command is applied, in this order. A missing or malformed number
        // parameter makes parseInt throw NumberFormatException, which this method does not catch.
        if (request.getParameter("MxTableSelect") != null && selection != null)
            iRow = select(Integer.parseInt(request.getParameter("rowBegin")), request.getParameter("rowEnd"), bSelected);
        else if (request.getParameter("MxTableSort") != null && bSorting)
            sorting.flipSortOrder(Integer.parseInt(request.getParameter("column")));
        else if (request.getParameter("MxTablePage") != null && paging != null)
            paging.setPage(Integer.parseInt(request.getParameter("page")));
        else if (request.getParameter("MxTableGrid") != null)
            view.setGridWidth(Integer.parseInt(request.getParameter("gridWidth")));
        else if (request.getParameter("MxTableDisableSelections") != null)
        {
            // The disable command reuses the selected parameter: true disables the selection
            // boxes.
            view.bSelectionsDisabled = bSelected;
            if ("true".equals(request.getParameter("clearSelections")) && selection != null)
                selection.clearSelection();
        }
        else if (request.getParameter("MxTableRefresh") == null)
            return false;
        // A refresh request reaches here with nothing changed, so it only rewrites the table. iRow
        // stays -1 for every request except a selection, which keeps the view from calling the
        // page's selection handler.
        view.dumpReply(out, iRow, bSelected);
        return true;
    }

    /**
     * Selects items of the page shown last (rowBegin to rowEnd, or all items of the table) and
     * returns the data model's row, or ID_SELECTOR.
     */
    private int select(int rowBegin, String rowEnd, boolean bSelected)
    {
        // ID_SELECTOR selects or clears every row of the whole table, not just the shown page. It
        // goes one data-model row at a time, so each listener call names a real row.
        if (rowBegin == MxTableSortingModel.ID_SELECTOR)
        {
            for (int i = 0; i < sorting.getRowCount(); i++)
                selection.setSelectedIndex(sorting.getModelRow(i), bSelected);
            return rowBegin;
        }
        int end = rowEnd == null ? rowBegin : Integer.parseInt(rowEnd);
        int iRow = -1;
        // Offsets are clamped to items that exist, in either order. With firstItem 50, 230 rows,
        // rowBegin 3 and rowEnd 1, lo is 1 and hi is min(3, 179) = 3, so sorted items 51 to 53
        // change.
        int lo = Math.max(Math.min(rowBegin, end), -view.firstItem);
        int hi = Math.min(Math.max(rowBegin, end), sorting.getRowCount() - 1 - view.firstItem);
        for (int i = lo; i <= hi; i++)
        {
            int item = view.firstItem + i;
            if (item < sorting.getRowCount())
            {
                iRow = sorting.getModelRow(item);
                selection.setSelectedIndex(iRow, bSelected);
            }
        }
        // The data-model row of the last item changed, or -1 when the range held none.
        return iRow;
    }

    public void dumpTableHiddenPart(Writer out) throws IOException
    {
        view.dumpTableHiddenPart(out);
    }

    public synchronized void dumpTableVisiblePart(Writer out) throws IOException
    {
        // Synchronized with request handling, so a table is not written while a request is
        // changing its state.
        view.dumpTableVisiblePart(out);
    }

    public synchronized void dumpWholeTable(Writer out) throws IOException
    {
        view.dumpWholeTable(out);
    }

    /** Links the script that keeps the session alive while the table's page is open. */
    public void dumpSessionResetLink(HttpServletRequest request, Writer out) throws IOException
    {
        out.write("<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");
    }
}
