/*
 * Runs the base search pages with criteria, comparators and value lists looked up for the clusters
 * type.
 */
package com.hp.mx.portal.search;

import com.hp.mx.core.querymanager.Query;

/**
 * The cluster search pages: clusters are the systems of type Cluster.
 */
public class MxClusterSearchUI extends MxSearchUI
{
    public MxClusterSearchUI()
    {
        type = Query.TYPE_CLUSTERS;
    }
}
