// Page layout of the debug pages: a page of columns, each holding titled sections.

function startPage()
{
    document.writeln("<table width='100%' border='0' cellspacing='8'><tr><td valign='top'>");
}

function newColumn()
{
    document.writeln("</td><td valign='top'>");
}

function endPage()
{
    document.writeln("</td></tr></table>");
}

function startSection(title)
{
    document.writeln("<table width='100%' border='1' cellspacing='0' cellpadding='2'>"
        + "<tr><th style='color:white; background:#006699'>" + title + "</th></tr><tr><td>");
}

function endSection()
{
    document.writeln("</td></tr></table>");
}

function addVerticalSpacer()
{
    document.writeln("<br>");
}
