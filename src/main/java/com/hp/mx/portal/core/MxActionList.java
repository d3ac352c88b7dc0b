package com.hp.mx.portal.core;

public class MxActionList
{
}
