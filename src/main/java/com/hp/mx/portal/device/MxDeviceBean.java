/*
 * Loads one managed system for the system pages and answers the pages' questions about it.
 * initialize must run first and return NODE_OK: it fills the row fields, the properties table and
 * the list of ties from three queries on one borrowed connection, and most getters below then read
 * that saved state as a plain property lookup. A few methods go back to the database on each call
 * instead (complex size, the system one level up, the name, type and address of another system),
 * each borrowing its own connection and releasing it in a finally block. The static readers serve
 * callers that have no loaded bean.
 */
package com.hp.mx.portal.device;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.nodemanager.NodeUrlManager;
import com.hp.mx.core.persistence.util.storage.GenericSMIData;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.portal.core.MxActionList;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

/**
 * The session's bean for the system pages: the system of the page, read from devices, its
 * properties (deviceProperties) and the systems it is tied to (deviceAssociations).
 */
public class MxDeviceBean
{
    /** initialize: the system is known. */
    public static final int NODE_OK = 0;
    /** initialize: no system has this id. */
    public static final int NODE_UNDEFINED = 1;
    /** initialize: the user is not logged on. */
    public static final int NODE_FAILED_AUTH = 2;

    /**
     * The tie types as stored in the AssociationType column; findAssociation and the queries
     * compare them exactly, case included.
     */
    public static final String MP_ASSOCIATION = "ServerToManagementProcessor";
    public static final String PARTITION_ASSOCIATION = "PartitionToComplex";
    public static final String CLUSTER_ASSOCIATION = "MemberToCluster";
    public static final String PROXY_ASSOCIATION = "SystemToManagementProxy";

    /**
     * Set only when initialize finds the row; getDeviceKey, and every method that calls it, needs
     * it set.
     */
    private MxNode node;
    private String name;
    private int status;
    private String productName;
    private String productType;
    private String productSubtype;
    private String fullDNSName;
    /**
     * Property name to value; never holds a null value, since initialize skips those, so a null
     * from getProperty means the property is absent or stored as null.
     */
    private Hashtable properties = new Hashtable();
    /* Each one: { associated key, type, slot, dimension }. */
    private Vector associations = new Vector();
    /**
     * Held for the page that sets it; initialize neither reads nor clears it.
     */
    private MxActionList actionList;

    /**
     * Reads the system of this id; answers NODE_OK, NODE_UNDEFINED (no such system or no number)
     * or NODE_FAILED_AUTH (not logged on).
     */
    public int initialize(String nodeId, MxLoginBean loginBean) throws SQLException
    {
        // Clears the previous system's node, properties and ties first, so a call that returns
        // early leaves none of them behind.
        node = null;
        properties.clear();
        associations.clear();
        // The login check comes before the id is read, so a user who is not logged on gets
        // NODE_FAILED_AUTH even for a bad id.
        if (loginBean == null || !loginBean.isLoggedIn())
            return NODE_FAILED_AUTH;
        int key;
        try
        {
            // Surrounding blanks are allowed: " 42 " gives key 42.
            key = Integer.parseInt(nodeId.trim());
        }
        catch (RuntimeException e)
        {
            // A null id (NullPointerException from trim) and a non-number such as "abc"
            // (NumberFormatException) are both runtime exceptions and both end here as
            // NODE_UNDEFINED.
            return NODE_UNDEFINED;
        }
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        // One connection serves all three queries; the finally block hands it back whether the
        // method returns early, finishes or throws.
        Connection con = db.getConnection("MxDeviceBean");
        try
        {
            PreparedStatement ps = con.prepareStatement("SELECT Name, OverallStatus, ProductName, ProductTypeStr,"
                + " ProductSubType, FullDNSName FROM devices WHERE DeviceKey = ?");
            ps.setInt(1, key);
            ResultSet rs = ps.executeQuery();
            // No row for the key gives NODE_UNDEFINED, with node still null from the reset above.
            if (!rs.next())
            {
                ps.close();
                return NODE_UNDEFINED;
            }
            name = rs.getString(1);
            status = rs.getInt(2);
            productName = rs.getString(3);
            productType = rs.getString(4);
            productSubtype = rs.getString(5);
            fullDNSName = rs.getString(6);
            ps.close();
            // The only place node is built, from the row just read.
            node = new MxNode(key, name, fullDNSName);

            ps = con.prepareStatement("SELECT PropertyName, PropertyValue FROM deviceProperties WHERE DeviceKey = ?");
            ps.setInt(1, key);
            rs = ps.executeQuery();
            while (rs.next())
            {
                // Hashtable refuses null values, so properties stored as null are left out and
                // read later as absent.
                if (rs.getString(2) != null)
                    properties.put(rs.getString(1), rs.getString(2));
            }
            ps.close();

            // Ordered by type, then key, so when findAssociation scans this list the first tie of
            // a type is the one with the lowest key.
            ps = con.prepareStatement("SELECT AssociatedKey, AssociationType, Slot, Dimension FROM deviceAssociations"
                + " WHERE DeviceKey = ? ORDER BY AssociationType, AssociatedKey");
            ps.setInt(1, key);
            rs = ps.executeQuery();
            while (rs.next())
                associations.add(new Object[] { new Integer(rs.getInt(1)), rs.getString(2), rs.getString(3), rs.getString(4) });
            ps.close();
        }
        finally
        {
            db.releaseConnection(con);
        }
        // Reached only after all three queries; properties and ties may still be empty.
        return NODE_OK;
    }

