/*
 * Keeps wizard state across requests in one object: resource lookup for labels, the launch
 * checkbox, mail server settings and a list of user names. initBean loads the stored values from
 * global settings and empties the user list, so it must run before the pages read the fields.
 * Either getResBundles or initBean must run before getResString. Setters store form input, and
 * getUsersList hands out the bean's own Vector, so callers change the list directly.
 */
package com.hp.mx.portal.settings;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

import com.hp.mx.database.GlobalSettings;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * What the first-time wizard collects across its pages that no other bean keeps: whether it
 * starts again at sign-in, the mail server and the users added in it. The last page saves it.
 */
public class FirstTimeWizardUIBean
{
    /**
     * init is called by getResBundles or initBean, and one of them must run before getResString is
     * used.
     */
    private MxResourceBean rb = new MxResourceBean();
    /**
     * Holds the checkbox value, "on" or "off". "on" is stored when showFtw is "false".
     */
    private String doNotLaunch = "off";
    private String emailHostName = "";
    private String emailFromAddress = "";
    /**
     * Kept as text, "false" by default, in the same form as the EmailRequiresAuth setting.
     */
    private String svrRequiresAuth = "false";
    private String emailLogin = "";
    private String emailPassword = "";
    private String useSecurePwdAuth = "";
    private Vector usersList = new Vector();

    public void getResBundles(MxLoginBean loginBean)
    {
        rb.init(loginBean, "FirstTimeWizard");
    }

    public String getResString(String key)
    {
        return rb.getString(key);
    }

    /** Starts the wizard from the saved settings. */
    public void initBean(Writer out, MxLoginBean loginBean, String mode)
    {
        getResBundles(loginBean);
        // The stored showFtw has the opposite sense of the checkbox. "false" becomes "on", and
        // anything else becomes "off", including an absent setting that defaults to "true".
        doNotLaunch = "false".equals(GlobalSettings.getProperty("showFtw", "true")) ? "on" : "off";
        emailHostName = GlobalSettings.getProperty("EmailHostName", "");
        emailFromAddress = GlobalSettings.getProperty("EmailFromAddress", "");
        svrRequiresAuth = GlobalSettings.getProperty("EmailRequiresAuth", "false");
        emailLogin = GlobalSettings.getProperty("EmailLogin", "");
        emailPassword = GlobalSettings.getProperty("EmailPassword", "");
        // The list starts empty on each initBean call, so names from an earlier run are not listed
        // again.
        usersList.removeAllElements();
    }

    /** The users added in the wizard (names). */
    public Vector getUsersList()
    {
        // Returns the bean's own Vector, not a copy, so elements a caller adds show up in
        // listUsers.
        return usersList;
    }

    /** Writes the users added in the wizard, one a line. */
    public void listUsers(Writer out, MxLoginBean loginBean) throws IOException
    {
        // Each name is encoded and followed by <br> and a newline. Nothing is written when the
        // list is empty.
        for (int i = 0; i < usersList.size(); i++)
            out.write(MxHtmlUtil.encodeHtmlEntities((String) usersList.elementAt(i)) + "<br>\n");
    }

    /** The users were added as the wizard went; finishing it closes their list. */
    public void updateUsersSetting()
    {
        usersList.removeAllElements();
    }

    public String getDoNotLaunch() { return doNotLaunch; }
    /**
     * An unticked checkbox sends no parameter; that arrives here as null and is stored as "off".
     */
    public void setDoNotLaunch(String value) { doNotLaunch = value == null ? "off" : value; }
    /**
     * Gives the checked attribute for the checkbox markup only when the value is exactly "on".
     */
    public String getDoNotLaunchStr() { return doNotLaunch.equals("on") ? "checked" : ""; }
    public String getEmailHostName() { return emailHostName; }
    /**
     * The host name, and the from address below, are trimmed of surrounding spaces on entry.
     */
    public void setEmailHostName(String value) { emailHostName = value.trim(); }
    public String getEmailFromAddress() { return emailFromAddress; }
    public void setEmailFromAddress(String value) { emailFromAddress = value.trim(); }
    public String getSvrRequiresAuth() { return svrRequiresAuth; }
    public void setSvrRequiresAuth(String value) { svrRequiresAuth = value; }
    public String getEmailLogin() { return emailLogin; }
    public void setEmailLogin(String value) { emailLogin = value; }
    public String getEmailPassword() { return emailPassword; }
    public void setEmailPassword(String value) { emailPassword = value; }
    public String getUseSecurePwdAuth() { return useSecurePwdAuth; }
    public void setUseSecurePwdAuth(String value) { useSecurePwdAuth = value; }
}
