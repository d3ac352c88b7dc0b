/*
 * Holds a report's settings as plain fields with getters and setters, and checks a proposed name
 * before it is used. The name check is static and needs no instance. Two getters fall back to
 * other fields when their own field is unset.
 */
package com.hp.mx.core.reportmanager;

/**
 * A report: its name, its target collection (query), its items and how it is shown.
 */
public class MxReport
{
    /**
     * Measured on the name as given, before trimming: a name of 150 characters passes and one of
     * 151 is refused.
     */
    public static final int MAX_NAME_LENGTH = 150;
    /** Characters a report name may not hold. */
    public static final String INVALID_NAME_CHARS = "<>\"'&%\\";

    /**
     * Stays -1 until setReportId gives it a value.
     */
    private int reportId = -1;
    private String name;
    private String reportName;
    private int queryId;
    private int queryType;
    private String queryName;
    private int viewOption;
    private int itemListType = 2;
    /**
     * Starts empty, so a new report holds no item ids until setItemList is called.
     */
    private String itemList = "";
    private int reportFormat;
    private int selectionType = 3;

    /** Checks a report name: not empty, not too long, no invalid characters. */
    public static void checkName(String name) throws MxInvalidReportNameException
    {
        // The rules are tested in order: null or only whitespace, then length, then each
        // character. The first rule that fails picks the message, so for "a<b" the loop throws
        // with "invalid character <".
        if (name == null || name.trim().length() == 0)
            throw new MxInvalidReportNameException("empty");
        if (name.length() > MAX_NAME_LENGTH)
            throw new MxInvalidReportNameException("too long");
        for (int i = 0; i < name.length(); i++)
        {
            if (INVALID_NAME_CHARS.indexOf(name.charAt(i)) >= 0)
                throw new MxInvalidReportNameException("invalid character " + name.charAt(i));
        }
    }

    public int getReportId()
    {
        return reportId;
    }

    public void setReportId(int reportId)
    {
        this.reportId = reportId;
    }

    public String getNameString()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getReportName()
    {
        // Falls back to the name when no report name was set, so the two differ only after
        // setReportName.
        return reportName == null ? name : reportName;
    }

    public void setReportName(String reportName)
    {
        this.reportName = reportName;
    }

    public int getQueryId()
    {
        return queryId;
    }

    public void setQueryId(int queryId)
    {
        this.queryId = queryId;
    }

    public int getQueryType()
    {
        return queryType;
    }

    public void setQueryType(int queryType)
    {
        this.queryType = queryType;
    }

    /** The target's id as text. */
    public String getQueryName()
    {
        // A set queryName wins; otherwise queryId is returned as decimal text, so 42 gives "42".
        return queryName == null ? String.valueOf(queryId) : queryName;
    }

    public void setQueryName(String queryName)
    {
        this.queryName = queryName;
    }

    public int getViewOption()
    {
        return viewOption;
    }

    public void setViewOption(int viewOption)
    {
        this.viewOption = viewOption;
    }

    public int getItemListType()
    {
        return itemListType;
    }

    public void setItemListType(int itemListType)
    {
        this.itemListType = itemListType;
    }

    /** The item ids, separated by commas. */
    public String getItemList()
    {
        return itemList;
    }

    public void setItemList(String itemList)
    {
        this.itemList = itemList;
    }

    public int getReportFormat()
    {
        return reportFormat;
    }

    public void setReportFormat(int reportFormat)
    {
        this.reportFormat = reportFormat;
    }

    /** How its targets were chosen: 1 a query, 2 systems, 3 a collection, 4 several. */
    public int getSelectionType()
    {
        return selectionType;
    }

    public void setSelectionType(int selectionType)
    {
        this.selectionType = selectionType;
    }
}
