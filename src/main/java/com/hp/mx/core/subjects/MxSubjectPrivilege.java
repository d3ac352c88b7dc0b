/*
 * Defines a fixed set of privilege constants as instances of a class whose constructor is private,
 * so no other instances exist and each constant can be compared by identity or by name. The name
 * is the text other code stores and compares: MxUser keeps privilege names from its privileges
 * column and matches them against getName.
 */
package com.hp.mx.core.subjects;

/**
 * The rights a portal user may hold; FULL_RIGHTS holds them all.
 */
public class MxSubjectPrivilege
{
    public static final MxSubjectPrivilege FULL_RIGHTS = new MxSubjectPrivilege("FULL_RIGHTS");
    public static final MxSubjectPrivilege AUDIT_LOG_VIEW_PRIVILEGE = new MxSubjectPrivilege("AUDIT_LOG_VIEW_PRIVILEGE");
    public static final MxSubjectPrivilege DEBUG_PRIVILEGE = new MxSubjectPrivilege("DEBUG_PRIVILEGE");
    public static final MxSubjectPrivilege EVENT_MODIFICATION_PRIVILEGE = new MxSubjectPrivilege("EVENT_MODIFICATION_PRIVILEGE");
    public static final MxSubjectPrivilege LICENSE_MANAGE_PRIVILEGE = new MxSubjectPrivilege("LICENSE_MANAGE_PRIVILEGE");
    public static final MxSubjectPrivilege NODE_GROUP_MODIFICATION_PRIVILEGE = new MxSubjectPrivilege("NODE_GROUP_MODIFICATION_PRIVILEGE");
    public static final MxSubjectPrivilege NODE_MODIFICATION_PRIVILEGE = new MxSubjectPrivilege("NODE_MODIFICATION_PRIVILEGE");
    public static final MxSubjectPrivilege NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE = new MxSubjectPrivilege("NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE");
    public static final MxSubjectPrivilege REPORT_MODIFICATION_PRIVILEGE = new MxSubjectPrivilege("REPORT_MODIFICATION_PRIVILEGE");
    public static final MxSubjectPrivilege REPORT_VIEW_SECURED_DATA_PRIVILEGE = new MxSubjectPrivilege("REPORT_VIEW_SECURED_DATA_PRIVILEGE");
    public static final MxSubjectPrivilege SECURITY_MODIFICATION_PRIVILEGE = new MxSubjectPrivilege("SECURITY_MODIFICATION_PRIVILEGE");
    public static final MxSubjectPrivilege SUBJECT_MODIFICATION_PRIVILEGE = new MxSubjectPrivilege("SUBJECT_MODIFICATION_PRIVILEGE");
    public static final MxSubjectPrivilege TOOLBOX_MODIFICATION_PRIVILEGE = new MxSubjectPrivilege("TOOLBOX_MODIFICATION_PRIVILEGE");
    public static final MxSubjectPrivilege TOOL_AUTHORIZATION_PRIVILEGE = new MxSubjectPrivilege("TOOL_AUTHORIZATION_PRIVILEGE");
    public static final MxSubjectPrivilege TOOL_MODIFICATION_PRIVILEGE = new MxSubjectPrivilege("TOOL_MODIFICATION_PRIVILEGE");

    private final String name;

    private MxSubjectPrivilege(String name)
    {
        this.name = name;
    }

    /**
     * Returns exactly the text given to the constructor, the same as toString; a stored privilege
     * list must use this spelling for a match.
     */
    public String getName()
    {
        return name;
    }

    public String toString()
    {
        return name;
    }

    /** A number that stands for the privilege. */
    public int getPrivilegeCode()
    {
        // String.hashCode is defined by the language from the characters alone, so a privilege
        // gets the same code in every run and on every JVM.
        return name.hashCode();
    }
}
