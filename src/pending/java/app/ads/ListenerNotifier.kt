/*
 * Passes an AdEvent's url and name to a listener, with fixed 0 and null extras.
 */
package app.ads

private class ListenerNotifier constructor(private val event: AdEvent) : Function1<AdListener2.Listener, Unit> {

    override fun invoke(listener: AdListener2.Listener) {
        listener.onEvent(
            event.url(),
            event.name(),
            0,
            null
        )
    }
}
