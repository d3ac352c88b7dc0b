/*
 * Serves as a Swing table model of generated rows, and also as the selection listener and cell
 * renderer wired to that table on the demo pages. One object thus supplies data, HTML and logging.
 * initTable rebuilds the rows and notifies listeners; the synchronized accessors keep readers from
 * seeing a half-built list. The same class produces sample buttons and a two-level menu tree of
 * MxAction leaves.
 */
package com.hp.mx.html.core;

import java.util.Date;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableCellRenderer;
import com.hp.mx.html.table.MxTableSelectionModelListener;
import com.hp.mx.portal.core.MxAction;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

/**
 * Sample data for the demonstration pages of the shared HTML parts: a table of items (name,
 * number, status, date, note), buttons, and a menu tree with links. It also renders some cells
 * itself and logs selection changes, to show those interfaces at work.
 */
public class MxHtmlTest extends AbstractTableModel
    implements MxTableSelectionModelListener, MxTableCellRenderer
{
    private static final String[] COLUMNS = { "Name", "Number", "Status", "Date", "Note" };
    private static final String[] STATUS = { "Normal", "Minor", "Major", "Critical" };
    private static final long START = 1104537600000L;
    private static final DebugSubsystem DEBUG = DebugOutput.getDebugSubsystem("MxHtmlTest");

    /**
     * Each element is an Object[] of five values in COLUMNS order.
     */
    private Vector rows = new Vector();

    public MxHtmlTest()
    {
        initTable(25);
    }

    /** Fills the table with n items anew. */
    public synchronized void initTable(int n)
    {
        rows.removeAllElements();
        // Row i, counted from 0, gets number (i * 7919) % 1000, status STATUS[i % 4] and a date i
        // hours after START; for i = 5 that is 39595 % 1000 = 595 and Minor.
        for (int i = 0; i < n; i++)
            rows.addElement(new Object[] { "Item " + (i + 1), new Integer((i * 7919) % 1000), STATUS[i % 4],
                new Date(START + i * 3600000L), "Sample row " + (i + 1) });
        // Without this event, a table already bound to the model would keep showing the old rows.
        fireTableDataChanged();
    }

    public synchronized int getRowCount()
    {
        return rows.size();
    }

    public int getColumnCount()
    {
        return COLUMNS.length;
    }

    public String getColumnName(int column)
    {
        // No bounds check: a column outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return COLUMNS[column];
    }

    public synchronized Object getValueAt(int row, int column)
    {
        return ((Object[]) rows.elementAt(row))[column];
    }

    /** Adds n sample buttons (n given as text), each showing its label when clicked. */
    public void initButtons(String n, MxButtons buttons)
    {
        // n is parsed on each loop test; non-numeric text throws NumberFormatException and "0"
        // adds nothing. Each button alerts its own label, for example BUTTON_2 shows Button 2.
        for (int i = 1; i <= Integer.parseInt(n); i++)
            buttons.addMxTag(new MxDefaultTag("BUTTON_" + i, "Button " + i, "alert('Button " + i + "')"));
    }

    /** A menu tree whose leaves are actions that open pages. */
    public TreeModel getTreeModelWithLinks()
    {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Menu");
        // Each row is a menu title followed by pairs of a label and a page path.
        String[][] menus = { { "Tables", "Table", "/jsp/MxTable-2.jsp", "Table with paging", "/jsp/MxTablePaging-2.jsp" },
            { "Grids", "Grid", "/jsp/MxGrid.jsp", "Grid with paging", "/jsp/MxGridPaging.jsp" },
            { "Controls", "Buttons", "/jsp/MxButtons.jsp", "Links", "/jsp/MxLink.jsp" } };
        for (int i = 0; i < menus.length; i++)
        {
            DefaultMutableTreeNode menu = new DefaultMutableTreeNode(menus[i][0]);
            // j visits the labels at 1 and 3, so j + 1 is the matching path; ids read
            // test.<menu>.<label index>, for example test.2.3 for Links.
            for (int j = 1; j < menus[i].length; j += 2)
                menu.add(new DefaultMutableTreeNode(new MxAction("test." + i + "." + j, menus[i][j], menus[i][j + 1])));
            root.add(menu);
        }
        return new DefaultTreeModel(root);
    }

    public void selectionChanged(MxDefaultTableSelectionModel model, int iRow, boolean bSelected)
    {
        // Logged at level 1 of the MxHtmlTest debug subsystem; the model argument is not
        // consulted.
        DebugOutput.log(DEBUG, 1, "row " + iRow + (bSelected ? " selected" : " deselected"));
    }

    public String getCellHtml(TableModel model, int row, int column)
    {
        // String.valueOf turns a null cell into the text null before encoding.
        return "<b>" + MxHtmlUtil.encodeHtmlEntities(String.valueOf(model.getValueAt(row, column))) + "</b>";
    }

    public String getHeaderHtml(TableModel model, int column)
    {
        return "<i>" + MxHtmlUtil.encodeHtmlEntities(model.getColumnName(column)) + "</i>";
    }

    public String getGridCellHtml(TableModel model, int row)
    {
        // Shows name and status, columns 0 and 2, on two lines.
        return MxHtmlUtil.encodeHtmlEntities(model.getValueAt(row, 0) + "") + "<br>"
            + MxHtmlUtil.encodeHtmlEntities(model.getValueAt(row, 2) + "");
    }
}
