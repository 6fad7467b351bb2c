/*
 * Deferred action that, when invoked, reports a shown ad to the listener. It passes a payload of
 * null plus the session info, and a placement built from SESSION_NOT_STARTED.
 */
package app.ads

import ads.events.AdFailurePayload
import ads.events.AdPlacement
import app.session.SessionInfo
import kotlin.jvm.functions.Function0

class AdShownAction2(
    val listener: AdEventForwarder,
    val sessionInfo: SessionInfo
) : Function0<Unit> {

    override fun invoke() {
        listener.onAdShown(
            AdFailurePayload(null, sessionInfo),
            AdPlacement(
                AdPlacement.Code.SESSION_NOT_STARTED
            )
        )
    }
}
