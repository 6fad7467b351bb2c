package ads.timeformat

/**
 * The step a duration is rounded to when reported: [unitMillis] is the step's length, and a
 * fractional step is printed in seconds with one decimal (e.g. 0.1 s steps give "2.3").
 */
enum class TimeStep(val unitMillis: Long, val isFractional: Boolean) {
    STEP_1MS(1, false),
    STEP_01S(100, true),
    STEP_05S(500, true),
    STEP_1S(1000, false),
    STEP_5S(5000, false),
    STEP_30S(30000, false),
}
