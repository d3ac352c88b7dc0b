/*
 * Renders the HTML panel where a user types a comment for the selected events, and holds helper
 * methods that read, update, clear, delete and display alerts through the alert controller.
 * _jspService fetches or creates the login, selection and resource beans in session scope and
 * prepares the resource bean for the "ViewEvents" strings. It then takes the selection entries of
 * object type 4. When exactly one entry is selected, that alert's stored comment is loaded and
 * written, escaped, into the textarea; otherwise the textarea starts empty. The page's script
 * rejects text over 1000 characters before handing it to the parent window's enterComments
 * function.
 */
package org.apache.jsp.ui.jsp;

import com.hp.mx.portal.core.MxObj;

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

/**
 * Each request runs _jspService. The helper methods share no mutable state, only the three status
 * codes below and whatever alert controller each call obtains.
 */
public final class EnterEventComments_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent{

   /**
    * Status codes returned by viewEventDetails, where 0 means the details were written; none of
    * the three is reassigned anywhere in this class.
    */
   int g_NotEnoughPrivilege = 1;
   int g_EventHasBeenDeleted = 2;
   int g_DeviceAssociatedWithEventBeenDeleted = 3;
   // object type 4 selects the event entries
   private com.hp.mx.portal.core.MxObjList getSelectedEventNodes(com.hp.mx.portal.core.MxObjSelections eventSelections)
   {
      return eventSelections.getByType(4);
   }


   /**
    * Copies the id of each selected entry into nSelectionIDs at the same index. The caller must
    * pass an array at least selectedEventNodes.size() long, or an ArrayIndexOutOfBoundsException
    * is thrown. For three selections, slots 0 to 2 are filled and any later slots are left as they
    * were.
    */
   private void getIDsFromSelections(com.hp.mx.portal.core.MxObjList selectedEventNodes, int[] nSelectionIDs)
   {
      int nNumOfSelections = 0;

      nNumOfSelections = selectedEventNodes.size();

      for (int i=0; i < nNumOfSelections; i++)
      {
         nSelectionIDs[i] = 0;
         MxObj oneSelectionObj = selectedEventNodes.get(i);
         nSelectionIDs[i] = oneSelectionObj.getAsId(4);
      }

   }


   /**
    * Returns the default controller, or null when obtaining it raises
    * MxObjectPersistenceException.
    */
   private com.hp.mx.core.controllers.AlertController getMyAlertController()
   {
      try
      {
         return com.hp.mx.core.controllers.AlertController.getDefaultController();
      }
         catch( com.hp.mx.core.objectmodel.MxObjectPersistenceException exc )
      {
            return null;
      }
   }

   /**
    * Sets the same assignee on the first nNumOfSelections ids, with one getAlert and updateAlert
    * pair per id. A failed save of one alert is ignored and the loop continues. An id with no
    * alert ends the loop, so alerts before it keep the new assignee and alerts after it keep their
    * old one.
    */
   private void updateAssignee(com.hp.mx.core.controllers.AlertController myController, int[] nSelectionIDs, int nNumOfSelections, String newAssignee)
   {
      try
      {
         for (int i=0; i < nNumOfSelections; i++)
         {
             com.hp.mx.core.alertmanager.AlertObject alertDataObj = myController.getAlert(nSelectionIDs[i]);
             alertDataObj.setAssignedTo( newAssignee );
             try
             {
                 myController.updateAlert(alertDataObj);
             }
             catch (com.hp.mx.core.alertmanager.AlertPersistenceException exc)
             {
             }
         }
      }
      catch (com.hp.mx.core.alertmanager.UndefinedAlertException exc)
      {
      }
   }


