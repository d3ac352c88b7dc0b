/*
 * Collects error messages in the order they are added and writes each as an HTML-encoded errorText
 * div; until clearAllErrorMessages runs, older messages stay and are written again.
 */
package com.hp.mx.portal.settings;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

import com.hp.mx.html.core.MxHtmlUtil;

/**
 * The error messages a settings or discovery page collects while it checks what was posted.
 */
public class MxMessageBean
{
    protected Vector errorMessages = new Vector();

    public void addErrorMessage(String message)
    {
        errorMessages.addElement(message);
    }

    public boolean hasErrorMessages()
    {
        return errorMessages.size() > 0;
    }

    public void clearAllErrorMessages()
    {
        errorMessages.removeAllElements();
    }

    public Vector getErrorMessageList()
    {
        // Returns the live list, so changes made through it change what is displayed.
        return errorMessages;
    }

    public void displayErrorMessagesInHtml(Writer out) throws IOException
    {
        for (int i = 0; i < errorMessages.size(); i++)
            out.write("<div class=\"errorText\">" + MxHtmlUtil.encodeHtmlEntities((String) errorMessages.elementAt(i)) + "</div>\n");
    }

    public void displayErrorMessages(Writer out) throws IOException
    {
        // Writes the same HTML divs as displayErrorMessagesInHtml.
        displayErrorMessagesInHtml(out);
    }
}
