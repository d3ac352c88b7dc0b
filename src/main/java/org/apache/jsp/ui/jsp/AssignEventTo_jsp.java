/*
 * Renders the panel for assigning the selected events to a person. The request handler loads the
 * login, selection and resource beans from the session. When exactly one event is selected, it
 * pre-fills the new-assignee text box with that event's current assignee, and it fills a drop-down
 * with every distinct non-blank assignee in the notices table. The table is read twice: once to
 * count the qualifying names so an array can be sized, then again to fill it, and the longest name
 * sets the text box width and is padded in the list. The other private helpers update, clear,
 * delete or display alerts through the default alert controller, each catching its own exceptions
 * and reporting through a boolean or integer result.
 */
package org.apache.jsp.ui.jsp;

import com.hp.mx.core.alertmanager.AlertObject;
import com.hp.mx.core.alertmanager.AlertState;
import com.hp.mx.core.alertmanager.AlertTypeObject;
import com.hp.mx.core.controllers.AlertController;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.database.DatabaseManager;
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
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class AssignEventTo_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Result codes returned by viewEventDetails, where 0 means the details were written; the shown
   * code only reads them, so they carry no per-request state across requests on this servlet
   * instance.
   */
  int     g_NotEnoughPrivilege = 1;
  int     g_EventHasBeenDeleted = 2;
  int     g_DeviceAssociatedWithEventBeenDeleted = 3;

  //------------------------------------------------- getSelectedEventNodes
  //------------------------------------------------------------------------
  private MxObjList getSelectedEventNodes( MxObjSelections eventSelections )
  {
    // Keeps only the selected nodes of type 4; the same type number is passed to getAsId when each
    // node's id is read later.
    return eventSelections.getByType( 4 );
  }

  //------------------------------------------------- getIDsFromSelections
  //------------------------------------------------------------------------
  private void getIDsFromSelections( MxObjList selectedEventNodes, int[] nSelectionIDs )
  {
    int     nNumOfSelections = 0;

    // Copies each selected node's id into the caller's array at the same position, so
    // nSelectionIDs must hold at least selectedEventNodes.size() entries; entries past that size
    // are left untouched.
    nNumOfSelections = selectedEventNodes.size();
    for ( int i = 0; i < nNumOfSelections; i++ )
    {
        nSelectionIDs[ i ] = 0;
        MxObj oneSelectionObj = selectedEventNodes.get( i );

        nSelectionIDs[ i ] = oneSelectionObj.getAsId( 4 );
    }
  }

  //--------------------------------------------- getMyAlertController
  //------------------------------------------------------------------------
    private AlertController getMyAlertController()
    {
        // Callers receive null instead of an exception when the default controller cannot be
        // obtained, so the result has to be checked before use.
        try
        {
            return AlertController.getDefaultController();
        }
        catch ( com.hp.mx.core.objectmodel.MxObjectPersistenceException exc )
        {
            return null;
        }
    } // getMyAlertController

  //---------------------------------------------------- updateAssignee
  //------------------------------------------------------------------------
  private void updateAssignee(    AlertController myController, int[] nSelectionIDs,
                                  int nNumOfSelections,    String newAssignee )
  {
    // The try wraps the whole loop, so an unknown alert id stops all later ids, while alerts
    // already updated keep the new assignee; only the first nNumOfSelections ids are used.
    try
    {
        for ( int i = 0; i < nNumOfSelections; i++ )
        {
            AlertObject alertDataObj = myController.getAlert( nSelectionIDs[ i ] );
  
            alertDataObj.setAssignedTo( newAssignee );
            try
            {
              // A failure to save one alert is ignored and the loop moves on to the next id.
              myController.updateAlert( alertDataObj );
            }
            catch ( com.hp.mx.core.alertmanager.AlertPersistenceException exc ) {}
        } 
    }
    catch (com.hp.mx.core.alertmanager.UndefinedAlertException exc) {}
  }

  //---------------------------------------------------- updateComments
  //------------------------------------------------------------------------
  private void updateComments(    AlertController myController, int[] nSelectionIDs,
                                  int nNumOfSelections,    String newComments )
  {
    // Same pattern as updateAssignee but for comments: an unknown id ends the loop early and
    // earlier saves stay in place.
    try
    {
        for ( int i = 0; i < nNumOfSelections; i++ )
        {
            AlertObject alertDataObj = myController.getAlert( nSelectionIDs[ i ] );

            alertDataObj.setComments( newComments );
            try
            {
              // A save failure for one alert is skipped so the remaining alerts are still
              // attempted.
              myController.updateAlert( alertDataObj );
            }
            catch ( com.hp.mx.core.alertmanager.AlertPersistenceException exc ) {}
        }
    }
    catch (com.hp.mx.core.alertmanager.UndefinedAlertException exc) {}
  }

  //---------------------------------------------------- setStateToClear
  //------------------------------------------------------------------------
  private boolean setStateToClear(    AlertController myController, int[] nSelectionIDs,
                                      int     nNumOfSelections, String reasonWhyNotAllCleared )
  {
    // Stays true unless some alert was in progress; such alerts keep their state while the others
    // are still cleared.
    boolean   isOK = true;

    try
    {
        int i=0;

        // i advances only after a successful save, and a failed save returns false at once, so no
        // alert is retried and alerts earlier in the list stay saved.
        while( i < nNumOfSelections )
        {
            AlertObject alertDataObj =  myController.getAlert( nSelectionIDs[ i ] );

            // An in-progress alert makes the overall result false and is passed to updateAlert
            // unchanged below; any other alert gets empty strings for a missing assignee or
            // comments and then the cleared state.
            if ( alertDataObj.getState() == AlertState.INPROGRESS.getEventStateId() )
            {
                reasonWhyNotAllCleared = "pending";
                isOK = false;
            }
            else
            {
                if ( alertDataObj.getAssignedTo() == null )
                    alertDataObj.setAssignedTo( "" );
                if ( alertDataObj.getComments() == null )
                    alertDataObj.setComments( "" );
                alertDataObj.setState( AlertState.CLEARED.getEventStateId() );
            } 
            try
            {
              myController.updateAlert( alertDataObj );
                i++;
            }
            catch ( com.hp.mx.core.alertmanager.AlertPersistenceException exc ) { return false; }
        }
    }
    catch (com.hp.mx.core.alertmanager.UndefinedAlertException exc) { return false; }

    return isOK;
  }  

  //---------------------------------------------------- deleteEvents
  //------------------------------------------------------------------------
    private boolean deleteEvents( AlertController myController, int[] nSelectionIDs, int nNumOfSelections,
                                  String reasonWhyNotAllDeleted )
    {
    // Stays true unless an alert in state 1 was skipped; alerts in any other state are removed one
    // by one.
    boolean   isOK = true;

        try
        {
          for ( int i = 0; i < nNumOfSelections; i++ )
          {
              AlertObject alertDataObj =  myController.getAlert( nSelectionIDs[ i ] );

              // Alerts in state 1 are never removed; they set the result to false, but the loop
              // continues with the next id.
              if ( alertDataObj.getState() == 1 )
              {
                  reasonWhyNotAllDeleted = "discovery events";
                  isOK = false;
              }
              else
              {
                  try
                  {
                      // Any removal failure returns false immediately, leaving later ids
                      // unprocessed while alerts removed before it stay removed.
                      myController.removeAlert( nSelectionIDs[ i ] );
                  }
                  catch ( com.hp.mx.core.alertmanager.UndefinedAlertTypeException exc ) { return false; }
                  catch ( com.hp.mx.core.alertmanager.AlertPersistenceException  exc ) { return false; }
                  catch ( com.hp.mx.core.alertmanager.InvalidAlertException      exc ) { return false; }
              }
          }
        }
        catch ( com.hp.mx.core.alertmanager.UndefinedAlertException exc ) { return false; }

    return isOK;
    } // deleteEvents

  //----------------------------------------------- getHTMLForEventType
  //------------------------------------------------------------------------
    private void getHTMLForEventType( JspWriter out, String titleStr, String alertTypeShortDesc )
    {
        // Writes the section header: the title, a space and the type's short description, then
        // three line breaks; a write failure is silently dropped.
        try
        {
            out.write( "<font class=\"subwindow-header\">" );
            out.write( titleStr );
            out.write( " " + alertTypeShortDesc + "</font>\r\n" );
            out.write( "<br><br><br>" );
        }
        catch ( IOException exc ) {}
    } // getHTMLForEventType

  //----------------------------------------------------- viewEventDetails
  //------------------------------------------------------------------------
  private int viewEventDetails( int alertID, JspWriter out,
                                      HttpSession session,
                                      MxLoginBean loginBean,
                                      ResourceBundle bundle )
  {
    // Returns 0 after writing the header and the handler's HTML, or one of the g_ codes when the
    // alert, its type or its handler cannot be used, or when the user lacks the type's privilege.
    AlertController    myController = getMyAlertController();
        AlertObject             alertDataObj = null;
        AlertTypeObject        alertTypeObj = null;
        NoticeHandlerInterface   eventTypeHandler = null;
        String                  str = new String( "A_OK" );
        String                  titleStr;
        Locale                  locale;
    MxUser              user = loginBean.getMxUser();

        try
        {
            // An unknown id leaves alertDataObj null, which is reported below as
            // g_EventHasBeenDeleted.
            alertDataObj = myController.getAlert( alertID );
        }
        catch ( com.hp.mx.core.alertmanager.UndefinedAlertException exc ) {}

        if ( alertDataObj != null )
        {
            locale = loginBean.getLocale();
            titleStr = (String)(bundle.getObject( "ViewEventDetails.Title" ));

            try
            {
                // The type is requested for the login bean's locale, so the short description
                // written in the header comes from that lookup.
                alertTypeObj = myController.getAlertType( alertDataObj.getType(), locale );
                if ( alertTypeObj == null )
                    return g_EventHasBeenDeleted;
            }
            catch ( com.hp.mx.core.alertmanager.UndefinedAlertTypeException exc ) {}

            // check privileges
            if ( alertTypeObj.getPrivilegeLevel() != null )
                if ( !user.hasPrivilege( alertTypeObj.getPrivilegeLevel() ) )
                    return g_NotEnoughPrivilege;

            // Reached only when the type has no privilege level or the user holds it; any failure
            // to obtain the handler is reported as a deleted event, and nothing has been written
            // yet at this point.
            try
            {
                eventTypeHandler = alertTypeObj.getHandlerClass();
            }
            catch ( Exception exc )
            {
                return g_EventHasBeenDeleted;
            }

            // The header is written before the handler runs, so a handler failure below leaves the
            // header already in the output.
            getHTMLForEventType( out, titleStr, alertTypeObj.getShortDescription() );
            // The handler gets the login bean's task client before getHTML renders the alert with
            // the user's locale and time zone.
            eventTypeHandler.setTaskClient( loginBean.getTaskClient() );
            
            try
            {
                // A NullPointerException from the handler is mapped to
                // g_DeviceAssociatedWithEventBeenDeleted instead of propagating.
                eventTypeHandler.getHTML( alertDataObj, out, locale, loginBean.getTimeZone(), user, 1 );
            }
            catch ( NullPointerException exc ) { return g_DeviceAssociatedWithEventBeenDeleted; }
        }
        else
            return g_EventHasBeenDeleted;

        return 0; // return ok
  } // viewEventDetails

  //----------------------------------- displayEventDetailsPrintButton
  //------------------------------------------------------------------------
    private void displayEventDetailsPrintButton( JspWriter out,
                            String buttonPrintEventDetails, String closeEventDetails, int alertID )
    {
        // The button list is emptied before the print and close buttons are added; for alertID 42
        // the print button's script call is loadPrintPreviewEventDetails(42). A write failure
        // drops the rest of the block.
        MxButtons   buttons = new MxButtons();

        buttons.clearMxTags();
        try
        {
            out.write("<div style=\"margin-top:15px\">\r\n");
            buttons.addMxTag( new MxDefaultTag("printEventDetailsButtonID", buttonPrintEventDetails, 
                                               "loadPrintPreviewEventDetails("+String.valueOf(alertID)+")"));
            buttons.addMxTag( new MxDefaultTag("closeEventDetailsButtonID", closeEventDetails, 
                                               "parent.closeEventDetailSpace()"));
            buttons.dumpButtons( out );
            out.write("\r\n");
            out.write("</div>\r\n");
        }
        catch ( IOException exc ) {}
    } // displayEventDetailsPrintButton
    
  /**
   * Releases JDBC resources in reverse order of creation: result set, then statement, then
   * connection. Each step catches its own SQLException, so a failed close never stops the later
   * steps. The connection is handed back to the default database rather than closed directly, and
   * any null argument is skipped.
   */
  private void releaseThisDBConnection(    Connection    myConnection,
                                    Statement     myStatement,
                                    ResultSet     myResultSet )
  {
    // Release pure SQL connection - if any
    if ( myResultSet != null )
    {
      try
      {
        myResultSet.close();
      }
      catch ( SQLException myException ) {}
    }

    if ( myStatement != null )
    {
      try
      {
        myStatement.close();
      }
      catch ( SQLException myException ) {}
    }
  
    if ( myConnection != null )
    {
      try
      {
        com.hp.mx.database.DatabaseManager.getDefaultDatabase().releaseConnection( myConnection );
      }
      catch( SQLException myException ) {}
    }
  }

    /**
     * Counts the distinct AssignedTo values in notices, skipping null, empty and single-space
     * values. On failure it returns the count reached so far, or 0 if no connection was obtained.
     * The result sizes the array that getAllExistingAssigneeNames fills, so both methods must keep
     * the same filter.
     */
    private int getAllExistingAssigneeCount() {
        int          nNumberOfAssignees = 0;
        Statement    sqlStatement       = null;
        Connection   sqlConnection      = null;
        ResultSet    sqlResultSet       = null;
    
        try
        {
            sqlConnection = DatabaseManager.getDefaultDatabase().getConnection("AssignEventTo.getAllExistingAssigneeCount()");
    
            sqlStatement = sqlConnection.createStatement();
            sqlResultSet = sqlStatement.executeQuery( "select distinct AssignedTo from notices" );
            
            while( sqlResultSet.next() )
            {
                String strOneAssigneeName = sqlResultSet.getString( 1 );
                
                if( strOneAssigneeName != null )
                {
                    if( !strOneAssigneeName.equals("") && !strOneAssigneeName.equals(" ") )
                        nNumberOfAssignees++;
                }
            }
            
            // release temp variables (objects are released later on)
            sqlResultSet.close();
            sqlStatement.close();
            
            // Nulling the closed objects keeps the finally block from closing them a second time,
            // while the connection is still released there.
            sqlResultSet = null;
            sqlStatement = null;
        }
        catch ( SQLException sqlException )
        {
        }
        catch ( Throwable e )
        {
        }
        finally
        {
          // Runs on success and on failure, so whatever was opened is released even when the query
          // throws.
          releaseThisDBConnection( sqlConnection, sqlStatement, sqlResultSet );
        }

        return nNumberOfAssignees;
    } // getAllExistingAssigneeCount

    /**
     * Fills allAssigneeNames in query order with the same non-blank distinct values that
     * getAllExistingAssigneeCount counts. The array must be at least that long, and entries beyond
     * the rows found keep their previous value. Unlike the count, this method catches only
     * SQLException.
     */
    private void getAllExistingAssigneeNames(String[] allAssigneeNames)
    {
        int          nNumberOfAssignees = 0;
        Statement    sqlStatement       = null;
        Connection   sqlConnection      = null;
        ResultSet    sqlResultSet       = null;
    
        try
        {
            sqlConnection = DatabaseManager.getDefaultDatabase().getConnection("AssignEventTo.getAllExistingAssigneeNames()");
    
            sqlStatement = sqlConnection.createStatement();
            sqlResultSet = sqlStatement.executeQuery( "select distinct AssignedTo from notices" );
            
            while( sqlResultSet.next() )
            {
                String strOneAssigneeName = sqlResultSet.getString( 1 );
                
                if( strOneAssigneeName != null )
                {
                    if( !strOneAssigneeName.equals("") && !strOneAssigneeName.equals(" ") )
                    {
                        allAssigneeNames[nNumberOfAssignees] = strOneAssigneeName;
                        
                        nNumberOfAssignees++;
                    }
                }
            }
            
            // release temp variables (objects are released later on)
            sqlResultSet.close();
            sqlStatement.close();
            
            sqlResultSet = null;
            sqlStatement = null;
        }
        catch ( SQLException sqlException )
        {
        }
        finally
        {
          releaseThisDBConnection( sqlConnection, sqlStatement, sqlResultSet );
        }
    } // getAllExistingAssigneeNames

    /**
     * Returns the index of the first longest string among the first dataCount entries; dataCount
     * must be at least 1 and those entries non-null. For lengths 5, 9, 9 it returns 1, because
     * only a strictly longer string moves the index.
     */
    private int findLongestStrLengthIndex(String[] data, int dataCount)
    {
        int     strLenIndex = 0;
        int     strLen = 0;
        
        strLen = data[0].length();
        strLenIndex = 0;
        
        for( int i = 1; i < dataCount; i++ )
        {
            if( strLen < data[i].length() )
            {
                strLen = data[i].length();
                strLenIndex = i;
            }
        }
        
        return strLenIndex;
    } // findLongestStrLengthIndex
    
    /**
     * Writes one option per name, with both value and text HTML-encoded; only the option at
     * maxStrLenIndex gets padded text. A write failure skips that option and continues with the
     * next.
     */
    private void buildHTMLOptionTag(JspWriter out, String[] optionValues, int numOfOptions, int maxStrLenIndex)
    {
        for( int i = 0; i < numOfOptions; i++ )
        {
            try
            {
                out.write( "\t\t<option value=\"" );
                out.write( MxHtmlUtil.encodeHtmlEntities(optionValues[i]) );
                out.write( "\"" );
                out.write( ">" );
                
                if( i == maxStrLenIndex )
                {
                    int     maxStrLen = optionValues[i].length();
                    String  paddedString = optionValues[i];
                    
                    // Only a longest name shorter than 25 characters is padded, with spaces up to
                    // 36 characters in total: a 10-character name gets 26 spaces. Longer names are
                    // written as they are.
                    if( maxStrLen < 25 )
                    {
                        int spaceCount = 36-maxStrLen;
                        
                        for( int j = spaceCount; j > 0; j-- )
                            paddedString = paddedString.concat( " " );
                    }
                    
                    out.write( MxHtmlUtil.encodeHtmlEntities(paddedString) );
                }
                else
                    out.write( MxHtmlUtil.encodeHtmlEntities(optionValues[i]) );
                    
                out.write( "</option>\r\n" );
                out.write( "\r\n" );
            }
            catch ( IOException exc ) {}
        }
    } // buildHTMLOptionTag
    
    /**
     * Returns the stored assignee only when exactly one event is selected. With none or several
     * selected, or when reading the alert throws, it returns an empty string, and a null assignee
     * also becomes empty, so it never returns null.
     */
    private String ifOneIsSelectedGetAssigneeName( MxObjSelections eventSelections)
    {
        String              oneName = "";
        AlertObject         alertDataObj = null;
            
        MxObjList selectedEventNodes = getSelectedEventNodes( eventSelections );
        
        if( selectedEventNodes.size() == 1 )
        {
            AlertController myController = getMyAlertController();
            
            MxObj oneSelectionObj = selectedEventNodes.get( 0 );
            int nOneSelectionID = oneSelectionObj.getAsId( 4 );

            try
            {
               alertDataObj =  myController.getAlert( nOneSelectionID );
            }
            catch( Exception exc ) { return ""; }
            
            oneName =  alertDataObj.getAssignedTo();
            
            if( oneName == null )
            {
              oneName = "";
            }
        }
        
        return oneName;
    } // ifOneIsSelectedGetAssigneeName
    
  /**
   * Holds the one included page this page depends on; getDependants hands this same list to the
   * JSP runtime.
   */
  private static java.util.Vector _jspx_includes;

  static {
    _jspx_includes = new java.util.Vector(1);
    _jspx_includes.add("/ui/jsp/EventCommonAPI.jsp");
  }

  public java.util.List getDependants() {
    return _jspx_includes;
  }

  /**
   * Handles each request: sets up a page context with a session and an 8192-byte auto-flushing
   * buffer, then builds the assignment form from the session beans and the notices table. On any
   * error other than SkipPageException, it clears the buffered output and passes the error to the
   * page's error handling.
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
      out.write('\n');
  
	MxLoginBean loginBean = null;

	
	// Locking the session makes lookup-and-create atomic, so concurrent requests in one session
	// share a single bean instead of each storing its own; the two blocks below follow the same
	// rule.
	synchronized( session ) {
		loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
		if (loginBean == null){
			// instantiate the loginBean
			loginBean = new MxLoginBean();
			_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
		}
	}
      out.write('\n');
  
 	MxObjSelections selectionBean = null;
 
 	synchronized( session ) {
 		selectionBean = (MxObjSelections) _jspx_page_context.getAttribute("selectionBean", PageContext.SESSION_SCOPE);
 		if (selectionBean == null){
 			// instantiate the selection bean
 			selectionBean = new MxObjSelections();
			
 			_jspx_page_context.setAttribute("selectionBean", selectionBean, PageContext.SESSION_SCOPE);
		}
	}
      out.write('\n');
 	MxResourceBean resourceBean = null;
 
 	synchronized( session ) {
 		resourceBean = (MxResourceBean) _jspx_page_context.getAttribute("resourceBean", PageContext.SESSION_SCOPE);
 		if (resourceBean == null){
 			// instantiate the resourceBean
 			resourceBean = new MxResourceBean();
			
 			_jspx_page_context.setAttribute("resourceBean", resourceBean, PageContext.SESSION_SCOPE);
		}
	}
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
  MxBean.jspInit( request, response);
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
  MxBean.jspInit( request, response);
 
    // The resource bean is bound to the login bean and the ViewEvents group before any getString
    // call below reads the button and label texts.
    resourceBean.init(loginBean, "ViewEvents");
    
    String      debugText = "NONE!";
    int         numOfExistingAssignees = 0;
    int         maxStrLen = 0;
    int         maxStrLenIndex = 0;
    String      oneAssigneeName = "";
    
    // Empty unless exactly one event is selected; the value pre-fills the new-assignee text box.
    oneAssigneeName = ifOneIsSelectedGetAssigneeName( selectionBean );

    // Counting first lets the array be sized exactly; with no names the array is empty, and
    // neither filling nor option building runs.
    numOfExistingAssignees = getAllExistingAssigneeCount();
    
    String[] allExistingAssigneeNames = new String[numOfExistingAssignees];
    
    if( numOfExistingAssignees > 0 )
    {
        getAllExistingAssigneeNames( allExistingAssigneeNames );
    
        maxStrLenIndex = findLongestStrLengthIndex( allExistingAssigneeNames, numOfExistingAssignees );
        // The text box width follows the longest name: 25 when that name is shorter than 25
        // characters, otherwise its length plus three. A 30-character name gives size 33, and a
        // 12-character name gives 25.
        maxStrLen = allExistingAssigneeNames[maxStrLenIndex].length();
        
        if( maxStrLen < 25 )
            maxStrLen = 25;
        else
            maxStrLen = maxStrLen+3;
    }
    else
        maxStrLen = 25;

    MxButtons buttons = new MxButtons();

    buttons.clearMxTags();

    // Buttons are collected here and written later inside EDIT_EVENT_BUTTONS; each tag's third
    // argument is the script run on click.
    buttons.addMxTag( new MxDefaultTag("okButtonID", resourceBean.getString("ViewEvents.ButtonOK"), 
                            "assignEventsClicked()"));
    buttons.addMxTag( new MxDefaultTag("cancelButtonID", resourceBean.getString("ViewEvents.ButtonCancel"), 
                            "cancelAssignEventTo()"));
                            
      out.write("\n");
      out.write('\n');
      out.write("<html>\n");
      out.write('\n');
      out.write("    <head>\n");
      out.write("        <link type='text/css' rel='stylesheet' href='/mxportal/css/MxPortalEx.css'>\n");
      out.write("        <script src=\"../javascript/EventScript.js\"></script>\n");
      out.write("        <script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");
      out.write("        <script language=\"JavaScript\" type=\"text/javascript\">\n");
      out.write('\n');
      // The browser-side OK handler takes the text box value when the new-assignee radio is
      // checked and the drop-down value otherwise, then passes that name to the parent frame's
      // assignEventsTo.
      out.write("        function assignEventsClicked()\n");
      out.write("        {\n");
      out.write("            var assigneeName = \"\";\n");
      out.write("            var isNewAssigneeName = eval( \"document.getElementById( \\\"newAssigneeRadioID\\\" ).checked\" );\n");
      out.write('\n');
      out.write("            if ( isNewAssigneeName == true )\n");
      out.write("            {\n");
      out.write("                assigneeName = eval( \"document.getElementById( \\\"newAssigneeInputID\\\" ).value\" );\n");
      out.write("            }\n");
      out.write("            else\n");
      out.write("            {\n");
      out.write("                assigneeName = eval( \"document.getElementById( \\\"existingAssigneeSelectID\\\" ).value\" );\n");
      out.write("            }\n");
      out.write("            MxPortalWorkspaceSetHelpTopicEx( \"monitor_nav_eventView\" );\n");
      out.write("            parent.assignEventsTo(assigneeName);\n");
      out.write("        }\n");
      out.write('\n');
      out.write("        function cancelAssignEventTo()\n");
      out.write("        {\n");
      // Cancel replaces the parent's edit frame with an empty page and restores the event view
      // help topic.
      out.write("            parent.document.getElementById(\"ID_EDIT_EVENT_SPACE\").contentWindow.document.location.replace(\"EmptyFrame.jsp?iframe=true\");\n");
      out.write("            MxPortalWorkspaceSetHelpTopic( \"monitor_nav_eventView\" );\n");
      out.write("        }\n");
      out.write('\n');
      out.write("        </script>\n");
MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
MxButton.dumpHeadContent(out);
      out.write('\n');
MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n");
      out.write('\n');
      out.write("    </head>\n");
      out.write('\n');
      out.write("    <body onLoad=\"OnLoadForAssignToSpace()\" onResize=\"OnResizeForNewEditEventSpace()\" onUnload=\"OnUnloadForNewEditEventSpace()\">\n");
      out.write('\n');
      out.write("        <div class=\"NewEditEventSpace\" id=\"NewEditEventSpaceID\">\n");
      out.write("            <br>\n");
      out.write("            <hr>\n");
      out.write('\n');
      out.write("            <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" style=\"width:100%\">\n");
      out.write("                <tr>\n");
      out.write("                    <td style=\"width:2%\" nowrap><font class=\"subwindow-header\">\n");
      out.write("                    ");
      out.print(resourceBean.getString("ViewEvents.SubTitleAssignTo"));
      out.write("&nbsp;</font></td>\n");
      out.write("                </tr>\n");
      out.write("            </table>\n");
      out.write('\n');
      out.write("            <div>\n");
      out.write("                <table border=\"0\" cellpadding=\"0\" cellspacing=\"5\">\n");
      out.write("                    <tr>\n");
      // The new-assignee radio starts checked, so OK uses the text box unless the other radio is
      // chosen.
      out.write("                        <td><input type=\"radio\" checked id=\"newAssigneeRadioID\" name=\"newAssigneeRadio\" value=\"newAssignee\" onClick=\"enableInputBox()\" />&nbsp;</td>\n");
      out.write("                        <td>");
      out.print(resourceBean.getString("ViewEvents.NewAssignee"));
      out.write("&nbsp;&nbsp;</td>\n");
      out.write("                        <td><input type=\"text\" maxlength=50 size=");
      // The width computed earlier from the longest existing name, never below 25.
      out.print(maxStrLen);
      out.write(" id=\"newAssigneeInputID\" name=\"newAssigneeName\" value='");
      // the value sits in a single-quoted attribute
      out.print(MxHtmlUtil.encodeHtmlEntities(oneAssigneeName).replace("'", "&#39;"));
      out.write("' onKeyUp=\"enableOKButton( 'newAssigneeInputID' )\" /></td>\n");
      out.write("                    </tr>\n");
      out.write('\n');
      out.write("                    <tr>\n");
      out.write("                        <td><input type=\"radio\" id=\"existingAssigneeRadioID\" name=\"existingAssigneeRadio\" value=\"existingAssignee\" onClick=\"enableSelectBox()\" />&nbsp;</td>\n");
      out.write("                        <td>");
      out.print(resourceBean.getString("ViewEvents.ExistingAssignee"));
      out.write("&nbsp;&nbsp;</td>\n");
      out.write("                        <td>\n");
      out.write("                            <select id=\"existingAssigneeSelectID\" name=\"existingAssignee\" />\n");

                                // With no names found the select stays empty, since maxStrLenIndex
                                // was only computed when there was at least one entry.
                                if( numOfExistingAssignees > 0 )
                                    buildHTMLOptionTag( out, allExistingAssigneeNames, numOfExistingAssignees, maxStrLenIndex );
                                
                            
      out.write("\n");
      out.write("                            </select>\n");
      out.write("                        </td>\n");
      out.write("                    </tr>\n");
      out.write("                </table>\n");
      out.write("            </div>\n");
      out.write('\n');
      out.write("            <div id=\"EDIT_EVENT_BUTTONS\" style=\"margin-top:15px\">\n");
      out.write("                ");
      buttons.dumpButtons(out);
      out.write("\n");
      out.write("            </div>\n");
      out.write("        </div>\n");
      out.write('\n');
      out.write("<script>\n");
      // Called with the same argument as the text box's key handler, so the OK button starts in
      // the state the pre-filled value gives it.
      out.write("    enableOKButton( 'newAssigneeInputID' );\n");
      out.write("    MxPortalRefreshStatusOverview();\n");
      out.write("</script>\n");
      out.write('\n');
MxHtmlUtil.dumpBodyEnd(out);
      out.write('\n');
      out.write('\n');
      out.write("    </body>\n");
      out.write('\n');
      out.write("</html>\n");
    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        // The buffered page is discarded before error handling so a partial form is not sent along
        // with the error output.
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is returned to the factory whether the page completed or failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
