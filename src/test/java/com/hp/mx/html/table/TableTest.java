/*
 * Drives the paged table and grid pages through one client and checks what each request renders.
 * The server keeps each table's page, sort order, selection and grid width for this client between
 * requests. Helpers find the markup of the row or cell that shows an item, and count occurrences
 * of a marker such as the checkbox's checked attribute. Each assertion depends on the state the
 * earlier requests left, so the order of the requests matters.
 */
package com.hp.mx.html.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hp.mx.test.PortalServer;

public class TableTest
{
    /**
     * Every action request names the table and ends in '&', so the action's own parameters can be
     * appended directly.
     */
    private static final String PAGE = "/jsp/MxTablePaging-2.jsp?table=ID_MY_TABLE&";

    /** The row (tag "<tr") or grid cell ("<td") that shows an item, up to the item's name. */
    private static String item(String html, String tag, String item)
    {
        // Searching for the name between '>' and '<' keeps 'Item 1' from matching inside 'Item
        // 10'. The slice then runs from the last opening tag before the name, such as the '<tr' of
        // its row. A missing item fails with its name as the message.
        int i = html.indexOf(">" + item + "<");
        assertTrue(item, i > 0);
        return html.substring(html.lastIndexOf(tag, i), i);
    }

    private static String row(String html, String name)
    {
        return item(html, "<tr", name);
    }

    private static int count(String html, String s)
    {
        int n = 0;
        // The search restarts one character after each match, so overlapping occurrences count
        // too; text that is never found gives 0.
        for (int i = html.indexOf(s); i >= 0; i = html.indexOf(s, i + 1))
            n++;
        return n;
    }

    @Test
    public void tablePagesSortsAndKeepsSelection() throws Exception
    {
        PortalServer.Client c = new PortalServer.Client();
        String html = c.get("/jsp/MxTablePaging-2.jsp");
        assertEquals(200, c.status);
        // Twenty items at 5 a page give 4 pages. Requests number pages from 0 and the text numbers
        // them from 1, so page=1 below shows 'Page 2'.
        assertTrue(html.contains("Page 1 of 4 (20 items)"));
        assertTrue(html.contains("/jsp/MxTablePaging-2.jsp?MxTablePage=true&amp;table=ID_MY_TABLE&amp;page=1"));
        assertTrue(html.contains(">Item 5<") && !html.contains(">Item 6<"));

        html = c.get(PAGE + "MxTablePage=true&page=1");
        assertTrue(html.contains("Page 2 of 4") && html.contains(">Item 6<") && !html.contains(">Item 5<"));
        html = c.get(PAGE + "MxTablePage=true&page=0");
        assertTrue(html.contains("Page 1 of 4") && html.contains(">Item 1<"));

        html = c.get(PAGE + "MxTableSort=true&column=0");
        // Sorting the same column twice toggles the order and its direction marker. Names sort as
        // text, so ascending puts Item 1 before Item 10, and descending puts Item 9 before Item 8.
        assertTrue(html.indexOf(">Item 1<") < html.indexOf(">Item 10<") && html.contains("&#9650;"));
        html = c.get(PAGE + "MxTableSort=true&column=0");
        assertTrue(html.indexOf(">Item 9<") < html.indexOf(">Item 8<") && html.contains("&#9660;"));
        // The page index stays 0, and descending text order fills it with Items 9, 8, 7, 6 and 5,
        // so Item 1 is not shown.
        assertTrue(html.contains(">Item 5<") && !html.contains(">Item 1<"));

        // rowBegin is the row's index within the shown page: rows 0 and 2 are Item 9 and Item 7,
        // and Item 8 between them stays unchecked.
        c.get(PAGE + "MxTableSelect=true&rowBegin=0&selected=true");
        html = c.get(PAGE + "MxTableSelect=true&rowBegin=2&selected=true");
        assertTrue(row(html, "Item 9").contains(" checked") && row(html, "Item 7").contains(" checked"));
        assertTrue(!row(html, "Item 8").contains(" checked"));

        // Selections belong to items, not pages: page 2 shows none of them. Its row 0 is Item 4 in
        // descending text order (4, 3, 20, 2, 19), and selecting it makes the one check.
        html = c.get(PAGE + "MxTablePage=true&page=1");
        assertEquals(0, count(html, " checked"));
        html = c.get(PAGE + "MxTableSelect=true&rowBegin=0&selected=true");
        assertEquals(1, count(html, " checked"));
        // With no parameters the page still shows the last page viewed and keeps Item 4 selected;
        // back on page 1, its two selections remain.
        html = c.get("/jsp/MxTablePaging-2.jsp");
        assertTrue(html.contains("Page 2 of 4") && row(html, "Item 4").contains(" checked"));
        html = c.get(PAGE + "MxTablePage=true&page=0");
        assertEquals(2, count(html, " checked"));
    }

    @Test
    public void gridWithPaging() throws Exception
    {
        PortalServer.Client c = new PortalServer.Client();
        String page = "/jsp/MxGridPaging.jsp?table=ID_MY_TABLE&";
        String html = c.get("/jsp/MxGridPaging.jsp");
        // Seven cells to a row and 35 to a page make 5 rows, and 197 items need 6 pages.
        assertTrue(html.contains("gridWidth=\"7\"") && html.contains("Page 1 of 6 (197 items)"));
        assertEquals(35, count(html, "class=\"mxtable-grid\""));
        html = c.get(page + "MxTablePage=true&page=5");
        assertTrue(html.contains("Page 6 of 6") && html.contains(">Item 197<"));
        // The last page holds the remaining 197 - 5 * 35 = 22 items.
        assertEquals(22, count(html, "class=\"mxtable-grid\""));
        // rowBegin counts cells within the page. The last page starts at Item 176, so cell 8 is
        // Item 184.
        html = c.get(page + "MxTableSelect=true&rowBegin=8&selected=true");
        // The answer to a selection reaches the table through a script on the parent document.
        assertTrue(html.contains("parent.document.getElementById(\"MXTABLE_ID_MY_TABLE\")"));
        assertTrue(item(html, "<td", "Item 184").contains(" checked"));
        // A width of 4 gives 4 * 5 = 20 cells a page and 10 pages. Page index 5 is kept, hence
        // 'Page 6 of 10'.
        html = c.get(page + "MxTableGrid=true&gridWidth=4");
        assertTrue(html.contains("Page 6 of 10") && html.contains("gridWidth=\"4\""));
        assertEquals(20, count(html, "class=\"mxtable-grid\""));
    }
}
