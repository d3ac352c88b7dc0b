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
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.portal.alerts.handlers.NoticeHandlerInterface;
import com.hp.mx.portal.core.MxObj;
import com.hp.mx.portal.core.MxObjList;
import com.hp.mx.portal.core.MxObjSelections;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class EventCommonAPI_jsp extends HttpJspBase
    implements JspSourceDependent {

  
    /**
     * Error codes returned by viewEventDetails. They start at 1 because 0 means the details were
     * rendered.
     */
    int g_NotEnoughPrivilege =1;
    int g_EventHasBeenDeleted=2;
    int g_DeviceAssociatedWithEventBeenDeleted=3;
    
    /******************************************************************/
    /*
    /* This function parses the event selection objects and returns
    /* a list of only those objects that are events.  Events are of type 4.
    /*
    /* Parameters:
    /*  MxObjSelections eventSelections = All selected items in the tree navigator
    /*
    /******************************************************************/
    private MxObjList getSelectedEventNodes(MxObjSelections eventSelections)
    {
        // Only type 4 selections pass through. The size of this list is what the caller uses as
        // nNumOfSelections for the ID array.
        return eventSelections.getByType(4);
    }
    /******************************************************************/

    /******************************************************************/
    /*
    /* This function parses the MxObj list to fill an array of integers
    /* with the IDs of the MxObjects.
    /*
    /* Parameters:
    /*  MxObjList selectedEventNodes = List returned by getSelectedEventNodes.  It only contains event objects.
    /*  nSelectionIDs = Array of ints that will be filled with the IDs of the event objects.
    /*
    /******************************************************************/
    private void getIDsFromSelections(MxObjList selectedEventNodes, int[] nSelectionIDs)
    {
        MxObj oneSelectionObj = null;
        int nNumOfSelections = 0;

        // Extract the IDs of the selected objects
        nNumOfSelections = selectedEventNodes.size();
        // nSelectionIDs must hold at least selectedEventNodes.size() entries, or an
        // ArrayIndexOutOfBoundsException is thrown. Entries beyond the list size are not touched.
        for (int i=0; i < nNumOfSelections; i++)
        { 
            // If getAsId throws, the slot keeps 0 rather than a stale ID from an earlier use of
            // the array.
            nSelectionIDs[i] = 0;
            oneSelectionObj = (MxObj)selectedEventNodes.get(i);
            nSelectionIDs[i] = oneSelectionObj.getAsId(4); // Selection IDs are also alert IDs
        }
    }
    /******************************************************************/

    /******************************************************************/
    /*
    /* This is just a convenience function used to get the object
    /* that interacts with all alert data.
    /*
    /* Parameters:
    /*   <none>
    /*
    /* Return - the default AlertController, or null if it can't be obtained
    /*
    /******************************************************************/
    private AlertController getMyAlertController()
    {       
        try
        {
        // Get an instance of the AlertController
            return AlertController.getDefaultController();
        }
        catch (MxObjectPersistenceException exc)
        {
            // A persistence failure is reported as null, so callers get no exception and must
            // handle the null controller themselves.
            return null;
        }
    }
    /******************************************************************/    

    /******************************************************************/
    /*
    /* This function assigns the alerts specified by their IDs in an array
    /* to the user name in newAssignee.
    /*
    /* Parameters:
    /*  AlertController myController = Object that can get individual alerts.
    /*  int[] nSelectionIDs = Array of alert IDs that should be edited.
    /*  String newAssignee = What value to assign to Assigned To.
    /*
    /******************************************************************/
    private void updateAssignee(AlertController myController, int[] nSelectionIDs, int nNumOfSelections, String newAssignee)
    {
        AlertObject alertDataObj = null;
        // An undefined alert ID ends the whole loop here. Earlier alerts keep their new assignee,
        // later IDs are left untouched, and the caller is not told. A persistence failure only
        // skips that one alert.
        try
        {
            for (int i = 0; i<nNumOfSelections; i++)
            {
                // Get the alert object so we can edit it
                alertDataObj = myController.getAlert(nSelectionIDs[i]);
                alertDataObj.setAssignedTo(newAssignee);

                try
                {
                    // Save the modified alert using the alert controller
                    myController.updateAlert(alertDataObj);
                }
                catch (AlertPersistenceException exc)
                {
                    // Alert not persistent
                }
            } // For all selected events....
        }
        catch (UndefinedAlertException exc)
        {
            // Alert not defined
        }
    }
    /******************************************************************/

    /******************************************************************/
    /*
    /* This function sets the comments of the alerts specified by their
    /* IDs in an array to the text in newComments.
    /*
    /* Parameters:
    /*  AlertController myController = Object that can get individual alerts.
    /*  int[] nSelectionIDs = Array of alert IDs that should be edited.
    /*  String newComments = What value to assign to Comments.
    /*
    /******************************************************************/
    private void updateComments(AlertController myController, int[] nSelectionIDs, int nNumOfSelections, String newComments)
    {
        AlertObject alertDataObj = null;
        // Same rule as updateAssignee: an undefined ID stops the loop silently with partial
        // updates, while a persistence failure skips just that alert and the loop continues.
        try
        {
        for (int i = 0; i<nNumOfSelections; i++)
        {
            // Get the alert object so we can edit it
            alertDataObj = myController.getAlert(nSelectionIDs[i]);
            alertDataObj.setComments(newComments);

            try
            {
                // Save the modified alert using the alert controller
                myController.updateAlert(alertDataObj);
            }
            catch (AlertPersistenceException exc)
            {
                // Alert not persistent
            }
        } // For all selected events....
        }
        catch (UndefinedAlertException exc)
        {
            // Alert not defined
        }
    }
    /******************************************************************/

    /******************************************************************/
    /*
    /* This function marks the selected alerts as cleared. 
    /* Alerts that are currently in progress are skipped.
    /*
    /* Parameters:
    /*  AlertController myController = Object that can get individual alerts.
    /*  int[] nSelectionIDs = Array of alert IDs that should be edited.
    /*
    /* Return - TRUE if all alerts are successfully marked as CLEARED or FALSE otherwise
    /*
    /******************************************************************/
    private boolean setStateToClear(AlertController myController, int[] nSelectionIDs, int nNumOfSelections, String reasonWhyNotAllCleared )
    {
        boolean isOK = true;
        AlertObject alertDataObj = null;

        try
        {
            //Iterate over the list of alerts and switch their state to CLEARED
            for (int i = 0; i<nNumOfSelections; i++)
            {
                // Get the alert object so we can edit it
                alertDataObj = myController.getAlert(nSelectionIDs[i]);

                // Is this alert in progress?  If so skip setting the status to CLEARED for this event.
                if (alertDataObj.getState() == AlertState.INPROGRESS.getEventStateId())
                {
                    // The assignment changes only this method's parameter, and isOK becomes false.
                    // The loop goes on, so the other selected alerts can still be cleared.
                    reasonWhyNotAllCleared = "pending";
                    isOK = false;
                }
                else // Elsewise set the state to CLEARED
                {
                   // Don't save nulls for Assigned To or Comments
                   if (alertDataObj.getAssignedTo() == null)
                       alertDataObj.setAssignedTo("");
                   if (alertDataObj.getComments() == null)
                       alertDataObj.setComments("");

                   // This method's return value is true only when no selected alert was in
                   // progress and every save succeeded. An empty selection returns true.
                   alertDataObj.setState(AlertState.CLEARED.getEventStateId());
                }

               //Save the alert using the alert controller
                try
                {
                    // This save runs for every alert, including an in-progress one that was left
                    // unchanged. The first persistence failure returns false at once; alerts
                    // earlier in the loop stay cleared and later ones are never visited.
                    myController.updateAlert(alertDataObj);
                }
                catch (AlertPersistenceException exc)
                {
                    // Alert not persistent
                    return false;
                }  
            } // For all the currently selected alerts
        }
        catch (UndefinedAlertException exc)
        {
            // Alert not defined
            return false;
        }
        
        return isOK;
    }
    /******************************************************************/
    
    /******************************************************************/
    /*
    /* This function deletes the selected alerts.
    /* Alerts in state 1 are skipped.
    /*
    /* Parameters:
    /*  AlertController myController = Object that can get individual alerts.
    /*  int[] nSelectionIDs = Array of alert IDs that should be deleted.
    /*
    /* Return - TRUE if all alerts are successfully deleted or FALSE otherwise
    /*
    /******************************************************************/
    private boolean deleteEvents(AlertController myController, int[] nSelectionIDs, int nNumOfSelections, String reasonWhyNotAllDeleted )
    {
        boolean isOK = true;
        AlertObject alertDataObj = null;

        try
        {
            //Iterate over the list of alerts and delete them
            for (int i = 0; i<nNumOfSelections; i++)
            {
                // Get the alert object so we can check its state
                alertDataObj = myController.getAlert(nSelectionIDs[i]);

                // Alerts in state 1 are not deleted
                if (alertDataObj.getState() == 1)
                {
                    // The assignment changes only this method's parameter. Alerts in state 1 are
                    // skipped, isOK becomes false, and the loop continues with the next ID.
                    reasonWhyNotAllDeleted = "discovery events";
                    isOK = false;
                }
                else // Otherwise go ahead and delete the alert
                {

                    // Use the AlertController to delete the event using the alert's id...
                    try
                    {
                        // Any removal exception returns false immediately. Alerts already deleted
                        // earlier in the loop stay deleted, and the remaining IDs are not
                        // processed.
                        myController.removeAlert(nSelectionIDs[i]);
                    }
                    catch (UndefinedAlertTypeException exc)
                    {
                        // Alert type not defined
                        return false;
                    }
                    catch (AlertPersistenceException exc)
                    {
                        // Alert not persistent anymore
                        return false;
                    }
                    catch (InvalidAlertException exc)
                    {
                        // Alert is no longer valid
                        return false;
                    }  
                }
            } // For all the currently selected alerts
        }
        catch (UndefinedAlertException exc)
        {
            // Alert not defined
            return false;
        }
        return isOK;
    }
    /******************************************************************/

    /******************************************************************/
    /*
    /* This function renders the HTML for an informational message
    /* describing the alert type.
    /*
    /* Parameters:
    /*  output = JspWriter for the page
    /*  titleStr = the title for the screen which will be localized.
    /*  alertTypeShortDesc = short description of the alert type
    /*
    /******************************************************************/
    private void getHTMLForEventType(JspWriter out, String titleStr, String alertTypeShortDesc)
    {
        // An IOException is swallowed, so the header may be written only partly. The two strings
        // are written as given.
        try {
            out.write("<font class=\"subwindow-header\">");
            out.write(titleStr);
            out.write(" "+alertTypeShortDesc+"</font>\r\n");
            out.write("<br><br><br>");
        } catch (java.io.IOException ex) {
        }
    }
    /*****************************************************************/

    /******************************************************************/
    /*
    /* This function renders the HTML for a specific event type.
    /* This method has all the handling required to view the generic attributes
    /* for the alert along with the values for fields specific to this type.
    /*
    /* Parameters:
    /*  eventID - An integer representing the ID of the event data entry
    /*  outputStream  - A JspWriter pointing to the page in which the information will be inserted using out.write
    /*  session - A HttpSession object
    /*  loginBean - An MxLoginBean object that contains information about the user who is logged in
    /*    The locale has information about the regional settings of the client.  The MxUser object has information about the user
    /*    who is logged into the portal.
    /*  bundle - Resource bundle holding the localized title
    /*
    /* Return - 0 on success, otherwise one of the g_ error codes
    /*
    /******************************************************************/
    private int viewEventDetails(int eventID, JspWriter outputStream, HttpSession session, MxLoginBean loginBean, ResourceBundle bundle)
    {    
        //Get an instance of the alert controller required later
        AlertController myController  = getMyAlertController();
        AlertObject alertDataObj = null; // If an alert is found, it will be populated here
        AlertTypeObject alertTypeObj = null; // If an alert type is found, it will be populated here
        NoticeHandlerInterface eventTypeHandler = null;
        new String("A_OK");
        MxUser user = loginBean.getMxUser();

       // Get the individual alert data entry
       try
       {
           alertDataObj = myController.getAlert(eventID);
       }
       catch (UndefinedAlertException exc)
       {
       }

       // Finally, if there was a valid alert
       if (alertDataObj != null)
       {
           // Get the parent alert type
           Locale locale = loginBean.getLocale();
           String titleStr = (String)bundle.getObject("ViewEventDetails.Title");
           try
           {
                alertTypeObj = myController.getAlertType(alertDataObj.getType(),locale);
                if (alertTypeObj == null)
                {
                    // A null alert type and an undefined alert type both map to code 2.
                    return g_EventHasBeenDeleted;
                }
            }
            catch (UndefinedAlertTypeException exc)
            {
                // Alert type not found
                return g_EventHasBeenDeleted;
            }

            // A null privilege level means the alert type needs no privilege, so the user check is
            // skipped.
            if (alertTypeObj.getPrivilegeLevel() != null &&  !user.hasPrivilege(alertTypeObj.getPrivilegeLevel()))
            {
                return g_NotEnoughPrivilege;
            }
            // See if we can get the class that handles this alert
            try {
                // Any exception while loading the handler is reported the same way as a missing
                // alert, with code 2.
                eventTypeHandler = alertTypeObj.getHandlerClass();
            } catch (Exception exc) {
                // Probably means the event type handler has been un-installed
                return g_EventHasBeenDeleted;
            }

            // Write the header and let the type handler render the alert
            getHTMLForEventType(outputStream, titleStr, alertTypeObj.getShortDescription());
            eventTypeHandler.setTaskClient(loginBean.getTaskClient());
            
            try{
                eventTypeHandler.getHTML(alertDataObj, outputStream, locale, loginBean.getTimeZone(),user,1);
                return 0;
            }  catch (NullPointerException e){
                // A NullPointerException from the handler's rendering is reported as code 3. By
                // this point the header from getHTMLForEventType has already been written, so the
                // page shows a title without details.
                return g_DeviceAssociatedWithEventBeenDeleted;
            }
       }            
       else 
       {
            // Alert object was not found. This could imply that the alert has been deleted
            return g_EventHasBeenDeleted;
       }
    }

    /******************************************************************/
    /*
    /* This method writes out the HTML for the print and close buttons
    /*
    /* Parameters:
    /*  outputStream = output stream from the JSP output file
    /*  buttonPrintEventDetails = text from the buttons bundle
    /*  closeEventDetails = text from the buttons bundle
    /*  eventID = id of event to print
    /*
    /******************************************************************/
    private void displayEventDetailsPrintButton(JspWriter outputStream, String buttonPrintEventDetails, String closeEventDetails, int eventID)
    {
        MxButtons buttons = new MxButtons();
        // The tag list is cleared first so that only the print and close buttons below are
        // rendered.
        buttons.clearMxTags();
        try{
            outputStream.write("<div style=\"margin-top:15px\">\r\n");
            // The event ID is put into the script call as a plain number. For example, eventID 42
            // gives loadPrintPreviewEventDetails(42).
            buttons.addMxTag(new MxDefaultTag("printEventDetailsButtonID", buttonPrintEventDetails,"loadPrintPreviewEventDetails("+String.valueOf(eventID)+")"));
            buttons.addMxTag(new MxDefaultTag("closeEventDetailsButtonID", closeEventDetails,"parent.closeEventDetailSpace()"));
            buttons.dumpButtons(outputStream);
            outputStream.write("\r\n");
            outputStream.write("</div>\r\n");  
        }catch(java.io.IOException exc){}
    }
    /******************************************************************/

    private static java.util.Vector _jspx_dependants;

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
            // The arguments are: no error page URL, the page joins the session, an 8192-character
            // buffer, and autoflush turned on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

out.write("\n\n\n\n\n");
		// MxBean.jspInit runs before the remaining template text is written to the page.
		MxBean.jspInit(request, response);
out.write('\n');
out.write('\n');
out.write("\n\n\n\n\n");
      } catch (Throwable t) {
	// SkipPageException means rendering was stopped on purpose, so it is not handled as an error.
	if (!(t instanceof SkipPageException)){
	    out = _jspx_out;
	    // The buffer is cleared only when the writer is buffered, so that the error page replaces
	    // any partial output instead of being added after it.
	    if (out != null && out.getBufferSize() != 0)
              out.clearBuffer();
	    if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
	  }
      } finally {
        // The page context is always returned to the factory, whether or not the page failed. The
        // null check covers a failure before the factory was obtained.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
      }
  }
}
