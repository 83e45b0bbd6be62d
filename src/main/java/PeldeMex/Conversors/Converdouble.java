/*
 * Parses the first string of an array for primitive double targets, with 0.0 when no value is
 * given.
 */
package PeldeMex.Conversors;

import PeldeMex.Interfaces.IConversor;

import java.util.logging.Logger;

public class Converdouble implements IConversor {
    
     static Logger logger = Logger.getLogger(Converdouble.class.getName());

    /**
     * Conversió de una llista de string a un double
     * @param String[]
     * @return Double
     */
    @Override
    public Object conversio(String[] valors) {
        Object resultat = null;
        if (valors != null && valors.length >= 1) {
            try {
                // Removes all spaces before parsing; the caller's array is changed too.
                valors[0] = valors[0].replace(" ", "");
                resultat =  Double.parseDouble(valors[0]);
            } catch (Exception e) {
                logger.warning("Error: No s'hapogut fer la conversió de string a double ");
            }
        }
        else{
            // Only a null or empty array gets 0.0; unparseable text such as "abc" falls into the
            // catch and returns null.
            resultat = 0.0;
        }
        return resultat;
    }

    @Override
    public Class getClassConversor() {
        return double.class;
    }
    
}
