// The task wizard: the wizard page (taskWizard.jsp) keeps the steps (taskWizardPages) and the
// parameters gathered (taskWizardParams); each step's page, loaded in its frame, writes the
// wizard's buttons and moves the wizard on. A page may define scheduleButtonFunction,
// runNowButtonFunction, nextButtonFunction or prevButtonFunction to check its fields first;
// one that returns false keeps the page (reloaded with err=1 unless setReloadOnError(false)).
var WIZARD_NEXT_BUTTON = 1;
var WIZARD_PREV_BUTTON = 2;
var WIZARD_RUN_NOW_BUTTON = 3;
var WIZARD_SCHEDULE_BUTTON = 4;
var WIZARD_DONE_BUTTON = 5;

function findTaskWizardParent(win)
{
    while (win.taskWizardPages == null)
    {
        if (win == win.parent) return null;
        win = win.parent;
    }
    return win;
}

function wizardWindow()
{
    return findTaskWizardParent(window);
}

function taskWizardInit()
{
}

function isFirstTime()
{
    var w = wizardWindow();
    var first = w.firstTime;
    w.firstTime = false;
    return first;
}

function saveWizardParameter(name, value)
{
    var w = wizardWindow();
    for (var i = 0; i < w.taskWizardParams.length; i++)
    {
        if (w.taskWizardParams[i].name == name)
        {
            w.taskWizardParams[i].value = value;
            return;
        }
    }
    w.taskWizardParams[w.taskWizardParams.length] = {name: name, value: value};
}

function getWizardParameter(name)
{
    var w = wizardWindow();
    for (var i = 0; i < w.taskWizardParams.length; i++)
    {
        if (w.taskWizardParams[i].name == name) return w.taskWizardParams[i].value;
    }
    return null;
}

function removeWizardParameter(name)
{
    var w = wizardWindow();
    for (var i = 0; i < w.taskWizardParams.length; i++)
    {
        if (w.taskWizardParams[i].name == name) w.taskWizardParams.splice(i--, 1);
    }
}

function storeWizardParameters(params)
{
    var pairs = params.split('&');
    for (var i = 0; i < pairs.length; i++)
    {
        var eq = pairs[i].indexOf('=');
        if (eq > 0) saveWizardParameter(pairs[i].substring(0, eq), pairs[i].substring(eq + 1));
    }
}

function displayStepTextTable()
{
    document.write("<table border='0' cellspacing='0' cellpadding='0'><tr><td id='stepText' class='step-text'></td></tr></table>");
}

function setWizardStepText(text)
{
    var w = wizardWindow();
    var td = w.document.getElementById('stepText');
    if (td != null)
        td.innerHTML = w.step + ' ' + w.currTaskWizardStep + ': ' + text;
}

function setFormSubmitName(name)
{
    wizardWindow().submitFormName = name;
}

function setReloadOnError(reload)
{
    wizardWindow().reloadOnError = reload;
}

function wizardButton(id, label, fn)
{
    return "<button type='button' class='mxButton' id='" + id + "' onclick='" + fn + "'>" + label + "</button>&nbsp;";
}

function enableButton(button, enable)
{
    if (button != null) button.disabled = (enable == false);
}

// shows or hides one of the wizard's buttons of the step shown
function displayTaskWizardButton(button, shown)
{
    var ids = [null, 'nextBtn', 'prevBtn', 'runNowBtn', 'scheduleBtn', 'doneBtn'];
    var b = document.getElementById(ids[button]);
    if (b != null) b.style.display = (shown == false) ? 'none' : '';
}

// writes the buttons of the step shown (NO_SUBTITLE_UPDATE: the subtitle is left as it is)
var NO_SUBTITLE_UPDATE = 1;
function displayTaskWizardButtons()
{
    var w = wizardWindow();
    var step = w.currTaskWizardStep;
    var last = (step == w.maxNumTaskPages);
    var html = "<table border='0' cellspacing='0' cellpadding='0' align='right'><tr><td nowrap>";
    if (step > 1)
        html += wizardButton('prevBtn', w.prevButton, 'wizardButtonClicked(WIZARD_PREV_BUTTON)');
    if (last)
        html += wizardButton('doneBtn', w.doneButton, 'wizardButtonClicked(WIZARD_DONE_BUTTON)');
    else if (w.isToolScheduleable && (step == w.maxNumTaskPages - 1))
    {
        html += wizardButton('scheduleBtn', w.scheduleButton, 'wizardButtonClicked(WIZARD_SCHEDULE_BUTTON)');
        if (w.editMode == false)
            html += wizardButton('runNowBtn', w.runNowButton, 'wizardButtonClicked(WIZARD_RUN_NOW_BUTTON)');
    }
    else
        html += wizardButton('nextBtn', w.nextButton, 'wizardButtonClicked(WIZARD_NEXT_BUTTON)');
    document.write(html + "</td>");
    // a page's own buttons (each in a cell of its own) follow the wizard's
    if (window.displayCustomButtons != null) displayCustomButtons();
    document.write("</tr></table>");
}

