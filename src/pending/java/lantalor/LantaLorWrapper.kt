/*
 * Wraps an outgoing content source so that reading its body reports progress through
 * `progressListener`. Length, type and headers come straight from the delegate. `readChannel` is
 * chosen once at construction according to the delegate's subtype. `readFrom` then wraps that same
 * channel in a progress observer that runs on `callContext`.
 */
package lantalor

import channels.ChannelProgress
import content.DelegateSource
import coroutines.CallContext
import coroutines.GlobalScope
import http.ContentType
import http.Headers
import io.ktor.utils.io.l0_2
import io.ktor.utils.io.n_2
import io.ktor.utils.io.y

class LantaLorWrapper(
    @JvmField val delegate: DelegateSource,
    @JvmField val callContext: CallContext,
    @JvmField val progressListener: suspend (Long, Long) -> Unit
) : DelegateSource.ReadChannelContent() {
    override fun contentLength(): Long? = delegate.contentLength()

    override fun contentType(): ContentType? = delegate.contentType()

    override fun headers(): Headers = delegate.headers()

    /**
     * Built eagerly, so a write-channel delegate begins writing as soon as the wrapper exists,
     * even if `readFrom` is never called.
     */
    @JvmField
    val readChannel: y = when (delegate) {
        // Write-channel content is copied into a new channel by a writer started on the call context.
        is DelegateSource.WriteChannelContent -> l0_2.b(GlobalScope, callContext, true) { delegate.writeTo() }.b
        is DelegateSource.ReadChannelContent -> delegate.readFrom()
        is DelegateSource.ByteArrayContent -> n_2.a(delegate.bytes())
        is DelegateSource.NoContent -> y.a_2.b.value as y
    }

    override fun readFrom(): y {
        // The length is read from the delegate again on every call and may be null. It is passed
        // to the observer unchanged.
        val length = delegate.contentLength()
        return ChannelProgress.observe(readChannel, callContext, length, progressListener)
    }

}
