/*
 * Renders a printable view of one event's details. The service method reads the alertID request
 * parameter, and viewEventDetails fetches the alert and its type through the default alert
 * controller, checks the user's privilege, writes a title header and lets the type's handler write
 * the body HTML. A nonzero result code from viewEventDetails is mapped to a localized message,
 * which the page shows in a script alert before closing the window. The selection, login and
 * resource beans are kept in the session and created on first use. The other helpers act in bulk
 * on an array of selected event IDs, updating assignee, comments or state, or removing events.
 */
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
import org.apache.jasper.runtime.JspSourceDependent;

public final class PrintPreviewEventDetails_jsp extends HttpJspBase implements JspSourceDependent{

    /**
     * Result codes returned by viewEventDetails, where 0 means success. These must stay nonzero
     * and distinct, or the mapping in _jspService will pick the wrong message.
     */
    int g_NotEnoughPrivilege = 1;
    int g_EventHasBeenDeleted = 2;
    int g_DeviceAssociatedWithEventBeenDeleted = 3;

    private MxObjList getSelectedEventNodes(MxObjSelections eventSelections) {
        // The type code 4 here matches the one passed to getAsId in getIDsFromSelections.
        MxObjList selectedEventNodes = eventSelections.getByType(4);
        return selectedEventNodes;
    }

    /**
     * Fills nSelectionIDs in place with one ID per selected node. The caller must size the array
     * to at least selectedEventNodes.size(), or an ArrayIndexOutOfBoundsException is thrown.
     */
    private void getIDsFromSelections(MxObjList selectedEventNodes, int[] nSelectionIDs) {
        int nNumOfSelections = 0;
        nNumOfSelections = selectedEventNodes.size();
        for (int i = 0; i < nNumOfSelections; i++) {
            nSelectionIDs[i] = 0;
            MxObj oneSelectionObj = selectedEventNodes.get(i);
            nSelectionIDs[i] = oneSelectionObj.getAsId(4);
        }
    }

    /**
     * Gives null instead of throwing when the default controller cannot be obtained, so callers
     * receive null in that case.
     */
    private AlertController getMyAlertController() {
        AlertController myController = null;
        try {
            myController = AlertController.getDefaultController();
        } catch (MxObjectPersistenceException exc) {
            return null;
        }
        return myController;
    }

    /**
     * Sets the same assignee on the first nNumOfSelections alerts. A failed save of one alert is
     * ignored and the loop moves on. An unknown ID ends the whole loop, leaving the later alerts
     * unchanged.
     */
    private void updateAssignee(AlertController myController, int[] nSelectionIDs, int nNumOfSelections, String newAssignee) {
        try {
            for (int i = 0; i < nNumOfSelections; i++) {
                AlertObject alertDataObj = myController.getAlert(nSelectionIDs[i]);
                alertDataObj.setAssignedTo(newAssignee);
                try {
                    myController.updateAlert(alertDataObj);
                } catch (AlertPersistenceException exc) {
                }
            }
        } catch (UndefinedAlertException exc) {
        }
    }

    /**
     * Works like updateAssignee but sets comments. A save failure is skipped, while an unknown ID
     * stops the loop for all remaining alerts.
     */
    private void updateComments(AlertController myController, int[] nSelectionIDs,  int nNumOfSelections, String newComments) {
        try {
            for (int i = 0; i < nNumOfSelections; i++) {
                AlertObject alertDataObj = myController.getAlert(nSelectionIDs[i]);
                alertDataObj.setComments(newComments);
                try {
                    myController.updateAlert(alertDataObj);
                } catch (AlertPersistenceException exc) {
                }
            }
        } catch (UndefinedAlertException exc) {
        }
    }

    /**
     * Marks each selected alert cleared unless it is in progress. In-progress alerts are still
     * saved unchanged and make the result false. A save failure or an unknown ID returns false at
     * once, leaving the remaining alerts untouched. Example: IDs {5, 7}, where 5 is in progress
     * and 7 is not, leaves 7 cleared and returns false.
     */
    private boolean setStateToClear(AlertController myController, int[] nSelectionIDs, int nNumOfSelections, String reasonWhyNotAllCleared) {
        boolean isOK = true;
        try {
            for (int i = 0; i < nNumOfSelections; i++) {
                AlertObject alertDataObj = myController.getAlert(nSelectionIDs[i]);
                if (alertDataObj.getState() == AlertState.INPROGRESS.getEventStateId()) {
                    reasonWhyNotAllCleared = "pending";
                    isOK = false;
                } else {
                    // Null assignee and comments are replaced by empty strings before the cleared
                    // state is saved.
                    if (alertDataObj.getAssignedTo() == null) {
                        alertDataObj.setAssignedTo("");
                    }
                    if (alertDataObj.getComments() == null) {
                        alertDataObj.setComments("");
                    }
                    alertDataObj.setState(AlertState.CLEARED.getEventStateId());
                }
                try {
                    myController.updateAlert(alertDataObj);
                } catch (AlertPersistenceException exc) {
                    return false;
                }
            }
        } catch (UndefinedAlertException exc) {
            return false;
        }
        return isOK;
    }

