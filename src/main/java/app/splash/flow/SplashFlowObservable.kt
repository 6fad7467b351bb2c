package app.splash.flow

/**
 * Observable state of a splash flow step.
 */
internal interface SplashFlowObservable {
    /**
     * Read-only view. MutableSplashFlowObservable holds the writable flag.
     */
    fun isConsentGiven(): Boolean

    /**
     * Releases what the flow holds; called when the splash activity is destroyed.
     */
    fun dispose() = Unit
}
