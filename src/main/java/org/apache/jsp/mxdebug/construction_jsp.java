/*
 * Renders a debug page for one construction in one store, after checking the session login bean
 * and the debug privilege. The page reads the store and construction request parameters and scans
 * every store's construction list for a name match. On a match it may force an exception into the
 * construction's thread when a kill parameter is present. It then prints run statistics, queue
 * details, a component tree and the construction's error text. The tree rows come from
 * writeOneComponent, which starts at the construction's start location and recurses through true
 * and false paths. It reads the compareStore and cname fields, so _jspService must set them before
 * the walk begins.
 */
package org.apache.jsp.mxdebug;

import com.hp.mx.core.automation.Construction;
import com.hp.mx.core.automation.ConstructionWrapper;
import com.hp.mx.core.automation.ManagementAutomatable;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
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
import org.apache.jasper.runtime.JspSourceDependent;

public final class construction_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Holds the store request parameter. _jspService assigns it, and writeOneComponent puts it into
   * every component detail link.
   */
  String compareStore = "";
  /**
   * Holds the construction request parameter, which writeOneComponent puts into every detail link
   * next to compareStore.
   */
  String cname = "";

  // Writes one table row per component, following the true and false paths
  // recursively; theVisitedList keeps each path of a component from being shown twice.
  public void writeOneComponent(JspWriter out, Construction.Location loc, String someText, Hashtable theVisitedList) {
    try {
      ManagementAutomatable nextC = null;
      String nextText = null;
      String cName2 = null;
      String str = null;
      String searchStr;

      // An empty someText marks the top-level call, which prints the start component's own row and
      // turns someText into the path prefix. Recursive calls always pass nonempty text, because
      // their caller has already printed their row.
      if (someText.length() == 0)
      {
        ManagementAutomatable curC = loc.getComponent();
        someText = curC.ComponentName() +" (" + curC.getClass().getName() + ") ";
        out.print( "<tr><td>"+ someText +"</td>" );
        out.print( "<td>" + (curC.getCallCount()) + "</td>" );
        out.print( "<td>" + (curC.getDoneCount()) + "</td>" );
        out.print( "<td>" + (curC.getTimeRunning()) + "</td>" );
        // This guard avoids dividing by zero for a component that has never completed. With a
        // running time of 300 and a done count of 4, the cell shows 300 divided by 4.
        if( curC.getDoneCount() != 0 )
          out.print( "<td>" + (curC.getTimeRunning() / curC.getDoneCount()) + "</td>" );
        else
          out.print( "<td>na</td>" );
        out.print( "<td>" + (curC.GetDebugInfo()) + "</td>" );

        out.print( "</tr>\n" );
      }

      truePathBlock:
      if( loc.getTruePath() != null )
      {
        nextC = loc.getTruePath().getComponent();
        cName2 = nextC.ComponentName();
        str = nextC.ComponentName() + " (" + nextC.getClass().getName() + ") ";
        // The key is the name, the class and the branch label. A component reached through both
        // branches therefore gets two entries. Different locations whose components share a name
        // and class share one key, so only the first of them is shown.
        searchStr = str + ":TRUE";

        // Leaving here skips only this branch; the false path of this location is still walked.
        if( theVisitedList.get( searchStr ) != null )
          break truePathBlock;
        theVisitedList.put( searchStr, searchStr );

        nextText = "";
        // A non-null detail HTML decides whether the component name becomes a link to
        // constructionDetail.jsp carrying the encoded store, construction and component names.
        if( nextC.getDetailHtml( true ) != null )
        {
          // The text accumulates the whole path, so a second-level row reads like "A (p.A)
          // =>True=> B (p.B) " and a deeper row appends to that.
          nextText = someText + "=>True=> <A HREF=\"constructionDetail.jsp?store="+encodeParam( compareStore )+"&construction=" + encodeParam( cname ) + "&component=" + encodeParam( cName2 ) + "\">" + str + "</a>";
        }
        else
            nextText = someText + "=>True=> " + str;
        out.print( "<tr><td>"+ nextText +"</td>" );
        out.print( "<td>" + (nextC.getCallCount()) + "</td>" );
        out.print( "<td>" + (nextC.getDoneCount()) + "</td>" );
        out.print( "<td>" + (nextC.getTimeRunning()) + "</td>" );
        if( nextC.getDoneCount() != 0 )
          out.print( "<td>" + (nextC.getTimeRunning() / nextC.getDoneCount()) + "</td>" );
        else
          out.print( "<td>na</td>" );
        // The trailing &nbsp keeps the cell from rendering empty when the debug text is empty.
        out.print( "<td>" + (nextC.GetDebugInfo() + "&nbsp") + "</td>" );

        out.print( "</tr>\n" );

        // Passing the same visited table into the recursion makes cycles in the location graph end
        // once every branch key has been seen.
        writeOneComponent( out, loc.getTruePath(), nextText, theVisitedList );
      }

      // The false branch is handled only after the whole true subtree has been printed. The rows
      // therefore come out depth-first, with true before false.
      if( loc.getFalsePath() != null )
      {
        nextC = loc.getFalsePath().getComponent();
        cName2 = nextC.ComponentName();
        str = nextC.ComponentName() + " (" + nextC.getClass().getName() + ") ";
        searchStr = str + ":FALSE";

        // The false branch is the last step of the method, so returning here skips no other work.
        if( theVisitedList.get( searchStr ) != null )
          return;
        theVisitedList.put( searchStr, searchStr );

        nextC.getCallCount();
        nextC.GetDebugInfo();
        nextText = "";

        if( nextC.getDetailHtml( true ) != null )
        {
          nextText = someText + "=>False=> <A HREF=\"constructionDetail.jsp?store="+encodeParam( compareStore )+"&construction=" + encodeParam( cname ) + "&component=" + encodeParam( cName2 ) + "\">" + str + "</a>";
        }
        else
            nextText = someText + "=>False=> " + str;
        out.print( "<tr><td>"+ nextText +"</td>" );
        out.print( "<td>" + (nextC.getCallCount()) + "</td>" );
        out.print( "<td>" + (nextC.getDoneCount()) + "</td>" );
        out.print( "<td>" + (nextC.getTimeRunning()) + "</td>" );
        if( nextC.getDoneCount() != 0 )
          out.print( "<td>" + (nextC.getTimeRunning() / nextC.getDoneCount()) + "</td>" );
        else
          out.print( "<td>na</td>" );
        out.print( "<td>" + (nextC.GetDebugInfo() + "&nbsp") + "</td>" );

        // The recursion carries the false-path text forward, just as the true branch does with its
        // own text.
        writeOneComponent( out, loc.getFalsePath(), nextText, theVisitedList );
      }
    }
    catch( Exception ex )
    {
    }
  }

  // URL-encodes a request value for use in a link; null is kept as null
  private static String encodeParam(String value) throws UnsupportedEncodingException {
    // URLEncoder uses form encoding, so a space becomes "+". UTF-8 is a charset every Java
    // platform must support.
    return value == null ? null : URLEncoder.encode(value, "UTF-8");
  }

    /**
     * Nothing in this class assigns this field, so getDependants returns null.
     */
    static private Vector _jspx_dependants;

    public List getDependants() {
        return _jspx_dependants;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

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
            // The arguments are: no error page URL, a session is needed, an 8192-byte output
            // buffer, and autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                                            null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

	    MxLoginBean loginBean = null;
	    // Locking on the session stops concurrent requests from each creating and storing a
	    // separate login bean.
	    synchronized(session) {
		    loginBean =
			    (MxLoginBean)_jspx_page_context.getAttribute(
					    "loginBean", PageContext.SESSION_SCOPE);
		    if (loginBean == null) {
			    loginBean = new MxLoginBean();
			    _jspx_page_context.setAttribute("loginBean",
					    loginBean, PageContext.SESSION_SCOPE);
		    }
	    }
            out.write("\n\n\n\n");
            out.write('\n');
            out.write('\n');
            MxBean.jspInit(request, response);
            // When the logout condition holds, the page stops here and writes nothing more.
            if (loginBean.checkLogoutConditionForWebPage(_jspx_page_context)) {

	return;

}
            // A user without the debug privilege is forwarded to the not-privileged page. The
            // return stops any further output after the forward.
            if( ! loginBean.getMxUser().hasPrivilege( MxSubjectPrivilege.DEBUG_PRIVILEGE ) ) {
            out.write("\n        ");
 
                _jspx_page_context.forward(MxOptions.getNotPrivUrl());

            return;
            }

            out.write("\n\n<HTML>\n<HEAD>\n\n<LINK REL=STYLESHEET TYPE=\"text/css\" HREF=\"../StyleSheets/XeBaseStyles.css\">\n    <script language=\"JavaScript\" src=\"../javascript/XeGlobalFunctions.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/layout.js\"></script>\n\n    <STYLE TYPE=\"text/css\">\n    <!--\n        A.subSectionMenu {font-family:arial; font-size:10pt; font-weight:normal; background:#006699; color:white; text-align:right;}\n    -->\n    </STYLE>\n</HEAD>\n\n\n");
            out.write('\n');
            out.write('\n');
            out.write('\n');

	compareStore = request.getParameter( "store" );
        cname = request.getParameter( "construction" );
        String kill = request.getParameter( "kill" );
        // The table is created fresh for each request, so rows seen in an earlier walk are never
        // hidden.
        Hashtable visited = new Hashtable();
        Hashtable allConstructions = ConstructionWrapper.getAllConstructions();
        // getAllConstructions is read as a map from store name to a Vector of ConstructionWrapper.
        // Only the entry whose key equals compareStore is used. If the store parameter is missing,
        // no key matches and only the trailing link is printed.
        for( Enumeration els = allConstructions.keys(); els.hasMoreElements(); )
        {
          String store = (String)els.nextElement();
          if( ! store.equals( compareStore ) )
            continue;

          Vector constructions = (Vector)allConstructions.get( store );

          for( Enumeration clist = constructions.elements(); clist.hasMoreElements(); )
          {
            ConstructionWrapper c = (ConstructionWrapper)clist.nextElement();
            String name = c.getConstructionName();

            // Each construction in the store whose name matches gets its own full section, so
            // duplicate names produce repeated sections.
            if( name.equals( cname ) )
            {
              // Any kill value, even an empty one, forces the exception before the statistics are
              // read.
              if( kill != null )
                c.ForceExceptionToThread();

            out.write("\n\n<body>\n\n<h2>Construction :\n");
            out.print( name );
            out.write("\n</h2>\n\n<table border=\"1\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\" height=\"54\">\n  <tr class=groupBoxHeader>\n    <td width=\"14%\"  height=\"19\"><SPAN class=groupBoxHeader >Run Count</SPAN></td>\n    <td width=\"14%\" height=\"19\"><SPAN class=groupBoxHeader >Time Started Run</SPAN></td>\n    <td width=\"14%\" height=\"19\"><SPAN class=groupBoxHeader >Last Time Completed Run</SPAN></td>\n    <td width=\"14%\"  height=\"19\"><SPAN class=groupBoxHeader >Elapsed Time</SPAN></td>\n    <td width=\"14%\"  height=\"19\"><SPAN class=groupBoxHeader >Avg Run Time(ms)</SPAN></td>\n    <td width=\"15%\"  height=\"19\"><SPAN class=groupBoxHeader >Longest Run(ms)</SPAN></td>\n    <td width=\"7%\"  height=\"19\"><SPAN class=groupBoxHeader >Errors?</SPAN></td>\n    <td width=\"8%\" height=\"19\"><SPAN class=groupBoxHeader >Running?</SPAN></td>\n  </tr>\n\n");

		out.print( "<tr class=groupBoxData>\n<td width=\"14%\" height=\"15\">" );
		int runcount = c.getRunCount();
		out.print( "" + runcount );

		long startedrun = c.getTimeStarted();
		out.print( "</td>\n      <td width=\"14%\" height=\"15\">" );
		// A value of zero is taken to mean the construction has never started a run.
		if( startedrun == 0 ) {
			out.print( "never" );
		}
		else {
			Date d = new Date( startedrun );
			out.print( d.toString() );
		}

		out.print( "</td>\n      <td width=\"14%\" height=\"15\">" );
		long lastrun = c.getLastTimeRun();
		if( lastrun == 0 ) {
			out.print( "never completed a run" );
		}
		else {
			Date d = new Date( lastrun );
			out.print( d.toString() );
		}

		out.print( "</td>\n      <td width=\"14%\" height=\"15\">" );


		int elapsed = c.getElapsed();
		// Values above 1000 ms are shown in seconds: 2500 prints "2.5 (s)", while exactly 1000
		// stays "1000 (ms)".
		if( elapsed > 1000 ) {
			out.print( "" + (float)(elapsed / 1000.0f) + " (s)" );
		}
		else {
			out.print( "" + elapsed + " (ms)" );
		}


		out.print( "</td>\n      <td width=\"14%\" height=\"15\">" );
		int avg = 0;
		// This is integer division with zero as the default. For example, elapsed 2500 over 3 runs
		// shows 833, and a construction with no runs shows 0.
		if( runcount > 0 ) {
			avg = elapsed / runcount;
		}
		out.print( "" + avg );

		out.print( "</td>\n      <td width=\"15%\" height=\"15\">" );
		int longest = c.getLongestRun();
		out.print( "" + longest );

		out.print( "</td>\n      <td width=\"7%\" height=\"15\">" );
		// When the error query throws, the cell shows "Not Loaded" instead of failing the page.
		try {
			if( c.hasErrors() ) {
				out.print( "<font color=red><strong>yes(" + c.getErrorCount() + ")</strong></font>" );
			}
			else {
				out.print( "no" );
			}
		}
		catch( Exception e ) {
			// not loaded debug thread...
			out.print( "Not Loaded" );
		}

		out.print( "</td>\n      <td width=\"8%\" height=\"15\">" );
		try {
			if( c.getIsLoaded() ) {
				if( c.amIRunning() ) {
					out.print( "yes" );
				}
				else {
					out.print( "no" );
				}
			}
			else {
				out.print( "Not Loaded" );
			}
		}
		catch( Exception e ) {
			// not loaded debug thread...
			out.print( "Not Loaded" );
		}
		out.print( "</td>\n</tr></table>" );

            out.write("\n\n\n<p>&nbsp;</p>\n\n<table border=\"1\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\" height=\"54\">\n  <tr class=groupBoxHeader>\n    <td width=\"14%\" height=\"19\"><SPAN class=groupBoxHeader >Queue Size</SPAN></td>\n    <td width=\"14%\" height=\"19\"><SPAN class=groupBoxHeader >Max Queue Size</SPAN></td>\n    <td width=\"25%\" height=\"19\"><SPAN class=groupBoxHeader >Component</SPAN></td>\n    <td width=\"40%\" height=\"19\"><SPAN class=groupBoxHeader >Details</SPAN></td>\n  </tr>\n  <tr class=groupBoxData>\n    <td width=\"14%\" height=\"19\">\n");
            out.print( "" + c.getQueueSize() );
            out.write("\n</td>\n    <td width=\"14%\" height=\"19\">\n");
            out.print( "" + c.getMaxQueueSize() );
            out.write("\n</td>\n    <td width=\"25%\" height=\"15\">\n");
 // Each of these cells catches its own exception and prints a blank, so the remaining tables still
 // render.
 try { out.print( c.getLocationStr() ); } catch( Exception e ) { out.print( "&nbsp;" ); }
            out.write("\n</td>\n    <td width=\"50%\" height=\"15\">\n");
 try { if( c.GetDebugInfo().length() > 0 ) { out.print( c.GetDebugInfo() ); } else { out.print( "none available" ); } } catch( Exception e ) { out.print( "&nbsp;" ); }
            out.write("\n</td>\n  </tr>\n</table>\n<p>&nbsp;</p>\n\n<table border=\"1\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">\n<tr class=groupBoxHeader>\n  <td><SPAN class=groupBoxHeader >Component Tree</td>\n  <td><SPAN class=groupBoxHeader >Calls</td>\n  <td><SPAN class=groupBoxHeader >Complete</td>\n  <td><SPAN class=groupBoxHeader >Total Time (ms)</td>\n  <td><SPAN class=groupBoxHeader >Avg (ms)</td>\n  <td><SPAN class=groupBoxHeader >Text Info</td>\n</tr>\n");


              // Starting with empty text makes the start component print its own row first. Only
              // exceptions from fetching the construction or its start location reach this catch,
              // because writeOneComponent handles its own.
              try
              {
                Construction cObj = c.getConstruction();
                writeOneComponent( out, cObj.getStartLocation(), "", visited );
              }
              catch( Exception ex )
              {
                out.print( "<tr><td>Exeption on trace "+ ex + "</td></tr>" );
              }


            out.write("\n\n</table>\n\n<p>&nbsp;</p>\n\n<h3>Errors generated:</h3>\n\n");

	      try
	      {
		      // The error text is split into lines, and each line is printed followed by <br>. A
		      // null error string makes the StringReader constructor throw, which shows as
		      // "Display error".
		      LineNumberReader r = new LineNumberReader( new StringReader( c.getErrors() ) );
		      while( true )
		      {
			      try
			      {
				      String s = r.readLine();
				      if( s == null ) break;
				      out.print( s + "<br>" );
			      }
			      catch( IOException ex )
			      {
			      }
		      }
	      }
	      catch( Exception e2 )
	      {
		      out.print( "Display error<br>" );
	      }

            out.write("\n<p><br>\n</p>\n\n<hr>\n");

           }// matching construction
         }// each construction
       }// each store

            out.write("\n<p>\n");
            // The link reloads the wrapping page with the same store and construction plus
            // kill=true, which triggers ForceExceptionToThread on the matching construction. It is
            // printed even when no construction matched.
            out.print( "<A HREF=\"pageWbem?title=Construction+Errors&waplet=wapletConstruction&store="+ encodeParam( compareStore ) + "&construction=" + encodeParam( cname ) + "&kill=true\" >Interrupt Thread</A>" );
            out.write("</p>\n\n</body>\n</html>\n");
        } catch (Throwable t) {
            // SkipPageException passes without handling. Any other throwable discards the buffered
            // output and goes to the page context's error handling.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // The page context is released on every path, including the early returns after logout
            // or a privilege failure.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
