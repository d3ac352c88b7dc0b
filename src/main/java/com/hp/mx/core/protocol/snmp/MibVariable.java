/*
 * Looks up MIB variables in a fixed in-memory table rather than in parsed MIB files. Lookups can
 * go by MIB file and variable name, or by OID. A lookup copies a reference to the matching table
 * row into the instance, and each getter reads one column of that row. Misses leave a placeholder
 * whose name is "unknown".
 */
package com.hp.mx.core.protocol.snmp;

import java.util.List;
import java.util.Vector;

/**
 * A variable of a MIB the server knows: its name, OID, access, status and syntax. The server
 * knows the system group of MIB-II (rfc1213.mib).
 */
public class MibVariable
{
    /**
     * Each row is {MIB file, variable name, OID, access, status, syntax}; the getters read columns
     * 1 to 5 by position, so the column order must not change.
     */
    static final String[][] VARIABLES = {
        { "rfc1213.mib", "sysDescr", "1.3.6.1.2.1.1.1", "read-only", "mandatory", "DisplayString" },
        { "rfc1213.mib", "sysObjectID", "1.3.6.1.2.1.1.2", "read-only", "mandatory", "OBJECT IDENTIFIER" },
        { "rfc1213.mib", "sysUpTime", "1.3.6.1.2.1.1.3", "read-only", "mandatory", "TimeTicks" },
        { "rfc1213.mib", "sysContact", "1.3.6.1.2.1.1.4", "read-write", "mandatory", "DisplayString" },
        { "rfc1213.mib", "sysName", "1.3.6.1.2.1.1.5", "read-write", "mandatory", "DisplayString" },
        { "rfc1213.mib", "sysLocation", "1.3.6.1.2.1.1.6", "read-write", "mandatory", "DisplayString" },
        { "rfc1213.mib", "sysServices", "1.3.6.1.2.1.1.7", "read-only", "mandatory", "INTEGER" } };

    /**
     * The state of a fresh instance: name "unknown" and every other column empty.
     */
    private String[] info = { "", "unknown", "", "", "", "" };

    /** The variable of a MIB by its name; an unknown one has the name "unknown". */
    public static MibVariable getObjectInfoByMibAndVarname(String mibFile, String varName)
    {
        MibVariable v = new MibVariable();
        // The loop has no break, so if two rows matched, the later one would win. The file name is
        // compared ignoring case and the variable name exactly.
        for (int i = 0; i < VARIABLES.length; i++)
        {
            if (VARIABLES[i][0].equalsIgnoreCase(mibFile) && VARIABLES[i][1].equals(varName))
                v.info = VARIABLES[i];
        }
        return v;
    }

    /** Takes the variable of an OID; an unknown one has the name "unknown". */
    public void loadObjectInfoByOid(String oid)
    {
        for (int i = 0; i < VARIABLES.length; i++)
        {
            // The OID is compared as an exact string, so an instance OID such as 1.3.6.1.2.1.1.1.0
            // does not match the row for sysDescr.
            if (VARIABLES[i][2].equals(oid))
            {
                info = VARIABLES[i];
                return;
            }
        }
        // For an unknown OID the given OID is kept, so getSnmpOid still returns what was asked
        // for.
        info = new String[] { "", "unknown", oid, "", "", "" };
    }

    /** The MIB files the server knows. */
    public static List getMibFiles()
    {
        Vector v = new Vector();
        for (int i = 0; i < VARIABLES.length; i++)
        {
            // Names are compared with equals, so each file is listed once, in the order it first
            // appears in the table.
            if (!v.contains(VARIABLES[i][0]))
                v.addElement(VARIABLES[i][0]);
        }
        return v;
    }

    /** The names of the variables of a MIB file. */
    public static List getVarnames(String mibFile)
    {
        Vector v = new Vector();
        for (int i = 0; i < VARIABLES.length; i++)
        {
            if (VARIABLES[i][0].equalsIgnoreCase(mibFile))
                v.addElement(VARIABLES[i][1]);
        }
        return v;
    }

    public void setVarname(String name)
    {
        // Replaces the whole row, so the OID, access, status and syntax become empty.
        info = new String[] { "", name, "", "", "", "" };
    }

    public String getVarname() { return info[1]; }
    public String getSnmpOid() { return info[2]; }
    public String getAccess() { return info[3]; }
    public String getStatus() { return info[4]; }
    public String getType() { return info[5]; }
}