    public void setActionList(MxActionList actionList)
    {
        this.actionList = actionList;
    }

    public MxActionList getActionList()
    {
        return actionList;
    }

    public MxNode getMxNode()
    {
        return node;
    }

    public int getDeviceKey()
    {
        // Throws NullPointerException unless the last initialize returned NODE_OK.
        return node.getDeviceKey();
    }

    public String getUrlBase()
    {
        return MxOptions.URL_BASE;
    }

    public String getIdentityPageHelpTopic()
    {
        // The topic is returned already wrapped in double quotes.
        return "\"useTools_systemPage_identity\"";
    }

    /** A property of the system as stored; null where none is. */
    public String getProperty(String propertyName)
    {
        return (String) properties.get(propertyName);
    }

    public int getStatus()
    {
        return status;
    }

    public String getSystemName()
    {
        return name;
    }

    public String getNetworkName()
    {
        return fullDNSName;
    }

    public String getSystemType()
    {
        return productType;
    }

    public String getSystemSubtype()
    {
        return productSubtype;
    }

    public String getProductModel()
    {
        return productName;
    }

    /** The system's own status page, as its data collection gave it. */
    public String getHWStatusUrl(MxLoginBean loginBean)
    {
        // Never null: a missing HWStatusUrl gives "", so callers can test length(), as
        // MxGenSystemPage does before linking the status.
        String url = getProperty("HWStatusUrl");
        return (url == null) ? "" : url;
    }

    public String getIPAddress()
    {
        return getProperty("IPAddress");
    }

    public String getUUID()
    {
        return getProperty("UUID");
    }

    public String getSerialNumber()
    {
        return getProperty("SerialNumber");
    }

    public String getProductID()
    {
        return getProperty("ProductID");
    }

    public String getHardwareDesc()
    {
        return getProperty("HWDescription");
    }

    public String getOSName()
    {
        return getProperty("OSName");
    }

    public String getOSNameType()
    {
        return getProperty("OSNameType");
    }

    public String getOSDescription()
    {
        return getProperty("OSDescription");
    }

    public String getOSVersion()
    {
        return getProperty("OSVersion");
    }

    public String getManagementProtocol()
    {
        return getProperty("ManagementProtocol");
    }

    public String getServerRole()
    {
        return getProperty("ServerRole");
    }

    public String getHWStatusFailCount()
    {
        return getProperty("HWStatusFailCount");
    }

    public String getComments()
    {
        return getProperty("Comments");
    }

    public String getCurrentApp()
    {
        return getProperty("CurrentApplication");
    }

    public String getLocation()
    {
        return getProperty("Location");
    }

    public String getAdministrator()
    {
        return getProperty("Administrator");
    }

    public String getDepartment()
    {
        return getProperty("Department");
    }

    public String getAssetType()
    {
        return getProperty("AssetType");
    }

    public String getAssetNumber()
    {
        return getProperty("AssetNumber");
    }

    public String getAssetClass()
    {
        return getProperty("AssetClass");
    }

    public String getPurchaseDate()
    {
        return getProperty("PurchaseDate");
    }

    public String getPurchasePrice()
    {
        return getProperty("PurchasePrice");
    }

    public String getServiceContract()
    {
        return getProperty("ServiceContract");
    }

    public String getServiceContact()
    {
        return getProperty("ServiceContact");
    }

    public String getServiceDate()
    {
        return getProperty("ServiceDate");
    }

    public String getSupplier()
    {
        return getProperty("Supplier");
    }

    public String getWarranty()
    {
        return getProperty("Warranty");
    }

    public String getCPUCount()
    {
        return getProperty("CPUCount");
    }

    public String getDIMMCount()
    {
        return getProperty("DIMMCount");
    }

    public String getMemoryCount()
    {
        return getProperty("Memory");
    }

    public String getIOChassisCount()
    {
        return getProperty("IOChassisCount");
    }

    public String getIOCardsCount()
    {
        return getProperty("IOCardCount");
    }

    public String getComplexCell()
    {
        return getProperty("CellCount");
    }

    public String getActiveServiceLocation()
    {
        return getProperty("ActiveServiceLocation");
    }

