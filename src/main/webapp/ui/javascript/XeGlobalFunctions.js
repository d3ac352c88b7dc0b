// Functions the list pages (XeHdr.jsp) share.

// Enables or disables a drop-down (none when the page has left it out).
function enableSelect(oSelect, bEnable)
{
    if (oSelect != null)
        oSelect.disabled = !bEnable;
}

function enableButton(oButton, bEnable)
{
    if (oButton != null)
        oButton.disabled = !bEnable;
}
