// The lists of tasks (allTasks.jsp) and of jobs (allJobs.jsp, taskResults.jsp): what their
// buttons and their picked rows do. Each action is a page loaded in the list's hidden frame of
// the same name.

function loadInFrame(frameId, page, timeStamp, extra)
{
    var iframe = document.getElementById(frameId);
    var url = TASKANDJOB + page + '?taskAndJobTimeStamp=' + encodeURIComponent(timeStamp) + ((extra == null) ? '' : extra);
    if (iframe == null)
        location.replace(url);
    else
        iframe.contentWindow.location.replace(url);
}

// whether a row is picked: by the user (picked), or by the page's URL (select=)
function isPicked(picked)
{
    return (picked == true) || (location.search.indexOf('select=') >= 0);
}

// shows the jobs of the picked task
function selectTask(timeStamp, picked)
{
    if (!isPicked(picked)) return;
    var results = document.getElementById('taskInstanceResults');
    if (results != null) { results.style.visibility = 'hidden'; results.style.height = 0; }
    var iframe = document.getElementById('taskResults');
    iframe.style.visibility = 'visible';
    iframe.style.height = 600;
    loadInFrame('taskResults', 'taskResults.jsp', timeStamp);
    ourButtonManager.enableButtonById('btnRun');
    ourButtonManager.enableButtonById('btnEdit');
    ourButtonManager.enableButtonById('btnDelete');
}

// shows the results of the picked job
function selectJob(format, timeStamp, picked)
{
    if (!isPicked(picked)) return;
    var frameId = (format == JOB_FORMAT_FULL) ? 'jobResults' : 'taskInstanceResults';
    var iframe = document.getElementById(frameId);
    if (iframe == null)
    {
        iframe = parent.document.getElementById('taskInstanceResults');
        if (iframe == null) return;
        iframe.style.visibility = 'visible';
        iframe.style.height = 600;
        iframe.contentWindow.location.replace(TASKANDJOB + 'taskInstanceResults.jsp?taskAndJobTimeStamp=' + encodeURIComponent(timeStamp));
    }
    else
    {
        iframe.style.visibility = 'visible';
        iframe.style.height = 600;
        loadInFrame(frameId, 'fullJobResults.jsp', timeStamp);
    }
    ourButtonManager.enableButtonById('btnStop');
    ourButtonManager.enableButtonById('btnDelete');
}

function runSelectedTask(timeStamp)
{
    loadInFrame('runTask', 'runTask.jsp', timeStamp);
}

function editSelectedTask(timeStamp)
{
    location.replace(TASKANDJOB + 'editTask.jsp?taskAndJobTimeStamp=' + encodeURIComponent(timeStamp));
}

function deleteSelectedTask(timeStamp)
{
    if (confirm(deleteTaskQuestion))
        loadInFrame('deleteTask', 'deleteTask.jsp', timeStamp);
}

function stopSelectedJob(format, timeStamp)
{
    ourButtonManager.disableButtonById('btnStop');
    loadInFrame('stopJob', 'confirmStopJob.jsp', timeStamp);
}

function deleteSelectedJob(format, timeStamp)
{
    if (confirm(deleteJobQuestion))
        loadInFrame('deleteJob', 'deleteJob.jsp', timeStamp);
}

var deleteTaskQuestion = 'Delete the task picked?';
var deleteJobQuestion = 'Delete the task result picked?';

// a list shown in the wizard once its task is run or stored: the wizard's steps are over
if ((window.name == 'wizardPageFrame') && (parent.document.getElementById('stepText') != null))
    parent.document.getElementById('stepText').innerHTML = '';
