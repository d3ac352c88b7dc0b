package com.hp.mx.security;

import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the operating system's sign-in service: checks a name and password against
 * the plain accounts file accounts.properties (name=password), read at each call, and names the
 * groups an account belongs to (name.groups=group,group).
 */
public class MxOsAccounts
{
    public static boolean authenticate(String user, String password)
    {
        String expected = user.endsWith(".groups") ? null : accounts().getProperty(user);
        return expected != null && expected.equals(password);
    }

    /** The groups the account belongs to, none when the file names none. */
    public static String[] getGroups(String user)
    {
        String groups = accounts().getProperty(user + ".groups", "").trim();
        return groups.length() == 0 ? new String[0] : groups.split("\\s*,\\s*");
    }

    private static Properties accounts()
    {
        Properties accounts = new Properties();
        try
        {
            InputStream in = MxOsAccounts.class.getResourceAsStream("/accounts.properties");
            accounts.load(in);
            in.close();
        }
        catch (Exception e)
        {
            // no accounts: nobody signs in
        }
        return accounts;
    }
}
