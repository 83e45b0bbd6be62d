/*
 * Parses the first string of an array for primitive float targets, with 0.0f when no value is
 * given.
 */
package PeldeMex.Conversors;

import PeldeMex.Interfaces.IConversor;

import java.util.logging.Logger;

public class Converfloat implements IConversor {
    
    static Logger logger = Logger.getLogger(Converfloat.class.getName());

    /**
     * Conversió de una llista de string a un float
     * @param String[]
     * @return Float
     */
    @Override
    public Object conversio(String[] valors) {
        Object resultat = null;
        if (valors != null && valors.length >= 1) {
            try {
                // Removes all spaces before parsing; the caller's array is changed too.
                valors[0] = valors[0].replace(" ", "");
                resultat = Float.parseFloat(valors[0]);
            } catch (Exception e) {
                logger.warning("Error: No s'hapogut fer la conversió de string a float ");
            }
        }
        else{
            // Only a null or empty array gets 0.0f; unparseable text such as "3,5" falls into the
            // catch and returns null.
            resultat = 0.0f;
        }
        
        return resultat;
    }

    @Override
    public Class getClassConversor() {
        return float.class;
    }
    
}
