/*
 * Keeps the login bean given to its constructor as its only state.
 */
package com.hp.mx.portal.taskandjob;

import com.hp.mx.portal.ui.MxLoginBean;

/**
 * Makes collections for a user.
 */
public class MxCollectionCreator
{
    private MxLoginBean loginBean;

    public MxCollectionCreator(MxLoginBean loginBean)
    {
        this.loginBean = loginBean;
    }
}
