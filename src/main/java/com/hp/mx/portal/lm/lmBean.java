/*
 * Backs the licence manager pages of one session. Keys enter through storeKey, which refuses
 * duplicates, asks the licence library through a check cache shared by all sessions, and inserts
 * the decoded product fields into lmKeys; key files are first parsed into keyList. Licensing takes
 * free seats as the sum of a product's key seats minus its rows in lmLicensedSystems, and inserts
 * a row while one is free. Deploying and collecting run as two-step automation constructions whose
 * steps call back into this bean through a shared work array. The pages set the product fields and
 * clear the lists before calling the licensing methods that read them.
 */
package com.hp.mx.portal.lm;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

import com.hp.mx.core.automation.Construction;
import com.hp.mx.core.automation.ConstructionWrapper;
import com.hp.mx.core.automation.ManagementAutomatable;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.utilities.cache.ItemCacher;
import com.hp.mx.core.subjects.MxSubjectRows;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.MxKeystore;

/**
 * The licence manager of add-on products: the keys kept in the repository (table lmKeys), the
 * systems licensed for a product (table lmLicensedSystems), adding keys (each checked by the
 * licence library), licensing systems against the seats of the keys, and deploying keys to and
 * collecting them from systems through their licence agents. One per session, kept as "lmBean".
 */
public class lmBean
{
    /** A key read from a key file: the key and up to three products (code, version). */
    public static class fullKey
    {
        /**
         * Product slots not given stay empty rather than null, so refreshShowFile can test their
         * length.
         */
        public String licenseKey = "";
        public String productCode1 = "";
        public String productCode2 = "";
        public String productCode3 = "";
        public String productVersion1 = "";
        public String productVersion2 = "";
        public String productVersion3 = "";
    }

    private static final String VERSION = "1.0";

    private JspWriter out;
    private MxLoginBean loginBean;
    private ResourceBundle bundle;

    /**
     * Kept trimmed, upper-cased and never null by setKeyString.
     */
    private String keyString = "";
    /**
     * The result of the last doUpload: 0 when keys were read, otherwise the code of the first
     * problem found.
     */
    private int errorcode;
    private String uploadFileName = "";
    /**
     * The LicenseKey of each row last listed by refreshKeys, in row order, so idKey can map a
     * table row back to its key.
     */
    private Vector keys = new Vector();
    /**
     * Chosen by idKey and null after a failed lookup; deployKey then finds no key and returns 1.
     */
    private String currentKey;

    /**
     * The first product handled by the licensing methods. The fields ending in 2 describe the
     * second product, which the Two methods use.
     */
    public String pNameCode = "";
    private String pVerCode = "";
    private String pName = "";
    private String pVersion = "";
    private String rSeats = "";
    private String pKeyType = "";
    private String pLock = "";
    private String pDisp = "";
    private String pNameCode2 = "";
    private String pVerCode2 = "";
    private String pName2 = "";
    private String pVersion2 = "";
    private String rSeats2 = "";
    private String pKeyType2 = "";
    private String pLock2 = "";
    private String pDisp2 = "";
    private MxSubjectPrivilege privRqd = MxSubjectPrivilege.LICENSE_MANAGE_PRIVILEGE;

    private int prevPage;
    private int nextPage;
    private int retPage;
    private int stepNum;
    private int prevStepNum;
    private int nextStepNum;
    public int indexNum;
    private String timeStamp;

    /**
     * Each count moves with its list, through processNode, processNodeTwo and the clear methods.
     */
    private int licensedCount;
    private int justLicensedCount;
    private int notLicensedCount;
    /**
     * The names of the systems found licensed, joined by buildTitle.
     */
    private String licensedNodes = "";
    private String msgHeader = "";
    /**
     * The free licences of each product as text, set by sLicenseAccountTwo.
     */
    private String avail = "0";
    private String avail2 = "0";

    /**
     * Holds fullKey objects after doUpload but key strings after deployKey or collectKey, so a
     * reader must know which call filled it.
     */
    public Vector keyList = new Vector();
    public Vector productList = new Vector();
    public Vector statusList = new Vector();
    public Vector licenseList = new Vector();
    public Vector justLicensedList = new Vector();
    public Vector displayList = new Vector();
    /**
     * Systems not licensed when processNode saw them. displayList is filled alongside it, index
     * for index, and refreshValidate lists it.
     */
    private Vector workList = new Vector();
    private Vector licenseList2 = new Vector();
    private Vector justLicensedList2 = new Vector();
    private Vector displayList2 = new Vector();
    private Vector workList2 = new Vector();
    public String[] pNameCodeList = new String[2];
    public String[] pVerCodeList = new String[2];
    public String[] pNameList = new String[2];
    public String[] pVersionList = new String[2];

