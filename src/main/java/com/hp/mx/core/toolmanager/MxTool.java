/*
 * Loads one row of the tools table by name into an object whose fields are only read afterwards.
 * load is the only way to build one, so each instance reflects a stored tool as it was when read.
 * The description reads as an empty string when its column is null, while the command and
 * parameter page are returned as stored.
 */
package com.hp.mx.core.toolmanager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import com.hp.mx.database.DatabaseManager;

/**
 * A tool (table tools): a command run on each target, %n standing for the target's name.
 */
public class MxTool
{
    private String name;
    private String description;
    private String command;
    private String paramPage;

    /** The tool of this name, or null. */
    public static MxTool load(String name) throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxTool");
        try
        {
            // The name is matched as given, so an unknown name makes load return null rather than
            // throw.
            PreparedStatement ps = con.prepareStatement("SELECT Description, Command, ParamPage FROM tools WHERE Name = ?");
            ps.setString(1, name);
            ResultSet rs = ps.executeQuery();
            MxTool tool = null;
            if (rs.next())
            {
                tool = new MxTool();
                // The name is taken from the argument instead of being read back, since the WHERE
                // clause already matched it.
                tool.name = name;
                tool.description = rs.getString(1);
                tool.command = rs.getString(2);
                tool.paramPage = rs.getString(3);
            }
            ps.close();
            return tool;
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return (description == null) ? "" : description;
    }

    public String getCommand()
    {
        return command;
    }

    /** The tool's own wizard page of arguments, or null. */
    public String getParamPage()
    {
        return paramPage;
    }
}
