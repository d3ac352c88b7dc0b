// The page of the targets (targetSelection.jsp): the wizard's buttons, the menu that adds
// targets from a collection (selectionMenu.jsp) and the page shown again once they are added.

function targetButtons(suffix)
{
    var html = "<table id='" + (suffix == 'Top' ? 'topButtonTable' : 'bottomButtonTable') + "' border='0' cellspacing='0' cellpadding='0' style='width:100%'><tr><td nowrap>";
    html += "<button type='button' class='mxButton' id='change" + suffix + "' onclick='showDivider(true)'>" + addTargets + "</button>&nbsp;";
    html += "<button type='button' class='mxButton' id='apply" + suffix + "' onclick='applySelectionMenu()' disabled>" + apply + "</button>";
    html += "</td><td align='right' nowrap>";
    var texts = [btn3Text, btn1Text, btn2Text];
    var ids = [3, 1, 2];
    for (var i = 0; i < 3; i++)
    {
        if ((texts[i] != null) && (texts[i] != 'null') && (texts[i] != ''))
        {
            var id = (suffix == 'Top') ? "customBtn" + ids[i] : "customBtn" + ids[i] + suffix;
            html += "<button type='button' class='mxButton' id='" + id + "' onclick='wrapperFunction" + ids[i] + "()'>" + decodeURIComponent(texts[i]) + "</button>&nbsp;";
        }
    }
    return html + "</td></tr></table>";
}

function displaySelectTargetsButtons()
{
    document.write(targetButtons('Top'));
}

function displaySelectTargetsBottomButtons()
{
    document.write(targetButtons('Bottom'));
    if ((nodesRequired == true) && (somethingSelected == false))
    {
        ourButtonManager.disableButtonById('customBtn1Bottom');
        ourButtonManager.disableButtonById('customBtn2Bottom');
    }
}

// shows or hides the menu that adds targets
function showDivider(show)
{
    var menu = document.getElementById('targetSelectionMenu');
    if (menu != null) menu.style.visibility = show ? 'visible' : 'hidden';
    enableApplyButton(show);
}

function applySelectionMenu()
{
    var menu = document.getElementById('targetSelectionMenu');
    if ((menu != null) && (menu.contentWindow.applySelections != null)) menu.contentWindow.applySelections();
}

// the targets were added: show the page anew
function applyChangeTargets()
{
    var url = location.pathname + '?' + query.replace(/&apply=1/g, '') + '&apply=1';
    location.replace(url);
}

// ---- the buttons of the page of targets without a list of them (targetSelectionNoBucket.jsp)
var BTN_NO_BUTTON      = 0;
var BTN_ADD_TARGETS    = 1;
var BTN_REMOVE_TARGETS = 2;
var BTN_APPLY_TARGETS  = 3;
var BTN_CANCEL_TARGETS = 4;
var BTN_CUSTOM_1       = 5;
var BTN_CUSTOM_2       = 6;
var BTN_CUSTOM_3       = 7;

// writes a button of this kind (or none) in the cell; a custom one runs its function
function populateButtonCell(cell, type, text, fn, id)
{
    if (cell == null) return;
    if (type == BTN_NO_BUTTON)
    {
        cell.innerHTML = '&nbsp;';
        return;
    }
    var labels  = [null, addTargets, removeTargets, apply, cancel];
    var actions = [null, 'showDivider(true)', 'showDivider(false)', 'applyChangeTargets()', 'showDivider(false)'];
    var label   = (type >= BTN_CUSTOM_1) ? decodeURIComponent(text) : labels[type];
    var action  = (type >= BTN_CUSTOM_1) ? fn : actions[type];
    cell.innerHTML = "<button type='button' class='mxButton'" + ((id != null) ? " id='" + id + "'" : "")
                     + " onclick='" + action.replace(/'/g, '&#39;') + "'>" + label + "</button>";
}

function showBottomButtons(show)
{
    var cells = ['btn1b', 'btn2b'];
    for (var i = 0; i < cells.length; i++)
    {
        var cell = document.getElementById(cells[i]);
        if (cell != null) cell.style.visibility = show ? 'visible' : 'hidden';
    }
}

// this page's parameters again, the targets applied
function buildURLString()
{
    return '?' + query.replace(/&apply=1/g, '') + '&apply=1';
}

// a wizard page that uses this page is left: its wizard instance is dropped
function removeInstance(timeStamp)
{
    var action = document.getElementById('action');
    if (action != null) action.contentWindow.location.replace('/mxportal/taskandjob/removeTaskWizardInstance.jsp?timeStamp=' + timeStamp);
}