    // ---- page set-up, texts and debug

    public void initBean(JspWriter out, MxLoginBean loginBean)
    {
        // Must run before texts are needed; until the bundle is loaded, getResString returns only
        // the default texts.
        this.out = out;
        getResBundles(loginBean);
    }

    public void getResBundles(MxLoginBean loginBean)
    {
        this.loginBean = loginBean;
        // Without a login bean the JVM default locale is used; getBundle throws
        // MissingResourceException when no MxLicenseManager bundle can be found.
        Locale locale = (loginBean == null) ? Locale.getDefault() : loginBean.getLocale();
        bundle = ResourceBundle.getBundle("MxLicenseManager", locale);
    }

    public String getResString(String key, String defaultText)
    {
        try
        {
            // Gives the default text both when no bundle is loaded and when the key is missing
            // from it.
            return (bundle == null) ? defaultText : bundle.getString(key);
        }
        catch (MissingResourceException e)
        {
            return defaultText;
        }
    }

    /** A text shown as an error. */
    public String redFlag(String key, String defaultText)
    {
        return "<font color=red>" + getResString(key, defaultText) + "</font>";
    }

    public void myDebug(int level, String message, String more)
    {
        // The subsystem is looked up on every call, and message and more are joined with no
        // separator.
        DebugOutput.log(DebugOutput.getDebugSubsystem("LicenseManager", "Licence manager"), level, message + more);
    }

    public void alert(JspWriter out, String message) throws IOException
    {
        // Each single quote becomes a backslash and a quote, so the text stays inside the
        // single-quoted JavaScript string.
        out.println("<script language='javascript'>alert('" + message.replace("'", "\\'") + "');</script>");
    }

    public void replaceParentLocation(JspWriter out, String url) throws IOException
    {
        out.println("<script language='javascript'>parent.document.location.replace('" + url + "');</script>");
    }

    public boolean isLibLoaded()
    {
        return MxLicenseLibrary.isLoaded();
    }

    public String getlmBeanVersion()
    {
        return VERSION;
    }

    public String getBaseHelpURL()
    {
        return "/mxhelp/";
    }

    public String getHelpURL()
    {
        return getBaseHelpURL() + "license.htm";
    }

    /** This management server, as the licensing server of the systems it licenses. */
    public String getSGUID()
    {
        try
        {
            // UnknownHostException is an IOException, so a host name that cannot be resolved lands
            // in the catch.
            return java.net.InetAddress.getLocalHost().getHostName();
        }
        catch (IOException e)
        {
            return "localhost";
        }
    }

    // ---- the key repository

    public void getColumnNames(DefaultTableModel model)
    {
        // Six headers, in the order of the columns refreshKeys selects.
        model.setColumnIdentifiers(new Object[] {
            getResString("HDR_KEY", "Key"), getResString("HDR_PRODUCT", "Product"),
            getResString("HDR_VERSION", "Version"), getResString("HDR_SEATS", "Licenses"),
            getResString("HDR_LICENSED", "Licensed Systems"), getResString("HDR_ADDED", "Added") });
    }

    /** Lists the keys in the repository, with the number of systems licensed for each product. */
    public void refreshKeys(DefaultTableModel model) throws SQLException
    {
        // keys is rebuilt, but the model is only appended to, so the caller must pass an empty
        // model or the rows pile up.
        keys = new Vector();
        // The fifth column counts the licensed systems with the key's product and version codes,
        // so two keys for one product both show the same total.
        Vector rows = query("SELECT k.LicenseKey, k.ProductName, k.ProductVersion, k.Seats, "
            + "(SELECT count(*) FROM lmLicensedSystems s WHERE s.ProductCode = k.ProductCode AND s.VersionCode = k.VersionCode), "
            + "k.AddedAt FROM lmKeys k ORDER BY k.AddedAt", new String[0]);
        for (int i = 0; i < rows.size(); i++)
        {
            Object[] row = (Object[]) rows.get(i);
            keys.add(row[0]);
            model.addRow(row);
        }
    }

    /** Makes the key of a row of the key list the current one; false when it is gone. */
    public boolean idKey(int row) throws SQLException
    {
        // Cleared first, so a failed lookup leaves no key chosen.
        currentKey = null;
        if (row < 0 || row >= keys.size())
            return false;
        // The key is checked again in the table because it may have been removed since the list
        // was drawn; row indexes refer to the last refreshKeys.
        if (query("SELECT LicenseKey FROM lmKeys WHERE LicenseKey = ?", new String[] { (String) keys.get(row) }).isEmpty())
            return false;
        currentKey = (String) keys.get(row);
        return true;
    }

