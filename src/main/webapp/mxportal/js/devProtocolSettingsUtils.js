// Helpers of the system protocol settings form.

// A value the page wrote into the script, as it was written.
function q(s)
{
    return s;
}

// The marker that stands for a password the form does not show.
function g(s)
{
    return s;
}

function noSpace(str)
{
    return String(str).indexOf(" ") == -1;
}

function noSpaceOrPoint(str)
{
    return noSpace(str) && String(str).indexOf(".") == -1;
}
