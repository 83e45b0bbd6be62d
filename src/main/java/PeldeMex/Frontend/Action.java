package PeldeMex.Frontend;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Interfície que tenen implementar les classes que responen a les peticions disparades per el servlet frontal
 */
public interface Action {

	/**
	 * Execució del procés disparat per el servlet (l'Action)
	 * @param request petició
	 * @param response resposta
	 * @return nom del JSP que es carregarà al client
	 * @throws Exception
	 */
	String execute(HttpServletRequest  request, HttpServletResponse response) throws Exception;

}
