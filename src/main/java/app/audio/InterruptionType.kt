/*
 * A value type naming kinds of interruption, with two predefined instances.
 */
package app.audio

data class InterruptionType(val name: String) {
    companion object {
        val audio = InterruptionType("AUDIO")
        val appLifecycle = InterruptionType("APP_LIFECYCLE")
    }
}