    private boolean deleteEvents(AlertController myController, int[] nSelectionIDs, int nNumOfSelections, String reasonWhyNotAllDeleted) {
        boolean isOK = true;
        try {
            for (int i = 0; i < nNumOfSelections; i++) {
                AlertObject alertDataObj = myController.getAlert(nSelectionIDs[i]);
                // Alerts in state 1 are kept and make the result false, and any other alert is
                // removed. The first removal failure returns false and stops the loop, so alerts
                // after it stay.
                if (alertDataObj.getState() == 1) {
                    reasonWhyNotAllDeleted = "discovery events";
                    isOK = false;
                } else {
                    try {
                        myController.removeAlert(nSelectionIDs[i]);
                    } catch (UndefinedAlertTypeException exc) {
                        return false;
                    } catch (AlertPersistenceException exc) {
                        return false;
                    } catch (InvalidAlertException exc) {
                        return false;
                    }
                }
            }
        } catch (UndefinedAlertException exc) {
            return false;
        }
        return isOK;
    }

    /**
     * Writes the header as the title followed by the event type's short description. A write
     * failure is swallowed, so the rest of the page still renders.
     */
    private void getHTMLForEventType(JspWriter out, String titleStr, String alertTypeShortDesc) {
        try {

            out.write("<font class=\"subwindow-header\">");
            out.write(titleStr);
            out.write(" "+ alertTypeShortDesc + "</font>\r\n");
            out.write("<br><br><br>");
        } catch (IOException exc) {
        }
    }

    /**
     * Returns 0 after the header and handler HTML are written, otherwise one of the g_ codes. A
     * missing alert, a null or unknown alert type, or a handler that cannot be loaded gives
     * g_EventHasBeenDeleted. A privilege the user lacks gives g_NotEnoughPrivilege. A
     * NullPointerException from the handler gives g_DeviceAssociatedWithEventBeenDeleted, and by
     * then the header has already been written.
     */
    private int viewEventDetails(int alertID, JspWriter out, HttpSession session, MxLoginBean loginBean, ResourceBundle bundle) {
        // obtain the alert controller
        AlertController myController = getMyAlertController();
        AlertObject alertDataObj = null;
        AlertTypeObject alertTypeObj = null;
        NoticeHandlerInterface eventTypeHandler = null;
        String errorAlert = new String("A_OK");
        MxUser user = loginBean.getMxUser();

        // An unknown ID leaves alertDataObj null, which falls through to the else branch and
        // g_EventHasBeenDeleted.
        try {
            alertDataObj = myController.getAlert(alertID);
        } catch (UndefinedAlertException exc) {
        }
        if (alertDataObj != null) {
            Locale locale = loginBean.getLocale();

            String titleStr = (String) bundle.getObject("ViewEventDetails.Title");

            // get the alert type of the event
            try {
                alertTypeObj = myController.getAlertType(alertDataObj.getType(), locale);
                if (alertTypeObj == null) {
                    return g_EventHasBeenDeleted;
                }
            } catch (UndefinedAlertTypeException exc) {
                return g_EventHasBeenDeleted;
            }

            // A type with no privilege level can be viewed by every user. Otherwise the user must
            // hold that level.
            if ((alertTypeObj.getPrivilegeLevel() != null) && !user.hasPrivilege(alertTypeObj.getPrivilegeLevel())) {
                return g_NotEnoughPrivilege;
            }

            // get the handler class for the event type
            try {
                eventTypeHandler = alertTypeObj.getHandlerClass();
            } catch (Exception exc) {
                return g_EventHasBeenDeleted;
            }

            // get the HTML string
            getHTMLForEventType(out, titleStr, alertTypeObj.getShortDescription());
            eventTypeHandler.setTaskClient(loginBean.getTaskClient());
            try {
                // Only a NullPointerException from the handler becomes an error code. Other
                // exceptions propagate up to the page's Throwable handler in _jspService.
                eventTypeHandler.getHTML(alertDataObj, out, locale, loginBean.getTimeZone(), user, 1);
            } catch (NullPointerException exc) {
                return g_DeviceAssociatedWithEventBeenDeleted;
            }
            return 0;
        } else {
            return g_EventHasBeenDeleted;
        }
    }

    /**
     * Builds a print button whose click calls loadPrintPreviewEventDetails with the alert ID, so
     * alertID 42 gives loadPrintPreviewEventDetails(42). It also builds a close button that calls
     * parent.closeEventDetailSpace(). dumpButtons writes both inside one div.
     */
    private void displayEventDetailsPrintButton(JspWriter out, String buttonPrintEventDetails, String closeEventDetails, int alertID) {
        MxButtons buttons = new MxButtons();
        buttons.clearMxTags();

        try {

            out.write("<div style=\"margin-top:15px\">\r\n");
            buttons.addMxTag(new MxDefaultTag("printEventDetailsButtonID", buttonPrintEventDetails, "loadPrintPreviewEventDetails("+String.valueOf(alertID)+")"));
            buttons.addMxTag( new com.hp.mx.html.core.MxDefaultTag("closeEventDetailsButtonID", closeEventDetails, "parent.closeEventDetailSpace()"));
            buttons.dumpButtons(out);
            out.write("\r\n");
            out.write("</div>\r\n");

        } catch (IOException exc){
        }

    }

