package com.hp.mx.security;

import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the operating system's sign-in service: checks a name and password against
 * the plain accounts file accounts.properties (name=password), read at each call.
 */
public class MxOsAccounts
{
    public static boolean authenticate(String user, String password)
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
            return false;
        }
        String expected = accounts.getProperty(user);
        return expected != null && expected.equals(password);
    }
}
