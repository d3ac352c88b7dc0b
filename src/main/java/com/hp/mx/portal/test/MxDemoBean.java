/*
 * Serves the portal's test pages for a session. getNodeNames finds the systems of a launch, from
 * the portal job's target list when a job id is given or else from the session's selection, and
 * the dump methods write them as escaped HTML. The tabs table remembers the tab shown for each
 * job, falling back to FIRST_TAB until one is set or after reset.
 */
package com.hp.mx.portal.test;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.core.MxObjList;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portaljob.MxPortalJobData;
import com.hp.mx.portaljob.MxPortalJobManager;

/**
 * The session's bean of the test pages that the portal launches: the systems of the launch (the
 * systems of its portal job, else the session's selection) and, for each job, the tab shown.
 */
public class MxDemoBean
{
    public static final String FIRST_TAB = "IDENTITY";

    private Hashtable tabs = new Hashtable();

    /** Writes the names of the systems of the launch, one a line. */
    public void dumpNodes(MxLoginBean loginBean, String jobId, Writer out) throws IOException, SQLException
    {
        Vector names = getNodeNames(loginBean, jobId);
        for (int i = 0; i < names.size(); i++)
            out.write(MxHtmlUtil.encodeHtmlEntities((String) names.get(i)) + "<br>\n");
    }

    /** The first system of the launch; empty when there is none. */
    public String getSelectedNodeName(MxLoginBean loginBean, String jobId) throws SQLException
    {
        Vector names = getNodeNames(loginBean, jobId);
        return names.isEmpty() ? "" : MxHtmlUtil.encodeHtmlEntities((String) names.get(0));
    }

    public String getSelectedTab(String jobId)
    {
        // Keys go through String.valueOf, so a null job id is stored under "null" and all launches
        // without a job share one tab.
        String tab = (String) tabs.get(String.valueOf(jobId));
        return (tab == null) ? FIRST_TAB : tab;
    }

    public void setSelectedTab(String jobId, String tab)
    {
        tabs.put(String.valueOf(jobId), tab);
    }

    /** Shows the first tab again. */
    public void reset(String jobId)
    {
        tabs.remove(String.valueOf(jobId));
    }

    /** The content of the tab shown. */
    public void dumpHtmlContent(String jobId, Writer out) throws IOException
    {
        // The tab name is lowercased, so the default reads as identity of job 42 for job 42.
        out.write("<p id=\"ID_CONTENT\">" + MxHtmlUtil.encodeHtmlEntities(getSelectedTab(jobId).toLowerCase())
            + ((jobId == null) ? "" : " of job " + MxHtmlUtil.encodeHtmlEntities(jobId)) + "</p>\n");
    }

    private Vector getNodeNames(MxLoginBean loginBean, String jobId) throws SQLException
    {
        Vector names = new Vector();
        if (jobId != null)
        {
            MxPortalJobData job = MxPortalJobManager.getJobData(jobId);
            // An unknown job yields an empty target list; StringTokenizer skips empty tokens, so
            // a,,b gives two names.
            StringTokenizer st = new StringTokenizer((job == null) ? "" : job.getTargetList(), ",");
            while (st.hasMoreTokens())
                names.add(st.nextToken());
        }
        else if (loginBean.getSelectionBean() != null)
        {
            MxObjList nodes = loginBean.getSelectionBean().getNodes();
            for (int i = 0; i < nodes.size(); i++)
            {
                String name = nodes.get(i).getName();
                // Nodes with no name are skipped.
                if (name != null)
                    names.add(name);
            }
        }
        return names;
    }
}
