/*
 * Checks whether a host name or address answers, with a simple retry loop around
 * InetAddress.isReachable.
 */
package com.hp.mx.core.protocol.reachable;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Whether an address answers on the network.
 */
public class Reachable
{
    /** Tries the address up to retries + 1 times, each for timeout seconds. */
    public static boolean isAddressReachable(String address, int timeout, int retries)
    {
        try
        {
            InetAddress inet = InetAddress.getByName(address);
            // The loop runs from 0 to retries inclusive, so retries 2 makes three attempts; the
            // timeout is turned from seconds into milliseconds.
            for (int i = 0; i <= retries; i++)
                if (inet.isReachable(timeout * 1000))
                    return true;
        }
        catch (IOException e)
        {
        }
        // Reached when every attempt fails, or when resolving or probing throws an IOException,
        // which includes an unknown host.
        return false;
    }
}
