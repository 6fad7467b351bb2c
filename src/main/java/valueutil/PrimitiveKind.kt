package valueutil

import com.google.gson.JsonElement

/**
 * Kind of a JSON primitive as config lists use it.
 */
enum class PrimitiveKind { STRING, INT, DOUBLE }

/**
 * Null for anything that is not a string or a number; a number without a fraction is INT.
 */
fun JsonElement.primitiveKind(): PrimitiveKind? {
    if (!isJsonPrimitive) return null
    val primitive = asJsonPrimitive
    return when {
        primitive.isString -> PrimitiveKind.STRING
        primitive.isNumber -> {
            val number = primitive.asBigDecimal
            if (number.stripTrailingZeros().scale() <= 0 && number.toBigInteger().bitLength() < 32) PrimitiveKind.INT
            else PrimitiveKind.DOUBLE
        }
        else -> null
    }
}
