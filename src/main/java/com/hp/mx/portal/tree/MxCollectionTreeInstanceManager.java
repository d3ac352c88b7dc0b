/*
 * Supplies collection tree instances to the base manager's store for each page and returns them
 * cast to their own type.
 */
package com.hp.mx.portal.tree;

/**
 * The session's collection trees, one per page shown, by the time stamp that the page carries.
 */
public class MxCollectionTreeInstanceManager extends MxTreeInstanceManager
{
    protected MxTreeInstance newInstance()
    {
        return new MxCollectionTreeInstance();
    }

    public MxCollectionTreeInstance getTreeInstance(String timeStamp)
    {
        return (MxCollectionTreeInstance) getInstance(timeStamp);
    }
}
