package PeldeMex.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Preexecucio
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Preexecucio {

    //Llista de metodes sobre els que es crida la execucio a priori
    public String[] metodeacio();

    // continguts que es retornen si hi ha algun error
    public String retornError() default "";

    // continguts que es retornen
    public String retorn() default "";

}
