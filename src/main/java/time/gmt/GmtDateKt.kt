/*
 * Converts epoch milliseconds to a GmtDate by reading fields from a GMT Calendar in the root
 * locale. A null input uses the current time.
 */
package time.gmt

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

val GMT = TimeZone.getTimeZone("GMT")
fun fromMillis(milliseconds: Long?): GmtDate {
    val calendar = Calendar.getInstance(GMT, Locale.ROOT)
    if (milliseconds != null) calendar.timeInMillis = milliseconds
    // GMT has no zone or DST offset, so this sum is 0 and timestamp equals the Calendar's millis.
    val offset = calendar[Calendar.ZONE_OFFSET] + calendar[Calendar.DST_OFFSET]
    // For example, Calendar's Sunday (1) gives (1+5)%7 = 6 and Monday (2) gives 0. Month indexes
    // Month.values() with Calendar's zero-based MONTH.
    return GmtDate(
        seconds = calendar[Calendar.SECOND],
        minutes = calendar[Calendar.MINUTE],
        hours = calendar[Calendar.HOUR_OF_DAY],
        dayOfMonth = calendar[Calendar.DAY_OF_MONTH],
        // Calendar numbers days from Sunday = 1; shift to a Monday-first index
        dayOfWeek =
        DayOfWeek.values()
            .let { it[(calendar[Calendar.DAY_OF_WEEK] + 5) % 7] },
        dayOfYear = calendar[Calendar.DAY_OF_YEAR],
        month = Month.values().let { it[calendar[Calendar.MONTH]] },
        year = calendar[Calendar.YEAR],
        timestamp = calendar.timeInMillis + offset
    )
}
