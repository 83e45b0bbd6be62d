package PeldeMex.Interfaces;

/**
 * Interfície que tenen que implementar les classes de conversió de paràmetres
 */
public interface IConversor {

	/**
	 * Conversió de valor a Type (genèric)
	 * @param parametre paràmetres a convertir
	 * @return objecte
	 */
	Object conversio(String[] parametre);

	/**
	 * 
	 * @return Tipus Genèric
	 */
	Class getClassConversor();
}
