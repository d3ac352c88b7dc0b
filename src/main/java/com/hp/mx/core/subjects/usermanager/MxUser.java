/*
 * Builds a portal user from the mxUsers row of its name, merged with the rows of the OS groups its
 * account belongs to, and answers privilege and sign-in address checks on it. The configured
 * administrator bypasses the table and gets full rights. Static helpers turn a rights level into
 * the privileges column text and back, using the privilege names as stored.
 */
package com.hp.mx.core.subjects.usermanager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import com.hp.mx.core.subjects.MxSubjectName;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.security.MxOsAccounts;

/**
 * A portal user, as kept in the mxUsers table. The initial administrator named by the setting
 * Login.administrator holds full rights without a row.
 */
public class MxUser
{
    /** The levels of rights a user is given: all, the limited set below, or none. */
    public static final String LEVEL_FULL = "full";
    public static final String LEVEL_LIMITED = "limited";
    public static final String LEVEL_NONE = "none";

    /** Limited rights: the managed systems, their groups, events and reports, not users or security. */
    public static final MxSubjectPrivilege[] LIMITED_PRIVILEGES = {
        MxSubjectPrivilege.NODE_MODIFICATION_PRIVILEGE,
        MxSubjectPrivilege.NODE_GROUP_MODIFICATION_PRIVILEGE,
        MxSubjectPrivilege.EVENT_MODIFICATION_PRIVILEGE,
        MxSubjectPrivilege.REPORT_MODIFICATION_PRIVILEGE,
        MxSubjectPrivilege.AUDIT_LOG_VIEW_PRIVILEGE };

    private final MxSubjectName name;
    private final boolean fullRights;
    private final Vector privileges = new Vector();
    /** The addresses and ranges the user may sign in from (none set: any) and may not. */
    private String ipInclusion = "";
    /**
     * Like ipInclusion, filled by load only from the user's own row, never from group rows; an
     * empty list refuses nothing.
     */
    private String ipExclusion = "";

    private MxUser(String name, boolean fullRights, String privileges)
    {
        this.name = new MxSubjectName(name);
        this.fullRights = fullRights;
        if (privileges != null)
        {
            // Splits the comma-joined text, trims each piece and drops empty ones, so ",a,,b"
            // yields a and b.
            String[] p = privileges.split(",");
            for (int i = 0; i < p.length; i++)
                if (p[i].trim().length() > 0)
                    this.privileges.add(p[i].trim());
        }
    }

    /**
     * Loads a portal user, or returns null when the name is not one: its own row, and those of the
     * user groups its account belongs to, which add their rights.
     */
    public static MxUser load(String userName) throws SQLException
    {
        // The name is compared, ignoring case, with the Login.administrator setting, which
        // defaults to administrator. Such a user gets full rights and no privilege list.
        if (userName.equalsIgnoreCase(GlobalSettings.getProperty("Login.administrator", "administrator")))
            return new MxUser(userName, true, null);

        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxUser.load");
        try
        {
            // One aggregate row merges the user's own row with its groups' rows. Full rights come
            // from any row, and privileges are concatenated. The name and address lists come from
            // the user's row only, falling back to the typed name and empty lists. HAVING count(*)
            // > 0 yields no row when nothing matches, so load returns null.
            PreparedStatement ps = con.prepareStatement(
                "SELECT coalesce(max(name) FILTER (WHERE NOT IsGroup), ?), bool_or(fullRights), string_agg(privileges, ','),"
                + " coalesce(max(IpInclusion) FILTER (WHERE NOT IsGroup), ''), coalesce(max(IpExclusion) FILTER (WHERE NOT IsGroup), '')"
                + " FROM mxUsers WHERE lower(name) = lower(?) AND NOT IsGroup"
                + " OR IsGroup AND lower(name) IN (SELECT lower(g) FROM unnest(?) g) HAVING count(*) > 0");
            // Placeholder order matters: the first userName is the fallback name, the second is
            // the match, and the third is the group array.
            ps.setString(1, userName);
            ps.setString(2, userName);
            ps.setArray(3, con.createArrayOf("varchar", MxOsAccounts.getGroups(userName)));
            ResultSet rs = ps.executeQuery();
            if (!rs.next())
                return null;
            MxUser user = new MxUser(rs.getString(1), rs.getBoolean(2), rs.getString(3));
            user.ipInclusion = rs.getString(4);
            user.ipExclusion = rs.getString(5);
            return user;
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    public MxSubjectName getName()
    {
        return name;
    }

    public boolean hasPrivilege(MxSubjectPrivilege privilege)
    {
        return fullRights || privileges.contains(privilege.getName());
    }

    /**
     * Whether the user may sign in from an address: not from one in the refused ranges, and, where
     * allowed ranges are set, only from one in them.
     */
    public boolean maySignInFrom(String address)
    {
        // An address that does not parse is never in the refused list, and is let in only when no
        // allowed ranges are set.
        return !inRanges(ipExclusion, address) && (ipInclusion.trim().length() == 0 || inRanges(ipInclusion, address));
    }

    /** Whether an address is in a list of addresses and ranges (a.b.c.d-a.b.c.e) separated by commas or lines. */
    private static boolean inRanges(String ranges, String address)
    {
        long a = toNumber(address);
        String[] range = ranges.trim().split("[,\\s]+");
        for (int i = 0; i < range.length; i++)
        {
            String[] ends = range[i].split("-", 2);
            long from = toNumber(ends[0]);
            if (a >= 0 && from >= 0 && from <= a && a <= toNumber(ends[ends.length - 1]))
                return true;
        }
        return false;
    }

    /** An IPv4 address as a number, or -1 when the text is not one. */
    private static long toNumber(String address)
    {
        if (!address.trim().matches("[0-9]{1,3}(\\.[0-9]{1,3}){3}"))
            return -1;
        String[] part = address.trim().split("\\.");
        long n = 0;
        for (int i = 0; i < part.length; i++)
            n = n * 256 + Integer.parseInt(part[i]);
        return n;
    }

    public String getNameString()
    {
        return name.toString();
    }

    /** The privileges column of a level. */
    public static String getPrivilegesForLevel(String level)
    {
        // Any level but limited, full included, gives an empty column; full rights are kept in
        // their own column.
        if (!LEVEL_LIMITED.equals(level))
            return "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < LIMITED_PRIVILEGES.length; i++)
            sb.append(i == 0 ? "" : ",").append(LIMITED_PRIVILEGES[i].getName());
        return sb.toString();
    }

    /** The level of a stored row. */
    public static String getLevel(boolean fullRights, String privileges)
    {
        if (fullRights)
            return LEVEL_FULL;
        // Only privilege text that is empty or all whitespace counts as none.
        return (privileges == null || privileges.trim().length() == 0) ? LEVEL_NONE : LEVEL_LIMITED;
    }
}
