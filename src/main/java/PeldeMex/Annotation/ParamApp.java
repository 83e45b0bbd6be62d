package PeldeMex.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Aquest parametre agafa els obtes de dins de context
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface ParamApp {

    /**
     * El nom amb el que es guardara el objecte dins del context
     */
    public String nom() default "";

    /**
     * El nom de la classe del objecte
     */
    public String nomcclasse() default "";
  
}