   /**
    * Follows the same pattern as updateAssignee but sets the comment text. A failed save is
    * skipped, and an undefined alert stops the loop part way through.
    */
   private void updateComments(com.hp.mx.core.controllers.AlertController myController, int[] nSelectionIDs, int nNumOfSelections, String newComments)
   {
      try
      {
         for (int i=0; i < nNumOfSelections; i++)
         {
             com.hp.mx.core.alertmanager.AlertObject alertDataObj = myController.getAlert(nSelectionIDs[i]);
             alertDataObj.setComments( newComments );
             try
             {
                 myController.updateAlert(alertDataObj);
             }
             catch (com.hp.mx.core.alertmanager.AlertPersistenceException exc)
             {
             }
         }
      }
      catch (com.hp.mx.core.alertmanager.UndefinedAlertException exc)
      {
      }
   }


   /**
    * Clears each selected alert unless its state is in progress; an in-progress alert is still
    * passed to updateAlert, unchanged. An undefined alert or a failed save returns false at once
    * and leaves later ids unprocessed. Otherwise the result is true only if no alert was in
    * progress. Example: for ids {5, 6} with 5 in progress and 6 open, 6 is cleared and the result
    * is false.
    */
   private boolean setStateToClear(com.hp.mx.core.controllers.AlertController myController, int[] nSelectionIDs, int nNumOfSelections, String reasonWhyNotAllCleared)
   {
      boolean isOK = true;

      try
      {
         for (int i=0; i < nNumOfSelections; i++)
         {
             com.hp.mx.core.alertmanager.AlertObject alertDataObj = myController.getAlert(nSelectionIDs[i]);

             if (alertDataObj.getState() == com.hp.mx.core.alertmanager.AlertState.INPROGRESS.getEventStateId())
             {
                reasonWhyNotAllCleared = "pending";
                isOK = false;
             }
             else
             {
                // Null assignee and comment fields are replaced by empty strings before the state
                // change, so the saved alert carries non-null text.
                if ( alertDataObj.getAssignedTo() == null )
                    alertDataObj.setAssignedTo( "" );
                if( alertDataObj.getComments() == null )
                    alertDataObj.setComments( "" );
                alertDataObj.setState( com.hp.mx.core.alertmanager.AlertState.CLEARED.getEventStateId() );
             }

             try
             {
                 myController.updateAlert(alertDataObj);
             }
             catch (com.hp.mx.core.alertmanager.AlertPersistenceException exc)
             {
                 return false;
             }
         }
      }
      catch (com.hp.mx.core.alertmanager.UndefinedAlertException exc)
      {
            return false;
      }

      return isOK;
   }

