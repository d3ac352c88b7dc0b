// Shared values and helpers of the task and job pages.
var RESIZE_TIMEOUT = 500;
var ACTION_TIMEOUT = 100;
var AUTH_CHECK_TIMEOUT = 30000;
var REFRESH_TIMEOUT = 15000;
var SELF_FOCUS_CHECK_TIMEOUT = 100;
var NETSCAPE_SCROLLBAR_WIDTH = 16;
var NODE_BUCKET_MIN_DISPLAYED = 3;
var NODE_BUCKET_MAX_DISPLAYED = 10;
var TASK_LIST_MIN_DISPLAYED = 3;
var TASK_LIST_MAX_DISPLAYED = 10;
var JOB_LIST_MIN_DISPLAYED = 3;
var JOB_LIST_MAX_DISPLAYED = 10;
var TARGET_LIST_MIN_DISPLAYED = 3;
var TARGET_LIST_MAX_DISPLAYED = 10;
var TASK_JOB_LIST_MIN_DISPLAYED = 3;
var TASK_JOB_LIST_MAX_DISPLAYED = 10;
var TASK_JOBS_TABLE_WIDTH = '100%';
var TABLE_TITLE_DEFAULT_HEIGHT = 20;
var FORMAT_FRAME_1 = 1;
var FORMAT_FRAME_2 = 2;
var IFRAME_SWITCH_TIMEOUT = 2250;
var MAX_REFRESH_WAIT_COUNT = 10;
var REFRESH_STOPPED_JOB_COUNT = 3;
var JOB_FORMAT_FULL = 1;
var JOB_FORMAT_BASIC = 2;
var TASKANDJOB = '/mxportal/taskandjob/';

// the outermost frame of our own pages (the one that keeps the minimum width)
function getIframeTop(win)
{
    while (win.parent != win && win.IFRAME_TOP == null && win.parent.location.pathname.indexOf('/taskandjob/') >= 0)
    {
        win = win.parent;
    }
    return win;
}

function setMinWidth(width)
{
    var top = getIframeTop(this);
    if ((top.minWidth == null) || (top.minWidth < width))
    {
        top.minWidth = width;
    }
}

function redrawElement(element)
{
    if (element != null)
    {
        element.style.display = 'none';
        element.style.display = '';
    }
}

function enableElement(element)
{
    if (element != null) element.disabled = false;
}

function disableElement(element)
{
    if (element != null) element.disabled = true;
}

// shows the list's table (listDiv), or in its place the text of an empty list (textDiv)
function displayEmptyTable(empty, win)
{
    win.document.getElementById('listDiv').style.display = (empty == true) ? 'none' : '';
    win.document.getElementById('textDiv').style.display = (empty == true) ? '' : 'none';
}

// opens the window that asks which option to take (optionMessage.jsp)
function askOption(timeStamp)
{
    return window.open(TASKANDJOB + 'optionMessage.jsp?taskAndJobTimeStamp=' + encodeURIComponent(timeStamp),
                       'optionMessage', 'width=420,height=220,resizable=yes');
}

// the buttons of the pages
var ourButtonManager =
{
    makeMxButton: function(id, label, fn)
    {
        return "<button type='button' class='mxButton' id='" + id + "' onclick='" + fn.replace(/'/g, "&#39;") + "'>" + label + "</button>";
    },
    makeMxButtonMed: function(id, label, fn, a, b, disabled)
    {
        var html = this.makeMxButton(id, label, fn);
        return (disabled == true) ? html.replace("<button ", "<button disabled ") : html;
    },
    initButtonById: function(id) { },
    enableButton: function(button) { if (button != null) button.disabled = false; },
    disableButton: function(button) { if (button != null) button.disabled = true; },
    enableButtonById: function(id) { this.enableButton(document.getElementById(id)); },
    disableButtonById: function(id) { this.disableButton(document.getElementById(id)); },
    setButtonLabelById: function(id, label) { var o = document.getElementById(id); if (o != null) o.innerHTML = label; }
};

// shows the job's results frame loaded last (jobFormatter or jobFormatter2) and hides the other
function switchFrames()
{
    var frames = [document.getElementById('jobFormatter'), document.getElementById('jobFormatter2')];
    if ((frames[0] == null) || (frames[1] == null)) return;
    var shown = (currentFormatFrame == FORMAT_FRAME_1) ? 1 : 0;
    frames[shown].style.visibility = 'visible';
    frames[1 - shown].style.visibility = 'hidden';
    frames[1 - shown].style.height = 0;
    currentFormatFrame = (shown == 0) ? FORMAT_FRAME_1 : FORMAT_FRAME_2;
    if (frames[shown].contentWindow.setOurIFrameHeight != null) frames[shown].contentWindow.setOurIFrameHeight();
}

// the mouse cursor of the page while it waits for an answer
var MOUSE_CURSOR_HOURGLASS = 'wait';
var MOUSE_CURSOR_POINTER = 'default';
function setMouseCursor(cursor)
{
    document.body.style.cursor = cursor;
}
