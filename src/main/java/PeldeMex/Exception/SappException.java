/*
 * Checked base exception; the no-argument constructor uses a fixed generic message.
 */
package PeldeMex.Exception;

public class SappException extends Exception {

    
    public SappException() {
        super("Error genèric");
    }
    
    public SappException(String missatge) {
        super(missatge);
    }
}