    public void getColumnNamesView(DefaultTableModel model)
    {
        model.setColumnIdentifiers(new Object[] {
            getResString("HDR_NODENAME", "System Name"), getResString("HDR_PRODUCT", "Product"),
            getResString("HDR_VERSION", "Version"), getResString("HDR_LICENSED_AT", "Licensed") });
    }

    /** Lists the systems licensed for the product of the current key. */
    public void refreshKeysView(DefaultTableModel model) throws SQLException
    {
        // Lists every system licensed for the product and version of the current key, not only
        // systems tied to that key.
        Vector rows = query("SELECT s.SystemName, k.ProductName, k.ProductVersion, s.LicensedAt "
            + "FROM lmKeys k JOIN lmLicensedSystems s ON s.ProductCode = k.ProductCode AND s.VersionCode = k.VersionCode "
            + "WHERE k.LicenseKey = ? ORDER BY s.SystemName", new String[] { currentKey });
        for (int i = 0; i < rows.size(); i++)
            model.addRow((Object[]) rows.get(i));
    }

    // ---- adding keys

    public String getKeyString()
    {
        return keyString;
    }

    public void setKeyString(String keyString)
    {
        // null becomes empty, and " abc-12 " becomes "ABC-12".
        this.keyString = (keyString == null) ? "" : keyString.trim().toUpperCase();
    }

    public String getKeySubString(int begin, int end)
    {
        // Clamped to the key's length: with a 10-character key, (8, 12) gives the last two
        // characters and (12, 16) gives nothing. A negative begin still throws.
        if (begin >= keyString.length())
            return "";
        return keyString.substring(begin, Math.min(end, keyString.length()));
    }

    /** Adds the key typed: 0 added, 9 already in the repository, 5 refused by the check. */
    public int createKey() throws SQLException
    {
        // An empty product code makes storeKey accept a key for any product.
        return storeKey(keyString, "");
    }

    /** As createKey, and 19 when the key is not for the product given (if one is). */
    public int createKeySimple(String productCode, String versionCode) throws SQLException
    {
        // Only the product code is compared with the key's decoded product.
        return storeKey(keyString, productCode);
    }

    /** As createKeySimple, for a key of either of two products. */
    public int createKeyTwo(String productCode, String versionCode, String productCode2, String versionCode2) throws SQLException
    {
        // Retried for the second product only when the first answer is 19. Any other answer, such
        // as 9 for a duplicate, is returned at once.
        int rc = storeKey(keyString, productCode);
        if (rc == 19)
            rc = storeKey(keyString, productCode2);
        return rc;
    }

    /** Decodes the key typed for the two products; 0 when the licence library accepts it. */
    public int decodeKeyTwo()
    {
        // The decoded product fields are thrown away, and the answer may come from the check
        // cache.
        return checkKey(keyString, new String[6]);
    }

    /** Adds a key from a key file: 0 added, 9 already in the repository, 1 refused by the check. */
    public int addNewKey(fullKey key, int source, int flags) throws SQLException
    {
        int rc = storeKey(key.licenseKey, "");
        // The library's KEY_INVALID answer becomes 1; 0, 9 and any other library answer pass
        // through unchanged.
        return (rc == MxLicenseLibrary.KEY_INVALID) ? 1 : rc;
    }

    private int storeKey(String key, String productCode) throws SQLException
    {
        // The duplicate check comes first, so a key already stored is never sent to the licence
        // library.
        if (!query("SELECT LicenseKey FROM lmKeys WHERE LicenseKey = ?", new String[] { key }).isEmpty())
            return 9;
        // Filled with six decoded fields, bound by the insert in this order: product code, product
        // name, version code, product version, seats and key type.
        String[] product = new String[6];
        int rc = checkKey(key, product);
        if (rc != MxLicenseLibrary.KEY_VALID)
            return rc;
        // Compared without regard to case; on 19 nothing is stored.
        if (productCode != null && productCode.length() > 0 && !productCode.equalsIgnoreCase(product[0]))
            return 19;
        // Seats arrives as text and is cast to integer in SQL, so a non-numeric value makes the
        // insert fail with SQLException.
        update("INSERT INTO lmKeys (LicenseKey, ProductCode, ProductName, VersionCode, ProductVersion, Seats, KeyType) "
            + "VALUES (?, ?, ?, ?, ?, CAST(? AS integer), ?)",
            new String[] { key, product[0], product[1], product[2], product[3], product[4], product[5] });
        return 0;
    }

    /** The licence library's answer for a key, as kept in the cache of key checks. */
    private static class KeyCheck
    {
        /**
         * Built once for each key. The library fills product during construction, and every later
         * lookup of that key shares the result.
         */
        final int answer;
        final String[] product = new String[6];

        KeyCheck(String key)
        {
            answer = MxLicenseLibrary.checkKey(key, product);
        }

        public String toString()
        {
            return "answer " + answer + (answer == MxLicenseLibrary.KEY_VALID ? " product " + product[0] : "");
        }
    }

