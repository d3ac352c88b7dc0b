/*
 * Runs one upload attempt and answers with script that tells the browser where to go next.
 * _jspService fetches or creates the session-scoped lmBean and loginBean, copies request
 * parameters onto lmBean, and stops early on logout or a missing privilege. It then calls
 * lmBean.doUpload and reads getErrorcode. The code picks a message from getResString (a resource
 * key plus English default), which the script alerts before sending the parent frame to
 * lm_validateLicenseTW.jsp.
 */
package org.apache.jsp.mxportal.lm;

import com.hp.mx.portal.lm.lmBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

import java.io.IOException;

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

public final class lm_005ffileXferSimple_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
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
            // Opens a page context with a session, which the session-scoped beans need, and an
            // 8192-byte auto-flushing buffer; that buffer is what the outer catch clears.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

out.write('\n');
out.write('\n');
out.write('\n');
	lmBean lmBean;
        // Lookup and creation share the session lock so two concurrent requests of one session
        // cannot each store their own lmBean.
        synchronized ( session ) {
          lmBean = (lmBean) _jspx_page_context.getAttribute( "lmBean", PageContext.SESSION_SCOPE );
          if ( lmBean == null ) {
            lmBean = new lmBean();
            _jspx_page_context.setAttribute( "lmBean", lmBean, PageContext.SESSION_SCOPE );
          }
        }
	MxLoginBean loginBean;
        synchronized ( session ) {
          loginBean = (MxLoginBean) _jspx_page_context.getAttribute( "loginBean", PageContext.SESSION_SCOPE );
          if ( loginBean == null ) {
            loginBean = new MxLoginBean();
            _jspx_page_context.setAttribute( "loginBean", loginBean, PageContext.SESSION_SCOPE );
          }
        }
