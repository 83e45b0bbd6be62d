/*
 * Holds the settings of one action as plain fields with paired getters and setters: the reflective
 * Method to run, the owning Ccontrolador, the pre- and post-process arrays, roles and parameters.
 * Nothing is checked or computed, and every field stays null until its setter is called.
 */
package PeldeMex.Gestio;

import java.lang.reflect.Method;

/**
 * Classe que emmagatzema l'acció desada a la taula acció
 */
public class Caccio {

	private String nom;
	private String retorn;
	private String retornError;
	private String contentType;
	private Method metode;
	/**
	 * Link back to the owning controller; setting it does not add this action to that controller's
	 * accions map, so both sides must be set separately.
	 */
	private Ccontrolador controlador;
	private Cpreproces[] preexecucio;
	private Cposproces[] postexecucio;
	private String[] rols;
	private Cparam[] params;

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public Method getMetode() {
		return metode;
	}

	public void setMetode(Method metode) {
		this.metode = metode;
	}

	public String getRetorn() {
		return retorn;
	}

	public void setRetorn(String retorn) {
		this.retorn = retorn;
	}

	public String getRetornError() {
		return retornError;
	}

	public void setRetornError(String retornerror) {
		this.retornError = retornerror;
	}

	public Ccontrolador getControlador() {
		return controlador;
	}

	public void setControlador(Ccontrolador controlador) {
		this.controlador = controlador;
	}

	public Cpreproces[] getPreexec() {
		return preexecucio;
	}

	/**
	 * Stores the caller's array itself, so later changes to its elements show through getPreexec;
	 * the other array setters behave the same way.
	 */
	public void setPreexec(Cpreproces[] preexecucio) {
		this.preexecucio = preexecucio;
	}

	public Cposproces[] getPostexec() {
		return postexecucio;
	}

	public void setPostexec(Cposproces[] postexecucio) {
		this.postexecucio = postexecucio;
	}

	public Cparam[] getParametres() {
		return params;
	}

	public void setParametres(Cparam[] params) {
		this.params = params;
	}


	public String[] getRols() {
		return rols;
	}

	public void setRols(String[] rols) {
		this.rols = rols;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
