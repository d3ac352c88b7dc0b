/*
 * Keeps the rows of the authorizations table through MxSubjectRows and answers whether a user may
 * run a tool on a system. Grant and copy avoid duplicate rows by matching all four columns with IS
 * NOT DISTINCT FROM, so null system or group keys compare equal. The check first looks for full
 * rights in mxUsers, then counts matching authorizations. Each step takes both the user's own name
 * and the OS account groups MxOsAccounts gives for it.
 */
package com.hp.mx.core.subjects;

import java.sql.SQLException;

import com.hp.mx.security.MxOsAccounts;

/**
 * Authorizations (table authorizations): a user or user group may run the tools of a toolbox on
 * a system, or on every system of a system group (a collection of systems).
 */
public class MxAuthorization
{
    /**
     * Grants a user a toolbox on a system (deviceKey) or a group (collectionId); the other is
     * null. An authorization already held is not doubled.
     */
    public static void grant(String user, long toolboxId, Long deviceKey, Long collectionId) throws SQLException
    {
        // IS NOT DISTINCT FROM treats two nulls as equal, so a group grant (deviceKey null)
        // matches an existing grant of the same group.
        Object held = MxSubjectRows.queryValue("SELECT AuthId FROM authorizations WHERE UserName = ? AND ToolboxId = ?"
            + " AND DeviceKey IS NOT DISTINCT FROM ? AND CollectionId IS NOT DISTINCT FROM ?",
            new Object[] { user, new Long(toolboxId), deviceKey, collectionId });
        if (held == null)
            MxSubjectRows.update("INSERT INTO authorizations (UserName, ToolboxId, DeviceKey, CollectionId) VALUES (?, ?, ?, ?)",
                new Object[] { user, new Long(toolboxId), deviceKey, collectionId });
    }

    public static void revoke(long authId) throws SQLException
    {
        MxSubjectRows.update("DELETE FROM authorizations WHERE AuthId = ?", new Object[] { new Long(authId) });
    }

    /** Gives a user the authorizations another holds; one already held is not doubled. */
    public static void copy(String fromUser, String toUser) throws SQLException
    {
        // Parameters run toUser, fromUser, toUser in placeholder order. The NOT EXISTS subquery
        // skips any row toUser already holds with the same toolbox, system and group.
        MxSubjectRows.update("INSERT INTO authorizations (UserName, ToolboxId, DeviceKey, CollectionId)"
            + " SELECT ?, ToolboxId, DeviceKey, CollectionId FROM authorizations a WHERE UserName = ? AND NOT EXISTS"
            + " (SELECT 1 FROM authorizations h WHERE h.UserName = ? AND h.ToolboxId = a.ToolboxId"
            + " AND h.DeviceKey IS NOT DISTINCT FROM a.DeviceKey AND h.CollectionId IS NOT DISTINCT FROM a.CollectionId)",
            new Object[] { toUser, fromUser, toUser });
    }

    /**
     * Whether a user may run a tool on a system: through a toolbox holding the tool (All Tools
     * holds every tool) granted on the system or on a group it belongs to (All Systems holds
     * every system), to the user or to a user group its account belongs to. A user with full
     * rights, or in a user group with them, may run every tool.
     */
    public static boolean isAuthorized(String user, String toolName, int deviceKey) throws SQLException
    {
        String[] groups = MxOsAccounts.getGroups(user);
        // bool_or is null when no row matches, and Boolean.TRUE.equals treats that as false, so
        // unknown users fall through to the authorization count.
        Object full = MxSubjectRows.queryValue("SELECT bool_or(fullRights) FROM mxUsers WHERE lower(name) = lower(?)"
            + " OR IsGroup AND lower(name) IN (SELECT lower(g) FROM unnest(?::varchar[]) g)", new Object[] { user, groups });
        if (Boolean.TRUE.equals(full))
            return true;
        // Names compare ignoring case and disabled toolboxes never count. deviceKey is passed
        // twice: once for a direct grant and once for membership of a granted group.
        Object n = MxSubjectRows.queryValue("SELECT count(*) FROM authorizations a JOIN toolboxes t ON t.ToolboxId = a.ToolboxId"
            + " WHERE (lower(a.UserName) = lower(?) OR lower(a.UserName) IN (SELECT lower(g) FROM unnest(?::varchar[]) g)) AND t.Enabled"
            + " AND (t.Name = 'All Tools' OR EXISTS (SELECT 1 FROM toolboxTools tt WHERE tt.ToolboxId = t.ToolboxId AND tt.ToolName = ?))"
            + " AND (a.DeviceKey = ? OR EXISTS (SELECT 1 FROM collections c WHERE c.CollectionId = a.CollectionId"
            + " AND (c.AllMembers OR EXISTS (SELECT 1 FROM collectionMembers m WHERE m.CollectionId = c.CollectionId AND m.MemberId = ?))))",
            new Object[] { user, groups, toolName, new Integer(deviceKey), new Integer(deviceKey) });
        return ((Number) n).intValue() > 0;
    }
}
