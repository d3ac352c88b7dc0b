/*
 * Serves one step of a task wizard: a form where the user ticks which system attributes to apply
 * and enters their values. Each request gets three session-scoped beans (login, wizard,
 * attributes). It stops early on logout or when the user lacks the node-modification privilege. It
 * then finds the wizard instance named by the timeStamp parameter and prepares the attributes bean
 * from that instance's task model. A GET renders the form; the POST from that form hands the
 * request to the attributes bean, stores the resulting model back on the same wizard instance and
 * tells the browser to go to the next step.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.tools.systemattributes.SystemAttributesTaskModel;
import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.device.DeviceAttributesBean;
import com.hp.mx.portal.taskandjob.MxTaskWizard;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

import java.io.IOException;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class DeviceAttributeTool_jsp extends HttpJspBase implements JspSourceDependent {
	
	/**
	 * Returns the fixed description reported for this servlet.
	 */
	public String getServletInfo() {
		return "System Attribute Tool";
	}
	
	// Debug output
	public DebugSubsystem daToolDebug = DebugOutput.getDebugSubsystem("daBean");
	private static Vector _jspx_dependants;

	public List getDependants() {
		return _jspx_dependants;
	}

	// Escapes a value for output inside HTML text or attribute values
	private static String escapeHtml(Object value) {
		// String.valueOf turns null into the text "null", so a missing value prints as that word
		// instead of failing. Both quote characters are encoded because escaped values land in
		// double-quoted attributes and in the single-quoted timeStamp attribute; for example
		// a"b'<c becomes a&quot;b&#39;&lt;c.
		String text = String.valueOf(value);
		// Starts with room for the unescaped length; the buffer grows when an entity replaces a
		// character.
		StringBuffer escaped = new StringBuffer(text.length());
		// One pass, copying each character or its entity, so "<b>" (3 characters) becomes
		// "&lt;b&gt;" (9 characters).
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': escaped.append("&amp;"); break;
			case '<': escaped.append("&lt;"); break;
			case '>': escaped.append("&gt;"); break;
			case '"': escaped.append("&quot;"); break;
			case '\'': escaped.append("&#39;"); break;
			default: escaped.append(c);
			}
		}
		return escaped.toString();
	}

	/**
	 * Handles both the GET that draws the form and the POST that saves it; the page context set up
	 * here must be released in the finally block whatever path the request takes.
	 */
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
			// Arguments are the servlet, request, response, no error page URL, a session required,
			// an 8192-byte buffer and autoflush on; with the session required, the synchronized
			// blocks below have a session to lock on.
			pageContext = _jspxFactory.getPageContext(this, request, response,
						null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
			MxLoginBean loginBean = null;
			// Locking the session means two concurrent requests from one session cannot both see
			// no bean and each create and store its own.
			synchronized (session) {
				loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
				if (loginBean == null) {
					loginBean = new MxLoginBean();
					_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
				}
			}
			out.write('\n');
MxTaskWizard taskWizardBean = null;
synchronized (session) {
	taskWizardBean = (MxTaskWizard) _jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
if (taskWizardBean == null){
	taskWizardBean = new MxTaskWizard();
	_jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
}
}
out.write('\n');
DeviceAttributesBean daBean = null;
synchronized (session) {
	daBean = (DeviceAttributesBean) _jspx_page_context.getAttribute("daBean", PageContext.SESSION_SCOPE);
if (daBean == null){
	daBean = new DeviceAttributesBean();
	_jspx_page_context.setAttribute("daBean", daBean, PageContext.SESSION_SCOPE);
}
}
out.write("\n\n");

MxBean.jspInit(request, response);

// Level 5 messages trace the request path; the bean dumps further down use level 20.
daToolDebug.log(5, "[DeviceAttributeTool.jsp] Page loading ****************************************");

// check if we need to logout
if( loginBean.checkLogoutConditionForWebPage(pageContext) )
return;

// Forwarding works here only because nothing but a few newlines has gone into the 8192-byte
// buffer, so the response is not yet committed; the return keeps the rest of the page from
// rendering after the forward.
if( !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NODE_MODIFICATION_PRIVILEGE) ) {
	pageContext.forward(MxOptions.getNotPrivUrl());
	return;
}