   /**
    * Removes each selected alert except those in state 1, which are skipped and make the result
    * false. Any exception from getAlert or removeAlert returns false immediately. Alerts already
    * removed stay removed, and the remaining ids are not tried.
    */
   private boolean deleteEvents(com.hp.mx.core.controllers.AlertController myController, int[] nSelectionIDs, int nNumOfSelections, String reasonWhyNotAllDeleted)
   {
      boolean isOK = true;

      try
      {
         for (int i=0; i < nNumOfSelections; i++)
         {
             com.hp.mx.core.alertmanager.AlertObject alertDataObj = myController.getAlert(nSelectionIDs[i]);

             // events in state 1 are kept
             if (alertDataObj.getState() == 1)
             {
                reasonWhyNotAllDeleted = "discovery events";
                isOK = false;
             }
             else
             {
                try
                {
                   myController.removeAlert(nSelectionIDs[i]);
                }
                catch (com.hp.mx.core.alertmanager.UndefinedAlertTypeException exc)
                {
                    return false;
                }
                catch (com.hp.mx.core.alertmanager.AlertPersistenceException exc)
                {
                    return false;
                }
                catch (com.hp.mx.core.alertmanager.InvalidAlertException exc)
                {
                    return false;
                }

             }
         }
      }
      catch (com.hp.mx.core.alertmanager.UndefinedAlertException exc)
      {
            return false;
      }


      return isOK;
   }

/**
 * Writes the title and the type's short description as a header line, followed by three line
 * breaks. A write failure is dropped without output.
 */
private void getHTMLForEventType( javax.servlet.jsp.JspWriter out, String titleStr, String alertTypeShortDesc )
{
   try
   {
       out.write("<font class=\"subwindow-header\">");
       out.write( titleStr );
       out.write(" " + alertTypeShortDesc + "</font>\r\n" );
       out.write("<br><br><br>");
   }
   catch( java.io.IOException exc )
   {

   }
}

/**
 * Writes the header and the type handler's HTML for one alert and returns 0, or returns a g_ code.
 * g_EventHasBeenDeleted covers a missing alert, a null type or a handler that cannot be obtained.
 * g_NotEnoughPrivilege covers a user lacking the type's privilege.
 * g_DeviceAssociatedWithEventBeenDeleted covers a NullPointerException while rendering, and by
 * then the header has already been written.
 */
private int viewEventDetails( int alertID, javax.servlet.jsp.JspWriter out, javax.servlet.http.HttpSession session, com.hp.mx.portal.ui.MxLoginBean loginBean, java.util.ResourceBundle bundle )
{
   com.hp.mx.core.controllers.AlertController myController = getMyAlertController();
   com.hp.mx.core.alertmanager.AlertObject alertDataObj = null;
   com.hp.mx.core.alertmanager.AlertTypeObject alertTypeObj = null;
   com.hp.mx.portal.alerts.handlers.NoticeHandlerInterface eventTypeHandler = null;
   String tab = new String("A_OK");
   com.hp.mx.core.subjects.usermanager.MxUser user = loginBean.getMxUser();

   try
   {
       // An undefined alert leaves alertDataObj null, which leads to the g_EventHasBeenDeleted
       // branch below.
       alertDataObj = myController.getAlert( alertID );
   }
   catch (com.hp.mx.core.alertmanager.UndefinedAlertException exc)
   {
   }

   if (alertDataObj != null)
   {
      String titleStr;

      java.util.Locale locale = loginBean.getLocale();
      titleStr = (String)bundle.getObject("ViewEventDetails.Title");

      try {
          alertTypeObj = myController.getAlertType( alertDataObj.getType(), locale );
          if( alertTypeObj == null )
             return g_EventHasBeenDeleted;
      } catch ( com.hp.mx.core.alertmanager.UndefinedAlertTypeException exc ) {
      }

      // A null privilege level skips the check, so any user may view events of that type.
      if (alertTypeObj.getPrivilegeLevel() != null && !user.hasPrivilege(alertTypeObj.getPrivilegeLevel()))
      {
         return g_NotEnoughPrivilege;
      }

      try
      {
         eventTypeHandler = alertTypeObj.getHandlerClass();
      }
      catch (Exception exc)
      {
         return g_EventHasBeenDeleted;
      }

      getHTMLForEventType( out, titleStr, alertTypeObj.getShortDescription() );
      // The handler receives the login's task client before it renders.
      eventTypeHandler.setTaskClient( loginBean.getTaskClient() );
      try
      {
         eventTypeHandler.getHTML(alertDataObj, out, locale, loginBean.getTimeZone(), user, 1);
      }
      catch( NullPointerException exc )
      {
         return g_DeviceAssociatedWithEventBeenDeleted;
      }
   }
   else
   {
      return g_EventHasBeenDeleted;
   }

   return 0;
}

/**
 * Writes a div holding a print button and a close button, labelled with the strings the caller
 * passes. For alert id 42 the print click runs loadPrintPreviewEventDetails(42), and the close
 * click runs parent.closeEventDetailSpace().
 */
private void  displayEventDetailsPrintButton( javax.servlet.jsp.JspWriter out, String buttonPrintEventDetails, String closeEventDetails, int alertID )
{
   com.hp.mx.html.core.MxButtons tagList = new com.hp.mx.html.core.MxButtons();
   tagList.clearMxTags();


   try
   {
      out.write("<div style=\"margin-top:15px\">\r\n");

      tagList.addMxTag(new com.hp.mx.html.core.MxDefaultTag( "printEventDetailsButtonID", buttonPrintEventDetails, "loadPrintPreviewEventDetails(" + String.valueOf(alertID) + ")" ));
      tagList.addMxTag(new com.hp.mx.html.core.MxDefaultTag( "closeEventDetailsButtonID", closeEventDetails, "parent.closeEventDetailSpace()"));

      tagList.dumpButtons( out );
      out.write("\r\n");
      out.write("</div>\r\n");
   }
   catch( java.io.IOException exc )
   {

   }

}

// escapes text placed inside HTML markup
private static String escapeHtml( String text )
{
   // The ampersand is replaced first. Otherwise the "&" of an already produced "&lt;" would become
   // "&amp;lt;".
   return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
}

