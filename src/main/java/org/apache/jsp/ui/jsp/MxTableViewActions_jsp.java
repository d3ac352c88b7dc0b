/*
 * Handles one action request against a user's systems list or event table and answers with a small
 * JavaScript block that tells the enclosing page what to do next. Session-scoped beans for login,
 * the systems lists and the delete actions are fetched or created first. A timestamp parameter
 * then picks the list instance that the table controller and model id come from. Exactly one
 * action runs, chosen by which request parameter is present, in a fixed order of precedence. Its
 * result goes back as script calls on the parent frame, such as alerts, confirm dialogs, selection
 * clearing and table refreshes.
 */
package org.apache.jsp.ui.jsp;

import com.hp.mx.core.nodemanager.DeletedDeviceInfo;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.portal.list.MxAddEventsComment;
import com.hp.mx.portal.list.MxAssignEventsTo;
import com.hp.mx.portal.list.MxClearEventsAction;
import com.hp.mx.portal.list.MxDeleteDevicesAction;
import com.hp.mx.portal.list.MxDeleteEventsAction;
import com.hp.mx.portal.list.MxSystemsListInstance;
import com.hp.mx.portal.list.MxSystemsLists;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

import java.io.IOException;
import java.util.List;
import java.util.ListIterator;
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

/**
 * This JSP takes table action (e.g. delete selected rows) requests and 
 * perform  the corresponding actions.
 */
public final class MxTableViewActions_jsp extends HttpJspBase implements JspSourceDependent {

