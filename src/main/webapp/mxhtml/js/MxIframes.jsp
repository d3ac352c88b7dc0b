/**
 * Requests sent through a hidden frame: the answer runs in the frame, not in the page.
 */
function MxIframeLoad(szUrl)
{
    var oFrame = document.getElementById("MX_IFRAME_SUBMIT");
    if (oFrame == null)
    {
        oFrame = document.createElement("iframe");
        oFrame.id = "MX_IFRAME_SUBMIT";
        oFrame.name = "MX_IFRAME_SUBMIT";
        oFrame.style.display = "none";
        document.body.appendChild(oFrame);
    }
    oFrame.src = szUrl;
}
