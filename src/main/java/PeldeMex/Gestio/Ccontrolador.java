/*
 * Groups the actions of one controller in a name-keyed map, together with its execution type, its
 * Class and a user-control flag that defaults to false.
 */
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
	 * Created empty here, so getAccions never returns null; it returns this live map, so callers
	 * can change it directly.
	 */
	private Map<String, Caccio> accions = new HashMap<String, Caccio>();
	private Class classeControlador;
	private boolean iscontrolusuari;

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getTipusExecucio() {
		return tipusExecucio;
	}

	public void setTipusExecucio(String tipusExecucio) {
		this.tipusExecucio = tipusExecucio;
	}

	public Map<String, Caccio> getAccions() {
		return accions;
	}

	/**
	 * A second action stored under a name already in use replaces the first.
	 */
	public void setAccio(String nom, Caccio accio) {
		accions.put(nom, accio);
	}

	public Class getClasseControlador() {
		return classeControlador;
	}

	public void setClasseControlador(Class controlador) {
		classeControlador = controlador;
	}

	public boolean getIsControlUsuari() {
		return iscontrolusuari;
	}

	public void setIsControlUsuari(boolean iscontrolusuari) {
		this.iscontrolusuari = iscontrolusuari;
	}
}
