package app.serial;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Name under which the annotated field is serialized or deserialized,
 * with optional alternate names.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({
        // The name may sit on a field or a method. The alternate names default to an empty array,
        // so only value() has to be given.
        ElementType.FIELD,
        ElementType.METHOD
})
public @interface NamedAlias {
    /**
     * @return field name used to serialize or deserialize a field
     */
    String value();

    /**
     * (optional) additional name aliases to be used for serialize or deserialize a field
     *
     * @return alternate aliases for the field name
     */
    String[] alternate() default {};
}
