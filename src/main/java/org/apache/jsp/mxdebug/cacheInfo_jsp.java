/*
 * Serves a debugging page that reports on and changes the application's in-memory caches. The
 * login bean is first fetched from or stored in the session, and the user is checked for the debug
 * privilege. After that, the request parameters cacheAction and cacheName choose one path. uncache
 * empties matching ItemCacher caches, dumpDevice lists one node-manager index, dumpMxObjects lists
 * the objects one manager holds, and dumpcache lists the entries of a named ItemCacher; each
 * writes its output and returns early. With no action, or an unknown one, the page renders a
 * summary table whose links call this same page with those parameters.
 */
package org.apache.jsp.mxdebug;

import com.hp.mx.core.collectionmanager.MxCollectionManager;
import com.hp.mx.core.nodemanager.MxNodeManager;
import com.hp.mx.core.objectmodel.MxObject;
import com.hp.mx.core.querymanager.QueryManager;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.subjects.usermanager.MxUserManager;
import com.hp.mx.core.taskmanager.TaskManager;
import com.hp.mx.core.toolmanager.MxToolManager;
import com.hp.mx.core.utilities.cache.ItemCacher;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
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

/**
 * One instance handles every request through _jspService, so all per-request state lives in that
 * method's locals; the only field is static.
 */
