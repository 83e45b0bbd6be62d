/*
 * Parses the first string of an array into a boxed Double, or returns null when it is absent or
 * unparseable.
 */
package PeldeMex.Conversors;

import PeldeMex.Interfaces.IConversor;

import java.util.logging.Logger;

public class ConverClasseDouble implements IConversor {
    
    static Logger logger = Logger.getLogger(ConverClasseDouble.class.getName());

    /**
     * Conversió de una llista de string a un Double
     * @param String[]
     * @return Double
     */
    @Override
    public Object conversio(String[] valors) {
        Object resultat = null;
        if (valors != null && valors.length >= 1) {
            try {
                // Removes all spaces, so "1 234.5" parses as 1234.5; the caller's array is changed
                // too.
                valors[0] = valors[0].replace(" ", "");
                resultat =  new Double(valors[0]);
            } catch (Exception e) {
                // A null element or text like "abc" ends here, leaving the result null.
                logger.warning("Error: No s'hapogut fer la conversió de string a Double ");
            }
        }
        return resultat;
    }

    @Override
    public Class getClassConversor() {
        return Double.class;
    }
    
}
