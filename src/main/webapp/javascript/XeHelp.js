// Help of the debug pages: they call none of its functions.
