// Debug messages of a page, appended to a block at the end of its body.

function MxHtmlDebug(szText)
{
    var oDebug = document.getElementById("MX_DEBUG");
    if (oDebug == null)
    {
        oDebug = document.createElement("pre");
        oDebug.id = "MX_DEBUG";
        document.body.appendChild(oDebug);
    }
    oDebug.appendChild(document.createTextNode(szText + "\n"));
}
