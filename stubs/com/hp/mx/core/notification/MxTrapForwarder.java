package com.hp.mx.core.notification;

/**
 * Stand-in for forwarding an event as an SNMP trap to a recipient (address or address:port). It
 * sends no trap: it answers the trap as it would have been sent, which the caller records with
 * its result.
 */
public class MxTrapForwarder
{
    public static String forward(String recipient, String message)
    {
        String port = (recipient.indexOf(':') < 0) ? ":162" : "";
        return "Trap to " + recipient + port + ": " + message;
    }
}
