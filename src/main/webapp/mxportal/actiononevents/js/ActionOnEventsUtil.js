// The actions page's cascading sections and the wizard pages' buttons.

if (typeof ourButtonManager == "undefined")
{
    var ourButtonManager =
    {
        enableButtonById: function(id) { var o = document.getElementById(id); if (o != null) o.disabled = false; },
        disableButtonById: function(id) { var o = document.getElementById(id); if (o != null) o.disabled = true; }
    };
}

ourButtonManager.setButtonLabelById = function(id, label)
{
    var o = document.getElementById(id);
    if (o != null)
        o.innerHTML = label;
};

// Indents a line of the actions list by the given number of steps.
function menuIndent(n)
{
    for (var i = 0; i < n; i++)
        document.write("&nbsp;&nbsp;&nbsp;&nbsp;");
}

// Shows the settings of an action (MXMENU_<id>) while its check box (IMXMENU_<id>) is checked.
function MxMenuToggle(szId, szUrlBase)
{
    var oBox = document.getElementById("IMXMENU_" + szId);
    var oMore = document.getElementById("MXMENU_" + szId);
    if (oBox != null && oMore != null)
        oMore.className = oBox.checked ? "mxmenu-show" : "mxmenu-hide";
}

// The time filter step shows the choice of the task wizard (timeFilters.js, displayTimeFilter.jsp).
var TASKANDJOB = '/mxportal/taskandjob/';

function drawTimeFilterTable(filterName)
{
    document.write(drawTimeFilterTableRET(filterName));
    drawTimeFilterIFrame();
    // the frame that holds this page grows with it when the time filters are managed here
    new ResizeObserver(function() { myOnLoadHandler(); }).observe(document.getElementById('manageFilters'));
}

function getSelectedDisplayableTimeFilter()
{
    var w = document.getElementById('displayTimeFilters').contentWindow;
    return w.document.getElementById('useTimeFilter').checked ? w.selectedDisplayableTimeFilterName : '';
}
