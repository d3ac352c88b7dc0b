package com.hp.mx.core.tools.identification.systypmgr;

import com.hp.mx.core.protocol.snmp.SnmpRequest;
import com.hp.mx.core.protocol.snmp.SnmpResponse;

/**
 * Stand-in for the system type manager's read of one OID of a system: it asks the SNMP stand-in
 * (SnmpRequest), which answers only for this machine's loopback addresses. A system that does
 * not answer gives the value "ERROR: ...".
 */
public class SnmpOidResponse
{
    private String value;
    private String type;

    public static SnmpOidResponse getOidResponse(String oid, String ipAddress, String community)
    {
        SnmpRequest request = new SnmpRequest();
        request.setDeviceAddress(ipAddress);
        request.setCommunityName(community);
        request.addSnmpGetVarbind(oid);
        request.SnmpGet();
        SnmpResponse response = request.getResponseVarbinds();
        SnmpOidResponse r = new SnmpOidResponse();
        if (response.getIsError())
        {
            r.value = "ERROR: no answer from " + ipAddress;
            r.type = "";
        }
        else
        {
            r.value = response.getFirst().getValue();
            r.type = response.getFirst().getTypeName();
        }
        return r;
    }

    public String getValue() { return value; }
    public String getType() { return type; }
}
