package org.apache.jsp.ui.jsp;

import com.hp.mx.core.alertmanager.AlertObject;
import com.hp.mx.core.alertmanager.AlertPersistenceException;
import com.hp.mx.core.alertmanager.AlertState;
import com.hp.mx.core.alertmanager.AlertTypeObject;
import com.hp.mx.core.alertmanager.InvalidAlertException;
import com.hp.mx.core.alertmanager.UndefinedAlertException;
import com.hp.mx.core.alertmanager.UndefinedAlertTypeException;
import com.hp.mx.core.controllers.AlertController;
import com.hp.mx.core.objectmodel.MxObjectPersistenceException;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.alerts.handlers.NoticeHandlerInterface;
import com.hp.mx.portal.core.MxObj;
import com.hp.mx.portal.core.MxObjList;
import com.hp.mx.portal.core.MxObjSelections;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Return codes of viewEventDetails(). 0 means success, so these must stay nonzero and distinct
 * from one another.
 */
public final class ViewEventDetails_jsp extends HttpJspBase
    implements JspSourceDependent {

  // error codes of viewEventDetails()
	int g_NotEnoughPrivilege			= 1;
	int g_EventHasBeenDeleted			= 2;
	int g_DeviceAssociatedWithEventBeenDeleted	= 3;

   	// obtain the MxObj of selected Event Nodes
	private MxObjList getSelectedEventNodes(MxObjSelections eventSelections) 
	{

        	// getAsId() in getIDsFromSelections() is called with the same type code.
        	MxObjList eventList = eventSelections.getByType(4);

        	return eventList;

	}

	// Get AlertIDs from the selected Alarm (Event) Objects (MxObj)
	private void getIDsFromSelections(MxObjList selectedEventNodes, int nSelectionIDs[])
	{

		int nNumOfSelections = 0;

		nNumOfSelections = selectedEventNodes.size(); 

		// Process each selected alarm by getting unique ID out 
		// from the list that represents each selection point
		for (int i = 0; i < nNumOfSelections; i++)
		{
			// nSelectionIDs must be at least as long as the list, or this throws
			// ArrayIndexOutOfBoundsException.
			nSelectionIDs[i] = 0;

			// access MxObj for unique ID.  
			MxObj oneSelectionObj = (MxObj)selectedEventNodes.get(i);

			// obtain ID
			nSelectionIDs[i] = oneSelectionObj.getAsId(4);			
		}
	}

	// obtain the default alert controller, or null if it is not available
	private AlertController getMyAlertController()
	{
		AlertController myController;

		try
     		{
                	// On MxObjectPersistenceException this returns null, so callers receive null
                	// rather than an exception.
                	myController = (AlertController)AlertController.getDefaultController();
	      	} 
		catch (MxObjectPersistenceException exc) 
	      	{
			myController = null;
		}

		return myController;

	}	

    	// update event assignee for each selected alert
    	private void updateAssignee(AlertController myController, int nSelectionIDs[], int nNumOfSelections, String newAssignee)
    	{
    		int  i;
    
    		try
    		{
        		// An UndefinedAlertException ends the whole loop. Alerts before it keep their new
        		// assignee and later ones are not touched. A failed write is ignored and the loop
        		// goes on.
        		for (i = 0; i < nNumOfSelections; i++)
        		{
        		  	AlertObject alertDataObj = myController.getAlert(nSelectionIDs[i]);
        		 	alertDataObj.setAssignedTo(newAssignee);
        		  	// Try to use the controller to write this data out
        	  	  	try {
        	    	        	myController.updateAlert(alertDataObj);
        	      		} catch (AlertPersistenceException exc) {
        	      		}
        		}
    		} catch (UndefinedAlertException exc) {
    		}

    		return;
    	}

    	// update event comments for each selected alert
    	private void updateComments(AlertController myController, int nSelectionIDs[], int nNumOfSelections, String newComments)
    	{
    		int  i;
    
    		try
    		{
        		// modify all the selected alerts
        		for (i = 0; i < nNumOfSelections; i++)
        		{
        	  		AlertObject alertDataObj = myController.getAlert(nSelectionIDs[i]);
        	 		alertDataObj.setComments(newComments);
        	  		// Try to use the controller to write this data out
        	  	  	try {
        	    	        	myController.updateAlert(alertDataObj);
        	      		} catch (AlertPersistenceException exc) {
        	      		}
        		}
    		} catch (UndefinedAlertException exc) {
    		}

    		return;
    	}

    	
    	// update event instance state to CLEARED for each selected alert that is not pending
    	private boolean setStateToClear(AlertController myController, int nSelectionIDs[], int nNumOfSelections, String reasonWhyNotAllCleared)
    	{
    		int  i;
    		boolean isOK = true;
    
    		try
    		{
        		// pending events are not cleared
        		for (i = 0; i < nNumOfSelections; i++)
        		{
        	  		AlertObject alertDataObj = myController.getAlert(nSelectionIDs[i]);
			
        	  		// An INPROGRESS alert keeps its state and makes the result false. It is still
        	  		// passed to updateAlert() unchanged.
        	  		if (alertDataObj.getState() == AlertState.INPROGRESS.getEventStateId())
        		  	{
				
	        		  	reasonWhyNotAllCleared = "pending";

        		  		// one or more event(s) are pending, do not clear them
        	  	  		isOK = false;
        	  		}
        	  		else	
        	  		{
	          	  		// Null assignee and comments are replaced before the cleared alert is
	          	  		// written.
	          	  		if (alertDataObj.getAssignedTo() == null) {
        	    				alertDataObj.setAssignedTo("");
        		      	}
	
        		  	  	if (alertDataObj.getComments() == null) {
	        	    			alertDataObj.setComments("");
        	  	    		}

        	  	  		// Change the state to AlertState.CLEARED
					
	          	  		alertDataObj.setState(AlertState.CLEARED.getEventStateId());	  
        	  	  	}

          	  		// Try to use the controller to write this data out
          	  		try
          	  		{
            	  			myController.updateAlert(alertDataObj);
          	  		}
          	  		catch (AlertPersistenceException exc)
          	  		{
            	  			// The first write failure returns false right away. Alerts already
            	  			// written stay cleared.
            	  			return false;
          	  		}
        		}
    		} 
    		catch (UndefinedAlertException exc) 
    		{
    			return false;
    		}

    		return isOK;
    	}

    	// delete the selected events except discovery events, return true when all of them were deleted.
    	private boolean deleteEvents(AlertController myController, int nSelectionIDs[], int nNumOfSelections, String reasonWhyNotAllDeleted)
    	{
    		int  i;
    		boolean isOK = true;
    
    		try {
        		// check all the selected alerts
        		for (i = 0; i < nNumOfSelections; i++)
        		{
       		    		AlertObject alertDataObj = myController.getAlert(nSelectionIDs[i]);
			
        	    		// Alerts in state 1 are skipped and make the result false. The other
        	    		// alerts are still removed.
        	    		if (alertDataObj.getState() == 1) {
        		      		// discovery events, do not delete them
	
	        		      	reasonWhyNotAllDeleted = "discovery events";

        	  	      		isOK = false;
        	    		}
			else 	{

				// Try to use the AlertController to delete this event
				try  {
					myController.removeAlert(nSelectionIDs[i]);
			    	}
				catch (UndefinedAlertTypeException exc) {
					// The first removal failure returns false. Alerts removed before it stay
					// removed.
					return false;
			    	}
			    	catch (AlertPersistenceException exc) {
					return false;
			    	}
				catch (InvalidAlertException exc) {
					return false;
			    	}
			}
        		}
    		}
    		catch (UndefinedAlertException exc)
    		{
    			return false;
    		}

    		return isOK;
    	}


	/**
	 * Write failures are swallowed, so the header may be missing without any error being reported.
	 */
	private void getHTMLForEventType(JspWriter out, String titleStr, String alertTypeShortDesc)
	{
		try
		{
			out.write("<font class=\"subwindow-header\">");
			out.write(titleStr);
			out.write(" " + alertTypeShortDesc + "</font>\r\n");
			out.write("<br><br><br>");
		}
		catch (IOException exc)	{}
	}

	private int viewEventDetails(int alertID, JspWriter out, HttpSession session, MxLoginBean loginBean, 
		ResourceBundle bundle)
	{

		AlertController myController = getMyAlertController();
		AlertObject alertDataObj 	= null;
		AlertTypeObject alertTypeObj 	= null;
		NoticeHandlerInterface eventTypeHandler = null;
		String titleStr;

		String errorAlertMsg = "A_OK";	

		// get the current user
		MxUser user = loginBean.getMxUser(); 

		// Try to use the AlertController to get the detail of this event
		try  {
			alertDataObj = myController.getAlert(alertID);	
		}
		catch (UndefinedAlertException exc) {}

		// An UndefinedAlertException is swallowed above. It ends up here as a null alert and is
		// reported as deleted.
		if (alertDataObj == null)
			return g_EventHasBeenDeleted;

		Locale locale = (Locale)loginBean.getLocale();

		titleStr = (String)bundle.getObject("ViewEventDetails.Title");

		try {
			alertTypeObj = myController.getAlertType(alertDataObj.getType(), locale);
			if (alertTypeObj == null)
				// Event is associated with a deleted AlertType.
				return g_EventHasBeenDeleted;
		} 
		catch (UndefinedAlertTypeException exc)	{
			// Event is associated with an undefined AlertType.
			return g_EventHasBeenDeleted;
		}

		// A null privilege level means no privilege check is done for this alert type.
		if (alertTypeObj.getPrivilegeLevel() != null)
		{
			//Check if the current user has enough privilege to access the event information.
			if (!user.hasPrivilege(alertTypeObj.getPrivilegeLevel())) {
				return g_NotEnoughPrivilege;
			}
		}

		// get the eventTypehandler
		try {
			// Any failure to get the handler is reported as a deleted event.
			eventTypeHandler = alertTypeObj.getHandlerClass();
		}
		catch ( Exception e ) {
			// Event is associated with undefined handler class.
			return g_EventHasBeenDeleted;
		}

		getHTMLForEventType(out, titleStr, alertTypeObj.getShortDescription());

		eventTypeHandler.setTaskClient(loginBean.getTaskClient());
		try
		{
			// A NullPointerException from the handler is mapped to code 3. Other exceptions
			// propagate to _jspService.
			eventTypeHandler.getHTML(alertDataObj, out, locale,  loginBean.getTimeZone(), user, 1);
		}
		catch (NullPointerException exc) // Device associated with event has been deleted.
		{
			return g_DeviceAssociatedWithEventBeenDeleted;
		}
		return 0;
	}


	private void displayEventDetailsPrintButton(JspWriter out, String buttonPrintEventDetails, String closeEventDetails, 
		int alertID)
	{
		MxButtons buttons = new MxButtons();
        buttons.clearMxTags();

        // An IOException abandons the rest of the button markup without any report.
        try 
		{
			out.write("<div style=\"margin-top:15px\">\r\n");

    		// The alert ID is inlined as a decimal number into the JavaScript call, e.g.
    		// loadPrintPreviewEventDetails(42).
    		buttons.addMxTag( new MxDefaultTag("printEventDetailsButtonID", 
				buttonPrintEventDetails, "loadPrintPreviewEventDetails(" + String.valueOf(alertID) + ")"));

    		buttons.addMxTag( new MxDefaultTag("closeEventDetailsButtonID",	closeEventDetails, "parent.closeEventDetailSpace()"));

			buttons.dumpButtons(out);

			out.write("\r\n");
			
			out.write("</div>\r\n");

    	} catch(java.io.IOException exc) {
    	}		
	}



  /**
   * The included page this page depends on.
   */
  private static Vector _jspx_dependants = new Vector(1);
  static {
    _jspx_dependants.add("/ui/jsp/EventCommonAPI.jsp");
  }

  public List getDependants() {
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
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // No error page is used, a session is required, and output is buffered in 8192 bytes with
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n");
      MxLoginBean loginBean = null;
      // Locking the session lets concurrent requests in one session share a single bean instead of
      // each creating its own.
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxResourceBean ViewEventDetailsRes = null;
      synchronized (session) {
        ViewEventDetailsRes = (MxResourceBean) _jspx_page_context.getAttribute("ViewEventDetailsRes", PageContext.SESSION_SCOPE);
        if (ViewEventDetailsRes == null){
          ViewEventDetailsRes = new MxResourceBean();
          _jspx_page_context.setAttribute("ViewEventDetailsRes", ViewEventDetailsRes, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
      out.write("\n\n\n\n\n");
 MxBean.jspInit(request, response);
            
      out.write('\n');
      out.write('\n');
      out.write("\n\n\n\n\n");
      out.write('\n');
      out.write('\n');

	// declarations

	String buttonPrintEventDetails;
	String errorAlert;
	ResourceBundle bundle;
	String closeEventDetails;

	// end of declarations

	// execution statements
	int alertID;
	int returnCode;

	MxBean.jspInit(request, response);
	ViewEventDetailsRes.init(loginBean, "ViewEventDetails");

      out.write("\n\n<html>\n    <head>\n        <link type='text/css' rel='stylesheet' href='/mxportal/css/MxPortalEx.css'>\n        <script src=\"../javascript/EventScript.js\"></script>\n        <script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n        <title>Generic Title from ViewEventDetails</title>\n\n");
 MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
 MxButton.dumpHeadContent(out);
      out.write('\n');
 MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n    <script language=\"JavaScript\" type=\"text/javascript\">\n\n    var g_bPageLoaded = false;\n    function myOnLoad()\n    {\n        if (g_bPageLoaded)\n        {\n            MxPortalRefreshStatusOverview();\n        }\n    }\n\n    </script>\n\n    </head>\n\n    <body onLoad=\"OnLoadForViewEventDetailsSpace(), myOnLoad()\" onResize=\"OnResizeForNewEditEventSpace()\"  onUnload=\"OnUnloadForNewEditEventSpace()\">\n        <div class=\"NewEditEventSpace\" id=\"NewEditEventSpaceID\">\n            <br>\n            <hr>\n\n");

	errorAlert = "A_OK";
	// check incoming parameters
	alertID = 0;
	bundle = ViewEventDetailsRes.getBundle();
			
	
	// A missing or non-numeric alertId throws NumberFormatException here, which reaches the
	// Throwable handler at the end of _jspService.
	alertID = Integer.parseInt(request.getParameter("alertId"));

	// ViewEventDetail only accept 1 single alert_id at a time.
	if (alertID == 0)
		errorAlert = (String)bundle.getObject("ViewEventDetails.NoEventHasBeenSelected");
	else if (alertID == -1)
		// -1 represents more than one selected item
		errorAlert = (String)bundle.getObject("ViewEventDetails.TooManyEventsSelected");

	// redirect to the EmptyFrame to display message if there is any error.
	if (!errorAlert.equals("A_OK"))
	{      
      
      out.write("\n        ");
      // The if (true) keeps the statements after the return reachable, as Java requires. The
      // return stops this page from writing anything after the forward.
      if (true) {
        // This builds "EmptyFrame.jsp?errorAlertMsg=<encoded message>". The name has no '?', so
        // '?' is chosen over '&'.
        _jspx_page_context.forward("EmptyFrame.jsp" + ("EmptyFrame.jsp".indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("errorAlertMsg", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(errorAlert), request.getCharacterEncoding()));
        return;
      }
      
	}
				
	// The header may already be buffered by the time a nonzero code comes back. The forward below
	// clears the uncommitted buffer, so only EmptyFrame.jsp output is sent.
	returnCode = viewEventDetails(alertID, out, session, loginBean, bundle);
	if (returnCode != 0)
	{
		if (returnCode == g_NotEnoughPrivilege)
		{
			//Check if the current user has enough privilege to access the event information.
			errorAlert = (String)bundle.getObject("ViewEventDetails.NotEnoughPrivilege");

		}
		else if (returnCode == g_EventHasBeenDeleted)
		{	
			errorAlert = (String)bundle.getObject("ViewEventDetails.EventHasBeenDeleted");
		}
		else
		{
			errorAlert = (String)bundle.getObject("ViewEventDetails.DeviceAssociatedWithEventBeenDeleted");
		}

		// redirect to the EmptyFrame to display message if there is any error.
		
      
      out.write("\n        ");
      if (true) {
        _jspx_page_context.forward("EmptyFrame.jsp" + ("EmptyFrame.jsp".indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("errorAlertMsg", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(errorAlert), request.getCharacterEncoding()));
        return;
      }
      
	}

	// Get strings for display
	buttonPrintEventDetails = (String)bundle.getObject("ViewEventDetails.ButtonViewPrintableReport");
	closeEventDetails = (String)bundle.getObject("ViewEventDetails.ButtonCloseEventDetails");

			
	// display print event details button
	displayEventDetailsPrintButton(out, buttonPrintEventDetails, closeEventDetails, alertID);

			
      out.write("\n        </div>\n\n");

// No error messages will be displayed at this point if we reach here.

if (returnCode == 0) 
{

			
      // Once this flag is set, the body onLoad handler myOnLoad() calls
      // MxPortalRefreshStatusOverview().
      out.write("\n<script>\n    g_bPageLoaded = true;\n</script>\n");

}

			
      out.write("\n\n");
 MxHtmlUtil.dumpBodyEnd(out);
            
      out.write("\n\n    </body>\n</html>\n");
 
	}
    catch (java.lang.Throwable t) {
      // SkipPageException is passed over silently. Any other error discards the buffered partial
      // page before handlePageException runs.
      if (!(t instanceof SkipPageException)) {
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    }
    finally {
      // The page context is released on every path, including forwards and errors.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
