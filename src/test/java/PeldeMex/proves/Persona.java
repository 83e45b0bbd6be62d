/*
 * Test IUsuari that keeps only a name, an age, a role and the validated flag, and also serves as a
 * list row for the Clients controller and the tags. getCorreu returns the name and getIdusuari
 * returns 0. The password and session id getters return null, and the setters for email, id,
 * password and session id ignore their value.
 */
package PeldeMex.proves;

import PeldeMex.Interfaces.IUsuari;

/**
 * Usuari de les proves; també serveix d'element de les llistes
 */
public class Persona implements IUsuari {

	private String nom;
	private int edat;
	private String rol;
	private boolean validat;

	public Persona(String nom, int edat, String rol) {
		this.nom = nom;
		this.edat = edat;
		this.rol = rol;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public int getEdat() {
		return edat;
	}

	public String getRol() {
		return rol;
	}

	public void setRol(String rol) {
		this.rol = rol;
	}

	public boolean getValidat() {
		return validat;
	}

	public void setValidat(boolean validat) {
		this.validat = validat;
	}

	public String getCorreu() {
		return nom;
	}

	public void setCorreu(String correu) {
	}

	public int getIdusuari() {
		return 0;
	}

	public void setIdusuari(int idusuari) {
	}

	public String getPassword() {
		return null;
	}

	public void setPassword(String password) {
	}

	public String getSessionId() {
		return null;
	}

	public void setSessionId(String sessionId) {
	}
}
