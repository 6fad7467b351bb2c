package logging

/**
 * Logger of the safety nets (main thread watchdog, ANR handling).
 */
object SafetyLog {
    val log = Logger2("Safety", "com.lorrafen.safety")
}
