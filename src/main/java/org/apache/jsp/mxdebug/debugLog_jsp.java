/*
 * Shows and edits the debug settings of the current process, or of a named alternate process, as a
 * table of DebugSubsystem entries taken from DebugOutput. Each request first gets or creates two
 * session beans and initialises MxBean, then stops unless the user passes the logout check and
 * holds the debug privilege. A GET renders a form with the File, FileUnique, GlobalEnable and
 * TimeStampDebugs entries at the top and every other subsystem sorted into columns below. Each
 * entry uses the field names <name>_enabled and <name>_level. A POST reads those same fields back
 * into the subsystems, saves them for the selected process, and sends the browser back one page.
 */
package org.apache.jsp.mxdebug;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.applet.utilities.XeJspUtil;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.startup.MainWbemFrame;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;
import com.hp.mx.utilities.MxCMS;
import com.hp.mx.utilities.MxPathProperty;
import com.hp.mx.utilities.ObjectArraySorter;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Jasper-compiled JSP support class for debugLog.jsp.
 * Renders the HP SIM global debug configuration page: a table of all
 * registered {@link DebugSubsystem} entries with enable/level controls,
 * split across multiple columns, plus buttons for toggling all checkboxes,
 * applying changes, and popping up the server console.
 *
 * Parameters:
 *   AlternateDebug - name of an alternate debug process to configure (optional)
 *   showVerbose    - if present, shows descriptions in a single column
 */
public final class debugLog_jsp extends HttpJspBase implements JspSourceDependent
{

    /** Class to sort dbg settings via their names or desc */
    class DbgStringComparer implements ObjectArraySorter.SorterCompare
    {
        /**
         * Picks the sort key for every compare call: the description when true, the name when
         * false; the page passes showVerbose, so only the verbose view sorts by description.
         */
        boolean descrSort = false;

        public DbgStringComparer(boolean sortDescr) { descrSort = sortDescr; }

        /**
         * Orders two DebugSubsystem entries by the chosen key without regard to case, with null
         * keys first; for example "alpha" against "Beta" gives a negative result, and null against
         * "x" gives -1.
         */
        public int compare(Object n1, Object n2)
        {
             String s1, s2;
             DebugSubsystem ds1 = (DebugSubsystem)n1;
             DebugSubsystem ds2 = (DebugSubsystem)n2;
             if (descrSort)
             {
               s1 = ((DebugSubsystem)ds1).getDescription();
               s2 = ((DebugSubsystem)ds2).getDescription();
             }
             else
             {
                s1 = ((DebugSubsystem)ds1).getName().toString();
                s2 = ((DebugSubsystem)ds2).getName().toString();
             }

             // Both keys null count as equal, so entries without descriptions keep no particular
             // order among themselves in the verbose sort.
             if (s1 == null && s2 == null)
                 return 0;
             else if (s1 == null)
                 return -1;
             else if (s2 == null)
                 return 1;
             else
                 return s1.compareToIgnoreCase(s2);
        }
    }