    /**
     * Shared by every session and sized 100; a key no longer in the cache is simply checked by the
     * library again.
     */
    private static final ItemCacher keyChecks = new ItemCacher("LicenseKeyChecks", 100);

    /** Checks a key with the licence library, once a key while it is in the cache. */
    private static int checkKey(String key, String[] product)
    {
        KeyCheck check = (KeyCheck) keyChecks.get(key);
        if (check == null)
        {
            check = new KeyCheck(key);
            keyChecks.put(key, check);
        }
        // product.length elements are copied from a six-element array, so a longer array throws
        // IndexOutOfBoundsException; every caller passes exactly six.
        System.arraycopy(check.product, 0, product, 0, product.length);
        return check.answer;
    }

    // ---- key files

    public int getErrorcode()
    {
        return errorcode;
    }

    public String getUploadFileName()
    {
        return uploadFileName;
    }

    /**
     * Reads a key file posted as multipart/form-data and lists its keys in keyList. The file is
     * XML: an LPAQ element holding KEY elements, each with a KEYSTRING and PRODUCTNAMEn and
     * PRODUCTVERSIONn (n = 1 to 3). The error code tells what was wrong (0 none).
     */
    public void doUpload(HttpServletRequest request) throws IOException
    {
        // State is reset first, so a request that is not multipart returns with an empty list and
        // code 3.
        keyList.clear();
        uploadFileName = "";
        errorcode = 3;
        if (!ServletFileUpload.isMultipartContent(request))
            return;
        FileItem item = MxKeystore.readUploadedItem(request);
        String content = null;
        if (item != null)
        {
            // Only the part after the last backslash is kept, so C:\keys\a.xml becomes a.xml.
            uploadFileName = item.getName().substring(item.getName().lastIndexOf('\\') + 1);
            // ISO-8859-1 maps every byte to one character, so decoding cannot fail on any byte.
            content = item.getString("ISO-8859-1");
        }
        // With no uploaded item the name stays empty, and decoding returns 1.
        errorcode = decodeKeyFile(uploadFileName, content);
    }

    /**
     * Returns the first failing check, in order: 1 no name, 11 not .xml, 2 empty content, 4 no
     * LPAQ tag, 6, 7 or 8 when a key lacks KEYSTRING, PRODUCTNAME1 or PRODUCTVERSION1, 10 a
     * repeated key, 5 no KEY elements.
     */
    private int decodeKeyFile(String fileName, String content)
    {
        if (fileName.length() == 0)
            return 1;
        if (!fileName.toLowerCase().endsWith(".xml"))
            return 11;
        if (content == null || content.trim().length() == 0)
            return 2;
        if (content.indexOf("<LPAQ>") < 0)
            return 4;
        // Non-greedy and DOTALL, so each KEY element is matched on its own even across lines; tags
        // must appear exactly as written, without attributes.
        Matcher keyTags = Pattern.compile("<KEY>(.*?)</KEY>", Pattern.DOTALL).matcher(content);
        while (keyTags.find())
        {
            String text = keyTags.group(1);
            fullKey key = new fullKey();
            key.licenseKey = tag(text, "KEYSTRING");
            // An early return leaves the keys already read in keyList.
            if (key.licenseKey == null)
                return 6;
            key.licenseKey = key.licenseKey.toUpperCase();
            key.productCode1 = tag(text, "PRODUCTNAME1");
            if (key.productCode1 == null)
                return 7;
            key.productVersion1 = tag(text, "PRODUCTVERSION1");
            if (key.productVersion1 == null)
                return 8;
            key.productCode2 = value(tag(text, "PRODUCTNAME2"));
            key.productVersion2 = value(tag(text, "PRODUCTVERSION2"));
            key.productCode3 = value(tag(text, "PRODUCTNAME3"));
            key.productVersion3 = value(tag(text, "PRODUCTVERSION3"));
            // Compared after upper-casing, so abc and ABC count as the same key.
            for (int i = 0; i < keyList.size(); i++)
                if (((fullKey) keyList.get(i)).licenseKey.equals(key.licenseKey))
                    return 10;
            keyList.add(key);
        }
        return keyList.isEmpty() ? 5 : 0;
    }

    private static String tag(String text, String name)
    {
        // Takes the first occurrence only and trims it; an absent tag gives null.
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(text);
        return m.find() ? m.group(1).trim() : null;
    }

    private static String value(String s)
    {
        return (s == null) ? "" : s;
    }

    /** The keys of the file read are listed by refreshShowFile; 0 when there are any. */
    public int decodeShowKey()
    {
        return keyList.isEmpty() ? 37 : 0;
    }

