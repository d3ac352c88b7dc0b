// Loaded by the portal's pages. The session is kept alive by the banner, which reloads
// /SessionReset.jsp every 30 seconds; pages call nothing here.
