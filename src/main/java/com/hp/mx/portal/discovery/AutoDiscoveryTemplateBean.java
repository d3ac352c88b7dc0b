package com.hp.mx.portal.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.portal.settings.MxMessageBean;

/**
 * The discovery templates (table discoveryTemplates): each a name and the text a task that uses
 * it adds to its sweep.
 */
public class AutoDiscoveryTemplateBean extends MxMessageBean
{
    /** The names of the templates. */
    static Vector readNames()
    {
        Vector names = new Vector();
        Vector rows = query("SELECT Name FROM discoveryTemplates ORDER BY Name", null);
        for (int i = 0; i < rows.size(); i++)
            names.addElement(rows.elementAt(i));
        return names;
    }

    /** The text of a template, or "". */
    static String readContents(String name)
    {
        Vector rows = query("SELECT Contents FROM discoveryTemplates WHERE Name = ?", name);
        return rows.isEmpty() ? "" : (String) rows.firstElement();
    }

    private static Vector query(String sql, String value)
    {
        Vector v = new Vector();
        try
        {
            Connection con = DatabaseManager.getDefaultDatabase().getConnection("AutoDiscoveryTemplateBean");
            try
            {
                PreparedStatement ps = con.prepareStatement(sql);
                if (value != null)
                    ps.setString(1, value);
                ResultSet rs = ps.executeQuery();
                while (rs.next())
                    v.addElement(rs.getString(1));
            }
            finally
            {
                DatabaseManager.getDefaultDatabase().releaseConnection(con);
            }
        }
        catch (SQLException e)
        {
            throw new IllegalStateException(e.toString());
        }
        return v;
    }
}
