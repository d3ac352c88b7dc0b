/*
 * Handles one device per request, writing script that reports back to the parent frame. A nodeName
 * other than empty or "X" is looked up as a node; when found, the key is deployed through the
 * session's license bean and each outcome becomes a parent.resultTable.addRow call.
 * parent.deployNextDevice is then always called, so the parent can request the next device. An
 * empty nodeName instead prints a timestamp in the user's locale and time zone and calls
 * parent.resultTable.updateStatus. A missing nodeName, or one equal to "X", does nothing.
 */
package org.apache.jsp.mxportal.lm;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.portal.lm.lmBean;
import com.hp.mx.portal.ui.MxDateAndTime;
import com.hp.mx.portal.ui.MxLoginBean;

import java.util.ListIterator;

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

/**
 *  Run the deployment of the selected key.
 *
 **/

public final class lm_005fdeployResultLoader_jsp
extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Nothing in this class assigns this field, so getDependants returns null.
   */
  private static java.util.Vector jspxDependants;
  public java.util.List getDependants() {
    return jspxDependants;
  }

    private static String jsText(String s) {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':  sb.append("&amp;");  break;
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&#39;");  break;
                case '\\': sb.append("\\\\");   break;
                default:
                    if (c < 0x20 || c == (char) 0x2028 || c == (char) 0x2029) {
                        String hex = Integer.toHexString(c);
                        sb.append("\\u");
                        for (int j = hex.length(); j < 4; j++) sb.append('0');
                        sb.append(hex);
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }



    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {

	JspFactory _jspxFactory = null;
	javax.servlet.jsp.PageContext pageContext = null;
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
	    pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
	    _jspx_page_context = pageContext;
	    application = pageContext.getServletContext();
	    config = pageContext.getServletConfig();
	    session = pageContext.getSession();
	    out = pageContext.getOut();
	    _jspx_out = out;

	    out.write("\n\n\n\n\n\n\n");
	      MxLoginBean loginBean = null;
	      synchronized (session) {
		loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
		if (loginBean == null){
		    loginBean = new MxLoginBean();
		    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
		}
	      }
	    out.write("\n");
	      lmBean lmBean = null;
	      synchronized (session) {
		lmBean = (lmBean) _jspx_page_context.getAttribute("lmBean", PageContext.SESSION_SCOPE);
		if (lmBean == null){
		    lmBean = new lmBean();
		    _jspx_page_context.setAttribute("lmBean", lmBean, PageContext.SESSION_SCOPE);
		}
	      }
	    out.write("\n");
	    out.write("\n");
	      com.hp.mx.portal.ui.MxBean.jspInit(request, response);
	    out.write("\n");
	    // Copies request parameters onto matching lmBean properties before deployKey reads the
	    // bean's state.
	    org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("lmBean"), request);
	    out.write("\n");
	    out.write("\n<script language='javascript' type='text/javascript' src='");
	    out.print("/mxportal");
	    out.write("/js/dateAndTime.js'></script>\n<script language=\"javascript\" type='text/javascript' src='");
	    out.print("/mxportal");
	    out.write("/js/MxPortalApi.js' ></script>\n\n<script language='javascript' type='text/javascript'>\n       // set the help context.\n       MxPortalWorkspaceSetHelpTopic('useTools_license_deployKeys_results');\n</script>\n\n<!-- process parameter and execute chores -->\n");

        // Defaulting a missing parameter to "X" sends it to the else branch, like an empty value.
        // There, however, only an empty value triggers updateStatus.
        String devName = request.getParameter("nodeName");
        if (devName == null) {
            devName = "X";
           } 
           if ( (devName.equals("") == false) && (devName.equals("X") == false) ) {

                    boolean  bRet       = false;
                    String   sResultk   = null;
                    String   sResultp   = null;
                    String   sResults   = null;
                    MxNode dev       = null;

                    // locate any matching device
                    try
                        {
                        // An MxException is swallowed and leaves dev null. In that case no row is
                        // written, but deployNextDevice is still emitted below, so the parent
                        // moves on to the next device.
                        dev = com.hp.mx.core.controllers.MxNodeController.getDefaultControllerNoEx().getNodeByNodeOrHostName(devName);
                        }
                    catch(MxException ex)
                        {
                        }

                    if( null != dev )
                        {
                        // A deleted device gets a single error row, with key and product blank,
                        // and no deployment is attempted.
                        if (dev.isDeviceDeleted())
                           {
                           if( null != dev )
                              {
                              sResults = lmBean.getResString("MSG_DEPLOYKEY_01","No keys selected.");
                              out.write("\n                    <SCRIPT language=\"JavaScript\">\n");
                              out.write(                        "parent.resultTable.addRow( \"" + jsText(devName) + "\",\"\",\"\",\"error\",\"" + sResults  + "\");");
                              out.write("\n                    </SCRIPT>\n");
                              }
                           }
                        else
                           {
                           String  errFlg   = "error";
                           // lmBean lives in the session, and these same lists are read back after
                           // deployKey. Clearing them first keeps entries from an earlier device
                           // out of this device's rows.
                           lmBean.keyList.clear();
                           lmBean.productList.clear();
                           lmBean.statusList.clear();
                           int iRet = lmBean.deployKey(devName);
                           // The three lists are walked in lockstep as parallel lists, where entry
                           // i of each describes one key. If productList or statusList is shorter
                           // than keyList, next() throws and the exception goes to the catch
                           // block.
                           ListIterator keyIterator     = lmBean.keyList.listIterator();
                           ListIterator productIterator = lmBean.productList.listIterator();
                           ListIterator statusIterator  = lmBean.statusList.listIterator();

                           // Only a return of 0 lists per-key results, each row with an empty
                           // flag. If keyList is empty, the script block is empty and no row
                           // appears for the device.
                           if ( iRet == 0 )
                              {
                              errFlg = "";
                              out.write("\n                         <SCRIPT language=\"JavaScript\">\n");

                              int ind = 0;
                              while( keyIterator.hasNext() )
                                 {
                                 sResultk   = (String) keyIterator.next();
                                 sResultp   = (String) productIterator.next();
                                 sResults   = (String) statusIterator.next();
                                 out.write(                            "parent.resultTable.addRow( \"" + jsText(devName) + "\",\"" + jsText(sResultk) + "\",\"" + jsText(sResultp) + "\",\"\",\"" + sResults + "\");");
                                 ind++;
                                 }
                              out.write("\n                         </SCRIPT>\n");

                              }
                           else
                              {
                              // Every nonzero code is mapped to one message for a single error
                              // row. For example, 7 selects MSG_DEPLOYKEY_07, and any code outside
                              // 1 to 13 falls back to the collection message. Code 3 uses
                              // getResString instead of redFlag.
                              switch( iRet )
                                 {
                                 case  0:
                                    sResults = lmBean.getResString("MSG_DEPLOYKEY_00","Key deployed successfully.");
                                    break;

                                 case  1:
                                    sResults = lmBean.redFlag("MSG_DEPLOYKEY_01","No keys selected.");
                                    break;

                                 case  2:
                                    sResults = lmBean.redFlag("MSG_DEPLOYKEY_02","Key string is invalid.");
                                    break;

                                 case  3:
                                    sResults = lmBean.getResString("MSG_DEPLOYKEY_03","Key already present at this system.");
                                    break;

                                 case  4:
                                    sResults = lmBean.redFlag("MSG_DEPLOYKEY_04","Failed to create certificate for this key.");
                                    break;

                                 case  5:
                                    sResults = lmBean.redFlag("MSG_DEPLOYKEY_05","Deployment of a key of this format is not supported.");
                                    break;

                                 case  6:
                                    sResults = lmBean.redFlag("MSG_DEPLOYKEY_06","Target system is not running Microsoft Windows as required.");
                                    break;

                                 case  7:
                                    sResults = lmBean.redFlag("MSG_DEPLOYKEY_07","Target system denied connection access.  Please provide WBEM access credentials for this system.");
                                    break;

                                 case  8:
                                    sResults = lmBean.redFlag("MSG_DEPLOYKEY_08","Credentials invalid or conflict with a set in use or the trust relationship between domains failed or referenced IPC$ account is locked out.");
                                    break;

                                 case  9:
                                    sResults = lmBean.redFlag("MSG_DEPLOYKEY_09","Specified system is no longer in the database.");
                                    break;

                                 case 10:
                                    sResults = lmBean.redFlag("MSG_DEPLOYKEY_10","Failed to contact this system.  \'Network path not found\' or similar error.");
                                    break;

                                 case 11:
                                    sResults = lmBean.redFlag("MSG_DEPLOYKEY_11","Cannot deploy this key.  Operating system on HP SIM host and specified system must be Microsoft Windows to deploy a key for this product.");
                                    break;

                                 case 12:
                                    sResults = lmBean.redFlag("MSG_DEPLOYKEY_12","Permission to write licensing information at target system denied.");
                                    break;

                                 case 13:
                                    sResults = lmBean.redFlag("MSG_DEPLOYKEY_13","Problem deploying licensing information to this system.");
                                    break;

                                 default:
                                    sResults = lmBean.redFlag("MSG_COLLECTKEY_03","Problem collecting licensing information.");
                                    break;
                                 }
                              out.write("\n                         <SCRIPT language=\"JavaScript\">\n");
                              // The row carries only the device name, the "error" flag and the
                              // chosen message, with key and product left blank.
                              out.write(                        "parent.resultTable.addRow( \"" + jsText(devName) + "\",\"\",\"\",\"error\",\"" + sResults  + "\");");
                              out.write("\n                         </SCRIPT>\n");
                              }
                           }
                        }
                    // This is written for every named device, whether it was found, deleted,
                    // deployed or failed, so the parent's per-device sequence always continues.
                    out.write("\n        <SCRIPT language=\"JavaScript\">\n           parent.deployNextDevice();\n        </SCRIPT>\n");

                    }
             else
                    {
                    // Time Stamp
                    MxDateAndTime theTime   = new MxDateAndTime(loginBean.getLocale(),loginBean.getTimeZone());
                    // The time is formatted with the logged-in user's locale and time zone.
                    String        currentTime = theTime.getDateAndTimeFormatString(0);
                    
                    out.write("\n        <script language='javascript' type='text/javascript'>\n          var theTime = \"");
                    out.print(currentTime);
                    out.write("\";\n          var thePage = \"");
                    out.print(devName);
                    // Only an empty nodeName reaches updateStatus. A missing parameter was turned
                    // into "X", so thePage.length is 1 and the status stays unchanged.
                    out.write("\";\n          if ( 0 == thePage.length)\n          {\n             parent.resultTable.updateStatus(theTime);\n          }\n        </script>\n");

                    }
              
            out.write('\n');
	} catch (Throwable t) {
	    // On any failure other than SkipPageException, buffered output is discarded and the page
	    // context's exception handling takes over, so a half-written script block is not sent.
	    if (!(t instanceof SkipPageException)){
		out = _jspx_out;
		if (out != null && out.getBufferSize() != 0)
		    out.clearBuffer();
		if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
	    }
	} finally {
	    // This runs on every path, including the exception path, returning the page context to the
	    // factory.
	    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
	}
    }
}
