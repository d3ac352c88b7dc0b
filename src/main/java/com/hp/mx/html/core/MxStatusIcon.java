/*
 * A fixed set of status constants, each holding only a name from which both its bordered icon path
 * and its label key are built. The constructor is private, so the eight constants are the only
 * instances and can be compared with ==.
 */
package com.hp.mx.html.core;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The status icons and their labels (bundle MxStatus).
 */
public class MxStatusIcon
{
    public static final MxStatusIcon CRITICAL = new MxStatusIcon("critical");
    public static final MxStatusIcon MAJOR = new MxStatusIcon("major");
    public static final MxStatusIcon MINOR = new MxStatusIcon("minor");
    public static final MxStatusIcon WARNING = new MxStatusIcon("warning");
    public static final MxStatusIcon NORMAL = new MxStatusIcon("normal");
    public static final MxStatusIcon DISABLED = new MxStatusIcon("disabled");
    public static final MxStatusIcon UNKNOWN = new MxStatusIcon("unknown");
    public static final MxStatusIcon INFORMATIONAL = new MxStatusIcon("informational");

    private final String name;

    private MxStatusIcon(String name)
    {
        this.name = name;
    }

    public String getIconWithBorder()
    {
        return "/mxportal/images/" + name + "_border.gif";
    }

    public String getLabel(Locale locale)
    {
        // Reads the key "status." plus the name, e.g. status.critical; ResourceBundle throws
        // MissingResourceException when the bundle or the key is absent.
        return ResourceBundle.getBundle("MxStatus", locale).getString("status." + name);
    }
}
