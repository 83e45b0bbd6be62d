/*
 * Session controller named clients that keeps the CRM client list. A pre-check rejects a blank
 * name before alta appends a new Client, and buidar empties the list and is limited to the admin
 * role. Both actions return false and name clients as their return page. getClients hands out the
 * list field itself, so pages read the same list that alta and buidar change.
 */
package exemple;

import java.util.ArrayList;
import java.util.List;

import PeldeMex.Annotation.Accio;
import PeldeMex.Annotation.Controlador;
import PeldeMex.Annotation.ParamWeb;
import PeldeMex.Annotation.Preexecucio;
import PeldeMex.Annotation.Rol;

/**
 * Controlador de sessió amb la llista de clients del CRM
 */
@Controlador(nom = "clients")
public class Clients {

	private List<Client> clients = new ArrayList<Client>();
	private String nom;
	private int telefon;
	private String error;

	// abans d'alta: el nom no pot ser buit
	@Preexecucio(metodeacio = {"alta", "1"})
	public boolean comprovarNom(@ParamWeb(nom = "nom") String nom) {
		// Blank means null or only whitespace, e.g. "  " trims to empty; the message goes to error
		// and true reports the failed check.
		if (nom == null || nom.trim().isEmpty()) {
			error = "El nom del client és obligatori";
			return true;
		}
		return false;
	}

	@Accio(retorn = "clients")
	public boolean alta(@ParamWeb(nom = "nom") String nom, @ParamWeb(nom = "telefon") int telefon) {
		clients.add(new Client(nom, telefon));
		return false;
	}

	// només l'administrador pot buidar la llista
	@Accio(retorn = "clients")
	@Rol(rols = {"admin"})
	public boolean buidar() {
		clients.clear();
		return false;
	}

	public List<Client> getClients() {
		return clients;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public int getTelefon() {
		return telefon;
	}

	public void setTelefon(int telefon) {
		this.telefon = telefon;
	}

	public String getError() {
		return error;
	}
}
