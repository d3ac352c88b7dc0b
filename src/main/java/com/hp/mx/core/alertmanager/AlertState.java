/*
 * Three shared state values: 0 not cleared, 1 in progress and 2 cleared; the private constructor
 * means no others can be made.
 */
package com.hp.mx.core.alertmanager;

/**
 * An event's state, as kept in notices.State.
 */
public class AlertState
{
    public static final AlertState NOT_CLEARED = new AlertState(0);
    public static final AlertState INPROGRESS = new AlertState(1);
    public static final AlertState CLEARED = new AlertState(2);

    private final int id;

    private AlertState(int id)
    {
        this.id = id;
    }

    public int getEventStateId()
    {
        return id;
    }
}
