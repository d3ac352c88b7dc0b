/*
 * Loads the server keystore through MxKeystore on every call and finds the certificate under the
 * alias getKeyAlias picks. Its subject, issuer and validity are written as HTML. changeServerCert
 * builds a subject from six posted fields, then generates a new RSA key pair or reuses the stored
 * one, self-signs a certificate valid for ten years and stores it back. createCSR writes a PKCS#10
 * request for that key to the CSR file, and importServerCert puts a returned chain in front of the
 * same key. Errors from changeServerCert collect in errors until the page shows and clears them,
 * while the other actions return their message directly.
 */
package com.hp.mx.portal.security;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.log.MxAuditLog;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.utilities.MxKeystore;

/**
 * The server's certificate: showing it, replacing it with a new self-signed one, making a
 * certificate signing request of its key and importing the certificate signed for it.
 */
public class ServerCertificateBean
{
    /** Characters a field of the certificate may not hold (a pattern for the page's script). */
    public String regex_js = "[<>\"&;=+,\\\\]";

    /**
     * FIELDS and OIDS are parallel arrays: index i gives the form parameter and resource key
     * suffix in FIELDS and the matching attribute type in OIDS, so the two must change together.
     */
    private static final String[] FIELDS = { "CN", "OU", "O", "L", "ST", "C" };
    private static final ASN1ObjectIdentifier[] OIDS = { BCStyle.CN, BCStyle.OU, BCStyle.O, BCStyle.L, BCStyle.ST, BCStyle.C };
    /**
     * Ten years of 365 days in milliseconds: 3650 * 86,400,000 = 315,360,000,000. The L suffix
     * makes the product long, which it must be, since the value is far beyond the int range.
     */
    private static final long VALIDITY = 3650L * 24 * 60 * 60 * 1000;

    private MxLoginBean loginBean;
    private MxResourceBean res = new MxResourceBean();
    /**
     * Holds the messages gathered by changeServerCert. They stay across calls until
     * clearAllErrorMessages runs, so the page must clear them between attempts.
     */
    private Vector errors = new Vector();

    public void initBean(Writer out, MxLoginBean loginBean)
    {
        this.loginBean = loginBean;
        res.init(loginBean, "ServerCertificate");
    }

    public String getResString(String key)
    {
        return res.getString(key);
    }

    /**
     * Reloads the keystore on every call, so each page shows what was stored last.
     * KeyStore.getCertificate returns null when the alias holds no certificate.
     */
    private X509Certificate getCertificate() throws Exception
    {
        KeyStore ks = MxKeystore.load(MxKeystore.getServerKeystoreFile());
        return (X509Certificate) ks.getCertificate(MxKeystore.getKeyAlias(ks));
    }

    /** The value of each field of a name. */
    private static String[] getValues(X500Name name)
    {
        String[] values = new String[OIDS.length];
        for (int i = 0; i < OIDS.length; i++)
        {
            RDN[] rdns = name.getRDNs(OIDS[i]);
            // Only the first value of each attribute is kept, and a missing attribute becomes an
            // empty string, so the result always has six entries lined up with FIELDS. Example:
            // CN=srv,O=Lab gives srv, "", Lab, "", "", "".
            values[i] = (rdns.length == 0) ? "" : IETFUtils.valueToString(rdns[0].getFirst().getValue());
        }
        return values;
    }

    /** Writes the rows of the certificate's subject (1) or issuer (2). */
    public void showCertificate(int which, Writer out) throws IOException
    {
        try
        {
            X509Certificate cert = getCertificate();
            if (cert == null)
            {
                out.write("<tr><td>" + getResString("servercert.none") + "</td></tr>\n");
                return;
            }
            // Any value other than 2 shows the subject. The principal is re-encoded so that
            // X500Name can split it into attributes by type.
            String[] values = getValues(X500Name.getInstance(
                (which == 2 ? cert.getIssuerX500Principal() : cert.getSubjectX500Principal()).getEncoded()));
            for (int i = 0; i < FIELDS.length; i++)
                out.write("<tr><td>" + getResString("servercert.field." + FIELDS[i]) + ":</td><td>"
                          + MxHtmlUtil.encodeHtmlEntities(values[i]) + "</td></tr>\n");
        }
        catch (Exception e)
        {
            // A keystore that cannot be loaded is reported as an escaped table row instead of an
            // exception, so the page still renders.
            out.write("<tr><td class='errorTextBold'>" + MxHtmlUtil.encodeHtmlEntities(e.toString()) + "</td></tr>\n");
        }
    }

    public void showValidity(Writer out) throws IOException
    {
        try
        {
            X509Certificate cert = getCertificate();
            if (cert != null)
                out.write("<p><strong>" + getResString("servercert.valid") + ":</strong> " + cert.getNotBefore() + " - "
                          + cert.getNotAfter() + "</p>\n");
        }
        catch (Exception e)
        {
            out.write("<p class='errorTextBold'>" + MxHtmlUtil.encodeHtmlEntities(e.toString()) + "</p>\n");
        }
    }

