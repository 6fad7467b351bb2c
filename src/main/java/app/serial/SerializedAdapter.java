package app.serial;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Associates a custom serializer with a field or type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface SerializedAdapter {
    /**
     * @return the class type of the serializer
     */
    Class<?> value();

    /**
     * @return true if the adapter should be handled in a null safe way
     */
    boolean nullSafe() default true;
}
