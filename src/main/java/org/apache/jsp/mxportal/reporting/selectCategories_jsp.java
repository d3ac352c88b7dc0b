/*
 * Renders one step of a snapshot comparison wizard. The page holds a selectable table of
 * comparable categories, a baseline table from which one snapshot is picked, and Previous and
 * Show-report buttons. Table models, selection models, views and controllers are kept in the HTTP
 * session, so selections persist from one request to the next. After login and privilege checks,
 * controller messages in the URL may end the request early. Otherwise categories come from the
 * inventory client for the comparison bean's OS name. Snapshots chosen on the prior step are saved
 * into that bean and listed for baseline choice, and client script enables the next button only
 * while a category is selected.
 */
package org.apache.jsp.mxportal.reporting;

import com.hp.mx.core.client.MxInventoryClient;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.tools.comparison.MxNodeSnapshot;
import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.core.MxObj;
import com.hp.mx.portal.ui.MxBean;

import java.util.List;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class selectCategories_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  /**
   * Returns the static dependants field as it is, for the container's dependency tracking.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // Escapes a value for use inside a JavaScript string literal; null stays null.
  private static String escapeJs(String value) {
    if (value == null) return null;
    StringBuilder sb = new StringBuilder();
    for (char c : value.toCharArray()) {
      if (Character.isLetterOrDigit(c) && c < 128) sb.append(c);
      else sb.append(String.format("\\u%04x", (int) c));
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // Arguments are no error page URL, a session is required, an 8192-byte buffer and autoflush
      // on. Because a session is required, the session is non-null for the synchronized blocks
      // below.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      
      out.write('\n');
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
   // Each session bean is fetched or created while holding the session lock, so two concurrent
   // requests of one session cannot each create and store a separate instance. The same pattern
   // repeats for every session-scoped object below.
   com.hp.mx.portal.ui.MxLoginBean loginBean = null;
    synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
            loginBean = new com.hp.mx.portal.ui.MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
    }
      out.write('\n');
      // Shared state for the wizard across pages: OS name, selected nodes, saved node snapshots
      // and the baseline-changed flag are all read or written from it later in this method.
      com.hp.mx.portal.reporting.SnapshotComparisonBean snapshotComparisonBean = null;
    synchronized (session) {
        snapshotComparisonBean = (com.hp.mx.portal.reporting.SnapshotComparisonBean) _jspx_page_context.getAttribute("snapshotComparisonBean", PageContext.SESSION_SCOPE);
        if (snapshotComparisonBean == null){
            snapshotComparisonBean = new com.hp.mx.portal.reporting.SnapshotComparisonBean();
            _jspx_page_context.setAttribute("snapshotComparisonBean", snapshotComparisonBean, PageContext.SESSION_SCOPE);
        }
    }
      out.write('\n');
       com.hp.mx.html.core.MxSnapshotTable singleTableModel = null;
    synchronized (session) {
        singleTableModel = (com.hp.mx.html.core.MxSnapshotTable) _jspx_page_context.getAttribute("singleTableModel", PageContext.SESSION_SCOPE);
        if (singleTableModel == null){
            singleTableModel = new com.hp.mx.html.core.MxSnapshotTable();
            _jspx_page_context.setAttribute("singleTableModel", singleTableModel, PageContext.SESSION_SCOPE);
        }
    }
      out.write('\n');
       com.hp.mx.html.table.MxDefaultTableSelectionModel singleSelectionModel = null;
    synchronized (session) {
        singleSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("singleSelectionModel", PageContext.SESSION_SCOPE);
        if (singleSelectionModel == null){
            singleSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
            _jspx_page_context.setAttribute("singleSelectionModel", singleSelectionModel, PageContext.SESSION_SCOPE);
        }
    }
      out.write('\n');
       com.hp.mx.html.core.MxDiffCategoriesTable categoryTableModel = null;
    synchronized (session) {
        categoryTableModel = (com.hp.mx.html.core.MxDiffCategoriesTable) _jspx_page_context.getAttribute("categoryTableModel", PageContext.SESSION_SCOPE);
        if (categoryTableModel == null){
            categoryTableModel = new com.hp.mx.html.core.MxDiffCategoriesTable();
            _jspx_page_context.setAttribute("categoryTableModel", categoryTableModel, PageContext.SESSION_SCOPE);
        }
    }
      out.write('\n');
        com.hp.mx.html.table.MxDefaultTableSelectionModel categorySelectionModel = null;
    synchronized (session) {
        categorySelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("categorySelectionModel", PageContext.SESSION_SCOPE);
        if (categorySelectionModel == null){
            categorySelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
            _jspx_page_context.setAttribute("categorySelectionModel", categorySelectionModel, PageContext.SESSION_SCOPE);
        }
    }
      out.write('\n');
       com.hp.mx.html.table.MxTableView2 categoryTableView = null;
    synchronized (session) {
        categoryTableView = (com.hp.mx.html.table.MxTableView2) _jspx_page_context.getAttribute("categoryTableView", PageContext.SESSION_SCOPE);
        if (categoryTableView == null){
            categoryTableView = new com.hp.mx.html.table.MxTableView2();
            _jspx_page_context.setAttribute("categoryTableView", categoryTableView, PageContext.SESSION_SCOPE);
        }
    }
      out.write('\n');
       com.hp.mx.html.table.MxTableController categoryController = null;
    synchronized (session) {
        categoryController = (com.hp.mx.html.table.MxTableController) _jspx_page_context.getAttribute("categoryController", PageContext.SESSION_SCOPE);
        if (categoryController == null){
            categoryController = new com.hp.mx.html.table.MxTableController();
            _jspx_page_context.setAttribute("categoryController", categoryController, PageContext.SESSION_SCOPE);
        }
    }
      out.write('\n');
       com.hp.mx.html.core.MxSnapshotTable baseLineTableModel = null;
    synchronized (session) {
        baseLineTableModel = (com.hp.mx.html.core.MxSnapshotTable) _jspx_page_context.getAttribute("baseLineTableModel", PageContext.SESSION_SCOPE);
        if (baseLineTableModel == null){
            baseLineTableModel = new com.hp.mx.html.core.MxSnapshotTable();
            _jspx_page_context.setAttribute("baseLineTableModel", baseLineTableModel, PageContext.SESSION_SCOPE);
        }
    }
      out.write('\n');
       com.hp.mx.html.table.MxDefaultTableSelectionModel baseLineSelectionModel = null;
    synchronized (session) {
        baseLineSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("baseLineSelectionModel", PageContext.SESSION_SCOPE);
        if (baseLineSelectionModel == null){
            baseLineSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
            _jspx_page_context.setAttribute("baseLineSelectionModel", baseLineSelectionModel, PageContext.SESSION_SCOPE);
        }
    }
      out.write('\n');
       com.hp.mx.html.table.MxTableView2 baseLineTableView = null;
    synchronized (session) {
        baseLineTableView = (com.hp.mx.html.table.MxTableView2) _jspx_page_context.getAttribute("baseLineTableView", PageContext.SESSION_SCOPE);
        if (baseLineTableView == null){
            baseLineTableView = new com.hp.mx.html.table.MxTableView2();
            _jspx_page_context.setAttribute("baseLineTableView", baseLineTableView, PageContext.SESSION_SCOPE);
        }
    }
      out.write('\n');
       com.hp.mx.html.table.MxTableController baseLineController = null;
    synchronized (session) {
        baseLineController = (com.hp.mx.html.table.MxTableController) _jspx_page_context.getAttribute("baseLineController", PageContext.SESSION_SCOPE);
        if (baseLineController == null){
            baseLineController = new com.hp.mx.html.table.MxTableController();
            _jspx_page_context.setAttribute("baseLineController", baseLineController, PageContext.SESSION_SCOPE);
        }
    }
      out.write('\n');
       com.hp.mx.portal.res.MxResourceBean snapshotComparisonRes = null;
    synchronized (session) {
        snapshotComparisonRes = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("snapshotComparisonRes", PageContext.SESSION_SCOPE);
        if (snapshotComparisonRes == null){
            snapshotComparisonRes = new com.hp.mx.portal.res.MxResourceBean();
            _jspx_page_context.setAttribute("snapshotComparisonRes", snapshotComparisonRes, PageContext.SESSION_SCOPE);
        }
    }
      out.write('\n');
      out.write('\n');

    MxBean.jspInit(request, response);
    
    // If the login bean reports a logout condition, nothing more is rendered for this request.
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
        return;
    
    // Users without the secured report data privilege are forwarded to the not-privileged page and
    // rendering stops.
    if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.REPORT_VIEW_SECURED_DATA_PRIVILEGE))
    {
        // privilege check
      out.write("\n        ");
      pageContext.forward( com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());
        return;
    }
    
    // @see com.hp.mx.html.table.MxTableController
    if (categoryController.checkUrlForControllerMessages(request, out))
        return;
    if (baseLineController.checkUrlForControllerMessages(request, out))
        return;
    
    // Passed on to the next and previous page URLs through escapeJs. When the parameter is absent,
    // escapeJs returns null and out.print writes the text "null".
    String timeStamp= request.getParameter("timeStamp");
 
    com.hp.mx.html.core.MxButtons buttons;
    buttons = new com.hp.mx.html.core.MxButtons();
    buttons.clearMxTags();
    com.hp.mx.html.core.MxTag btnPrevTag;
    btnPrevTag = new com.hp.mx.html.core.MxDefaultTag("btnPrev", snapshotComparisonRes.getString("BUTTON_PREV"), "prevPage()");
    // Both buttons call script handlers defined in the SCRIPT block near the end of the page;
    // nextPage and prevPage replace the current location.
    btnPrevTag.setAttr("type", "submit");
    buttons.addMxTag(btnPrevTag);
    
    com.hp.mx.html.core.MxTag btnNextTag;
    btnNextTag = new com.hp.mx.html.core.MxDefaultTag("btnNext", snapshotComparisonRes.getString("SHOW_DIFF_REPORT"), "nextPage()");
    btnNextTag.setAttr("type", "submit");
    buttons.addMxTag(btnNextTag);

      out.write("\n\n<html>\n    <HEAD>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js'></script>\n\n");
MxHtmlUtil.dumpHeadBegin(out); 
      out.write('\n');
MxButton.dumpHeadContent(out);
      out.write('\n');
categoryTableView.dumpHeadContent(out);
      out.write('\n');
MxHtmlUtil.dumpHeadEnd(out); 
      // Writes the localized step label into the parent frame's wizStep element, if the page is
      // loaded inside a frame that has one.
      out.write("\n\n    </HEAD>\n    <body onload=\"init()\">\n        <script language='javascript' type='text/javascript'>\n            MxPortalWorkspaceSetHelpTopic(\"feature_report_snapshot\");\n            var x = parent.document.getElementById(\"wizStep\");\n            if (x != null)\n            {\n                x.innerHTML = '");
      out.print(snapshotComparisonRes.getString("DIFF_REPORT_STEP3"));
      out.write("';\n            }\n        </script>\n");

    MxInventoryClient invClient = loginBean.getInventoryClient();

    snapshotComparisonBean.setIsRunning(false);
    // The category list depends on the OS name stored in the comparison bean, and is fetched again
    // on every request.
    List categories = invClient.getComparableCategory(snapshotComparisonBean.getOSName());
    
    String mesString= snapshotComparisonRes.getString("DIFF_SELECT_CATEGORY");
    
    out.println("<br><table><tr><td><font class='info'> " + mesString  + " </font> </td></tr></table>");

    // The node count picks where the snapshot list comes from below: exactly one node means the
    // single-node table selection, and any other count means request parameters.
    int currentSelectedNodeNum = snapshotComparisonBean.getNumberOfSelectedNodes();

    String categoryNameStr= snapshotComparisonRes.getString("CATEGORY_NAME");
    String categoryDespStr= snapshotComparisonRes.getString("DESCRIPTION");
    // The model is reinitialized from the fresh list each time, while the category selection model
    // keeps its indices in the session.
    categoryTableModel.initTable(categories, categoryNameStr, categoryDespStr, snapshotComparisonRes);
       
    categoryTableView.setId("diffCategorySelection");
    categoryTableView.setUrlHandler(request.getRequestURI());     
    categoryTableView.setOnSelectionChange("diffCategoryChanged");
    // The view id and the diffCategoryChanged callback set above link this table to the
    // client-side script written at the end of the page.
    categoryController.setTableModelWithSorting(categoryTableModel);
    categoryController.setSelectionModel(categorySelectionModel);
    categoryController.setTableView(categoryTableView);
    
    // After the snapshot choice changes, the category rows are refreshed and every category
    // selection is cleared. The flag is reset only in the baseline block further down, so both
    // blocks see the same value within one request.
    if (snapshotComparisonBean.isBaselineChanges())
    {
        categoryTableModel.fireTableDataChanged();
        categorySelectionModel.setAllIndicesSelected(false);
    }

    // Display Table
    categoryTableView.dumpWholeTable(out);
    

    List selectSnapshot=null;   
    // For each selected node, the chosen snapshot id is read from the parameter named "diff" plus
    // the host name. For example, host "srv1" with diffsrv1=42 leads to getNodeSnapshot(key,
    // "srv1", 42). Nodes whose parameter is missing or blank are skipped, so the list can be
    // shorter than the node count, and with zero nodes it stays empty.
    if (currentSelectedNodeNum != 1)
    {
        selectSnapshot=new Vector();
        int i, nodeKey;
        MxObj aNode;
        String nodeName;
        MxNodeSnapshot aSnapshot;
        List currentSelectedNode = snapshotComparisonBean.getNodeList();
        for (i=0; i < currentSelectedNodeNum; i++)
        {   
            aNode = (MxObj)currentSelectedNode.get(i);
            nodeName = aNode.getHostName();
            nodeKey = aNode.getMxNode().getDeviceKey();
            boolean prev = (request.getParameter("prev") != null);
            boolean fromP = (request.getParameter("fromSelectSnapshots") != null);
            System.out.println(" selectcategories prev=" + prev + " fromP=" + fromP + "\n");
            String snapshotID = request.getParameter("diff" +  nodeName);
            if (snapshotID != null && snapshotID.trim().length() > 0)
            {
                // A value that is not a number throws NumberFormatException, which reaches the
                // catch at the end and goes to handlePageException.
                long snapshotLUID = new Long(snapshotID).longValue();
                aSnapshot = invClient.getNodeSnapshot(nodeKey, nodeName, snapshotLUID);
                selectSnapshot.add(aSnapshot);
            }
        }
    }
    else
    {   
        // With exactly one node, the snapshots are those the user selected in the single-node
        // table, looked up by the indices kept in its session selection model.
        selectSnapshot = singleTableModel.getSelectedSnapshot(singleSelectionModel.getSelectedIndices());
    }

    // Counted after the possible clearing above, so after a baseline change this is 0 and init()
    // starts with the next button disabled.
    int selectedCategoriesNum = categorySelectionModel.getSelectedIndices().length;

    
    // The stored snapshots are replaced only when this request produced some. An empty list, as
    // when no diff parameters arrive, keeps the snapshots saved by an earlier request.
    if (selectSnapshot.size() != 0)   // Save snapshots
        snapshotComparisonBean.setNodeSnapshots(selectSnapshot);
   
    
    String hostNameStr = snapshotComparisonRes.getString("HOSTNAME");
    String colTimeStr = snapshotComparisonRes.getString("COL_TIME");
    String despStr = snapshotComparisonRes.getString("DESCRIPTION");

    // Built from the bean's saved snapshots rather than the local list, so the table still shows
    // the earlier set when nothing new was saved.
    baseLineTableModel.initTable(snapshotComparisonBean.getNodeSnapshots(), hostNameStr, colTimeStr, despStr, loginBean.getLocale(), loginBean.getTimeZone());
    
    // The baseline view, models and controller are wired only once per session controller, and the
    // first row is preselected as the default baseline.
    if (baseLineController.isFirstTime())
    {
        baseLineTableView.setId("baseline_Selection");
        baseLineSelectionModel.setSelectionMode(0);
        baseLineTableView.setUrlHandler(request.getRequestURI());
        baseLineController.setTableModelWithSorting(baseLineTableModel);
        baseLineController.setSelectionModel(baseLineSelectionModel);
        baseLineController.setTableView(baseLineTableView);
        baseLineSelectionModel.setSelectedIndex(0, true);
    }
             
    // When the snapshot set has changed, the baseline table is refreshed, row 0 is reselected and
    // the flag is cleared, so the next request keeps the user's selections in both tables.
    if (snapshotComparisonBean.isBaselineChanges())
    {
        baseLineTableModel.fireTableDataChanged();
        baseLineSelectionModel.setSelectedIndex(0, true);
        snapshotComparisonBean.setBaselineChanges(false);
    }
          
    mesString= snapshotComparisonRes.getString("DIFF_SELECT_BASELINE");
    
    out.println("<br><br><table>   <tr><td><font class='info'> " + mesString  + " </font> </td></tr></table>");

    // Display Table
    baseLineTableView.dumpWholeTable(out);

      // The server-side count is printed inside quotes, and the comparison coerces that string to
      // a number. For example '0' >= 1 is false, so the button is disabled, and '2' >= 1 enables
      // it.
      out.write("\n        <SCRIPT language='javascript' type='text/javascript'>\n            function init()\n            {\n                if ( '");
      out.print(selectedCategoriesNum);
      // diffCategoryChanged is the selection callback registered on the category view; it recounts
      // the selections in the browser so the button follows each click without a round trip.
      out.write("' >= 1 )\n                {\n                    ourButtonManager.enableButtonById('btnNext');\n                }\n                else\n                {\n                    ourButtonManager.disableButtonById('btnNext');\n                }\n            }\n\n            function diffCategoryChanged(szIdTable, iRow, bSelected)\n            {\n                var categorySel = MxTableGetSelections(szIdTable);\n\n                if ( categorySel.length >= 1 )\n                {\n                    ourButtonManager.enableButtonById('btnNext');\n                }\n                else\n                {\n                    ourButtonManager.disableButtonById('btnNext');\n                }\n            }\n\n            function nextPage()\n            {\n                location.replace(\"displayDiffReport.jsp?timeStamp=");
      out.print(escapeJs(timeStamp));
      out.write("\");\n            }\n\n            function prevPage()\n            {\n                location.replace(\"selectSnapshots.jsp?timeStamp=");
      out.print(escapeJs(timeStamp));
      out.write("&prev=1\");\n            }\n\n        </SCRIPT>\n\n    <div style=\"margin-top:15px\">\n        ");
      buttons.dumpButtons(out);
      out.write("\n    </div>\n\n");
MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n<SCRIPT language='javascript' type='text/javascript'>\n    parent.scrollTo(0, 0);\n</SCRIPT>\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException means the page stopped on purpose and nothing is done. Any other
      // throwable discards unflushed buffered output and is handed to the page context's exception
      // handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early returns inside the try, so the page context
      // is always released back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
