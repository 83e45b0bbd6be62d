package PeldeMex.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so the action's name and return contents can be read by reflection from the
 * annotated method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Accio {

    /**
     * Nom de l'acció
     * @return String nom
     */
    public String nom() default "";

    /**
     * Continguts que retorna l´acció si hi ha algún error
     * @return String retornError
     */
    public String retornError() default "";

    /**
     * Continguts que retorna l´acció
     * @return String retorn
     */
    public String retorn() default "";
}
