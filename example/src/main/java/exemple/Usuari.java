/*
 * Mutable IUsuari whose constructor sets id, name, email, password and role, while sessionId and
 * validat start as null and false and are filled in later through their setters, as Login does
 * after a successful check. Every field has a getter and a setter, and the boolean uses the get
 * prefix in getValidat.
 */
package exemple;

import PeldeMex.Interfaces.IUsuari;

/**
 * Usuari de l'aplicació d'exemple
 */
public class Usuari implements IUsuari {

	private String correu;
	private int idusuari;
	private String nom;
	private String password;
	private String sessionId;
	/**
	 * Stays false until setValidat(true) is called, so a newly built user counts as not validated.
	 */
	private boolean validat;
	private String rol;

	public Usuari(int idusuari, String nom, String correu, String password, String rol) {
		this.idusuari = idusuari;
		this.nom = nom;
		this.correu = correu;
		this.password = password;
		this.rol = rol;
	}

	public String getCorreu() {
		return correu;
	}

	public void setCorreu(String correu) {
		this.correu = correu;
	}

	public int getIdusuari() {
		return idusuari;
	}

	public void setIdusuari(int idusuari) {
		this.idusuari = idusuari;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setValidat(boolean validat) {
		this.validat = validat;
	}

	public boolean getValidat() {
		return validat;
	}

	public String getRol() {
		return rol;
	}

	public void setRol(String rol) {
		this.rol = rol;
	}
}
