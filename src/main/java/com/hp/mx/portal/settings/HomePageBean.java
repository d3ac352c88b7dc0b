package com.hp.mx.portal.settings;

import java.util.Enumeration;
import java.util.Random;

import com.hp.mx.database.GlobalSettings;
import com.hp.mx.portal.core.MxAction;
import com.hp.mx.portal.core.MxActionList;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The home page: what it shows for the logged-on user.
 */
public class HomePageBean
{
    private static final int DYK_IMAGES = 3;

    private final MxActionList actionList = new MxActionList();
    private boolean showFta;
    private boolean showDyk;

    public void initialize(MxLoginBean loginBean)
    {
        actionList.populate(loginBean);
        showFta = "true".equals(GlobalSettings.getProperty("HomePage.showFta", "true"));
        showDyk = "true".equals(GlobalSettings.getProperty("HomePage.showDyk", "true"));
    }

    public boolean showFta()
    {
        return showFta;
    }

    /** Keeps whether the first-time row shows ("true") or not. */
    public void setShowFta(String value)
    {
        GlobalSettings.setProperty("HomePage.showFta", value);
        showFta = "true".equals(value);
    }

    public boolean showDyk()
    {
        return showDyk;
    }

    /** The URL of a list named in the menu file ("All Systems", "All Events"), or "". */
    public String getListUrl(String listName)
    {
        MxAction action = findAction(listName);
        return (action == null) ? "" : action.getUrl("");
    }

    /** Whether the user may start the tool of the given name. */
    public boolean isUserAuthorizedForTool(String toolName)
    {
        return findAction(toolName) != null;
    }

    public String displayRandomDykImage()
    {
        int n = new Random().nextInt(DYK_IMAGES) + 1;
        return "<img src=\"/mxportal/images/dyk_" + n + ".gif\" border=\"0\" alt=\"\">";
    }

    private MxAction findAction(String label)
    {
        for (Enumeration e = actionList.elements(); e.hasMoreElements();)
        {
            MxAction action = (MxAction) e.nextElement();
            if (action.getLabel().equals(label))
                return action;
        }
        return null;
    }
}
