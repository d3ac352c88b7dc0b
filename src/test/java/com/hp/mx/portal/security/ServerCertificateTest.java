/*
 * Exercises the security pages that show and change the server certificate, against a temporary
 * copy of server.keystore, so the tests change only the copy. copyKeystore points the
 * ServerCertificate.keystore setting at the copy before any test; restoreSetting clears it and
 * deletes the copy and the signing-request file afterwards. One test makes a new self-signed
 * certificate through the form; the other has the server make a signing request, signs it with a
 * throwaway CA key built here with Bouncy Castle, and uploads the result. newKeys is reused by the
 * trusted-certificate tests.
 */
package com.hp.mx.portal.security;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.hp.mx.database.GlobalSettings;
import com.hp.mx.test.PortalServer;
import com.hp.mx.utilities.MxKeystore;

/**
 * The server certificate shown and replaced by a new self-signed one;
 * a signing request made and shown, and the certificate signed for it imported.
 */
public class ServerCertificateTest
{
    private static final String S = "/mxportal/security/";
    private static File keystore;

    @BeforeClass
    public static void copyKeystore() throws Exception
    {
        keystore = File.createTempFile("server-cert-test", ".keystore");
        // REPLACE_EXISTING is needed because createTempFile has already made an empty file at that
        // path.
        Files.copy(new File("server.keystore").toPath(), keystore.toPath(), StandardCopyOption.REPLACE_EXISTING);
        GlobalSettings.setProperty("ServerCertificate.keystore", keystore.getPath());
    }

    @AfterClass
    public static void restoreSetting()
    {
        MxKeystore.getCsrFile().delete();
        // Clears the override set in copyKeystore.
        GlobalSettings.setProperty("ServerCertificate.keystore", null);
        keystore.delete();
    }

    static KeyPair newKeys() throws Exception
    {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 2048-bit RSA keys, used with the SHA256withRSA signers built in these tests.
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    @Test
    public void showAndReplaceTheServerCertificate() throws Exception
    {
        PortalServer.Client c = PortalServer.administrator();
        String page = c.get(S + "serverCertificate.jsp");
        assertTrue(page, page.contains("Common name:</td><td>"));
        // An empty common name must be rejected with a validation message before a valid one is
        // tried.
        page = c.post(S + "serverCertificateChange.jsp", "changeType", "new", "CN", "", "OU", "IT", "O", "Example",
                      "L", "Town", "ST", "State", "C", "US");
        assertTrue(page, page.contains("Enter a valid value for: Common name"));
        page = c.post(S + "serverCertificateChange.jsp", "changeType", "new", "CN", "cert-test.example.net", "OU", "IT",
                      "O", "Example", "L", "Town", "ST", "State", "C", "US");
        // On success the page only reloads its parent, so the new values are checked with a fresh
        // GET.
        assertTrue(page, page.contains("parent.location.replace('serverCertificate.jsp')"));
        page = c.get(S + "serverCertificate.jsp");
        assertTrue(page, page.contains("<td>cert-test.example.net</td>") && page.contains("<td>Example</td>"));
    }

    @Test
    public void makeASigningRequestAndImportTheSignedCertificate() throws Exception
    {
        PortalServer.Client c = PortalServer.administrator();
        String page = c.post(S + "serverCertCSR.jsp?createCSR=yes");
        assertTrue(page, page.contains("doExport();"));
        // EXPORT_CSR names the file the request was written to, fetched as PEM.
        String csrPem = c.get(S + MxKeystore.EXPORT_CSR);
        assertTrue(csrPem, csrPem.startsWith("-----BEGIN CERTIFICATE REQUEST-----"));

        // Parses the PEM back into a request to reuse its subject and public key.
        JcaPKCS10CertificationRequest csr = new JcaPKCS10CertificationRequest(
            (PKCS10CertificationRequest) new PEMParser(new StringReader(csrPem)).readObject());
        KeyPair ca = newKeys();
        // Issuer is the CA name, subject and key are copied from the request, serial 1, valid for
        // one day (86400000 ms) from now.
        X509v3CertificateBuilder signed = new JcaX509v3CertificateBuilder(new X500Name("CN=Cert Test CA"), BigInteger.ONE,
            new Date(), new Date(System.currentTimeMillis() + 86400000L), csr.getSubject(), csr.getPublicKey());
        String certPem = MxKeystore.toPem(signed.build(new JcaContentSignerBuilder("SHA256withRSA").build(ca.getPrivate())));

        // A multipart field is given as name:filename, then its content; plain text is refused.
        page = c.postMultipart(S + "serverCertImport.jsp?import=yes", "fileReply:bad.cer", "not a certificate");
        assertTrue(page, page.contains("The file does not hold a certificate."));
        page = c.postMultipart(S + "serverCertImport.jsp?import=yes", "fileReply:signed.cer", certPem);
        assertTrue(page, page.contains("parent.parent.location.replace('serverCertificate.jsp')"));
        page = c.get(S + "serverCertificate.jsp");
        // The issuer shown is now the CA, so the imported certificate replaced the self-signed
        // one.
        assertTrue(page, page.contains("<td>Cert Test CA</td>"));
    }
}
