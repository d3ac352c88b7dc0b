/*
 * Acts as the invocation handler behind the Connection proxy it creates and behind every Statement
 * proxy that connection returns, so one object sees all SQL sent through them. Calls are forwarded
 * to the real connection or, for statement proxies, to the real statement looked up in an identity
 * map. SQL strings passed to prepare, execute or addBatch calls are remembered for the debug
 * pages.
 */
package com.hp.mx.database;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

/**
 * A connection handed out by the DatabaseManager: who holds it, since when, and the last SQL it
 * was given.
 */
public class MapleConnection implements InvocationHandler
{
    private final Connection connection;
    private final Connection handle;
    private final String ownerInfo;
    private final long takenAt = System.currentTimeMillis();
    private String lastSql = "";
    private boolean dirty;

    MapleConnection(Connection connection, String ownerInfo)
    {
        this.connection = connection;
        this.ownerInfo = ownerInfo;
        // Callers receive this proxy, not the real connection; DatabaseManagerInfo matches it by
        // identity on release.
        handle = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
            new Class[] { Connection.class }, this);
    }

    /** The connection as the caller uses it. */
    Connection getHandle()
    {
        return handle;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        // Only a String first argument counts, so for example executeUpdate() with no arguments
        // leaves the last SQL as it was.
        if (args != null && args.length > 0 && args[0] instanceof String
            && (method.getName().startsWith("prepare") || method.getName().startsWith("execute")
                || method.getName().equals("addBatch")))
            lastSql = (String) args[0];
        // Compared with == because equals on a proxy would itself be dispatched back to this
        // method.
        Object target = (proxy == handle) ? connection : null;
        Object result;
        try
        {
            result = method.invoke(target != null ? target : statementOf(proxy), args);
        }
        catch (InvocationTargetException e)
        {
            // Unwraps the reflection wrapper so callers catch the driver's SQLException directly.
            throw e.getCause();
        }
        if (result instanceof Statement)
        {
            // CallableStatement is tested first because it extends PreparedStatement, which
            // extends Statement. A PreparedStatement result thus gets a PreparedStatement proxy,
            // keeping setString and the like callable.
            Class type = (result instanceof CallableStatement) ? CallableStatement.class
                : (result instanceof PreparedStatement) ? PreparedStatement.class : Statement.class;
            Object wrapped = Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[] { type }, this);
            statements.put(wrapped, result);
            return wrapped;
        }
        return result;
    }

    /**
     * Identity keys are needed: a HashMap would call hashCode on the proxy, which would re-enter
     * invoke.
     */
    private final java.util.IdentityHashMap statements = new java.util.IdentityHashMap();

    private Object statementOf(Object proxy)
    {
        return statements.get(proxy);
    }

    void released()
    {
        // Called by DatabaseManagerInfo when the connection is returned, dropping the references
        // to its statements.
        statements.clear();
    }

    public String getOwnerInfo()
    {
        return ownerInfo;
    }

    public long getConnUsedTimeInMs()
    {
        // Milliseconds since this wrapper was made, which is when the connection was taken.
        return System.currentTimeMillis() - takenAt;
    }

    public String getLastSql()
    {
        return lastSql;
    }

    public void setConnectionDirty()
    {
        dirty = true;
    }
}
