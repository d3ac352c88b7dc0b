package com.hp.mx.core.protocol.snmp;

/**
 * Stand-in for the answer to an SNMP request (see SnmpRequest): one variable, or an error when
 * the system did not answer.
 */
public class SnmpResponse
{
    private final SnmpResponseVarBind first;

    SnmpResponse(SnmpResponseVarBind first)
    {
        this.first = first;
    }

    public boolean getIsError() { return first == null; }
    public SnmpResponseVarBind getFirst() { return first; }
}
