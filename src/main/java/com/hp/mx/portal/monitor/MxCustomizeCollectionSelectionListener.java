/*
 * Receives tree selection events from the collections page and does nothing with them, since the
 * page reads the picked collection from its own selection model. The login bean it is given is
 * only stored.
 */
package com.hp.mx.portal.monitor;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import com.hp.mx.portal.ui.MxLoginBean;

/**
 * Listens to the collection picked in the collections page. Picking a collection selects no
 * systems: the page reads the pick from the selection model itself, so there is nothing to pass on.
 */
public class MxCustomizeCollectionSelectionListener implements TreeSelectionListener
{
    private MxLoginBean loginBean;

    public void setLoginBean(MxLoginBean loginBean)
    {
        this.loginBean = loginBean;
    }

    public void valueChanged(TreeSelectionEvent e)
    {
    }
}
