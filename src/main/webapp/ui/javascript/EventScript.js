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

// The event forms and details shown under the list (ID_EDIT_EVENT_SPACE): nothing to lay out, the
// form's text field takes the input focus.
function OnLoadForViewEventDetailsSpace()
{
}

function OnLoadForEnterEventCommentSpace()
{
    document.getElementById("newEventCommentsID").focus();
}

function OnLoadForAssignToSpace()
{
    document.getElementById("newAssigneeInputID").focus();
}

function OnResizeForNewEditEventSpace()
{
}

function OnUnloadForNewEditEventSpace()
{
}

// AssignEventTo.jsp: a new assignee typed in, or one of the existing ones picked.
function enableOKButton(szInputId)
{
    document.getElementById("okButtonID").disabled = (document.getElementById(szInputId).value.length == 0);
}

function enableInputBox()
{
    document.getElementById("existingAssigneeRadioID").checked = false;
    document.getElementById("existingAssigneeSelectID").disabled = true;
    document.getElementById("newAssigneeInputID").disabled = false;
    enableOKButton("newAssigneeInputID");
}

function enableSelectBox()
{
    document.getElementById("newAssigneeRadioID").checked = false;
    document.getElementById("newAssigneeInputID").disabled = true;
    document.getElementById("existingAssigneeSelectID").disabled = false;
    enableOKButton("existingAssigneeSelectID");
}