// Pull Wizard Instance			
				String timeStamp = request.getParameter("timeStamp");
				// The wizard bean keeps one instance per timeStamp key; the same value is written
				// back into the hidden timeStamp field at the end of the form, so the later POST
				// finds this same instance.
				MxTaskWizardInstance inst = 
				(MxTaskWizardInstance)taskWizardBean.getInstance(timeStamp);

				daToolDebug.log(5, "[DeviceAttributeTool.jsp] Initialize the Bean (Mmmmm....Beans....)");
				// Runs before the POST and GET branches split, so saving and form rendering both
				// start from a bean prepared with the instance's stored task model.
				daBean.initializeForSysAttribTool(loginBean,
				(SystemAttributesTaskModel)inst.getTaskUserParameters() );


out.write("\n<HTML>\n<HEAD>\n    <TITLE>");
out.print(daBean.getResourceString("dvcAttribTool.pageTitle"));
out.write("</TITLE>\n    <link href=\"");
// Every stylesheet and script path is built from the fixed prefix /mxportal, not from the
// request's context path.
out.print("/mxportal");
out.write("/taskandjob/css/taskAndJob.css\" rel=\"stylesheet\" type=\"text/css\">\n    <link href=\"");
out.print("/mxportal");
out.write("/css/MxPortalEx.css\" rel=\"stylesheet\" type=\"text/css\">\n    <script src='");
out.print("/mxportal");
out.write("/taskandjob/js/globals.js' language='JavaScript' type='text/javascript'></script>\n    <script src='");
out.print("/mxportal");
out.write("/taskandjob/js/taskWizard.js' language='JavaScript' type='text/javascript'></script>\n    <script src=\"");
out.print("/mxportal");
out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script src=\"");
out.print("/mxportal");
out.write("/js/MxBrowser.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script src=\"");
out.print("/mxportal");
out.write("/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script language=\"JavaScript\" type=\"text/javascript\">\n        MxPortalWorkspaceSetHelpTopic(\"admin_sysProperties_setMultiple\");\n    </script>\n    ");
 /** include window resizing code **/
