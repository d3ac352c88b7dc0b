// The software repository setup page: its functions are written into the page itself.
