/*
 * Gson helpers: a key reads as a string only when it holds a primitive, else null, and a number
 * primitive is DOUBLE when its text has a decimal point, so 2.0 is DOUBLE and 2 is INT.
 */
package valueutil

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

fun JsonObject.getStringOrNull(key: String): String? {
    val element = get(key)
    return (element as? JsonPrimitive)?.asString
}

fun JsonElement.primitiveKind(): PrimitiveKind? {
    val primitive = this as? JsonPrimitive ?: return null
    return when {
        primitive.isNumber -> {
            if (primitive.toString().contains(".")) PrimitiveKind.DOUBLE else PrimitiveKind.INT
        }
        primitive.isString -> PrimitiveKind.STRING
        else -> null
    }
}