out.write("\n    <script language=\"JavaScript\" type=\"text/javascript\">\n        function myOnLoad()\n        {\n            setTimeout(\"myOnResize()\", 500);\n        }\n\n        function myOnResize()\n        {\n            resize_w();\n        }\n\n        function resize_w()\n        {\n            var w = Math.max(0, MxBrowserGetBodyWidth(0, 0));\n        }\n\n        function autoSelectCb(id)\n        {\n            var cb = document.getElementById(id);\n            if (cb != null)\n            {\n                cb.checked = true;\n            }\n        }\n    </script>\n\n");
 MxHtmlUtil.dumpHeadBegin(out); out.write('\n');
 MxButton.dumpHeadContent(out); out.write('\n');
 // On load the page calls myOnResize after a 500 ms delay, and again on each window resize.
 MxHtmlUtil.dumpHeadEnd(out); out.write("\n\n</HEAD>\n\n<BODY onLoad=\"myOnLoad()\" onResize=\"myOnResize()\">\n    ");

		// This is only used for debugging
		if(daToolDebug.check(20))
		{
			// Dumps the bean's properties and the request parameters into the page and to the
			// console; reached only when the debug subsystem passes the level-20 check.
			daBean.displayBeanPropsHtml(out);
			out.println("<BR>");
			daBean.displayJspParamsHtml(request, out);
			daBean.displayJspParamsToConsole(request);
		}
	
		
		// check if user posted the save
		if (request.getMethod().equals("POST"))
		{
			daToolDebug.log(5, "[DeviceAttributeTool.jsp] PROCESSING HTTP POST");
			
			// Clears error messages left from an earlier request, since the bean lives for the
			// whole session.
			daBean.clearAllErrorMessages();
			
			// read the system subtype selections
			for(int i =  0; i < 8; i++)
			{
				// Reads systemSubtype0 to systemSubtype7, matching the select names drawn by the
				// GET loop; an absent parameter reaches the setter as null.
				daBean.setSystemSubtype(request.getParameter("systemSubtype"+i), i);
			}
			
			// Create a system attributes model 
			daBean.saveSystemAttributesForTool(request);
			SystemAttributesTaskModel myTaskModel = daBean.getSystemAttributesTaskModel();
			// Putting the new model back on the wizard instance is what carries this step's
			// choices to later wizard steps.
			inst.setTaskUserParameters(myTaskModel);
			// A POST draws no form; the script only asks the client-side wizard to advance.
			out.write("<script>loadWizardNextStep();</script>");
		}
		
		// Otherwise, it is a GET
		else
		{
			daToolDebug.log(5, "[DeviceAttributeTool.jsp] PROCESSING HTTP GET (Page displaying normally)");
// Sets the wizard's step caption from a resource string before the form is drawn.
out.write("\n        <script language=\"JavaScript\" type=\"text/javascript\">setWizardStepText(\"");
out.print(daBean.getResourceString("dvcAttribTool.wizard.subtitle"));
out.write("\");</script>\n\n        <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" style=\"width:100%\">\n            <tr><td>");
out.print(daBean.getResourceString("dvcAttribTool.instructions"));
out.write("</td></tr>\n        </table>\n        <br>\n        <br>\n        <form action=\"DeviceAttributeTool.jsp?devId=");
// The devId request parameter is copied into the form action so it comes back on the POST.
out.print(escapeHtml(request.getParameter("devId")));
out.write("\" method=\"post\" name=\"dvcAttribsForm\" id=\"dvcAttribsForm\">\n\n        <table cellspacing=\"0\" cellpadding=\"1\" border=\"0\">\n        ");
 // "Identification" section
out.write("\n");
out.write("        <tr>\n            <td nowrap colspan=\"3\"><b>");
out.print( daBean.getResourceString("attrib.sectionHeader.Identification"));
// Unlike the other rows, this checkbox has its own name, resetSystemName, instead of
// actOnProperty.
out.write("</b></td>\n        </tr>\n        <tr>\n            <td>&nbsp;&nbsp;&nbsp;&nbsp;<input type=\"checkbox\" name=\"resetSystemName\"  id=\"cbNameLock\" ");
DeviceAttributesBean daBean_2 = daBean;
// The result is printed inside the input tag, so whatever it returns becomes part of the
// checkbox's attributes; index 0 belongs to this reset row.
out.print( daBean.propertyToBeConfigured(0));
out.write("></td>");
 // Label associated with checkbox
out.write("\n            <td colspan=\"2\"><label for=\"cbNameLock\">");
out.print( daBean.getResourceString("dvcAttribTool.systemname.restore"));
out.write("</label></td>\n        </tr>\n        ");
 // Product description section
out.write("\n");
out.write("        <tr>\n            <td nowrap colspan=\"3\">&nbsp;</td>\n        </tr>\n        <tr>\n            <td nowrap colspan=\"3\"><b>");
out.print( daBean.getResourceString("attrib.sectionHeader.ProductDescription"));
// Every other row's checkbox is named actOnProperty with the property name as its value; browsers
// send only ticked boxes, so the POST carries one actOnProperty value per ticked row.
out.write("</b></td>\n        </tr>\n        <tr>\n            <td>&nbsp;&nbsp;&nbsp;&nbsp;<input type=\"checkbox\" value=\"systemType\" name=\"actOnProperty\" id=\"cbSystemType\" ");
DeviceAttributesBean daBean_3 = daBean;
out.print( daBean.propertyToBeConfigured(1));
out.write("></td>\n            <td>");
out.print( daBean.getResourceString("attrib.systemType"));
out.write(":</td>\n            <td>\n                <select name=\"systemType\" onChange=\"autoSelectCb('cbSystemType')\">\n                    ");
 daBean.displaySystemTypeTags(out);
out.write("\n                </select>\n            </td>\n        </tr>\n        ");
 // Draws eight subtype rows; the selects' onChange calls autoSelectCb, which ticks the row's
 // checkbox when a value is picked.
 for(int i = 0; i < 8; ++i)
{
out.write("\n        <tr>\n            <td>&nbsp;&nbsp;&nbsp;&nbsp;<input type=\"checkbox\" value=\"systemSubtype");
out.print(i);
out.write("\" name=\"actOnProperty\" id=\"cbSystemSubtype");
out.print(i);
out.write("\" ");
DeviceAttributesBean daBean_4 = daBean;
// Subtypes use indices 2 to 9, right after system type at 1; for i = 3 the index is 5.
out.print( daBean.propertyToBeConfigured(2+i));
out.write("></td>\n            <td>");
out.print( daBean.getResourceString("attrib.systemSubtype"));
out.write(' ');
// Labels are one-based while names and ids stay zero-based: i = 3 shows "4" next to select
// systemSubtype3 and checkbox cbSystemSubtype3.
out.print(i+1);
out.write(":</td>\n            <td>\n                <select name=\"systemSubtype");
out.print(i);
out.write("\" onChange=\"autoSelectCb('cbSystemSubtype");
out.print(i);
out.write("')\">\n                    ");
 daBean.displaySystemSubTypeTags(out, i);
out.write("\n                </select>\n            </td>\n        </tr>\n        ");
}
out.write("\n        <tr>\n            <td>&nbsp;&nbsp;&nbsp;&nbsp;<input type=\"checkbox\" value=\"productModel\" name=\"actOnProperty\" id=\"cbProductModel\" ");
DeviceAttributesBean daBean_5 = daBean;
// Indices belong to properties, not row positions: osDescription (13) is drawn before osType (12),
// and assetNumber (17) before contact (15) and location (16), so moving a row must keep its index.
out.print( daBean.propertyToBeConfigured(10));
out.write("></td>\n            <td>");
out.print( daBean.getResourceString("attrib.productModel"));
out.write(":</td>\n            <td><input type=\"text\" maxlength=\"255\" name=\"productModel\" value=\"");
// findAttribute searches page, request, session and application scope in that order, so this gets
// the session bean fetched above unless an attribute of the same name exists in page or request
// scope.
out.write(escapeHtml(JspRuntimeLibrary.toString(((DeviceAttributesBean) _jspx_page_context.findAttribute("daBean")).getProductModel())));
// Typing in the field ticks the row's checkbox through onKeyDown, so an edited value is marked for
// saving.
out.write("\" SIZE=\"40\" onKeyDown=\"autoSelectCb('cbProductModel')\"></td>\n        </tr>\n        <tr>\n            <td>&nbsp;&nbsp;&nbsp;&nbsp;<input type=\"checkbox\" value=\"hwDescription\" name=\"actOnProperty\" id=\"cbHwDescription\" ");
DeviceAttributesBean daBean_6 = daBean;
out.print( daBean.propertyToBeConfigured(11));
out.write("></td>\n            <td>");
out.print( daBean.getResourceString("attrib.hwDescription"));
out.write(":</td>\n            <td><input type=\"text\" maxlength=\"255\" name=\"hwDescription\" value=\"");
out.write(escapeHtml(JspRuntimeLibrary.toString(((DeviceAttributesBean) _jspx_page_context.findAttribute("daBean")).getHwDescription())));
out.write("\" SIZE=\"40\" onKeyDown=\"autoSelectCb('cbHwDescription')\"></td>\n        </tr>\n        <tr>\n            <td>&nbsp;&nbsp;&nbsp;&nbsp;<input type=\"checkbox\" value=\"osDescription\" name=\"actOnProperty\" id=\"cbOsDescription\" ");
DeviceAttributesBean daBean_8 = daBean;
out.print( daBean.propertyToBeConfigured(13));
out.write("></td>\n            <td>");
out.print( daBean.getResourceString("attrib.osDescription"));
out.write(":</td>\n            <td><input type=\"text\" maxlength=\"255\" name=\"osDescription\" value=\"");
out.write(escapeHtml(JspRuntimeLibrary.toString(((DeviceAttributesBean) _jspx_page_context.findAttribute("daBean")).getOsDescription())));
out.write("\" SIZE=\"40\" onKeyDown=\"autoSelectCb('cbOsDescription')\"></td>\n        </tr>\n        <tr>\n            <td>&nbsp;&nbsp;&nbsp;&nbsp;<input type=\"checkbox\" value=\"osType\" name=\"actOnProperty\" id=\"cbOsType\" ");
DeviceAttributesBean daBean_9 = daBean;
out.print( daBean.propertyToBeConfigured(12));
out.write("></td>\n            <td>");
out.print( daBean.getResourceString("attrib.osType"));
out.write(":</td>\n            <td>\n                <select name=\"osType\" onChange=\"autoSelectCb('cbOsType')\">\n                    ");
 daBean.displayOSTypeTags(out);
out.write("\n                </select>\n            </td>\n        </tr>\n        <tr>\n            <td>&nbsp;&nbsp;&nbsp;&nbsp;<input type=\"checkbox\" value=\"osVersion\" name=\"actOnProperty\" id=\"cbOsVersion\" ");
DeviceAttributesBean daBean_10 = daBean;
out.print( daBean.propertyToBeConfigured(14));
out.write("></td>\n            <td>");
out.print( daBean.getResourceString("attrib.osversion"));
// The OS version field allows 80 characters, while the other text fields allow 255.
out.write(":</td>\n            <td><input type=\"text\" maxlength=\"80\" name=\"osVersion\" value=\"");
out.write(escapeHtml(JspRuntimeLibrary.toString(((DeviceAttributesBean) _jspx_page_context.findAttribute("daBean")).getOsVersion())));
out.write("\" SIZE=\"40\" onKeyDown=\"autoSelectCb('cbOsVersion')\"></td>\n        </tr>\n        ");
 // "Asset Information" section
out.write("\n");
out.write("        <tr>\n            <td nowrap colspan=\"3\">&nbsp;</td>\n        </tr>\n        <tr>\n            <td nowrap colspan=\"3\"><b>");
out.print( daBean.getResourceString("attrib.sectionHeader.AssetInformation"));
out.write("</b></td>\n        </tr>\n        <tr>\n            <td>&nbsp;&nbsp;&nbsp;&nbsp;<input type=\"checkbox\" value=\"assetNumber\" name=\"actOnProperty\"  id=\"cbAssetNumber\" ");
DeviceAttributesBean daBean_11 = daBean;
out.print( daBean.propertyToBeConfigured(17));
out.write("></td>\n            <td>");
out.print( daBean.getResourceString("attrib.assetNumber"));
out.write(":</td>\n            <td><input type=\"text\" maxlength=\"255\" name=\"assetNumber\" value=\"");
out.write(escapeHtml(JspRuntimeLibrary.toString(((DeviceAttributesBean) _jspx_page_context.findAttribute("daBean")).getAssetNumber())));
out.write("\" SIZE=\"40\" onKeyDown=\"autoSelectCb('cbAssetNumber')\"></td>\n        </tr>\n        ");
 // "Contact Information" section
out.write("\n");
out.write("        <tr>\n            <td nowrap colspan=\"3\">&nbsp;</td>\n        </tr>\n        <tr>\n            <td nowrap colspan=\"3\"><b>");
out.print( daBean.getResourceString("attrib.sectionHeader.ContactInformation"));
out.write("</b></td>\n        </tr>\n        <tr>\n            <td>&nbsp;&nbsp;&nbsp;&nbsp;<input type=\"checkbox\" value=\"contact\" name=\"actOnProperty\" id=\"cbContact\" ");
DeviceAttributesBean daBean_12 = daBean;
out.print( daBean.propertyToBeConfigured(15));
out.write("></td>\n            <td>");
out.print( daBean.getResourceString("attrib.contact"));
out.write(":</td>\n            <td><input type=\"text\" maxlength=\"255\" name=\"contact\" value=\"");
out.write(escapeHtml(JspRuntimeLibrary.toString(((DeviceAttributesBean) _jspx_page_context.findAttribute("daBean")).getContact())));
out.write("\" SIZE=\"40\" onKeyDown=\"autoSelectCb('cbContact')\"></td>\n        </tr>\n        <tr>\n            <td>&nbsp;&nbsp;&nbsp;&nbsp;<input type=\"checkbox\" value=\"location\" name=\"actOnProperty\"  id=\"cbLocation\" ");
DeviceAttributesBean daBean_13 = daBean;
out.print( daBean.propertyToBeConfigured(16));
out.write("></td>\n            <td>");
out.print( daBean.getResourceString("attrib.location"));
out.write(":</td>\n            <td><input type=\"text\" maxlength=\"255\" name=\"location\" value=\"");
out.write(escapeHtml(JspRuntimeLibrary.toString(((DeviceAttributesBean) _jspx_page_context.findAttribute("daBean")).getLocation())));
out.write("\" SIZE=\"40\" onKeyDown=\"autoSelectCb('cbLocation')\"></td>\n        </tr>\n        ");
 // "Property Lock" section
out.write("\n");
out.write("        <tr>\n            <td nowrap colspan=\"3\">&nbsp;</td>\n        </tr>\n        <tr>\n            <td nowrap colspan=\"3\"><b>");
out.print( daBean.getResourceString("attrib.sectionHeader.propertyLock"));
out.write("</b></td>\n        </tr>\n        <tr>\n            <td>&nbsp;&nbsp;&nbsp;&nbsp;<input type=\"radio\" name=\"propertyLock\"  value=\"lock\" id=\"rbLock\" ");
// Each radio compares the bean's lock setting to its own value ignoring case; for example "Unlock"
// checks only rbUnlock, and a value matching none of the three leaves all of them unchecked.
out.print((daBean.getAttributeLockForTool().equalsIgnoreCase("lock"))? "checked":"");
out.write("></td>");
 // Label associated with radio button
out.write("\n            <td colspan=\"2\"><label for=\"rbLock\">");
out.print( daBean.getResourceString("dvcAttribTool.propertyLock.lock"));
out.write("</label></td>\n        </tr>\n        <tr>\n            <td>&nbsp;&nbsp;&nbsp;&nbsp;<input type=\"radio\" name=\"propertyLock\"  value=\"unlock\" id=\"rbUnlock\" ");
out.print((daBean.getAttributeLockForTool().equalsIgnoreCase("unlock"))? "checked":"");
out.write("></td>");
 // Label associated with radio button
out.write("\n            <td colspan=\"2\"><label for=\"rbUnlock\">");
out.print( daBean.getResourceString("dvcAttribTool.propertyLock.unlock"));
out.write("</label></td>\n        </tr>\n        <tr>\n            <td>&nbsp;&nbsp;&nbsp;&nbsp;<input type=\"radio\" name=\"propertyLock\"  value=\"ignore\" id=\"rbIgnore\" ");
out.print((daBean.getAttributeLockForTool().equalsIgnoreCase("ignore"))? "checked":"");
out.write("></td>");
 // Label associated with radio button
out.write("\n            <td colspan=\"2\"><label for=\"rbIgnore\">");
out.print( daBean.getResourceString("dvcAttribTool.propertyLock.ignore"));
out.write("</label></td>\n        </tr>\n        </table>\n        <input type='hidden' id='timeStamp' name='timeStamp' value='");
// The hidden field's value is single-quoted, and escapeHtml also encodes the single quote, so a
// quote in timeStamp cannot end the attribute early.
out.print(escapeHtml(timeStamp));
// The wizard's client script is told this form's name, then draws the wizard buttons.
out.write("'>\n        </form>\n\n        <script language=\"javascript\" type=\"text/javascript\">\n            setFormSubmitName(\"dvcAttribsForm\");\n            displayTaskWizardButtons();\n        </script>\n\n        ");

		}
	// end if POST
	
out.write('\n');
out.write('\n');
 // Both branches end here, so the body is closed the same way after a POST or a GET.
 MxHtmlUtil.dumpBodyEnd(out); out.write("\n\n</BODY>\n</HTML>\n");
		} catch( Throwable t ) { 
			// SkipPageException is passed over without an error page; any other exception gets
			// one.
			if (!(t instanceof SkipPageException)){
				out = _jspx_out;
				// Clearing the buffer discards the partial page, so the error output is not
				// appended to half-written form markup.
				if (out != null && out.getBufferSize() != 0)
					out.clearBuffer();
				if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
			}
		} finally {
			// Runs on every exit path, including the early returns after logout and after the
			// privilege forward; the null test covers a failure before the factory was obtained.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
