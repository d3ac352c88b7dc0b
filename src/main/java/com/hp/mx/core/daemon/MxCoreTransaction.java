package com.hp.mx.core.daemon;

/**
 * A unit of work of the core that changes what the server keeps. Each change here is made in its
 * own database statement, so a transaction carries nothing.
 */
public class MxCoreTransaction
{
}
