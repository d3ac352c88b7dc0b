/*
 * Checks the trusted-certificate and SSH host-key pages against files of their own: a fresh
 * keystore path and an empty known_hosts file, set in GlobalSettings before the tests and cleared
 * and deleted after. The certificate test builds a self-signed certificate, uploads a bad file and
 * a good one, selects the first table row, exports it and deletes it. The SSH test uploads a
 * known_hosts line, checks its listing and export, then deletes the selected key from a file that
 * also holds a comment.
 */
package com.hp.mx.portal.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPair;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.hp.mx.database.GlobalSettings;
import com.hp.mx.test.PortalServer;
import com.hp.mx.utilities.MxKeystore;

/**
 * Trusted certificates listed, shown, added and removed; SSH host keys
 * listed with their details and exported.
 */
public class TrustedCertificateAndSshKeysTest
{
    private static final String S = "/mxportal/security/";
    /**
     * Key field of the known_hosts line the SSH test uploads.
     */
    private static final String KEY = "AAAAC3NzaC1lZDI1NTE5AAAAIOMqqnkVzrm0SdG6UOoqKLsabgH5C9okWi0dh2l9GKJl";
    private static File trusted;
    private static File knownHosts;

    @BeforeClass
    public static void useFilesOfTheirOwn() throws Exception
    {
        trusted = File.createTempFile("trusted-test", ".keystore");
        // Only an unused path is wanted, so the empty temp file is deleted and nothing sits where
        // the keystore is expected.
        trusted.delete();
        knownHosts = File.createTempFile("known-hosts-test", "");
        GlobalSettings.setProperty("TrustedCertificate.keystore", trusted.getPath());
        GlobalSettings.setProperty("SshKeys.knownHostsFile", knownHosts.getPath());
    }

    @AfterClass
    public static void restoreSettings()
    {
        GlobalSettings.setProperty("TrustedCertificate.keystore", null);
        GlobalSettings.setProperty("SshKeys.knownHostsFile", null);
        trusted.delete();
        knownHosts.delete();
    }

    @Test
    public void listShowAddAndRemoveTrustedCertificates() throws Exception
    {
        KeyPair keys = ServerCertificateTest.newKeys();
        X500Name name = new X500Name("CN=trusted-test.example.net");
        // Subject and issuer are the same name and it is signed with its own key, valid for one
        // day.
        String pem = MxKeystore.toPem(new JcaX509v3CertificateBuilder(name, BigInteger.TEN, new Date(),
            new Date(System.currentTimeMillis() + 86400000L), name, keys.getPublic())
            .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
        PortalServer.Client c = PortalServer.administrator();
        String page = c.postMultipart(S + "trustedCertificateListDetails.jsp", "selectFileBtn:bad.cer", "junk");
        assertTrue(page, page.contains("The file does not hold a certificate."));
        c.postMultipart(S + "trustedCertificateListDetails.jsp", "selectFileBtn:trusted.cer", pem);
        page = c.get(S + "trustedCertificateList.jsp");
        assertTrue(page, page.contains("<td>CN=trusted-test.example.net</td>"));
        // Selects row 0 of the certificate table in this session; export and delete then act on
        // that selection.
        c.get(S + "trustedCertificateList.jsp?table=ID_MY_SRC_CERTIFICATE_TABLE&MxTableSelect=1&selected=true&rowBegin=0");
        c.get(S + "trustedCertificateList.jsp?export=yes");
        page = c.get(S + "trstcert.txt");
        // The export holds a SHA-1 fingerprint and the PEM itself.
        assertTrue(page, page.contains("SHA-1 fingerprint: ") && page.contains(pem.trim()));
        c.get(S + "trustedCertificateList.jsp?delete=yes");
        page = c.get(S + "trustedCertificateList.jsp");
        assertFalse(page, page.contains("trusted-test.example.net"));
    }

    @Test
    public void listShowAndExportSshHostKeys() throws Exception
    {
        PortalServer.Client c = PortalServer.administrator();
        String line = "ssh-test.example.net,127.0.0.1 ssh-ed25519 " + KEY;
        // A comment and a line that is not a key yield no valid key.
        String page = c.postMultipart(S + "sshKeysListDetails.jsp", "selectFileBtn:known_hosts", "# none\nnot a key\n");
        assertTrue(page, page.contains("The file holds no valid host key."));
        page = c.postMultipart(S + "sshKeysListDetails.jsp", "selectFileBtn:known_hosts", line + "\n");
        assertTrue(page, page.contains("Keys added: 1"));
        page = c.get(S + "sshKeysList.jsp");
        // The listing shows hosts, key type and a SHA256 fingerprint.
        assertTrue(page, page.contains("<td>ssh-test.example.net,127.0.0.1</td><td>ssh-ed25519</td><td>SHA256:"));
        c.get(S + "sshKeysList.jsp?table=ID_MY_SRC_SSHKEYS_TABLE&MxTableSelect=1&selected=true&rowBegin=0");
        page = c.get(S + "sshKeysListExport.jsp");
        assertTrue(page, page.contains("/mxportal/security/sshkeys.txt"));
        // The export reproduces the uploaded line exactly, newline included.
        assertTrue(c.get(S + "sshkeys.txt").equals(line + "\n"));
        // The file is rewritten with a comment ahead of the key; deleting the selected key must
        // leave only the comment.
        Files.write(knownHosts.toPath(), ("# kept\n" + line + "\n").getBytes("UTF-8"));
        c.get(S + "sshKeysList.jsp?delete=yes");
        assertTrue(new String(Files.readAllBytes(knownHosts.toPath()), "UTF-8").equals("# kept\n"));
    }
}