    /** Checks that there is a certificate to export: null, or the message why not. */
    public String export()
    {
        try
        {
            // Returns null only when a certificate exists. A missing one gives the none message,
            // and a load failure gives the escaped exception text.
            return (getCertificate() == null) ? getResString("servercert.none") : null;
        }
        catch (Exception e)
        {
            return MxHtmlUtil.encodeHtmlEntities(e.toString());
        }
    }

    // ---- a new certificate

    private boolean isNew(HttpServletRequest request)
    {
        return "new".equals(request.getParameter("changeType"));
    }

    public String getChangePageTitle(HttpServletRequest request)
    {
        return getResString(isNew(request) ? "servercert.new.title" : "servercert.modify.title");
    }

    public String getChangePageDescription(HttpServletRequest request)
    {
        return getResString(isNew(request) ? "servercert.new.description" : "servercert.modify.description");
    }

    /** Writes the confirmation text (a script string) shown before the certificate is replaced. */
    public void showWarning(HttpServletRequest request, Writer out) throws IOException
    {
        // Both warnings are escaped for a script string and wrapped in double quotes, so the
        // caller writes the output directly as a script literal.
        out.write("\"" + MxHtmlUtil.encodeJScriptEntities(getResString("servercert.change.warning")) + "\"");
    }

    /** Writes the confirmation text (a script string) shown before a certificate is imported. */
    public void showWarning(Writer out) throws IOException
    {
        out.write("\"" + MxHtmlUtil.encodeJScriptEntities(getResString("servercert.import.warning")) + "\"");
    }

    /** Writes a row with a field for each part of the subject, filled with the present values. */
    public void showChangeCertificateForm(HttpServletRequest request, Writer out, String onKeyPress) throws IOException
    {
        // These values stay null when there is no certificate or it cannot be read, and the loop
        // below writes null as an empty field.
        String[] values = new String[FIELDS.length];
        try
        {
            X509Certificate cert = getCertificate();
            if (cert != null)
                values = getValues(X500Name.getInstance(cert.getSubjectX500Principal().getEncoded()));
        }
        catch (Exception e)
        {
        }
        // Carries the mode into the posted form so that isNew in changeServerCert sees the same
        // choice. Anything other than new is written as modify.
        out.write("<input type='hidden' name='changeType' value='" + (isNew(request) ? "new" : "modify") + "'>\n");
        for (int i = 0; i < FIELDS.length; i++)
        {
            // A posted value wins over the stored one, so a form shown again after an error keeps
            // what the user typed.
            String value = request.getParameter(FIELDS[i]) != null ? request.getParameter(FIELDS[i]) : values[i];
            out.write("<tr><td>" + getResString("servercert.field." + FIELDS[i]) + ": *</td><td><input type='text' name='"
                      + FIELDS[i] + "' size='40' value='" + MxHtmlUtil.encodeHtmlEntities(value == null ? "" : value)
                      + "'></td></tr>\n");
        }
    }

    /** Writes the body of the page's script check of the fields, with the given check function. */
    public void showValidateParams(Writer out, String checker) throws IOException
    {
        // For each field this writes a line such as if (!checker(document.CertChangeForm.CN))
        // return "message";. The script function therefore returns the first failing field's
        // message, or null when all fields pass.
        for (int i = 0; i < FIELDS.length; i++)
            out.write("if (!" + checker + "(document.CertChangeForm." + FIELDS[i] + ")) return \""
                      + MxHtmlUtil.encodeJScriptEntities(getFieldError(FIELDS[i])) + "\";\n      ");
        out.write("return null;\n");
    }

    private String getFieldError(String field)
    {
        return getResString("servercert.error.param.empty") + " " + getResString("servercert.field." + field);
    }