    /**
     * Returns the static dependency list that the JSP container reads through JspSourceDependent
     * to decide whether the page must be reloaded.
     */
    public List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Builds the page context, resolves the session beans and list instance, runs the single
     * matching action, and streams the script response through the page's buffered writer; every
     * exit path, including early returns, passes through the finally block that releases the
     * context.
     */
    public void _jspService(HttpServletRequest request,
            HttpServletResponse response)
            throws IOException, ServletException {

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
            // The page context is created with a session, an 8192-character buffer and auto-flush
            // on, so the catch block below can still discard output that has not yet been flushed.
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
            MxLoginBean loginBean = null;
            // Each bean is fetched or created while holding the session lock, so two concurrent
            // requests in one session cannot each create and store their own copy.
            synchronized (session) {
                loginBean = (MxLoginBean) _jspx_page_context.getAttribute(
                        "loginBean", PageContext.SESSION_SCOPE);
                if (loginBean == null) {
                    loginBean = new MxLoginBean();
                    _jspx_page_context.setAttribute("loginBean", loginBean,
                            PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            MxSystemsLists systemsListsBean = null;
            synchronized (session) {
                systemsListsBean = (MxSystemsLists) _jspx_page_context
                        .getAttribute("systemsListsBean",
                                PageContext.SESSION_SCOPE);
                if (systemsListsBean == null) {
                    systemsListsBean = new MxSystemsLists();
                    _jspx_page_context.setAttribute("systemsListsBean",
                            systemsListsBean, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            // Keeping the delete-events action in the session lets state set by initialize during
            // the confirmation request survive into the follow-up request that carries
            // userResponse=true, which deletes without calling initialize again.
            MxDeleteEventsAction deleteEventsAction = null;
            synchronized (session) {
                deleteEventsAction = (MxDeleteEventsAction) _jspx_page_context
                        .getAttribute("deleteEventsAction",
                                PageContext.SESSION_SCOPE);
                if (deleteEventsAction == null) {
                    deleteEventsAction = new MxDeleteEventsAction();
                    _jspx_page_context.setAttribute("deleteEventsAction",
                            deleteEventsAction, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            // Also session-scoped, but it is initialized again on every delete-systems request
            // before it is used.
            MxDeleteDevicesAction deleteDevicesAction = null;
            synchronized (session) {
                deleteDevicesAction = (MxDeleteDevicesAction) _jspx_page_context
                        .getAttribute("deleteDevicesAction",
                                PageContext.SESSION_SCOPE);
                if (deleteDevicesAction == null) {
                    deleteDevicesAction = new MxDeleteDevicesAction();
                    _jspx_page_context.setAttribute("deleteDevicesAction",
                            deleteDevicesAction, PageContext.SESSION_SCOPE);
                }
            }
            // Only whitespace is written here; no action output has started yet.
            out.write("\n\n\n\n\n\n\n\n\n\n\n\n");

            // Runs before the logout check and before any parameter is read.
            MxBean.jspInit(request, response);

            // Returning here ends the request before any script markup is written; the finally
            // block still releases the page context.
            if (loginBean.checkLogoutConditionForWebPage(pageContext))
                return;

            //time stamp identifying the systems list instance
            String szSystemListTimeStamp = request
                    .getParameter("systemListTimeStamp");
            //table action: delete the selected systems
            String szDeleteSystems = request.getParameter("deleteSystems");
            //event list action: delete the selected events
            String szDeleteEvents = request.getParameter("deleteEvents");
            //event list action: clear the selected events
            String szClearEvents = request.getParameter("clearEvents");
            //user response from the confirmation pop up dialog. 
            //It is used only by action szDeleteEvents
            String szUserResponse = request.getParameter("userResponse");
            //event list action: add comments to the selected event list
            String szEnterComments = request.getParameter("enterComments");
            //event list action: assign the selected event list
            String szAssignEvents = request.getParameter("assignEvents");
            //table action: select/unselect a collection item to a persistent selection
            String szSelectQuery = request.getParameter("selectQuery");
            //table action: select/unselect a system to a persistent selection
            String szSelectSystem = request.getParameter("selectSystem");
            //table action: auto refresh, refreshes the status panel
            String szAutoUpdate = request.getParameter("autoUpdate");

            // These stay null unless the timestamp parameter resolves to a known instance, and
            // later branches test inst and modelId to decide what to emit.
            MxSystemsListInstance inst = null;
            Integer modelId = null;
            MxTableController systemsListTableController = null;

            // The bundle is loaded per request in the user's locale; a missing key makes getString
            // throw MissingResourceException, which the outer catch handles.
            ResourceBundle rbUITextBundle = ResourceBundle.getBundle(
                    "com.hp.mx.portal.applet.view.WbemViewLoader", loginBean
                            .getLocale());

            //look up the systems list instance for the given time stamp
            if (szSystemListTimeStamp != null) {
                // An unknown or stale timestamp yields null, so the request continues with no
                // instance, no controller and no model id.
                inst = (MxSystemsListInstance) systemsListsBean
                        .getInstance(szSystemListTimeStamp);
                if (inst != null) {
                    systemsListTableController = inst
                            .getSystemsListTableController();

                    // The reset link is written before the message check, so it is present even
                    // when the controller's message handling ends the request early.
                    systemsListTableController.dumpSessionResetLink(request,
                            out);

                    //stop if the controller handled a message in the URL
                    if (systemsListTableController.checkUrlForControllerMessages(
                            request, out))
                        return;

                    // The boxed model id is what the event actions below receive; without an
                    // instance they get null.
                    modelId = new Integer(inst.getWbemTableModel().getModelId());
                }
            }
            // Opens the script element that every remaining branch writes into; script URLs are
            // prefixed with the fixed /mxportal context path.
            out.write("\n<script src=\"");
            out.print("/mxportal");
            out.write("/js/MxBrowser.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"");
            out.print("/mxportal");
            out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nfunction clearSelectionAndRefresh()\n{\n    clearTableViewSelection();\n    updateTableView();\n    MxPortalManageMenuRefreshSelections();\n}\n\nfunction updateTableView()\n{\n    parent.MxTableKickUpdateTimer(\"");

                            // Both helper functions target the table by this fixed id.
                            out.print("ID_SYSTEM_LIST_TABLE");
                        
                out.write("\");\n}\n\nfunction clearTableViewSelection()\n{\n    parent.p_MxTableSelectAll(\"");

                    out.print("ID_SYSTEM_LIST_TABLE");
                
        // The helper functions are now defined, so the action branches below can call
        // clearSelectionAndRefresh or updateTableView.
        out.write("\", false);\n}\n\n");

            // Handle "selectQuery" requests
            if (szSelectQuery != null) {
                // This look like a select query request - do some proper initialization
                if (inst == null) {
                    // With no resolved instance, a new one bound to the login bean is created just
                    // to apply this selection change.
                    inst = new MxSystemsListInstance(loginBean);
                }

                // get parameters for the add/remove request
                String szCollectionLUID = request.getParameter("collectionluid");
                String szViewId = request.getParameter("viewid");
                // Only "true", in any case, means add; any other value, e.g. "false" or "1",
                // removes. The literal string "null" is treated like an absent parameter.
                if (szSelectQuery.equalsIgnoreCase("true")) { 
                    // add collection or query to selection
                    if (szCollectionLUID != null && (!szCollectionLUID.equalsIgnoreCase("null"))) {
                        // add collection to selection
                        inst.addCollectionToSelection(szCollectionLUID);
                    }
                    else if (szViewId != null && (!szViewId.equalsIgnoreCase("null"))) {
                        // add view id to selection
                        inst.addQueryToSelection(szViewId);
                    }
                }
                else { // remove collection or query from selection
                    // When both a collection LUID and a view id are usable, only the collection is
                    // acted on.
                    if (szCollectionLUID != null && (!szCollectionLUID.equalsIgnoreCase("null"))) {
                        // remove collection from selection
                        inst.removeCollectionFromSelection(szCollectionLUID);
                    }
                    else if (szViewId != null && (!szViewId.equalsIgnoreCase("null"))) {
                        // remove view id from selection
                        inst.removeQueryFromSelection(szViewId);
                    }
                }

            }
            else {
                // Handle "selectSystem" requests
                if (szSelectSystem != null) {
                    // This look like a select system request - do some proper initialization
                    if (inst == null) {
                        // Same fallback as the query branch: a fresh instance bound to the login
                        // bean when the timestamp resolved nothing.
                        inst = new MxSystemsListInstance(loginBean);
                    }

                    // get parameters for the add/remove request
                    String szDevKey = request.getParameter("devKey");
                    // Same rule as selectQuery: "true" in any case adds, anything else removes,
                    // and a devKey of "null" or no devKey does nothing.
                    if (szSelectSystem.equalsIgnoreCase("true")) { 
                        // add system to selection
                        if (szDevKey != null && (!szDevKey.equalsIgnoreCase("null"))) {
                            inst.addSystemToSelection(szDevKey);
                        }
                    }
                    else { // remove system from selection
                        if (szDevKey != null && (!szDevKey.equalsIgnoreCase("null"))) {
                            inst.removeSystemFromSelection(szDevKey);
                        }
                    }

                }
                else {
                    // Handle "autoUpdate" requests
                    if (szAutoUpdate != null) {
                        // With no instance, or no status HTML, an auto-update request produces an
                        // empty script element.
                        if (inst != null) {
                            String szStatusPanelHtml = inst.getStatusPanelHtml();
                            if (szStatusPanelHtml != null) {
                                // notify the parent page of the selection change
                                // and send it the new status panel HTML
                                out.write("\n                    parent.mySystemListSelectionChanged(\"");
                                      out.print("ID_SYSTEM_LIST_TABLE");
                            out.write("\", null, null);\n                    parent.updateStatusPanel(\"");
                                  // The status HTML is printed unchanged between the double quotes
                                  // of a JavaScript string argument.
                                  out.print(szStatusPanelHtml);
                            out.write("\");\n                ");
                            }
                        }
                    } 
                    else {
            // The remaining actions form a chain where only the first present parameter runs, in
            // this order: comments, assign, delete systems, clear events, delete events; e.g.
            // enterComments together with clearEvents only adds the comment.
            if (szEnterComments != null) {
                //Set the comments
                String szCommentToAdd = request.getParameter("commentToAdd");
                // modelId is null here when the timestamp did not resolve to an instance.
                MxAddEventsComment addEventsComment = new MxAddEventsComment(
                        loginBean, modelId);
                addEventsComment.addCommentsToSelectedEvents(szCommentToAdd);
            
            
            // After commenting, the table is refreshed but the selection is kept.
            out.write("\n            updateTableView();\n        ");
}
          else {
            
            if (szAssignEvents != null) {
                //Set the assignee
                String szAssigneeName = request.getParameter("assignee");
                // Built from the same login bean and model id as the comment action; the assignee
                // name is passed on as given, including null.
                MxAssignEventsTo assignEventsTo = new MxAssignEventsTo(
                        loginBean, modelId);
                assignEventsTo.assignSelectedEventsTo(szAssigneeName);
            
            
            // As with comments, the view refreshes while the selection stays in place.
            out.write("\n            updateTableView();\n        ");
}
            else {
                
                if (szDeleteSystems != null) {
                    // The action is initialized with the current login bean on every delete
                    // request before the list of nodes is deleted.
                    deleteDevicesAction.initialize(loginBean);
                    // Each entry describes one device the delete could not handle, and its deleted
                    // state picks the alert that is shown.
                    List deleteIssues = deleteDevicesAction.deleteListOfNodes();
                    ListIterator iter = deleteIssues.listIterator();
                    DeletedDeviceInfo ddInfo = null;
                    boolean containerMsgDisplayed = false;
                    while (iter.hasNext()) {
                        ddInfo = (DeletedDeviceInfo)iter.next();
                        // State 1 is not guarded by the shared flag, so one alert is emitted for
                        // every entry with this state.
                        if (ddInfo.getDeletedState() == 1) {
                            String szDeleteCMSPart1 = rbUITextBundle.getString("ddTriedDelSvrMsgPart1");
                            String szDeleteCMSPart2 = rbUITextBundle.getString("ddTriedDelSvrMsgPart2"); 
                        
        out.write("\n                    alert(\"");
out.print(szDeleteCMSPart1);
        out.write("\" + \"\\n\" + \"");
out.print(szDeleteCMSPart2);
        out.write("\");\n                ");

                        }

                        // States 7, 9, 11 and 5 share containerMsgDisplayed, so at most one of
                        // their alerts appears per request, whichever entry comes first; e.g.
                        // states [9, 7] show only the 9 message.
                        if (ddInfo.getDeletedState() == 7) {
                            if (!containerMsgDisplayed) {
                                String szDeleteContainerPart1 =
                                        rbUITextBundle.getString("ddTriedDelContainerMsgPart1");
                                String szDeleteContainerPart2 =
                                        rbUITextBundle.getString("ddTriedDelContainerMsgPart2");
                                // Setting the flag here also blocks the alerts for states 9, 11
                                // and 5 later in the same loop.
                                containerMsgDisplayed = true; 
                            
        out.write("\n                    alert(\"");
out.print(szDeleteContainerPart1);
        out.write("\" + \"\\n\" + \"");
out.print(szDeleteContainerPart2);
        out.write("\");\n                ");

                            } // end if not container message displayed yet
                        }

                        if (ddInfo.getDeletedState() == 9) {
                            if (!containerMsgDisplayed) {
                                String szDeleteContainerPart1 =
                                        rbUITextBundle.getString("ddTriedDelMaoUsedMsgPart1");
                                String szDeleteContainerPart2 =
                                        rbUITextBundle.getString("ddTriedDelMaoUsedMsgPart2");
                                containerMsgDisplayed = true; 
                            
        out.write("\n                    alert(\"");
out.print(szDeleteContainerPart1);
        out.write("\" + \"\\n\" + \"");
out.print(szDeleteContainerPart2);
        out.write("\");\n                ");

                            } // end if not container message displayed yet

                        }

                        if (ddInfo.getDeletedState() == 11) {
                            if (!containerMsgDisplayed) {
                                String szDeleteContainerPart1 =
                                        rbUITextBundle.getString("ddTriedDelNotAuthMsgPart1");
                                String szDeleteContainerPart2 =
                                        rbUITextBundle.getString("ddTriedDelNotAuthMsgPart2");
                                containerMsgDisplayed = true; 
                            
        out.write("\n                    alert(\"");
out.print(szDeleteContainerPart1);
        out.write("\" + \"\\n\" + \"");
out.print(szDeleteContainerPart2);
        out.write("\");\n                ");

                            } // end if not container message displayed yet

                        }

                        if (ddInfo.getDeletedState() == 5) {
                            if (!containerMsgDisplayed) {
                                String szDeleteContainerPart1 =
                                        rbUITextBundle.getString("ddTriedDelGenErrorMsgPart1");
                                String szDeleteContainerPart2 =
                                        rbUITextBundle.getString("ddTriedDelGenErrorMsgPart2");
                                containerMsgDisplayed = true; 
                            
        out.write("\n                    alert(\"");
out.print(szDeleteContainerPart1);
        out.write("\" + \"\\n\" + \"");
out.print(szDeleteContainerPart2);
        out.write("\");\n                ");

                            } // end if not container message displayed yet

                        }

                    } // end  while (iter.hasNext())

                    // With an instance, the table selection is cleared and refreshed; without one,
                    // the tree frame's checkboxes are cleared instead.
                    if (inst != null)  {
                    
        out.write("\n                clearSelectionAndRefresh();\n            ");
} 
                    else {
                    
        // The tree frame is looked up in the parent document, and nothing happens if it is absent.
        out.write("\n                var oTreePage = parent.document.getElementById(\"TREE_FRAME\");\n                if (oTreePage != null)\n                {\n                    oTreePage.contentWindow.setTreeCheckBoxes(\"clear\");\n                    oTreePage.contentWindow.updateTreeView();\n                }\n            ");
}   
                }
            else {
            
            if (szClearEvents != null) {
           
                // Clearing runs at once with the current login and model id; unlike delete, it has
                // no confirmation step.
                MxClearEventsAction clearEventsAction = new MxClearEventsAction(
                        loginBean, modelId);
                clearEventsAction.clearListOfEvents();
            
            
            out.write("\n            updateTableView();\n        ");
}
            else {
            
            // Deleting events takes two requests: the first, with no userResponse, shows a confirm
            // dialog; accepting it reloads the same URL with userResponse=true, which lands in the
            // branch below.
            if (szDeleteEvents != null) {
               
                if (szUserResponse != null
                        && szUserResponse.equalsIgnoreCase("true")) {
                    // Deletes using the state that initialize stored in the session-scoped action
                    // during the confirmation request.
                    List deleteEventIssues = deleteEventsAction
                            .deleteListOfEvents();
                    ListIterator iter = deleteEventIssues.listIterator();
                    Integer iTemp;
                    boolean displayedDiscoveredDevice = false;
                    boolean displayedDiscoveredDeviceOnly = false;
                    while (iter.hasNext()) {
                        iTemp = (Integer) iter.next();
                        int issue = iTemp.intValue();
                        // Issue 1 alerts once per request whatever its count; continue skips the
                        // issue-2 test for that entry.
                        if (issue == 1) {
                            if (!displayedDiscoveredDevice) {
                                displayedDiscoveredDevice = true;
                                String szDeleteDisc = rbUITextBundle
                                        .getString("delEventDlgMsg");
                            
            out.write("\n                        alert(\"");
out.print(szDeleteDisc);
            out.write("\");\n                    ");

                            }
                            continue;
                        }
                        // Issue 2 likewise alerts at most once; any other issue value is ignored.
                        if (issue == 2) {
                            if (!displayedDiscoveredDeviceOnly) {
                                displayedDiscoveredDeviceOnly = true;
                                String szDeleteDisc = rbUITextBundle
                                        .getString("delEventDlgMsg2");
                            
            out.write("\n                        alert(\"");
out.print(szDeleteDisc);
            out.write("\");\n                    ");

                            }
                        }
                    } // end of while (iter.hasNext())

                    // There is no else branch, so without an instance the page is not refreshed
                    // after deleting.
                    if (inst != null)  {
                    
            out.write("\n                    clearSelectionAndRefresh();\n                ");
} 
                }
                else { // user hasn't confirmed yet
                    // Without a model id no dialog is written, so the deletion can never be
                    // confirmed from this request.
                    if (modelId != null) {
                        // the popup dialog must be for confirmation only
                        int numSelectedEvents = 0;
                        int numSelectedServiceEvents = 0;
                        // initialize must come before the two counts are read, because the counts
                        // and the later deletion depend on it.
                        deleteEventsAction.initialize(loginBean, modelId);
                        numSelectedEvents = deleteEventsAction
                                .getSelectedEventsCount();
                        numSelectedServiceEvents = deleteEventsAction
                                .getSelectedServiceEventsCount();
                        // default message text should be just the basic confirmation without any service event warning
                        String rbStr       = null;
                        boolean bSpecialHandle = false;
                        // The message depends on the counts; e.g. 5 selected with 0 service events
                        // gives delEventConfirmMsg, 5 with 5 gives delEventConfirmMsg4, and 5 with
                        // 2 gives the combined warning.
                        if (numSelectedServiceEvents == 0) {
                            rbStr = rbUITextBundle
                                    .getString("delEventConfirmMsg");
                        }
                        else {
                            if (numSelectedServiceEvents == numSelectedEvents) {
                                rbStr = rbUITextBundle
                                        .getString("delEventConfirmMsg4");
                            }
                            else {
                                // The Java "\\n" writes a backslash and n into the page, which the
                                // JavaScript string literal turns into a line break in the dialog.
                                bSpecialHandle = true;
                                // the msg text must include a warning about the 
                                // presence of service events as well as the "are you sure you want to delete confirmation"
                                rbStr = rbUITextBundle
                                        .getString("delEventServiceEventMsg")
                                        + "\\n"
                                        + rbUITextBundle
                                                .getString("delEventConfirmMsg")
                                        + "\\n"
                                        + rbUITextBundle
                                                .getString("delEventConfirmMsg1")
                                        + "\\n"
                                        + rbUITextBundle
                                                .getString("delEventConfirmMsg2")
                                        + "\\n";
                            }
                        }
                   if (rbStr != null) {
                   
                    out.write("\n                    var choice = confirm(\"");
out.print(rbStr);
                    // Declining does nothing further; accepting reloads the current URL with
                    // "&userResponse=true" appended, which assumes the URL already carries a query
                    // string.
                    out.write("\");\n                    if (choice == true)\n                    {\n                        var currentURL = document.URL;\n                        var refreshURL = currentURL + \"&userResponse=\" + choice;\n                        document.location.replace(refreshURL);\n                    }\n                ");
 
                   } 
                }
            }
          }
}
        
        }
      }
      
        }
    

                    } // end of "else" when szAutoUpdate command not received

                } // end of "else" when szSelectSystem command not received

            } // end of "else" when szSelectQuery command not received
        
        
        // Closes the script element on every path that did not return early.
        out.write("\n</script>\n");
      } catch (Throwable t) {
        // SkipPageException ends the page quietly; any other throwable discards buffered output
        // and goes to the page context's exception handling.
        if (!(t instanceof SkipPageException)){
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
      } finally {
        // Runs on every path, including the early returns, so the page context is always handed
        // back to the factory.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
      }
  }

    /**
     * Read by getDependants; the shown code gives it no initializer.
     */
    private static Vector _jspx_dependants;
}