    /** Escapes text for use in HTML content and quoted attributes */
    private static String htmlEscape(String s)
    {
        // A null input yields an empty string, so callers can pass values that may be absent
        // without printing the word null.
        if (s == null)
            return "";
        // The initial capacity is the input length. The buffer grows as characters expand into
        // entities, for example "<" becomes the four characters "&lt;".
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '&': buf.append("&amp;"); break;
                case '"': buf.append("&quot;"); break;
                case '\'': buf.append("&#39;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }

  /**
   * Not assigned anywhere in this class, so it stays null and getDependants returns null.
   */
  private static Vector _jspx_dependants;

  /**
   * Reports the resources this page depends on; it returns the static field as is.
   */
  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Handles every request to the page: it sets up the page context and session beans, checks login
   * and privilege, then applies posted settings or renders the settings form.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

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
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // Asks for a page context with no error page URL, a session, an 8192-character output buffer
      // and auto flush, so output is buffered and can still be cleared in the catch block if
      // rendering fails.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n");
      XeJspUtil XEUtil = null;
      // The get-or-create runs while holding the session lock, so two requests in the same session
      // cannot each store their own XeJspUtil.
      synchronized (session) {
        XEUtil = (com.hp.mx.portal.applet.utilities.XeJspUtil) _jspx_page_context.getAttribute("XEUtil", PageContext.SESSION_SCOPE);
        if (XEUtil == null){
          XEUtil = new XeJspUtil();
          _jspx_page_context.setAttribute("XEUtil", XEUtil, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Same get-or-create pattern under the session lock, so loginBean is never null when the
      // login check below uses it.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
      out.write('\n');
  // ##################################################################
  //
  // This section is common for all top-level web page include files
  //
  // It returns early if the user must be logged out and forwards
  // users without the debug privilege.
  //
  //
  //################################################################

    com.hp.mx.portal.ui.MxBean.jspInit( request, response );

    if( loginBean.checkLogoutConditionForWebPage( pageContext ) ) return;

    // Check if the user has privileges
    if( loginBean.getMxUser( ).hasPrivilege( com.hp.mx.core.subjects.MxSubjectPrivilege.DEBUG_PRIVILEGE ) == false )
    {
        out.write("\n        ");
// send user to the not-privileged page
        _jspx_page_context.forward( com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());
        // Returning right after the forward keeps any page content from being written once the
        // request has been handed to the not-privileged page.
        return;
    }
  //#######################################################################

      out.write("\n<html>\n<head>\n<title>Debug Level Configuration</title>\n<LINK REL=STYLESHEET TYPE=\"text/css\" HREF=\"../StyleSheets/XeBaseStyles.css\">\n    <script language=\"JavaScript\" src=\"../javascript/XeGlobalFunctions.js\" type=\"\"> </script>\n    <script language=\"JavaScript\" src=\"../javascript/XeHelp.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/layout.js\"></script>\n\n  <STYLE TYPE=\"text/css\"><!--\n      .myTd  {color:#000000; font-family:arial; font-size:10pt;}\n      TH  {color:white; background:#006699;  font-family:arial;font-size:10pt; }\n      .dbgSettingsTable{background:CCCCCC}\n      .short{height:15px; font-family:verdana; line-height : 5pt;}\n    -->\n  </STYLE>\n</head>\n\n<body>\n<script language=\"JavaScript\">\n\n\n    function toggleCheckboxes(enableFlag)\n        {\n            for (var x=0; x<document.form1.elements.length; x++)\n            {\n                if (document.form1.elements[x].type== \"checkbox\")\n                {\n                    document.form1.elements[x].checked = enableFlag;\n                }\n");
      out.write("            }\n\n        }\n\n\n    function setValues(val)\n        {\n            for (var x=0; x<document.form1.elements.length; x++)\n            {\n                if (document.form1.elements[x].type== \"text\")\n                {\n                    document.form1.elements[x].value = val;\n                }\n            }\n        }\n\n    function getAlternateDebugs()\n    {\n        var altDebugStr = document.form1.AlternateDbgName.value;\n        location.replace(\"debugLog.jsp?AlternateDebug=\"+ altDebugStr);\n    }\n</script>\n\n    ");

        DebugSubsystem k;
        Enumeration e;

        // default: config dbg settings for the current process (Domainmgr)
        String currentDebugSetting = "DomainManager";
        String addParam = "";

        // see if we have input String var as Alternate<subsystem> file name
        String AlternateDebugs = request.getParameter( "AlternateDebug");
        boolean isAlternateDebug = false;

        Hashtable subsystems = null;
        // An AlternateDebug value is used only if it is non-empty and appears in the list
        // DebugOutput reports; any other value, including an unknown name, falls back to the
        // DomainManager defaults.
        if (AlternateDebugs != null && AlternateDebugs.length() > 0
            && DebugOutput.getListofAlternateDebugSettings().contains(AlternateDebugs))
        {
            isAlternateDebug = true;
            currentDebugSetting = AlternateDebugs;
            // Kept so the link to the verbose view carries the same alternate process along.
            addParam = "&AlternateDebug=" + AlternateDebugs;
            // The alternate setting file is set first, and the subsystem table is read after it.
            DebugOutput.setAlternateDebugSettingFile(AlternateDebugs);
            subsystems =  DebugOutput.getAlternateSubSystems();
        }
        else
        {
         subsystems = DebugOutput.getSubSystems();
        }

        boolean showVerbose = false;

        String checked = "";
        String color = "black";

        k = null;
        String uniqueFileChecked = "";
        String uniqueFileColor = "black";

        // Only the presence of the parameter matters; any value, even an empty one, turns on the
        // one-column view with descriptions.
        if(request.getParameter("showVerbose") != null)
        {
            showVerbose = true;
        }

        // set up to iterate through subsystems
       e = subsystems.elements();

       // Used below as the item count for splitting the table into columns; for example a table of
       // 20 entries gives 17.
       int numDebugSubsystems = subsystems.size() - 3; // subtract glbl enable, file & dbgTimeStamp subSystems

       String method = request.getMethod();

       // A POST applies the submitted form and returns without rendering the form; any other
       // method falls through to build the page.
       if (method.equalsIgnoreCase("post"))
       {

               // check if we should bring up the server console
               if(request.getParameter("showConsole") != null)
               {
                   if( !MainWbemFrame.getIsShowing() )
                   {
                     MainWbemFrame  myConsole= new MainWbemFrame(" Stats Console");

                     myConsole.init();
                     myConsole.setVisible(true);
                     myConsole.show();
                   }
               }

               // Walks every subsystem in the table, the four special entries included, since
               // their form fields follow the same <name>_enabled and <name>_level naming.
               while(e.hasMoreElements())
                {
                    k = (DebugSubsystem) e.nextElement();
                    String name = k.getName().toString();
                    String query = request.getParameter(name+"_enabled");

                    // Browsers submit a checkbox only when it is checked, so a missing parameter
                    // means unchecked, and every subsystem with no matching checkbox in the
                    // request ends up disabled.
                    if (query != null)
                    {
                        k.setEnabled(true);
                    }
                    else
                    {
                        k.setEnabled(false);
                    }

                    query = request.getParameter(name+"_level");
                    // File and FileUnique have no level field, so for them the parameter is null
                    // and their level stays as it was.
                    if (query != null)
                    {
                        try
                        {
                            // A value that Integer.parseInt rejects, such as "abc", leaves the
                            // subsystem's current level in place.
                            int l = Integer.parseInt(query);
                            k.setLevel(l);
                        } catch (Exception ne)
                        {
                        }
                     }
                    // Each updated entry goes into the property set of the process being edited;
                    // the set is written once, after the loop.
                    if (isAlternateDebug)
                        DebugOutput.addToAlternateProps(k);
                    else
                        DebugOutput.addToProps(k);
                }//while

                if (isAlternateDebug)
                    DebugOutput.saveAlternateProps();
                else
                    DebugOutput.saveProps();
                // The script sends the browser back one history step, to the page shown before the
                // POST, instead of rendering a new page.
                out.println("<SCRIPT language=\"javaScript\">");
                out.println("window.history.go(-1);");
                out.println("</SCRIPT>");
                return;
        }

        // Set up the form
        if (isAlternateDebug)
        {
            // The form action carries AlternateDebug in its query string, so the POST request sees
            // the same parameter and updates the alternate process rather than the default one.
            out.println("<form method=\"POST\" action=\"debugLog.jsp?AlternateDebug="+ htmlEscape(AlternateDebugs) +"\" id=form1 name=form1>");
        }
        else
                  out.println("<form method=\"POST\" action=\"debugLog.jsp\" id=form1 name=form1>");

      out.write("\n\n<table cellpadding=\"4\" cellspacing=\"0\">\n    <tr align=\"left\" valign=\"top\">\n      <td width=\"66%\">\n        Set HP SIM debug settings for the selecte process below then click \"Apply Changes\" for those changes to take effect.<br>\n        <table>\n          <tr>\n           <td>\n           Currently selected process is:</td><td><font color=\"blue\"><b>");
      out.print( htmlEscape(currentDebugSetting)  );
      out.write(". </b></font></td>\n          </tr>\n          <tr>\n          <tr><td>Select other processes debug file: </td><td>\n          <select size=\"1\" name=\"AlternateDbgName\">\n\n      ");

           // get all the available alternate dgb filenames
         List allAlternates = DebugOutput.getListofAlternateDebugSettings();

         Iterator iter = allAlternates.iterator();
            String altFileName;
            String altFileNameDescr;
            String selStr;

            while(iter.hasNext())
            {
                    // Each name from the list is used both as the option value and as its visible
                    // text; the Go button reloads the page with the selected value as
                    // AlternateDebug.
                    altFileName = (String)iter.next();
                    altFileNameDescr = altFileName;
                    selStr = "";
                    // Marks the option of the process currently shown, so the list opens on it.
                    if (currentDebugSetting.equals(altFileName))
                        selStr = "selected";
                    out.write("\n           <option value='");
                    out.print( altFileName);
                    out.write('\'');
                    out.write(' ');
                    out.print( selStr);
                    out.write('>');
                    out.print( altFileNameDescr);
                    out.write("</option>\n         ");
                }
      out.write("\n     </select>\n     <input type=\"button\" value=\"Go\" onclick=\"getAlternateDebugs()\">\n     </td>\n     </tr>\n     </table>\n\n     <hr>\n     Global Debug Settings for ");
      out.print( htmlEscape(currentDebugSetting));
      out.write(":<br>\n     <table>\n\n ");

           // ck if it has a known description
            // if not, add one
            k = (DebugSubsystem) subsystems.get("File");

            // If the table lacks a File entry, one is obtained from DebugOutput with an empty
            // description, so k is set before getEnabled is called.
            if (k == null)
                k = DebugOutput.getAlternateDebugSubsystem("File",""); // now we have one

            // Enabled entries are drawn checked and in red, disabled ones unchecked and in black;
            // the same pattern repeats for each entry on the page.
            if(k.getEnabled())
            {
                checked = "checked";
                color = "red";
            }
            else
            {
                color = "black";
                checked = "";
            }

            // ck if it has a known description
            // if not, add one
            k = (DebugSubsystem) subsystems.get("FileUnique");

            if (k == null)
                k = DebugOutput.getAlternateDebugSubsystem("FileUnique",""); // now we have one

            // FileUnique gets its own checked and color variables because it is drawn in the same
            // cell as File, whose values are still needed there.
            if(k.getEnabled())
            {
                uniqueFileChecked = "checked";
                uniqueFileColor = "red";
            }
            else
            {
                uniqueFileColor = "black";
                uniqueFileChecked = "";
            }
      out.write("\n    <tr>\n                <td>\n                    <input type=\"Checkbox\"  size=\"100\" id=\"");
      out.print( "File");
      out.write("\" name=\"");
      out.print( "File");
      out.write("_enabled\" ");
      out.print( checked);
      out.write(" >\n                    <font color=\"");
      out.print( color);
      out.write("\"><Label for=\"");
      out.print( "File");
      out.write("\"  title=\"\"   >Enable File output, </label></font><br>\n                    <input type=\"Checkbox\"  size=\"100\" id=\"");
      out.print( "FileUnique");
      out.write("\" name=\"");
      out.print( "FileUnique");
      out.write("_enabled\" ");
      out.print( uniqueFileChecked);
      out.write(" >\n                    <font color=\"");
      out.print( uniqueFileColor);
      out.write("\"><Label for=\"");
      out.print( "FileUnique");
      out.write("\"  title=\"\"   >Unique file names</label></font>\n                </td>\n                <td valign=\"top\">\n               ");
 // At this point k still holds the FileUnique entry, so the cell shows a link to dbgLogFile.jsp
 // for the single .dbg file when unique names are off, and the pattern with a date part when they
 // are on.
 if (k.getEnabled() == false) { 
      out.write("\n                   <a href=\"dbgLogFile.jsp?AlternateDebug=");
      out.print( htmlEscape(currentDebugSetting));
      out.write('"');
      out.write('>');
      out.print( htmlEscape(MxPathProperty.getExpandedFilePath("LOG", currentDebugSetting).toString()+".dbg") );
      out.write(" </a>\n                ");
 } else {
      out.write("\n                Look for ");
      out.print( htmlEscape(MxPathProperty.getExpandedFilePath("LOG",currentDebugSetting).toString()) + "<date>" + ".dbg");
      out.write("\n                ");
 } 
      out.write("\n                </td>\n            </tr>\n");


          // ck if it has a known description
            // if not, add one
            k = (DebugSubsystem) subsystems.get("GlobalEnable");
            // GlobalEnable gets both a checkbox and a level field; its level is shown as the
            // entry's current level.
            if (k == null)
                k = DebugOutput.getAlternateDebugSubsystem("GlobalEnable",""); // now we have one


            if(k.getEnabled())
            {
                checked = "checked";
                color = "red";
            }
            else
            {
                color = "black";
                checked = "";
            }

      out.write("\n        <tr>\n            <td>\n                 <input type=\"Checkbox\"  size=\"100\" id=\"");
      out.print( "GlobalEnable");
      out.write("\" name=\"");
      out.print( "GlobalEnable");
      out.write("_enabled\" ");
      out.print( checked);
      out.write(" >\n                <font color=\"");
      out.print( color);
      out.write("\"><Label for=\"");
      out.print( "GlobalEnable");
      out.write("\"  title=\"\"   >Enable All</label></font>\n            </td>\n            <td>\n                <input type=\"Text\"  title=\"\"  class=\"short\" name=\"");
      out.print( "GlobalEnable");
      out.write("_level\"  value=");
      out.print( k.getLevel());
      out.write(" size=3>\n             </td>\n        </tr>\n\n\n");


           // ck if it has a known description
            // if not, add one
            k = (DebugSubsystem) subsystems.get("TimeStampDebugs");

            // TimeStampDebugs is handled like GlobalEnable; the hint next to its level field tells
            // which values show setting details and thread information.
            if (k == null)
                k = DebugOutput.getAlternateDebugSubsystem("TimeStampDebugs",""); // now we have one

            if(k.getEnabled())
            {
                checked = "checked";
                color = "red";
            }
            else
            {
                color = "black";
                checked = "";
            }

      out.write("\n        <tr>\n            <td>\n                <input type=\"Checkbox\" size=\"100\" id=\"");
      out.print( "TimeStampDebugs");
      out.write("\" name=\"");
      out.print( "TimeStampDebugs");
      out.write("_enabled\" ");
      out.print( checked);
      out.write(" >\n                <font color=\"");
      out.print( color);
      out.write("\"><Label for=\"");
      out.print( "TimeStampDebugs");
      out.write("\"  title=\"\"   >Enable Timestamps</label></font>\n            </td>\n            <td>\n                <input type=\"Text\"  title=\"\"  class=\"short\" name=\"");
      out.print( "TimeStampDebugs");
      out.write("_level\"  value=");
      out.print( k.getLevel());
      // Each link calls setValues with the number shown beside its label, which writes that number
      // into every text field on the form, the GlobalEnable and TimeStampDebugs levels included.
      out.write(" size=3> Set to 10 to see debug setting details, 20 for threads\n            </td>\n        </tr>\n        </table>\n\n      </td>\n      <td width=\"33%\">\n        <b>Default levels, click to set all debugs to selected level:</b><br>\n        <a href=\"javascript:setValues(");
      out.print( 0);
      out.write(");\" >Off</a> (");
      out.print( 0);
      out.write("),\n        <a href=\"javascript:setValues(");
      out.print( 3);
      out.write(");\" >Severe</a> (");
      out.print( 3);
      out.write("),\n        <a href=\"javascript:setValues(");
      out.print( 5);
      out.write(");\" >Error</a> (");
      out.print( 5);
      out.write("),\n        <a href=\"javascript:setValues(");
      out.print( 9);
      out.write(");\" >Exception</a> (");
      out.print( 9);
      out.write("),\n        <a href=\"javascript:setValues(");
      out.print( 10);
      out.write(");\" >Warning</a> (");
      out.print( 10);
      out.write("),\n        <a href=\"javascript:setValues(");
      out.print( 15);
      out.write(");\" >Fine</a> (");
      out.print( 15);
      out.write("),\n        <a href=\"javascript:setValues(");
      out.print( 20);
      out.write(");\" >Finer</a> (");
      out.print( 20);
      out.write("),\n        <a href=\"javascript:setValues(");
      out.print( 20);
      out.write(");\" >Method enter and exit</a> (");
      out.print( 20);
      out.write("),\n        <a href=\"javascript:setValues(");
      out.print( 40);
      out.write(");\" >Finest</a> (");
      out.print( 40);
      out.write(")<br ><br>\n        <a href='debugLog.jsp?showVerbose=\"true\"");
      // Escaped because addParam sits inside a single-quoted href attribute and carries the
      // alternate process name from the request.
      out.print( htmlEscape(addParam));
      out.write("'>Show debug description text </a>\n\n     </td>\n    </tr>\n\n\n</table>\n\n<br>\n\n\n\n    <table width=\"100%\" border=0 cellspacing=0 cellpadding=0>\n    <tr>\n        <td valign=\"TOP\" style=\"border-width: 4; border-color: #006699; border-style: solid;\" class=\"dbgSettingsTable\">\n\n\n");

            // The default layout uses four columns with name and level headers; the
            // between-columns string closes the current cell and opens the next bordered one.
            int NUM_COLUMNS = 4;
            String strHtmlColHdr = "<table width=100% border=0 cellspacing=0 cellpadding=0><tr>\n" +
                                        "<th></th>\n<th align=LEFT>DEBUG SETTING</th>\n" +
                                        "<th align=CENTER>LEVEL</th>\n" +
                                       "</tr>\n";
            String strHtmlColBetween = "</td>\n<td ></td>\n<td   valign=TOP " +
                                        "style='border-width: 4; border-color: #006699; border-style: solid;' " +
                                         "class=dbgSettingsTable>\n";

            // The verbose view uses a single, bordered column with an extra Description header to
            // match the description cell added to each row.
            if (showVerbose)
            {
                NUM_COLUMNS = 1;
                strHtmlColHdr = "<table width=100% border=1 cellspacing=0 cellpadding=0><tr>\n" +
                                        "<th></th>\n<th align=LEFT>DEBUG SETTING</th>\n" +
                                        "<th align=CENTER>LEVEL</th><th>Description</th>\n" +
                                       "</tr>\n";
               strHtmlColBetween = "</td>\n<td width=5% style='width:25;'></td>\n<td width=30% valign=TOP " +
                                            "style='border-width: 4; border-color: #006699; border-style: solid;' " +
                                            "class=dbgSettingsTable>\n";
            }

          int currItemCount = 0;
          int CurrentCol = 0;

        // With more than one subsystem, items per column is ((n - 1) / NUM_COLUMNS) + 1, the
        // ceiling of n / NUM_COLUMNS; for example n = 17 with four columns gives 16 / 4 + 1 = 5,
        // while in the verbose view n = 17 gives 17 in one column.
        int numItemsInCol = 10; // 10 debug  per column by default
        if(numDebugSubsystems > 1)
            numItemsInCol = ((numDebugSubsystems -1) / NUM_COLUMNS) + 1; // calc. # of items per column

            out.println(strHtmlColHdr);



             // re-set to point to begining
            e = subsystems.elements();

            // sort them so they are displayed by name
            DbgStringComparer myCmp = new DbgStringComparer(showVerbose);
            // The sorter takes the fresh enumeration of the table and the comparator; after
            // quickSort, getSortedElements supplies the entries in order for the loop below.
            ObjectArraySorter dbgSorter = new ObjectArraySorter(e, myCmp);

            dbgSorter.quickSort();
            e = dbgSorter.getSortedElements();


          while(e.hasMoreElements())
            {
                k = (DebugSubsystem) e.nextElement();

                // don't list these again
                if (k.getName().equals("GlobalEnable") ||
                    k.getName().equals("File") ||
                    k.getName().equals("TimeStampDebugs") ||
                    k.getName().equals( "FileUnique") )
                {
                  continue;
                }

                currItemCount++;

                 // check if we need to change columns
                 if (currItemCount > numItemsInCol)
                 {
                    out.println("</table>\n");

                    if (CurrentCol < NUM_COLUMNS)
                    {
                        out.println(strHtmlColBetween);
                        out.println(strHtmlColHdr);

                        currItemCount = 1;// 1 b/c we are on first value in new column
                        CurrentCol++;
                    }
                 }// if

      out.write("\n            <tr>\n                <td class=myTd>\n");

                        // The entry's name becomes the checkbox id, the label text and the prefix
                        // of both field names, which is how the POST branch finds its fields
                        // again.
                        String chkBoxName = k.getName().toString();
                        String titleStr = "";

                        if (k.getDescription()!= null)
                        {
                            // The description is used as a tooltip on both the label and the level
                            // field; entries without one get no title attribute.
                            titleStr = " title=\"" + k.getDescription() +"\" ";
                        }

                        if(k.getEnabled())
                        {
                            checked = "checked";
                            color = "red";
                        }
                        else
                        {
                            color = "black";
                            checked = "";
                        }

                        // The field name is <name>_enabled, matching the parameter the POST branch
                        // reads to decide whether to enable the entry.
                        out.println("        <input type=\"Checkbox\" id=\""+ chkBoxName +"\" name=\""+ chkBoxName +"_enabled\" "+ checked +">\n");
      out.write("\n                </td>\n                <td class=myTd><font color=\"");
      out.print( color);
      out.write("\"><Label for=\"");
      out.print( chkBoxName);
      out.write("\" ");
      out.print( titleStr);
      out.write("  >");
      out.print( chkBoxName);
      out.write("</label></font></td>\n                <td align=\"CENTER\" class=myTd>\n");

                        // The field name is <name>_level, matching the parameter the POST branch
                        // parses to set the level.
                        out.println("        <input type=\"Text\" "+ titleStr +" class=\"short\" name=\""+ chkBoxName +"_level\"  value=" + k.getLevel() +" size=3>\n");
      out.write("\n                </td>\n");
  if (showVerbose) {

        out.println("<td class=myTd><font size='-1'> ");
        // An empty or null description is shown as "none given", so the verbose column always has
        // text.
        if (k.getDescription()!= null && k.getDescription().length() != 0)
          out.println(k.getDescription());
          else
            out.println("none given");
        out.println("</td>");
   }

      out.write("\n            </tr>\n");

            }//while


        out.println("</table>\n");

      out.write("\n\n\n        </td>\n    </tr>\n    </table>\n<CENTER>\n<br>\n<input type=\"Button\" value=\"Select All\" onClick='toggleCheckboxes(true)' >&nbsp;\n<input type=\"Button\" value=\"Clear All\"  onclick='toggleCheckboxes(false)'>&nbsp;\n<input type=\"Submit\" value=\"Apply Changes\" id=Submit1 name=Submit1>&nbsp;\n");
 
        // only show on Windows && if not already showing
        if( MxCMS.isWindows() && !MainWbemFrame.getIsShowing() )
        {
            // Shown only on Windows and only while the console is not open; since it is a submit
            // button, it also saves the current form.
            out.println("<input type=\"Submit\" value=\"Show server console\" id=showConsole name=showConsole> ");
        }
      out.write("\n</CENTER>\n\n</form>\n</body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException is passed over; any other error clears the buffered output, if there is
      // a buffer, and is handed to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early returns after the login check, privilege
      // forward and POST handling, so the page context is always released.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
