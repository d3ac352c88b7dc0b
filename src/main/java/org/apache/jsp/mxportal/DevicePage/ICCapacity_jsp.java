/*
 * Renders the port-capacity section of an interconnect device page. It prints a two-column table
 * of used, free and total port counts and, when all three counts are known, a pie chart of used
 * against free ports. Session-scoped beans supply the device node, the login state and the
 * localized strings, and the node's key and name build the InterconnectDevice that the counts come
 * from. The table is printed from a finally block, so it appears even when data access fails. The
 * chart's image map is written as soon as the chart is saved, so it comes before the table, and
 * its img tag is printed after the table.
 */
package org.apache.jsp.mxportal.DevicePage;

import com.hp.mx.core.persistence.dataaccess.DataAccessException;
import com.hp.mx.core.persistence.util.storage.Debug;
import com.hp.mx.core.persistence.util.storage.InterconnectDevice;
import com.hp.mx.html.table.GUIDOTable;
import com.hp.mx.portal.device.MxDeviceBean;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.utilities.PieChartFormatter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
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
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.servlet.ServletUtilities;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.general.DefaultPieDataset;

public final class ICCapacity_jsp extends HttpJspBase implements JspSourceDependent {

    /**
     * Returns the shared static dependants field as it stands; nothing in this class assigns it.
     */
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
        PageContext _jspx_page_context = null;
        JspWriter _jspx_out = null;
        Object page = this;
        JspWriter out = null;
        try {
          _jspxFactory = JspFactory.getDefaultFactory();
          response.setContentType ("text/html");
          // Arguments: no error page, a session is required, an 8192-byte buffer and auto flush
          // on.
          pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
          _jspx_page_context = pageContext;
          application = pageContext.getServletContext();
          config = pageContext.getServletConfig();
          session = pageContext.getSession();
          out = pageContext.getOut();
          _jspx_out = out;
	out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" />\n");
	out.write("\n");
	out.write("\n");
 
	MxDeviceBean ICDeviceBean = null ;
    // Locking the session makes the look-up and the create one step, so two requests in one
    // session cannot each store a different bean. The "deviceBean" key is the same one the other
    // device pages read, so they all see the same node.
    synchronized ( session ) {
      ICDeviceBean = (MxDeviceBean) _jspx_page_context.getAttribute("deviceBean", PageContext.SESSION_SCOPE);
      if ( ICDeviceBean == null ){
	    ICDeviceBean = new MxDeviceBean();
        _jspx_page_context.setAttribute("deviceBean", ICDeviceBean, PageContext.SESSION_SCOPE);
      }
    }
	out.write('\n');
 
