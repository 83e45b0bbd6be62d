package PeldeMex.Gestio;

import java.util.HashMap;
import java.util.Map;

/**
 * Classe que emmagatzema el controlador desat a la taula controlador
 */
public class Ccontrolador {

	private String nom;
	private String tipusExecucio;
	/**
	 * Keyed by action name. Calling setAccio with a name already present replaces the earlier
	 * action.
	 */
	private Map<String, Caccio> accions = new HashMap<String, Caccio>();
	private Class classeControlador;
	private boolean iscontrolusuari;

	public String getNom() {
		return nom;
	}

	public void setName(String nom) {
		this.nom = nom;
	}

	public String getTipusExcucio() {
		return tipusExecucio;
	}

	public void setTipusExcucio(String tipusExecucio) {
		this.tipusExecucio = tipusExecucio;
	}

	/**
	 * Returns the live map, so changes made through it alter this controller.
	 */
	public Map<String, Caccio> getAccions() {
		return accions;
	}

	public void setAccio(String nom, Caccio accio) {
		accions.put(nom, accio);
	}

	public Class getClasseControlador() {
		return classeControlador;
	}

	public void setClasseControlador(Class controlador) {
		classeControlador = controlador;
	}

	public boolean getIsControUsuari() {
		return iscontrolusuari;
	}

	public void setIsControUsuari(boolean iscontrousuari) {
		this.iscontrolusuari = iscontrousuari;
	}
}