public final class cacheInfo_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


    /**
     * Not assigned anywhere in this class, so it stays null unless set from outside.
     */
    private static java.util.Vector _jspx_dependants;

    /**
     * Returns the static list as is, which is null when nothing has assigned it.
     */
    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Every path, including the early returns, passes through the finally block, so the page
     * context is always released once it was obtained.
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
        PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // The arguments ask for no error page URL, a session, an 8192-character output buffer
            // and auto-flush, so the session fetched below is never absent for this page.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n");

        MxLoginBean loginBean = null;
        // Locking on the session makes the look-up-or-create atomic, so two concurrent requests in
        // one session end up sharing a single MxLoginBean instead of each storing its own.
        synchronized (session) {
            loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
            if (loginBean == null){
                loginBean = new MxLoginBean();
                _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
            }
        }

      out.write("\n\n\n\n\n");

    MxBean.jspInit(request, response);
    // When this check reports true the page writes nothing further and returns at once, before any
    // privilege test or cache work.
    if (loginBean.checkLogoutConditionForWebPage(pageContext)){
        return;
    }

    // Users without DEBUG_PRIVILEGE are forwarded to the configured not-privileged page and the
    // method returns, so no cache data or action is reached by them.
    if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.DEBUG_PRIVILEGE)){

      out.write("\n        ");
      _jspx_page_context.forward(MxOptions.getNotPrivUrl());

      return;
    }

      out.write("\n<html>\n<head>\n</head>\n<body>\n<LINK REL=STYLESHEET TYPE=\"text/css\" HREF=\"../StyleSheets/XeBaseStyles.css\">\n    <script language=\"JavaScript\" src=\"../javascript/XeGlobalFunctions.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/layout.js\"></script>\n");

            // Both parameters must be present for any action to run; if either is missing the code
            // falls through to the summary table.
            String cacheName = request.getParameter("cacheName");
            String cacheAction = request.getParameter("cacheAction");
            // Any Exception from the cache or manager calls is caught below and its message
            // printed into the page, after which the closing table and body tags are still
            // written.
            try {
                if ((cacheName != null) && (cacheAction != null)) {
                    if (cacheAction.equals("uncache")) {
                        // Every registered cache is compared, not only the first match, so all
                        // caches sharing the requested name are emptied.
                        Vector allCaches = ItemCacher.getAllCaches();
                        Enumeration e = allCaches.elements();
                        while (e.hasMoreElements()) {
                            ItemCacher cache = (ItemCacher) e.nextElement();
                            if (cache.getCacheName().equals(cacheName)) {
                                cache.uncacheAll();
                            }
                        }
                        // The script sends the browser back two history entries, which from the
                        // summary link is the summary page before the click, so it reloads with
                        // the new uncache counts.
                        out.println("<script LANGUAGE=\"JavaScript\">history.go(-2);</SCRIPT></body> ");
                        return;
                    } else if (cacheAction.equals("dumpDevice")) {


      out.write("\n\n                <table width=100% border=1 cellspacing=0 cellpadding=1 align=CENTER bgcolor=#CCCCCC bordercolor=#000000>\n                    <tr valign=\"top\" style=\"font-size:10pt;background:#66ccff;\">\n                        <th>KEY ID</th>\n                        <th>Device</th>\n                    </tr>\n                    ");
                        // the number selects which node cache index is written out
		        if (cacheName.equals("MxName"))	
				MxNodeManager.getDefaultManager().getNodeHash(1, out );
                        if (cacheName.equals("MxGuid"))	
				MxNodeManager.getDefaultManager().getNodeHash(2, out );
                        if (cacheName.equals("name"))	
				MxNodeManager.getDefaultManager().getNodeHash(4, out );
                        if (cacheName.equals("dnsname"))	
				MxNodeManager.getDefaultManager().getNodeHash(8, out );
                        if (cacheName.equals("devId"))	
				MxNodeManager.getDefaultManager().getNodeHash(7, out );
                        if (cacheName.equals("guid"))	
				MxNodeManager.getDefaultManager().getNodeHash(3, out );
                        if (cacheName.equals("ip"))	
				MxNodeManager.getDefaultManager().getNodeHash(5, out );
                        if (cacheName.equals("ipx"))	
				MxNodeManager.getDefaultManager().getNodeHash(6, out );

                        
      // The dump ends here without the outer body tag, and returning inside the try still triggers
      // the finally release.
      out.write("\n\n                </table>\n</html>\n");

                        return;


                    } else if (cacheAction.equals("dumpMxObjects")) {
                        // Stays null when cacheName names none of the five managers, in which case
                        // nothing after the stylesheet header is written.
                        List itemsInMxCache = null;
                        if (cacheName.equals("collection")) {
                            itemsInMxCache = com.hp.mx.core.collectionmanager.MxCollectionManager.getDefaultCollectionManager().listObjects();
                        } else if (cacheName.equals("query")) {
                            itemsInMxCache = com.hp.mx.core.querymanager.QueryManager.getDefaultManager().listObjects();
                        } else if (cacheName.equals("user")) {
                            itemsInMxCache = com.hp.mx.core.subjects.usermanager.MxUserManager.getDefaultManager().listObjects();
                        } else if (cacheName.equals("task")) {
                            itemsInMxCache = com.hp.mx.core.taskmanager.TaskManager.getDefaultManager().listObjects();
                        } else if (cacheName.equals("tool")) {
                            itemsInMxCache = com.hp.mx.core.toolmanager.MxToolManager.getDefaultManager().listObjects();
                        }
                        if (itemsInMxCache != null) {
                            Iterator iter = itemsInMxCache.iterator();


                                // The first row gives the list size and the second is a header
                                // pair whose right column is the literal text toString().
                                out.write("<table border=1> ");
                                out.write("<tr><td>count is </td><td>");
                                out.write(""+itemsInMxCache.size());
                                out.write("</td></tr>");
                                out.write("<tr><td>Object ID</td><td>");
                                out.write("toString()");
                                out.write("</td></tr>");
                            while (iter.hasNext()) {
                                // Every listed element is cast to MxObject, so a list holding
                                // anything else raises ClassCastException, which the inner catch
                                // turns into a printed message.
                                MxObject curObj = (MxObject) iter.next();

                                                out.write("<tr><td>");
                                // The left column shows the object's ID through logString and the
                                // right column its full toString output.
                                out.write(curObj.getObjectID().logString());
                                out.write("</td><td>");
                                out.write(curObj.toString());
                                out.write("</td></tr>");

                            }

                                out.write("</table>");

                        }
                        return;
                    } else if (cacheAction.equals("dumpcache")) {
                        // As in uncache, every cache with a matching name is dumped, each as its
                        // own table; a name that matches nothing yields an empty body.
                        Vector allCaches = ItemCacher.getAllCaches();
                        Enumeration e = allCaches.elements();
                        while (e.hasMoreElements()) {
                            ItemCacher cache = (ItemCacher) e.nextElement();
                            if (cache.getCacheName().equals(cacheName)) {
                                Enumeration eCache = cache.getAllElements();

      out.write("\n            <table width=100% border=1 cellspacing=0 cellpadding=1 align=CENTER bgcolor=#CCCCCC bordercolor=#000000>\n                <tr bgcolor=#006699>\n                    <th colspan=11 style='font-family:verdana; font-size:12pt; color:white'>\n                        ");
                            out.println("Cache dump for "+ cacheName);
                        
      out.write("\n                        </th>\n                </tr>\n                <tr valign=\"top\" style=\"font-size:10pt;background:#66ccff;\">\n                    <th>KEY ID</th>\n                    <th>Data</th>\n                    <th>Last touched (sec ago)</th>\n                    <th>touch count</th>\n                </tr>\n                ");

                                while (eCache.hasMoreElements()) {
                                // Each element from getAllElements is cast to the nested
                                // cachedItem type, which supplies the key, data, last access time
                                // and touch count used in the row.
                                ItemCacher.cachedItem item = (ItemCacher.cachedItem) eCache.nextElement();
		                out.println("<tr><td>"+item.getKey()+"</td>");
		                out.println("<td>"+item.getData().toString()+"</td>");
		                // Elapsed time is whole seconds with the fraction dropped: an item last
		                // accessed 2500 ms ago shows 2.
		                out.println("<td>"+((System.currentTimeMillis() - item.getLastAccessed()) / 1000L)+"</td>");
		                out.println("<td>"+item.getTouchedCount()+"</td>");
                                out.println("</tr>");
                                }
                                
      out.write("\n                </table>\n                ");

                            }

                        }
                        // Closes the body whether or not any cache matched the name.
                        out.println("</body>");
                        return;
                    }
                }
                
      // Summary path: reached when no action was given or the action string matched none of the
      // four handled values.
      out.write("\n    <tr bgcolor=#006699>\n        <th colspan=11 style='font-family:verdana; font-size:12pt; color:white'>\n            Cache Information\n        </th>\n    </tr>\n    <table width=100% border=1 cellspacing=0 cellpadding=1 align=CENTER bgcolor=#CCCCCC bordercolor=#000000>\n        <tr valign=\"top\" style=\"font-size:10pt;background:#66ccff;\">\n            <th>CACHE NAME</th>\n            <th>MISSES</th>\n            <th>HITS</th>\n            <th>TOTAL MISSES</th>\n            <th>TOTAL HITS</th>\n            <th>% HITS</th>\n            <th>% MISSES</th>\n            <th>COUNT</th>\n            <th>ALGORITHM</th>\n            <th>UNCACHED (click to uncache all)</th>\n            <th>LAST RUN</th>\n        </tr>\n\n        <tr bgcolor='#FFFFFF'>\n            <td>&nbsp;<a HREF=\"cacheInfo.jsp?cacheAction=dumpDevice&cacheName=MxName\">Devices by MxNameCache </a></td>\n            <td colspan=6>na</td>\n            <td>\n                ");
      // Each device row shows only the entry count of one node index and marks the hit and miss
      // columns as na; its link reopens this page with dumpDevice and the matching cacheName.
      out.print(MxNodeManager.getDefaultManager().getNodeHashCount(1));
      out.write("\n            </td>\n            <td colspan=3>na</td>\n        </tr>\n        <tr bgcolor='#CCCCCC'>\n            <td>&nbsp;<a HREF=\"cacheInfo.jsp?cacheAction=dumpDevice&cacheName=MxGuid\">Devices MxGUID Cache </a></td>\n            <td colspan=6>na</td>\n            <td>\n                ");
      out.print(MxNodeManager.getDefaultManager().getNodeHashCount(2));
      out.write("\n            </td>\n            <td colspan=3>na</td>\n\n        </tr>\n        <tr bgcolor='#FFFFFF'>\n            <td>&nbsp;<a HREF=\"cacheInfo.jsp?cacheAction=dumpDevice&cacheName=devId\">Devices by DeviceKey Cache </a></td>\n            <td colspan=6>na</td>\n            <td>\n                ");
      out.print(MxNodeManager.getDefaultManager().getNodeHashCount(7));
      out.write("\n            </td>\n            <td colspan=3>na</td>\n\n        </tr>\n        <tr bgcolor='#CCCCCC'>\n            <td>&nbsp;<a HREF=\"cacheInfo.jsp?cacheAction=dumpDevice&cacheName=name\">Devices Name Cache </a></td>\n            <td colspan=6>na</td>\n            <td>\n                ");
      out.print(MxNodeManager.getDefaultManager().getNodeHashCount(4));
      out.write("\n            </td>\n            <td colspan=3>na</td>\n\n        </tr>\n        <tr bgcolor='#CCCCCC'>\n            <td>&nbsp;<a HREF=\"cacheInfo.jsp?cacheAction=dumpDevice&cacheName=dnsname\">Devices DNS Name Cache </a></td>\n            <td colspan=6>na</td>\n            <td>\n                ");
      out.print(MxNodeManager.getDefaultManager().getNodeHashCount(8));
      out.write("\n            </td>\n            <td colspan=3>na</td>\n\n        </tr>\n        <tr bgcolor='#FFFFFF'>\n            <td>&nbsp;<a HREF=\"cacheInfo.jsp?cacheAction=dumpDevice&cacheName=guid\">Devices UUID/Guid Cache </a></td>\n            <td colspan=6>na</td>\n            <td>\n                ");
      out.print(MxNodeManager.getDefaultManager().getNodeHashCount(3));
      out.write("\n            </td>\n            <td colspan=3>na</td>\n\n        </tr>\n        <tr bgcolor='#FFFFFF'>\n            <td>&nbsp;<a HREF=\"cacheInfo.jsp?cacheAction=dumpDevice&cacheName=ip\">Devices IP address Cache </a></td>\n            <td colspan=6>na</td>\n            <td>\n                ");
      out.print(MxNodeManager.getDefaultManager().getNodeHashCount(5));
      out.write("\n            </td>\n            <td colspan=3>na</td>\n\n        </tr>\n        <tr bgcolor='#FFFFFF'>\n            <td>&nbsp;<a HREF=\"cacheInfo.jsp?cacheAction=dumpDevice&cacheName=ipx\">Devices IPX Cache </a></td>\n            <td colspan=6>na</td>\n            <td>\n                ");
      out.print(MxNodeManager.getDefaultManager().getNodeHashCount(6));
      out.write("\n            </td>\n            <td colspan=3>na</td>\n\n        </tr>\n\n        <tr bgcolor='#FFFFFF'>\n            <td>&nbsp;<a HREF=\"cacheInfo.jsp?cacheAction=dumpMxObjects&cacheName=collection\">Collection Cache </a></td>\n            <td colspan=6>na</td>\n            <td>\n                ");
      // The manager rows use getObjectCount for the count column and link to dumpMxObjects, except
      // the dynamic query row, which has no link because dumpMxObjects has no branch for it.
      out.print(MxCollectionManager.getDefaultCollectionManager().getObjectCount());
      out.write("\n            </td>\n            <td colspan=3>na</td>\n        </tr>\n\n        <tr bgcolor='#FFFFFF'>\n            <td>&nbsp;<a HREF=\"cacheInfo.jsp?cacheAction=dumpMxObjects&cacheName=query\">Query Cache </a></td>\n            <td colspan=6>na</td>\n            <td>\n                ");
      out.print(QueryManager.getDefaultManager().getObjectCount());
      out.write("\n            </td>\n            <td colspan=3>na</td>\n        </tr>\n        <tr bgcolor='#FFFFFF'>\n            <td>&nbsp;Dynamic Query Cache</td>\n            <td colspan=6>na</td>\n            <td>\n                ");
      out.print(QueryManager.getDefaultManager().getDynamicQueryCount());
      out.write("\n            </td>\n            <td colspan=3>na</td>\n        </tr>\n        <tr bgcolor='#FFFFFF'>\n            <td>&nbsp;<a HREF=\"cacheInfo.jsp?cacheAction=dumpMxObjects&cacheName=user\">Users Cache </a></td>\n            <td colspan=6>na</td>\n            <td>\n                ");
      out.print(MxUserManager.getDefaultManager().getObjectCount());
      out.write("\n            </td>\n            <td colspan=3>na</td>\n        </tr>\n        <tr bgcolor='#FFFFFF'>\n            <td>&nbsp;<a HREF=\"cacheInfo.jsp?cacheAction=dumpMxObjects&cacheName=task\">Tasks Cache </a></td>\n            <td colspan=6>na</td>\n            <td>\n                ");
      out.print(TaskManager.getDefaultManager().getObjectCount());
      out.write("\n            </td>\n            <td colspan=3>na</td>\n        </tr>\n        <tr bgcolor='#FFFFFF'>\n            <td>&nbsp;<a HREF=\"cacheInfo.jsp?cacheAction=dumpMxObjects&cacheName=tool\">Tools Cache </a></td>\n            <td colspan=6>na</td>\n            <td>\n                ");
      out.print(MxToolManager.getDefaultManager().getObjectCount());
      out.write("\n            </td>\n            <td colspan=3>na</td>\n        </tr>\n\n        ");

            String bgColor = "";
            // Counts caches from 1, so rows alternate grey for odd and white for even: the first
            // cache gets #CCCCCC and the second #FFFFFF.
            int elCount = 0;
            Vector allCaches = ItemCacher.getAllCaches();
            Enumeration e = allCaches.elements();
            while (e.hasMoreElements()) {
                elCount++;
                bgColor = elCount % 2 == 0 ? "#FFFFFF" : "#CCCCCC";
                ItemCacher cache = (ItemCacher) e.nextElement();
                // saveProperties is called on every registered cache each time the summary is
                // rendered, before its row is written.
                cache.saveProperties();
                
      out.write("\n            <tr bgcolor='");
      out.print(bgColor);
      out.write("'>\n                <td>&nbsp;");
                    // The cache name is placed in the link as is, so the dumpcache request
                    // compares the exact same string against getCacheName.
                    out.println("<a HREF=\"cacheInfo.jsp?cacheAction=dumpcache&cacheName=" + cache.getCacheName()+ "\">" + cache.getCacheName() + "</a>");
                
      out.write("</td>\n                <td align=CENTER>");
      out.print(cache.getCacheMisses());
      out.write("</td>\n                <td align=CENTER>");
      out.print(cache.getCacheHits());
      out.write("</td>\n                <td align=CENTER>");
      out.print(cache.getTotalCacheMisses());
      out.write("</td>\n                <td align=CENTER>");
      out.print(cache.getTotalCacheHits());
      out.write("</td>\n                ");

                    // The percentages use lifetime totals, not the current miss and hit counts
                    // shown in the first two numeric columns.
                    int total = cache.getTotalCacheMisses() + cache.getTotalCacheHits();
                    // A cache with no recorded hits or misses would divide by zero, so the divisor
                    // becomes 1 and both percentages print 0.
                    if( total == 0 ) total = 1;
                
      out.write("\n                <td align=CENTER>");
      // Integer division truncates, so with 3 hits and 1 miss the total is 4 and this prints 300/4
      // = 75 and the next cell 100/4 = 25; with 1 hit and 2 misses they print 33 and 66, summing
      // to 99.
      out.print((cache.getTotalCacheHits() * 100) / total);
      out.write("</td>\n                <td align=CENTER>");
      out.print((cache.getTotalCacheMisses() * 100) / total);
      out.write("</td>\n                <td align=CENTER>");
      out.print(cache.getCacheSize());
      out.write("</td>\n                <td align=CENTER>");
      out.print(cache.getAlgorithm().toString());
      out.write("</td>\n                <td align=CENTER>");

                    // The count of past uncaches doubles as the uncache link, so clicking the
                    // number empties the cache through the uncache branch.
                    out.println("<a HREF=\"cacheInfo.jsp?cacheAction=uncache&cacheName=" + cache.getCacheName() + "\">" + cache.getTotalUncaches() + "</a>");
                
      out.write("</td>\n                ");

                    // A null date means the cache's algorithm has no recorded run, and the cell
                    // shows the word Hasn't instead.
                    Date d = cache.getAlgorithmRun();
                    if (d != null) {
                    
      out.write("\n                    <td align=CENTER>");
      out.print(d);
      out.write("</td>\n                    ");

                    } else {
                    
      out.write("\n                        <td align=CENTER>");
                    out.println("Hasn't");
      out.write("</td>\n                        ");

                    }
                
      out.write("\n\n            </tr>\n            ");

            }
            } catch (Exception ex) {
                // Only the message is printed, which can be null, and the table and page tags are
                // still closed afterwards.
                out.print(ex.getMessage());
            }
        
      out.write("\n</table>\n</body>\n</html>\n");

        } catch (Throwable t) {
            // SkipPageException is left alone so a deliberately skipped page ends quietly; any
            // other Throwable clears buffered output and is handed to the page context's exception
            // handling.
            if (!(t instanceof SkipPageException)){
                // Resets out to the page's original writer before clearing its buffer.
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Releases the page context obtained at the start, on both normal and exceptional
            // exits, including every early return above.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
