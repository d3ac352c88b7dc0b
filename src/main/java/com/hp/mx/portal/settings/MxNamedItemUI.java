/*
 * Holds the name, description, last change and last error shared by the item pages, and turns a
 * numeric result code into a resource message found under the prefix each subclass passes in.
 */
package com.hp.mx.portal.settings;

import com.hp.mx.portal.res.MxResourceBean;

/**
 * What the group and toolbox pages keep of the item being added or edited: its name, description
 * and last change, and the error of the last add or edit. An error code's message is the key
 * prefix.adderr.code.
 */
public abstract class MxNamedItemUI
{
    /**
     * Mirrors MxNodeUI's values so group and system lists take the same mode numbers.
     */
    public static final int LIST_MODE_OPTIONS = MxNodeUI.LIST_MODE_OPTIONS;
    public static final int LIST_MODE_CHECKBOX = MxNodeUI.LIST_MODE_CHECKBOX;

    protected String name = "";
    protected String description = "";
    protected String lastModified = "";
    protected String errorMessage;
    /**
     * The resource key prefix; MxGroupUI passes "group".
     */
    private final String prefix;

    protected MxNamedItemUI(String prefix)
    {
        this.prefix = prefix;
    }

    public String getAddErrorMessageByCode(String code, MxResourceBean rb)
    {
        // null, empty or 0 means success and gives no message; otherwise group with code 2 reads
        // the key group.adderr.2.
        if (code == null || code.length() == 0 || code.equals("0"))
            return null;
        return rb.getString(prefix + ".adderr." + code);
    }

    public String getEditErrorMessageByCode(String code, MxResourceBean rb)
    {
        // Edits share the add messages, so both use the same adderr keys.
        return getAddErrorMessageByCode(code, rb);
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getLastModified()
    {
        return lastModified;
    }
}
