/*
 * Contract for anything that records which game level was attempted.
 */
package app.tracking

interface LevelTracker {
    fun recordLevel(level: Int)
}
