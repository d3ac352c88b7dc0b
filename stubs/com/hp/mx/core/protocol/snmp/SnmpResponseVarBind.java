package com.hp.mx.core.protocol.snmp;

/**
 * Stand-in for one variable of an SNMP answer (see SnmpRequest): its OID, its type by SNMP tag
 * (2 INTEGER, 4 OCTET STRING, 6 OBJECT IDENTIFIER, 64 IpAddress, 67 TimeTicks) and its value.
 */
public class SnmpResponseVarBind
{
    private final String oid;
    private final int type;
    private final String value;

    SnmpResponseVarBind(String oid, int type, String value)
    {
        this.oid = oid;
        this.type = type;
        this.value = value;
    }

    public String getOid() { return oid; }
    /**
     * Always false here: no variable built by this stub carries an SNMPv2 exception such as
     * noSuchObject, which real SNMP answers can hold.
     */
    public boolean isError() { return false; }
    public int getIntType() { return type; }
    public long getIntValue() { return Long.parseLong(value); }
    public String getOidValue() { return value; }
    public String getIPAddrValue() { return value; }
    public String getValue() { return value; }

    /** The name of the type, as the system type manager shows it. */
    public String getTypeName()
    {
        switch (type)
        {
            case 2: return "INTEGER";
            case 6: return "OBJECT IDENTIFIER";
            case 64: return "IpAddress";
            case 67: return "TimeTicks";
            default: return "OCTET STRING";
        }
    }

    public String toString()
    {
        return oid + " = " + value;
    }
}
