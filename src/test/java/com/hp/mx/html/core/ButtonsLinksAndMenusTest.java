/*
 * Fetches three sample pages from a running portal with one client and checks that buttons, links
 * and menus come out as exact markup fragments. It checks button ids, classes and inline styles,
 * links whose quotes and ampersands are written as HTML entities, and a menu's nested lists and
 * the script that builds its bars. Each check is a plain substring match, so a change of attribute
 * order or whitespace fails it.
 */
package com.hp.mx.html.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hp.mx.test.PortalServer;

public class ButtonsLinksAndMenusTest
{
    @Test
    public void buttonsLinksAndMenusRenderWhatTheirPageGives() throws Exception
    {
        PortalServer.Client c = new PortalServer.Client();
        String html = c.get("/jsp/MxButtons.jsp");
        assertEquals(200, c.status);
        assertTrue(html.contains("id=\"BUTTON_7\" name=\"BUTTON_7\" class=\"mxButton\" style=\"display:block; width:100%;"));
        // The onclick text keeps its single quotes as &#39;, so script inside attributes is
        // escaped like any other text.
        assertTrue(html.contains("class=\"mxButton mxButtonSecondary\" style=\"display:inline; margin:0px 4px 0px 0px;\" onclick=\"alert(&#39;Button 3&#39;)\">Button 3</button>"));
        assertTrue(html.contains("onclick=\"window.status = &#39;Expand all!&#39;\">+&nbsp;+</button>"));

        // Only the first page's status is checked; the later pages are judged by their content
        // alone.
        html = c.get("/jsp/MxLink.jsp");
        assertTrue(html.contains("<a class=\"mxLinkGray\" href=\"http://www.vendor.example/\" title=\"I am a tooltip, short and stout.\">"));
        assertTrue(html.contains("href=\"javascript:alert(&#39;&amp;?testing&#39;)\">link 1</a>"));
        assertTrue(html.contains("target=\"_blank\">link &#39;blink&#39; 2 &quot;&amp; more&quot;</a>"));

        html = c.get("/jsp/MxMenu.jsp");
        assertTrue(html.contains("<li class=\"menu-parent\"><span>Grids</span>\n<ul>\n<li><a href=\"javascript:MxToolLaunch('test.1.1')\">Grid</a></li>"));
        assertTrue(html.contains("new MxMenuBar(\"ID_MENU_MOZILLA\", false)") && html.contains("new MxMenuBar(\"THIS_IS_IGNORED\", true)"));
    }
}
