/*
 * Serves a per-device data collection report. After the session login check, it looks up the
 * device whose key comes from the devId request parameter. If that device is missing or marked
 * deleted, it writes a localized "device removed" notice with a back link and stops. Otherwise it
 * builds a dynamic name-criteria query for that one device, registers it with the query client,
 * and asks the report client for the device's item list at the user's report privilege. It then
 * writes a script that moves the browser to ReportsResult.jsp with the query id and items. The
 * utility, login and report-resource beans are created once per session and reused by later
 * requests.
 */
package org.apache.jsp.mxportal.reporting;

import com.hp.mx.core.client.MxQueryClient;
import com.hp.mx.core.client.MxReportClient;
import com.hp.mx.core.controllers.MxNodeController;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.core.querymanager.criteria.CriteriaDataObjectFactory;
import com.hp.mx.core.querymanager.criteria.DeviceNameDataObject;
import com.hp.mx.core.querymanager.criteria.DeviceObject;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.portal.applet.querywizard.criteria.InstanceDefinitionObject;
import com.hp.mx.portal.applet.utilities.XeJspUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.utilities.InvalidCharCheck;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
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

public final class DataCollection_jsp extends HttpJspBase
    implements JspSourceDependent {


    /**
     * Records the device-removed page as a source dependency of this servlet, since its markup is
     * written inline in the removal branch below.
     */
    private static Vector jspDependants = new Vector(1);
    
    static {
        jspDependants.add("/mxportal/reporting/pageDeviceRemoved.jsp");
    }

    /**
     * Returns the shared static vector itself, so callers see the single dependency entry added in
     * the static block.
     */
    public List getDependants() {
        return jspDependants;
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
			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write('\n');
            out.write("\n\n\n\n");

            XeJspUtil XEUtil = null;
            // Each lookup-or-create of a session bean holds the session lock, so two concurrent
            // requests in one session cannot each create and store a separate instance; scope 3 is
            // PageContext.SESSION_SCOPE.
            synchronized(session) {
                XEUtil = (XeJspUtil) pageContext.getAttribute("XEUtil", 3);
                if( XEUtil == null ) {
		XEUtil = new XeJspUtil();
                    pageContext.setAttribute("XEUtil", XEUtil, 3);
                }
            }
            out.write('\n');

            MxLoginBean loginBean = null;
            synchronized(session) {
                loginBean = (MxLoginBean) pageContext.getAttribute("loginBean", 3);
                if( loginBean == null ) {
                loginBean = new MxLoginBean();
                    pageContext.setAttribute("loginBean", loginBean, 3);
                }
            }
            out.write('\n');

            MxResourceBean ReportsManage = null;
            synchronized(session) {
                ReportsManage = (MxResourceBean) pageContext.getAttribute("ReportsManage", 3);
                if( ReportsManage == null ) {
                ReportsManage = new MxResourceBean();
                    pageContext.setAttribute("ReportsManage", ReportsManage, 3);
                }
            }
            out.write('\n');
            out.write('\n');
            out.write('\n');

	MxBean.jspInit(request, response);	
	// On a logout condition the page returns early, and the finally block at the end still
	// releases the page context.
	if(loginBean.checkLogoutConditionForWebPage(pageContext)==true){
			 	return;
	}
	// ReportsManage must be initialised here, before its getString calls supply the report label
	// and the no-data text further down.
	ReportsManage.init(loginBean, "ReportsManage");

	MxNode d = null;

	try{
		// Device key 1 is used when devId is absent. A non-numeric devId throws
		// NumberFormatException, which the catch at the end of this block turns into a printed
		// error message.
		Integer deviceId = new Integer(1);
		String devIdStr = request.getParameter("devId");
    
		if(devIdStr!=null){
			deviceId = new Integer(devIdStr);
		}
   
				MxNodeController controller = MxNodeController.getDefaultControllerNoEx();
				d = controller.getNodeByKey(deviceId);
	    // A null lookup result and a device flagged as deleted both lead to the removal notice,
	    // and then to the return that skips report building.
	    if(d==null||d.isDeviceDeleted()){
    
    //
    // Display a page indicating that the device has been removed
    // since the time that you navigated to a particular page.
    //

        out.write("\n            ");
        out.write('\n');
        out.write('\n');
        out.write('\n');
    
	// The back link steps one history entry back unless delNav supplies another whole number.
	String strNumHops = "1";

	String hopsBackToDvcPage = request.getParameter("delNav");

	// only a whole number may be written into the script below
	if ( hopsBackToDvcPage != null && hopsBackToDvcPage.matches("-?\\d+") ) {
	    // For example, delNav of "-2" is accepted, while "2)" fails the pattern and leaves the
	    // value at "1".
	    strNumHops = hopsBackToDvcPage;
     }

    // Every bundle entry whose key does not start with "Main." is copied into the session, because
    // the three notice texts printed below are read back from the session, not from the bundle.
    Locale locale = (Locale)session.getValue("XELocale");
	ResourceBundle bundle = ResourceBundle.getBundle("pageDeviceRemoved", locale);
    Enumeration e = bundle.getKeys();
	while(e.hasMoreElements()){
		String key = (String) e.nextElement();
		if (key.startsWith("Main.") == false) {         // don't grab any Main.* strings
			String value = bundle.getString(key);
			session.putValue(key,value);
		}
	}

        out.write("\n\n<SCRIPT language=\"JavaScript\">\nsetBrowserHelpUrl(\"/help/en/helpidx.htm?page=cxe00068.htm\");\n</SCRIPT>\n\n<p>\n    ");
        out.print(session.getValue("pageDeviceRemoved.text1"));
        out.write("\n</p>\n<p>\n    <a href=\"javascript:history.back(");
        out.print(strNumHops);
        out.write(")\">");
        out.print(session.getValue("pageDeviceRemoved.text2"));
        out.write("</a> ");
        out.print(session.getValue("pageDeviceRemoved.text3"));
        out.write("\n</p>\n");
 // end pageDeviceRemoved.jsp
        out.write("\n            ");
     
				return;
			}
			
	        // The report is scoped by a name criterion whose saved objects are exactly one
	        // DeviceObject, built from this device's name and key.
	        MxQueryClient queryClient = loginBean.getQueryClient(); 
        
	        CriteriaDataObjectFactory myFactory = queryClient.getCriteriaFactory();
				DeviceNameDataObject myDeviceNameCriteria = (DeviceNameDataObject) myFactory.getObject("CriteriaByName");
				MxUser thisUser = loginBean.getMxUser();
				
				//build the deviceObject to attach to the criteria
				DeviceObject devObj = new DeviceObject(d.getDeviceName(), deviceId, "");
				Vector nameVect = new Vector();
				nameVect.addElement(devObj);
				myDeviceNameCriteria.setSavedObjects(nameVect);
				
				//Build the instance definition object.
				boolean isIncludeVector = true;
				String strCriteriaId = "0";
				//Build the report name
				String reportTitle = InvalidCharCheck.transformHTML(ReportsManage.getString("DATA_COLLECTION_REPORT_LABEL")+" "+d.getDeviceName());
				// Titles over 145 characters are cut and given an ellipsis, so a 200-character
				// title becomes 148 characters.
				if(reportTitle.length() > 145)
					reportTitle = reportTitle.substring(0,145) + "...";
				InstanceDefinitionObject ido = new InstanceDefinitionObject(reportTitle, strCriteriaId, isIncludeVector, myDeviceNameCriteria);
				Vector critVect = new Vector();
				critVect.addElement(ido);
				
				// The dynamic query is added with the user's locale, and the id it gets back is
				// passed as both qID and qG in the result URL.
				Query newDynamicQuery = new Query(reportTitle, "DeviceViews");
				newDynamicQuery.setDynamic(true);
				newDynamicQuery.addCriteriaObject(myDeviceNameCriteria, loginBean.getLocale());
				int vid =  queryClient.addQuery(newDynamicQuery, loginBean.getLocale());
				
				// The secured-data privilege takes precedence over the modification privilege, and
				// a user with neither is sent as code 0.
				int userPrivilege = 0;
				MxReportClient reportClient = loginBean.getReportClient();
				if (thisUser.hasPrivilege(MxSubjectPrivilege.REPORT_VIEW_SECURED_DATA_PRIVILEGE)) {
						userPrivilege = MxSubjectPrivilege.REPORT_VIEW_SECURED_DATA_PRIVILEGE.getPrivilegeCode();
				} else if (thisUser.hasPrivilege(MxSubjectPrivilege.REPORT_MODIFICATION_PRIVILEGE)) {
						userPrivilege = MxSubjectPrivilege.REPORT_MODIFICATION_PRIVILEGE.getPrivilegeCode();
				}
				// An empty item list means no data has been collected for this device, so the
				// no-data text is shown instead of a redirect.
				String list = reportClient.getItemListForDevice(deviceId,userPrivilege);
				// Encoding comes after truncation, so the 145-character limit applies to the
				// readable title and not to its escaped form.
				reportTitle = URLEncoder.encode(reportTitle, "UTF-8");
				if (!list.equals("")){
					String url = "ReportsResult.jsp?t="+reportTitle+"&rId="+"-1"+"&rName="+reportTitle+"&qID="+vid+"&qG="+vid+"&qT="+1+"&itms="+list+"&itmT="+2+"&rF="+0+"&vO="+0;
   					out.println("<script>");
					// location.replace swaps the current history entry for the results page, so
					// going back does not return to this redirecting page.
					out.println("   location.replace('"+url+"')");
					out.println("</script>");			
				}else
					out.println(ReportsManage.getString("DATA_COLLECTION_REPORT_NO_DATA"));
			} catch (Exception e) {
				// The exception text is passed through InvalidCharCheck.transformHTML before it is
				// written into the page.
				out.println("Exception displaying the data collection link\n\n"+InvalidCharCheck.transformHTML(String.valueOf(e)));
			}

        out.write('\n');
      } catch (Throwable t) {
        // SkipPageException passes through silently. Any other failure discards buffered output
        // and is handed to the page context's error handling.
        if (!(t instanceof SkipPageException)){
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
      } finally {
        // The page context is released on every path, including the early returns above.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
      }
    }
}
