/*
 * Holds the splash flow's consent flag as a plain settable value that starts as false.
 */
package app.splash.flow

internal class MutableSplashFlowObservable : SplashFlowObservable {
    var consentGiven: Boolean = false
    override fun isConsentGiven(): Boolean = consentGiven

    override fun toString(): String =
        "MutableSplashFlowObservable(name='consentFlow', value=$consentGiven)"
}
