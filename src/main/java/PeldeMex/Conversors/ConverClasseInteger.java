/*
 * Parses the first string of an array into a boxed Integer, or returns null when it is absent or
 * unparseable.
 */
package PeldeMex.Conversors;

import PeldeMex.Interfaces.IConversor;

import java.util.logging.Logger;

public class ConverClasseInteger implements IConversor {
    
    static Logger logger = Logger.getLogger(ConverClasseInteger.class.getName());

    /**
     * Conversió de una llista de string a un enter
     * @param String[]
     * @return Integer
     */
    @Override
    public Object conversio(String[] valors) {
        Object resultat = null;
        if (valors != null && valors.length >= 1) {
            try {
                // Removes all spaces, so "1 000" parses as 1000; the caller's array is changed
                // too.
                valors[0] = valors[0].replace(" ", "");
                resultat =  new Integer(valors[0]);
            } catch (Exception e) {
                // Decimals like "12.0", values outside the Integer range or a null element end
                // here, leaving the result null.
                logger.warning("Error: No s'hapogut fer la conversió de string a Integer ");
            }
        }
        return resultat;
    }

    @Override
    public Class getClassConversor() {
        return Integer.class;
    }
    
}
