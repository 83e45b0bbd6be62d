/*
 * Session test controller that records each step it runs in traca, so tests can check the order:
 * two pre steps for alta, numbered 1 and 2, then alta, then one post step. A step that returns
 * true stops the chain and goes to its retornError page, with error holding the message. falla
 * always fails, and esborrar needs the admin role.
 */
package PeldeMex.proves;

import java.util.ArrayList;
import java.util.List;

import PeldeMex.Annotation.Accio;
import PeldeMex.Annotation.Controlador;
import PeldeMex.Annotation.ParamWeb;
import PeldeMex.Annotation.Postexecucio;
import PeldeMex.Annotation.Preexecucio;
import PeldeMex.Annotation.Rol;

/**
 * Controlador de sessió de les proves: apunta a traca l'ordre en què s'executa cada pas
 */
@Controlador(nom = "clients")
public class Clients {

	private String nom;
	private int edat;
	private String error;
	private List<String> traca = new ArrayList<String>();
	private List<Persona> llista = new ArrayList<Persona>();

	@Preexecucio(metodeacio = {"alta", "2"})
	public boolean segon() {
		traca.add("pre2");
		return false;
	}

	@Preexecucio(metodeacio = {"alta", "1"}, retornError = "errorpre")
	public boolean primer(@ParamWeb(nom = "nom") String nom) {
		traca.add("pre1");
		error = "nom buit";
		// An empty nom returns true, which ends at errorpre with "nom buit" before pre2 runs.
		return nom.isEmpty();
	}

	@Accio(retorn = "llista")
	public boolean alta(@ParamWeb(nom = "nom") String nom, @ParamWeb(nom = "edat") int edat) {
		traca.add("alta");
		llista.add(new Persona(nom, edat, ""));
		return false;
	}

	@Postexecucio(metodeacio = {"alta", "1"}, retornError = "errorpost")
	public boolean post() {
		traca.add("post");
		error = "massa gran";
		// A negative edat throws instead of returning, which covers failure by exception; edat is
		// the property filled from the request, so e.g. 200 returns true.
		if (edat < 0)
			throw new IllegalStateException("edat negativa");
		return edat > 120;
	}

	@Accio(nom = "falla", retorn = "llista")
	public boolean fallar() {
		error = "ha fallat";
		return true;
	}

	@Accio(retorn = "llista")
	@Rol(rols = {"admin"})
	public boolean esborrar() {
		llista.clear();
		return false;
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

	public void setEdat(int edat) {
		this.edat = edat;
	}

	public String getError() {
		return error;
	}

	public List<String> getTraca() {
		return traca;
	}

	public List<Persona> getLlista() {
		return llista;
	}
}
