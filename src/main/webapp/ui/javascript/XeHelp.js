// Help of the list pages: they set their help topics through MxPortalApi.js and call none of this file's functions.
