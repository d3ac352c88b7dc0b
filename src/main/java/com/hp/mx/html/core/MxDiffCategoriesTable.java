/*
 * Presents category names as a read-only two-column table model and maps selected row numbers back
 * to the category values. initTable must run before getSelectedCategories, since both rely on rows
 * being added in the list's order.
 */
package com.hp.mx.html.core;

import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import com.hp.mx.portal.res.MxResourceBean;

/**
 * The table of the categories a snapshot comparison can cover: name and description.
 */
public class MxDiffCategoriesTable extends DefaultTableModel
{
    private List categories = new Vector();

    public boolean isCellEditable(int row, int column)
    {
        return false;
    }

    /** Fills the table with the categories (String); their descriptions come from the texts. */
    public void initTable(List categories, String nameTitle, String descriptionTitle, MxResourceBean res)
    {
        // Kept as given, not copied, because row positions index into it later.
        this.categories = categories;
        setColumnIdentifiers(new Object[] { nameTitle, descriptionTitle });
        setRowCount(0);
        // Texts are looked up by key: a category X reads CATEGORY_X for its name and
        // CATEGORY_X_DESCRIPTION for its description.
        for (int i = 0; i < categories.size(); i++)
            addRow(new Object[] { res.getString("CATEGORY_" + categories.get(i)),
                                  res.getString("CATEGORY_" + categories.get(i) + "_DESCRIPTION") });
    }

    /** The categories of the selected rows. */
    public List getSelectedCategories(int[] rows)
    {
        Vector selected = new Vector();
        for (int i = 0; i < rows.length; i++)
            if (rows[i] < categories.size())
                selected.add(categories.get(rows[i]));
        return selected;
    }
}