    /**
     * Holds the included page that this page depends on, returned by getDependants so the
     * container can track changes to it.
     */
    private static Vector _jspx_dependants = new Vector(1);
    
    
    static {
        _jspx_dependants.add("/ui/jsp/EventCommonAPI.jsp");
    }
    
    public  List getDependants() {
        return _jspx_dependants;
    }
    
    public  void _jspService(HttpServletRequest request, HttpServletResponse response)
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
            // Obtains a page context with a session, an 8192-character buffer and autoflush on.
            // Its writer receives every out.write below.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;


      out.write("\n\n\n\n\n\n\n\n\n");

  MxObjSelections selectionBean = null;
  // Each session bean is looked up and created while holding the session lock, so two concurrent
  // requests in one session cannot each store a separate instance.
  synchronized (session) {
    selectionBean = (MxObjSelections) _jspx_page_context.getAttribute("selectionBean", PageContext.SESSION_SCOPE);
    if (selectionBean == null){
      selectionBean = new MxObjSelections();
      _jspx_page_context.setAttribute("selectionBean", selectionBean, PageContext.SESSION_SCOPE);
    }
  }

      out.write('\n');

  MxLoginBean loginBean = null;
  synchronized (session) {
    loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
    if (loginBean == null){
      loginBean = new MxLoginBean();
      _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
    }
  }

      out.write('\n');

  MxResourceBean PrintPreviewEventDetailsRes = null;
  synchronized (session) {
    PrintPreviewEventDetailsRes = (MxResourceBean) _jspx_page_context.getAttribute("PrintPreviewEventDetailsRes", PageContext.SESSION_SCOPE);
    if (PrintPreviewEventDetailsRes == null){
      PrintPreviewEventDetailsRes = new MxResourceBean();
      _jspx_page_context.setAttribute("PrintPreviewEventDetailsRes", PrintPreviewEventDetailsRes, PageContext.SESSION_SCOPE);
    }
  }

      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write("\n\n\n\n\n");
     MxBean.jspInit(request, response); 
      out.write('\n');
      out.write('\n');
      out.write("\n\n\n\n\n");
      out.write('\n');
      out.write('\n');
 MxBean.jspInit(request,response); 

// The resource bean is initialized with the login bean before getBundle is called. The bundle
// supplies the title and every error message below.
PrintPreviewEventDetailsRes.init(loginBean, "ViewEventDetails");

    String  errorAlert = "A_OK";
    ResourceBundle bundle = PrintPreviewEventDetailsRes.getBundle();
    String printReportTitle = (String) bundle.getObject("ViewEventDetails.PrintReportTitle");


      out.write("\n\n<html>\n    <head>\n\n        <link type='text/css' rel='stylesheet' href='../StyleSheets/ViewEventDetails.css'>\n        <script src=\"../javascript/EventScript.js\"></script>\n\n        <title>\n            ");
      out.print(printReportTitle);
      out.write("\n        </title>\n\n    </head>\n\n    <body>\n");

        int alertId = 0;

        // A missing or non-numeric alertID throws NumberFormatException, which leaves alertId at
        // 0, and that value is then passed to viewEventDetails as is.
        try{
            alertId = Integer.parseInt(request.getParameter("alertID"));
        }catch (NumberFormatException exc) {
        }
        int returnCode =  viewEventDetails(alertId, out,  session, loginBean, bundle);
        // Any nonzero code other than the privilege and deleted codes maps to the device-deleted
        // message. A new code added to viewEventDetails would therefore show that text unless a
        // branch is added here.
        if(returnCode != 0){
            if (returnCode == g_NotEnoughPrivilege) {
                errorAlert = (String) bundle.getObject("ViewEventDetails.NotEnoughPrivilege");
            }else if(returnCode == g_EventHasBeenDeleted){
                errorAlert = (String) bundle.getObject("ViewEventDetails.EventHasBeenDeleted");
            }else {
                errorAlert = (String) bundle.getObject("ViewEventDetails.DeviceAssociatedWithEventBeenDeleted");
            }

      // The message is printed inside a single-quoted script string, then the window closes. On
      // success no script is written and only the handler's HTML appears.
      out.write("\n        <script>\n            alert( '");
      out.print(errorAlert);
      out.write("' );\n            window.close();\n        </script>\n");

        }

      out.write("\n\n    </body>\n</html>\n");
        } catch (Throwable t) {
            // SkipPageException ends the page without further handling. Any other throwable
            // discards the buffered output and goes to the page context's exception handling.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // The page context is released whether or not an exception occurred, provided the
            // factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
