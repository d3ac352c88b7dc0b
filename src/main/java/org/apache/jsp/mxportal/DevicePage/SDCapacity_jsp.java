package org.apache.jsp.mxportal.DevicePage;

import com.hp.mx.core.persistence.dataaccess.DataAccessException;
import com.hp.mx.core.persistence.util.storage.Debug;
import com.hp.mx.core.persistence.util.storage.StorageDevice;
import com.hp.mx.html.table.GUIDOTable;
import com.hp.mx.html.table.TreeTable;
import com.hp.mx.portal.device.MxDeviceBean;
import com.hp.mx.portal.device.MxGenSystemPage;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.utilities.ByteFormatter;
import com.hp.mx.utilities.PieChartFormatter;

import java.io.PrintWriter;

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
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.servlet.ServletUtilities;
import org.jfree.data.general.DefaultPieDataset;

/**
 * This JSP displays the Storage Device Capacity information for a particular Storage Device:
 * it shows the Table and a Pie Chart
 */
public final class SDCapacity_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


    /**
     * Never assigned, so getDependants returns null.
     */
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
        PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // No error page, a session is required, an 8192-byte buffer is used and autoflush is
            // on.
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

    MxDeviceBean deviceBean = null;
    // Each session bean is looked up and created under the session lock, so two concurrent
    // requests in one session cannot each store a different instance. The four lookups that follow
    // work the same way.
    synchronized (session) {
        deviceBean = (MxDeviceBean) _jspx_page_context.getAttribute("deviceBean", PageContext.SESSION_SCOPE);
        if (deviceBean == null){
            deviceBean = new MxDeviceBean();
            _jspx_page_context.setAttribute("deviceBean", deviceBean, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    MxLoginBean loginBean = null;
    synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
            loginBean = new MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    MxResourceBean resource = null;
    synchronized (session) {
        resource = (MxResourceBean) _jspx_page_context.getAttribute("resource", PageContext.SESSION_SCOPE);
        if (resource == null){
            resource = new MxResourceBean();
            _jspx_page_context.setAttribute("resource", resource, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    MxGenSystemPage genSystemPage = null;
    synchronized (session) {
        genSystemPage = (MxGenSystemPage) _jspx_page_context.getAttribute("genSystemPage", PageContext.SESSION_SCOPE);
        if (genSystemPage == null){
            genSystemPage = new MxGenSystemPage();
            _jspx_page_context.setAttribute("genSystemPage", genSystemPage, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    MxResourceBean deviceBundle= null;
    synchronized (session) {
        deviceBundle = (MxResourceBean) _jspx_page_context.getAttribute("deviceBundle", PageContext.SESSION_SCOPE);
        if (deviceBundle == null){
            deviceBundle = new MxResourceBean();
            _jspx_page_context.setAttribute("deviceBundle", deviceBundle, PageContext.SESSION_SCOPE);
        }
    }

      out.write("\n<div class=\"systemPageGroup\">\n");

    MxBean.jspInit(request, response);

    // When the logout condition holds, the page ends here. The outer finally still releases the
    // page context.
    if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;
    // The resource must be initialised before any getString call below.
    resource.init(loginBean, "StorageRelatedDevicePages");

    genSystemPage.dumpDataCollectionLine(deviceBean, deviceBundle, loginBean, out);
                        
    String durableName = deviceBean.getMxNode().getDurableName();
    int nodeID = deviceBean.getMxNode().getDeviceKey();
    
    // The later casts to TreeTable depend on gt being built as a TreeTable here.
    GUIDOTable gt = new TreeTable(loginBean.getLocale(), false);

    // Get to the table resources
    MxResourceBean res = new MxResourceBean(loginBean.getLocale(),
                                            "com.hp.mx.html.table.resource.TableResources");
    gt.setResourceBundle(res.getBundle());

    String[] headers = new String[] {
        resource.getString("columnHeader.metric"),
        resource.getString("columnHeader.size"),
        resource.getString("columnHeader.percent")
    };
    gt.setHeaders(headers);
    
    // Use ByteFormatter to do the formatting
    ByteFormatter bf = new ByteFormatter(loginBean.getLocale());

    // These are declared outside the try so the finally block can print them. pieChartCmd starts
    // empty, so nothing extra is printed when no chart is drawn.
    StorageDevice sd = null;
    String filename = null;
    String graphURL = null;
    String pieChartCmd = "";
    boolean showPieChart = true;
    try {
        sd = new StorageDevice(nodeID, durableName);
        // Start reading the data and filling in the table
        // Each row consists of one line of cells. For lineN, create arrayN.

        DefaultPieDataset pieDataset = new DefaultPieDataset();

        org.jfree.chart.title.TextTitle rawTitle = null;
        org.jfree.chart.title.TextTitle carvedSubTitle = null;
        java.awt.Font font = null;
        java.text.NumberFormat percentformatter = java.text.NumberFormat.getPercentInstance(loginBean.getLocale());

        String[] tableRow = new String[ headers.length ];

        // Raw Capacity
        tableRow[0] = resource.getString("metric.rawCapacity");
        // A negative value means the metric was not found. Zero raw capacity keeps the table rows
        // but turns off the chart.
        Long val = new Long(sd.getRawCapacity());

        // Leave showPieChart = true unless the rawCapacity is 0bytes or unknown
        if (val.longValue() == 0L) {
            showPieChart = false;
        }
        if (val < 0) {
            // Size of "notFound"
            tableRow[1] = resource.getString("metric.notFound");
            // Percent metric notFound
            tableRow[2] = resource.getString("metric.notFound");
            showPieChart = false;
        }  else {
            // Size of Raw Capacity
            tableRow[1] = bf.format(val);
            // 1L which is all of Raw percent is 100%
            tableRow[2] = percentformatter.format(1L);

            font = new java.awt.Font("SansSerif", java.awt.Font.BOLD, 12);
            // rawTitle stays null when raw capacity is not found, but the chart is then skipped.
            rawTitle = new org.jfree.chart.title.TextTitle(resource.getString("metric.rawTitle")+" "+bf.format(sd.getRawCapacity()), font);
        }

        ((TreeTable)gt).addRow(tableRow);

        // All of the percentages are displayed as part of Raw Capacity.
        // Unallocated and Carved are part of Raw Capacity and thus are indented below it
        ((TreeTable)gt).beginChildren();

        // Unallocated
        tableRow = new String[headers.length];
        tableRow[0] = resource.getString("metric.unallocated");
        val = new Long(sd.getUnallocated());
        if (val < 0) {
            // Size of "notFound"
            tableRow[1] = resource.getString("metric.notFound");
            // Percent metric notFound
            tableRow[2] = resource.getString("metric.notFound");
            showPieChart = false;
        }  else {
            // Size of Unallocated Space
            tableRow[1] = bf.format(val);
            // Percent of Unallocated Space that is present within Raw Capacity 
            tableRow[2] = percentformatter.format((double)sd.getUnallocated()/sd.getRawCapacity());
    
            // Only non-negative values reach the dataset. Any negative value clears showPieChart,
            // so a chart is never drawn from partial data.
            pieDataset.setValue(resource.getString("metric.unallocated"), sd.getUnallocated());
        }

        ((TreeTable)gt).addRow(tableRow);

        // Carved (Apportioned)
        tableRow = new String[headers.length];
        tableRow[0] = resource.getString("metric.carved");
        val = new Long(sd.getCarved());
        if (val < 0) {
            // Size of "notFound"
            tableRow[1] = resource.getString("metric.notFound");
            // Percent metric notFound
            tableRow[2] = resource.getString("metric.notFound");
            showPieChart = false;
        }  else {
            // Size of Carved Space
            tableRow[1] = bf.format(val);
            // Percent of Carved Space that is present within Raw Capacity
            double dd = (double)sd.getCarved()/sd.getRawCapacity();
            tableRow[2] = percentformatter.format(dd);
            font = new java.awt.Font("SansSerif", java.awt.Font.BOLD, 12);
            // The subtitle reuses dd, e.g. the label followed by 80% and the formatted carved size
            // in parentheses.
            carvedSubTitle = new org.jfree.chart.title.TextTitle(resource.getString("metric.carvedSubTitle")+" "+percentformatter.format(dd)+" ("+bf.format(sd.getCarved())+")", font);
        }

        ((TreeTable)gt).addRow(tableRow);

        // Overhead, Presented and Unpresented are part of Carved: add them as children
        ((TreeTable)gt).beginChildren();

        // Overhead
        tableRow = new String[headers.length];
        tableRow[0] = resource.getString("metric.overhead");
        val = new Long(sd.getOverhead());
        if (val < 0) {
            // Size of "notFound"
            tableRow[1] = resource.getString("metric.notFound");
            // Percent metric notFound
            tableRow[2] = resource.getString("metric.notFound");
            showPieChart = false;
        }  else {
            // Size of Overhead Space
            tableRow[1] = bf.format(val);
            // Percent of Overhead Space that is present within Raw Capacity
            tableRow[2] = percentformatter.format((double)sd.getOverhead()/sd.getRawCapacity());
    
            // Carved itself is never added to the pie. Carved space appears only through its three
            // child slices.
            pieDataset.setValue(resource.getString("metric.overhead"), sd.getOverhead());
        }

        ((TreeTable)gt).addRow(tableRow);

        // Presented
        tableRow = new String[headers.length];
        tableRow[0] = resource.getString("metric.presented");
        val = new Long(sd.getPresented());
        if (val < 0) {
            // Size of "notFound"
            tableRow[1] = resource.getString("metric.notFound");
            // Percent metric notFound
            tableRow[2] = resource.getString("metric.notFound");
            showPieChart = false;
        }  else {
            // Size of Presented Space
            tableRow[1] = bf.format(val);
            // Percent of Presented Space that is present within Raw Capacity
            tableRow[2] = percentformatter.format((double)sd.getPresented()/sd.getRawCapacity());
    
            pieDataset.setValue(resource.getString("metric.presented"), sd.getPresented());
        }

        ((TreeTable)gt).addRow(tableRow);

        // Unpresented
        tableRow = new String[headers.length];
        tableRow[0] = resource.getString("metric.unpresented");
        val = new Long(sd.getUnpresented());
        if (val < 0) {
            // Size of "notFound"
            tableRow[1] = resource.getString("metric.notFound");
            // Percent metric notFound
            tableRow[2] = resource.getString("metric.notFound");
            showPieChart = false;
        }  else {
            // Size of Unpresented Space
            tableRow[1] = bf.format(val);
            // Percent of Unpresented Space that is present within Raw Capacity
            tableRow[2] = percentformatter.format((double)sd.getUnpresented()/sd.getRawCapacity());
    
            pieDataset.setValue(resource.getString("metric.unpresented"), sd.getUnpresented());
        }

        ((TreeTable)gt).addRow(tableRow);

        ((TreeTable)gt).endChildren();
        ((TreeTable)gt).endChildren();

        // only draw the chart if all the values are valid
        // This is somewhat redundant since we only draw a chart if rawCapacity is nonZero
        if (showPieChart == true) {
            // Create a PieChartFormatter which will display correct colors and labels
            PieChartFormatter pcf = new PieChartFormatter(loginBean.getLocale());
            PiePlot plot = new PiePlot(pieDataset);
            java.awt.Insets insets = new java.awt.Insets(0,5,5,5);
            plot.setInsets(insets);
            plot.setLabelGenerator(pcf);
            plot.setToolTipGenerator(pcf);

            // Colours are assigned by dataset index, which follows insertion order: unallocated,
            // overhead, presented, unpresented.
            for (int i=0; i < pieDataset.getItemCount(); i++)
                plot.setSectionPaint(i, pcf.getSectionColor(i) );
        
            // Have "Unallocated Space" always show up exploded
            plot.setExplodePercent(pieDataset.getIndex(resource.getString("metric.unallocated")), 0.1);

            font = new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12);
            // The empty title is replaced by rawTitle just below, and the default legend is
            // removed before rendering.
            JFreeChart chart = new org.jfree.chart.JFreeChart("", font, plot, true);
            chart.setTitle(rawTitle);

            java.util.Vector v = new java.util.Vector();
            v.add(carvedSubTitle);
            chart.setSubtitles(v);

            chart.setLegend(null);
            // Change the chart Background Paint to white
            chart.setBackgroundPaint(java.awt.Color.white);
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            // The PNG is saved under a generated name tied to this session, and the DisplayChart
            // servlet serves it by that name. 500x400 must match the img width and height below,
            // or the image-map areas will not line up with the slices.
            filename = ServletUtilities.saveChartAsPNG(chart, 500, 400, info, session);
            PrintWriter pw = new PrintWriter(out);
            // The image map is written to the page now, so it comes before the table printed in
            // the finally block. The img usemap "#" + filename refers to it by name.
            ChartUtilities.writeImageMap(pw, filename, info);
            // Flush the wrapper so the map reaches the JspWriter before anything else is printed
            // through out.
            pw.flush();
            graphURL = request.getContextPath() + "/servlet/DisplayChart?filename=" + filename;
            pieChartCmd = "<BR><img src=\"" + graphURL + "\" width=500 height=400 border=0 usemap=\"#" + filename + "\">";
        }


    } catch (DataAccessException dae) {
        // A missing-data failure is only traced. The table keeps the rows added so far, and no
        // chart is drawn.
        Debug.trace("No Data Found for Storage Device with NodeID = " + nodeID + "  Name = " + durableName);
    } catch (RuntimeException re) {
            // Handle exceptions that occur in the try block
        Debug.getDebugSubsystem().panic(re);
    } catch (Error e) {
            // Handle an Error from the try block
        Debug.getDebugSubsystem().panic(e);
        // The Error is rethrown after the finally block prints. The outer catch then clears the
        // unflushed buffer.
        throw e;
    } finally {
        // Write out the Table and the PieChartCommand
        out.print(gt.getHTML().toString());
        out.print(pieChartCmd);
    }

      out.write("\n</div>\n");
    } catch (Throwable t) {
      // SkipPageException means the page stopped on purpose, so it is not reported as an error.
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
