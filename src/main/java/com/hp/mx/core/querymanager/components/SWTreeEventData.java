/*
 * Carries a software catalogue tree together with its read status and the repository's version.
 */
package com.hp.mx.core.querymanager.components;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A repository's software catalogue as a tree, with the status of reading it (an HTTP-like code,
 * 200 to 202 when it was read) and the repository's version.
 */
public class SWTreeEventData
{
    private DefaultMutableTreeNode root;
    /**
     * A status from 200 to 202 means the catalogue was read; any other value means reading it
     * failed.
     */
    private int opStat;
    private String repositoryVersion;

    public SWTreeEventData(DefaultMutableTreeNode root, int opStat, String repositoryVersion)
    {
        this.root = root;
        this.opStat = opStat;
        this.repositoryVersion = repositoryVersion;
    }

    public DefaultMutableTreeNode getRoot()
    {
        return root;
    }

    public int getOpStat()
    {
        return opStat;
    }

    public String getRepositoryVersion()
    {
        return repositoryVersion;
    }
}