// a wizard button of a step's page: the page's own check, then its form or the next step
function wizardButtonClicked(button)
{
    var w = wizardWindow();
    w.lastButtonClicked = button;
    var check = null;
    if (button == WIZARD_SCHEDULE_BUTTON) check = window.scheduleButtonFunction;
    else if (button == WIZARD_RUN_NOW_BUTTON) check = window.runNowButtonFunction;
    else if (button == WIZARD_NEXT_BUTTON) check = window.nextButtonFunction;
    else if (button == WIZARD_PREV_BUTTON) check = window.prevButtonFunction;
    if (button == WIZARD_DONE_BUTTON && window.saveScheduleTaskParams != null)
    {
        if (saveScheduleTaskParams(true) == false) return;
    }
    if ((check != null) && (check() == false))
    {
        if (w.reloadOnError) loadWizardCurrentStep();
        return;
    }
    if ((button != WIZARD_PREV_BUTTON) && (w.submitFormName != '') && (document.forms[w.submitFormName] != null))
    {
        document.forms[w.submitFormName].submit();
        return;
    }
    loadWizardNextStep();
}

// moves on after the button clicked last, once the step's page has checked its fields
function loadWizardNextStep()
{
    var w = wizardWindow();
    w.submitFormName = '';
    switch (w.lastButtonClicked)
    {
        case WIZARD_PREV_BUTTON: w.prevWizardPage(null); break;
        case WIZARD_RUN_NOW_BUTTON: w.runNow(null); break;
        case WIZARD_DONE_BUTTON: w.saveTask(); break;
        default: w.nextWizardPage(null);
    }
}

function loadWizardPrevStep(step)
{
    jumpToWizardStep(step);
}

function loadWizardCurrentStep()
{
    var w = wizardWindow();
    w.loadStep(w.currTaskWizardStep, '&err=1');
}

function jumpToWizardStep(step)
{
    var w = wizardWindow();
    step = parseInt(step, 10);
    w.currTaskWizardStep = step;
    w.loadStep(step, '');
}

// ---- functions of the wizard page

function loadStep(step, extra)
{
    currTaskWizardStep = step;
    currTaskDisplayStep = step;
    submitFormName = '';
    document.getElementById('wizardPageFrame').contentWindow.location.replace(taskWizardPages[step - 1] + buildWizardParams() + extra);
}

function nextWizardPage(button)
{
    if (button != null) wizardWindow().lastButtonClicked = WIZARD_NEXT_BUTTON;
    wizardWindow().loadStep(wizardWindow().currTaskWizardStep + 1, '');
}

function prevWizardPage(button)
{
    var w = wizardWindow();
    w.loadStep(w.currTaskWizardStep - 1, '&prev=1');
}

function runNow(button)
{
    var w = wizardWindow();
    w.saveWizardParameter('runNow', 'true');
    w.saveTask();
}

// ends the wizard: the task is run or stored (saveTask.jsp) with the parameters gathered
function saveTask()
{
    var w = wizardWindow();
    w.document.getElementById('wizardPageFrame').contentWindow.location.replace(TASKANDJOB + 'saveTask.jsp' + w.buildWizardParams());
}

// ---- the schedule page

function selectScheduleType(type)
{
    var ids = ['manualBtn', 'runOnceBtn', 'runPeriodicallyBtn', 'meetCriteriaBtn', 'notMeetCriteriaBtn'];
    var radio = document.getElementById(ids[type]);
    if (radio != null)
    {
        radio.checked = true;
        if (radio.onclick != null) radio.onclick();
    }
}

function clearScheduleDisplays()
{
    for (var i = 1; i <= 4; i++)
    {
        var td = document.getElementById('refine' + i);
        if (td != null) td.innerHTML = '';
    }
}

function enableRunWhenCMSStarts(enable)
{
    enableElement(document.getElementById('runOnStartup'));
    if (enable == false) disableElement(document.getElementById('runOnStartup'));
}

function enableRunNow(enable)
{
    enableElement(document.getElementById('runNow'));
    if (enable == false) disableElement(document.getElementById('runNow'));
}

function displayNotScheduled()
{
    clearScheduleDisplays();
    enableRunWhenCMSStarts(true);
    enableRunNow(true);
}

function fieldValue(id)
{
    var e = document.getElementById(id);
    return (e == null) ? null : ((e.type == 'checkbox' || e.type == 'radio') ? String(e.checked) : e.value);
}

// keeps the schedule page's fields in the wizard's parameters
function saveScheduleTaskParams(done)
{
    var name = fieldValue('taskName');
    if (done && (name == null || name.replace(/\s/g, '') == ''))
    {
        alert(errorTaskName1);
        return false;
    }
    saveWizardParameter('taskName', encodeURIComponent(name));
    var choices = ['manualBtn', 'runOnceBtn', 'runPeriodicallyBtn', 'meetCriteriaBtn', 'notMeetCriteriaBtn'];
    var values = ['manual', 'runOnce', 'runPeriodically', 'meetCriteria', 'notMeetCriteria'];
    for (var i = 0; i < choices.length; i++)
    {
        if (fieldValue(choices[i]) == 'true')
        {
            saveWizardParameter('scheduleChoice', values[i]);
            saveWizardParameter('scheduleType', String(i));
        }
    }
    var display = document.getElementById('displayTimeFilters');
    if ((display != null) && (display.contentWindow.getSelectedTimeFilter != null))
        saveWizardParameter('filterName', encodeURIComponent(display.contentWindow.getSelectedTimeFilter()));
    var fields = ['owner', 'runOnceDate', 'runOnceTime', 'ampmRunOnce', 'interval', 'intervalType', 'runOnStartup', 'runNow', 'disableTask'];
    for (var i = 0; i < fields.length; i++)
    {
        var value = fieldValue(fields[i]);
        if (value != null) saveWizardParameter(fields[i], encodeURIComponent(value));
    }
    return true;
}
