/*
 * Keeps one consent state in preferences, stamps when it was first and last written, and tells
 * listeners after each write. setState is the single write path: it stores the value, fills the
 * timestamps, then fires changeFlow, so subscribers always read the new state.
 */
package app.consent.store

import clock.Clock
import app.util.Emitter
import consent7.GdprStateProvider
import preferences2.Preference

abstract class BaseConsentRepository<out T : ConsentState>(
    private val settings: ConsentSettings<T>,
    dependencies: Clock
) {

    private val changes = Emitter<Unit>()

    /**
     * Listeners subscribe here; it is the same emitter that emitChange fires.
     */
    val changeFlow: Emitter<Unit> = changes

    protected val stateStorage: Preference<@UnsafeVariance T> = settings.state

    fun getLastModified(): Long = settings.lastModified.get()

    open fun getState(): T = stateStorage.get()

    fun emitChange() {
        changes.emit(Unit)
    }

    fun setState(value: @UnsafeVariance T) {
        // One reading serves both timestamps, so on the first write firstModified and lastModified
        // are equal.
        val currTime = System.currentTimeMillis()

        stateStorage.set(value)
        if (!settings.firstModified.exists()) {
            // set first time if value is not set
            settings.firstModified.set(currTime)
        }

        if (this !is GdprStateProvider) {
            // last modified time is not updated for GdprStateProvider
            settings.lastModified.set(currTime)
        }
        // Runs last, so listeners reading getState see the stored value.
        emitChange()
    }
}
