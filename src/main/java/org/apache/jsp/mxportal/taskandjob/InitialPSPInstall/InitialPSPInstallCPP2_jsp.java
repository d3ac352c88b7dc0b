/*
 * Renders and processes the second step of a wizard: a table of repository devices, a catalog tree
 * in an iframe for choosing a support pack, and three option checkboxes. Each request fetches or
 * creates eight session-scoped beans, may force a repository refresh for the chosen device, and
 * then rewires the table controller with a fresh model. A GET writes the table, the catalog iframe
 * and the option form. A POST reads the tree selection and checkbox parameters into the install
 * bean and writes a script that either advances the wizard or reloads the current step. The beans
 * live in the session, so selections and options set here carry into later requests.
 */
package org.apache.jsp.mxportal.taskandjob.InitialPSPInstall;

import com.hp.mx.core.controllers.MxNodeController;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.VCRepositorySetup;
import com.hp.mx.portal.taskandjob.InitialPSPInstall.InitialPSPInstallBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxDateAndTime;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.security.DetermineTrustStatus;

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
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * Panel2 of the Initial PSP Install Wizard. Handles display of SoftPaqs
 * available for a selected repository and the resulting PSP to install.
 */
public final class InitialPSPInstallCPP2_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  // a flag tp indicate the status of the vcRepositoryBean
  public int tableInit = 0;

  /**
   * Nothing in this class assigns this field, so it stays null and getDependants returns null.
   */
  private static java.util.Vector _jspx_dependants;

  /**
   * Part of the JspSourceDependent contract; it only hands back the static field above.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs in a fixed order: bean lookup, controller messages, optional repository refresh,
   * initialize, one-time table setup, table wiring, head output, then either the POST handling or
   * the GET body.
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
      // The arguments are servlet, request, response, error page (none), needs session (true), a
      // buffer of 8192 bytes and autoflush (true). Because output is buffered, the error handler
      // below can still discard a partial page that has not yet been flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n\n\n");
      // Bean Usage
      VCRepositorySetup vcRepositoryBean = null;
      // The lookup and creation run under the session lock. Without it, two concurrent requests in
      // one session could each create a bean, and the second would overwrite the first in the
      // session. Every bean below uses the same pattern.
      synchronized (session) {
        vcRepositoryBean = (VCRepositorySetup) _jspx_page_context.getAttribute("vcRepositoryBean", PageContext.SESSION_SCOPE);
        if (vcRepositoryBean == null){
          vcRepositoryBean = new VCRepositorySetup();
          _jspx_page_context.setAttribute("vcRepositoryBean", vcRepositoryBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // Bean Usage
      MxLoginBean loginBean = null;
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // Bean Usage
      MxDefaultTableSelectionModel pspSelectionModelRepositories = null;
      synchronized (session) {
        pspSelectionModelRepositories = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("pspSelectionModelRepositories", PageContext.SESSION_SCOPE);
        if (pspSelectionModelRepositories == null){
          pspSelectionModelRepositories = new MxDefaultTableSelectionModel();
          _jspx_page_context.setAttribute("pspSelectionModelRepositories", pspSelectionModelRepositories, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // Bean Usage
      MxTableView2 pspTableViewRepositories = null;
      synchronized (session) {
        pspTableViewRepositories = (MxTableView2) _jspx_page_context.getAttribute("pspTableViewRepositories", PageContext.SESSION_SCOPE);
        if (pspTableViewRepositories == null){
          pspTableViewRepositories = new MxTableView2();
          _jspx_page_context.setAttribute("pspTableViewRepositories", pspTableViewRepositories, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // Bean Usage
      MxTableController pspControllerRepositories = null;
      synchronized (session) {
        pspControllerRepositories = (MxTableController) _jspx_page_context.getAttribute("pspControllerRepositories", PageContext.SESSION_SCOPE);
        if (pspControllerRepositories == null){
          pspControllerRepositories = new MxTableController();
          _jspx_page_context.setAttribute("pspControllerRepositories", pspControllerRepositories, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // Bean Usage
      MxResourceBean vcrResourceSettings = null;
      synchronized (session) {
        vcrResourceSettings = (MxResourceBean) _jspx_page_context.getAttribute("vcrResourceSettings", PageContext.SESSION_SCOPE);
        if (vcrResourceSettings == null){
          vcrResourceSettings = new MxResourceBean();
          _jspx_page_context.setAttribute("vcrResourceSettings", vcrResourceSettings, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // Bean Usage
      MxResourceBean pspResourceSettings = null;
      synchronized (session) {
        pspResourceSettings = (MxResourceBean) _jspx_page_context.getAttribute("pspResourceSettings", PageContext.SESSION_SCOPE);
        if (pspResourceSettings == null){
          pspResourceSettings = new MxResourceBean();
          _jspx_page_context.setAttribute("pspResourceSettings", pspResourceSettings, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // Bean Usage
      InitialPSPInstallBean initialPSPInstallBean = null;
      synchronized (session) {
        initialPSPInstallBean = (InitialPSPInstallBean) _jspx_page_context.getAttribute("initialPSPInstallBean", PageContext.SESSION_SCOPE);
        if (initialPSPInstallBean == null){
          initialPSPInstallBean = new InitialPSPInstallBean();
          _jspx_page_context.setAttribute("initialPSPInstallBean", initialPSPInstallBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // Bean Usage
      DefaultTreeSelectionModel pspSelectionModel = null;
      synchronized (session) {
        pspSelectionModel = (DefaultTreeSelectionModel) _jspx_page_context.getAttribute("pspSelectionModel", PageContext.SESSION_SCOPE);
        if (pspSelectionModel == null){
          pspSelectionModel = new DefaultTreeSelectionModel();
          _jspx_page_context.setAttribute("pspSelectionModel", pspSelectionModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n\n\n");
      //
      // Controller processes any error conditions requiring
      // notification prior to outputting <html>
      //
      MxBean.jspInit(request, response);
      // If the controller finds messages, it has already written its own output, so the page stops
      // here before any <html> is written. The return still passes through the finally block,
      // which releases the page context.
      if (pspControllerRepositories.checkUrlForControllerMessages(request, out))
        return;

      // Only the value "1" is acted on later, when deciding whether a saved repository that has
      // gone missing should be reported.
      String editTask = request.getParameter("edit");

      // get the row that the user requested to update. The rowToUpdate
      // will be sent back to the vcRep Bean so it can update that row
      String rowToUpdate = request.getParameter("rowToUpdate");
      // Stays 0 unless a refresh is requested. It is read again only when choosing the row index,
      // and only on the same condition.
      int onEnterSelectedDeviceKey = 0;

      // The parameter's value is never parsed; only its presence matters. The refresh link appends
      // the client's selectedRow, but the device key comes from the bean's own selection.
      if (rowToUpdate != null && !rowToUpdate.equals("")) {
        //
        // if somehow the selected device has been deleted since the last
        // time the page was rendered, the update repository will fail.
        // check if the device exists and if it does, update the repository
        //
        onEnterSelectedDeviceKey = vcRepositoryBean.getSelectedDeviceKey();
        MxNode dev = null;
        try {
            // A failed lookup is treated the same as a missing device, so no refresh is attempted
            // and the page still renders.
            dev = MxNodeController.getDefaultControllerNoEx().getNodeByKey(onEnterSelectedDeviceKey);
        } catch (MxException ex) {
            dev = null;
        }
        // The trust request is made before the forced update, and both are skipped when the device
        // is gone.
        if (dev != null) {
            // trust the repository device and refresh its repository
            DetermineTrustStatus.makeTrustRequest(dev);
            vcRepositoryBean.forceRepositoryUpdate(onEnterSelectedDeviceKey);
        }
      }

      // This runs on every request and always comes before the read at the tableInit check, which
      // shows the no-devices message when it returns 1. The value is held in a local variable of
      // this request, not on the shared page instance.
      int tableInit = vcRepositoryBean.initialize(loginBean);

      // initialize all the fields used by javascript and the table
      if (pspControllerRepositories.isFirstTime()) {

        // This one-time setup runs only while the controller reports a first visit. Each resource
        // bean is bound to its bundle section for this login, and the table's identity and
        // callbacks are fixed here.
        vcrResourceSettings.init(loginBean, "VCRepositorySetup");
        pspResourceSettings.init(loginBean, "InitialPSPInstall");

        //
        // single row selection
        //
        pspSelectionModelRepositories.setSelectionMode(0);
        // This id is hard-coded again in the JavaScript calls MxTableRefreshInPlace,
        // MxTableSetWidth and MxTableSetHeight. The selection handler name must match the
        // mySelectionChanged function in the head script. Renaming either side breaks the client.
        pspTableViewRepositories.setId("ID_MY_PSP_SETUP_TABLE");
        pspTableViewRepositories.setOnSelectionChange("mySelectionChanged");
        // Captured only on the first visit, so the table's URL handler keeps the URI of that first
        // request.
        pspTableViewRepositories.setUrlHandler(request.getRequestURI());
      }

      // set the table model
      AbstractTableModel tableModel = vcRepositoryBean.getVCRDevsTableModel();
      // The model is reset on every request, after initialize, so the table reflects any
      // repository refresh done above. Model, selection model and view are all given to the same
      // controller before the table is written.
      pspControllerRepositories.setTableModelWithSorting(tableModel);
      pspControllerRepositories.setSelectionModel(pspSelectionModelRepositories);
      pspControllerRepositories.setTableView(pspTableViewRepositories);
      vcRepositoryBean.getNumDevs();

      // Built with the user's locale and time zone. It is printed next to the refresh link, so it
      // shows the time of this render.
      MxDateAndTime curTime = new MxDateAndTime(loginBean.getLocale(), loginBean.getTimeZone());

      out.write("\n\n<html>\n    <head>\n        <title>");
      // The same panel2.title text is sent to setWizardStepText on a GET.
      out.print( pspResourceSettings.getString("panel2.title") );
      out.write("</title>\n        </title>\n        <STYLE TYPE=\"text/css\">\n        <!--\n            .indented{margin-left:12px;}\n        -->\n        </STYLE>\n        <link type='text/css' rel='stylesheet' href='");
      // The context path is written as a fixed string rather than taken from the request, so every
      // linked script and style sheet loads from under that path.
      out.print("/mxportal");
      out.write("/taskandjob/css/taskAndJob.css'>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxBrowser.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/taskWizard.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      // myResize caps the table at 600 pixels and otherwise takes 10 off the body width. For
      // example, a body width of 800 gives 600, while 450 gives 440. selectedRow starts at 0, so
      // the refresh link sends rowToUpdate=0 until a row is clicked.
      out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript'> MxPortalWorkspaceSetHelpTopic(\"useTools_psp_install\");</script>\n        <script language='javascript' type='text/javascript'>\n\n\n            // tell the MxTable to \"refresh in place\"\n            function loadPage()\n            {\n                // tell the table to update its content\n                MxTableRefreshInPlace('ID_MY_PSP_SETUP_TABLE');\n\n                // set up help\n            }\n            // resize the MxTable to be flush with the right browser edge\n            function myResize()\n            {\n                var w = Math.max(0, MxBrowserGetBodyWidth(-NETSCAPE_SCROLLBAR_WIDTH, 0));\n                if (w > 600)\n                    w = 600;\n                else\n                    w = w-10;\n\n                MxTableSetWidth('ID_MY_PSP_SETUP_TABLE', w);\n            }\n\n            var selectedRow = 0;\n            var supportPack = \"\";\n            var repositoryName = \"\";\n            var treeType = ");
      // The same treeType value is embedded in both catalog URLs below, so the retrieval page and
      // the catalog frame receive the same tree type.
      out.print( 7 );
      // A row click records the row and immediately starts loading that repository's catalog.
      out.write(";\n\n            //\n            // the function called to change the name of the repos on this page\n            //\n            function setRepName(reposname)\n            {\n                repositoryName = reposname;\n            }\n\n            function setSelectedSupportPack(supportPackName)\n            {\n                supportPack = supportPackName;\n                enableNextButton(true);\n            }\n\n            //\n            // the function called to perform table selection change, including\n            // retrieval of new repository catalog\n            //\n            function mySelectionChanged(szIdTable, iRow, bSelected)\n            {\n                // tell our Bean about the current Device selected\n                selectedRow = iRow;\n                var iframe = document.getElementById(\"action\");\n                getSelectedCatalog();\n            }\n\n            //\n            // the function called to get the currently selected catalog\n            //\n            function getSelectedCatalog()\n            {\n");
      out.write("                var iframe = document.getElementById(\"catalogtree\");\n                iframe.contentWindow.document.location.replace(\"");
      out.print("/mxportal");
      // getSelectedCatalog shows a wait page in the visible tree iframe and loads the retrieval
      // page in the hidden action iframe. When retrieval finishes, drawNewCatalog replaces the
      // wait page with the catalog frame at a tree height of 105.
      out.write("/taskandjob/UpdateSystemSoftware/LoadingCatalogWait.jsp\");\n\n                var iframe = document.getElementById(\"action\");\n                var url = \"RetrieveCatalog.jsp?treeType=\"+treeType+\"&calledFrom=InstallPSP\";\n                iframe.contentWindow.document.location.replace(url);\n            }\n\n            //\n            // Update display with new catalog. This function is called\n            // by the Javascript that retrieves the catalog\n            //\n            function drawNewCatalog(status)\n            {\n                var iframe = document.getElementById(\"catalogtree\");\n                iframe.contentWindow.document.location.replace(\"InitialPSPInstallCatalogFrame.jsp?treeHeight=105&treeType=\"+treeType);\n            }\n\n            //\n            // user has selected an item from the tree\n            //\n            function treeSelectionChanged(count)\n            {\n                enableNextButton(true);\n            }\n\n            //\n            // check if Next button should be enabled\n            function checkRequiredFields()\n");
      // Next is enabled by a tree selection or a chosen support pack. checkRequiredFields disables
      // it while supportPack is still empty. Pressing Next posts supportPackForm back to this page
      // and turns off reload on error.
      out.write("            {\n                var enableButton = true;\n                // check that a Support Pack has been selected\n                if (supportPack == \"\")\n                {\n                    enableButton = false;\n                }\n\n                // if all passes, then enable the Next button\n                // else, disable it\n                enableNextButton(enableButton);\n            }\n\n            function enableNextButton(enable)\n            {\n                if (enable)\n                    ourButtonManager.enableButtonById('nextBtn');\n                else\n                    ourButtonManager.disableButtonById('nextBtn');\n            }\n\n            function nextButtonFunction()\n            {\n                var force = document.getElementById(\"forceDowngrade\").checked;\n                var reboot = document.getElementById(\"reboot\").checked;\n                var iframe = document.getElementById(\"action\");\n\n                document.supportPackForm.submit();\n                setReloadOnError(false);\n\n                return true;\n");
      out.write("            }\n\n        </script>\n\n");
      // The button and table head content are written between the begin and end calls, inside
      // <head>.
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      com.hp.mx.html.core.MxButton.dumpHeadContent(out);
      out.write('\n');
      pspTableViewRepositories.dumpHeadContent(out);
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      // This hidden iframe is where getSelectedCatalog loads the catalog retrieval page.
      out.write("\n\n    </head>\n\n    <body onLoad='loadPage()' onResize='myResize()'>\n\n    <!-- hidden <iframe> for actions -->\n    <iframe id='action' name='action' style='display:none; width:100%; height:100'\n            scrolling='no' marginwidth='0' frameborder='1' src='");
      out.print("/mxportal");
      out.write("/home/MxBlank.html'>\n    </iframe>\n\n    ");
      // A POST comes from the Next button submitting supportPackForm. Any other method renders the
      // selection page.
      if (request.getMethod().equals("POST")) {
        String supportPackName = null;
        // With nothing selected in the tree, the name stays null and is still stored, which clears
        // any earlier choice held by the bean.
        if (pspSelectionModel.getSelectionCount() > 0) {
            TreePath path = pspSelectionModel.getSelectionPath();
            supportPackName = vcRepositoryBean.getComponentNameFromTreePath(path);
        }

        initialPSPInstallBean.setSupportPackName(supportPackName);
        out.write("\n        ");
        // findAttribute searches the page, request, session and then application scope, so it
        // reaches the session bean set up above. An unchecked box sends no parameter, so
        // getParameter returns null for it.
        org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("initialPSPInstallBean"), "installSSH", request.getParameter("installSSH"));
        out.write("\n        ");
        org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("initialPSPInstallBean"), "forceDowngrade", request.getParameter("forceDowngrade"));
        out.write("\n        ");
        org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("initialPSPInstallBean"), "reboot", request.getParameter("reboot"));
        out.write("\n        ");

        // An invalid selection simply reloads the current step. If the selection is valid but the
        // argument values cannot be set, the user sees the NO_SSH_CLIENT alert and stays on the
        // step. Only success advances the wizard.
        if (initialPSPInstallBean.isSupportPackInfoValid()) {
            if (!initialPSPInstallBean.setArgumentValues()) {
                out.write("\n                <script language='javascript' type='text/javascript'>\n                    alert('");
                out.print(pspResourceSettings.getString("NO_SSH_CLIENT"));
                out.write("');\n                    loadWizardCurrentStep();\n                </script>\n                ");
            } else {
                out.write("\n                <script>loadWizardNextStep();</script>\n                ");
            }
        } else {
            out.write("\n            <script>loadWizardCurrentStep();</script>\n        ");
        }
      } else {
        out.write("\n        <script>\n            setWizardStepText('");
        // On a GET the wizard header shows this panel's title.
        out.print( pspResourceSettings.getString("panel2.title") );
        out.write("');\n        </script>\n\n        ");
 // Any value other than 1 goes on to render the repository table.
 if (tableInit == 1) {
        out.write("\n            <div class=\"errorTextBold\">\n        ");
        out.println( pspResourceSettings.getString("panel2.noDevices"));
        out.write("\n            </div>\n        ");
}
else  {

        int index = 0;
        // This is the repository saved in the session bean from an earlier pass and may be null.
        Integer repos = initialPSPInstallBean.getRepository();
        // When editing a saved task whose repository device no longer exists, an error is shown in
        // place of the table and form.
        if (editTask != null &&
            (editTask == null || (editTask.equals("1")))
             && MxNodeController.getDefaultControllerNoEx().getNodeByKey(repos) == null){
        out.write("\n            <div class=\"errorTextBold\">\n        ");
        out.println( "\n\n"+
            pspResourceSettings.getString("panel2.savedRepositoryNotFound")
            );
        out.write("\n            </div>\n        ");
      } else {

        // if the user actively requested a new repository to be retrieved
        // from a particular row in the table, then use that as the return
        // vlaue.
        if (rowToUpdate != null && !rowToUpdate.equals("")) {
          // Row choice follows this priority: an explicit refresh request first, then the saved
          // repository, then the bean's default. For example, after a refresh the row is the one
          // holding the device key read before the update.
          index = vcRepositoryBean.getIndexFromDeviceKey(onEnterSelectedDeviceKey);
        } else if ( repos != null )
          index = vcRepositoryBean.getIndexFromDeviceKey(repos);
        else
          index = vcRepositoryBean.getDefaultSelectRowIndex();

        // fall back to the first row and initialize its data
        if (index < 0)
            index = 0;
        // Any negative index becomes row 0. The bean and the table selection model are then given
        // the same index, so the server-side selection and the highlighted row agree.
        vcRepositoryBean.selectRepositoryDeviceRow(index);

        // select the current row in the table
        pspSelectionModelRepositories.setSelectedIndex(index, true);



        out.write("\n\n            <!-- <table> to display 'tip' and total Devices displayed -->\n            ");
        out.print(vcrResourceSettings.getString("table.instructionsShort"));
        // The link reloads this page with rowToUpdate appended, using location.replace so no extra
        // history entry is added.
        out.write("<br><br>\n            <div class=\"indented\">\n            <table border='0' cellpadding='0' cellspacing='0' style='width:600'>\n                <tr>\n                    <td id='totalDevs' style='width:50%' align='left' nowrap>\n                        <a href=\"javascript:location.replace(location.href+'&rowToUpdate='+selectedRow)\" title=\"");
        out.print(vcrResourceSettings.getString("table.lastRefreshToolTip"));
        out.write('"');
        out.write('>');
        out.print(vcrResourceSettings.getString("table.lastRefresh"));
        out.write("</a>\n                        ");
        out.print(curTime.getCurrentDateTimeStringSIMFormat());
        out.write("\n                    </td>\n                </tr>\n            </table>\n\n            ");
        // Writes the table using the model, selection model and view wired up earlier in this
        // request.
        pspTableViewRepositories.dumpWholeTable(out);
        // The width of 600 matches the cap used in myResize.
        out.write("\n\n            <script>MxTableSetHeight('ID_MY_PSP_SETUP_TABLE', 105);</script>\n            <script>MxTableSetWidth('ID_MY_PSP_SETUP_TABLE', 600);</script>\n            </div>\n\n            <br>\n            ");
        out.print(pspResourceSettings.getString("panel2.selectSupportPack"));
        // The span is filled only by the client-side setRepName function.
        out.write("<b>&nbsp;<span id=\"repname\"></span></b><br><br>\n\n            <!-- <iframe> for catalog tree -->\n            <iframe id='catalogtree' name='catalogtree' style='width:100%; height:140'\n                     scrolling='no' marginwidth='12' frameborder='0' src='");
        out.print("/mxportal");
        // getSelectedCatalog is called at once, so the catalog for the preselected row loads
        // without a click. The form posts back to this same page.
        out.write("/taskandjob/UpdateSystemSoftware/LoadingCatalogWait.jsp'>\n            </iframe>\n\n            <script>\n            getSelectedCatalog()\n            </script>\n\n            <form id=\"supportPackForm\" name=\"supportPackForm\" action=\"InitialPSPInstallCPP2.jsp\" method=\"post\">\n            <input type=\"checkbox\" name=\"installSSH\" id=\"installSSH\" value=\"true\" ");
        // The getter's result is written verbatim inside the <input> tag, so the bean's current
        // value decides what attribute text appears on the checkbox.
        out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString((((InitialPSPInstallBean)_jspx_page_context.findAttribute("initialPSPInstallBean")).getInstallSSH())));
        out.write('>');
        out.print(pspResourceSettings.getString("panel2.installSSH"));
        out.write("<br>\n            <br>\n            <input type=\"checkbox\" name=\"forceDowngrade\" id=\"forceDowngrade\" value=\"true\" ");
        out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString((((InitialPSPInstallBean)_jspx_page_context.findAttribute("initialPSPInstallBean")).getForceDowngrade())));
        out.write('>');
        out.print(pspResourceSettings.getString("panel2.forceDowngrade"));
        out.write("<br>\n            <input type=\"checkbox\" name=\"reboot\" id=\"reboot\" value=\"true\" ");
        out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString((((InitialPSPInstallBean)_jspx_page_context.findAttribute("initialPSPInstallBean")).getReboot())));
        out.write(' ');
        out.write('>');
        out.print(pspResourceSettings.getString("panel2.reboot"));
        out.write("<br>\n            </form>\n            <script>\n                setFormSubmitName(\"supportPackForm\")\n            </script>\n            ");
          }

        // Both the table branch and the missing-repository branch reach this point. Because
        // supportPack starts empty, checkRequiredFields leaves Next disabled until a pack or tree
        // item is chosen.
        out.write("\n\n        <script language='javascript' type='text/javascript'>\n            displayTaskWizardButtons(); // display Previous/Next\n            checkRequiredFields(); // check if the Next button should be enabled\n        </script>\n    ");

      }

      }
      out.write('\n');
      out.write('\n');
      // Closes the body content opened by the head helpers before the closing tags are written.
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly. Any other error first discards output still in
      // the buffer, if there is a buffer, and is then passed to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return after controller messages, so the page
      // context is always released.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
