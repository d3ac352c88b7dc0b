// The collections page: the row picked in the tree table of collections, and its buttons.

var theSelectedMenuItem = null;
var theSelectedMenuItemId = "";
var theSelectedMenuItemType = "";
var theSelectedMenuItemName = "";
var theSelectedMenuItemEditFlag = "0";
var theParentId = "";

// A row was picked: keep what the buttons need of it.
function nodeSelected(szId)
{
    nodeUnSelected(szId);
    theSelectedMenuItem = document.getElementById(szId);
    if (theSelectedMenuItem != null)
    {
        theSelectedMenuItem.className = "mxtable-row-selected";
        setRadio(theSelectedMenuItem, "radio_1");
        theSelectedMenuItemId = theSelectedMenuItem.getAttribute("collMemID");
        theSelectedMenuItemType = theSelectedMenuItem.getAttribute("MXTYPE");
        var oCell = theSelectedMenuItem.cells[0];
        theSelectedMenuItemName = trim(oCell.textContent != null ? oCell.textContent : oCell.innerText);
        theParentId = theSelectedMenuItem.getAttribute("parentId");
    }
    configDefCustomizeBtns();
}

function nodeUnSelected(szId)
{
    if (theSelectedMenuItem != null)
    {
        theSelectedMenuItem.className = "";
        setRadio(theSelectedMenuItem, "radio_0");
    }
    theSelectedMenuItem = null;
    configDefCustomizeBtns();
}

// Shows a row's radio button on or off (image radio_1 or radio_0).
function setRadio(oRow, szImage)
{
    var oImg = oRow.cells[0].getElementsByTagName("IMG");
    oImg = oImg[oImg.length - 1];
    oImg.src = oImg.src.replace(/radio_[01]/, szImage);
}

function trim(strText)
{
    return strText.replace(/^\s+/, "").replace(/\s+$/, "");
}

// New and New Folder always; the others once a collection is picked.
function configDefCustomizeBtns()
{
    var ids = new Array("editButton", "deleteButton", "propertiesButton");
    var bList = theSelectedMenuItem != null && theSelectedMenuItemType != "listfolder";
    for (var i = 0; i < ids.length; i++)
    {
        if (bList)
            ourButtonManager.enableButtonById(ids[i]);
        else
            ourButtonManager.disableButtonById(ids[i]);
    }
    ourButtonManager.enableButtonById("newButton");
    ourButtonManager.enableButtonById("newFolderButton");
}

function disableAllBtns()
{
    var ids = new Array("newButton", "newFolderButton", "editButton", "deleteButton", "propertiesButton");
    for (var i = 0; i < ids.length; i++)
        ourButtonManager.disableButtonById(ids[i]);
}

// The folder a new folder goes in: the one picked, or none for the top.
function getSelectedFolderId()
{
    return (theSelectedMenuItem != null && theSelectedMenuItemType == "listfolder") ? theSelectedMenuItemId : "";
}

// Empties the lower part of the page (a choice, a form in the operation frame).
function clearSubwindow()
{
    document.getElementById("selectionHeadingDiv").innerHTML = "";
    var oBody = document.getElementById("tabSelectionBody");
    while (oBody.firstChild != null)
        oBody.removeChild(oBody.firstChild);
    document.getElementById("id").style.display = "none";
    hideLoadingMsg();
    hideOperationSpaceIF();
}

// A page in the operation frame that does not size the frame (the members page) gets the height of
// its content.
window.addEventListener("load", function ()
{
    var oFrame = document.getElementById("operationSpace");
    oFrame.addEventListener("load", function ()
    {
        var oDiv = oFrame.contentWindow.document.getElementById("searchDiv");
        if (oDiv != null && oFrame.offsetHeight < oDiv.offsetHeight)
            oFrame.style.height = oDiv.offsetHeight + 50;
    });
});
