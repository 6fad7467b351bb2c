package time.gmt

/** Days of the week in `GmtDate`, Monday first (`fromMillis` indexes them that way). */
enum class DayOfWeek(val value: String) {
    MONDAY("Mon"), TUESDAY("Tue"), WEDNESDAY("Wed"), THURSDAY("Thu"), FRIDAY("Fri"), SATURDAY("Sat"), SUNDAY("Sun")
}

/** Months in `GmtDate`, January first (`fromMillis` indexes them by `Calendar.MONTH`). */
enum class Month(val value: String) {
    JANUARY("Jan"), FEBRUARY("Feb"), MARCH("Mar"), APRIL("Apr"), MAY("May"), JUNE("Jun"),
    JULY("Jul"), AUGUST("Aug"), SEPTEMBER("Sep"), OCTOBER("Oct"), NOVEMBER("Nov"), DECEMBER("Dec")
}
