/*
 * A Swing table model of proxy rows; clearData removes every row but keeps the column identifiers.
 */
package com.hp.mx.portal.wmiproxyconfig;

import javax.swing.table.DefaultTableModel;

/**
 * The table of WMI proxies: name and port, one row each.
 */
public class WmiProxyConfigTableModel extends DefaultTableModel
{
    public void clearData()
    {
        setRowCount(0);
    }
}
