/*
 * Shows debug details for one automation construction chosen by the store, construction and
 * component request parameters. After the login bean lookup, logout check and debug-privilege
 * gate, it scans every store returned by ConstructionWrapper.getAllConstructions. It keeps the
 * store whose key equals the store parameter and, within it, each wrapper whose name equals the
 * construction parameter. For every match it writes a run-statistics table and a queue, location
 * and debug-info table. It then walks the construction's location graph from its start location
 * through writeComponentPath, printing detail HTML only for components named by the component
 * parameter. Throwables not caught by the local try blocks go to the handleJspError.jsp error
 * page.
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

public final class constructionDetail_jsp extends HttpJspBase
    implements JspSourceDependent {


String compareStore = "";
String cname = "";
String componentName = "";


public void writeOneComponent(JspWriter out, Construction.Location loc, Hashtable theVisitedList) {
	writeComponentPath(out, loc, theVisitedList, componentName);
}

/**
 * Walks depth-first, true branch before false branch, so true-path components are printed first,
 * and writes straight to out. Each recursive call has its own catch, so an exception ends only
 * that call and its caller still goes on to its false branch; a null loc also ends in the catch.
 */
private void writeComponentPath(JspWriter out, Construction.Location loc, Hashtable theVisitedList, String componentName) {
	try {
		if(loc.getTruePath() != null) { 
			ManagementAutomatable nextC = loc.getTruePath().getComponent();
			String str = nextC.ComponentName();
			String searchStr = str ;
			// Visited entries are keyed by component name, which stops cycles and repeat output.
			// Two components with the same name count as one. Reaching an already visited
			// true-branch component skips that branch, and this location's false branch is
			// still followed.
			if(theVisitedList.get(searchStr) == null) {
			theVisitedList.put(searchStr, searchStr);
			if(str.equals(componentName))
				out.print(nextC.getDetailHtml(false));
			writeComponentPath(out, loc.getTruePath(), theVisitedList, componentName);
			}
		}
		if(loc.getFalsePath() == null) return;
		ManagementAutomatable nextC = loc.getFalsePath().getComponent();
		String str = nextC.ComponentName();
		String searchStr = str ;
		if(theVisitedList.get(searchStr) != null) return;
		theVisitedList.put(searchStr, searchStr); 
		// Nonmatching components are still marked visited and recursed into, so a deeper match is
		// still reached: if start leads to A and A leads to B on true paths and component=B, A is
		// passed over silently and B's details are printed.
		if(str.equals(componentName))
			out.print(nextC.getDetailHtml(false));
		writeComponentPath(out, loc.getFalsePath(), theVisitedList, componentName); 
	}
	catch(Exception ex) {
		return;
	}
}

  private static Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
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
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"handleJspError.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n");


	MxLoginBean loginBean = null;

	synchronized(session) {
		loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean",PageContext.SESSION_SCOPE);
		if (loginBean == null){
			loginBean = new MxLoginBean();
			_jspx_page_context.setAttribute("loginBean", loginBean,PageContext.SESSION_SCOPE);
		}
	}

      out.write('\n');
      out.write('\n');
 MxBean.jspInit(request, response); if(loginBean.checkLogoutConditionForWebPage(pageContext)) return;
if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.DEBUG_PRIVILEGE)) { 
      out.write("\n        ");
 _jspx_page_context.forward(MxOptions.getNotPrivUrl()); 
 return; } 
      out.write("\n\n<HTML>\n<HEAD>\n\n\n    <STYLE TYPE=\"text/css\">\n    <!--\n        A.subSectionMenu {font-family:arial; font-size:10pt; font-weight:normal; background:#006699; color:white; text-align:right;}\n    -->\n    </STYLE>\n</HEAD>\n\n");
      out.write('\n');
      out.write('\n');
      out.write('\n');

// These locals hide the same-named instance fields; componentName reaches the walk as an argument,
// so the request value is what gets matched.
String compareStore = request.getParameter("store");
String cname = request.getParameter("construction");
String componentName = request.getParameter("component");
// One visited table serves every matching construction in the request, so a component already
// reached under one match is not walked or printed again under a later one.
Hashtable visited = new Hashtable();

