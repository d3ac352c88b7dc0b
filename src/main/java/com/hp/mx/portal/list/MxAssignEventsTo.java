/*
 * Sets the assignee of every selected event that still exists and saves each through the alert
 * controller, one update per event. The selection is the one copied from the list model given at
 * construction.
 */
package com.hp.mx.portal.list;

import java.util.Vector;

import com.hp.mx.core.alertmanager.AlertObject;
import com.hp.mx.core.controllers.AlertController;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * Assigns the selected events to a person.
 */
public class MxAssignEventsTo extends MxEventsAction
{
    public MxAssignEventsTo(MxLoginBean loginBean, Integer modelId)
    {
        super(loginBean, modelId);
    }

    public void assignSelectedEventsTo(String assignee) throws Exception
    {
        Vector alerts = getSelectedAlerts();
        for (int i = 0; i < alerts.size(); i++)
        {
            AlertObject alert = (AlertObject) alerts.get(i);
            alert.setAssignedTo(assignee);
            AlertController.getDefaultController().updateAlert(alert);
        }
    }
}
