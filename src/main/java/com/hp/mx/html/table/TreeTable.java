/*
 * Keeps a depth for each added row in a list that runs alongside the rows list of GUIDOTable, and
 * indents the row's first cell by that depth when its cells are written. beginChildren and
 * endChildren raise and lower the current depth, so calls to them must pair up.
 */
package com.hp.mx.html.table;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A table whose rows sit in levels: rows added between beginChildren and endChildren are the
 * children of the row before, and are shown indented under it.
 */
public class TreeTable extends GUIDOTable
{
    /**
     * addRow appends to rows and to this list together, which keeps index i of each list on the
     * same row.
     */
    private List levels = new ArrayList();
    private int level;

    public TreeTable()
    {
        super();
    }

    public TreeTable(Locale locale)
    {
        super(locale);
    }

    /** The second argument (whether rows start closed) has no effect: all rows are shown. */
    public TreeTable(Locale locale, boolean collapsed)
    {
        super(locale);
    }

    public void addRow(String[] row)
    {
        rows.add(row);
        levels.add(new Integer(level));
    }

    public void beginChildren()
    {
        level++;
    }

    public void endChildren()
    {
        level--;
    }

    protected void appendCells(StringBuffer sb, int row)
    {
        // Each level adds 20 pixels. A row at level 2 gets 40, which is written as padding-left
        // 43px.
        int indent = ((Integer) levels.get(row)).intValue() * 20;
        StringBuffer cells = new StringBuffer();
        super.appendCells(cells, row);
        // Inserting at index 3 places the style right after "<td" of the first cell only. Cells
        // whose text starts some other way are left unindented.
        if (indent > 0 && cells.toString().startsWith("<td"))
            cells.insert(3, " style=\"padding-left: " + (indent + 3) + "px\"");
        sb.append(cells);
    }
}
