/*
 * Renders the copy-report dialog page and, when called back with a copy request, performs the
 * copy. It shares four beans with other requests in the same session through the session scope:
 * the login bean, the report table's selection and table models, and the report manager bean. A
 * request with a non-empty "copyReport" parameter validates the trimmed "ReportName", copies the
 * first selected report, refreshes the table model, and on success writes only a redirect script
 * that tells the parent frame the new row count. Every other path, including a rejected name or an
 * exception, renders the form with the name field filled in again.
 */
package org.apache.jsp.mxportal.reporting;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.reporting.ReportsManageBean;
import com.hp.mx.portal.reporting.ReportsManageTableModel;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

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

public final class CopyReport_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Lists the one script resource whose text is written inline inside the form's SCRIPT element
   * further down.
   */
  private static java.util.Vector _jspx_dependants = new java.util.Vector(1);

  static { _jspx_dependants.add("/mxportal/reporting/js/CopyReport.js"); }

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // Escapes text for output inside HTML element content or an HTML attribute value.
  private static String escapeHtml(String text) {
    // A null input gives back null rather than an empty string.
    if (text == null) return null;
    // Escaping only lengthens the text. For example, the 3-character "a<b" becomes the 6-character
    // "a&lt;b", and the builder grows past its initial capacity.
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // Only these five characters change. For example, O'Neil <x> becomes O&#39;Neil &lt;x&gt;,
      // so the text cannot end a single- or double-quoted attribute or open a tag.
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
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
      // The page is served as HTML, unlike the JavaScript-only utility page.
      response.setContentType("text/html");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");

MxLoginBean loginBean = null;
// Each bean is fetched or created while holding the session lock, so concurrent requests in one
// session reuse the same instances and see the same selection and table state.
synchronized ( session )
{
    loginBean = ( MxLoginBean ) _jspx_page_context.getAttribute( "loginBean", PageContext.SESSION_SCOPE );
    if ( loginBean == null )
    {
        loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute( "loginBean", loginBean, PageContext.SESSION_SCOPE );
    }
}
      out.write('\n');

MxDefaultTableSelectionModel manageReportsSelectionModel = null;
synchronized ( session )
{
    manageReportsSelectionModel = ( MxDefaultTableSelectionModel ) _jspx_page_context.getAttribute( "manageReportsSelectionModel", PageContext.SESSION_SCOPE );
    if ( manageReportsSelectionModel == null )
    {
        manageReportsSelectionModel = new MxDefaultTableSelectionModel();
        _jspx_page_context.setAttribute( "manageReportsSelectionModel", manageReportsSelectionModel, PageContext.SESSION_SCOPE );
    }
}
      out.write('\n');

ReportsManageTableModel manageReportsTableModel = null;
synchronized ( session )
{
    manageReportsTableModel = ( ReportsManageTableModel ) _jspx_page_context.getAttribute( "manageReportsTableModel", PageContext.SESSION_SCOPE );
    if ( manageReportsTableModel == null )
    {
        manageReportsTableModel = new ReportsManageTableModel();
        _jspx_page_context.setAttribute( "manageReportsTableModel", manageReportsTableModel, PageContext.SESSION_SCOPE );
    }
}
      out.write('\n');

ReportsManageBean manageReportsBean = null;
synchronized ( session )
{
    manageReportsBean = ( ReportsManageBean ) _jspx_page_context.getAttribute( "manageReportsBean", PageContext.SESSION_SCOPE );
    if ( manageReportsBean == null )
    {
        manageReportsBean = new ReportsManageBean();
        _jspx_page_context.setAttribute( "manageReportsBean", manageReportsBean, PageContext.SESSION_SCOPE );
    }
}
      out.write('\n');

MxResourceBean ReportsDisplayNames = null;
synchronized ( session )
{
    ReportsDisplayNames = ( MxResourceBean ) _jspx_page_context.getAttribute( "ReportsDisplayNames", PageContext.SESSION_SCOPE );
    if ( ReportsDisplayNames == null )
    {
        ReportsDisplayNames = new MxResourceBean();
        _jspx_page_context.setAttribute( "ReportsDisplayNames", ReportsDisplayNames, PageContext.SESSION_SCOPE );
    }
}
      out.write('\n');
      out.write('\n');


    MxBean.jspInit(request, response);

    if ( loginBean.checkLogoutConditionForWebPage(_jspx_page_context) )
    {
        return;
    }
	// Resource bundles are loaded before any getResString call below, and the display-name bean is
	// initialised with its own bundle name.
	manageReportsBean.getResBundles(loginBean);
	ReportsDisplayNames.init(loginBean, "ReportsDefaultNames");

    // Starts empty so a first visit shows an empty field. After a rejected copy it holds the
    // trimmed submitted name, which the form shows again.
    String newReportName = "";

    try
    {
         // The client sends copyReport=y from copyReport() below, and an absent or empty value
         // skips the copy and only draws the form.
         String copyFlag = request.getParameter("copyReport");
         if ((copyFlag != null) && !copyFlag.equals(""))
         {
            newReportName = request.getParameter("ReportName");
            // A missing ReportName parameter makes trim throw, and the catch below turns that into
            // the copy-failed alert.
            newReportName = newReportName.trim();
            // The checks run in a fixed order: the character check first, then the duplicate
            // check, then the copy, so a name that fails an earlier test is never copied.
            if(!manageReportsBean.checkInvalidChars(newReportName))
            {
               manageReportsBean.alert(out, manageReportsBean.getResString("MSG_REPORT_NAME_INVALID"));
            }
            else if (manageReportsBean.checkForDuplicateName(newReportName))
            {
               //Found duplicate report name.
               manageReportsBean.alert(out, manageReportsBean.getResString("MSG_REPORT_DUP_NAME"));
            }
            else if (manageReportsBean.copySelectedReport(manageReportsSelectionModel.getSelectedIndices()[0], newReportName, out))
            {
                manageReportsBean.setNewRptName(newReportName);
                manageReportsBean.refreshTableModel(manageReportsTableModel, manageReportsSelectionModel);
                manageReportsBean.alert(out, manageReportsBean.getResString("MSG_REPORT_COPY_OK"));
                // The row count is read after refreshTableModel, so it includes the new copy. For
                // example, four reports become five, and autoRefresh(5) is written to the parent.
                int numReports = manageReportsTableModel.getRowCount();
                {
                  out.write("\n        <script>\n            window.document.location.replace(\"");
                  out.print(manageReportsBean.getResString("BLANK_PAGE_URL"));
                  out.write("\");\n            parent.autoRefresh(");
                  out.print(numReports);
                  out.write(");\n        </script>\n");

            }
                // This return runs only after a successful copy, so the reply holds just the alert
                // and redirect script. Rejected names and failed copies fall through and draw the
                // form again.
                return;
            }
         }
    }
    catch (Exception e)
    {
        manageReportsBean.alert(out, manageReportsBean.getResString("MSG_REPORT_COPY_FAIL"));
        // The exception is printed to standard output, and the page then goes on to draw the form.
        System.out.println("Exception in CopyReport.jsp Copy Report function : "+e);
    }

    // clearMxTags empties the button set before OK and Cancel are added, and they are added in
    // that order.
    MxButtons buttons = new MxButtons();
    buttons.clearMxTags();
    MxTag btnOkTag = new MxDefaultTag("btnOK",manageReportsBean.getResString("BUTTON_OK"),"copyReport()") ;
    MxTag btnCancelTag = new MxDefaultTag("btnCancel",manageReportsBean.getResString("BUTTON_CANCEL"),"cancelCopy()" );
    //alwyays disable the OK button to start with. will use Javascript to enable it
    //Note: an extra check is done in  updateOKButton() to enable or disable the button
    btnOkTag.setAttr("disabled", "true");

    buttons.addMxTag(btnOkTag);
    buttons.addMxTag(btnCancelTag);

      out.write("\n\n<html>\n<head>\n    <title>Copy Report</title>\n    <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n\n");
 MxHtmlUtil.dumpHeadBegin(out); 
      out.write('\n');
     MxButton.dumpHeadContent(out); 
      out.write('\n');
 MxHtmlUtil.dumpHeadEnd(out); 
      out.write("\n\n</HEAD>\n\n");


    String displayName = null;
    String reportName = null;
    // Both the null check and the length check must pass before index zero is read, so an empty
    // selection leaves reportName null and shows no name.
    if ((manageReportsSelectionModel.getSelectedIndices() != null) && (manageReportsSelectionModel.getSelectedIndices().length > 0))
    {
        reportName = manageReportsBean.getReportName(manageReportsSelectionModel.getSelectedIndices()[0]);
    }
    // A blank name or the literal text "null" in any letter case is treated as missing, which
    // leaves displayName null.
    if ((reportName !=null) && (reportName.length()>0) && !reportName.equalsIgnoreCase("null"))
    {
        displayName = ReportsDisplayNames.getDisplayName(reportName);
        // Long names are cut to 70 characters plus "...", so a 100-character name is shown as 73
        // characters.
        if (displayName.length() > 70)
        {
            displayName = displayName.substring(0,70)+"...";
        }
    }

      out.write("\n\n<BODY>\n<HR class='mx-hr'>\n\n<!-- Header -->\n<table border='0' cellspacing='0' cellpadding='0'>\n<tr><td><font class=\"mx-subheader-nosep\">");
      out.print(manageReportsBean.getResString("COPY_REPORT_LABEL"));
      out.write("</font>\n<font class=\"mx-subheader-nosep\">");
      // The display name is escaped before it is written into the header font element.
      out.print(escapeHtml(displayName));
      out.write("</font>\n</td></tr>\n</table>\n<!-- End Header -->\n\n\n<FORM ID=\"frmCopyReport\" NAME=\"frmCopyReport\" METHOD=\"POST\">\n    <SCRIPT>\n        ");
      // Localized messages are spliced into single-quoted JavaScript strings inside the inlined
      // checkName function.
      out.write("//$Source: /var/cvs/nimbus/src/hpwebadmin/webapps/ROOT/mxportal/reporting/js/CopyReport.js,v $\n//$Revision: 1.5 $\n//$Date: 2005/05/19 17:28:35 $\n\n// Verify the new report name.\nfunction checkName(reportName)\n{\n    var tmp = reportName;\n    tmp = tmp.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim string\n    return true;\n    if ( tmp.length == 0 )\n    {\n        alert('");
      out.print(manageReportsBean.getResString("MSG_MISSING_REPORT_NAME"));
      out.write("');\n        return false;\n    }\n\n    if ( tmp.length > 150)\n    {\n        alert('");
      out.print(manageReportsBean.getResString("MSG_REPORT_NAME_TOO_LONG"));
      out.write("');\n        return false;\n    }\n\n    var regExp = new RegExp(\"[<>&|_#+|%;/\\\"]\");\n    var regExp2 = new RegExp(\"[(\\\\)]\");\n    var regExp3 = new RegExp(\"{`~-:!?=}\");\n\n    if (regExp.test( tmp ))\n    {\n         alert(tmp);\n       alert('");
      out.print(manageReportsBean.getResString("MSG_REPORT_NAME_INVALID"));
      out.write("');\n         alert(reportName);\n      return false;\n    }\n\n    if (regExp2.test( tmp ))\n    {\n         alert(tmp);\n      alert('");
      out.print(manageReportsBean.getResString("MSG_REPORT_NAME_INVALID"));
      out.write("');\n          alert(reportName);\n     return false;\n    }\n\n    if (regExp3.test( tmp ))\n    {\n         alert(tmp);\n      alert('");
      out.print(manageReportsBean.getResString("MSG_REPORT_NAME_INVALID"));
      out.write("');\n          alert(reportName);\n     return false;\n    }\n    return true;\n}\n\n///////////////////////////////////////////////////////////////////////////////\n\n//\n//$Log: CopyReport.js,v $\n//Revision 1.5  2005/05/19 17:28:35  devone\n//always return true and let the IsReportNameValid to do the validation\n//\n//Revision 1.4  2005/01/12 20:45:06  devtwo\n//detab\n//\n//Revision 1.3  2003/04/28 21:28:03  devthree\n//Modified the CheckName() method to include double quote as invalid char.\n//\n//Revision 1.2  2003/04/25 21:51:15  devthree\n//Modified the CheckName() method.\n//\n//Revision 1.1  2003/04/24 20:52:05  devthree\n//Java scripts for Copy Report.\n//\n//\n//\n");
      // The browser navigates to the copy URL with copyReport=y and the encoded name, which are
      // the same parameters read at the top of this method.
      out.write("\n    </SCRIPT>\n\n    <BR>\n    <p>\n    <script language='javascript'>\n        function copyReport()\n        {\n            var newRptName = document.frmCopyReport.newReportName.value;\n/*\n            //The report name is now validated using invalidCharCheck.checkString().\n            if (!checkName(newRptName))\n            {\n                document.frmCopyReport.newReportName.focus();\n                return false;\n            }\n*/\n            document.location= '");
      out.print(manageReportsBean.getResString("COPY_REPORT_URL"));
      out.write("'\n                            + '?copyReport=y' + '&ReportName=' + encodeURIComponent(newRptName);\n            return true;\n        }\n\n        function cancelCopy()\n        {\n            document.location= '");
      out.print(manageReportsBean.getResString("BLANK_PAGE_URL"));
      // OK is enabled for any non-empty value other than a single space. Otherwise it is disabled
      // and focus returns to the name field.
      out.write("';\n        }\n\n        function updateOKButton()\n        {\n            var rName = document.frmCopyReport.newReportName.value;\n            if ((rName.length > 0) && (rName.valueOf() != \" \"))\n            {\n                ourButtonManager.enableButtonById('btnOK');\n            }\n            else\n            {\n                ourButtonManager.disableButtonById('btnOK');\n                document.frmCopyReport.newReportName.focus();\n            }\n        }\n    </script>\n    <table border=\"0\" style=\"border:0px;background:white;margin:0;font:10 pt arial;\">\n        <tr>\n            <td nowrap style=\"FONT-SIZE: 10pt; FONT-FAMILY: arial,sans-serif; FONT-WEIGHT: bold;\"><b>");
      out.print(manageReportsBean.getResString("REPORT_NAME_LABEL"));
      out.write("</b></td>\n            <td nowrap><INPUT TYPE=\"text\" style =\"WIDTH: 450px\" id=\"newReportName\" name=\"newReportName\" MAXLENGTH=150 value=\"");
      // The name is escaped because it sits inside a double-quoted value attribute. For example,
      // a"b is written as a&quot;b.
      out.print(escapeHtml(newReportName));
      out.write("\" onKeyup=\"updateOKButton()\"></td>\n        </tr>\n    </table>\n\n    <div style=\"margin-top;15px\">\n        ");
      buttons.dumpButtons(out);
      // The height is read after the form is drawn, and the parent frame is sized to that height
      // plus 50. updateOKButton then sets OK to match the filled-in value, so a name shown again
      // after a rejection starts with OK enabled.
      out.write("\n    </div>\n\n    <SCRIPT>\n        document.getElementById('newReportName').focus();\n    </SCRIPT>\n</FORM>\n<SCRIPT language=\"javascript\">\n        var pageHeight  = document.body.scrollHeight;\n        //alert(\"CopyRepot height = \"+pageHeight); IE return value= 172, Mozilla returns 119, cause bug 247605\n        parent.setFrmDisplayHeight(pageHeight+50);\n        updateOKButton();\n</SCRIPT>\n\n");
 MxHtmlUtil.dumpBodyEnd(out); 
      out.write("\n\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // Errors are handled the same way as on the collection utility page: the buffer is cleared
      // and the exception goes to the page context.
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
