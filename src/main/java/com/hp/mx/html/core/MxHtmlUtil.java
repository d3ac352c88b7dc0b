/*
 * Gathers static helpers that pages call in a fixed order: jspInit before reading the request,
 * dumpHeadBegin and dumpHeadEnd around other head content, and dumpBodyEnd last. The encoders
 * escape text for HTML and for JavaScript literals. encodeJScriptSafeEntities layers HTML-safe
 * replacements on top of the plain JavaScript escaping. getSessionBean gives per-session
 * singletons the way jsp:useBean does, under the session's lock.
 */
package com.hp.mx.html.core;

import java.io.IOException;
import java.io.Writer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * HTML helpers shared by every page: the head and body frame, script links and encodings.
 */
public class MxHtmlUtil
{
    /** Where the shared style sheets, scripts and images are served. */
    public static final String URL_BASE = "/mxhtml";

    /**
     * The value dumpHeadEnd passes, producing a standalone script element.
     */
    public static final boolean INCLUDE_TAGS = true;

    public static final String JS_MxBrowser = "/mxportal/js/MxBrowser.js";
    public static final String JS_MxIframes = "/mxportal/js/MxIframes.js";
    public static final String JS_MxDebug = "/mxportal/js/MxDebug.js";

    public static void jspInit(HttpServletRequest request, HttpServletResponse response)
    {
        try
        {
            // Only fills in an encoding the client did not send, and it has to run before any
            // parameter is read or the container ignores it; UTF-8 is supported by every JVM, so
            // the catch stays empty.
            if (request.getCharacterEncoding() == null)
                request.setCharacterEncoding("UTF-8");
        }
        catch (java.io.UnsupportedEncodingException e)
        {
        }
        // Together these headers ask HTTP/1.1 and HTTP/1.0 clients and caches not to reuse the
        // page; an Expires of 0 is a date in the past.
        response.setHeader("Cache-Control", "no-cache");
        response.setHeader("Pragma", "no-cache");
        response.setDateHeader("Expires", 0);
    }

    /** The session's bean of a name, made (as jsp:useBean does) when there is none. */
    public static Object getSessionBean(HttpSession session, String name, Class type) throws ServletException
    {
        // Locking the session keeps two concurrent requests from each creating a bean, with one
        // overwriting the other.
        synchronized (session)
        {
            Object bean = session.getAttribute(name);
            if (bean == null)
            {
                try
                {
                    // type needs a public no-argument constructor; any failure reaches the caller
                    // as a ServletException.
                    bean = type.newInstance();
                }
                catch (Exception e)
                {
                    throw new ServletException(e);
                }
                session.setAttribute(name, bean);
            }
            return bean;
        }
    }

    public static boolean isBrowserIe(HttpServletRequest request)
    {
        String agent = request.getHeader("User-Agent");
        // A request without a User-Agent header counts as not IE.
        return agent != null && agent.indexOf("MSIE") >= 0;
    }

    public static void dumpHeadBegin(Writer out) throws IOException
    {
        // Written first so the charset is declared before any other head content.
        out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n");
        out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"" + URL_BASE + "/css/blue_theme.css\">\n");
    }

    public static void dumpHeadEnd(Writer out) throws IOException
    {
        dumpLinkToScript(JS_MxBrowser, INCLUDE_TAGS, out);
    }

    public static void dumpBodyEnd(Writer out) throws IOException
    {
        out.write("\n");
    }

    /**
     * Links a script: with tags, as a script element; without, from inside another script.
     */
    public static void dumpLinkToScript(String script, boolean includeTags, Writer out) throws IOException
    {
        // Without tags the output is a document.write call for use inside an existing script; the
        // closing tag is split as '</' + 'script>' so the HTML parser does not end the enclosing
        // script block early.
        if (includeTags)
            out.write("<script src=\"" + script + "\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");
        else
            out.write("document.write('<script src=\"" + script + "\" type=\"text/javascript\"></' + 'script>');\n");
    }

    public static String encodeHtmlEntities(String s)
    {
        if (s == null)
            return "";
        // For example a<b & "c" becomes a&lt;b &amp; &quot;c&quot;; null gives an empty string.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Escapes a string for a JavaScript string literal. */
    public static String encodeJScriptEntities(String s)
    {
        if (s == null)
            return "";
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // For example, say 'hi' becomes say \'hi\', and a line break becomes the two
            // characters backslash and n.
            switch (c)
            {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Escapes a string for a JavaScript string literal inside an HTML page. */
    public static String encodeJScriptSafeEntities(String s)
    {
        // JavaScript escaping runs first, so the \x3c and \x3e added here are not escaped again.
        // For example </script> becomes \x3c/script\x3e, which cannot end the page's script
        // element yet reads back as the same string.
        String js = encodeJScriptEntities(s);
        StringBuffer sb = new StringBuffer(js.length());
        for (int i = 0; i < js.length(); i++)
        {
            char c = js.charAt(i);
            if (c == '<')
                sb.append("\\x3c");
            else if (c == '>')
                sb.append("\\x3e");
            else
                sb.append(c);
        }
        return sb.toString();
    }
}
