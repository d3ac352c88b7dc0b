/*
 * Holds one session's sign-in state and the beans that pages reach through it. portalInit runs for
 * portal requests: it sets the beans and locale, tries a posted sign-in through login, makes the
 * UserSession once, and fires a waiting context launch. A session counts as logged on only while a
 * portal user is loaded; authenticated records only that the account check passed. Servlets and
 * pages check that state through checkServletAccess and checkLogoutConditionForWebPage, which
 * redirect to LOGON_URL.
 */
package com.hp.mx.portal.ui;

import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import com.hp.mx.core.client.MxNodeClient;
import com.hp.mx.core.client.MxQueryClient;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.portal.applet.utilities.XeJspUtil;
import com.hp.mx.portal.core.MxActionList;
import com.hp.mx.portal.core.MxActionMgr;
import com.hp.mx.portal.core.MxObjSelections;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.session.UserSession;
import com.hp.mx.security.MxOsAccounts;

/**
 * The session's logon: who signed in, in which locale and time zone, and the session's beans.
 */
public class MxLoginBean
{
    /** Where a request without a logged-on session is sent. */
    public static final String LOGON_URL = "/mxportal/home/MxPortal.jsp";

    /**
     * Can be true while no user is loaded, so it is not the logged-on test.
     */
    private boolean authenticated;
    private MxUser mxUser;
    private Throwable loginException;
    /**
     * JVM defaults until setLocale or setTimeZone change them.
     */
    private Locale locale = Locale.getDefault();
    private TimeZone timeZone = TimeZone.getDefault();
    private MxPortalBean portalBean;
    private MxObjSelections selectionBean;
    private MxContextLaunch contextLaunchBean;
    private UserSession xeUserSession;

    /**
     * Sets up the portal for this session and handles a logon form posted to it. Returns whether
     * the session is logged on.
     */
    public boolean portalInit(HttpServletRequest request, HttpSession session, ServletContext application,
                              MxPortalBean portalBean, MxObjSelections selectionBean,
                              MxActionList actionList, MxActionMgr actionMgr, XeJspUtil xeUtil) throws Exception
    {
        // Set again on every call, so the beans of the latest request are the ones used.
        this.portalBean = portalBean;
        this.selectionBean = selectionBean;
        setLocale(request);
        session.setAttribute("XELocale", locale);
        // the system pages' error page reads this bundle, also when no drill-down set it up
        if (session.getAttribute("deviceBundle") == null)
            session.setAttribute("deviceBundle", new MxResourceBean(locale, "MxDeviceBundle"));
        String user = request.getParameter("user");
        // A sign-in is tried only when the form sent a user and the session is not already logged
        // on; posting again while logged on changes nothing.
        if (user != null && !isLoggedIn())
            login(user.trim(), request.getParameter("password"), request.getRemoteAddr());
        // Made once per bean and kept under the session attribute userSession; later calls reuse
        // it.
        if (xeUserSession == null)
        {
            xeUserSession = new UserSession(this, session, request.getRemoteAddr());
            session.setAttribute("userSession", xeUserSession);
        }
        if (xeUtil != null)
            xeUtil.setUserSession(xeUserSession);
        // Runs only on the request that signed in, so a launch saved before the sign-in opens
        // right after it.
        if (user != null && isLoggedIn() && contextLaunchBean != null)
            contextLaunchBean.launch(actionList);
        return isLoggedIn();
    }

    /**
     * Signs a user in from an address: the sign-in service checks the account, the portal's users
     * the rights and the addresses the user may sign in from.
     */
    public void login(String user, String password, String address)
    {
        // Cleared first, so every failure below leaves the session logged out.
        authenticated = false;
        mxUser = null;
        loginException = null;
        // portalInit trims the name, so a name made only of blanks also ends here.
        if (user.length() == 0)
        {
            loginException = new MxException("logon.empty-name");
            return;
        }
        // A missing password is checked as an empty one. A failed check is audited unless the
        // setting is None, while a successful sign-in below is audited only under All, so under
        // Failures only failed attempts are written.
        if (!MxOsAccounts.authenticate(user, password == null ? "" : password))
        {
            loginException = new MxException("logon.bad-password");
            // the sign-in audit setting (All, Failures or None) says which attempts the audit log keeps
            if (!"None".equalsIgnoreCase(com.hp.mx.database.GlobalSettings.getProperty("auditSetting", "All")))
                com.hp.mx.portal.log.MxAuditLog.write(user, "Sign-in failed");
            return;
        }
        // Set before the user is loaded, so an account that passes the check but is not a portal
        // user stays authenticated yet not logged on.
        authenticated = true;
        try
        {
            mxUser = MxUser.load(user);
            if (mxUser == null)
                loginException = new MxException("logon.not-a-user");
            else if (!mxUser.maySignInFrom(address))
            {
                mxUser = null;
                // A refused address undoes the account check as well.
                authenticated = false;
                loginException = new MxException("logon.address-refused");
            }
            else if ("All".equalsIgnoreCase(com.hp.mx.database.GlobalSettings.getProperty("auditSetting", "All")))
                com.hp.mx.portal.log.MxAuditLog.write(user, "Signed in");
        }
        catch (Exception e)
        {
            // Any failure while loading the user or writing the audit leaves the session logged
            // out, with the exception kept for getLoginException.
            mxUser = null;
            authenticated = false;
            loginException = e;
        }
    }

