/*
 * Maps ordinals to names over a fixed array. An ordinal is an index into names, and the first
 * entry is the fallback for anything that is not found. Subclasses pass their own array through
 * the protected constructor; the default instance uses TYPES.
 */
package com.hp.mx.core.nodemanager;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

import com.hp.mx.utilities.simenum.MxDisplayableEnum;

/**
 * The system types (products) a system can be, by ordinal: devices.ProductTypeStr holds the name.
 */
public class NodeTypeMapper
{
    private static final String[] TYPES = { "Unknown", "Server", "Desktop", "Portable", "Workstation",
        "Switch", "Router", "Hub", "Printer", "Storage Device", "Enclosure", "Management Processor",
        "Cluster", "Rack", "Remote Access Device", "Tape Library", "Power Distribution Unit" };

    private static NodeTypeMapper defaultMapper = new NodeTypeMapper(TYPES);

    private final String[] names;

    protected NodeTypeMapper(String[] names)
    {
        this.names = names;
    }

    public static NodeTypeMapper getDefaultMapper()
    {
        return defaultMapper;
    }

    /** The types as MxDisplayableEnum, in ordinal order. */
    public List getLocalizedList(Locale locale)
    {
        // The locale is not used: each entry pairs the index i with the unlocalized name.
        Vector list = new Vector();
        for (int i = 0; i < names.length; i++)
            list.addElement(new MxDisplayableEnum(i, names[i]));
        return list;
    }

    /** The name of an ordinal (given as text); an unknown one gives the first name. */
    public String getName(String ordinal)
    {
        try
        {
            return names[Integer.parseInt(ordinal)];
        }
        catch (RuntimeException e)
        {
            // Catches both the NumberFormatException from non-numeric text or null and the
            // ArrayIndexOutOfBoundsException from an out-of-range number. For TYPES, "17", "-1"
            // and "x" all give names[0].
            return names[0];
        }
    }

    /** The type's name as shown: the type (a name) where it is one, else the first name. */
    public String getLocalizedDisplayString(String type, Locale locale)
    {
        // Matching ignores case and returns the stored spelling, so "server" gives "Server". A
        // null type matches nothing and gives names[0].
        for (int i = 0; i < names.length; i++)
            if (names[i].equalsIgnoreCase(type))
                return names[i];
        return names[0];
    }
}