    public String getnParActiveCell()
    {
        return getProperty("ActiveCells");
    }

    public String getnParInactiveCell()
    {
        return getProperty("InactiveCells");
    }

    public String getnParCPUArchitecture()
    {
        return getProperty("CPUArchitecture");
    }

    public String getnParFirmwareRevision()
    {
        return getProperty("FirmwareRevision");
    }

    /** Boot path 1 primary, 2 high-availability alternate, 3 alternate. */
    public String getnParBootPath(int index)
    {
        // The index is appended as is: 2 reads BootPath2.
        return getProperty("BootPath" + index);
    }

    /** Cabinet 1 the IO cabinet, 2 the computer cabinet of a complex. */
    public String getCabinet(int index)
    {
        // Only 2 picks the computer cabinet; 1 and any other number read IOCabinet.
        return getProperty((index == 2) ? "ComputerCabinet" : "IOCabinet");
    }

    /** 1 name, 2 serial number, 3 product family, 4 and 5 current and original product number, 6 revision, 7 UUID. */
    public String getComplexProductDescription(int index)
    {
        // Outside 1 to 7, including 0, the answer is null.
        switch (index)
        {
            case 1: return name;
            case 2: return getSerialNumber();
            case 3: return productName;
            case 4: return getProperty("ProductNumberCurrent");
            case 5: return getProperty("ProductNumberOriginal");
            case 6: return getProperty("ProductRevision");
            case 7: return getUUID();
            default: return null;
        }
    }

    /** A partition of a complex: a system tied to a complex. */
    public boolean isDeviceNPar()
    {
        // True when initialize loaded a PartitionToComplex tie whose key is not 0.
        return findAssociation(PARTITION_ASSOCIATION) != 0;
    }

    public boolean isMemberOfServiceguardCluster()
    {
        return findAssociation(CLUSTER_ASSOCIATION) != 0;
    }

    public boolean isVirtualNode()
    {
        // Compared without regard to case, so "TRUE" counts; a missing property gives false.
        return "true".equalsIgnoreCase(getProperty("Virtual"));
    }

    /** The number of partitions of this complex. */
    public int getComplexSize() throws SQLException
    {
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("MxDeviceBean");
        try
        {
            // Counts ties that point at this system rather than from it: rows whose AssociatedKey
            // is this key and whose type is PartitionToComplex. A complex with three such rows
            // gives 3. Each call queries the database.
            PreparedStatement ps = con.prepareStatement(
                "SELECT COUNT(*) FROM deviceAssociations WHERE AssociatedKey = ? AND AssociationType = ?");
            ps.setInt(1, getDeviceKey());
            ps.setString(2, PARTITION_ASSOCIATION);
            ResultSet rs = ps.executeQuery();
            rs.next();
            int n = rs.getInt(1);
            ps.close();
            return n;
        }
        finally
        {
            db.releaseConnection(con);
        }
    }

    public GenericSMIData getGenericSMIData() throws SQLException
    {
        return GenericSMIData.find(getDeviceKey());
    }

    /** The number of the system's management pages (deviceUrls). */
    public int getAgentLinkSize() throws SQLException
    {
        // Counts the same list that MxSysLinkBean.dumpSystemManageLinks prints, fetched again on
        // each call.
        return NodeUrlManager.getDefaultManager().getAllUrlsForANode(getDeviceKey()).size();
    }

    public int getWebLinkSize()
    {
        // At most one web application link: 1 when WebAppUrl is stored, else 0.
        return (getProperty("WebAppUrl") == null) ? 0 : 1;
    }

    public int getAssociationSize()
    {
        return associations.size();
    }

    public int getAssociationKey(int i)
    {
        // i runs from 0 to getAssociationSize() - 1, in the order initialize stored the ties.
        return ((Integer) ((Object[]) associations.get(i))[0]).intValue();
    }

    public String getAssociationType(int i)
    {
        return (String) ((Object[]) associations.get(i))[1];
    }

    /** The slot of the associated system in this one's enclosure; null where none is known. */
    public String getSlot(int associationKey)
    {
        // Looked up by the associated key, not by position; where two ties of different types
        // share a key, the first in type order answers.
        Object[] a = getAssociation(associationKey);
        return (a == null) ? null : (String) a[2];
    }

    public String getDimension(int associationKey)
    {
        Object[] a = getAssociation(associationKey);
        return (a == null) ? null : (String) a[3];
    }

