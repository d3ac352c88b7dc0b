/*
 * Adds a system type rule with a unique model name through the manager pages, checks that a
 * malformed object ID is refused, edits the rule and reads it back through SNMPRule, discovers
 * localhost to see the rule name it, queries OIDs and deletes the rule. Edit and delete act on the
 * rule the manage page marks as last selected, so each is preceded by a highlightLastSelected
 * request.
 */
package com.hp.mx.portal.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;

import org.junit.Test;

import com.hp.mx.core.tools.identification.systypmgr.SNMPRule;
import com.hp.mx.portal.discovery.ManualDiscoveryTest;
import com.hp.mx.test.PortalServer;
import com.hp.mx.test.TestData;

/** A system type rule is added, edited and deleted; an OID is read from a system. */
public class SystemTypeManagerTest
{
    private static final String DIR = "/mxportal/settings/";

    @Test
    public void systemTypeManager() throws Exception
    {
        // The current time in the name keeps one run's rule apart from a rule left by another.
        String model = "stm-test-" + System.currentTimeMillis();
        PortalServer.Client c = PortalServer.administrator();
        String html = c.post(DIR + "SysTypMgr_UpdateCore.jsp?reqType=new&productType=", "devName", model,
            "sysOID", "1.3.6.1.4.1.8072", "sysOIDRule", "1", "oid", "1.3.6.1.2.1.1.1", "oidRule", "2",
            "oidVal", System.getProperty("os.version"), "devType", "1", "devSubType", "0", "rulePriority", "5");
        assertTrue(html.contains("?highlightLastSelected=true"));
        // An object ID holding letters is refused with a message, and no rule is added.
        html = c.post(DIR + "SysTypMgr_UpdateCore.jsp?reqType=new&productType=", "devName", model + "x", "sysOID", "abc");
        assertTrue(html.contains("A system object ID holds numbers separated by dots."));
        // Rules are listed by productType; the new rule was posted with devType 1.
        assertTrue(c.get(DIR + "SysTypMgr_Manage.jsp?productType=1").contains(model));

        c.get(DIR + "SysTypMgr_Manage.jsp?highlightLastSelected=true&productType=1");
        assertTrue(c.get(DIR + "SysTypMgr_Edit.jsp").contains("1.3.6.1.4.1.8072"));
        c.post(DIR + "SysTypMgr_UpdateCore.jsp?reqType=edit", "rulePriority", "7", "url", "https://{ip}/", "devType", "1",
            "devSubType", "4");
        SNMPRule rule = new SNMPRule().getRule(model);
        // Fields 7, 9 and 10 hold the priority, subtype and URL posted in the edit.
        assertEquals("7 4 https://{ip}/", rule.get(7) + " " + rule.get(9) + " " + rule.get(10));
        // this machine's sysObjectID starts with the rule's and its description contains the OS version
        int lastKey = ManualDiscoveryTest.lastSystemKey();
        c.post(DIR + "manualDiscoveryAdd.jsp", "ipOrName", "name", "sysName", "localhost", "productType", "0");
        String found = TestData.value("SELECT ProductName FROM devices WHERE Name = ?", "localhost");
        // The discovered systems are removed before the assertion, so a mismatch leaves none
        // behind.
        ManualDiscoveryTest.removeLoopbackSystems(lastKey);
        assertEquals(model, found);

        html = c.get(DIR + "SysTypMgr_GetOIDResponse.jsp?queryOID=1.3.6.1.2.1.1.5&targetIP=localhost&snmpCommunity=public");
        // The answer is written into the page as an innerHTML assignment equal to this machine's
        // host name.
        assertTrue(html.contains("innerHTML = '" + InetAddress.getLocalHost().getHostName() + "'"));
        assertTrue(c.get(DIR + "SysTypMgr_GetOID.jsp?mibFileName=rfc1213.mib&mibVarName=sysName").contains("1.3.6.1.2.1.1.5"));
        // a variable not in the file's list shows the first one, which the list shows selected
        assertTrue(c.get(DIR + "SysTypMgr_GetOID.jsp?mibFileName=rfc1213.mib&mibVarName=ifNumber").contains("<td>1.3.6.1.2.1.1.1</td>"));

        c.get(DIR + "SysTypMgr_Manage.jsp?highlightLastSelected=true&productType=1");
        c.get(DIR + "SysTypMgr_UpdateCore.jsp?reqType=delete&productType=1");
        // getRule gives null once the rule is gone.
        assertEquals(null, new SNMPRule().getRule(model));
        assertFalse(c.get(DIR + "SysTypMgr_Manage.jsp?productType=1").contains(model));
    }
}
