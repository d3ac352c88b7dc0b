/*
 * Adds made-up licence keys by every route the licence pages offer, namely simple, plain add,
 * two-step and from an uploaded file, and checks that each key is refused and none is stored. A
 * second test checks that the file uploads redirect a client that has not signed in to the portal
 * page without taking the keys.
 */
package com.hp.mx.portal.lm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.test.PortalServer;

/**
 * A key added by hand, in two steps and from a file is checked and refused by the
 * licence check; an empty key is refused by the page's own check.
 */
public class AddKeyTest
{
    private static final String REFUSED = "Error. License key not added, invalid key.";

    @Test
    public void everyWayOfAddingAKeyIsCheckedAndRefused() throws Exception
    {
        PortalServer.Client c = PortalServer.administrator();
        String page = c.get("/mxportal/lm/lm_mkAddKeySimple.jsp?reqType=clear");
        // The empty-key check is only present as script in the form page.
        assertTrue(page, page.contains("if ( 0 == key.length )") && page.contains("A license key was not specified."));

        page = c.post("/mxportal/lm/lm_mkUpdateCore.jsp?reqType=add", "keyString", "ABCDE-12345-FGHIJ-67890-KLMNQ");
        // After a refusal, the manage page still offers the link to add a key.
        assertTrue(page, page.contains(REFUSED) && c.get("/mxportal/lm/lm_mkManageKeys.jsp").contains("lm_mkAddKey.html?reqType="));

        page = c.post("/mxportal/lm/lm_mkUpdateCore.jsp?reqType=addsimple&pcode=&vcode=", "keyString", "abcde-12345-fghij-67890-klmno");
        // A refusal on the simple route must not link back to the manage page.
        assertTrue(page, page.contains(REFUSED) && !page.contains("lm_mkManageKeys.jsp"));

        // The two-step route validates the key first and then posts it with addtwo.
        c.get("/mxportal/lm/lm_mkAddKeyTwo.jsp?reqType=validate&keyString=ABCDE-12345-FGHIJ-67890-KLMNP");
        page = c.post("/mxportal/lm/lm_mkUpdateCore.jsp?reqType=addtwo", "keyString", "ABCDE-12345-FGHIJ-67890-KLMNP");
        assertTrue(page, page.contains(REFUSED));

        page = c.postMultipart("/mxportal/lm/lm_fileXfer.jsp", "lpaqAdd:keys.xml", "<LPAQ>"
            + "<KEY><KEYSTRING>FILEA-11111-22222-33333-44444</KEYSTRING><PRODUCTNAME1>10</PRODUCTNAME1><PRODUCTVERSION1>1</PRODUCTVERSION1></KEY>"
            + "<KEY><KEYSTRING>FILEB-11111-22222-33333-44444</KEYSTRING><PRODUCTNAME1>15</PRODUCTNAME1><PRODUCTVERSION1>1</PRODUCTVERSION1></KEY>"
            + "</LPAQ>");
        assertTrue(page, page.contains("lm_mkShowFile.jsp"));
        // A valid upload leads on to the file view and not back to the upload form.
        assertFalse(page, page.contains("lm_mkAddKeyFile.jsp"));
        page = c.get("/mxportal/lm/lm_mkShowFile.jsp");
        // The file view lists both keys from the file and marks them not valid.
        assertTrue(page, page.contains("keys.xml") && page.contains("FILEA-11111-22222-33333-44444")
                   && page.contains("FILEB-11111-22222-33333-44444") && page.contains("Key is not valid."));
        page = c.get("/mxportal/lm/lm_mkUpdateCore.jsp?reqType=addfile");
        // Splitting with limit -1 keeps trailing empty pieces, so n refusals give n + 1 pieces;
        // here 3 pieces means 2 refusals, one per key.
        assertEquals(page, 2, page.split(REFUSED, -1).length - 1);

        page = c.postMultipart("/mxportal/lm/lm_fileXfer.jsp", "lpaqAdd:keys.txt", "<LPAQ></LPAQ>");
        // Only a file with the .xml extension is taken.
        assertTrue(page, page.contains("Invalid file name extension."));

        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        // In LIKE, "_" matches any single character, so 'FILE_-%' covers every FILE key used here.
        ResultSet rs = con.createStatement().executeQuery("SELECT count(*) FROM lmKeys WHERE LicenseKey LIKE 'ABCDE-%' OR LicenseKey LIKE 'FILE_-%'");
        rs.next();
        // No key from any route reached the lmKeys table.
        assertEquals(0, rs.getInt(1));
        DatabaseManager.getDefaultDatabase().releaseConnection(con);
    }

    @Test
    public void aKeyFileIsTakenOnlyFromASignedInUser() throws Exception
    {
        // A new client that has not logged on.
        PortalServer.Client c = new PortalServer.Client();
        String keys = "<LPAQ><KEY>"
            + "<KEYSTRING>FILEC-11111-22222-33333-44444</KEYSTRING><PRODUCTNAME1>10</PRODUCTNAME1><PRODUCTVERSION1>1</PRODUCTVERSION1></KEY></LPAQ>";
        String page = c.postMultipart("/mxportal/lm/lm_fileXfer.jsp", "lpaqAdd:keys.xml", keys);
        // The upload is answered with a redirect to the portal page, and the file view is never
        // linked.
        assertTrue(page, c.status == 302 && c.location.endsWith("/mxportal/home/MxPortal.jsp") && !page.contains("lm_mkShowFile.jsp"));
        page = c.postMultipart("/mxportal/lm/lm_fileXferSimple.jsp", "lpaqAdd:keys.xml", keys);
        // The simple upload page behaves the same and never passes the keys on.
        assertTrue(page, c.status == 302 && c.location.endsWith("/mxportal/home/MxPortal.jsp") && !page.contains("lm_mkUpdateCore.jsp"));
    }
}