    public void getColumnNamesShowFile(DefaultTableModel model)
    {
        model.setColumnIdentifiers(new Object[] {
            getResString("HDR_KEY", "Key"), getResString("HDR_PRODUCT", "Product"),
            getResString("HDR_VERSION", "Version"), getResString("HDR_RESPONSE", "Status") });
    }

    /** Lists the keys of the file read, each checked by the licence library. */
    public void refreshShowFile(DefaultTableModel model)
    {
        for (int i = 0; i < keyList.size(); i++)
        {
            fullKey key = (fullKey) keyList.get(i);
            String products = key.productCode1 + (key.productCode2.length() > 0 ? ", " + key.productCode2 : "")
                + (key.productCode3.length() > 0 ? ", " + key.productCode3 : "");
            // Each key is checked through the shared cache, so listing a file also fills the cache
            // for a later add.
            String status = (checkKey(key.licenseKey, new String[6]) == MxLicenseLibrary.KEY_VALID)
                ? getResString("MSG_KEY_VALID", "Valid key.")
                : getResString("MSG_UPLOAD_9_BADKEY", "Key is not valid.");
            model.addRow(new Object[] { key.licenseKey, products, key.productVersion1, status });
        }
    }

    // ---- products and licensed systems

    /** Seats of the product's keys and systems licensed, as the licence library reports them. */
    public String[] sLicenseAccount(String productCode, String versionCode) throws SQLException
    {
        // All eleven fields start at "0". Only 4 and 5, the seats owned and the systems licensed,
        // are filled, and 8 and 9 repeat them.
        String[] status = new String[11];
        for (int i = 0; i < status.length; i++)
            status[i] = "0";
        String[] product = { productCode, versionCode };
        // coalesce makes a product with no keys report 0 rather than null.
        String owned = first("SELECT coalesce(sum(Seats), 0) FROM lmKeys WHERE ProductCode = ? AND VersionCode = ?", product);
        String used = first("SELECT count(*) FROM lmLicensedSystems WHERE ProductCode = ? AND VersionCode = ?", product);
        status[4] = owned;
        status[5] = used;
        status[8] = owned;
        status[9] = used;
        return status;
    }

    /** Sets the licences free of both products (getAvail, getAvail2). */
    public void sLicenseAccountTwo() throws SQLException
    {
        avail = String.valueOf(free(pNameCode, pVerCode));
        avail2 = String.valueOf(free(pNameCode2, pVerCode2));
    }

    private int free(String productCode, String versionCode) throws SQLException
    {
        String[] s = sLicenseAccount(productCode, versionCode);
        // Never negative: 3 seats with 5 systems licensed gives 0, and 5 seats with 3 gives 2.
        return Math.max(0, Integer.parseInt(s[4]) - Integer.parseInt(s[5]));
    }

    /** 0 when the system is licensed for the product, 7 when not. */
    public int sIsLicensed(String node, String productCode, String versionCode) throws SQLException
    {
        // first returns the count as text, so it is compared with the string "0".
        return first("SELECT count(*) FROM lmLicensedSystems WHERE SystemName = ? AND ProductCode = ? AND VersionCode = ?",
                     new String[] { node, productCode, versionCode }).equals("0") ? 7 : 0;
    }

    public int sLicenseNode(String node, String sguid, String productCode, String versionCode, String productName,
                            String version, String seats, String display) throws SQLException
    {
        return sLicenseNode(node, sguid, productCode, versionCode, productName, version, seats, display, "", "");
    }

    /** Licenses a system for a product from a free seat: 0 licensed (or was), 7 no seat free. */
    public int sLicenseNode(String node, String sguid, String productCode, String versionCode, String productName,
                            String version, String seats, String display, String lock, String keyType) throws SQLException
    {
        // A system already licensed returns 0 without using a seat, so a second call uses no
        // further seat.
        if (sIsLicensed(node, productCode, versionCode) == 0)
            return 0;
        // Free seats are counted again on every call, from the database.
        if (free(productCode, versionCode) <= 0)
            return 7;
        update("INSERT INTO lmLicensedSystems (SystemName, ProductCode, VersionCode) VALUES (?, ?, ?)",
               new String[] { node, productCode, versionCode });
        return 0;
    }

    /**
     * Licenses a system for one of two products: a client system (desktop, portable or
     * workstation) for the second when it has a seat free, any other for the first. 0 licensed (or
     * was, for either), 7 no seat free.
     */
    public int sLicenseNodeTwo(String node) throws SQLException
    {
        // A system already licensed for either product is not licensed again.
        if (sIsLicensed(node, pNameCode, pVerCode) == 0 || sIsLicensed(node, pNameCode2, pVerCode2) == 0)
            return 0;
        // The type is matched as a substring, so "Desktop PC" counts as a client. A client with no
        // free seat for the second product falls through to the first.
        if (systemType(node).matches(".*(Desktop|Portable|Workstation).*")
            && sLicenseNode(node, getSGUID(), pNameCode2, pVerCode2, pName2, pVersion2, rSeats2, pDisp2, pLock2, pKeyType2) == 0)
            return 0;
        return sLicenseNode(node, getSGUID(), pNameCode, pVerCode, pName, pVersion, rSeats, pDisp, pLock, pKeyType);
    }

