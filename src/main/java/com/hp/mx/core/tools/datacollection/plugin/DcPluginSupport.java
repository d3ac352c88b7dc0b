/*
 * Queues additions and removals of definition files in memory and applies them in one transaction
 * on commit. addDcDefinitions reads the whole file when it is queued and keeps its base name with
 * the text, while removeDcDefinitions keeps only the base name, so files with the same name in
 * different folders share a row. commit runs every removal before any addition. The queues are
 * cleared only after a successful commit, so a failed commit can be retried unchanged.
 */
package com.hp.mx.core.tools.datacollection.plugin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.utilities.MxPathProperty;

/**
 * Adds and removes the data collection definitions of a plug-in, kept per definition file in the
 * table dcPluginDefinitions. A file name that is not absolute is looked up in the DATA folder.
 * Changes are made by commit, all together.
 */
public class DcPluginSupport
{
    private final Vector additions = new Vector();
    private final Vector removals = new Vector();

    public void addDcDefinitions(String fileName) throws IOException
    {
        File file = new File(fileName);
        // A relative name such as dc.xml is resolved under the DATA folder; an absolute one is
        // used as given.
        if (!file.isAbsolute())
            file = MxPathProperty.getExpandedFilePath("DATA", fileName);
        if (!file.isFile())
            throw new FileNotFoundException(fileName + ": no such definition file");
        StringBuffer text = new StringBuffer();
        FileReader in = new FileReader(file);
        char[] buf = new char[4096];
        // read returns -1 at end of file, which ends the loop; FileReader decodes with the
        // platform default charset.
        for (int n = in.read(buf); n > 0; n = in.read(buf))
            text.append(buf, 0, n);
        in.close();
        additions.add(new String[] { file.getName(), text.toString() });
    }

    public void removeDcDefinitions(String fileName)
    {
        removals.add(new File(fileName).getName());
    }

    public void commit() throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("DcPluginSupport");
        try
        {
            con.setAutoCommit(false);
            PreparedStatement delete = con.prepareStatement("DELETE FROM dcPluginDefinitions WHERE FileName = ?");
            for (int i = 0; i < removals.size(); i++)
            {
                delete.setString(1, (String) removals.get(i));
                // A removal that matches no row fails the whole commit and rolls back any removals
                // already made in it.
                if (delete.executeUpdate() == 0)
                {
                    con.rollback();
                    throw new SQLException(removals.get(i) + ": no definitions of this file are installed");
                }
            }
            PreparedStatement insert = con.prepareStatement("INSERT INTO dcPluginDefinitions (FileName, Definitions) VALUES (?, ?)");
            for (int i = 0; i < additions.size(); i++)
            {
                String[] file = (String[]) additions.get(i);
                // Deleting the file's row before inserting lets an addition replace an installed
                // file of the same name instead of adding a second row.
                delete.setString(1, file[0]);
                delete.executeUpdate();
                insert.setString(1, file[0]);
                insert.setString(2, file[1]);
                insert.executeUpdate();
            }
            con.commit();
            additions.clear();
            removals.clear();
        }
        catch (SQLException e)
        {
            con.rollback();
            throw e;
        }
        finally
        {
            // Autocommit is restored before the connection is released, so its next user is not
            // left inside a transaction.
            con.setAutoCommit(true);
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }
}
