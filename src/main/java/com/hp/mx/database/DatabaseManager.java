/*
 * Keeps one lazily built manager that reads the JDBC url, user and password from a classpath
 * properties file and loads the PostgreSQL driver. Each getConnection opens a new physical
 * connection through DriverManager. It registers that connection with the shared
 * DatabaseManagerInfo and returns the proxy handle. releaseConnection must be given that same
 * handle, so the bookkeeping entry is removed before the connection is closed.
 */
package com.hp.mx.database;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Hands out JDBC connections to the portal's database, as named in database.properties.
 */
public class DatabaseManager
{
    private static DatabaseManager defaultDatabase;

    private final String url;
    private final String user;
    private final String password;
    private final DatabaseManagerInfo info = new DatabaseManagerInfo();

    private DatabaseManager(Properties props)
    {
        url = props.getProperty("db.url");
        user = props.getProperty("db.user");
        password = props.getProperty("db.password");
    }

    /**
     * Synchronized so concurrent first calls build only one instance. If loading fails, including
     * a missing file that yields a null stream, the field stays null and the next call tries
     * again.
     */
    public static synchronized DatabaseManager getDefaultDatabase()
    {
        if (defaultDatabase == null)
        {
            Properties props = new Properties();
            try
            {
                InputStream in = DatabaseManager.class.getResourceAsStream("/database.properties");
                props.load(in);
                in.close();
                Class.forName("org.postgresql.Driver");
            }
            catch (Exception e)
            {
                throw new IllegalStateException("database.properties: " + e);
            }
            defaultDatabase = new DatabaseManager(props);
        }
        return defaultDatabase;
    }

    /** Opens a connection; owner names the caller, for the debug pages. */
    public Connection getConnection(String owner) throws SQLException
    {
        // No pooling: every call opens a fresh connection, and the caller receives the
        // MapleConnection proxy rather than the driver's object.
        return info.taken(DriverManager.getConnection(url, user, password), owner);
    }

    public Connection getConnection() throws SQLException
    {
        return getConnection("");
    }

    /**
     * A null connection is ignored, so finally blocks may call this after getConnection failed.
     * Closing the handle goes through MapleConnection to the real connection.
     */
    public void releaseConnection(Connection connection) throws SQLException
    {
        if (connection != null)
        {
            info.returned(connection);
            connection.close();
        }
    }

    /** The connections handed out, for the debug pages. */
    public DatabaseManagerInfo getDbManagerInfo()
    {
        return info;
    }

    public String getUrl()
    {
        return url;
    }
}
