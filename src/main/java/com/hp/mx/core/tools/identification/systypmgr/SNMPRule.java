/*
 * Stores systemTypeRules rows as string arrays indexed like FIELDS and uses them to identify
 * devices over SNMP. read builds its SELECT from FIELDS, so column order and array index always
 * agree: get(0) is ProductModel, get(7) is Priority, and so on. match reads the device's
 * sysObjectID, tests every rule in Java and keeps the highest-priority match. identify writes that
 * rule's type names and model to devices and sets the preferred URL. save and delete address rows
 * by ProductModel.
 */
package com.hp.mx.core.tools.identification.systypmgr;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import com.hp.mx.core.nodemanager.NodeSubTypeMapper;
import com.hp.mx.core.nodemanager.NodeTypeMapper;
import com.hp.mx.core.nodemanager.NodeUrlManager;
import com.hp.mx.core.protocol.snmp.SnmpRequest;
import com.hp.mx.core.protocol.snmp.SnmpResponse;
import com.hp.mx.database.DatabaseManager;

/**
 * A rule of the system type manager (table systemTypeRules): a system whose sysObjectID matches,
 * and whose other OID compares as the rule says, is of the rule's product model, type and sub
 * type. Values by FIELDS.
 */
public class SNMPRule
{
    public static final String[] FIELDS = { "ProductModel", "SysOID", "SysOIDRule", "Oid", "OidVal", "DataType", "OidRule",
        "Priority", "DevType", "DevSubType", "Url" };

    /**
     * Index i holds column FIELDS[i]. null marks a value not set or NULL in the table, which get
     * returns as an empty string.
     */
    private String[] values = new String[FIELDS.length];

    public String get(int field)
    {
        return values[field] == null ? "" : values[field];
    }

    public void set(int field, String value)
    {
        values[field] = value;
    }

    /** The rule of a product model, or null. */
    public SNMPRule getRule(String productModel) throws SQLException
    {
        Vector rules = read("ProductModel = ?", productModel);
        return rules.isEmpty() ? null : (SNMPRule) rules.firstElement();
    }

    /** The rules of a system type (999: of every type), by product model. */
    public static Vector getRules(int devType) throws SQLException
    {
        // Any value other than 999 is compared with DevType as text; 5 becomes "5".
        return devType == 999 ? read(null, null) : read("DevType = ?", String.valueOf(devType));
    }

    private static Vector read(String where, String value) throws SQLException
    {
        Vector rules = new Vector();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("SNMPRule");
        try
        {
            // Only the WHERE fragment is concatenated, and it always comes from this class; the
            // compared value goes through a parameter.
            PreparedStatement ps = con.prepareStatement("SELECT " + String.join(", ", FIELDS) + " FROM systemTypeRules"
                + (where == null ? "" : " WHERE " + where) + " ORDER BY ProductModel");
            if (where != null)
                ps.setString(1, value);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                SNMPRule rule = new SNMPRule();
                for (int i = 0; i < FIELDS.length; i++)
                    rule.values[i] = rs.getString(i + 1);
                rules.addElement(rule);
            }
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        return rules;
    }

