/*
 * Backs the user and user group pages and the first-time wizard. A form post is read into the
 * fields by readForm, checked by checkName and written to the mxUsers table under its stored name,
 * which is domain\name when a domain is given; LoadUser does the reverse to fill the fields for
 * editing. Authorizations are keyed by that stored name, so adding may copy them from another
 * user, editing renames them, and deleting removes them. The wizard overloads wrap the plain add,
 * edit and delete and keep the wizard's own user list in step, and the List methods write HTML
 * option or check-box lists.
 */
package com.hp.mx.portal.settings;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.MxAuthorization;
import com.hp.mx.core.subjects.MxSubjectRows;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The user being added or edited on the user pages, and the lists of users and user groups the
 * pages offer. Users and user groups are rows of mxUsers (IsGroup for a group).
 */
public class MxUserUI
{
    /** The copy sources that stand for a level of rights rather than a user. */
    private static final String TEMPLATE = "template:";

    /**
     * Fixed choices offered as options; the same text serves as value and label.
     */
    private static final String[] PAGER_MSG_LENGTHS = { "80", "160", "240" };
    private static final String[] PAGER_BAUD_RATES = { "300", "1200", "2400", "9600" };
    private static final String[] PAGER_DATA_FORMATS = { "7E1", "8N1" };

    private String name = "";
    private String domain = "";
    private String fullname = "";
    private String phone = "";
    private String email = "";
    /**
     * Defaults to the lowest level, and readForm falls back to it when no privilege is posted.
     */
    private String privilege = MxUser.LEVEL_NONE;
    private String copy_auth_src = "";
    private String ipLoginInclusionRange = "";
    private String ipLoginExclusionRange = "";
    private String pagerPhoneNumber = "";
    private String pagerPinNumber = "";
    private String lastModified = "";
    /**
     * Holds the text of the last failure, or null; cleared at the start of add and edit.
     */
    private String errorMessage;

    public void resetBean()
    {
        name = domain = fullname = phone = email = copy_auth_src = "";
        ipLoginInclusionRange = ipLoginExclusionRange = pagerPhoneNumber = pagerPinNumber = lastModified = "";
        privilege = MxUser.LEVEL_NONE;
        errorMessage = null;
    }

    /** A user may be named DOMAIN\\user. */
    public boolean showDomainName()
    {
        return true;
    }

    /** Pager details are asked for once the pager modem port is set (Modem Settings). */
    public boolean showPagerInfo()
    {
        // True once the CommPort global setting is non-empty.
        return GlobalSettings.getProperty("CommPort", "").length() > 0;
    }

    public String getAdministratorTemplateID(MxLoginBean loginBean)
    {
        // A copy source built from TEMPLATE and a level is recognised by its prefix in DoAddUser
        // and copies no authorizations.
        return TEMPLATE + MxUser.LEVEL_FULL;
    }

    public String getOperatorTemplateID(MxLoginBean loginBean)
    {
        return TEMPLATE + MxUser.LEVEL_LIMITED;
    }

    public String getUserTemplateID(MxLoginBean loginBean)
    {
        return TEMPLATE + MxUser.LEVEL_NONE;
    }

