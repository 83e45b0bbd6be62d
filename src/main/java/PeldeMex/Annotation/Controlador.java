/*
 * Runtime annotation on a type that gives a controller a name and an execution mode.
 */
package PeldeMex.Annotation;

import PeldeMex.Eines.Constants;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * Controlar de l´app
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Controlador {

    /**
     * El nom del controlador 
     */
    public String nom() default "";

    // Defaults to the SESSIO constant; the other value in Constants is PETICIO_RESPOSTA.
    public String tipusexecucio() default Constants.TIPUS_EXECUCIO_SESSIO; //TIPUS_EXECUCIO_SESSIO o TIPUS_EXECUCIO_PR
}