    /**
     * What is shown of an associated system: ASSOCIATION_NAME its name, ASSOCIATION_TYPE its
     * system type, ASSOCIATION_TYPE_NAME the label of the tie (of its type where given, else of
     * the system's type); null for a system that is not there.
     */
    public String getAssociationInfo(String what, int associationKey, String associationType, MxResourceBean bundle)
        throws SQLException
    {
        // One query per call; an associated key with no devices row gives null whatever is asked.
        String[] system = readSystem(associationKey);
        if (system == null)
            return null;
        if ("ASSOCIATION_NAME".equals(what))
            return system[0];
        if ("ASSOCIATION_TYPE".equals(what))
            return system[1];
        if ("ASSOCIATION_TYPE_NAME".equals(what))
            return (associationType != null) ? bundle.getString(associationType) : system[1];
        return null;
    }

    /** The system that the given one is tied to in turn (its enclosure's rack, say); 0 for none. */
    public int getOneLevelUpAssociationKey(int associationKey) throws SQLException
    {
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("MxDeviceBean");
        try
        {
            // Reads the ties of the given system, not of this one, and takes the first in type,
            // then key, order whatever its type; ties of key 9 (ServerToManagementProcessor) and
            // key 4 (MemberToCluster) give 4. A system with no ties gives 0.
            PreparedStatement ps = con.prepareStatement("SELECT AssociatedKey FROM deviceAssociations WHERE DeviceKey = ?"
                + " ORDER BY AssociationType, AssociatedKey");
            ps.setInt(1, associationKey);
            ResultSet rs = ps.executeQuery();
            int key = rs.next() ? rs.getInt(1) : 0;
            ps.close();
            return key;
        }
        finally
        {
            db.releaseConnection(con);
        }
    }

    /** The key of this system's management processor; 0 for none. */
    public int hasMPRelation()
    {
        // The lowest key among the ServerToManagementProcessor ties, by load order; 0 when there
        // is none.
        return findAssociation(MP_ASSOCIATION);
    }

    /** MP_NAME, MP_TYPE, MP_IPADDRESS or MP_MODEL of the management processor of this key. */
    public String getMPInfo(String what, int mpKey) throws SQLException
    {
        // Uses the readSystem layout: index 0 name, 1 type, 2 model, 3 address; any other value of
        // what gives null.
        String[] system = readSystem(mpKey);
        if (system == null)
            return null;
        if ("MP_NAME".equals(what))
            return system[0];
        if ("MP_TYPE".equals(what))
            return system[1];
        if ("MP_MODEL".equals(what))
            return system[2];
        if ("MP_IPADDRESS".equals(what))
            return system[3];
        return null;
    }

    /** The management processor's own web pages; null without an address. */
    public String getMPUrl(int mpKey) throws SQLException
    {
        String address = getMPInfo("MP_IPADDRESS", mpKey);
        return (address == null) ? null : "https://" + address + "/";
    }

    /* The first system tied to this one by the given type of tie; 0 for none. */
    private int findAssociation(String type)
    {
        // Scans in load order, which is by type, then key, so the smallest key of the type wins;
        // type must not be null.
        for (int i = 0; i < associations.size(); i++)
        {
            if (type.equals(getAssociationType(i)))
                return getAssociationKey(i);
        }
        return 0;
    }

    private Object[] getAssociation(int associationKey)
    {
        for (int i = 0; i < associations.size(); i++)
        {
            // Matched by key only; the type of the tie is not checked.
            if (getAssociationKey(i) == associationKey)
                return (Object[]) associations.get(i);
        }
        return null;
    }

    /** Name, type, model and address of a system; null when there is none of this key. */
    public static String[] readSystem(int key) throws SQLException
    {
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("MxDeviceBean");
        try
        {
            // The left join keeps a system that has no IPAddress property, with a null address in
            // the fourth slot, so only a missing devices row gives null.
            PreparedStatement ps = con.prepareStatement("SELECT d.Name, d.ProductTypeStr, d.ProductName, p.PropertyValue"
                + " FROM devices d LEFT JOIN deviceProperties p ON p.DeviceKey = d.DeviceKey AND p.PropertyName = 'IPAddress'"
                + " WHERE d.DeviceKey = ?");
            ps.setInt(1, key);
            ResultSet rs = ps.executeQuery();
            String[] system = null;
            if (rs.next())
                system = new String[] { rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4) };
            ps.close();
            return system;
        }
        finally
        {
            db.releaseConnection(con);
        }
    }

    /** A property of the system of this key as stored; null where none is. */
    public static String readProperty(int key, String propertyName) throws SQLException
    {
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("MxDeviceBean");
        try
        {
            PreparedStatement ps = con.prepareStatement(
                "SELECT PropertyValue FROM deviceProperties WHERE DeviceKey = ? AND PropertyName = ?");
            ps.setInt(1, key);
            ps.setString(2, propertyName);
            ResultSet rs = ps.executeQuery();
            // A missing row gives null, as a stored null does; unlike getProperty this reads the
            // database on each call and needs no initialize.
            String value = rs.next() ? rs.getString(1) : null;
            ps.close();
            return value;
        }
        finally
        {
            db.releaseConnection(con);
        }
    }
}
