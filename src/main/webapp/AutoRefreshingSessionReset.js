// Loaded by pages that refresh themselves. The session is kept alive by the banner, which reloads
// /SessionReset.jsp every 30 seconds; pages call nothing here.
