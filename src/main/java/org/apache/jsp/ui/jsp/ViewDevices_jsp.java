/*
 * Renders a page listing systems. It gets or creates two beans kept in the session, reads the view
 * and selection parameters from the request, and picks tree, icon or table mode. It then writes a
 * script block whose functions carry server-side values, such as the chosen mode, the renderer's
 * privilege and suppression flags, and request parameters passed through escapeJs. After that the
 * renderer writes the page body. All output goes through one buffered page writer shared with the
 * renderer, so the order of the calls decides where each piece lands.
 */
package org.apache.jsp.ui.jsp;

import com.hp.mx.portal.list.MxSystemsListRenderer;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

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
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * The container calls _jspService once per request; JspSourceDependent lets the runtime ask the
 * page for the files it depends on.
 */
public final class ViewDevices_jsp extends HttpJspBase
    implements JspSourceDependent {

    /**
     * Static, so every instance of the page shares it; getDependants returns it as is.
     */
    private static Vector _jspx_dependants;



    /**
     * Hands back the static list object itself, not a copy.
     */
    public List getDependants() {
        return _jspx_dependants;
    }

    // Escapes a request value for use inside a JavaScript string literal.
    private static String escapeJs(String value) {
        // A missing parameter stays null; JspWriter.print then writes the text null, and the
        // generated script compares against "null" to detect that the parameter was absent.
        if (value == null) {
            return null;
        }
        // Sized to the input length; escaped characters take two or four characters, and the
        // buffer grows as needed.
        StringBuffer escaped = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                // Each character is looked at once in a single pass, so backslashes added for
                // other characters are never escaped again; for example, the input a"b comes out
                // as a\"b.
                case '\\': escaped.append("\\\\"); break;
                case '"': escaped.append("\\\""); break;
                case '\'': escaped.append("\\'"); break;
                case '\n': escaped.append("\\n"); break;
                case '\r': escaped.append("\\r"); break;
                // Angle brackets become hex escapes, so a value holding a closing script tag
                // cannot end the surrounding script element, while JavaScript still reads the
                // escape as the same character; for example, ab<c becomes ab\x3Cc.
                case '<': escaped.append("\\x3C"); break;
                case '>': escaped.append("\\x3E"); break;
                // Every other character is copied unchanged, including control characters other
                // than newline and carriage return.
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        // The locals start as null so the catch and finally blocks can tell how far setup got
        // before a failure.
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
            // The content type is set before any output is written to the response.
            response.setContentType("text/html");
            // Arguments are: no error page URL, the page takes part in a session (the synchronized
            // blocks below lock on that session), an 8192-character buffer, and automatic flushing
            // when the buffer fills.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      MxLoginBean loginBean = null;
      // Locking on the session makes the lookup and create a single step for concurrent requests
      // in one session, so only one MxLoginBean is stored and they all share it.
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');

      // The same get-or-create pattern, for the resource bean that supplies the ddConfirm and
      // Customize strings printed later.
      MxResourceBean devViewRes = null;
      synchronized (session) {
        devViewRes = (MxResourceBean) _jspx_page_context.getAttribute("devViewRes", PageContext.SESSION_SCOPE);
        if (devViewRes == null){
          devViewRes = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("devViewRes", devViewRes, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n\n\n\n\n\n\n");

   MxBean.jspInit(request, response);
   // The resource bean is initialized with the login bean on every request, not only when it was
   // just created.
   devViewRes.init(loginBean, "com.hp.mx.portal.applet.view.WbemViewLoader");
   // The renderer gets the same out writer, so whatever it writes lands in this page's output at
   // the point where it is called.
   MxSystemsListRenderer listRenderer = new MxSystemsListRenderer(request, response, loginBean, out, false);

   // Any of these may be null when absent; each null is either handled below or printed through
   // escapeJs as the text null.
   String szViewMode = request.getParameter("viewMode");
   String szViewId = request.getParameter("viewid");
   String szDefaultView = request.getParameter("defaultView");
   String szCollectionLUID = request.getParameter("collectionLUID");
   String szQueryDisplayName = request.getParameter("queryDisplayName");
   String szTreeViewId = request.getParameter("treeViewId");

   // These flags only choose the help topic in resetHelpContext; the branches below set at most
   // one of them to true.
   boolean bIsClusterView = false;
   boolean bIsTreeView = false;
   boolean bIsIconView = false;

   // A view ID takes precedence over a collection LUID.
   if (szViewId != null) {
      // new Integer throws NumberFormatException for a non-numeric viewid; the catch below then
      // clears the buffered output and hands the exception to handlePageException.
      listRenderer.setViewId(new Integer(szViewId));
   } else if (szCollectionLUID != null) {
      listRenderer.setCollectionLUID(szCollectionLUID);
   }

   // If a query display name is provided, then search for this query.
   if (szQueryDisplayName != null){
      listRenderer.setQueryName(szQueryDisplayName);
   }

   // This code determines whether this page will be rendered as a tree, icon or table view
   // based on the request parameters.
   if (szViewMode == null) {
       // Read only when viewMode is absent; ViewType is matched without regard to case, but
       // defaultView is matched case by case.
       String szViewType = request.getParameter("ViewType");
       // Entered when ViewType names device or cluster views, or when defaultView asks for
       // iconview or tableview; a defaultView of treeview on its own does not qualify and falls to
       // the tree default.
       if ((szViewType != null && (szViewType.equalsIgnoreCase("DeviceViews") || szViewType.equalsIgnoreCase("ClusterViews")))
           || (szDefaultView != null && (szDefaultView.equals("iconview") || szDefaultView.equals("tableview")))) {
           if (szDefaultView != null) {
               // treeview is only reachable here when ViewType matched; for example,
               // ViewType=DeviceViews&defaultView=treeview gives tree, while tableview or any
               // unrecognised value gives details through the last else.
               if (szDefaultView.equals("treeview")) {
                   szViewMode = "tree";
               } else if (szDefaultView.equals("iconview")) {
                   szViewMode = "icon";
               } else {
                   szViewMode = "details";
               }
           } else {
               // ViewType matched but no defaultView was given, so table mode is used, written as
               // details.
               szViewMode = "details";
           } // Flag this as a cluster view.
           // The cluster flag does not depend on the mode chosen above;
           // ViewType=ClusterViews&defaultView=treeview gives tree mode with the cluster help
           // topic.
           if (szViewType != null && szViewType.equalsIgnoreCase("ClusterViews")) {
               bIsClusterView = true;
           }
       } else { // If user did not specify a view mode assume that it is tree view
           // For example, a request with no parameters, or with only defaultView=treeview, gives
           // tree mode with bIsTreeView set.
           szViewMode = "tree";
           bIsTreeView = true;
       }
   } else { // szViewMode was given in the request
       // An explicit viewMode is kept as given; other values such as details set no flag, and
       // setupViewMode treats them as table mode.
       if (szViewMode.equals("tree")) {
           bIsTreeView = true;
       } else if (szViewMode.equals("icon")) {
           bIsIconView = true;
       } 
   }


      out.write("\n\n<link href=\"");
      // The /mxportal prefix is written as literal text, not taken from the request's context
      // path.
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css\" rel=\"stylesheet\" type=\"text/css\">\n<script src=\"");
      out.print("/mxportal");
      // The generated viewAs starts as table and is reset by setupViewMode; resizeTableHeight
      // subtracts the rows that exist and the margin from the body height, clamped at zero, so a
      // 600 body with rows of 40, 30, 50 and 20 leaves 450.
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JavaScript\" type=\"text/javascript\">\n\n/* *******************************************\n * Global Definitions\n *********************************************/\nvar WIDTH_MARGIN = 12;\nvar HEIGHT_MARGIN = 10;\n\nvar VIEW_AS_TABLE = 1;\nvar VIEW_AS_ICON = 2;\nvar VIEW_AS_TREE = 3;\n\n/* *******************************************\n * Global Variables\n *********************************************/\nvar viewAs = 1;\n\nfunction isTableView()\n{\n    if (viewAs == VIEW_AS_ICON || viewAs == VIEW_AS_TABLE)\n        return true;\n    else\n        return false;\n}\n\nfunction resetHelpContext()\n{\n    // if the page is being used for selection only as a component to other\n    // pages then we do not need to set the help context.\n    if (");
      // Java booleans print as true or false, and these become JavaScript literals in the
      // generated conditions.
      out.print(listRenderer.m_bSelectionOnly);
      out.write(")\n        return;\n\n    if (");
      // The generated help logic returns early for selection-only pages, then tries tree, cluster
      // and icon, and otherwise uses the system view topic.
      out.print(bIsTreeView);
      out.write(")\n        MxPortalWorkspaceSetHelpTopic(\"monitor_system_nav_treeView\");\n    else if (");
      out.print(bIsClusterView);
      out.write(")\n        MxPortalWorkspaceSetHelpTopic(\"monitor_cluster_nav_clusterView\");\n    else if (");
      out.print(bIsIconView);
      out.write(")\n        MxPortalWorkspaceSetHelpTopic(\"monitor_system_nav_iconView\");\n    else\n        MxPortalWorkspaceSetHelpTopic(\"monitor_system_nav_systemView\");\n}\n\nfunction myOnLoad()\n{\n    resetHelpContext();\n    setupViewMode();\n    if (document.getElementById(\"");
      out.print("ID_SYSTEM_LIST_TABLE");
      out.write("\") != null)\n    {\n        myOnResize();\n    }\n\n    if (isTableView())\n    {\n        tableOnLoad();\n        tableIsInitialized();\n\n        // This call is here to tell the task wizard when the table is done laoding\n        // so that it can display the select all check box at the appropriate time\n        // The nodeListDoneLoading() function is on the selectionMenu.jsp file - one (1) level up.\n        if (parent.nodeListDoneLoading != null)\n        {\n            parent.nodeListDoneLoading();\n        }\n    }\n}\n\nfunction myOnResize()\n{\n    document.body.style.overflow = \"hidden\";\n    resizeTableWidth();\n    resizeTableHeight();\n    document.body.style.overflow = \"auto\";\n}\n\nfunction resizeTableWidth()\n{\n    var workspaceWidth = MxDomGetBodyWidth() - WIDTH_MARGIN;\n\n    MxDomSetWidth(document.getElementById(\"");
      out.print("ID_TABLE_ELEMENT");
      out.write("\"), workspaceWidth);\n    if (isTableView())\n        MxTableSetWidth('");
      out.print("ID_SYSTEM_LIST_TABLE");
      out.write("', workspaceWidth);\n}\n\nfunction resizeTableHeight()\n{\n    var usedHeight = 0;\n\n    var tempElement = document.getElementById(\"");
      out.print("ID_TOP_BUTTON_ROW");
      out.write("\");\n    if (tempElement != null)\n        usedHeight += MxDomGetHeight(tempElement);\n\n    tempElement = document.getElementById(\"");
      out.print("ID_SELECT_QUERY_ROW");
      out.write("\");\n    if (tempElement != null)\n        usedHeight += MxDomGetHeight(tempElement);\n\n    tempElement = document.getElementById(\"");
      out.print("ID_STATUS_SUMMARY_PANEL");
      out.write("\");\n    if (tempElement != null)\n        usedHeight += MxDomGetHeight(tempElement);\n\n    tempElement = document.getElementById(\"");
      out.print("ID_BOTTOM_BUTTON_ROW");
      out.write("\");\n    if (tempElement != null)\n        usedHeight += MxDomGetHeight(tempElement);\n\n    var availableHeight = Math.max(0, MxDomGetBodyHeight() - usedHeight - HEIGHT_MARGIN);\n\n    if (isTableView())\n    {\n        var tableScrollHeight = MxTableGetScrollHeight('");
      out.print("ID_SYSTEM_LIST_TABLE");
      out.write("');\n        if (tableScrollHeight > availableHeight)\n        {\n            MxTableSetHeight('");
      out.print("ID_SYSTEM_LIST_TABLE");
      out.write("', availableHeight);\n        }\n        else if (tableScrollHeight < availableHeight)\n        {\n            MxTableSetHeight('");
      out.print("ID_SYSTEM_LIST_TABLE");
      out.write("', tableScrollHeight);\n        }\n    }\n    else\n    {\n        MxDomSetHeight(document.getElementById(\"");
      out.print("ID_TABLE_ELEMENT");
      out.write("\"), availableHeight);\n    }\n}\n\nfunction selectQuery()\n{\n    if (document.getElementById(\"");
      out.print("ID_SELECT_QUERY");
      out.write("\").checked)\n    {\n        document.getElementById(\"");
      out.print("ID_TABLE_ACTION_IFRAME");
      out.write("\").contentWindow.document.location.replace(\n            \"MxTableViewActions.jsp?selectQuery=true&viewid=");
      // A null parameter prints as null, so the action URL then carries viewid=null or
      // collectionluid=null.
      out.print(escapeJs(szViewId));
      out.write("&collectionluid=");
      out.print(escapeJs(szCollectionLUID));
      out.write("\");\n\n        if (isTableView())\n        {\n            MxTableDisableSelections(\"");
      out.print("ID_SYSTEM_LIST_TABLE");
      out.write("\", true);\n        }\n        else\n        {\n            document.getElementById(\"TREE_FRAME\").contentWindow.setTreeCheckBoxes(\"disabled\");\n        }\n        selectionCleared();\n    }\n    else\n    {\n        document.getElementById(\"");
      out.print("ID_TABLE_ACTION_IFRAME");
      out.write("\").contentWindow.document.location.replace(\n            \"MxTableViewActions.jsp?selectQuery=false&viewid=");
      out.print(escapeJs(szViewId));
      out.write("&collectionluid=");
      out.print(escapeJs(szCollectionLUID));
      out.write("\");\n\n        if (isTableView())\n        {\n            MxTableEnableSelections(\"");
      out.print("ID_SYSTEM_LIST_TABLE");
      out.write("\");\n        }\n        else\n        {\n            document.getElementById(\"TREE_FRAME\").contentWindow.setTreeCheckBoxes(\"clear\");\n        }\n    }\n\n    MxPortalManageMenuRefreshSelections();\n}\n\nfunction enableDeleteButton()\n{\n    if (");
      // Evaluated once on the server; the generated function enables the delete button only when
      // this condition printed as true.
      out.print(listRenderer.hasDeletePrivilege());
      out.write(")\n    {\n       ourButtonManager.enableButtonById(\"");
      out.print("ID_DELETE_BUTTON");
      out.write("\");\n    }\n}\n\nfunction disableDeleteButton()\n{\n    if (");
      out.print(listRenderer.hasDeletePrivilege());
      out.write(")\n    {\n       ourButtonManager.disableButtonById(\"");
      out.print("ID_DELETE_BUTTON");
      out.write("\");\n    }\n}\n\nfunction enableSaveAsButton()\n{\n    ourButtonManager.enableButtonById(\"");
      out.print("ID_SAVE_AS_BUTTON");
      out.write("\");\n}\n\nfunction disableSaveAsButton()\n{\n    ourButtonManager.disableButtonById(\"");
      out.print("ID_SAVE_AS_BUTTON");
      out.write("\");\n}\n\nfunction setupViewMode()\n{\n    if (\"");
      // The chosen mode is compared as a string on the client: tree and icon map to their
      // constants, and details or any other value maps to VIEW_AS_TABLE.
      out.print(escapeJs(szViewMode));
      out.write("\" == \"tree\")\n    {\n        viewAs = VIEW_AS_TREE;\n    }\n    else if (\"");
      out.print(escapeJs(szViewMode));
      out.write("\" == \"icon\")\n    {\n        viewAs = VIEW_AS_ICON;\n    }\n    else\n    {\n        viewAs = VIEW_AS_TABLE;\n    }\n\n    if (!");
      // When this prints false, the generated code syncs the drop-down with viewAs; table mode
      // sets the value list with the text table.
      out.print(listRenderer.m_bSuppressViewAs);
      out.write(")\n    {\n        if (viewAs == VIEW_AS_TREE)\n        {\n            document.getElementById(\"");
      out.print("ID_VIEW_AS_DROP_DOWN");
      out.write("\").value = \"tree\";\n            document.getElementById(\"");
      out.print("ID_VIEW_AS_DROP_DOWN");
      out.write("\").text = \"tree\";\n        }\n        else if (viewAs == VIEW_AS_ICON)\n        {\n            document.getElementById(\"");
      out.print("ID_VIEW_AS_DROP_DOWN");
      out.write("\").value = \"icon\";\n            document.getElementById(\"");
      out.print("ID_VIEW_AS_DROP_DOWN");
      out.write("\").text = \"icon\";\n        }\n        else if (viewAs == VIEW_AS_TABLE)\n        {\n            document.getElementById(\"");
      out.print("ID_VIEW_AS_DROP_DOWN");
      out.write("\").value = \"list\";\n            document.getElementById(\"");
      out.print("ID_VIEW_AS_DROP_DOWN");
      out.write("\").text = \"table\";\n        }\n    }\n}\n\nfunction saveSelectionButtonClicked()\n{\n    document.getElementById(\"");
      out.print("resultSpace");
      out.write("\").contentWindow.document.location.replace(\"/mxportal/search/SaveNodeList.jsp\");\n}\n\nfunction tablePrintWork(timeStamp)\n{\n    if (document.getElementById(\"");
      out.print("ID_VIEW_AS_DROP_DOWN");
      out.write("\") == null)\n    {\n        reportWindow = window.open(\"MxTableViewPrinter.jsp?systemListTimeStamp=\" + timeStamp + \"&printable=yes\", \"MxTableViewPrinterWindow\", \"menubar=1, titlebar=1, toolbar=1, scrollbars=1, resizable=1\");\n        reportWindow.focus();\n    }\n    else if (document.getElementById(\"");
      out.print("ID_VIEW_AS_DROP_DOWN");
      out.write("\").value == \"tree\")\n    {\n        document.getElementById(\"TREE_FRAME\").contentWindow.loadTreePrintWindow();\n    }\n    else\n    {\n        reportWindow = window.open(\"MxTableViewPrinter.jsp?systemListTimeStamp=\" + timeStamp + \"&printable=yes\", \"MxTableViewPrinterWindow\", \"menubar=1, titlebar=1, toolbar=1, scrollbars=1, resizable=1\");\n        reportWindow.focus();\n    }\n}\n\nfunction viewAsDropDownClicked()\n{\n    if (document.getElementById(\"");
      out.print("ID_VIEW_AS_DROP_DOWN");
      // Table and icon switch on the client through MxTableSwitchToGridView, with -1 for table and
      // 6 for icon; from tree the page reloads with ListTree rewritten to DeviceViews and Devices,
      // and everything from &viewMode= onward is replaced.
      out.write("\").value == \"list\")\n    {\n        if (viewAs == VIEW_AS_TABLE)\n        {\n            // do nothing as we are all ready viewing a table\n        }\n        else if (viewAs == VIEW_AS_ICON)\n        {\n            MxTableSwitchToGridView(\"");
      out.print("ID_SYSTEM_LIST_TABLE");
      out.write("\", -1);\n            viewAs = VIEW_AS_TABLE;\n            MxPortalWorkspaceSetHelpTopic(\"monitor_system_nav_systemView\");\n        }\n        else\n        {\n            // Replace the viewtype parameter\n            var currentURL = document.URL.split(\"&ViewType=ListTree\");\n            var refreshURL = currentURL[0] + \"&ViewType=DeviceViews\" + currentURL[1];\n\n            // Replace the pagecontents parameter\n            currentURL = refreshURL.split(\"ListTree\");\n            refreshURL = currentURL[0] + \"Devices\" + currentURL[1];\n\n            // Replace the viewmode parameter\n            currentURL = refreshURL.split(\"&viewMode=\");\n            refreshURL = currentURL[0] + \"&viewMode=details&retainSelection=true\";\n            if (\"");
      // A null query name prints as null, so the client test skips the parameter; a real name is
      // appended after escaping, so Servers gives &queryDisplayName=Servers.
      out.print(escapeJs(szQueryDisplayName));
      out.write("\" != \"null\")\n                refreshURL += \"&queryDisplayName=");
      out.print(escapeJs(szQueryDisplayName));
      out.write("\";\n            document.location.replace(refreshURL);\n        }\n    }\n    else if (document.getElementById(\"");
      out.print("ID_VIEW_AS_DROP_DOWN");
      out.write("\").value == \"icon\")\n    {\n        if (viewAs == VIEW_AS_ICON)\n        {\n            // do nothing as we are all ready viewing the icon view\n        }\n        else if (viewAs == VIEW_AS_TABLE)\n        {\n            MxTableSwitchToGridView(\"");
      out.print("ID_SYSTEM_LIST_TABLE");
      out.write("\", 6);\n            viewAs = VIEW_AS_ICON;\n            MxPortalWorkspaceSetHelpTopic(\"monitor_system_nav_iconView\");\n        }\n        else\n        {\n            // Replace the viewtype parameter\n            var currentURL = document.URL.split(\"&ViewType=ListTree\");\n            var refreshURL = currentURL[0] + \"&ViewType=DeviceViews\" + currentURL[1];\n\n            // Replace the pagecontents parameter\n            currentURL = refreshURL.split(\"ListTree\");\n            refreshURL = currentURL[0] + \"Devices\" + currentURL[1];\n\n            // Replace the viewmode parameter\n            currentURL = refreshURL.split(\"&viewMode=\");\n            refreshURL = currentURL[0] + \"&viewMode=icon&retainSelection=true\";\n            if (\"");
      out.print(escapeJs(szQueryDisplayName));
      out.write("\" != \"null\")\n                refreshURL += \"&queryDisplayName=");
      out.print(escapeJs(szQueryDisplayName));
      out.write("\";\n            document.location.replace(refreshURL);\n        }\n    }\n    else if (document.getElementById(\"");
      out.print("ID_VIEW_AS_DROP_DOWN");
      out.write("\").value == \"tree\")\n    {\n        viewAs = VIEW_AS_TREE;\n        var currentURL = document.URL.split(\"&viewMode=\");\n        var refreshURL = currentURL[0] + \"&viewMode=tree&retainSelection=true\";\n        if (\"");
      // The tree view ID is carried over into the reload URL only when the request had one.
      out.print(escapeJs(szTreeViewId));
      out.write("\" != \"null\")\n            refreshURL += \"&treeViewId=");
      out.print(escapeJs(szTreeViewId));
      out.write("\"\n        if (\"");
      // Only the presence of expandAll matters; any value that does not print as null adds
      // expandAll=true to the reload URL.
      out.print(escapeJs(request.getParameter("expandAll")));
      out.write("\" != \"null\")\n            refreshURL += \"&expandAll=true\"\n        document.location.replace(refreshURL);\n    }\n    else if (document.getElementById(\"");
      out.print("ID_VIEW_AS_DROP_DOWN");
      out.write("\").value == \"BPV\")\n    {\n        ");
      // Writes straight into the open script, so its output becomes the body of the BPV branch of
      // viewAsDropDownClicked and has to be valid script at that spot.
      listRenderer.dumpViewAsBPV();
      out.write("\n    }\n}\n\nfunction customizeButtonClicked()\n{\n    document.location.replace(\"");
      out.print("/mxportal");
      out.write("/home/customColumn.jsp?queryID=");
      // The query ID falls back to the collection LUID when no viewid was given, the same
      // precedence used for the renderer above; if both are null, the text null is sent.
      out.print(escapeJs(szViewId != null ? szViewId : szCollectionLUID));
      out.write("\");\n}\n\nfunction openCentered (url, name, width, height)\n{\n    if (document.all)\n    {\n        var x = window.screeLeft;\n        var y = window.screenTop;\n        var w = window.document.body.offsetWidth;\n        var h = window.document.body.offsetHeight;\n    }\n    else\n    {\n        var x = window.screenX;\n        var y = window.screenY;\n        var w = window.outerWidth;\n        var h = window.outerHeight;\n    }\n    var cx = (MxPortalGetWorkspaceFrame().offsetWidth - width) / 2;\n    var cy = (MxPortalGetWorkspaceFrame().offsetHeight - height) / 2;\n\n    return open (url, name, '=no,location=no,directories=no,status=no,menubar=no,scrollbar=no,resizable=no,copyhistory=yes,left=' + cx + ',top=' + cy + ',width=' + width + ',height=' + height);\n}\n\nfunction tableDeleteWork(timeStamp)\n{\n    if (!");
      out.print(listRenderer.hasDeletePrivilege());
      out.write(")\n    {\n        return;\n    }\n\n    // disable the buttons that require elements to be selected\n    disableDeleteButton();\n    disableSaveAsButton();\n\n    var confirmationMessage = null;\n\n    confimationMessage = \"");
      out.print(devViewRes.get("ddConfirm"));
      out.write("\";\n\n    var deleteConfirmation = confirm(confimationMessage);\n\n    if (deleteConfirmation == true)\n    {\n        document.getElementById(\"");
      out.print("ID_TABLE_ACTION_IFRAME");
      out.write("\").contentWindow.document.location.replace(\n            \"MxTableViewActions.jsp?systemListTimeStamp=\" + timeStamp + \"&deleteSystems=true\");\n        openCentered(\"DeleteInProgress.jsp\", \"DeleteSystems\", 400, 70);\n    }\n    else\n    {\n        enableDeleteButton();\n        enableSaveAsButton();\n    }\n\n}\n\nfunction treeIsInitialized()\n{\n    setupViewMode();\n    enableButton(document.getElementById(\"");
      out.print("ID_PRINT_BUTTON");
      out.write("\"),true);\n    enableSelect(document.getElementById(\"");
      out.print("ID_VIEW_AS_DROP_DOWN");
      out.write("\"),true);\n}\n\nfunction tableIsInitialized()\n{\n    setupViewMode();\n    enableSelect(document.getElementById(\"");
      out.print("ID_VIEW_AS_DROP_DOWN");
      out.write("\"),true);\n\n    if (!MxTableIsEmpty(\"");
      out.print("ID_SYSTEM_LIST_TABLE");
      out.write("\"))\n    {\n        ourButtonManager.enableButtonById(\"");
      out.print("ID_PRINT_BUTTON");
      out.write("\");\n    }\n\n    if (");
      out.print(listRenderer.m_bEnableBigPictureView);
      out.write(")\n    {\n        enableSelect(document.getElementById(\"");
      out.print("ID_VIEW_AS_DROP_DOWN");
      out.write("\"),true);\n    }\n\n    if (!");
      // When customizing is not suppressed, the generated code builds a link from the Customize
      // resource string and puts it into the customize element.
      out.print(listRenderer.m_bSuppressCustomize);
      out.write(")\n    {\n       var customizeButton = \"<a href='javascript:customizeButtonClicked()'>\";\n       customizeButton = customizeButton + \"");
      out.print(devViewRes.get("Customize"));
      out.write("\" + \"</a></td>\";\n       document.getElementById(\"");
      out.print("ID_CUSTOMIZE_BUTTON");
      out.write("\").innerHTML = customizeButton;\n    }\n\n    MxPortalManageMenuRefreshSelections();\n}\n\nfunction MyDrillDown(szDrillDownType, deviceId)\n{\n    document.getElementById(\"");
      out.print("ID_TABLE_ACTION_IFRAME");
      out.write("\").contentWindow.document.location.replace(\n        \"/mxportal/drilldown/MxDrillDown.jsp?drillDownType=\" +\n        szDrillDownType + \"&deviceId=\" + deviceId + \"&globalselection=true\");\n}\n\nfunction MyDrillDownEx(szDrillDownType, deviceId, memberDeviceId)\n{\n    document.getElementById(\"");
      out.print("ID_TABLE_ACTION_IFRAME");
      out.write("\").contentWindow.document.location.replace(\n        \"/mxportal/drilldown/MxDrillDown.jsp?drillDownType=\" +\n        szDrillDownType + \"&deviceId=\" + deviceId + \"&memberDeviceId=\" + memberDeviceId);\n}\n\nfunction selectionMade()\n{\n    enableDeleteButton();\n    enableSaveAsButton();\n    // The enableApplyButton() function is on the targetSelection.jsp file - two (2) levels up.\n    if (parent.parent.enableApplyButton != null)\n    {\n        parent.parent.enableApplyButton(true);\n    }\n\n    MxPortalManageMenuRefreshSelections();\n}\n\nfunction selectionCleared()\n{\n    disableDeleteButton();\n    disableSaveAsButton();\n    // The enableApplyButton() function is on the targetSelection.jsp file - two (2) levels up.\n    if (parent.parent.enableApplyButton != null)\n    {\n        parent.parent.enableApplyButton(false);\n    }\n\n    MxPortalManageMenuRefreshSelections();\n}\n\nfunction my_MxPortalWorkspaceCreateUrl(szTitle, szSubTitle, szDrillDownURL)\n{\n    MxPortalWorkspaceCreateUrlEx(szTitle, szSubTitle, szDrillDownURL);\n}\n\nfunction myOnUnload()\n");
      out.write("{\n    document.getElementById(\"ID_TABLE_ACTION_IFRAME\").contentWindow.document.location.replace(\"/ui/jsp/removeInstance.jsp?systemListTimeStamp=\" + thisTimeStamp);\n}\n\n</script>\n\n");
      // Writes the rest of the page after the script block, through the same buffered writer.
      listRenderer.dumpWholeSystemsListPage();
      out.write('\n');
    } catch (Throwable t) {
      // SkipPageException marks a deliberate stop and is passed over; any other throwable is
      // reported.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Drops output that is buffered but not yet flushed, so error handling starts with an
        // empty body; an unbuffered writer has nothing to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // No error page was given when the page context was created, so handlePageException passes
        // the failure on to the container.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success and on failure so the page context always goes back to the factory;
      // skipped when getting the factory never completed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
