package valueutil

import java.util.concurrent.TimeUnit

/**
 * Null is never in range. Max is always inclusive, and no max means no upper bound.
 */
fun <T : Comparable<T>> T?.inRange(
    min: T,
    inclusive: Boolean = true,
    max: T? = null,
): Boolean {
    if (this == null) return false
    val lowerBound = if (inclusive) this >= min else this > min
    val upperBound = max?.let { this <= it } ?: true
    return lowerBound && upperBound
}

/**
 * The upper bound is Long.MAX_VALUE milliseconds in timeUnit; for seconds that is about 9.2e15.
 */
fun Long.inRangeMillis(
    timeUnit: TimeUnit,
    min: Long,
): Boolean =
    inRange(
        min = min,
        inclusive = true,
        max = timeUnit.convert(Long.MAX_VALUE, TimeUnit.MILLISECONDS),
    )

fun <T : Comparable<T>> T?.selectInRange(
    min: T,
    inclusive: Boolean = true,
    max: T? = null,
    fallback: T,
): T =
    if (inRange(min, inclusive, max)) {
        // This cannot be null, because inRange returns false for null.
        this!!
    } else {
        fallback
    }

fun Int.intToBoolean(): Boolean? =
    when (this) {
        0 -> false
        1 -> true
        else -> null
    }

fun integerToBooleanOr(fallback: Boolean, value: Int?): Boolean =
    when (value) {
        1 -> true
        0 -> false
        else -> fallback
    }

/**
 * The minimum is inclusive and there is no upper bound.
 */
fun Int.inRangeOrNull(min: Int): Int? = takeIf { inRange(min) }

fun Long.millisInRangeOr(
    timeUnit: TimeUnit,
    min: Long,
    fallback: Long,
): Long =
    if (inRange(min, inclusive = true, max = timeUnit.convert(Long.MAX_VALUE, TimeUnit.MILLISECONDS))) {
        this
    } else {
        fallback
    }

/** [fallback] for a missing value, else as the non-null form rules. */
fun Long?.millisInRangeOr(timeUnit: TimeUnit, min: Long, fallback: Long): Long =
    this?.millisInRangeOr(timeUnit, min, fallback) ?: fallback

/**
 * [forValue] when it is given and not below [minimumValue] (no minimum takes any value), else
 * [defaultValue]; the named form the post-bid pricing calls.
 */
fun <T : Comparable<T>> selectInRange(forValue: T?, minimumValue: T? = null, defaultValue: T): T =
    if (forValue != null && (minimumValue == null || forValue.inRange(minimumValue))) forValue else defaultValue

/** An Int flag (1 on, 0 off) as a Boolean; anything else gives [defaultValue]. */
fun valueOrDefault(defaultValue: Boolean, value: Int?): Boolean = integerToBooleanOr(defaultValue, value)
