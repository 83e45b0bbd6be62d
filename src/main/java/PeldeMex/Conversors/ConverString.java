package PeldeMex.Conversors;

import PeldeMex.Interfaces.IConversor;

import java.util.logging.Logger;

public class ConverString implements IConversor {
    
    static Logger logger = Logger.getLogger(ConverString.class.getName());

    /**
     * Conversió de una llista de string a un String
     * @param String[]
     * @return String
     */
    @Override
    public Object conversio(String[] valors) {
        Object resultat = null;
        if (valors != null && valors.length >= 1) {
            // Only the first value is kept; null or empty input gives null.
            resultat =  valors[0];
        }
        return resultat;
    }

    @Override
    public Class getClassConversor() {
        return String.class;
    }
    
}
