/*
 * Exposes the DefaultAdUnitController constructor as a nine-argument function value, so
 * controllers are built by invoking it with dependencies in this order.
 */
package app.ads

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

internal object AdUnitControllerConstructor {
    val CONSTRUCTOR: Function9<AdUnitLoader, AdUnitRenderer, TimedCallback, AtomicReference<AppConfig>, ScheduledExecutorService, AdApiCallbackSender, SessionInfo, Base64Wrapper, EventTracker, DefaultAdUnitController> =
        ::DefaultAdUnitController
}
