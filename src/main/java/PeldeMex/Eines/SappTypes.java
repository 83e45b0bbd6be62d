package PeldeMex.Eines;

/**
 * Tipus de sapp
 */
public class SappTypes {
    /**
     * Starts as an empty string rather than null.
     */
    public  String tipus="";
    
}
