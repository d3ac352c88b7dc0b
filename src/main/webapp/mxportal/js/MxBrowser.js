/**
 * Browser helpers of the portal's pages: sizes, cookies, frames.
 */

function MxBrowserIsGecko()
{
    return navigator.userAgent.indexOf("Gecko") >= 0 && navigator.userAgent.indexOf("like Gecko") < 0;
}

/** The body's width plus nGecko in Gecko browsers, plus nIe in others. */
function MxBrowserGetBodyWidth(nGecko, nIe)
{
    return document.body.clientWidth + (MxBrowserIsGecko() ? nGecko : nIe);
}

function MxBrowserGetBodyHeight(nGecko, nIe)
{
    return document.body.clientHeight + (MxBrowserIsGecko() ? nGecko : nIe);
}

/** The value of the cookie (unescaped), or null. */
function MxBrowserGetCookie(szName)
{
    var aCookie = document.cookie.split("; ");
    for (var i = 0; i < aCookie.length; i++)
    {
        var aCrumb = aCookie[i].split("=");
        if (aCrumb[0] == szName)
            return unescape(aCrumb[1]);
    }
    return null;
}

/** Sets the cookie for the session (bTemp) or for good; a null value removes it. */
function MxBrowserSetCookie(szName, szValue, bTemp)
{
    document.cookie = szName + "=nothing; expires=Fri, 31 Dec 1999 23:59:59 GMT;";
    if (szValue != null)
    {
        if (bTemp)
            document.cookie = szName + "=" + escape(szValue);
        else
            document.cookie = szName + "=" + escape(szValue) + "; expires=Thu, 31 Dec 2099 23:59:59 GMT;";
    }
}

/** The topmost window; with a page name, only when that window shows the page, else null. */
function MxBrowserGetTopmost(szPage)
{
    if (szPage != null && top.location.pathname.indexOf(szPage) < 0)
        return null;
    return top;
}

function MxBrowserRefreshFrame(oFrame)
{
    if (oFrame != null && oFrame.contentWindow != null)
        oFrame.contentWindow.document.location.reload();
}

/** When the document of the frame of the given id was last changed, or null. */
function MxBrowserGetLastModified(szId)
{
    try {
        return document.getElementById(szId).contentWindow.document.lastModified;
    } catch (e) {
        return null;
    }
}

/** Loads each iframe whose address waits in its mxsrc attribute. */
function MxBrowserLoadIframes()
{
    var aFrames = document.getElementsByTagName("iframe");
    for (var i = 0; i < aFrames.length; i++)
    {
        var szSrc = aFrames[i].getAttribute("mxsrc");
        if (szSrc != null && szSrc != "")
        {
            aFrames[i].setAttribute("mxsrc", "");
            aFrames[i].src = szSrc;
        }
    }
}

function MxDomGetHeight(o)
{
    return o.offsetHeight;
}

function MxDomGetWidth(o)
{
    return o.offsetWidth;
}

function MxDomSetHeight(o, h)
{
    o.style.height = Math.max(0, h) + "px";
}

function MxDomSetWidth(o, w)
{
    o.style.width = Math.max(0, w) + "px";
}

function MxDomGetBodyHeight()
{
    return document.body.clientHeight;
}

function MxDomGetBodyWidth()
{
    return document.body.clientWidth;
}

function MxDomGetScrollHeight(o)
{
    return o.scrollHeight;
}
