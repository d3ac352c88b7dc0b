/**
 * Requests sent through hidden frames: the answer runs in the frame, not in the page.
 */

function p_MxIframeGet(szName)
{
    var oFrame = document.getElementById(szName);
    if (oFrame == null)
    {
        oFrame = document.createElement("iframe");
        oFrame.id = szName;
        // a name no other page's frame has: a form goes to the first frame of its target's name,
        // which may be in a page nested in this one
        oFrame.name = szName + Math.random();
        oFrame.style.display = "none";
        (document.body || document.documentElement).appendChild(oFrame);
    }
    return oFrame;
}

/** Loads the URL into the hidden frame. */
function MxIframeLoad(szUrl)
{
    p_MxIframeGet("MX_IFRAME_SUBMIT").src = szUrl;
}

/**
 * Posts the parameters (pairs of name and value) to the URL, into the persistent hidden frame
 * when bPersist is true.
 */
function MxIframeSubmit(szUrl, aParms, bPersist)
{
    var oFrame = p_MxIframeGet(bPersist ? "MX_IFRAME_PERSIST" : "MX_IFRAME_SUBMIT");
    var oForm = document.createElement("form");
    oForm.method = "post";
    oForm.action = szUrl;
    oForm.target = oFrame.name;
    for (var i = 0; i < aParms.length; i++)
    {
        var oInput = document.createElement("input");
        oInput.type = "hidden";
        oInput.name = aParms[i][0];
        oInput.value = "" + aParms[i][1];
        oForm.appendChild(oInput);
    }
    (document.body || document.documentElement).appendChild(oForm);
    oForm.submit();
    oForm.parentNode.removeChild(oForm);
}
