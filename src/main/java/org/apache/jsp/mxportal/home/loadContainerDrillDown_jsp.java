/*
 * Writes a nearly empty HTML page whose only work is one script call that opens a workspace URL
 * with a title, a subtitle and a drill-down link. It fetches or creates six session-scoped beans
 * under the session lock and returns early if the logout check fires. When a timeStamp parameter
 * is present, it looks up a collection tree or a plain tree instance. It then builds the link from
 * the first parameter present: severity gives a status-filtered query link, listId a device view
 * link, and collectionId a collection tree link. Every value is passed through escapeJs before it
 * goes into the script's string literals.
 */
package org.apache.jsp.mxportal.home;

import com.hp.mx.core.nodemanager.DeviceStatusType;
import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.portal.core.MxDrillDown;
import com.hp.mx.portal.device.MxDeviceBean;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.tree.MxCollectionTreeInstance;
import com.hp.mx.portal.tree.MxCollectionTreeInstanceManager;
import com.hp.mx.portal.tree.MxCollectionTreeModel;
import com.hp.mx.portal.tree.MxTreeDataModel;
import com.hp.mx.portal.tree.MxTreeInstance;
import com.hp.mx.portal.tree.MxTreeInstanceManager;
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

public final class loadContainerDrillDown_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Nothing in this class assigns this field, so getDependants returns null.
   */
  private static Vector _jspx_dependants;

  public List getDependants()
  {
	return _jspx_dependants;
  }

  /* Escapes a value for use inside a double-quoted JavaScript string literal. */
  private static String escapeJs(String value)
  {
	// A null input comes back as null rather than as an empty string.
	if (value == null) return value;
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < value.length(); i++) {
	    char c = value.charAt(i);
	    switch (c) {
	        case '\\': sb.append("\\\\"); break;
	        case '"': sb.append("\\\""); break;
	        case '\'': sb.append("\\'"); break;
	        // Angle brackets become unicode escapes, so a value containing </script> cannot close
	        // the surrounding script element; the browser still decodes them to the same
	        // characters in the string.
	        case '<': sb.append("\\u003c"); break;
	        case '>': sb.append("\\u003e"); break;
	        // A raw line break would end the JavaScript string literal in the middle of the value,
	        // so it is written as an escape sequence.
	        case '\n': sb.append("\\n"); break;
	        case '\r': sb.append("\\r"); break;
	        default: sb.append(c);
	    }
	}
	return sb.toString();
  }

    public void _jspService(HttpServletRequest request_, HttpServletResponse response_)
                throws IOException,
                       ServletException
    {
        JspFactory _jspxFactory = null;
        PageContext pageContext_ = null;
        HttpSession session_ = null;
        ServletContext application_ = null;
        ServletConfig config_ = null;
        JspWriter out_ = null;
        Object page_ = this;
        JspWriter _jspx_out_ = null;
        PageContext _jspx_page_context_ = null;

        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response_.setContentType("text/html");
            pageContext_ = _jspxFactory.getPageContext(this, request_, response_, null, true, 8192, true);
            _jspx_page_context_ = pageContext_;
            application_ = pageContext_.getServletContext();
            config_ = pageContext_.getServletConfig();
            session_ = pageContext_.getSession();
            out_ = pageContext_.getOut();
            _jspx_out_ = out_;


            out_.write("\n\n\n\n\n\n\n\n\n\n");





    MxLoginBean loginBean = null;
    // The lock makes each get-or-create step atomic for requests that share this session object;
    // the same pattern repeats for the five beans below.
    synchronized(session_)
    {
	loginBean = (MxLoginBean) pageContext_.getAttribute("loginBean", PageContext.SESSION_SCOPE);
	if (loginBean == null)
        {
	    loginBean = new MxLoginBean();
	    pageContext_.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
	}
    }
    out_.write('\n');
    MxDrillDown drillDown = null;
    synchronized( session_ )
    {
      drillDown = (MxDrillDown) pageContext_.getAttribute("drillDown", PageContext.SESSION_SCOPE);
      if( drillDown == null ) {
       drillDown = new MxDrillDown();
       pageContext_.setAttribute("drillDown", drillDown, PageContext.SESSION_SCOPE);
      }
    }
    out_.write('\n');
    MxDeviceBean deviceBean = null;
    synchronized( session_ )
    {
      deviceBean = (MxDeviceBean) pageContext_.getAttribute("deviceBean", PageContext.SESSION_SCOPE);
      if( deviceBean == null ) {
       deviceBean = new MxDeviceBean();
       pageContext_.setAttribute("deviceBean", deviceBean, PageContext.SESSION_SCOPE);
     }
    }
   out_.write('\n');
   MxCollectionTreeInstanceManager collectionTreeInstanceManager = null;
   synchronized( session_ )
   {
     collectionTreeInstanceManager = (MxCollectionTreeInstanceManager) pageContext_.getAttribute("collectionTreeInstanceManager", PageContext.SESSION_SCOPE);
     if( collectionTreeInstanceManager == null ) {
      collectionTreeInstanceManager = new MxCollectionTreeInstanceManager();
      pageContext_.setAttribute("collectionTreeInstanceManager", collectionTreeInstanceManager, PageContext.SESSION_SCOPE);
     }
   }
   out_.write('\n');
   MxTreeInstanceManager treeInstanceManager = null;
   synchronized( session_ )
   {
     treeInstanceManager = (MxTreeInstanceManager) pageContext_.getAttribute("treeInstanceManager", PageContext.SESSION_SCOPE);
     if( treeInstanceManager == null ) {
      treeInstanceManager = new MxTreeInstanceManager();
      pageContext_.setAttribute("treeInstanceManager", treeInstanceManager, PageContext.SESSION_SCOPE);
     }
   }
   out_.write('\n');
   MxResourceBean rbTreeView = null;
   synchronized( session_ )
   {
     rbTreeView = (MxResourceBean) pageContext_.getAttribute("rbTreeView", PageContext.SESSION_SCOPE);
       if( rbTreeView == null ) {
        rbTreeView = new MxResourceBean();
        pageContext_.setAttribute("rbTreeView", rbTreeView, PageContext.SESSION_SCOPE);
      }
   }

    out_.write('\n');
    out_.write('\n');



    /* Section for logout */
    boolean bLogout = loginBean.checkLogoutConditionForWebPage( pageContext_ );
    // Here the logout check comes before MxBean.jspInit, so a logged-out request returns without
    // that call; the finally block still releases the page context.
    if (bLogout) return;

    MxBean.jspInit(request_, response_);

    // Must run before rbTreeView.get below, which reads from the MxTreeView resource set for this
    // user.
    rbTreeView.init(loginBean, "MxTreeView");

    // Empty defaults mean a request without timeStamp writes the script call with an empty title,
    // subtitle and URL.
    String listId = "";
    String listName = "";
    String collectionId = "";
    String collectionName = "";
    String nodeId = "";
    String deviceId = "";
    String deviceName = "";
    String defaultView = "";
    String szDrillDownUrl = "";
    String szTitle = "";
    // Only this declaration assigns the subtitle, so the second script argument is always empty.
    String szSubTitle = "";
    String severity = "";
    String szSeverityLabel = "";
    int iSeverity = 0;

    // The timeStamp value is the key under which a tree instance was stored in one of the
    // session's instance managers.
    String timeStamp = request_.getParameter("timeStamp");
    if (timeStamp != null)
    {
	    MxCollectionTreeModel collectionTreeModel = null;
	    MxTreeDataModel treeModel = null;
	    // Only presence is tested, so any value of isCollectionView, even an empty one, selects
	    // the collection manager. Exactly one of the two model variables is assigned here and the
	    // other stays null, which the query build below uses to pick a model.
	    if (request_.getParameter("isCollectionView") != null)
        {
            MxCollectionTreeInstance collectionTreeInstance = collectionTreeInstanceManager.getTreeInstance(timeStamp);
            collectionTreeModel = collectionTreeInstance.getTreeDataModel();
        }
        else
        {
            MxTreeInstance treeInstance = (MxTreeInstance)treeInstanceManager.getInstance(timeStamp);
            treeModel = treeInstance.getTreeDataModel();
        }

	    // getParameter returns null for a missing parameter, so these assignments replace the
	    // empty defaults with null wherever a parameter is absent.
	    listId = request_.getParameter("listId");
	    listName = request_.getParameter("listName");
	    collectionId = request_.getParameter("collectionId");
	    collectionName = request_.getParameter("collectionName");
	    nodeId = request_.getParameter("nodeId");
	    deviceId = request_.getParameter("deviceId");
	    deviceName = request_.getParameter("deviceName");
        defaultView = request_.getParameter("defaultView");
        severity = request_.getParameter("severity");

        // Severity takes precedence: when it is present, listId and collectionId are ignored even
        // if they were sent.
        if (severity != null)
            {
                // A non-numeric severity throws NumberFormatException, which the catch block
                // handles by clearing the buffer and passing the exception to the page context.
                iSeverity = Integer.parseInt(severity);
                DeviceStatusType statusType = DeviceStatusType.getStatusTypeByNumVal(iSeverity);
                szSeverityLabel = statusType.getLabel(loginBean.getLocale());
                String szContainerLabel = "";
                // The label is taken from the first name present, in the order list, collection,
                // device. If none is present the label stays empty and the title begins with a
                // colon.
                if (listName != null) {
                    szContainerLabel = listName;
                } else if (collectionName != null) {
                    szContainerLabel = collectionName;
                } else if (deviceName != null) {
                    szContainerLabel = deviceName;
                }
                // For example, with listName Servers, a status label Critical and a bundle string
                // X, the title is "Servers: Critical X".
                szTitle = szContainerLabel + ": " + szSeverityLabel + " " + rbTreeView.get("healthStatus");
                Query filteredQuery = null;
                if( collectionTreeModel != null )
                    filteredQuery = collectionTreeModel.buildQueryForContainerByStatus(nodeId, severity);
                else
                    filteredQuery = treeModel.buildQueryForContainerByStatus(nodeId, severity);
                // The query's LUID becomes the query parameter of the link; for severity 2 and
                // LUID 57 the link is MxBannerLinks.jsp?severity=2&listType=1&query=57, and
                // listType is always 1 on this path.
                String queryLUID = String.valueOf(filteredQuery.getLUID());
                szDrillDownUrl = "MxBannerLinks.jsp?severity=" + severity + "&listType=" + 1 + "&query=" + queryLUID;

            }
        else if (listId != null)
        {
            // The list id is parsed as a GUID and its key becomes the viewid; defaultView is
            // appended as received and is not escaped.
            MxGUID oQueryGUID = new MxGUID(listId);
            szTitle = listName;
            String queryId = String.valueOf(oQueryGUID.getKey());
            szDrillDownUrl = "../../ui/jsp/XeHdr.jsp?PageName=viewContentsDevices&ViewType=DeviceViews&viewid=" + queryId +
                "&defaultView=" + defaultView;
        }
        else if (collectionId != null)
        {
            MxGUID oCollGUID = new MxGUID(collectionId);
            szTitle = collectionName;
            // This branch uses the GUID's LUID, not its key, as the collectionLUID parameter.
            String collectionLUID = String.valueOf(oCollGUID.getLUID());
            szDrillDownUrl = "../../ui/jsp/XeHdr.jsp?PageName=viewContentsCollectionTree&ViewType=CollectionTree&collectionLUID=" + collectionLUID +
                "&defaultView=" + defaultView;
        }
    }

            out_.write("\n<html>\n\n<head>\n\n<title></title>\n<script src=\"");
            out_.print("/mxportal");
            out_.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<script language=\"JAVASCRIPT\">\n");
 // Every path above leaves szDrillDownUrl as a string, so the script call is written on every
 // request that gets this far.
 if (szDrillDownUrl != null) { 
            out_.write("\n    MxPortalWorkspaceCreateUrlEx(\"");
            // Each argument goes through escapeJs so quotes, backslashes, line breaks and angle
            // brackets in titles or URLs cannot break out of the double-quoted literal.
            out_.print(escapeJs(szTitle));
            out_.write("\", \"");
            out_.print(escapeJs(szSubTitle));
            out_.write("\", \"");
            out_.print(escapeJs(szDrillDownUrl));
            out_.write("\");\n");
 } 
            out_.write("\n\n</script>\n</head>\n\n<body>\n\n</body>\n\n</html>\n");
        } catch (Throwable t) {
            // Same handling as the other pages: a deliberate skip is ignored, and any other
            // failure clears buffered output and goes to the page context.
            if (!(t instanceof SkipPageException)){
                out_ = _jspx_out_;
                if (out_ != null && out_.getBufferSize() != 0)
                    out_.clearBuffer();
                if (_jspx_page_context_ != null) _jspx_page_context_.handlePageException(t);
            }
        } finally {
            // Releases the page context on every exit, including the early logout return.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context_);
        }
    }
}
