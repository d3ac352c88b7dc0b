// The pages that save a search as a collection (SaveSystemSearch, SaveEventSearch,
// SaveClusterSearch), shown in the result frame of a search page.

var inframe = parent.inframe;

function trim(strText)
{
    return strText.replace(/^ +/, "").replace(/ +$/, "");
}

function setOKButton(state)
{
    var oButton = document.getElementById("ok_button");
    if (oButton != null)
    {
        if (state == "enabled")
            ourButtonManager.enableButton(oButton);
        else
            ourButtonManager.disableButton(oButton);
    }
}

function resizeFrame()
{
    var oSelf = parent.document.getElementById("resultSpace");
    oSelf.style.height = document.getElementById("saveDiv").offsetHeight + 50;
    if (parent.resizeFrame != null)
        parent.resizeFrame(50);
}

function onSaveLoad()
{
    resizeFrame();
    setOKButton("disabled");
    if (inframe != null)
        document.getElementById("inframe").value = inframe;
    setTimeout('document.getElementById("name").focus()', 100);
}

function checkBlankName()
{
    setOKButton(trim(document.getElementById("name").value) == "" ? "disabled" : "enabled");
}

// Checks the name here (utilities.js) and on the server (CheckListName.jsp), which then saves.
function checkAndSubmit(type)
{
    var name = document.getElementById("name").value;
    if (!isValidListName(name))
    {
        alert(parent.listNameInvalidErrMsg);
        return;
    }
    setOKButton("disabled");
    document.getElementById("commSpace").contentWindow.document.location.replace(
        "CheckListName.jsp?listName=" + encodeURIComponent(name) + "&type=" + type);
}

function throwNameError(sMsg)
{
    alert(sMsg);
    setOKButton("enabled");
}

function submitSaveForm(type)
{
    var oForm = document.getElementById("saveForm");
    var oBox = document.getElementById("parentCol");
    document.getElementById("selectedCollection").value = oBox.options[oBox.selectedIndex].value;
    oForm.submit();
}

function closeSave()
{
    parent.resetHelpContext();
    document.location.replace("blank.html");
}
