package com.hp.mx.core.protocol.ipx;

/**
 * Stand-in for the IPX configuration request, which asks a system on an IPX network whether it is
 * there. This machine has no IPX network: the request is sent nowhere and has no answer.
 */
public class IpxConfigRequest
{
    public IpxConfigRequest(String address, int retries, int timeout)
    {
    }

    /** Whether the system answered: never, as no IPX request leaves this machine. */
    public boolean SendRequest()
    {
        return false;
    }
}
