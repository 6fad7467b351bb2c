package app.ads

import events.ListenerPayload

/**
 * Sends the stored event's type and location, with the fixed payload, to whichever listener it is
 * invoked with.
 */
class ForEachListenerAction(private val item: AdEvent, private val payload: ListenerPayload) :
    Function1<AdListener2.Listener, Unit> {
    override fun invoke(listener: AdListener2.Listener) {
        listener.dispatch(item.type(), item.location(), payload)
    }
}
