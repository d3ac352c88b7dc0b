/*
 * Keeps the hosts files of manual discovery in the inherited template storage, which the
 * constructor points at its own table, bundle, key prefix and list page. Adding systems walks the
 * selected file's lines, tracks the current type line and discovers each address, collecting
 * errors instead of stopping. A details post asking to load from the server builds file text from
 * the devices table and passes it on as the fileContents request attribute. Every other post and
 * the rest of the editing go to the inherited template logic.
 */
package com.hp.mx.portal.discovery;

import java.io.IOException;
import java.io.Writer;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.hp.mx.core.discovery.DiscoveryProbe;
import com.hp.mx.core.nodemanager.NodeTypeMapper;
import com.hp.mx.database.DatabaseManager;

/**
 * The hosts files of manual discovery (table discoveryHostsFiles), kept and edited as the
 * discovery templates are. A line names a system as a hosts file does (address, then names); a
 * line "##$IMXE_DEFAULT: Type = server" gives the type of the systems after it; other lines that
 * start with # are comments. Adding the systems of the selected file discovers each address
 * through the discovery probe.
 */
public class ManualDiscoveryHostsBean extends AutoDiscoveryTemplateBean
{
    private static final String DEFAULT = "##$IMXE_DEFAULT:";

    /**
     * These inherited fields steer the template code to this table, bundle and list page, and give
     * its resource keys the mdHosts. prefix.
     */
    public ManualDiscoveryHostsBean()
    {
        table = "discoveryHostsFiles";
        bundle = "ManualDiscovery";
        keys = "mdHosts.";
        listPage = "manualDiscoveryHost.jsp";
    }

    /**
     * Deletes whichever file is selected in the shared selection model.
     */
    public void deleteFile(HttpServletRequest request, Writer out)
    {
        deleteSelectedFile();
    }

    /** Adds the systems the selected hosts file names. */
    public void addSystemsFromHostsFile()
    {
        String name = getSelectedName();
        if (name == null)
        {
            addErrorMessage(rb.getString("mdHosts.error.noFileSelection"));
            return;
        }
        String type = null;
        // Runs of CR and LF split the text, so blank lines and Windows line ends give no empty
        // entries in the middle; any empty entry left is skipped below.
        String[] lines = readContents(table, name).split("[\r\n]+");
        for (int i = 0; i < lines.length; i++)
        {
            String line = lines[i].trim();
            // A type line sets the type for every later line until the next one; e.g.
            // '##$IMXE_DEFAULT: Type = server' yields key 'Type' and value 'server', which is
            // mapped to its display string. The type is null before the first such line.
            if (line.startsWith(DEFAULT) && line.indexOf('=') > 0
                && line.substring(DEFAULT.length(), line.indexOf('=')).trim().equalsIgnoreCase("Type"))
                type = NodeTypeMapper.getDefaultMapper().getLocalizedDisplayString(line.substring(line.indexOf('=') + 1).trim(), null);
            // Type lines also start with #, so they are skipped here after being read above.
            if (line.length() == 0 || line.startsWith("#"))
                continue;
            // Only the first word is the address; e.g. 'host1   alias1' gives 'host1'.
            String address = line.split("\\s+")[0];
            try
            {
                DiscoveryProbe.discover(address, type, null);
            }
            catch (UnknownHostException e)
            {
                // An error is recorded for this address and the loop goes on with the next line.
                addErrorMessage(rb.getPlusOne("mdAdd.error.unknownHost", address));
            }
            catch (SQLException e)
            {
                addErrorMessage(e.getMessage());
            }
        }
    }

    /**
     * Preloads the form with the systems the server manages (loadFromCMS), sorted by address or
     * name, by type first where asked (each type then headed by its line); other posts as the
     * templates'.
     */
    public void processDetailsPost(HttpServletRequest request, Writer out) throws IOException
    {
        if (request.getParameter("loadFromCMS") == null)
        {
            super.processDetailsPost(request, out);
            return;
        }
        readPost(request);
        // A sort value starting with sortByType groups the rows by type first; one ending with
        // Name orders them by name, and any other value by address.
        String sort = getParam(request, "cmsSort");
        boolean byType = sort.startsWith("sortByType");
        StringBuffer text = new StringBuffer();
        try
        {
            Connection con = DatabaseManager.getDefaultDatabase().getConnection("ManualDiscoveryHostsBean");
            try
            {
                // Each row's second column is one hosts-file line: the lowest IP address (or the
                // name when there is none), the full DNS name (or the name), then the name,
                // separated by four spaces.
                ResultSet rs = con.createStatement().executeQuery("SELECT ProductTypeStr, Address || '    ' || FullName || '    ' || Name"
                    + " FROM (SELECT Name, ProductTypeStr, COALESCE(FullDNSName, Name) AS FullName, COALESCE((SELECT MIN(IPAddress)"
                    + " FROM IPAddress a WHERE a.DeviceKey = d.DeviceKey), Name) AS Address FROM devices d) s ORDER BY "
                    + (byType ? "ProductTypeStr, " : "") + (sort.endsWith("Name") ? "Name" : "Address"));
                String type = null;
                while (rs.next())
                {
                    // A header line is written whenever the type differs from the previous row's;
                    // e.g. types server, server, workstation give headers before the first and
                    // third rows. String.valueOf lets a null type compare as the text null.
                    if (byType && !String.valueOf(rs.getString(1)).equals(type))
                        text.append(DEFAULT).append(" Type = ").append(rs.getString(1)).append("\r\n");
                    type = String.valueOf(rs.getString(1));
                    text.append(rs.getString(2)).append("\r\n");
                }
            }
            finally
            {
                // The connection goes back to the pool even when the query fails.
                DatabaseManager.getDefaultDatabase().releaseConnection(con);
            }
        }
        catch (SQLException e)
        {
            addErrorMessage(e.getMessage());
        }
        // Set even after an error, so the form gets whatever lines were read before it.
        request.setAttribute("fileContents", text.toString());
    }

    /**
     * Returns checked when the posted parameter equals value, so a checkbox or radio button keeps
     * its choice after the post; the next method does the same for option elements.
     */
    public String getCheckStateFromAttributes(HttpServletRequest request, String name, String value)
    {
        return getParam(request, name).equals(value) ? "checked" : "";
    }

    public String getSelectedStateFromAttributes(HttpServletRequest request, String name, String value)
    {
        return getParam(request, name).equals(value) ? "selected" : "";
    }

    public void getFileContents(HttpServletRequest request, HttpServletResponse response, Writer out) throws IOException
    {
        getFileContents(request, out);
    }
}
