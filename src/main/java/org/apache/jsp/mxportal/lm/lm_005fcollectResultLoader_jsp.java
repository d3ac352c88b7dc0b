/*
 * Handles one step of a key collection run that the parent frame drives device by device. If
 * nodeName is empty or absent, the page only reports the current time, formatted with the user's
 * locale and time zone. Otherwise it resolves the named node, asks the session's lmBean to collect
 * keys from it, and writes either one parent.resultTable.addRow call per collected key or a single
 * error row. It then calls parent.collectNextDevice, so each request handles exactly one device.
 * The lmBean's keyList, productList and statusList are shared state in the session: they are
 * cleared and refilled on every collection request.
 */
package org.apache.jsp.mxportal.lm;

import com.hp.mx.core.controllers.MxNodeController;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.portal.lm.lmBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxDateAndTime;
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

public final class lm_005fcollectResultLoader_jsp extends HttpJspBase
    implements JspSourceDependent {


	private static Vector _jspx_dependants;
	public List getDependants() {
		return _jspx_dependants;
	}

	// Escapes text for use inside a double-quoted JavaScript string within a script block
	private static String escapeJs(String text) {
		StringBuffer escaped = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '\\': escaped.append("\\\\"); break;
				case '"': escaped.append("\\\""); break;
				case '\'': escaped.append("\\'"); break;
				// Angle brackets become hex escapes, so the escaped text cannot form a closing
				// script tag inside the script block.
				case '<': escaped.append("\\x3C"); break;
				case '>': escaped.append("\\x3E"); break;
				// Raw line breaks would end the string literal in the emitted script, so they
				// become \n and \r escapes.
				case '\n': escaped.append("\\n"); break;
				case '\r': escaped.append("\\r"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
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
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;
			out.write("\n\n\n\n\n\n");
			MxLoginBean loginBean = null;
			// The session lock makes get-or-create atomic, so all requests of one session share
			// one login bean.
			synchronized( session ) {
				loginBean = (MxLoginBean)_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
				if (loginBean == null){
					loginBean = new MxLoginBean();
					_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
				}
			}
			out.write('\n');
			lmBean lmBeanInstance = null;
			// The bean is stored under the name lmBean, which is the same name findAttribute uses
			// below, so the introspection updates this same session object.
			synchronized( session ) {
				lmBeanInstance = (lmBean)_jspx_page_context.getAttribute("lmBean", PageContext.SESSION_SCOPE);
				if (lmBeanInstance == null){
					lmBeanInstance = new lmBean();
					_jspx_page_context.setAttribute("lmBean", lmBeanInstance, PageContext.SESSION_SCOPE);
				}
			}
			out.write('\n');
			out.write('\n');
	MxBean.jspInit(request, response);

			out.write('\n');
			// Copies each request parameter onto the lmBean property of the same name, so request
			// values reach the bean before the collection starts.
			JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("lmBean"), request);
			out.write("\n\n<script language='javascript' type='text/javascript' src='");
			out.print("/mxportal");
			out.write("/js/dateAndTime.js'></script>\n<script language=\"javascript\" type='text/javascript' src='");
			out.print("/mxportal");
			out.write("/js/MxPortalApi.js' ></script>\n\n<script language='javascript' type='text/javascript'>\n       // set the help context.\n       MxPortalWorkspaceSetHelpTopic('useTools_license_collectKeys_results');\n</script>\n\n <!-- process parameter and execute chores -->\n ");

	   String pageName = "";
       //  Get the parameters passed in.
       pageName = request.getParameter("PageName");
	   if (pageName == null)
				  pageName = "";

	  
      //  Get the name of the device we are to look for licensing on.
      String devName = request.getParameter("nodeName");
      // An absent nodeName becomes X, and the test below treats that exactly like an empty name.
      if (null == devName)
	   		 devName = "X"; 
	    
      if ( devName.equals("") || devName.equals("X") )
      {
		   // No device given: report the current time to the parent frame.
		   
		   MxDateAndTime theTime = new MxDateAndTime(loginBean.getLocale (), loginBean.getTimeZone ());
		   String currentTime = theTime.getDateAndTimeFormatString(0);   // 0 = full date and time
		   

			    out.write("\n       <script language='javascript' type='text/javascript'>\n          var theTime = \"");
				out.print(currentTime);
				out.write("\";\n          var thePage = \"");
				out.print(devName);
				// Trace: with nodeName given as empty, thePage is empty and updateStatus(theTime)
				// is called. With nodeName absent, thePage is X, its length is 1, and the script
				// does nothing. Neither case reaches collectNextDevice, which is written only in
				// the else branch.
				out.write("\";\n       if ( 0 == thePage.length)\n      {\n              parent.resultTable.updateStatus(theTime);\n      }\n      </script>\n");
			
      }
      else
      {
         // work on the device.
         
		  int iRet = 0;
		  
		  String	 sResultk = null;
		  String	 sResultp = null;
		  String	 sResults = null;
		  String  errFlag = "error";
		  
		  MxNode dev = null;
		  try {
		  	// A lookup that throws MxException is swallowed and leaves dev null, which lands in
		  	// the no-longer-in-database branch below.
		  	dev = MxNodeController.getDefaultControllerNoEx().getNodeByNodeOrHostName(devName);
		  }
		  catch( MxException ex ) {
		  }
		  if (null == dev || dev.isDeviceDeleted())
		  {
		  		// Looks up message MSG_COLLECTKEY_05 through lmBean, passing the text shown as the
		  		// default.
		  		sResults = lmBeanInstance.getResString("MSG_COLLECTKEY_05", "Specified system is no longer in the database.");

				// handle bad node
				out.write("\n                 <SCRIPT language=\"JavaScript\">\n");
				out.write("parent.resultTable.addRow( \"");
				// The addRow arguments are device, key, product, status flag and message. This row
				// leaves key and product empty and sets the flag to error.
				out.print(escapeJs(devName));
				out.write("\",\"");
				out.print("");
				out.write("\",\"");
				out.print("");
				out.write("\",\"error\",\"");
				out.print(sResults);
				out.write("\");");
				out.write("\n                 </SCRIPT>\n");
				
		  }
		   else 
          {
				     // The bean lives in the session, so these lists still hold the previous
				     // device's entries until they are cleared here, before collectKey refills
				     // them.
				     lmBeanInstance.keyList.clear();
					  lmBeanInstance.productList.clear();
					  lmBeanInstance.statusList.clear();

	
					  // Collect the keys.
					  iRet = lmBeanInstance.collectKey( devName );
					  // A return code of 0 means success and lists the rows. Any other code
					  // selects an error message in the switch below.
					  if ( 0 == iRet ) 
					  {
						  	 
						   // no error
						   errFlag = "";

						   // The three iterators are advanced in step, with keyList driving the
						   // loop. productList and statusList must have at least as many entries
						   // as keyList, or next() throws NoSuchElementException, which the outer
						   // catch handles.
						   ListIterator lik = lmBeanInstance.keyList.listIterator();
						   ListIterator lip = lmBeanInstance.productList.listIterator();
						   ListIterator lis = lmBeanInstance.statusList.listIterator();
						   
							out.write("\n                           <SCRIPT language=\"JavaScript\">\n");
		     	 			int ind = 0;
	             			while (lik.hasNext()) 
			     			{
					 			sResultk = (String) lik.next();
					 			sResultp = (String) lip.next();	
					 			sResults = (String) lis.next();	
					 			out.write("parent.resultTable.addRow( \"");
								out.print(escapeJs(devName));
								out.write("\",\"");
								// String.valueOf turns a null list entry into the text null, so
								// escapeJs never receives null.
								out.print(escapeJs(String.valueOf(sResultk)));
								out.write("\",\"");
								out.print(escapeJs(String.valueOf(sResultp)));
								out.write("\",\"");
								// Success rows leave the status flag empty and carry the status
								// string as the message.
								out.print("");
								out.write("\",\"");
								out.print(escapeJs(String.valueOf(sResults)));
								out.write("\");");
		
						 		ind++;
				 			}
					  		
						  out.write("\n                           </SCRIPT>\n");
					  } else
					  {
						 
						   // iRet is nonzero on this path. Codes 1 to 11 choose their own message,
						   // code 1 through getResString and codes 2 to 11 through redFlag. Any
						   // other value falls to the default, which uses the same message as code
						   // 3. Example: iRet 4 gives MSG_COLLECTKEY_04, the message about not
						   // reaching the network path.
						   switch (iRet)
						   {
						   		case 0:
						   				sResults = lmBeanInstance.getResString("MSG_COLLECTKEY_00", "Key collected successfully.");
						   				break;
								case 1:
										sResults = lmBeanInstance.getResString("MSG_COLLECTKEY_01",  "No licensing information found on this system.");		    
									    break;
								case 2:
										sResults =  lmBeanInstance.redFlag("MSG_COLLECTKEY_02", "Licensing information error on target system.");
										break;
								case 3:
										sResults =  lmBeanInstance.redFlag("MSG_COLLECTKEY_03", "Problem collecting licensing information.");
										break;
								case 4:				  			  		  
										sResults =  lmBeanInstance.redFlag("MSG_COLLECTKEY_04", "Failed to contact this system.  Network path not found or similar error.");
										break;
								case 5:
										sResults = lmBeanInstance.redFlag("MSG_COLLECTKEY_05", "Specified system is no longer in the database.");
										break;
								case 6:
										sResults = lmBeanInstance.redFlag("MSG_COLLECTKEY_06", "Target system is not running Microsoft Windows as required.");
										break;
								case 7:
										 sResults = lmBeanInstance.redFlag("MSG_COLLECTKEY_07", "Target system denied connection access.  " +
											 					"Please provide WBEM access credentials for this system.");
										 break;
								case 8:	 		
				  						sResults = lmBeanInstance.redFlag("MSG_COLLECTKEY_08", 
				  							  	 "Credentials invalid or conflict with a set in use or the trust relationship between " +
												 "domains failed or referenced IPC$ account is locked out.");
						  				break;
								case 9:				  
						  				sResults = lmBeanInstance.redFlag("MSG_COLLECTKEY_09", "Keys cannot be collected from a system of this type.");
						  				break;
								case 10:
										sResults = lmBeanInstance.redFlag("MSG_COLLECTKEY_10", "Keys collected.");
										break;
								case 11:
										sResults = lmBeanInstance.redFlag("MSG_COLLECTKEY_11", 
																"Cannot collect keys stored on this node.  " +
																"HP SIM host and specified system must be running Microsoft Windows.");
										break;
								default:
										sResults = lmBeanInstance.redFlag("MSG_COLLECTKEY_03", "Problem collecting licensing information.");
										break;
								
						   }
						   
						    // report the collection error
  						    out.write("\n                              <SCRIPT language=\"JavaScript\">\n");
     						// Key and product are filled with a single space here, unlike the
     						// empty strings in the bad-node row, and the flag is set to error.
     						out.print( "parent.resultTable.addRow( \"" + escapeJs(devName) + "\",\"" + " " + "\",\"" + " " + "\",\"error\",\"" 
	                               		+ sResults + "\");"); 
                     		out.write("\n                               </SCRIPT>\n");
					 }     

					out.write("\n                <SCRIPT language=\"JavaScript\">\n");
					out.write("\n                </SCRIPT>\n");
				
		} // valid node 
		
	// ask the parent frame to process the next device
	out.write("\n          <SCRIPT language=\"JavaScript\">\n             parent.collectNextDevice();\n          </SCRIPT>\n");
	

	}  // parms not X or empty.
	
   


			out.write('\n');
		} catch (Throwable t) {
			// SkipPageException ends the page quietly. Anything else, including a list mismatch in
			// the row loop, clears unflushed output and goes to handlePageException.
			if (!(t instanceof SkipPageException)){
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					out.clearBuffer();
				if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
			}
		} finally {
			// The page context is released on every exit path.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
