// Functions the debug pages share.

// Writes a line of HTML into the page being loaded.
function XeGlobalWriteLine(text)
{
    document.writeln(text);
}
