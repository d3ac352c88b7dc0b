/*
 * Carries one wizard criterion's name, id, include flag and data as a single value, all fixed by
 * the constructor.
 */
package com.hp.mx.portal.applet.querywizard.criteria;

/**
 * One criterion of a query as the query wizard defines it: its name, id, whether it includes or
 * excludes, and its data object.
 */
public class InstanceDefinitionObject
{
    private String name;
    private String criteriaId;
    private boolean include;
    private Object criteria;

    /**
     * criteria is kept as the object given, whatever its type.
     */
    public InstanceDefinitionObject(String name, String criteriaId, boolean include, Object criteria)
    {
        this.name = name;
        this.criteriaId = criteriaId;
        this.include = include;
        this.criteria = criteria;
    }
}
