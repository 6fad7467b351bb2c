package ads.timeformat

import java.util.Locale
import kotlin.math.roundToLong

/**
 * Format time range.
 * If start value is negative or more than end value, the range is 0
 *
 * @param start Start time (msec)
 * @param end End time (msec)
 * @param step Time dividing step
 *
 * @return Formatted range
 */
fun formatRange(start: Long, end: Long, step: TimeStep): String {
    // A negative start, or a start after end, gives 0; e.g. 1500..4000 gives 2500.
    val diff = if (start in 0..end) end - start else 0L
    return formatTime(diff, step)
}

/**
 * Format time.
 *
 * @param time Time (msec)
 * @param step Time dividing step
 *
 * @return Formatted time
 */
fun formatTime(time: Long, step: TimeStep): String {
    // Float division, so very large times lose precision before rounding.
    val dividend = time.toFloat() / step.unitMillis
    return if (step.isFractional) {
        val rounded = dividend.roundToLong()
        // Rounded step count scaled by the step size and printed with one decimal in US format.
        val result = rounded * when (step) {
            TimeStep.STEP_01S -> 0.1f
            TimeStep.STEP_05S -> 0.5f
            else -> 1f
        }
        String.format(Locale.US, "%.1f", result)
    } else {
        val rounded = dividend.roundToLong()
        // Rounded step count scaled to whole units by the step size.
        val result = rounded * when (step) {
            TimeStep.STEP_5S -> 5L
            TimeStep.STEP_30S -> 30L
            else -> 1L
        }
        result.toString()
    }
}

/** The two formats above, under the name their callers use. */
object DurationFormatter {
    fun formatRange(start: Long, end: Long, step: TimeStep): String = ads.timeformat.formatRange(start, end, step)

    fun formatTime(time: Long, step: TimeStep): String = ads.timeformat.formatTime(time, step)
}
