/*
 * Serves a debug form that walks an SNMP subtree with repeated GET NEXT requests, behind the same
 * login-bean, logout and debug-privilege checks. The form fields are filled from the request
 * parameters, or from defaults, and are always HTML-escaped. On a POST with a non-empty address,
 * community and OID, each reply becomes a table row with its OID, an optional MIB name and a
 * value. Each reply's OID becomes the next request's OID. The walk stops on an error, on a
 * repeated OID, on an exception, or once the returned OID no longer starts with the starting OID.
 * Name lookup trims characters off the end of the returned OID until `MibVariable` knows it, and
 * keeps the trim depth that worked in `lastPos` as the first guess for the next row.
 */
package org.apache.jsp.mxdebug;

import com.hp.mx.core.protocol.snmp.MibVariable;
import com.hp.mx.core.protocol.snmp.SnmpRequest;
import com.hp.mx.core.protocol.snmp.SnmpResponse;
import com.hp.mx.core.protocol.snmp.SnmpResponseVarBind;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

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
import org.apache.jasper.runtime.JspSourceDependent;

public final class snmpgetNext_jsp extends HttpJspBase implements JspSourceDependent {

    private static java.util.Vector dependants;

    public java.util.List getDependants() {
        return dependants;
    }

    // Escapes request-supplied text before it is written into the page
    private static String escapeHtml(String value) {
        // A null value passes through as null. Otherwise each of the five markup characters
        // becomes an entity, so `a<b"` becomes `a&lt;b&quot;`. That lets request text sit inside
        // the double-quoted value attributes and table cells below.
        if (value == null) {
            return null;
        }
        StringBuffer buf = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            case '&':
                buf.append("&amp;");
                break;
            case '<':
                buf.append("&lt;");
                break;
            case '>':
                buf.append("&gt;");
                break;
            case '"':
                buf.append("&quot;");
                break;
            case '\'':
                buf.append("&#39;");
                break;
            default:
                buf.append(c);
                break;
            }
        }
        return buf.toString();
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
        javax.servlet.jsp.PageContext _jspx_page_context = null;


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
            // Session handling, logout and privilege checks follow the same pattern as the session
            // list page: the bean is created under the session lock, and the page forwards and
            // returns when the debug privilege is missing.
            _jspx_out = out;

      out.write("\n\n\n\n");

