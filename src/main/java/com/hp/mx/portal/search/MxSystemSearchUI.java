/*
 * Builds the criteria row of a basic system search: a criterion name, the operator contains and
 * the trimmed text. That row is then used in one of three ways. It can be run through the
 * inherited runSearch, kept as the inherited criteria for saving, or written as a script line that
 * starts the advanced search page. The systems selected in the session can also be saved as a
 * named collection through the inherited client, with -1 returned for any refusal or SQLException
 * instead of an error.
 */
package com.hp.mx.portal.search;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.core.querymanager.Query;
import com.hp.mx.core.querymanager.QueryCriterion;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The system search pages: the basic search by name or by any attribute, the advanced search, and
 * saving the selected systems as a list.
 */
public class MxSystemSearchUI extends MxSearchUI
{
    public MxSystemSearchUI()
    {
        // The inherited type is set once here and is read later by QueryCriterion.getCriterion and
        // createCollection.
        type = Query.TYPE_SYSTEMS;
    }

    /* The row of a basic search: the name, or any attribute, contains the text. */
    private static String[] basicRow(String search, String searchType)
    {
        // Any searchType other than "name", null included, picks the attribute criterion, and
        // search must not be null because it is trimmed. Example: search " srv " with type attrs
        // gives {CriteriaBySystemAttributes, contains, srv}.
        return new String[] { "name".equals(searchType) ? "CriteriaBySystemName" : "CriteriaBySystemAttributes",
            "contains", search.trim() };
    }

    /** Runs the basic search of parameters search and type (name or attrs): the id of its results. */
    public int runBasicSystemSearch(HttpServletRequest request)
    {
        Vector rows = new Vector();
        rows.add(basicRow(request.getParameter("search"), request.getParameter("type")));
        return runSearch(rows);
    }

    /** Takes the row of a basic search as the rows to save. */
    public void loadBasicSearch(String search, String searchType)
    {
        criteria = new Vector();
        criteria.add(basicRow(search, searchType));
    }

    /** Writes the script line that starts the advanced search with the row of a basic search. */
    public void loadFromBasicSearch(String search, String searchType, Writer out) throws IOException
    {
        String[] row = basicRow(search, searchType);
        // Only the criterion name and the text of the row are used here, and the operator is
        // passed again as the literal contains.
        writeRow(out, QueryCriterion.getCriterion(type, row[0]), "contains", row[2]);
        out.write("        ourButtonManager.init();\n        checkJoins();\n");
    }

    /**
     * Saves the session's selected systems as a list named by parameter name, in the folder of
     * parameter parentCol: its id, or -1 when the name is empty or taken or no system is selected.
     */
    public int saveNodeListSearch(HttpServletRequest request)
    {
        String name = request.getParameter("name");
        try
        {
            // The name is checked before the selection is read, so a blank or taken name gives -1
            // even when systems are selected.
            if (name == null || name.trim().length() == 0 || client.isNameTaken(name, 0))
                return -1;
            MxLoginBean loginBean = (MxLoginBean) request.getSession().getAttribute("loginBean");
            Vector members = loginBean.getSelectionBean().getNodeKeys();
            // An empty selection returns -1 without creating a collection.
            if (members.size() == 0)
                return -1;
            // parentCol is parsed as the integer id of the folder, and the value returned is the
            // id that createCollection gives the new list.
            return client.createCollection(name, type, Integer.parseInt(request.getParameter("parentCol")), null, members);
        }
        catch (SQLException e)
        {
            return -1;
        }
    }
}
