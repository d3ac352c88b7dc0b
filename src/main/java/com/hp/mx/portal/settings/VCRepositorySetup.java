/*
 * initialize loads every system's key and name into two parallel Vectors in name order, so one row
 * index points into both. A system is selected by row or by device key, and the selected row's key
 * and name drive the catalogue lookups. Each catalogue tree is cached under "deviceKey:treeType",
 * and the tree last returned is kept in selected, where getTagIdFromComponent searches it.
 * forceRepositoryUpdate drops one system's cached trees so they are built again.
 */
package com.hp.mx.portal.settings;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.hp.mx.core.controllers.VCRepositoryController;
import com.hp.mx.core.querymanager.components.SWTreeEventData;
import com.hp.mx.core.tools.swmaintenance.MxSoftwareRepository;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.html.tree.MxTreeView;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The systems that may serve software (software repositories), the one picked, and its
 * catalogue as a tree. The tree's kind is a sum of bits: 1 the components, 2 the support packs
 * (each holding its components), 4 the components grouped by operating system.
 */
public class VCRepositorySetup
{
    /**
     * keys and names are filled together, so an index means the same system in both.
     */
    private Vector keys = new Vector();
    private Vector names = new Vector();
    /**
     * -1 means nothing is selected; an index past the lists is treated the same way by the
     * getters.
     */
    private int selectedRow = -1;
    /**
     * Built trees, keyed by device key and tree kind, for example "12:3"; an entry lives until
     * forceRepositoryUpdate removes it.
     */
    private Hashtable catalogs = new Hashtable();
    /**
     * The tree last returned by getSelectedRepository, or null before any tree is built.
     */
    private SWTreeEventData selected;

