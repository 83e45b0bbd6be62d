<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Sapp: CRM d'exemple</title></head>
<body>
<h1>CRM d'exemple</h1>
<h2>Entrada</h2>
<form method="post" action="sapp?/login.validarSessio">
	Correu <input name="correu"> Contrasenya <input name="password" type="password">
	<input type="submit" value="Entrar">
</form>
<h2>Nou client</h2>
<form method="post" action="sapp?/clients.alta">
	Nom <input name="nom"> Telèfon <input name="telefon">
	<input type="submit" value="Afegir">
</form>
<h2>Administració</h2>
<form method="post" action="sapp?/clients.buidar">
	<input type="submit" value="Buidar la llista">
</form>
</body>
</html>
