/*
 * Builds the table of users and user groups shown on the user pages. loadAllUsers reads every
 * mxUsers row sorted by name and turns the rights into a localized level label and IsGroup into a
 * localized type label. Each row keeps, beyond its shown columns, the user id at index 7 and the
 * group flag at index 8, which getObjectID and getIsUserGroup read back; getName reads the stored
 * name, domain prefix included. showPagerInfo must be set before loading, as it decides whether
 * the pager heading is present.
 */
package com.hp.mx.portal.settings;

import java.sql.SQLException;
import java.util.Vector;

import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.MxSubjectRows;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The users and user groups, one a row: name, full name, rights, type, phone and e-mail (and the
 * pager number when pager details are kept).
 */
public class MxUserTableModel extends MxRowsTableModel
{
    private boolean showPagerInfo;

    public void setShowPagerInfo(boolean showPagerInfo)
    {
        this.showPagerInfo = showPagerInfo;
    }

    /** All users, for the first-time wizard (which lists apart those added in it). */
    public void loadAllUsers(MxLoginBean loginBean, MxResourceBean rb, Vector wizardUsers) throws SQLException
    {
        // The wizard's list of users is not used here, so this gives the same rows as the
        // two-argument form.
        loadAllUsers(loginBean, rb);
    }

    public synchronized void loadAllUsers(MxLoginBean loginBean, MxResourceBean rb) throws SQLException
    {
        Vector data = MxSubjectRows.query("SELECT name, FullName, fullRights, privileges, IsGroup, Phone, Email, PagerPhone,"
            + " UserId FROM mxUsers ORDER BY lower(name)", null);
        Vector loaded = new Vector();
        for (int i = 0; i < data.size(); i++)
        {
            Object[] d = (Object[]) data.elementAt(i);
            boolean group = ((Boolean) d[4]).booleanValue();
            // MxUser.getLevel turns the full-rights flag and privileges text into a level, and the
            // level names the resource key, e.g. user.priv. followed by that level.
            String level = MxUser.getLevel(((Boolean) d[2]).booleanValue(), (String) d[3]);
            // Every row has nine entries whatever the column count: seven shown fields, then
            // UserId at index 7 and IsGroup at index 8.
            loaded.addElement(new Object[] { d[0], d[1], rb.getString("user.priv." + level), 
                rb.getString(group ? "user.type.group" : "user.type.user"), d[5], d[6], d[7], d[8], d[4] });
        }
        String[] names = { "user.col.name", "user.col.fullname", "user.col.rights", "user.col.type", "user.col.phone",
            "user.col.email", "user.col.pager" };
        // Six headings leave out the pager column; the pager number stays in each row at index 6
        // either way.
        String[] columns = new String[showPagerInfo ? 7 : 6];
        for (int i = 0; i < columns.length; i++)
            columns[i] = rb.getString(names[i]);
        setRows(loaded, columns);
    }

    public synchronized String getName(int row)
    {
        return (String) getValueAt(row, 0);
    }

    public synchronized MxObjectID getObjectID(int row)
    {
        return new MxObjectID(new MxGUID(((Number) getValueAt(row, 7)).longValue()));
    }

    public synchronized boolean getIsUserGroup(int row)
    {
        return ((Boolean) getValueAt(row, 8)).booleanValue();
    }

    /** Whether a user takes its rights from the groups it belongs to: no user does. */
    public boolean getIsGroupBased(int row)
    {
        // Always false for any row.
        return false;
    }
}
