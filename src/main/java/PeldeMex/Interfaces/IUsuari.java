package PeldeMex.Interfaces;

/**
 * Interfície que implementa la funcionalitat d'un objecte usuari
 *
 */
public interface IUsuari {

	/**
	 * 
	 * @return correu de l'usuari
	 */
	String getCorreu();

	/**
	 * 
	 * @param correu de l'usuari
	 */
	void setCorreu(String correu);

	/**
	 * 
	 * @return id de l'usuari
	 */
	int getIdusuari();

	/**
	 * 
	 * @param idusuari id de l'usuari
	 */
	void setIdusuari(int idusuari);

	/**
	 * 
	 * @return nom de l'usuari
	 */
	String getNom();

	/**
	 * 
	 * @param nom de l'usuari
	 */
	void setNom(String nom);

	/**
	 * 
	 * @return password de l'usuari
	 */
	String getPassword();

	/**
	 * 
	 * @param password de l'usuari
	 */
	void setPassword(String password);

	/**
	 * 
	 * @return sessionId de la sessió de l'usuari
	 */
	String getSessionId();

	/**
	 * 
	 * @param sessionId de la sessió de l'usuari
	 */
	void setSessionId(String sessionId);

	/**
	 * 
	 * @param validat si l'usuari està validat o no
	 */
	void setValidat(boolean validat);

	/**
	 * 
	 * @return si l'usuari està validat o no dins de la sessió
	 */
	boolean getValidat();

	/**
	 * 
	 * @return rol de l'usuari
	 */
	String getRol();
	
	/**
	 * 
	 * @param rol de l'usuari
	 */
	void setRol(String rol);
}
