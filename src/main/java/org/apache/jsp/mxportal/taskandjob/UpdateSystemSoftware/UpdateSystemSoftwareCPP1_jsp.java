/*
 * Renders one step of a task wizard for updating system software, and handles the form that step
 * posts back to itself. On a GET it reuses or creates session-scoped beans and prepares them. It
 * then shows a table of repository devices, picks which row starts selected, and loads the
 * selected device's catalog into an iframe through client-side script. A POST passes the chosen
 * repository name and the tree selection model to UpdateSystemSoftwareBean.processPost, then tells
 * the wizard to move on. The shared first-time flag on that bean decides whether resource bundles
 * and bean state are set up; it is cleared at the end of every fully rendered request.
 */
package org.apache.jsp.mxportal.taskandjob.UpdateSystemSoftware;

import com.hp.mx.core.controllers.MxNodeController;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.tools.swmaintenance.SWDeploymentDataModel;
import com.hp.mx.core.tools.swmaintenance.UpdateSystemSoftwareBean;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.VCRepositorySetup;
import com.hp.mx.portal.taskandjob.InitialPSPInstall.InitialPSPInstallBean;
import com.hp.mx.portal.taskandjob.MxTaskWizard;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;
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

import org.apache.jasper.runtime.JspSourceDependent;

/**
 * One servlet instance serves every request for this page, so all state that must survive between
 * requests is kept in session attributes, not in fields.
 */
public final class UpdateSystemSoftwareCPP1_jsp extends org.apache.jasper.runtime.HttpJspBase implements JspSourceDependent {


  /**
   * Assigned the result of vcRepositoryBean.initialize on every request. Because the servlet
   * instance is shared, this field holds whatever the last request of any session wrote; the
   * rendering branch reads the local variable of the same name instead.
   */
  public int tableInit = 0;


  
  private static java.util.Vector _jspx_dependants;