    /** Replaces the certificate with a self-signed one of the posted subject; new keys when asked. */
    public void changeServerCert(HttpServletRequest request, Writer out)
    {
        X500NameBuilder subject = new X500NameBuilder(BCStyle.INSTANCE);
        for (int i = 0; i < FIELDS.length; i++)
        {
            String value = request.getParameter(FIELDS[i]);
            // A field is rejected when it is missing, blank or contains any character of regex_js.
            // All six fields are checked, so every bad field is reported at once. Example: O=R&D
            // contains & and adds the error for O.
            if (value == null || value.trim().length() == 0 || value.matches(".*" + regex_js + ".*"))
                errors.add(getFieldError(FIELDS[i]));
            else
                subject.addRDN(OIDS[i], value.trim());
        }
        // Nothing in the keystore is touched when any field failed.
        if (errors.size() > 0)
            return;
        try
        {
            KeyStore ks = MxKeystore.load(MxKeystore.getServerKeystoreFile());
            String alias = MxKeystore.getKeyAlias(ks);
            KeyPair keys;
            // A new 2048-bit pair is made when the user asks for one or when the alias holds no
            // private key. Otherwise the stored private key and its certificate's public key are
            // reused, so a modify keeps the key that any earlier signing request was built from.
            if (isNew(request) || !ks.isKeyEntry(alias))
            {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                keys = generator.generateKeyPair();
            }
            else
                keys = new KeyPair(ks.getCertificate(alias).getPublicKey(),
                                   (PrivateKey) ks.getKey(alias, MxKeystore.getPassword()));
            X500Name name = subject.build();
            Date now = new Date();
            ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate());
            // The same name is both issuer and subject, so the certificate is self-signed. The
            // serial is the current time in milliseconds, and the certificate is valid from now
            // for VALIDITY.
            X509Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                name, BigInteger.valueOf(now.getTime()), now, new Date(now.getTime() + VALIDITY), name, keys.getPublic()).build(signer));
            // The new chain of one certificate replaces the alias's entry, which drops any chain
            // imported before.
            ks.setKeyEntry(alias, keys.getPrivate(), MxKeystore.getPassword(), new Certificate[] { cert });
            MxKeystore.store(ks, MxKeystore.getServerKeystoreFile());
            // The audit entry is written only after the store succeeds, and it records the subject
            // in string form.
            MxAuditLog.write(loginBean.getUser(), "Server certificate replaced: " + name);
        }
        catch (Exception e)
        {
            // Failures go into the same list as field errors, so hasErrorMessages reports both
            // kinds.
            errors.add(e.toString());
        }
    }

    public boolean hasErrorMessages()
    {
        return errors.size() > 0;
    }

    public void displayErrorMessagesInHtml(Writer out) throws IOException
    {
        for (int i = 0; i < errors.size(); i++)
            out.write("<p class='errorTextBold'>" + MxHtmlUtil.encodeHtmlEntities((String) errors.get(i)) + "</p>\n");
    }

    public void clearAllErrorMessages()
    {
        errors.clear();
    }

    // ---- signing request and signed certificate

    /** Makes a certificate signing request of the server's key and subject: null, or the message why not. */
    public String createCSR()
    {
        try
        {
            KeyStore ks = MxKeystore.load(MxKeystore.getServerKeystoreFile());
            String alias = MxKeystore.getKeyAlias(ks);
            X509Certificate cert = (X509Certificate) ks.getCertificate(alias);
            PrivateKey key = (PrivateKey) ks.getKey(alias, MxKeystore.getPassword());
            ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").build(key);
            // The request uses the subject and public key of the current certificate, so a new
            // subject must first be set through changeServerCert.
            Object csr = new JcaPKCS10CertificationRequestBuilder(cert.getSubjectX500Principal(), cert.getPublicKey()).build(signer);
            // Overwrites the file that MxSecurityExport serves as the signing request.
            FileOutputStream file = new FileOutputStream(MxKeystore.getCsrFile());
            file.write(MxKeystore.toPem(csr).getBytes("US-ASCII"));
            file.close();
            MxAuditLog.write(loginBean.getUser(), "Certificate signing request made");
            return null;
        }
        catch (Exception e)
        {
            return MxHtmlUtil.encodeHtmlEntities(e.toString());
        }
    }

    /** Imports the signed certificate of the server's key from the posted file: null, or the message why not. */
    public String importServerCert(HttpServletRequest request)
    {
        try
        {
            byte[] data = MxKeystore.readUploadedFile(request);
            // No file, or an empty one, gives the message that the reply file name is missing.
            if (data == null || data.length == 0)
                return getResString("servercert.error.param.empty") + " " + getResString("servercert.reply.filename");
            Collection certs;
            try
            {
                certs = MxKeystore.readCertificates(data);
            }
            catch (Exception e)
            {
                // A file that cannot be parsed is treated as holding no certificates, so both
                // cases give the badfile message.
                certs = new Vector();
            }
            if (certs.size() == 0)
                return getResString("servercert.error.import.badfile");
            KeyStore ks = MxKeystore.load(MxKeystore.getServerKeystoreFile());
            String alias = MxKeystore.getKeyAlias(ks);
            Key key = ks.getKey(alias, MxKeystore.getPassword());
            Vector chain = new Vector();
            // Certificates whose public key equals that of the stored certificate are moved to the
            // front, and the rest follow in file order. Example: a file with the CA and then the
            // leaf gives leaf, CA.
            for (Iterator i = certs.iterator(); i.hasNext();)
            {
                Certificate cert = (Certificate) i.next();
                if (cert.getPublicKey().equals(ks.getCertificate(alias).getPublicKey()))
                    chain.add(0, cert);
                else
                    chain.add(cert);
            }
            // The chain is accepted only when it starts with a certificate for the server's own
            // key.
            if (!((Certificate) chain.get(0)).getPublicKey().equals(ks.getCertificate(alias).getPublicKey()))
                return getResString("servercert.error.import.nomatch");
            // The existing private key is kept, and only the chain stored with it is replaced.
            ks.setKeyEntry(alias, key, MxKeystore.getPassword(), (Certificate[]) chain.toArray(new Certificate[chain.size()]));
            MxKeystore.store(ks, MxKeystore.getServerKeystoreFile());
            MxAuditLog.write(loginBean.getUser(), "Signed server certificate imported");
            return null;
        }
        catch (Exception e)
        {
            return e.toString();
        }
    }
}
