/*
 * Gives one shared instance that counts the rows of the tasks table and lists each task's id and
 * name, sorted by name, as MxObject entries, both through MxObject helpers.
 */
package com.hp.mx.core.taskmanager;

import java.sql.SQLException;
import java.util.List;

import com.hp.mx.core.objectmodel.MxObject;

/**
 * The tasks (table tasks).
 */
public class TaskManager
{
    private static final TaskManager defaultManager = new TaskManager();

    public static TaskManager getDefaultManager()
    {
        return defaultManager;
    }

    public int getObjectCount() throws SQLException
    {
        return MxObject.count("tasks");
    }

    /** The objects, as MxObject. */
    public List listObjects() throws SQLException
    {
        return MxObject.list("SELECT TaskId, Name FROM tasks ORDER BY Name");
    }
}
