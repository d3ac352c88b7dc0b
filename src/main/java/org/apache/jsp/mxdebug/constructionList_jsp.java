/*
 * Serves a debug HTML page that lists constructions grouped by store, with run statistics for each
 * one. Each request first gets or creates the session's login bean and runs page initialisation.
 * It stops early if the logout check fires, and forwards away if the user lacks the debug
 * privilege. It then reads the store-to-constructions table once and prints a sorted index of
 * store links, a box with start and current times, and one table per store built from each
 * ConstructionWrapper's getters. Any throwable other than SkipPageException clears the buffered
 * output and is passed to the page context's exception handling.
 */
package org.apache.jsp.mxdebug;

import com.hp.mx.core.automation.ConstructionWrapper;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.startup.InsightXE;
import com.hp.mx.utilities.StringSorter;

import java.util.Enumeration;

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

public final class constructionList_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Returned as-is by getDependants; nothing in this class assigns it.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Every page object starts as null so that the catch and finally blocks can test which ones were
   * set before a failure.
   */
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
      // The arguments name handleJspError.jsp as the error page, join the session, and give an
      // 8192-byte buffer with autoflush; that buffer is what clearBuffer in the catch block
      // discards.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"handleJspError.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n");

	MxLoginBean  loginBean = null;
	
    			// Locking the session makes the get-then-create step atomic, so two concurrent
    			// requests in one session cannot each store a different MxLoginBean.
    			synchronized (session) { 
    				
				loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
			    if (loginBean == null)
			    {
			      loginBean = new MxLoginBean();
			      _jspx_page_context.setAttribute("loginBean",loginBean, PageContext.SESSION_SCOPE);
		
			    }
    			} // synch 
	      out.write('\n');
	      out.write('\n');
 MxBean.jspInit(request, response); 
		// When the logout check returns true, the method returns before any page body is written;
		// any response the check produces is up to the bean.
		if (loginBean.checkLogoutConditionForWebPage(pageContext))
		{
			return;
		}
	
	// A user without DEBUG_PRIVILEGE is forwarded to the not-privileged URL, and the return that
	// follows keeps this page from writing more output after the forward.
	if(!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.DEBUG_PRIVILEGE))
	{
	
      out.write("\n        ");
 _jspx_page_context.forward(MxOptions.getNotPrivUrl());

		return;
	}
	

      out.write("\n\n<HTML>\n<HEAD>\n\n\n<LINK REL=STYLESHEET TYPE=\"text/css\" HREF=\"../StyleSheets/XeBaseStyles.css\">\n    <script language=\"JavaScript\" src=\"../javascript/XeGlobalFunctions.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/XeHelp.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/layout.js\"></script>\n\n    <STYLE TYPE=\"text/css\">\n    <!--\n        A.subSectionMenu {font-family:arial; font-size:10pt; font-weight:normal; background:#006699; color:white; text-align:right;}\n    -->\n    </STYLE>\n</head>\n<body>\n\n    <a name=topOfPage></a>\n    <BR>\n    <table width=\"100%\" border=0 cellspacing=0 cellpadding=0 >\n    <tr>\n        <td width=\"48%\" valign=\"top\">\n            <table width=\"100%\" border=1 cellspacing=0 cellpadding=3 bordercolor='#000000'>\n            <tr class=groupBoxHeader>\n                <td valign=\"TOP\"><SPAN class=groupBoxHeader >Construction Lists</SPAN></td>\n            </tr>\n            <tr class=groupBoxData>\n                <td valign=top>\n                ");

                // The table maps each store name to a Vector of ConstructionWrapper, and the
                // per-store tables below read this same reference, so the index and the tables
                // share one snapshot call.
                java.util.Hashtable allConstructions = ConstructionWrapper.getAllConstructions();
                // The sorter is sized to the key count and filled with every key, and quickSort
                // runs before getSortedElements is read, so the index comes out in the sorter's
                // order.
                StringSorter allSortedLists = new StringSorter(allConstructions.size());
                Enumeration els = allConstructions.keys();
                
                while(els.hasMoreElements())
                {
                	allSortedLists.insert((String)els.nextElement());
                }
                
                allSortedLists.quickSort();
                
                els = allSortedLists.getSortedElements();
                
                while(els.hasMoreElements())
                {
                	String store = (String)els.nextElement();
                	// Each store name becomes an in-page link whose target is the named anchor
                	// written at the head of that store's table further down.
                	out.println("<a href=#" + store +">"+store+"</a><br>" + "\n"); 
                } 
          
      out.write("\n                </td>\n            </tr>\n            </table>\n        </td>\n\n        <td>&nbsp;<!-- spacer --></td>\n\n        <td width=\"48%\" valign=top>\n            <table width=\"100%\" border=1 cellspacing=0 cellpadding=3 bordercolor='#000000'>\n            <tr class=groupBoxHeader>\n                <td valign=\"TOP\"><SPAN class=groupBoxHeader >General Information</SPAN></td>\n            </tr>\n            <tr class=groupBoxData>\n                <td valign=top>\n                    <table cellspacing=\"0\" cellpadding=\"2\" border=\"0\">\n                    <tr>\n                        <td><b>XE was started:</b></td>\n                        <td>");
