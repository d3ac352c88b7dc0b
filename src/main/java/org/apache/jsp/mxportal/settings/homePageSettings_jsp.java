/*
 * Shows and saves the user's choice of start page: the introductory page with two checkbox
 * options, the overview, or a favorite list picked from a drop-down. A login bean, a resource
 * bundle and a HomePageBean are kept in the session, and the bundle and bean are re-initialised
 * for the logged-in user on each request. A POST is handed to the bean. If it produces no error
 * messages, the page closes with only its end tags. Otherwise, and on every GET, the form is
 * drawn, with the bean's errors listed above it. Inline script, fed values from the bean, ticks
 * the current radio button, preselects the saved list and enables only the controls that belong to
 * the chosen option.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.settings.HomePageBean;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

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

public final class homePageSettings_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    public String getServletInfo() {
        return "Introductory Page";
    }

    /**
     * The field is shared by every request this servlet instance serves; the level-20 check in the
     * body gates the diagnostic dumps of bean properties and request parameters.
     */
    public DebugSubsystem homePageDebug = 
        DebugOutput.getDebugSubsystem("HomePage", "Debug setting for the Home Page feature");

    private static java.util.Vector _jspx_dependants;

    private static String jsString(String s) {
        if (s == null) {
            return "";
        }
        // The input length is only a starting capacity; each escaped character grows to six
        // characters, so the builder can expand beyond it.
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Escaping the slash and angle brackets keeps a value such as "</script>" from closing
            // the script block early. U+2028 and U+2029 act as line terminators in JavaScript
            // source, so left raw they could break the string literal.
            if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>'
                    || c == '&' || c == '/' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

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
            // As in the other settings pages, this asks for no error page URL, a session, an
            // 8192-byte buffer and automatic flushing.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n\n\n");

    com.hp.mx.portal.ui.MxBean.jspInit(request, response);

      out.write('\n');
      out.write('\n');

	/**
	 * Login check.
	 */
	com.hp.mx.portal.ui.MxLoginBean loginBean = null;
	// Synchronizing on the session makes the look-up-or-create step atomic for concurrent requests
	// from the same session.
	synchronized (session) {
		loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
		if (loginBean == null){
			loginBean = new com.hp.mx.portal.ui.MxLoginBean();
			_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
		}
	}
      out.write('\n');

	/**
	 * Localize resources
	 */
	com.hp.mx.portal.res.MxResourceBean introBundle = null;
	synchronized (session) {
		introBundle = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("introBundle", PageContext.SESSION_SCOPE);
		if (introBundle == null){
			introBundle = new com.hp.mx.portal.res.MxResourceBean();
			_jspx_page_context.setAttribute("introBundle", introBundle, PageContext.SESSION_SCOPE);
		}
	}
      out.write('\n');


	// ----------------------------------------------------------------------------------
	// Get the bean that will do the work.
	// ----------------------------------------------------------------------------------
	com.hp.mx.portal.settings.HomePageBean homePageBean = null;
	synchronized (session) {
		homePageBean = (com.hp.mx.portal.settings.HomePageBean) _jspx_page_context.getAttribute("homePageBean", PageContext.SESSION_SCOPE);
		if (homePageBean == null){
			homePageBean = new com.hp.mx.portal.settings.HomePageBean();
			_jspx_page_context.setAttribute("homePageBean", homePageBean, PageContext.SESSION_SCOPE);
      out.write("\n    ");
      // introspect copies each request parameter whose name matches a bean property into that
      // property. Because it sits inside the null check, this happens only on the request that
      // first creates the bean in the session, not on later ones.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("homePageBean"), request);
      out.write('\n');
		}
	}
      out.write('\n');

        

	/**
	 * Check login status
	 */
      out.write('\n');
 // The check comes before the bundle and bean are initialised, so a logged-out request returns
 // without touching them.
 if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
			return;
		   }



	// The bundle must be initialised before any getString call below; every label, title and error
	// heading on the page comes from it.
	introBundle.init(loginBean, "HomePage");
	// The bean is session-scoped but re-initialised against the current login on each request
	// before it is read or posted to.
	homePageBean.initialize(loginBean);


	// ----------------------------------------------------------------------------------
	// Create the buttons.
	// ----------------------------------------------------------------------------------
	com.hp.mx.html.core.MxButtons buttons = new com.hp.mx.html.core.MxButtons();
	buttons.clearMxTags();
	// OK is the page's only active button; its handler preSubmit() is defined in the script that
	// follows.
	buttons.addMxTag(new com.hp.mx.html.core.MxDefaultTag("okBtn", introBundle.getString("homePageSettings.button.label.ok"), "preSubmit()"));
      out.write("\n<html>\n<head>\n    <title>");
      out.print(introBundle.getString("homePageSettings.title"));
      out.write("</title>\n    <link href=\"");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css\" rel=\"stylesheet\" type=\"text/css\">\n    <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/taskandjob/css/taskAndJob.css'>\n    <script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script src=\"");
      out.print("/mxportal");
      out.write("/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script language=\"JavaScript\" type=\"text/javascript\">\n        MxPortalWorkspaceSetHelpTopic(\"start_customize_homePage\");\n    </script>\n    <script language=\"JavaScript\" type=\"text/javascript\">\n        function preSubmit()\n        {\n            ");
      // preSubmit enables showDyk and showFta before submitting, because a browser leaves disabled
      // form controls out of a submission. Without this, a checkbox greyed out by showOptions
      // would not be sent. In showOptions, any value other than "introductory" or "overview" falls
      // into the favorite-list branch, which enables only listChoice.
      out.write("\n            enableElement(\"showDyk\", true);\n            enableElement(\"showFta\", true);\n\n            var myForm = document.getElementById(\"hpoForm\");\n            myForm.submit();\n        }\n\n        function cancelHpOptions()\n        {\n            history.back();\n        }\n\n        var startupPage = top.startupPage;\n        if (startupPage == null)\n            startupPage = \"introductory\";\n\n        function showOptions(divName)\n        {\n\n            if (divName == \"introductory\")\n            {\n                enableElement(\"showDyk\");\n                enableElement(\"labelDYK\");\n                enableElement(\"showFta\");\n                enableElement(\"labelFTU\");\n                disableElement(\"listChoice\");\n            }\n            else if (divName == \"overview\")\n            {\n                disableElement(\"showDyk\");\n                disableElement(\"labelDYK\");\n                disableElement(\"showFta\");\n                disableElement(\"labelFTU\");\n                disableElement(\"listChoice\");\n            }\n            else    // favorite list\n");
      out.write("            {\n                disableElement(\"showDyk\");\n                disableElement(\"labelDYK\");\n                disableElement(\"showFta\");\n                disableElement(\"labelFTU\");\n                enableElement(\"listChoice\");\n            }\n            checkOkButton(divName);\n            startupPage = divName;  // update\n        }\n\n        function checkOkButton(divName)\n        {\n            ourButtonManager.enableButtonById('okBtn');\n        }\n\n        function checkListSelection(elSelect)\n        {\n            var listIndex = elSelect.value;\n            var listType = \"");
      out.print("list");
      out.write("\";\n            var msg = \"\";\n\n            // DID THE USER SELECT A LIST?\n            var listWasSelected = (listIndex.indexOf(\"queryID\") != -1);\n            if (!listWasSelected)\n            {\n                listType = \"");
      out.print("collection");
      // preSelect treats the id "-999" as a special case. It selects the option whose list id
      // equals homePageBean.getAllSystemsId(). Any other id selects the first option whose value
      // contains queryID=id or collectionID=id.
      out.write("\";\n            }\n        }\n\n        function preSelect(id)\n        {\n            el = document.getElementById(\"listChoice\");\n            if (id == \"");
      out.print("-999");
      out.write("\")\n            {\n                el.selectedIndex = getDefaultIndex('listChoice', \"");
      out.print(homePageBean.getAllSystemsId());
      out.write("\");\n            }\n            else\n            {\n                optTags = el.options;\n                for (x=0; x<optTags.length; x++)\n                {\n                    if (containsViewId(optTags[x].value, id))\n                    {\n                        el.selectedIndex = x;\n                        break;\n                    }\n\n                }\n            }\n        }\n\n        function containsViewId(paramString, viewNum)\n        {\n            bFound = false;\n            var myArray = paramString.split(\"");
      out.print(";");
      // getDefaultIndex reads non-numeric option values as "key=id;key=name". For example, with
      // "queryID=7;listName=X" and id "7", it returns that option's index. When nothing matches it
      // returns 1, not 0.
      out.write("\");\n            for (idx=0; idx<myArray.length; idx++)\n            {\n                if ((myArray[idx] == (\"queryID=\" + viewNum)) || (myArray[idx] == (\"collectionID=\" + viewNum)))\n                {\n                    bFound = true;\n                    break;\n                }\n            }\n            return bFound\n        }\n\n        // For a given option list, and list id, return the index of that particular list.\n        // For example, in the combo box for the first status list, what is the index of \"All Systems\"?\n        function getDefaultIndex(elementId, id)\n        {\n            el = document.getElementById(elementId);\n            index = 0;\n            count = el.length;\n            for (index = 0; index < count; index++) {\n                testValue = el.options[index].value;\n                if (isNaN(testValue) == true) {\n                    params   = testValue.split(\";\");\n                    listID   = params[0].split(\"=\");\n                    listName = params[1].split(\"=\");\n                    if (listID[1] == id){\n");
      out.write("                        return index;\n                    }\n                }\n            }\n            return 1; //if no match, just take the first one\n        }\n    </script>\n\n");
      MxHtmlUtil.dumpHeadBegin(out);

      out.write('\n');
      MxButtons.dumpHeadContent(out);
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n</head>\n<body>\n    ");
 // At debug level 20 the bean's properties and the request parameters are written into the page
 // and the request parameters also go to the console.
 if (homePageDebug.check(20)) {
        homePageBean.displayBeanPropsHtml(out);
        out.println("<BR>");
        homePageBean.displayJspParamsHtml(request, out);
        homePageBean.displayJspParamsToConsole(request);
    }

 // The bean lives in the session, so without this clear, error messages from an earlier request
 // would still be reported now.
 homePageBean.clearAllErrorMessages();

	// The method name is compared case-sensitively, so only an exact "POST" is processed;
	// everything else takes the display path.
	if (request.getMethod().equals("POST"))
		{
		// processPost receives the writer as well as the request, so any output it writes lands in
		// the body ahead of the rest of the page.
		homePageBean.processPost(request, out);

		// ----------------------------------------------------------------------------------
		// If everything is good with the POST, return and do NOT display this page.
		// ----------------------------------------------------------------------------------
		if (!homePageBean.hasErrorMessages())
			{
      // On a clean POST the head and its scripts have already been written, so the response is
      // that head plus an essentially empty body.
      out.write("\n            </body>\n            </html>\n            ");
return;
			}
		}
	// ----------------------------------------------------------------------------------
	// Otherwise, display this page: either a GET or a POST with minor problems.
	// ----------------------------------------------------------------------------------
 if (homePageBean.hasErrorMessages())
        {
        // This runs after a POST with errors and also whenever the bean still holds messages, for
        // example ones added during initialize.
        out.print("<div class=\"errorTextBold\">");
        out.print(introBundle.getString("homePageSettings.error.label"));
        out.print(":</div>");
        homePageBean.displayErrorMessagesInHtml(out);
        }
      out.write("\n    ");
      out.print(introBundle.getString("homePageSettings.showPage.desc"));
      // The form posts back to this same page, so submitting it re-enters the POST branch above.
      out.write("<br><br>\n    <div style=\"margin-left:20px;\">\n\n    <form action=\"homePageSettings.jsp\" method=\"post\" id=\"hpoForm\" name=\"hpoForm\">\n        <table cellpadding=\"1\"><tr><td>\n            <input type=\"radio\" name=\"hpStartPage\" value=\"");
      out.print("introductory");
      out.write("\" id=\"radio");
      out.print("introductory");
      out.write("\" onClick=\"showOptions('");
      out.print("introductory");
      out.write("')\"><label for=\"radio");
      out.print("introductory");
      out.write("\">");
      out.print(introBundle.getString("homePageSettings.showPage.intro.desc"));
      out.write("</label><br>\n            </td></tr><tr><td>\n            <div id=\"divintroductory\" style=\"margin-left:40px;\">\n                ");
 // Only users with FULL_RIGHTS get the showFta checkbox and its label; for everyone else the
 // introductory section offers only showDyk.
 if (loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.FULL_RIGHTS)) {
      out.write("\n                <input type=\"checkbox\" value=\"checked\" id=\"showFta\" name=\"showFta\" ");
      // The checkboxes submit the value "checked" when ticked, and their initial state comes from
      // the bean.
      out.print(homePageBean.showFta() ? "checked" : "");
      out.write(">\n\n                ");

      out.write("\n                <label id=\"labelFTU\" for=\"showFta\">");
      out.print(introBundle.getString("homePageSettings.showPage.intro.fta"));
      out.write("</label><br>\n\n                ");
 }
      out.write("\n                <input type=\"checkbox\" value=\"checked\" id=\"showDyk\" name=\"showDyk\" ");
      out.print(homePageBean.showDyk() ? "checked" : "");
      out.write(">\n\n                ");

      out.write("\n                <label id=\"labelDYK\" for=\"showDyk\">");
      out.print(introBundle.getString("homePageSettings.showPage.intro.dyk"));
      out.write("</label>\n                <BR>\n\n            </div>\n        </td></tr><tr><td>\n            <input type=\"radio\" name=\"hpStartPage\" value=\"");
      out.print("overview");
      out.write("\" id=\"radio");
      out.print("overview");
      out.write("\" onClick=\"showOptions('");
      out.print("overview");
      out.write("')\"><label for=\"radio");
      out.print("overview");
      out.write("\">");
      out.print(introBundle.getString("homePageSettings.showPage.overview"));
      out.write("</label><br>\n        </td></tr><tr><td>\n            <input type=\"radio\" name=\"hpStartPage\" value=\"");
      out.print("favorite");
      out.write("\" id=\"radio");
      out.print("favorite");
      out.write("\" onClick=\"showOptions('");
      out.print("favorite");
      out.write("')\"><label for=\"radio");
      out.print("favorite");
      out.write("\">");
      out.print(introBundle.getString("homePageSettings.showPage.list.desc"));
      out.write(": </label>\n            &nbsp;&nbsp;\n            <select id=\"listChoice\" size=\"1\" name=\"listChoice\" onChange=\"checkListSelection(this)\">\n            ");
      // The bean writes the option tags whose values the inline script splits on ";" and "=" in
      // containsViewId and getDefaultIndex.
      homePageBean.displayListOptionTags(out);
      out.write("\n            </select>\n            <div class=\"errorTextBold\" id=\"listError\"><BR></div>\n        </td></tr></table>\n        </div>\n\n\n        <script language=\"JavaScript\" type=\"text/javascript\">\n            // Highlight the correct radio button\n            elCurrentStartup = document.getElementById(\"radio");
      // The start-page value, passed through jsString, completes the radio id ("radio" plus the
      // value). If no radio has that id, getElementById returns null and no radio is ticked.
      out.print(jsString(String.valueOf(homePageBean.getHpStartPage())));
      out.write("\");\n            if (elCurrentStartup != null)\n                elCurrentStartup.checked = true;\n\n            // Pre-select the user's list choice\n            preSelect(\"");
      // findAttribute searches page, request, session and application scope in that order. It
      // therefore reaches the session bean set above unless a page- or request-scope attribute of
      // the same name comes first.
      out.write(jsString(JspRuntimeLibrary.toString(((HomePageBean) _jspx_page_context.findAttribute("homePageBean")).getListChoice())));
      out.write("\");\n\n            // Disable controls as appropriate\n            showOptions(\"");
      // Running showOptions with the saved start page sets the enabled and disabled state of the
      // controls on load, the same way a click on that radio would.
      out.print(jsString(String.valueOf(homePageBean.getHpStartPage())));
      out.write("\");\n        </script>\n        <br><br>\n\n        <!-- BUTTONS -->\n        <div style=\"margin-top:15px\">\n            ");
      buttons.dumpButtons(out);
      out.write("\n            <!-- <input type=\"button\" class=\"widebutton\" value=\"");
      // The cancel label is still looked up and written, but it sits inside an HTML comment, so
      // the browser shows no cancel button.
      out.print(introBundle.getString("homePageSettings.button.label.cancel"));
      out.write("\" onclick=\"cancelHpOptions()\"> -->\n        </div>\n    </form>\n    </div>\n\n");
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</body>\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page silently. Any other throwable clears the buffered output
      // and is passed to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released whenever the factory was obtained, including after the early
      // returns on logout and on a clean POST.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
