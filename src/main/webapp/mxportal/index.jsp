<%-- The portal's addresses / and /mxportal/ (where the sign-in page's link to the other scheme
     leads): the sign-in page, at its own address so that its relative links hold. --%>
<% response.sendRedirect("/mxportal/home/MxPortal.jsp"); %>
