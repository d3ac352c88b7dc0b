/*
 * Holds the state of the software-install pages: the chosen repository, an ordered list of
 * components with their operating systems, and the force, reboot and wakeUp options. It is filled
 * either from a saved task through initialize or from catalogue tree picks through processPost.
 * Tree picks keep the order of components already listed and append new ones, and the user can
 * then move a row up or down. getTaskUserParameters turns the state back into task arguments,
 * joining the components with ";".
 */
package com.hp.mx.core.tools.swmaintenance;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

import com.hp.mx.html.tree.MxTreeView;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The pages of the software install: the repository, the components picked in its catalogue
 * (with the operating system each is for) in the order they are installed, and the options.
 */
public class UpdateSystemSoftwareBean
{
    private boolean firstTime = true;
    private Object repository;
    /**
     * components, osList and divisionList are parallel: every add, remove and move changes all
     * three at one index, so they always have equal length.
     */
    private Vector components = new Vector();
    private Vector osList = new Vector();
    private Vector divisionList = new Vector();
    private int selectedComponent;
    private boolean force;
    private boolean reboot;
    private boolean wakeUp;

    public boolean isFirstTime()
    {
        return firstTime;
    }

    public void setFirstTime(boolean firstTime)
    {
        this.firstTime = firstTime;
    }

    /** Starts anew, with the arguments of the task being edited (or none). */
    public void initialize(MxLoginBean loginBean, SWDeploymentDataModel params)
    {
        repository = null;
        components.clear();
        osList.clear();
        divisionList.clear();
        selectedComponent = 0;
        force = reboot = wakeUp = false;
        // With no parameters everything stays cleared, which starts a new task.
        if (params == null)
            return;
        repository = params.getValue("repository");
        // The saved components are split on ";", with empty pieces skipped; their operating system
        // is unknown here, so each is stored as null.
        String[] names = params.getValue("components").split(";");
        for (int i = 0; i < names.length; i++)
        {
            if (names[i].length() > 0)
                add(names[i], null);
        }
        // Only the exact text "true" turns an option on.
        force = params.getValue("force").equals("true");
        reboot = params.getValue("reboot").equals("true");
        wakeUp = params.getValue("wakeUp").equals("true");
    }

    private void add(String component, String os)
    {
        components.add(component);
        osList.add(os);
        divisionList.add(null);
    }

    /** The repository: its name, or its system's key. */
    public Object getRepository()
    {
        return repository;
    }

    public void setRepository(int deviceKey)
    {
        repository = new Integer(deviceKey);
    }

    public void setRepository(String name)
    {
        repository = name;
    }

    /** Takes the repository picked, and the components picked in its catalogue when the tree was used (treeItemSelected). */
    public void processPost(HttpServletRequest request, String repositoryName, DefaultTreeSelectionModel selection)
    {
        repository = repositoryName;
        // The list is rebuilt from the tree only when the request says the tree was used, or when
        // nothing is listed yet; otherwise an order the user set survives the post.
        if ("true".equals(request.getParameter("treeItemSelected")) || components.isEmpty())
            buildSWObjList(selection.getSelectionPaths());
    }

    /** The components picked in the tree (an operating system or support pack: all of its), in the tree's order. */
    public void buildSWObjList(TreePath[] paths)
    {
        // Clearing first means the merge below keeps nothing old, so the result follows the tree's
        // order.
        components.clear();
        osList.clear();
        divisionList.clear();
        setComponentsInstallList(paths);
    }

