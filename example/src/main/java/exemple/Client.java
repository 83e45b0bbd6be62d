/*
 * Holds one CRM client's name and phone number, set in the constructor and only read afterwards.
 */
package exemple;

/**
 * Client del CRM
 */
public class Client {

	private String nom;
	private int telefon;

	public Client(String nom, int telefon) {
		this.nom = nom;
		this.telefon = telefon;
	}

	public String getNom() {
		return nom;
	}

	public int getTelefon() {
		return telefon;
	}
}