    /** The type of a system (server, desktop ...), or "". */
    private static String systemType(String node) throws SQLException
    {
        // A system missing from devices, or one with a null type, gives "", which matches no
        // client type.
        Vector rows = query("SELECT ProductTypeStr FROM devices WHERE Name = ?", new String[] { node });
        Object type = rows.isEmpty() ? null : ((Object[]) rows.get(0))[0];
        return (type == null) ? "" : (String) type;
    }

    /** Sorts a target system into the licensed ones or the ones shown for licensing. */
    public void processNode(String node) throws SQLException
    {
        // Licensed systems go to licenseList and the title. The others go to both workList and
        // displayList, keeping the two parallel.
        if (sIsLicensed(node, pNameCode, pVerCode) == 0)
        {
            licenseList.addElement(node);
            licensedCount++;
            buildTitle(node);
        }
        else
        {
            workList.addElement(node);
            displayList.addElement(node);
            notLicensedCount++;
        }
    }

    /** As processNode, for a system licensed by either of two products; displayList holds the types of the others. */
    public void processNodeTwo(String node) throws SQLException
    {
        if (sIsLicensed(node, pNameCode, pVerCode) == 0 || sIsLicensed(node, pNameCode2, pVerCode2) == 0)
        {
            licenseList.addElement(node);
            licensedCount++;
            buildTitle(node);
        }
        else
        {
            workList.addElement(node);
            // Here displayList gets the type rather than the name, at the same index as workList,
            // for the fourth column of refreshValidateTwo.
            displayList.addElement(systemType(node));
            notLicensedCount++;
        }
    }

    public void getValidateColumnNames(DefaultTableModel model)
    {
        model.setColumnIdentifiers(new Object[] {
            getResString("HDR_NODENAME", "System Name"), getResString("HDR_STATUS", "License Status") });
    }

    public void getValidateColumnNamesTwo(DefaultTableModel model)
    {
        model.setColumnIdentifiers(new Object[] {
            getResString("HDR_NODENAME", "System Name"), getResString("HDR_STATUS", "License Status"),
            getResString("HDR_PRODUCT", "Product"), getResString("HDR_TYPE", "Type") });
    }

    /** Lists the target systems not licensed when the step began, each as licensed or not now. */
    public void refreshValidate(DefaultTableModel model)
    {
        // Emptied first, so the list can be redrawn. Each status is read from membership in
        // licenseList, not from the database.
        model.setRowCount(0);
        for (int i = 0; i < workList.size(); i++)
            model.addRow(new Object[] { workList.get(i), licenceStatus(workList.get(i)) });
    }

    /** As refreshValidate, with the product a system is licensed for and its type. */
    public void refreshValidateTwo(DefaultTableModel model) throws SQLException
    {
        model.setRowCount(0);
        for (int i = 0; i < workList.size(); i++)
        {
            String node = (String) workList.get(i);
            // Looked up in the database for each row, first product first, and blank when the
            // system has neither.
            String product = (sIsLicensed(node, pNameCode, pVerCode) == 0) ? pName
                : (sIsLicensed(node, pNameCode2, pVerCode2) == 0) ? pName2 : "";
            // Expects displayList to have been filled by processNodeTwo alongside workList.
            model.addRow(new Object[] { node, licenceStatus(node), product, displayList.get(i) });
        }
    }

    private String licenceStatus(Object node)
    {
        return licenseList.contains(node) ? getResString("MSG_LICyes", "licensed") : getResString("MSG_LICno", "not licensed");
    }

    /** Adds a system to the list of licensed systems shown. */
    public void buildTitle(String node)
    {
        // No comma is added after an empty string or one ending in ": ". Starting from "Licensed:
        // ", adding a then b gives "Licensed: a, b".
        licensedNodes = licensedNodes + (licensedNodes.endsWith(": ") || licensedNodes.length() == 0 ? "" : ", ") + node;
    }

    // ---- deploying keys to systems and collecting them

    private static final ConstructionWrapper deployer = register("Deploy keys",
        new Step("Find the key chosen", 0), new Step("Deploy the key to the system", 1));
    /**
     * Each construction runs its first step and moves to the second only when the first returns
     * true. The numbers 0 to 3 choose the branch taken in step().
     */
    private static final ConstructionWrapper collector = register("Collect keys",
        new Step("Collect the keys of the system", 2), new Step("Add the keys to the repository", 3));