	MxLoginBean loginBean = null ;
    synchronized ( session ) {
      loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if ( loginBean == null ){
	    loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
	out.write('\n');
 
	MxResourceBean res = null ;
    synchronized ( session ) {
      res = (MxResourceBean) _jspx_page_context.getAttribute("resource", PageContext.SESSION_SCOPE);
      if ( res == null ) {
	    res = new MxResourceBean();
        _jspx_page_context.setAttribute("resource", res, PageContext.SESSION_SCOPE);
      }
    } 
	out.write("\n");
	out.write("<div class=\"systemPageGroup\">\n");
	MxBean.jspInit(request, response); 
    // Returns before any device data is read when the login bean reports a logout condition; the
    // outer finally still releases the page context.
    if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;
        // Binds the resource bean to the login and the storage page bundle on every request,
        // before any getString call below.
        res.init( loginBean, "StorageRelatedDevicePages" );

    String nodeName = ICDeviceBean.getMxNode().getDurableName();
    int nodeID = ICDeviceBean.getMxNode().getDeviceKey();

   GUIDOTable GUITable = new GUIDOTable(request.getLocale());
   String[] recDataHeader = {res.getString("columnHeader.summary"),   // COLUMN HEADER 0
                             res.getString("columnHeader.capacity")}; // COLUMN HEADER 1
   
   GUITable.setHeaders(recDataHeader);

   String fileid = null;
   String url = null;
   String str = "";
   // Any metric that comes back negative clears this flag, so one unknown count is enough to drop
   // the whole chart while the table still shows the other values.
   boolean renderGraph = true;
	
   try  {
      InterconnectDevice IC = new InterconnectDevice(nodeID, nodeName);
      String[] row;
     
      // Rows are added in the order used, free, total.
      ArrayList rows = new ArrayList(3);
      DefaultPieDataset data = new DefaultPieDataset(); 

      TextTitle title = null;
      Font font = null;
     
      // Calculate used (connected) ports
      row = new String[2];
      row[0] = res.getString("metric.usedPorts");

      Long l = new Long (IC.getUsedPorts());  // data collection
      // A negative count means the value was not found. The row then shows the localized not-found
      // text and the slice is left out of the dataset. Example: used -1 and free 4 give a
      // not-found cell, a "4" cell and no chart.
      if (l < 0) {
         row[1] = res.getString("metric.notFound");
         renderGraph = false;
      }
      else {
         row[1] = l.toString();
         // Slices are keyed by their localized label, so used and free become the pie's sections.
         data.setValue(res.getString("metric.usedPorts"), l.longValue());
      }
      rows.add( row );

      // Calculate free (not connected) ports
      row = new String[2];
      row[0] = res.getString("metric.freePorts");
         
      l = new Long (IC.getFreePorts());  // data collection
      if (l < 0) {
         row[1] = res.getString("metric.notFound");
         renderGraph = false;
      }
      else {
         row[1] = l.toString();
         data.setValue(res.getString("metric.freePorts"), l.longValue());
      }
      rows.add( row );

      // Calculate total capacity
      row = new String[2];
      row[0] = res.getString("metric.totalPorts");
         
      // The total is never charted; it only feeds the chart title. Example: total 16 gives the
      // portsTitle text followed by " 16".
      l = new Long (IC.getTotalPorts());  // data collection
      if (l < 0) {
         row[1] = res.getString("metric.notFound");
         renderGraph = false;
      }
      else {
         row[1] = l.toString();
         font = new Font("Arial", Font.BOLD, 12); 
         // The title stays null only when the total is negative, and that case also clears
         // renderGraph, so the chart is never given a null title.
         title = new TextTitle(res.getString("metric.portsTitle") + " " + l.toString(), font);
      }
      rows.add( row );

      // Rows are set even when some counts were not found, so the table always shows all three
      // metrics once this line is reached.
      GUITable.setRows(rows);


      if (renderGraph) {

	PieChartFormatter formatter = new PieChartFormatter(loginBean.getLocale());
        PiePlot plot = new PiePlot(data);
        plot.setInsets( new Insets(0, 5, 5, 5));

        plot.setLabelGenerator(formatter);
        plot.setToolTipGenerator(formatter);

        // Colors are assigned by slice index, with the formatter picking each one. With both
        // counts present, index 0 is used ports and index 1 is free ports.
        for (int i=0; i < data.getItemCount(); i++) {
                plot.setSectionPaint(i, formatter.getSectionColor(i));
        }

        font = new Font("Arial", Font.PLAIN, 12);

        // The empty title passed here is replaced on the next line by the bold total title. The
        // legend is then removed, and slice labels come from the formatter set on the plot.
        JFreeChart chart = new JFreeChart("", font, plot, true);
        chart.setTitle(title);
	chart.setLegend(null);
        chart.setBackgroundPaint(Color.white);


        // The entity collection records each slice's area while the PNG is drawn, and the image
        // map is built from it.
        ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());                 
        // ServletUtilities stores the 500x400 PNG as a temporary file tied to this session. It
        // returns the file name, which serves both as the map name and in the display URL.
        fileid = ServletUtilities.saveChartAsPNG(chart, 500, 400, info, session);
          
        // The map goes straight to the page output now, so it lands before the table; flushing the
        // wrapper pushes it into the JspWriter before the later prints.
        PrintWriter pw = new PrintWriter(out);
        ChartUtilities.writeImageMap(pw, fileid, info);
        pw.flush();
          
        // The img tag is only built here and is printed after the table. Its usemap points at the
        // map written above under the same fileid, and the DisplayChart servlet under the context
        // path serves the file.
        url = request.getContextPath() +  "/servlet/DisplayChart?filename=" + fileid;
        str = "<BR>" 
              + "<img src=\"" + url + "\" " 
              + "width=500 height=400 border=0 usemap=\"#" + fileid + "\">";
      }
   }
   catch ( DataAccessException dae) {
      // A data access failure is only traced, and str stays empty, so no chart appears. The table
      // keeps whatever rows were set before the failure, which is headers only if setRows was
      // never reached.
      Debug.trace ("No Data Found for Switch with NodeID = " + nodeID + "  Name = " + nodeName);	    
   }
   catch (RuntimeException rte) {
      // Runtime failures are reported and swallowed, so the page still renders the table.
      Debug.getDebugSubsystem().panic(rte);

   }
   catch (Error oOm) {
      // Errors are reported and rethrown. The finally block still prints the table first, then the
      // outer catch clears the buffer and hands the error to the page's exception handling.
      Debug.getDebugSubsystem().panic(oOm);
      throw oOm;
   }
   finally {
       // Runs on every way out of the try, including the rethrow of an Error; str is empty unless
       // the chart was built.
       out.print (GUITable.getHTML().toString() );
       out.print (str);
   }

	out.write("\n");
	out.write("</div>\n");
          } catch (Throwable t) {
            // A SkipPageException ends the page quietly. Anything else discards the buffered
            // output, if there is a buffer, and goes to handlePageException.
            if (!(t instanceof SkipPageException)){
              out = _jspx_out;
              if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
              if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
          } finally {
            // Releases the page context on every exit, including the early return on logout.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
          }
  }

  private static Vector _jspx_dependants;
}
