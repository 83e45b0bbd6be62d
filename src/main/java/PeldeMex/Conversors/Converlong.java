/*
 * Parses the first string of an array for primitive long targets, with 0 when no value is given.
 */
package PeldeMex.Conversors;

import PeldeMex.Interfaces.IConversor;

import java.util.logging.Logger;

public class Converlong implements IConversor {
    
    static Logger logger = Logger.getLogger(Converlong.class.getName());

    /**
     * Conversió de una llista de string a un long
     * @param String[]
     * @return Long
     */
    @Override
    public Object conversio(String[] valors) {
        Object resultat = null;
        if (valors != null && valors.length >= 1) {
            try {
                // Removes all spaces, so "1 000" parses as 1000; the caller's array is changed
                // too.
                valors[0] = valors[0].replace(" ", "");
                resultat =  Long.parseLong(valors[0]);
            } catch (Exception e) {
                logger.warning("Error: No s'hapogut fer la conversió de string a long ");
            }
        }
        else{
            // Only a null or empty array gets 0; text like "1.5" or a value outside the long range
            // returns null.
            resultat = 0l;
        }
        return resultat;
    }

    @Override
    public Class getClassConversor() {
        return long.class;
    }
    
}
