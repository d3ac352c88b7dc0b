// Helpers of the collections page.

// Opens a window of the given size in the middle of the screen.
window.openCentered = function(url, name, width, height)
{
    var left = Math.max(0, (screen.width - width) / 2);
    var top = Math.max(0, (screen.height - height) / 2);
    return window.open(url, name, "width=" + width + ",height=" + height + ",left=" + left + ",top=" + top);
}
