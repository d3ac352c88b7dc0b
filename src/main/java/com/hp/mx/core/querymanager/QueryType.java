/*
 * Aliases Query's system and event type numbers under query-type names.
 */
package com.hp.mx.core.querymanager;

/**
 * What a query finds: systems (devices) or events; the numbers are Query's types.
 */
public class QueryType
{
    public static final int DEVICE = Query.TYPE_SYSTEMS;
    public static final int EVENT = Query.TYPE_EVENTS;
}
