/*
 * Holds one pre-process step with the same fields and accessors as Cposproces: name, error return,
 * content type, two Method references, parameters and an ordering number.
 */
package PeldeMex.Gestio;

import java.lang.reflect.Method;

/**
 * Classe que emmagatzema el preproces desat a la taula posses
 */
public class Cpreproces {

	private String nom;
	private String retornError;
	private String contentType;
	private Method metode;
	/**
	 * Held separately from metode and set only through setAccio.
	 */
	private Method accio;
	private Cparam[] params;
	/**
	 * Starts at 0 unless setNumOrdre is called; two steps may share a number, because nothing here
	 * enforces uniqueness.
	 */
	private int numordre;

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

	public String getRetornError() {
		return retornError;
	}

	public void setRetornError(String retornerror) {
		this.retornError = retornerror;
	}

	public Method getAccio() {
		return accio;
	}

	public void setAccio(Method accio) {
		this.accio = accio;
	}

	public Cparam[] getParametres() {
		return params;
	}

	/**
	 * The array is stored by reference, so edits made to it after this call are visible through
	 * getParametres.
	 */
	public void setParametres(Cparam[] params) {
		this.params = params;
	}

	public int getNumOrdre() {
		return numordre;
	}

	public void setNumOrdre(int numordre) {
		this.numordre = numordre;
	}
	
	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
