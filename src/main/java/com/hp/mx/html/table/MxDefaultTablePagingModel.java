/*
 * Holds the paging settings and a requested page. Callers pass the current item count to each
 * query, and the requested page is clamped against it.
 */
package com.hp.mx.html.table;

/**
 * Splits a table into pages once it has more items than the threshold. For a grid an item is one
 * line of the grid.
 */
public class MxDefaultTablePagingModel
{
    private int itemsPerPage = 50;
    private int threshold = 100;
    private int page;

    public void setItemsPerPage(int n)
    {
        itemsPerPage = Math.max(1, n);
    }

    public int getItemsPerPage()
    {
        return itemsPerPage;
    }

    public void setThreshold(int n)
    {
        threshold = n;
    }

    public boolean isPaging(int count)
    {
        // Paging starts strictly above the threshold: with the defaults, 100 items stay on one
        // page, while 101 make three pages of 50, 50 and 1.
        return count > threshold;
    }

    public int getPageCount(int count)
    {
        return isPaging(count) ? (count + itemsPerPage - 1) / itemsPerPage : 1;
    }

    /** The current page (from 0), kept within the pages that count items fill. */
    public int getPage(int count)
    {
        // A request for page 9 of a count that now fills 3 pages yields page 2.
        return Math.max(0, Math.min(page, getPageCount(count) - 1));
    }

    public void setPage(int page)
    {
        this.page = Math.max(0, page);
    }
}
