/*
 * Holds the picks of the initial support pack install wizard between requests: initialize clears
 * them and reloads any from an edited task's arguments, the setters take form values,
 * setArgumentValues turns them into task arguments, and the download methods find the repository's
 * name by its device key and fetch the support pack from it. The repository key and support pack
 * name gate the rest through isSupportPackInfoValid. The download percent is cached, with -1
 * meaning not yet asked.
 */
package com.hp.mx.portal.taskandjob.InitialPSPInstall;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.hp.mx.core.tools.swmaintenance.MxSoftwareRepository;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The pages of the initial support pack install: the repository and the support pack picked,
 * the install's options, the support pack's download, and the task's arguments.
 */
public class InitialPSPInstallBean
{
    /**
     * Stays true until the first initialize call.
     */
    private boolean firstTime = true;
    private Integer repository;
    private String supportPackName;
    private boolean installSSH;
    private boolean forceDowngrade;
    private boolean reboot;
    /**
     * -1 means no download result is held; any other value is the percent last answered by
     * MxSoftwareRepository.download.
     */
    private int percentDownloaded = -1;
    private InitialPSPInstallCommandToolParameters parameters;

    public boolean isFirstTime()
    {
        return firstTime;
    }

    /** Starts anew, with the arguments of the task being edited (or none). */
    public void initialize(MxLoginBean loginBean, InitialPSPInstallCommandToolParameters params)
    {
        firstTime = false;
        repository = null;
        supportPackName = null;
        installSSH = forceDowngrade = reboot = false;
        percentDownloaded = -1;
        // Arguments with an empty repository count as none and leave the cleared state; a
        // non-numeric repository makes new Integer throw NumberFormatException.
        if (params != null && params.getValue("repository").length() > 0)
        {
            repository = new Integer(params.getValue("repository"));
            supportPackName = params.getValue("supportPack");
            // Only the exact text "true" sets a flag; anything else, including "TRUE", leaves it
            // false.
            installSSH = params.getValue("installSSH").equals("true");
            forceDowngrade = params.getValue("forceDowngrade").equals("true");
            reboot = params.getValue("reboot").equals("true");
        }
    }

    public Integer getRepository()
    {
        return repository;
    }

    public void setRepository(Integer repository)
    {
        this.repository = repository;
    }

    public String getSupportPackName()
    {
        return supportPackName;
    }

    public void setSupportPackName(String supportPackName)
    {
        this.supportPackName = supportPackName;
        // A new pick drops the cached percent, so the next getPercentDownloadComplete starts a
        // download for it.
        percentDownloaded = -1;
    }

    public void setInstallSSH(String value)
    {
        installSSH = "true".equals(value);
    }

    public String getInstallSSH()
    {
        // Answers the checkbox attribute text, "checked" or empty, rather than a boolean.
        return installSSH ? "checked" : "";
    }

    public void setForceDowngrade(String value)
    {
        forceDowngrade = "true".equals(value);
    }

    public String getForceDowngrade()
    {
        return forceDowngrade ? "checked" : "";
    }

    public void setReboot(String value)
    {
        reboot = "true".equals(value);
    }

    public String getReboot()
    {
        return reboot ? "checked" : "";
    }

    /** A repository and a support pack are picked. */
    public boolean isSupportPackInfoValid()
    {
        return repository != null && supportPackName != null && supportPackName.length() > 0;
    }

    /** Makes the picks the task's arguments. */
    public boolean setArgumentValues() throws Exception
    {
        parameters = new InitialPSPInstallCommandToolParameters();
        // repository must be set, since toString is called on it; check isSupportPackInfoValid
        // first.
        parameters.setValue("repository", repository.toString());
        parameters.setValue("supportPack", supportPackName);
        parameters.setValue("installSSH", String.valueOf(installSSH));
        parameters.setValue("forceDowngrade", String.valueOf(forceDowngrade));
        parameters.setValue("reboot", String.valueOf(reboot));
        return true;
    }

    public InitialPSPInstallCommandToolParameters getTaskUserParameters()
    {
        return parameters;
    }

    private String getRepositoryName() throws Exception
    {
        // The connection is released in finally even when the query throws.
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("InitialPSPInstallBean");
        try
        {
            PreparedStatement ps = con.prepareStatement("SELECT Name FROM devices WHERE DeviceKey = ?");
            ps.setInt(1, repository.intValue());
            ResultSet rs = ps.executeQuery();
            // Answers null when no device has that key.
            return rs.next() ? rs.getString(1) : null;
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /** The page of the repository that configures the support pack's component of this program, or null when it has none. */
    public String getSupportPackConfigureURL(String program) throws Exception
    {
        if (!isSupportPackInfoValid())
            return null;
        String name = getRepositoryName();
        java.util.Vector rows = MxSoftwareRepository.getCatalog(name);
        for (int i = 0; i < rows.size(); i++)
        {
            String[] row = (String[]) rows.elementAt(i);
            // Takes the first catalog row whose first column equals the support pack name exactly
            // and whose second contains the program as a substring.
            if (row[0].equals(supportPackName) && row[1].indexOf(program) >= 0)
                return "https://" + name + ":2381/configure?component=" + java.net.URLEncoder.encode(row[1], "UTF-8");
        }
        return null;
    }

    /** Downloads the support pack from the repository, on the first question; answers the percent done. */
    public int getPercentDownloadComplete() throws Exception
    {
        // The download runs only while no percent is held; later calls answer the held value until
        // setSupportPackName or initialize sets it back to -1.
        if (percentDownloaded < 0 && isSupportPackInfoValid())
            percentDownloaded = MxSoftwareRepository.download(getRepositoryName(), supportPackName);
        return percentDownloaded;
    }

    /** 0 when the support pack is downloaded, 7 while it is not, 1 when nothing is picked to download. */
    public int getSupportPackDownloadStatus() throws Exception
    {
        if (!isSupportPackInfoValid())
            return 1;
        // Any percent of 100 or more counts as downloaded; this call may start the download
        // itself.
        return (getPercentDownloadComplete() >= 100) ? 0 : 7;
    }
}
