/*
 * Builds, for the logged-in user, the Manage menu tree and an id-to-action table from the XML menu
 * resource. populate parses the file, and addItems walks it recursively, dropping actions whose
 * privilege the user lacks and menus left empty. The results replace the old state only after the
 * whole file is read. getTreeModel serves the menu, and getAction resolves ids, sending the start
 * page through the user's home page choice.
 */
package com.hp.mx.portal.core;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.portal.settings.HomePageBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The actions a user may start and the Manage menu that shows them, read from the menu file
 * MxMenus.xml. An action that names a privilege is left out for users without it.
 */
public class MxActionList
{
    public static final String MENUS_FILE = "/MxMenus.xml";

    private Hashtable actions = new Hashtable();
    /**
     * Starts as an empty tree, so getTreeModel never returns null before populate.
     */
    private DefaultTreeModel treeModel = new DefaultTreeModel(new DefaultMutableTreeNode());
    private String userName;

    public void populate(MxLoginBean loginBean)
    {
        Hashtable newActions = new Hashtable();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        MxUser user = loginBean.getMxUser();
        // Without a user, the menu and action table come out empty, and userName is still updated.
        if (user != null)
        {
            try
            {
                InputStream in = MxActionList.class.getResourceAsStream(MENUS_FILE);
                Element menus = new SAXBuilder().build(in).getRootElement();
                in.close();
                addItems(menus, root, newActions, user);
            }
            catch (Exception e)
            {
                // Any read, parse or privilege lookup failure aborts before the fields below are
                // assigned, so the previous menu and actions stay.
                throw new IllegalStateException(MENUS_FILE + ": " + e);
            }
        }
        actions = newActions;
        // Kept for getAction, which passes it to HomePageBean for the start page.
        userName = loginBean.getUser();
        treeModel = new DefaultTreeModel(root);
    }

    /**
     * Adds the actions under an element to the node; a menu element becomes a sub-menu, and any
     * other group holds actions that are started by id but not shown in the menu.
     */
    private void addItems(Element parent, DefaultMutableTreeNode node, Hashtable actions, MxUser user)
        throws Exception
    {
        for (Iterator i = parent.getChildren().iterator(); i.hasNext();)
        {
            Element child = (Element) i.next();
            if (child.getName().equals("action"))
            {
                String privilege = child.getAttributeValue("privilege");
                // The privilege attribute names a public static field of MxSubjectPrivilege, read
                // by reflection; an unknown name throws and aborts populate.
                if (privilege != null
                    && !user.hasPrivilege((MxSubjectPrivilege) MxSubjectPrivilege.class.getField(privilege).get(null)))
                    continue;
                MxAction action = new MxAction(child.getAttributeValue("id"), child.getAttributeValue("label"),
                                               child.getAttributeValue("url"));
                // A repeated id replaces the earlier entry in the table, but both actions still
                // appear in the menu.
                actions.put(action.getId(), action);
                node.add(new DefaultMutableTreeNode(action));
            }
            else
            {
                // Non-menu groups are walked too, so their permitted actions reach the table even
                // though their node is dropped.
                DefaultMutableTreeNode menu = new DefaultMutableTreeNode(child.getAttributeValue("name"));
                addItems(child, menu, actions, user);
                // Only menu elements become sub-menus, and only when some action in them passed
                // the privilege check.
                if (child.getName().equals("menu") && menu.getChildCount() > 0)
                    node.add(menu);
            }
        }
    }

    public TreeModel getTreeModel()
    {
        return treeModel;
    }

    public int size()
    {
        return actions.size();
    }

    /** The actions the user may start. */
    public Enumeration elements()
    {
        // Enumerates in Hashtable order, not menu order.
        return actions.elements();
    }

    /**
     * The action of the given id, or null when there is none or the user may not start it; the
     * start page (STARTUP_PAGE) is the one the user chose in the home page settings.
     */
    public MxAction getAction(String id)
    {
        MxAction action = (id == null) ? null : (MxAction) actions.get(id);
        // Only the start page is redirected, and only when the user may start STARTUP_PAGE itself;
        // HomePageBean receives the user name, the default action and this list.
        return (action != null && id.equals("STARTUP_PAGE")) ? HomePageBean.getStartAction(userName, action, this) : action;
    }
}
