/*
 * Writes one comment into every selected event that still exists and saves each through the alert
 * controller, one update per event. The selection is the one copied from the list model given at
 * construction.
 */
package com.hp.mx.portal.list;

import java.util.Vector;

import com.hp.mx.core.alertmanager.AlertObject;
import com.hp.mx.core.controllers.AlertController;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * Sets the comments of the selected events.
 */
public class MxAddEventsComment extends MxEventsAction
{
    public MxAddEventsComment(MxLoginBean loginBean, Integer modelId)
    {
        super(loginBean, modelId);
    }

    public void addCommentsToSelectedEvents(String comment) throws Exception
    {
        Vector alerts = getSelectedAlerts();
        for (int i = 0; i < alerts.size(); i++)
        {
            AlertObject alert = (AlertObject) alerts.get(i);
            alert.setComments(comment);
            AlertController.getDefaultController().updateAlert(alert);
        }
    }
}
