/*
 * Handles license-key actions posted from the license management screens and answers with small
 * script blocks that show alerts and move the browser on. Each request gets a session-wide lmBean
 * and login bean and loads the request parameters into lmBean. It then picks one branch by the
 * reqType parameter: add a key, add by product codes, add for two products, show decoded keys, add
 * every key from a decoded file, add only the file keys for this product, or license the nodes
 * named n1, n2 and so on. Every outcome comes from an lmBean call whose integer return code
 * chooses the message and the next page, and only five of these actions redirect on their own.
 */
package org.apache.jsp.mxportal.lm;

import com.hp.mx.portal.lm.lmBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

import java.io.IOException;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Serves the page through HttpJspBase, which routes each request to _jspService; the only
 * class-level state is the static dependants field, and all other state lives in the session
 * beans.
 */
public final class lm_005fmkUpdateCore_jsp extends HttpJspBase
    implements JspSourceDependent {

    // Class initialization
    private static Vector dependants = null;

    /**
     * Returns dependants, which nothing in this class assigns, so callers always get null.
     */
    public List getDependants() {
	return dependants;
    }

    // Encode a value for use inside a JavaScript string literal.
    private static String escapeJsString(String s) {
	// Null passes through as null rather than as an empty string.
	if (s == null) return null;
	StringBuffer sb = new StringBuffer(s.length());
	for (int k = 0; k < s.length(); k++) {
	    char c = s.charAt(k);
	    if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
		|| c == '-' || c == '_' || c == '.' || c == ' ') {
		sb.append(c);
	    } else {
		String hex = Integer.toHexString(c);
		sb.append("\\u");
		for (int p = hex.length(); p < 4; p++) sb.append('0');
		sb.append(hex);
	    }
	}
	return sb.toString();
    }

    // Service
    public void _jspService (HttpServletRequest request, HttpServletResponse response)
         throws IOException, ServletException
    {
	JspFactory _jspxFactory = null;
        PageContext pageContext = null;
	HttpSession session = null;
	ServletContext application = null;
	ServletConfig config = null;
	JspWriter out = null;
	Object page = this;
	JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;

        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // Gets the page context with session support on, an 8192-char buffer and auto-flush;
            // session, application, config and out all come from it, and _jspx_out keeps the
            // writer for the error path at the end.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
	    _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;


out.write("\n\n\n\n");

    lmBean lmBean = null;
    // Locking on the session makes look-up and creation one step, so two requests in the same
    // session can't each store their own lmBean; every later branch works on this shared instance.
    synchronized( session ) {
	lmBean = (lmBean) _jspx_page_context.getAttribute("lmBean", PageContext.SESSION_SCOPE);
	if (lmBean == null){
	    lmBean = new lmBean();
	    _jspx_page_context.setAttribute("lmBean", lmBean, PageContext.SESSION_SCOPE);
	}
    }
    out.write('\n');

    MxLoginBean MxLoginBean = null;
    // Same get-or-create pattern under the attribute name loginBean; getResBundles needs this bean
    // before any message string is read.
    synchronized( session ) {
        MxLoginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (MxLoginBean == null){
            MxLoginBean = new MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", MxLoginBean, PageContext.SESSION_SCOPE);
        }
    }
    out.write("\n\n");
MxBean.jspInit(request, response); 
out.write('\n');
// Copies request parameters into same-named lmBean properties before any branch runs, so bean
// reads such as createKey with no arguments or the getters in addtwo see values from matching
// parameters of this request.
JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("lmBean"), request);
out.write("\n\n");
out.write("<link type='text/css' rel='stylesheet' href='");
out.print( "/mxportal" );
out.write("/lm/css/lm_Styles.css'>\n");


    // Get the Literal Resource Strings
    lmBean.getResBundles( MxLoginBean );

    // Handle requests from menu (add/show/apply) and then forward to appropriate
    // working screen (leave).

    String reqType = "";
    // reqType stays empty when the parameter is missing, so the equalsIgnoreCase tests below never
    // see null and such a request falls through to the manage-page redirect.
    if ( null != request.getParameter("reqType"))
    {
	reqType = request.getParameter("reqType");
    }

   //
   // MENU REQUEST ACTIONS
   //

   // Add key manually
   if ( reqType.equalsIgnoreCase( "add" ) )
   {
      try
      {
         // createKey takes no arguments and works on bean state; a return of 0 writes no script
         // here, so the request goes on to the manage-page redirect at the end.
         int retCode = ( int )( lmBean.createKey() );
         if ( 0 != retCode )
         {
            if ( ( 9 == retCode ))  // Duplicate key
            {
               out.write("\n                        <SCRIPT>\n                            alert('");
out.print( lmBean.getResString( "MSG_ADD_KEY_FAILED_DUP", "License key not added, duplicate key." ));
out.write("');\n                        </SCRIPT>\n                      ");

            }
            else if ( ( 5 == retCode ))  // Invalid key
            {
               out.write("\n                           <SCRIPT>\n                              alert('");
out.print( lmBean.getResString( "MSG_ADD_KEY_FAILED_INVALID", "Error. License key not added, invalid key." ));
out.write("');\n                           </SCRIPT>\n                        ");

            }
            else
            {
               out.write("\n                          <SCRIPT>\n                             alert('");
out.print( lmBean.getResString( "MSG_ADD_KEY_FAILED", "Error. License key not added, invalid key." ));
out.write("');\n                          </SCRIPT>\n                          ");

            }
            // WRITE Page Leave..
            out.write("\n                 <SCRIPT>\n                     document.location='");
// The add-key page URL comes from the resource bundle with lm_mkAddKey.jsp as fallback, and
// reqType=leave is appended to it.
out.print( lmBean.getResString( "URL_ADD_KEY_PAGE", "lm_mkAddKey.jsp" )); 
out.write("?reqType=");
out.print( "leave" );
out.write("';\n                 </SCRIPT>\n              ");

         }
      }
      catch ( Throwable ex )
      {
         // Any throwable, not just a failing return code, ends on the same add-key page redirect;
         // the stack trace goes to standard error.
         ex.printStackTrace();
         // WRITE Page Leave..
         out.write("\n           <SCRIPT>\n               document.location='");
out.print( lmBean.getResString( "URL_ADD_KEY_PAGE", "lm_mkAddKey.jsp" )); 
out.write("?reqType=");
out.print( "leave" );
out.write("';\n           </SCRIPT>\n           ");

      } /* catch */
   } // if ADD
   if ( reqType.equalsIgnoreCase( "addsimple" ) )
   {
      try
      {
         String sPcode = request.getParameter( "pcode" );
         String sVcode = request.getParameter( "vcode" );
         // Product and version codes come straight from the pcode and vcode parameters; a missing
         // one reaches createKeySimple as null.
         int retCode = ( int )( lmBean.createKeySimple( sPcode, sVcode ) );
         if ( 0 != retCode )
         {
            // Besides the 9 and 5 codes of the plain add, 19 here selects the mismatch message;
            // any other nonzero code gets the generic one.
            if ( ( 9 == retCode ))  // Duplicate key
            {
               out.write("\n                        <SCRIPT>\n                            alert('");
out.print( lmBean.getResString( "MSG_ADD_KEY_FAILED_DUP", "License key not added, duplicate key." ));
out.write("');\n                        </SCRIPT>\n                      ");

            }
            else if ( ( 5 == retCode ))  // Invalid key
            {
               out.write("\n                           <SCRIPT>\n                              alert('");
out.print( lmBean.getResString( "MSG_ADD_KEY_FAILED_INVALID", "Error. License key not added, invalid key." ));
out.write("');\n                           </SCRIPT>\n                        ");

            }
            else if (( 19 == retCode ))  // Mismatch key
            {
               out.write("\n                               <SCRIPT>\n                                 alert('");
out.print( lmBean.getResString( "MSG_ADD_KEY_FAILED_MISMATCH", "Key provided is not for this product." ));
out.write("');\n                               </SCRIPT>\n                            ");

            }
            else
            {
               out.write("\n                             <SCRIPT>\n                                alert('");
out.print( lmBean.getResString( "MSG_ADD_KEY_FAILED", "Error. License key not added, invalid key." ));
out.write("');\n                             </SCRIPT>\n                             ");

            }

            // The failure redirect targets the parent frame's validation page with reqType=leave;
            // control still goes on to the unconditional reload below, so both scripts are
            // emitted.
            out.write("\n                 <SCRIPT>\n                     parent.document.location='lm_validateLicenseTW.jsp?reqType=");
out.print( "leave" );
out.write("';\n                 </SCRIPT>\n              ");

         }
         // Reached on success and after a failure alike, since no branch returns early.
         lmBean.myDebug( 0, "lm_mkUpdateCore, add key simple done", "" );
         // WRITE Page reload through parent...
         out.write("\n           <SCRIPT>\n              parent.document.location='lm_validateLicenseTW.jsp';\n           </SCRIPT>\n");

      }
      catch ( Throwable ex )
      {
         ex.printStackTrace();
         // WRITE Page Leave..
         out.write("\n           <SCRIPT>\n               document.location='lm_validateLicenseTW.jsp?reqType=");
out.print( "leave" );
out.write("';\n           </SCRIPT>\n           ");

      } /* catch */
   } // if ADDKEY SIMPLE
   if ( reqType.equalsIgnoreCase( "addtwo" ) )
   {
      try
      {
         // Unlike addsimple, both code pairs are read from the bean, so they hold whatever the
         // session or this request's introspected parameters left there.
         String sPcode = lmBean.getPNameCode();
         String sVcode = lmBean.getPVerCode();
         String sPcode2 = lmBean.getPNameCode2();
         String sVcode2 = lmBean.getPVerCode2();
         int retCode = ( int )( lmBean.createKeyTwo( sPcode, sVcode, sPcode2, sVcode2 ) );
         if ( 0 != retCode )
         {
            if ( ( 9 == retCode ))  // Duplicate key
            {
               out.write("\n                        <SCRIPT>\n                            alert('");
out.print( lmBean.getResString( "MSG_ADD_KEY_FAILED_DUP", "License key not added, duplicate key." ));
out.write("');\n                        </SCRIPT>\n                      ");

            }
            else if ( ( 5 == retCode ))  // Invalid key
            {
               out.write("\n                           <SCRIPT>\n                              alert('");
out.print( lmBean.getResString( "MSG_ADD_KEY_FAILED_INVALID", "Error. License key not added, invalid key." ));
out.write("');\n                           </SCRIPT>\n                        ");

            }
            else if (( 19 == retCode ))  // Mismatch key
            {
               out.write("\n                               <SCRIPT>\n                                 alert('");
out.print( lmBean.getResString( "MSG_ADD_KEY_FAILED_MISMATCH", "Key provided is not for this product." ));
out.write("');\n                               </SCRIPT>\n                            ");

            }
            else
            {
               out.write("\n                             <SCRIPT>\n                                alert('");
out.print( lmBean.getResString( "MSG_ADD_KEY_FAILED", "Error. License key not added, invalid key." ));
out.write("');\n                             </SCRIPT>\n                             ");

            }

            // Same code-to-message mapping as addsimple, but every redirect goes to
            // lm_validateLicenseTW2.jsp.
            out.write("\n                 <SCRIPT>\n                     parent.document.location='lm_validateLicenseTW2.jsp?reqType=");
out.print( "leave" );
out.write("';\n                 </SCRIPT>\n              ");

         }
         lmBean.myDebug( 0, "lm_mkUpdateCore, add key two done", "" );
         // WRITE Page reload through parent...
         out.write("\n           <SCRIPT>\n              parent.document.location='lm_validateLicenseTW2.jsp';\n           </SCRIPT>\n");

      }
      catch ( Throwable ex )
      {
         ex.printStackTrace();
         // WRITE Page Leave..
         out.write("\n           <SCRIPT>\n               document.location='lm_validateLicenseTW2.jsp?reqType=");
out.print( "leave" );
out.write("';\n           </SCRIPT>\n           ");

      } /* catch */
   } // if ADDKEY TWO
   if ( reqType.equalsIgnoreCase( "show" ) )
   {
      int retcode = 0;
      // Decode file and enumerate keys.
      try
      {
         // decodeShowKey returning 0 leads to the show page; 37 and every other nonzero code raise
         // an alert and send the browser back to the add-key page.
         retcode = ( int )( lmBean.decodeShowKey());
         if ( 0 == retcode )
         {
            // WRITE Page Leave..
            out.write("\n                 <SCRIPT>\n                     document.location='");
out.print( lmBean.getResString( "URL_SHOW_KEY_PAGE", "lm_mkShowKey.jsp" ));
out.write("?reqType=");
out.print( "leave" );
out.write("';\n                 </SCRIPT>\n              ");

         }
         else if ( retcode == 37 )
         {
            // WRITE Page Leave..
            out.write("\n                 <SCRIPT>\n                    alert('");
out.print( lmBean.getResString( "MSG_SHOW_KEY_FAILED_FFQL", "Error. License key not added, invalid key." ));
out.write("');\n                    document.location='");
out.print( lmBean.getResString( "URL_ADD_KEY_PAGE", "lm_mkAddKey.jsp" ));
out.write("?reqType=");
out.print( "leave" );
out.write("';\n                 </SCRIPT>\n              ");

         }
         else
         {
            out.write("\n                 <SCRIPT>\n                    alert('");
out.print( lmBean.getResString( "MSG_SHOW_KEY_FAILED_INVALID", "lm_mkAddKey.jsp" ));
out.write("');\n                    document.location='");
out.print( lmBean.getResString( "URL_ADD_KEY_PAGE", "lm_mkAddKey.jsp" ));
out.write("?reqType=");
out.print( "leave" );
out.write("';\n                 </SCRIPT>\n              ");

         }
      } /* try */
      catch ( Throwable ex )
      {
         ex.printStackTrace();
         // Prints a fixed marker line to standard output beside the stack trace; the browser then
         // goes to the add-key page.
         System.out.println("****** lm *** Manage Keys, Show keys from file exception.");
         // WRITE Page Leave..
         out.write("\n           <SCRIPT>\n               document.location='");
out.print( lmBean.getResString( "URL_ADD_KEY_PAGE", "lm_mkAddKey.jsp" )); 
out.write("?reqType=");
out.print( "leave" );
out.write("';\n           </SCRIPT>\n           ");

      } /* catch */
   } // if SHOW

   //
   // ADD KEYS FILE - Add all keys decoded from incoming file.
   //
   if ( reqType.equalsIgnoreCase( "addfile" ) )
   {
      int errors = 0;
      try
      {
         // Walks the keys already decoded into lmBean.keyList, in list order.
         ListIterator li = lmBean.keyList.listIterator();
         int i = 0;
         while ( li.hasNext() )
         {
            Vector item = new Vector();

            // Add key and report the result.
            lmBean.fullKey keydetail = ( lmBean.fullKey ) ( li.next() );
            // Every key is passed to addNewKey whatever its product codes, and one alert is
            // emitted per failed key; a successful key produces script but no alert.
            int retCode = ( int )( lmBean.addNewKey( keydetail, 2, 0 ));
                out.write("\n                 <SCRIPT>\n                   var errorline = '");
// errorline starts with the escaped key text and ' :: ', then the outcome is appended in a
// separate script block; with key ABC and code 9 the alert reads ABC :: followed by the duplicate
// message.
out.print( escapeJsString( keydetail.licenseKey ) );
out.write(" :: ';\n                 </SCRIPT>\n               ");

            if ( 0 == retCode )
            {
                    out.write("\n                 <SCRIPT>\n                    errorline += 'added';\n                 </SCRIPT>\n               ");

            }
            else
            {
               // Move on to next record.
               errors = 1;
               // In this loop code 1, not 5, picks the invalid-key message.
               if (( 9 == retCode ))  // Duplicate key
               {
                    out.write("\n                       <SCRIPT>\n                         errorline += '");
out.print( lmBean.getResString( "MSG_ADD_KEY_FAILED_DUP", "Error. License key not added, invalid key." ));
out.write("';\n                       </SCRIPT>\n                     ");

               }
               else if (( 1 == retCode ))  // Invalid key
               {
                    out.write("\n                          <SCRIPT>\n                            errorline += '");
out.print( lmBean.getResString( "MSG_ADD_KEY_FAILED_INVALID", "Error. License key not added, invalid key." ));
out.write("';\n                          </SCRIPT>\n                         ");

               }
               else
               {
                    out.write("\n                          <SCRIPT>\n                           errorline += '");
out.print( lmBean.getResString( "MSG_ADD_KEY_FAILED", "Error. License key not added, invalid key." ));
out.write("';\n                          </SCRIPT>\n                        ");
 
               }
                out.write("\n                   <SCRIPT>\n                      alert( errorline );\n                   </SCRIPT>\n                 ");
  
            } /* else */
            ++i;
         } /* while */
      }
      catch ( Throwable ex )
      {
         // An exception stops the loop, so later keys are not tried, and the alert and redirect
         // come after any scripts already written for earlier keys. When the loop finishes
         // normally no redirect is written here, so the request ends on the manage-page redirect.
         ex.printStackTrace();
         out.write("\n           <SCRIPT>\n               alert('");
out.print( lmBean.getResString( "MSG_EXCEPTION_ERROR", "Add new key error." ));
out.write("');\n               document.location='lm_validateLicenseTW.jsp?reqType=");
out.print( "leave" );
out.write("';\n           </SCRIPT>\n           ");

      }
   } // if "add file"

   //
   // ADD KEYS FILE - Add all keys decoded from incoming file with
   // requirement to loop through and insert only keys designated for this
   // product.
   //
   if ( reqType.equalsIgnoreCase( "addfilesimple" ) )
   {
      int errors = 0;
      // Counts only keys whose addNewKey call returned 0; it alone decides whether the
      // no-suitable-keys alert appears.
      int keyadded = 0;
      try
      {
         ListIterator li = lmBean.keyList.listIterator();
         int i = 0;
         while ( li.hasNext() )
         {
             int retCode = 0;
             Vector item = new Vector();

             // Add key and report the result.
             lmBean.fullKey keydetail = ( lmBean.fullKey ) ( li.next() );
             // A key qualifies when any of its three product codes equals lmBean.pNameCode,
             // ignoring case; a null product code makes equalsIgnoreCase throw, which ends the
             // loop through the catch below.
             if ((( keydetail.productCode1.equalsIgnoreCase( lmBean.pNameCode ) ) ||
                  ( keydetail.productCode2.equalsIgnoreCase( lmBean.pNameCode ) ) ||
                  ( keydetail.productCode3.equalsIgnoreCase( lmBean.pNameCode ) )))
             {
                 // Add this key and add to key list...
                 retCode = ( int )( lmBean.addNewKey( keydetail, 2, 0 ));
                 if ( 0 == retCode ) ++keyadded;
             }
                 out.write("\n                 <SCRIPT>\n                   var errorline = '");
out.print( escapeJsString( keydetail.licenseKey ) );
out.write(" :: ';\n                 </SCRIPT>\n               ");

             if ( 0 == retCode )
             {
                     out.write("\n                 <SCRIPT>\n                    errorline += 'added';\n                 </SCRIPT>\n               ");

             }
             else
             {
                // Move on to next record.
                errors = 1;
                if (( 9 == retCode ))  // Duplicate key
                {
                     out.write("\n                       <SCRIPT>\n                         errorline += '");
out.print( lmBean.getResString( "MSG_ADD_KEY_FAILED_DUP", "License key not added, duplicate key." ));
out.write("';\n                       </SCRIPT>\n                     ");

                }
                else if (( 1 == retCode ))  // Invalid key
                {
                     out.write("\n                          <SCRIPT>\n                            errorline += '");
out.print( lmBean.getResString( "MSG_ADD_KEY_FAILED_INVALID", "Error. License key not added, invalid key." ));
out.write("';\n                          </SCRIPT>\n                         ");

                }
                else
                {
                     out.write("\n                          <SCRIPT>\n                           errorline += '");
out.print( lmBean.getResString( "MSG_ADD_KEY_FAILED", "Error. License key not added, invalid key." ));
out.write("';\n                          </SCRIPT>\n                        ");
 
                }
                 out.write("\n                   <SCRIPT>\n                      alert( errorline );\n                   </SCRIPT>\n                 ");
  
             } /* else */
             ++i;
         } /* while */
      }
      catch ( Throwable ex )
      {
         ex.printStackTrace();
         out.write("\n           <SCRIPT>\n               alert('");
out.print( lmBean.getResString( "MSG_EXCEPTION_ERROR", "Add new key error." ));
out.write("');\n               document.location='lm_validateLicenseTW.jsp?reqType=");
out.print( "leave" );
out.write("';\n           </SCRIPT>\n           ");

      }
      // Runs after the loop or its catch, so the summary and the reload below are written even
      // when an exception cut the loop short.
      lmBean.myDebug( 0, "lm_mkUpdateCore, add key file simple done", "" );
	  
      // If no keys were added, put up a "custom" alert.
      if ( 0 == keyadded )
      {
         // Shows when no key was added, whether none matched the product, all failed, or an
         // exception came before the first success.
         out.write("\n       <SCRIPT>\n               alert('");
out.print( lmBean.getResString( "MSG_UPLOAD_NOKEYSADDED", "There are no suitable keys in this file." ));
out.write("');\n       </SCRIPT>\n      ");

      }

      // Now reload the validate license page.
   	out.write("\n       <SCRIPT>\n         parent.document.location='lm_validateLicenseTW.jsp';\n       </SCRIPT>\n      ");

   } // if "add key uploaded file (SIMPLE)"

  //////////////////////////////////////////////////////
  //
  // APPLY LICENSES  (applylicense ).
  // License each node named in the request parameters n1, n2, ...
  //
  //
  if ( reqType.equalsIgnoreCase( "applylicense" ) )
  {
        String nodeName ="";
        String sI = "";
        int i = 0;
        int j = 0;

        // Nodes are read from parameters n1, n2, n3 and so on until the next one is missing or
        // empty; a gap such as n1 and n3 without n2 stops after n1.
        try { nodeName = request.getParameter( "n1");}
        catch ( Exception ex ) { lmBean.myDebug( 0, "lm_mkUpdateCore APPLYLICENSE, exception", ""); }

        while ((null != nodeName) && (0 != nodeName.length()))
        {
           // License the node.
           int state = lmBean.sLicenseNode( nodeName,
                                     lmBean.getSGUID(),
                                     lmBean.getPNameCode(),
                                     lmBean.getPVerCode(),
                                     lmBean.getPName(),
                                     lmBean.getPVersion(),
                                     lmBean.getRSeats(),
                                     lmBean.getPDisp(),
                                     lmBean.getPLock(),
                                     lmBean.getPKeyType());
           // Any state other than 7 counts as licensed and raises j.
           if ( 7 != state )
           {
              // Add this to the licensedList.
              if ( -1 == lmBean.licenseList.indexOf( nodeName ))
              {
                 // A node already in licenseList is not added again, so licensedCount,
                 // justLicensedCount and buildTitle change only for new names, while j still
                 // counts the node.
                 lmBean.licenseList.addElement( nodeName );
                 lmBean.setLicensedCount( lmBean.getLicensedCount() + 1 );
                 lmBean.justLicensedList.addElement( nodeName );
                 lmBean.setJustLicensedCount( lmBean.getJustLicensedCount() + 1 );
                 lmBean.buildTitle( nodeName );
              }
              ++j;
              lmBean.myDebug( 0, "lm_mkUpdateCore APPLYLICENSE, licensed node " + nodeName, "" );
           }
           ++i;  // increment the node processed counter...
           // i now holds the number of nodes processed, so the next name is n(i+1): after n1 is
           // handled, i is 1 and sI becomes n2.
           sI = "n" + Integer.toString( i + 1 );
           try { nodeName = ""; nodeName = request.getParameter( sI ); }
           catch ( Exception ex ) { lmBean.myDebug( 0, "lm_mkUpdateCore, exception", ""); }
        } /* while */
        lmBean.myDebug( 0, "lm_mkUpdateCore APPLYLICENSE, license node done", "");
	  
        // i and j reach the validation page as iExp and iRet: with n1 licensed and n2 returning 7,
        // the URL ends in applylicense&iExp=2&iRet=1.
        out.write("\n       <SCRIPT>\n           var i = '");
out.print( i );
out.write("' ;\n           var j = '");
out.print( j );
out.write("' ;\n           var sI = 'lm_validateLicenseTW.jsp?reqType=");
out.print( "applylicense" );
out.write("&iExp='+i+'&iRet='+j ;\n            document.location=sI;\n       </SCRIPT>\n");
  
  } /* Apply license */

  //////////////////////////////////////////////////////
  //
  // APPLY LICENSES FOR TWO PRODUCTS (applylicensetwo ).
  // License each node named in the request parameters n1, n2, ...
  //
  //
  if ( reqType.equalsIgnoreCase( "applylicensetwo" ) )
  {
        String nodeName ="";
        String sI = "";
        int i = 0;
        int j = 0;

        try { nodeName = request.getParameter( "n1");}
        catch ( Exception ex ) { lmBean.myDebug( 0, "lm_mkUpdateCore APPLYLICENSETWO, exception", ""); }

        // Same parameter walk as applylicense, but sLicenseNodeTwo takes only the node name and
        // reads everything else from the bean.
        while ((null != nodeName) && (0 != nodeName.length()))
        {
           // License the node.
           int state = lmBean.sLicenseNodeTwo( nodeName );
           if ( 7 != state )
           {
              // Add this to the licensedList.
              if ( -1 == lmBean.licenseList.indexOf( nodeName ))
              {
                 lmBean.licenseList.addElement( nodeName );
                 lmBean.setLicensedCount( lmBean.getLicensedCount() + 1 );
                 lmBean.justLicensedList.addElement( nodeName );
                 lmBean.setJustLicensedCount( lmBean.getJustLicensedCount() + 1 );
                 lmBean.buildTitle( nodeName );
              }
              ++j;
              lmBean.myDebug( 0, "lm_mkUpdateCore APPLYLICENSETWO, licensed node " + nodeName, "" );
           }
           ++i;  // increment the node processed counter...
           sI = "n" + Integer.toString( i + 1 );
           try { nodeName = ""; nodeName = request.getParameter( sI ); }
           catch ( Exception ex ) { lmBean.myDebug( 0, "lm_mkUpdateCore APPLYLICENSETWO, exception", ""); }
        } /* while */
        lmBean.myDebug( 0, "lm_mkUpdateCore APPLYLICENSETWO, license node done", "");
	  
        // The counts are passed to lm_validateLicenseTW2.jsp under reqType=applylicensetwo.
        out.write("\n       <SCRIPT>\n           var i = '");
out.print( i );
out.write("' ;\n           var j = '");
out.print( j );
out.write("' ;\n           var sI = 'lm_validateLicenseTW2.jsp?reqType=");
out.print( "applylicensetwo" );
out.write("&iExp='+i+'&iRet='+j ;\n            document.location=sI;\n       </SCRIPT>\n");
  
  } /* Apply license */

  /////////////////////////////////////////////
  //
  // DEFAULT "Leave" statements - actions above, then load main menu.
  //
  //
   if (reqType.matches("(?i)addsimple|addtwo|addfilesimple|applylicense|applylicensetwo")) return;
   // Reached only by add, show, addfile and empty or unknown reqType values, since the other five
   // actions return just above; returning inside the try still runs the finally block, so the page
   // context is released either way.
   out.write("\n<SCRIPT>\n    parent.document.location='");
out.print( lmBean.getResString( "URL_MANAGE_PAGE", "lm_mkManageKeys.jsp" ));
out.write("';\n</SCRIPT>\n");

        } catch (Throwable t) {
            // SkipPageException ends the page quietly; other throwables discard output still in
            // the buffer and go to handlePageException, which applies the page's error handling.
            if (!(t instanceof SkipPageException))
            {
		out = _jspx_out;
		if (out != null && out.getBufferSize() != 0)
		    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Always runs, also after the early return, so each page context obtained above is
            // released once.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
