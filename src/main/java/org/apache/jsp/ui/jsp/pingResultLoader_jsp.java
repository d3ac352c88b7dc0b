/*
 * Pings one named device and reports each result to the parent frameset through generated
 * JavaScript. The device is looked up by node or host name. Each IP address gets a reachability
 * probe and each IPX address a config request; each probe is timed and written as an addRow call
 * with name, type, address, product, OS, result code and elapsed milliseconds. Result codes are
 * "0" reached, "1" not reached, "2" device not found or deleted, and "3" no addresses. After any
 * non-empty name the page calls parent.pingNextDevice() to continue the chain. An empty name
 * instead posts the current time through updateStatus, which ends it.
 */
package org.apache.jsp.ui.jsp;

import com.hp.mx.core.controllers.MxNodeController;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.nodemanager.NodeTypeMapper;
import com.hp.mx.core.protocol.ipx.IpxConfigRequest;
import com.hp.mx.core.protocol.reachable.Reachable;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxDateAndTime;
import com.hp.mx.portal.ui.MxLoginBean;

import java.util.Calendar;
import java.util.Iterator;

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

public final class pingResultLoader_jsp
    extends HttpJspBase
        implements org.apache.jasper.runtime.JspSourceDependent
{

    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
	return _jspx_dependants;
    }

    // Escapes text for output inside a double-quoted JavaScript string.
    private static String escapeJs(String s) {
	StringBuilder sb = new StringBuilder(s.length());
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    switch (c) {
		case '\\': sb.append("\\\\"); break;
		case '"': sb.append("\\\""); break;
		case '\'': sb.append("\\'"); break;
		case '<': sb.append("\\u003c"); break;
		case '>': sb.append("\\u003e"); break;
		case '\n': sb.append("\\n"); break;
		case '\r': sb.append("\\r"); break;
		default: sb.append(c);
	    }
	}
	return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse  response)
	throws java.io.IOException, ServletException
    {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
	JspWriter _jspx_out = null;
	javax.servlet.jsp.PageContext _jspx_page_context = null;


	try {
	    _jspxFactory = JspFactory.getDefaultFactory();
	    response.setContentType("text/html");
            // Arguments: no error page URL, session participation on, 8192-character buffer with
            // autoflush.
            pageContext = _jspxFactory.getPageContext(this, request, response,
				null, true, 8192, true);
	    _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
	    _jspx_out = out;

	  out.write('\n');
	  out.write('\n');

		MxLoginBean loginBean = null;
		// Locking the session makes get-or-create atomic, so concurrent requests in one session
		// share one login bean.
		synchronized (session) {
			loginBean = (MxLoginBean)_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
			if (loginBean == null){
				loginBean = new MxLoginBean();
				_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
			}
		}
	
	  out.write("\n\n\n\n<!-- process parameter and execute chores  -->\n");

	MxBean.jspInit(request, response);

	// The login bean's locale localizes the device type text. Its locale and time zone together
	// format the completion timestamp.
	java.util.Locale locale = loginBean.getLocale();

	String devName = request.getParameter("nodeName");
	// A missing parameter is treated like an empty one, which is the end-of-run signal.
	if( devName == null ) {devName = "";}

	// dName starts as the requested name, so a not-found row still shows what was asked for.
	String dName = devName;
	String curIp = "";
	String type = "";
	NodeTypeMapper nodeTypeMapper = null;
	String devType = "";
	String devProductName = "";
	String osName = "";
	String sResult = null;
	
	long elapseTime = 0;

	// An empty name means the frameset has no names left to ping.
	if( devName.equals("") )
	{
		MxDateAndTime theTime = new MxDateAndTime( loginBean.getLocale(), loginBean.getTimeZone() );
		String currentTime = theTime.getDateAndTimeFormatString( 0 );

	  out.write("\n\n<script language='javascript' type='text/javascript'>\n    parent.resultTable.updateStatus(\"");
	{java.lang.String __v_tmp;
// No pingNextDevice call is written in this branch, so the chain stops here.
if ((__v_tmp  = String.valueOf(currentTime)) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\");\n</SCRIPT>\n\n");

	}
	else
	{
		boolean bRet = false;
		// These values are replaced by the device's own SNMP retry and timeout before any probe
		// runs.
		int retries = 4;
		int timeout = 2;
		MxNode dev = null;
		
		try
		{
			// Any exception during the lookup or while reading fields, including a null node,
			// falls to the catch and counts as not found. Fields read before the failure keep
			// their values and appear in the row.
			dev = MxNodeController.getDefaultControllerNoEx().getNodeByNodeOrHostName( devName );			
			dName = dev.getNameString();
			osName = dev.getOSNameStr();
			type = dev.getDeviceType();
			nodeTypeMapper = NodeTypeMapper.getDefaultMapper();
			devType = nodeTypeMapper.getLocalizedDisplayString(type, locale);
			devProductName = dev.getModel();
		}
		catch( Exception ex )
		{
			dev = null;
		}

		// A device marked deleted is reported the same way as a missing one.
		if( null != dev && !dev.isDeviceDeleted()) //Device Found in Datastore
		{
			Calendar rightNow = Calendar.getInstance();
			long startTime = 0;
			long endingTime = 0;
			
			retries = dev.getSnmpRetry();
			timeout = dev.getSnmpTimeOut();

			boolean hasOneAddr = false;

			// check if IP is reachable
			Iterator iter = dev.getIPAddressList().iterator();
			// Every IP address gets its own row. hasOneAddr records that at least one address of
			// either kind existed.
			while ( iter.hasNext() )
			{
				hasOneAddr = true;
				curIp = (String) iter.next();

				// Fresh Calendar readings bracket only the probe call, so the elapsed time covers
				// the probe alone.
				rightNow = Calendar.getInstance();
				startTime = rightNow.getTimeInMillis();
				
				// Reachable takes the timeout before the retry count.
				bRet = Reachable.isAddressReachable(curIp, timeout, retries);

				rightNow = Calendar.getInstance();
				endingTime = rightNow.getTimeInMillis();
			
				if( bRet )
				{
					sResult = "0";
				}
				else 
				{
					sResult = "1";
				}

				// Milliseconds; for example, a start of 1000 and an end of 1250 give 250, written
				// below as an int.
				elapseTime = endingTime-startTime;

	  out.write("\n\n<script language='javascript' type='text/javascript'>\n    parent.resultTable.addRow(\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = escapeJs(String.valueOf(dName))) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = escapeJs(String.valueOf(devType))) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = escapeJs(String.valueOf(curIp))) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = escapeJs(String.valueOf(devProductName))) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = escapeJs(String.valueOf(osName))) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"");
	{java.lang.String __v_tmp;
// sResult is always one of the fixed digit codes, so it is written without escaping.
if ((__v_tmp  = String.valueOf(sResult)) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = String.valueOf((int)elapseTime)) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\");\n</SCRIPT>\n\n");

			}

			// check IPX reachability
			iter = dev.getIPXAddressList().iterator();
			// The same iterator variable is reused for the IPX list. Each address again produces
			// one timed row with the same column order.
			while ( iter.hasNext() )
			{
				hasOneAddr = true;
				String curIpx = (String) iter.next();

				// IpxConfigRequest takes retries before timeout, the reverse of the argument order
				// passed to Reachable.
				IpxConfigRequest ipxConfigReq = new IpxConfigRequest(curIpx, retries, timeout);
				rightNow = Calendar.getInstance();
				startTime = rightNow.getTimeInMillis();

				bRet = ipxConfigReq.SendRequest();

				rightNow = Calendar.getInstance();
				endingTime = rightNow.getTimeInMillis();

				if( bRet )
				{
					sResult = "0";
				}
				else 
				{
					sResult = "1";
				}

				elapseTime = endingTime-startTime;
				
	  out.write("\n\n<script language='javascript' type='text/javascript'>\n    parent.resultTable.addRow(\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = escapeJs(String.valueOf(dName))) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = escapeJs(String.valueOf(devType))) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = escapeJs(String.valueOf(curIpx))) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = escapeJs(String.valueOf(devProductName))) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = escapeJs(String.valueOf(osName))) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = String.valueOf(sResult)) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = String.valueOf((int)elapseTime)) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\");\n</SCRIPT>\n\n");

			}

			// Reached only when both address lists were empty. curIp is still "", and the
			// elapsed-time field is written empty.
			if ( !hasOneAddr )
			{
				sResult = "3"; // no address associated with device
				
	  out.write("\n\n<script language='javascript' type='text/javascript'>\n    parent.resultTable.addRow(\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = escapeJs(String.valueOf(dName))) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = escapeJs(String.valueOf(devType))) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = escapeJs(String.valueOf(curIp))) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = escapeJs(String.valueOf(devProductName))) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = escapeJs(String.valueOf(osName))) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = String.valueOf(sResult)) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"\");\n</SCRIPT>\n\n");

			}
		}
		else //Device not found in the datastore
		{
			// Address and elapsed time stay empty. Type, product and OS are empty unless the
			// lookup set them before failing.
			sResult = "2"; 

	  out.write("\n\n<script language='javascript' type='text/javascript'>\n    parent.resultTable.addRow(\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = escapeJs(String.valueOf(dName))) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = escapeJs(String.valueOf(devType))) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = escapeJs(String.valueOf(curIp))) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = escapeJs(String.valueOf(devProductName))) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = escapeJs(String.valueOf(osName))) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = String.valueOf(sResult)) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\",\"\");\n</SCRIPT>\n\n");

		}
	  // Written for every non-empty name whatever the outcome, so the frameset moves on to its
	  // next device.
	  out.write("\n\n<script language='javascript' type='text/javascript'>\n    parent.pingNextDevice();\n</SCRIPT>\n\n");
}
	  out.write('\n');
	} catch( Throwable t ) { 
	    // SkipPageException ends quietly; other failures clear any buffered output and go to the
	    // page context's exception handling.
	    if( !(t instanceof SkipPageException )){ 
		out = _jspx_out;
		if( out != null && out.getBufferSize() != 0 )
		    out.clearBuffer();
		if( _jspx_page_context != null ) _jspx_page_context.handlePageException(t);
	    }
	} finally {
	    // Returns the page context on every exit once the factory was obtained.
	    if( _jspxFactory != null ) _jspxFactory.releasePageContext(_jspx_page_context);
	}
    }

}
