/*
 * Keeps the action id and system name of a launch URL until the session is logged on, then opens
 * the action once in the workspace through the portal bean. parseUrl stores both values and
 * launches at once when the session is already logged on. Otherwise, MxLoginBean.portalInit calls
 * launch after a successful sign-in.
 */
package com.hp.mx.portal.ui;

import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.core.controllers.MxNodeController;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.portal.core.MxAction;
import com.hp.mx.portal.core.MxActionList;

/**
 * A launch of the portal from outside, MxContextLaunch.jsp?action=ID&system=NAME: the portal
 * opens with the action in the workspace, for the named system; before a sign-in, after it.
 */
public class MxContextLaunch
{
    private MxLoginBean loginBean;
    private String actionId;
    private String system;

    public void setLoginBean(MxLoginBean loginBean)
    {
        this.loginBean = loginBean;
    }

    public void parseUrl(HttpServletRequest request, MxActionList actionList) throws Exception
    {
        actionId = request.getParameter("action");
        system = request.getParameter("system");
        if (loginBean.isLoggedIn())
            launch(actionList);
    }

    /** Opens the action of the last launch, once: at the launch, or at the sign-in it waited for. */
    public void launch(MxActionList actionList) throws Exception
    {
        // The action list is filled for this logon only the first time it is found empty.
        if (actionList.size() == 0)
            actionList.populate(loginBean);
        MxAction action = actionList.getAction(actionId);
        // Cleared before use so the action opens only once; a later call finds no action and
        // returns. The system name is kept.
        actionId = null;
        if (action == null)
            return;
        if (system == null)
            loginBean.getPortalBean().startWorkspace(action.getLabel(), "", action.getUrl(""));
        else
        {
            // the started pages act on the session's selection: the named system becomes it
            MxNode node = MxNodeController.getDefaultControllerNoEx().getNodeByNodeOrHostName(system);
            loginBean.getSelectionBean().clearEverything();
            // An unknown name still clears the selection and still opens the action for that name.
            if (node != null)
                loginBean.getSelectionBean().addNode(node);
            loginBean.getPortalBean().startWorkspace(action.getLabel(), system,
                                                     action.getUrl("deviceName=" + URLEncoder.encode(system, "UTF-8")));
        }
    }
}
