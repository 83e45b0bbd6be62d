package PeldeMex.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Post execucio
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Postexecucio {

    //Llista de metodes sobre els que es crida la execucio a posteriori
    public String[] metodeacio();

    // continguts que es retornen si hi ha algun error
    public String retornError() default "";

    // continguts que es retornen
    public String retorn() default "";

}
