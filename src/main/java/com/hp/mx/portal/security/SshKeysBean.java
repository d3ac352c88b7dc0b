/*
 * Reads the known hosts file named by setting SshKeys.knownHostsFile, which defaults to
 * .ssh/known_hosts under the user's home, and keeps only the lines that hold a well-formed key.
 * These lines are held in lines in the same order as the table rows. Because the table's selected
 * indices index lines, refreshTableModel must run before delete or export uses a selection. Delete
 * rewrites the file without the chosen lines, export leaves them in the session for
 * MxSecurityExport, and import appends posted keys that are not already present.
 */
package com.hp.mx.portal.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.security.MessageDigest;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.database.GlobalSettings;
import com.hp.mx.portal.log.MxAuditLog;

/**
 * The SSH host keys this server knows, read from its known hosts file (the setting
 * SshKeys.knownHostsFile): listing, importing, exporting and deleting them, and how unknown keys
 * are treated (SshKeys.behavior: 0 never checked, 1 kept when first seen, 2 known keys only).
 */
public class SshKeysBean extends MxSecurityTableBean
{
    private SshKeysTableModel tableModel = new SshKeysTableModel();
    /** The lines of the keys in the table, in its row order. */
    private Vector lines = new Vector();

    public SshKeysTableModel getTableModel()
    {
        return tableModel;
    }

    public String getSshKeysBehavior()
    {
        // Returns 1, keep when first seen, when the setting is unset.
        return GlobalSettings.getProperty("SshKeys.behavior", "1");
    }

    public void setSshKeysBehavior(String behavior)
    {
        // Only a single 0, 1 or 2 is stored, and any other value leaves the setting as it was.
        if (behavior.matches("[012]"))
            GlobalSettings.setProperty("SshKeys.behavior", behavior);
    }

    private static File getFile()
    {
        return new File(GlobalSettings.getProperty("SshKeys.knownHostsFile",
            new File(System.getProperty("user.home"), ".ssh/known_hosts").getPath()));
    }

    public void getColumnNames(SshKeysTableModel model)
    {
        model.setColumnIdentifiers(new Object[] { res.getString("ssh.column.host"), res.getString("ssh.column.type"),
            res.getString("ssh.column.fingerprint") });
    }

    public void refreshTableModel(SshKeysTableModel model) throws IOException
    {
        // Reloads lines together with the rows, so row i of the model always shows lines element
        // i.
        lines = readKeys(read(getFile()));
        model.setRowCount(0);
        for (int i = 0; i < lines.size(); i++)
        {
            String[] f = fields((String) lines.get(i));
            // The key itself appears only as its fingerprint.
            model.addRow(new Object[] { f[0], f[1], fingerprint(f[2]) });
        }
    }

    /** The fields host, key type and key of a known hosts line (after any marker). */
    private static String[] fields(String line)
    {
        String[] f = line.trim().split("\\s+");
        // A leading marker word that begins with @ is dropped so the field indices mean the same
        // with or without it. Example: @revoked host ssh-rsa AAAA… gives host, ssh-rsa, AAAA….
        if (f[0].startsWith("@"))
        {
            String[] rest = new String[f.length - 1];
            System.arraycopy(f, 1, rest, 0, rest.length);
            return rest;
        }
        return f;
    }

    /** The lines of text that are valid host keys. */
    private static Vector readKeys(String text)
    {
        Vector keys = new Vector();
        String[] all = text.split("\r?\n");
        for (int i = 0; i < all.length; i++)
        {
            String line = all[i].trim();
            if (line.length() == 0 || line.startsWith("#"))
                continue;
            String[] f = fields(line);
            try
            {
                // A line counts only when it has at least three fields and its key decodes from
                // Base64 and names its own type. Blank lines, comments and lines that throw are
                // skipped, and kept lines are stored trimmed.
                if (f.length >= 3 && isKey(f[1], java.util.Base64.getDecoder().decode(f[2])))
                    keys.add(line);
            }
            catch (Exception e)
            {
            }
        }
        return keys;
    }

    /** Whether a key's data begins with its type, as an SSH public key does. */
    private static boolean isKey(String type, byte[] blob)
    {
        // The first four bytes are the big-endian length of the type name that follows. Example: a
        // blob starting 00 00 00 07 followed by ssh-rsa gives n = 7 and matches type ssh-rsa. A
        // blob shorter than four bytes gives -1, which no type length equals.
        int n = (blob.length < 4) ? -1 : ((blob[0] & 0xff) << 24) | ((blob[1] & 0xff) << 16) | ((blob[2] & 0xff) << 8) | (blob[3] & 0xff);
        return n == type.length() && blob.length >= 4 + n && new String(blob, 4, n).equals(type);
    }

