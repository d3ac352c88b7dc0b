/*
 * A storage element whose Port children are its ports. hasPorts and getLUNCount each run a fresh
 * query through getPorts.
 */
package com.hp.mx.core.persistence.util.storage;

import java.util.Iterator;
import java.util.List;

/**
 * A controller of a storage system, with its ports.
 */
public class Controller extends StorageElement
{
    public List getPorts()
    {
        return find(deviceKey, id, "Port");
    }

    public boolean hasPorts()
    {
        return getPorts().size() > 0;
    }

    /** The volumes offered on all its ports. */
    public int getLUNCount()
    {
        int n = 0;
        // Each port adds the number of Volume elements under it, which costs one more query per
        // port. The cast holds because find creates an FCPort for every Port row.
        for (Iterator it = getPorts().iterator(); it.hasNext();)
            n += ((FCPort) it.next()).getLUNCount();
        return n;
    }
}
