// The system type manager pages: the checks of the rule form are written into the form pages
// themselves; the list page calls none of them.