MxLoginBean loginBean = null;
synchronized (session) {
      loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean",PageContext.SESSION_SCOPE);
      if (loginBean == null){
        loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
     out.write('\n');
     out.write('\n');

		MxBean.jspInit(request, response);

	if (loginBean.checkLogoutConditionForWebPage(pageContext))
		return;

	/*
	 * Verify that user has the debug authorization to view this page if not,
	 * reroute the user and end this procedure
	 */
	if ( !loginBean.getMxUser().hasPrivilege(
			MxSubjectPrivilege.DEBUG_PRIVILEGE) ) {
		
      out.write("\n        ");
 
		_jspx_page_context.forward( MxOptions.getNotPrivUrl());
		
 return; 
}

    String devIp          = "";
    String comStr          = "public";
    String oidStr       = "1.3.6.1.2.1";

// A parameter replaces its default only when it is present. A submitted empty field replaces it
// with "", which later leads to one of the "need ..." messages.
if (request.getParameter("sysAddress") != null)
    devIp = request.getParameter("sysAddress");
if (request.getParameter("comStr") != null)
    comStr = request.getParameter("comStr");
if (request.getParameter("oidStr") != null)
    oidStr = request.getParameter("oidStr");


      out.write("\n\n<HTML>\n<HEAD>\n\n\n<LINK REL=STYLESHEET TYPE=\"text/css\" HREF=\"../StyleSheets/XeBaseStyles.css\">\n    <script language=\"JavaScript\" src=\"../javascript/XeGlobalFunctions.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/XeHelp.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/layout.js\"></script>\n</head>\n<BODY>\n    <form name=\"snmpForm\" action=\"snmpgetNext.jsp\" method=\"post\">\n    This will make a SNMP GET NEXT request until the current tree is exhausted.<br><br>\n    <table>\n    <tr><td>Host IP</td><td> <input type=\"text\" value=\"");
      out.print(escapeHtml(devIp));
      out.write("\"  name=\"sysAddress\"></td></tr>\n    <tr><td>Community String </td><td> <input type=\"text\" value=\"");
      out.print(escapeHtml(comStr));
      out.write("\" name=\"comStr\" ></td></tr>\n    <tr><td>SNMP OID </td><td> <input type=\"text\" value=\"");
      out.print(escapeHtml(oidStr));
      out.write("\" name=\"oidStr\" size=60></td></tr>\n    <tr><td> <input type=\"checkbox\"  name=\"wantNames\" size=60></td><td>Get Descriptive Name </td></tr>\n\n    </table>\n    <br>\n        <input type=\"submit\"  value=\"RUN\">\n    </FORM>\n");


// if post and good stuff
if  (request.getMethod().equalsIgnoreCase("POST") && devIp != null && devIp.length() > 0) {
    if (comStr != null && comStr.length()!= 0) { 
        if (oidStr != null && oidStr.length()!= 0) {
// go fetch the values
            
      out.write("\n        Getting Data...<br>\n            <table width=\"100%\" border=\"1\">\n            <tr>\n            <td width=\"15%\">OID</td><td width=\"15%\">Name</td><td width=\"70%\">Value </td>\n            </tr>\n");

            // Flushing sends the form and table header before the SNMP requests start, since those
            // may wait on network timeouts.
            out.flush();
            boolean error = false;
            SnmpRequest curReq = new SnmpRequest();
            curReq.setDeviceAddress(devIp);
            curReq.addSnmpGetVarbind(oidStr);
            curReq.setCommunityName(comStr);
            curReq.setNumberOfRetries("1");
            curReq.setTimeout("4");             
            // `lastOid` is the OID just requested; it is used in error rows and to detect an agent
            // that returns the same OID again.
            String lastOid = oidStr;
            MibVariable mibVar = new MibVariable();
            int cnt = 0;
            // `lastPos` is how many characters were trimmed from the end of the previous reply's
            // OID for a successful name lookup. It starts at 2.
            int lastPos = 2;
            while (!error) {
                // `clearSnmpReqInfo` runs after each successful step, so the target, community,
                // retry count and timeout are set again before every request.
                curReq.setDeviceAddress(devIp);
                curReq.setCommunityName(comStr);
                curReq.setNumberOfRetries("1");
                curReq.setTimeout("4");
                try {
                    curReq.SnmpGetNext();
                    SnmpResponse resp = curReq.getResponseVarbinds();
                    SnmpResponseVarBind oneVb = resp.getFirst();
                        // A failed response, a missing varbind or a varbind error ends the walk.
                        // `String.valueOf` lets a null varbind print as "null" in the error row.
                        if (resp.getIsError() || oneVb == null || oneVb.isError()) {
                            
      out.println("<tr><td colspan=3>Error ");
      out.print(escapeHtml(lastOid));
      out.print(" resp= ");
      out.print(escapeHtml(String.valueOf(oneVb)));
      out.println("</td></tr>");

                            error = true;
                        }
                        else {
                            
      out.print("<tr><td width=\"15%\">");
      out.print(escapeHtml(oneVb.getOid()));
      out.println("&nbsp&nbsp</td>");

                                out.print("<td width=\"15%\">");
                                // Browsers send a checkbox only when it is ticked, so names are
                                // looked up only then.
                                if (request.getParameter("wantNames") != null) {
                                    mibVar.setVarname("unknown");
                                    int pos = 0;
                                    String respOid = new String(oneVb.getOid());
                                    // The remembered depth is reused only while it stays below the
                                    // OID length minus 6. For example, a 17-character OID with
                                    // `lastPos` 4 first tries its first 13 characters; with
                                    // `lastPos` 11 it falls back to 2 and tries the first 15.
                                    if (lastPos < respOid.length()-6)
                                        pos = lastPos;
                                    else 
                                        pos = 2;

                                    mibVar.loadObjectInfoByOid(respOid.substring(0,respOid.length()-pos));
                                    // If the remembered depth finds no name, trimming exactly 2
                                    // characters is tried next.
                                    if (mibVar.getVarname().equals("unknown")) {
                                        pos=2;
                                        mibVar.loadObjectInfoByOid(respOid.substring(0,respOid.length()-pos));
                                    }
                                    
                                    // The scan then trims one more character per lookup, starting
                                    // at 3. It stops on a known name, at the OID length minus 6,
                                    // or at 30. Because `pos` is incremented after each lookup, a
                                    // match found at a trim of 3 leaves `pos` at 4.
                                    if (mibVar.getVarname().equals("unknown")) {
                                        pos++;
                                        while ( mibVar.getVarname().equals("unknown") && (pos < respOid.length()-6) && pos < 30) {
                                            mibVar.loadObjectInfoByOid(respOid.substring(0,respOid.length()-pos));
                                            pos++;
                                        }
                                        
                                    }
                                    
                                    out.print(escapeHtml(String.valueOf(mibVar.getVarname())));
                                    
                                    // `lastPos` changes only after a successful lookup, so an
                                    // unknown name keeps the previous guess for the next row.
                                    if (!mibVar.getVarname().equals("unknown")) {
                                        lastPos = pos;
                                    }
                                    
                                }
                                
                                out.println( "&nbsp&nbsp</td>");
                                 out.print("<td width=\"70%\">");
                                // SNMP value types: INTEGER, Counter32, Gauge32, TimeTicks, OBJECT IDENTIFIER, IpAddress
                                switch (oneVb.getIntType()) {
                                case 2:
                                case 65:
                                case 66:
                                case 67:
                                    out.print(oneVb.getIntValue());
                                    break;
                                case 6:
                                    out.print(escapeHtml(String.valueOf(oneVb.getOidValue())));
                                    break;
                                case 64:
                                    out.print(escapeHtml(String.valueOf(oneVb.getIPAddrValue())));
                                    break;
                                default:
                                    out.print(escapeHtml(String.valueOf(oneVb.getValue())));
                                    break;
                                }
                                out.println("</td>");
                            
                            out.println("</tr>");
                            // An agent that answers with the OID it was asked for would make this
                            // loop repeat forever, so that case ends the walk.
                            if (lastOid.equals(oneVb.getOid())) {
                                out.println("<tr><td>Error loop</td></tr>");
                                error = true;
                            }
                            // The walk ends at the first reply whose OID text doesn't begin with
                            // the starting OID string; that row has already been printed above.
                            if (oneVb.getOid().indexOf(oidStr)  != 0 ) {
                                out.println("<tr><td>Done...</td></tr>");
                                error = true;
                            }
                            lastOid = oneVb.getOid();
                            curReq.clearSnmpReqInfo();
                            // The next GET NEXT asks for whatever follows the OID just returned.
                            curReq.addSnmpGetVarbind(lastOid);

                        }
                        
                        out.flush();
                        // `cnt` counts each request that didn't throw, including one ending in an
                        // error row. Every 20th one closes the table and opens a new one with its
                        // own header row.
                        cnt++;
                        if (cnt%20 == 0) {    
                                // start a new table every 20 rows
                                
      out.write("\n                    </table>\n            <table width=\"100%\" border=\"1\">\n            <tr>\n            <td width=\"15%\">OID</td><td width=\"15%\">Name</td><td width=\"70%\">Value </td>\n            </tr>\n                    ");
 }
                    } // end try
                    catch (Exception ex) {
                        // Any exception from the request or from the output ends the walk with a
                        // single row and no details.
                        out.println("<tr><td>Exception</td></tr>");
                        error = true;
                    }
                }

      out.write("\n</table>\n");
 
        }
        else {
            // Reached when a POST carries an address but an empty OID.
            out.println("need OID string ");
        }
    }
    else {
        // Reached when a POST carries an address but an empty community string.
        out.println("need community string ");
    }
}

      out.write("\n</body>\n");
    } catch (Throwable t) {
      // As on the session list page, other throwables discard buffered output and go to the page
      // context, while `SkipPageException` is swallowed.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context after a completed walk, an error or either early return.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
