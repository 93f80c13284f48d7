<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<% response.sendRedirect((String) request.getAttribute("REDIRECT")); %>
