package app.serial;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Enables or disables handling of a field within a Serialized Object
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldSerialization {
    /**
     * control whether a field should be serialized
     *
     * @return true if the field should be serialized, false otherwise
     */
    boolean serialize() default true;

    /**
     * control whether a field should be deserialized
     *
     * @return true if the field should be deserialized, false otherwise
     */
    boolean deserialize() default true;
}
