// Buttons and forms of the events list and the event detail pages (the button manager is that of
// /mxportal/taskandjob/js/globals.js, which the list page loads).

function enableEventButtons(bEnable)
{
    var ids = ["ID_CLEAR_BUTTON", "ID_DELETE_BUTTON", "ID_ASSIGN_TO_BUTTON", "ID_ENTER_COMMENT"];
    for (var i = 0; i < ids.length; i++)
    {
        if (bEnable)
            ourButtonManager.enableButtonById(ids[i]);
        else
            ourButtonManager.disableButtonById(ids[i]);
    }
}

// Opens a form for the selected events (AssignEventTo.jsp, EnterEventComments.jsp) under the list.
function loadEventEditSpace(szPage)
{
    document.getElementById("ID_EDIT_EVENT_SPACE").contentWindow.document.location.replace(szPage + "?iframe=true");
}

function loadPrintPreviewEventDetails(alertId)
{
    var oWindow = window.open("PrintPreviewEventDetails.jsp?alertID=" + alertId, "PrintPreviewEventDetails",
        "menubar=1, titlebar=1, toolbar=1, scrollbars=1, resizable=1");
    oWindow.focus();
}
