/*
 * Base of the event actions: it copies the selected keys of a list's table model when initialized,
 * then turns them into alert objects on demand, leaving out events that no longer exist.
 * Subclasses loop over those alerts and apply their change.
 */
package com.hp.mx.portal.list;

import java.util.Vector;

import com.hp.mx.core.alertmanager.AlertObject;
import com.hp.mx.core.alertmanager.AlertState;
import com.hp.mx.core.controllers.AlertController;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * An action on the events selected in an events list (the list's table model, by its id).
 */
class MxEventsAction
{
    protected MxLoginBean loginBean;
    protected int[] selectedIds = new int[0];

    /**
     * Leaves the selection empty until initialize is called.
     */
    MxEventsAction()
    {
    }

    MxEventsAction(MxLoginBean loginBean, Integer modelId)
    {
        initialize(loginBean, modelId);
    }

    public void initialize(MxLoginBean loginBean, Integer modelId)
    {
        this.loginBean = loginBean;
        MxSystemsListTableModel model = MxSystemsListTableModel.getModel(modelId);
        // An unknown model id gives an empty selection rather than an error.
        selectedIds = (model == null) ? new int[0] : model.getSelectedKeys();
    }

    /** The selected events that are still there. */
    protected Vector getSelectedAlerts() throws Exception
    {
        Vector alerts = new Vector();
        AlertController controller = AlertController.getDefaultController();
        for (int i = 0; i < selectedIds.length; i++)
        {
            try
            {
                // An event deleted since it was selected throws UndefinedAlertException and is
                // left out of the result.
                alerts.add(controller.getAlert(selectedIds[i]));
            }
            catch (com.hp.mx.core.alertmanager.UndefinedAlertException e)
            {
            }
        }
        return alerts;
    }

    /** Whether an event is being worked on, and may be neither cleared nor deleted. */
    protected static boolean isInProgress(AlertObject alert)
    {
        return alert.getState() == AlertState.INPROGRESS.getEventStateId();
    }
}
