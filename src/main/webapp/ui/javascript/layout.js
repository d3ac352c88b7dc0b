// Layout of the list pages: they lay themselves out (myOnResize) and call none of this file's functions.