    public void logout()
    {
        // Only the sign-in state is cleared; locale, beans and the UserSession stay with this
        // object.
        authenticated = false;
        mxUser = null;
        loginException = null;
    }

    public boolean isLoggedIn()
    {
        return mxUser != null;
    }

    public boolean isAuthenticated(HttpServletRequest request)
    {
        return authenticated;
    }

    public Throwable getLoginException()
    {
        return loginException;
    }

    public MxUser getMxUser()
    {
        return mxUser;
    }

    public String getUser()
    {
        return (mxUser == null) ? "" : mxUser.getName().toString();
    }

    /** Whether the session is not logged on. */
    public boolean checkLogoutCondition()
    {
        return !isLoggedIn();
    }

    /**
     * Sends a request without a logged-on session to the logon page. Returns true when the page
     * must stop.
     */
    public boolean checkLogoutConditionForWebPage(PageContext pageContext) throws IOException
    {
        if (isLoggedIn())
            return false;
        HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
        // Before the response is committed, the buffered page output is dropped and a redirect is
        // sent. After that, headers can no longer change, so a script moves the top window, which
        // also leaves any frame set.
        if (!response.isCommitted())
        {
            pageContext.getOut().clearBuffer();
            response.sendRedirect(LOGON_URL);
        }
        else
        {
            pageContext.getOut().write("<script>top.location.replace('" + LOGON_URL + "');</script>");
        }
        return true;
    }

    /**
     * The session's logon for a servlet, when it is logged on and holds the privilege (if one is
     * named); otherwise null, and the browser is sent to the logon page or to the one that says the
     * privilege is missing.
     */
    public static MxLoginBean checkServletAccess(HttpServletRequest request, HttpServletResponse response,
                                                 MxSubjectPrivilege privilege) throws IOException
    {
        // The logon is read from the session attribute loginBean; request.getSession() makes a
        // session if there is none, and then the lookup finds nothing and the browser goes to the
        // logon page.
        MxLoginBean loginBean = (MxLoginBean) request.getSession().getAttribute("loginBean");
        if (loginBean == null || !loginBean.isLoggedIn())
            response.sendRedirect(LOGON_URL);
        else if (privilege != null && !loginBean.getMxUser().hasPrivilege(privilege))
            response.sendRedirect(MxOptions.getNotPrivUrl());
        else
            return loginBean;
        return null;
    }

    public Locale getLocale()
    {
        return locale;
    }

    public void setLocale(HttpServletRequest request)
    {
        // Without a request locale, the previous one stays.
        if (request.getLocale() != null)
            locale = request.getLocale();
    }

    public TimeZone getTimeZone()
    {
        return timeZone;
    }

    public void setTimeZone(TimeZone timeZone)
    {
        this.timeZone = timeZone;
    }

    public MxPortalBean getPortalBean()
    {
        return portalBean;
    }

    public MxObjSelections getSelectionBean()
    {
        return selectionBean;
    }

    public MxQueryClient getQueryClient()
    {
        // Each client getter makes a new client on every call; nothing is cached here.
        return new MxQueryClient();
    }

    public com.hp.mx.core.client.MxJobClient getJobClient()
    {
        return new com.hp.mx.core.client.MxJobClient();
    }

    public MxNodeClient getNodeClient()
    {
        return new MxNodeClient();
    }

    /** The launch from outside that this session came in by (MxContextLaunch.jsp). */
    public void setContextLaunchBean(MxContextLaunch contextLaunchBean)
    {
        this.contextLaunchBean = contextLaunchBean;
    }

    /** The session's UserSession, made by portalInit. */
    public UserSession getXeUserSession()
    {
        return xeUserSession;
    }

    public com.hp.mx.core.client.MxTaskClient getTaskClient()
    {
        return new com.hp.mx.core.client.MxTaskClient();
    }

    public com.hp.mx.core.client.MxCollectionClient getCollectionClient()
    {
        return new com.hp.mx.core.client.MxCollectionClient();
    }

    public com.hp.mx.core.client.MxReportClient getReportClient()
    {
        return new com.hp.mx.core.client.MxReportClient();
    }

    public com.hp.mx.core.client.MxInventoryClient getInventoryClient()
    {
        return new com.hp.mx.core.client.MxInventoryClient();
    }
}
