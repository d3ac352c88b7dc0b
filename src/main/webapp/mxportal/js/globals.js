// The portal's shared script values: none yet; the page that loads this (sshKeysList.jsp) takes its values from taskandjob/js/globals.js.