    /** The components picked in the tree, those picked before keeping their order, the others after them. */
    public void setComponentsInstallList(TreePath[] paths)
    {
        Vector picked = new Vector();
        Vector pickedOs = new Vector();
        for (int i = 0; paths != null && i < paths.length; i++)
        {
            MxTreeView.Node node = (MxTreeView.Node) paths[i].getLastPathComponent();
            // A preorder walk of each picked node collects every component under it, so picking an
            // operating system or support pack picks all of its components, each counted once.
            for (java.util.Enumeration e = node.preorderEnumeration(); e.hasMoreElements(); )
            {
                MxTreeView.Node n = (MxTreeView.Node) e.nextElement();
                MxTreeView.Node parent = (MxTreeView.Node) n.getParent();
                if (n.getType().equals("component") && !picked.contains(n.getLabel()))
                {
                    picked.add(n.getLabel());
                    // A component's operating system is its parent's label when that parent is an
                    // "os" node, and null otherwise.
                    pickedOs.add(parent != null && parent.getType().equals("os") ? parent.getLabel() : null);
                }
            }
        }
        // Walking backwards keeps the remaining indices valid while removing; with [A, B, C]
        // listed and [C, D, A] picked, B is removed, leaving [A, C].
        for (int i = components.size() - 1; i >= 0; i--)
        {
            if (!picked.contains(components.elementAt(i)))
            {
                components.remove(i);
                osList.remove(i);
                divisionList.remove(i);
            }
        }
        // New picks are appended in tree order, so the example ends as [A, C, D].
        for (int i = 0; i < picked.size(); i++)
        {
            if (!components.contains(picked.elementAt(i)))
                add((String) picked.elementAt(i), (String) pickedOs.elementAt(i));
        }
    }

    public Vector getComponentList()
    {
        return components;
    }

    public Vector getOSList()
    {
        return osList;
    }

    public Vector getDivisionList()
    {
        return divisionList;
    }

    public int getNumComponents()
    {
        return components.size();
    }

    public AbstractTableModel getSelectedComponentsTableModel()
    {
        DefaultTableModel model = new DefaultTableModel(new Object[] {"Component"}, 0);
        for (int i = 0; i < components.size(); i++)
            model.addRow(new Object[] {components.elementAt(i)});
        return model;
    }

    public void selectComponentRow(int row)
    {
        selectedComponent = row;
    }

    /** Moves the component picked one place "up" or "down" (or not, "none"); returns its place. */
    public int setSelectedComponentsTableItems(String direction)
    {
        // "up" moves to the row above and "down" to the row below; any other word means no move.
        // Moving row 2 up removes it from all three lists and reinserts it at 1.
        int to = selectedComponent + ("up".equals(direction) ? -1 : "down".equals(direction) ? 1 : 0);
        // A move past either end, or no move, leaves the lists unchanged and returns the current
        // row.
        if (to < 0 || to >= components.size() || to == selectedComponent)
            return selectedComponent;
        Vector[] lists = {components, osList, divisionList};
        for (int i = 0; i < lists.length; i++)
            lists[i].add(to, lists[i].remove(selectedComponent));
        selectedComponent = to;
        return to;
    }

    public boolean getForce()
    {
        return force;
    }

    public void setForce(boolean force)
    {
        this.force = force;
    }

    public boolean getReboot()
    {
        return reboot;
    }

    public void setReboot(boolean reboot)
    {
        this.reboot = reboot;
    }

    public boolean getWakeUp()
    {
        return wakeUp;
    }

    public void setWakeUp(boolean wakeUp)
    {
        this.wakeUp = wakeUp;
    }

    /** The task's arguments. */
    public SWDeploymentDataModel getTaskUserParameters()
    {
        SWDeploymentDataModel params = new SWDeploymentDataModel();
        StringBuffer names = new StringBuffer();
        for (int i = 0; i < components.size(); i++)
            names.append(i == 0 ? "" : ";").append(components.elementAt(i));
        // An Integer repository is stored as its decimal digits, a name as itself.
        params.setValue("repository", String.valueOf(repository));
        params.setValue("components", names.toString());
        params.setValue("force", String.valueOf(force));
        params.setValue("reboot", String.valueOf(reboot));
        params.setValue("wakeUp", String.valueOf(wakeUp));
        return params;
    }
}
