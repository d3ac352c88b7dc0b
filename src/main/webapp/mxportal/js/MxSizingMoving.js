/**
 * Moving the message box by its title.
 */

var g_mboxStart = null;

function mboxHandleMouseDown(e)
{
    var oBox = document.getElementById("ID_MSGBOX");
    g_mboxStart = { x: e.clientX - oBox.offsetLeft, y: e.clientY - oBox.offsetTop };
    document.onmousemove = function (ev)
    {
        ev = ev || window.event;
        oBox.style.left = (ev.clientX - g_mboxStart.x) + "px";
        oBox.style.top = (ev.clientY - g_mboxStart.y) + "px";
    };
}

function mboxHandleMouseUp()
{
    document.onmousemove = null;
    g_mboxStart = null;
}

// The panels' buttons, enabled and disabled by id from the pages inside them (the collection tree).
var ourButtonManager = window.ourButtonManager ||
{
    enableButtonById: function (id) { var b = document.getElementById(id); if (b) b.disabled = false; },
    disableButtonById: function (id) { var b = document.getElementById(id); if (b) b.disabled = true; }
};
