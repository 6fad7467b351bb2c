package app.splash.flow

/**
 * Observable state of a splash flow step.
 */
internal interface SplashFlowObservable {
    /**
     * Read-only view. MutableSplashFlowObservable holds the writable flag.
     */
    fun isConsentGiven(): Boolean
}