    /** Reads the systems; 1 when there are none, else 0. */
    public int initialize(MxLoginBean loginBean) throws Exception
    {
        keys.clear();
        names.clear();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("VCRepositorySetup");
        try
        {
            ResultSet rs = con.prepareStatement("SELECT DeviceKey, Name FROM devices ORDER BY Name").executeQuery();
            while (rs.next())
            {
                keys.add(new Integer(rs.getInt(1)));
                names.add(rs.getString(2));
            }
        }
        finally
        {
            // Released in finally, so the connection is returned even when the query throws.
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        return keys.isEmpty() ? 1 : 0;
    }

    public AbstractTableModel getVCRDevsTableModel()
    {
        DefaultTableModel model = new DefaultTableModel(new Object[] {"Name"}, 0);
        for (int i = 0; i < names.size(); i++)
            model.addRow(new Object[] {names.elementAt(i)});
        return model;
    }

    public int getNumDevs()
    {
        return keys.size();
    }

    /** The row of the saved repository, else the first. */
    public int getDefaultSelectRowIndex()
    {
        // indexOf gives -1 when the saved key is not listed, and max turns that into row 0; an
        // empty list also gives 0.
        return Math.max(0, getIndexFromDeviceKey(VCRepositoryController.getRepositoryDeviceKey()));
    }

    public int getIndexFromDeviceKey(int key)
    {
        return keys.indexOf(new Integer(key));
    }

    /** Picks the repository of this row. */
    public void selectRepositoryDeviceRow(int row)
    {
        selectedRow = row;
    }

    /** Picks the repository of this system, when it is one. */
    public void selectRepositoryDeviceRow(Integer deviceKey)
    {
        // A key not in the list gives -1, which leaves nothing selected.
        selectedRow = getIndexFromDeviceKey(deviceKey.intValue());
    }

    public int getSelectedRowNum()
    {
        return selectedRow;
    }

    public int getSelectedDeviceKey()
    {
        return getSelectedRowDeviceKey();
    }

    public int getSelectedRowDeviceKey()
    {
        // With no valid selection the key is 0 and, below, the name is "".
        return (selectedRow < 0 || selectedRow >= keys.size()) ? 0 : ((Integer) keys.elementAt(selectedRow)).intValue();
    }

    public String getSelectedRowName()
    {
        return (selectedRow < 0 || selectedRow >= names.size()) ? "" : (String) names.elementAt(selectedRow);
    }

    /** Forgets what was read of this repository, to read it again. */
    public void forceRepositoryUpdate(int deviceKey)
    {
        for (Enumeration e = catalogs.keys(); e.hasMoreElements(); )
        {
            String key = (String) e.nextElement();
            // The colon keeps prefixes apart: device 1 removes "1:3" but not "12:3".
            if (key.startsWith(deviceKey + ":"))
                catalogs.remove(key);
        }
    }

    public SWTreeEventData getSelectedRepository(int treeType)
    {
        return getSelectedRepository(treeType, false);
    }

    /** Reads the picked repository's catalogue as a tree of this kind, and keeps it as the one shown. */
    public SWTreeEventData getSelectedRepository(int treeType, boolean getVersion)
    {
        // With no selection the key starts with "0:", and such a tree is only read from the cache,
        // never built.
        String key = getSelectedRowDeviceKey() + ":" + treeType;
        selected = (SWTreeEventData) catalogs.get(key);
        if (selected == null && selectedRow >= 0)
        {
            // The tree is built from the selected system's name, not its key, and the result is
            // cached before it is returned.
            selected = new SWTreeEventData(buildTree(getSelectedRowName(), treeType), 200, MxSoftwareRepository.getVersion(getSelectedRowName()));
            catalogs.put(key, selected);
        }
        return selected;
    }

    public SWTreeEventData returnSelectedRepository()
    {
        return selected;
    }

    private static DefaultMutableTreeNode buildTree(String repository, int treeType)
    {
        MxTreeView.Node root = new MxTreeView.Node("root", "root", repository, 0, -1);
        Vector rows = MxSoftwareRepository.getCatalog(repository);
        Hashtable branches = new Hashtable();
        for (int i = 0; i < rows.size(); i++)
        {
            String[] row = (String[]) rows.elementAt(i);
            MxTreeView.Node parent = root;
            // Bit 2 wins over bit 4: row[0] names a support pack branch, row[2] an operating
            // system branch, and without either bit the components hang from the root.
            String branch = ((treeType & 2) != 0) ? row[0] : ((treeType & 4) != 0) ? row[2] : null;
            if (branch != null)
            {
                parent = (MxTreeView.Node) branches.get(branch);
                if (parent == null)
                {
                    // Branches are created in order of first appearance with ids "b0", "b1" and so
                    // on; components get "c" plus their catalogue index.
                    parent = new MxTreeView.Node("b" + branches.size(), ((treeType & 2) != 0) ? "supportpack" : "os", branch, 0, -1);
                    branches.put(branch, parent);
                    root.add(parent);
                }
            }
            // Without bit 1 only the branches appear; for example, kind 2 lists support packs
            // alone, kind 3 lists support packs with their components, and kind 5 lists components
            // under operating systems.
            if ((treeType & 1) != 0)
                parent.add(new MxTreeView.Node("c" + i, "component", row[1], i, -1));
        }
        return root;
    }

    /** The id of the tree's node of this support pack or component (of this operating system), or null. */
    public String getTagIdFromComponent(String component, String os, String division)
    {
        if (selected == null)
            return null;
        for (Enumeration e = selected.getRoot().preorderEnumeration(); e.hasMoreElements(); )
        {
            MxTreeView.Node node = (MxTreeView.Node) e.nextElement();
            MxTreeView.Node parent = (MxTreeView.Node) node.getParent();
            // Nodes are visited in preorder and the first label match wins; an operating system
            // filter applies only to nodes under an "os" branch, while a null os, a support pack
            // parent or the root (which has no parent) accepts the node whatever the system.
            if (node.getLabel().equals(component) && (os == null || parent == null || parent.getType().equals("supportpack") || parent.getLabel().equals(os)))
                return node.getId();
        }
        return null;
    }

    /** The name of the support pack or component at the end of the path. */
    public String getComponentNameFromTreePath(TreePath path)
    {
        // The path must end in an MxTreeView.Node, or the cast throws.
        return ((MxTreeView.Node) path.getLastPathComponent()).getLabel();
    }
}