    /** A step of deploying or collecting keys, done by the bean of the work item. */
    private static class Step extends ManagementAutomatable
    {
        private final int step;

        Step(String name, int step)
        {
            super(name);
            this.step = step;
        }

        /**
         * The work item carries its bean at index 0, so one static construction serves every
         * session.
         */
        protected boolean execute(Object item) throws Exception
        {
            Object[] work = (Object[]) item;
            return ((lmBean) work[0]).step(step, work);
        }
    }

    private static ConstructionWrapper register(String name, ManagementAutomatable first, ManagementAutomatable then)
    {
        // Links then to the true outcome of the start location and registers the construction
        // under LicenseManager.
        Construction construction = new Construction(first);
        construction.getStartLocation().onTrue(then);
        return ConstructionWrapper.register("LicenseManager", name, construction);
    }

    /**
     * Deploys the current key to a system through its licence agent: 0 done (results in the
     * lists), 1 no key chosen, 13 a problem.
     */
    public int deployKey(String node)
    {
        // The work item holds the bean, the system, the result preset to 13 and the keys found.
        // The steps overwrite the result, and if neither does, 13 is returned.
        Object[] work = { this, node, new Integer(13), null };
        deployer.run(work);
        return ((Integer) work[2]).intValue();
    }

    /**
     * Collects the keys kept on a system into the repository, each checked as when added by hand:
     * 0 done (results in the lists), 1 no keys on the system, 3 a problem.
     */
    public int collectKey(String node)
    {
        // Same layout as in deployKey, with the result preset to 3.
        Object[] work = { this, node, new Integer(3), null };
        collector.run(work);
        return ((Integer) work[2]).intValue();
    }

    /** One step of deployKey or collectKey on the work item { bean, system, result, found }. */
    boolean step(int step, Object[] work) throws SQLException
    {
        // Steps 0 and 2 find keys and store them in work[3], and returning false on none stops the
        // run with result 1. Steps 1 and 3 act on each key found.
        String node = (String) work[1];
        if (step == 0 || step == 2)
        {
            // Deploying reads the current key and its product name from lmKeys; collecting asks
            // the system's agent. Each row is an Object[] of key and product.
            Vector found = (step == 2) ? MxLicenseAgent.collect(node) : (currentKey == null) ? new Vector()
                : query("SELECT LicenseKey, ProductName FROM lmKeys WHERE LicenseKey = ?", new String[] { currentKey });
            work[3] = found;
            if (found.isEmpty())
                work[2] = new Integer(1);
            return !found.isEmpty();
        }
        Vector found = (Vector) work[3];
        for (int i = 0; i < found.size(); i++)
        {
            Object[] key = (Object[]) found.get(i);
            String status;
            if (step == 1)
            {
                int rc = MxLicenseAgent.deploy(node, (String) key[0], (String) key[1]);
                // Any agent answer other than OK is reported as the key already being present.
                status = (rc == MxLicenseAgent.OK) ? getResString("MSG_DEPLOYKEY_00", "Key deployed successfully.")
                    : getResString("MSG_DEPLOYKEY_03", "Key already present at this system.");
            }
            else
            {
                // Collected keys go through storeKey like typed ones: 9 shows as a duplicate, and
                // any other refusal shows in red.
                int rc = storeKey((String) key[0], "");
                status = (rc == 0) ? getResString("MSG_COLLECTKEY_00", "Key collected successfully.")
                    : (rc == 9) ? getResString("MSG_ADD_KEY_FAILED_DUP", "License key not added, duplicate key.")
                    : redFlag("MSG_ADD_KEY_FAILED_INVALID", "Error. License key not added, invalid key.");
            }
            // Results are appended, not reset, so these lists gather across calls until the page
            // clears them.
            keyList.add(key[0]);
            productList.add(key[1]);
            statusList.add(status);
        }
        // The result is 0 even when some keys failed; the outcome for each key is in statusList.
        work[2] = new Integer(0);
        return true;
    }

    // ---- database

    private static Vector query(String sql, String[] params) throws SQLException
    {
        return MxSubjectRows.query(sql, params);
    }

    private static String first(String sql, String[] params) throws SQLException
    {
        // Returns the first column of the first row as text; a query with no rows throws, so it
        // suits aggregates that always give one row.
        return String.valueOf(((Object[]) query(sql, params).get(0))[0]);
    }

    private static void update(String sql, String[] params) throws SQLException
    {
        MxSubjectRows.update(sql, params);
    }

    // ---- lists

    public void clearLicenseList()
    {
        // Each clear also zeroes the count kept with its list.
        licenseList.clear();
        licensedCount = 0;
    }

    public void clearJustLicensedList()
    {
        justLicensedList.clear();
        justLicensedCount = 0;
    }

