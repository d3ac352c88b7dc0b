/*
 * Loads the switch's top-level Port elements once, in the constructor, after checking that data
 * collection has run. Every count is then answered from that list with no further queries. Ports
 * that are stopped or dormant count as free and all others as used. The status summary groups
 * ports by their status resource key.
 */
package com.hp.mx.core.persistence.util.storage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.hp.mx.core.persistence.dataaccess.DataAccessException;

/**
 * The storage data of an interconnect (a Fibre Channel switch): its ports. A port that is
 * stopped or dormant is free, any other is used.
 */
public class InterconnectDevice
{
    private List ports;

    /** How many ports are in one status. */
    public static class StatSummary
    {
        /**
         * The first port seen with a given status stands for its group, and its status supplies
         * the label and icon for the whole group.
         */
        private StorageElement port;
        private int count;

        StatSummary(StorageElement port)
        {
            this.port = port;
        }

        public String getStatusString()
        {
            return port.getOperationalStatusResourceKey();
        }

        public String getStatusHTML(String label)
        {
            return port.getStatusHTML(label);
        }

        public int getCount()
        {
            return count;
        }
    }

    public InterconnectDevice(int deviceKey, String name) throws DataAccessException
    {
        StorageElement.checkCollected(deviceKey);
        ports = StorageElement.find(deviceKey, 0, "Port");
    }

    public List getPorts()
    {
        return ports;
    }

    public long getTotalPorts()
    {
        return ports.size();
    }

    public long getFreePorts()
    {
        long n = 0;
        for (Iterator it = ports.iterator(); it.hasNext();)
        {
            // The cast holds because find creates an FCPort for every Port row.
            int status = ((FCPort) it.next()).status;
            if (status == StorageElement.STATUS_STOPPED || status == StorageElement.STATUS_DORMANT)
                n++;
        }
        return n;
    }

    public long getUsedPorts()
    {
        // With 24 ports, of which 4 are stopped and 2 are dormant, used is 24 - 6 = 18.
        return getTotalPorts() - getFreePorts();
    }

    /** The ports counted by status, in the order the statuses first appear. */
    public List getStatusSummary()
    {
        List summary = new ArrayList();
        for (Iterator it = ports.iterator(); it.hasNext();)
        {
            FCPort port = (FCPort) it.next();
            StatSummary s = null;
            // A linear search over the groups found so far. There are at most six distinct keys,
            // and groups keep the order in which each status first appears: ports ok, error, ok
            // give [ok: 2, error: 1].
            for (int i = 0; i < summary.size() && s == null; i++)
            {
                if (((StatSummary) summary.get(i)).getStatusString().equals(port.getOperationalStatusResourceKey()))
                    s = (StatSummary) summary.get(i);
            }
            if (s == null)
            {
                s = new StatSummary(port);
                summary.add(s);
            }
            s.count++;
        }
        return summary;
    }
}
