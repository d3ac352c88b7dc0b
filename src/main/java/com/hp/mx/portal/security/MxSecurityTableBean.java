/*
 * Holds the state the trusted certificate and SSH host key beans share: the login bean, the
 * selection model of their table, and the strings of bundle TrustedCertificate. initBean must run
 * before a subclass uses any of these.
 */
package com.hp.mx.portal.security;

import java.io.Writer;

import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * What the trusted certificate and SSH host key pages share: the user, the selection of their
 * table and their strings (bundle TrustedCertificate).
 */
public abstract class MxSecurityTableBean
{
    protected MxLoginBean loginBean;
    protected MxDefaultTableSelectionModel selection;
    protected MxResourceBean res = new MxResourceBean();

    public static int getTableWidth()
    {
        return 600;
    }

    public void initBean(Writer out, MxLoginBean loginBean, MxDefaultTableSelectionModel selection)
    {
        this.loginBean = loginBean;
        this.selection = selection;
        res.init(loginBean, "TrustedCertificate");
    }
}
