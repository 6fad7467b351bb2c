/*
 * Picks an action by kind: 0 wraps r in a RendererFactory, 1 sends a buffer-start event and
 * returns Unit, and any other value returns r as a PartnersFragment; if r does not match its
 * kind's cast, a ClassCastException is thrown.
 */
package app.ads

import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment

/** Runs one of several small actions, picked by [kind]. */
internal class ActionLambda(
    private val r: Any,
    private val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when(kind) {
            0 -> return RendererFactory(r as VideoViewFactory)
            1 -> {
                val ad: JsonMessageHandler = r as JsonMessageHandler
                try {
                    // A missing impression is only logged at debug level, and any failure while
                    // sending is logged instead of thrown.
                    ad.impression?.sendEvent(VideoEvent.BUFFER_START)
                        ?: Logger.debug("Impression interface is missing in runBufferStart", null)
                } catch (e: Exception) {
                    Logger.error("Invalid bufer start command", e)
                }

                return Unit
            }
            else -> return r as PartnersFragment
        }
    }
}
