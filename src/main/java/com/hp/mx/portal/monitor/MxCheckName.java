/*
 * Answers name checks made from a hidden frame. The servlet path decides whether this is a check
 * of a new collection name or of a folder name inside a parent folder, and MxCustomizePostUI does
 * the checking. The reply is only a script that calls a function of the parent page, either to go
 * on and save or to show why not. The script then points the hidden frame at blank1.html. Nothing
 * is written after checkServletAccess returns null.
 */
package com.hp.mx.portal.monitor;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * CheckCollectionName.jsp and CheckInvalidListFolderName.jsp, loaded in a hidden frame: whether a
 * new collection may have the name colName, or a new folder the name inputName in the folder
 * parentName. The script has the page save (submitSaveForm, submitForm) or show why not.
 */
public class MxCheckName extends HttpServlet
{
    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        MxHtmlUtil.jspInit(request, response);
        MxLoginBean loginBean = MxLoginBean.checkServletAccess(request, response, null);
        if (loginBean == null)
            return;
        MxCustomizePostUI postCustomizeBean = new MxCustomizePostUI();
        postCustomizeBean.initBean(loginBean);
        String script;
        if (request.getServletPath().endsWith("CheckCollectionName.jsp"))
        {
            String error = postCustomizeBean.isColNameValid(request.getParameter("colName"));
            // isColNameValid returns an empty string for an acceptable name and otherwise the
            // message to show. The message is encoded to sit inside a JavaScript string literal.
            script = (error.length() == 0) ? "parent.submitSaveForm();"
                : "parent.throwError(\"" + MxHtmlUtil.encodeJScriptSafeEntities(error) + "\");";
        }
        else
        {
            String name = request.getParameter("inputName");
            boolean isCharOK = postCustomizeBean.isNameCharsValid(name);
            boolean isFolderExist;
            try
            {
                isFolderExist = postCustomizeBean.isFolderNameTaken(name, request.getParameter("parentName"));
            }
            catch (SQLException e)
            {
                // The SQLException is wrapped so that only the servlet's declared exceptions leave
                // service.
                throw new ServletException(e);
            }
            // Both flags are passed on, so the page can tell a bad character from a name already
            // taken in that parent folder.
            script = (isCharOK && !isFolderExist) ? "parent.submitForm();"
                : "parent.displayInputError(" + isCharOK + ", " + isFolderExist + ");";
        }
        response.setContentType("text/html; charset=UTF-8");
        // location.replace blanks the hidden frame without adding a history entry, ready for the
        // next check.
        response.getWriter().write("<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n"
            + "<script language=\"JavaScript\" type=\"text/javascript\">\n    " + script
            + "\n    document.location.replace(\"blank1.html\");\n</script>\n");
    }
}
