/*
 * Keeps two criteria lists for one event handler: rows about events and rows about their systems.
 * Each list is filled from its own page by loadSearchCriteria, or, when editing, split out of the
 * saved search by loadCurrentActionOnEvents. The inherited type field stays TYPE_EVENTS between
 * calls and is switched to TYPE_SYSTEMS only while system rows are read or resolved, because the
 * base class looks criteria up by it. Saving resolves both lists, events first, and stores them
 * together.
 */
package com.hp.mx.portal.search;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.core.querymanager.Query;
import com.hp.mx.core.querymanager.QueryCriterion;

/**
 * The search pages of automatic event handling: which events a handler acts on, by criteria of
 * the events and of their systems, kept apart while the wizard runs and saved as one search of
 * events (in no folder).
 */
public class MxActionOnEventSearchUI extends MxEventSearchUI
{
    private Vector eventCriteria = new Vector();
    private Vector systemCriteria = new Vector();
    private String queryId;

    public void setQueryId(String queryId)
    {
        this.queryId = queryId;
    }

    /** Reads the rows posted by the events page (parameter inframe events) or the systems page. */
    public void loadSearchCriteria(HttpServletRequest request)
    {
        boolean events = "events".equals(request.getParameter("inframe"));
        // The base reader looks each posted criterion up by type, so system rows must be read
        // under TYPE_SYSTEMS; type is put back right after.
        type = events ? Query.TYPE_EVENTS : Query.TYPE_SYSTEMS;
        super.loadSearchCriteria(request);
        type = Query.TYPE_EVENTS;
        // The base reader builds a new Vector on each call, so the list kept here is not changed
        // by a later read for the other page.
        if (events)
            eventCriteria = criteria;
        else
            systemCriteria = criteria;
    }

    public Vector getEventCriteriaList()
    {
        return eventCriteria;
    }

    public Vector getSystemCriteriaList()
    {
        return systemCriteria;
    }

    /** Forgets the criteria of the handler last worked on. */
    public void resetActOnEvtCriteria()
    {
        eventCriteria = new Vector();
        systemCriteria = new Vector();
        queryId = null;
    }

    /**
     * Writes the script lines that set up the rows of the events (type events) or systems page:
     * those read so far, or when editing a handler none have been, those of its saved search.
     */
    public void loadCurrentActionOnEvents(String which, String queryId, String mode, Writer out) throws IOException
    {
        boolean events = which.equals("events");
        try
        {
            // The saved search is loaded only while both lists are empty. Once it has rows, one
            // list is filled, so the wizard's second page does not load it again.
            if ("edit".equals(mode) && eventCriteria.size() == 0 && systemCriteria.size() == 0 && queryId != null)
            {
                Query query = Query.load(Long.parseLong(queryId));
                Vector rows = (query == null) ? new Vector() : query.getCriteria();
                for (int i = 0; i < rows.size(); i++)
                {
                    // A row goes to the events list when its criterion id is known as an events
                    // criterion, and to the systems list otherwise.
                    String[] row = (String[]) rows.get(i);
                    (QueryCriterion.getCriterion(Query.TYPE_EVENTS, row[0]) != null ? eventCriteria : systemCriteria).add(row);
                }
            }
        }
        catch (SQLException e)
        {
            throw new IOException(e.toString());
        }
        Vector rows = events ? eventCriteria : systemCriteria;
        // With no rows, one blank row is added and updateCompBox fills its comparator and value
        // boxes.
        if (rows.size() == 0)
        {
            out.write("        var oNewRow = addRow(false, \"\");\n");
            out.write("        updateCompBox(oNewRow.firstChild.nextSibling.firstChild);\n");
            return;
        }
        int rowType = events ? Query.TYPE_EVENTS : Query.TYPE_SYSTEMS;
        for (int i = 0; i < rows.size(); i++)
        {
            String[] row = (String[]) rows.get(i);
            writeRow(out, QueryCriterion.getCriterion(rowType, row[0]), row[1], row[2]);
        }
        out.write("        ourButtonManager.init();\n        checkJoins();\n");
    }

    /* The event and system rows with their picked values as stored; null if one is stale. */
    private Vector resolveAll()
    {
        Vector events = resolve(eventCriteria);
        type = Query.TYPE_SYSTEMS;
        Vector systems = resolve(systemCriteria);
        type = Query.TYPE_EVENTS;
        // Both lists are resolved before this check, so when each holds a stale value,
        // getInvalidValueErrMsg reports the one from the systems list.
        if (events == null || systems == null)
            return null;
        events.addAll(systems);
        return events;
    }

    /** Saves the criteria as a new search of events: its id; 0 if a value is stale; -1. */
    public int saveActionOnEventsSearch()
    {
        Vector rows = resolveAll();
        return (rows == null) ? 0 : runSearch(rows);
    }

    /** Gives the saved search of this id the criteria, if any were given: its id; 0 if a value is stale; -1. */
    public int saveActionOnEventsSearch(String queryId)
    {
        Vector rows = resolveAll();
        if (rows == null)
            return 0;
        try
        {
            // A non-numeric id throws NumberFormatException, which this catch does not handle.
            int id = Integer.parseInt(queryId);
            // With no rows read, the saved criteria are left as they are and the id is returned
            // unchanged.
            if (rows.isEmpty())
                return id;
            // The search keeps its current name, read back through Query.load by the same id.
            client.updateCollection(id, Query.load(id).getName(), rows, null);
            return id;
        }
        catch (SQLException e)
        {
            return -1;
        }
    }
}
