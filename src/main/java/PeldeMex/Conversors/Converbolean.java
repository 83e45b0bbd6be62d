/*
 * Converts the first string of an array for primitive boolean targets, defaulting to false.
 */
package PeldeMex.Conversors;

import PeldeMex.Interfaces.IConversor;

import java.util.logging.Logger;

public class Converbolean implements IConversor {
    
    static Logger logger = Logger.getLogger(Converbolean.class.getName());

    /**
     * Conversió de una llista de string a un boolean
     * @param String[]
     * @return Boolean
     */
    @Override
    public Object conversio(String[] valors) {
        // Never null: a null or empty array yields false, unlike the boxed Boolean converter.
        Object resultat = false;
        if (valors != null && valors.length >= 1) {
            try {
                // Only the exact text "on" is true; any other value gives false.
                resultat =  "on".equals(valors[0]);
            } catch (Exception e) {
                logger.warning("Error: No s'hapogut fer la conversió de string a Boolean ");
            }
        }
        else{
            resultat = false;
        }
        return resultat;
    }

    @Override
    public Class getClassConversor() {
        return boolean.class;
    }
    
}
