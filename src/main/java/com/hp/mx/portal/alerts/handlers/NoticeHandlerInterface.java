/*
 * Contract for event detail renderers: the caller gives the handler its task client, then asks it
 * to write one event's details as HTML.
 */
package com.hp.mx.portal.alerts.handlers;

import java.io.Writer;
import java.util.Locale;
import java.util.TimeZone;

import com.hp.mx.core.alertmanager.AlertObject;
import com.hp.mx.core.client.MxTaskClient;
import com.hp.mx.core.subjects.usermanager.MxUser;

/**
 * Shows the details of the events of one type.
 */
public interface NoticeHandlerInterface
{
    /**
     * Called before getHTML; GenericNoticeHandler keeps the client in a field.
     */
    void setTaskClient(MxTaskClient taskClient);

    /**
     * Writes the event's details as HTML; mode 1 is the details page. Throws NullPointerException
     * when the event's system is gone.
     */
    void getHTML(AlertObject alert, Writer out, Locale locale, TimeZone timeZone, MxUser user, int mode);
}
