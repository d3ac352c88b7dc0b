/*
 * Serves the page for customizing monitor collections: it reads or creates seven session-scoped
 * beans, prepares a tree-table of collections, and writes an HTML page with inline JavaScript that
 * drives the rest of the editing. On the first load for a session the resource bundle, beans,
 * column headers and tree-table controller are set up. On later loads the `refreshstate` parameter
 * chooses how the customize bean refreshes itself. The browser script reloads this same page with
 * those parameters, or loads helper pages into the `operationSpace` iframe. Values the server
 * reads from the customize bean (branch type, selected ids, error text) are printed into script
 * variables that the onLoad handler uses to restore the selection and branch. Every asset and
 * helper URL is built with the fixed `/mxportal` prefix.
 */
package org.apache.jsp.mxportal.monitor;

import java.io.IOException;
import java.util.EventListener;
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

/**
 * One instance serves all requests, so request data lives only in locals of `_jspService`;
 * per-user state is kept in session attributes.
 */
public final class CustomizeCollection_jsp extends HttpJspBase implements JspSourceDependent {


   private static java.util.Vector _jspx_dependants;

   /**
    * Meets the `JspSourceDependent` contract by returning the static `_jspx_dependants` list as it
    * is.
    */
   public java.util.List getDependants() {
        return _jspx_dependants;
   }