    /**
     * Identifies a system by the rules: the first rule, by priority (highest first), whose
     * sysObjectID and OID comparison the system's SNMP answers meet gives it its type, sub type,
     * model and preferred web address. Returns false when no rule matches or SNMP does not answer.
     */
    public static boolean identify(int deviceKey, String address) throws SQLException
    {
        SNMPRule best = match(address);
        if (best == null)
            return false;
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("SNMPRule");
        try
        {
            PreparedStatement ps = con.prepareStatement(
                "UPDATE devices SET ProductTypeStr = ?, ProductSubType = ?, ProductName = ? WHERE DeviceKey = ?");
            // Index 8 (DevType) and 9 (DevSubType) are turned into names by the mappers, and a sub
            // type of "0" stores an empty name. Index 0, the product model, becomes ProductName.
            ps.setString(1, NodeTypeMapper.getDefaultMapper().getName(best.get(8)));
            ps.setString(2, best.get(9).equals("0") ? "" : NodeSubTypeMapper.getDefaultMapper().getName(best.get(9)));
            ps.setString(3, best.get(0));
            ps.setInt(4, deviceKey);
            ps.executeUpdate();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        // Index 10, the rule's Url, is set after the devices update and outside its connection.
        NodeUrlManager.getDefaultManager().setDeviceUrl(deviceKey, "hp.preferredUrl", best.get(10), best.get(0));
        return true;
    }

    /** The rule that identify gives the system of the address, or null. */
    public static SNMPRule match(String address) throws SQLException
    {
        // A device that gives no sysObjectID matches no rule, so identify returns false without
        // touching the database.
        String sysOID = snmpGet(address, "1.3.6.1.2.1.1.2.0");
        if (sysOID == null)
            return null;
        Vector rules = read(null, null);
        SNMPRule best = null;
        for (int i = 0; i < rules.size(); i++)
        {
            SNMPRule r = (SNMPRule) rules.elementAt(i);
            // A leading dot in the stored SysOID is dropped, so .1.2.3 compares as 1.2.3.
            String oid = r.get(1).startsWith(".") ? r.get(1).substring(1) : r.get(1);
            // SysOIDRule "3" needs the whole value to be equal. Any other value accepts a prefix,
            // so rule 1.2 matches 1.2.5 and also 1.25.
            boolean sysMatch = r.get(2).equals("3") ? sysOID.equals(oid) : sysOID.startsWith(oid);
            // Only a strictly higher priority replaces the best match, so when priorities tie, the
            // rule earlier in ProductModel order wins. matchesOid runs only after sysMatch, which
            // saves an SNMP request for rules that already fail.
            if (sysMatch && r.matchesOid(address)
                && (best == null || Integer.parseInt(r.get(7)) > Integer.parseInt(best.get(7))))
                best = r;
        }
        return best;
    }

    /** Whether the system's value of the rule's OID compares as the rule says. */
    private boolean matchesOid(String address)
    {
        // OidRule "5" or empty needs no second request and always passes.
        if (get(6).equals("5") || get(6).length() == 0)
            return true;
        String value = snmpGet(address, get(3));
        // An OID the device does not answer fails only this rule; an unanswered sysObjectID fails
        // them all.
        if (value == null)
            return false;
        String want = get(4);
        // 1 tests a prefix, 2 a substring and 3 equality; any other number, such as 4, tests a
        // suffix.
        switch (Integer.parseInt(get(6)))
        {
            case 1: return value.startsWith(want);
            case 2: return value.indexOf(want) >= 0;
            case 3: return value.equals(want);
            default: return value.endsWith(want);
        }
    }

    private static String snmpGet(String address, String oid)
    {
        SnmpRequest request = new SnmpRequest();
        request.setDeviceAddress(address);
        request.addSnmpGetVarbind(oid);
        request.SnmpGet();
        SnmpResponse response = request.getResponseVarbinds();
        // A response flagged as an error becomes null; otherwise the first varbind's value is the
        // answer.
        return response.getIsError() ? null : response.getFirst().getValue();
    }

    /** Stores the rule under its product model, in place of the rule of oldModel (null: a new rule). */
    public void save(String oldModel) throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("SNMPRule");
        try
        {
            // Deleting the old model first lets a rename replace the row instead of leaving the
            // old row beside the new one.
            if (oldModel != null)
                delete(con, oldModel);
            // One placeholder per field: with 11 FIELDS this gives "?" followed by ten ", ?".
            StringBuffer marks = new StringBuffer("?");
            for (int i = 1; i < FIELDS.length; i++)
                marks.append(", ?");
            PreparedStatement ps = con.prepareStatement("INSERT INTO systemTypeRules (" + String.join(", ", FIELDS)
                + ") VALUES (" + marks + ")");
            for (int i = 0; i < FIELDS.length; i++)
                ps.setString(i + 1, get(i));
            ps.executeUpdate();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    public void delete() throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("SNMPRule");
        try
        {
            delete(con, get(0));
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /**
     * Uses the caller's connection so save can delete and insert over the same one; the caller
     * releases it.
     */
    private static void delete(Connection con, String model) throws SQLException
    {
        PreparedStatement ps = con.prepareStatement("DELETE FROM systemTypeRules WHERE ProductModel = ?");
        ps.setString(1, model);
        ps.executeUpdate();
    }
}
