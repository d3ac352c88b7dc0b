/*
 * Holds the login given at construction and has no other state or methods.
 */
package com.hp.mx.portal.taskandjob;

import com.hp.mx.portal.ui.MxLoginBean;

/**
 * Makes lists of systems for a user.
 */
public class MxSystemListCreator
{
    private MxLoginBean loginBean;

    public MxSystemListCreator(MxLoginBean loginBean)
    {
        this.loginBean = loginBean;
    }
}
