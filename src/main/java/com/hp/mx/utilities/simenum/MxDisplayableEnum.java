/*
 * Pairs an int ordinal with its display text. Both are fixed at construction, and with no equals
 * override two instances compare by identity.
 */
package com.hp.mx.utilities.simenum;

/**
 * A value of an enumeration with its ordinal and the text shown for it.
 */
public class MxDisplayableEnum
{
    private final int ordinal;
    private final String displayStrValue;

    public MxDisplayableEnum(int ordinal, String displayStrValue)
    {
        this.ordinal = ordinal;
        this.displayStrValue = displayStrValue;
    }

    public int getOrdinal()
    {
        return ordinal;
    }

    public String getDisplayStrValue()
    {
        return displayStrValue;
    }
}
