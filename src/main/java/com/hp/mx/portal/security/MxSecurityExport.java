/*
 * Serves exported security files, named by the last segment of the servlet path, only to logged-in
 * users who hold the security modification privilege. The signing request is read from its file.
 * Any name beginning with servercert. yields the server key's certificate as PEM. Every other name
 * is looked up as text the session stored earlier, with both trstcert. names mapped to the single
 * attribute trstcert.txt. A null result becomes 404, names ending in .txt are sent as UTF-8 plain
 * text, and all others are sent as an octet stream.
 */
package com.hp.mx.portal.security;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.utilities.MxKeystore;

/**
 * The exported files of the security pages: the server certificate (servercert.cer/.txt), its
 * signing request (servercert.csr), and what the session exported last of the trusted
 * certificates (trstcert.txt/.cer) and SSH host keys (sshkeys.txt).
 */
public class MxSecurityExport extends HttpServlet
{
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        MxLoginBean loginBean = (MxLoginBean) request.getSession().getAttribute("loginBean");
        if (loginBean == null || !loginBean.isLoggedIn()
            || !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SECURITY_MODIFICATION_PRIVILEGE))
        {
            response.sendError(HttpServletResponse.SC_FORBIDDEN);
            return;
        }
        // Example: the path /security/sshkeys.txt gives sshkeys.txt, and a path with no slash is
        // kept whole, because lastIndexOf returns -1 and the substring starts at 0.
        String file = request.getServletPath().substring(request.getServletPath().lastIndexOf('/') + 1);
        String text;
        try
        {
            // This is tested before the servercert. prefix so that the signing request is not
            // served as the certificate when its name also starts with that prefix.
            if (file.equals(MxKeystore.EXPORT_CSR))
                text = read(MxKeystore.getCsrFile());
            else if (file.startsWith("servercert."))
            {
                KeyStore ks = MxKeystore.load(MxKeystore.getServerKeystoreFile());
                text = MxKeystore.toPem(ks.getCertificate(MxKeystore.getKeyAlias(ks)));
            }
            else
                text = (String) request.getSession().getAttribute(file.startsWith("trstcert.") ? "trstcert.txt" : file);
        }
        catch (Exception e)
        {
            throw new ServletException(e);
        }
        // Null comes from a missing CSR file or from a session attribute that no earlier export
        // set.
        if (text == null)
        {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        response.setContentType(file.endsWith(".txt") ? "text/plain; charset=UTF-8" : "application/octet-stream");
        response.getWriter().write(text);
    }

    /**
     * Reads the whole file into one buffer sized by its length and decodes it as US-ASCII, which
     * suits PEM text. It returns null when the file does not exist, so the caller answers 404.
     */
    private static String read(java.io.File file) throws IOException
    {
        if (!file.exists())
            return null;
        InputStream in = new FileInputStream(file);
        byte[] data = new byte[(int) file.length()];
        int n = 0;
        while (n < data.length)
            n += in.read(data, n, data.length - n);
        in.close();
        return new String(data, "US-ASCII");
    }
}
