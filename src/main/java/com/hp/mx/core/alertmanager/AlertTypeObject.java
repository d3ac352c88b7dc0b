/*
 * An immutable description of one event type, holding its number, id string, category and short
 * text as set once by the constructor; the privilege and handler answers do not depend on these
 * values.
 */
package com.hp.mx.core.alertmanager;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.alerts.handlers.GenericNoticeHandler;
import com.hp.mx.portal.alerts.handlers.NoticeHandlerInterface;

/**
 * An event type, a row of noticeType.
 */
public class AlertTypeObject
{
    private final int type;
    private final String typeIdStr;
    private final String category;
    private final String shortDescription;

    public AlertTypeObject(int type, String typeIdStr, String category, String shortDescription)
    {
        this.type = type;
        this.typeIdStr = typeIdStr;
        this.category = category;
        this.shortDescription = shortDescription;
    }

    public int getType()
    {
        return type;
    }

    public String getTypeIdStr()
    {
        return typeIdStr;
    }

    public String getCategory()
    {
        return category;
    }

    public String getShortDescription()
    {
        return shortDescription;
    }

    /** The privilege a user needs to see events of this type; none is kept for a type. */
    public MxSubjectPrivilege getPrivilegeLevel()
    {
        // Always null, for every type.
        return null;
    }

    /** The handler that shows events of this type. */
    public NoticeHandlerInterface getHandlerClass()
    {
        // Makes a new GenericNoticeHandler on every call, whatever the type, so no two callers
        // share a handler.
        return new GenericNoticeHandler();
    }
}
