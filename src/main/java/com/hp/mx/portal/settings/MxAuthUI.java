/*
 * Turns the authorization page forms into grants and revokes through MxAuthorization. DoAddAuth
 * reads the chosen users, toolboxes and targets from the request. It then either copies one user's
 * authorizations to the others or grants every combination, and reports the outcome as a numeric
 * code that getAddErrorMessageByCode turns into a message. DoDeleteAuths revokes the rows selected
 * in a table model. A database failure's text is kept for the page to show.
 */
package com.hp.mx.portal.settings;

import java.sql.SQLException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.core.subjects.MxAuthorization;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * Grants and revokes authorizations from the authorization pages.
 */
public class MxAuthUI
{
    /**
     * Holds the last database failure's message; DoAddAuth clears it first.
     */
    private String errorMessage;

    /**
     * Grants each user chosen (available_users) each toolbox chosen (available_toolboxes) on each
     * system or group chosen (availableNodesOrGroups, else those held by groupUI), or, with
     * copy_auth_opt copy, the authorizations of the user copy_auth_src. Returns 0, or 1 no user,
     * 2 no toolbox, 3 no system or group, 4 the database failed, 5 no user to copy from.
     */
    public int DoAddAuth(MxLoginBean loginBean, HttpServletRequest request, MxGroupUI groupUI)
    {
        errorMessage = null;
        String[] users = values(request, "available_users");
        // Users are checked first, so code 1 is returned when none is chosen, whatever else is
        // missing.
        if (users.length == 0)
            return 1;
        try
        {
            if ("copy".equals(request.getParameter("copy_auth_opt")))
            {
                String source = MxUserUI.param(request, "copy_auth_src");
                // "none" counts as no selection, the same as an empty value.
                if (source.length() == 0 || source.equals("none"))
                    return 5;
                for (int i = 0; i < users.length; i++)
                    if (!users[i].equals(source))
                        MxAuthorization.copy(source, users[i]);
                return 0;
            }
            String[] toolboxes = values(request, "available_toolboxes");
            if (toolboxes.length == 0)
                return 2;
            String[] targets = values(request, "availableNodesOrGroups");
            // With no target in the request, the targets held by groupUI are used instead.
            if (targets.length == 0)
                targets = (String[]) groupUI.getAuthTargets().toArray(new String[0]);
            if (targets.length == 0)
                return 3;
            // Every combination is granted: e.g. 2 users, 3 toolboxes and 4 targets make 24 grant
            // calls.
            for (int u = 0; u < users.length; u++)
                for (int t = 0; t < toolboxes.length; t++)
                    for (int n = 0; n < targets.length; n++)
                    {
                        Long key = new Long(MxNodeUI.keyOf(targets[n]));
                        // Ids that start with MxGroupUI.GROUP are groups: the key goes in the
                        // group argument and the system argument is null. Otherwise it is the
                        // reverse.
                        boolean group = targets[n].startsWith(MxGroupUI.GROUP);
                        MxAuthorization.grant(users[u], MxNodeUI.keyOf(toolboxes[t]), group ? null : key, group ? key : null);
                    }
            // Reached only after every grant succeeded; a failure returns 4 before this.
            groupUI.resetBean();
            return 0;
        }
        catch (SQLException e)
        {
            errorMessage = e.getMessage();
            return 4;
        }
    }

    /** Revokes the selected authorizations. Returns 0, or 1 when none is selected or the database failed. */
    public int DoDeleteAuths(MxLoginBean loginBean, MxDefaultTableSelectionModel selectionModel, MxAuthTableModel tableModel)
    {
        int[] rows = selectionModel.getSelectedIndices();
        // Only the last index is checked against the row count. When it is out of range, 1 is
        // returned and nothing is revoked.
        if (rows.length == 0 || rows[rows.length - 1] >= tableModel.getRowCount())
            return 1;
        try
        {
            // Revokes one row at a time. A failure part-way leaves the earlier revokes done and
            // the selection kept.
            for (int i = 0; i < rows.length; i++)
                MxAuthorization.revoke(tableModel.getAuthId(rows[i]));
            selectionModel.clearSelection();
            return 0;
        }
        catch (SQLException e)
        {
            errorMessage = e.getMessage();
            return 1;
        }
    }

    public String getAddErrorMessageByCode(String code, MxResourceBean rb)
    {
        // null, empty or "0" means success and gives no message. Other codes map to keys such as
        // "auth.adderr.3".
        if (code == null || code.length() == 0 || code.equals("0"))
            return null;
        return rb.getString("auth.adderr." + code);
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    /** The non-empty values of a parameter given any number of times. */
    private static String[] values(HttpServletRequest request, String name)
    {
        // getParameterValues gives null for an absent parameter, which the loop guard handles.
        String[] v = request.getParameterValues(name);
        Vector values = new Vector();
        for (int i = 0; v != null && i < v.length; i++)
            if (v[i].trim().length() > 0 && !values.contains(v[i].trim()))
                values.addElement(v[i].trim());
        return (String[]) values.toArray(new String[0]);
    }
}
