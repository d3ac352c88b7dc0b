/**
 * The portal's message box (the ID_MSGBOX element of MxPortal.jsp).
 */

var MSGBOX_INFO = 0;
var MSGBOX_WARNING = 1;
var MSGBOX_ERROR = 2;

/** Shows the box at x, y, w wide; each button is an array of its label and the code it runs. */
function ShowMsgBox(x, y, w, nStatus, szTitle, szHtml, aButtons)
{
    var oBox = document.getElementById("ID_MSGBOX");
    document.getElementById("ID_BOX_TITLE").innerHTML = szTitle;
    document.getElementById("ID_BOX_CONTENT").innerHTML = szHtml;

    var oButtons = document.getElementById("ID_BOX_BUTTONS");
    oButtons.innerHTML = "";
    for (var i = 0; i < aButtons.length; i++)
    {
        var oButton = document.createElement("input");
        oButton.type = "button";
        oButton.className = "mx-button";
        oButton.value = aButtons[i][0].replace(/&nbsp;/g, " ");
        oButton.setAttribute("mxcode", aButtons[i][1]);
        oButton.onclick = function () { HideMsgBox(); eval(this.getAttribute("mxcode")); };
        oButtons.appendChild(oButton);
    }

    oBox.style.left = x + "px";
    oBox.style.top = y + "px";
    oBox.style.width = w + "px";
    oBox.style.display = "block";
}

function HideMsgBox()
{
    document.getElementById("ID_MSGBOX").style.display = "none";
}
