// define global constants - prefix with lmJS to avoid name conflicts

var lmJS = new Object();

lmJS.IMG_SPG_GIF = "img/spg.gif";

// define functions
function checkKey( key )
{
     if (new RegExp("[' ']").test( key ))
     {
        alert('Error. Key string includes space character(s).');
        return false;
     }
     if ( 0 == key.length )
     {
        alert('A license key was not specified. Please provide a key.');
        return false;
     }
     if ( 29 != key.length )
     {
        alert('Error. The license key should be 25 characters in length, 5 characters per box.');
        return false;
     }
     if (new RegExp("[^a-z^A-Z^0-9^-]").test( key ))
     {
        alert('Error. License key contains invalid characters.  Letters and numbers only are permitted.');
        return false;
     }
     if (!new RegExp(".....\\-.....\\-.....\\-.....\\-.....").test( key ))
     {
        alert('License key format is #####-#####-#####-#####-##### where # is letter or number.');
        return false;
     }
     return true;
}
