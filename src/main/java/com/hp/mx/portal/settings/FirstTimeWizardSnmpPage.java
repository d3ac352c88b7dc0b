/*
 * Serves one step of a wizard whose state lives in the session. After checking access, it needs
 * the wizard's two session beans and sends the user back to the introduction page when either is
 * missing. It then copies matching request parameters into the protocol settings bean and renders
 * a form prefilled from that bean. The form submits its fields by GET to the URL the wizard
 * resources give for the discovery page, while the previous button returns to the WBEM page.
 */
package com.hp.mx.portal.settings;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.jasper.runtime.JspRuntimeLibrary;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The first-time wizard's SNMP step (ftw_Snmp.jsp): it takes the WBEM step's values into the
 * wizard's protocol settings and asks for the SNMP community strings, which the discovery step
 * takes in turn.
 */
public class FirstTimeWizardSnmpPage extends HttpServlet
{
    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        HttpSession session = request.getSession();
        // A null result means access was refused, and the method writes nothing more.
        MxLoginBean loginBean = MxLoginBean.checkServletAccess(request, response, null);
        if (loginBean == null)
            return;
        FirstTimeWizardUIBean ftwUIbean = (FirstTimeWizardUIBean) session.getAttribute("ftwUIbean");
        ProtocolSettingsBean settings = (ProtocolSettingsBean) session.getAttribute("ftwProtoSettings");
        // Both beans are needed: the first supplies every label and URL, the second every field
        // value.
        if (ftwUIbean == null || settings == null)
        {
            response.sendRedirect("/mxportal/settings/ftw_Introduction.jsp");
            return;
        }
        // Loads the wizard's resource bundle for this login, which every getResString call below
        // depends on.
        ftwUIbean.getResBundles(loginBean);
        try
        {
            // introspect sets each bean property whose name matches a request parameter, so values
            // sent from the previous step land in the shared settings bean before it is read for
            // display.
            JspRuntimeLibrary.introspect(settings, request);
        }
        catch (Exception e)
        {
            // A failure while setting a property is wrapped and rethrown, so no half-filled form
            // is rendered.
            throw new ServletException(e);
        }
        // A second bundle supplies the field labels, keyed by the third column of the table below.
        MxResourceBean rb = new MxResourceBean();
        rb.init(loginBean, "ProtocolSettings");
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html><head><title>" + ftwUIbean.getResString("SNMP_LABEL") + "</title>");
        MxHtmlUtil.dumpHeadBegin(out);
        MxHtmlUtil.dumpHeadEnd(out);
        out.println("</head><body><form method=\"GET\" action=\"" + ftwUIbean.getResString("DISCOVERY_PAGE_URL") + "\">");
        // The step number and the total are fixed in the markup: this page is step 3 of 8.
        out.println("<b>" + ftwUIbean.getResString("TEXT_STEP") + " 3 " + ftwUIbean.getResString("TEXT_OF") + " 8: "
            + ftwUIbean.getResString("SNMP_LABEL") + "</b><p>" + ftwUIbean.getResString("SNMP_MAIN_TEXT") + "</p><table>");
        // Each row is {parameter name, current value, label key}. The parameter name must equal
        // the settings bean property, so that introspect can copy a submitted value back into the
        // same property.
        String[][] fields = { { "snmpTimeOut", settings.getSnmpTimeOut(), "protocols.snmp.timeout" },
            { "snmpRetries", settings.getSnmpRetries(), "protocols.snmp.retries" },
            { "snmpWriteCommString", settings.getSnmpWriteCommString(), "protocols.snmp.writecomm" },
            { "snmpReadCommString1", settings.getSnmpReadCommString1(), "default1" },
            { "snmpReadCommString2", settings.getSnmpReadCommString2(), "default2" },
            { "snmpReadCommString3", settings.getSnmpReadCommString3(), "default3" },
            { "snmpReadCommString4", settings.getSnmpReadCommString4(), "default4" },
            { "snmpReadCommString5", settings.getSnmpReadCommString5(), "default5" },
            { "snmpReadCommString6", settings.getSnmpReadCommString6(), "default6" },
            { "snmpReadCommString7", settings.getSnmpReadCommString7(), "default7" },
            { "snmpReadCommString8", settings.getSnmpReadCommString8(), "default8" } };
        // Values are HTML-entity encoded because they come from the bean and may hold quotes or
        // angle brackets. Names and labels are written as they are.
        for (int i = 0; i < fields.length; i++)
            out.println("<tr><td>" + rb.getString(fields[i][2]) + "</td><td><input type=\"text\" name=\"" + fields[i][0]
                + "\" value=\"" + MxHtmlUtil.encodeHtmlEntities(fields[i][1]) + "\"></td></tr>");
        // Prev is a plain button with a location change, not a submit, so anything typed on this
        // page is not sent when going back.
        out.println("</table><br><input type=\"button\" value=\"" + ftwUIbean.getResString("BUTTON_PREV_LABEL")
            + "\" onclick=\"location.href='" + ftwUIbean.getResString("WBEM_PAGE_URL") + "'\"> <input type=\"submit\" value=\""
            + ftwUIbean.getResString("BUTTON_NEXT_LABEL") + "\"></form></body></html>");
    }
}