  /**
   * Holds the page paths this page depends on; its one entry is returned by getDependants.
   */
  private static java.util.Vector _jspx_dependants;

  static {
    _jspx_dependants = new java.util.Vector(1);
    _jspx_dependants.add("/ui/jsp/EventCommonAPI.jsp");
  }

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * The page context is requested with session support, an 8192-byte buffer and auto-flush on. All
   * markup goes through out, so anything still buffered can be discarded if a failure occurs
   * later.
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
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Locking the session makes the lookup and the creation one step, so two concurrent requests
      // in the same session cannot each store a separate login bean. The selection and resource
      // beans below use the same pattern.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.core.MxObjSelections selectionBean = null;
      synchronized (session) {
        selectionBean = (com.hp.mx.portal.core.MxObjSelections) _jspx_page_context.getAttribute("selectionBean", PageContext.SESSION_SCOPE);
        if (selectionBean == null){
          selectionBean = new com.hp.mx.portal.core.MxObjSelections();
          _jspx_page_context.setAttribute("selectionBean", selectionBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.res.MxResourceBean resourceBean = null;
      synchronized (session) {
        resourceBean = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("resourceBean", PageContext.SESSION_SCOPE);
        if (resourceBean == null){
          resourceBean = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("resourceBean", resourceBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n\n\n");
      out.write("\n\n\n\n\n");
      com.hp.mx.portal.ui.MxBean.jspInit(request,response);
      out.write('\n');
      out.write('\n');
      out.write("\n\n\n\n\n");
      out.write('\n');
      out.write('\n');
      com.hp.mx.portal.ui.MxBean.jspInit(request,response);
 // Prepares the resource bean for the "ViewEvents" keys used below, such as ViewEvents.ButtonOK
 // and ViewEvents.TextLimitWarningMsg.
 resourceBean.init(loginBean, "ViewEvents");

   String oldComment = "";

   com.hp.mx.portal.core.MxObjList selectedEventNodes = getSelectedEventNodes(selectionBean);

   // With zero or several events selected there is no single comment to show, so the textarea
   // stays empty.
   if (selectedEventNodes.size() == 1)
   {

      com.hp.mx.core.controllers.AlertController myController = getMyAlertController();
      MxObj oneSelectionObj = selectedEventNodes.get(0);
      int nOneSelectionID = oneSelectionObj.getAsId(4);
      // This lookup has no local catch. An exception thrown here reaches the catch block at the
      // end of _jspService.
      com.hp.mx.core.alertmanager.AlertObject alertDataObj = myController.getAlert(nOneSelectionID);
      oldComment = alertDataObj.getComments() ;

      // A null comment becomes an empty string so that escapeHtml always receives a non-null
      // value.
      if ( oldComment == null)
         oldComment = "";
   }

   com.hp.mx.html.core.MxButtons tagList_enterCommentsDetailsButtonID = new com.hp.mx.html.core.MxButtons();
   tagList_enterCommentsDetailsButtonID.clearMxTags();
   // The OK button's click handler gets the limit warning text as a quoted JavaScript argument and
   // shows it only when the length check fails.
   tagList_enterCommentsDetailsButtonID.addMxTag(new com.hp.mx.html.core.MxDefaultTag( "okButtonID", resourceBean.getString("ViewEvents.ButtonOK"), "enterCommentsClicked('" + resourceBean.getString("ViewEvents.TextLimitWarningMsg") + "')"));
   tagList_enterCommentsDetailsButtonID.addMxTag(new com.hp.mx.html.core.MxDefaultTag( "cancelButtonID", resourceBean.getString("ViewEvents.ButtonCancel"), "cancelEnterEventComments()"));

      out.write("\n\n<html>\n\n    <head>\n        <link type='text/css' rel='stylesheet' href='/mxportal/css/MxPortalEx.css'>\n        <script src=\"../javascript/EventScript.js\"></script>\n        <script src=\"");
      out.print( "/mxportal" );
      // isMaxTextLengthOK rejects only text longer than the limit: 1000 characters pass, while
      // 1001 show the warning and stop before parent.enterComments is called.
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script language=\"JavaScript\" type=\"text/javascript\">\n\n        function isMaxTextLengthOK( element, maxTextLimit, textLimitWarningMsg )\n        {\n            var actualTextLength = eval(\"document.getElementById( element ).value.length\");\n            var deltaTextLength = actualTextLength - maxTextLimit;\n\n            if ( actualTextLength > maxTextLimit )\n            {\n                alert( textLimitWarningMsg );\n                return false;\n            }\n\n            return true;\n        }\n\n        function enterCommentsClicked(textLimitWarningMsg)\n        {\n            if ( isMaxTextLengthOK('newEventCommentsID', 1000, textLimitWarningMsg ) == false )\n                return false;\n\n            MxPortalWorkspaceSetHelpTopicEx( \"monitor_nav_eventView\" );\n            var enteredComments = eval(\"document.getElementById( \\\"newEventCommentsID\\\" ).value\" );\n            parent.enterComments(enteredComments);\n        }\n\n        function cancelEnterEventComments()\n");
      out.write("        {\n            parent.document.getElementById(\"");
      out.print( "ID_EDIT_EVENT_SPACE" );
      // Cancel reloads the parent's edit iframe with EmptyFrame.jsp instead of submitting
      // anything, which leaves the stored comment unchanged.
      out.write("\").contentWindow.document.location.replace(\"EmptyFrame.jsp?iframe=true\");\n            MxPortalWorkspaceSetHelpTopic( \"monitor_nav_eventView\" );\n        }\n\n        </script>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      com.hp.mx.html.core.MxButton.dumpHeadContent(out);
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n    </head>\n\n    <body onLoad=\"OnLoadForEnterEventCommentSpace()\" onResize=\"OnResizeForNewEditEventSpace()\" onUnload=\"OnUnloadForNewEditEventSpace()\">\n        <div class=\"NewEditEventSpace\" id=\"NewEditEventSpaceID\">\n            <br>\n            <hr>\n\n            <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" style=\"width:100%\">\n                <tr>\n                    <td style=\"width:2%\" nowrap><font class=\"subwindow-header\">\n                    ");
      out.print(resourceBean.getString("ViewEvents.SubTitleEnterComments"));
      out.write("&nbsp;</font></td>\n                </tr>\n            </table>\n\n            <br><br>\n\n            <div align=\"center\">\n                <textarea id =\"newEventCommentsID\" style=\"width:100%\" name=\"newEventCommentsText\" rows=10>");
      // The stored comment is escaped so markup characters in it stay literal text inside the
      // textarea; "a<b & c" is written as "a&lt;b &amp; c".
      out.print(escapeHtml(oldComment));
      out.write("</textarea>\n            </div>\n\n            <br>\n\n            <div style=\"margin-top:15px\">\n                ");
      tagList_enterCommentsDetailsButtonID.dumpButtons( out );
      out.write("\n            </div>\n\n        </div>\n\n<script>\n    MxPortalRefreshStatusOverview();\n</script>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException is not reported. For any other error, the buffered output is discarded
      // so partial HTML is not sent, and the exception is handed to the page context's exception
      // handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is returned to the factory on every path, including after an exception;
      // the null check covers a failure before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
