/*
 * Parses the first string of an array into a boxed Float, or returns null when it is absent or
 * unparseable.
 */
package PeldeMex.Conversors;

import PeldeMex.Interfaces.IConversor;

import java.util.logging.Logger;

public class ConverClasseFloat implements IConversor {
    
    static Logger logger = Logger.getLogger(ConverClasseFloat.class.getName());

    /**
     * Conversió de una llista de string a un Float
     * @param String[]
     * @return Float
     */
    @Override
    public Object conversio(String[] valors) {
        Object resultat = null;
        if (valors != null && valors.length >= 1) {
            try {
                // Removes all spaces, so " 2.5 " parses as 2.5; the caller's array is changed too.
                valors[0] = valors[0].replace(" ", "");
                resultat =  new Float(valors[0]);
            } catch (Exception e) {
                // A comma decimal like "3,5" or a null element ends here, leaving the result null.
                logger.warning("Error: No s'hapogut fer la conversió de string a Float ");
            }
        }
        return resultat;
    }

    @Override
    public Class getClassConversor() {
        return Float.class;
    }
    
}