out.println(" "+InsightXE.GetMapleStartTimeDate().toLocaleString()+" (server time)");
      out.write("</td>\n                    </tr>\n                    <tr>\n                        <td><b>Current Server Time:</b></td>\n                        <td>");
out.println(" "+ new java.util.Date().toLocaleString()) ; 
      out.write("</td>\n                    </tr>\n                    </table>\n                </td>\n            </tr>\n            </table>\n        </td>\n    </tr>\n    </table>\n<br><BR>\n\n");
 
    // The per-store tables walk the Hashtable keys directly, not the sorted list, so their order
    // follows the Hashtable's enumeration and can differ from the index above.
    els = allConstructions.keys();
    while(els.hasMoreElements())
    {
  	   String store = (String)els.nextElement();
  	   java.util.Vector constructions = (java.util.Vector)allConstructions.get(store);
  	   // These locals are re-declared for each store, so the row count and the striping restart
  	   // with every table.
  	   String bgColor = "";
  	   String c1 = "#FFFFFF";
  	   String c2 = "#EEEEEE";
  	   int elCount = 0;
  	   
  	   
      out.write("\n        <table width=100% border=1 cellspacing=0 cellpadding=1 align=CENTER bgcolor=#FFFFFF bordercolor=#000000>\n        <tr bgcolor=#006699>\n            <th colspan=10 style='font-family:verdana; font-size:12pt; color:white'>\n                Constructions in:&nbsp;");
out.println("<a name="+ store+">"+store+"</a>") ; 
      out.write("\n                <span style='font-size:8pt; font-weight:normal;'>(<a class=subSectionMenu href=#topOfPage>Back to top</a>)</span>\n            </th>\n        </tr>\n        <tr valign=\"top\" style=\"font-size:10pt;background:#66ccff;\">\n            <td width=\"15%\"  height=\"15\"><SPAN class=constBoxHeader>Name</SPAN></td>\n            <td width=\"10%\"  height=\"15\"><SPAN class=constBoxHeader>Run Count</SPAN></td>\n            <td width=\"10%\" height=\"15\"><SPAN class=constBoxHeader>Q Size(max)</SPAN></td>");
            
      out.write("\n            <td width=\"14%\" height=\"15\"><SPAN class=constBoxHeader>Time Started</SPAN></td>\n            <td width=\"14%\" height=\"15\"><SPAN class=constBoxHeader>Time Completed</SPAN></td>\n            <td width=\"14%\" height=\"15\"><SPAN class=constBoxHeader>Elapsed Time</SPAN></td>\n            <td width=\"10%\" height=\"15\"><SPAN class=constBoxHeader>Avg Run Time (ms)</SPAN></td>\n            <td width=\"15%\" height=\"15\"><SPAN class=constBoxHeader>Longest Run (ms)</SPAN></td>\n            <td width=\"7%\"  height=\"15\"><SPAN class=constBoxHeader>Errors?</SPAN></td>\n            <td width=\"8%\"  height=\"15\"><SPAN class=constBoxHeader>Running?</SPAN></td>\n        </tr>\n        ");

        Enumeration clist = constructions.elements();
        while(clist.hasMoreElements())
        {
            ConstructionWrapper c = (ConstructionWrapper)clist.nextElement();
            String name = c.getConstructionName();
            int runcount = c.getRunCount();
            int queuSize = c.getQueueSize();
            int mqueuSize = c.getMaxQueueSize();
            long laststarted = c.getTimeStarted();
            long lastrun = c.getLastTimeRun();
            int elapsed = c.getElapsed();
            int avg = 0;
            
            // The average is integer division of total elapsed time by run count, guarded so a
            // construction that never ran shows 0 rather than dividing by zero; for example,
            // elapsed 2500 and runcount 4 gives 625.
            if (runcount > 0)
            {
                avg = elapsed/runcount;
            }
            int longest = c.getLongestRun();
        	
            // elCount is incremented before the colour is chosen, so the first row (1, odd) gets
            // c2 #EEEEEE, the second gets c1 #FFFFFF, and the colours alternate from there.
            elCount++;
			bgColor = (elCount % 2) == 0 ?c1:c2;  
        	
        
      out.write("\n            <tr bgcolor='");
out.print(bgColor);
      out.write("'>\n                <td>&nbsp;");
// The link passes the store and construction names as query parameters to construction.jsp,
// pointing at the detail view of this one construction.
out.println("<A HREF=\"construction.jsp?store="+store+"&construction="+ name +"\" >" + name + "</A>") ; 
      out.write("</td>\n                <td align=CENTER>");
out.println(runcount+"") ; 
      out.write("</td>\n                <td align=CENTER>\n                ");
out.println("") ;
				// A non-empty queue is shown in bold red, and the maximum queue size follows in
				// parentheses, for example 3 (10); a queue size of 0 is printed plain.
				if(queuSize > 0)
				{
					out.print("<span style='color:red; font-weight:bold;'>") ;	
				}
				out.print(queuSize);
				if(queuSize > 0)
				{
					out.print("</span>") ;	
				}
				out.println(" (") ;	
				out.println(mqueuSize);
				out.println(")") ;	
                
      out.write("</td>\n                <td align=CENTER>\n                    ");
    
                // A start time of 0 is shown as never; any other value is treated as epoch
                // milliseconds and printed with Date.toString.
                if (laststarted == 0)
                {
                    out.println("never");
                }
                else
                {
                    java.util.Date d = new java.util.Date(laststarted);
                    out.println(d.toString());
                }
         
      out.write("\n                </td>\n                <td align=CENTER>\n                    ");
  
                // The same rule applies to the last completion time: 0 means never, and anything
                // else is printed as a Date.
                if (lastrun == 0)
                {
                    out.println("never");
                }
                else
                {
                    java.util.Date d = new java.util.Date(lastrun);
                    out.println(d.toString());
                }
             
      out.write("\n                </td>\n                <td align=CENTER>\n                    ");
   
                // Above one second, elapsed time is shown in seconds as a float, so 2500 prints
                // 2.5 (s); 1000 or less stays in milliseconds, so exactly 1000 prints 1000 (ms).
                if (elapsed > 1000) 
                {
                	out.println(elapsed/1000f + " (s)");
                }
                else 
                {
                	out.println(elapsed + " (ms)");
                }
            
      out.write("\n                </td>\n                <td align=CENTER>");
out.println(avg+"") ; 
      out.write("</td>\n                <td align=CENTER>");
out.println(longest+"") ; 
      out.write("</td>\n                <td align=CENTER>\n                    ");
 // Any exception from hasErrors or getErrorCount prints Not Loaded for this cell instead of
 // aborting the rest of the page.
 try
	            {
					if (c.hasErrors()) {
						out.println("<span style='color:red; font-weight:bold;'>YES (" + c.getErrorCount() +")</span>");
					}
					else {
						out.println("No");
					}
				} catch(Exception e){
               		out.println("Not Loaded");
               	}     

		         
      out.write("\n                </td>\n                <td align=CENTER>\n                    ");

               	// Running state is asked only after getIsLoaded returns true; an unloaded
               	// construction, or any exception from these calls, prints Not Loaded.
               	try
               	{
               		if ( c.getIsLoaded() )
               		{
	               		if (c.amIRunning())
	               			out.println("<span style='color:blue; font-weight:bold;'>YES</span>");
	           			else 
	           				out.println("No");
           			}
           			else
           				out.println("Not Loaded");
               	} catch(Exception e){
               		out.println("Not Loaded");
               	}
              
      out.write("\n                </td>\n                </tr>\n        ");

        }
        
      out.write("\n        </tr>\n        </table>\n        <BR><BR>\n");
    }
      out.write("\n\n</body>\n</html>\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
    } catch (Throwable t) {
      // SkipPageException marks a deliberate stop, so it is swallowed; any other throwable first
      // discards unflushed buffered HTML and is then handed to handlePageException, which can send
      // it on to the error page.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This runs on every exit, including the early returns above, because a return inside try
      // still runs finally, so the page context is always given back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