    /** The key's SHA-256 fingerprint, as ssh-keygen writes it. */
    private static String fingerprint(String key)
    {
        try
        {
            // Hashes the decoded key blob and writes the digest in unpadded Base64 after SHA256:.
            // A key that cannot be decoded shows an empty fingerprint.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(java.util.Base64.getDecoder().decode(key));
            return "SHA256:" + java.util.Base64.getEncoder().withoutPadding().encodeToString(digest);
        }
        catch (Exception e)
        {
            return "";
        }
    }

    /** Deletes the selected keys from the file; 0 when done. */
    public int delete(HttpServletRequest request, Writer out)
    {
        try
        {
            int[] rows = selection.getSelectedIndices();
            Vector keep = new Vector(lines);
            Vector text = new Vector(java.util.Arrays.asList(read(getFile()).split("\r?\n")));
            // Walking the selected indices from last to first means each removal leaves the lower
            // indices, which are still to be removed, pointing at the same lines when the indices
            // are ascending.
            for (int i = rows.length - 1; i >= 0; i--)
            {
                MxAuditLog.write(loginBean.getUser(), "SSH host key deleted: " + fields((String) keep.get(rows[i]))[0]);
                String line = (String) keep.remove(rows[i]);
                // Only the first file line whose trimmed text equals the key line is removed, so
                // comments and other lines stay as they were.
                for (int j = 0; j < text.size(); j++)
                {
                    if (((String) text.get(j)).trim().equals(line))
                    {
                        text.remove(j);
                        break;
                    }
                }
            }
            // Every remaining line of the file is written back, comments included, each ending
            // with a newline.
            write(getFile(), text);
            lines = keep;
            selection.clearSelection();
            return 0;
        }
        catch (Exception e)
        {
            // On a failure the message is left in the session under ssh.error.deletekeys for the
            // page, and 1 is returned.
            request.getSession().setAttribute("ssh.error.deletekeys", res.getString("ssh.error.deletekeys"));
            return 1;
        }
    }

    /** Exports the selected keys, in known hosts form (sshkeys.txt); 0 when done. */
    public int export(HttpServletRequest request, Writer out)
    {
        int[] rows = selection.getSelectedIndices();
        // An empty selection leaves a message under ssh.error.exportkeys and returns 1 without
        // storing any text.
        if (rows.length == 0)
        {
            request.getSession().setAttribute("ssh.error.exportkeys", res.getString("ssh.error.exportkeys"));
            return 1;
        }
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < rows.length; i++)
            text.append(lines.get(rows[i])).append('\n');
        // Stored under the name that MxSecurityExport serves, and replaces any earlier export in
        // this session.
        request.getSession().setAttribute("sshkeys.txt", text.toString());
        return 0;
    }

    /** Adds the new keys of the posted known hosts file: how many, or -1 when there is none. */
    public int processDetailsPost(HttpServletRequest request, Writer out)
    {
        try
        {
            byte[] data = com.hp.mx.utilities.MxKeystore.readUploadedFile(request);
            Vector posted = readKeys(data == null ? "" : new String(data, "UTF-8"));
            if (posted.size() == 0)
                return -1;
            // The merge starts from only the valid key lines of the current file, so comments and
            // unparsable lines in it are dropped when it is written back.
            Vector all = readKeys(read(getFile()));
            int added = 0;
            for (int i = 0; i < posted.size(); i++)
            {
                // Duplicates are found by equal trimmed lines, so the same key written with other
                // host text counts as new.
                if (!all.contains(posted.get(i)))
                {
                    all.add(posted.get(i));
                    added++;
                }
            }
            write(getFile(), all);
            MxAuditLog.write(loginBean.getUser(), "SSH host keys imported: " + added);
            // A result of 0 means every posted key was already known, and the file is still
            // rewritten in that case.
            return added;
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    private static String read(File file) throws IOException
    {
        // A missing file reads as empty text, which lists no keys and lets an import create the
        // file.
        if (!file.exists())
            return "";
        FileInputStream in = new FileInputStream(file);
        byte[] data = new byte[(int) file.length()];
        int n = 0;
        while (n < data.length)
            n += in.read(data, n, data.length - n);
        in.close();
        return new String(data, "UTF-8");
    }

    private static void write(File file, Vector keys) throws IOException
    {
        // Missing parent directories are created first, so the default .ssh folder does not have
        // to exist.
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        for (int i = 0; i < keys.size(); i++)
            out.write((keys.get(i) + "\n").getBytes("UTF-8"));
        out.close();
    }
}
