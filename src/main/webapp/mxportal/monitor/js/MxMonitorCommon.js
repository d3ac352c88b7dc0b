// Shared by the collection pages shown in the operation frame of the collections page.

function trim(strText)
{
    return strText.replace(/^ +/, "").replace(/ +$/, "");
}

// Fits the frame this page is shown in to the page's DIV of this id, plus offset pixels.
function resizeFrame(offset, divId)
{
    var oFrame = parent.document.getElementById("operationSpace");
    if (oFrame != null)
        oFrame.style.height = document.getElementById(divId).offsetHeight + offset;
}

// Closes the page: the collections page clears its lower part, and this frame shows url.
function closeSave(url)
{
    if (parent.clearSubwindow != null)
        parent.clearSubwindow();
    document.location.replace(url);
}
