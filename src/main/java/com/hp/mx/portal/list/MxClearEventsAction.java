/*
 * Marks each selected event that still exists as cleared and saves it through the alert
 * controller, one update per event.
 */
package com.hp.mx.portal.list;

import java.util.Vector;

import com.hp.mx.core.alertmanager.AlertObject;
import com.hp.mx.core.alertmanager.AlertState;
import com.hp.mx.core.controllers.AlertController;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * Clears the selected events, but those in progress.
 */
public class MxClearEventsAction extends MxEventsAction
{
    public MxClearEventsAction(MxLoginBean loginBean, Integer modelId)
    {
        super(loginBean, modelId);
    }

    public void clearListOfEvents() throws Exception
    {
        Vector alerts = getSelectedAlerts();
        for (int i = 0; i < alerts.size(); i++)
        {
            AlertObject alert = (AlertObject) alerts.get(i);
            // Events in progress are skipped without any error or count reaching the caller.
            if (isInProgress(alert))
                continue;
            alert.setState(AlertState.CLEARED.getEventStateId());
            AlertController.getDefaultController().updateAlert(alert);
        }
    }
}
