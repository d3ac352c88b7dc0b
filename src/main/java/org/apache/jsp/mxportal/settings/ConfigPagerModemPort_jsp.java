/*
 * Shows and processes a settings page where a user who holds the notification-settings
 * modification privilege picks the COM port used by the pager modem. Each request fetches or
 * creates the session-scoped notification-settings and login beans. It then stops for logged-out
 * users, for users without the privilege, and on non-Windows hosts. A request with reqType "set"
 * stores the chosen port as the global "CommPort" property. After that it either alerts and sends
 * the parent frame to parentURL, or falls through and redraws the form. The parentURL parameter is
 * filtered by isLocalUrl and is escaped by escapeHtml or escapeJs wherever it is echoed.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.portal.settings.ConfigNotificationSettings;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.utilities.MxCMS;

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

public final class ConfigPagerModemPort_jsp extends HttpJspBase implements JspSourceDependent {
	/**
	 * The cache of dependent file list.
	 */
	private static java.util.Vector _jspx_dependants;

	/**
	 * Returns the cached dependent file list.
	 */
	public java.util.List getDependants() {
		return _jspx_dependants;
	}

	/**
	 * Escapes a value for use inside an HTML attribute.
	 */
	private static String escapeHtml(String value) {
		// A null input yields an empty string, so callers can print the result directly without a
		// null check.
		if (value == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// For example a'b"c becomes a&#39;b&quot;c; escaping both quote kinds means the value
			// cannot close either a single- or a double-quoted attribute.
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns true if the given URL is a relative URL or an http(s) URL that
	 * points to the host serving this request.
	 */
	private static boolean isLocalUrl(String url, HttpServletRequest request) {
		// Surrounding whitespace is ignored, and a blank URL counts as local because callers treat
		// an empty parentURL as "no parent".
		String u = url.trim();
		if (u.length() == 0) {
			return true;
		}
		try {
			java.net.URI uri = new java.net.URI(u);
			String scheme = uri.getScheme();
			if (scheme == null) {
				// Without a scheme only a relative reference passes; a value like //other.host/x
				// has an authority and is rejected.
				return uri.getRawAuthority() == null;
			}
			// Any other scheme, such as javascript: or ftp:, is rejected.
			if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
				return false;
			}
			return uri.getHost() != null && uri.getHost().equalsIgnoreCase(request.getServerName());
		} catch (java.net.URISyntaxException e) {
			// Strings the URI parser refuses, for example ones containing spaces, are treated as
			// not local.
			return false;
		}
	}

	/**
	 * Escapes a value for use inside a JavaScript string literal in a script block.
	 */
	private static String escapeJs(String value) {
		if (value == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < 0x20 || c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&') {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					sb.append('0');
				}
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.servlet.jsp.HttpJspPage#_jspService(javax.servlet.http.HttpServletRequest
	 * , javax.servlet.http.HttpServletResponse)
	 */
	@SuppressWarnings({ "deprecation", "null", "finally" })
	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException,
			ServletException {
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
			_jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
			response.setContentType("text/html");
			// Requests a page context with a session, an 8192-byte buffer and auto-flush.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out
					.write("\n\n\n\n\n\n\n\n");

			ConfigNotificationSettings configNotiSettingsBean = null;
			// Synchronizing on the session keeps two concurrent requests from the same session
			// from each creating and storing their own bean.
			synchronized (session) {
				configNotiSettingsBean = (ConfigNotificationSettings) _jspx_page_context.getAttribute(
						"configNotiSettingsBean", PageContext.SESSION_SCOPE);
				if (configNotiSettingsBean == null) {
					configNotiSettingsBean = new ConfigNotificationSettings();
					_jspx_page_context.setAttribute("configNotiSettingsBean", configNotiSettingsBean,
							PageContext.SESSION_SCOPE);
				}
			}
			out.write('\n');
			MxLoginBean loginBean = null;
			synchronized (session) {
				loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
				if (loginBean == null) {
					loginBean = new MxLoginBean();
					_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
				}
			}
			out.write('\n');

			MxBean.jspInit(request, response);

			// serve out the login page if not already logged in.
			if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
				return;
			}

			// A user without the privilege is forwarded to the not-privileged page, and the return
			// ensures nothing else is rendered.
			if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE)) {
				out
						.write("\n        ");

				_jspx_page_context.forward(MxOptions.getNotPrivUrl());

				return;
			}
			out.write('\n');

			boolean updated = false;

			boolean updateFailed = false;

			String modemComPort = "COM1";

			// The bean must be initialized before any getResString, alert or replaceLocation call
			// below.
			configNotiSettingsBean.initBean(out, loginBean);

			// Only Windows hosts are supported; other hosts receive a single message and no form.
			if (MxCMS.isWindows() == false) {
				out
						.write(configNotiSettingsBean.getResString("MSG_INVALID_CMS_OS"));

				return;
			}

			String reqType = "";
			if (null != request.getParameter("reqType")) {
				reqType = request.getParameter("reqType");
			}

			String parentURL = "";
			if (null != request.getParameter("parentURL")) {
				parentURL = request.getParameter("parentURL");
			}
			// A non-local parentURL is discarded, so the page then behaves exactly as if no parent
			// had been given.
			if (!isLocalUrl(parentURL, request)) {
				parentURL = "";
			}

			// The port is written only when reqType equals "set" in any letter case and a
			// modemComPort parameter is present; any other request just displays the form.
			if (reqType.equalsIgnoreCase("set") && (null != request.getParameter("modemComPort"))) {
				modemComPort = request.getParameter("modemComPort");

				try {
					GlobalSettings.setProperty("CommPort", modemComPort);
					updated = true;
				} catch (Throwable t) {
					// On any failure the user is alerted and the page reloads itself, with
					// parentURL URL-encoded into the query so the parent link survives the round
					// trip.
					updateFailed = true;
					t.printStackTrace();
					configNotiSettingsBean.alert(out, configNotiSettingsBean
							.getResString("MSG_MODEM_SETTINGS_UPDATE_FAILED"));
					configNotiSettingsBean.replaceLocation(out, new StringBuffer().append(
							configNotiSettingsBean.getResString("URL_CONFIG_PAGER_MODEM_PAGE")).append(
							"?parentURL=").append(java.net.URLEncoder.encode(parentURL, "UTF-8")).toString());
					return;
				}

				// When embedded under a parent, a successful save alerts and moves the parent
				// frame to parentURL instead of redrawing the form; without a parent, control
				// falls through to redraw the form and alert at the end.
				if (!parentURL.trim().equals("")) {
					if (updated) {
						configNotiSettingsBean.alert(out, configNotiSettingsBean
								.getResString("MSG_MODEM_SETTINGS_UPDATED"));
					}

					configNotiSettingsBean.replaceParentLocation(out, parentURL);

					return;
				}
			}

			MxButtons buttons = new MxButtons();
			buttons.clearMxTags();
			// The single OK button runs nextPage(), which is defined in the script written further
			// down.
			buttons.addMxTag(new MxDefaultTag("btnNext", configNotiSettingsBean
					.getResString("LBL_OK"), "nextPage()"));

			out
					.write("\n<html>\n<head>\n    <title>\n    ConfigPagerModemPort\n    </title>\n    <link type='text/css' rel='stylesheet' href='");
			out.print("/mxportal");
			out
					.write("/css/MxPortalEx.css'>\n    <link type='text/css' rel='stylesheet' href='/mxportal/actiononevents/css/ActionOnEvents.css'>\n\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
			out.print(configNotiSettingsBean.getResString("HELP_ID_PAGER_MODEM"));
			out
					.write("\")</SCRIPT>\n\n    <SCRIPT language=\"javascript\">\n    function thisPageOnLoad()\n    {\n        document.location=\"#MODEM_PAGE_TOP\";\n    }\n    </SCRIPT>\n\n");
			com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
			out
					.write('\n');
			com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
			out
					.write('\n');
			com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
			out
					.write("\n\n</head>\n<body onload=\"thisPageOnLoad()\">\n<A NAME=\"MODEM_PAGE_TOP\"></A>\n<P>\n");

			// The subtitle appears only when the page is embedded under a parent.
			if (!parentURL.trim().equals("")) {
				out
						.write("\n    <HR class=\"rule\">\n    <BR>\n     <SPAN class='mxPageSubTitle'>\n        <STRONG>\n            ");
				out.print(configNotiSettingsBean.getResString("LBL_EDIT_MODEM_SETTINGS"));
				out
						.write("\n        </STRONG>\n    </SPAN>\n    <P>\n");
			}
			out.write("\n<BR>\n<FORM id=frmNotification\n    class=\"window-border-table\"\n    name=frmNotification method=get>\n  <TABLE cellSpacing=2 cellPadding=2 border=0>\n\n    <TR>\n      <TD noWrap align=left>\n        ");
			out.print(configNotiSettingsBean.getResString("LBL_MODEM_COM_PORT"));
			out
					.write(":&nbsp;\n        </TD><TD align=left>\n        <SELECT id=\"modemComPort\" size=1\n                name=\"modemComPort\">\n                ");

			// get the configured modem com port.
				// default: COM1
				String port = GlobalSettings.getProperty("CommPort", "COM1");
				String opt;
				// Lists COM1 through COM15; the stored value is matched case-insensitively, so
				// "com3" preselects COM3. A stored value outside that range selects nothing, and
				// the browser then shows COM1 first.
				for (int i = 1; i < 16; i++) {

					opt = new StringBuffer().append("COM").append(i).toString();
					if (opt.equalsIgnoreCase(port)) {
						out.write(new StringBuffer()
						.append("<OPTION SELECTED VALUE='").append(opt)
						.append("'>").append(opt).append("</OPTION>")
						.toString());
					} else {
						out.write(new StringBuffer()
						.append("<OPTION VALUE='").append(opt)
						.append("'>").append(opt).append("</OPTION>")
						.toString());
					}
				}

				out.write("\n        </SELECT>\n        </TD>\n    </TR>\n  </TABLE>\n  <INPUT TYPE=\"HIDDEN\" NAME=\"reqType\" ID=\"reqType\" VALUE=\"\">\n  <INPUT TYPE=\"HIDDEN\" NAME=\"parentURL\" ID=\"parentURL\" VALUE=\"");
				// Echoing parentURL into a hidden field carries it through the form submit so the
				// next request can return to the parent.
				out.print(escapeHtml(parentURL));
				out
						.write("\">\n</FORM>\n<BR>\n<!--HR class=\"rule\"-->\n<P>\n<SCRIPT>\n    function nextPage()\n    {\n        document.getElementById('reqType').value=\"set\";\n        document.frmNotification.action=\"");
				out.print(configNotiSettingsBean.getResString("URL_CONFIG_PAGER_MODEM_PAGE"));
				out
						.write("\";\n        document.frmNotification.submit();\n    }\n    function cancelChanges()\n    {\n        if ( true == confirm('");
				out.print(configNotiSettingsBean.getResString("MSG_CANCEL_CONF"));
				out
						.write("') )\n        {\n            ");

				// Cancel reloads this page when there is no parent, and otherwise navigates the
				// parent frame to parentURL.
				if (parentURL.trim().equals("")) {
					out
							.write("\n                document.location=\"");
					out.print(configNotiSettingsBean.getResString("URL_CONFIG_PAGER_MODEM_PAGE"));
					out
							.write("\";\n                ");
				} else {
					out
							.write("\n                parent.document.location=\"");
					out.print(escapeJs(parentURL));
					out
							.write("\";\n            ");
				}
				out.write("\n        }\n    }\n</SCRIPT>\n\n<div style=\"margin-top:15px\">\n    ");
				buttons.dumpButtons(out);
				out
						.write("\n</div>\n\n");

				// This alert shows only on the no-parent path, because a save with a parent has
				// already returned above.
				if (updated) {
					configNotiSettingsBean.alert(out, configNotiSettingsBean.getResString("MSG_MODEM_SETTINGS_UPDATED"));
				}

			out.write('\n');
			out
					.write("\n<BR>\n<BR>\n<BR>\n\n");
			com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
			out
					.write("\n\n</body>\n</html>\n");
		} catch (Throwable t) {
			// SkipPageException means the page stopped on purpose; any other error discards the
			// buffered output and is handed to the page context's error handling.
			if (!(t instanceof SkipPageException)) {
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					out.clearBuffer();
				if (_jspx_page_context != null)
					_jspx_page_context.handlePageException(t);
			}
		} finally {
			// The page context is released on every exit, including the early returns above.
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
