package com.hp.mx.portal.ui;

public class MxPortalBean
{
}
