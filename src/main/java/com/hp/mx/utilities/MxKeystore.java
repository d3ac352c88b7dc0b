/*
 * Finds the server and trusted key store files from global settings, reads and writes them as JKS
 * with one shared password, and picks the server key's alias. It also writes certificates and
 * signing requests as PEM text and parses certificate data. It pulls the first uploaded file out
 * of a multipart post through the chain parseUpload, readUploadedItem, readUploadedFile.
 */
package com.hp.mx.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;

import com.hp.mx.database.GlobalSettings;

/**
 * The portal's key stores: the server's own key and certificate (the https key store, named by
 * the setting ServerCertificate.keystore) and the trusted certificates (TrustedCertificate.keystore).
 */
public class MxKeystore
{
    /** Where the pages fetch the exported server certificate and signing request. */
    public static final String EXPORT_SERV_CERT = "servercert.cer";
    public static final String EXPORT_SERV_CERT_MOZILLA = "servercert.txt";
    public static final String EXPORT_CSR = "servercert.csr";

    public static File getServerKeystoreFile()
    {
        // A relative path such as the default "server.keystore" resolves against the process's
        // working directory, as java.io.File does.
        return new File(GlobalSettings.getProperty("ServerCertificate.keystore", "server.keystore"));
    }

    public static File getTrustedKeystoreFile()
    {
        return new File(GlobalSettings.getProperty("TrustedCertificate.keystore", "trusted.keystore"));
    }

    /** The password of both key stores and of the server's key. */
    public static char[] getPassword()
    {
        // Builds a new array from the setting on every call and falls back to the default when it
        // is absent. The password also protects the stores, so changing the setting without
        // rewriting them makes load fail.
        return GlobalSettings.getProperty("ServerCertificate.password", "mxportal").toCharArray();
    }

    /** The server's last certificate signing request, kept beside its key store. */
    public static File getCsrFile()
    {
        // "server.keystore" gives "server.keystore.csr".
        return new File(getServerKeystoreFile().getPath() + ".csr");
    }

    /** Loads a key store; a file that does not exist gives an empty one. */
    public static KeyStore load(File file) throws Exception
    {
        KeyStore ks = KeyStore.getInstance("JKS");
        if (!file.exists())
        {
            // load(null, null) initializes an empty store, which a KeyStore needs before entries
            // can be added or it can be written.
            ks.load(null, null);
            return ks;
        }
        InputStream in = new FileInputStream(file);
        try
        {
            // The stream is closed in finally even when the password is wrong or the data is not
            // JKS.
            ks.load(in, getPassword());
        }
        finally
        {
            in.close();
        }
        return ks;
    }

    public static void store(KeyStore ks, File file) throws Exception
    {
        FileOutputStream out = new FileOutputStream(file);
        try
        {
            ks.store(out, getPassword());
        }
        finally
        {
            out.close();
        }
    }

    /** The alias of the server's key: the first key entry of its store. */
    public static String getKeyAlias(KeyStore ks) throws Exception
    {
        // Visits aliases in the store's own enumeration order and skips trusted-certificate
        // entries.
        for (Enumeration e = ks.aliases(); e.hasMoreElements();)
        {
            String alias = (String) e.nextElement();
            if (ks.isKeyEntry(alias))
                return alias;
        }
        // With no key entry, "tomcat" is the alias handed back.
        return "tomcat";
    }

    /** An object (certificate, signing request) written as PEM text. */
    public static String toPem(Object o) throws IOException
    {
        StringWriter text = new StringWriter();
        JcaPEMWriter pem = new JcaPEMWriter(text);
        pem.writeObject(o);
        // Closing flushes the PEM writer into the StringWriter, so it must come before toString or
        // the text may be empty or partial.
        pem.close();
        return text.toString();
    }

    /** The certificates of a file, PEM or DER; none when it holds no certificate. */
    public static Collection readCertificates(byte[] data) throws Exception
    {
        // Reads every certificate in the data, one after another.
        return CertificateFactory.getInstance("X.509").generateCertificates(new java.io.ByteArrayInputStream(data));
    }

    /** The content of the first file of a multipart form post, or null. */
    public static byte[] readUploadedFile(HttpServletRequest request) throws IOException
    {
        FileItem item = readUploadedItem(request);
        // get() returns the whole item content as one array in memory.
        return (item == null) ? null : item.get();
    }

    /** The first file of a multipart form post, or null. */
    public static FileItem readUploadedItem(HttpServletRequest request) throws IOException
    {
        List items = parseUpload(request);
        for (int i = 0; items != null && i < items.size(); i++)
        {
            FileItem item = (FileItem) items.get(i);
            // Plain form fields are skipped; the first file item wins and later files are ignored.
            if (!item.isFormField())
                return item;
        }
        return null;
    }

    /** The items (FileItem) of a multipart form post, or null when the request is not one. */
    public static List parseUpload(HttpServletRequest request) throws IOException
    {
        // A request that is not multipart gives null, which readUploadedItem turns into a null
        // item.
        if (!ServletFileUpload.isMultipartContent(request))
            return null;
        try
        {
            return new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request);
        }
        catch (FileUploadException e)
        {
            // Parse failures surface as IOException with the original as cause, so callers handle
            // one exception type.
            throw new IOException(e);
        }
    }
}
