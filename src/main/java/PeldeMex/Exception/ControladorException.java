/*
 * Checked SappException subtype for controller errors, built only from a message.
 */
package PeldeMex.Exception;

public class ControladorException extends SappException {

    public ControladorException(String message) {
        super(message);
    }
    
    
}