Hashtable allConstructions = ConstructionWrapper.getAllConstructions();
Enumeration els = allConstructions.keys();
while(els.hasMoreElements()) {
	String store = (String) els.nextElement();
	// A missing store parameter leaves compareStore null, equals(null) is false for every key, and
	// only the page shell is written; a missing construction parameter has the same effect one
	// level down.
	if(!store.equals(compareStore)) continue;

	// construction wrappers of this store
	Vector constructions = (Vector) allConstructions.get(store);

	Enumeration clist = constructions.elements();
	// iterate over all the constructions
	while(clist.hasMoreElements()) {
		ConstructionWrapper c = (ConstructionWrapper) clist.nextElement();
		String name = c.getConstructionName();
		if(!name.equals(cname))
			continue; // only care about me -- not another.
	
		
	

      out.write("\n\n<body>\n\n<h2>Construction :\n");
      out.print( name);
      out.write("\n</h2>\n\n<table border=\"1\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\" height=\"54\">\n  <tr class=groupBoxHeader>\n    <td width=\"14%\"  height=\"19\"><SPAN class=groupBoxHeader >Run Count</SPAN></td>\n    <td width=\"14%\" height=\"19\"><SPAN class=groupBoxHeader >Time Started Run</SPAN></td>\n    <td width=\"14%\" height=\"19\"><SPAN class=groupBoxHeader >Last Time Completed Run</SPAN></td>\n    <td width=\"14%\"  height=\"19\"><SPAN class=groupBoxHeader >Elapsed Time</SPAN></td>\n    <td width=\"14%\"  height=\"19\"><SPAN class=groupBoxHeader >Avg Run Time(ms)</SPAN></td>\n    <td width=\"15%\"  height=\"19\"><SPAN class=groupBoxHeader >Longest Run(ms)</SPAN></td>\n    <td width=\"7%\"  height=\"19\"><SPAN class=groupBoxHeader >Errors?</SPAN></td>\n    <td width=\"8%\" height=\"19\"><SPAN class=groupBoxHeader >Running?</SPAN></td>\n  </tr>\n\n");

out.print("<tr class=groupBoxData>\n<td width=\"14%\" height=\"15\">");
int runcount = c.getRunCount();
out.print(runcount+"");
long startedrun = c.getTimeStarted();
out.print("</td>\n      <td width=\"14%\" height=\"15\">");
// A start time of 0 is shown as never; otherwise the millisecond value becomes a Date printed in
// the server's default time zone.
if(startedrun == 0) out.print("never");
else {
	Date d = new Date(startedrun);
	out.print(d.toString());
}
out.print("</td>\n      <td width=\"14%\" height=\"15\">");
long lastrun = c.getLastTimeRun();
if(lastrun == 0) out.print("never completed a run");
else {
	Date d = new Date(lastrun);
	out.print(d.toString());
}
out.print("</td>\n      <td width=\"14%\" height=\"15\">");
int elapsed = c.getElapsed();
// Values above 1000 ms are shown in seconds as a float, so 2500 becomes 2.5 (s), while exactly
// 1000 stays 1000 (ms).
if(elapsed > 1000)
	out.print((elapsed/(float)1000)+" (s)");
else
	out.print(elapsed + " (ms)");
out.print("</td>\n      <td width=\"14%\" height=\"15\">");
int avg=0;
// The guard on the run count leaves the average at 0 when there are no runs; the division is
// integer, so elapsed 2500 over 3 runs prints 833.
if(runcount>0) avg = elapsed / runcount;
out.print(avg+"");
out.print("</td>\n      <td width=\"15%\" height=\"15\">");
int longest = c.getLongestRun();
out.print(longest+"");
out.print("</td>\n      <td width=\"7%\" height=\"15\">");
// If the error queries throw, the cell shows Not Loaded, the same text used for an unloaded
// construction in the next cell.
try {
   if(c.hasErrors())
      out.print("<font color=red><strong>yes("+ c.getErrorCount() + ")</strong></font>");
   else
      out.print("no");
} catch(Exception e) { 
      out.print("Not Loaded");
}
out.print("</td>\n      <td width=\"8%\" height=\"15\">");
try {
	// The running state is queried only for a loaded construction.
	if(c.getIsLoaded()) {
		if(c.amIRunning())
			out.print("yes");
		else
			out.print("no");
        } else 
                out.print("Not Loaded");
} catch(Exception e) {
      out.print("Not Loaded");
}
out.print("</td>\n</tr></table>");


      out.write("\n\n\n<p>&nbsp;</p>\n\n<table border=\"1\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\" height=\"54\">\n  <tr class=groupBoxHeader>\n    <td width=\"14%\" height=\"19\"><SPAN class=groupBoxHeader >Queue Size</SPAN></td>\n    <td width=\"14%\" height=\"19\"><SPAN class=groupBoxHeader >Max Queue Size</SPAN></td>\n    <td width=\"25%\" height=\"19\"><SPAN class=groupBoxHeader >Component</SPAN></td>\n    <td width=\"40%\" height=\"19\"><SPAN class=groupBoxHeader >Details</SPAN></td>\n  </tr>\n  <tr class=groupBoxData>\n    <td width=\"14%\" height=\"19\">\n");
out.print(c.getQueueSize()+"");
      out.write("\n</td>\n    <td width=\"14%\" height=\"19\">\n");
out.print(c.getMaxQueueSize()+"");
      out.write("\n</td>\n    <td width=\"25%\" height=\"15\">\n");
try {
	String str = c.getLocationStr();
	out.print(str);
} catch(Exception e) { out.print("&nbsp;"); }
      out.write("\n</td>\n    <td width=\"50%\" height=\"15\">\n");
try {
	// A null result throws on length() and falls to the catch, which writes a non-breaking space;
	// an empty string shows none available.
	String str = c.GetDebugInfo();
	if(str.length()>0)
		out.print(c.GetDebugInfo());
	else
		out.print("none available");
} catch(Exception e) { out.print("&nbsp;"); }
      out.write("\n</td>\n  </tr>\n</table>\n<p>&nbsp;</p>\n<strong>Details from the component...</strong>\n<br>\n");

try {
	// Exceptions from getConstruction or getStartLocation land here and are written as a table
	// row, while those inside the walk are caught by writeComponentPath itself.
	writeComponentPath(out, c.getConstruction().getStartLocation(), visited, componentName);
}
catch (Exception ex)  { out.print("<tr><td>Exeption on trace "+ ex + "</td></tr>" ); }

	}
}

      out.write("\n\n\n</body>\n</html>\n\n\n\n");
    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
