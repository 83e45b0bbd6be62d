/*
 * Describes one parameter by scope, name, class name, resolved Class and generic Type.
 */
package PeldeMex.Gestio;

import java.lang.reflect.Type;

/**
 * Classe que emmagatzema els parametres desats a la taula paràmetres
 */
public class Cparam {
	private String ambit;
	private String nom;
	/**
	 * Kept apart from classe; neither setter fills or checks the other, so the name and the Class
	 * can disagree.
	 */
	private String nomclasse;
	private Class classe;
	/**
	 * Filled only through setParamGenericType, independently of classe.
	 */
	private Type tipusgeneric;	

	public String getAmbit() {
		return ambit;
	}

	public void setAmbit(String ambit) {
		this.ambit = ambit;
	}
	
	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getNomClasse() {
		return nomclasse;
	}

	public void setNomClasse(String nomclasse) {
		this.nomclasse = nomclasse;
	}

	public Class getClasse() {
		return classe;
	}

	public void setClasse(Class classe) {
		this.classe = classe;
	}
	public Type getParamGenericType() {
		return tipusgeneric;
	}

	public void setParamGenericType(Type tipusgeneric) {
		this.tipusgeneric = tipusgeneric;
	}
}