    /**
     * Adds a user (or user group) from the form. Returns 0, or the error code: 1 no name, 2 the
     * name is taken, 3 the name holds characters a name may not, 4 the database failed.
     */
    public int DoAddUser(MxLoginBean loginBean, HttpServletRequest request, ResourceBundle rb, boolean isUserGroup)
    {
        readForm(request);
        errorMessage = null;
        // checkName also reports 4 when its own lookup fails, having set errorMessage first.
        int check = checkName(-1);
        if (check != 0)
            return check;
        try
        {
            // fullRights is true only for the full level; the privileges column gets the text
            // MxUser.getPrivilegesForLevel gives for the chosen level.
            MxSubjectRows.update("INSERT INTO mxUsers (name, fullRights, privileges, IsGroup, FullName, Domain, Phone, Email,"
                + " PagerPhone, PagerPin, IpInclusion, IpExclusion) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[] { getStoredName(), Boolean.valueOf(MxUser.LEVEL_FULL.equals(privilege)),
                    MxUser.getPrivilegesForLevel(privilege), Boolean.valueOf(isUserGroup), fullname, domain, phone,
                    email, pagerPhoneNumber, pagerPinNumber, ipLoginInclusionRange, ipLoginExclusionRange });
            // Authorizations are copied only from a real user: empty, "none" and any template
            // source are skipped, and the copy runs only after the insert succeeds.
            if (copy_auth_src.length() > 0 && !copy_auth_src.startsWith(TEMPLATE) && !copy_auth_src.equals("none"))
                MxAuthorization.copy(copy_auth_src, getStoredName());
            return 0;
        }
        catch (SQLException e)
        {
            errorMessage = e.getMessage();
            return 4;
        }
    }

    /**
     * Saves the user being edited (its id in UserGUID). Returns 0 or an error code as for adding;
     * 5 when the user is gone.
     */
    public int DoEditUser(MxLoginBean loginBean, HttpServletRequest request, boolean isUserGroup, boolean isGroupBased)
    {
        readForm(request);
        errorMessage = null;
        try
        {
            // A missing or non-numeric UserGUID throws, and the catch below turns that into 4 with
            // the exception's message.
            long id = Long.parseLong(request.getParameter("UserGUID").trim());
            // The stored name before the change is needed to rename the user's authorizations
            // afterwards.
            Object oldName = MxSubjectRows.queryValue("SELECT name FROM mxUsers WHERE UserId = ?", new Object[] { new Long(id) });
            if (oldName == null)
                return 5;
            // Passing the user's own id lets it keep its current name, in any letter case.
            int check = checkName(id);
            if (check != 0)
                return check;
            // IsGroup is not in this update, so an edit never turns a user into a group or back.
            MxSubjectRows.update("UPDATE mxUsers SET name = ?, fullRights = ?, privileges = ?, FullName = ?, Domain = ?,"
                + " Phone = ?, Email = ?, PagerPhone = ?, PagerPin = ?, IpInclusion = ?, IpExclusion = ?, LastModified = now()"
                + " WHERE UserId = ?",
                new Object[] { getStoredName(), Boolean.valueOf(MxUser.LEVEL_FULL.equals(privilege)),
                    MxUser.getPrivilegesForLevel(privilege), fullname, domain, phone, email, pagerPhoneNumber,
                    pagerPinNumber, ipLoginInclusionRange, ipLoginExclusionRange, new Long(id) });
            // Authorizations follow the new stored name; if the name did not change this matches
            // and rewrites the same rows.
            MxSubjectRows.update("UPDATE authorizations SET UserName = ? WHERE UserName = ?", new Object[] { getStoredName(), oldName });
            return 0;
        }
        catch (Exception e)
        {
            errorMessage = e.getMessage();
            return 4;
        }
    }

    /** Adds a user in the first-time wizard, which lists the users added in it. */
    public int DoAddUser(MxLoginBean loginBean, HttpServletRequest request, ResourceBundle rb, FirstTimeWizardUIBean ftw)
    {
        int ret = DoAddUser(loginBean, request, rb, false);
        // The stored name, domain prefix included, is what the wizard list records, and only on
        // success.
        if (ret == 0)
            ftw.getUsersList().addElement(getStoredName());
        return ret;
    }

    /** Saves a user edited in the first-time wizard. */
    public int DoEditUser(MxLoginBean loginBean, HttpServletRequest request, FirstTimeWizardUIBean ftw)
    {
        return DoEditUser(loginBean, request, false, false);
    }

    /** Deletes users in the first-time wizard, which then no longer lists them. */
    public int DoDeleteUsers(MxLoginBean loginBean, MxDefaultTableSelectionModel selectionModel, MxUserTableModel tableModel,
                             FirstTimeWizardUIBean ftw)
    {
        int[] rows = selectionModel.getSelectedIndices();
        Vector names = new Vector();
        // Names are taken before the delete because the plain delete clears the selection; the
        // loop stops at the first index past the table's end.
        for (int i = 0; i < rows.length && rows[i] < tableModel.getRowCount(); i++)
            names.addElement(tableModel.getName(rows[i]));
        int ret = DoDeleteUsers(loginBean, selectionModel, tableModel);
        if (ret == 0)
            ftw.getUsersList().removeAll(names);
        return ret;
    }

    /** Whether deleting the selected users needs a further confirmation: never, as no user is group based. */
    public int DoConfirmDeleteUsers(MxLoginBean loginBean, MxDefaultTableSelectionModel selectionModel, MxUserTableModel tableModel)
    {
        return 0;
    }

    /**
     * Deletes the selected users and their authorizations. Returns 0, or 1 the database failed,
     * 2 no user would be left, 3 nothing is selected, 4 the selection holds the user logged on.
     */
    public int DoDeleteUsers(MxLoginBean loginBean, MxDefaultTableSelectionModel selectionModel, MxUserTableModel tableModel)
    {
        int[] rows = selectionModel.getSelectedIndices();
        // Nothing selected, or a selected index past the table's end, gives 3 before any check.
        if (rows.length == 0 || rows[rows.length - 1] >= tableModel.getRowCount())
            return 3;
        Vector names = new Vector();
        int users = 0;
        for (int i = 0; i < rows.length; i++)
        {
            String userName = tableModel.getName(rows[i]);
            // The logged-on user is matched without regard to case, and the method returns before
            // any row is deleted.
            if (userName.equalsIgnoreCase(loginBean.getUser()))
                return 4;
            names.addElement(userName);
            // Only real users are counted, since groups do not count towards the users that must
            // remain.
            if (!tableModel.getIsUserGroup(rows[i]))
                users++;
        }
        try
        {
            Object allUsers = MxSubjectRows.queryValue("SELECT count(*) FROM mxUsers WHERE NOT IsGroup", null);
            // At least one user must remain: with 3 users in all and 3 selected, 3 <= 3 gives 2;
            // groups in the selection do not change the count.
            if (((Number) allUsers).intValue() <= users)
                return 2;
            for (int i = 0; i < names.size(); i++)
            {
                // Rows go by stored name, and each user's authorizations are removed right after
                // its row.
                MxSubjectRows.update("DELETE FROM mxUsers WHERE name = ?", new Object[] { names.elementAt(i) });
                MxSubjectRows.update("DELETE FROM authorizations WHERE UserName = ?", new Object[] { names.elementAt(i) });
            }
            // The selection is cleared only once every delete has succeeded.
            selectionModel.clearSelection();
            return 0;
        }
        catch (SQLException e)
        {
            errorMessage = e.getMessage();
            return 1;
        }
    }

    /** Loads a user into the bean for editing. */
    public void LoadUser(MxLoginBean loginBean, MxObjectID userID, boolean isUserGroup) throws SQLException
    {
        Vector rows = MxSubjectRows.query("SELECT name, fullRights, privileges, FullName, Domain, Phone, Email, PagerPhone,"
            + " PagerPin, IpInclusion, IpExclusion, LastModified FROM mxUsers WHERE UserId = ?",
            new Object[] { new Long(userID.getKey()) });
        // A missing user leaves every field as it was, so callers that reuse the bean should call
        // resetBean first.
        if (rows.isEmpty())
            return;
        Object[] row = (Object[]) rows.elementAt(0);
        name = (String) row[0];
        domain = (String) row[4];
        // The domain prefix is stripped so the form shows the name alone: stored LAB\ann with
        // domain LAB gives ann.
        if (domain.length() > 0 && name.startsWith(domain + "\\"))
            name = name.substring(domain.length() + 1);
        // The level is rebuilt from the two stored columns with the same MxUser.getLevel mapping
        // the table uses.
        privilege = MxUser.getLevel(((Boolean) row[1]).booleanValue(), (String) row[2]);
        fullname = (String) row[3];
        phone = (String) row[5];
        email = (String) row[6];
        pagerPhoneNumber = (String) row[7];
        pagerPinNumber = (String) row[8];
        ipLoginInclusionRange = (String) row[9];
        ipLoginExclusionRange = (String) row[10];
        lastModified = String.valueOf(row[11]);
    }

    /** The message of an error code of DoAddUser or DoEditUser, or null. */
    public String getAddErrorMessageByCode(String code, MxResourceBean rb)
    {
        // Null, empty and "0" all mean success and give null.
        if (code == null || code.length() == 0 || code.equals("0"))
            return null;
        // The code is appended to the key, so "2" reads user.adderr.2.
        return rb.getString("user.adderr." + code);
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    /** The error message, HTML-escaped when asked. */
    public String getErrorMessage(boolean html)
    {
        if (errorMessage == null)
            return "";
        return html ? MxHtmlUtil.encodeHtmlEntities(errorMessage) : errorMessage;
    }

    /** Writes the users as options (mode 1) or check boxes (mode 2). */
    public void ListUsers(MxLoginBean loginBean, Writer out, String selected, String templates, ResourceBundle rb,
                          String none, int mode) throws IOException, SQLException
    {
        // Template entries come first and only in options mode when templates is exactly "yes";
        // they use the template ids, not user names.
        if ("yes".equals(templates) && mode == MxNodeUI.LIST_MODE_OPTIONS)
        {
            writeOption(out, getAdministratorTemplateID(loginBean), rb.getString("user.template.full"), selected);
            writeOption(out, getOperatorTemplateID(loginBean), rb.getString("user.template.limited"), selected);
            writeOption(out, getUserTemplateID(loginBean), rb.getString("user.template.none"), selected);
        }
        list(out, false, selected, rb, none, mode);
    }

    public void ListVisibleUsers(MxLoginBean loginBean, Writer out, String selected, String templates, ResourceBundle rb,
                                 String none, int mode) throws IOException, SQLException
    {
        // Gives the same list as ListUsers without the template entries.
        list(out, false, selected, rb, none, mode);
    }

    public void ListUserGroups(MxLoginBean loginBean, Writer out, String selected, String templates, ResourceBundle rb,
                               String none, int mode) throws IOException, SQLException
    {
        list(out, true, selected, rb, none, mode);
    }

    private void list(Writer out, boolean groups, String selected, ResourceBundle rb, String none, int mode)
        throws IOException, SQLException
    {
        if ("yes".equals(none) && mode == MxNodeUI.LIST_MODE_OPTIONS)
            writeOption(out, "none", rb.getString("authuser.none"), selected);
        // The same query serves users and groups, chosen by the IsGroup flag.
        Vector rows = MxSubjectRows.query("SELECT name FROM mxUsers WHERE IsGroup = ? ORDER BY lower(name)",
            new Object[] { Boolean.valueOf(groups) });
        for (int i = 0; i < rows.size(); i++)
        {
            String userName = (String) ((Object[]) rows.elementAt(i))[0];
            if (mode == MxNodeUI.LIST_MODE_OPTIONS)
                writeOption(out, userName, userName, selected);
            else
                out.write("<input type=\"checkbox\" value=\"" + MxHtmlUtil.encodeHtmlEntities(userName)
                    + "\" onclick=\"selectUser(" + i + ", this)\"><span>" + MxHtmlUtil.encodeHtmlEntities(userName) + "</span><br>\n");
        }
    }

    static void writeOption(Writer out, String value, String label, String selected) throws IOException
    {
        // Value and label are both HTML-escaped; an option is marked selected only when its value
        // equals selected exactly, case included.
        out.write("<option value=\"" + MxHtmlUtil.encodeHtmlEntities(value) + "\""
            + (value.equals(selected) ? " selected" : "") + ">" + MxHtmlUtil.encodeHtmlEntities(label) + "</option>\n");
    }

    public void ListPagerMsgLengths(MxLoginBean loginBean, Writer out, ResourceBundle rb) throws IOException
    {
        for (int i = 0; i < PAGER_MSG_LENGTHS.length; i++)
            writeOption(out, PAGER_MSG_LENGTHS[i], PAGER_MSG_LENGTHS[i], "");
    }

    public void ListPagerBaudRates(MxLoginBean loginBean, Writer out, ResourceBundle rb) throws IOException
    {
        for (int i = 0; i < PAGER_BAUD_RATES.length; i++)
            writeOption(out, PAGER_BAUD_RATES[i], PAGER_BAUD_RATES[i], "");
    }

    public void ListPagerDataFormats(MxLoginBean loginBean, Writer out, ResourceBundle rb) throws IOException
    {
        for (int i = 0; i < PAGER_DATA_FORMATS.length; i++)
            writeOption(out, PAGER_DATA_FORMATS[i], PAGER_DATA_FORMATS[i], "");
    }

    /** Keeps a text area's line breaks inside a script string. */
    public String escapeNewlines(String s)
    {
        // Carriage returns are dropped and each line feed becomes a backslash followed by n, so
        // a\r\nb becomes a\nb as literal text.
        return s.replaceAll("\r", "").replaceAll("\n", "\\\\n");
    }

    /**
     * 0 when the name may be stored (for the user of id self, -1 for a new one), else the error
     * code.
     */
    private int checkName(long self)
    {
        // Name rules are checked before the database: an empty name gives 1, with no query made.
        if (name.length() == 0)
            return 1;
        // Forbidding a backslash in name and domain keeps exactly one backslash in a stored name
        // with a domain, which is what lets LoadUser split it back apart.
        if (name.indexOf('\\') >= 0 || name.indexOf(',') >= 0 || domain.indexOf('\\') >= 0)
            return 3;
        try
        {
            // The stored name, domain prefix included, is compared without regard to case, so
            // LAB\Ann clashes with lab\ann.
            Object id = MxSubjectRows.queryValue("SELECT UserId FROM mxUsers WHERE lower(name) = lower(?)",
                new Object[] { getStoredName() });
            return (id != null && ((Number) id).longValue() != self) ? 2 : 0;
        }
        catch (SQLException e)
        {
            errorMessage = e.getMessage();
            return 4;
        }
    }

    private String getStoredName()
    {
        // With no domain the stored name is the name alone.
        return domain.length() > 0 ? domain + "\\" + name : name;
    }

    private void readForm(HttpServletRequest request)
    {
        name = param(request, "name");
        domain = param(request, "domain");
        fullname = param(request, "fullname");
        phone = param(request, "phone");
        email = param(request, "email");
        privilege = param(request, "privilege");
        // No posted privilege means the lowest level, so a form without that field never leaves
        // privilege empty.
        if (privilege.length() == 0)
            privilege = MxUser.LEVEL_NONE;
        copy_auth_src = param(request, "copy_auth_src");
        ipLoginInclusionRange = param(request, "iplogininclusion");
        ipLoginExclusionRange = param(request, "iploginexclusion");
        pagerPhoneNumber = param(request, "pagerphonenumber");
        pagerPinNumber = param(request, "pagerpinnumber");
    }

    static String param(HttpServletRequest request, String name)
    {
        String value = request.getParameter(name);
        // A missing parameter reads as the empty string and values are trimmed, so the fields are
        // never null after readForm.
        return value == null ? "" : value.trim();
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDomain()
    {
        return domain;
    }

    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    public String getFullname()
    {
        return fullname;
    }

    public void setFullname(String fullname)
    {
        this.fullname = fullname;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getPrivilege()
    {
        return privilege;
    }

    public void setPrivilege(String privilege)
    {
        this.privilege = privilege;
    }

    public String getCopy_auth_src()
    {
        return copy_auth_src;
    }

    public void setCopy_auth_src(String copy_auth_src)
    {
        this.copy_auth_src = copy_auth_src;
    }

    public String getIpLoginInclusionRange()
    {
        return ipLoginInclusionRange;
    }

    public void setIplogininclusion(String range)
    {
        ipLoginInclusionRange = range;
    }

    public String getIpLoginExclusionRange()
    {
        return ipLoginExclusionRange;
    }

    public void setIploginexclusion(String range)
    {
        ipLoginExclusionRange = range;
    }

    public String getPagerPhoneNumber()
    {
        return pagerPhoneNumber;
    }

    public void setPagerphonenumber(String number)
    {
        pagerPhoneNumber = number;
    }

    public String getPagerPinNumber()
    {
        return pagerPinNumber;
    }

    public void setPagerpinnumber(String number)
    {
        pagerPinNumber = number;
    }

    /** The groups a group-based user belongs to: none, as users are not group based. */
    public String getMemberGroups()
    {
        // Always the empty string.
        return "";
    }

    public String getLastModified()
    {
        return lastModified;
    }
}
