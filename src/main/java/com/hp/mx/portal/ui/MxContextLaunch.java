package com.hp.mx.portal.ui;

import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.core.controllers.MxNodeController;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.portal.core.MxAction;
import com.hp.mx.portal.core.MxActionList;

/**
 * A launch of the portal from outside, MxContextLaunch.jsp?action=ID&system=NAME: the portal
 * opens with the action in the workspace, for the named system.
 */
public class MxContextLaunch
{
    private MxLoginBean loginBean;

    public void setLoginBean(MxLoginBean loginBean)
    {
        this.loginBean = loginBean;
    }

    public void parseUrl(HttpServletRequest request, MxActionList actionList) throws Exception
    {
        if (!loginBean.isLoggedIn())
            return;
        if (actionList.size() == 0)
            actionList.populate(loginBean);
        MxAction action = actionList.getAction(request.getParameter("action"));
        if (action == null)
            return;
        String system = request.getParameter("system");
        if (system == null)
            loginBean.getPortalBean().startWorkspace(action.getLabel(), "", action.getUrl(""));
        else
        {
            // the started pages act on the session's selection: the named system becomes it
            MxNode node = MxNodeController.getDefaultControllerNoEx().getNodeByNodeOrHostName(system);
            loginBean.getSelectionBean().clearEverything();
            if (node != null)
                loginBean.getSelectionBean().addNode(node);
            loginBean.getPortalBean().startWorkspace(action.getLabel(), system,
                                                     action.getUrl("deviceName=" + URLEncoder.encode(system, "UTF-8")));
        }
    }
}
