<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://PeldeMex/sapp" prefix="sapp" %>
<html>
<head><title>Sapp: clients</title></head>
<body>
<p>Usuari: <sapp:getDada controlador="login" atribut="usuari.nom"/></p>
<sapp:llistaNorm controlador="clients" nomllista="clients" titolllista="Clients"
	nomcolumnes="Nom,Telèfon" nomatributs="nom,telefon"/>
<p><a href="index.jsp">Tornar</a></p>
</body>
</html>
