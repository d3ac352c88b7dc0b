// Small form helpers of the portal's pages.

function isValidSystemNameChar(charCode)
{
    if (charCode < 32)
        return true;
    return isValidSystemName(String.fromCharCode(charCode));
}

function isValidSystemName(name)
{
    return /^[A-Za-z0-9._-]*$/.test(name);
}

function isValidIpAddressChar(charCode)
{
    return (charCode < 32) || (charCode == 46) || (charCode >= 48 && charCode <= 57);
}

function giveFocus(id)
{
    var el = document.getElementById(id);
    if (el != null && !el.disabled)
        el.focus();
}

// Whether a search text holds no character that cannot be searched for (as the search pages say).
function isValidSearchString(text)
{
    return !/[<>"\\]/.test(text);
}

// Whether a collection name holds no character a name may not (MxCustomizePostUI.INVALID_NAME_CHARS).
function isValidListName(name)
{
    return !/[<>"'\\|;]/.test(name);
}

function radioSelected(id)
{
    var el = document.getElementById(id);
    return el != null && el.checked;
}

function setElementEnabled(id, enabled)
{
    enableElement(id, enabled);
}

// an element, or the id of one; enabled false disables it
function enableElement(element, enabled)
{
    if (typeof element == 'string') element = document.getElementById(element);
    if (element != null) element.disabled = (enabled == false);
}

function disableElement(element)
{
    enableElement(element, false);
}
