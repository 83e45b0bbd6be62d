package PeldeMex.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marca el parametre on s'injecta la pagina web del Sapp
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface ParamWeb {

    // Optional name, empty by default, so @ParamWeb needs no arguments.
    public String nom() default "";

}