  /**
   * Returns the static list as it is; nothing in this class assigns it.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // escapes a value for output inside an HTML attribute; null stays null
  private static String escapeHtml(String value) {
    if (value == null)
      return null;
    // The buffer starts at the input length and grows when a character expands, e.g. "a<b" (3
    // chars) becomes "a&lt;b" (6 chars).
    StringBuffer sb = new StringBuffer(value.length());
    // Each character is examined once, and only the five characters below are replaced; everything
    // else is copied unchanged. For example, O'Neil becomes O&#39;Neil, which matters because the
    // result is written inside a single-quoted attribute.
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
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

  /**
   * Serves both the initial GET and the POST of this wizard step. It sets up the page context,
   * binds the session beans, runs request-specific preparation, writes the head, and then branches
   * on the HTTP method to render the selection UI or process the submission.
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
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The arguments request a session, an 8192-character output buffer and auto-flush. The
      // session is therefore non-null for the bean lookups below, and output past the buffer size
      // may reach the client before an error occurs.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // Whitespace left over from the page's directive lines.
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
      MxLoginBean loginBean = null;
      // Each bean is looked up by name in session scope and created only if absent, so later
      // requests in the same session see the same instance. Any other page using the same
      // attribute name shares it too. Locking on the session keeps two concurrent requests from
      // each creating and storing their own copy.
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxDefaultTableSelectionModel pspSelectionModelRepositories = null;
      synchronized (session) {
        pspSelectionModelRepositories = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("pspSelectionModelRepositories", PageContext.SESSION_SCOPE);
        if (pspSelectionModelRepositories == null){
          pspSelectionModelRepositories = new MxDefaultTableSelectionModel();
          _jspx_page_context.setAttribute("pspSelectionModelRepositories", pspSelectionModelRepositories, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxTableView2 ussTableViewRepositories = null;
      synchronized (session) {
        ussTableViewRepositories = (MxTableView2) _jspx_page_context.getAttribute("ussTableViewRepositories", PageContext.SESSION_SCOPE);
        if (ussTableViewRepositories == null){
          ussTableViewRepositories = new MxTableView2();
          _jspx_page_context.setAttribute("ussTableViewRepositories", ussTableViewRepositories, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxTableController ussControllerRepositories = null;
      synchronized (session) {
        ussControllerRepositories = (MxTableController) _jspx_page_context.getAttribute("ussControllerRepositories", PageContext.SESSION_SCOPE);
        if (ussControllerRepositories == null){
          ussControllerRepositories = new MxTableController();
          _jspx_page_context.setAttribute("ussControllerRepositories", ussControllerRepositories, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxResourceBean vcrResourceSettings = null;
      synchronized (session) {
        vcrResourceSettings = (MxResourceBean) _jspx_page_context.getAttribute("vcrResourceSettings", PageContext.SESSION_SCOPE);
        if (vcrResourceSettings == null){
          vcrResourceSettings = new MxResourceBean();
          _jspx_page_context.setAttribute("vcrResourceSettings", vcrResourceSettings, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxResourceBean pspResourceSettings = null;
      synchronized (session) {
        pspResourceSettings = (MxResourceBean) _jspx_page_context.getAttribute("pspResourceSettings", PageContext.SESSION_SCOPE);
        if (pspResourceSettings == null){
          pspResourceSettings = new MxResourceBean();
          _jspx_page_context.setAttribute("pspResourceSettings", pspResourceSettings, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxResourceBean ussResourceSettings = null;
      synchronized (session) {
        ussResourceSettings = (MxResourceBean) _jspx_page_context.getAttribute("ussResourceSettings", PageContext.SESSION_SCOPE);
        if (ussResourceSettings == null){
          ussResourceSettings = new MxResourceBean();
          _jspx_page_context.setAttribute("ussResourceSettings", ussResourceSettings, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      UpdateSystemSoftwareBean updateSystemSoftwareBean = null;
      synchronized (session) {
        updateSystemSoftwareBean = (UpdateSystemSoftwareBean) _jspx_page_context.getAttribute("updateSystemSoftwareBean", PageContext.SESSION_SCOPE);
        if (updateSystemSoftwareBean == null){
          updateSystemSoftwareBean = new UpdateSystemSoftwareBean();
          _jspx_page_context.setAttribute("updateSystemSoftwareBean", updateSystemSoftwareBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      InitialPSPInstallBean initialPSPInstallBean = null;
      synchronized (session) {
        initialPSPInstallBean = (InitialPSPInstallBean) _jspx_page_context.getAttribute("initialPSPInstallBean", PageContext.SESSION_SCOPE);
        if (initialPSPInstallBean == null){
          initialPSPInstallBean = new InitialPSPInstallBean();
          _jspx_page_context.setAttribute("initialPSPInstallBean", initialPSPInstallBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      VCRepositorySetup vcRepositoryBean = null;
      synchronized (session) {
        vcRepositoryBean = (VCRepositorySetup) _jspx_page_context.getAttribute("vcRepositoryBean", PageContext.SESSION_SCOPE);
        if (vcRepositoryBean == null){
          vcRepositoryBean = new VCRepositorySetup();
          _jspx_page_context.setAttribute("vcRepositoryBean", vcRepositoryBean, PageContext.SESSION_SCOPE);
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
      DefaultTreeSelectionModel ussSelectionModel = null;
      synchronized (session) {
        ussSelectionModel = (DefaultTreeSelectionModel) _jspx_page_context.getAttribute("ussSelectionModel", PageContext.SESSION_SCOPE);
        if (ussSelectionModel == null){
          ussSelectionModel = new DefaultTreeSelectionModel();
          _jspx_page_context.setAttribute("ussSelectionModel", ussSelectionModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      MxBean.jspInit( request, response );

    // When the table controller recognizes and answers a controller message in the URL, the page
    // stops here without writing its HTML. The finally block still releases the page context, but
    // the first-time flag is not cleared on this path.
    if (ussControllerRepositories.checkUrlForControllerMessages(request, out))
        return;

    String timeStamp = request.getParameter("timeStamp");
    // The timeStamp parameter selects this user's wizard instance. The instance is only
    // dereferenced below in edit mode on a GET.
    MxTaskWizardInstance inst = (MxTaskWizardInstance)taskWizardBean.getInstance(timeStamp);

    String editTask = request.getParameter("edit");
    // Normalized so the equals checks below cannot fail on a missing parameter.
    if (editTask == null)
        editTask = "";

    // Loads the three resource bundles only while the update bean is in its first-time state. That
    // state lasts until setFirstTime(false) near the end of a completed rendering.
    if( updateSystemSoftwareBean.isFirstTime() )
    {
        vcrResourceSettings.init( loginBean, "VCRepositorySetup");
        pspResourceSettings.init( loginBean, "InitialPSPInstall");
        ussResourceSettings.init( loginBean, "UpdateSystemSoftware");
    }

    // Only the presence of this parameter matters. The device key used comes from the repository
    // bean's current selection, not from the parameter's value.
    String rowToUpdate = request.getParameter("rowToUpdate");
    int onEnterSelectedDeviceKey = 0;
    if (rowToUpdate != null  && !rowToUpdate.equals("") )
    {
        onEnterSelectedDeviceKey = vcRepositoryBean.getSelectedDeviceKey();
        // If no node exists for the selected key, nothing is refreshed and the request continues
        // normally.
        MxNode dev = MxNodeController.getDefaultControllerNoEx().getNodeByKey(onEnterSelectedDeviceKey);
        if(dev != null)
        {
            // A trust request is made for the device before its repository is forced to update.
            DetermineTrustStatus.makeTrustRequest(dev);
            vcRepositoryBean.forceRepositoryUpdate(onEnterSelectedDeviceKey);
        }
    }

    //
    // if the task parameters need to be retrieved, do it now
    //
    if (request.getMethod().equals("POST") == false)
    {
        // Only on a GET: edit=1 reloads the bean from the parameters saved with the wizard
        // instance, which must be an SWDeploymentDataModel. Otherwise the bean is initialized
        // empty, but only on its first-time pass, so going back and forth keeps what was entered.
        if (editTask.equals("1") )
        {
            // we are in edit mode, so initialize the bean from
            // the saved task parameters.
            updateSystemSoftwareBean.initialize(loginBean, (SWDeploymentDataModel)inst.getTaskUserParameters());
        }
        else  // this is normal first-time looking at the updateSystemSoftwareBean
        if ( updateSystemSoftwareBean.isFirstTime() )
        {
            updateSystemSoftwareBean.initialize(loginBean, null);
        }
    }


    // get the VCR Devices object into its initial state
    int tableInit = this.tableInit = vcRepositoryBean.initialize(loginBean);

    // get the Initial Install Wizard bean into its initial state
    if( initialPSPInstallBean.isFirstTime() )
            initialPSPInstallBean.initialize( loginBean, null);

    // One-time configuration of the session's table view. The id and the selection-change handler
    // name must match the JavaScript identifiers written further down. The URL handler is this
    // page's own URI, so table requests return here and are answered by
    // checkUrlForControllerMessages.
    if ( ussControllerRepositories.isFirstTime() )
    {
        pspSelectionModelRepositories.setSelectionMode(0);
        ussTableViewRepositories.setId("ID_MY_USS_SETUP_TABLE");
        ussTableViewRepositories.setOnSelectionChange("mySelectionChanged");

        ussTableViewRepositories.setUrlHandler( request.getRequestURI() );
    }

    // Rebound on every request because vcRepositoryBean.initialize runs each time and the
    // controller must sort and display the model it currently returns.
    AbstractTableModel tableModel = vcRepositoryBean.getVCRDevsTableModel();
    ussControllerRepositories.setTableModelWithSorting(tableModel);
    ussControllerRepositories.setSelectionModel(pspSelectionModelRepositories);
    ussControllerRepositories.setTableView(ussTableViewRepositories);
    vcRepositoryBean.getNumDevs();
    // Built from the user's locale and time zone; it is printed next to the refresh link as the
    // time of the last refresh.
    MxDateAndTime curTime = new MxDateAndTime(loginBean.getLocale(), loginBean.getTimeZone());
      out.write("\n\n<html>\n    <head>\n        <title>");
      out.print(pspResourceSettings.getString("panel2.title"));
      out.write("</title>\n        </title>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/taskandjob/css/taskAndJob.css'>\n        <STYLE TYPE=\"text/css\">\n        <!--\n            .indented{margin-left:12px;}\n        -->\n        </STYLE>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxBrowser.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/taskWizard.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript'> MxPortalWorkspaceSetHelpTopic(\"useTools_uss_install\");</script>\n        <script language='javascript' type='text/javascript'>\n\n\n            // tell the MxTable to \"refresh in place\"\n            function loadPage()\n            {\n                // tell the table to update its content\n                MxTableRefreshInPlace('");
      out.print("ID_MY_USS_SETUP_TABLE");
      // The client width is capped at 600 pixels, and anything smaller is reduced by 10. For
      // example, a body width of 800 gives 600, and 400 gives 390.
      out.write("');\n            }\n            // resize the MxTable to be flush with the right browser edge\n            function myResize()\n            {\n                var w = Math.max(0, MxBrowserGetBodyWidth(-NETSCAPE_SCROLLBAR_WIDTH, 0));\n                if (w > 600)\n                    w = 600;\n                else\n                    w = w-10;\n\n                MxTableSetWidth('");
      out.print("ID_MY_USS_SETUP_TABLE");
      out.write("', w);\n            }\n\n            var selectedRow = 0;\n            var supportPack = \"\";\n            var repositoryName = \"\";\n            var treeItemSelected = false;\n            var treeType = ");
      out.print(5);
      // A table selection records the row and reloads the catalog. The wait page is put into the
      // visible tree frame first, then RetrieveCatalog.jsp is loaded into the hidden action frame.
      // That page is expected to call drawNewCatalog, which swaps in the catalog tree frame.
      out.write(";\n\n            //\n            // the function called to change the name of the repos on this page\n            //\n            function setRepName(reposname)\n            {\n                repositoryName = reposname;\n            }\n\n            function setSelectedSupportPack(supportPackName)\n            {\n                supportPack = supportPackName;\n                enableNextButton(true);\n            }\n\n            //\n            // the function called to perform table selection change, including\n            // retrieval of new repository catalog\n            //\n            function mySelectionChanged(szIdTable, iRow, bSelected)\n            {\n                // tell our Bean about the current Device selected\n                selectedRow = iRow;\n                getSelectedCatalog();\n            }\n\n            //\n            // the function called to get the currently selected catalog\n            //\n            function getSelectedCatalog()\n            {\n                var iframe = document.getElementById(\"catalogtree\");\n");
      out.write("                iframe.contentWindow.document.location.replace(\"LoadingCatalogWait.jsp\");\n\n                var iframe = document.getElementById(\"action\");\n                var url = \"");
      out.print("/mxportal");
      out.write("/taskandjob/InitialPSPInstall/RetrieveCatalog.jsp?treeType=\"+treeType+\"&calledFrom=UpdateSWFW\";\n                iframe.contentWindow.document.location.replace(url);\n            }\n\n\n            //\n            // Update display with new catalog. This function is called\n            // by the Javascript that retrieves the catalog\n            //\n            function drawNewCatalog(status)\n            {\n                var iframe = document.getElementById(\"catalogtree\");\n                iframe.contentWindow.document.location.replace(\"");
      out.print("/mxportal");
      out.write("/taskandjob/UpdateSystemSoftware/UpdateSystemSoftwareCatalogFrame.jsp?treeHeight=160&treeType=\"+treeType);\n            }\n\n            //\n            // user has selected an item from the tree\n            //\n            function treeSelectionChanged(count)\n            {\n                if (count > 0)\n                {\n                    treeItemSelected = true;\n                    enableNextButton(true);\n                }\n                else\n                {\n                    treeItemSelected = false;\n                    enableNextButton(false);\n                }\n            }\n\n            //\n            // check if Next button should be enabled\n            function checkRequiredFields()\n            {\n                var enableButton = true;\n                // check that a Support Pack has been selected\n                if (supportPack == \"\")\n                {\n                    enableButton = false;\n                }\n\n                // if all passes, then enable the Next button\n                // else, disable it\n");
      // Copies the tree-selection flag into the hidden form field before the form is submitted.
      // This function does not submit the form itself; it only disables reload-on-error and
      // returns true.
      out.write("                enableNextButton(enableButton);\n            }\n\n\n            function enableNextButton(enable)\n            {\n                if (enable)\n                    ourButtonManager.enableButtonById('nextBtn');\n                else\n                    ourButtonManager.disableButtonById('nextBtn');\n            }\n\n\n            function nextButtonFunction()\n            {\n                var iframe = document.getElementById(\"action\");\n                var maintainOrder = \"");
      out.print("true");
      out.write("\";\n                if (treeItemSelected == ");
      out.print("true");
      out.write(")\n                    maintainOrder = \"");
      out.print("false");
      out.write("\";\n\n//              iframe.contentWindow.document.location.replace(\"UpdateSystemSoftwareSaveTreeSelections.jsp?maintainOrder=\"+treeItemSelected);\n\n                var el = document.getElementById(\"");
      out.print("treeItemSelected");
      out.write("\");\n                if (el != null)\n                    el.value = treeItemSelected;\n\n                //document.supportPackForm.submit();\n                setReloadOnError(false);\n\n                return ");
      out.print("true");
      out.write(";\n            }\n\n        </script>\n");
      out.write('\n');
      // The head is assembled in this order: begin markup, button support, then the table view's
      // own head content, closing with the end markup.
      MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      MxButton.dumpHeadContent(out);
      out.write('\n');
      ussTableViewRepositories.dumpHeadContent(out);
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n    </head>\n\n    <body onLoad='loadPage()' onResize='myResize()'>\n    ");

    // The POST branch draws no table. It takes the repository name from the row that the previous
    // GET selected in vcRepositoryBean, hands it with the request and the tree selection model to
    // processPost, and then emits script to load the next wizard step.
    if( request.getMethod().equals("POST") )
    {
        String repos = vcRepositoryBean.getSelectedRowName();
        updateSystemSoftwareBean.processPost(request, repos, ussSelectionModel);

        // move on to the next wizard step
        out.write("\n        <script>loadWizardNextStep();</script>\n    ");
    }
    else
    {
        // not a post: display the repository selection
        out.write("\n        <script>\n            setWizardStepText('");
        // Sets the wizard's step caption from the update bundle.
        out.print(ussResourceSettings.getString("panel1.title") );
        out.write("');\n        </script>\n\n        <!-- hidden <iframe> for actions -->\n        <iframe id='action' name='action' style='display:none; width:100%; height:100'\n                scrolling='no' marginwidth='0' frameborder='1' src='");
        out.print("/mxportal");
        out.write("/home/MxBlank.html'>\n        </iframe>\n\n\n        ");

        // A result of 1 from vcRepositoryBean.initialize means there are no devices, so a message
        // replaces the table. Any other value goes on to the table.
        if (tableInit == 1)
        {
        // there are no devices to be managed, so display a message
        // instead of the table


      out.write("\n            <div class=\"errorTextBold\">\n        ");
      out.println(pspResourceSettings.getString("panel2.noDevices"));
      out.write("\n            </div>\n        ");

        }
        else
        {
            // The starting row is chosen by precedence: first a refresh request (rowToUpdate),
            // then the repository saved in the update bean, and otherwise the bean's default row.
            int index = 0;

            boolean repositoryMissingFromDB = false;
            // The saved repository may be a host or node name (String) or a device key; any value
            // that is not a String is cast to Integer.
            Object obj = updateSystemSoftwareBean.getRepository();

            if( rowToUpdate != null  && !rowToUpdate.equals("") )
            {
                index = vcRepositoryBean.getIndexFromDeviceKey(onEnterSelectedDeviceKey);
            }
            else if(obj != null)
            {
                    Integer devKey = null;
                // An empty name becomes key -1, which the positive-key check turns into obj = null
                // and so the default row. A name that cannot be resolved leaves devKey null, with
                // the same result.
                if(obj instanceof String)
                {
                    String repos = (String)obj;
                    if( repos.equalsIgnoreCase("") == false )
                    {
                        MxNode dev = null;
                        try
                        {
                            dev = MxNodeController.getDefaultControllerNoEx().getNodeByNodeOrHostName((String)obj );
                        }
                        catch( MxException e )
                        {
                            // dev is already null
                        }
                        if ( dev != null)
                            devKey = new Integer(dev.getDeviceKey() );
                    }
                    else
                        devKey = new Integer( -1 );
                }
                else
                    devKey = (Integer)obj;

                // If a positive key still names a node, that row is selected and its index used;
                // if the table has no such row (index below 0), the default is used. If the node
                // no longer exists, the missing-repository message is shown instead of the table.
                if (devKey != null && devKey.intValue() > 0)
                {
                    if (MxNodeController.getDefaultControllerNoEx().getNodeByKey(devKey) != null)
                    {
                        vcRepositoryBean.selectRepositoryDeviceRow(devKey);
                        index = vcRepositoryBean.getSelectedRowNum();
                        if( index < 0 )
                            obj = null;
                    }
                    else
                        repositoryMissingFromDB = true;
                }
                else
                    obj = null;
            }

            // Example: obj was cleared and no rowToUpdate was given, so the default row is used.
            // Example: rowToUpdate was given but the device key has no row (-1), so the default
            // row is used as well.
            if (index < 0 || (obj == null && (rowToUpdate == null || rowToUpdate.equals(""))))
                 index = vcRepositoryBean.getDefaultSelectRowIndex();

            
            // if the existing repository has been removed from our database,
            // tell the user
            if (repositoryMissingFromDB == true)
            {
        
      out.write("\n            <div class=\"errorTextBold\">\n        ");
      // Shown in place of the table and catalog, so no form is written in this case.
      out.println("\n\n"+pspResourceSettings.getString("panel2.savedRepositoryNotFound"));
      out.write("\n            </div>\n        ");
        
            }
            else
            {
        
      out.write("\n        <!-- <table> to display 'tip' and total Devices displayed -->\n        ");
      out.print(vcrResourceSettings.getString("table.instructionsShort"));
      // The refresh link reloads the current URL with rowToUpdate set to the client-side selected
      // row. On the next request that triggers the trust request and the forced repository update
      // above.
      out.write("<br><br>\n        <div class=\"indented\">\n        <table border='0' cellpadding='0' cellspacing='0' style='width:600'>\n            <tr>\n                <td id='totalDevs' style='width:50%' align='left' nowrap>\n                    <a href=\"javascript:location.replace(location.href+'&rowToUpdate='+selectedRow)\" title=\"");
      out.print(vcrResourceSettings.getString("table.lastRefreshToolTip"));
      out.write("\">");
      out.print(vcrResourceSettings.getString("table.lastRefresh"));
      out.write("</a>\n                    ");
      out.print(curTime.getCurrentDateTimeStringSIMFormat());
      out.write("\n                </td>\n            </tr>\n        </table>\n        ");

        // now output the actual table
        ussTableViewRepositories.dumpWholeTable(out);

        // set the selection program state to the index
        vcRepositoryBean.selectRepositoryDeviceRow(index);
        // The chosen index is applied to both the repository bean and the table's selection model.
        // This way the highlighted row and the row name read by the POST branch refer to the same
        // device.
        pspSelectionModelRepositories.setSelectedIndex(index, true);

      out.write("\n\n        <script>MxTableSetHeight(\"");
      out.print("ID_MY_USS_SETUP_TABLE");
      out.write("\",105);</script>\n        <script>MxTableSetWidth(\"");
      out.print("ID_MY_USS_SETUP_TABLE");
      out.write("\", 600);</script>\n        </div>\n        <br>\n        ");
      out.print(vcrResourceSettings.getString("tree.header"));
      // The catalog frame starts on the wait page, and getSelectedCatalog runs at once to fetch
      // the catalog for the preselected row. The form posts back to this same page, where the POST
      // branch handles it.
      out.write("<b>&nbsp;<span id=\"repname\"></span></b><br><br>\n\n        <!-- <iframe> for catalog tree -->\n        <iframe id='catalogtree' name='catalogtree' style='width:100%; height:195'\n                 scrolling='no' marginwidth='12' frameborder='0' src='LoadingCatalogWait.jsp'>\n        </iframe>\n\n        <script>\n        getSelectedCatalog()\n        </script>\n\n        <form id=\"supportPackForm\" name=\"supportPackForm\" action=\"UpdateSystemSoftwareCPP1.jsp\" method=\"post\">\n            <input type=\"hidden\" value=\"\" name=\"");
      out.print("treeItemSelected");
      out.write("\" id=\"");
      out.print("treeItemSelected");
      out.write("\">\n            <input type='hidden' id='timeStamp' name='timeStamp' value='");
      // Carries the wizard instance id through the POST, escaped because it comes straight from
      // the request and sits in a quoted attribute.
      out.print(escapeHtml(timeStamp));
      out.write("'>\n        </form>\n        <script>\n            setFormSubmitName(\"supportPackForm\")\n        </script>\n\n        ");

            }
        }

      // Runs for both the no-devices message and the table view. checkRequiredFields keeps Next
      // disabled while no support pack has been chosen on the client.
      out.write("\n\n        <script language='javascript' type='text/javascript'>\n            displayTaskWizardButtons(); // display Previous/Next\n            checkRequiredFields(); // check if the Next button should be enabled\n        </script>\n    ");
    }

    // Reached on both GET and POST, so the next request skips the first-time setup. It is skipped
    // if the page returns early or throws before this point.
    updateSystemSoftwareBean.setFirstTime(false);
      out.write('\n');
      out.write('\n');
      // Closes the framework's body markup before the closing tags.
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException deliberately ends the page and is not reported. Other errors discard
      // buffered output when there is a buffer and pass the error to the page context; output
      // already flushed cannot be withdrawn.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return, so the pooled page context is always given
      // back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