   // Escapes a value for use inside a quoted JavaScript string literal.
   private static String escapeJs(String value) {
        // Sizes the builder to the input length, since most characters pass through unchanged. The
        // value must not be null; the only caller replaces a null `refreshaction` with "" first.
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            // Quotes, backslash, the HTML-significant `<`, `>`, `&` and every control character
            // below 0x20 are encoded. The result cannot end the enclosing JavaScript string or
            // open a tag inside the inline script block.
            if (c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '&' || c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
   }

  /**
   * Handles every request: it sets up the page context, gets or creates the beans, updates tree
   * state from the URL parameters, then writes the full HTML. Any exception except
   * `SkipPageException` is passed to the page-context error handling below.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    // Everything, including both early returns, sits inside this try, so the `finally` block
    // always releases the page context.
    try {
      _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // No error page is given. A session is required, so `session` below is non-null. Output goes
      // through an 8 KB auto-flushing buffer, which lets the catch block discard a failed page
      // only while nothing has been flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      // The `synchronized (session)` blocks below rely on this being non-null, which the
      // session-required page context above provides.
      session = pageContext.getSession();
      out = pageContext.getOut();
      // A copy of the writer is kept so the catch block can go back to the page's own writer after
      // an exception.
      _jspx_out = out;


// Declaration of beans
com.hp.mx.portal.ui.MxLoginBean            loginBean         = null;
com.hp.mx.portal.monitor.MxCustomizeBean         customizeBean     = null;
com.hp.mx.portal.monitor.MxCustomizePostUI       postCustomizeBean = null;
com.hp.mx.portal.res.MxResourceBean        rbMonitor         = null;
com.hp.mx.html.treetable.MxTreeTableView         customizeTreeTableView   = null;
com.hp.mx.html.treetable.MxTreeTableController   customizeTreeTableController   = null;
com.hp.mx.portal.monitor.MxCustomizeCollectionSelectionListener    customizeSelectionListener = null;

// Setting up the beans
synchronized (session) {
  // Each bean is looked up in session scope and created only when absent. The lookup and the store
  // run inside one lock on the session, so two parallel requests in the same session cannot each
  // store their own instance.
  loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
  if (loginBean == null){
    loginBean = new com.hp.mx.portal.ui.MxLoginBean();
    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
  }
}
// The lone newlines written between bean blocks are the template text that follows each bean
// declaration.
out.write('\n');
synchronized (session) {
  customizeBean = (com.hp.mx.portal.monitor.MxCustomizeBean) _jspx_page_context.getAttribute("customizeBean", PageContext.SESSION_SCOPE);
  if (customizeBean == null){
    customizeBean = new com.hp.mx.portal.monitor.MxCustomizeBean();
    _jspx_page_context.setAttribute("customizeBean", customizeBean, PageContext.SESSION_SCOPE);
  }
}
out.write('\n');
synchronized (session) {
  postCustomizeBean = (com.hp.mx.portal.monitor.MxCustomizePostUI) _jspx_page_context.getAttribute("postCustomizeBean", PageContext.SESSION_SCOPE);
  if (postCustomizeBean == null){
    postCustomizeBean = new com.hp.mx.portal.monitor.MxCustomizePostUI();
    _jspx_page_context.setAttribute("postCustomizeBean", postCustomizeBean, PageContext.SESSION_SCOPE);
  }
}
out.write('\n');
synchronized (session) {
  rbMonitor = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbMonitor", PageContext.SESSION_SCOPE);
  if (rbMonitor == null){
    rbMonitor = new com.hp.mx.portal.res.MxResourceBean();
    _jspx_page_context.setAttribute("rbMonitor", rbMonitor, PageContext.SESSION_SCOPE);
  }
}
out.write('\n');
synchronized (session) {
  customizeTreeTableView = (com.hp.mx.html.treetable.MxTreeTableView) _jspx_page_context.getAttribute("customizeTreeTableView", PageContext.SESSION_SCOPE);
  if (customizeTreeTableView == null){
    customizeTreeTableView = new com.hp.mx.html.treetable.MxTreeTableView();
    _jspx_page_context.setAttribute("customizeTreeTableView", customizeTreeTableView, PageContext.SESSION_SCOPE);
  }
}
out.write('\n');
synchronized (session) {
  customizeTreeTableController = (com.hp.mx.html.treetable.MxTreeTableController) _jspx_page_context.getAttribute("customizeTreeTableController", PageContext.SESSION_SCOPE);
  if (customizeTreeTableController == null){
    customizeTreeTableController = new com.hp.mx.html.treetable.MxTreeTableController();
    _jspx_page_context.setAttribute("customizeTreeTableController", customizeTreeTableController, PageContext.SESSION_SCOPE);
  }
}
out.write('\n');
synchronized (session) {
  customizeSelectionListener = (com.hp.mx.portal.monitor.MxCustomizeCollectionSelectionListener) _jspx_page_context.getAttribute("customizeSelectionListener", PageContext.SESSION_SCOPE);
  if (customizeSelectionListener == null){
    customizeSelectionListener = new com.hp.mx.portal.monitor.MxCustomizeCollectionSelectionListener();
    _jspx_page_context.setAttribute("customizeSelectionListener", customizeSelectionListener, PageContext.SESSION_SCOPE);
  }
}
// All seven beans now exist in the session. The calls below may assume each is non-null, although
// a newly created bean may not be initialized yet.
out.write("\n\n\n\n\n\n\n\n\n");

// This static setup call runs before the logout and controller-message checks, so it sees every
// request.
com.hp.mx.portal.ui.MxBean.jspInit(request, response);

        // When the login bean reports a logout condition, the page stops here and writes no HTML.
        // The `finally` block still releases the page context.
        if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
      return;
        }
      
        // Requests that carry tree-table controller messages are answered by the controller
        // through `out`, and the page is not rendered.
        if (customizeTreeTableController.checkUrlForControllerMessages(request, out)) {
      return;
        }


  // -------------------------------------------------------------------------------------------------------------------
  // Get the URL Parameters and Setup All To Initial State.
  // -------------------------------------------------------------------------------------------------------------------
  boolean isFirstTime         = customizeBean.isFirstTime();
  // The defaults are empty strings, not null. If loading fails partway, the values printed into
  // the script stay as "", except those already read back from the bean.
  String  loadErrorMsg        = "";
  String  selectedTreeTableId = "";
  // `refreshstate` picks the refresh mode on later loads, and `refreshaction` is echoed to the
  // browser script. Both are sent by the script's own reload URLs.
  String  refreshStateStr     = request.getParameter("refreshstate");
  String  refreshaction       = request.getParameter("refreshaction");
  String  savedBranchType     = "";
  String  savedSelectionId    = "";
  String  selectedTreeNodeId  = "";

  // A missing parameter and the literal text "null" in any case are both treated as "". So
  // `?refreshstate=NULL` behaves like no parameter and falls through to a full refresh below.
  if ((null == refreshStateStr) || (refreshStateStr.equalsIgnoreCase("null"))) {
      refreshStateStr = "";
  }

  // After this normalization `refreshaction` is never null, which is what `escapeJs` needs when it
  // is printed later.
  if ((null == refreshaction) || (refreshaction.equalsIgnoreCase("null"))) {
      refreshaction = "";
  }

  // Any exception during setup or refresh is turned into a localized message instead of failing
  // the page. That message then stops the tree from rendering and makes the onLoad script go to
  // the error page.
  try {
      // The customize bean decides whether this session still needs first-time setup. Only this
      // branch sets the view, expansion model and listener; later loads reuse them from the
      // session.
      if (isFirstTime == true) { // first time loading the page
          // The resource bundle is initialized here, before any `getString` call in this page.
          // This also means the catch block's message lookup can only work once this line has run.
          rbMonitor.init(loginBean, "MxMonitor");
          customizeBean.initBean(loginBean);
          postCustomizeBean.initBean(loginBean);

          // Three column headers are built from the bundle in display order: name, visible, status
          // display.
          List treeTableColumnModel = new Vector();
          treeTableColumnModel.add(rbMonitor.getString("customize.ttname"));
          treeTableColumnModel.add(rbMonitor.getString("customize.ttvisible"));
          treeTableColumnModel.add(rbMonitor.getString("customize.ttstatusdisplay"));

          customizeTreeTableView.setColumnModel(treeTableColumnModel);
          // This id is also the element the browser script measures in `setDivHeight`, so the two
          // must match.
          customizeTreeTableView.setId("ID_CUSTOMIZE_TREE_TABLE");
          // The view sends its own requests back to this page's URI, where
          // `checkUrlForControllerMessages` handles them.
          customizeTreeTableView.setUrlHandler(request.getRequestURI());
          // This names the JavaScript function written below. The view calls it with the tree id,
          // node id and a selected flag whenever the selection changes.
          customizeTreeTableView.setOnSelectionChange("mySelectionChanged");

          // The tree model must be in place before the expansion model is told to expand every
          // node of that same model.
          customizeTreeTableController.setTreeModel(customizeBean.getCollectionTreeModel());
          // expand all nodes initially
          customizeBean.getExpansionModel().setAllExpanded(customizeBean.getCollectionTreeModel(), true);
          // The controller gets the bean's selection and expansion models, so clicks in the view
          // change state that later requests read back from the bean.
          customizeTreeTableController.setSelectionModel(customizeBean.getSelectionModel());
          customizeTreeTableController.setExpansionModel(customizeBean.getExpansionModel());
          customizeTreeTableController.setTreeTableView(customizeTreeTableView);

          // The selection listener is added only when the selection model has no listeners at all.
          // If any listener is already registered, nothing is added and the listener's login bean
          // is not set again.
          EventListener currentListeners[] = customizeBean.getSelectionModel().getTreeSelectionListeners();
          if (currentListeners.length == 0) {
      // not set listener yet.
      customizeBean.getSelectionModel().addTreeSelectionListener(customizeSelectionListener);
      customizeSelectionListener.setLoginBean(loginBean);
          }
      } else { //Not the first time load this page, do refresh the tree before display it...
          // `refreshselectioninUI` is sent by the script's New-list action. It clears the selected
          // id and the tree selection, so the page comes back with nothing selected.
          if (refreshStateStr.equals("refreshselectioninUI")) {
      customizeBean.setSelectedId("");
      customizeBean.getSelectionModel().clearSelection();
          } else if (refreshStateStr.equals("refreshall")) {
      // `refreshall`, `refreshselection` and `refreshsave` each call their matching bean refresh.
      customizeBean.refreshAll();
          } else if (refreshStateStr.equals("refreshselection")) {
      customizeBean.refreshSelection();
          } else if (refreshStateStr.equals("refreshsave")) {
      customizeBean.refreshSave();
          } else {
      // Any other value, including the empty string left after normalization, gets a full refresh.
      // So a plain reload with no parameters refreshes everything.
      customizeBean.refreshAll();
          }

          // After a refresh the controller is pointed again at the bean's current tree and
          // selection models. The expansion model and view set on the first load are kept.
          customizeTreeTableController.setTreeModel(customizeBean.getCollectionTreeModel());
          customizeTreeTableController.setSelectionModel(customizeBean.getSelectionModel());
      }

      // These three values are read after setup or refresh, so they show the bean's state after
      // any change made above. The script uses them to restore the branch and the selection.
      savedBranchType    = customizeBean.getBranchType();
      savedSelectionId   = customizeBean.getSelectedId();
      selectedTreeNodeId = customizeBean.getSelectedTreeNodeId();

  } catch (Exception intErr) {
      // The message is read from the bundle and later printed into the `errormsg` script variable.
      // Any non-empty value hides the tree and sends the browser to the error page on load.
      loadErrorMsg = rbMonitor.getString("customize.internalerror");
  }


      // The head links three stylesheets and several shared scripts. Each URL is the fixed
      // `/mxportal` prefix plus a path under it.
      out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/monitor/css/MxMonitorMenu.css'>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/monitor/css/MxMonitorCustomize.css'>\n        <script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script src=\"");
      out.print("/mxportal");
      out.write("/taskandjob/js/globals.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script src='");
      out.print("/mxportal");
      out.write("/js/MxBrowser.js' language='javascript' type='text/javascript'></script>\n        <script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script src=\"");
      out.print("/mxportal");
      out.write("/monitor/js/MxMonitorCommon.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script src=\"");
      out.print("/mxportal");
      out.write("/monitor/js/MxMonitorUtils.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script src=\"");
      out.print("/mxportal");
      // `branchtype` holds the branch being shown. The script compares it with `sysbranch` and
      // `evbranch` to pick helper pages, help topics and the drop-down entry.
      out.write("/monitor/js/CustomizeCollectionUtils.jsp\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script language=\"JavaScript\" type=\"text/javascript\">\n            //======================================================================\n            // javascript page variables\n            //======================================================================\n            var branchtype = \"");
      out.print( savedBranchType );
      // If the bean returned a null branch type, `print` writes the text `null`, and the script
      // then falls back to `sysbranch`. The `savedSelectionId` opened here is what
      // `setSelectedIdInView` looks up by element id.
      out.write("\";\n            var statusWindow;\n\n            if (branchtype == \"null\")\n            {\n                branchtype = \"sysbranch\";\n            }\n\n            var savedSelectionId   = \"");
      out.print( savedSelectionId );
      out.write("\";\n            var selectedTreeNodeId = \"");
      out.print( selectedTreeNodeId );
      out.write("\";\n            var oBlankHtml         = \"");
      out.print("/mxportal");
      out.write("/home/MxBlank.html\";\n            var refreshaction      = \"");
      // Only `refreshaction` comes straight from the request, and it passes through `escapeJs`
      // before it lands inside the quoted script string. The onLoad handler compares it with
      // `showselectionspace`.
      out.print( escapeJs(refreshaction) );
      out.write("\";\n            var errormsg           = \"");
      // `errormsg` is "" on success or the localized internal-error text. The onLoad handler
      // branches on whether it is empty.
      out.print( loadErrorMsg );
      // `mySelectionChanged` is the callback named in `setOnSelectionChange` above. It only sends
      // selects to `nodeSelected` and deselects to `nodeUnSelected`, and ignores the tree id.
      // `hideOperationSpaceIF` shrinks the iframe so the child page can size it.
      out.write("\";\n\n            //======================================================================\n            // when a selection is made on the visble table\n            //======================================================================\n            function mySelectionChanged(szIdTree, szId, bSelected)\n            {\n\n                if (bSelected == true)\n                {\n                    nodeSelected(szId);\n                }\n                else\n                {\n                    nodeUnSelected(szId);\n                }\n            }\n            //======================================================================\n            // Function called by IFRAME child object to avoid double\n            // scroll bar.\n            //======================================================================\n            function hideOperationSpaceIF()\n            {\n                document.getElementById(\"operationSpace\").style.height = 1;\n            }\n            // functions added by jdoe for modification.\n            //======================================================================\n");
      // `createSelectionSpace` writes a localized heading, shows the separator block with id `id`,
      // and appends two radio rows. Each click opens either the member picker or the attribute
      // search in the iframe. Rows are appended and never removed, so it relies on running once
      // per page load.
      out.write("            // Function called by New button to show the two options [members/\n            // attributes [ radio buttons].\n            //======================================================================\n            function createSelectionSpace()\n            {\n                var oRow;\n                var oCritCell;\n                var oCompCell;\n                var oValCell;\n                var oDelCell;\n                var oSeldivBody    = document.getElementById(\"selectionHeadingDiv\");\n                var headingHTML    = \"<font class='mx-subheader-nosep'>");
      out.print( rbMonitor.getString("collection.new") );
      out.write("</font><br/>\";\n                var SelectMemHTML  = \"&nbsp;&nbsp;&nbsp;&nbsp;<input type='radio' name='selectionchoice' id='selectionchoice' value='members' onClick='showSelectCollectionPage()'/>&nbsp;");
      out.print( rbMonitor.getString("customize.individualradiobtn") );
      out.write("\";\n                var SelectAttrHTML = \"&nbsp;&nbsp;&nbsp;&nbsp;<input type='radio' name='selectionchoice' id='selectionchoice' value='attributes' onClick='showSystemListPage()'/>&nbsp;");
      out.print( rbMonitor.getString("customize.attributesradiobtn") );
      out.write("\";\n\n                oSeldivBody.innerHTML = headingHTML;\n\n                document.getElementById('id').style.display = 'block';\n\n                var oTableBody = document.getElementById(\"tabSelectionBody\");\n                var oAddRow    = null;\n\n                oNewRow                = document.createElement(\"TR\");\n                oRow                   = oTableBody.appendChild(oNewRow);\n                oNewCell               = document.createElement(\"TD\");\n                oNewCell.noWrap        = \"true\";\n                oCell                  = oRow.appendChild(oNewCell);\n                oCell.style.paddingTop = \"4px\";\n                oCell.align            = \"left\";\n                oCell.innerHTML        = SelectMemHTML;\n\n                oNewRow2            = document.createElement(\"TR\");\n                oRow                = oTableBody.appendChild(oNewRow2);\n                oNewCell2           = document.createElement(\"TD\");\n                oNewCell2.noWrap    = \"true\";\n                oCritCell           = oRow.appendChild(oNewCell2);\n");
      // The member picker URL depends on the branch: the events branch adds `branch=events`. If
      // `branchtype` is neither known value, `queryPage` stays undefined.
      out.write("                oCritCell.align     = \"left\";\n                oCritCell.innerHTML = SelectAttrHTML;\n            }\n            //======================================================================\n            // showSelectCollectionPage()\n            //======================================================================\n            function showSelectCollectionPage()\n            {\n                var queryPage;\n                resetHelpPage(\"createFolder\");\n\n                if (branchtype == \"sysbranch\")\n                {\n                    queryPage = \"");
      out.print("/mxportal");
      out.write("/monitor/SelectCollectionMembers.jsp?inframe=customize\";\n                }\n                else if (branchtype == \"evbranch\")\n                {\n                    queryPage = \"");
      out.print("/mxportal");
      // `showSystemListPage` chooses the systems or events advanced-search page by branch.
      // `branchChecked` moves the drop-down to option 0 or 1 to match `branchtype`, and shows a
      // localized alert for any other value.
      out.write("/monitor/SelectCollectionMembers.jsp?inframe=customize&branch=events\";\n                }\n\n                document.getElementById(\"operationSpace\").contentWindow.document.location.replace(queryPage);\n            }\n            //======================================================================\n            // showSystemListPage()\n            //======================================================================\n            function showSystemListPage()\n            {\n                var queryPage;\n\n                if (branchtype == \"sysbranch\")\n                {\n                    queryPage = \"");
      out.print("/mxportal");
      out.write("/search/AdvancedSystemsSearch.jsp?inframe=customize\";\n                }\n                else if (branchtype == \"evbranch\")\n                {\n                    queryPage = \"");
      out.print("/mxportal");
      out.write("/search/AdvancedEventsSearch.jsp?inframe=customize\";\n                }\n\n                document.getElementById(\"operationSpace\").contentWindow.document.location.replace(queryPage);\n            }\n            //======================================================================\n            // Check for selection changes in the option drop down list box to display\n            // the context-sensitive text correctly.\n            //======================================================================\n            function branchChecked()\n            {\n                if (branchtype == \"sysbranch\")\n                {\n                    document.getElementById('selectbranch').options[0].selected = true;\n\n                }\n                else if (branchtype == \"evbranch\")\n                {\n                    document.getElementById('selectbranch').options[1].selected = true;\n\n                }\n                else\n                {\n                    alert('");
      out.print( rbMonitor.getString("customize.invalidBranch") );
      // `resetHelpPage` builds a topic name from the branch plus an optional operation suffix. For
      // example, `evbranch` with `createFolder` gives `monitor_lists_event_createFolder`, and an
      // empty operation gives just the branch topic. An unknown branch leaves the topic unchanged.
      out.write("');\n                }\n            }\n\n            //======================================================================\n            // onChange handler for the resetting the help page with operations.\n            // Valid values for operation is setProperties, createFolder, editFolder\n            //======================================================================\n\n             function resetHelpPage(operation) {\n                var helpPagePointer = \"\";\n               \tif (branchtype == \"sysbranch\")\n                {\n                   helpPagePointer=\"monitor_lists_system\";\n                }\n                else if (branchtype == \"evbranch\")\n                {\n                   helpPagePointer=\"monitor_lists_event\";\n                }\n                else {\n                    return;\n                }\n                if(operation != \"\") {\n                    helpPagePointer = helpPagePointer+\"_\"+operation;\n                }\n                //MxPortalDebug(\"Help Page pointer\" + helpPagePointer);\n                MxPortalWorkspaceSetHelpTopic(helpPagePointer);\n");
      // `changeOptions` sets `branchtype` from the chosen option and loads the branch-switch page
      // in the iframe. The main page is not reloaded here.
      out.write("            }\n            //======================================================================\n            // onChange handler for the drop down list box.\n            //======================================================================\n            function changeOptions()\n            {\n                var selection    = document.getElementById('selectbranch');\n                var selListsIndx = selection.selectedIndex;\n\n                if (document.getElementById('selectbranch').options[0].selected == true)\n                {\n                    branchtype=\"sysbranch\";\n                }\n                else if (document.getElementById('selectbranch').options[1].selected == true)\n                {\n                    branchtype=\"evbranch\";\n                }\n\n                var URL = \"");
      out.print("/mxportal");
      // `refreshMyself` is the entry point the iframe pages call. It reloads this page with one of
      // the `refreshstate` values handled in the server-side refresh branch above.
      out.write("/monitor/DoSwitchBranch.jsp?branchtype=\" + branchtype;\n\n                document.getElementById(\"operationSpace\").contentWindow.document.location.replace(URL);\n            }\n            //======================================================================\n            // Function for IFRAME child object to call to refresh itself\n            // based on the refreshstate value.\n            // \"refreshselection\" - refresh the selected id according to the\n            //                      database operation.\n            // \"refreshall\" - refresh the selected id and branch type saved at the\n            //                server side.\n            // \"refreshsave = refresh the treetable with the database operation.\n            //======================================================================\n            function refreshMyself(stateStr)\n            {\n                var url=\"");
      out.print("/mxportal");
      // `loadNewPage` reloads with `refreshselectioninUI`, so the server clears the selection, and
      // with `showselectionspace`, which onLoad reads back to draw the radio choices. Nothing
      // happens unless the branch is one of the two known values.
      out.write("/monitor/CustomizeCollection.jsp?refreshstate=\" + stateStr;\n                document.location.replace(url);\n            }\n            //======================================================================\n            // onClick handler for the 'New List' button.\n            //======================================================================\n            function loadNewPage()\n            {\n                clearSubwindow();\n\t\t\t\t resetHelpPage(\"createFolder\") ;\n                if (branchtype == \"sysbranch\" || branchtype == \"evbranch\")\n                {\n                   var url=\"");
      out.print("/mxportal");
      // `loadSetPropertiesPage` needs a selected menu item. It reads the default view and the
      // visible and display flags from that element's attributes and URL-encodes every value
      // before building the query string.
      out.write("/monitor/CustomizeCollection.jsp?refreshstate=refreshselectioninUI&refreshaction=showselectionspace\";\n                   document.location.replace(url);\n                }\n            }\n            //======================================================================\n            // loadQueryPageForSetProperties()\n            //======================================================================\n            function loadSetPropertiesPage()\n            {\n                var setPropertiesPage;\n\n                clearSubwindow();\n\n                if (theSelectedMenuItem == null)\n                {\n                    alert(\"");
      out.print( rbMonitor.getString("customize.mustselectacollection") );
      out.write("\");\n                    return;\n                }\n\n                var sBranchType     = encodeURIComponent(branchtype);\n                var sColId          = encodeURIComponent(theSelectedMenuItemId);\n                var sColType        = encodeURIComponent(theSelectedMenuItemType);\n                var sColName        = encodeURIComponent(theSelectedMenuItemName);\n                var sColDefaultView = null;\n                var sColVisibleFlag = null;\n                var sColDisplayFlag = null;\n\n                var colDefaultView = theSelectedMenuItem.attributes.getNamedItem(\"collDefaultView\").value;\n                sColDefaultView    = encodeURIComponent(colDefaultView);\n\n                var visibleFlag = theSelectedMenuItem.attributes.getNamedItem(\"collVisibleFlag\").value;\n                sColVisibleFlag = encodeURIComponent(visibleFlag);\n\n                var displayFlag = theSelectedMenuItem.attributes.getNamedItem(\"collDisplayFlag\").value;\n                sColDisplayFlag = encodeURIComponent(displayFlag);\n");
      // For the three list types the type sent is `QUERY` and the id comes from the element's
      // `collMemID` attribute, not the menu item id. For example, a selected `evlist` is sent as
      // `edColType=QUERY` with its member id.
      out.write("\n                var sParentId = encodeURIComponent(theParentId);\n                //alert(\"inside load set properties page\" + sColType);\n\n                if (null != sColType && (sColType == \"syslist\"|| sColType == \"evlist\" || sColType == \"clusterlist\") )\n                {\n                    sColType     = \"QUERY\";\n                    var colMemId = theSelectedMenuItem.attributes.getNamedItem(\"collMemID\").value;\n                    sColId       = encodeURIComponent(colMemId);\n                }\n\n                //alert(\"inside load set properties page\" + sColType + \"ID=\" + sColId);\n                setPropertiesPage = \"");
      out.print("/mxportal");
      out.write("/monitor/SetCollectionProperties.jsp?edColId=\" + sColId +\n                    \"&edColType=\" + sColType + \"&edColName=\" + sColName +\n                    \"&edColDefaultView=\" + sColDefaultView +\n                    \"&edColDisplayFlag=\" + sColDisplayFlag +\n                    \"&edColVisibleFlag=\" + sColVisibleFlag +\n                    \"&edColParentId=\" + sParentId + \"&inframe=customize&edBranchType=\" + sBranchType;\n\t\t\t\t resetHelpPage(\"setProperties\") ;\n                document.getElementById(\"operationSpace\").contentWindow.document.location.replace(setPropertiesPage);\n            }\n            //======================================================================\n            // onClick handler for the 'Edit List' button.\n            //======================================================================\n            function loadEditPage()\n            {\n                if (theSelectedMenuItem == null)\n                {\n                    alert(\"");
      out.print( rbMonitor.getString("customize.mustselectacollection") );
      // `loadEditPage` continues only for the six accepted types. For list types it takes the
      // column id from `collMemID` and shows the loading message. For folders and collections the
      // column id equals the query id.
      out.write("\");\n                    return;\n                }\n\n                clearSubwindow();\n\t\t\t\tresetHelpPage(\"edit\");\n                var sQueryId   = encodeURIComponent(theSelectedMenuItemId);\n                var sQueryType = encodeURIComponent(theSelectedMenuItemType);\n                var sQueryName = encodeURIComponent(theSelectedMenuItemName);\n                var sEditFlag  = encodeURIComponent(theSelectedMenuItemEditFlag);\n\n                if (sQueryType != \"listfolder\" && sQueryType != \"COLLECTION\" &&\n                    sQueryType != \"QUERY\" && sQueryType != \"syslist\" &&\n                    sQueryType != \"evlist\" && sQueryType != \"clusterlist\")\n                {\n                    return;\n                }\n                else\n                {\n                    if (null != sQueryType && (sQueryType == \"syslist\" || sQueryType == \"evlist\" || sQueryType == \"clusterlist\"))\n                    {\n                        var colMemId = theSelectedMenuItem.attributes.getNamedItem(\"collMemID\").value;\n                        sColId       = encodeURIComponent(colMemId);\n");
      out.write("                        showLoadingMsg();\n                    }\n                    else\n                    {\n                        sColId = sQueryId;\n                    }\n\n                    var URL = \"");
      out.print("/mxportal");
      // The edit page also gets the edit flag and `inframe=customize`, and it loads in the iframe.
      // `confirmDeletion` first checks that something is selected and clears any sub-window.
      out.write("/monitor/DoEditCollection.jsp?edQueryId=\" + sQueryId +\n                                                   \"&edColId=\" + sColId +\n                                                   \"&edQueryType=\" + sQueryType +\n                                                   \"&edQueryName=\" + sQueryName +\n                                                   \"&inframe=customize&editFlag=\" + sEditFlag;\n\n                    document.getElementById(\"operationSpace\").contentWindow.document.location.replace(URL);\n               }\n            }\n            //======================================================================\n            // onClick handler for the 'Delete' button.\n            //======================================================================\n            function confirmDeletion()\n            {\n                if (theSelectedMenuItem == null)\n                {\n                    alert(\"");
      out.print( rbMonitor.getString("customize.mustselectacollection") );
      // The selected values are not URL-encoded here, because they go into hidden form fields, not
      // into a URL.
      out.write("\");\n                    return;\n                }\n\n                clearSubwindow();\n\n                var sColId    = theSelectedMenuItemId;\n                var sColType  = theSelectedMenuItemType;\n                var sColName  = theSelectedMenuItemName;\n                var sParentId = theParentId;\n\n                var ocommand       = document.getElementById(\"command\");\n                var oselColId      = document.getElementById(\"selColId\");\n                var oselBranchType = document.getElementById(\"selBranchType\");\n                var oselParentId   = document.getElementById(\"selParentId\");\n                var oselColName    = document.getElementById(\"selColName\");\n                var oselColType    = document.getElementById(\"selColType\");\n\n                var text = \"");
      out.print( rbMonitor.getString("customize.deleteconfirm") );
      // List types are sent as `QUERY` with command `dellist` and the list-specific confirm text.
      // `COLLECTION` is sent with command `delcol`. Any other type leaves the command field
      // unchanged.
      out.write("\";\n\n                if (null != sColType && (sColType == \"syslist\" || sColType == \"evlist\" || sColType == \"clusterlist\") )\n                {\n                    sColType       = \"QUERY\";\n                    ocommand.value = \"dellist\";\n                    text           = \"");
      out.print( rbMonitor.getString("customize.delconfirm.list") );
      out.write("\";\n                }\n                else if (sColType == \"COLLECTION\")\n                {\n                    ocommand.value = \"delcol\";\n                }\n\n                oselColId.value      = sColId;\n                oselParentId.value   = sParentId;\n                oselColName.value    = sColName;\n                oselColType.value    = sColType;\n                oselBranchType.value = branchtype;\n\n                if (confirm(text))\n                {\n                  disableAllBtns();\n                  statusWindow = window.openCentered(\"");
      out.print("/mxportal");
      // After the user confirms, the buttons are disabled, a centered 400×70 status window opens,
      // and the form posts into the iframe. `removeCollection` is then called with either an empty
      // message or an error message.
      out.write("/monitor/DeleteStatusBar.jsp\",\"deletestatus\",400,70);\n                  document.deletionForm.submit();\n\n                }\n            }\n            //======================================================================\n            // removeCollection()\n            //======================================================================\n            function removeCollection(errorMsg)\n            {\n                if (errorMsg == \"\")\n                {\n                     document.deletionForm.submit();\n                }\n                else\n                {\n                    if (errorMsg == \"");
      out.print( rbMonitor.getString("customize.membercannotberemoved") );
      // An empty message re-submits the deletion form. The localized cannot-be-removed message
      // asks for confirmation before submitting again. Any other message is only shown as an
      // alert.
      out.write("\")\n                    {\n                        if (confirm(errorMsg))\n                        {\n                            document.deletionForm.submit();\n                        }\n                    }\n                    else\n                    {\n                        alert(errorMsg);\n                    }\n                }\n            }\n            //======================================================================\n            // Function to set the context-sensitive help correctly.  It is\n            // called from the IFRAME child object.\n            //======================================================================\n            function setHelpTopics()\n            {\n               resetHelpPage(\"\");\n            }\n            //======================================================================\n            // getAndSetSelectedElement()\n            //======================================================================\n            function getAndSetSelectedElement()\n            {\n                if (savedSelectionId == \"\" || selectedTreeNodeId == \"\")\n");
      // `getAndSetSelectedElement` restores the selection only when both ids from the server are
      // non-empty. Otherwise it clears the selected item and resets the buttons to their defaults.
      out.write("                {\n                    theSelectedMenuItem = null;\n                    configDefCustomizeBtns();\n                }\n                else\n                {\n                    nodeSelected(selectedTreeNodeId);\n                }\n            }\n            //======================================================================\n            // Function to set the focus to the selected object.\n            //======================================================================\n            function setSelectedIdInView()\n            {\n                var hiddenID = \"hidden_\" + savedSelectionId;\n\n                hiddenObj = document.getElementById(savedSelectionId);\n\n                if (null != hiddenObj)\n                {\n                    hiddenObj.focus();\n                }\n            }\n            //======================================================================\n            // onLoad handler.\n            //======================================================================\n            function onLoadCustomizeCollectionPage()\n");
      // On load, a non-empty `errormsg` is shown and the page is replaced by the error page, so
      // none of the later setup runs.
      out.write("            {\n\n                if (errormsg != \"\")\n                {\n                    alert(errormsg);\n                    document.location.replace(\"");
      out.print("/mxportal");
      // Otherwise the setup runs in order: sync the drop-down, collapse the iframe, restore the
      // selection, then pick the help topic and the optional selection space. `setMinWidth(-1)`
      // runs last because it measures the laid-out table.
      out.write("/monitor/CustomizeErrorPage.jsp\");\n                } else {\n\n                    branchChecked();\n                    hideOperationSpaceIF();\n                    getAndSetSelectedElement();\n\n                    if (refreshaction == \"showselectionspace\")\n                    {\n                        resetHelpPage(\"createFolder\");\n                        createSelectionSpace();\n                    }\n                    else {\n                        resetHelpPage(\"\");\n                    }\n\n                    setMinWidth(-1);\n                }\n            }\n            var baseWidth = 0;\n            //======================================================================\n            // myResize()\n            //======================================================================\n            function myResize()\n            {\n                setDivHeight();\n\n                var windowWidth = MxPortalGetWorkspaceFrame().offsetWidth - NETSCAPE_SCROLLBAR_WIDTH - 6;\n                var newWidth    = (baseWidth >= windowWidth) ? baseWidth : windowWidth;\n");
      out.write("\n                if (document.getElementById(\"baseWidthTable\").offsetWidth > newWidth)\n                {\n                    newWidth = document.getElementById(\"baseWidthTable\").offsetWidth;\n                }\n\n                var operationSpace = document.getElementById('operationSpace');\n\n                // resizing the frames on this page\n                document.getElementById('id').style.width = newWidth;\n\n                if (operationSpace.contentWindow.myResize != null)\n                {\n                    operationSpace.contentWindow.myResize();\n                }\n                else\n                {\n                    operationSpace.style.width = newWidth;\n                }\n            }\n            ////////////////////////\n            // getMinWidth()\n            ////////////////////////\n            function getMinWidth()\n            {\n                return baseWidth;\n            }\n            ////////////////////////\n            // setMinWidth()\n            ////////////////////////\n            function setMinWidth(minWidth)\n");
      // `setMinWidth` with -1 records the table's current width as the minimum, and any other
      // value is used as given. Both cases then resize. `setDivHeight` reserves 200 pixels for the
      // buttons and keeps a minimum of 200.
      out.write("            {\n                // set to our default\n                if (minWidth == -1)\n                {\n                    baseWidth = document.getElementById(\"baseWidthTable\").offsetWidth;\n                }\n                else\n                {\n                    baseWidth = minWidth;\n                }\n\n                myResize();\n            }\n            ////////////////////////\n            // setDivHeight()\n            ////////////////////////\n            function setDivHeight()\n            {\n                var div       = document.getElementById('ID_CUST_TABLE');\n                var divHeight = MxPortalGetWorkspaceFrame().offsetHeight - 200; // leave space for option buttons\n\n                if (divHeight < 200)\n                {\n                    divHeight = 200;\n                }\n\n                // we also want to size the DIV based on its content;\n                // that is, if the contents of the DIV are smaller than\n                // the DIV, then size down\n                var contentHeight = document.getElementById(\"ID_CUSTOMIZE_TREE_TABLE\").offsetHeight;\n");
      // The div shrinks to its content when the content is smaller. For example, with a 700-pixel
      // workspace the cap is 500. A 300-pixel tree then gives a 302-pixel div, and a 350-pixel
      // workspace is raised to the 200 minimum.
      out.write("\n                if (contentHeight < divHeight)\n                {\n                    divHeight = contentHeight;\n                }\n\n                div.style.height = divHeight + 2;\n\n                // if the WINDOW height is smaller than our height, then\n                // allow the scrollTo() call\n                if ((MxPortalGetWorkspaceFrame().offsetHeight - 200) < divHeight)\n                {\n                    if (document.getElementById(\"id\").style.display == 'block')\n                    {\n                        scrollTo(0, divHeight);\n                    }\n                }\n            }\n            ////////////////////////\n            // showLoadingMsg()\n            ////////////////////////\n            function showLoadingMsg()\n            {\n                var div = document.getElementById('loadingMsgDiv');\n                div.style.display = \"block\";\n            }\n            ////////////////////////\n            // hideLoadingMsg()\n            ////////////////////////\n            function hideLoadingMsg()\n");
      out.write("            {\n                var div = document.getElementById('loadingMsgDiv');\n                div.style.display = \"none\";\n            }\n\n        </script>\n");

// These calls add head markup for the button and tree-table widgets between the head begin and end
// markers, before `</head>` is written below.
com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
com.hp.mx.html.core.MxButton.dumpHeadContent(out);
customizeTreeTableView.dumpHeadContent(out);
com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);

      // The body wires onLoad and onResize to the script handlers above. The top table holds the
      // localized branch label and drop-down.
      out.write("\n    </head>\n\n    <body onLoad='onLoadCustomizeCollectionPage()' onResize='myResize()'>\n\n        <br>\n\n        <table id=\"topTable\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"padding-left:5px\">\n            <tr>\n                <td>");
      out.print( rbMonitor.getString("customize.show") );
      // `sysbranch` is marked SELECTED in the HTML. `branchChecked` changes the selection on load
      // when the saved branch is `evbranch`.
      out.write("&nbsp;&nbsp;</td>\n                <td style=\"width:50%\">\n                    <SELECT id='selectbranch' name='selectbranch' onchange='changeOptions()'>\n                        <OPTION value='sysbranch' SELECTED>");
      out.print( rbMonitor.getString("customize.syslists") );
      out.write("</OPTION>\n                        <OPTION value='evbranch'>");
      out.print( rbMonitor.getString("customize.evlists") );
      out.write("</OPTION>\n                    </SELECT>\n                </td>\n                <td style=\"width:50%\" onclick=\"setTimeout('setDivHeight()', ACTION_TIMEOUT)\">\n");
// Clicking the expansion buttons re-measures the tree div after a delay, so its height follows the
// expanded or collapsed content.
customizeTreeTableView.dumpExpansionButtons(out);
      out.write("\n                </td>\n            </tr>\n        </table>\n\n        <table id=\"baseWidthTable\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n            <tr valign=\"top\">\n                <td colspan=\"2\">\n                    <div id='ID_CUST_TABLE' class='folders-area' style=\"height:200\" onclick=\"setDivHeight()\">\n");
 // The tree is written only while `loadErrorMsg` still holds the initial empty string. After a
 // failed load the div stays empty, and the onLoad handler leaves the page.
 if ((loadErrorMsg == null) || (loadErrorMsg == "")) { 
customizeTreeTableView.dumpWholeTreeTable(out);
 } 
      out.write("\n                    </div>\n                </td>\n                <td valign=\"top\">\n");
// The customize bean writes the action buttons beside the tree, and the script's button handlers
// are tied to them.
customizeBean.dumpDefCustomizeBtns(out);
      // The block with id `id`, the heading cell and `tabSelectionBody` start empty or hidden, and
      // `createSelectionSpace` fills them. The loading-message div is shown by the edit action for
      // list types.
      out.write("\n                </td>\n            </tr>\n        </table>\n\n        <br>\n\n        <div id=\"id\" style=\"display:none\">\n            <hr class='mx-hr'/>\n        </div>\n\n        <table id=\"headingDiv\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n            <tr>\n                <td id=\"selectionHeadingDiv\" nowrap></td>\n            </tr>\n        </table>\n\n        <table ID=\"tabSelection\" NAME=\"tabSelection\" cellspacing=\"0\" cellpadding=\"2\" border=\"0\">\n            <tbody ID=\"tabSelectionBody\" NAME=\"tabSelectionBody\">\n            </tbody>\n        </table>\n\n        <div name=\"loadingMsgDiv\" id=\"loadingMsgDiv\" style=\"display:none\">\n            <hr>\n            <br>\n            &nbsp;&nbsp;&nbsp;&nbsp;");
      out.print( rbMonitor.getString("customize.loadingCollectionMsg") );
      // The iframe `operationSpace` starts at 10 pixels high on a blank page. Every helper page
      // and the deletion form post load into it.
      out.write("\n        </div>\n        <iframe id='operationSpace' name='operationSpace' style='position:relative; visibility:visible; width:100%; height:10'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print("/mxportal");
      out.write("/home/MxBlank.html'>\n        </iframe>\n\n        <form method=\"POST\" action=\"");
      out.print("/mxportal");
      // The hidden fields are filled by `confirmDeletion` just before submit, and their ids match
      // the lookups in that function.
      out.write("/monitor/DoDeleteCollection.jsp\" target=\"operationSpace\" id=\"deletionForm\" name=\"deletionForm\">\n            <input type=\"hidden\" id=\"command\" name=\"command\" value=\"\">\n            <input type='hidden' id=\"selColId\" name='selColId' value=\"\">\n            <input type='hidden' id=\"selColType\" name='selColType' value=\"\">\n            <input type='hidden' id=\"selBranchType\" name='selBranchType' value=\"\">\n            <input type='hidden' id='selParentId' name='selParentId' value=\"\">\n            <input type='hidden' id='selColName' name='selColName' value=\"\">\n        </form>\n");

// The body-end markup is written before the trailing script, which then sizes the top table.
com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);

      // This inline script runs during parsing, after `baseWidthTable` exists, and matches the top
      // table's width to it minus the scrollbar width.
      out.write("\n        <script type=\"text/javascript\" language=\"javascript\">\n            document.getElementById(\"topTable\").style.width = document.getElementById(\"baseWidthTable\").offsetWidth - NETSCAPE_SCROLLBAR_WIDTH;\n        </script>\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // `SkipPageException` means rendering was stopped on purpose, so it is ignored. Every other
      // throwable goes through the page-context error handling.
      if (!(t instanceof SkipPageException)){
        // The catch block switches back to the page's own writer so the buffer it clears is the
        // page's output.
        out = _jspx_out;
        // Unflushed output is discarded so a half-written page is not sent with the error.
        // Anything already flushed by auto-flush stays sent.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // The page context is null only when the exception happened before `getPageContext`
        // returned. In that case the throwable is neither handled nor rethrown here.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released on every path, including the two early returns and the error
      // path. The factory check covers a failure before the default factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
