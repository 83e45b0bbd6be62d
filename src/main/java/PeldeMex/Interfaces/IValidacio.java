package PeldeMex.Interfaces;

import javax.servlet.http.HttpServletRequest;

/**
 * Interfície que tenen que implementar les classes que volen realitzar validacions a l'usuari
 */
public interface IValidacio {

	/**
	 * Realitza la validació d'un usuari
	 * @param correu correu de l'usuari 
	 * @param password password de l'usuari
	 * @param request petició
	 * @return si l'usuari està atutenticat o no
	 */
	IUsuari validarSessio(String correu, String password, HttpServletRequest request);
	
	/**
	 * A field in an interface is implicitly public static final, so this is one shared constant
	 * that is always null.
	 */
	IUsuari usuari=null;
	}
