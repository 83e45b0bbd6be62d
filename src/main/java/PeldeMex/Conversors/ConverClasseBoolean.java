/*
 * Converts the first string of an array to a boxed Boolean, reporting Boolean.class as its target.
 */
package PeldeMex.Conversors;

import PeldeMex.Interfaces.IConversor;

import java.util.logging.Logger;

public class ConverClasseBoolean implements IConversor {
    
    static Logger logger = Logger.getLogger(ConverClasseBoolean.class.getName());

    /**
     * Conversió de una llista de string a un Boolean
     * @param String[]
     * @return Boolean
     */
    @Override
    public Object conversio(String[] valors) {
        // Left null for a null or empty array, so a missing value stays distinct from false.
        Object resultat = null;
        if (valors != null && valors.length >= 1) {
            try {
                // True only for the exact value "on", so "ON", "true" or "1" all give false.
                resultat =  "on".equals(valors[0]);
            } catch (Exception e) {
                logger.warning("Error: No s'hapogut fer la conversió de string a Boolean ");
            }
        }
        return resultat;
    }

    @Override
    public Class getClassConversor() {
        return Boolean.class;
    }
    
}
