/*
 * Copies tree selection changes into the session's selection bean, by device key, as they happen.
 */
package com.hp.mx.portal.tree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import com.hp.mx.html.tree.MxTreeView;
import com.hp.mx.portal.core.MxObjSelections;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * Passes the systems picked, or no longer picked, in a tree on to the session's selection.
 */
public class TreeViewSelectionListener implements TreeSelectionListener
{
    private MxLoginBean loginBean;

    /**
     * Must be called before the first event, since valueChanged reaches the selection bean through
     * this logon.
     */
    public void initSelectionListener(MxLoginBean loginBean)
    {
        this.loginBean = loginBean;
    }

    public void valueChanged(TreeSelectionEvent e)
    {
        MxObjSelections selectionBean = loginBean.getSelectionBean();
        // The event's paths include both picked and dropped ones; isAddedPath(i) tells which.
        TreePath[] paths = e.getPaths();
        for (int i = 0; i < paths.length; i++)
        {
            MxTreeView.Node node = (MxTreeView.Node) paths[i].getLastPathComponent();
            // Only system nodes are passed on; the root and nodes of any other type are ignored.
            if (!node.getType().equals("system"))
                continue;
            if (e.isAddedPath(i))
                selectionBean.addNodeByKey(node.getKey());
            else
                selectionBean.removeNodeByKey(node.getKey());
        }
    }

    /**
     * Forgets the changes noted since the page was shown. Each change goes straight on to the
     * session's selection, so there is nothing kept here to forget.
     */
    public void clearSelections()
    {
    }
}
