// Time filters: the choice of one on the schedule page (displayTimeFilter.jsp in the frame
// displayTimeFilters), and their managing page (manageTimeFilters.jsp in the frame manageFilters,
// or on its own). Each hour of the grid is a cell h0 to h167, green when tasks may run.
var SELECT_PAGE = 1;
var MANAGE_PAGE = 2;
var EDIT_MODE_NEW = 1;
var EDIT_MODE_EDIT = 2;
var EDIT_MODE_COPY = 3;
var SELF_FOCUS_CHECK_TIMEOUT = 500;
var filterEditMode = 0;
var deleteOpen = false;
var deleteFilterQuestion = 'Delete the time filter';

function loadFrame(id, url)
{
    var iframe = document.getElementById(id);
    if (iframe != null) iframe.contentWindow.location.replace(url);
}

// ---- the schedule page

function drawTimeFilterIFrame()
{
    document.write("<iframe id='manageFilters' name='manageFilters' style='width:100%; height:0; position:relative; visibility:hidden' "
                   + "frameborder='0' src='/mxportal/home/MxBlank.html'></iframe>");
}

function drawTimeFilterTableRET(filterName)
{
    return "<iframe id='displayTimeFilters' name='displayTimeFilters' style='width:100%; height:90' frameborder='0' src='"
           + TASKANDJOB + "displayTimeFilter.jsp?name=" + encodeURIComponent((filterName == 'null') ? '' : filterName) + "'></iframe>";
}

// opens or closes the managing page in the schedule page; on its own, the page is left
function openManageFilters()
{
    var iframe = parent.document.getElementById('manageFilters');
    if (iframe == null)
    {
        MxPortalWorkspaceClose();
        return;
    }
    var open = (iframe.style.visibility != 'visible');
    iframe.style.visibility = open ? 'visible' : 'hidden';
    iframe.style.height = open ? 520 : 0;
}

function closeManageFilters()
{
    var iframe = document.getElementById('manageFilters');
    if (iframe != null)
    {
        iframe.style.visibility = 'hidden';
        iframe.style.height = 0;
    }
}

// the filter the schedule page uses, or '' for none
function getSelectedTimeFilter()
{
    var display = document.getElementById('displayTimeFilters'); // a page that shows the choice in that frame
    if (display != null)
        return display.contentWindow.getSelectedTimeFilter();
    return (document.getElementById('useTimeFilter').checked) ? selectedTimeFilterName : '';
}

function useTimeFilter()
{
    var use = document.getElementById('useTimeFilter').checked;
    document.getElementById('timeFilters').disabled = !use;
    document.getElementById('miniGrid').style.visibility = use ? 'visible' : 'hidden';
    ourButtonManager.enableButtonById('manageTimeFilters');
    usingTimeFilter = use;
}

function displayPopupTimeFilter(name)
{
    window.open(TASKANDJOB + 'timeFilterPopup.jsp?tf=' + encodeURIComponent(selectedTimeFilterName), 'timeFilterPopup',
                'width=620,height=300,resizable=yes');
}

// ---- both pages

function selectFilter(page, timeStamp)
{
    var select = document.getElementById('timeFilters');
    if ((select == null) || (select.value == '')) return;
    selectedTimeFilterIndex = select.value;
    loadFrame('selectTimeFilter', TASKANDJOB + 'selectTimeFilter.jsp?mode=' + page + '&index=' + select.value
              + '&timeStamp=' + ((timeStamp == null) ? '' : timeStamp));
}

// the filter picked, drawn by selectTimeFilter.jsp
function filterSelected(grid, mini, name)
{
    selectedTimeFilterName = name;
    selectedDisplayableTimeFilterName = name;
    var td = document.getElementById('fullTimeFilterGrid');
    if (td != null) td.innerHTML = grid;
    td = document.getElementById('grid1');
    if (td != null) td.innerHTML = mini;
    var input = document.getElementById('filterName');
    if (input != null) input.value = name;
    if (window.checkBuiltIns != null) checkBuiltIns(selectedTimeFilterIndex);
}

// ---- the managing page

function newTimeFilters(mode, timeStamp)
{
    filterEditMode = mode;
    loadFrame('newTimeFilter', TASKANDJOB + 'newTimeFilter.jsp?editMode=' + mode + '&timeStamp=' + ((timeStamp == null) ? '' : timeStamp));
}

function toggleHour(td)
{
    var table = document.getElementById('bigGridTable');
    if ((table == null) || (table.className != 'chicklet-td')) return;
    td.style.background = (td.style.background.indexOf('green') >= 0) ? 'white' : 'green';
}

function saveFilter(apply, timeStamp)
{
    var name = document.getElementById('filterName').value;
    if (name.replace(/\s/g, '') == '')
    {
        alert(emptyNameErrorText);
        return;
    }
    var hours = '';
    for (var i = 0; i < 168; i++)
        hours += (document.getElementById('h' + i).style.background.indexOf('green') >= 0) ? '1' : '0';
    var oldName = (filterEditMode == EDIT_MODE_EDIT) ? selectedTimeFilterName : '';
    loadFrame('saveTimeFilter', TASKANDJOB + 'saveTimeFilter.jsp?name=' + encodeURIComponent(name) + '&oldName='
              + encodeURIComponent(oldName) + '&hours=' + hours + '&timeStamp=' + ((timeStamp == null) ? '' : timeStamp));
}

function deleteFilter(timeStamp)
{
    deleteOpen = true;
    if (confirm(deleteFilterQuestion + " '" + selectedTimeFilterName + "'?"))
        loadFrame('deleteTimeFilter', TASKANDJOB + 'deleteTimeFilter.jsp?name=' + encodeURIComponent(selectedTimeFilterName)
                  + '&timeStamp=' + ((timeStamp == null) ? '' : timeStamp));
    deleteOpen = false;
}

function closeQuestionWindow()
{
}

function closeErrorWindow()
{
}
