/*
 * Forms the base for ad adapters, with abstract hooks for state, extras, loading and the ad view,
 * and empty or fixed defaults for lifecycle, volume, scale, mute and timeout. The context slot
 * holds either an Android Context or a random UUID string, depending on the constructor.
 * isCoppaEnabled needs a Context there and reports true whenever its lookup throws.
 */
package app.ads

import android.content.Context
import android.view.View
import consent.PrivacyConsentManager
import java.util.UUID

internal abstract class BaseAdAdapter {
    // Holds either the Android context or a generated identifier
    var context: Any

    /**
     * The UUID string is what getName returns by casting context back to String.
     */
    constructor() {
        context = UUID.randomUUID().toString()
    }

    constructor(context: Context) {
        this.context = context
    }

    abstract fun setState(state: LoadState)

    open fun getDefaultScale(): Float {
        return 1.0f
    }

    abstract fun getExtras(): LinkedHashMap<String, Any?>

    open fun setVolume(v: Float) {

    }
    open fun getName(): String {
        return context as String
    }

    abstract suspend fun loadAd(context: Context): Any

    abstract fun getView(): View

    open fun onResume() {

    }

    open fun onPause() {

    }

    open fun onStop() {

    }

    open fun onStart() {

    }

    open fun onDetach() {

    }

    open fun isMuted(): Boolean {
        return false
    }
    open fun getTimeout(): Long {
        return 0
    }

    open fun isCoppaEnabled(): Boolean {
        var result = false
        try {
            // Any failure here, including a non-Context value, makes COPPA read as enabled.
            PrivacyConsentManager.initialize(context as Context)
            val component = SdkHolder.component
            // Without a config no consent is read, so coppa is null and the result stays false.
            val coppa = if (component.config != null) {
                component.privacyStore.consents().get("coppa")
            } else {
                null
            }
            val enabled = coppa?.consent as? Boolean
            if (enabled != null) {
                result = enabled
            }
        } catch (_: Exception) {
            result = true
        }
        return result
    }
}
