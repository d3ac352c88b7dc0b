/*
 * Creates criterion data objects by criterion name.
 */
package com.hp.mx.core.querymanager.criteria;

/**
 * Makes the data object of a criterion by its name.
 */
public class CriteriaDataObjectFactory
{
    /** A new data object of the criterion (CriteriaByName), or null for an unknown name. */
    public Object getObject(String criterionName)
    {
        // The name is compared exactly and case-sensitively; null or any other name gives null.
        if ("CriteriaByName".equals(criterionName))
            return new DeviceNameDataObject();
        return null;
    }
}