    public void clearWorkList()
    {
        workList.clear();
        notLicensedCount = 0;
    }

    public void clearDisplayList()
    {
        displayList.clear();
    }

    public void clearLicenseList2()
    {
        licenseList2.clear();
    }

    public void clearJustLicensedList2()
    {
        justLicensedList2.clear();
    }

    public void clearWorkList2()
    {
        workList2.clear();
    }

    public void clearDisplayList2()
    {
        displayList2.clear();
    }

    public int getDisplayCount()
    {
        return displayList.size();
    }

    public int getLicensedCount()
    {
        return licensedCount;
    }

    public void setLicensedCount(int licensedCount)
    {
        this.licensedCount = licensedCount;
    }

    public int getJustLicensedCount()
    {
        return justLicensedCount;
    }

    public void setJustLicensedCount(int justLicensedCount)
    {
        this.justLicensedCount = justLicensedCount;
    }

    public int getNotLicensedCount()
    {
        return notLicensedCount;
    }

    public String getLicensedNodes()
    {
        return licensedNodes;
    }

    public void setLicensedNodes(String licensedNodes)
    {
        this.licensedNodes = licensedNodes;
    }

    public String getMsgHeader()
    {
        return msgHeader;
    }

    public void setMsgHeader(String msgHeader)
    {
        this.msgHeader = msgHeader;
    }

    public String getAvail()
    {
        return avail;
    }

    public String getAvail2()
    {
        return avail2;
    }

    // ---- the product and the wizard's steps

    public MxSubjectPrivilege getPrivRqd()
    {
        return privRqd;
    }

    public void setPrivRqd(MxSubjectPrivilege privRqd)
    {
        this.privRqd = privRqd;
    }

    public String getPNameCode()
    {
        return pNameCode;
    }

    public void setPNameCode(String s)
    {
        pNameCode = s;
    }

    public String getPVerCode()
    {
        return pVerCode;
    }

    public void setPVerCode(String s)
    {
        pVerCode = s;
    }

    public String getPName()
    {
        return pName;
    }

    public void setPName(String s)
    {
        pName = s;
    }

    public String getPVersion()
    {
        return pVersion;
    }

    public void setPVersion(String s)
    {
        pVersion = s;
    }

    public String getRSeats()
    {
        return rSeats;
    }

    public void setRSeats(String s)
    {
        rSeats = s;
    }

    public String getPKeyType()
    {
        return pKeyType;
    }

    public void setPKeyType(String s)
    {
        pKeyType = s;
    }

    public String getPLock()
    {
        return pLock;
    }

    public void setPLock(String s)
    {
        pLock = s;
    }

    public String getPDisp()
    {
        return pDisp;
    }

    public void setPDisp(String s)
    {
        pDisp = s;
    }

    public String getPNameCode2()
    {
        return pNameCode2;
    }

    public void setPNameCode2(String s)
    {
        pNameCode2 = s;
    }

    public String getPVerCode2()
    {
        return pVerCode2;
    }

    public void setPVerCode2(String s)
    {
        pVerCode2 = s;
    }

    public String getPName2()
    {
        return pName2;
    }

    public void setPName2(String s)
    {
        pName2 = s;
    }

    public String getPVersion2()
    {
        return pVersion2;
    }

    public void setPVersion2(String s)
    {
        pVersion2 = s;
    }

    public String getRSeats2()
    {
        return rSeats2;
    }

    public void setRSeats2(String s)
    {
        rSeats2 = s;
    }

    public void setPKeyType2(String s)
    {
        pKeyType2 = s;
    }

    public void setPLock2(String s)
    {
        pLock2 = s;
    }

    public void setPDisp2(String s)
    {
        pDisp2 = s;
    }

    /** The time stamp of the task wizard of the licensing step, kept from the last request that named one. */
    public String getTimeStamp()
    {
        return timeStamp;
    }

    public void setTimeStamp(String s)
    {
        timeStamp = s;
    }

    public int getIndexNum()
    {
        return indexNum;
    }

    public void setIndexNum(int i)
    {
        indexNum = i;
    }

    public int getStepNum()
    {
        return stepNum;
    }

    public void setStepNum(int i)
    {
        stepNum = i;
    }

    public int getPrevStepNum()
    {
        return prevStepNum;
    }

    public void setPrevStepNum(int i)
    {
        prevStepNum = i;
    }

    public void setNextStepNum(int i)
    {
        nextStepNum = i;
    }

    public int getPrevPage()
    {
        return prevPage;
    }

    public void setPrevPage(int i)
    {
        prevPage = i;
    }

    public void setNextPage(int i)
    {
        nextPage = i;
    }

    public void setRetPage(int i)
    {
        retPage = i;
    }
}
