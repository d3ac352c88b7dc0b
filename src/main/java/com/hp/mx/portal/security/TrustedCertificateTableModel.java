/*
 * A Swing table model for trusted certificates whose cells can never be edited.
 */
package com.hp.mx.portal.security;

import javax.swing.table.DefaultTableModel;

/**
 * The table of trusted certificates: one row per certificate.
 */
public class TrustedCertificateTableModel extends DefaultTableModel
{
    public boolean isCellEditable(int row, int column)
    {
        return false;
    }
}
