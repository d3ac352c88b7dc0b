/*
 * A Swing table model for SSH host keys whose cells can never be edited.
 */
package com.hp.mx.portal.security;

import javax.swing.table.DefaultTableModel;

/**
 * The table of SSH host keys: one row per key.
 */
public class SshKeysTableModel extends DefaultTableModel
{
    public boolean isCellEditable(int row, int column)
    {
        return false;
    }
}
