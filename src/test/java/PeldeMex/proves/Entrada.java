/*
 * Request-response user controller for the tests. validarSessio builds a Persona from the
 * submitted email, with role admin only for the email "admin" and convidat otherwise, and marks it
 * validated only when the password is "secret". The returned user is also kept in usuari, and
 * error always holds the message shown when validation fails.
 */
package PeldeMex.proves;

import javax.servlet.http.HttpServletRequest;

import PeldeMex.Annotation.Accio;
import PeldeMex.Annotation.ControlUsuari;
import PeldeMex.Annotation.Controlador;
import PeldeMex.Annotation.ParamRequest;
import PeldeMex.Annotation.ParamWeb;
import PeldeMex.Eines.Constants;
import PeldeMex.Interfaces.IUsuari;
import PeldeMex.Interfaces.IValidacio;

/**
 * Controlador d'usuari petició-resposta de les proves: la contrasenya és "secret" i "admin" té el rol admin
 */
@Controlador(tipusexecucio = Constants.TIPUS_EXECUCIO_PR)
@ControlUsuari
public class Entrada implements IValidacio {

	private String correu;
	private String password;
	private String error;
	private Persona usuari;

	@Accio(retorn = "inici", retornError = "entrada")
	public IUsuari validarSessio(@ParamWeb(nom = "correu") String correu,
			@ParamWeb(nom = "password") String password, @ParamRequest HttpServletRequest request) {
		// The email doubles as the Persona's name, e.g. correu "pere" gives name pere and role
		// convidat.
		usuari = new Persona(correu, 0, "admin".equals(correu) ? "admin" : "convidat");
		usuari.setValidat("secret".equals(password));
		error = "contrasenya incorrecta";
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

	public Persona getUsuari() {
		return usuari;
	}
}
