// The selection boxes of the tables written by MxTableView2: an item's box is the first INPUT of
// its row (table) or cell (grid); the header's box selects all.

function MxTableManager()
{
}

MxTableManager.prototype.getBoxes = function(oTable)
{
    var aBoxes = new Array();
    var oBody = oTable.getElementsByTagName("TBODY").item(0);
    var oInputs = (oBody == null) ? new Array() : oBody.getElementsByTagName("INPUT");
    for (var i = 0; i < oInputs.length; i++)
        aBoxes[aBoxes.length] = oInputs[i];
    return aBoxes;
}

MxTableManager.prototype.setSelected = function(szIdTable, i, bState)
{
    var oTable = document.getElementById(szIdTable);
    var aBoxes = (oTable == null) ? new Array() : this.getBoxes(oTable);
    if (i < aBoxes.length)
        aBoxes[i].checked = bState;
}

MxTableManager.prototype.countSelections = function(oTable)
{
    var n = 0;
    var aBoxes = this.getBoxes(oTable);
    for (var i = 0; i < aBoxes.length; i++)
        if (aBoxes[i].checked)
            n++;
    return n;
}

MxTableManager.prototype.areAllChecked = function(oTable)
{
    var n = this.getBoxes(oTable).length;
    return n > 0 && this.countSelections(oTable) == n;
}

MxTableManager.prototype.setCheckboxToggleAll = function(oTable, bState)
{
    var oHead = oTable.getElementsByTagName("THEAD").item(0);
    var oBox = (oHead == null) ? null : oHead.getElementsByTagName("INPUT").item(0);
    if (oBox != null)
        oBox.checked = bState;
}

var ourTableManager = new MxTableManager();

// The tables size themselves by their wrappers; nothing more to lay out.
function tableManager_windowResize()
{
}
