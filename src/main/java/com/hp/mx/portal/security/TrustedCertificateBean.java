/*
 * Manages the trusted key store through a table. refreshTableModel loads the store, sorts its
 * aliases and fills one row per certificate. It keeps the sorted aliases so that the row indices
 * held by the inherited selection map back to key store entries. delete, export and the import
 * post each reload the store from its file; delete and import write it back, while export leaves
 * its text in the session. The selection-based calls must follow a refresh of the same store
 * contents, otherwise a row index points at the wrong alias.
 */
package com.hp.mx.portal.security;

import java.io.Writer;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.portal.log.MxAuditLog;
import com.hp.mx.utilities.MxKeystore;

/**
 * The trusted certificates, kept in the trusted key store: listing, importing, exporting (with
 * their details) and deleting them.
 */
public class TrustedCertificateBean extends MxSecurityTableBean
{
    private TrustedCertificateTableModel tableModel = new TrustedCertificateTableModel();
    /**
     * Sorted aliases in table row order: aliases.get(n) is the entry shown in row n, which delete
     * and export rely on.
     */
    private Vector aliases = new Vector();

    public TrustedCertificateTableModel getTableModel()
    {
        return tableModel;
    }

    public void getColumnNames(TrustedCertificateTableModel model)
    {
        model.setColumnIdentifiers(new Object[] { res.getString("tcert.column.subject"),
            res.getString("tcert.column.issuer"), res.getString("tcert.column.expires") });
    }

    /** Fills the table with the certificates of the trusted key store, by alias. */
    public void refreshTableModel(TrustedCertificateTableModel model) throws Exception
    {
        KeyStore ks = MxKeystore.load(MxKeystore.getTrustedKeystoreFile());
        // The aliases are sorted before the rows are added, so the row order and the aliases
        // vector always agree.
        aliases = new Vector(Collections.list(ks.aliases()));
        Collections.sort(aliases);
        // Drops the old rows first, so a refresh rebuilds the table rather than appending to it.
        model.setRowCount(0);
        for (int i = 0; i < aliases.size(); i++)
        {
            X509Certificate cert = (X509Certificate) ks.getCertificate((String) aliases.get(i));
            model.addRow(new Object[] { cert.getSubjectX500Principal().getName(),
                cert.getIssuerX500Principal().getName(), cert.getNotAfter().toString() });
        }
    }

    /** Deletes the selected certificates; 0 when done. */
    public int delete(HttpServletRequest request, Writer out)
    {
        try
        {
            KeyStore ks = MxKeystore.load(MxKeystore.getTrustedKeystoreFile());
            // Selected indices are table rows, turned into aliases through the vector from the
            // last refresh.
            int[] rows = selection.getSelectedIndices();
            for (int i = 0; i < rows.length; i++)
            {
                String alias = (String) aliases.get(rows[i]);
                ks.deleteEntry(alias);
                MxAuditLog.write(loginBean.getUser(), "Trusted certificate deleted: " + alias);
            }
            // The store is written back only after every selected entry is gone; an exception
            // before this point leaves the file unchanged.
            MxKeystore.store(ks, MxKeystore.getTrustedKeystoreFile());
            // The selection is cleared because its indices no longer match the rows once the
            // entries are gone; the table and aliases change only on the next refresh.
            selection.clearSelection();
            return 0;
        }
        catch (Exception e)
        {
            request.getSession().setAttribute("tcert.error.deletecert", res.getString("tcert.error.deletecert"));
            return 1;
        }
    }

    /** Exports the selected certificates with their details (trstcert.txt); 0 when done. */
    public int export(HttpServletRequest request, Writer out)
    {
        int[] rows = selection.getSelectedIndices();
        try
        {
            // An empty selection is thrown into the catch below, so it reports the same export
            // error and returns 1.
            if (rows.length == 0)
                throw new IllegalStateException();
            KeyStore ks = MxKeystore.load(MxKeystore.getTrustedKeystoreFile());
            StringBuffer text = new StringBuffer();
            for (int i = 0; i < rows.length; i++)
            {
                X509Certificate cert = (X509Certificate) ks.getCertificate((String) aliases.get(rows[i]));
                text.append(res.getString("tcert.column.subject")).append(": ").append(cert.getSubjectX500Principal().getName()).append('\n');
                text.append(res.getString("tcert.column.issuer")).append(": ").append(cert.getIssuerX500Principal().getName()).append('\n');
                text.append("Serial number: ").append(cert.getSerialNumber().toString(16)).append('\n');
                text.append("Valid: ").append(cert.getNotBefore()).append(" - ").append(cert.getNotAfter()).append('\n');
                text.append("SHA-1 fingerprint: ").append(fingerprint(cert)).append('\n');
                text.append(MxKeystore.toPem(cert)).append('\n');
            }
            // The text is not written to out; it is left in the session under "trstcert.txt" for
            // another page to deliver.
            request.getSession().setAttribute("trstcert.txt", text.toString());
            return 0;
        }
        catch (Exception e)
        {
            request.getSession().setAttribute("tcert.error.exportcert", res.getString("tcert.error.exportcert"));
            return 1;
        }
    }

    private static String fingerprint(Certificate cert) throws Exception
    {
        // Hashes the DER encoding and prints each byte as two upper-case hex digits joined by
        // colons. OR-ing with 0x100 forces three digits so substring(1) keeps a leading zero: byte
        // 0x0a gives "10a", then "0a", then "0A".
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(cert.getEncoded());
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < digest.length; i++)
            hex.append(i == 0 ? "" : ":").append(Integer.toHexString(0x100 | (digest[i] & 0xff)).substring(1).toUpperCase());
        return hex.toString();
    }

    /** Imports the certificates of the posted file: 0 done, 99 already trusted, 1 no certificate. */
    public int processDetailsPost(HttpServletRequest request, Writer out)
    {
        try
        {
            byte[] data = MxKeystore.readUploadedFile(request);
            // A request without an uploaded file is read as an empty byte array rather than null;
            // no certificates found returns 1 before the store is loaded.
            Collection certs = MxKeystore.readCertificates(data == null ? new byte[0] : data);
            if (certs.size() == 0)
                return 1;
            KeyStore ks = MxKeystore.load(MxKeystore.getTrustedKeystoreFile());
            int status = 0;
            for (Iterator i = certs.iterator(); i.hasNext();)
            {
                X509Certificate cert = (X509Certificate) i.next();
                // A certificate already in the store is skipped but marks the result 99; the
                // others in the same upload are still imported and saved.
                if (ks.getCertificateAlias(cert) != null)
                {
                    status = 99;
                    continue;
                }
                // The alias is the subject name, a space and the serial in hex, for example
                // "CN=host,O=Org 1f" for serial 31.
                String alias = cert.getSubjectX500Principal().getName() + " " + cert.getSerialNumber().toString(16);
                ks.setCertificateEntry(alias, cert);
                MxAuditLog.write(loginBean.getUser(), "Trusted certificate imported: " + alias);
            }
            MxKeystore.store(ks, MxKeystore.getTrustedKeystoreFile());
            return status;
        }
        catch (Exception e)
        {
            // Any failure, including the store not loading or saving, returns 1, the same code as
            // finding no certificate.
            return 1;
        }
    }
}
