/*
 * Checks the portal's test pages as the administrator against one device inserted through SQL. The
 * form page must echo its fields with markup escaped. After the device is selected in the system
 * tree, the selections, launch and properties pages must show it. The device row is deleted in
 * finally, so a failed check leaves no row behind.
 */
package com.hp.mx.portal.test;

import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.hp.mx.test.PortalServer;
import com.hp.mx.test.TestData;

/**
 * The test pages of the portal's page parts.
 */
public class TestPagesTest
{
    @Test
    public void formLaunchSelectionsAndPropertiesPages() throws Exception
    {
        PortalServer.start();
        // The INSERT returns the new DeviceKey as text, which is parsed into the key used for the
        // tree node id and for the clean-up.
        int key = Integer.parseInt(TestData.value("INSERT INTO devices (Name) VALUES ('picked-1') RETURNING DeviceKey"));
        try
        {
            run(key);
        }
        finally
        {
            TestData.update("DELETE FROM devices WHERE DeviceKey = ?", new Integer(key));
        }
    }

    private void run(int key) throws Exception
    {
        PortalServer.Client c = PortalServer.administrator();

        // %3Cb%3E decodes to <b>, and the page must print it escaped as &lt;b&gt;.
        String page = c.get("/mxportal/test/MxForm.jsp?test1=typed&test2=%3Cb%3E");
        assertTrue(page, page.contains("test 1 = typed<br>") && page.contains("test 2 = &lt;b&gt;<br>"));

        // select the system in the system tree
        String tree = c.get("/mxportal/home/MxTreeView.jsp");
        // The tree page embeds a timeStamp, and the selection request passes it back together with
        // the node id, d followed by the device key.
        Matcher m = Pattern.compile("timeStamp=(\\d+)").matcher(tree);
        assertTrue(m.find());
        c.get("/mxportal/home/MxTreeView.jsp?timeStamp=" + m.group(1)
              + "&MxTreeSelection=true&tree=ID_MY_TREE&selected=true&MxFn=treeViewOnChange&id=d" + key);
        // The selection made above is kept in this client's session, and the following pages read
        // it from there.
        page = c.get("/mxportal/test/MxObjSelections.jsp");
        assertTrue(page, page.contains("picked-1") && page.contains("selected node(s)"));
        page = c.get("/mxportal/test/MxLaunchMe.jsp?tool=echo");
        assertTrue(page, page.contains("tool=echo<br>") && page.contains("<b>Selected nodes:</b><br>\npicked-1<br>"));

        // The STATUS tab must be the selected one, and the IDENTITY tab must be a link back to
        // this page.
        page = c.get("/mxportal/test/MxProperties.jsp?selection=STATUS");
        assertTrue(page, page.contains("class=\"mxtabs-selected-tt\" id=\"TAB_STATUS\"") && page.contains(">picked-1<")
                   && page.contains("/mxportal/test/MxProperties.jsp?job=null&amp;selection=IDENTITY\">identity</a>")
                   && page.contains("<p id=\"ID_CONTENT\">status</p>"));
    }
}
