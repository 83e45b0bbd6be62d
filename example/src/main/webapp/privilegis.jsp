<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Sapp: sense privilegis</title></head>
<body>
<h1>Sense privilegis</h1>
<p>No tens el rol que demana aquesta acció.</p>
<p><a href="index.jsp">Tornar</a></p>
</body>
</html>
