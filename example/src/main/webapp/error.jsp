<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Sapp: error</title></head>
<body>
<h1>Error</h1>
<p>${error}</p>
<p><a href="index.jsp">Tornar</a></p>
</body>
</html>
