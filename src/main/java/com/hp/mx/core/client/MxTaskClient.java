package com.hp.mx.core.client;

/**
 * The tasks of a logged-on user, handed to the event handlers that show an event's details.
 */
public class MxTaskClient
{
}
