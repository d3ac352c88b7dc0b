/*
 * Deletes the selected events that are not in progress and reports, as distinct Integer issue
 * codes, what it could not do. The selection is copied by the inherited initialize and kept until
 * deleteListOfEvents empties it, so the counts asked for in between describe what confirming would
 * delete.
 */
package com.hp.mx.portal.list;

import java.util.List;
import java.util.Vector;

import com.hp.mx.core.alertmanager.AlertObject;
import com.hp.mx.core.alertmanager.AlertTypeObject;
import com.hp.mx.core.controllers.AlertController;

/**
 * Deletes the selected events once the user has confirmed. The selection is taken when the
 * confirmation is asked for (initialize), and kept until the answer comes.
 */
public class MxDeleteEventsAction extends MxEventsAction
{
    /** The category of the events that a service call raised. */
    static final String SERVICE_CATEGORY = "Service Events";

    /** An issue of deleteListOfEvents: events in progress were kept. */
    public static final int KEPT_IN_PROGRESS = 1;

    public int getSelectedEventsCount()
    {
        // Counts the ids taken, including any event that may have gone since.
        return selectedIds.length;
    }

    public int getSelectedServiceEventsCount() throws Exception
    {
        int n = 0;
        Vector alerts = getSelectedAlerts();
        for (int i = 0; i < alerts.size(); i++)
        {
            AlertObject alert = (AlertObject) alerts.get(i);
            // Each event's type is looked up in the user's locale to read its category.
            AlertTypeObject type = AlertController.getDefaultController().getAlertType(alert.getType(), loginBean.getLocale());
            if (SERVICE_CATEGORY.equals(type.getCategory()))
                n++;
        }
        return n;
    }

    /** Deletes the events and returns the issues met (Integer), each once. */
    public List deleteListOfEvents() throws Exception
    {
        Vector issues = new Vector();
        Vector alerts = getSelectedAlerts();
        for (int i = 0; i < alerts.size(); i++)
        {
            AlertObject alert = (AlertObject) alerts.get(i);
            if (isInProgress(alert))
            {
                // The issue is added once, however many events are kept.
                if (!issues.contains(new Integer(KEPT_IN_PROGRESS)))
                    issues.add(new Integer(KEPT_IN_PROGRESS));
                continue;
            }
            AlertController.getDefaultController().removeAlert(alert.getId());
        }
        // Emptied so that a repeated answer deletes nothing more.
        selectedIds = new int[0];
        return issues;
    }
}
