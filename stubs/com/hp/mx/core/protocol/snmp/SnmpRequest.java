package com.hp.mx.core.protocol.snmp;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Stand-in for the SNMP requests the server sends to managed systems. No packet leaves this
 * machine: a request to one of its loopback addresses is answered from this machine's own
 * system group (MIB-II sysDescr ... sysServices, named by MibVariable); any other system does
 * not answer, and the response is an error.
 */
public class SnmpRequest
{
    private String address = "";
    private String oid = "";
    private SnmpResponse response = new SnmpResponse(null);

    public void setDeviceAddress(String address) { this.address = address; }
    /**
     * The community string is ignored, so every community gets an answer here; an SNMP v1 or v2c
     * agent answers only a community it accepts.
     */
    public void setCommunityName(String community) { }
    /**
     * Retries and timeout are ignored as well, since no packet is sent or waited for.
     */
    public void setNumberOfRetries(String retries) { }
    public void setTimeout(String timeout) { }
    public void addSnmpGetVarbind(String oid) { this.oid = oid; }
    public SnmpResponse getResponseVarbinds() { return response; }

    public void clearSnmpReqInfo()
    {
        oid = "";
        response = new SnmpResponse(null);
    }

    /** Reads the variable named (its OID, with or without the instance ".0"). */
    public void SnmpGet()
    {
        String base = oid.endsWith(".0") ? oid.substring(0, oid.length() - 2) : oid;
        response = new SnmpResponse(answer(base));
    }

    /** Reads the variable after the one named, in OID order. */
    public void SnmpGetNext()
    {
        for (int i = 0; i < MibVariable.VARIABLES.length; i++)
        {
            String next = MibVariable.VARIABLES[i][2];
            if (compare(next + ".0", oid) > 0)
            {
                response = new SnmpResponse(answer(next));
                return;
            }
        }
        response = new SnmpResponse(null);
    }

    private static int compare(String a, String b)
    {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < x.length && i < y.length; i++)
        {
            long d = Long.parseLong(x[i]) - Long.parseLong(y[i]);
            if (d != 0)
                return d < 0 ? -1 : 1;
        }
        return x.length - y.length;
    }

    private SnmpResponseVarBind answer(String base)
    {
        try
        {
            if (!InetAddress.getByName(address).isLoopbackAddress())
                return null;
            String[] values = { System.getProperty("os.name") + " " + System.getProperty("os.version") + " "
                + System.getProperty("os.arch"), "1.3.6.1.4.1.8072.3.2.10",
                String.valueOf(ManagementFactory.getRuntimeMXBean().getUptime() / 10), "",
                InetAddress.getLocalHost().getHostName(), "", "72" };
            int[] types = { 4, 6, 67, 4, 4, 4, 2 };
            for (int i = 0; i < MibVariable.VARIABLES.length; i++)
            {
                if (MibVariable.VARIABLES[i][2].equals(base))
                    return new SnmpResponseVarBind(base + ".0", types[i], values[i]);
            }
        }
        catch (UnknownHostException e)
        {
        }
        return null;
    }
}
