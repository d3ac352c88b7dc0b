/**
 * Menu bars written by MxMenuView: nested lists, opened by the style sheet's :hover, or by
 * script in Internet Explorer.
 */

function MxMenuItem()
{
}
MxMenuItem.TOP_LEVEL_IDX = 0;

var g_menuBars = new Array();

function MxMenuBar(szId, bIe)
{
    this.oDiv = document.getElementById(szId);
    g_menuBars[g_menuBars.length] = this;
    if (!bIe)
        return;

    var aItems = this.oDiv.getElementsByTagName("li");
    for (var i = 0; i < aItems.length; i++)
    {
        aItems[i].onmouseover = function () { this.className += " menu-open"; };
        aItems[i].onmouseout = function () { this.className = this.className.replace(/ menu-open/g, ""); };
    }
}

/** Greys the menu out and stops its clicks, until the page is loaded anew. */
MxMenuBar.prototype.disableAll = function ()
{
    this.oDiv.className += " menu-disabled";
};

/** Closes the open menus below the given level. */
function collapseMenusToLevel(nLevel)
{
    for (var i = 0; i < g_menuBars.length; i++)
    {
        var aItems = g_menuBars[i].oDiv.getElementsByTagName("li");
        for (var j = 0; j < aItems.length; j++)
            aItems[j].className = aItems[j].className.replace(/ menu-open/g, "");
    }
}

/** The menus place themselves by the style sheet: nothing to move. */
var menuItemRoot = { repositionMenu: function () { } };

function frameContentShow()
{
}
