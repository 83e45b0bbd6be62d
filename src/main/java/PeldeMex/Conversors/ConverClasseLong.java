/*
 * Parses the first string of an array into a boxed Long, or returns null when it is absent or
 * unparseable.
 */
package PeldeMex.Conversors;

import PeldeMex.Interfaces.IConversor;

import java.util.logging.Logger;

public class ConverClasseLong implements IConversor {
    
    static Logger logger = Logger.getLogger(ConverClasseLong.class.getName());

    /**
     * Conversió de una llista de string a un Long
     * @param String[]
     * @return Long
     */
    @Override
    public Object conversio(String[] valors) {
        Object resultat = null;
        if (valors != null && valors.length >= 1) {
            try {
                // Removes all spaces, so "1 000" parses as 1000, which also alters the caller's
                // array.
                valors[0] = valors[0].replace(" ", "");
                resultat =  new Long(valors[0]);
            } catch (Exception e) {
                // Text like "abc", a value outside the Long range or a null element leaves the
                // result null.
                logger.warning("Error: No s'hapogut fer la conversió de string a Long ");
            }
        }
        return resultat;
    }

    @Override
    public Class getClassConversor() {
        return Long.class;
    }
    
}
