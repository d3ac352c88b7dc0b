/*
 * A mutable flag with a getter, a setter and a reset. initialize sets the same false a new
 * instance already has, so it matters only when a model is reused; toString renders
 * collectHistoricalData=true or false.
 */
package com.hp.mx.core.tools.datacollection;

/**
 * The argument of a data collection task: whether each run keeps the data collected before
 * (historical) or replaces it (single snapshot).
 */
public class DCTaskModel
{
    private boolean collectHistoricalData;

    /** Starts with a single snapshot. */
    public void initialize()
    {
        collectHistoricalData = false;
    }

    public boolean getCollectHistoricalDataState()
    {
        return collectHistoricalData;
    }

    public void setCollectHistoricalDataState(boolean state)
    {
        collectHistoricalData = state;
    }

    public String toString()
    {
        return "collectHistoricalData=" + collectHistoricalData;
    }
}
