/*
 * User controller that checks an email and password against a fixed in-memory table of two users.
 * validarSessio always returns an IUsuari. On a match it copies id, name and role from the table
 * entry, marks the user validated and records the current session id. Otherwise it returns an
 * unvalidated user that carries the submitted values, and sets error.
 */
package exemple;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import PeldeMex.Annotation.Accio;
import PeldeMex.Annotation.ControlUsuari;
import PeldeMex.Annotation.Controlador;
import PeldeMex.Annotation.ParamRequest;
import PeldeMex.Annotation.ParamWeb;
import PeldeMex.Interfaces.IUsuari;
import PeldeMex.Interfaces.IValidacio;

/**
 * Controlador d'usuari: valida el correu i la contrasenya
 */
@Controlador(nom = "login")
@ControlUsuari
public class Login implements IValidacio {

	// usuaris coneguts per l'exemple: correu -> usuari
	private static final Map<String, Usuari> USUARIS = new HashMap<String, Usuari>();
	static {
		// Keys are the email addresses, so the lookup in validarSessio is an exact, case-sensitive
		// match on correu.
		USUARIS.put("anna@crm.cat", new Usuari(1, "Anna", "anna@crm.cat", "anna", "admin"));
		USUARIS.put("pere@crm.cat", new Usuari(2, "Pere", "pere@crm.cat", "pere", "comercial"));
	}

	private String correu;
	private String password;
	private String error;
	private IUsuari usuari;

	@Accio(retorn = "clients")
	public IUsuari validarSessio(@ParamWeb(nom = "correu") String correu,
			@ParamWeb(nom = "password") String password,
			@ParamRequest HttpServletRequest request) {
		Usuari conegut = USUARIS.get(correu);
		// Result for the failure path: id 0, empty name and role, and validat left at false.
		usuari = new Usuari(0, "", correu, password, "");
		if (conegut != null && conegut.getPassword().equals(password)) {
			usuari = new Usuari(conegut.getIdusuari(), conegut.getNom(), correu, password, conegut.getRol());
			usuari.setValidat(true);
			// getSession() creates a session when the request has none, so an id is available
			// here.
			usuari.setSessionId(request.getSession().getId());
		} else {
			error = "Correu o contrasenya incorrectes";
		}
		return usuari;
	}

	public String getCorreu() {
		return correu;
	}

	public void setCorreu(String correu) {
		this.correu = correu;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getError() {
		return error;
	}

	public IUsuari getUsuari() {
		return usuari;
	}
}
