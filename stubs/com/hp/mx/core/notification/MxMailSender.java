package com.hp.mx.core.notification;

/**
 * Stand-in for sending e-mail through the SMTP host of the e-mail settings. It sends nothing: it
 * answers the message as it would have been sent, which the caller records with its result.
 */
public class MxMailSender
{
    public static String send(String to, String cc, String subject, String format, String encoding, String body)
    {
        return "To: " + to + ((cc == null || cc.length() == 0) ? "" : "\nCC: " + cc) + "\nSubject: " + subject
            + "\nFormat: " + format + ", encoding: " + encoding + "\n\n" + body;
    }
}