out.write('\n');
out.write('\n');
MxBean.jspInit(request, response);
out.write('\n');
// Copies request parameters onto same-named lmBean properties; this runs before getPrivRqd and
// doUpload, so both see this request's values.
org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("lmBean"), request);
out.write('\n');
out.write('\n');
// If the login bean reports a logout condition, the page stops here and no upload is attempted.
if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;
// A user without the privilege from lmBean.getPrivRqd is forwarded to the not-privileged page; the
// return keeps doUpload from running after the forward.
if (!loginBean.getMxUser().hasPrivilege(lmBean.getPrivRqd())) {
	_jspx_page_context.forward(MxOptions.getNotPrivUrl());
	return;
}

  try {
    // doUpload leaves its outcome in the bean, read back by getErrorcode; an IOException it throws
    // jumps to the catch below.
    lmBean.doUpload( request );

    int errorCode = lmBean.getErrorcode();

    // Code 0 emits a redirect of this document to the update-core page, e.g.
    // lm_mkUpdateCore.jsp?reqType=addfilesimple when getResString returns its default; output
    // continues past this block.
    if( errorCode == 0 ) {

	out.write("\n        <script language='javascript' type='text/javascript'>\n           document.location = '");
	out.print(lmBean.getResString( "URL_UPDATE_CORE_PAGE", "lm_mkUpdateCore.jsp" ) );
	out.write("?reqType=");
	lmBean bean = lmBean;
	out.print("addfilesimple");
	out.write("';\n        </script>\n");
    }

// errormsg starts empty; at most one block below overwrites it, and any code outside 1 to 11
// leaves it empty.
out.write("\n       <script language='javascript' type='text/javascript'>\n       var errormsg = '' ;\n       </script>\n");

    // Codes 1 to 11 are disjoint tests; each places the getResString result directly inside a
    // single-quoted script string.
    if( 1 == errorCode ) {

	out.write("\n          <script language='javascript' type='text/javascript'>\n          errormsg = '");
	out.print(lmBean.getResString( "MSG_UPLOAD_1_NO_FILE", "No filename specified." ) );
	out.write("' ;\n          </script>\n");

    }

    if( 2 == errorCode ) {

	out.write("\n          <script language='javascript' type='text/javascript'>\n          errormsg = '");
	out.print(lmBean.getResString( "MSG_UPLOAD_2_EMPTY_FILE", "Invalid file specified." ) );
	out.write("' ;\n          </script>\n");

    }

    if( 3 == errorCode ) {

	out.write("\n          <script language='javascript' type='text/javascript'>\n          errormsg = '");
	out.print(lmBean.getResString( "MSG_UPLOAD_3_EXCEPTION", "Unknown file processing error." ) );
	out.write("' ;\n          </script>\n");

    }

    if( 4 == errorCode ) {

	out.write("\n          <script language='javascript' type='text/javascript'>\n          errormsg = '");
	out.print(lmBean.getResString( "MSG_UPLOAD_4_NOLPAQTAG", "Invalid file format." ) );
	out.write("' ;\n          </script>\n");

    }

    if( 5 == errorCode ) {

	out.write("\n          <script language='javascript' type='text/javascript'>\n          errormsg = '");
	out.print(lmBean.getResString( "MSG_UPLOAD_5_NOKEYTAG", "Invalid file format, no KEY tag." ) );
	out.write("' ;\n          </script>\n");

    }

    if( 6 == errorCode ) {

	out.write("\n          <script language='javascript' type='text/javascript'>\n          errormsg = '");
	out.print(lmBean.getResString( "MSG_UPLOAD_6_NOKEYSTRTAG", "Invalid file format, no KEYSTRING tag." ) );
	out.write("' ;\n          </script>\n");

    }

    if( 7 == errorCode ) {

	out.write("\n          <script language='javascript' type='text/javascript'>\n          errormsg = '");
	out.print(lmBean.getResString( "MSG_UPLOAD_7_NOPNTAG","Invalid file format, no PRODUCTNAMEn tag." ) );
	out.write("' ;\n          </script>\n");

    }

    if( 8 == errorCode ) {

	out.write("\n          <script language='javascript' type='text/javascript'>\n          errormsg = '");
	out.print(lmBean.getResString( "MSG_UPLOAD_8_NOPVTAG","Invalid file format, no PRODUCTVERSIONn tag." ) );
	out.write("' ;\n          </script>\n");

    }

    if( 9 == errorCode ) {

	out.write("\n          <script language='javascript' type='text/javascript'>\n          errormsg = '");
	out.print(lmBean.getResString( "MSG_UPLOAD_9_BADKEY", "Key is not valid." ) );
	out.write("' ;\n          </script>\n");

    }

    if( 10 == errorCode ) {

	out.write("\n          <script language='javascript' type='text/javascript'>\n          errormsg = '");
	out.print(lmBean.getResString( "MSG_UPLOAD_10_NOTUNIQUE", "Key is not unique." ) );
	out.write("' ;\n          </script>\n");

    }

    if( 11 == errorCode ) {

	out.write("\n          <script language='javascript' type='text/javascript'>\n          errormsg = '");
	out.print(lmBean.getResString( "MSG_UPLOAD_11_INVALIDFILEEXTENSION", "Invalid file name extension." ) );
	out.write("' ;\n          </script>\n");

    }

// Reached for every code, 0 included: alerts errormsg and moves the parent frame, not this
// document.
out.write("\n       <script language='javascript' type='text/javascript'>\n       alert(errormsg);\n       parent.document.location='lm_validateLicenseTW.jsp';\n       </script>\n");


  } catch ( IOException e ) {

// An IOException shows the generic processing message and sends the parent frame to the same page.
out.write("\n\n     <script language='javascript' type='text/javascript'>\n     alert( '");
	out.print(lmBean.getResString( "MSG_UPLOAD_3_EXCEPTION", "Unknown file processing error." ) );
	out.write("');\n     parent.document.location='lm_validateLicenseTW.jsp';\n     </script>\n");

} 

out.write("\n<html>\n  <head><title>File Upload Helper Page</title></head>\n  <body></body>\n</html>\n");
    }
 catch( Throwable t) {
	// Any other failure except SkipPageException discards unflushed output and goes to
	// handlePageException.
	if (!(t instanceof SkipPageException)) {
	    out = _jspx_out;
	    if (out != null && out.getBufferSize() != 0)
	        out.clearBuffer();
	    if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
	}
    } finally {
	// Releases the page context on every exit, the early returns included.
	if (_jspxFactory!= null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
}
}
