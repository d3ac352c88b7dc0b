/*
 * Holds one event's values in fields: the four-argument constructor builds a new event stamped
 * with the current time, while the no-argument one leaves every field at its default for load to
 * fill from a stored row. After that, only the state, assignee and comments can change through
 * setters. getDevice does not keep the system; it looks it up by key on every call.
 */
package com.hp.mx.core.alertmanager;

/**
 * One event, a row of notices, with the name of the system it is on.
 */
public class AlertObject
{
    /**
     * Stays 0 until load sets it, because the four-argument constructor gives no id.
     */
    private int id;
    private int type;
    private int deviceKey;
    /**
     * Only load fills this, so it is null for an event built with the four-argument constructor.
     */
    private String deviceName;
    private int severity;
    /**
     * Starts at 0, the number that AlertState.NOT_CLEARED carries.
     */
    private int state;
    private String assignedTo;
    private String comments;
    private long receivedTime;
    private String description;

    public AlertObject(int type, int deviceKey, int severity, String description)
    {
        this.type = type;
        this.deviceKey = deviceKey;
        this.severity = severity;
        this.description = description;
        // The received time is the moment of construction, in milliseconds since the epoch, and
        // cannot be passed in.
        this.receivedTime = System.currentTimeMillis();
    }

    public AlertObject()
    {
    }

    public int getId()
    {
        return id;
    }

    public int getType()
    {
        return type;
    }

    public int getDeviceKey()
    {
        return deviceKey;
    }

    /** The system the event is on. */
    public com.hp.mx.core.nodemanager.MxNode getDevice() throws Exception
    {
        // Asks the default node controller for the stored key on each call, so a changed system is
        // seen on the next call; any failure of the lookup passes to the caller.
        return com.hp.mx.core.controllers.MxNodeController.getDefaultControllerNoEx().getNodeByKey(deviceKey);
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public int getSeverity()
    {
        return severity;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public String getAssignedTo()
    {
        return assignedTo;
    }

    public void setAssignedTo(String assignedTo)
    {
        this.assignedTo = assignedTo;
    }

    public String getComments()
    {
        return comments;
    }

    public void setComments(String comments)
    {
        this.comments = comments;
    }

    public long getReceivedTime()
    {
        return receivedTime;
    }

    public String getDescription()
    {
        return description;
    }

    /** Filled by the controller from a notices row. */
    public void load(int id, int type, int deviceKey, String deviceName, int severity, int state,
              String assignedTo, String comments, long receivedTime, String description)
    {
        this.id = id;
        this.type = type;
        this.deviceKey = deviceKey;
        this.deviceName = deviceName;
        this.severity = severity;
        this.state = state;
        this.assignedTo = assignedTo;
        this.comments = comments;
        this.receivedTime = receivedTime;
        this.description = description;
    }
}
